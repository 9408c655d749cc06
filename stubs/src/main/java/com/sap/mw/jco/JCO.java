// Stand-in for SAP JCo 2 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.mw.jco;

import sapstub.SapField;
import sapstub.SapRecord;
import sapstub.SapSystem;

/** The members DataAccessorForSAPServer calls. setValue takes the value first, the JCo 2 order. */
public class JCO {

    /**
     * Only client and user are kept, and the password, language, host and system number are
     * ignored, whereas JCo 2 uses them to log on to the SAP system.
     */
    public static Client createClient(String client, String user, String password, String language, String host, String systemNumber) {
        return new Client(client, user);
    }

    /**
     * All arguments but client and user are ignored here too.
     */
    public static Client createClient(String client, String user, String password, String language, String host, String systemNumber, String group) {
        return new Client(client, user);
    }

    public static class Client {
        private final String m_client;
        private final String m_user;
        private boolean m_connected;

        Client(String client, String user) {
            m_client = client;
            m_user = user;
        }

        /**
         * Only sets the flag checked by execute; unlike JCo 2, no connection is opened and no
         * logon happens.
         */
        public void connect() {
            m_connected = true;
        }

        public void disconnect() {
            m_connected = false;
        }

        public void execute(Function function) {
            if (!m_connected) {
                throw new IllegalStateException("client is not connected");
            }
            SapSystem.execute(function.m_name, function.m_lists, m_client, m_user);
        }
    }

    public static class Repository implements IRepository {
        /**
         * Name and client are ignored; unlike JCo 2, this repository reads no function metadata
         * through the client and takes layouts from SapSystem.
         */
        public Repository(String name, Client client) {
        }

        public IFunctionTemplate getFunctionTemplate(final String name) {
            if (SapSystem.newFunction(name) == null) {
                return null;
            }
            return new IFunctionTemplate() {
                public Function getFunction() {
                    return new Function(name, SapSystem.newFunction(name));
                }
            };
        }
    }

    public static class Function {
        private final String m_name;
        private final SapRecord[] m_lists;

        Function(String name, SapRecord[] lists) {
            m_name = name;
            m_lists = lists;
        }

        public ParameterList getImportParameterList() {
            return new ParameterList(m_lists[0]);
        }

        public ParameterList getExportParameterList() {
            return new ParameterList(m_lists[1]);
        }

        public ParameterList getTableParameterList() {
            return new ParameterList(m_lists[2]);
        }
    }

    public static class Record {
        final SapRecord m_record;

        Record(SapRecord record) {
            m_record = record;
        }

        public void setValue(String value, String name) {
            m_record.setValue(m_record.index(name), value);
        }

        public void setValue(String value, int index) {
            m_record.setValue(index, value);
        }

        public FieldIterator fields() {
            return new FieldIterator(m_record);
        }
    }

    public static class ParameterList extends Record {
        ParameterList(SapRecord record) {
            super(record);
        }

        public Structure getStructure(String name) {
            return new Structure(m_record.getRecord(m_record.index(name)));
        }

        public Table getTable(String name) {
            return getTable(m_record.index(name));
        }

        public Table getTable(int index) {
            return new Table(m_record.getRecord(index));
        }
    }

    public static class Structure extends Record {
        Structure(SapRecord record) {
            super(record);
        }
    }

    public static class Table extends Record {
        Table(SapRecord record) {
            super(record);
        }

        public SapRecord getMetaData() {
            return m_record;
        }

        public int getNumRows() {
            return m_record.getNumRows();
        }

        public void appendRow() {
            m_record.appendRow();
        }

        public void setRow(int row) {
            m_record.setRow(row);
        }

        public void nextRow() {
            m_record.nextRow();
        }

        public void clear() {
            m_record.clear();
        }
    }

    public static class FieldIterator {
        private final SapRecord m_record;
        private int m_index;

        FieldIterator(SapRecord record) {
            m_record = record;
        }

        public boolean hasMoreElements() {
            return m_index < m_record.getFieldCount();
        }

        public Field nextField() {
            return new Field(m_record, m_index++);
        }
    }

    public static class Field extends SapField {
        Field(SapRecord record, int index) {
            super(record, index);
        }
    }
}
