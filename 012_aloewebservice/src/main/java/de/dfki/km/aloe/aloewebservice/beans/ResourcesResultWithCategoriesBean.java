/*
 * Holds the outcome of a resource search along with occurrence counts of the categories,
 * category-object relations, licenses, creators, holders of rights and contributors found in those
 * resources. Each of the seven properties is set and read on its own through a getter and setter
 * pair. All properties start as null. Setters keep the caller's reference as given, and nothing
 * links or checks the arrays against each other or against the result bean.
 */
package de.dfki.km.aloe.aloewebservice.beans;

/**
 * @class ResourcesResultWithCategoriesBean
 *
 *        This bean class stores a resources result together with the categories, licenses, creators,
 *        holders of rights and contributors of its resources and their numbers of occurrences.
 *
 */
public class ResourcesResultWithCategoriesBean
{

	/**
	 * The description of the resources with the category.
	 */
	private ResourcesResultBean										m_resourcesResultBean								= null;

	/**
	 * The categories of all resources.
	 */
	private CategoryObjectRelationWithNumberOfOccurrencesBean[]	m_categoryObjectRelationWithNumberOfOccurrences	= null;

	/**
	 * The categories of all resources.
	 */
	private CategoryWithNumberOfOccurrencesBean[]					m_categoryWithNumberOfOccurrences					= null;

	/**
	 * The licenses of all resources.
	 */
	private StringWithNumberOfOccurrencesBean[]						m_licenseWithNumberOfOccurrences					= null;

	/**
	 * The creators of all resources.
	 */
	private StringWithNumberOfOccurrencesBean[]						m_creatorWithNumberOfOccurrences					= null;

	/**
	 * The holders of rights of all resources.
	 */
	private StringWithNumberOfOccurrencesBean[]						m_holderOfRightsWithNumberOfOccurrences			= null;

	/**
	 * The contributors of all resources.
	 */
	private StringWithNumberOfOccurrencesBean[]						m_contributorWithNumberOfOccurrences				= null;



	/**
	 * Returns null until setResourcesResultBean has been called.
	 */
	public ResourcesResultBean getResourcesResultBean( )
	{
		return m_resourcesResultBean;
	}



	public void setResourcesResultBean( ResourcesResultBean resourcesResultBean )
	{
		m_resourcesResultBean = resourcesResultBean;
	}



	/**
	 * Returns the stored array itself, not a copy, so element changes made through it are seen by
	 * every holder of that array.
	 */
	public CategoryObjectRelationWithNumberOfOccurrencesBean[] getCategoryObjectRelationWithNumberOfOccurrences( )
	{
		return m_categoryObjectRelationWithNumberOfOccurrences;
	}



	/**
	 * Keeps the given reference without copying it; passing null puts the property back into its
	 * initial state.
	 */
	public void setCategoryObjectRelationWithNumberOfOccurrences( final CategoryObjectRelationWithNumberOfOccurrencesBean[] categoryObjectRelationWithNumberOfOccurrences )
	{
		m_categoryObjectRelationWithNumberOfOccurrences = categoryObjectRelationWithNumberOfOccurrences;
	}



	/**
	 * This category list is stored apart from the category-object relation list, and the two are
	 * never reconciled here.
	 */
	public CategoryWithNumberOfOccurrencesBean[] getCategoryWithNumberOfOccurrences( )
	{
		return m_categoryWithNumberOfOccurrences;
	}



	public void setCategoryWithNumberOfOccurrences( final CategoryWithNumberOfOccurrencesBean[] categoryWithNumberOfOccurrences )
	{
		m_categoryWithNumberOfOccurrences = categoryWithNumberOfOccurrences;
	}



	/**
	 * Like the other three string-count getters below, this returns null if its setter was never
	 * called, so callers should check before iterating.
	 */
	public StringWithNumberOfOccurrencesBean[] getLicenseWithNumberOfOccurrences( )
	{
		return m_licenseWithNumberOfOccurrences;
	}



	public void setLicenseWithNumberOfOccurrences( StringWithNumberOfOccurrencesBean[] licenseWithNumberOfOccurrences )
	{
		m_licenseWithNumberOfOccurrences = licenseWithNumberOfOccurrences;
	}



	public StringWithNumberOfOccurrencesBean[] getCreatorWithNumberOfOccurrences( )
	{
		return m_creatorWithNumberOfOccurrences;
	}



	public void setCreatorWithNumberOfOccurrences( StringWithNumberOfOccurrencesBean[] creatorWithNumberOfOccurrences )
	{
		m_creatorWithNumberOfOccurrences = creatorWithNumberOfOccurrences;
	}



	public StringWithNumberOfOccurrencesBean[] getHolderOfRightsWithNumberOfOccurrences( )
	{
		return m_holderOfRightsWithNumberOfOccurrences;
	}



	public void setHolderOfRightsWithNumberOfOccurrences( StringWithNumberOfOccurrencesBean[] holderOfRightsWithNumberOfOccurrences )
	{
		m_holderOfRightsWithNumberOfOccurrences = holderOfRightsWithNumberOfOccurrences;
	}



	public StringWithNumberOfOccurrencesBean[] getContributorWithNumberOfOccurrences( )
	{
		return m_contributorWithNumberOfOccurrences;
	}



	/**
	 * Each string-count setter replaces its whole array in one assignment, so there is no way to
	 * add a single entry.
	 */
	public void setContributorWithNumberOfOccurrences( StringWithNumberOfOccurrencesBean[] contributorWithNumberOfOccurrences )
	{
		m_contributorWithNumberOfOccurrences = contributorWithNumberOfOccurrences;
	}

}
