package de.dfki.commons.diff;

@FunctionalInterface
public interface Collator<T> {

  /**
   * Outcome of comparing an initial object with a final one.
   */
  enum Result {
    DIFFERENT, MODIFIED, EQUAL
  }

  /**
   * Collate initial object with final.
   * 
   * For {@link Result#DIFFERENT}: both objects are different entities.
   * 
   * For {@link Result#EQUAL}: both objects are identical.
   * 
   * For {@link Result#MODIFIED}: both objects are different versions of the same entity.
   */
  public Result collate(T initial, T f);

}
