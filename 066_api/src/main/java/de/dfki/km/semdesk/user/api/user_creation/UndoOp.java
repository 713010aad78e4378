/*
 * One recorded reversible step: an operation type plus positional String arguments.
 */
package de.dfki.km.semdesk.user.api.user_creation;

import java.util.Arrays;

public class UndoOp {

  private final Type type;
  private final String[] args;

  public enum Type{
    DELETE_RESOURCE,
    DELETE_PROPERTY_LITERAL,
    DELETE_PROPERTY_OBJECT
  }
  
  /**
   * Varargs are stored as given; a call with no arguments stores an empty array.
   */
  public UndoOp(Type opType, String ... args) {
    this.type = opType;
    this.args = args;
  }
  
  public Type getType() {
    return type;
  }

  /**
   * Returns null when the position is past the end or args is null; for example, getArg(2) on two
   * arguments gives null.
   */
  public String getArg(int pos) {
    if(this.args == null || this.args.length <= pos){
      return null;
   }
 
    return this.args[pos];
  }

  @Override
  public String toString() {
    return "UndoOp ["
        + (type != null ? "type=" + type + ", " : "")
        + (args != null ? "args=" + Arrays.toString(args) : "") + "]";
  }
}
