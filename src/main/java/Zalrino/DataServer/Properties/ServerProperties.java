/*
 * Loads Version, LogType and LogPath from Server.properties in a given directory, keeping "" for
 * any key the file lacks. Loading is serialized on one static lock, so concurrent loads do not
 * read the file at the same time. A missing file or unreadable content raises an Exception with a
 * short message naming the file.
 */
package Zalrino.DataServer.Properties;

import java.io.FileInputStream;
import java.util.Properties;

public class ServerProperties
{
//	======================================================================
//	Property Object
//	----------------------------------------------------------------------
	private static String SynchronizedObject = "Synchronized Object";

//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String	m_strVersion;
	private String	m_strLogType;
	private String	m_strLogPath;


//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public ServerProperties()
	{
		m_strVersion	= "";
		m_strLogType	= "";
		m_strLogPath	= "";
	}
	public String fnGetVersion()
	{
		return m_strVersion;
	}
	public String fnGetLogType()
	{
		return m_strLogType;
	}
	public String fnGetLogPath()
	{
		return m_strLogPath;
	}
	public void fnLoadPropertiesFile(String strPropertiesDirectory)
			throws
					Exception
	{
		synchronized(SynchronizedObject)
		{
//			file open
			FileInputStream fis = null;
			// The path is the directory followed by "/Server.properties", and String.valueOf turns
			// a null directory into the text "null".
			try	{	fis = new FileInputStream(new StringBuffer(String.valueOf(strPropertiesDirectory)).append("/Server.properties").toString());	}
			catch(Exception e)
			{
				fis = null;
				throw new Exception("can't find file - Server.properties");
			}
//			read a properties file.
			Properties prop = new Properties();
			// On a read failure the stream is closed before the replacement exception is thrown,
			// and the original cause is dropped.
			try	{	prop.load(fis);	}
			catch(Exception e)
			{
				fis.close();
				fis = null;
				prop = null;
				throw new Exception("can't read file - Server.Properties");
			}
//			set server
			m_strVersion	= prop.getProperty("Version","");
			m_strLogType	= prop.getProperty("LogType","");
			m_strLogPath	= prop.getProperty("LogPath","");

//			file close
			fis.close();
		}
	}
}
