/*
 * Request with ID 6 that names a connection, an owner and a function, each an empty string until
 * set. The server test sends an empty owner with function STFC_CONNECTION and gets an empty
 * answer. A connection that holds only its Client parameter is answered with 'connection parameter
 * is null'.
 */
package Zalrino.DataServer.Requests;

public class RequestShowParameterListInFunction extends Request {

    private String m_strConnectionName;
    private String m_strOwner;
    private String m_strFunctionName;

    public RequestShowParameterListInFunction() {
        super();
        m_nRequestID = 6;

        m_strConnectionName = "";
        m_strOwner = "";
        m_strFunctionName = "";
    }

    public String fnGetConnectionName() {
        return m_strConnectionName;
    }

    public void fnSetConnectionName(final String p_strConnectionName) {
        m_strConnectionName = p_strConnectionName;
    }

    public String fnGetOwner() {
        return m_strOwner;
    }

    public void fnSetOwner(final String p_strOwner) {
        m_strOwner = p_strOwner;
    }

    public String fnGetFunctionName() {
        return m_strFunctionName;
    }

    public void fnSetFunctionName(final String p_strFunctionName) {
        m_strFunctionName = p_strFunctionName;
    }
}
