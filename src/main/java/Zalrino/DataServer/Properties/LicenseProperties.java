/*
 * Loads license fields from License.properties, a file whose whole content is DES-encrypted Java
 * properties text. The loader reads the file into memory, decrypts it with key bytes built into
 * the class, and parses the result with Properties. It accepts the file only if all nine keys are
 * present, LicenseKey equals ReLicenseKey, and LicenseCount is an integer. Only then are the
 * fields overwritten; any failure throws and leaves the previous values, which start as the
 * constructor's placeholders.
 */
package Zalrino.DataServer.Properties;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class LicenseProperties
{
//	======================================================================
//	Property Object
//	----------------------------------------------------------------------
	private static String SynchronizedObject = "Synchronized Object";

//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String	m_strVersion;
	private String	m_strLicenseKey;
	private int		m_nLicenseCount;
	private String	m_strProductName;
	private String	m_strApplySiteName;
	private String	m_strAdministrator;
	private String	m_strCompany;
	private String	m_strETC;


//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public LicenseProperties()
	{
		// Placeholder values that are kept until a successful load replaces them.
		m_strVersion		= "0.0.0.0";
		m_strLicenseKey		= "00000-00000-00000-00000";
		m_nLicenseCount		= 0;
		m_strProductName	= "Zalrino v3.0";
		m_strApplySiteName	= "";
		m_strAdministrator	= "";
		m_strCompany		= "";
		m_strETC			= "";
	}
	public String fnGetVersion()
	{
		return m_strVersion;
	}
	public void fnSetVersion(String strVersion)
	{
		m_strVersion = strVersion;
	}
	public String fnGetLicenseKey()
	{
		return m_strLicenseKey;
	}
	public void fnSetLicenseKey(String strLicenseKey)
	{
		m_strLicenseKey = strLicenseKey;
	}
	public int fnGetLicenseCount()
	{
		return m_nLicenseCount;
	}
	public void fnSetLicenseCount(int nLicenseCount)
	{
		m_nLicenseCount = nLicenseCount;
	}
	public String fnGetProductName()
	{
		return m_strProductName;
	}
	public void fnSetProductName(String strProductName)
	{
		m_strProductName = strProductName;
	}
	public String fnGetApplySiteName()
	{
		return m_strApplySiteName;
	}
	public void fnSetApplySiteName(String strApplySiteName)
	{
		m_strApplySiteName = strApplySiteName;
	}
	public String fnGetAdministrator()
	{
		return m_strAdministrator;
	}
	public void fnSetAdministrator(String strAdministrator)
	{
		m_strAdministrator = strAdministrator;
	}
	public String fnGetCompany()
	{
		return m_strCompany;
	}
	public void fnSetCompany(String strCompany)
	{
		m_strCompany = strCompany;
	}
	public String fnGetETC()
	{
		return m_strETC;
	}
	public void fnSetETC(String strETC)
	{
		m_strETC = strETC;
	}

	public void fnLoadPropertiesFile(String strPropertiesDirectory)
			throws
					Exception
	{
		// This is the same interned lock object as in the other property classes, so a license
		// load never overlaps their loads or saves.
		synchronized(SynchronizedObject)
		{
//			file open
			File f = new File(new StringBuffer(String.valueOf(strPropertiesDirectory)).append("/License.properties").toString());
			// canRead is false for a missing file as well as an unreadable one, so both cases give
			// this message.
			if (!f.canRead())	{	throw new Exception("can't read file - License.properties");	}

//			file read
			byte[] CryptedBuffer = null;
			try
			{
				// An empty file leaves CryptedBuffer null. Decryption and parsing are then
				// skipped, every parsed string stays null, and the check below rejects the file.
				if (f.length() > 0)
				{
					CryptedBuffer = new byte[(int)(f.length())];
					FileInputStream fis = new FileInputStream(f);
					try
					{
						fis.read(CryptedBuffer);
					}
					finally
					{
						fis.close();
					}
				}
			}
			catch(Exception e)
			{
				CryptedBuffer = null;
				throw new Exception("can't read file - License.properties");
			}
//			file decrypt
			byte[] Key = {0x00,0x00,0x00,0x00,0x00,0x00,0x00,0x00};
			byte[] Buffer = null;
			try
			{
				if (CryptedBuffer != null)
				{
					// DESKeySpec takes the first 8 bytes of the array as the key. The file must
					// have been encrypted with the same bytes for decryption to succeed.
					DESKeySpec dks = new DESKeySpec(Key);
					SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
					SecretKey sk = skf.generateSecret(dks);

					// The bare "DES" transformation uses the provider's default mode and padding.
					// doFinal throws if the ciphertext length or padding does not fit, and that
					// shows up as the generic read error.
					Cipher cipher = Cipher.getInstance("DES");
					cipher.init(Cipher.DECRYPT_MODE,sk);
					Buffer = cipher.doFinal(CryptedBuffer);
				}
			}
			catch(Exception e)	{	throw new Exception("can't read file - License.properties");	}
//			file parsing
			String strVersion = null;
			String strLicenseKey = null;
			String strLicenseCount = null;
			String strProductName = null;
			String strApplySiteName = null;
			String strAdministrator = null;
			String strCompany = null;
			String strETC = null;
			String strReLicenseKey = null;
			try
			{
				if (Buffer != null)
				{
					ByteArrayInputStream bis = new ByteArrayInputStream(Buffer);
					Properties prop = new Properties();
					
					prop.load(bis);
					// getProperty returns null for an absent key, and the check below treats any
					// null as an invalid license.
					strVersion			= prop.getProperty("Version");
					strLicenseKey		= prop.getProperty("LicenseKey");
					strLicenseCount		= prop.getProperty("LicenseCount");
					strProductName		= prop.getProperty("ProductName");
					strApplySiteName	= prop.getProperty("ApplySiteName");
					strAdministrator	= prop.getProperty("Administrator");
					strCompany			= prop.getProperty("Company");
					strETC				= prop.getProperty("ETC");
					strReLicenseKey		= prop.getProperty("ReLicenseKey");
				}
			}
			catch(Exception e)	{	throw new Exception("can't read file - License.properties");	}
//			check license
			if (strVersion == null || strLicenseKey == null || strLicenseCount == null || strProductName == null
			|| strApplySiteName == null || strAdministrator == null || strCompany == null || strETC == null
			|| strReLicenseKey == null || !strLicenseKey.equals(strReLicenseKey))
			{	throw new Exception("License.properties is not right");	}
			// LicenseKey must equal ReLicenseKey exactly, including case. LicenseCount must parse
			// as an int: "10" gives 10, while "ten" is rejected.
			int nLicenseCount = 0;
			try	{	nLicenseCount = Integer.parseInt(strLicenseCount);	}
			catch(NumberFormatException e)	{	throw new Exception("License.properties is not right");	}
//			set license
			fnSetVersion(strVersion);
			// The setters run only after every check has passed, so a rejected file never leaves
			// the fields partly updated.
			fnSetLicenseKey(strLicenseKey);
			fnSetLicenseCount(nLicenseCount);
			fnSetProductName(strProductName);
			fnSetApplySiteName(strApplySiteName);
			fnSetAdministrator(strAdministrator);
			fnSetCompany(strCompany);
			fnSetETC(strETC);
		}
	}
}
