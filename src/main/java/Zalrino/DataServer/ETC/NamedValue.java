/*
 * A mutable name and value pair of strings, both starting as "". NamedValueList stores these pairs
 * and matches them by name, ignoring case.
 */
package Zalrino.DataServer.ETC;

public class NamedValue
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String	m_strName;
	private String	m_strValue;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public NamedValue()
	{
		m_strName	= "";
		m_strValue	= "";
	}
	public String fnGetName()
	{
		return m_strName;
	}
	public void fnSetName(String strName)
	{
		m_strName = strName;
	}
	public String fnGetValue()
	{
		return m_strValue;
	}
	public void fnSetValue(String strValue)
	{
		m_strValue = strValue;
	}
}
