/*
 * Prepares a count table for correspondence analysis and drives its decomposition.
 * preProcessDataSet sizes the result arrays, computes the margins and the grand total, divides
 * every cell by that total and derives row and column profiles, all kept in instance fields. The
 * training and validation paths then wrap those fields in an Imatrix and pass the preallocated
 * arrays to CorrespondenceAnalysis; training also returns an SVDData built from them.
 * getUncertaintyCoefficient reuses the same fields, and init() clears them, the accumulated total
 * included, between runs.
 */
package de.dfki.km.semweb.CA;

import Jama.Matrix;

import de.dfki.km.semweb.CA.data.BurtObject;
import de.dfki.km.semweb.CA.data.Imatrix;
import de.dfki.km.semweb.CA.data.SVDData;
import de.dfki.util.GlobalData;
import de.dfki.util.PrintOutput;

public class PreprocessingCA {

    int row = 0, col = 0;
    double[] rowsums = null, colsums = null;
    String[] rowlabs = null, collabs = null;
    /**
     * Grand total; calculateMarginalRow adds into it without resetting it, so it keeps growing
     * across calls until init() sets it back to zero.
     */
    double total = 0d;
    String title = "Correspondence Analysis";
    double[][] CP = null;
    double[] EigenValues = null;
    double[][] RightEigenVectors = null, LeftEigenVectors = null, singularValMatrix = null;
    double[] singularValues = null, rates = null, cumrates = null;
    double trace = 0d;
    double[][] rowProfile = null, colProfile = null;
    /**
     * Analysis object from the most recent run, exposed through getInstance; null until a run has
     * started.
     */
    CorrespondenceAnalysis CA = null;

    /**
     * Resetting total here lets the next preprocessing start its grand total from zero.
     */
    public void init() {
        row = 0;
        col = 0;
        total = 0d;
        trace = 0d;
        rowsums = null;
        colsums = null;
        rowlabs = null;
        collabs = null;
        CP = null;
        EigenValues = null;
        RightEigenVectors = null;
        LeftEigenVectors = null;
        singularValMatrix = null;
        singularValues = null;
        rates = null;
        cumrates = null;
        rowProfile = null;
        colProfile = null;
    }

    /**
     * This method normalizes data matrix
     *
     * @param dataMatrix
     * @param normailize
     * @return nomalized matrix with double values
     */
    public double[][] preProcessDataSet(double[][] dataMatrix, boolean normailize) {

        // Jama's getArrayCopy gives a copy, so the caller's matrix keeps its raw counts and is
        // what gets logged and passed on as the original.
        double[][] data = new Matrix(dataMatrix).getArrayCopy();

        col = data[0].length;
        row = data.length;

        rowsums = new double[row];
        colsums = new double[col];

        rowlabs = new String[row];
        collabs = new String[col];

        CP = new double[row][col];

        // Eigenvalues, singular values and rates get one slot per column; left eigenvectors are
        // row by row, right ones column by column.
        EigenValues = new double[col];

        RightEigenVectors = new double[col][col];

        singularValMatrix = new double[row][col];

        LeftEigenVectors = new double[row][row];

        singularValues = new double[col];

        rates = new double[col];

        cumrates = new double[col];

        // Also accumulates the grand total, so it has to run before the zero check below.
        rowsums = calculateMarginalRow(data);

        //nothing can be processed when the total of X=0, return the input unchanged
        if (total == 0) {
            // Here colsums, profiles and labels are not recomputed, and the caller's own matrix
            // comes back rather than a copy.
            return dataMatrix;
        }

        colsums = calculateMarginalColumn(data);

        //normalize the array
        if (normailize) {
            // Turns counts into proportions of the grand total and the margins into masses.
            // Example: row [2, 6] in a table totalling 16 becomes [0.125, 0.375] with row mass
            // 0.5.
            normailzation(data);
        }

        // Runs after normalization, so each cell is divided by its normalized margin; continuing
        // the example the row profile is [0.25, 0.75].
        rowProfile = calculateRowProfile(data); // row profiles of the data

        colProfile = calculateColProfile(data); // column profiles of the data

        if (GlobalData.createLog) {

            //print Burt table and others
            PrintOutput.printMatrix(dataMatrix, "Origional Count Table:");

            PrintOutput.printCorrespondenceMatrix(data, rowsums, colsums, "Correspondence Matrix");

            PrintOutput.printMatrix(rowProfile, "Row Profile");
        }

        dummyRowColLabels();

        return data;
    }

    /**
     * This method actually calls the cascade of methods for CA processing
     */
    public void startCAProcessing(double[][] dataMatrix, StringBuilder output) {

        double[][] normailizedData = preProcessDataSet(dataMatrix, true);

        // Both the raw and the normalized matrices are handed over, with the margins and profiles
        // that preprocessing left in the fields.
        Imatrix principal = new Imatrix(dataMatrix, normailizedData, row, col, title, rowsums, colsums, total, rowlabs, collabs, rowProfile, colProfile);

        //CorrespondenceAnalysis
        CA = new CorrespondenceAnalysis();
        trace = CA.matrixDecomposition_train(principal, CP, EigenValues, LeftEigenVectors, RightEigenVectors, singularValues, singularValMatrix,
                rates, cumrates, output);//MATRIX DECOMPOSITION

        new SVDData(EigenValues, RightEigenVectors, LeftEigenVectors, singularValues, singularValMatrix, CP,
                rates, trace, false);

        double[][] rowcntr = new double[row][col];
        double[][] colcntr = new double[col][col];

        double[][] rowcorr = new double[row][col];
        double[][] colcorr = new double[col][col];

        int factors = getFactors(normailizedData);

        System.out.println("CA processing has finished....");

        CA.printSummary(factors, EigenValues, rates, cumrates, output);

    }

    /**
     * This overloaded method validates data based on the training information
     * of the given burt object; without one it trains on the data
     */
    public SVDData startFCAProcessing(double[][] dataMatrix, StringBuilder output, BurtObject burtObject) {

        SVDData svdData = null;

        double[][] processedDataMatrix = preProcessDataSet(dataMatrix, true);

        // A non-empty burt object selects validation against its stored decomposition, after which
        // the method returns null; only the training branch returns a new SVDData.
        if (burtObject != null && !burtObject.isEmpty()) {
            svdData = burtObject.getSVDData();
            FCAProcessing_validate(dataMatrix, processedDataMatrix, output, svdData);
        } else {
            return FCAProcessing(dataMatrix, processedDataMatrix, output);
        }

        return null;

    }

    /**
     * Always trains and ignores any stored decomposition, the same as the other overload given a
     * null burt object.
     */
    public SVDData startFCAProcessing(double[][] dataMatrix, StringBuilder output) {

        SVDData svdData = null;

        double[][] input = preProcessDataSet(dataMatrix, true);

        return FCAProcessing(dataMatrix, input, output);
    }

    /**
     * Wraps the arrays passed to the decomposition, together with the returned trace, in an
     * SVDData that a later validation can reuse.
     */
    private SVDData FCAProcessing(double[][] originalDataMatrix, double[][] processedDataMatrix, StringBuilder output) {

        Imatrix principal = new Imatrix(originalDataMatrix, processedDataMatrix, row, col, title, rowsums, colsums, total, rowlabs, collabs, rowProfile, colProfile);

        CA = new CorrespondenceAnalysis();
        trace = CA.matrixDecomposition_train(principal, CP, EigenValues, LeftEigenVectors, RightEigenVectors, singularValues, singularValMatrix,
                rates, cumrates, output);//MATRIX DECOMPOSITION

        SVDData svdData = new SVDData(EigenValues, RightEigenVectors, LeftEigenVectors, singularValues, singularValMatrix, CP,
                rates, trace, false);

        int factors = getFactors(processedDataMatrix);

        if (GlobalData.createLog) {
            System.out.println("CA processing has finished....");
        }

        CA.printSummary(factors, EigenValues, rates, cumrates, output);

        return svdData;
    }

    /**
     * Hands the training decomposition to matrixDecomposition_validate with the preallocated
     * arrays; no SVDData is created on this path.
     */
    private void FCAProcessing_validate(double[][] originalDataMatrix, double[][] processedDataMatrix, StringBuilder output, SVDData svdData) {

        Imatrix principal = new Imatrix(originalDataMatrix, processedDataMatrix, row, col, title, rowsums, colsums, total, rowlabs, collabs, rowProfile, colProfile);

        CA = new CorrespondenceAnalysis();
        trace = CA.matrixDecomposition_validate(principal, svdData, CP, EigenValues, LeftEigenVectors, RightEigenVectors, singularValues,
                rates, cumrates, output);//MATRIX DECOMPOSITION

        int factors = getFactors(processedDataMatrix);

        if (GlobalData.createLog) {
            System.out.println("CA processing has finished....");
        }

        CA.printSummary(factors, EigenValues, rates, cumrates, output);

    }

    public CorrespondenceAnalysis getInstance() {
        return CA;
    }

    /**
     * Writes into the existing rowsums array, which must already have row slots, and adds every
     * cell into total as a side effect.
     */
    private double[] calculateMarginalRow(double[][] data) {

        for (int i = 0; i < row; i++) {
            rowsums[i] = 0d;

            for (int j = 0; j < col; j++) {
                rowsums[i] += data[i][j];
                total += data[i][j];
            }
        }

        return rowsums;
    }

    private double[] calculateMarginalColumn(double[][] data) {
        for (int j = 0; j < col; j++) {
            colsums[j] = 0d;
            for (int i = 0; i < row; i++) {
                colsums[j] += data[i][j];
            }
        }

        return colsums;
    }

    /**
     * Divides row sums, column sums and every cell by the grand total in place; total itself stays
     * raw.
     */
    private void normailzation(double[][] data) {
        for (int i = 0; i < row; i++) {
            rowsums[i] = total != 0 && total != Double.NaN ? rowsums[i] / total : rowsums[i];

        }

        for (int j = 0; j < col; j++) {
            colsums[j] = total != 0 && total != Double.NaN ? colsums[j] / total : colsums[j];
        }

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                data[i][j] = total != 0 && total != Double.NaN ? data[i][j] / total : data[i][j];
            }
        }

    }

    private void dummyRowColLabels() {
        for (int i = 0; i < row; i++) {
            rowlabs[i] = "row" + Integer.toString(i);
        }

        for (int j = 0; j < col; j++) {
            collabs[j] = "col" + Integer.toString(j);
        }
    }

    /**
     * Divides each cell by its row sum; a row whose sum is zero or NaN keeps its cells as they are
     * instead of dividing by zero.
     */
    private double[][] calculateRowProfile(double[][] data) {
        double[][] rowProfile = new double[row][col];

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {
                rowProfile[i][j] = rowsums[i] != 0d && !Double.isNaN(rowsums[i]) ? data[i][j] / rowsums[i] : data[i][j];
            }
        }
        return rowProfile;
    }

    /**
     * Same rule per column; the result keeps the table's row-by-col shape rather than being
     * transposed.
     */
    private double[][] calculateColProfile(double[][] data) {
        double[][] colProfile = new double[row][col];

        for (int j = 0; j < col; j++) {

            for (int i = 0; i < row; i++) {

                colProfile[i][j] = colsums[j] != 0d && !Double.isNaN(colsums[j]) ? data[i][j] / colsums[j] : data[i][j];

            }
        }

        return colProfile;
    }

    /**
     *
     * @param data
     * @return number of principal co-efficients for plotting: min(row,col)-1
     */
    private int getFactors(double[][] data) {

        // Example: a 5x3 matrix gives min(4, 2) = 2 factors.
        return Math.min((data.length - 1), (data[0].length - 1));
    }

    /**
     * Compute uncertainty coefficient for X and Y
     *
     * @param data
     * @return UC
     */
    public double getUncertaintyCoefficient(double[][] data) {
        // Each term is summed as p times ln p, so HX, HY and HXY are negative entropies of the row
        // margin, the column margin and the cells; zero proportions add nothing, taking 0 times ln
        // 0 as 0.
        double HX = -0.0;

        double HY = -0.0;

        double HXY = -0.0;

        double UC_RC = 0;

        // Overwrites the shared sizes and margins, and calculateMarginalRow adds onto the existing
        // total, so this changes state that later preprocessing reads.
        row = data.length;
        col = data[0].length;

        rowsums = new double[row];
        colsums = new double[col];

        calculateMarginalRow(data);
        calculateMarginalColumn(data);

        for (int i = 0; i < row; i++) {

            HX += (!Double.isNaN(rowsums[i])) && (!Double.isNaN(total) || total != 0) ? (rowsums[i] / total) * ((rowsums[i] / total) > 0 ? Math.log(rowsums[i] / total) : 0) : 0;
        }

        for (int j = 0; j < col; j++) {

            HY += (!Double.isNaN(colsums[j])) && (!Double.isNaN(total) || total != 0) ? (colsums[j] / total) * ((colsums[j] / total) > 0 ? Math.log(colsums[j] / total) : 0) : 0;
        }

        for (int i = 0; i < row; i++) {
            for (int j = 0; j < col; j++) {

                if (!Double.isNaN(data[i][j]) && !Double.isNaN(total) && total != 0) {
                    double temp = (data[i][j] / total);
                    double temp1 = (data[i][j] / total) > 0 ? Math.log(data[i][j] / total) : 0;

                    if (Double.isNaN(temp)) {
                        System.out.println("isNaN:: temp" + temp + " data[i][j] " + data[i][j] + " total = " + total);

                    } else if (Double.isNaN(temp1)) {
                        System.out.println("isNaN:: temp1" + temp1 + " data[i][j] " + data[i][j] + " total = " + total);
                    }
                    HXY += temp * temp1;
                }
            }
        }

        // The sign flip cancels, so this is (H(X) + H(Y) - H(X,Y)) / H(Y), the mutual information
        // of rows and columns over the column entropy. Example on a fresh instance: [[5,0],[0,5]]
        // gives HX = HY = HXY = ln 0.5, so UC = 1.
        UC_RC = ((HX + HY - HXY) / HY);
        // A table with a single non-empty column gives HY = 0 and HX = HXY, so 0/0 yields NaN,
        // reported as 0.
        if (Double.isNaN(UC_RC)) {
            UC_RC = 0;
        }

        // log info
        if (GlobalData.createLog) {
            System.out.println("HX: " + HX);
            System.out.println("HY: " + HY);
            System.out.println("HXY: " + HXY);
            System.out.println("UC(R|C): " + UC_RC);
        }
        return UC_RC;
    }
}
