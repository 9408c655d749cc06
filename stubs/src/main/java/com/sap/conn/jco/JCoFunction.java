// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import sapstub.SapRecord;
import sapstub.SapSystem;

public class JCoFunction {
    private final String m_name;
    private final SapRecord[] m_lists;

    JCoFunction(String name, SapRecord[] lists) {
        m_name = name;
        m_lists = lists;
    }

    public JCoParameterList getImportParameterList() {
        return new JCoParameterList(m_lists[0]);
    }

    public JCoParameterList getExportParameterList() {
        return new JCoParameterList(m_lists[1]);
    }

    public JCoParameterList getTableParameterList() {
        return new JCoParameterList(m_lists[2]);
    }

    public void execute(JCoDestination destination) {
        SapSystem.execute(m_name, m_lists, destination.m_client, destination.m_user);
    }
}
