/*
 * Base request holding a numeric ID, which subclasses set in their constructors, and the client IP
 * that processors write into log entries.
 */
package Zalrino.DataServer.Requests;

public class Request {

    protected int m_nRequestID;
    private String m_strClientIP;

    public Request() {
        m_nRequestID = 0;
        m_strClientIP = "";
    }

    public String fnGetClientIP() {
        return m_strClientIP;
    }

    public void fnSetClientIP(final String p_strClientIP) {
        m_strClientIP = p_strClientIP;
    }
}
