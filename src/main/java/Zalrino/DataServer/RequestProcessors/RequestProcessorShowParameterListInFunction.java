/*
 * Lists the parameters of one stored function, identified by owner and function name, over a named
 * data connection. It follows the same open, query and close pattern as the function-list
 * processor: accessor and parameters come from RequestProcessorUtil, the connection is opened, and
 * each ParameterInfo is printed as name, parameter type, data type and size joined by "[,]" and
 * ended by "[;]". Exceptions are caught and the connection is closed in finally. The result is
 * either an "Error : " line with an error log, or an info log naming the connection and function.
 */
package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.DataAccessors.IDataAccessable;
import Zalrino.DataServer.DataAccessors.ParameterInfo;
import Zalrino.DataServer.ETC.LogWriter;
import Zalrino.DataServer.ETC.NamedValueList;
import Zalrino.DataServer.Requests.RequestShowParameterListInFunction;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestProcessorShowParameterListInFunction
{
	public RequestProcessorShowParameterListInFunction()
	{
	}
	
	public static void fnProcess(RequestShowParameterListInFunction request, HttpServletRequest req, HttpServletResponse res, ServletContext app, HttpSession ses)  throws Exception
	{
		IDataAccessable da = null;
		String strErrorMessage = "";
		boolean boolIsHappenedError = false;
		String strLog = "";

		try
		{
			da = RequestProcessorUtil.fnGetDataAccessor(request.fnGetConnectionName(), app);
			if (da == null)
				throw new Exception("can't create DataAccessor Class(" + request.fnGetConnectionName() + ")");
			NamedValueList ParameterList = RequestProcessorUtil.fnGetConnectionParameterList(request.fnGetConnectionName(), app);
			da.fnOpenDataConnection(ParameterList);
			// The owner is passed to the accessor, but only the connection and function name are
			// written to the success log.
			Vector ParameterInfoList = da.fnGetParameterInfoListInFunction(request.fnGetOwner(), request.fnGetFunctionName());
			int nCount = ParameterInfoList.size();
			for(int nIndex = 0; nIndex < nCount; nIndex++)
			{
				ParameterInfo pi = (ParameterInfo)ParameterInfoList.get(nIndex);
				if (pi != null)
				{
					res.getWriter().print(pi.fnGetName()); res.getWriter().print("[,]");
					res.getWriter().print(pi.fnGetParameterType()); res.getWriter().print("[,]");
					res.getWriter().print(pi.fnGetType()); res.getWriter().print("[,]");
					// A parameter named P_ID with parameter type IN, type NUMBER and size 10 is
					// written as "P_ID[,]IN[,]NUMBER[,]10[;]".
					res.getWriter().print(pi.fnGetSize()); res.getWriter().print("[;]");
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
		
			// A failed close replaces the message only when no earlier error exists, but it still
			// turns a completed listing into an error response.
			if (boolIsHappenedError)
			{
				res.getWriter().println("Error : " + strErrorMessage);
				strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
				// On error the raw request parameters are logged through LogWriter.fnMakeLog
				// instead of the parsed request fields.
				strLog += "    Parameter : " + LogWriter.fnMakeLog(req) + "\r\n";
				strLog += "    Error     : " + strErrorMessage + "\r\n";
				LogWriter.fnGetInstance().fnWriteLogForError(strLog);
			}
			else
			{
				strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
				strLog += "    Request   : Show Parameter List In Function\r\n";
				strLog += "    ConnectionName : " + request.fnGetConnectionName() + "\r\n";
				strLog += "    FunctionName : " + request.fnGetFunctionName() + "\r\n";
				LogWriter.fnGetInstance().fnWriteLogForInfo(strLog);
			}
		}
	}
}
