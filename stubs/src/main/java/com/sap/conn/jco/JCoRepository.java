// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import sapstub.SapRecord;
import sapstub.SapSystem;

public class JCoRepository {
    JCoRepository() {
    }

    /** A new call of the function, or null when the SAP system lacks it. */
    public JCoFunction getFunction(String name) {
        SapRecord[] lists = SapSystem.newFunction(name);
        return (lists == null) ? null : new JCoFunction(name, lists);
    }
}
