package de.dfki.km.schemabeans;

import com.hp.hpl.jena.query.Dataset;

import de.dfki.km.schemabeans.backend.jena.JenaRdfBackend;
import de.dfki.km.schemabeans.config.BeanConfig;
import de.dfki.km.schemabeans.config.SchemaBeansConfigReader;
import de.dfki.km.schemabeans.jena.JenaBeanManager;

/**
 * Static factory for Jena-backed bean managers.
 */
public class SchemaBeans
{
	private static BeanConfig mDefaultBeansConfig;

	/**
	 * The default config is read lazily, once, and is not synchronized. Callers get a clone, so
	 * changing it cannot affect later managers.
	 */
	public static BeanConfig getDefaultConfig()
	{
		if (mDefaultBeansConfig == null)
		{
			mDefaultBeansConfig = new SchemaBeansConfigReader().createConfig();
		}

		// return always a clone
		return mDefaultBeansConfig.clone();
	}

	/**
	 * Creates a beanManager with the default configuration
	 * 
	 * @param dataset
	 * @return
	 */
	public static BeanManager createBeanManager(Dataset dataset)
	{
		return new JenaBeanManager(dataset, getDefaultConfig());
	}

	/**
	 * Creates a beanManager with the given configuration
	 * 
	 * @param dataset
	 * @param config
	 * @return
	 */
	public static BeanManager createBeanManager(Dataset dataset, BeanConfig config)
	{
		return new JenaBeanManager(dataset, config);
	}

	/**
	 * Like the dataset variants, but over an existing backend, so its mutex and sessions are
	 * shared.
	 */
	public static BeanManager createBeanManager(JenaRdfBackend rdfBackend)
	{
		return new JenaBeanManager(rdfBackend, getDefaultConfig());
	}

	public static BeanManager createBeanManager(JenaRdfBackend rdfBackend, BeanConfig config)
	{
		return new JenaBeanManager(rdfBackend, config);
	}

}
