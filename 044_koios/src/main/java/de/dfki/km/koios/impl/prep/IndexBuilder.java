/*
 * Builds a Lucene-backed search index from an RDF model. analyse stores the identifying-label set
 * and the model, then build runs prepare and index in that order. prepare scans each statement
 * with a literal object, collects the predicates to index, and records each new subject's total
 * statement count. index turns each counted resource's count into a weight relative to the largest
 * count. It then adds entries for the resource's interrogatives, synonyms and literal property
 * values, typed as class, property, instance or literal according to the resource's rdf types.
 */
package de.dfki.km.koios.impl.prep;

import de.dfki.km.koios.api.index.Index;
import de.dfki.km.koios.impl.index.LuceneIndex;
import de.dfki.km.koios.impl.util.AverageUtil;
import de.dfki.km.koios.impl.util.KoiosMap;
import de.dfki.km.koios.impl.util.WeightUtil;
import de.dfki.km.koios.impl.voc.KPL;
import de.dfki.km.rdf2go.RDF2GoHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Logger;
import org.apache.lucene.analysis.Analyzer;
import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.TriplePattern;
import org.ontoware.rdf2go.model.impl.TriplePatternImpl;
import org.ontoware.rdf2go.model.node.Literal;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.Resource;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.Variable;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.ontoware.rdf2go.vocabulary.RDFS;

public class IndexBuilder extends LuceneIndex implements Comparator<Resource> {

	private static final Logger logger = Logger.getLogger(IndexBuilder.class);

	private Model m_Model;
	/**
	 * -1 means getTypes returns every kept type; any other value caps how many it returns.
	 */
	private int m_MaxAnchors = -1;
	/**
	 * Boost used for literals of resources typed rdf:Property, instead of the count-derived boost.
	 */
	private Float m_PropBoost = 5f;
	/**
	 * One count per resource added to m_ResourceMap; index only reads it to find the largest
	 * count.
	 */
	private List<Long> m_Counts = new ArrayList<Long>();
	private KoiosMap m_Synonyms, m_Interrogatives;
	/**
	 * Predicates with literal objects gathered by prepare; index queries every resource against
	 * each of them.
	 */
	private Set<URI> m_PropertySet = new HashSet<URI>();
	private Set<URI> m_LegalClassSet, m_IdentifyingLabels,
			m_NonIndexPropertySet;
	/**
	 * Maps each subject to its countAll total; its keys are the resources index visits, and
	 * compare reads the counts from it.
	 */
	private Map<Resource, Long> m_ResourceMap = new HashMap<Resource, Long>();

	public IndexBuilder(String directory, Analyzer analyzer) throws Exception {
		super(directory, analyzer);
	}

	public KoiosMap getSynonyms() {
		return m_Synonyms;
	}

	public KoiosMap getInterrogatives() {
		return m_Interrogatives;
	}

	/**
	 * After filtering in getTypes, class and property resources keep the rdfs:Class and
	 * rdf:Property types, which index needs to choose TYPE.Class or TYPE.Property.
	 */
	public void loadLegalClassSet(String file) throws Exception {
		logger.info("use only classes from: " + file);
		m_LegalClassSet = RDF2GoHandler.loadAllOfTypeInSet(RDFS.Class, new File(file));
		m_LegalClassSet.add(RDFS.Class);
		m_LegalClassSet.add(RDF.Property);
		logger.info("number of classes: " + m_LegalClassSet.size());
	}

	/**
	 * The model is set here, so count methods, getTypes and compare only work after this call;
	 * setters affect the build only if called before it.
	 */
	public void analyse(Set<URI> labels, Model model) {
		m_IdentifyingLabels = labels;
		m_Model = model;

		build();
	}

	/**
	 * Total occurrences as subject, object and predicate, e.g. 3 + 2 + 0 = 5; a statement holding
	 * the resource in two positions counts twice.
	 */
	public final Long countAll(Resource resource) {
		return countLeft(resource) + countRight(resource)
				+ countCenter(resource);
	}

	public final Long countLeft(Resource resource) {
		TriplePattern p1 = new TriplePatternImpl(resource, Variable.ANY,
				Variable.ANY);
		return m_Model.countStatements(p1);
	}

	public final Long countRight(Resource resource) {
		TriplePattern p2 = new TriplePatternImpl(Variable.ANY, Variable.ANY,
				resource);
		return m_Model.countStatements(p2);
	}

	/**
	 * Only URIs can appear as predicates, so blank nodes return 0 without querying.
	 */
	public final Long countCenter(Resource resource) {
		if (!(resource instanceof URI)) {
			return 0L;
		}
		TriplePattern p2 = new TriplePatternImpl(Variable.ANY, resource
				.asURI(), Variable.ANY);
		return m_Model.countStatements(p2);
	}

	/**
	 * index reads m_PropertySet, m_ResourceMap and m_Counts, which prepare fills, so prepare must
	 * run first.
	 */
	public final void build() {
		prepare();
		index();
	}

	private final void index() {
		logger.info("index...");
		String synonymeStr = KPL.synonyme.toString();
		final String interrogativeStr = KPL.interrogative.toString();
		String rdfsClass = RDFS.Class.toString();
		String rdfProperty = RDF.Property.toString();

		// The reference against which each resource's count is weighted.
		double max = AverageUtil.getMaxLong(m_Counts);

		for (Iterator<Resource> itResource = m_ResourceMap.keySet().iterator(); itResource
				.hasNext();) {
			Resource resource = itResource.next();
			String resString = resource.toString();
			List<String> types = getTypes(resource);
			double weight = WeightUtil.getLogWeighting(m_ResourceMap.get(resource), max);
			// boost = 2 - weight, e.g. weight 0.25 gives boost 1.75.
			float boost = 1f + (float) (1f - weight);

			// Interrogatives are indexed only for classes and properties; other resources are
			// skipped.
			if (m_Interrogatives != null
					&& m_Interrogatives.containsKey(resString)) {
				Set<String> interrogatives = m_Interrogatives
						.getValues(resString);
				for (String inter : interrogatives) {
					if (types.contains(rdfsClass)) {
						add(boost, weight, inter, interrogativeStr,
								resString, resString, Index.TYPE.Class);
					} else if (types.contains(rdfProperty)) {
						add(boost, weight, inter, interrogativeStr,
								resString, resString, Index.TYPE.Property);
					}

				}
			}

			// Unlike interrogatives, synonyms of resources that are neither class nor property
			// fall back to TYPE.Instance.
			if (m_Synonyms != null && m_Synonyms.containsKey(resString)) {
				Set<String> synonyms = m_Synonyms.getValues(resString);
				for (String syn : synonyms) {
					if (types.contains(rdfsClass)) {
						add(boost, weight, syn, synonymeStr, resString,
								resString, Index.TYPE.Class);
					} else if (types.contains(rdfProperty)) {
						add(boost, weight, syn, synonymeStr, resString,
								resString, Index.TYPE.Property);
					} else {
						add(boost, weight, syn, synonymeStr, resString,
								resString, Index.TYPE.Instance);
					}
				}
			}

			// For each collected predicate, look up this resource's values; non-literal objects
			// are ignored.
			for (Iterator<URI> itProperty = m_PropertySet.iterator(); itProperty
					.hasNext();) {
				URI property = itProperty.next();
				String propString = property.toString();
				TriplePattern pattern = new TriplePatternImpl(resource,
						property, Variable.ANY);
				ClosableIterator iterator = m_Model.findStatements(pattern);

				while (iterator.hasNext()) {
					Node object = ((Statement) iterator.next()).getObject();
					if (object instanceof Literal) {
						// Checks run in priority order: class, then property, then identifying
						// label, then plain literal.
						if ((types.size() > 0) && types.contains(rdfsClass)) {
							add(boost, weight, object.asLiteral().getValue(),
									propString, resString, resString,
									Index.TYPE.Class);
						} else if ((types.size() > 0)
								&& types.contains(rdfProperty)) {
							add(m_PropBoost, weight, object.asLiteral()
									.getValue(), propString, resString,
									resString, Index.TYPE.Property);
						} else if (m_IdentifyingLabels.contains(property)) {
							// Identifying labels pass the resource's type list in place of a
							// single string.
							add(boost, weight, object.asLiteral().getValue(),
									propString, resString, types,
									Index.TYPE.Instance);
						} else
							add(boost, weight, object.asLiteral().getValue(),
									propString, resString, propString,
									Index.TYPE.Literal);
					}
				}
				// Closed after each property so the model iterator is released before the next
				// query.
				iterator.close();
			}
		}
	}

	private final void prepare() {
		// With no set configured, no predicate is excluded.
		if (m_NonIndexPropertySet == null) {
			m_NonIndexPropertySet = new HashSet<URI>();
		}
		logger.info("prepare index...");
		ClosableIterator it = m_Model.iterator();
		while (it.hasNext()) {
			Statement stmt = (Statement) it.next();
			URI predicate = stmt.getPredicate();
			Node object = stmt.getObject();
			if (object instanceof Literal) {
				Resource subject = stmt.getSubject();

				// Identifying labels are indexed even if they also appear in the non-index set.
				if (m_IdentifyingLabels.contains(predicate)) {
					m_PropertySet.add(predicate);
				} else if (!(m_NonIndexPropertySet.contains(predicate))) {
					m_PropertySet.add(predicate);
				}

				// Each subject is counted once; subjects that are themselves in the
				// identifying-label set never enter the map, so index skips them.
				if (!m_ResourceMap.containsKey(subject)) {
					Long count = countAll(subject);

					if (!m_IdentifyingLabels.contains(subject)) {
						m_Counts.add(count);
						m_ResourceMap.put(subject, count);
					}

				}
			}
		}
		it.close();
	}

	public final List<String> getTypes(Resource resource) {
		List<Resource> list = new ArrayList<Resource>();
		// Types are kept in the order RDF2GoHandler returns them unless they are sorted below.
		List<URI> types = RDF2GoHandler.getAllTypes(resource, m_Model);

		// A null legal set keeps every type.
		if (m_LegalClassSet != null) {
			for (URI type : types) {
				if (m_LegalClassSet.contains(type)) {
					list.add(type);
				}
			}
		} else {
			for (URI type : types) {
				list.add(type);
			}
		}

		ArrayList<String> toReturn = new ArrayList<String>();
		// With no limit, or no types left, all kept types are returned unsorted.
		if ((m_MaxAnchors == -1) || (list.size() <= 0)) {
			for (int i = 0; i < list.size(); i++) {
				toReturn.add(list.get(i).toString());
			}
			return toReturn;
		} else {
			// most frequently used types first, limited to m_MaxAnchors
			Collections.sort(list, this);
			// Stops at whichever comes first, e.g. a limit of 2 with 5 types yields the 2 most
			// frequent.
			for (int i = 0; (i < m_MaxAnchors) && (i < list.size()); i++) {
				toReturn.add(list.get(i).toString());
			}
		}

		return toReturn;
	}

	/**
	 * Same result as list.contains(element).
	 */
	public final boolean contains(List<String> list, String element) {
		if (list.contains(element)) {
			return true;
		}
		return false;
	}

	public final void setPropBoost(Float propBoost) {
		m_PropBoost = propBoost;
	}

	public void setMaxAnchors(int mMaxAnchors) {
		this.m_MaxAnchors = mMaxAnchors;
	}

	/**
	 * Orders by descending count, e.g. counts 10 and 4 give -1, so the resource with 10 sorts
	 * first.
	 */
	public int compare(Resource o1, Resource o2) {

		Long c1 = m_ResourceMap.get(o1);
		Long c2 = m_ResourceMap.get(o2);
		// Resources not in the map, such as type URIs without literal statements, are counted on
		// the fly.
		if (c1 == null) {
			c1 = countAll(o1);
		}
		if (c2 == null) {
			c2 = countAll(o2);
		}
		if (c1 > c2) {
			return -1;
		} else if (c1 < c2) {
			return 1;
		} else {
			return 0;
		}
	}

	public void setSynonyms(KoiosMap mSynonyms) {
		this.m_Synonyms = mSynonyms;
	}

	public void setInterrogatives(KoiosMap mInterrogatives) {
		this.m_Interrogatives = mInterrogatives;
	}

	public void setNonIndexProperties(Set<URI> nonIndexPropertySet) {
		this.m_NonIndexPropertySet = nonIndexPropertySet;
	}

	public void setLegalClassSet(Set<URI> legalClassSet) {
		this.m_LegalClassSet = legalClassSet;
	}

}
