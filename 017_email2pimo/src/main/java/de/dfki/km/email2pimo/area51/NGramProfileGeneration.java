/*
 * Evaluates and builds n-gram profile classifiers that decide whether the words around an
 * indicator term in an email point to a project or to a general topic. extractContexts records one
 * observation per occurrence of a term listed in indicator2type: the nearby words, the email
 * language and the mapped type. It stores these in three parallel lists that train, test and
 * createModels read, so it must run first. tenFoldCrossValidation cuts the lists into ten
 * consecutive blocks and calls train on the rest and test on each block. It turns the confusion
 * counts into averaged precision, recall and F-measure rows for a plain nearest-profile decision
 * and for nine rejection thresholds. It then writes rows and raw counts to files and calls
 * createModels, which saves one profile per language and type built from every observation.
 */
package de.dfki.km.email2pimo.area51;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.base.Splitter;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.Accessor;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.dimension.topics.NGramProfile;
import de.dfki.km.email2pimo.util.ContextIterator;
import de.dfki.km.email2pimo.util.CountMap;

import java.io.File;
import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.io.FileUtils;

public class NGramProfileGeneration
{

	/**
	 * Weight of recall against precision in fm; 1.0 gives the balanced F1 score.
	 */
	public static double BETA											= 1.0;

	/**
	 * Maps each indicator term to the type URI its occurrences are labelled with, using exact
	 * string lookups against email terms. Only terms found here produce observations, and the
	 * distinct values become possibleTypes, so a new URI value adds a class.
	 */
	public static ImmutableMap<String, String> indicator2type = new ImmutableMap.Builder<String, String>()
		.put("advisor", "urn:email2pimo:topic:project")
		.put("bibtutor", "urn:email2pimo:topic:project")
		.put("profiler", "urn:email2pimo:topic:project")
		.put("efisk", "urn:email2pimo:topic:project")
		.put("inkass", "urn:email2pimo:topic:project")
		.put("aloe", "urn:email2pimo:topic:project")
		.put("adiwa", "urn:email2pimo:topic:project")
		.put("decor", "urn:email2pimo:topic:project")
		.put("mymory", "urn:email2pimo:topic:project")
		.put("nepomuk", "urn:email2pimo:topic:project")
		.put("epos", "urn:email2pimo:topic:project")
		.put("specter", "urn:email2pimo:topic:project")
		.put("rapr", "urn:email2pimo:topic:project")
		.put("frodo", "urn:email2pimo:topic:project")
		.put("diplomarbeit", "urn:email2pimo:topic:project")
		.put("diplomarbeiten", "urn:email2pimo:topic:project")
		.put("seminar", "urn:email2pimo:topic:project")
		.put("proseminar", "urn:email2pimo:topic:project")
		.put("konferenz", "urn:email2pimo:topic:project")
		.put("doktorandenkolloquium", "urn:email2pimo:topic:project")
		.put("doktorandenforum", "urn:email2pimo:topic:project")
		.put("sab", "urn:email2pimo:topic:project")
		.put("paper", "urn:email2pimo:topic:project")
		.put("papers", "urn:email2pimo:topic:project")
		.put("demonstrator", "urn:email2pimo:topic:project")
		.put("cebit", "urn:email2pimo:topic:topic")
		.put("grusi", "urn:email2pimo:topic:topic")
		.put("freisi", "urn:email2pimo:topic:topic")
		.put("aaai06", "urn:email2pimo:topic:topic")
		.put("diss", "urn:email2pimo:topic:topic")
		.put("urlaub", "urn:email2pimo:topic:topic")
		.put("reisen", "urn:email2pimo:topic:topic")
		.put("lectures", "urn:email2pimo:topic:topic")
		.put("wochenbericht", "urn:email2pimo:topic:topic")
		.put("java", "urn:email2pimo:topic:topic")
		.put("ontobroker", "urn:email2pimo:topic:topic")
		.put("wordpress", "urn:email2pimo:topic:topic")
		.put("xml", "urn:email2pimo:topic:topic")
		.put("rdf", "urn:email2pimo:topic:topic")
		.put("rdfs", "urn:email2pimo:topic:topic")
		.put("uml", "urn:email2pimo:topic:topic")
		.put("picosearch", "urn:email2pimo:topic:topic")
		.put("linux", "urn:email2pimo:topic:topic")
		.put("latex", "urn:email2pimo:topic:topic")
		.put("protege", "urn:email2pimo:topic:topic")
		.put("aperture", "urn:email2pimo:topic:topic")
		.put("rdf2java", "urn:email2pimo:topic:topic")
		.put("tripresso", "urn:email2pimo:topic:topic")
		.put("brainfiler", "urn:email2pimo:topic:topic")
		.put("wwf", "urn:email2pimo:topic:topic")
		.put("taskman", "urn:email2pimo:topic:topic")
		.put("catwiesel", "urn:email2pimo:topic:topic")
		.put("litfass", "urn:email2pimo:topic:topic")
		.put("dfkiutils", "urn:email2pimo:topic:topic")
		.put("gnowsis", "urn:email2pimo:topic:topic")
		.put("rdfhomepage", "urn:email2pimo:topic:topic")
		.put("jade", "urn:email2pimo:topic:topic")
		.put("eclipse", "urn:email2pimo:topic:topic")
		.put("dynaq", "urn:email2pimo:topic:topic")
		.put("grappa", "urn:email2pimo:topic:topic")
		.put("dbin", "urn:email2pimo:topic:topic")
		.put("cvs", "urn:email2pimo:topic:topic")
		.put("svn", "urn:email2pimo:topic:topic")
		.put("webdav", "urn:email2pimo:topic:topic")
		.put("openoffice", "urn:email2pimo:topic:topic")
		.put("dragontalk", "urn:email2pimo:topic:topic")
		.put("userobservationhub", "urn:email2pimo:topic:topic")
		.put("jena", "urn:email2pimo:topic:topic")
		.put("sesame", "urn:email2pimo:topic:topic")
		.put("mysql", "urn:email2pimo:topic:topic")
		.put("firefox", "urn:email2pimo:topic:topic")
		.put("thunderbird", "urn:email2pimo:topic:topic")
		.put("fotos", "urn:email2pimo:topic:topic")
		.put("internet", "urn:email2pimo:topic:topic")
		.put("intranet", "urn:email2pimo:topic:topic")
		.put("email", "urn:email2pimo:topic:topic")
		.put("evaluation", "urn:email2pimo:topic:topic")
		.put("userobservation", "urn:email2pimo:topic:topic")
		.put("usercontext", "urn:email2pimo:topic:topic")
		.put("roadmap", "urn:email2pimo:topic:topic")
		.put("studenten", "urn:email2pimo:topic:topic")
		.put("inferenz", "urn:email2pimo:topic:topic")
		.put("foerderung", "urn:email2pimo:topic:topic")
		.put("antrag", "urn:email2pimo:topic:topic")
		.put("uni", "urn:email2pimo:topic:topic")
		.put("medizin", "urn:email2pimo:topic:topic")
		.put("music", "urn:email2pimo:topic:topic")
		.put("learning", "urn:email2pimo:topic:topic")
		.put("elearning", "urn:email2pimo:topic:topic")
		.put("wissensmanagement", "urn:email2pimo:topic:topic")
		.put("forschung", "urn:email2pimo:topic:topic")
		.put("klassifikation", "urn:email2pimo:topic:topic")
		.put("software", "urn:email2pimo:topic:topic")
		.put("plugin", "urn:email2pimo:topic:topic")
		.put("plugins", "urn:email2pimo:topic:topic")
		.put("programming", "urn:email2pimo:topic:topic")
		.put("implementation", "urn:email2pimo:topic:topic")
		.put("implementierung", "urn:email2pimo:topic:topic")
		.put("workflow", "urn:email2pimo:topic:topic")
		.put("workflows", "urn:email2pimo:topic:topic")
		.put("backup", "urn:email2pimo:topic:topic")
		.put("laptop", "urn:email2pimo:topic:topic")
		.put("visualisierung", "urn:email2pimo:topic:topic")
		.put("hci", "urn:email2pimo:topic:topic")
		.put("chi", "urn:email2pimo:topic:topic")
		.put("mrc", "urn:email2pimo:topic:topic")
		.put("semanticweb", "urn:email2pimo:topic:topic")
		.put("socialevent", "urn:email2pimo:topic:topic")
		.put("textworkrecognition", "urn:email2pimo:topic:topic")
		.put("pim", "urn:email2pimo:topic:topic")
		.put("semanticdesktop", "urn:email2pimo:topic:topic")
		.put("spielmechanismen", "urn:email2pimo:topic:topic")
		.put("brettspiele", "urn:email2pimo:topic:topic")
		.put("explanation", "urn:email2pimo:topic:topic")
		.put("gui", "urn:email2pimo:topic:topic")
		.put("literatur", "urn:email2pimo:topic:topic")
		.put("eyetracking", "urn:email2pimo:topic:topic")
		.build();

	/**
	 * Languages whose quotas inTypeCount checks; observations in other languages are still
	 * collected but never count toward stopping.
	 */
	public static ImmutableSet<String>	possibleLanguages					= ImmutableSet.of("english", "german");

	/**
	 * The two distinct type URIs of indicator2type; the confusion keys read in
	 * tenFoldCrossValidation name exactly these two.
	 */
	public Set<String>									possibleTypes;

	/**
	 * Quota per language and type in extractContexts; Integer.MAX_VALUE can never be reached, so
	 * every email is read.
	 */
	public int													perclass;
	/**
	 * Passed to every profile built in train and used as its distMax; Integer.MAX_VALUE makes
	 * train fall back to the largest n-gram count map size.
	 */
	public int													profileLength;

	public NGramProfileGeneration(int perclass, int profileLength)
	{
		possibleTypes = Sets.newHashSet(indicator2type.values());
		this.perclass = perclass;
		this.profileLength = profileLength;
	}

	/**
	 * Parallel lists: entry i of each holds the context words, email language and indicator type
	 * of one observation, and every loop indexes all three with the same i. They stay null until
	 * extractContexts runs.
	 */
	private List<List<String>>					contextwords						= null;
	private List<String>								languages;
	private List<String>								types;

	/**
	 * Groups all observations by language and type, sums the n-gram counts of their words and
	 * saves one profile per group in the working directory; contextSize only appears in the file
	 * names.
	 */
	public void createModels(int currentContextSize)
	{
		// Ends the JVM when the lists differ in length, because later indexing would pair words
		// with the wrong language or type.
		if (contextwords.size() != languages.size() || languages.size() != types.size() || types.size() != contextwords.size())
		{
			System.out.println("WAAAH");
			System.exit(0);
		}

		// Keys look like "german_N_urn:email2pimo:topic:project"; the "_N_" separator does not
		// occur in the type URIs, so splitting it later gives back language and type.
		Map<String, CountMap<String>> langNtype2ngramCounts = Maps.newHashMap();

		int count = 0;
		int max = contextwords.size();
		int percent = 0;
		int oldpercent = -1;

		for (int i = 0; i < contextwords.size(); i++)
		{

			// Prints each multiple of ten once; with max 250, count 25 gives 10 and counts 26 to
			// 49 print nothing.
			percent = (int) (((double) count++ / max) * 100);
			if (percent > oldpercent && percent % 10 == 0)
			{
				System.out.print(percent + "% ");
				oldpercent = percent;
			}

			List<String> words = contextwords.get(i);
			String language = languages.get(i);
			String type = types.get(i);
			String langNtype = language + "_N_" + type;

			CountMap<String> ngramCounts = langNtype2ngramCounts.get(langNtype);
			if (ngramCounts == null)
			{
				ngramCounts = CountMap.create();
				langNtype2ngramCounts.put(langNtype, ngramCounts);
			}

			for (String word : words)
			{
				ngramCounts.add(NGramProfile.generateNGramsCM(word));
			}

		}

		// distMax is the largest size() among all group count maps; it is shared by every saved
		// profile so distances stay on one scale.
		int distMax = Integer.MIN_VALUE;
		for (String key : langNtype2ngramCounts.keySet())
		{
			if (langNtype2ngramCounts.get(key).size() > distMax)
			{
				distMax = langNtype2ngramCounts.get(key).size();
			}
		}

		List<NGramProfile> profiles = Lists.newArrayList();

		for (String langNtype : langNtype2ngramCounts.keySet())
		{
			// Uses the constructor without a length, unlike train, which passes profileLength.
			NGramProfile p = new NGramProfile(langNtype2ngramCounts.get(langNtype));

			List<String> elems = Lists.newArrayList(Splitter.on("_N_").split(langNtype));
			String language = elems.get(0);
			String type = elems.get(1);
			p.setLanguage(language);
			p.setType(type);

			p.setDistMax(distMax);
			profiles.add(p);

			List<String> tmp = Lists.newArrayList(Splitter.on(":").split(type));
			// The last colon segment, so "urn:email2pimo:topic:project" gives "project" and the
			// file becomes e.g. "topicmodel_german_project_3.txt".
			String typeShort = tmp.get(tmp.size() - 1);

			File file = new File("topicmodel_" + language + "_" + typeShort + "_" + currentContextSize + ".txt");
			System.out.println("  Saving model to " + file + "...");
			NGramProfile.saveToFile(p, file);

		}

		System.out.println();

	}

	/**
	 * Collects fresh contexts, then runs ten folds and returns the CSV lines of averaged scores.
	 * As a side effect it writes a CSV and a raw count file and saves the final models.
	 */
	public List<String> tenFoldCrossValidation(int contextSize)
	{
		extractContexts(contextSize);

		if (contextwords.size() != languages.size() || languages.size() != types.size() || types.size() != contextwords.size())
		{
			System.out.println("WAAAH");
			System.exit(0);
		}

		int obs = contextwords.size();
		// Integer division leaves the last obs % 10 observations out of every test block; with 105
		// observations, blocks hold 10 and indices 100 to 104 are always used only for training.
		int obsBlock = obs / 10;

		System.out.println();
		System.out.println();
		System.out.println("Running 10-fold cross-validation...");
		System.out.println();
		System.out.println("Context size: " + contextSize);
		System.out.println("# observations: " + obs);
		System.out.println("# emails per block: " + obsBlock);
		System.out.println();

		Multimap<String, Double> multimap = ArrayListMultimap.create();

		CountMap<String> overallConfusion = CountMap.create();

		int startIdx = 0;

		for (int i = 0; i < 10; i++)
		{
			// Fold i tests on [startIdx, endIdx) and trains on everything outside that range.
			int endIdx = startIdx + obsBlock;

			System.out.println("Processing fold " + (i + 1) + "...");

			// Prints the expected number of profiles, 2 × 2; train only builds profiles for
			// combinations that actually occur.
			System.out.print("  Train " + possibleLanguages.size() * possibleTypes.size() + " profiles... ");
			List<NGramProfile> profiles = train(startIdx, endIdx, contextSize);

			System.out.print("  Validating with [" + startIdx + ", " + endIdx + "]...");
			CountMap<String> stepConfusion = test(startIdx, endIdx, contextSize, profiles);
			overallConfusion.add(stepConfusion);

			// test increments the bare type key once per test observation, so these are the class
			// sizes of the fold.
			int nrTopics = stepConfusion.count("urn:email2pimo:topic:topic");
			int nrProjects = stepConfusion.count("urn:email2pimo:topic:project");
			int nrSum = nrTopics + nrProjects;

			System.out.println("  Fold contained " + nrTopics + " topics and " + nrProjects + " projects [sum " + nrSum + "]...");

			/* STD */

			int stdTopicTopic = stepConfusion.count("STD_" + "urn:email2pimo:topic:topic" + "_" + "urn:email2pimo:topic:topic");
			// Keys read STD_<true type>_<predicted type>, so stdTopicProject counts topic contexts
			// the nearest profile labelled as project.
			int stdTopicProject = stepConfusion.count("STD_" + "urn:email2pimo:topic:topic" + "_" + "urn:email2pimo:topic:project");
			int stdProjectProject = stepConfusion.count("STD_" + "urn:email2pimo:topic:project" + "_" + "urn:email2pimo:topic:project");
			int stdProjectTopic = stepConfusion.count("STD_" + "urn:email2pimo:topic:project" + "_" + "urn:email2pimo:topic:topic");

			// Topic precision divides by everything predicted as topic, and recall divides by all
			// true topics. TT=30, PT=10, TP=20 gives precision 0.75, recall 0.6 and F 0.667.
			double PrTopic = stdTopicTopic + stdProjectTopic > 0 ? (double) stdTopicTopic / (stdTopicTopic + stdProjectTopic) : 0.0;
			double RecTopic = stdTopicTopic + stdTopicProject > 0 ? (double) stdTopicTopic / (stdTopicTopic + stdTopicProject) : 0.0;
			double FTopic = fm(PrTopic, RecTopic);
			multimap.put("PrTopic", PrTopic);
			multimap.put("RecTopic", RecTopic);
			multimap.put("FTopic", FTopic);

			// Project scores mirror the topic ones with the roles of the two classes swapped.
			double PrProj = (double) stdProjectProject / (stdProjectProject + stdTopicProject);
			double RecProj = (double) stdProjectProject / (stdProjectProject + stdProjectTopic);
			double FProj = fm(PrProj, RecProj);
			multimap.put("PrProj", PrProj);
			multimap.put("RecProj", RecProj);
			multimap.put("FProj", FProj);

			// Weights each class score by its size in the fold; 60 topics at 0.8 and 40 projects
			// at 0.5 give 0.68.
			double PrOverall = (nrTopics * PrTopic + nrProjects * PrProj) / nrSum;
			double RecOverall = (nrTopics * RecTopic + nrProjects * RecProj) / nrSum;
			double FOverall = fm(PrOverall, RecOverall);
			multimap.put("PrOverall", PrOverall);
			multimap.put("RecOverall", RecOverall);
			multimap.put("FOverall", FOverall);

			/* IMP */

			for (Integer t : threshs())
			{

				// Same counts per threshold t, keyed IMP<t>_<true>_<predicted>, where test may
				// also record the prediction as unclassified.
				int tt = stepConfusion.count("IMP" + t + "_" + "urn:email2pimo:topic:topic" + "_" + "urn:email2pimo:topic:topic");
				int tp = stepConfusion.count("IMP" + t + "_" + "urn:email2pimo:topic:topic" + "_" + "urn:email2pimo:topic:project");
				int pp = stepConfusion.count("IMP" + t + "_" + "urn:email2pimo:topic:project" + "_" + "urn:email2pimo:topic:project");
				int pt = stepConfusion.count("IMP" + t + "_" + "urn:email2pimo:topic:project" + "_" + "urn:email2pimo:topic:topic");

				int tu = stepConfusion.count("IMP" + t + "_" + "urn:email2pimo:topic:topic" + "_" + "unclassified");
				int pu = stepConfusion.count("IMP" + t + "_" + "urn:email2pimo:topic:project" + "_" + "unclassified");

				double tPrTopic = tt + pt > 0 ? (double) tt / (tt + pt) : 0.0;
				// Rejected contexts stay in the recall denominator but not in precision, so a
				// stricter threshold can raise precision while lowering recall.
				double tRecTopic = tt + tp + tu > 0 ? (double) tt / (tt + tp + tu) : 0.0;
				double tFTopic = fm(tPrTopic, tRecTopic);
				// Threshold results are stored under keys prefixed with t, such as "3PrTopic",
				// which line rebuilds as from + key.
				multimap.put(t + "PrTopic", tPrTopic);
				multimap.put(t + "RecTopic", tRecTopic);
				multimap.put(t + "FTopic", tFTopic);

				double tPrProj = pp + tp > 0 ? (double) pp / (pp + tp) : 0.0;
				double tRecProj = pp + pt + pu > 0 ? (double) pp / (pp + pt + pu) : 0.0;
				double tFProj = fm(tPrProj, tRecProj);
				multimap.put(t + "PrProj", tPrProj);
				multimap.put(t + "RecProj", tRecProj);
				multimap.put(t + "FProj", tFProj);

				double tPrOverall = (nrTopics * tPrTopic + nrProjects * tPrProj) / nrSum;
				double tRecOverall = (nrTopics * tRecTopic + nrProjects * tRecProj) / nrSum;
				double tFOverall = fm(tPrOverall, tRecOverall);
				multimap.put(t + "PrOverall", tPrOverall);
				multimap.put(t + "RecOverall", tRecOverall);
				multimap.put(t + "FOverall", tFOverall);

				// Share of this fold's test contexts rejected at threshold t. No STD value exists
				// under "unclassified", so that row's STD column averages nothing and shows 0.0.
				multimap.put(t + "unclassified", (double) (tu + pu) / (tt + tp + tu + pp + pt + pu));
			}

			startIdx = endIdx;
		}

		// Each CSV row is a measure name, its STD average and one average per threshold 1 to 9,
		// separated by semicolons.
		List<String> lines = Lists.newArrayList();
		lines.add("CONTEXT;" + contextSize);
		lines.add(";STD;" + Joiner.on(";").join(threshs()));
		lines.add(line(multimap, "PrTopic"));
		lines.add(line(multimap, "RecTopic"));
		lines.add(line(multimap, "FTopic"));
		lines.add(line(multimap, "PrProj"));
		lines.add(line(multimap, "RecProj"));
		lines.add(line(multimap, "FProj"));
		lines.add(line(multimap, "PrOverall"));
		lines.add(line(multimap, "RecOverall"));
		lines.add(line(multimap, "FOverall"));
		lines.add(line(multimap, "unclassified"));

		try
		{
			FileUtils.writeLines(new File("10fold_result_" + contextSize + ".csv"), lines);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		// Copied because lines is cleared and reused for the raw counts below.
		List<String> result = Lists.newArrayList(lines);

		lines.clear();
		// Raw confusion counts summed over all folds, sorted by key for the text file.
		List<String> keys = Lists.newArrayList(overallConfusion.keySet());
		Collections.sort(keys);
		for (String key : keys)
		{
			lines.add(key + "  " + overallConfusion.count(key));
		}

		try
		{
			File file = new File("10fold_result_" + contextSize + ".txt");
			System.out.println("Saving results to " + file + "...");
			FileUtils.writeLines(file, lines);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		System.out.print("Building complete models... ");
		// Final models use every observation and are independent of the fold results.
		createModels(contextSize);

		return result;
	}

	/**
	 * Builds one CSV row for a measure: its fold-averaged STD value, then the fold average for
	 * every threshold key from + key. An example is "FTopic;0.7;0.1;…".
	 */
	private String line(final Multimap<String, Double> results, final String key)
	{
		String result = key + ";" + avgRes(results, key) + ";";
		result += Joiner.on(";").join(Iterables.transform(threshs(), new Function<Integer, Double>()
		{
			@Override
			public Double apply(Integer from)
			{
				return avgRes(results, from + key);
			}
		}));
		return result;
	}

	/**
	 * F-beta score (1 + β²)·P·R / (β²·P + R). It returns 0 when either input is 0, which also
	 * avoids dividing 0 by 0. P=0.5 and R=1 with β=1 give 0.667.
	 */
	private double fm(double pr, double rec)
	{
		if (pr == 0 || rec == 0)
			return 0;
		else
		{
			double b2 = BETA * BETA;
			return (1 + b2) * ((pr * rec) / ((b2 * pr + rec)));
		}
	}

	/**
	 * Arithmetic mean of all values stored for key, one per fold; returns 0.0 when the key has
	 * none.
	 */
	private double avgRes(Multimap<String, Double> results, String key)
	{
		double res = 0.0;
		Collection<Double> collc = results.get(key);
		int size = 0;
		for (Double d : collc)
		{
			res += d;
			size++;
		}
		if (size == 0)
			return 0.0;

		return res / size;
	}

	/**
	 * True while some english or german combination with a possible type has fewer than perclass
	 * observations. It is used as the extraction loop condition, so reading stops once every quota
	 * is met.
	 */
	private boolean inTypeCount(CountMap<String> typecount)
	{
		for (String type : possibleTypes)
			for (String language : possibleLanguages)
				if (typecount.count(language + "_" + type) < perclass)
					return true;
		return false;
	}

	/**
	 * Rebuilds the three parallel lists from the email database, replacing any earlier
	 * observations.
	 */
	private void extractContexts(int contextSize)
	{

		Manager mgr = Manager.getInstance();

		/* change accessor to mailbox here if necessary */
		Accessor acc = mgr.getE2PDatabase();

		contextwords = Lists.newArrayList();
		languages = Lists.newArrayList();
		types = Lists.newArrayList();

		System.out.println("Preprocessing emails with context size " + contextSize + "...");

		List<String> emailUris = acc.allEmailUris();
		// Random email order means quota-limited runs sample emails rather than always taking the
		// first ones.
		Collections.shuffle(emailUris);
		Collections.shuffle(emailUris);

		CountMap<String> typecount = CountMap.create();

		int count = 0;
		int max = emailUris.size();
		int percent = 0;
		int oldpercent = -1;

		for (int i = 0; i < emailUris.size() && inTypeCount(typecount); i++)
		{

			percent = (int) (((double) count++ / max) * 100);
			if (percent > oldpercent && percent % 10 == 0)
			{
				System.out.println(percent + "% ");
				oldpercent = percent;
			}

			Email email = acc.getEmail(emailUris.get(i));
			// Emails without content or terms cannot yield contexts and are skipped.
			if (email == null || email.getContent() == null || email.getContent().getTerms() == null)
				continue;
			String language = email.getContent().getLanguage();

			// Walks the email's terms; for each indicator term the iterator's context() words
			// become the observation.
			ContextIterator<String> citer = new ContextIterator<String>(contextSize, email.getContent().getTerms());
			while (citer.hasNext())
			{
				String term = citer.next();
				String type = indicator2type.get(term);
				if (type == null)
					continue;
				// Combinations already above the quota collect no more observations.
				if (typecount.count(language + "_" + type) > perclass)
					continue;
				Iterable<String> context = citer.context();
				List<String> elems = Lists.newArrayList(context);
				// An empty context would add no n-grams, so it is not kept as an observation.
				if (elems.isEmpty())
					continue;
				// The quota key uses a single "_" as in inTypeCount, not the "_N_" key used for
				// profiles.
				typecount.increment(language + "_" + type);
				contextwords.add(elems);
				languages.add(language);
				types.add(type);
			}
		}

		// Observations from one email sit next to each other. A shared random index order spreads
		// them across folds and keeps the three lists aligned.
		List<Integer> ids = Lists.newArrayList();
		for (int i = 0; i < contextwords.size(); i++)
			ids.add(i);
		Collections.shuffle(ids);
		Collections.shuffle(ids);
		List<List<String>> contextwords2 = Lists.newArrayList();
		List<String> languages2 = Lists.newArrayList();
		List<String> types2 = Lists.newArrayList();
		for (Integer id : ids)
		{
			contextwords2.add(contextwords.get(id));
			languages2.add(languages.get(id));
			types2.add(types.get(id));
		}
		contextwords = contextwords2;
		languages = languages2;
		types = types2;

	}

	/**
	 * Sums n-gram counts of all observations outside [startIdx, endIdx) per language and type and
	 * returns one profile per combination present; contextSize plays no part.
	 */
	public List<NGramProfile> train(int startIdx, int endIdx, int contextSize)
	{

		Map<String, CountMap<String>> langNtype2ngramCounts = Maps.newHashMap();

		int count = 0;
		// Number of training observations, the denominator for progress output.
		int max = (contextwords.size() - (endIdx - startIdx));
		int percent = 0;
		int oldpercent = -1;

		for (int i = 0; i < contextwords.size(); i++)
		{

			if (i >= startIdx && i < endIdx)
				continue;

			percent = (int) (((double) count++ / max) * 100);
			if (percent > oldpercent && percent % 10 == 0)
			{
				System.out.print(percent + "% ");
				oldpercent = percent;
			}

			List<String> words = contextwords.get(i);
			String language = languages.get(i);
			String type = types.get(i);
			String langNtype = language + "_N_" + type;

			CountMap<String> ngramCounts = langNtype2ngramCounts.get(langNtype);
			if (ngramCounts == null)
			{
				ngramCounts = CountMap.create();
				langNtype2ngramCounts.put(langNtype, ngramCounts);
			}

			for (String word : words)
			{
				ngramCounts.add(NGramProfile.generateNGramsCM(word));
			}

		}

		// A fixed profileLength becomes the distance cap. The Integer.MAX_VALUE setting instead
		// uses the largest group count map size, as createModels does.
		int distMax = profileLength;
		if (profileLength == Integer.MAX_VALUE)
		{
			distMax = Integer.MIN_VALUE;
			for (String key : langNtype2ngramCounts.keySet())
			{
				if (langNtype2ngramCounts.get(key).size() > distMax)
				{
					distMax = langNtype2ngramCounts.get(key).size();
				}
			}
		}

		List<NGramProfile> profiles = Lists.newArrayList();

		for (String langNtype : langNtype2ngramCounts.keySet())
		{
			NGramProfile p = new NGramProfile(langNtype2ngramCounts.get(langNtype), profileLength);

			List<String> elems = Lists.newArrayList(Splitter.on("_N_").split(langNtype));
			String language = elems.get(0);
			String type = elems.get(1);
			p.setLanguage(language);
			p.setType(type);

			p.setDistMax(distMax);
			profiles.add(p);
		}

		System.out.println();

		return profiles;

	}

	/**
	 * Classifies each observation in [startIdx, endIdx) by its nearest trained profile. It returns
	 * counts of true types, of STD true/predicted pairs and of IMP pairs per threshold.
	 */
	public CountMap<String> test(int startIdx, int endIdx, int contextSize, List<NGramProfile> profiles)
	{

		CountMap<String> result = CountMap.create();

		int count = 0;
		int max = (endIdx - startIdx);
		int percent = 0;
		int oldpercent = -1;

		for (int i = 0; i < contextwords.size(); i++)
		{

			if (i < startIdx || i >= endIdx)
				continue;

			percent = (int) (((double) count++ / max) * 100);
			if (percent > oldpercent && percent % 10 == 0)
			{
				System.out.print(percent + "% ");
				oldpercent = percent;
			}

			List<String> words = contextwords.get(i);
			String language = languages.get(i);
			String type = types.get(i);

			// Counts the true type once per test observation; tenFoldCrossValidation reads these
			// as class sizes.
			result.increment(type);

			// Builds a profile from the context words in the observation's own language, to be
			// compared against every trained profile.
			NGramProfile contextProfile = NGramProfile.generateForContext(language, words);

			String minType = null;
			int minDist = Integer.MAX_VALUE;
			int sndMinDist = Integer.MAX_VALUE;
			// Keeps the smallest and second-smallest distance. A tie with the current minimum
			// lands in the second slot, so equal best distances give a ratio of 1.
			for (NGramProfile testProfile : profiles)
			{
				int dist = contextProfile.dist(testProfile);
				if (dist < minDist)
				{
					sndMinDist = minDist;
					minDist = dist;
					minType = testProfile.getType();
				}
				else if (dist < sndMinDist)
				{
					sndMinDist = dist;
				}
			}

			// The plain decision always takes the nearest profile's type; with no profiles,
			// minType stays null.
			result.increment("STD_" + type + "_" + minType);

			// classify only if the best match is clearly closer than the second best one
			for (Integer it : threshs())
			{
				// Accepts the nearest type only when minDist / sndMinDist is below t/10. A ratio
				// of 40/100 = 0.4 is accepted for t 5 to 9 and unclassified for t 1 to 4. A single
				// profile leaves sndMinDist at Integer.MAX_VALUE, so its match is always accepted.
				if (((double) minDist) / sndMinDist < (double) it / 10)
					result.increment("IMP" + it + "_" + type + "_" + minType);
				else
					result.increment("IMP" + it + "_" + type + "_unclassified");
			}

		}

		System.out.println();

		return result;

	}

	/**
	 * Thresholds 1 to 9, read as ratios 0.1 to 0.9; each call returns a new list.
	 */
	public List<Integer> threshs()
	{
		List<Integer> result = Lists.newArrayList();
		for (int i = 1; i < 10; i++)
			result.add(i);
		return result;
	}

	/**
	 * Prints how many indicator terms map to each type, then runs cross-validation for context
	 * sizes 1 to 10 and writes every result table into one CSV.
	 */
	public static void main(String[] args) throws Exception
	{

		CountMap<String> cm = CountMap.create();
		for (String key : indicator2type.keySet())
		{
			cm.increment(indicator2type.get(key));
		}
		cm.dump();

		List<String> lines = Lists.newArrayList();
		List<Integer> is = Lists.newArrayList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10);
		for (Integer i : is)
		{
			// A new instance per size, with no quota and no fixed profile length; each run
			// extracts and shuffles contexts anew.
			lines.addAll(new NGramProfileGeneration(Integer.MAX_VALUE, Integer.MAX_VALUE).tenFoldCrossValidation(i));
			lines.add("");
		}

		// Tables for the ten sizes appear in order, separated by empty lines.
		FileUtils.writeLines(new File("10fold_result_all_sizes.csv"), lines);

	}

}
