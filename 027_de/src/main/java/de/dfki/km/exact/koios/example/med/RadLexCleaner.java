/*
 * Strips the RadLex ontology down before annotation. It loads RadLex34.owl into a memory store,
 * deletes each statement whose predicate is in a fixed list, removes one single subclass triple,
 * and writes the result to RadLex34DE.owl, the file RadLexAnnotatorDE reads. Every deletion uses
 * the same loop: query with null subject and object as wildcards, then remove each match together
 * with its own context. Predicates not in the list remain, among them rdfs:subClassOf, Part_Of,
 * Regional_Part_Of, Constitutional_Part_Of and Non-English_name.
 */
package de.dfki.km.exact.koios.example.med;

import de.dfki.km.exact.sesame.EUTripleStore;
import de.dfki.km.exact.sesame.EUTripleStoreFactory;
import de.dfki.km.exact.sesame.EUTripleStoreWriter;

import org.openrdf.model.Statement;
import org.openrdf.model.impl.URIImpl;
import org.openrdf.model.vocabulary.RDF;
import org.openrdf.model.vocabulary.RDFS;
import org.openrdf.repository.RepositoryResult;

public class RadLexCleaner {
	public static void main(String[] args) throws Exception {
		EUTripleStore ts = EUTripleStoreFactory.getMemoryStore();
		ts.addFile("resource/example/medicine/files/RadLex34.owl");

		// Passing the statement's context to removeStatement targets the graph the match came
		// from. The rr variable is reused for every later query.
		RepositoryResult<Statement> rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Is_A"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// With every rdfs:label gone, Non-English_name is left as the label property that the
		// annotator indexes and that both builders list first.
		rr = ts.getStatements(null, RDFS.LABEL, null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// Identifier properties are removed: FMAID here and UMLS_ID further down.
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#FMAID"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// Has_Branch and Has_Subtype are deleted, while rdfs:subClassOf is not in the list and
		// stays.
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Has_Branch"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Has_Subtype"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// Synonym here and Non-Sanctioned_Synonym further down are both removed, so neither feeds
		// the label index.
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Synonym"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Continuous_With"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Branch_Of"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#UMLS_ID"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// Related_Condition, Related_modality and Anatomical_Site links go next, followed by the
		// Source, Definition and Comment properties.
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Related_Condition"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Related_modality"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Anatomical_Site"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Source"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Definition"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Comment"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Non-Sanctioned_Synonym"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// All rdf:type statements are removed, class declarations included; the URIImpl built from
		// RDF.TYPE's string names the same predicate. RadLexAnnotatorDE later adds its own
		// rdf:type statements for articles.
		rr = ts.getStatements(null, new URIImpl(RDF.TYPE.toString()), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// owl:inverseOf is given by its full URI rather than by a vocabulary constant.
		rr = ts.getStatements(null, new URIImpl("http://www.w3.org/2002/07/owl#inverseOf"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// Has_Part, Has_Regional_Part and Has_Constitutional_Part are removed. Part_Of,
		// Regional_Part_Of and Constitutional_Part_Of are left untouched; MedicineWeighter weights
		// them at 0.29 and 7.3.
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Has_Part"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Has_Regional_Part"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#Has_Constitutional_Part"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// rdfs:domain and rdfs:subPropertyOf statements are removed, while rdfs:range is not in
		// the list.
		rr = ts.getStatements(null, new URIImpl("http://www.w3.org/2000/01/rdf-schema#domain"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		rr = ts.getStatements(null, new URIImpl("http://www.w3.org/2000/01/rdf-schema#subPropertyOf"), null);
		while(rr.hasNext()) {
			Statement stmt = rr.next();
			ts.removeStatement(stmt.getSubject(), stmt.getPredicate(), stmt.getObject(), stmt.getContext());
		}
		// Drops one subclass triple, matched by exact subject, predicate and object.
		ts.removeStatement(new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#RID1862"), RDFS.SUBCLASSOF, new URIImpl("http://www.owl-ontologies.com/Ontology1309876606.owl#RID1860"));
		// Writes to the path RadLexAnnotatorDE loads as its ontology input.
		EUTripleStoreWriter.writeRDFXML("resource/example/medicine/files/RadLex34DE.owl", ts);
	}
}
