// Stand-in for SAP JCo and an SAP system (see README.md); not SAP's code.
package sapstub;

import java.util.ArrayList;
import java.util.List;

/**
 * Named, typed fields holding one row (a structure or a parameter list) or any number of rows with
 * a cursor (a table). A field of type STRUCTURE or TABLE holds a record of its own. A record made
 * with the public constructor is a definition: fields are added to it and newRecord makes records.
 */
public class SapRecord {
    private final List<String> m_names;
    private final List<String> m_types;
    private final List<Integer> m_lengths;
    private final List<Object> m_initial;
    private final List<Object[]> m_rows = new ArrayList<Object[]>();
    private int m_row;

    public SapRecord() {
        this(new ArrayList<String>(), new ArrayList<String>(), new ArrayList<Integer>(), new ArrayList<Object>());
    }

    private SapRecord(List<String> names, List<String> types, List<Integer> lengths, List<Object> initial) {
        m_names = names;
        m_types = types;
        m_lengths = lengths;
        m_initial = initial;
    }

    /** Adds a CHAR or INT field; an INT starts at 0, a CHAR empty. */
    public SapRecord field(String name, String type, int length) {
        return add(name, type, length, type.equals("INT") ? "0" : "");
    }

    /** Adds a structure or table field laid out as the definition given. */
    public SapRecord record(String name, SapRecord definition, boolean table) {
        return add(name, table ? "TABLE" : "STRUCTURE", 0, definition);
    }

    private SapRecord add(String name, String type, int length, Object initial) {
        m_names.add(name);
        m_types.add(type);
        m_lengths.add(length);
        m_initial.add(initial);
        return this;
    }

    /** A new record of this definition: a table with no rows, or a structure with one. */
    public SapRecord newRecord(boolean table) {
        SapRecord record = new SapRecord(m_names, m_types, m_lengths, m_initial);
        if (!table) {
            record.appendRow();
        }
        return record;
    }

    public int index(String name) {
        int index = m_names.indexOf(name);
        if (index < 0) {
            throw new IllegalArgumentException("field " + name + " not found");
        }
        return index;
    }

    public int getFieldCount() {
        return m_names.size();
    }

    public String getName(int index) {
        return m_names.get(index);
    }

    public String getTypeAsString(int index) {
        return m_types.get(index);
    }

    public int getLength(int index) {
        return m_lengths.get(index);
    }

    public String getString(int index) {
        return (String) m_rows.get(m_row)[index];
    }

    public void setValue(int index, String value) {
        m_rows.get(m_row)[index] = value;
    }

    /** The structure or table held by a field of the current row. */
    public SapRecord getRecord(int index) {
        return (SapRecord) m_rows.get(m_row)[index];
    }

    /** Appends a row of initial values and puts the cursor on it. */
    public void appendRow() {
        Object[] row = new Object[m_names.size()];
        for (int i = 0; i < row.length; i++) {
            Object initial = m_initial.get(i);
            row[i] = (initial instanceof SapRecord) ? ((SapRecord) initial).newRecord(m_types.get(i).equals("TABLE")) : initial;
        }
        m_rows.add(row);
        m_row = m_rows.size() - 1;
    }

    public void setRow(int row) {
        m_row = row;
    }

    public void nextRow() {
        m_row++;
    }

    public int getNumRows() {
        return m_rows.size();
    }

    public void clear() {
        m_rows.clear();
        m_row = 0;
    }
}
