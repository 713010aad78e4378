/*
 * Gathers shared vocabulary: nine small enums naming option values such as conjunction, storage,
 * syntax, SPARQL form, analysis, separation, rating and tracing, and integer codes for node and
 * hit kinds.
 */
package de.dfki.km.exact.koios.api.voc;

public interface KOIOS
{
	static enum CONJUNCTION
	{
		and, or;
	}

	static enum STORAGE
	{
		mem, nat;
	}

	static enum SYNTAX
	{
		none, rdfxml;
	}

	static enum SPARQL
	{
		ask, select;
	}

	static enum GENERALITY
	{
		general, special;
	}

	static enum ANALYZATION
	{
		plain, identity, natural;
	}

	static enum SEPARATION
	{
		manual, complex, window;
	}

	static enum RATING
	{
		good, middle, bad;
	}

	static enum TRACING
	{
		cursor, edge;
	}
	
	/**
	 * Kind codes run from 0 to 6; as compile-time int constants they are inlined into callers, so
	 * changing a value requires recompiling every class that reads it.
	 */
	static final int META = 0;
	
	static final int CLAZZ = 1;
	
	static final int LITERAL = 2;
	
	static final int PROPERTY = 3;
	
	static final int INSTANCE = 4;
	
	static final int VARIABLE = 5;
	
	static final int RESOURCE = 6;
}
