/*
 * Answers a license-information request only after the caller's key matches the stored license and
 * the licensed count covers the host's CPU cores. A failed check throws before anything is written
 * or logged. On success it writes seven lines: the scrambled, encrypted key, then version, product
 * name, site, administrator, company and extra text from LicenseProperties. It then logs the
 * request with the key masked.
 */
package Zalrino.DataServer.RequestProcessors;

import Zalrino.DataServer.ETC.DESEncrypt;
import Zalrino.DataServer.ETC.LogWriter;
import Zalrino.DataServer.Properties.LicenseProperties;
import Zalrino.DataServer.Properties.PropertiesManager;
import Zalrino.DataServer.Requests.RequestShowLicenseInformation;

import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

public class RequestProcessorShowLicenseInformation
{
	public RequestProcessorShowLicenseInformation()
	{
	}
	

	public static void fnProcess(RequestShowLicenseInformation request, HttpServletResponse res, ServletContext app, HttpSession ses)  throws Exception
	{
		LicenseProperties lp = PropertiesManager.fnGetInstance().fnLoadLicenseProperties(app);
		if (lp == null)
			throw new Exception("can't find License Properties");
		
		// The comparison is exact and case-sensitive, and a null key from the request makes this
		// call throw NullPointerException.
		if (!request.fnGetLicenseKey().equals(lp.fnGetLicenseKey()))
			throw new Exception("not match license key");
			
		int nCPUCount = fnGetCPUCount();
		// A license count of 4 on an 8-core host fails here, while a count of 8 or more passes.
		if (lp.fnGetLicenseCount() < nCPUCount)
			throw new Exception("license count is not enough. License Count=" + lp.fnGetLicenseCount() + ", CPU(Core) Count =" + nCPUCount);
		
		res.getWriter().println(fnGetReturnLicenseKey(lp.fnGetLicenseKey()));
		res.getWriter().println(lp.fnGetVersion());
		res.getWriter().println(lp.fnGetProductName());
		res.getWriter().println(lp.fnGetApplySiteName());
		res.getWriter().println(lp.fnGetAdministrator());
		res.getWriter().println(lp.fnGetCompany());
		res.getWriter().println(lp.fnGetETC());
		
		String strLog = "";
		strLog += "    Client IP : " + request.fnGetClientIP() + "\r\n";
		strLog += "    Request   : Show License Information\r\n";
		strLog += "    License Key : ****\r\n";
		LogWriter.fnGetInstance().fnWriteLogForInfo(strLog);			
	}
	
	// 현재 시스템에서 사용 가능한 CPU(Core) 수를 얻어온다.
	private static int fnGetCPUCount()
	{
		return Runtime.getRuntime().availableProcessors();
	}
	
	// 라이선스 키의 각 문자 뒤에 임의의 숫자를 끼워 넣은 뒤 DES로 암호화한다.
	private static String fnGetReturnLicenseKey(String strLicenseKey) throws Exception
	{
    	String strTemp = "";
    	int nCount = strLicenseKey.length();
    	// Each character is followed by a random digit from 0 to 9, so "AB" may become "A3B7", and
    	// the encrypted result differs on every call.
    	for(int nIndex = 0; nIndex < nCount; nIndex++)
    	{
    		strTemp += strLicenseKey.charAt(nIndex);
    		strTemp += Integer.toString((int)(Math.random()*10));
    	}
		    	
    	byte[] Key = { (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00, (byte)0x00 };
    	// The padded string is encoded as UTF-16LE bytes before it is passed with the 8-byte key
    	// to DESEncrypt.
    	return DESEncrypt.fnEncrypt(strTemp.getBytes("UTF-16LE"), Key);		
	}
}
