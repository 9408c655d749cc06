/*
 * Holds a parameter's name, parameter type, data type and size as strings, each set to "" by the
 * constructor. The class has only getters, so an instance created here reports empty strings for
 * all four values.
 */
package Zalrino.DataServer.DataAccessors;

public class ParameterInfo
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String	m_strName;
	private String	m_strParameterType;
	private String	m_strType;
	private String	m_strSize;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public ParameterInfo()
	{
		m_strName			= "";
		m_strParameterType	= "";
		m_strType			= "";
		m_strSize			= "";
	}
	public String fnGetName()
	{
		return m_strName;
	}
	public String fnGetParameterType()
	{
		return m_strParameterType;
	}
	public String fnGetType()
	{
		return m_strType;
	}
	public String fnGetSize()
	{
		return m_strSize;
	}
}
