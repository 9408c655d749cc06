// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import sapstub.SapRecord;

public class JCoTable extends JCoRecord {
    JCoTable(SapRecord record) {
        super(record);
    }

    public SapRecord getMetaData() {
        return m_record;
    }

    public int getNumRows() {
        return m_record.getNumRows();
    }

    public void appendRow() {
        m_record.appendRow();
    }

    public void setRow(int row) {
        m_record.setRow(row);
    }

    public void nextRow() {
        m_record.nextRow();
    }

    public void clear() {
        m_record.clear();
    }
}
