/*
 * Writes the parameter list of a data source type, read from source properties and looked up by
 * type rather than by connection name. The output uses the same "name[,]value[;]" encoding as the
 * connection parameter listing, so both can be parsed the same way. If the properties or the type
 * are missing, it throws before any output and writes no log entry here; on success it logs the
 * client IP and source type.
 */
package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.ETC.LogWriter;
import Zalrino.DataServer.ETC.NamedValue;
import Zalrino.DataServer.Properties.DataSource;
import Zalrino.DataServer.Properties.DataSourceProperties;
import Zalrino.DataServer.Properties.PropertiesManager;
import Zalrino.DataServer.Requests.RequestShowParameterListInSource;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestProcessorShowParameterListInSource
{
	public RequestProcessorShowParameterListInSource()
	{
	}
	
	public static void fnProcess(RequestShowParameterListInSource request, HttpServletResponse res, ServletContext app, HttpSession ses)  throws Exception
	{
		DataSourceProperties sp = PropertiesManager.fnGetInstance().fnLoadSourceProperties(app);
		if (sp == null)
			throw new Exception("can't find Source Properties");
		
		DataSource ds = sp.fnGetDataSourceByType(request.fnGetSourceType());
		if (ds == null)
			throw new Exception("can't find Data Source(" + request.fnGetSourceType() + ")");
		
		// An empty parameter list leaves the response body empty and is still logged as a success.
		int nCount = ds.fnGetParameterList().fnGetSize();
		for(int nIndex = 0; nIndex < nCount; nIndex++)
		{
			NamedValue nv = ds.fnGetParameterList().fnGetNamedValue(nIndex);
			if (nv != null)
			{
				res.getWriter().print(nv.fnGetName()); res.getWriter().print("[,]");
				res.getWriter().print(nv.fnGetValue()); res.getWriter().print("[;]");				
			}
		}

		String strLog = "";
		strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
		strLog += "    Request   : Show Parameter List In Source\r\n";
		strLog += "    SourceType : " + request.fnGetSourceType() + "\r\n";
		LogWriter.fnGetInstance().fnWriteLogForInfo(strLog);							
	}
}
