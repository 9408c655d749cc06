/*
 * Holds one data source definition: a type that serves as its lookup key, a class name, and a
 * parameter list. The list is created empty in the constructor and the getter returns that same
 * object, so callers add parameters through fnGetParameterList.
 */
package Zalrino.DataServer.Properties;

import Zalrino.DataServer.ETC.NamedValueList;

public class DataSource
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String			m_strType;
	private String			m_strClassName;
	private NamedValueList	m_ParameterList;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public DataSource()
	{
		// The fields start as empty strings, not null, so fnGetDataSourceByType can call
		// equalsIgnoreCase on a type that was never set.
		m_strType		= "";
		m_strClassName	= "";
		m_ParameterList	= new NamedValueList();
	}
	public String fnGetType()
	{
		return m_strType;
	}
	public void fnSetType(String strType)
	{
		m_strType = strType;
	}
	public String fnGetClassName()
	{
		return m_strClassName;
	}
	public void fnSetClassName(String strClassName)
	{
		m_strClassName = strClassName;
	}
	public NamedValueList fnGetParameterList()
	{
		return m_ParameterList;
	}
}
