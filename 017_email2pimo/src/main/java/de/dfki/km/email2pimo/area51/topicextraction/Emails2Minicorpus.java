/*
 * Writes a small text corpus from a randomised sample of emails. For each email it joins the noun
 * tokens of the cleaned subject and of the body into one space-separated line, and stores that
 * line as its own file. Emails whose URI contains either of two source names, or that hold no
 * noun, are skipped.
 */
package de.dfki.km.email2pimo.area51.topicextraction;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;

import de.dfki.km.email2pimo.Manager;
import de.dfki.km.email2pimo.accessor.E2PDatabase;
import de.dfki.km.email2pimo.accessor.Email;
import de.dfki.km.email2pimo.accessor.NRandomizedEmailsIterator;
import de.dfki.km.email2pimo.accessor.Token;
import de.dfki.km.email2pimo.util.E2PUtilities;

import com.google.common.collect.Lists;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.apache.commons.io.FileUtils;

public class Emails2Minicorpus {

	public static void main(String[] args) {
		E2PDatabase acc = Manager.getInstance().getE2PDatabase();

		int docIndex = 0;

		NRandomizedEmailsIterator iterator = new NRandomizedEmailsIterator(acc.getRootFolder(), 99000);
		while (iterator.hasNext()) {
			Email email = iterator.next();
			if ((email != null) && (email.getUri() != null)) {
				if (email.getUri().indexOf("DeutscheWelle") >= 0) {
					continue;
				} else if (email.getUri().indexOf("heise") >= 0) {
					continue;
				}

				// Nouns are chosen by the part-of-speech predicate for the email's own language,
				// so the subject and the body use the same test.
				Iterable<String> subjectNouns = Iterables.transform(
					Iterables.filter(email.getContent().getCleanedSubjectTokens(), E2PUtilities.isNounTagPredicate(email.getContent().getLanguage())),
					new Function<Token, String>() {
						@Override
						public String apply(Token from) {
							return from.getString();
						}
					});
				Iterable<String> contentNouns = Iterables.transform(
					Iterables.filter(Lists.newArrayList(email.getContent().tokenIterator()),
						E2PUtilities.isNounTagPredicate(email.getContent().getLanguage())), new Function<Token, String>() {
						@Override
						public String apply(Token from) {
							return from.getString();
						}
					});
				Iterable<String> allNouns = Iterables.concat(subjectNouns, contentNouns);
				// Subject nouns come first, then body nouns.
				String text = Joiner.on(" ").join(allNouns);

				// An email with no nouns gets no file and does not advance docIndex, so file
				// numbers stay consecutive.
				if (text.trim().length() <= 0) {
					continue;
				}

				double pr = email.pimoRelevance();
				docIndex++;

				// The file name carries the running index and the relevance to two decimals, e.g.
				// the third file with relevance 0.456 becomes 3_0.46.txt; Locale.US keeps the
				// decimal point a dot.
				String filename = "resources/minicorpus-all/" + docIndex + "_" + String.format(Locale.US, "%1.2f", pr) + ".txt";
				File file = new File(filename);
				try {
					System.out.println(filename);
					// A failed write is printed and the loop goes on with the next email.
					FileUtils.writeStringToFile(file, text);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
