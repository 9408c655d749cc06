/*
 * A name, type and value triple of strings, each starting as "". DataServer fills it from
 * QueryN.ParameterM.Name, .Type and .Value, and the class has only setters.
 */
package Zalrino.DataServer.ETC;

public class NamedValueType
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String	m_strName;
	private String	m_strType;
	private String	m_strValue;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public NamedValueType()
	{
		m_strName	= "";
		m_strType	= "";
		m_strValue	= "";
	}
	public void fnSetName(String strName)
	{
		m_strName = strName;
	}
	public void fnSetType(String strType)
	{
		m_strType = strType;
	}
	public void fnSetValue(String strValue)
	{
		m_strValue = strValue;
	}
}
