/*
 * Java binding to a native library that loads a word vector model and answers nearest-word and
 * word-distance queries. The static block first loads the library from inside the jar and, failing
 * that, from the system library path, so the native methods work only after one of these succeeds.
 * load must run before the other calls. main does a sample run of both queries and prints the
 * results with the elapsed time.
 */
package de.dfki.km.seed.kb.word2vec.jni;

import de.dfki.km.seed.kb.word2vec.cz.adamh.utils.NativeUtils;

import java.io.IOException;

public class Distance {
    static {
        // Loading libword2vec_jni_Distance.so
        // 1st trying from the Jar
        try {
            NativeUtils.loadLibraryFromJar("/libword2vec_jni_Distance.so");
        } catch (IOException e) {
            System.out.println("... Error Loading from JAR!!!");
            e.printStackTrace();
            // Trying now from the LD_LIBRARY_PATH
            System.out.println("Will be loading libword2vec_jni_Distance.so from LD_LIBRARY_PATH if found...");
            // If this also fails, the link error escapes the static block and the class cannot be
            // initialized.
            System.loadLibrary("word2vec_jni_Distance");
        }
    }

    public native int load(String fileName);
    /**
     * The caller allocates both output arrays; main sizes them to 10 and reads back 10 entries, a
     * word and its score at each index.
     */
    public native void getNearest(String query, String[] bestWords, float[] bestDistances);
    public native double getDistance(String word1, String word2);

    public static void main(String[] args) {
    	System.out.println("RUNING WORD2VEC...");
        Distance o = new Distance();
        // The model path comes from the seed.word2vecModel system property, with a fixed fallback
        // path.
        o.load(System.getProperty("seed.word2vecModel", "/media/jdoe/Data2/old_linux/workspace/projects/java/word2vec-jni/data/knowledge-vectors-skipgram1000.bin"));
        // Timing starts after load, so the printed time covers only the distance and nearest-word
        // calls.
        long startTime = System.currentTimeMillis();
        double dist = o.getDistance("/m/02hcxm", "/m/01mtvbw");
        String[] bestw = new String[10];
        float[] bestd = new float[10];
        o.getNearest("/m/02hcxm /m/01mtvbw", bestw, bestd);
        System.out.println("Done getNearest...");
        for(int i = 0; i < 10; i++) {
        	System.out.println(bestw[i] + " : " + bestd[i]);
        }
        System.out.println(dist);
        System.out.println("Time distance call took: " + Long.toString(System.currentTimeMillis() - startTime));
    }

}
