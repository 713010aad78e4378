/*
 * Scans a term vector and returns its largest per-term frequency, for example 4 when terms occur
 * 1, 4 and 2 times.
 */
package de.dfki.km.exact.lucene;

import de.dfki.km.exact.misc.EULogger;

import java.io.IOException;

import org.apache.lucene.index.DocsAndPositionsEnum;
import org.apache.lucene.index.Terms;
import org.apache.lucene.index.TermsEnum;

public class LUSearchUtil {

	public static final int getMaxFrequency(Terms termVector) {
		// Stays -1 for an empty vector; an IOException is logged and ends the scan with the
		// maximum found so far.
		int toReturn=-1;
		
		try {
			TermsEnum termsEnum=termVector.iterator(null);
			while(termsEnum.next()!=null){
				DocsAndPositionsEnum docsPosEnum=termsEnum.docsAndPositions(null, null);
				int nextDoc=docsPosEnum.nextDoc();
				// A term vector holds one document, so only the first nextDoc result is read.
				if(nextDoc!=DocsAndPositionsEnum.NO_MORE_DOCS){
					int freq=docsPosEnum.freq();
					if(freq>toReturn){
						toReturn=freq;
					}
				}
			}
		}
		catch(IOException e){
			EULogger.warn(LUSearcher.class, e);
		}
		
		

		return toReturn;
	}
	
}
