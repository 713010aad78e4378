/*
 * Represents a SPARQL FILTER comparison between two store values, with the middle value's URI
 * mapped through a static table to one of five comparison operators. The constructor resolves the
 * operator once, so getOperator returns the original middle value while toSparql works from the
 * resolved enum. For a left variable x, a Greater operator and a right plain literal 5, toSparql
 * builds FILTER (?x > "5").
 */
package de.dfki.km.exact.koios.impl.store;

import de.dfki.km.exact.koios.api.store.StoreFilter;
import de.dfki.km.exact.koios.api.store.StoreValue;
import de.dfki.km.exact.koios.api.voc.KOIOS;

import java.util.HashMap;
import java.util.Map;

public class StoreFilterImpl implements StoreFilter {

  private StoreValue mLeft;

  private StoreValue mRight;

  private KOIOS.FILTER mOperator;

  private StoreValue mMiddle;

  /** Maps the URI of an operator value to its filter operator. */
  private static Map<String,KOIOS.FILTER> URIFilterMap = new HashMap<String,KOIOS.FILTER>();

  static {
    URIFilterMap.put("http://ontology.example/km/fweb#Equal", KOIOS.FILTER.EQUAL);
    URIFilterMap.put("http://ontology.example/km/fweb#Smaller", KOIOS.FILTER.SMALLER);
    URIFilterMap.put("http://ontology.example/km/fweb#Greater", KOIOS.FILTER.GREATER);
    URIFilterMap.put("http://ontology.example/km/fweb#GreaterEqual", KOIOS.FILTER.GREATER_EQUAL);
    URIFilterMap.put("http://ontology.example/km/fweb#SmallerEqual", KOIOS.FILTER.SMALLER_EQUAL);
  }
  
  public StoreFilterImpl(
      StoreValue left,
      StoreValue middle,
      StoreValue right
  ) {
    mLeft = left;
    mRight = right;
    mMiddle = middle;
    // middle must be non-null, since its URI is read here; a URI missing from the table leaves
    // mOperator null.
    mOperator = URIFilterMap.get(middle.getURI());
  }

  /**
   * Unknown operators are written as equality.
   */
  public String toSparql() {

    StringBuilder builder = new StringBuilder();
    builder.append("FILTER");
    builder.append(" ");
    builder.append("(");
    builder.append(mLeft.toSparql());
    builder.append(" ");
    if(mOperator == KOIOS.FILTER.SMALLER)
      builder.append("<");
    else if(mOperator == KOIOS.FILTER.GREATER)
      builder.append(">");
    else if(mOperator == KOIOS.FILTER.GREATER_EQUAL)
      builder.append(">=");
    else if(mOperator == KOIOS.FILTER.SMALLER_EQUAL)
      builder.append("<=");
    else
      builder.append("=");
    builder.append(" ");
    builder.append(mRight.toSparql());
    builder.append(")");
    return builder.toString();
  }

  public StoreValue getLeft() {

    return mLeft;
  }

  public StoreValue getRight() {

    return mRight;
  }

  /**
   * Only the left side changes; the operator and right side stay as they were at construction.
   */
  public void setLeft(
      StoreValue value
  ) {
    mLeft = value;
  }

  /**
   * Left and right are replicated but the same middle object is passed on, so the copy resolves
   * its operator from it again and shares it with the original.
   */
  public StoreFilter replicate() {
    return new StoreFilterImpl(mLeft.replicate(), mMiddle, mRight.replicate());
  }

  public StoreValue getOperator() {
    return mMiddle;
  }
}
