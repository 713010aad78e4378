package de.dfki.km.email2pimo.dimension.contacts;

public interface ContactTypeClassifier {

	/**
	 * Returns the URI of the type concept chosen for the contact.
	 */
	public String classify(Contact contact); // URI of the TypeConcept
	
}
