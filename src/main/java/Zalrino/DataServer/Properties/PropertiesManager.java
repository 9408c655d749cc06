/*
 * Single shared loader that builds a fresh properties object from one configuration directory on
 * each call. The directory comes from the zalrino.properties.dir system property when it is set
 * and non-empty, and otherwise from the web application's WEB-INF/Zalrino/conf folder. Each loader
 * catches any exception from reading and returns null instead, so callers such as DataServer.init
 * must check for null.
 */
package Zalrino.DataServer.Properties;

import javax.servlet.ServletContext;

public class PropertiesManager
{
//	======================================================================
//	Property Object
//	----------------------------------------------------------------------
	private static PropertiesManager m_Instance = new PropertiesManager();

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	private PropertiesManager()
	{
	}
	public static PropertiesManager fnGetInstance()
	{
		return m_Instance;
	}
	// 시스템 속성 zalrino.properties.dir, 없으면 WEB-INF/Zalrino/conf/
	private String fnGetPropertiesDirectory(ServletContext app)
	{
		String sProp = System.getProperty("zalrino.properties.dir");
		if (sProp != null && !sProp.equals(""))
			return sProp;

		// getRealPath returns null when the container cannot map the path to a file on disk.
		return app.getRealPath("/WEB-INF/Zalrino/conf/");
	}
	public ServerProperties fnLoadServerProperties(ServletContext app)
	{
		ServerProperties sp = new ServerProperties();
		// Any failure, such as a missing or unreadable Server.properties, becomes null here, and
		// its message is discarded.
		try	{	sp.fnLoadPropertiesFile(fnGetPropertiesDirectory(app));	}
		catch(Exception e)	{	return null;	}

		return sp;
	}
	public LicenseProperties fnLoadLicenseProperties(ServletContext app)
	{
		LicenseProperties lp = new LicenseProperties();
		try	{	lp.fnLoadPropertiesFile(fnGetPropertiesDirectory(app));	}
		catch(Exception e)	{	return null;	}

		return lp;
	}
	public DataConnectionProperties fnLoadConnectionProperties(ServletContext app)
	{
		DataConnectionProperties cp = new DataConnectionProperties();
		try	{	cp.fnLoadPropertiesFile(fnGetPropertiesDirectory(app));	}
		catch(Exception e)	{	return null;	}

		return cp;
	}
	public DataSourceProperties fnLoadSourceProperties(ServletContext app)
	{
		DataSourceProperties sp = new DataSourceProperties();
		try	{	sp.fnLoadPropertiesFile(fnGetPropertiesDirectory(app));	}
		catch(Exception e)	{	return null;	}

		return sp;
	}
}
