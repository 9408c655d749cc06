/*
 * Process-wide logger reached through fnGetInstance. DataServer.init sets the log type and path,
 * and processors then write Info or Error entries, each headed by a timestamp to the second and a
 * level. Entries are appended to DataServer.log under the configured directory when the type is
 * "File" in any case; otherwise they go to standard output. Writes are synchronized, so entries
 * from concurrent requests do not interleave.
 */
package Zalrino.DataServer.ETC;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class LogWriter
{
//	======================================================================
//	Property Object
//	----------------------------------------------------------------------
	private static LogWriter m_Instance = new LogWriter();

//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String	m_strLogType;
	private String	m_strLogPath;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	private LogWriter()
	{
		m_strLogType	= "";
		m_strLogPath	= "";
	}
	public static LogWriter fnGetInstance()
	{
		return m_Instance;
	}
	// LogType이 File이면 LogPath의 파일에 덧붙이고, 그 외에는 표준 출력에 쓴다.
	public void fnSetLogTypeAndPath(String strLogType, String strLogPath)
	{
		m_strLogType = strLogType;
		m_strLogPath = strLogPath;
	}
	public void fnWriteLogForInfo(String strLog)
	{
		fnWriteLog("Info", strLog);
	}
	public void fnWriteLogForError(String strLog)
	{
		fnWriteLog("Error", strLog);
	}
	private synchronized void fnWriteLog(String strLevel, String strLog)
	{
		// A new SimpleDateFormat is built per call, so no formatter is shared. The caller's text
		// follows the header line unchanged, so callers end their own lines with \r\n.
		String strEntry = "[" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + "] " + strLevel + "\r\n" + strLog;
		// m_strLogType starts as "", so every entry goes to standard output until
		// fnSetLogTypeAndPath sets "File".
		if (!m_strLogType.equalsIgnoreCase("File"))
		{
			System.out.print(strEntry);
			return;
		}
		// If creating the directory, opening the file or writing fails, the entry is printed to
		// standard output instead of being lost.
		try
		{
			File dir = new File(m_strLogPath);
			// Creates any missing directories in the path. The result is ignored, and a failure
			// shows up when the stream opens.
			dir.mkdirs();
			// Opened in append mode and closed after each entry, so the file is not held open
			// between writes.
			FileOutputStream fos = new FileOutputStream(new File(dir, "DataServer.log"), true);
			try	{	fos.write(strEntry.getBytes("UTF-8"));	}
			finally	{	fos.close();	}
		}
		catch(Exception e)	{	System.out.print(strEntry);	}
	}
	// 요청의 파라메터를 name=value 쌍으로 만든다.
	public static String fnMakeLog(HttpServletRequest req)
	{
		String strRet = "";
		Enumeration Names = req.getParameterNames();
		while(Names.hasMoreElements())
		{
			String strName = (String)Names.nextElement();
			if (strRet.length() > 0)
				strRet += ", ";
			// For a name sent several times, getParameter gives only its first value.
			strRet += strName + "=" + req.getParameter(strName);
		}

		return strRet;
	}
}
