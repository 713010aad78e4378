/*
 * Builds Burt tables by placing per-attribute count tables side by side, column after column, in
 * one matrix with a shared row count. Training picks which attributes to use from their
 * uncertainty coefficients and records them in a list the caller supplies. Validation reuses that
 * list, so the test table's columns come in the same order. Both paths share merge2DArrays, which
 * copies each table in at a running column offset.
 */
package de.dfki.km.semweb.CA;

import com.rapidminer.example.Attribute;

import de.dfki.util.GlobalData;
import de.dfki.util.PrintOutput;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class FCA {

    /**
     * This method creates a burt table for the training data CDT and retrieves
     * all independent/ classifier/ analysis variables.
     *
     * @return burt table in Double
     */
    public static double[][] getBurtTable(HashMap<Attribute, Double> UC, HashMap<Attribute, double[][]> similarityMeasures, Attribute targetAttr, int K, List<Attribute> selectedAnalyVar) {
        // Counts every key visited, including those skipped for a non-positive coefficient, so K
        // limits how many keys are examined, not how many are kept.
        int count = 1;

        if (K > UC.size()) {
            K = UC.size();
        }

        ArrayList<double[][]> simMeasureTables = new ArrayList<double[][]>();

        Set<Attribute> keys = UC.keySet();

        int nrow = 0, ncol = 0;

        // Keys come in HashMap iteration order, and nrow is taken from the last kept table, so all
        // kept tables are assumed to have equal row counts.
        for (Attribute key : keys) {
            if (count > K) {
                break;
            }

            if (UC.get(key) > 0) {
                double[][] countTable = similarityMeasures.get(key);
                nrow = countTable.length;
                ncol += countTable[0].length;

                simMeasureTables.add(countTable);

                // Mutates the caller's list; prepareBurtTable_Validate later reads it to rebuild
                // the same column layout.
                selectedAnalyVar.add(key);
            }
            count++;
        }

        // With no key kept this is 0 by 0; kept tables of 5x3 and 5x2 give 5x5.
        double[][] burtTable = new double[nrow][ncol];

        int sindex = 0;
        for (double[][] d : simMeasureTables) {
            sindex = merge2DArrays(burtTable, d, sindex);
        }

        //log to disk
        if (GlobalData.createLog) {
            System.out.println("Burt Table: ");
            for (double[] ds : burtTable) {
                System.out.println(Arrays.toString(ds));
            }
            PrintOutput.writeMatrix(burtTable, "Burt Table", targetAttr, "BurtTable_train.txt");
        }

        return burtTable;

    }

    /**
     * this method creates a burt table for the testing data CDT only using
     * training data analysis variables
     *
     * @return burt table in Double
     */
    public static double[][] prepareBurtTable_Validate(Attribute targetAttr, Map<Attribute, double[][]> similarityMeasures,
            List<Attribute> selectedAnalyAttrList) {

        ArrayList<double[][]> simMeasureTables = new ArrayList<double[][]>();

        int nrow = 0, ncol = 0;
        int sindex = 0;

        for (Attribute key : selectedAnalyAttrList) {

            double[][] countTable = similarityMeasures.get(key);
            nrow = countTable.length;
            ncol += countTable[0].length;

            simMeasureTables.add(countTable);
        }

        double[][] burtTable = new double[nrow][ncol];

        for (double[][] d : simMeasureTables) {
            sindex = merge2DArrays(burtTable, d, sindex);
        }

        if (GlobalData.createLog) {
            PrintOutput.writeMatrix(burtTable, "Burt Table", targetAttr, "BurtTable_test.txt");
        }
        return burtTable;
    }

    /**
     * Copies each source column into target from column sindex on and returns the next free
     * column; rows follow target's length, so source needs at least that many. Example: sindex 3
     * with a 5x2 source fills columns 3 and 4 and returns 5.
     */
    private static int merge2DArrays(double[][] target, double[][] source, int sindex) {

        int nrow = target.length;
        int ncol = source[0].length;

        for (int j = 0; j < ncol; j++) {
            for (int i = 0; i < nrow; i++) {
                target[i][sindex] = source[i][j];
            }

            sindex++;
        }

        return sindex;
    }
}
