package Zalrino.DataServer.DataAccessors;

import com.sap.mw.jco.JCO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the query text the SAP accessors run: NAME('v1',...) PROTOTYPE('k1',...) RETURN('r').
 */
public class DBUtilSAP
{
	//////////////////////////////////////////////
	//             Methods - Public             //
	//////////////////////////////////////////////
	// "function" is NAME; "parameter" (when NAME has parentheses), "prototype" and "return"
	// hold their quoted items, '' standing for one quote.
	public static HashMap parseSQL2(String strSQL) throws Exception {
		HashMap hmRet = new HashMap();
		Matcher m = Pattern.compile("\\s*(?:'((?:[^']|'')*)'|([(),])|([^\\s(),']+))\\s*").matcher(strSQL);
		String strKey = "parameter";
		List lstItem = null;
		// 0: before NAME, 1: after NAME, 2: after a list, 3: after a keyword,
		// 4: after '(', 5: after an item, 6: after ','
		int nState = 0;
		int nEnd = 0;

		while(nState >= 0 && nEnd < strSQL.length() && m.find(nEnd) && m.start() == nEnd){
			nEnd = m.end();
			String strWord = m.group(3);
			String strPunct = (m.group(2) == null) ? "" : m.group(2);

			if(strWord != null && nState == 0){
				hmRet.put("function", strWord);
				nState = 1;
			}else if(strWord != null && (nState == 1 || nState == 2) && (strWord.equalsIgnoreCase("prototype") || strWord.equalsIgnoreCase("return"))){
				strKey = strWord.toLowerCase();
				nState = 3;
			}else if(strPunct.equals("(") && (nState == 1 || nState == 3)){
				lstItem = new ArrayList();
				nState = 4;
			}else if(m.group(1) != null && (nState == 4 || nState == 6)){
				lstItem.add(m.group(1).replace("''", "'"));
				nState = 5;
			}else if(strPunct.equals(",") && nState == 5){
				nState = 6;
			}else if(strPunct.equals(")") && (nState == 4 || nState == 5)){
				hmRet.put(strKey, lstItem);
				nState = 2;
			}else{
				nState = -1;
			}
		}

		if(nEnd < strSQL.length() || (nState != 1 && nState != 2))
			throw(new Exception("can't parse sql(" + strSQL + ")"));

		return hmRet;
	}

	// String.split reads its separator as a regular expression; this makes it literal.
	public static String convertSplitString(String strSplit) {
		return Pattern.quote(strSplit);
	}

	public static Vector fnGetCurrentRowDataListFromJDBCResultSet(JCO.Table table) throws Exception {
		Vector Ret = new Vector();
		JCO.FieldIterator jcoF = table.fields();
		while(jcoF.hasMoreElements()){
			Ret.add(jcoF.nextField().getString());
		}

		return Ret;
	}
}
