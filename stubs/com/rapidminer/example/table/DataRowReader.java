/* Stand-in for the RapidMiner 5 host (no registry serves it): only what the SemWeb plug-in (003) calls. */
package com.rapidminer.example.table;

import java.util.Iterator;

public interface DataRowReader extends Iterator<DataRow> {
}
