/*
 * Holds a query outcome as a table: column names, a matrix of raw values and a matrix of labels
 * with the same shape. The boolean constructor makes a one-row, one-column table. The query
 * constructor reads result rows up to the query's limit and fetches a label from the service for
 * every cell.
 */
package de.dfki.km.exact.koios.remote;

import de.dfki.km.exact.koios.api.store.StoreQuery;
import de.dfki.km.exact.koios.api.store.StoreResult;
import de.dfki.km.exact.koios.api.store.StoreResultRow;
import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

@XmlRpcBean
public final class RemoteStoreResult {

    private String[][] mData;
    private String[] mColumns;
    private String[][] mLabels;

    public RemoteStoreResult() {
    }

    /**
     * The single cell is String.valueOf(result), so "true", "false", or "null" for a null Boolean,
     * under the column "Ask". The labels point to the very same array as the data, so writing one
     * cell changes both.
     */
    public RemoteStoreResult(Boolean result) {

        String[][] data = new String[1][1];
        String[] columns = new String[1];
        data[0][0] = String.valueOf(result);
        columns[0] = "Ask";

        mData = data;
        mColumns = columns;
        mLabels = mData;

    }

    public RemoteStoreResult(StoreQuery query, StoreResult result, KoiosService service) {
        List<String> variables = new ArrayList<String>();

        for (String e : result.getVariables()) {
            variables.add(e);
        }
        // Sorting fixes the column order alphabetically, whatever order the result reports its
        // variables in; each cell is then read by its column name.
        Collections.sort(variables);


        int resultNumber = query.getLimit();

        //Variable Kopf erzeugen
        String[] columns = new String[variables.size()];
        for (int i = 0; i < variables.size(); i++) {
            columns[i] = variables.get(i);
        }

        Iterator<StoreResultRow> it = result.getRowIterator();

        // Both matrices are sized to the limit before any row is read, so a limit of 0 yields
        // empty tables. With limit 10 and 3 rows, i stops at 3 and the trimmed copies are 3 rows
        // long; with 10 or more rows the full arrays are kept.
        String[][] data = new String[resultNumber][columns.length];
        String[][] label = new String[resultNumber][columns.length];

        String[][] toReturn = null;
        String[][] toReturnL = null;

        int i = 0;
        while (i < resultNumber && it.hasNext()) {
            StoreResultRow row = it.next();
            for (int j = 0; j < columns.length; j++) {
                data[i][j] = row.getValue(columns[j]);
                label[i][j] = service.getLabel(data[i][j]);
            }

            i++;
        }

        // fewer rows than the limit: trim the arrays to the rows actually read
        if (i < resultNumber) {
            toReturn = new String[i][columns.length];
            toReturnL = new String[i][columns.length];

            for (int j = 0; j < i; j++) {
                for (int k = 0; k < columns.length; k++) {
                    toReturn[j][k] = data[j][k];
                    toReturnL[j][k] = label[j][k];
                }
            }
        } else {
            toReturn = data;
            toReturnL = label;
        }

        mData = toReturn;
        mColumns = columns;
        mLabels = toReturnL;

    }

    public String[][] getData() {
        return mData;
    }

    public String[] getColumns() {
        return mColumns;
    }

    public void setData(String[][] data) {
        mData = data;
    }

    public void setColumns(String[] columns) {
        mColumns = columns;
    }

    public String[][] getLabels() {
        return mLabels;
    }

    public void setLabels(String[][] mLabels) {
        this.mLabels = mLabels;
    }
}
