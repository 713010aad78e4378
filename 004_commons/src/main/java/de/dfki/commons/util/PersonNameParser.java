/*
 * Builds PersonName values either by splitting one full-name string on whitespace or by joining a
 * separately given first and last name. Splitting takes the first token as first name, the last
 * token as last name and everything between as middle names. Joining trims both parts, turns blank
 * ones into null and builds fullName from what remains. The has methods treat null and empty
 * alike.
 */
package de.dfki.commons.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class PersonNameParser {

	public static class PersonName {

		private String fullName;
		private String firstName;
		private String[] middleNames;
		private String lastName;

		public String getFullName() {
			return fullName;
		}

		public boolean hasFullName() {
			return fullName != null && !fullName.isEmpty();
		}

		public String getFirstName() {
			return firstName;
		}

		public boolean hasFirstName() {
			return firstName != null && !firstName.isEmpty();
		}

		public String[] getMiddleNames() {
			return middleNames;
		}

		public boolean hasMiddleNames() {
			return middleNames != null && middleNames.length > 0;
		}

		public String getLastName() {
			return lastName;
		}

		public boolean hasLastName() {
			return lastName != null && !lastName.isEmpty();
		}
	}

	// TODO Maybe use hyphens for separating first name from middle names
	// TODO Maybe require all given names to be common names?
	// TODO Maybe regard no-breaking space between middle names?
	public static PersonName from(String fullName) {
		PersonName personName = new PersonName();

		StringTokenizer tokenizer = new StringTokenizer(fullName);
		// A blank input leaves both names null; a single token leaves lastName null.
		String firstName = tokenizer.hasMoreTokens() ? tokenizer.nextToken().trim() : null;
		List<String> middleNames = new ArrayList<>();
		String lastName = tokenizer.hasMoreTokens() ? tokenizer.nextToken().trim() : null; // TODO Do something about trailing token

		// Each further token pushes the previous candidate into middleNames: for "A B C D" the
		// middle names become B and C, and the last name is D.
		while (tokenizer.hasMoreTokens()) {
			middleNames.add(lastName);
			lastName = tokenizer.nextToken().trim();
		}

		// Only outer whitespace is removed; inner spacing of the input is kept as given.
		personName.fullName = fullName.trim();
		personName.firstName = firstName;
		// middleNames is at worst an empty array on this path, never null.
		personName.middleNames = middleNames.toArray(new String[middleNames.size()]);
		personName.lastName = lastName;

		return personName;
	}

	public static PersonName from(String firstName, String lastName) {
		firstName = firstName != null && !firstName.trim().isEmpty() ? firstName.trim() : null;
		lastName = lastName != null && !lastName.trim().isEmpty() ? lastName.trim() : null;

		PersonName personName = new PersonName();

		// fullName starts as "" so that, with both parts blank, it ends up empty rather than null;
		// middleNames stays null on this path.
		personName.fullName = "";

		if (firstName != null) {
			personName.fullName += firstName;
		}

		if (lastName != null) {
			// The space is added only when both parts are present, so (" Ada ", null) gives
			// fullName "Ada".
			if (firstName != null) {
				personName.fullName += " ";
			}

			personName.fullName += lastName;
		}

		personName.firstName = firstName;
		personName.lastName = lastName;

		return personName;
	}
}
