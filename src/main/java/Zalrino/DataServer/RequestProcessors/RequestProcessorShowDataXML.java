/*
 * Answers a show-data request with one XML document. It builds the data accessor for the named
 * connection and opens it with that connection's parameters. It then runs the request's queries in
 * order on that one connection and wraps each result as a DataSet inside a DataSetList, and hands
 * the finished text to RequestProcessorUtil.fnWriteData. Any exception becomes a single 'Error :
 * message' line for the client plus an error log entry, and success writes an info entry. The
 * finally block closes the connection whenever an accessor was made, so it is released on both
 * paths.
 */
package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.DataAccessors.IDataAccessable;
import Zalrino.DataServer.ETC.LogWriter;
import Zalrino.DataServer.Properties.DataConnection;
import Zalrino.DataServer.Requests.RequestShowDataXML;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestProcessorShowDataXML
{
	public RequestProcessorShowDataXML()
	{
	}
	
	public static void fnProcess(RequestShowDataXML request, HttpServletRequest req, HttpServletResponse res, ServletContext app, HttpSession ses)  throws Exception
	{
		IDataAccessable da = null;
		String strErrorMessage = "";
		boolean boolIsHappenedError = false;
		String strLog = "";

		try
		{
			// Null comes back when the connection name, its source type or the accessor class
			// cannot be resolved, so an unknown name ends here with the 'can't create' message.
			da = RequestProcessorUtil.fnGetDataAccessor(request.fnGetConnectionName(), app);
			if (da == null)
				throw new Exception("can't create DataAccessor Class(" + request.fnGetConnectionName() + ")");
			DataConnection dc = RequestProcessorUtil.fnGetDataConnection(request.fnGetConnectionName(), app);
			da.fnOpenDataConnection(dc.fnGetParameterList());
			// The declaration names the connection's DataCodePage, which is the charset
			// fnWriteData later sets on the response, so the declared and written encodings agree.
			StringBuffer sbData = new StringBuffer("<?xml version=\"1.0\" encoding=\"" + dc.fnGetDataCodePage() + "\"?><DataSetList>");
			int nCount = request.fnGetQueryList().fnGetSize();
			for(int nIndex = 0; nIndex < nCount; nIndex++)
			{
				// Each query opens a record set on the same open connection, and fnReadRecordSet
				// closes it before the next pass opens another.
				da.fnOpenRecordSetBySQL(request.fnGetQueryList().fnGetQuery(nIndex));
				RequestProcessorUtil.fnAppendXML(sbData, RequestProcessorUtil.fnReadRecordSet(da, request.fnGetOutputType()));
			}
			sbData.append("</DataSetList>");
			RequestProcessorUtil.fnWriteData(res, dc, sbData.toString(), request.fnGetOutputEncrypt());
		}
		catch (Exception e)
		{
			strErrorMessage = e.getMessage();
			boolIsHappenedError = true;
		}
		finally
		{
			// 연결을 열지 못한 경우 닫기 오류가 원래 오류를 가리지 않게 한다.
			if (da != null)
				try	{	da.fnCloseDataConnection();	}
				catch(Exception e)	{	if (!boolIsHappenedError) strErrorMessage = e.getMessage(); boolIsHappenedError = true;	}
		
			// The data is written only as the last step of try, so a failure while opening or
			// querying leaves just the error line in the response.
			if (boolIsHappenedError)
			{
				res.getWriter().println("Error : " + strErrorMessage);
				// The error entry records the request's parameters through LogWriter.fnMakeLog,
				// which the info entry below does not.
				strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
				strLog += "    Parameter : " + LogWriter.fnMakeLog(req) + "\r\n";
				strLog += "    Error     : " + strErrorMessage + "\r\n";
				LogWriter.fnGetInstance().fnWriteLogForError(strLog);
			}
			else
			{
				strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
				strLog += "    Request   : Show Data XML\r\n";
				strLog += "    ConnectionName : " + request.fnGetConnectionName() + "\r\n";
				LogWriter.fnGetInstance().fnWriteLogForInfo(strLog);
			}
		}
	}
}
