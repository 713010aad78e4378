/*
 * Matches two lists with a caller-supplied collator and sorts the elements into created, modified
 * and deleted groups. Each initial element is paired with the first remaining final element that
 * the collator does not rate DIFFERENT. Both elements of a pair are then removed from working
 * copies. Unpaired initials become deleted, and finals left over at the end become created.
 */
package de.dfki.commons.diff;

import de.dfki.commons.diff.Collator.Result;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Diff<T> {

  private List<T> created = new ArrayList<>();
  private Map<T, T> modified = new HashMap<>();
  private List<T> deleted = new ArrayList<>();

  public static <T> Diff<T> of(Collator<T> collator, List<T> initials, List<T> finals) {
    // The input lists are copied so that the removals below never touch the caller's lists.
    initials = new ArrayList<>(initials);
    finals = new ArrayList<>(finals);

    Diff<T> diff = new Diff<>();

    Iterator<T> iit = initials.iterator();
    // Matching is greedy and depends on list order: an initial takes the first acceptable final,
    // even if a later one would fit better.
    l1: while (iit.hasNext()) {
      T i = iit.next();

      Iterator<T> fit = finals.iterator();
      while (fit.hasNext()) {
        T f = fit.next();

        Result collate = collator.collate(i, f);
        if (collate == Result.DIFFERENT) continue;
        else {
          iit.remove();
          fit.remove();

          // EQUAL pairs are consumed but recorded in none of the three groups. Initials that are
          // equal as map keys overwrite each other's entry.
          if (collate == Result.MODIFIED) diff.modified.put(i, f);

          continue l1;
        }
      }

      diff.deleted.add(i);
    }

    diff.created.addAll(finals);

    return diff;
  }

  private Diff() {}

  public List<T> getCreated() {
    return created;
  }

  public Map<T, T> getModified() {
    return modified;
  }

  public List<T> getDeleted() {
    return deleted;
  }

  public boolean isEmpty() {
    return created.isEmpty() && modified.isEmpty() && deleted.isEmpty();
  }

  @Override
  public String toString() {
    return "Diff [created=" + created + ", modified=" + modified + ", deleted=" + deleted + "]";
  }

}
