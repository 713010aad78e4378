package de.dfki.km.email2pimo.util;

import java.util.regex.Pattern;

/**
 * Parts of email addresses.
 */
public class MailUtil {

	private static final Pattern ADDRESS = Pattern.compile("[^@\\s<>\"(),;:]+@[^@\\s<>\"(),;:]+\\.[a-zA-Z]{2,}");

	/** The part after the '@', e.g. "example.com" for "john.doe@example.com". */
	public static String domain(String address) {
		// Without an '@', the whole string is returned, trimmed and lower-cased.
		return address.substring(address.lastIndexOf('@') + 1).trim().toLowerCase();
	}

	/** The local part before the '@', e.g. "john.doe" for "john.doe@example.com". */
	public static String alias(String address) {
		int at = address.lastIndexOf('@');
		// Unlike domain, the case is kept.
		return (at < 0 ? address : address.substring(0, at)).trim();
	}

	public static boolean isValidAddress(String address) {
		return address != null && ADDRESS.matcher(address.trim()).matches();
	}
}
