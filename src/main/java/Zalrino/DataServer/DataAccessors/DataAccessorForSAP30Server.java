/*
 * Connects to an SAP system through SAP JCo and exposes the result of one remote function call as
 * a row-by-row recordset behind IDataAccessable. fnOpenDataConnection writes the login values to a
 * destination file, gets a JCoDestination under a class-wide lock and then deletes the file.
 * fnOpenRecordSetBySQL parses a statement with DBUtilSAP30, fills import fields, structures and
 * tables, and executes the function. It then keeps either one result table, or a single row built
 * from an export structure or the whole export list. fnGetRecordSetFieldInfoList and
 * fnGetNextRowDataList read whichever result was kept, chosen by boolElementListOrStruct, and the
 * close methods release it. Calls need the order connect, open, read, close recordset, close
 * connection, because the connection, result and row counter are instance fields shared by all
 * these methods.
 */
package Zalrino.DataServer.DataAccessors;

import Zalrino.DataServer.ETC.NamedValueList;
import Zalrino.DataServer.ETC.NamedValueTypeList;

import com.sap.conn.jco.JCoDestination;
import com.sap.conn.jco.JCoDestinationManager;
import com.sap.conn.jco.JCoField;
import com.sap.conn.jco.JCoFieldIterator;
import com.sap.conn.jco.JCoFunction;
import com.sap.conn.jco.JCoParameterList;
import com.sap.conn.jco.JCoRepository;
import com.sap.conn.jco.JCoStructure;
import com.sap.conn.jco.JCoTable;
import com.sap.conn.jco.ext.DestinationDataEventListener;
import com.sap.conn.jco.ext.DestinationDataProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

public class DataAccessorForSAP30Server implements IDataAccessable {

    /**
     * Non-null exactly while connected; fnOpenDataConnection refuses to run again until
     * fnCloseDataConnection sets it back to null.
     */
    private JCoDestination m_DataConncection = null;
    /**
     * Result table of the last open in table mode; it stays null in structure or export-list mode,
     * which is why the checks elsewhere test the mode flag first.
     */
    private JCoTable m_DataRS;

    /**
     * One-based number of the next row fnGetNextRowDataList will return; it is compared with the
     * table's row count, not used as a JCo index.
     */
    int currentRow = 1;

    /**
     * True when the last open returned an export structure (S) or the export list (E), so reads
     * come from the two vectors below instead of m_DataRS.
     */
    boolean boolElementListOrStruct = false;
    /**
     * Field values of that structure or list as strings, returned once as a single row and then
     * set to null.
     */
    Vector vecElementOrStruct = null;
    /**
     * FieldInfo entries in the same order as vecElementOrStruct, so the value at index i belongs
     * to the field at index i.
     */
    Vector vecElementOrStructFieldInfo = null;
    static String DESTINATION_NAME1 = "ABAP_AS_WITHOUT_POOL_ZALRINO";
    /**
     * Gives the file name ABAP_AS_WITHOUT_POOL_ZALRINO.jcoDestination, relative to the working
     * directory; JCo's default destination lookup reads a file of this name-plus-suffix form when
     * getDestination is called with DESTINATION_NAME1.
     */
    static String DESTINATION_CFG_FILE = DESTINATION_NAME1 + "." + "jcoDestination";

    /**
     * Runs once when the class loads and removes a destination file left from an earlier run, so
     * the first connection writes fresh values instead of reusing an old file.
     */
    static
    {
        File destCfg = new File(DESTINATION_CFG_FILE);

        if (destCfg.exists()) {
            try {
                destCfg.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Constructor
     */
    public DataAccessorForSAP30Server() {
        this.m_DataConncection = null;
        this.m_DataRS = null;
    }

    /**
     * Serves destination properties from memory for the name ABAP_AS_POOL_KO; it answers only that
     * name, and only once properties have been set through changePropertiesForABAP_AS.
     */
    static class MyDestinationDataProvider implements DestinationDataProvider {
        private DestinationDataEventListener dataEventListener;
        private Properties ABAP_AS_properties;
        private String DESTINATION_NAME1 = "ABAP_AS_POOL_KO";
        public Properties getDestinationProperties(String destinationName) {
            if (destinationName.equals(DESTINATION_NAME1) && ABAP_AS_properties != null)
                return ABAP_AS_properties;
            else
                return null;
        }

        public void setDestinationDataEventListener(DestinationDataEventListener eventListener) {
            this.dataEventListener = eventListener;
        }

        public boolean supportsEvents() {
            return true;
        }

        /**
         * Null clears the stored properties; otherwise they are replaced only when they differ by
         * Properties.equals, so setting the same values again keeps the existing object.
         */
        void changePropertiesForABAP_AS(Properties properties) {
            if (properties == null) {
                ABAP_AS_properties = null;
            } else {
                if (ABAP_AS_properties==null || !ABAP_AS_properties.equals(properties)) {
                    ABAP_AS_properties = properties;
                }
            }
        }
    }

    /**
     * 데이터 원본에 연결하여 연결 객체를 생성한다.<br>
     *
     * @param ParameterList NamedValueList (Client, Language, HostName, SystemNumber, UserName, Password, Group)
     * @exception Exception 연결 객체가 닫혀있지 않거나 디비 접속에 실패할 경우
     */
    public void fnOpenDataConnection(NamedValueList ParameterList) throws Exception {
        // One accessor holds one connection; a second open without fnCloseDataConnection is
        // rejected before any parameter is read.
        if (this.m_DataConncection != null) {
            throw new Exception("already connected DB");
        }

        String strClient;
        String strLanguage;
        String strHostName;
        String strSystemNumber;
        String strUserName;
        String strPassword;

        strClient = ParameterList.fnGetValueByName("Client");
        strLanguage = ParameterList.fnGetValueByName("Language");
        strHostName = ParameterList.fnGetValueByName("HostName");
        strSystemNumber = ParameterList.fnGetValueByName("SystemNumber");
        strUserName = ParameterList.fnGetValueByName("UserName");
        strPassword = ParameterList.fnGetValueByName("Password");

        // Every one of the six values must be present; an empty string passes this check and is
        // handed to JCo as is.
        if ((strClient == null) || (strLanguage == null) || (strHostName == null) || (strSystemNumber == null) || (strUserName == null) || (strPassword == null)) {
            throw new Exception("connection parameter is null");
        }

        try {

            File destCfg = new File(DESTINATION_CFG_FILE);
            // Each connection writes the file with its own parameters and deletes it once the
            // destination is got, so the password does not stay on disk. The lock keeps two
            // connections from using each other's file.
            synchronized (DataAccessorForSAP30Server.class) {
                try {
                    // The file is written only when none exists; if one is already there it is
                    // used unchanged for this connection and then deleted like a written one.
                    if(!destCfg.exists())
                    {
                        Properties connectProperties = new Properties();
                        connectProperties.setProperty(DestinationDataProvider.JCO_ASHOST, strHostName);
                        connectProperties.setProperty(DestinationDataProvider.JCO_SYSNR, strSystemNumber);
                        connectProperties.setProperty(DestinationDataProvider.JCO_CLIENT, strClient);
                        connectProperties.setProperty(DestinationDataProvider.JCO_USER, strUserName);
                        connectProperties.setProperty(DestinationDataProvider.JCO_PASSWD, strPassword);
                        connectProperties.setProperty(DestinationDataProvider.JCO_LANG, strLanguage);
                        createDestinationDataFile(DESTINATION_NAME1, connectProperties);

                    }

                    // JCo reads the destination file during this call, so the file must still
                    // exist here and may only be removed afterwards.
                    this.m_DataConncection = JCoDestinationManager.getDestination(DESTINATION_NAME1);
                } finally {
                    // The finally block removes the file on success and on failure alike, and runs
                    // while the lock is still held, so the next connection starts with no file.
                    destCfg.delete();
                }
            }
        } catch (Exception e) {
            // Any failure inside, including the RuntimeException from createDestinationDataFile,
            // is reported with the same message, and the connection field is left null.
            this.m_DataConncection = null;
            throw new Exception("can't connect DB");
        }

        if (this.m_DataConncection == null) {
            throw new Exception("can't connect DB");
        }
    }

    /**
     * Saves the properties with Properties.store to DESTINATION_CFG_FILE, replacing content rather
     * than appending, and only if the file does not exist yet; a write failure surfaces as a
     * RuntimeException.
     */
    void createDestinationDataFile( String destinationName, Properties connectProperties)
    {
        File destCfg = new File(DESTINATION_CFG_FILE);
        if(!destCfg.exists())
        {
            try
            {
                FileOutputStream fos = new FileOutputStream(destCfg, false);
                connectProperties.store(fos, " ");
                fos.close();
            }
            catch (Exception e)
            {
                throw new RuntimeException("Unable to create the destination files", e);
            }
        }
    }


    /**
     * 연결 종료 시 열린 레코드셋이 있으면 닫는다.<br>
     *
     * @exception Exception 연결 객체가 열려있지 않거나 레코드셋을 닫을 때 에러가 발생할 경우
     */
    public void fnCloseDataConnection() throws Exception {
        if (this.m_DataConncection == null) {
            throw new Exception("not connected DB");
        }

        try {

            // An open table is cleared first; in structure or export-list mode m_DataRS is null,
            // so this step is skipped and the mode flag stays until the next open resets it.
            if (this.m_DataRS != null) {
                this.fnCloseRecordSet();
            }
            this.m_DataConncection = null;
        } catch (Exception e) {
            throw new Exception("can't close DB connection");
        }
    }

    /**
     * 빈 테이블 정보 목록을 반환한다.<br>
     */
    public Vector fnGetTableInfoList() throws Exception {
        Vector Ret = new Vector();

        return Ret;
    }

    /**
     * 빈 필드 정보 목록을 반환한다.
     */
    public Vector fnGetFieldInfoListInTable(String strOwner, String strTableName) throws Exception {
        Vector Ret = new Vector();
        return Ret;
    }

    /**
     * 빈 함수 정보 목록을 반환한다.<br>
     */
    public Vector fnGetFunctionInfoList() throws Exception {
        Vector Ret = new Vector();

        return Ret;
    }

    /**
     * 빈 파라메터 정보 목록을 반환한다.
     */
    public Vector fnGetParameterInfoListInFunction(String strOwner, String strFunctionName) throws Exception {
        Vector Ret = new Vector();
        return Ret;
    }

    /**
     * SQL 문으로 레코드셋을 연다.
     *
     * @param strSQL SQL문
     * @exception Exception sql문이 비어 있거나 recordset을 생성할 수 없는 경우 발생
     */
    public void fnOpenRecordSetBySQL(String strSQL) throws Exception {
        // Reset before the checks so a failed open does not leave the previous recordset's mode
        // behind; the row count of a recordset that is still open stays.
        boolElementListOrStruct = false;
        if (this.m_DataConncection == null) {
            throw new Exception("not connected DB");
        }

        if (this.m_DataRS != null) {
            throw new Exception("already opened recordset");
        }
        // The counter is reset only after the already-open check passes, so a rejected open leaves
        // an open recordset's position untouched.
        currentRow = 1;

        if ((strSQL == null) || (strSQL.length() == 0)) {
            throw new Exception("sql is empty");
        }

        try {
            JCoRepository oRepository = null;
            JCoFunction function = null;
            List lstParam = null;
            List lstParamKey = null;
            List lstReturn = null;
            HashMap hmParam = null;
            String sFunction = "";

            oRepository = m_DataConncection.getRepository();
            // The parsed map supplies the keys function, parameter, prototype and return, read
            // below; parameter and prototype are parallel lists indexed together.
            hmParam = DBUtilSAP30.parseSQL2(strSQL);
            sFunction = (String) hmParam.get("function");
            // Using the repository object, get the function of BAPI
            function = oRepository.getFunction(sFunction);

            // A null function is turned into an exception so the outer catch reports it as a
            // failed open.
            if(function == null){
                throw new Exception("Function not found in SAP.");
            }

            JCoParameterList input = function.getImportParameterList();
            JCoParameterList tables = function.getTableParameterList();
            JCoTable itParam = null;
            lstParam = (List) hmParam.get("parameter");
            lstParamKey = (List) hmParam.get("prototype");

            if (lstParamKey == null) {
                if (lstParam != null) {
                    for(int i=0; i<lstParam.size(); i++){
                        // Without a prototype list, each parameter value goes to the import
                        // parameter at the same position, so the order in the statement must match
                        // the function's import order.
                        input.setValue(i, lstParam.get(i).toString());
                    }
                }
            } else {
                if (lstParam != null) {
                    String sParamKey = null;
                    String sParamData = null;
                    String[] aParamKey = null;
                    String[] aParamKeyField = null;
                    String[] aParamData = null;
                    String[] aParamSep = null;
                    String[] aParamDataField = null;
                    String sImportGubun = "";

                    for (int i = 0; i < lstParam.size(); i++) {
                        sParamKey = lstParamKey.get(i).toString();
                        // A prototype such as IT_ITEMS:MATNR,QTY:;,#:T splits into name IT_ITEMS,
                        // fields MATNR and QTY, field separator ; and row separator #, and kind T.
                        aParamKey = sParamKey.split(":");

                        if (aParamKey.length > 1) {
                            aParamKeyField = aParamKey[1].split(",");
                        } else {
                            aParamKeyField = null;
                        }

                        //파라메터에 입력되는 구분자를 넣기 위한 장치
                        // [0]-[명칭]:[필드정보]:[필드구분자],[로우구분자]
                        if (aParamKey.length > 2) {
                            aParamSep = aParamKey[2].split(",");
                        } else {
                            aParamSep = null;
                        }

                        //Table 여부 판단
                        if (aParamKey.length > 3) {
                            sImportGubun = aParamKey[3];
                        } else {
                            sImportGubun = "";
                        }

                        // Kind S fills the import structure from the first row only; any other key
                        // with fields fills the table of its name.
                        if (aParamKey.length > 1) {
                            if(!sImportGubun.equalsIgnoreCase("S")){
                                // itParam is fetched by name for each key with fields except kind
                                // S, so one call can fill several tables one after another.
                                itParam = tables.getTable(aParamKey[0]);
                            }

                            // The value matching this prototype entry holds all rows for the table
                            // or structure as one string.
                            sParamData = lstParam.get(i).toString();
                            String sSepField = "|*|";
                            String sSepRow = "|!|";
                            if (aParamSep != null) {
                                sSepField = aParamSep[0];

                                if (aParamSep.length > 1) {
                                    sSepRow = aParamSep[1];
                                }
                            }
                            // Both separators go through DBUtilSAP30.convertSplitString before
                            // use, because String.split treats them as regular expressions.
                            sSepField = DBUtilSAP30.convertSplitString(sSepField);
                            sSepRow = DBUtilSAP30.convertSplitString(sSepRow);
                            // Fields are split with limit -1 so that a row ending in an empty value
                            // keeps it. Each row must still supply at least as many values as
                            // listed fields, or indexing fails and the open is rejected.
                            aParamData = sParamData.split(sSepRow);
                            aParamDataField = null;

                            if (sImportGubun.equalsIgnoreCase("S")) {
                                // A structure takes only the first row; any further rows in the
                                // value are ignored.
                                aParamDataField = aParamData[0].split(sSepField, -1);
                                for (int k = 0; k < aParamKeyField.length; k++) {
                                    input.getStructure(aParamKey[0]).setValue(aParamKeyField[k], aParamDataField[k]);
                                }

                            } else {
                                for (int j = 0; j < aParamData.length; j++) {
                                    aParamDataField = aParamData[j].split(sSepField, -1);
                                    // appendRow adds an empty row and setRow(j) points the cursor
                                    // at it; these match only while the table starts empty, so row
                                    // j is the j-th appended row.
                                    itParam.appendRow();
                                    itParam.setRow(j);
                                    for (int k = 0; k < aParamKeyField.length; k++) {
                                        // Fields are set by name, in prototype order, from the
                                        // values in the same positions; for row A;10 with fields
                                        // MATNR,QTY, MATNR gets A and QTY gets 10.
                                        itParam.setValue(aParamKeyField[k], aParamDataField[k]);
                                    }
                                }
                            }
                        } else {
                            // An entry with no colon names a single import field and takes its
                            // whole value as is.
                            input.setValue(lstParamKey.get(i).toString(), lstParam.get(i).toString());
                        }
                    }
                }
            }

            //등록된 Function을 SAP 시스템에서 실행한다.
            function.execute(m_DataConncection);
            // Only the first entry of the return list is used.
            lstReturn = (List) hmParam.get("return");

            if (lstReturn != null) {
                try{
                    System.out.println("index:"+Integer.parseInt(lstReturn.get(0).toString()));
                    // A numeric entry such as 2 selects the table parameter at that position; a
                    // non-numeric entry makes Integer.parseInt throw, which sends control to the
                    // catch below.
                    m_DataRS =  function.getTableParameterList().getTable(Integer.parseInt(lstReturn.get(0).toString()));
                    System.out.println(" index table create");

                }catch(Exception e){

                    // The entry is read as a bare table name, as T:name for a table, as S:name for
                    // an export structure, or as E for all export parameters.
                    String returnStr = lstReturn.get(0).toString();
                    String[] arrReturnStr = returnStr.split(":");
                    if(arrReturnStr.length == 1){
                        m_DataRS =  function.getTableParameterList().getTable(returnStr);
                    }else if(arrReturnStr[0].equalsIgnoreCase("T")){
                        m_DataRS =  function.getTableParameterList().getTable(arrReturnStr[1]);
                    }else if(arrReturnStr[0].equalsIgnoreCase("S")){
                        // From here on reads come from the vectors, and m_DataRS stays null, which
                        // is what lets a later open pass the already-open check.
                        boolElementListOrStruct = true;
                        JCoStructure strut= function.getExportParameterList().getStructure(arrReturnStr[1]);

                        vecElementOrStruct = new Vector();
                        vecElementOrStructFieldInfo = new Vector();

                        FieldInfo fi = null;
                        JCoFieldIterator jcoF = strut.getFieldIterator();

                        while(jcoF.hasNextField()){
                            JCoField field = jcoF.nextField();
                            // Values are captured as strings now, right after execute, so later
                            // reads do not go back to the function.
                            vecElementOrStruct.add(field.getString());

                            fi = new FieldInfo();

                            fi.fnSetName(field.getName());
                            fi.fnSetType(field.getTypeAsString());
                            fi.fnSetSize(Integer.toString(field.getLength()));

                            vecElementOrStructFieldInfo.add(fi);
                        }
                    }else if(arrReturnStr[0].equalsIgnoreCase("E")){
                        boolElementListOrStruct = true;
                        JCoParameterList paramList = function.getExportParameterList();
                        vecElementOrStruct = new Vector();
                        vecElementOrStructFieldInfo = new Vector();

                        FieldInfo fi = null;
                        JCoFieldIterator jcoF = paramList.getFieldIterator();

                        while(jcoF.hasNextField()){
                            JCoField field = jcoF.nextField();
                            // Each export parameter becomes one column of the single returned row,
                            // named by its parameter name.
                            vecElementOrStruct.add(field.getString());

                            fi = new FieldInfo();

                            fi.fnSetName(field.getName());
                            fi.fnSetType(field.getTypeAsString());
                            fi.fnSetSize(Integer.toString(field.getLength()));

                            vecElementOrStructFieldInfo.add(fi);
                        }
                    }
                }
            } else {
                System.out.println("table and index not exist");
                // With no return entry the first table parameter is the result; a function with no
                // table parameters fails here and the open is reported as failed.
                m_DataRS =  function.getTableParameterList().getTable(0);
                System.out.println("0 table create");
            }
        } catch (Exception e) {
            System.out.println("sapdebug :" + e.getMessage());
            // The SQL text is put into the message while JCo's own message only goes to standard
            // output.
            throw new Exception("can't open recordset by sql("+ strSQL + ")");
        }
    }

    /**
     * 이 접근자에서는 아무 동작도 하지 않는다.
     */
    public void fnOpenRecordSetBySQL(String strSQL,NamedValueTypeList ParameterList) throws Exception {

    }

    /**
     * 이 접근자에서는 아무 동작도 하지 않는다.
     */
    public void fnOpenRecordSetByFunction(String strFunctionName, NamedValueList ParameterList, String strFunctionResultKey) throws Exception {

    }


    /**
     * 이 접근자에서는 아무 동작도 하지 않는다.
     */
    public void fnOpenRecordSetByFunction(String strFunctionName, NamedValueTypeList ParameterList, String strFunctionResultKey) throws Exception {

    }


    /**
     * SQL 문으로 열린 recordset의 metadata 값을 가져온다.
     *
     * @exception Exception recordset이 열리지 않거나 recordset에서 metadata를 추출할 수 없는 경우 발생
     */
    public Vector fnGetRecordSetFieldInfoList() throws Exception {
        int nCount;
        int nIndex;
        FieldInfo fi;

        if (this.m_DataConncection == null) {
            throw new Exception("not connected DB");
        }
        Vector Ret = new Vector();
        // In table mode the field list is rebuilt from the table metadata on every call; in the
        // other mode the list stored at open is handed back.
        if(!boolElementListOrStruct) {
            if (this.m_DataRS == null) {
                throw new Exception("not open recordset");
            }

            try {
                // Each metadata field becomes one FieldInfo with name, type name and length, in
                // column order, which matches the value order of fnGetNextRowDataList.
                nCount = this.m_DataRS.getMetaData().getFieldCount();
                if (nCount > 0) {
                    fi = null;

                    for (nIndex = 0; nIndex < nCount; nIndex++) {
                        fi = new FieldInfo();

                        fi.fnSetName(this.m_DataRS.getMetaData().getName(nIndex));
                        fi.fnSetType(this.m_DataRS.getMetaData().getTypeAsString(nIndex));
                        fi.fnSetSize(Integer.toString(this.m_DataRS.getMetaData().getLength(nIndex)));

                        Ret.add(fi);
                    }
                }
            } catch (Exception e) {
                System.out.println("ex:"+e.getMessage()+"~"+e.getCause());
                throw new Exception("can't get field info");
            }
        } else if(boolElementListOrStruct) {
            // fnGetNextRowDataList sets vecElementOrStruct to null after its single row, so in
            // this mode the field list must be requested before the row is read.
            if(vecElementOrStruct == null) {
                throw new Exception("not open recordset");
            }

            if(vecElementOrStructFieldInfo == null) {
                throw new Exception("not open struct or element info");
            }
            // The stored vector itself is returned, so changes the caller makes to it show up in
            // later calls.
            Ret = vecElementOrStructFieldInfo;
        }
        return Ret;
    }



    /**
     * SQL 문으로 열린 recordset을 닫는다.
     *
     * @exception Exception recordset이 열리지 않거나 recordset을 닫을 수 없는 경우 발생
     */
    public void fnCloseRecordSet() throws Exception {
        if (this.m_DataConncection == null) {
            throw new Exception("not connected DB");
        }
        // Only a table needs clearing; in structure or export-list mode the open check and clear
        // are skipped and closing always succeeds.
        if(!boolElementListOrStruct) {
            if (this.m_DataRS == null) {
                throw new Exception("no opened recordset");
            }

            try {
                this.m_DataRS.clear();
                this.m_DataRS = null;
            } catch (Exception e) {
                throw new Exception("can't close recordset");
            }
        }
        this.m_DataRS = null;
    }

    /**
     * 이 접근자에서는 아무 동작도 하지 않는다.<br>
     */
    public void fnCloseStatement() throws Exception {
    }

    /*
     * SQL 문으로 열린 recordset에서 다음 row의 값을 읽는다
     */
    public Vector fnGetNextRowDataList() throws Exception {

        // Structure or export-list mode yields exactly one row: the first call returns the values
        // and the next returns null, with no connection check.
        if(boolElementListOrStruct){
            Vector vecElementOrStructTmp = vecElementOrStruct;
            vecElementOrStruct = null;
            return vecElementOrStructTmp;

        }
        else if(!boolElementListOrStruct){
            Vector Ret = new Vector();

            if (this.m_DataConncection == null) {
                throw new Exception("not connected DB");
            }

            if (this.m_DataRS == null) {
                throw new Exception("not open recordset");
            }

            int totRow = this.m_DataRS.getNumRows();

            // For a table of three rows, calls one to three return rows one to three and advance
            // the JCo cursor with nextRow, and the fourth call returns null.
            if (this.m_DataRS.getNumRows() > 0) {
                if (currentRow <= totRow) {
                    // The helper reads the row under the table's current cursor, which nextRow
                    // moves forward after each read.
                    Ret = DBUtilSAP30.fnGetCurrentRowDataListFromJDBCResultSet(this.m_DataRS);
                    this.m_DataRS.nextRow();
                    currentRow++;
                    return Ret;
                } else {
                    return null;
                }
            }
        }
        // Reached for a table with no rows, so an empty result gives null on the first read.
        return null;
    }


    /**
     * 호출문장을 만든다.
     * @param strFunctionName 함수명
     */
    public String fnMakeCallStatement(String strFunctionName, int nParameterCount) {

        String strRet = "";

        strRet += "{call ";
        strRet += strFunctionName;

        // For a count of 3 the loop adds ?, twice and then ?) so the result is {call NAME(?,?,?)};
        // a count of 0 or less gives {call NAME} with no parentheses.
        if (nParameterCount > 0) {
            strRet += "(";
            if (nParameterCount >= 2) {
                for (int nParameterIndex = 0; nParameterIndex < nParameterCount - 1; nParameterIndex++) {
                    strRet += "?,";
                }
            }
            strRet += "?)";
        }

        strRet += "}";

        return strRet;
    }
}
