/*
 * Shared vocabulary holding enums for tracing modes, filter comparisons, ratings, storage, syntax,
 * SPARQL form, conjunction, generality, separation and analysis mode. It also holds integer type
 * codes running from META at 0 to PREDICATE_VARIABLE at 12.
 */
package de.dfki.km.exact.koios.api.voc;

public interface KOIOS {

    public enum TRACING {
        cursor, edge, rootEdge
    }

    public enum FILTER {
        EQUAL, SMALLER, GREATER, SMALLER_EQUAL, GREATER_EQUAL
    }

    public enum RATING {
        good, middle, bad
    }

    public enum STORAGE {
        mem, nat
    }

    public enum SYNTAX {
        none, rdfxml
    }

    public enum SPARQL {
        ask, select
    }

    public enum CONJUNCTION {
        and, or
    }

    public enum GENERALITY {
        general, special
    }

    public enum SEPARATION {
        manual, complex, window
    }
    public enum ANALYZATION {
        plain, identity, natural
    }

    /**
     * Each code is distinct, so one int field identifies exactly one kind of element.
     */
    int META = 0;
    int CLAZZ = 1;
    int NUMBER = 2;
    int LITERAL = 3;
    int PROPERTY = 4;
    int INSTANCE = 5;
    int VARIABLE = 6;
    int RESOURCE = 7;
    int OPERATOR = 8;
    int DATA_TYPE = 9;
    int OBJECT_VARIABLE = 10;
    int SUBJECT_VARIABLE = 11;
    int PREDICATE_VARIABLE = 12;
}
