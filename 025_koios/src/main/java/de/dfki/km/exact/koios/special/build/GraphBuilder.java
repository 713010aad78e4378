/*
 * Builds a weighted summary graph of an RDF model and stores query patterns derived from it.
 * analyse walks each predicate's statements. It counts class and property nodes, class-to-property
 * and property-to-class edges, class-level cursor triples and meta edges between classes, and it
 * creates vertices in the shared graph handler as nodes are first seen. build then turns the
 * counts into weights, adds the edges, takes the EUBiGraph and stores cursor patterns,
 * frequent-node patterns and graph statistics in the memory. The setters must run before analyse,
 * and setMemory must run before build, which writes into mMemory.
 */
package de.dfki.km.exact.koios.special.build;

import de.dfki.km.exact.graph.EUBiGraph;
import de.dfki.km.exact.graph.EUEdge;
import de.dfki.km.exact.graph.EUVertex;
import de.dfki.km.exact.graph.impl.EUGraphHandlerImpl;
import de.dfki.km.exact.koios.api.KoiosMemory;
import de.dfki.km.exact.koios.api.graph.GraphInfo;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.KoiosPatternImpl;
import de.dfki.km.exact.koios.impl.graph.GraphInfoImpl;
import de.dfki.km.exact.koios.special.voc.SPECIAL;
import de.dfki.km.exact.math.Average;
import de.dfki.km.exact.math.EUMath;
import de.dfki.km.exact.math.VMATH;
import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.exact.sesame.EUTripleStore;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.openrdf.model.Literal;
import org.openrdf.model.Resource;
import org.openrdf.model.Statement;
import org.openrdf.model.URI;
import org.openrdf.model.Value;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryResult;

public final class GraphBuilder
{
	/** counter for edges **/
	private int										mEdgeNumber					= 0;

	/** threshold **/
	private int										mPatternThreshold			= 1000;
	/**
	 * Defaults to true and is read only by buildPatterns, after the cursor patterns have been
	 * stored.
	 */
	private boolean									mStoreTriplePatterns		= true;

	/** flags */
	private boolean									mFilterDomainRange			= false;
	/**
	 * Both flags default to false and take effect only when a schema is set: mFilterDomainRange
	 * makes getDomains and getRanges read the schema, and mFilterUpperClasses drops superclasses
	 * from type lists.
	 */
	private boolean									mFilterUpperClasses			= false;

	/** meta elements */
	private final HashSet<URI>						mMetaElements				= new HashSet<URI>();

	/** counter for classes */
	private final HashMap<URI, Integer>				mClasses					= new HashMap<URI, Integer>();

	/**
	 * Predicates whose subject and object are both taken as classes and joined by a meta edge;
	 * setDefault always adds rdfs:subClassOf, and every entry is also a meta element with a META
	 * vertex.
	 */
	private final HashSet<URI>						mClassProperties			= new HashSet<URI>();

	/** number properties */
	private final HashSet<URI>						mNumberProperties			= new HashSet<URI>();

	/** graph handler */
	private EUGraphHandlerImpl						mGraphHandler				= new EUGraphHandlerImpl();

	/** counter for properties **/
	private final HashMap<URI, Integer>				mProperties					= new HashMap<URI, Integer>();

	/** properties whose objects are used as classes */
	private final HashSet<URI>						mInstClassProperties		= new HashSet<URI>();

	/** meta edge patterns between class nodes **/
	private final Set<SpecialPattern>				mMetaPatterns				= new HashSet<SpecialPattern>();

	/** edge counter */
	private final HashMap<URI, HashMap<URI, Integer>> mEdgeCounts				= new HashMap<URI, HashMap<URI, Integer>>();

	/**
	 * How often each class/predicate/class or class/predicate/number-type string triple was seen;
	 * buildPatterns stores only the keys, not the counts.
	 */
	private final HashMap<SpecialPattern, Integer>	mCursorPatterns				= new HashMap<SpecialPattern, Integer>();

	/** graph */
	private EUBiGraph								mBiGraph;

	/** memory */
	private de.dfki.km.exact.koios.api.KoiosMemory	mMemory;

	/** schema */
	private EUTripleStore							mSchema;

	public GraphBuilder()
	{
		setDefault();
	}

	/**
	 * Each meta URI gets a vertex and joins mMetaElements, which stops addClassNode and
	 * addPropertyNode from counting it, so setNodeWeights never visits these vertices and they
	 * keep the weight given here: Integer.MAX_VALUE for rdfs:Class and 0 for all the others.
	 */
	private void setDefault()
	{
		mGraphHandler.addVertex(RDFS.LITERAL.toString(), 0, KOIOS.META);
		mMetaElements.add(RDFS.LITERAL);

		mGraphHandler.addVertex(RDF.TYPE.toString(), 0, KOIOS.META);
		mMetaElements.add(RDF.TYPE);

		mGraphHandler.addVertex(RDF.PROPERTY.toString(), 0, KOIOS.META);
		mMetaElements.add(RDF.PROPERTY);

		mGraphHandler.addVertex(RDFS.CLASS.toString(), Integer.MAX_VALUE, KOIOS.META);
		mMetaElements.add(RDFS.CLASS);

		mGraphHandler.addVertex(RDFS.SUBPROPERTYOF.toString(), 0, KOIOS.META);
		mMetaElements.add(RDFS.SUBPROPERTYOF);

		mGraphHandler.addVertex(SPECIAL.SUBJECT_VARIABLE.toString(), 0, KOIOS.META);
		mMetaElements.add(SPECIAL.SUBJECT_VARIABLE);

		mGraphHandler.addVertex(SPECIAL.PREDICATE_VARIABLE.toString(), 0, KOIOS.META);
		mMetaElements.add(SPECIAL.PREDICATE_VARIABLE);

		mGraphHandler.addVertex(SPECIAL.OBJECT_VARIABLE.toString(), 0, KOIOS.META);
		mMetaElements.add(SPECIAL.OBJECT_VARIABLE);

		// The comparison operators share type OPERATOR and the number vertex below uses DATA_TYPE, apart
		// from class vertices (CLAZZ) and property vertices (PROPERTY).
		mGraphHandler.addVertex(SPECIAL.GREATER_OPERATOR.toString(), 0, KOIOS.OPERATOR);
		mMetaElements.add(SPECIAL.GREATER_OPERATOR);
		mGraphHandler.addVertex(SPECIAL.SMALLER_OPERATOR.toString(), 0, KOIOS.OPERATOR);
		mMetaElements.add(SPECIAL.SMALLER_OPERATOR);
		mGraphHandler.addVertex(SPECIAL.EQUAL_OPERATOR.toString(), 0, KOIOS.OPERATOR);
		mMetaElements.add(SPECIAL.EQUAL_OPERATOR);
		
		
		// Unlike the entries above, this data-type vertex is not added to mMetaElements.
		mGraphHandler.addVertex("http://ontology.example/km/fweb#Number", 0, KOIOS.DATA_TYPE);
		addClassProperty(RDFS.SUBCLASSOF);
	}

	/**
	 * Accumulates: the class property set is never cleared, unlike the set in
	 * setInstClassProperties.
	 */
	public void addClassProperties(Set<URI> properties)
	{
		for (URI property : properties)
		{
			mClassProperties.add(property);
			mMetaElements.add(property);
			mGraphHandler.addVertex(property.toString(), 0, KOIOS.META);
		}
	}

	private final void addClassProperty(URI property)
	{
		mClassProperties.add(property);
		mMetaElements.add(property);
		mGraphHandler.addVertex(property.toString(), 0, KOIOS.META);
	}

	/**
	 * Replaces the previous set; analyse uses the objects of these predicates as their own class
	 * instead of their rdf:type values.
	 */
	public void setInstClassProperties(Set<URI> properties)
	{
		mInstClassProperties.clear();

		for (URI property : properties)
		{
			mInstClassProperties.add(property);
		}
	}

	/**
	 * Whether the variable patterns of frequent classes and properties are stored besides the
	 * cursor patterns.
	 */
	public void storeTriplePatterns(boolean storeTriplePatterns)
	{
		mStoreTriplePatterns = storeTriplePatterns;
	}

	/**
	 * Counts must be strictly greater than the threshold: with the default of 1000, a class seen
	 * exactly 1000 times gets no pattern.
	 */
	public void setPatternThreshold(int patternThreshold)
	{
		mPatternThreshold = patternThreshold;
	}

	public void setMemory(KoiosMemory memory)
	{
		mMemory = memory;
	}

	/**
	 * Optional: without a schema, domain/range filtering and upper-class filtering stay off;
	 * analyse closes the schema when it is done.
	 */
	public void setSchema(EUTripleStore schema)
	{
		mSchema = schema;
	}

	/**
	 * Keys on the string forms of the triple, so seeing the same URIs again adds one to the
	 * existing entry, and the first sighting stores 1.
	 */
	private final void putCursorPattern(Resource subject, URI predicate, Value object)
	{
		SpecialPattern pattern = new SpecialPattern(subject.toString(), predicate.toString(), object.toString());
		Integer count = mCursorPatterns.get(pattern);

		if (count == null)
			mCursorPatterns.put(pattern, new Integer(1));
		else
			mCursorPatterns.put(pattern, new Integer(count + 1));
	}

	/**
	 * Returns its argument so calls can nest inside addEdge. A meta element passes through
	 * uncounted; otherwise the first call creates a CLAZZ vertex of weight 0, and each call adds
	 * one to the count, so three calls for one class give a count of 3.
	 */
	public final URI addClassNode(URI clazz)
	{
		if (mMetaElements.contains(clazz))
		{
			return clazz;
		}

		if (mClasses.containsKey(clazz))
			mClasses.put(clazz, mClasses.get(clazz) + 1);
		else
		{
			mClasses.put(clazz, new Integer(1));
			mGraphHandler.addVertex(clazz.toString(), 0, KOIOS.CLAZZ);
		}
		return clazz;
	}

	/**
	 * Works like addClassNode but creates PROPERTY vertices; analyse calls it once per statement
	 * that reaches a branch, so a property's count grows with its statements, not with its
	 * distinct subjects.
	 */
	public final URI addPropertyNode(URI property)
	{
		if (mMetaElements.contains(property))
			return property;

		if (mProperties.containsKey(property))
			mProperties.put(property, mProperties.get(property) + 1);
		else
		{
			mProperties.put(property, new Integer(1));
			mGraphHandler.addVertex(property.toString(), 0, KOIOS.PROPERTY);
		}
		return property;
	}

	/**
	 * Kept in a set, so a repeated class-to-class triple gives a single meta edge, and no count is
	 * kept for it.
	 */
	public final void addMetaEdge(Resource subject, URI predicate, Value object)
	{
		mMetaPatterns.add(new SpecialPattern(subject.toString(), predicate.toString(), object.toString()));
	}

	/**
	 * mEdgeNumber counts distinct source-target pairs, not calls: calling addEdge(A, B) twice
	 * leaves A mapped to {B=2} and mEdgeNumber at 1.
	 */
	public final void addEdge(URI source, URI target)
	{
		HashMap<URI, Integer> map = mEdgeCounts.get(source);

		if (map == null)
		{
			map = new HashMap<URI, Integer>();
			mEdgeCounts.put(source, map);
		}

		if (map.containsKey(target))
			map.put(target, map.get(target) + 1);
		else
		{
			mEdgeNumber++;
			map.put(target, new Integer(1));
		}
	}

	/**
	 * Must follow analyse. Node weights come first, then edges are weighted against the largest
	 * edge count. The graph is taken only after buildEdges so that it holds those edges, and
	 * GraphInfo receives the distinct edge count with the MAX and MED averages of the edge counts.
	 */
	public final void build()
	{
		EULogger.info("Number of Classes: " + mClasses.size());
		// The cast truncates any fractional part that the average returns.
		int maxClassCount = (int) getAverage(mClasses, VMATH.AVGTYPE.MAX);
		setNodeWeights(maxClassCount, mClasses);

		EULogger.info("Number of Properties: " + mProperties.size());
		int maxPropertyCount = (int) getAverage(mProperties, VMATH.AVGTYPE.MAX);
		setNodeWeights(maxPropertyCount, mProperties);

		EULogger.info("Number of Edges: " + mEdgeNumber);
		int maxEdgeCount = (int) getEdgeAverage(VMATH.AVGTYPE.MAX);
		int medianEdgeCount = (int) getEdgeAverage(VMATH.AVGTYPE.MED);

		buildEdges(maxEdgeCount);

		EULogger.info("build graph...");
		mBiGraph = mGraphHandler.getBiGraph();

		EULogger.info("build patterns...");
		buildPatterns();

		EULogger.info("collect graph info...");
		GraphInfo info = new GraphInfoImpl(mEdgeNumber, maxEdgeCount, medianEdgeCount);
		mMemory.store(info);
	}

	/**
	 * Patterns are stored as vertex indices, so every subject, predicate and object string must
	 * already name a vertex in the handler. When mStoreTriplePatterns is set, each class above the
	 * threshold becomes (subject variable, rdf:type, class) and each such property becomes
	 * (subject variable, property, object variable), both carrying the count.
	 */
	private void buildPatterns()
	{
		int c = SPECIAL.CURSOR_PATTERN;

		for (SpecialPattern pattern : mCursorPatterns.keySet())
		{
			int o = mGraphHandler.getVertex(pattern.getObject()).getIndex();
			int s = mGraphHandler.getVertex(pattern.getSubject()).getIndex();
			int p = mGraphHandler.getVertex(pattern.getPredicate()).getIndex();
			KoiosPatternImpl kPattern = new KoiosPatternImpl(s, p, o, c);
			mMemory.store(kPattern);
		}

		if (!mStoreTriplePatterns)
			return;

		int vo = mGraphHandler.getVertex(SPECIAL.OBJECT_VARIABLE.toString()).getIndex();
		int vs = mGraphHandler.getVertex(SPECIAL.SUBJECT_VARIABLE.toString()).getIndex();
		int rdfType = mGraphHandler.getVertex(RDF.TYPE.toString()).getIndex();

		for (URI classURI : mClasses.keySet())
		{
			int count = mClasses.get(classURI);

			if (count > mPatternThreshold)
			{
				int o = mGraphHandler.getVertex(classURI.toString()).getIndex();
				KoiosPatternImpl kPattern = new KoiosPatternImpl(vs, rdfType, o, SPECIAL.QUERY_PATTERN, count);
				mMemory.store(kPattern);
			}
		}

		for (URI propertyURI : mProperties.keySet())
		{
			int count = mProperties.get(propertyURI);

			if (count > mPatternThreshold)
			{
				int p = mGraphHandler.getVertex(propertyURI.toString()).getIndex();
				KoiosPatternImpl kPattern = new KoiosPatternImpl(vs, p, vo, SPECIAL.QUERY_PATTERN, count);
				mMemory.store(kPattern);
			}
		}
	}

	/**
	 * Each counted node's vertex gets getWeight(count, max), so a node whose count equals max gets
	 * 0.0.
	 */
	private final void setNodeWeights(int max, HashMap<URI, Integer> map)
	{
		for (Iterator<URI> it = map.keySet().iterator(); it.hasNext();)
		{
			URI node = it.next();
			Integer count = map.get(node);

			double weight = getWeight(count, max);
			mGraphHandler.getVertex(node.toString()).setWeight(weight);
		}
	}

	/**
	 * Returns 1 minus the ratio of EUMath.logN(count) to EUMath.logN(max), so count equal to max
	 * gives 0.0. When max is 1, every count (counts start at 1) is 1 as well, and 0.0 is returned
	 * without calling logN; the Integer is unboxed for the comparison with 1.0.
	 */
	private final static double getWeight(Integer count, Integer max)
	{
		if (max == 1.0)
			return 0.0;

		return 1.0 - (EUMath.logN(count) / EUMath.logN(max));
	}

	/**
	 * Meta edges are added first and labelled with their predicate through setValue, with no
	 * weight. Counted edges then get a weight from getWeight against max and no value. Both kinds
	 * look vertices up by string, so every endpoint needs an earlier add*Node call or a vertex
	 * from setDefault.
	 */
	private final void buildEdges(int max)
	{
		for (SpecialPattern pattern : mMetaPatterns)
		{
			EUVertex euTarget = mGraphHandler.getVertex(pattern.getObject());
			EUVertex euSource = mGraphHandler.getVertex(pattern.getSubject());

			EUEdge euEdge = mGraphHandler.addEdge(euSource, euTarget);
			euEdge.setValue(pattern.getPredicate());
		}

		for (Iterator<URI> sources = mEdgeCounts.keySet().iterator(); sources.hasNext();)
		{
			URI source = sources.next();
			HashMap<URI, Integer> map = mEdgeCounts.get(source);

			if (map != null)
			{
				for (Iterator<URI> targets = map.keySet().iterator(); targets.hasNext();)
				{
					URI target = targets.next();
					Integer count = map.get(target);

					double weight = getWeight(count, max);

					EUVertex euSource = mGraphHandler.getVertex(source.toString());
					EUVertex euTarget = mGraphHandler.getVertex(target.toString());

					EUEdge euEdge = mGraphHandler.addEdge(euSource, euTarget);
					euEdge.setWeight(weight);
				}
			}
		}
	}

	/**
	 * Collects one count per distinct source-target pair and passes the list to
	 * Average.getAverage; build calls it once with MAX and once with MED.
	 */
	private final double getEdgeAverage(VMATH.AVGTYPE type)
	{
		List<Integer> list = new LinkedList<Integer>();

		for (Iterator<URI> sources = mEdgeCounts.keySet().iterator(); sources.hasNext();)
		{
			URI source = sources.next();
			HashMap<URI, Integer> map = mEdgeCounts.get(source);

			if (map != null)
			{
				for (Iterator<URI> targets = map.keySet().iterator(); targets.hasNext();)
				{
					URI target = targets.next();
					list.add(map.get(target));
				}
			}
		}
		return Average.getAverage(type, list);
	}

	/**
	 * Counts only classes and properties seen in the data; meta, operator and data-type vertices
	 * are not included.
	 */
	public final int getNodeCount()
	{
		return mClasses.size() + mProperties.size();
	}

	/**
	 * Records counts only; nothing is weighted or stored until build. Each predicate runs in its
	 * own try block, so an exception logs a warning and skips the rest of that predicate's
	 * statements while keeping what was already counted. Statements whose subject or object is in
	 * nonGraphElements are skipped.
	 */
	public final void analyse(Set<URI> nonGraphElements, EUTripleStore model)
	{
		EULogger.info("analyse model for summary graph...");

		// sets reused for each predicate
		HashSet<Resource> objSet = new HashSet<Resource>();
		// Both sets are cleared for each predicate and hold the subjects and objects already
		// linked, so an instance adds its types' edges once per predicate however many statements
		// it has.
		HashSet<Resource> subSet = new HashSet<Resource>();

		// iterate properties
		for (Iterator<URI> predIt = model.getAllPredicates().iterator(); predIt.hasNext();)
		{
			try
			{
				URI predicate = predIt.next();
				
				if (predicate.toString().equals("http://purl.org/dc/terms/subject"))
					EULogger.info("now");

				if (nonGraphElements.contains(predicate))
					continue;

				/** clear sets **/
				subSet.clear();
				objSet.clear();

				// get all statements with predicate as predicate
				RepositoryResult<Statement> stmtIt = model.getStatements(null, predicate, null);

				// construct pattern
				while (stmtIt.hasNext())
				{
					// get statement
					Statement stmt = stmtIt.next();

					// get object
					Value object = stmt.getObject();

					// get subject
					Resource subject = stmt.getSubject();

					if (nonGraphElements.contains(object) || nonGraphElements.contains(subject))
						continue;

					// if predicate is rdfs:subPropertyOf ---> edge between two properties
					if (predicate.equals(RDFS.SUBPROPERTYOF))
					{
						// Both ends are cast to URI; a blank node or literal here throws, which
						// ends this predicate through the catch below.
						addEdge(addPropertyNode((URI) subject), addPropertyNode((URI) object));
					}
					else if (mClassProperties.contains(predicate))
					{
						// Literal objects are skipped. No rdf:type lookup happens in this branch,
						// because the subject and object are themselves the classes.
						if (!(object instanceof URI))
							continue;
						addClassNode((URI) object);
						addClassNode((URI) subject);
						addMetaEdge(subject, predicate, object);
					}
					else
					{
						// With upper-class filtering on, only the most specific types remain.
						// domains is empty unless a schema is set and domain/range filtering is
						// on, and an empty set accepts every type.
						List<URI> sTypes = model.getObjectsAsURI(subject, RDF.TYPE); // type of subject
						filterUpperClasses(sTypes);
						Set<URI> domains = getDomains(predicate); // possible domains of predicate

						// if object is datatype property (literal) ---> edge between concept and property
						if (object instanceof Literal)
						{
							// The predicate becomes a property node even when the subject has no
							// types.
							URI lNode = addPropertyNode(predicate);

							// Only the subject's first statement for this predicate adds
							// class-to-property edges, so edge counts count distinct subjects
							// rather than statements: a Person with three name literals adds
							// Person to name once.
							if (!subSet.contains(subject))
							{
								subSet.add(subject);

								for (URI sType : sTypes)
								{
									if (domains.size() == 0)
									{
										URI cNode = addClassNode(sType);
										addEdge(cNode, lNode);
									}
									else if (isSubClassOf(sType, domains))
									{
										URI cNode = addClassNode(sType);
										addEdge(cNode, lNode);
									}
								}
							}

							// Numeric properties also link the property node to the number type
							// that SPECIAL.NUMBER_TYPES gives for the literal's datatype; a
							// datatype absent from that map adds nothing.
							if (mNumberProperties.contains(predicate))
							{
								URI dataType = ((Literal) object).getDatatype();
								if (dataType != null)
								{
									dataType = SPECIAL.NUMBER_TYPES.get(dataType);

									if (dataType != null)
									{
										// This runs for every qualifying literal, not once per
										// subject, so this edge count grows with the number of
										// literals.
										addEdge(lNode, dataType);

										// The pattern runs from the subject's class nodes, as
										// the edges above do; the instance is no vertex.
										for (URI sType : sTypes)
											if (domains.size() == 0 || isSubClassOf(sType, domains))
												putCursorPattern(sType, predicate, dataType);
									}
								}
							}
						}
						else
						// else(object is no literal) otherwise ---> edge between source and target concept
						{
							// add relation node
							URI rNode = addPropertyNode(predicate);

							domains = getDomains(predicate);
							Set<URI> ranges = getRanges(predicate);

							if (!subSet.contains(subject))
							{
								subSet.add(subject);

								for (URI sType : sTypes)
								{
									if (domains.size() == 0)
									{
										URI cNode = addClassNode(sType);
										addEdge(cNode, rNode);
									}
									else if (isSubClassOf(sType, domains))
									{
										URI cNode = addClassNode(sType);
										addEdge(cNode, rNode);
									}
								}
							}

							// retrieve types of object
							List<URI> oTypes = model.getObjectsAsURI((Resource) object, RDF.TYPE); // type of object
							filterUpperClasses(oTypes);

							// For these predicates the object stands in as its own class,
							// replacing any rdf:type values, so it becomes a class node below.
							if (mInstClassProperties.contains(predicate))
							{
								oTypes.clear();
								oTypes.add(new URIImpl(object.toString()));
							}

							// construct pattern
							for (URI s : sTypes)
								for (URI o : oTypes)
								{
									// A type pair is kept when it passes whichever of domain and
									// range are known, and with neither known every pair is kept.
									// For example, with domain {Person} and no range, a Student
									// subject is kept only if the schema holds Student
									// rdfs:subClassOf Person.
									if (domains.size() > 0 && ranges.size() > 0)
									{
										if (isSubClassOf(s, domains) && isSubClassOf(o, ranges))
											putCursorPattern(s, predicate, o);
									}
									else if (domains.size() == 0 && ranges.size() > 0)
									{
										if (isSubClassOf(o, ranges))
											putCursorPattern(s, predicate, o);
									}

									else if (domains.size() > 0 && ranges.size() == 0)
									{
										if (isSubClassOf(s, domains))
											putCursorPattern(s, predicate, o);
									}
									else
									{
										putCursorPattern(s, predicate, o);
									}
								}

							// As with subSet, each object adds property-to-class edges only once
							// per predicate.
							if (!objSet.contains(object))
							{
								objSet.add((Resource) object);

								for (URI oType : oTypes)
								{
									if (ranges.size() == 0)
									{
										URI cNode = addClassNode(oType);
										addEdge(rNode, cNode);
									}
									else if (isSubClassOf(oType, ranges))
									{
										URI cNode = addClassNode(oType);
										addEdge(rNode, cNode);
									}
								}
							}
						}
					}
				}
			}
			catch (Exception e)
			{
				EULogger.warn(e);
			}
		}

		// The schema is closed once all predicates are done, so it must not be used afterwards;
		// build does not read it.
		if (mSchema != null)
			mSchema.close();

	}

	public final void setNumberProperties(Collection<URI> properties)
	{
		mNumberProperties.addAll(properties);
	}

	/**
	 * Does nothing unless a schema is set and mFilterUpperClasses is on.
	 */
	private final void filterUpperClasses(List<URI> list)
	{
		if (mSchema != null && mFilterUpperClasses)
			filterUpperClasses(list, mSchema);
	}

	/**
	 * True if countStatements reports at least one rdfs:subClassOf triple from cls to any of the
	 * classes, and only that exact triple counts. Callers reach this only with a non-empty set,
	 * which exists only when mSchema is set.
	 */
	private final boolean isSubClassOf(Resource cls, Set<URI> classes)
	{
		for (Iterator<URI> it = classes.iterator(); it.hasNext();)
		{
			URI c = it.next();

			if (mSchema.countStatements(cls, RDFS.SUBCLASSOF, c) > 0)
				return true;
		}
		return false;
	}

	/**
	 * Empty unless a schema is set and mFilterDomainRange is on. rdfs:Class and rdfs:Resource
	 * ranges are dropped, so a property that ranges only over them counts as unrestricted.
	 */
	private final Set<URI> getRanges(Resource property) throws Exception
	{
		HashSet<URI> toReturn = new HashSet<URI>();

		if (mSchema != null && mFilterDomainRange)
		{
			RepositoryResult<Statement> it = mSchema.getStatements(property, RDFS.RANGE, null);

			while (it.hasNext())
				toReturn.add(new URIImpl(it.next().getObject().toString()));

			toReturn.remove(RDFS.CLASS);
			toReturn.remove(RDFS.RESOURCE);
		}

		return toReturn;
	}

	/**
	 * Same as getRanges, but reads rdfs:domain statements.
	 */
	private final Set<URI> getDomains(Resource property) throws Exception
	{
		HashSet<URI> toReturn = new HashSet<URI>();

		if (mSchema != null && mFilterDomainRange)
		{
			RepositoryResult<Statement> it = mSchema.getStatements(property, RDFS.DOMAIN, null);

			while (it.hasNext())
				toReturn.add(new URIImpl(it.next().getObject().toString()));

			toReturn.remove(RDFS.CLASS);
			toReturn.remove(RDFS.RESOURCE);
		}
		return toReturn;
	}

	/**
	 * Flattens the counts into a list for Average.getAverage; build uses it with MAX to get the
	 * reference count for node weights.
	 */
	private final double getAverage(HashMap<URI, Integer> map, VMATH.AVGTYPE average)
	{
		Iterator<URI> it = map.keySet().iterator();

		LinkedList<Integer> list = new LinkedList<Integer>();

		while (it.hasNext())
		{
			list.add(map.get(it.next()));
		}
		return Average.getAverage(average, list);
	}

	public void setFilterUpperClasses(boolean filter)
	{
		mFilterUpperClasses = filter;
	}

	public void setFilterDomainRange(boolean filter)
	{
		mFilterDomainRange = filter;
	}

	/**
	 * Drops every class that another listed class is a subclass of, keeping the most specific:
	 * [Student, Person] with Student rdfs:subClassOf Person leaves [Student]. Removal waits until
	 * all pairs are checked so that the indices stay valid, and two classes that are each a
	 * subclass of the other are both removed.
	 */
	public final static void filterUpperClasses(List<URI> list, EUTripleStore schema)
	{
		List<URI> toRemove = new LinkedList<URI>();

		for (int i = 0; i < list.size(); i++)
			for (int j = 0; j < list.size(); j++)
			{
				if (i != j && schema.hasStatement(list.get(i), RDFS.SUBCLASSOF, list.get(j)))
				{
					toRemove.add(list.get(j));
				}
			}

		for (URI cls : toRemove)
			list.remove(cls);
	}

	/**
	 * Returns null until build has run.
	 */
	public EUBiGraph getBiGraph()
	{
		return mBiGraph;
	}
}
