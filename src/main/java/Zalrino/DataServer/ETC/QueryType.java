/*
 * Pairs one query string, starting as "", with its own NamedValueTypeList. The list is created in
 * the constructor and returned by reference, so callers such as DataServer add parameters to it
 * directly.
 */
package Zalrino.DataServer.ETC;

public class QueryType
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String				m_strQuery;
	private NamedValueTypeList	m_ParameterList;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public QueryType()
	{
		m_strQuery		= "";
		m_ParameterList	= new NamedValueTypeList();
	}
	public String fnGetQuery()
	{
		return m_strQuery;
	}
	public void fnSetQuery(String strQuery)
	{
		m_strQuery = strQuery;
	}
	public NamedValueTypeList fnGetParameterList()
	{
		return m_ParameterList;
	}
}
