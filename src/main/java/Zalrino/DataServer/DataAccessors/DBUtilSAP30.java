package Zalrino.DataServer.DataAccessors;

import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoTable;

import java.util.Vector;

/**
 * Shares parseSQL2 and convertSplitString with DBUtilSAP and reads rows of JCo 3 tables.
 */
public class DBUtilSAP30 extends DBUtilSAP {

    public static Vector fnGetCurrentRowDataListFromJDBCResultSet(JCoTable table) throws Exception {
        Vector Ret = new Vector();
        JCoFieldIterator jcoF = table.getFieldIterator();
        while (jcoF.hasNextField()) {
            Ret.add(jcoF.nextField().getString());
        }

        return Ret;
    }
}
