/*
 * Describes one named data connection: its source type, a code page, three separator strings for
 * data sets, rows and columns, and a list of named parameters. All strings start as "" and the
 * list starts empty. fnGetParameterList returns the list itself, so entries added through it
 * change this connection. Processors hand that list to fnOpenDataConnection and pass the whole
 * object on to CSV formatting and output.
 */
package Zalrino.DataServer.Properties;

import Zalrino.DataServer.ETC.NamedValueList;

public class DataConnection
{
//	======================================================================
//	Member Variable
//	----------------------------------------------------------------------
	private String			m_strName;
	private String			m_strDataSourceType;
	private String			m_strDataCodePage;
	private String			m_strSplitDataSet;
	private String			m_strSplitRow;
	private String			m_strSplitCol;
	private NamedValueList	m_ParameterList;

//	======================================================================
//	Member Method
//	----------------------------------------------------------------------
	public DataConnection()
	{
		m_strName			= "";
		m_strDataSourceType	= "";
		m_strDataCodePage	= "";
		m_strSplitDataSet	= "";
		m_strSplitRow		= "";
		m_strSplitCol		= "";
		// Created in the constructor, so fnGetParameterList does not return null.
		m_ParameterList		= new NamedValueList();
	}
	public String fnGetName()
	{
		return m_strName;
	}
	public void fnSetName(String strName)
	{
		m_strName = strName;
	}
	public String fnGetDataSourceType()
	{
		return m_strDataSourceType;
	}
	public void fnSetDataSourceType(String strDataSourceType)
	{
		m_strDataSourceType = strDataSourceType;
	}
	public String fnGetDataCodePage()
	{
		return m_strDataCodePage;
	}
	public void fnSetDataCodePage(String strDataCodePage)
	{
		m_strDataCodePage = strDataCodePage;
	}
	public String fnGetSplitDataSet()
	{
		return m_strSplitDataSet;
	}
	public void fnSetSplitDataSet(String strSplitDataSet)
	{
		m_strSplitDataSet = strSplitDataSet;
	}
	public String fnGetSplitRow()
	{
		return m_strSplitRow;
	}
	public void fnSetSplitRow(String strSplitRow)
	{
		m_strSplitRow = strSplitRow;
	}
	public String fnGetSplitCol()
	{
		return m_strSplitCol;
	}
	public void fnSetSplitCol(String strSplitCol)
	{
		m_strSplitCol = strSplitCol;
	}
	public NamedValueList fnGetParameterList()
	{
		return m_ParameterList;
	}
}
