/*
 * XML-RPC bean holding a table of string rows and its column names. The copy constructor clones
 * both arrays, but cloning the two-dimensional array copies only the outer array, so the rows stay
 * shared; both arrays must be non-null there.
 */
package de.dfki.km.koios.remote;

import de.dfki.util.xmlrpc.annotation.XmlRpcBean;

@XmlRpcBean
public final class RemoteStoreResult {

    private String[][] mData;
    private String[] mColumns;

    public RemoteStoreResult() {
    }

    public RemoteStoreResult(RemoteStoreResult result) {
        this.mData = result.mData.clone();
        this.mColumns = result.mColumns.clone();
    }

    public String[][] getData() {
        return mData;
    }

    public String[] getColumns() {
        return mColumns;
    }

    public void setData(String[][] data) {
        this.mData = data;
    }

    public void setColumns(String[] columns) {
        this.mColumns = columns;
    }
}
