// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import sapstub.SapRecord;

/** setValue takes the name or index first, the JCo 3 order. */
public class JCoRecord {
    final SapRecord m_record;

    JCoRecord(SapRecord record) {
        m_record = record;
    }

    public void setValue(String name, String value) {
        m_record.setValue(m_record.index(name), value);
    }

    public void setValue(int index, String value) {
        m_record.setValue(index, value);
    }

    public JCoFieldIterator getFieldIterator() {
        return new JCoFieldIterator(m_record);
    }
}
