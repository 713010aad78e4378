/*
 * Keeps an ordered list of token sets with a weight, builds larger combinations from it, and turns
 * each set into an AND index query. append adds a new one-token set, while integrate returns one
 * variant per existing set with the token merged into that set. Both copy every set and leave the
 * new objects at the default weight. Instances sort by descending weight, and a per-instance id
 * breaks ties.
 */
package de.dfki.km.exact.koios.special.util;

import de.dfki.km.exact.koios.api.index.IndexQuery;
import de.dfki.km.exact.koios.api.voc.KOIOS;
import de.dfki.km.exact.koios.impl.index.IndexQueryImpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class TokenCombination implements Comparable<TokenCombination>
{

    /**
     * Starts at -1 until setWeight is called; append and integrate do not carry it over to the
     * combinations they build.
     */
    private double            mWeight;
    private List<Set<String>> mList;

    private static final AtomicLong sNextId = new AtomicLong();
    /**
     * Drawn from a shared atomic counter, so each instance gets a distinct id even when created on
     * different threads.
     */
    private final long        mId = sNextId.getAndIncrement();

    public TokenCombination()
    {
        mList = new ArrayList<>();
        mWeight = -1;
    }

    public final void addSet(final Set<String> set)
    {
        // Stores the caller's set itself, so later changes to that set show up in this
        // combination.
        mList.add(set);
    }

    public final void addArray(final String[] array)
    {
        // Duplicate entries in the array collapse into a single token.
        final HashSet<String> toAdd = new HashSet<>();
        for (final String e : array) {
            toAdd.add(e);
        }
        addSet(toAdd);
    }

    public final List<IndexQuery> asIndexRequests()
    {
        final ArrayList<IndexQuery> toReturn = new ArrayList<>();

        for (final Set<String> set : mList) {
            // Joins a set's tokens with single spaces in the set's iteration order; an empty set
            // yields an empty query string.
            final StringBuilder sb = new StringBuilder();

            final Iterator<String> it = set.iterator();
            while (it.hasNext()) {
                sb.append(it.next());
                if (it.hasNext()) {
                    sb.append(" ");
                }
            }

            final IndexQueryImpl iqi = new IndexQueryImpl(sb.toString());
            iqi.setConjunction(KOIOS.CONJUNCTION.and);
            toReturn.add(iqi);
        }

        return toReturn;
    }

    public final void setWeight(final double weight)
    {
        mWeight = weight;
    }

    @Override
    public final int compareTo(final TokenCombination tokenCombination)
    {
        // Higher weights come first; equal weights are ordered by creation, so sorted sets keep
        // every distinct element and equal weights have a stable order.
        final int byWeight = Double.compare(tokenCombination.mWeight, mWeight);
        if (byWeight != 0)
            return byWeight;
        // Ids differ between instances, so 0 is returned only when an object is compared with
        // itself.
        return Long.compare(mId, tokenCombination.mId);
    }

    public final TokenCombination append(final String token)
    {
        final TokenCombination toReturn = new TokenCombination();
        for (final Set<String> set : mList) {
            toReturn.addSet(copySet(set));
        }
        final Set<String> toAdd = new HashSet<>();
        toAdd.add(token);
        toReturn.addSet(toAdd);

        return toReturn;
    }

    private final Set<String> copySet(final Set<String> set)
    {
        final Set<String> toReturn = new HashSet<>();
        for (final String e : set) {
            toReturn.add(e);
        }
        return toReturn;
    }

    /**
     * Example: sets [{a},{b}] with token c give [{a,c},{b}] and [{a},{b,c}]. An empty combination
     * gives an empty list, and if the token is already in set i, that variant equals the original.
     */
    public final List<TokenCombination> integrate(final String token)
    {
        final List<TokenCombination> toReturn = new ArrayList<>();

        for (int i = 0; i < mList.size(); i++) {

            final TokenCombination combination = new TokenCombination();

            for (int j = 0; j < mList.size(); j++) {
                if (i == j) {
                    final Set<String> toAdd = copySet(mList.get(j));
                    toAdd.add(token);
                    combination.addSet(toAdd);
                }
                else {
                    combination.addSet(copySet(mList.get(j)));
                }
            }

            toReturn.add(combination);
        }

        return toReturn;
    }

    @Override
    public String toString()
    {
        return mList.toString() + " : " + mWeight;
    }

    public final boolean contains(final List<Set<String>> list)
    {
        for (final Set<String> set : list) {
            if (contains(set) == false)
                return false;
        }
        return true;
    }

    /**
     * True when at least one stored set holds every element of the given set; an empty argument
     * matches as soon as any set is stored, and an empty combination matches nothing.
     */
    public final boolean contains(final Set<String> set)
    {
        boolean all = true;

        for (final Set<String> m_Set : mList) {
            for (final String element : set) {
                if (m_Set.contains(element) == false) {
                    all = false;
                    break;
                }
            }
            if (all)
                return true;
            all = true;
        }
        return false;
    }

}
