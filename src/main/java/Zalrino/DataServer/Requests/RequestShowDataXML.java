/*
 * Holds the parameters of a request with ID 20: a connection name, a query list, an output type
 * and an output-encrypt string. The fields start as empty strings, an empty list and data-only
 * output.
 */
package Zalrino.DataServer.Requests;

import Zalrino.DataServer.ETC.QueryList;

public class RequestShowDataXML extends Request {

    private String m_strConnectionName;
    private QueryList m_QueryList;
    private int m_eOutputType;
    private String m_strOutputEncrypt;
    
    // enumOutputType
    public static final int enumOutputTypeDataOnly = 1;
    public static final int enumOutputTypeFieldInfoOnly = 2;
    public static final int enumOutputTypeDataAndFieldInfo = 3;

    public RequestShowDataXML() {
        super();
        // Runs after super(), so this ID replaces any the base constructor set.
        m_nRequestID = 20;

        m_strConnectionName = "";
        m_QueryList = new QueryList();
        m_eOutputType = enumOutputTypeDataOnly;
        m_strOutputEncrypt = "";
    }

    public String fnGetConnectionName() {
        return m_strConnectionName;
    }

    public void fnSetConnectionName(final String p_strConnectionName) {
        m_strConnectionName = p_strConnectionName;
    }

    /**
     * Callers add queries through this reference; no setter exists to swap the list.
     */
    public QueryList fnGetQueryList() {
        return m_QueryList;
    }

    public int fnGetOutputType() {
        return m_eOutputType;
    }

    /**
     * Values outside 1–3 are stored unchanged.
     */
    public void fnSetOutputType(final int p_iOutputType) {
        m_eOutputType = p_iOutputType;
    }

    public String fnGetOutputEncrypt() {
        return m_strOutputEncrypt;
    }

    public void fnSetOutputEncrypt(final String p_strOutputEncrypt) {
        m_strOutputEncrypt = p_strOutputEncrypt;
    }
}
