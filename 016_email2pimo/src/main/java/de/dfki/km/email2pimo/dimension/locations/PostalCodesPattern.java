/*
 * Finds five-digit postal codes, optionally prefixed "D-", and looks up the German place names for
 * each code in a gazetteer. A place name is reported as a city when enough of its words appear
 * near the code. The score scales the fixed confidence by the share of matched words and must
 * exceed a configured threshold. Gazetteer results are cached per code for the life of the
 * instance, and the whole pass is timed through DurationManager.
 */
package de.dfki.km.email2pimo.dimension.locations;

import com.google.common.base.Function;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Iterables;
import com.google.common.collect.Sets;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.EmailContent;
import de.dfki.km.email2pimo.accessor.Token;
import de.dfki.km.email2pimo.analyzer.EmailAnalyzerContentPattern;
import de.dfki.km.email2pimo.gazetteer.PostalCodesGazetteer;
import de.dfki.km.email2pimo.util.DurationManager;

import java.util.Set;
import java.util.regex.Pattern;

public class PostalCodesPattern implements EmailAnalyzerContentPattern {

	public static final String EVIDENCE_SOURCE = "Postal Codes Gazetteer";
	
	public static double CONFIDENCE = 0.8;

	private LocationManager lm;
	private Pattern postalCodesPattern;
	private PostalCodesGazetteer postalCodes;
	/**
	 * Maps "code/country" keys to place names already fetched from the gazetteer.
	 */
	private HashMultimap<String, String> placeNamesCache;

	public PostalCodesPattern(LocationManager lm) {
		this.lm = lm;
		postalCodesPattern = Pattern.compile("(D-)?[0-9]{5}?");
		postalCodes = new PostalCodesGazetteer();
		placeNamesCache = HashMultimap.create();
	}

	@Override
	public void reportContent(Email email) {
		DurationManager.getInstance().start(
				"PostalCodesPattern:processEmailContent");
		EmailContent ec = email.getContent();
		for (Integer pos : ec.tokenIdx(postalCodesPattern)) {
			String foundPostalCode = ec.tokenAt(pos).getString();
			// Only a "D-" prefixed match has length 7; stripping two characters leaves the bare
			// code for the lookup.
			if (foundPostalCode.length() == 7) {
				foundPostalCode = foundPostalCode.substring(2);
			}
			// Collects the words around the code, lowercased and trimmed, so place-name parts can
			// be tested by set membership.
			Set<String> context = Sets.newHashSet(Iterables.transform(
					ec.tokenContext(pos, 5), new Function<Token, String>() {
						@Override
						public String apply(Token from) {
							return from.getString().toLowerCase().trim();
						}
					}));
			for (String placeName : askForPlaceNames(foundPostalCode, "DE")) {
				String[] parts = placeName.split(" ");
				int partMatches = 0;
				for (int i = 0; i < parts.length; i++) {
					if (context.contains(parts[i].toLowerCase())) {
						partMatches++;
					}
				}
				// Example: "Frankfurt am Main" with "frankfurt" and "main" in the context gives
				// 0.8 * 2/3 ≈ 0.53; a one-word name found in the context scores the full 0.8.
				double score = CONFIDENCE * ((double) partMatches / parts.length);
				// The comparison is strict, so a score equal to the threshold is not reported.
				if (score > Manager.getInstance().getValueAsDouble(
						"urn:email2pimo:property:location:pattern:postalCodesThresh") ) {
					lm.reportConcept("urn:email2pimo:location:city", placeName,
							score, EVIDENCE_SOURCE, email);
				}
			}
		}
		DurationManager.getInstance().stop(
				"PostalCodesPattern:processEmailContent");
	}

	private Set<String> askForPlaceNames(String postalCode, String countryCode) {
		String key = postalCode + "/" + countryCode;
		Set<String> placeNames = placeNamesCache.get(key);
		// An empty result is not cached, so codes unknown to the gazetteer are looked up again on
		// every occurrence.
		if (placeNames.isEmpty()) {
			placeNames = postalCodes.getPlaceNames(postalCode, "DE");
			if (!placeNames.isEmpty()) {
				placeNamesCache.putAll(key, placeNames);
			}
		}
		return placeNames;
	}
}
