/*
 * An append-only Vector of NamedValueType entries that holds one query's typed parameters in the
 * order they are added.
 */
package Zalrino.DataServer.ETC;

import java.util.Vector;

public class NamedValueTypeList
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private Vector m_List;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public NamedValueTypeList()
	{
		m_List = new Vector();
	}
	public void fnAddNamedValueType(NamedValueType nvt)
	{
		m_List.add(nvt);
	}
}
