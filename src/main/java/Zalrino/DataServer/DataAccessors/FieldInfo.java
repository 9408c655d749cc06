/*
 * Holds the name, type and size of one field as strings, with a getter and setter for each. Every
 * value starts as an empty string, so a getter returns "" rather than null until its setter stores
 * something else.
 */
package Zalrino.DataServer.DataAccessors;

public class FieldInfo
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String	m_strName;
	private String	m_strType;
	private String	m_strSize;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public FieldInfo()
	{
		m_strName	= "";
		m_strType	= "";
		m_strSize	= "";
	}
	public String fnGetName()
	{
		return m_strName;
	}
	public void fnSetName(String strName)
	{
		m_strName = strName;
	}
	public String fnGetType()
	{
		return m_strType;
	}
	public void fnSetType(String strType)
	{
		m_strType = strType;
	}
	public String fnGetSize()
	{
		return m_strSize;
	}
	public void fnSetSize(String strSize)
	{
		m_strSize = strSize;
	}
}
