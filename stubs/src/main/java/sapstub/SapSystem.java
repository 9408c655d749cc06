// Stand-in for SAP JCo and an SAP system (see README.md); not SAP's code.
package sapstub;

/**
 * An in-memory SAP system with two function modules, STFC_CONNECTION and STFC_STRUCTURE. A call
 * has three parameter lists: import, export and tables.
 */
public class SapSystem {
    private static final SapRecord RFCTEST = new SapRecord().field("RFCCHAR4", "CHAR", 4).field("RFCINT4", "INT", 4);

    /** The parameter lists of a new call of the function, or null when the system lacks it. */
    public static SapRecord[] newFunction(String name) {
        SapRecord imports = new SapRecord();
        SapRecord exports = new SapRecord();
        SapRecord tables = new SapRecord();
        if ("STFC_CONNECTION".equals(name)) {
            imports.field("REQUTEXT", "CHAR", 255);
            exports.field("ECHOTEXT", "CHAR", 255).field("RESPTEXT", "CHAR", 255);
        } else if ("STFC_STRUCTURE".equals(name)) {
            imports.record("IMPORTSTRUCT", RFCTEST, false);
            exports.record("ECHOSTRUCT", RFCTEST, false).field("RESPTEXT", "CHAR", 255);
            tables.record("RFCTABLE", RFCTEST, true);
        } else {
            return null;
        }
        return new SapRecord[] {imports.newRecord(false), exports.newRecord(false), tables.newRecord(false)};
    }

    /** Runs the function for the client and user logged on; then every table stands on its first row. */
    public static void execute(String name, SapRecord[] lists, String client, String user) {
        SapRecord imports = lists[0];
        SapRecord exports = lists[1];
        SapRecord tables = lists[2];
        exports.setValue(exports.index("RESPTEXT"), "SAP stand-in: client " + client + ", user " + user);
        if (name.equals("STFC_CONNECTION")) {
            exports.setValue(exports.index("ECHOTEXT"), imports.getString(imports.index("REQUTEXT")));
        } else {
            SapRecord in = imports.getRecord(imports.index("IMPORTSTRUCT"));
            SapRecord echo = exports.getRecord(exports.index("ECHOSTRUCT"));
            SapRecord table = tables.getRecord(tables.index("RFCTABLE"));
            table.appendRow();
            for (int i = 0; i < in.getFieldCount(); i++) {
                echo.setValue(i, in.getString(i));
                table.setValue(i, in.getString(i));
            }
        }
        for (int i = 0; i < tables.getFieldCount(); i++) {
            tables.getRecord(i).setRow(0);
        }
    }
}
