/*
 * Serializable holder for one user's profile: contact and address fields, activity counts, and
 * several multi-valued fields stored as single strings. The birthday is kept as separate year,
 * month and day strings. setBirthday validates a whole YYYY-MM-DD value and splits it into those
 * parts, and getBirthday joins them again, so either the combined setter or the per-part setters
 * fill the same state. The four *StringArray getters split their stored string with SEPARATOR;
 * most other accessors store and return values unchanged.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import de.dfki.km.aloe.aloewebservice.beans.exceptions.InvalidBeanParameterException;

import java.io.Serializable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserDataBean implements Serializable {
	private static final long serialVersionUID = 6862997092762935642L;

	/**
	 * Used as the regular expression argument of String.split, so the \x escape is resolved by the
	 * regex engine, not by Java string parsing; a replacement character with special regex meaning
	 * would need quoting.
	 */
	public static final String SEPARATOR = "\\x2c";

	private String id;
	private String email;
	private String nickname;
	private String memberSince;
	private String firstName;
	private String lastName;
	private String gender;
	/**
	 * With the month and day fields this holds the birthday in pieces; each stays null until set,
	 * and getBirthday only reports a date when all three are non-null.
	 */
	private String birthdayYear;
	private String birthdayMonth;
	private String birthdayDay;
	private String affiliation;
	private String homepage;
	private String phone;
	private String cellPhone;
	private String country;
	private String zipCode;
	private String city;
	private String street;
	private String visibility;
	private int resourcesCount;
	private int commentsCount;
	private int ratingsCount;
	private String interests;
	private String languages;
	private String messengers;
	private boolean contactDetails;

	public String getAffiliation() {
		return affiliation;
	}

	/**
	 * Returns null, not an empty array, for a null or empty affiliation; split also drops trailing
	 * empty elements, so separators at the end yield no empty entries.
	 */
	public String[] getAffiliationStringArray() {
		String[] affiliationStringArray = null;
		if (affiliation != null && affiliation.length() > 0) {
			affiliationStringArray = affiliation.split(SEPARATOR);
		}
		return affiliationStringArray;
	}

	public void setAffiliation(String affiliation) {
		this.affiliation = affiliation;
	}

	/**
	 * Parts are joined verbatim with no padding, so year 1980, month 05 and day 17 give 1980-05-17
	 * exactly as stored.
	 */
	public String getBirthday() {
		if (this.birthdayYear != null && this.birthdayMonth != null && this.birthdayDay != null) {
			return this.birthdayYear + "-" + this.birthdayMonth + "-" + this.birthdayDay;
		} else {
			return null;
		}
	}

	// Validates input
	public void setBirthday(String birthday) throws Exception {
		// Validation must run first because the substring arithmetic below relies on the pattern
		// placing dashes at positions 4 and 7; an invalid value throws and leaves all three fields
		// unchanged.
		validateBirthDay(birthday);
		if (birthday != null && birthday.length() > 0) {
			// For 1980-05-17 the dashes sit at 4 and 7, giving year 1980, month 05 and day 17;
			// only the format is checked here, not the ranges the per-part setters apply.
			int indexFirstDash = birthday.indexOf("-");
			int indexSecondDash = birthday.indexOf("-", indexFirstDash + 1);
			this.birthdayYear = birthday.substring(0, indexFirstDash);
			this.birthdayMonth = birthday.substring(indexFirstDash + 1, indexSecondDash);
			this.birthdayDay = birthday.substring(indexSecondDash + 1);
		} else {
			// A null or empty input clears the whole birthday, so getBirthday then returns null.
			this.birthdayYear = null;
			this.birthdayMonth = null;
			this.birthdayDay = null;
		}
	}

	public String getBirthdayDay() {
		return birthdayDay;
	}

	/**
	 * Null is accepted and clears the day. A two-character non-integer such as ab fails in
	 * Integer.parseInt with NumberFormatException rather than InvalidBeanParameterException; a
	 * signed value such as -1 parses but fails the range check.
	 */
	public void setBirthdayDay(String birthdayDay) throws Exception {
		if (birthdayDay != null) {
			if (birthdayDay.length() != 2) {
				throw new InvalidBeanParameterException("Parameter birthdayDay has to be of length 2.");
			}
			int birthdayDayInt = Integer.parseInt(birthdayDay);
			if (birthdayDayInt < 0 || birthdayDayInt > 31) {
				throw new InvalidBeanParameterException(
						"Parameter birthdayDay has to be in the range between 1 and 31.");
			}
		}
		this.birthdayDay = birthdayDay;
	}

	public String getBirthdayMonth() {
		return birthdayMonth;
	}

	/**
	 * Same checks as setBirthdayDay with an upper bound of 12; 07 parses to 7 for the check but is
	 * stored as 07, keeping its leading zero.
	 */
	public void setBirthdayMonth(String birthdayMonth) throws Exception {
		if (birthdayMonth != null) {
			if (birthdayMonth.length() != 2) {
				throw new InvalidBeanParameterException("Parameter birthdayMonth has to be of length 2.");
			}
			int birthdayMonthInt = Integer.parseInt(birthdayMonth);
			if (birthdayMonthInt < 0 || birthdayMonthInt > 12) {
				throw new InvalidBeanParameterException(
						"Parameter birthdayMonth has to be in the range between 1 and 12.");
			}
		}
		this.birthdayMonth = birthdayMonth;
	}

	public String getBirthdayYear() {
		return birthdayYear;
	}

	/**
	 * Needs exactly four characters and a non-negative number: -123 has length 4, parses to -123
	 * and is rejected, while 0999 is accepted.
	 */
	public void setBirthdayYear(String birthdayYear) throws Exception {
		if (birthdayYear != null) {
			if (birthdayYear.length() != 4) {
				throw new InvalidBeanParameterException("Parameter birthdayYear has to be of length 4.");
			}
			int birthdayYearInt = Integer.parseInt(birthdayYear);
			if (birthdayYearInt < 0) {
				throw new InvalidBeanParameterException("Parameter birthdayYear is not allowed to be negative.");
			}
		}
		this.birthdayYear = birthdayYear;
	}

	public String getCellPhone() {
		return cellPhone;
	}

	public void setCellPhone(String cellPhone) {
		this.cellPhone = cellPhone;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public int getCommentsCount() {
		return commentsCount;
	}

	public void setCommentsCount(int commentsCount) {
		this.commentsCount = commentsCount;
	}

	public boolean isContactDetails() {
		return contactDetails;
	}

	public void setContactDetails(boolean contactDetails) {
		this.contactDetails = contactDetails;
	}

	public String getCountry() {
		return country;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getGender() {
		return gender;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public String getHomepage() {
		return homepage;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getMemberSince() {
		return memberSince;
	}

	/**
	 * A value longer than 16 characters is cut to its first 16, so "2008-03-14 10:22:05.0" becomes
	 * "2008-03-14 10:22". A null or shorter value is stored unchanged.
	 */
	public void setMemberSince(String memberSince) {
		if (memberSince != null && memberSince.length() > 16) {
			memberSince = memberSince.substring(0, 16);
		}
		this.memberSince = memberSince;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public int getRatingsCount() {
		return ratingsCount;
	}

	public void setRatingsCount(int ratingsCount) {
		this.ratingsCount = ratingsCount;
	}

	public int getResourcesCount() {
		return resourcesCount;
	}

	public void setResourcesCount(int resourcesCount) {
		this.resourcesCount = resourcesCount;
	}

	public String getStreet() {
		return street;
	}

	public void setStreet(String street) {
		this.street = street;
	}

	public String getVisibility() {
		return visibility;
	}

	public void setVisibility(String visibility) {
		this.visibility = visibility;
	}

	public String getZipCode() {
		return zipCode;
	}

	public void setZipCode(String zipCode) {
		this.zipCode = zipCode;
	}

	/**
	 * matches() requires the whole string to fit, so any text before or after the date fails; null
	 * and empty pass so setBirthday can use them to clear the fields.
	 */
	private void validateBirthDay(String birthday) throws Exception {
		if (birthday != null && birthday.length() > 0) {
			Pattern pattern = Pattern.compile("[0-9]{4}-[0-9]{2}-[0-9]{2}");
			Matcher matcher = pattern.matcher(birthday);
			if (!matcher.matches()) {
				throw new InvalidBeanParameterException("Parameter birthday has to match the pattern YYYY-MM-DD.");
			}
		}
	}

	public String getInterests() {
		return interests;
	}

	/**
	 * Same null-for-empty and split behaviour as getAffiliationStringArray, as do the language and
	 * messenger variants below.
	 */
	public String[] getInterestsStringArray() {
		String[] interestsStringArray = null;
		if (interests != null && interests.length() > 0) {
			interestsStringArray = interests.split(SEPARATOR);
		}
		return interestsStringArray;
	}

	public void setInterests(String interests) {
		this.interests = interests;
	}

	public String getLanguages() {
		return languages;
	}

	public String[] getLanguagesStringArray() {
		String[] languagesStringArray = null;
		if (languages != null && languages.length() > 0) {
			languagesStringArray = languages.split(SEPARATOR);
		}
		return languagesStringArray;
	}

	public void setLanguages(String languages) {
		this.languages = languages;
	}

	public String getMessengers() {
		return messengers;
	}

	public String[] getMessengersStringArray() {
		String[] messengersStringArray = null;
		if (messengers != null && messengers.length() > 0) {
			messengersStringArray = messengers.split(SEPARATOR);
		}
		return messengersStringArray;
	}

	public void setMessengers(String messengers) {
		this.messengers = messengers;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
