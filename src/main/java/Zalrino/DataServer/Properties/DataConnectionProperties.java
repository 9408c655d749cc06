/*
 * Keeps an ordered, in-memory list of DataConnection entries and moves it to and from
 * DataConnection.properties in a given directory. The load reads Count, then for each connection n
 * from 1 reads the ConnectionN.* keys and the nested ConnectionN.ParameterM.Name/Value keys, and
 * appends one DataConnection per n. The save writes the same key layout back from the list, so a
 * save followed by a load into an empty list gives the same entries in the same order. Both file
 * methods hold a shared static string lock for their whole run.
 */
package Zalrino.DataServer.Properties;

import Zalrino.DataServer.ETC.NamedValue;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;
import java.util.Vector;

public class DataConnectionProperties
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
	public DataConnectionProperties()
	{
		m_List = new Vector();
	}

	public int fnGetDataConnectionCount()
	{
		return m_List.size();
	}
	public DataConnection fnGetDataConnection(int nIndex)
	{
		// Zero-based; Vector.elementAt throws ArrayIndexOutOfBoundsException for any index outside
		// 0 to count-1.
		return (DataConnection)m_List.elementAt(nIndex);
	}
	public DataConnection fnGetDataConnectionByName(String strName)
	{
		DataConnection Ret = null;
		boolean boolIsFind = false;

		int nCount = fnGetDataConnectionCount();
		// The linear scan stops at the first case-insensitive match, so with duplicate names the
		// earliest added wins. It returns null when nothing matches, including when strName is
		// null, because equalsIgnoreCase(null) is false.
		for(int nIndex=0;(nIndex<nCount && !boolIsFind);nIndex++)
		{
			DataConnection dc = fnGetDataConnection(nIndex);
			if (dc.fnGetName().equalsIgnoreCase(strName))
			{
				Ret = dc;
				boolIsFind = true;
			}
		}

		return Ret;
	}
	public void fnAddDataConnection(DataConnection dc)
	{
		// Appends without checking names, so duplicates are kept and fnGetDataConnectionByName
		// only ever returns the first of them.
		m_List.add(dc);
	}
	public void fnRemoveDataConnection(DataConnection dc)
	{
		// Vector.remove(Object) drops only the first element that is equal to dc by its equals
		// method, and does nothing if none is found.
		m_List.remove(dc);
	}
	public void fnRemoveAllDataConnection()
	{
		m_List.removeAllElements();
	}
	public void fnLoadPropertiesFile(String strPropertiesDirectory)
			throws
					Exception
	{
		// Java interns string literals, so this lock is the same object as the same-valued fields
		// in DataSourceProperties and LicenseProperties. File work in all three classes runs one
		// call at a time. Loaded entries are appended to the current list, so loading twice
		// without fnRemoveAllDataConnection leaves two copies of each.
		synchronized(SynchronizedObject)
		{
//			file open
			FileInputStream fis = null;
			// The path is the directory string plus "/DataConnection.properties"; String.valueOf
			// turns a null directory into "null". Any open failure is replaced by a generic
			// exception without its cause.
			try	{	fis = new FileInputStream(new StringBuffer(String.valueOf(strPropertiesDirectory)).append("/DataConnection.properties").toString());	}
			catch(Exception e)
			{
				fis = null;
				throw new Exception("can't find file - DataConnection.properties");
			}
//			read a properties file.
			Properties prop = new Properties();
			int nConnectionCount = 0;
			try
			{
				// Properties.load reads the stream as ISO 8859-1 with the standard escapes, and a
				// later duplicate key overrides an earlier one.
				prop.load(fis);

				nConnectionCount = 0;
			}
			catch(Exception e)
			{
				fis.close();
				fis = null;
				prop = null;
				throw new Exception("can't read file - DataConnection.Properties");
			}
//			read connection count
			try	{	nConnectionCount = Integer.parseInt(prop.getProperty("Count","0"));	}
			catch(NumberFormatException e)	{	nConnectionCount = 0;	}
			
			// A missing, non-numeric, zero or negative Count loads nothing. For example, Count=abc
			// parses to 0, so the file is just closed and the list is left unchanged.
			if (nConnectionCount > 0)
			{
//				read a connection
				for(int nConnectionIndex=1;nConnectionIndex <= nConnectionCount;nConnectionIndex++)
				{
					// Numbering is 1-based: Count=2 reads Connection1.* and Connection2.*. If
					// Connection2 keys are absent, an entry is still added with every field set to
					// the empty string.
					String strConnectionName = (new StringBuffer("Connection").append(Integer.toString(nConnectionIndex))).toString();

//					create a connection
					DataConnection dc = new DataConnection();

//					set a connection
					dc.fnSetName(prop.getProperty((new StringBuffer(strConnectionName).append(".Name")).toString(),""));
					// Each absent key defaults to the empty string passed to getProperty, never to
					// null.
					dc.fnSetDataSourceType(prop.getProperty((new StringBuffer(strConnectionName).append(".SourceType")).toString(),""));
					dc.fnSetDataCodePage(prop.getProperty((new StringBuffer(strConnectionName).append(".DataCodePage")).toString(),""));
					dc.fnSetSplitDataSet(prop.getProperty((new StringBuffer(strConnectionName).append(".SplitDataSet")).toString(),""));
					dc.fnSetSplitRow(prop.getProperty((new StringBuffer(strConnectionName).append(".SplitRow")).toString(),""));
					dc.fnSetSplitCol(prop.getProperty((new StringBuffer(strConnectionName).append(".SplitCol")).toString(),""));

//					read parameter count
					int nParameterCount = 0;
					// A non-numeric ParameterCount only gives this connection no parameters; the
					// connection itself is still added below.
					try	{	nParameterCount = Integer.parseInt(prop.getProperty((new StringBuffer(strConnectionName).append(".ParameterCount")).toString(),"0"));	}
					catch(NumberFormatException e)	{	nParameterCount = 0;	}

					if (nParameterCount > 0)
					{
//						read parameter
						for(int nParameterIndex=1;nParameterIndex <= nParameterCount;nParameterIndex++)
						{
							// Parameter keys nest under the connection. For Connection2 and
							// parameter 3 the keys are Connection2.Parameter3.Name and
							// Connection2.Parameter3.Value.
							String strParameterName = (new StringBuffer(strConnectionName).append(".Parameter").append(Integer.toString(nParameterIndex))).toString();

//							create a parameter
							NamedValue nv = new NamedValue();

//							set a parameter
							nv.fnSetName(prop.getProperty((new StringBuffer(strParameterName).append(".Name")).toString(),""));
							nv.fnSetValue(prop.getProperty((new StringBuffer(strParameterName).append(".Value")).toString(),""));

//							add a parameter
							dc.fnGetParameterList().fnAddNamedValue(nv);
						}
					}

//					add a connection
					fnAddDataConnection(dc);
				}
			}

//			file close
			fis.close();
		}
	}
	public void fnSavePropertiesFile(String strPropertiesDirectory)
			throws
					Exception
	{
		synchronized(SynchronizedObject)
		{
//			create a properties object.
			Properties prop = new Properties();

//			set connection count
			int nConnectionCount = fnGetDataConnectionCount();
			// Count is the current list size, so a list emptied by fnRemoveAllDataConnection
			// writes Count=0 and no connection keys.
			prop.setProperty("Count",Integer.toString(nConnectionCount));

			if (nConnectionCount > 0)
			{
//				store connection
				for(int nConnectionIndex=1;nConnectionIndex <= nConnectionCount;nConnectionIndex++)
				{
					// The list element at index i is stored as Connection(i+1), so index 0 becomes
					// Connection1. This matches the 1-based numbering the loader reads.
					String strConnectionName = (new StringBuffer("Connection").append(Integer.toString(nConnectionIndex))).toString();

//					store connection
					DataConnection dc = fnGetDataConnection(nConnectionIndex-1);
					// Properties rejects a null value with NullPointerException, so a null from
					// any getter stops the save here, before the file is opened.
					prop.setProperty((new StringBuffer(strConnectionName).append(".Name")).toString(),dc.fnGetName());
					prop.setProperty((new StringBuffer(strConnectionName).append(".SourceType")).toString(),dc.fnGetDataSourceType());
					prop.setProperty((new StringBuffer(strConnectionName).append(".DataCodePage")).toString(),dc.fnGetDataCodePage());
					prop.setProperty((new StringBuffer(strConnectionName).append(".SplitDataSet")).toString(),dc.fnGetSplitDataSet());
					prop.setProperty((new StringBuffer(strConnectionName).append(".SplitRow")).toString(),dc.fnGetSplitRow());
					prop.setProperty((new StringBuffer(strConnectionName).append(".SplitCol")).toString(),dc.fnGetSplitCol());

//					set parameter count
					int nParameterCount = dc.fnGetParameterList().fnGetSize();
					// ParameterCount is written so that the loader knows how many ParameterM
					// groups to read back for this connection.
					prop.setProperty((new StringBuffer(strConnectionName).append(".ParameterCount")).toString(),Integer.toString(nParameterCount));

					if (nParameterCount > 0)
					{
//						store parameter
						for(int nParameterIndex=1;nParameterIndex <= nParameterCount;nParameterIndex++)
						{
							String strParameterName = (new StringBuffer(strConnectionName).append(".Parameter").append(Integer.toString(nParameterIndex))).toString();

//							store parameter
							NamedValue nv = dc.fnGetParameterList().fnGetNamedValue(nParameterIndex-1);
							prop.setProperty((new StringBuffer(strParameterName).append(".Name")).toString(),nv.fnGetName());
							prop.setProperty((new StringBuffer(strParameterName).append(".Value")).toString(),nv.fnGetValue());
						}
					}
				}
			}

//			file open
			FileOutputStream fos = null;
			// The file is opened only after every key has been built, so a failure above leaves
			// the existing file as it was. The false argument truncates the file rather than
			// appending to it.
			try	{	fos = new FileOutputStream(new StringBuffer(String.valueOf(strPropertiesDirectory)).append("/DataConnection.properties").toString(),false);	}
			catch(Exception e)
			{
				fos = null;
				throw new Exception("can't find file - DataConnection.properties");
			}
//			write a properties file.
			try	{	prop.store(fos,"");	}
			catch(Exception e)
			{
				// After a failed store the stream is closed before the generic exception is
				// thrown, so the file may be left truncated or partly written.
				fos.close();
				fos = null;
				prop = null;
				throw new Exception("can't write file - DataConnection.Properties");
			}
//			file close
			fos.close();
		}
	}
}
