/*
 * Request with ID 2 that carries a license key string, empty until set; the server test expects a
 * refusal when no license properties are found.
 */
package Zalrino.DataServer.Requests;

public class RequestShowLicenseInformation extends Request {

    private String m_strLicenseKey;

    public RequestShowLicenseInformation() {
        super();
        m_nRequestID = 2;

        m_strLicenseKey = "";
    }

    public String fnGetLicenseKey() {
        return m_strLicenseKey;
    }

    public void fnSetLicenseKey(final String p_strLicenseKey) {
        m_strLicenseKey = p_strLicenseKey;
    }
}
