/*
 * Request with ID 1 and no fields beyond the base.
 */
package Zalrino.DataServer.Requests;

public class RequestShowServerInfo extends Request {

    public RequestShowServerInfo() {
        super();
        m_nRequestID = 1;
    }
}
