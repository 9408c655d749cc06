/*
 * Carries the parameters of a request with ID 19: a connection name, a query type list, an output
 * type and an output-encrypt string. It matches the ID-18 CSV request except that its queries go
 * in a QueryTypeList.
 */
package Zalrino.DataServer.Requests;

import Zalrino.DataServer.ETC.QueryTypeList;

public class RequestShowDataCSV2 extends Request {

    private String m_strConnectionName;
    private QueryTypeList m_QueryTypeList;
    private int m_eOutputType;
    private String m_strOutputEncrypt;
    
    // enumOutputType
    public static final int enumOutputTypeDataOnly = 1;
    public static final int enumOutputTypeFieldInfoOnly = 2;
    public static final int enumOutputTypeDataAndFieldInfo = 3;

    public RequestShowDataCSV2() {
        super();
        // Overrides any ID the base constructor set, since it runs after super().
        m_nRequestID = 19;

        m_strConnectionName = "";
        m_QueryTypeList = new QueryTypeList();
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
     * The returned list is the field itself, so whatever callers add lands in this request.
     */
    public QueryTypeList fnGetQueryTypeList() {
        return m_QueryTypeList;
    }

    public int fnGetOutputType() {
        return m_eOutputType;
    }

    /**
     * Stored as given, with no check against the 1–3 constants.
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
