// Stand-in for SAP JCo and an SAP system (see README.md); not SAP's code.
package sapstub;

/** One field of a record, read at the record's current row. */
public class SapField {
    private final SapRecord m_record;
    private final int m_index;

    public SapField(SapRecord record, int index) {
        m_record = record;
        m_index = index;
    }

    public String getName() {
        return m_record.getName(m_index);
    }

    public String getTypeAsString() {
        return m_record.getTypeAsString(m_index);
    }

    public int getLength() {
        return m_record.getLength(m_index);
    }

    public String getString() {
        return m_record.getString(m_index);
    }
}
