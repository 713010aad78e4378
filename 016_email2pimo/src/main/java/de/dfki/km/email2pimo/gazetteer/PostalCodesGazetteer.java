package de.dfki.km.email2pimo.gazetteer;

import com.google.common.collect.HashMultimap;

import java.io.File;
import java.io.IOException;
import java.util.Set;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

/**
 * Place names by postal code and country, read from data/gazetteers/postalcodes/postalcodes.tsv
 * (tab separated as in the GeoNames postal code dump: country code, postal code, place name).
 */
public class PostalCodesGazetteer {
	private static Logger logger = Logger.getLogger(PostalCodesGazetteer.class.getName());

	public static final String FILE = "data/gazetteers/postalcodes/postalcodes.tsv";

	private HashMultimap<String, String> placeNames = HashMultimap.create();

	public PostalCodesGazetteer() {
		try {
			// The path is relative to the working directory; if reading fails, the error is logged
			// and every lookup returns an empty set.
			for (String line : FileUtils.readLines(new File(FILE), "UTF8")) {
				String[] parts = line.split("\t");
				if (parts.length >= 3) {
					// The postal code comes before the country: "DE<tab>10115<tab>Berlin" is
					// stored under "10115/DE". Lines with fewer than three fields are skipped.
					placeNames.put(parts[1].trim() + "/" + parts[0].trim(), parts[2].trim());
				}
			}
		} catch (IOException e) {
			logger.error("Could not read postal codes from " + FILE, e);
		}
	}

	public Set<String> getPlaceNames(String postalCode, String countryCode) {
		// HashMultimap gives an empty set, not null, for an unknown key.
		return placeNames.get(postalCode + "/" + countryCode);
	}
}
