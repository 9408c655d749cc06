/*
 * An ordered list of NamedValue entries backed by a Vector, read either by index or by name.
 */
package Zalrino.DataServer.ETC;

import java.util.Vector;

public class NamedValueList
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private Vector m_List;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public NamedValueList()
	{
		m_List = new Vector();
	}
	public int fnGetSize()
	{
		return m_List.size();
	}
	public NamedValue fnGetNamedValue(int nIndex)
	{
		// Throws ArrayIndexOutOfBoundsException for an index outside 0 to fnGetSize()-1.
		return (NamedValue)m_List.elementAt(nIndex);
	}
	public String fnGetValueByName(String strName)
	{
		// Scans from the start and returns the first value whose name matches ignoring case, so
		// with duplicate names the earliest one added wins. Returns null when no name matches.
		int nCount = fnGetSize();
		for(int nIndex=0;nIndex<nCount;nIndex++)
		{
			NamedValue nv = fnGetNamedValue(nIndex);
			if (nv.fnGetName().equalsIgnoreCase(strName))
				return nv.fnGetValue();
		}

		return null;
	}
	public void fnAddNamedValue(NamedValue nv)
	{
		m_List.add(nv);
	}
}
