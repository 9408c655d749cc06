/*
 * Lists the functions reachable through a named data connection as plain text on the servlet
 * response. fnProcess gets a data accessor and that connection's parameters from
 * RequestProcessorUtil, opens the connection, and writes each function as schema and name joined
 * by "[,]" and ended by "[;]". Exceptions are caught instead of thrown, the connection is closed
 * in finally, and the outcome is reported once: an "Error : " line with an error log, or an info
 * log of the request.
 */
package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.DataAccessors.FunctionInfo;
import Zalrino.DataServer.DataAccessors.IDataAccessable;
import Zalrino.DataServer.ETC.LogWriter;
import Zalrino.DataServer.ETC.NamedValueList;
import Zalrino.DataServer.Requests.RequestShowFunctionListInConnection;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestProcessorShowFunctionListInConnection
{
	public RequestProcessorShowFunctionListInConnection()
	{
	}
	
	/**
	 * Two functions with schema S and names f and g produce "S[,]f[;]S[,]g[;]"; an empty list
	 * writes nothing and is still logged as a success.
	 */
	public static void fnProcess(RequestShowFunctionListInConnection request, HttpServletRequest req, HttpServletResponse res, ServletContext app, HttpSession ses)  throws Exception
	{
		IDataAccessable da = null;
		String strErrorMessage = "";
		// Set by the catch block or by a failed close, this flag picks which branch of finally
		// writes the response and the log.
		boolean boolIsHappenedError = false;
		String strLog = "";

		try
		{
			da = RequestProcessorUtil.fnGetDataAccessor(request.fnGetConnectionName(), app);
			if (da == null)
				throw new Exception("can't create DataAccessor Class(" + request.fnGetConnectionName() + ")");
			NamedValueList ParameterList = RequestProcessorUtil.fnGetConnectionParameterList(request.fnGetConnectionName(), app);
			da.fnOpenDataConnection(ParameterList);
			Vector FunctionInfoList = da.fnGetFunctionInfoList();
			int nCount = FunctionInfoList.size();
			for(int nIndex = 0; nIndex < nCount; nIndex++)
			{
				FunctionInfo fi = (FunctionInfo)FunctionInfoList.get(nIndex);
				// Null entries are skipped with no separator, so they leave no trace in the
				// output.
				if (fi != null)
				{
					res.getWriter().print(fi.fnGetSchema()); res.getWriter().print("[,]");
					res.getWriter().print(fi.fnGetName()); res.getWriter().print("[;]");
				}
			}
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
		
			// An exception after some entries were printed puts the "Error : " line after that
			// partial list in the same response.
			if (boolIsHappenedError)
			{
				res.getWriter().println("Error : " + strErrorMessage);
				strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
				strLog += "    Parameter : " + LogWriter.fnMakeLog(req) + "\r\n";
				strLog += "    Error     : " + strErrorMessage + "\r\n";
				LogWriter.fnGetInstance().fnWriteLogForError(strLog);
			}
			else
			{
				strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
				strLog += "    Request   : Show Function List In Connection\r\n";
				strLog += "    ConnectionName : " + request.fnGetConnectionName() + "\r\n";
				LogWriter.fnGetInstance().fnWriteLogForInfo(strLog);
			}
		}
	}
}
