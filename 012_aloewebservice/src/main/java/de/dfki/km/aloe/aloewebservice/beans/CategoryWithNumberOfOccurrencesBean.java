/*
 * Counts occurrences of a category bean, starting at 1 unless a count is given, under the same
 * taxonomy___category key format as the relation counter, so both classes build the same key for
 * one category.
 */
package de.dfki.km.aloe.aloewebservice.beans;

public class CategoryWithNumberOfOccurrencesBean extends ElementAndNumberOfOccurrences<CategoryMetadataBean> {

	public CategoryWithNumberOfOccurrencesBean(CategoryMetadataBean categoryMetadataBean) {
		this(categoryMetadataBean, 1);
	}

	public CategoryWithNumberOfOccurrencesBean(CategoryMetadataBean categoryMetadataBean, int numberOfOccurrences) {
		String key = CategoryWithNumberOfOccurrencesBean.createKey(categoryMetadataBean);
		super.m_key = key;
		super.m_element = categoryMetadataBean;
		this.setNumberOfOccurrences(numberOfOccurrences);
	}

	public static String createKey(CategoryMetadataBean categoryMetadataBean) {
		return categoryMetadataBean.getTaxonomyId() + "___" + categoryMetadataBean.getCategoryId();
	}
}
