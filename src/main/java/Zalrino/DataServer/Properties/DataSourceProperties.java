/*
 * Keeps an ordered list of DataSource definitions loaded from DataSource.properties in a given
 * directory, and finds them by type. The file gives Count, then for each source n from 1 the keys
 * SourceN.Type, SourceN.ClassName and SourceN.ParameterCount, plus SourceN.ParameterM.Name and
 * SourceN.ParameterM.DefaultValue. The class has no save method, so it only reads the file.
 * Loading appends to the list under the same static lock used by the other property classes.
 */
package Zalrino.DataServer.Properties;

import Zalrino.DataServer.ETC.NamedValue;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.Vector;

public class DataSourceProperties
{
//	======================================================================
//	Property Object
//	----------------------------------------------------------------------
	private static String SynchronizedObject = "Synchronized Object";

//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private Vector m_List;


//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public DataSourceProperties()
	{
		m_List = new Vector();
	}

	public int fnGetDataSourceCount()
	{
		return m_List.size();
	}
	public DataSource fnGetDataSource(int nIndex)
	{
		return (DataSource)m_List.elementAt(nIndex);
	}
	public DataSource fnGetDataSourceByType(String strType)
	{
		DataSource Ret = null;
		boolean boolIsFind = false;
		
		int nCount = fnGetDataSourceCount();
		// The first case-insensitive type match wins. The result is null when nothing matches or
		// when strType is null.
		for(int nIndex=0;(nIndex<nCount && !boolIsFind);nIndex++)
		{
			DataSource ds = fnGetDataSource(nIndex);
			if (ds.fnGetType().equalsIgnoreCase(strType))
			{
				Ret = ds;
				boolIsFind = true;
			}
		}
		
		return Ret;
	}
	public void fnAddDataSource(DataSource ds)
	{
		m_List.add(ds);
	}
	public void fnRemoveDataSource(DataSource ds)
	{
		m_List.remove(ds);
	}
	public void fnRemoveAllDataSource()
	{
		m_List.removeAllElements();
	}
	public void fnLoadPropertiesFile(String strPropertiesDirectory)
			throws
					Exception
	{
		// Loaded sources are appended rather than replacing existing ones. Loading twice without
		// fnRemoveAllDataSource leaves duplicate types, and lookups then return the earlier copy.
		synchronized(SynchronizedObject)
		{
//			file open
			FileInputStream fis = null;
			try	{	fis = new FileInputStream(new StringBuffer(String.valueOf(strPropertiesDirectory)).append("/DataSource.properties").toString());	}
			catch(Exception e)
			{
				fis = null;
				throw new Exception("can't find file - DataSource.properties");
			}
//			read a properties file.
			Properties prop = new Properties();
			int nSourceCount = 0;
			try
			{
				prop.load(fis);

				nSourceCount = 0;
			}
			catch(Exception e)
			{
				fis.close();
				fis = null;
				prop = null;
				throw new Exception("can't read file - DataSource.Properties");
			}
//			read source count
			try	{	nSourceCount = Integer.parseInt(prop.getProperty("Count","0"));	}
			catch(NumberFormatException e)	{	nSourceCount = 0;	}

			// A missing, non-numeric, zero or negative Count loads nothing. Count=3 reads Source1
			// through Source3, and an absent SourceN still adds an entry with an empty type and
			// class name.
			if (nSourceCount > 0)
			{
//				read a data source
				for(int nSourceIndex=1;nSourceIndex <= nSourceCount;nSourceIndex++)
				{
					String strSourceName = (new StringBuffer("Source").append(Integer.toString(nSourceIndex))).toString();

//					create a data source
					DataSource ds = new DataSource();

//					set a data source
					ds.fnSetType(prop.getProperty((new StringBuffer(strSourceName).append(".Type")).toString(),""));
					ds.fnSetClassName(prop.getProperty((new StringBuffer(strSourceName).append(".ClassName")).toString(),""));

//					read parameter count
					int nParameterCount = 0;
					// A non-numeric ParameterCount gives this source no parameters, but the source
					// is still added.
					try	{	nParameterCount = Integer.parseInt(prop.getProperty((new StringBuffer(strSourceName).append(".ParameterCount")).toString(),"0"));	}
					catch(NumberFormatException e)	{	nParameterCount = 0;	}

					if (nParameterCount > 0)
					{
//						read a parameter
						for(int nParameterIndex=1;nParameterIndex <= nParameterCount;nParameterIndex++)
						{
							String strParameterName = (new StringBuffer(strSourceName).append(".Parameter").append(Integer.toString(nParameterIndex))).toString();

//							create a parameter
							NamedValue nv = new NamedValue();

//							set a parameter
							nv.fnSetName(prop.getProperty((new StringBuffer(strParameterName).append(".Name")).toString(),""));
							// The parameter value comes from the .DefaultValue key, not the .Value
							// key used in DataConnection.properties. For example,
							// Source1.Parameter2.DefaultValue fills the second parameter of
							// Source1.
							nv.fnSetValue(prop.getProperty((new StringBuffer(strParameterName).append(".DefaultValue")).toString(),""));

//							add a parameter
							ds.fnGetParameterList().fnAddNamedValue(nv);
						}
					}

//					add a data source
					fnAddDataSource(ds);
				}
			}

//			file close
			fis.close();
		}
	}
}
