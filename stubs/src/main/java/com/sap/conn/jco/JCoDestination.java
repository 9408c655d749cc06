// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

/** A logon to the SAP system with the client and user of its destination file. */
public class JCoDestination {
    final String m_client;
    final String m_user;

    JCoDestination(String client, String user) {
        m_client = client;
        m_user = user;
    }

    public JCoRepository getRepository() {
        return new JCoRepository();
    }
}
