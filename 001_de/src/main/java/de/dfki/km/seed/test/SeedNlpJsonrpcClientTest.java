/*
 * Sends growing English texts to the knowledge-base entity finder through one JSON-RPC client and
 * prints the "freebase" candidates, label and score, that come back for one person name in each
 * result. The first group of texts adds sentences around one person, and the second group does the
 * same around another. All lookups are made before any printing in each group, so the printed time
 * covers both network calls and output. Any missing key in a result stops the run with an
 * exception.
 */
package de.dfki.km.seed.test;

import de.dfki.km.seed.kb.Entity;
import de.dfki.km.seed.kb.KbApi;
import de.dfki.km.seed.nlp.SeedNlpJsonrpcClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONObject;

public class SeedNlpJsonrpcClientTest {

	public static void main(String[] args) throws Exception {

		Calendar.getInstance();
		long currentTime = System.currentTimeMillis();

		// The server URL comes from the seed.serverUrl system property, falling back to the
		// built-in default.
		SeedNlpJsonrpcClient client = new SeedNlpJsonrpcClient(SeedNlpJsonrpcClientTest.class.getSimpleName(), System.getProperty("seed.serverUrl", "https://pimotest.example/"));

		client.getNlpApi();
		KbApi kbapi = client.getKbApi();

		String inputText="Tarek works at the German Research Center for Artifical Intelligence in Kaiserslautern."+
						 "In addition to Kaiserslautern,     it has offices in Saarbruecken, Bremen and Berlin.";
		
		String input01 = " The European Parliament is convening in Brussels. Tarek is testing unconfirmed entities. Mohamed worked at the UN.";
		String input02 = " The European Parliament is convening in Brussels. Tarek is testing unconfirmed entities. Mohamed worked at the UN. He lives in Portland. In Somalia the weather is hot. ";
		String input03 = " The European Parliament is convening in Brussels. Tarek is testing unconfirmed entities. Mohamed worked at the UN. He lives in Portland. In Somalia the weather is hot. It's located at Newham and Essex Beagles.";
		String input04 = " The European Parliament is convening in Brussels. Tarek is testing unconfirmed entities. Mohamed worked at the UN. He lives in Portland. In Somalia the weather is hot. It's located at Newham and Essex Beagles. Let's type some more text. He studied at St. Mary's University College. ";

		String input10 = "Marlyn is living in England.";
		String input11 = "Marlyn is living in England. She works for the Scottish Labour Party.";
		String input12 = "Marlyn is living in England. She works for the Scottish Labour Party.Her degree is from University of Dundee.";
		String input13 = "Marlyn is living in England. She works for the Scottish Labour Party.Her degree is from University of Dundee. She also studied at Kirkton High School.";
		String input14 = "Marlyn is living in England. She works for the Scottish Labour Party.Her degree is from University of Dundee. She also studied at Kirkton High School. Who knows John McDonnell? Let's go the University of St Andrews.";

		// org.json accepts the unquoted key, so this parses into an object with one pimoBaseUrl
		// field taken from the seed.pimoBaseUrl property.
		String strJson ="{pimoBaseUrl:\"" + System.getProperty("seed.pimoBaseUrl", "https://pimo.example/") + "\"}";

		
		JSONObject options = new JSONObject(strJson);

		// freebase result
		@SuppressWarnings("rawtypes")
		LinkedHashMap entities0 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input01);
		@SuppressWarnings("rawtypes")
		LinkedHashMap entities1 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input01);
		@SuppressWarnings("rawtypes")
		LinkedHashMap entities2 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input02);
		@SuppressWarnings("rawtypes")
		LinkedHashMap entities3 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input03);
		@SuppressWarnings("rawtypes")
		LinkedHashMap entities4 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input04);

		// Prints the command-line arguments, which are otherwise not used.
		System.out.println(Arrays.toString(args));

		// This chain throws if "PERSON" or "Mohamed" is missing from the result. It expects the
		// "freebase" value to be a list of entities with a label and a score.
		ArrayList<Entity> t = ((ArrayList<Entity>) ((HashMap) ((HashMap) entities0.get("PERSON")).get("Mohamed")).get("freebase"));
		for (Entity h : t)
			System.out.println(h.getLabel() + " : " + h.getScore());

		System.out.println("------------------------------------------------------------------------------------");
		
		t = ((ArrayList<Entity>) ((HashMap) ((HashMap) entities1.get("PERSON")).get("Mohamed")).get("freebase"));
		for (Entity h : t)
			System.out.println(h.getLabel() + " : " + h.getScore());
		System.out.println("------------------------------------------------------------------------------------");
		
		// input02 adds two sentences after the person's sentence, so any change in scores comes
		// from that later context.
		t = ((ArrayList<Entity>) ((HashMap) ((HashMap) entities2.get("PERSON")).get("Mohamed")).get("freebase"));
		for (Entity h : t)
			System.out.println(h.getLabel() + " : " + h.getScore());
		
		System.out.println("------------------------------------------------------------------------------------");

		t = ((ArrayList<Entity>) ((HashMap) ((HashMap) entities3.get("PERSON")).get("Mohamed")).get("freebase"));
		for (Entity h : t)
			System.out.println(h.getLabel() + " : " + h.getScore());
		
		System.out.println("------------------------------------------------------------------------------------");

		 // The raw map variables are reused for the second group, whose texts input10 to input14
		 // each add a sentence to the previous one.
		 entities0 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input10);
		 entities1 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input11);
		 entities2 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input12);
		 entities3 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input13);
		 entities4 = kbapi.findEntities("YOUR-PIMO-USER-ID", options, input14);

		 System.out.println("------------------------------------------------------------------------------------");
			System.out.println("------------------------------------------------------------------------------------");

		// The same cast chain as above applies: it throws if "PERSON" or this name's key is absent
		// from the result.
		t = ((ArrayList<Entity>) ((HashMap) ((HashMap) entities0.get("PERSON")).get("Marlyn")).get("freebase"));
		for (Entity h : t)
			System.out.println(h.getLabel() + " : " + h.getScore());

		System.out.println("------------------------------------------------------------------------------------");
		
		t = ((ArrayList<Entity>) ((HashMap) ((HashMap) entities1.get("PERSON")).get("Marlyn")).get("freebase"));
		for (Entity h : t)
			System.out.println(h.getLabel() + " : " + h.getScore());
		System.out.println("------------------------------------------------------------------------------------");
		
		t = ((ArrayList<Entity>) ((HashMap) ((HashMap) entities2.get("PERSON")).get("Marlyn")).get("freebase"));
		for (Entity h : t)
			System.out.println(h.getLabel() + " : " + h.getScore());
		
		System.out.println("------------------------------------------------------------------------------------");

		t = ((ArrayList<Entity>) ((HashMap) ((HashMap) entities3.get("PERSON")).get("Marlyn")).get("freebase"));
		for (Entity h : t)
			System.out.println(h.getLabel() + " : " + h.getScore());
		
		System.out.println("------------------------------------------------------------------------------------");

		
		// The elapsed milliseconds are counted from before the client is built, so setup, every
		// lookup and all printing are included.
		long time = System.currentTimeMillis()-currentTime;
		
		System.out.println("Time : "+time);
	}
}
