/*
 * Wraps a Java number as a Prolog numeric constant. The wrapped value's runtime class decides
 * whether it counts as float or integer. The asFloat and asInteger accessors convert only when
 * that class matches and otherwise return null.
 */
package de.dfki.km.j2p.term;

public class Number extends Constant {

    private final java.lang.Number m_Number;

    public Number(final java.lang.Number number) {

        m_Number = number;
    }

    @Override
    public String toString() {

        return m_Number.toString();
    }

    @Override
    public boolean isAtom() {

        return false;
    }

    @Override
    public boolean isNumber() {

        return true;
    }

    @Override
    public Atom asAtom() {

        return null;
    }

    @Override
    public Float asFloat() {

        if (isFloat()) {
            // A Double is narrowed to float here, so any precision beyond float is dropped.
            return m_Number.floatValue();
        }
        return null;
    }

    /**
     * Unlike isFloat, only a Double qualifies here; a wrapped Float gives null.
     */
    public Double AsDouble() {

        if (m_Number instanceof Double) {
            return m_Number.doubleValue();
        }
        return null;
    }

    @Override
    public Integer asInteger() {

        if (isInteger()) {
            // A wrapped Long is cut down by intValue, e.g. 4294967297 gives 1.
            return m_Number.intValue();
        }
        return null;
    }

    @Override
    public Number asNumber() {

        return this;
    }

    @Override
    public boolean isFloat() {

        // Other classes, such as Byte or BigDecimal, are neither float nor integer, yet isNumber
        // still answers true for them.
        if (m_Number instanceof Float) return true;
        else {
            if (m_Number instanceof Double) return true;
            else return false;
        }
    }

    @Override
    public boolean isInteger() {

        if (m_Number instanceof Integer) return true;
        else {
            if (m_Number instanceof Long) return true;
            else {
                if (m_Number instanceof Short) return true;
            }
        }

        return false;

    }

    @Override
    public Term duplicate() {
        return new Number(m_Number);
    }

    @Override
    public boolean isEqual(Term term) {
        // This uses the wrapped values' equals, which also compares their classes: Integer 1 and
        // Long 1 differ, as do 1 and 1.0.
        if ((term.isNumber()) && (m_Number.equals(term.asNumber().m_Number))) {
            return true;
        }
        return false;
    }
}
