// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import sapstub.SapRecord;

public class JCoFieldIterator {
    private final SapRecord m_record;
    private int m_index;

    JCoFieldIterator(SapRecord record) {
        m_record = record;
    }

    public boolean hasNextField() {
        return m_index < m_record.getFieldCount();
    }

    public JCoField nextField() {
        return new JCoField(m_record, m_index++);
    }
}
