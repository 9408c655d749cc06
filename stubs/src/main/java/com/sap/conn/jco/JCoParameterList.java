// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import sapstub.SapRecord;

public class JCoParameterList extends JCoRecord {
    JCoParameterList(SapRecord record) {
        super(record);
    }

    public JCoStructure getStructure(String name) {
        return new JCoStructure(m_record.getRecord(m_record.index(name)));
    }

    public JCoTable getTable(String name) {
        return getTable(m_record.index(name));
    }

    public JCoTable getTable(int index) {
        return new JCoTable(m_record.getRecord(index));
    }
}
