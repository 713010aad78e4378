/*
 * Collects project labels and their topic annotations for the user behind an auth key, using the
 * PIMO JSON-RPC client against a URL taken from the system property "aloe.pimoUrl", with a
 * built-in default when it is unset. The user URI is resolved from the auth key, the user resource
 * is fetched, and its "manages" and then "does" property objects are walked. Each project
 * contributes its own label followed by the labels of its annotations typed "Topic". main runs the
 * same lookup twice: once printing a per-project report with grounding occurrences and
 * annotations, once printing the plain topic list.
 */
package de.dfki.km.aloe.aloeutilities.externalserviceutilities;

import de.dfki.km.pimo.api.PimoResource;
import de.dfki.km.pimo.jsonrpc.PimoJsonrpcClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Pimo {

	public static final String PIMO_FBKM_SERVICE_ID = "pimo-fbkm";
	
	/**
	 * Read once when the class is initialised, so setting the property afterwards does not change
	 * the URL used here.
	 */
	private static final String PIMO_FBKM_SERVICE_URL = System.getProperty("aloe.pimoUrl", "http://pim-server.example/db/json-rpc");

	public static String[] getProjectTopicsOfPersonFromPimo(String authKey) throws Exception {
		String[] topicsArray = null;

		// A fresh client is built on every call; nothing is kept between calls.
		PimoJsonrpcClient pimoClient = new PimoJsonrpcClient(PIMO_FBKM_SERVICE_URL);

		List<String> topics = getProjectTopicsOfPerson(pimoClient, authKey);
		if (topics != null) {
			topicsArray = topics.toArray(new String[0]);
		}
		return topicsArray;
	}

	/**
	 * Managed projects come before done projects in the result; a project linked through both
	 * properties, or a topic shared by several projects, appears more than once because the list
	 * is never deduplicated.
	 */
	private static List<String> getProjectTopicsOfPerson(PimoJsonrpcClient pimoClient, String authKey) throws Exception {
		List<String> topics = new ArrayList<String>();

		String userUri = pimoClient.getUserApi().getUserUriOfAuthkey(authKey);
		PimoResource userRes = pimoClient.getQueryApi().getResource(authKey, userUri, true, true);

		// what does the user do?
		PimoResource[] managedProjects = userRes.getPropertyObjects("pimo:thing#manages");
		topics.addAll(getTopicsFromProperty(pimoClient, authKey, managedProjects));

		PimoResource[] doesProjects = userRes.getPropertyObjects("pimo:thing#does");
		topics.addAll(getTopicsFromProperty(pimoClient, authKey, doesProjects));

		return topics;
	}

	private static List<String> getTopicsFromProperty(PimoJsonrpcClient pimoClient, String authKey, PimoResource[] array) throws Exception {
		List<String> concepts = new ArrayList<String>();
		// Makes one annotation request per project; for a project labelled P with annotation A
		// typed Topic and annotation B typed otherwise, this adds P and then A.
		for (PimoResource res : array) {
			//add project to output
			concepts.add(res.getLabel());
			// go through the annotations and keep those typed as "Topic"
			PimoResource[] annotations = pimoClient.getAnnotationApi().getAnnotations(authKey, res.getUri());
			if (annotations.length > 0) {
				for (PimoResource anno : annotations) {
					PimoResource[] types = anno.getTypes();
					boolean topicFound = false;
					for (int i = 0; i < types.length; i++) {
						// Only the type's label is compared, exactly and case-sensitively; an
						// annotation is kept as soon as any one of its types is labelled "Topic".
						if ("Topic".equals(types[i].getLabel())) {
							topicFound = true;
							break;
						}
					}
					if (topicFound) {
						concepts.add(anno.getLabel());
					}
				}
			}
		}
		return concepts;
	}

	public static void main(String[] args) throws Exception {

		// default auth key, can be overridden by the first argument
		String authKey = "YOUR_AUTH_KEY";
		// The first command-line argument, when present, replaces the default key.
		if (args.length > 0)
			authKey = args[0];

		PimoJsonrpcClient pimoClient = new PimoJsonrpcClient(PIMO_FBKM_SERVICE_URL);

		// show list of projects and related annotations
		getProjectsOfPerson(pimoClient, authKey);

		// get plain list of topics
		List<String> topics = getProjectTopicsOfPerson(pimoClient, authKey);
		System.out.println(Arrays.toString(topics.toArray()));

	}

	private static void getProjectsOfPerson(PimoJsonrpcClient pimoClient, String authKey) throws Exception {
		String userUri = pimoClient.getUserApi().getUserUriOfAuthkey(authKey);
		PimoResource userRes = pimoClient.getQueryApi().getResource(authKey, userUri, true, true);

		System.out.println("User:   " + userRes.getLabel() + "   ( " + userUri + " )" + "\n");

		// what does the user do?
		PimoResource[] managedProjects = userRes.getPropertyObjects("pimo:thing#manages");
		System.out.println("manages projects:\n" + printResourceArrayMultiLines(pimoClient, authKey, managedProjects) + "\n");

		PimoResource[] doesProjects = userRes.getPropertyObjects("pimo:thing#does");
		System.out.println("does projects:\n" + printResourceArrayMultiLines(pimoClient, authKey, doesProjects) + "\n");
	}

	/**
	 * Builds the report as one string: per resource a line with its label and URI in parentheses,
	 * then one tab-indented line per grounding occurrence URI and per annotation with its type
	 * list, so each resource costs two extra requests.
	 */
	private static String printResourceArrayMultiLines(PimoJsonrpcClient pimoClient, String authKey, PimoResource[] array) throws Exception {
		String s = "";
		for (PimoResource res : array) {
			s += res.getLabel() + "   ( " + res.getUri() + " )\n";
			// list grounding occurrences and annotations of the resource
			PimoResource[] groundingOccurrences = pimoClient.getDataApi().getGroundingOccurrences(authKey, res.getUri());
			if (groundingOccurrences.length > 0) {
				for (PimoResource go : groundingOccurrences) {
					s += "\tgroundingOccurrence:\t";
					s += go.getUri() + "\n";
				}
			}
			PimoResource[] annotations = pimoClient.getAnnotationApi().getAnnotations(authKey, res.getUri());
			if (annotations.length > 0) {
				for (PimoResource anno : annotations) {
					s += "\tannotations:\t";
					s += anno.getLabel() + "\ttype(s):  " + Arrays.asList(anno.getTypes()) + "\n";
				}
			}
		}

		return s;
	}
}
