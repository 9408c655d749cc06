/*
 * An ordered Vector of query strings. DataServer adds Query1 to QueryN in order and processors
 * read them by index from 0 to fnGetSize()-1, so index 0 holds Query1.
 */
package Zalrino.DataServer.ETC;

import java.util.Vector;

public class QueryList
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private Vector m_List;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public QueryList()
	{
		m_List = new Vector();
	}
	public int fnGetSize()
	{
		return m_List.size();
	}
	public String fnGetQuery(int nIndex)
	{
		return (String)m_List.elementAt(nIndex);
	}
	public void fnAddQuery(String strQuery)
	{
		m_List.add(strQuery);
	}
}
