/*
 * Wraps the XSB engine behind the library's engine interface by sending engine calls through one
 * XSBBridge. A command gets a native return code, and 0 means success. Query answers come back one
 * string at a time, with the bindings joined by "<->", and XSBSolution splits them into named
 * values. Both query methods close the query before they return. The tracing methods do not touch
 * the engine.
 */
package de.dfki.km.j2p.impl.xsb;

import de.dfki.km.j2p.Solution;
import de.dfki.km.j2p.builder.CompoundBuilder;
import de.dfki.km.j2p.impl.AbstractEngine;
import de.dfki.km.j2p.term.Atom;
import de.dfki.km.j2p.term.Term;

import java.io.File;
import java.util.ArrayList;

/**
 * <b>Description:</b>
 * <p> This is a wrapper class for the XSB system.
 * 
 */
public class XSBEngine
        extends AbstractEngine
{

    /**
     * All native calls go through this one bridge, which loads the library and starts the engine
     * when it is built.
     */
    private final XSBBridge m_Bridge;

    /**
     * <b>Constructor:</b>
     * <p> Instantiate a new communicator to XSB
     * 
     */
    public XSBEngine( String path, String lib )
    {
        // Both paths are made absolute first because the bridge hands the library path to
        // System.load, which needs an absolute name.
        m_Bridge = new XSBBridge( new File( path ).getAbsolutePath(), new File( lib ).getAbsolutePath() );
    }

    /* (non-Javadoc)
     * @see de.dfki.km.j2p.impl.AbstractEngine#hasTabling(int, java.lang.String)
     */
    public final boolean hasTabling( int args, String functor )
    {
        // For functor "p" and args 2, the command sent is the atom table p/2.
        return hasSolution( new Atom( "table " + functor + "/" + args ) );
    }

    /* (non-Javadoc)
     * @see de.dfki.km.j2p.Engine#hasSolution(de.dfki.km.j2p.term.Term)
     */
    @Override
    public final boolean hasSolution( final Term t )
    {
        final int rcode = m_Bridge.j2p_xsb_command_string( t.asQueryString() );
        // Only return code 0 counts as success, and any other code gives false.
        if ( rcode == 0 )
        {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see de.dfki.km.j2p.impl.AbstractEngine#close()
     */
    @Override
    public boolean close()
    {
        final int rcode = m_Bridge.j2p_xsb_close_engine();
        if ( rcode == 0 )
        {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see de.dfki.km.j2p.impl.AbstractEngine#allSolutions(de.dfki.km.j2p.term.Term)
     */
    @Override
    public ArrayList<Solution> allSolutions( Term t )
    {
        final ArrayList<Solution> toReturn = new ArrayList<Solution>();
        // The "<->" separator must match the one XSBSolution splits on. Further answers are read
        // with j2p_xsb_next until it returns null.
        String solution = m_Bridge.j2p_xsb_solution( t.asQueryString(), "<->" );
        final ArrayList<String> variables = t.getVariables();
        while ( solution != null )
        {
            toReturn.add( new XSBSolution( solution, variables ) );
            solution = m_Bridge.j2p_xsb_next( "<->" );
        }
        // The query is closed even when no answer was found.
        m_Bridge.j2p_xsb_close_query();
        return toReturn;
    }

    /* (non-Javadoc)
     * @see de.dfki.km.j2p.impl.AbstractEngine#oneSolution(de.dfki.km.j2p.term.Term)
     */
    @Override
    public Solution oneSolution( Term t )
    {
        XSBSolution toReturn = null;
        final String solution = m_Bridge.j2p_xsb_solution( t.asQueryString(), "<->" );
        // Returns null when the query has no answer, and only the first answer is read.
        if ( solution != null )
        {
            toReturn = new XSBSolution( solution, t.getVariables() );
        }
        m_Bridge.j2p_xsb_close_query();
        return toReturn;
    }

    /* (non-Javadoc)
     * @see de.dfki.km.j2p.impl.AbstractEngine#loadDyn(java.io.File)
     */
    public boolean loadDyn( File f )
    {
        final CompoundBuilder builder = new CompoundBuilder( "load_dyn" );
        // The file's absolute path becomes the single atom argument of load_dyn, which is run as a
        // command.
        builder.addAtom( true, f.getAbsolutePath() );
        return hasSolution( builder.build() );
    }

    /**
     * The four tracing methods only return false.
     */
    @Override
    public boolean trace()
    {
        return false;
    }

    @Override
    public boolean noTrace()
    {
        return false;
    }

    @Override
    public boolean tracing( File file )
    {
        return false;
    }

    @Override
    public boolean noTracing()
    {
        return false;
    }

}
