/*
 * Builds an RDF scenario description in one ModelSet of named graphs. Scenario, request and
 * question statements go into SCENARIO.CONTEXT, while trace and application statements are copied
 * into separate graphs. The builder remembers the latest scenario, request and question URIs and
 * attaches new statements to them, so calls must follow this order: addScenario, addRequest,
 * addEssFctQuestion, then addInput, addProcesss or addOutput. getModel returns the live set
 * itself, so statements added later still show up in it.
 */
package de.dfki.km.koios.explanation.explainer;

import de.dfki.km.koios.explanation.voc.EXACTL;
import de.dfki.km.koios.explanation.voc.SCENARIO;

import org.ontoware.aifbcommons.collection.ClosableIterator;
import org.ontoware.rdf2go.model.Model;
import org.ontoware.rdf2go.model.ModelSet;
import org.ontoware.rdf2go.model.Statement;
import org.ontoware.rdf2go.model.impl.StatementImpl;
import org.ontoware.rdf2go.model.node.Node;
import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.PlainLiteralImpl;
import org.ontoware.rdf2go.vocabulary.RDF;
import org.openrdf.rdf2go.RepositoryModelFactory;

public class ScenarioBuilder
{

    private final ModelSet m_Model;

    /**
     * Null until the first addScenario; each later scenario is linked to the one stored here.
     */
    private URI            m_CurrentScenario;

    private URI            m_CurrentQuestion;

    private URI            m_CurrentRequest;

    /**
     * Names the graph that holds the copied trace; each addTrace call replaces it with a new
     * random URI.
     */
    private URI            m_TraceContext;

    public URI getTraceContext()
    {
        return m_TraceContext;
    }

    public URI getCurrentRequest()
    {
        return m_CurrentRequest;
    }

    public ScenarioBuilder()
    {
        m_Model = new RepositoryModelFactory().createModelSet();
        m_Model.open();
    }

    public final void addScenario()
    {
        // A new random URI is minted on every call, so repeated calls build separate scenarios
        // chained backwards through hasNext.
        URI scenario = m_Model.newRandomUniqueURI();
        addStatement(scenario, RDF.type, EXACTL.Scenario, SCENARIO.CONTEXT);
        addStatement(scenario, EXACTL.hasConsumer, SCENARIO.CONSUMER, SCENARIO.CONTEXT);
        addStatement(scenario, EXACTL.hasExplainer, SCENARIO.EXPLAINER, SCENARIO.CONTEXT);
        addStatement(scenario, EXACTL.hasOriginator, SCENARIO.ORIGINATOR, SCENARIO.CONTEXT);

        //create developer role
        URI role = m_Model.newRandomUniqueURI();
        addStatement(SCENARIO.CONSUMER, EXACTL.hasRole, role, SCENARIO.CONTEXT);
        addStatement(role, RDF.type, EXACTL.Developer, SCENARIO.CONTEXT);

        //link to the previous scenario
        if (m_CurrentScenario != null)
        {
            addStatement(scenario, EXACTL.hasNext, m_CurrentScenario, SCENARIO.CONTEXT);
        }
        m_CurrentScenario = scenario;
    }

    private final void addStatement(URI subject, URI predicate, Node object, URI context)
    {
        // The context is the first constructor argument here, and it becomes the named graph the
        // statement is stored in.
        Statement stmt = new StatementImpl(context, subject, predicate, object);
        m_Model.addStatement(stmt);
    }

    public final void addRequest(SCENARIO.EXTEND extend, SCENARIO.FORM form)
    {
        // Precondition: addScenario must already have run, because the current scenario is the
        // subject of the hasRequest link.
        m_CurrentRequest = m_Model.newRandomUniqueURI();
        URI modality = m_Model.newRandomUniqueURI();
        addStatement(m_CurrentScenario, EXACTL.hasRequest, m_CurrentRequest, SCENARIO.CONTEXT);
        addStatement(m_CurrentRequest, RDF.type, EXACTL.Request, SCENARIO.CONTEXT);
        addStatement(m_CurrentRequest, EXACTL.hasModality, modality, SCENARIO.CONTEXT);
        addStatement(modality, RDF.type, EXACTL.Modality, SCENARIO.CONTEXT);
        // Extend and form are stored as plain literals made from each value's toString.
        addStatement(modality, EXACTL.extend, new PlainLiteralImpl(extend.toString()), SCENARIO.CONTEXT);
        addStatement(modality, EXACTL.form, new PlainLiteralImpl(form.toString()), SCENARIO.CONTEXT);
    }

    public final void addEssFctQuestion(boolean history, boolean iresult, SCENARIO.STRUCTURE structure)
    {
        m_CurrentQuestion = m_Model.newRandomUniqueURI();
        addStatement(m_CurrentQuestion, RDF.type, EXACTL.FunctionQuestion, SCENARIO.CONTEXT);
        addStatement(m_CurrentQuestion, EXACTL.essfctStructure, new PlainLiteralImpl(structure
                .toString()), SCENARIO.CONTEXT);
        // Booleans become the literals "true" or "false".
        addStatement(m_CurrentQuestion, EXACTL.essfctHistory, new PlainLiteralImpl(new Boolean(
                history).toString()), SCENARIO.CONTEXT);
        addStatement(m_CurrentQuestion, EXACTL.essfctIResult, new PlainLiteralImpl(new Boolean(
                iresult).toString()), SCENARIO.CONTEXT);

        // Links the question to the current request, so addRequest must come first.
        addStatement(m_CurrentRequest, EXACTL.hasQuestion, m_CurrentQuestion, SCENARIO.CONTEXT);
    }

    public final void addInput(URI input)
    {
        addStatement(m_CurrentQuestion, EXACTL.essfctInput, input, SCENARIO.CONTEXT);
    }

    public final void addProcesss(URI process)
    {
        addStatement(m_CurrentQuestion, EXACTL.essfctProcess, process, SCENARIO.CONTEXT);
    }

    public final void addTrace(Model m)
    {
        m_TraceContext = m_Model.newRandomUniqueURI();
        // Each trace statement is copied with its predicate and object unchanged into the new
        // graph; subjects go through asURI, so they are expected to be URIs.
        for (ClosableIterator i = m.iterator(); i.hasNext();)
        {
            Statement stmt = (Statement) i.next();
            addStatement(stmt.getSubject().asURI(), stmt.getPredicate(), stmt.getObject(),
                    m_TraceContext);
        }
        // The originator points to the trace graph's name, which lets rules locate trace
        // statements by their context.
        addStatement(SCENARIO.ORIGINATOR, EXACTL.hasTrace, m_TraceContext, SCENARIO.CONTEXT);
    }

    public final void addApplication(Model m)
    {
        // All statements go into the single fixed APPLICATION graph, so several calls merge their
        // models there.
        for (ClosableIterator i = m.iterator(); i.hasNext();)
        {
            Statement stmt = (Statement) i.next();
            addStatement(stmt.getSubject().asURI(), stmt.getPredicate(), stmt.getObject(),
                    SCENARIO.APPLICATION);
        }
    }

    public final void addOutput(URI output)
    {
        addStatement(m_CurrentQuestion, EXACTL.essfctOutput, output, SCENARIO.CONTEXT);
    }

    public ModelSet getModel()
    {
        return m_Model;
    }
}
