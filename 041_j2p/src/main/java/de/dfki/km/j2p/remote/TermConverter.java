/*
 * Carries Terms over XML-RPC as strings: incoming text is parsed with Parser.getTerm, and outgoing
 * terms are sent as their toString output.
 */
package de.dfki.km.j2p.remote;

import de.dfki.km.j2p.parser.Parser;
import de.dfki.km.j2p.term.Term;
import de.dfki.util.xmlrpc.XmlRpc;
import de.dfki.util.xmlrpc.conversion.ParameterConverter;
import de.dfki.util.xmlrpc.conversion.TypeConversionException;

public class TermConverter implements ParameterConverter<Term, String>
{
	@Override
	public Term createFrom(String term) throws TypeConversionException
	{
		try
		{
			return Parser.getTerm(term);
		}
		catch (Exception e)
		{
			throw new TypeConversionException();
		}
	}

	public XmlRpc.Type getXmlRpcRepresentationType()
	{
		return XmlRpc.Type.STRING;
	}

	@Override
	public String toXmlRpc(Term term) throws TypeConversionException
	{
		return term.toString();
	}
}
