/*
 * Servlet that turns each GET or POST into one typed request object and passes it to the static
 * processor for that kind of request. init loads the server properties once and points the shared
 * LogWriter at the configured log type and path. fnProcess reads RequestID, copies named
 * parameters into the request, using defaults for absent ones, and for data requests also builds
 * the query list from numbered parameters. Any exception from parsing or from a processor is sent
 * back as a one-line error and logged with the client address and all parameters.
 */
package Zalrino.DataServer;

import Zalrino.DataServer.ETC.LogWriter;
import Zalrino.DataServer.ETC.NamedValueType;
import Zalrino.DataServer.ETC.QueryList;
import Zalrino.DataServer.ETC.QueryType;
import Zalrino.DataServer.ETC.QueryTypeList;
import Zalrino.DataServer.Properties.PropertiesManager;
import Zalrino.DataServer.Properties.ServerProperties;
import Zalrino.DataServer.RequestProcessors.*;
import Zalrino.DataServer.Requests.*;

import java.io.IOException;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

/**
 * Receives every request at /DataServer: makes the Request named by RequestID, fills it from the
 * parameters and hands it to its RequestProcessor.
 */
public class DataServer extends HttpServlet
{
//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public void init()
	{
		// When the properties cannot be loaded the manager returns null and the log settings stay
		// "", so LogWriter writes every entry to standard output.
		ServerProperties sp = PropertiesManager.fnGetInstance().fnLoadServerProperties(getServletContext());
		if (sp != null)
			LogWriter.fnGetInstance().fnSetLogTypeAndPath(sp.fnGetLogType(), sp.fnGetLogPath());
	}
	public void doGet(HttpServletRequest req, HttpServletResponse res) throws IOException
	{
		fnProcess(req, res);
	}
	public void doPost(HttpServletRequest req, HttpServletResponse res) throws IOException
	{
		fnProcess(req, res);
	}
	private void fnProcess(HttpServletRequest req, HttpServletResponse res) throws IOException
	{
		ServletContext app = getServletContext();
		// getSession(false) does not create a session, so ses is null when the client has none,
		// and it is passed on unchanged to each processor.
		HttpSession ses = req.getSession(false);
		String strRequestID = req.getParameter("RequestID");
		// Set before dispatch; the error line written in the catch block below relies on it.
		res.setContentType("text/plain");

		try
		{
			int nRequestID = -1;
			// A missing RequestID (null) and a non-numeric one both fail to parse and become -1,
			// which falls to the default branch and is reported as unknown.
			try	{	nRequestID = Integer.parseInt(strRequestID);	}
			catch(NumberFormatException e)	{	nRequestID = -1;	}

			// Only IDs 1 to 6 and 18 to 21 are handled. Requests 18 and 20 take a plain query
			// list, and requests 19 and 21 take queries with typed parameters.
			switch(nRequestID)
			{
			case 1:
				RequestShowServerInfo rssi = new RequestShowServerInfo();
				rssi.fnSetClientIP(req.getRemoteAddr());
				RequestProcessorShowServerInfo.fnProcess(rssi, res, app, ses);
				break;
			case 2:
				RequestShowLicenseInformation rsli = new RequestShowLicenseInformation();
				rsli.fnSetClientIP(req.getRemoteAddr());
				rsli.fnSetLicenseKey(fnGetParameter(req, "LicenseKey", ""));
				RequestProcessorShowLicenseInformation.fnProcess(rsli, res, app, ses);
				break;
			case 3:
				RequestShowParameterListInSource rsps = new RequestShowParameterListInSource();
				rsps.fnSetClientIP(req.getRemoteAddr());
				rsps.fnSetSourceType(fnGetParameter(req, "SourceType", ""));
				RequestProcessorShowParameterListInSource.fnProcess(rsps, res, app, ses);
				break;
			case 4:
				RequestShowParameterListInConnection rspc = new RequestShowParameterListInConnection();
				rspc.fnSetClientIP(req.getRemoteAddr());
				rspc.fnSetConnectionName(fnGetParameter(req, "ConnectionName", ""));
				RequestProcessorShowParameterListInConnection.fnProcess(rspc, res, app, ses);
				break;
			case 5:
				RequestShowFunctionListInConnection rsfc = new RequestShowFunctionListInConnection();
				rsfc.fnSetClientIP(req.getRemoteAddr());
				rsfc.fnSetConnectionName(fnGetParameter(req, "ConnectionName", ""));
				RequestProcessorShowFunctionListInConnection.fnProcess(rsfc, req, res, app, ses);
				break;
			case 6:
				RequestShowParameterListInFunction rspf = new RequestShowParameterListInFunction();
				rspf.fnSetClientIP(req.getRemoteAddr());
				rspf.fnSetConnectionName(fnGetParameter(req, "ConnectionName", ""));
				rspf.fnSetOwner(fnGetParameter(req, "Owner", ""));
				rspf.fnSetFunctionName(fnGetParameter(req, "FunctionName", ""));
				RequestProcessorShowParameterListInFunction.fnProcess(rspf, req, res, app, ses);
				break;
			case 18:
				RequestShowDataCSV rsdc = new RequestShowDataCSV();
				rsdc.fnSetClientIP(req.getRemoteAddr());
				rsdc.fnSetConnectionName(fnGetParameter(req, "ConnectionName", ""));
				// OutputType defaults to "1" when it is absent. A non-numeric or empty value
				// throws NumberFormatException, which the outer catch reports before any query
				// runs.
				rsdc.fnSetOutputType(Integer.parseInt(fnGetParameter(req, "OutputType", "1")));
				rsdc.fnSetOutputEncrypt(fnGetParameter(req, "OutputEncrypt", ""));
				fnFillQueryList(rsdc.fnGetQueryList(), req);
				RequestProcessorShowDataCSV.fnProcess(rsdc, req, res, app, ses);
				break;
			case 19:
				RequestShowDataCSV2 rsdc2 = new RequestShowDataCSV2();
				rsdc2.fnSetClientIP(req.getRemoteAddr());
				rsdc2.fnSetConnectionName(fnGetParameter(req, "ConnectionName", ""));
				rsdc2.fnSetOutputType(Integer.parseInt(fnGetParameter(req, "OutputType", "1")));
				rsdc2.fnSetOutputEncrypt(fnGetParameter(req, "OutputEncrypt", ""));
				fnFillQueryTypeList(rsdc2.fnGetQueryTypeList(), req);
				RequestProcessorShowDataCSV2.fnProcess(rsdc2, req, res, app, ses);
				break;
			case 20:
				RequestShowDataXML rsdx = new RequestShowDataXML();
				rsdx.fnSetClientIP(req.getRemoteAddr());
				rsdx.fnSetConnectionName(fnGetParameter(req, "ConnectionName", ""));
				rsdx.fnSetOutputType(Integer.parseInt(fnGetParameter(req, "OutputType", "1")));
				rsdx.fnSetOutputEncrypt(fnGetParameter(req, "OutputEncrypt", ""));
				fnFillQueryList(rsdx.fnGetQueryList(), req);
				RequestProcessorShowDataXML.fnProcess(rsdx, req, res, app, ses);
				break;
			case 21:
				RequestShowDataXML2 rsdx2 = new RequestShowDataXML2();
				rsdx2.fnSetClientIP(req.getRemoteAddr());
				rsdx2.fnSetConnectionName(fnGetParameter(req, "ConnectionName", ""));
				rsdx2.fnSetOutputType(Integer.parseInt(fnGetParameter(req, "OutputType", "1")));
				rsdx2.fnSetOutputEncrypt(fnGetParameter(req, "OutputEncrypt", ""));
				fnFillQueryTypeList(rsdx2.fnGetQueryTypeList(), req);
				RequestProcessorShowDataXML2.fnProcess(rsdx2, req, res, app, ses);
				break;
			default:
				throw new Exception("unknown RequestID(" + strRequestID + ")");
			}
		}
		catch(Exception e)
		{
			// Only the exception message is sent, so an exception with a null message prints
			// "Error : null".
			res.getWriter().println("Error : " + e.getMessage());
			String strLog = "";
			strLog += "    Client IP : " + req.getRemoteAddr() + "\r\n";
			strLog += "    Parameter : " + LogWriter.fnMakeLog(req) + "\r\n";
			strLog += "    Error     : " + e.getMessage() + "\r\n";
			LogWriter.fnGetInstance().fnWriteLogForError(strLog);
		}
	}
	// QueryCount, Query1 ... QueryN
	private static void fnFillQueryList(QueryList List, HttpServletRequest req)
	{
		// Reads Query1 through QueryN in order, so QueryCount=2 adds Query1 and then Query2. An
		// absent QueryN becomes "", and an absent QueryCount gives 0 and an empty list. A
		// non-numeric count throws up to fnProcess's catch.
		int nCount = Integer.parseInt(fnGetParameter(req, "QueryCount", "0"));
		for(int nIndex = 1; nIndex <= nCount; nIndex++)
			List.fnAddQuery(fnGetParameter(req, "Query" + nIndex, ""));
	}
	// QueryN.ParameterCount, QueryN.ParameterM.Name, .Type, .Value
	private static void fnFillQueryTypeList(QueryTypeList List, HttpServletRequest req)
	{
		int nCount = Integer.parseInt(fnGetParameter(req, "QueryCount", "0"));
		for(int nIndex = 1; nIndex <= nCount; nIndex++)
		{
			String strQueryName = "Query" + nIndex;
			QueryType qt = new QueryType();
			qt.fnSetQuery(fnGetParameter(req, strQueryName, ""));
			// Each query has its own count. For example, QueryCount=1 with Query1.ParameterCount=2
			// reads Query1.Parameter1.Name/.Type/.Value and then
			// Query1.Parameter2.Name/.Type/.Value, and any missing value becomes "".
			int nParameterCount = Integer.parseInt(fnGetParameter(req, strQueryName + ".ParameterCount", "0"));
			for(int nParameterIndex = 1; nParameterIndex <= nParameterCount; nParameterIndex++)
			{
				String strParameterName = strQueryName + ".Parameter" + nParameterIndex;
				NamedValueType nvt = new NamedValueType();
				nvt.fnSetName(fnGetParameter(req, strParameterName + ".Name", ""));
				nvt.fnSetType(fnGetParameter(req, strParameterName + ".Type", ""));
				nvt.fnSetValue(fnGetParameter(req, strParameterName + ".Value", ""));
				qt.fnGetParameterList().fnAddNamedValueType(nvt);
			}
			List.fnAddQueryType(qt);
		}
	}
	private static String fnGetParameter(HttpServletRequest req, String strName, String strDefault)
	{
		String strValue = req.getParameter(strName);
		// Only an absent parameter takes the default. A parameter sent with an empty value stays
		// "", so OutputType= reaches parseInt as "" and fails.
		return (strValue == null) ? strDefault : strValue;
	}
}
