/*
 * Names an Iterator over graph entities and adds no methods of its own.
 */
package de.dfki.km.exact.koios.api.graph;

import de.dfki.km.exact.graph.EUEntity;

import java.util.Iterator;

public 
interface GraphIterator extends Iterator<EUEntity>
{

}
