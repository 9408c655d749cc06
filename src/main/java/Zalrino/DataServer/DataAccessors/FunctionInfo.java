/*
 * Holds a schema and a name as strings, both set to "" by the constructor. The class has no
 * setters, so both getters return "" for an instance built through this constructor.
 */
package Zalrino.DataServer.DataAccessors;

public class FunctionInfo
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String	m_strSchema;
	private String	m_strName;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public FunctionInfo()
	{
		m_strSchema	= "";
		m_strName	= "";
	}
	public String fnGetSchema()
	{
		return m_strSchema;
	}
	public String fnGetName()
	{
		return m_strName;
	}
}
