/*
 * Generates random passwords from a fixed alphabet and hashes and checks passwords with BCrypt. A
 * SecureRandom created per instance supplies the random picks, and each hash gets a freshly
 * generated salt.
 */
package de.dfki.km.pimo.util.crypt;

import java.security.SecureRandom;
import java.util.Random;

import org.mindrot.jbcrypt.BCrypt;

public class PasswordOps {
	
	private static final String PASSWORD_CHARACTERS = "abcdefghijklmnopqrstuvwxyz"
			+ "ABCDEFGHJKLMNPQRSTUVWXYZ" + "0123456789";

	public Random getRandomGenerator() {
		return randomGenerator;
	}

	private final Random randomGenerator = new SecureRandom();

	public String bcryptPassword(String password) {
		if (password == null) {
			return null;
		}
		// Since the salt is embedded in the hash, checkBCryptedPassword needs only the password
		// and this stored string.
		String hash = BCrypt.hashpw(password, BCrypt.gensalt());
		return hash;
	}

	public String generatePassword(int length) {
		String password = "";
		for (int i = 0; i < length; i++) {
			int index = getRandomGenerator().nextInt(
					PASSWORD_CHARACTERS.length());
			password = password
					+ PASSWORD_CHARACTERS.charAt(index);
		}

		return password;
	}
	
	   public boolean checkBCryptedPassword(String password, String hash) {
		   return BCrypt.checkpw(password, hash);
	   }
}
