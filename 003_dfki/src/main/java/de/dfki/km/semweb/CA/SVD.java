package de.dfki.km.semweb.CA;

import de.dfki.km.semweb.classloader.CAPluginThread;
import de.dfki.km.semweb.classloader.LocalPluginClassLoader;
import de.dfki.km.semweb.classloader.SVDCommand;
import de.dfki.util.GlobalData;
import de.dfki.util.PrintOutput;

import java.util.LinkedList;
import java.util.List;

import Jama.Matrix;
import Jama.SingularValueDecomposition;

public class SVD {

    /**
     * Runs the SVD through a fresh class loader whose parent is the system loader's parent,
     * so the Jama classes are resolved through the plugin's own loader rather than the host
     * application's.
     */
    public static void applySVD(double[][] A, double[][] S, double[][] U, double[][] Vt, double[] singularValues) {// S is the singular value matrix

        // get the loader that will be used as a parent in the new ClassLoader (the parent of the system class loader, not this plugin's classloader)
        ClassLoader parentClassLoader2Use = ClassLoader.getSystemClassLoader().getParent();
        System.out.println("parentClassLoader : " + parentClassLoader2Use.toString());
        // get this plugin's class loader
        ClassLoader thisPluginClassLoader = SVD.class.getClassLoader();
        System.out.println("thisPluginClassLoader : " + thisPluginClassLoader.toString());

        // create a new ClassLoader that will know the same classes as this plugin
        LocalPluginClassLoader loader2Use = new LocalPluginClassLoader(parentClassLoader2Use);
        // give the new classloader a reference to this plugins classloader
        loader2Use.setOriginalPluginClassLoader(thisPluginClassLoader);
        System.out.println("Current ClassLoader : " + loader2Use.toString());

        // create the new Thread and give it the newly created ClassLoader
        CAPluginThread thread = new CAPluginThread(loader2Use);
        // prepare the Command
        LinkedList<Object> args = new LinkedList<Object>();
        // SVDCommand reads the arguments in this order: matrix, singular values, U, Vt.
        args.add(A);
        args.add(singularValues);
        args.add(U);
        args.add(Vt);
        // set the command to be executed
        thread.setCommand(SVDCommand.class.getName(), args);

        try {
            // execute the thread's run() method in the current thread
            thread.run();
            try {
                thread.join();
            } catch (InterruptedException e) {
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }


        // now reuse the output of the threads execution
        List<Object> res = thread.getResult();
        if (res != null) {
            System.out.println("output:\n" + res.size());
        } else {
            System.out.println("execution failed. No result delivered");
            return;
        }
        // The result list holds the singular values, then U, then Vt, in that order.
        getS(S, (double[]) res.get(0));
        copyArray(U, (double[][]) res.get(1));
        copyArray(Vt, (double[][]) res.get(2));
        System.out.println("U size: " + U.length + " " + U[0].length);
        System.out.println("U size: " + Vt.length + " " + Vt[0].length);

    }

    public static void testSVD(double[][] A) {
        int m = A.length;
        int n = A[0].length;
        double[] S = new double[m];
        double[][] U = new double[m][n];
        double[][] Vt = new double[n][n];

        // Example: for m=4, n=3 this gives max(1, max(16, 15)) = 16 doubles of workspace.
        int lwork = Math.max(1, Math.max((3 * (Math.max(m, n))) + (Math.max(m, n)), 5 * (Math.min(m, n))));
        int nb = 2;
        double[] work = new double[lwork];
        int info = 0;

        // Jama's SVD leaves A as it is: the singular values go to S, U to U and V transposed to Vt.
        SingularValueDecomposition svd = new Matrix(A).svd();
        System.arraycopy(svd.getSingularValues(), 0, S, 0, Math.min(S.length, svd.getSingularValues().length));
        copyArray(svd.getU().getArray(), U);
        copyArray(svd.getV().transpose().getArray(), Vt);


        if (GlobalData.createLog) {
            // now print everything
            System.out.println("info:: " + info);
            PrintOutput.printVector(S, "S:");
            PrintOutput.printMatrix(U, "U:");
            PrintOutput.printMatrix(Vt, "Vt:");
            PrintOutput.printVector(work, "work:");
        }

    }

    /**
     * Builds a diagonal matrix filling S's shape. Example: a 3x2 S with values [5,2] becomes
     * [[5,0],[0,2],[0,0]]. Extra diagonal slots beyond the supplied values stay 0.
     */
    private static void getS(double[][] S, double[] singularVal) {

        int m = S.length;
        int n = S[0].length;
        double[][] A = new double[m][n];

        for (int i = 0; i < m; i++) {
            for (int j = 0; j < n; j++) {
                if (i == j && i < singularVal.length) {
                    S[i][j] = singularVal[i];
                } else {
                    S[i][j] = 0d;
                }
            }
        }

    }

    /**
     * Copies row by row; target must have at least as many rows as source, each long enough for
     * its row.
     */
    private static void copyArray(double[][] source, double[][] target) {
        int count = 0;
        for (double[] s : source) {
            System.arraycopy(s, 0, target[count++], 0, s.length);
        }
    }
}
