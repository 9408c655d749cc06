/*
 * Request with ID 3 that names a source type; the server test answers with that source's parameter
 * list, or with an error for an unknown type.
 */
package Zalrino.DataServer.Requests;

public class RequestShowParameterListInSource extends Request {

    private String m_strSourceType;

    public RequestShowParameterListInSource() {
        super();
        m_nRequestID = 3;

        m_strSourceType = "";
    }

    public String fnGetSourceType() {
        return m_strSourceType;
    }

    public void fnSetSourceType(final String p_strSourceType) {
        m_strSourceType = p_strSourceType;
    }
}
