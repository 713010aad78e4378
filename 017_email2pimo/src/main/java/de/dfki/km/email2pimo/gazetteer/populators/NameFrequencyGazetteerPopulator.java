package de.dfki.km.email2pimo.gazetteer.populators;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.hp.hpl.jena.query.QuerySolution;
import com.hp.hpl.jena.query.ResultSet;

import de.dfki.km.email2pimo.gazetteer.FrequencyGazetteer;
import de.dfki.km.email2pimo.util.SparqlUtil;
import de.dfki.km.email2pimo.util.UmlautString;
import de.dfki.km.email2pimo.vocabularies.DBPedia;

import java.io.File;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

/**
 * Generates Gazetteers (uses FrequencyGazetteer) with first and last names per
 * language from DBPedia persons.
 * 
 */
public class NameFrequencyGazetteerPopulator extends AbstractDBPediaPopulator {

	private static Logger log = Logger.getLogger(NameFrequencyGazetteerPopulator.class.getName());

	private Integer yearStart = 1850, yearEnd = new GregorianCalendar().get(GregorianCalendar.YEAR),
		yearStep = 1;

	private ArrayListMultimap<URI, FrequencyGazetteer> gazetteers = ArrayListMultimap.create();

	/**
	 * Memory for already processed URIs, as persons should appear only once in
	 * a gazetteer, even when processing different countries that have the same
	 * language - lazy initialisation
	 */
	private Map<String, Set<String>> processedPersonURIs = Maps.newHashMap();

	/**
	 * Queries DPedia for all languages, and then execute populateLanguage on
	 * every language
	 */
	public void populate() {
		// retrieve all languages
		Set<URI> languages = allWithRdfType(DBPedia.Ontology.Language);

		for (URI language : languages) {
			populateByLanguage(language);
		}
	}

	/**
	 * Creates a country/language Gazetteer of first, last name pairs which were
	 * born in that country
	 * 
	 * @param language
	 *            dbpedia-xxxxx:..._language URI
	 */
	public void populateByLanguage(URI language) {
		log.info("Populating name frequency gazetteers from DBPedia by language "
			+ language.toSPARQL() + "...");

		populateByLanguage(language, new URIImpl("http://xmlns.com/foaf/0.1/givenname".toString()));
		populateByLanguage(language, new URIImpl("http://xmlns.com/foaf/0.1/surname".toString()));
	}

	/**
	 * Adds first/last names by language into certain gazetteers (e.g.
	 * foaf:givenname or foaf:surname)
	 * 
	 * @param language
	 *            the language URI (dbpzzz:.._language)
	 * @param property
	 *            the property to query (e.g. foaf:givenname or foaf:surname)
	 */
	public void populateByLanguage(URI language, URI property) {
		FrequencyGazetteer freqGazetteer = getGazetteer(language, property);
		// This set is shared across all countries and across the year and undated queries, so each
		// person contributes their name parts at most once per language and property.
		Set<String> processedPersonURISet = getProcessedPersonURIs(language, property);

		Set<URI> countries = countriesWithLanguage(language);

		for (URI country : countries) {
			ResultSet namesResult;

			log.info("Adding "
				+ property.toString().substring(1 + property.toString().lastIndexOf('/'))
				+ "s of persons with birthPlace " + country.toSPARQL() + "...");

			// The range is half-open: with start 1850, end 2024 and step 10, the queries cover
			// 1850-1860 up to 2020-2030. The final call with no dates catches persons without a
			// birth date. Persons already seen in a year slice are skipped by the processed set.
			for (int year = this.yearStart; year < this.yearEnd; year += this.yearStep) {
				namesResult = namesFromCountry(property, country, year, year + this.yearStep);
				addResultSet(namesResult, freqGazetteer, processedPersonURISet);
			}
			namesResult = namesFromCountry(property, country, null, null);
			addResultSet(namesResult, freqGazetteer, processedPersonURISet);
		}
	}

	/**
	 * Adds the results of a SPARQL query to a given gazetteer. It also splits
	 * different terms (like "Johannes Friedrich") to single ones.
	 * 
	 * @param namesResult
	 *            the set result of a SPARQL query
	 * @param freqGazetteer
	 *            the gazetteer
	 * @param processedPersonURISet
	 *            a set of processed URIs (not to process them twice or more)
	 */
	private void addResultSet(ResultSet namesResult, FrequencyGazetteer freqGazetteer,
		Set<String> processedPersonURISet) {
		while (namesResult.hasNext()) {
			QuerySolution qs = namesResult.next();

			// to avoid duplicates from different countries (person is
			// italian AND french)
			String strPersonURI = qs.getResource("?person").toString();
			// A person is marked as processed on their first row. If a query returns several names
			// for that person, only the first row's name is counted.
			if (!processedPersonURISet.contains(strPersonURI)) {
				processedPersonURISet.add(strPersonURI);

				// Names are split on hyphens and spaces, e.g. "Hans-Peter Müller" gives three
				// parts. Each part is kept only if, after conversion, it is at least three letters
				// long.
				String[] nameParts = qs.getLiteral("?name").getLexicalForm().split("[- ]");
				for (String namePart : nameParts) {
					namePart = UmlautString.convert(namePart);
					if (isValid(namePart)) {
						freqGazetteer.addInstance(namePart);
					}
				}
			}
		}
	}

	/**
	 * Finds all countries with a certain language
	 * 
	 * @param language
	 *            URI for the language (e.g. dbpresource:Italian_language)
	 * @return a set of URIs of countries that have that language as
	 *         dbpo:language
	 */
	private Set<URI> countriesWithLanguage(URI language) {
		Set<URI> result = Sets.newHashSet();
		ResultSet countryResultSet = execQuery("SELECT ?country WHERE { "
			+ "  ?country rdf:type dbpo:Country . " + "  ?country dbpo:language "
			+ language.toSPARQL() + " . " + "}");
		while (countryResultSet.hasNext()) {
			result.add(new URIImpl(countryResultSet.next().getResource("?country").getURI()));
		}
		return result;
	}

	/**
	 * Retrieves all persons with a certain given name/surname born in a certain
	 * country
	 * 
	 * @param property
	 *            the property to query (e.g. foaf:givenname or foaf:surname)
	 * @param country
	 *            the country (birthPlace of persons)
	 * @param ys
	 *            optional: year the person must be born in or after
	 * @param ye
	 *            optional: year the person must be born before
	 * 
	 * @return a JenaResultSet with all ?person ?name pairs (retrieved by
	 *         execQuery)
	 * 
	 */
	private ResultSet namesFromCountry(URI property, URI country, Integer ys, Integer ye) {
		StringBuilder b = new StringBuilder();
		b.append("SELECT DISTINCT ?person ?name WHERE {");
		b.append("?person rdf:type foaf:Person . ");
		b.append("?person ").append(property.toSPARQL()).append(" ?name . ");
		b.append("?person dbpp:birthPlace ").append(country.toSPARQL()).append(" . ");
		// The date filter compares against xsd:date literals on 1 January. The start bound is
		// inclusive and the end bound is exclusive, so consecutive year slices do not overlap.
		if ((ys != null) || (ye != null)) {
			b.append("?person dbpo:birthDate ?date . ");
			b.append("FILTER (");
			if (ys != null) {
				b.append("?date >= \"").append(ys).append("-01-01\"^^xsd:date");
			}
			if (ys != null && ye != null) {
				b.append(" && ");
			}
			if (ye != null) {
				b.append("?date < \"").append(ye).append("-01-01\"^^xsd:date");
			}
			b.append(")");
		}
		b.append("}");
		// The query is rewritten here, and execQuery rewrites it again before parsing.
		String queryString = SparqlUtil.rewrite(b.toString());
		return execQuery(queryString);
	}

	/**
	 * Rejects anything shorter than three characters or containing a non-letter, such as digits,
	 * dots or apostrophes.
	 */
	private boolean isValid(String input) {
		if (input.length() < 3) {
			return false;
		}
		for (int i = 0; i < input.length(); i++) {
			if (!Character.isLetter(input.charAt(i))) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Gets gazetteer for certain language/property, if it does not exist, it
	 * will be created
	 * 
	 * @param language
	 *            the language of the gazetteer (dbpo:language)
	 * @param property
	 *            the property of the queried instances (e.g. foaf:givenname)
	 */
	private FrequencyGazetteer getGazetteer(URI language, URI property) {
		// Gazetteers are matched by the property URI string, so each language holds at most one
		// gazetteer per property.
		List<FrequencyGazetteer> gs = this.gazetteers.get(language);
		for (FrequencyGazetteer g : gs) {
			if (g.getConcept().equals(property.toString())) {
				return g;
			}
		}
		FrequencyGazetteer g = new FrequencyGazetteer(property.toString());
		this.gazetteers.put(language, g);
		return g;
	}

	/**
	 * Gets the set of already processed URIs for the combination of language
	 * and property - lazily initialised
	 * 
	 * @param language
	 *            the language of the gazetteer (dbpo:language)
	 * @param property
	 *            the property of the queried instances (e.g. foaf:givenname)
	 */
	private Set<String> getProcessedPersonURIs(URI language, URI property) {
		// The key joins the two URI strings with ":", and each distinct language and property pair
		// gets its own set.
		String key = language.toString() + ":" + property.toString();
		Set<String> result = this.processedPersonURIs.get(key);
		if (result == null) {
			result = Sets.newHashSet();
			this.processedPersonURIs.put(key, result);
		}
		return result;
	}

	public int getYearStart() {
		return this.yearStart;
	}

	public void setYearStart(Integer yearStart) {
		this.yearStart = yearStart;
	}

	public Integer getYearEnd() {
		return this.yearEnd;
	}

	public void setYearEnd(Integer yearEnd) {
		this.yearEnd = yearEnd;
	}

	public Integer getYearStep() {
		return this.yearStep;
	}

	public void setYearStep(Integer yearStep) {
		this.yearStep = yearStep;
	}

	public ArrayListMultimap<URI, FrequencyGazetteer> getGazetteers() {
		return this.gazetteers;
	}

	/**
	 * Sample run
	 */
	public static void main(String[] args) {
		Map<String, URI> work = Maps.newHashMap();
		work.put("german", DBPedia.resource("German_language"));
		work.put("english", DBPedia.resource("English_language"));
		work.put("french", DBPedia.resource("French_language"));
		work.put("spanish", DBPedia.resource("Spanish_language"));

		for (String key : work.keySet()) {
			URI lang = work.get(key);

			// A new populator is created per language, so the processed-person memory is not
			// shared between languages.
			NameFrequencyGazetteerPopulator gng = new NameFrequencyGazetteerPopulator();
			gng.setYearStep(10);
			gng.populateByLanguage(lang);

			for (FrequencyGazetteer g : gng.getGazetteers().get(lang)) {

				String type = g.getConcept().substring(g.getConcept().lastIndexOf('/') + 1);
				FrequencyGazetteer.saveToFile(g, new File(key + "_" + type + ".txt"));
			}
		}
	}
}
