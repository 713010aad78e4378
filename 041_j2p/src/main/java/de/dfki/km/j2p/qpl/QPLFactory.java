/*
 * Converts RDF-style statements, query patterns and parsed rules into logic terms for the engine,
 * and turns engine solutions back into statements. A resource becomes a uri compound. When the
 * string contains '#', it is split into namespace and local name, and the namespace is replaced by
 * a prefix from the shared QPLNamespaces registry; unknown namespaces get new prefixes p0, p1 and
 * so on. Literals become plain compounds with single quotes doubled. Each fact built gets a new
 * reference atom f0, f1 and so on. getMediator reverses the uri encoding by resolving prefixes
 * back through the same registry.
 */
package de.dfki.km.j2p.qpl;

import de.dfki.km.exact.misc.EULogger;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.builder.RuleBuilder;
import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.qpl.term.QPLFact;
import de.dfki.km.j2p.qpl.term.QPLRule;
import de.dfki.km.j2p.qpl.term.QPLTerm;
import de.dfki.km.j2p.qpl.term.QPLTrue;
import de.dfki.km.j2p.qpl.term.QPLXRule;
import de.dfki.km.j2p.qpl.voc.CONSTANT;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Compound;
import de.dfki.km.j2p.term.Term;
import de.dfki.km.j2p.term.Variable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class QPLFactory {

	/**
	 * Same singleton that QPLInterface and QPLParserResult use, so prefixes registered there are
	 * reused here and prefixes created here resolve there.
	 */
	private QPLNamespaces mMap;

	/**
	 * Index of the last fact reference issued; it starts at -1 so the first reference is f0.
	 */
	private int m_FactIndex = -1;
	/**
	 * Index of the last generated namespace prefix; it starts at -1 so the first one is p0.
	 */
	private int m_PrefixIndex = -1;
	/**
	 * Passed to Atom for fact references, rule ids and uri parts; literal values always pass true
	 * instead.
	 */
	private boolean mApostrophized = false;
	
	private static QPLFactory sQPLFactory;

	/**
	 * Lazily created single instance, reachable from within the package.
	 */
	protected static final QPLFactory getInstance() {
		if (sQPLFactory == null)
			sQPLFactory = new QPLFactory();
		return sQPLFactory;
	}

	private QPLFactory() {
		this.mMap = QPLNamespaces.getInstance();
	}

	public final void setApostrophized(boolean apostrophized) {
		mApostrophized = apostrophized;
	}

	/**
	 * Increments before building, so each call yields a distinct atom; the third call returns f2.
	 */
	private final Atom getReferenceTerm() {
		m_FactIndex++;
		return new Atom(mApostrophized, "f" + m_FactIndex);
	}

	/**
	 * Builds name(id, a0, a1, a2, a3), so the result always has five arguments. An arity-3
	 * compound gets an anonymous variable as the fourth; any other arity is read for four
	 * arguments.
	 */
	private final Term asRuleTerm(String name, Term id, Compound compound) {
		CompoundBuilder cb = new CompoundBuilder(name);
		cb.addTerm(id);

		if (compound.getArity() == 3) {
			cb.addTerm(compound.getArgument(0));
			cb.addTerm(compound.getArgument(1));
			cb.addTerm(compound.getArgument(2));
			cb.addTerm(Variable.getAnonymousVariable());
		} else {
			cb.addTerm(compound.getArgument(0));
			cb.addTerm(compound.getArgument(1));
			cb.addTerm(compound.getArgument(2));
			cb.addTerm(compound.getArgument(3));
		}

		return cb.build();
	}

	/**
	 * Produces one engine rule per output term, and every rule gets the whole input list as its
	 * body.
	 */
	public final List<Term> getRuleTerms(QPLXRule rule) {
		ArrayList<Term> toReturn = new ArrayList<Term>();

		List<Term> input = rule.getInput();
		List<Term> output = rule.getOutput();

		for (Term oTerm : output)
			toReturn.add(getRuleTerm(oTerm, input, rule));

		return toReturn;
	}

	/**
	 * The head is rule(ruleId, output arguments). Non-compound inputs are dropped from the body.
	 * Compounds with functor true are rewritten to true(var, ...), using the variable the rule's
	 * map holds for that compound, or an anonymous one. All other compounds are copied unchanged.
	 */
	private final Term getRuleTerm(Term output, List<Term> input, QPLXRule rule) {
		RuleBuilder rb = new RuleBuilder();
		rb.setHead(asRuleTerm("rule", new Atom(mApostrophized, rule.getInteralID()), output
				.asCompound()));
		HashMap<Term, Term> vars = rule.getVarMap();

		for (Term iTerm : input) {
			if (iTerm.isCompound()) {
				Compound c = iTerm.asCompound();
				Term v = vars.get(c);

				if (c.getFunctor().toString().equals("true")) {
					if (v != null)
						rb.addBodyTerm(asRuleTerm("true", v, c));
					else
						rb.addBodyTerm(asRuleTerm("true", Variable.getAnonymousVariable(), c));

				} else {
					rb.addBodyTerm(iTerm);
				}
			}
		}

		return rb.build();
	}

	/**
	 * Picks the object encoding from the mediator's object type; a RESOURCE or null type falls
	 * through to the uri encoding.
	 */
	public final QPLFact getFact(QPLMediator m) {
		if (m.isPlainLiteral()) {
			return getFactTerm(m.getSubject(), m.getPredicate(), getPlainTerm(m), m.getContext());
		} else if (m.isLanguageTagLiteral()) {
			return getFactTerm(m.getSubject(), m.getPredicate(), getLanguageTerm(m), m.getContext());
		} else if (m.isDatatypeLiteral()) {
			return getFactTerm(m.getSubject(), m.getPredicate(), getDatatypeTerm(m), m.getContext());
		} else {
			return getFactTerm(m.getSubject(), m.getPredicate(), getResourceTerm(m.getObject()), m.getContext());
		}
	}

	/**
	 * Subject, predicate and context are always encoded as resources, so they must be non-null:
	 * getResourceTerm calls lastIndexOf on them.
	 */
	public final QPLFact getFactTerm(String s, String p, Term oTerm, String c) {
		return new QPLFact(getReferenceTerm(), getResourceTerm(s), getResourceTerm(p), oTerm, getResourceTerm(c));
	}

	/**
	 * Gives plain(value), and the value is always a quoted atom.
	 */
	private final Term getPlainTerm(QPLMediator m) {
		CompoundBuilder cb = new CompoundBuilder("plain");
		cb.addAtom(true, prepareLiteralValue(m.getObject()));
		return cb.build();
	}

	/**
	 * Gives plain(value, tag): it uses the same functor as a plain literal, with the tag as a
	 * second argument.
	 */
	private final Term getLanguageTerm(QPLMediator m) {
		CompoundBuilder cb = new CompoundBuilder("plain");
		cb.addAtom(true, prepareLiteralValue(m.getObject()));
		cb.addAtom(m.getLanguage());
		return cb.build();
	}

	/**
	 * Gives plain(value, uri(...)), with the datatype encoded as a resource.
	 */
	private final Term getDatatypeTerm(QPLMediator m) {
		CompoundBuilder cb = new CompoundBuilder("plain");
		cb.addAtom(true, prepareLiteralValue(m.getObject()));
		cb.addTerm(getResourceTerm(m.getDatatype()));
		return cb.build();
	}

	/**
	 * The split happens at the last '#', and the namespace keeps the '#'. For example, "ns#name"
	 * with "ns#" unregistered and the counter at -1 gives uri(p0, name) and registers p0 for
	 * "ns#". A string without '#' becomes uri(string).
	 */
	private final Term getResourceTerm(String rStr) {
		CompoundBuilder cb = new CompoundBuilder("uri");

		int index = rStr.lastIndexOf("#");
		if (index != -1) {
			String namespace = rStr.substring(0, index + 1);
			String name = rStr.substring(index + 1, rStr.length());

			String prefix = mMap.getPrefix(namespace);
			if (prefix == null) {
				m_PrefixIndex++;
				prefix = "p" + m_PrefixIndex;
				mMap.put(prefix, namespace);
			}

			cb.addAtom(mApostrophized, prefix);
			cb.addAtom(mApostrophized, name);
		}
		
		else {
			cb.addAtom(mApostrophized, rStr);
		}

		return cb.build();
	}

	/**
	 * Doubling lets the value sit inside a quoted atom: it's becomes it''s. getValue undoes this.
	 */
	private final static String prepareLiteralValue(String literal) {
		return literal.replaceAll("'", "''");
	}


	/**
	 * Each open part becomes a variable named S, P, O or C, and getMediator reads solutions by
	 * these same names. A fixed object is always encoded as a resource. Types other than TRUE and
	 * FACT yield a QPLRule.
	 */
	public final QPLTerm getQueryTerm(QPLPattern pattern) {

		Term sTerm;
		if (pattern.isVariableSubject())
			sTerm = new Variable("S");
		else
			sTerm = getResourceTerm(pattern.getSubject());

		Term pTerm;
		if (pattern.isVariablePredicate())
			pTerm = new Variable("P");
		else
			pTerm = getResourceTerm(pattern.getPredicate());

		Term oTerm;
		if (pattern.isVariableObject())
			oTerm = new Variable("O");
		else
			oTerm = getResourceTerm(pattern.getObject());

		Term cTerm;
		if (pattern.isVariableContext())
			cTerm = new Variable("C");
		else
			cTerm = getResourceTerm(pattern.getContext());

		if (pattern.getType() == CONSTANT.PATTERN.TRUE)
			return new QPLTrue(sTerm, pTerm, oTerm, cTerm);
		else if (pattern.getType() == CONSTANT.PATTERN.FACT)
			return new QPLFact(sTerm, pTerm, oTerm, cTerm);
		else
			return new QPLRule(sTerm, pTerm, oTerm, cTerm);
		
	}

	/**
	 * Fixed parts are copied from the pattern and open parts are read from the solution. Subject,
	 * predicate and context resolve only from uri terms, otherwise they are null. Language and
	 * datatype always come back null.
	 */
	public final QPLMediator getMediator(QPLPattern pattern, Solution solution) {

		String s, p, o, c;
		String l = null;
		String d = null;
		
		CONSTANT.RDFNode n = null;

		if (!pattern.isVariableSubject())
			s = pattern.getSubject();
		else
			s = getNode(solution.getValueAsString("S"));

		if (!pattern.isVariablePredicate())
			p = pattern.getPredicate();
		else
			p = getNode(solution.getValueAsString("P"));

		if (!pattern.isVariableObject()) {
			o = pattern.getObject();
		} else {
			Term term = solution.getValueAsTerm("O");
			n = getRDFNode(term);
			l = getLanguage(term);
			d = getDatatype(term);
			o = getNode(term);
			// A plain literal has no uri, so its text is taken unquoted from the first argument.
			if (o == null && term.isCompound() && term.asCompound().getFunctorAsString().equals("plain"))
				o = getValue(term.asCompound().getArgument(0));
		}

		if (!pattern.isVariableContext())
			c = pattern.getContext();
		else
			c = getNode(solution.getValueAsString("C"));

		return QPLMediator.getMediator(n, s, p, o, c, l, d);
	}

	/**
	 * The string is parsed into a term first; a parse failure is logged and gives null.
	 */
	public final String getNode(String t) {
		try {
			return getNode(Parser.getTerm(t));
		} catch (Exception e) {
			EULogger.warn(e);
		}
		return null;
	}
	
	public final String getNode(Term t) {
		if (t.isCompound()) {
			Compound c = t.asCompound();
			if (c.getFunctorAsString().equals("uri"))
				return getResource(c);
		}
		
		return null;
	}
	
	private final String getLanguage(Term t) {

		// language tags are not supported
		return null;

	}

	private final String getDatatype(Term t) {

		// datatypes are not supported
		return null;
	}

	/**
	 * uri maps to RESOURCE and plain to PLAIN; a non-compound term or any other functor gives
	 * null.
	 */
	private final CONSTANT.RDFNode getRDFNode(Term t) {
		if (t.isCompound()) {
			Compound c = t.asCompound();
			if (c.getFunctorAsString().equals("uri"))
				return CONSTANT.RDFNode.RESOURCE;
			
			if (c.getFunctor().toString().equals("plain"))
				return CONSTANT.RDFNode.PLAIN;
			
			if (c.getFunctor().toString().equals("plain"))
				return CONSTANT.RDFNode.DATATYPE;
			
			if (c.getFunctor().toString().equals("plain"))
				return CONSTANT.RDFNode.LANGUAGE;
		}

		return null;
	}

	/**
	 * With one argument, the argument's text without quotes is the whole resource. With two, the
	 * prefix is resolved and joined to the name: uri(p0, name) gives "ns#name".
	 */
	private final String getResource(Compound c) {

		if (c.getArity() == 1)
			return c.getArgument(0).toString().replaceAll("'", "");
		else {
			String namespace = mMap.getNamespace(c.getArgument(0).toString().replaceAll("'", ""));
			String name = c.getArgument(1).toString().replaceAll("'", "");
			return namespace + name;
		}

	}
	
	/**
	 * Surrounding quotes are removed only when the first character is a quote, then doubled quotes
	 * collapse: 'it''s' becomes it's. A non-atom gives null.
	 */
	public final static String getValue(Term term) {
		if (term.isAtom()) {
			String value = term.asAtom().toString();
			
			int index = value.indexOf("'");
			
			if (index == 0)
				value = value.substring(1, value.length() - 1);
			
			index = value.indexOf("'");
			if (index > -1)
				value = value.replaceAll("''", "'");
			
			return value;
		}
		
		return null;
	}

}
