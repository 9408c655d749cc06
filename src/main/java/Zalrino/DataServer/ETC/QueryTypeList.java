/*
 * An ordered Vector of QueryType entries. DataServer appends one per QueryN from 1 upward, and the
 * CSV2 processor reads them by index 0 to fnGetSize()-1, so index 0 holds Query1 and its
 * parameters.
 */
package Zalrino.DataServer.ETC;

import java.util.Vector;

public class QueryTypeList
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private Vector m_List;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public QueryTypeList()
	{
		m_List = new Vector();
	}
	public int fnGetSize()
	{
		return m_List.size();
	}
	public QueryType fnGetQueryType(int nIndex)
	{
		return (QueryType)m_List.elementAt(nIndex);
	}
	public void fnAddQueryType(QueryType qt)
	{
		m_List.add(qt);
	}
}
