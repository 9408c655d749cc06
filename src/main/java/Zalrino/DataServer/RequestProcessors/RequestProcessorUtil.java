/*
 * Holds the shared steps of the show-data processors. It resolves a connection name through the
 * loaded connection and source properties, and creates by reflection the accessor class that the
 * source names. It then reads an open record set into a field-info and rows pair, renders that
 * pair as CSV or XML, and writes the final text in the connection's code page, optionally
 * DES-encrypted. A processor calls fnGetDataAccessor and fnGetDataConnection and opens the
 * connection. For each query it opens a record set and passes fnReadRecordSet's result to an
 * append method, and it finishes with fnWriteData.
 */
package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.DataAccessors.FieldInfo;
import Zalrino.DataServer.DataAccessors.IDataAccessable;
import Zalrino.DataServer.ETC.DESEncrypt;
import Zalrino.DataServer.ETC.NamedValueList;
import Zalrino.DataServer.Properties.DataConnection;
import Zalrino.DataServer.Properties.DataConnectionProperties;
import Zalrino.DataServer.Properties.DataSource;
import Zalrino.DataServer.Properties.DataSourceProperties;
import Zalrino.DataServer.Properties.PropertiesManager;
import Zalrino.DataServer.Requests.RequestShowDataCSV;

import java.util.Vector;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;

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

		// Class.forName plus newInstance needs a public no-argument constructor, and any failure
		// to load, construct or cast is returned as null, so callers see only their own generic
		// error.
		try	{	return (IDataAccessable)Class.forName(ds.fnGetClassName()).newInstance();	}
		catch(Exception e)	{	return null;	}
	}

	public static NamedValueList fnGetConnectionParameterList(String strConnectionName, ServletContext app)
	{
		DataConnection dc = fnGetDataConnection(strConnectionName, app);
		// Null when the connection cannot be found or the properties cannot be loaded.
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

	// 열린 레코드셋을 읽고 닫는다. [0] 필드 정보 목록, [1] 행 목록; OutputType이 뺀 것은 null
	public static Vector[] fnReadRecordSet(IDataAccessable da, int nOutputType) throws Exception
	{
		Vector[] Ret = new Vector[2];
		// These output-type constants come from RequestShowDataCSV and are shared with the XML
		// processors; any other value leaves both slots null, but the record set is still closed.
		if (nOutputType == RequestShowDataCSV.enumOutputTypeFieldInfoOnly || nOutputType == RequestShowDataCSV.enumOutputTypeDataAndFieldInfo)
			Ret[0] = da.fnGetRecordSetFieldInfoList();
		if (nOutputType == RequestShowDataCSV.enumOutputTypeDataOnly || nOutputType == RequestShowDataCSV.enumOutputTypeDataAndFieldInfo)
		{
			Ret[1] = new Vector();
			// Reads until the accessor answers null, and each row is itself a Vector of column
			// values.
			for(Vector Row = da.fnGetNextRowDataList(); Row != null; Row = da.fnGetNextRowDataList())
				Ret[1].add(Row);
		}
		// Closing here lets the caller open the next query's record set on the same connection; if
		// reading throws, this close is skipped and the exception reaches the caller.
		da.fnCloseRecordSet();

		return Ret;
	}

	// 필드 정보는 이름, 타입, 크기의 세 행으로 데이터 행 앞에 쓴다.
	public static void fnAppendCSV(StringBuffer sb, Vector[] DataSet, DataConnection dc)
	{
		// Example with fields A (CHAR, 4) and B (INT, 4), one row x,1 and separators [,] [;] [#]:
		// the text appended is A[,]B[;]CHAR[,]INT[;]4[,]4[;]x[,]1[;][#].
		Vector Rows = new Vector();
		if (DataSet[0] != null)
		{
			Vector Names = new Vector(), Types = new Vector(), Sizes = new Vector();
			for(int nIndex = 0; nIndex < DataSet[0].size(); nIndex++)
			{
				FieldInfo fi = (FieldInfo)DataSet[0].get(nIndex);
				Names.add(fi.fnGetName());
				Types.add(fi.fnGetType());
				Sizes.add(fi.fnGetSize());
			}
			Rows.add(Names); Rows.add(Types); Rows.add(Sizes);
		}
		if (DataSet[1] != null)
			Rows.addAll(DataSet[1]);

		for(int nRow = 0; nRow < Rows.size(); nRow++)
		{
			Vector Row = (Vector)Rows.get(nRow);
			for(int nCol = 0; nCol < Row.size(); nCol++)
			{
				// The column separator goes only between columns, while every row ends with the
				// row separator and the data set ends with the data set separator.
				if (nCol > 0)
					sb.append(dc.fnGetSplitCol());
				sb.append(Row.get(nCol));
			}
			sb.append(dc.fnGetSplitRow());
		}
		sb.append(dc.fnGetSplitDataSet());
	}

	public static void fnAppendXML(StringBuffer sb, Vector[] DataSet)
	{
		sb.append("<DataSet>");
		// Either slot may be null and the loop conditions skip that part, so data-only output has
		// rows without FieldInfo and an empty result still yields an empty DataSet element.
		for(int nIndex = 0; DataSet[0] != null && nIndex < DataSet[0].size(); nIndex++)
		{
			FieldInfo fi = (FieldInfo)DataSet[0].get(nIndex);
			sb.append("<FieldInfo Name=\"").append(fnEscapeXML(fi.fnGetName()));
			sb.append("\" Type=\"").append(fnEscapeXML(fi.fnGetType()));
			sb.append("\" Size=\"").append(fnEscapeXML(fi.fnGetSize())).append("\"/>");
		}
		for(int nRow = 0; DataSet[1] != null && nRow < DataSet[1].size(); nRow++)
		{
			Vector Row = (Vector)DataSet[1].get(nRow);
			sb.append("<Row>");
			for(int nCol = 0; nCol < Row.size(); nCol++)
				sb.append("<Col>").append(fnEscapeXML(String.valueOf(Row.get(nCol)))).append("</Col>");
			sb.append("</Row>");
		}
		sb.append("</DataSet>");
	}

	private static String fnEscapeXML(String strText)
	{
		// The ampersand is replaced first so that the entities added afterwards are not escaped
		// again. Apostrophes are left as they are, since the attributes here use double quotes.
		// Example: <a&'"> becomes &lt;a&amp;'&quot;&gt;.
		return strText.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// 연결의 DataCodePage로 쓴다. OutputEncrypt가 Y이면 라이선스 응답처럼 DES로 암호화한 한 줄을 쓴다.
	public static void fnWriteData(HttpServletResponse res, DataConnection dc, String strData, String strOutputEncrypt) throws Exception
	{
		// The charset must be set before getWriter is first called for it to apply to the writer.
		res.setCharacterEncoding(dc.fnGetDataCodePage());
		if (strOutputEncrypt.equalsIgnoreCase("Y"))
		{
			byte[] Key = { 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00 };
			// The text is encoded as UTF-16LE rather than in the code page before encryption, and
			// println ends the encrypted text with a line end; the server test reads it as Base64
			// and decrypts it back to the plain answer.
			res.getWriter().println(DESEncrypt.fnEncrypt(strData.getBytes("UTF-16LE"), Key));
		}
		else
			res.getWriter().print(strData);
	}
}
