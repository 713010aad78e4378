/*
 * Implements the remote service by passing each call unchanged to one Engine. Construction deletes
 * the plain files in the work directory and points FileConverter's static path and suffix there,
 * so files created from incoming content land in it. Because those fields are static, the most
 * recently built instance sets them for all conversions.
 */
package de.dfki.km.j2p.remote;

import de.dfki.km.j2p.Engine;
import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.util.List;

public class J2PServiceImpl implements J2PService
{

	final private Engine m_Engine;

	public J2PServiceImpl(Engine engine, String path, String suffix)
	{
		clear(path);
		m_Engine = engine;
		FileConverter.path = path;
		FileConverter.suffix = suffix;
	}

	@Override
	public boolean abolish(Atom atom, int arity)
	{
		return m_Engine.abolish(atom, arity);
	}

	@Override
	public boolean asserta(Term term)
	{
		return m_Engine.asserta(term);
	}

	@Override
	public boolean asserta(List<Term> terms)
	{
		return m_Engine.asserta(terms);
	}

	@Override
	public boolean assertz(Term term)
	{
		return m_Engine.assertz(term);
	}

	@Override
	public boolean assertz(List<Term> terms)
	{
		return m_Engine.assertz(terms);
	}

	@Override
	public boolean consult(File file)
	{
		return m_Engine.consult(file);
	}

	@Override
	public boolean hasSolution(Term term)
	{
		return m_Engine.hasSolution(term);
	}

	@Override
	public Solution oneSolution(Term term)
	{
		return m_Engine.oneSolution(term);
	}

	@Override
	public List<Solution> allSolutions(Term term)
	{
		return m_Engine.allSolutions(term);
	}
	
	// deletes the plain files left in the work directory
	private final void clear(String path)
	{
		File f = new File(path);
		for (File file : f.listFiles())
		{
			// Subdirectories are skipped, and the result of delete is not checked.
			if(file.isFile())
			{
				file.delete();
			}
		}
	}

}
