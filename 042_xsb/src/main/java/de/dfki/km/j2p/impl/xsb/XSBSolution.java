package de.dfki.km.j2p.impl.xsb;

import de.dfki.km.j2p.impl.AbstractSolution;

import java.util.ArrayList;

/**
 * <b>Description:</b>
 * <p> This class separate a solution of an XSB system in separated variables.
 * For example, a query
 * <ul>
 * <li> | ?- p(X,Y,Z).
 * <li> X = a,
 * <li> Y = b,
 * <li> Z = c ? ;
 * </ul>
 * is responded by XSB with a solution "a<->b<->c"; an {@link XSBSolution} object
 * separates this string in variables. 
 * 
 */
public class XSBSolution
        extends AbstractSolution
{

    private static final long serialVersionUID = 5567928040623067922L;

    private String m_Solutions;

    public XSBSolution( String solutions, ArrayList<String> variables )
    {
        m_Solutions = solutions;
        // Runs from the constructor, so the bindings are filled in before the object is returned.
        separate( variables );
    }

    /**
     * <b>Description:</b>
     * <p> Separates an XSB solution in variables
     * 
     * @param variables
     */
    private final void separate( ArrayList<String> variables )
    {
        final int size = variables.size();
        final int length = "<->".length();
        int index = -1;
        String solutions = m_Solutions;
        // Bindings are assigned by position: the i-th part goes to the i-th variable, so
        // "a<->b<->c" with X,Y,Z gives X=a, Y=b, Z=c.
        for ( int i = 0; i < size; i++ )
        {
            index = solutions.indexOf( "<->" );
            if ( index > -1 )
            {
                put( variables.get( i ), solutions.substring( 0, index ) );
                solutions = solutions.substring( index + length );
            }else
            {
                // With no separator left, the remainder goes to this variable and to every later
                // one as well.
                put( variables.get( i ), solutions );
            }
        }
    }


    public String getSolutions()
    {
        return m_Solutions;
    }


}
