/*
 * Reads a text file line by line in a chosen encoding, UTF-8 unless another is given, and splits
 * each line into cells at semicolons; main prints every cell of one CSV file. An instance wraps
 * three streams opened in the constructor. next hands out lines until it returns null, and
 * closeAll must follow to release the streams. getLines runs that open, read and close sequence
 * for callers and collects the lines in file order.
 */
package de.dfki.km.exact.example;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

public class AnalyseSimRec {

    public static final String CSV_CELL_SEPARATOR = ";";
    public static final String ENCODING = "UTF-8";

    public static final String NEWLINE = "\n";
    public static final String CP1252 = "Cp1252";

    private final BufferedReader br;
    private final FileInputStream fis;
    private final InputStreamReader isr;

    public AnalyseSimRec(String file, String encoding) throws FileNotFoundException, UnsupportedEncodingException {
        fis = new FileInputStream(new File(file));
        isr = new InputStreamReader(fis, encoding);
        br = new BufferedReader(isr);
    }

    public AnalyseSimRec(String file) throws FileNotFoundException, UnsupportedEncodingException {
        this(file, ENCODING);
    }

    public final String next() throws IOException {
        return br.readLine();
    }


    public final void closeAll() throws IOException {
        br.close();
        isr.close();
        fis.close();
    }

    public static final List<String> getLines(String file) throws IOException {
        return getLines(file, ENCODING);
    }

    public static final List<String> getLines(String file, String encoding) throws IOException {
        final List<String> toReturn = new LinkedList<String>();
        final AnalyseSimRec reader = new AnalyseSimRec(file, encoding);
        // readLine returns null at end of file, which ends the loop; an empty file gives an empty
        // list.
        for (String line = reader.next(); line != null; line = reader.next()) {
            toReturn.add(line);
        }
        reader.closeAll();
        return toReturn;
    }

    public static final String[] getCells(String line) {
        // StringTokenizer drops empty tokens, so "a;;b" yields two cells, a and b, and leading or
        // trailing semicolons vanish; column positions shift when a cell is empty.
        final StringTokenizer st = new StringTokenizer(line, CSV_CELL_SEPARATOR);
        // countTokens is read before any token is consumed, so the array is sized exactly to the
        // cells that follow.
        final String[] toReturn = new String[st.countTokens()];
        int i = 0;
        while (st.hasMoreTokens()) {
            toReturn[i] = st.nextToken();
            i++;
        }
        return toReturn;
    }

    public static void main(String[] args) throws Exception {
        // The relative path is resolved against the process working directory.
        final String theCSVfile = "resource/example/pathFeedback.csv";
        final List<String> lines = AnalyseSimRec.getLines(theCSVfile);
        for (final String line : lines) {
            final String[] cells = AnalyseSimRec.getCells(line);
            for (final String cell : cells) {
                System.out.println(cell);
            }
        }
    }

}
