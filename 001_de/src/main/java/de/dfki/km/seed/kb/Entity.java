package de.dfki.km.seed.kb;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * An entity of a knowledge base: its id there, labels, description, types, and the score a ranking
 * gave it.
 */
public class Entity implements Serializable {

	/**
	 * Empty by default; the Entity(uid, kbName) constructor sets the knowledge-base name.
	 */
	private String uid;
	private String label;
	private String description;
	private List<String> altLabels = new ArrayList<String>();
	private List<String> types = new ArrayList<String>();
	private double score;
	private String srcKB;

	public Entity() {
	}

	public Entity(String uid, String kbName) {
		this.uid = uid;
		this.srcKB = kbName;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public List<String> getAltLabels() {
		return altLabels;
	}

	public void setAltLabels(List<String> altLabels) {
		this.altLabels = altLabels;
	}

	public List<String> getTypes() {
		return types;
	}

	public void setTypes(List<String> types) {
		this.types = types;
	}

	public double getScore() {
		return score;
	}

	public void setScore(double score) {
		this.score = score;
	}

	public String getSrcKB() {
		return srcKB;
	}

	public void setSrcKB(String srcKB) {
		this.srcKB = srcKB;
	}

	/**
	 * True if every word of the text stands in the label or in one alternative label, each ending
	 * on a word boundary; all but the first word also start on one.
	 */
	public static boolean screenByWholeWord(String text, Entity entity) {
		// The text is trimmed so split gives no empty leading word. A blank text still yields one
		// empty word, and that word matches any label with a word boundary.
		String[] words = text.trim().split("\\s+");
		// The list is a copy, so putting the main label first leaves the entity's altLabels
		// unchanged.
		List<String> labels = new ArrayList<String>(entity.getAltLabels());
		if (entity.getLabel() != null)
			labels.add(0, entity.getLabel());
		for (String label : labels) {
			boolean all = true;
			for (int i = 0; i < words.length && all; i++) {
				// The first word needs no leading boundary, so it may end a longer word. For
				// example, "ball club" matches "Football Club".
				String regex = (i == 0 ? "" : "\\b") + Pattern.quote(words[i]) + "\\b";
				// The word is quoted so regex characters in it match literally. UNICODE_CASE makes
				// case folding cover non-ASCII letters.
				all = Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE).matcher(label).find();
			}
			if (all)
				return true;
		}
		return false;
	}

	/**
	 * Keeps the input order in a new list; the given list is not changed.
	 */
	public static <E extends Entity> List<E> screenByWholeWord(String text, List<E> entities) {
		List<E> result = new ArrayList<E>();
		for (E entity : entities) {
			if (screenByWholeWord(text, entity))
				result.add(entity);
		}
		return result;
	}

	@Override
	public String toString() {
		return label + " <" + uid + "> (" + srcKB + ", " + score + ")";
	}
}
