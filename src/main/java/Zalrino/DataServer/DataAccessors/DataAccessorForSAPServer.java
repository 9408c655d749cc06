/*
 * Wraps an SAP JCo client behind IDataAccessable. A connection is opened from named parameters.
 * fnOpenRecordSetBySQL then parses a call string with DBUtilSAP.parseSQL2, fills the remote
 * function's import values, structures and tables, and executes it. Afterwards it keeps either a
 * returned table or a one-row snapshot of an export structure or export parameters. Callers read
 * fnGetRecordSetFieldInfoList and then fnGetNextRowDataList row by row, close the record set
 * before opening another, and close the connection last, while the metadata methods and the other
 * open overloads return empty results or do nothing.
 */
package Zalrino.DataServer.DataAccessors;

import Zalrino.DataServer.ETC.NamedValueList;
import Zalrino.DataServer.ETC.NamedValueTypeList;

import com.sap.mw.jco.IRepository;
import com.sap.mw.jco.JCO;

import java.util.HashMap;
import java.util.List;
import java.util.Vector;

public class DataAccessorForSAPServer implements IDataAccessable
{
	//////////////////////////////////////////////
	//                Variables                 //
    //////////////////////////////////////////////
	private JCO.Client m_DataConncection = null; //DB Connection
	/**
	 * Table chosen from the last executed function; while non-null a new fnOpenRecordSetBySQL is
	 * refused until fnCloseRecordSet clears it.
	 */
	private JCO.Table  m_DataRS          = null; //RecordSet
  
	
    //one row fetch
    int currentRow = 1;
    
    // element list, structure 추가.. 구분..
    boolean boolElementListOrStruct = false;
    /**
     * Values of the export structure or export parameters, in field order, handed out once as a
     * single row by fnGetNextRowDataList.
     */
    Vector vecElementOrStruct = null;
    /**
     * Field descriptions matching vecElementOrStruct position by position, returned by
     * fnGetRecordSetFieldInfoList in snapshot mode.
     */
    Vector vecElementOrStructFieldInfo = null;
   
    
    
    
	//////////////////////////////////////////////
	//             Methods - Public             //
	//////////////////////////////////////////////
	//Init
	public DataAccessorForSAPServer() {
		m_DataConncection = null;
		m_DataRS          = null;
	}
  
	//DataConnection 관련
	public void fnOpenDataConnection(NamedValueList ParameterList) throws Exception{
		String strClient          = null;
		String strLanguage        = null;
		String strHostName        = null;
		String strSystemNumber    = null;
		String strUserName        = null;
		String strPassword        = null;
		String strGroup		= null;
		
		//DB Connection이 System상에 걸려있는지 확인한다.
		if (m_DataConncection != null){
				// Refuses a second open so an existing client is never overwritten without being
				// disconnected.
				throw(new Exception("already connected DB"));
		}
	  
		//전송받은 Parameter Parsing
		strClient         = ParameterList.fnGetValueByName("Client");
		strLanguage       = ParameterList.fnGetValueByName("Language");
		strHostName       = ParameterList.fnGetValueByName("HostName");
		strSystemNumber   = ParameterList.fnGetValueByName("SystemNumber");
		strUserName       = ParameterList.fnGetValueByName("UserName");
		strPassword       = ParameterList.fnGetValueByName("Password");
		strGroup	 = ParameterList.fnGetValueByName("Group");
		
	  
	  
		//전송받은 Parameter확인
		if ( (strClient == null) || (strLanguage == null) || (strHostName == null) || (strSystemNumber == null)  || (strUserName == null) || (strPassword == null) )
			throw(new Exception("connection parameter is null"));    
 	  
		//DB Server와 Connection을 연다.
		try{
				//SAP DataServer와 DataConnection Open
				if(strGroup == null || strGroup.trim().equals("")){
					// Without a group the client addresses the host and system number directly.
					m_DataConncection = JCO.createClient(strClient, strUserName, strPassword, strLanguage, strHostName, strSystemNumber);
				}else{
					// A non-blank group is passed as the extra argument to createClient.
					m_DataConncection = JCO.createClient(strClient, strUserName, strPassword, strLanguage, strHostName, strSystemNumber, strGroup);
				}

				// Any failure in creating or connecting is replaced by a generic exception, and
				// the field is reset so a later open is not blocked.
				m_DataConncection.connect();

		}catch(Exception e){
				m_DataConncection = null;
				throw(new Exception("can't connect DB"));
		}
	  
		if (m_DataConncection == null)
				throw(new Exception("can't connect DB"));  
	  
	}
	public void fnCloseDataConnection() throws Exception {
		//DBConnection이 열려있는지 확인
		if (m_DataConncection == null)
				throw(new Exception("not connected DB"));

		// An open table is cleared first so it is released before the client disconnects.
		try{
				if (m_DataRS != null)
					fnCloseRecordSet();

				//SAPServer와 DataConnection을 닫는다.
				m_DataConncection.disconnect();  
				m_DataConncection = null;
		}catch(Exception e){
				throw(new Exception("can't close DB connection"));
		}
	}
  
	//Meta Information 가져오기
	public Vector fnGetTableInfoList() throws Exception {
		// Metadata methods return empty vectors without consulting the connection.
		Vector Ret = new Vector();
	  
		return Ret;
	}
	public Vector fnGetFieldInfoListInTable(String strOwner, String strTableName) throws Exception {
		Vector Ret = new Vector();

		return Ret;
	}

	public Vector fnGetFunctionInfoList() throws Exception {
		Vector Ret = new Vector();
		
		return Ret;
	}
	public Vector fnGetParameterInfoListInFunction(String strOwner, String strFunctionName) throws Exception {
		Vector Ret = new Vector();
		
		return Ret;
	}
  
	//RecordSet관련
	public void fnOpenRecordSetBySQL(String strSQL) throws Exception {
    // element list, structure 추가.. 구분..
		boolElementListOrStruct = false;
		
		//DB Connection이 System상에 걸려있는지 확인한다.
		if (m_DataConncection == null)
				throw(new Exception("not connected DB"));

		//RecordSet이 System상에 걸려있는지 확인한다.
		if (m_DataRS != null)
			throw(new Exception("already opened recordset"));
		// currentRow is 1-based and counts rows already handed out. It is reset for each new
		// record set, and not while one is still open.
		currentRow = 1;

		//전달받은 SQL문의 검증(단순하게 비어있는지만 확인)
		if ( (strSQL == null) || (strSQL.length() == 0) )
			throw(new Exception("sql is empty"));

		try{
				//SAP Function을 생성한다.
				IRepository oRepository = null;
				JCO.Function function = null;

				List lstParam = null;
				List lstParamKey = null;
				List lstReturn = null;
				HashMap hmParam = null;
				String sFunction = "";

				// The repository is bound to the current client and looks up function templates by
				// name.
				oRepository = new JCO.Repository("RFM", m_DataConncection);

				// Only the keys "function", "parameter", "prototype" and "return" of the parsed
				// map are read below.
				hmParam = DBUtilSAP.parseSQL2(strSQL);
				sFunction = (String)hmParam.get("function");

				// getFunction gives a new function instance whose parameter lists are filled
				// below.
				function = oRepository.getFunctionTemplate(sFunction).getFunction();
				if(function == null){
					throw(new Exception("Function not found in SAP."));
				}

				JCO.ParameterList input = function.getImportParameterList();
				JCO.ParameterList tables = function.getTableParameterList();
				JCO.Table itParam = null;
				

				lstParam = (List)hmParam.get("parameter");
				lstParamKey = (List)hmParam.get("prototype");
				
				// Without a prototype, values go in by position: ["A","B"] sets import field 0 to
				// "A" and field 1 to "B".
				if(lstParamKey == null){//Only value parameter.... are just value....
					if(lstParam != null){
						for(int i=0; i<lstParam.size(); i++){
							input.setValue(lstParam.get(i).toString(), i);
						}
					}
				}else{//Key parameter is Name:Field,...:FieldSep,RowSep:Gubun(T/S)
					if(lstParam != null){
						String sParamKey = null;
						String sParamData = null;
						String[] aParamKey = null;
						String[] aParamKeyField = null;
						String[] aParamData = null;
						String[] aParamSep = null;
						String sImportGubun = "";

						// Prototype entries are read at the same index as parameter values, so
						// lstParamKey needs at least as many entries as lstParam.
						for(int i=0; i<lstParam.size(); i++){
							sParamKey = lstParamKey.get(i).toString();
							// Entry layout is Name:Fields:Separators:Marker, so "ITAB:F1,F2" gives
							// name ITAB, fields F1 and F2, the default separators and no marker.
							aParamKey = sParamKey.split(":");
							
							if(aParamKey.length > 1){
								aParamKeyField = aParamKey[1].split(",");
							}else{
								aParamKeyField = null;
							}

							if(aParamKey.length > 2){
								aParamSep = aParamKey[2].split(",");
							}else{
								aParamSep = null;
							}

							if(aParamKey.length > 3){
								sImportGubun = aParamKey[3];
							}else{
								sImportGubun = "";
							}

							if(aParamKey.length > 1){//Call structure data
								// An S marker writes into the import structure; any other entry
								// with fields fills the table parameter of its name.
								if(!sImportGubun.equalsIgnoreCase("S")){
									// Only table entries look up a table parameter; for S entries
									// itParam keeps whatever it held before.
									itParam = tables.getTable(aParamKey[0]);
								}
								sParamData = lstParam.get(i).toString();

								// Defaults apply when no separators are given; either form passes
								// through DBUtilSAP.convertSplitString before being used as a
								// regular expression.
								String sSepField = "|*|";
								String sSepRow = "|!|";

								if(aParamSep != null){
									sSepField = aParamSep[0];
									if(aParamSep.length > 1) sSepRow = aParamSep[1];
								}
								
								sSepField = DBUtilSAP.convertSplitString(sSepField);
								sSepRow = DBUtilSAP.convertSplitString(sSepRow);

								// String.split takes a regular expression and drops trailing empty
								// strings, so a trailing row separator adds no empty row. Fields are
								// split with limit -1, so a row ending in an empty value keeps it.
								aParamData = sParamData.split(sSepRow);
								String[] aParamDataField = null;

								//structure parameter 처리
								if(sImportGubun.equalsIgnoreCase("S")){
									// A structure takes only the first row, and field name k
									// receives value k.
									aParamDataField = aParamData[0].split(sSepField, -1);

									for(int k=0; k<aParamKeyField.length; k++){
										input.getStructure(aParamKey[0]).setValue(aParamDataField[k], aParamKeyField[k]);
									}
									
								}else{
									// For data holding two rows of two values each, two rows are
									// appended and row j gets value k in field k.
									for(int j=0; j<aParamData.length; j++){
										aParamDataField = aParamData[j].split(sSepField, -1);
										// setRow(j) makes row j current for setValue, which lines
										// up with the appended row when the table started with no
										// rows.
										itParam.appendRow();
										itParam.setRow(j);

										for(int k=0; k<aParamKeyField.length; k++){
											itParam.setValue(aParamDataField[k], aParamKeyField[k]);
										}
									}
								}
							}else{//Call value data
								// A prototype without a colon names a single import field that
								// receives the value.
								input.setValue(lstParam.get(i).toString(), lstParamKey.get(i).toString());
							}
						}
					}
				}

				//JCO Call Function
				m_DataConncection.execute(function);

				// get returned index
				lstReturn = (List)hmParam.get("return");
				
				if(lstReturn != null){
					// The return entry is first tried as a numeric table index; a non-numeric
					// entry makes parseInt throw, and the catch reads it as a name or a prefixed
					// form instead.
					try{
						System.out.println("index:" + Integer.parseInt(lstReturn.get(0).toString()));
						
						m_DataRS = function.getTableParameterList().getTable(Integer.parseInt(lstReturn.get(0).toString()));
						System.out.println(" index table create");
						
					}catch(Exception ex){							

		    				// return table/structure/element 구분
						String returnStr = lstReturn.get(0).toString();
						// "T:ET_LIST" selects table ET_LIST, "S:ES_HEAD" an export structure, and
						// "E:x" all export parameters; an unknown prefix leaves m_DataRS null.
						String arrReturnStr[] = returnStr.split(":");
						
						if(arrReturnStr.length == 1){
							m_DataRS = function.getTableParameterList().getTable(returnStr);
						}else{
							// 구분...
							if(arrReturnStr[0].equalsIgnoreCase("T")){
								// table control
								m_DataRS = function.getTableParameterList().getTable(arrReturnStr[1]);
							}else if(arrReturnStr[0].equalsIgnoreCase("S")){
								// export structure
								// element list feature add..
								boolElementListOrStruct = true;
								// Snapshot mode: each structure field becomes one column of a
								// single row.
								JCO.Structure strut = function.getExportParameterList().getStructure(arrReturnStr[1]);
								
						    		vecElementOrStruct = new Vector();
						    		vecElementOrStructFieldInfo = new Vector();
						    		
						    		
					    			JCO.FieldIterator jcoF =  strut.fields();
					    			while(jcoF.hasMoreElements()){
					    				JCO.Field field = jcoF.nextField();
					    				vecElementOrStruct.add(field.getString());
					    				FieldInfo fi = new FieldInfo();
					    				fi.fnSetName(field.getName());
					    				fi.fnSetType(field.getTypeAsString());
					    				fi.fnSetSize(Integer.toString(field.getLength()));
					    				vecElementOrStructFieldInfo.add(fi);
					    			}
					    			
					    			// Returns early with m_DataRS still null, so field info and
					    			// the row come from the two vectors.
					    			return;									
					    		}else if(arrReturnStr[0].equalsIgnoreCase("E")){
								// export element
								// element list feature add..
								boolElementListOrStruct = true;
								JCO.ParameterList paramList = function.getExportParameterList();
								
						    		vecElementOrStruct = new Vector();
						    		vecElementOrStructFieldInfo = new Vector();
						    		
						    		
					    			// For E the name after the colon is not used; every export
					    			// parameter becomes a column.
					    			JCO.FieldIterator jcoF =  paramList.fields();
					    			while(jcoF.hasMoreElements()){
					    				JCO.Field field = jcoF.nextField();
					    				vecElementOrStruct.add(field.getString());
					    				FieldInfo fi = new FieldInfo();
					    				fi.fnSetName(field.getName());
					    				fi.fnSetType(field.getTypeAsString());
					    				fi.fnSetSize(Integer.toString(field.getLength()));
					    				vecElementOrStructFieldInfo.add(fi);
					    			}
					    			
					    			return;									
					    		}
						}
					}
				}else{
					System.out.println("table and index not exist");
					// With no return entry, the first table parameter is the record set.
					m_DataRS = function.getTableParameterList().getTable(0);
					System.out.println("0 table create");
				}

		}catch(Exception e){
			// Any failure is rethrown as a generic exception carrying the SQL text; the cause is
			// only printed.
			System.out.println("sapdebug :" + e.getMessage() );
				throw(new Exception("can't open recordset by sql(" + strSQL + ")"));
		}
		
	}
	/**
	 * These overloads do nothing and open no record set.
	 */
	public void fnOpenRecordSetBySQL(String strSQL, NamedValueTypeList ParameterList) throws Exception{
	}
  
	public void fnOpenRecordSetByFunction(String strFunctionName, NamedValueList ParameterList, String strFunctionResultKey) throws Exception {
	}
	public void fnOpenRecordSetByFunction(String strFunctionName, NamedValueTypeList ParameterList, String strFunctionResultKey) throws Exception {
	}
	public Vector fnGetRecordSetFieldInfoList() throws Exception {		
		if (m_DataConncection == null)
			throw(new Exception("not connected DB"));
		Vector Ret = new Vector();
    
		// Table mode describes columns from the table metadata with 0-based indexes.
		if(!boolElementListOrStruct){
			//RecordSet이 System상에 걸려있는지 확인한다.
			if (m_DataRS == null)
				throw(new Exception("not open recordset"));
	
			try{
					int nCount = m_DataRS.getMetaData().getFieldCount();
	
					//column정보가 존재하는지 확인한다.
					if (nCount <= 0)
						return Ret;
					
					for(int nIndex = 0; nIndex < nCount; nIndex++) {
						FieldInfo fi = new FieldInfo();
						fi.fnSetName(m_DataRS.getMetaData().getName(nIndex));
						fi.fnSetType(m_DataRS.getMetaData().getTypeAsString(nIndex));
						fi.fnSetSize(Integer.toString(m_DataRS.getMetaData().getLength(nIndex)));
						Ret.add(fi);
					}

					return Ret;
			}catch(Exception e){
					System.out.println("ex:" + e.getMessage() + "~" + e.getCause());
					throw(new Exception("can't get field info"));
			}
		}else if(boolElementListOrStruct){
			if (vecElementOrStruct == null)
				throw(new Exception("not open recordset"));
			if (vecElementOrStructFieldInfo == null)
				throw(new Exception("not open struct or element info"));
			
			// The stored vector itself is returned, not a new one.
			Ret = vecElementOrStructFieldInfo;
			
			
		}
		
		
		return Ret;
	}
  
	public void fnCloseRecordSet() throws Exception {
		if (m_DataConncection == null)
			throw(new Exception("not connected DB"));

		// In snapshot mode there is no table to clear; the flag and vectors stay until the next
		// open resets the flag.
		if(!boolElementListOrStruct){
				//RecordSet이 System상에 걸려있는지 확인한다.
			if (m_DataRS == null)
				throw(new Exception("no opened recordset"));

			try{
					// The table is cleared before the reference is dropped.
					m_DataRS.clear();
					m_DataRS = null;
			}catch(Exception e){
				throw(new Exception("can't close recordset"));
			}
		}
		
		m_DataRS = null;
	}
  
	public void fnCloseStatement() throws Exception {
	}
  
	public Vector fnGetNextRowDataList() throws Exception {
		// element list 
		if(boolElementListOrStruct){
			// The snapshot row is handed out once; the next call returns null, which marks the
			// end.
			Vector vecElementOrStructTmp = vecElementOrStruct;
			vecElementOrStruct = null;
			return vecElementOrStructTmp;
		}else{
			if(!boolElementListOrStruct){
				Vector Ret = new Vector();
			    
				if (m_DataConncection == null)
					throw(new Exception("not connected DB"));
      
				if (m_DataRS == null)
					throw(new Exception("not open recordset"));
			    
				//한 Row씩 Fetch해서 가져온다.
				int totRow = m_DataRS.getNumRows();
				
				// With 2 rows, calls 1 and 2 return a row and raise currentRow to 2 then 3; call 3
				// finds 3 > 2 and returns null.
				if(m_DataRS.getNumRows() > 0){
					if(currentRow <= totRow){
						// Reads the table's current row; nextRow then moves the cursor for the
						// following call.
						Ret = DBUtilSAP.fnGetCurrentRowDataListFromJDBCResultSet(m_DataRS);
						m_DataRS.nextRow();
						currentRow++;
						
						return Ret;
					}else return null;
				}
	
				return null;
			}
			return null;
		}	
		
	}
  
	//////////////////////////////////////////////
	//            Methods - Utility             //
	//////////////////////////////////////////////
	public String fnMakeCallStatement(String strFunctionName, int nParameterCount)
	{
		// Builds a JDBC-style call string: count 3 gives "{call F(?,?,?)}", while zero or a
		// negative count gives "{call F}".
		String strRet = "";
	  
		//앞부분
		strRet = strRet + "{call ";
		strRet = strRet + strFunctionName;
	  
		if(nParameterCount > 0){
				strRet = strRet + "(";
				if(nParameterCount >= 2){
					for(int nParameterIndex = 0; nParameterIndex < nParameterCount - 1; nParameterIndex++)
						strRet = strRet + "?,";
				}
				strRet = strRet + "?)";
		}
	  
		//뒷부분
		strRet = strRet + "}";
	  
		return strRet;
	}
}
