// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import sapstub.SapField;
import sapstub.SapRecord;

public class JCoField extends SapField {
    JCoField(SapRecord record, int index) {
        super(record, index);
    }
}
