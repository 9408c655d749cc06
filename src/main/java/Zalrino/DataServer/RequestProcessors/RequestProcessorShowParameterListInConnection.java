/*
 * Writes the configured parameters of one named data connection to the response, read from
 * connection properties without opening the connection. Each parameter is written as name "[,]"
 * value "[;]", for example "host[,]db1[;]port[,]5432[;]". If the properties or the named
 * connection are missing, it throws before anything is written; on success it logs the client IP
 * and connection name.
 */
package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.ETC.LogWriter;
import Zalrino.DataServer.ETC.NamedValue;
import Zalrino.DataServer.Properties.DataConnection;
import Zalrino.DataServer.Properties.DataConnectionProperties;
import Zalrino.DataServer.Properties.PropertiesManager;
import Zalrino.DataServer.Requests.RequestShowParameterListInConnection;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestProcessorShowParameterListInConnection
{
	public RequestProcessorShowParameterListInConnection()
	{
	}
	
	public static void fnProcess(RequestShowParameterListInConnection request, HttpServletResponse res, ServletContext app, HttpSession ses)  throws Exception
	{
		DataConnectionProperties cp = PropertiesManager.fnGetInstance().fnLoadConnectionProperties(app);
		if (cp == null)
			throw new Exception("can't find Connection Properties");
		
		DataConnection dc = cp.fnGetDataConnectionByName(request.fnGetConnectionName());
		if (dc == null)
			throw new Exception("can't find Data Connection(" + request.fnGetConnectionName() + ")");
		
		// The size is read once before the loop, so the loop depends on the list not changing
		// while it runs; null entries are skipped.
		int nCount = dc.fnGetParameterList().fnGetSize();
		for(int nIndex = 0; nIndex < nCount; nIndex++)
		{
			NamedValue nv = dc.fnGetParameterList().fnGetNamedValue(nIndex);
			if (nv != null)
			{
				res.getWriter().print(nv.fnGetName()); res.getWriter().print("[,]");
				res.getWriter().print(nv.fnGetValue()); res.getWriter().print("[;]");				
			}
		}

		String strLog = "";
		strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
		strLog += "    Request   : Show Parameter List In Connection\r\n";
		strLog += "    ConnectionName : " + request.fnGetConnectionName() + "\r\n";
		LogWriter.fnGetInstance().fnWriteLogForInfo(strLog);					
	}
}
