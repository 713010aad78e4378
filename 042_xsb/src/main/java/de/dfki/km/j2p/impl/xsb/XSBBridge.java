package de.dfki.km.j2p.impl.xsb;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * 
 * <p><b>Description:</b></p> This class forms the native bridge to the XSB
 * engine with "j2p_xsb_" header files.
 * 
 * 
 */
public class XSBBridge
{

    /**
     * <b> Native methods </b>
     */
    protected native int j2p_xsb_init( String xsb_base_dir );

    protected native int j2p_xsb_close_engine();

    protected native int j2p_xsb_close_query();

    protected native String j2p_xsb_solution( String query, String capsel_str );

    protected native String j2p_xsb_next( String capsel_str );

    protected native int j2p_xsb_command_string( String command );

    /**
     * <p><b>Description:</b> Default constructor of the class</p> Loads the
     * native library and initialize the XSB engine
     * @param xsbPath XSB base path
     * @param libPath Path of the bridging library that implements native-calls
     *     to the XSB engine
     */
    public XSBBridge( String xsbPath, String libPath )
    {
        System.load( libPath );
        // Must run after System.load succeeds; an unresolved native method here fails with
        // UnsatisfiedLinkError. The return code is ignored, so a failed init is not reported to
        // the caller.
        j2p_xsb_init( xsbPath );
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see java.lang.Object#finalize()
     */
    protected void finalize()
    {
        try
        {
            // The engine is closed here even if close() was already called on the engine wrapper,
            // so it can be closed twice.
            j2p_xsb_close_engine();
            super.finalize();
        }catch ( Throwable e )
        {
            // Any failure, including from super.finalize, is only logged so finalization never
            // throws.
            Logger.getLogger( XSBBridge.class.toString() ).log( Level.WARNING, "Could not finalize XSBNativeBridge!", e );
        }
    }
}
