/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.operator;

import com.rapidminer.example.ExampleSet;

public interface Model extends IOObject {

	ExampleSet apply(ExampleSet testSet) throws OperatorException;
}
