/*
 * Writes server details as text lines ending in "<BR>": version, an empty license label, container
 * info, install path, properties directory and log settings. The properties directory comes from a
 * JVM system property when that property is set and non-empty, and otherwise from a fixed path
 * under WEB-INF. Missing server properties throw before any output.
 */
package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.ETC.LogWriter;
import Zalrino.DataServer.Properties.PropertiesManager;
import Zalrino.DataServer.Properties.ServerProperties;
import Zalrino.DataServer.Requests.RequestShowServerInfo;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestProcessorShowServerInfo
{
	public RequestProcessorShowServerInfo()
	{
	}
	

	public static void fnProcess(RequestShowServerInfo request, HttpServletResponse res, ServletContext app, HttpSession ses)  throws Exception
	{
		ServerProperties sp = PropertiesManager.fnGetInstance().fnLoadServerProperties(app);
		if (sp == null)
			throw new Exception("can't find Server Properties");

		String strRealPath = "";
		String sProp = "";
		
		//servlet properties 의 경로정보 체크
		sProp = System.getProperty("zalrino.properties.dir");
		// Treating null as an empty string lets one equals check cover both the unset case and the
		// blank case.
		if( sProp == null ) sProp = "";
		
		if (!sProp.equals("")) { // 등록한 경우
			strRealPath = sProp;
		} else { // 발견되지 않은 경우
			strRealPath = app.getRealPath("/WEB-INF/Zalrino/conf/");
		}
		
		res.getWriter().println("version: " + sp.fnGetVersion() + "<BR>");
		res.getWriter().println("license: <BR>");
		res.getWriter().println("WAS Info: " + app.getServerInfo() + "<BR>");
		// Backslashes become forward slashes so that Windows paths are shown in the same form as
		// Unix paths.
		res.getWriter().println("Install Path: " + app.getRealPath("/").replace('\\', '/') + "<BR>");
		res.getWriter().println("Properties Path: " + strRealPath.replace('\\', '/') + "<BR>" );
		res.getWriter().println("Log Type: " + sp.fnGetLogType() + "<BR>");
		res.getWriter().println("Log Path: " + sp.fnGetLogPath());

		// Only the client IP and the request label are logged, and none of the paths written above
		// are.
		String strLog = "";
		strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
		strLog += "    Request   : Show Version\r\n";
		LogWriter.fnGetInstance().fnWriteLogForInfo(strLog);			
	}
}
