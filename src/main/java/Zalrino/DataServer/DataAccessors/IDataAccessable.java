/*
 * Declares the calls a data accessor answers: opening and closing a connection from named
 * parameters, listing functions and their parameters, and running a query whose field info and
 * rows are read one at a time before the record set is closed.
 */
package Zalrino.DataServer.DataAccessors;

import Zalrino.DataServer.ETC.NamedValueList;
import Zalrino.DataServer.ETC.NamedValueTypeList;

import java.util.Vector;

public interface IDataAccessable
{
	//DataConnection 관련
	public void fnOpenDataConnection(NamedValueList ParameterList) throws Exception;
	public void fnCloseDataConnection() throws Exception;

	//Meta Information 가져오기
	public Vector fnGetFunctionInfoList() throws Exception;
	public Vector fnGetParameterInfoListInFunction(String strOwner, String strFunctionName) throws Exception;

	//RecordSet관련
	public void fnOpenRecordSetBySQL(String strSQL) throws Exception;
	/**
	 * Takes typed named parameters along with the query; the request 19 processor uses this form,
	 * while the request 18 processor uses the one-argument form.
	 */
	public void fnOpenRecordSetBySQL(String strSQL, NamedValueTypeList ParameterList) throws Exception;
	public Vector fnGetRecordSetFieldInfoList() throws Exception;
	public Vector fnGetNextRowDataList() throws Exception;
	public void fnCloseRecordSet() throws Exception;
}
