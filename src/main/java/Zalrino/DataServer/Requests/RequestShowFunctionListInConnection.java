/*
 * Request with ID 5 that carries only a connection name, which is empty until set; the server test
 * gets an empty answer for a known connection.
 */
package Zalrino.DataServer.Requests;

public class RequestShowFunctionListInConnection extends Request {

    private String m_strConnectionName;

    public RequestShowFunctionListInConnection() {
        super();
        m_nRequestID = 5;

        m_strConnectionName = "";
    }

    public String fnGetConnectionName() {
        return m_strConnectionName;
    }

    public void fnSetConnectionName(final String p_strConnectionName) {
        m_strConnectionName = p_strConnectionName;
    }
}
