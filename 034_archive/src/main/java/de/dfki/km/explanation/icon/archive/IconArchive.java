package de.dfki.km.explanation.icon.archive;

import java.io.File;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * check first if an icon file exists under src/main/resources with the resourceHandle as relative path; otherwise sets the resourceHandle itself as
 * ImageIcon path
 */
public class IconArchive {

  public static Icon getIcon( String resourceHandle ) {
    // Resolves against the working directory, so this finds the file only when run from the
    // project root.
    if( ( new File( "src/main/resources/" + resourceHandle ) ).exists( ) )
      return new ImageIcon( "src/main/resources/" + resourceHandle );
    else
      return new ImageIcon( resourceHandle );
  }
}
