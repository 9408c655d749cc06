/*
 * Request with ID 4 that names a connection; per the server test, a known name is answered with
 * that connection's parameters as name[,]value[;] pairs.
 */
package Zalrino.DataServer.Requests;

public class RequestShowParameterListInConnection extends Request {

    private String m_strConnectionName;

    public RequestShowParameterListInConnection() {
        super();
        m_nRequestID = 4;

        m_strConnectionName = "";
    }

    public String fnGetConnectionName() {
        return m_strConnectionName;
    }

    public void fnSetConnectionName(final String p_strConnectionName) {
        m_strConnectionName = p_strConnectionName;
    }
}
