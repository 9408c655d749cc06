/*
 * Runs both accessor classes, through IDataAccessable, on the same function calls and checks the
 * rows they return. open creates an accessor by reflection and connects it with a six-entry
 * parameter list. rows runs one query text, collects rows until null and closes the record set.
 * Each parameterized test gets a fresh accessor. The tests cover passing arguments with and
 * without PROTOTYPE, the RETURN forms, reopening with another user, and the messages for calls
 * before connecting, a missing parameter and bad queries.
 */
package Zalrino.DataServer.DataAccessors;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import Zalrino.DataServer.ETC.NamedValue;
import Zalrino.DataServer.ETC.NamedValueList;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Both SAP accessors against the SAP stand-in of stubs/. */
class SAPAccessorTest {
    /**
     * Reply text of the echo function for user DEMO on client 800; the reconnect test expects the
     * user part of it to change.
     */
    static final String RESPTEXT = "SAP stand-in: client 800, user DEMO";
    /**
     * One table argument, with rows split by |!| and columns by |*|. The prototype names the table
     * RFCTABLE, then its two columns, then the column and row separators, then kind T.
     */
    static final String TABLE = "STFC_STRUCTURE('x|*|1|!|y|*|2') PROTOTYPE('RFCTABLE:RFCCHAR4,RFCINT4:|*|,|!|:T')";
    /**
     * Expected table rows: the two that were sent, followed by a third row of "" and "0".
     */
    static final List<List<String>> TABLE_ROWS = Arrays.asList(Arrays.asList("x", "1"), Arrays.asList("y", "2"), Arrays.asList("", "0"));

    static final String[] NAMES = {"Client", "Language", "HostName", "SystemNumber", "UserName", "Password"};

    /**
     * Pairs each given name with the value at the same position in the fixed list, so passing
     * fewer names drops trailing entries; five names leave out Password, which the refusal test
     * relies on.
     */
    static NamedValueList parameters(String user, String... names) {
        NamedValueList list = new NamedValueList();
        String[] values = {"800", "EN", "localhost", "00", user, "secret"};
        for (int i = 0; i < names.length; i++) {
            NamedValue nv = new NamedValue();
            nv.fnSetName(names[i]);
            nv.fnSetValue(values[i]);
            list.fnAddNamedValue(nv);
        }
        return list;
    }

    /**
     * newInstance needs a public no-argument constructor, the same thing the server's
     * fnGetDataAccessor relies on.
     */
    static IDataAccessable open(Class<?> accessor) throws Exception {
        IDataAccessable da = (IDataAccessable) accessor.newInstance();
        da.fnOpenDataConnection(parameters("DEMO", NAMES));
        return da;
    }

    static List<List<String>> rows(IDataAccessable da, String sql) throws Exception {
        da.fnOpenRecordSetBySQL(sql);
        List<List<String>> rows = new ArrayList<>();
        for (Vector row = da.fnGetNextRowDataList(); row != null; row = da.fnGetNextRowDataList()) {
            rows.add(new ArrayList<String>(row));
        }
        // Closing the record set after each query lets the next rows call open a new one on the
        // same connection.
        da.fnCloseRecordSet();
        return rows;
    }

    @ParameterizedTest
    @ValueSource(classes = {DataAccessorForSAPServer.class, DataAccessorForSAP30Server.class})
    void runsFunctionsWithEveryParameterAndReturnForm(Class<?> accessor) throws Exception {
        IDataAccessable da = open(accessor);
        // With or without a PROTOTYPE naming REQUTEXT, an E return gives one row holding the
        // echoed argument and the reply text.
        assertEquals(Arrays.asList(Arrays.asList("hello", RESPTEXT)), rows(da, "STFC_CONNECTION('hello') RETURN('E:ALL')"));
        assertEquals(Arrays.asList(Arrays.asList("hi", RESPTEXT)), rows(da, "STFC_CONNECTION('hi') PROTOTYPE('REQUTEXT') RETURN('E:X')"));
        // Kind S splits the value on |*| into the structure's two fields, and
        // RETURN('S:ECHOSTRUCT') reads the echoed structure back as one row.
        assertEquals(Arrays.asList(Arrays.asList("abcd", "42")),
                rows(da, "STFC_STRUCTURE('abcd|*|42') PROTOTYPE('IMPORTSTRUCT:RFCCHAR4,RFCINT4:|*|,|!|:S') RETURN('S:ECHOSTRUCT')"));
        // A table return named with or without T:, a return of '0', and no RETURN clause at all
        // must each give the same three rows.
        for (String ret : new String[] {" RETURN('RFCTABLE')", " RETURN('T:RFCTABLE')", " RETURN('0')", ""}) {
            assertEquals(TABLE_ROWS, rows(da, TABLE + ret), ret);
        }
        // a key without separators or kind fills the table; a row's empty last value is kept
        assertEquals(Arrays.asList(Arrays.asList("x", ""), Arrays.asList("y", "2"), Arrays.asList("", "0")),
                rows(da, "STFC_STRUCTURE('x|*||!|y|*|2') PROTOTYPE('RFCTABLE:RFCCHAR4,RFCINT4')"));
        assertEquals(Arrays.asList(Arrays.asList("abcd", "")),
                rows(da, "STFC_STRUCTURE('abcd|*|') PROTOTYPE('IMPORTSTRUCT:RFCCHAR4,RFCINT4:|*|,|!|:S') RETURN('S:ECHOSTRUCT')"));
        da.fnCloseDataConnection();
    }

    @ParameterizedTest
    @ValueSource(classes = {DataAccessorForSAPServer.class, DataAccessorForSAP30Server.class})
    void reconnectsWithEachConnectionsOwnParametersAndLeavesNoDestinationFile(Class<?> accessor) throws Exception {
        IDataAccessable da = open(accessor);
        assertEquals(Arrays.asList(Arrays.asList("a", RESPTEXT)), rows(da, "STFC_CONNECTION('a') RETURN('E:ALL')"));
        // After a successful call on either accessor, no file may exist at DESTINATION_CFG_FILE.
        assertFalse(new File(DataAccessorForSAP30Server.DESTINATION_CFG_FILE).exists());
        da.fnCloseDataConnection();
        // Closing must drop the connection, so the next query fails with 'not connected DB'
        // instead of reusing it.
        assertEquals("not connected DB", assertThrows(Exception.class, () -> da.fnOpenRecordSetBySQL("STFC_CONNECTION('a')")).getMessage());

        // Reopening the same object as user OTHER must reach the new user, so nothing from the
        // first open may carry over; the reply text shows which user answered.
        da.fnOpenDataConnection(parameters("OTHER", NAMES));
        assertEquals(Arrays.asList(Arrays.asList("a", "SAP stand-in: client 800, user OTHER")), rows(da, "STFC_CONNECTION('a') RETURN('E:ALL')"));
        da.fnCloseDataConnection();
    }

    @ParameterizedTest
    @ValueSource(classes = {DataAccessorForSAPServer.class, DataAccessorForSAP30Server.class})
    void refusesMissingParameterUnknownFunctionAndCallBeforeConnecting(Class<?> accessor) throws Exception {
        IDataAccessable unopened = (IDataAccessable) accessor.newInstance();
        // An instance that was never opened refuses queries with the same message as a closed one.
        assertEquals("not connected DB", assertThrows(Exception.class, () -> unopened.fnOpenRecordSetBySQL("STFC_CONNECTION('x')")).getMessage());
        assertEquals("connection parameter is null",
                assertThrows(Exception.class, () -> unopened.fnOpenDataConnection(parameters("DEMO", "Client", "Language", "HostName", "SystemNumber", "UserName"))).getMessage());

        IDataAccessable da = open(accessor);
        // Both an unknown function and a table return that the function lacks fail when the record
        // set is opened, with the query text inside the message.
        assertEquals("can't open recordset by sql(STFC_NOPE('x'))", assertThrows(Exception.class, () -> da.fnOpenRecordSetBySQL("STFC_NOPE('x')")).getMessage());
        assertEquals("can't open recordset by sql(STFC_CONNECTION('x') RETURN('RFCTABLE'))",
                assertThrows(Exception.class, () -> da.fnOpenRecordSetBySQL("STFC_CONNECTION('x') RETURN('RFCTABLE')")).getMessage());
        da.fnCloseDataConnection();
    }
}
