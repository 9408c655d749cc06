// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import sapstub.SapRecord;

public class JCoStructure extends JCoRecord {
    JCoStructure(SapRecord record) {
        super(record);
    }
}
