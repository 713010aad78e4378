/*
 * Counts occurrences of a category-object relation, keyed by the taxonomy and category ids of its
 * category bean so that relations to the same category share one key.
 */
package de.dfki.km.aloe.aloewebservice.beans;

public class CategoryObjectRelationWithNumberOfOccurrencesBean extends ElementAndNumberOfOccurrences<CategoryObjectRelationBean> {

	public CategoryObjectRelationWithNumberOfOccurrencesBean(CategoryObjectRelationBean relationBean) {
		this(relationBean, 1);
	}
	
	public CategoryObjectRelationWithNumberOfOccurrencesBean(CategoryObjectRelationBean relationBean, int numberOfOccurrences) {
		String key = createKey(relationBean);
		super.m_key = key;
		super.m_element = relationBean;
		this.setNumberOfOccurrences(numberOfOccurrences);
	}
	
	public static String createKey(CategoryObjectRelationBean relationBean) {
		CategoryMetadataBean categoryMetadata = relationBean.getCategoryMetadataBean();
		// For example, taxonomy "t1" and category "c7" give "t1___c7"; a null id appears as the
		// text "null" in the key.
		return categoryMetadata.getTaxonomyId() + "___" + categoryMetadata.getCategoryId();
	}
}
