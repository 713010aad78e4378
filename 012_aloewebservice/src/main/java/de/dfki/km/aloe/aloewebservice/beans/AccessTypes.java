package de.dfki.km.aloe.aloewebservice.beans;

/**
 * This enum describes which kinds of access types can be applied
 * This enum should be set with the following access types (such as in the alphabetical order):
 * <ul>
 * <li>EDIT</li>
 * <li>INSERT</li>
 * <li>READ</li>
 * </ul>
 */
public enum AccessTypes {
	EDIT, INSERT, READ;

	/**
	 * This method returns the string representation of the enum item in
	 * lowercase (e.g. "EDIT" -> "edit").
	 * 
	 * @return Returns the string representation of the enum item in lowercase.
	 */
	public String toLowercaseString() {
		return this.toString().toLowerCase();
	}
	
	/**
	 * Compares against the lowercase name exactly, so "EDIT" or " edit" do not match; a null
	 * status gives false.
	 */
	public boolean isLowercaseRepresentation(String status) {
		return this.toLowercaseString().equals(status);
	}
}
