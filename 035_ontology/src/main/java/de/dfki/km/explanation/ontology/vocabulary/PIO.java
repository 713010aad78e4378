/*
 * Constant RDF2Go URIs for a visual vocabulary: shapes, lines, figures, fonts, colors and layouts
 * as classes, followed by terms for geometry, grid and border constraints, and styling. Although
 * the interface is named PIO, its namespace constant is NS_VIO and every URI here is under vio#.
 * Like the other vocabularies, the constants are shared static final instances created when the
 * interface is initialised.
 */
package de.dfki.km.explanation.ontology.vocabulary;

import org.ontoware.rdf2go.model.node.URI;
import org.ontoware.rdf2go.model.node.impl.URIImpl;

public interface PIO {

  /**
   * Code that needs the namespace of these terms must refer to NS_VIO; this interface has no
   * NS_PIO constant.
   */
  URI NS_VIO = new URIImpl("http://www.onto.example/ontology/vio#");
  /**
   * Several class and term names differ only in case, such as Color and color, Shape and shape,
   * Layout and layout, Font and font, Dimension and dimension, and Direction and direction; each
   * pair is two distinct URIs.
   */
  URI Color = new URIImpl("http://www.onto.example/ontology/vio#Color");
  URI Triangle = new URIImpl("http://www.onto.example/ontology/vio#Triangle");
  URI VisualContainer = new URIImpl("http://www.onto.example/ontology/vio#VisualContainer");
  URI Cell = new URIImpl("http://www.onto.example/ontology/vio#Cell");
  URI Line = new URIImpl("http://www.onto.example/ontology/vio#Line");
  URI Font = new URIImpl("http://www.onto.example/ontology/vio#Font");
  URI LineShape = new URIImpl("http://www.onto.example/ontology/vio#LineShape");
  URI Ellipse = new URIImpl("http://www.onto.example/ontology/vio#Ellipse");
  URI Circle = new URIImpl("http://www.onto.example/ontology/vio#Circle");
  URI BorderLayout = new URIImpl("http://www.onto.example/ontology/vio#BorderLayout");
  URI Label = new URIImpl("http://www.onto.example/ontology/vio#Label");
  URI Figure = new URIImpl("http://www.onto.example/ontology/vio#Figure");
  URI Icon = new URIImpl("http://www.onto.example/ontology/vio#Icon");
  URI CubicLine = new URIImpl("http://www.onto.example/ontology/vio#CubicLine");
  URI StraightLine = new URIImpl("http://www.onto.example/ontology/vio#StraightLine");
  URI Direction = new URIImpl("http://www.onto.example/ontology/vio#Direction");
  URI Layout = new URIImpl("http://www.onto.example/ontology/vio#Layout");
  URI QuadLine = new URIImpl("http://www.onto.example/ontology/vio#QuadLine");
  URI Shape = new URIImpl("http://www.onto.example/ontology/vio#Shape");
  URI Constraint = new URIImpl("http://www.onto.example/ontology/vio#Constraint");
  URI Dimension = new URIImpl("http://www.onto.example/ontology/vio#Dimension");
  URI Polygon = new URIImpl("http://www.onto.example/ontology/vio#Polygon");
  URI Rectangle = new URIImpl("http://www.onto.example/ontology/vio#Rectangle");
  URI GridLayout = new URIImpl("http://www.onto.example/ontology/vio#GridLayout");
  URI Quadrat = new URIImpl("http://www.onto.example/ontology/vio#Quadrat");

  /**
   * VisualThing here is vio#VisualThing, a different URI from MIO.VisualThing, so statements made
   * with one are not matched by the other.
   */
  URI VisualThing = new URIImpl("http://www.onto.example/ontology/vio#VisualThing");
  URI VisualObject = new URIImpl("http://www.onto.example/ontology/vio#VisualObject");
  URI hasGridConstraint = new URIImpl("http://www.onto.example/ontology/vio#hasGridConstraint");
  /**
   * blue, red and green are single URIs in this namespace; only these three color names have
   * constants here.
   */
  URI blue = new URIImpl("http://www.onto.example/ontology/vio#blue");
  URI hasFigure = new URIImpl("http://www.onto.example/ontology/vio#hasFigure");
  URI style = new URIImpl("http://www.onto.example/ontology/vio#style");
  URI color = new URIImpl("http://www.onto.example/ontology/vio#color");
  URI hasLineShape = new URIImpl("http://www.onto.example/ontology/vio#hasLineShape");
  /**
   * row, column, rows and columns are four separate terms; the singular and plural forms give
   * different URIs.
   */
  URI column = new URIImpl("http://www.onto.example/ontology/vio#column");
  /**
   * hasStartFigure is a separate term from hasFigure; neither URI is derived from the other.
   */
  URI hasStartFigure = new URIImpl("http://www.onto.example/ontology/vio#hasStartFigure");
  URI red = new URIImpl("http://www.onto.example/ontology/vio#red");
  URI direction = new URIImpl("http://www.onto.example/ontology/vio#direction");
  URI shape = new URIImpl("http://www.onto.example/ontology/vio#shape");
  URI value = new URIImpl("http://www.onto.example/ontology/vio#value");
  URI layout = new URIImpl("http://www.onto.example/ontology/vio#layout");
  URI xCoordinate = new URIImpl("http://www.onto.example/ontology/vio#xCoordinate");
  URI row = new URIImpl("http://www.onto.example/ontology/vio#row");
  URI rows = new URIImpl("http://www.onto.example/ontology/vio#rows");
  URI yCoordinate = new URIImpl("http://www.onto.example/ontology/vio#yCoordinate");
  URI dimension = new URIImpl("http://www.onto.example/ontology/vio#dimension");
  URI font = new URIImpl("http://www.onto.example/ontology/vio#font");
  /**
   * EXEV also defines a constant named second with a different URI; a class that implements or
   * imports both interfaces must qualify the name, or the reference is ambiguous and does not
   * compile.
   */
  URI second = new URIImpl("http://www.onto.example/ontology/vio#second");
  URI location = new URIImpl("http://www.onto.example/ontology/vio#location");
  URI hasBorderConstraint = new URIImpl("http://www.onto.example/ontology/vio#hasBorderConstraint");
  URI columns = new URIImpl("http://www.onto.example/ontology/vio#columns");
  URI height = new URIImpl("http://www.onto.example/ontology/vio#height");
  URI name = new URIImpl("http://www.onto.example/ontology/vio#name");
  URI size = new URIImpl("http://www.onto.example/ontology/vio#size");
  URI width = new URIImpl("http://www.onto.example/ontology/vio#width");
  URI green = new URIImpl("http://www.onto.example/ontology/vio#green");
  URI rounded = new URIImpl("http://www.onto.example/ontology/vio#rounded");
  URI hasComponent = new URIImpl("http://www.onto.example/ontology/vio#hasComponent");
}
