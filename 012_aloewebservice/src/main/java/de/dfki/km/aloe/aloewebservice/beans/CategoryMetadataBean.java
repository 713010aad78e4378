/*
 * Serializable description of a category identified by a taxonomy id and a category id, with a
 * name, a description and an array of nested beans of the same type. Equality and hashing use only
 * the two ids, so beans that differ in name or nested types still match.
 */
package de.dfki.km.aloe.aloewebservice.beans;

import java.io.Serializable;

public class CategoryMetadataBean implements Serializable {
	private static final long serialVersionUID = 1236282662095860452L;

	private String m_taxonomyId = null;
	private String m_categoryId = null;
	private String m_name = null;
	private String m_description = null;
	private CategoryMetadataBean[] m_types = null;

	public String getTaxonomyId() {
		return m_taxonomyId;
	}

	public void setTaxonomyId(String taxonomyId) {
		m_taxonomyId = taxonomyId;
	}

	public String getCategoryId() {
		return m_categoryId;
	}

	public void setCategoryId(String categoryId) {
		m_categoryId = categoryId;
	}

	public String getName() {
		return m_name;
	}

	public void setName(String name) {
		m_name = name;
	}

	public String getDescription() {
		return m_description;
	}

	public void setDescription(String description) {
		m_description = description;
	}

	public CategoryMetadataBean[] getTypes() {
		return m_types;
	}

	public void setTypes(CategoryMetadataBean[] types) {
		m_types = types;
	}

	@Override
	public boolean equals(Object objectToCompare) {
		boolean areEqual = false;
		if (objectToCompare instanceof CategoryMetadataBean) {
			CategoryMetadataBean categoryToCompare = (CategoryMetadataBean) objectToCompare;
			// If either of this bean's ids is null the result is false, even when the bean is
			// compared with itself, because only non-null ids are ever compared.
			if (this.getCategoryId() != null && this.getTaxonomyId() != null) {
				if (this.getCategoryId().equals(categoryToCompare.getCategoryId()) && this.getTaxonomyId().equals(categoryToCompare.getTaxonomyId())) {
					areEqual = true;
				}
			}
		}
		return areEqual;
	}
	
	@Override
	public int hashCode() {
		// Adding the two hashes keeps beans that are equal under equals on the same hash; ids
		// swapped between fields, taxonomy "a" with category "b" versus taxonomy "b" with category
		// "a", also collide.
		int result = (this.m_taxonomyId == null ? 0 : this.m_taxonomyId.hashCode())
				+ (this.m_categoryId == null ? 0 : this.m_categoryId.hashCode());
		return result;
	}
}
