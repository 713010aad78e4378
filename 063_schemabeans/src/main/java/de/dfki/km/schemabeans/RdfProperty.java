/*
 * Exposes the values of one property of one RDF resource, optionally the inverse direction, over a
 * node type chosen by the subclass. Subclasses supply the node operations (list, add, remove,
 * contains, clear) and the conversion between nodes and Java values. This class builds value
 * iterators, a single-value getter and setter, and a live Set view on top of those operations.
 * Nothing is cached, so every read queries the nodes again. Cardinality, unless NO_CARDINALITY,
 * caps how many values the set view's add and addAll accept.
 */
package de.dfki.km.schemabeans;

import de.dfki.km.schemabeans.backend.RdfSession;

import java.util.AbstractSet;
import java.util.Iterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class RdfProperty<NODETYPE> {
	static final Logger LOG = LoggerFactory.getLogger(RdfProperty.class.getName());

	/**
	 * Sentinel meaning no upper bound; any other value is compared against the current value count
	 * before adding.
	 */
	public static final int NO_CARDINALITY = -1;

	private RdfSession mRdfSession;

	private String mResourceUri;

	private String mPropertyUri;

	private boolean mIsInverse;

	private Class<?> mValueClass;

	private int mCardinality;

	public RdfProperty(
			final RdfSession rdfSession,
			final Class<?> cls,
			final String resourceUri,
			final String propertyUri,
			final boolean isInverse,
			final int cardinality) {
		mRdfSession = rdfSession;
		mResourceUri = resourceUri;
		mPropertyUri = propertyUri;
		mValueClass = cls;
		mIsInverse = isInverse;
		mCardinality = cardinality;
	}

	public RdfSession getRdfSession() {
		return mRdfSession;
	}

	public String getResourceUri() {
		return mResourceUri;
	}

	public boolean isInverse() {
		return mIsInverse;
	}

	public int getCardinality() {
		return mCardinality;
	}

	public String getPropertyUri() {
		return mPropertyUri;
	}

	public Class<?> getValueClass() {
		return mValueClass;
	}

	public boolean isWritable() {
		return getRdfSession().isWritable();
	}

	protected abstract Object resolveResource(NODETYPE resourceNode);

	protected abstract NODETYPE getNodeFromValue(Object value);

	protected abstract void remove(NODETYPE node);

	protected abstract void add(NODETYPE node);

	protected abstract void clearAll();

	protected abstract boolean contains(NODETYPE node);

	protected abstract Iterator<NODETYPE> getPropertyValueNodes() throws Exception;

	
	/**
	 * Wraps the node iterator lazily, so each node is converted through resolveResource only when
	 * next is called.
	 */
	protected Iterator<Object> getPropertyValues() throws Exception {

		Iterator<NODETYPE> solutionIterator = getPropertyValueNodes();
		Iterator<Object> literalIter = new Iterator<Object>() {

			/**
			 * The last node, the user requested
			 */
			private NODETYPE lastNode = null;

			public boolean hasNext() {
				return solutionIterator.hasNext();
			}

			public Object next() {
				final NODETYPE node = solutionIterator.next();
				lastNode = node;
				return resolveResource(node);
			}

			// Removes the node last returned by next from the store first, then from the node
			// iterator; does nothing before the first next or when the session is not writable.
			public void remove() {
				try {
					if ((lastNode != null) && isWritable()) {
						RdfProperty.this.remove(lastNode);
						solutionIterator.remove();
					}
				} catch (Exception e) {
					throw new RuntimeException("Exception while trying to remove ("
							+ RdfProperty.this.getResourceUri() + ","
							+ RdfProperty.this.getPropertyUri() + "," + lastNode + ")", e);
				}
			}
		};
		return literalIter;
	}

	/**
	 * Gives the first value the node iterator yields, or null when there is none; which value
	 * comes first depends on the subclass's node order.
	 */
	public Object getOneOf() {
		try {
			Iterator<Object> litIter = getPropertyValues();
			if (!litIter.hasNext())
				return null;
			return litIter.next();
		} catch (Exception e) {
			throw new RuntimeException("Error getting one value of (" + mResourceUri + ","
					+ mPropertyUri + ")", e);
		}
	}

	public Set<Object> getAll() {
		// The set holds no elements of its own, so every call reads or writes the store through
		// the enclosing property.
		Set<Object> elements = new AbstractSet<Object>() {
			@Override
			public boolean add(final Object e) {
				//add the value or resource to the ontological ressource
				final NODETYPE o = getNodeFromValue(e);
				//check for cardinality constraint
				if (getCardinality() != NO_CARDINALITY) {
					// For example, with cardinality 1 and one value already stored, 1 >= 1 throws
					// before anything is written.
					int currentSize = size();
					if (currentSize >= getCardinality()) {
						throw new CardinalityViolationException(
								"Tying to add an element to property '" + RdfProperty.this.getPropertyUri()
										+ "'" + " of resource '" + RdfProperty.this.getResourceUri()
										+ "' which has only a cardinality of " + getCardinality());
					}
				}
				// Returns true without checking whether the node was already present.
				RdfProperty.this.add(o);
				return true;
			}

			@Override
			public Iterator<Object> iterator() {
				try {
					return getPropertyValues();
				} catch (Exception e) {
					throw new RuntimeException("Error getting iterator over values of ("
							+ RdfProperty.this.getResourceUri() + ","
							+ RdfProperty.this.getPropertyUri() + ")", e);
				}
			}

			@Override
			public boolean contains(final Object obj) {
				// Membership is tested on the converted node, not by comparing resolved values.
				NODETYPE o = getNodeFromValue(obj);
				return RdfProperty.this.contains(o);
			}

			@Override
			public int size() {
				try {
					// Counts by walking every node, so each bounded add costs a full scan.
					Iterator<NODETYPE> iterator = getPropertyValueNodes();
					int cnt = 0;
					while (iterator.hasNext()) {
						cnt++;
						iterator.next();
					}
					return cnt;
				} catch (Exception e) {
					throw new RuntimeException("Error getting value count for ("
							+ RdfProperty.this.getResourceUri() + ","
							+ RdfProperty.this.getPropertyUri() + ")", e);
				}
			}

		};
		return elements;
	}

	public void setSingleValue(final Object value) {
		if (!isWritable())
			throw new NotWritableException("not a writable bean");
		// Old values go first, so a null value leaves the property empty; no cardinality check
		// applies here.
		clear();
		//add the literal or resource to the ontological ressource
		if (value == null) return; 
		final NODETYPE o = getNodeFromValue(value);
		add(o);
	}

	public void addAll(final Set<? > newValues) {
		if (newValues == null) return;
		//check for cardinality constraint
		if (getCardinality() != NO_CARDINALITY) {
			// For example, with cardinality 3, two stored values and two new ones, 2 + 2 > 3
			// throws before any value is added.
			int currentSize = getAll().size();
			if ((currentSize + newValues.size()) > getCardinality()) {
				throw new CardinalityViolationException("Tying to add " + newValues.size() + " elements to property " + getPropertyUri()
						+ " of resource '" + getResourceUri()
						+ "' which has a cardinality of " + getCardinality());
			}
		}
		for (Object value: newValues) {
			final NODETYPE o = getNodeFromValue(value);
			add(o);
		}
	}

	public void clear() {
		clearAll();
	}
}
