package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.DataAccessors.IDataAccessable;
import Zalrino.DataServer.ETC.NamedValueList;
import Zalrino.DataServer.Properties.DataConnection;
import Zalrino.DataServer.Properties.DataConnectionProperties;
import Zalrino.DataServer.Properties.DataSource;
import Zalrino.DataServer.Properties.DataSourceProperties;
import Zalrino.DataServer.Properties.PropertiesManager;

import javax.servlet.ServletContext;

public class RequestProcessorUtil
{
	public RequestProcessorUtil()
	{
	}

	// 연결의 SourceType에 맞는 DataSource의 ClassName으로 DataAccessor를 만든다. 없으면 null.
	public static IDataAccessable fnGetDataAccessor(String strConnectionName, ServletContext app)
	{
		DataConnection dc = fnGetDataConnection(strConnectionName, app);
		DataSourceProperties sp = PropertiesManager.fnGetInstance().fnLoadSourceProperties(app);
		if (dc == null || sp == null)
			return null;

		DataSource ds = sp.fnGetDataSourceByType(dc.fnGetDataSourceType());
		if (ds == null)
			return null;

		try	{	return (IDataAccessable)Class.forName(ds.fnGetClassName()).newInstance();	}
		catch(Exception e)	{	return null;	}
	}

	public static NamedValueList fnGetConnectionParameterList(String strConnectionName, ServletContext app)
	{
		DataConnection dc = fnGetDataConnection(strConnectionName, app);
		if (dc == null)
			return null;

		return dc.fnGetParameterList();
	}

	public static DataConnection fnGetDataConnection(String strConnectionName, ServletContext app)
	{
		DataConnectionProperties cp = PropertiesManager.fnGetInstance().fnLoadConnectionProperties(app);
		if (cp == null)
			return null;

		return cp.fnGetDataConnectionByName(strConnectionName);
	}
}
