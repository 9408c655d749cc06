/*
 * End-to-end tests that start the web app of src/main/webapp in an embedded Jetty on a free port
 * and post form requests to /DataServer, checking the exact text of each answer. call URL-encodes
 * name and value pairs into a POST body and reads the reply as UTF-8. The server starts once for
 * the class and stops after all tests, so every test shares one server and one log file. The tests
 * cover requests 1 to 6 and the show-data requests 18 to 21 as CSV, XML and encrypted text. They
 * also cover the 'Error : message' line answered for bad names, IDs, parameters and queries.
 */
package Zalrino.DataServer;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.IO;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The web app of src/main/webapp, with its web.xml and settings, in an embedded Jetty. */
class DataServerTest {
    /**
     * Properties directory shipped with the web app; the server-info answer must show its
     * canonical path.
     */
    static final String CONF = "src/main/webapp/WEB-INF/Zalrino/conf";
    /**
     * Expected parameter text for source type sap30 and for connection SAPDemo: name[,]value
     * pairs, each closed by [;].
     */
    static final String PARAMETERS = "Client[,]800[;]Language[,]EN[;]HostName[,]localhost[;]SystemNumber[,]00[;]UserName[,]DEMO[;]Password[,][;]Group[,][;]";
    static final String CONNECTION = "STFC_CONNECTION('hello') RETURN('E:ALL')";
    static final String STRUCTURE = "STFC_STRUCTURE('abcd|*|42') PROTOTYPE('IMPORTSTRUCT:RFCCHAR4,RFCINT4:|*|,|!|:S') RETURN('S:ECHOSTRUCT')";
    static final String RESPTEXT = "SAP stand-in: client 800, user DEMO";
    static Server server;
    static String url;

    @BeforeAll
    static void start() throws Exception {
        // Port 0 lets the system choose a free port, and the real port is read back from the first
        // connector.
        server = new Server(0);
        server.setHandler(new WebAppContext("src/main/webapp", "/"));
        server.start();
        url = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort() + "/DataServer";
    }

    @AfterAll
    static void stop() throws Exception {
        server.stop();
    }

    /** Posts the parameters, given as name and value in turn, and answers the reply. */
    static String call(String... parameters) throws Exception {
        StringBuilder body = new StringBuilder();
        // Parameters must come in name and value pairs; only the values are encoded, so names must
        // already be form-safe.
        for (int i = 0; i < parameters.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // With output enabled, HttpURLConnection sends a POST carrying the body written on the
        // next line.
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        // getInputStream throws on an HTTP error status, so every expected answer, the 'Error :'
        // lines included, must arrive with a success status.
        try (InputStream in = connection.getInputStream()) {
            return IO.toString(in, "UTF-8");
        }
    }

    // ---- requests 1 to 6

    @Test
    void showServerInfoShowsServerPropertiesAndLogsToFile() throws Exception {
        File log = new File("logs/DataServer.log");
        // The log length is taken before the call so that only this request's new entry is read
        // back, because all tests share the log.
        long before = log.length();
        String answer = call("RequestID", "1");
        assertTrue(answer.startsWith("version: 3.0<BR>"), answer);
        assertTrue(answer.contains("Properties Path: " + new File(CONF).getCanonicalPath() + "<BR>"), answer);
        assertTrue(answer.endsWith("Log Type: File<BR>\nLog Path: logs\n"), answer);
        String entry = new String(Files.readAllBytes(log.toPath()), "UTF-8").substring((int) before);
        // (?s) lets .* match across the CRLF line ends; the entry starts with a bracketed
        // timestamp and the Info level.
        assertTrue(entry.matches("(?s)\\[[-0-9 :]+\\] Info\r\n    Client IP : .*\r\n    Request   : Show Version\r\n.*"), entry);
    }

    @Test
    void showLicenseInformationRefusesWithoutLicense() throws Exception {
        // With no license properties found, the request is refused whatever the key is.
        assertEquals("Error : can't find License Properties\n", call("RequestID", "2", "LicenseKey", "00000-00000-00000-00000"));
    }

    @Test
    void showParameterListsOfSourceAndConnection() throws Exception {
        assertEquals(PARAMETERS, call("RequestID", "3", "SourceType", "sap30"));
        assertEquals(PARAMETERS, call("RequestID", "4", "ConnectionName", "SAPDemo"));
    }

    @Test
    void showFunctionAndParameterListsOpenAndCloseTheConnection() throws Exception {
        // An empty answer means the connection was opened and closed without an error line, and
        // the lists themselves come back empty here.
        assertEquals("", call("RequestID", "5", "ConnectionName", "SAPDemo"));
        assertEquals("", call("RequestID", "6", "ConnectionName", "SAP30Demo", "Owner", "", "FunctionName", "STFC_CONNECTION"));
    }

    @Test
    void answersErrorsOfRequestsOneToSix() throws Exception {
        assertEquals("Error : can't find Data Source(NOPE)\n", call("RequestID", "3", "SourceType", "NOPE"));
        assertEquals("Error : can't find Data Connection(Nope)\n", call("RequestID", "4", "ConnectionName", "Nope"));
        assertEquals("Error : can't create DataAccessor Class(Nope)\n", call("RequestID", "5", "ConnectionName", "Nope"));
        assertEquals("Error : unknown RequestID(7)\n", call("RequestID", "7"));
        // A request without RequestID is reported like any unknown ID, with null as the value.
        assertEquals("Error : unknown RequestID(null)\n", call("ConnectionName", "SAPDemo"));
    }

    @Test
    void answersConnectionThatLacksParameter() throws Exception {
        // A temporary directory holds the shipped DataSource.properties and a one-connection
        // DataConnection.properties that sets only Client, so opening that connection lacks its
        // other parameters.
        Path dir = Files.createTempDirectory("conf");
        Files.copy(Paths.get(CONF, "DataSource.properties"), dir.resolve("DataSource.properties"));
        Files.write(dir.resolve("DataConnection.properties"), ("Count=1\nConnection1.Name=NoUser\nConnection1.SourceType=SAP\nConnection1.ParameterCount=1\n"
                + "Connection1.Parameter1.Name=Client\nConnection1.Parameter1.Value=800\n").getBytes("UTF-8"));
        // The zalrino.properties.dir system property points the server at the temporary files, and
        // clearing it in finally keeps the other tests on the shipped ones.
        System.setProperty("zalrino.properties.dir", dir.toString());
        try {
            assertEquals("Error : connection parameter is null\n", call("RequestID", "6", "ConnectionName", "NoUser"));
        } finally {
            System.clearProperty("zalrino.properties.dir");
        }
    }

    // ---- requests 18 to 21

    @Test
    void showDataCSVWritesEachOutputType() throws Exception {
        // Without OutputType the answer holds data only: each query adds its rows and then [#], so
        // the echo call gives hello[,]reply[;][#].
        assertEquals("hello[,]" + RESPTEXT + "[;][#]abcd[,]42[;][#]",
                call("RequestID", "18", "ConnectionName", "SAPDemo", "QueryCount", "2", "Query1", CONNECTION, "Query2", STRUCTURE));
        // OutputType 2 gives field info only, which is three rows of names, types and sizes for
        // each query and no data rows.
        assertEquals("ECHOTEXT[,]RESPTEXT[;]CHAR[,]CHAR[;]255[,]255[;][#]RFCCHAR4[,]RFCINT4[;]CHAR[,]INT[;]4[,]4[;][#]",
                call("RequestID", "18", "ConnectionName", "SAP30Demo", "OutputType", "2", "QueryCount", "2", "Query1", CONNECTION, "Query2", STRUCTURE));
    }

    @Test
    void showDataXMLWritesFieldInfoAndRowsEscaped() throws Exception {
        // OutputType 3 writes FieldInfo and rows. The first argument <a&'"> comes back escaped,
        // with its apostrophe as is, and the doubled quote in the query text is read as one.
        assertEquals("<?xml version=\"1.0\" encoding=\"UTF-8\"?><DataSetList>"
                + "<DataSet><FieldInfo Name=\"ECHOTEXT\" Type=\"CHAR\" Size=\"255\"/><FieldInfo Name=\"RESPTEXT\" Type=\"CHAR\" Size=\"255\"/>"
                + "<Row><Col>&lt;a&amp;'&quot;&gt;</Col><Col>" + RESPTEXT + "</Col></Row></DataSet>"
                + "<DataSet><FieldInfo Name=\"RFCCHAR4\" Type=\"CHAR\" Size=\"4\"/><FieldInfo Name=\"RFCINT4\" Type=\"INT\" Size=\"4\"/>"
                + "<Row><Col>abcd</Col><Col>42</Col></Row></DataSet></DataSetList>",
                call("RequestID", "20", "ConnectionName", "SAP30Demo", "OutputType", "3", "QueryCount", "2",
                        "Query1", "STFC_CONNECTION('<a&''\">') RETURN('E:ALL')", "Query2", STRUCTURE));
    }

    @Test
    void showDataEncryptsTheWholeAnswer() throws Exception {
        // The same request is sent plain and then with OutputEncrypt Y; decoding the reply from
        // Base64, decrypting with DES and reading it as UTF-16LE must give the plain answer
        // exactly.
        String plain = call("RequestID", "20", "ConnectionName", "SAPDemo", "QueryCount", "1", "Query1", CONNECTION);
        String crypted = call("RequestID", "20", "ConnectionName", "SAPDemo", "QueryCount", "1", "Query1", CONNECTION, "OutputEncrypt", "Y");
        Cipher cipher = Cipher.getInstance("DES");
        cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(new byte[8])));
        // trim drops the line end that println adds after the encrypted text.
        assertEquals(plain, new String(cipher.doFinal(Base64.getDecoder().decode(crypted.trim())), "UTF-16LE"));
    }

    @Test
    void showDataWithTypedParametersAnswersTheAccessorsError() throws Exception {
        // One query with one typed parameter, in the Query1.ParameterN Name, Type and Value form,
        // which requests 19 and 21 both receive.
        String[] typed = {"ConnectionName", "SAPDemo", "QueryCount", "1", "Query1", CONNECTION, "Query1.ParameterCount", "1",
            "Query1.Parameter1.Name", "REQUTEXT", "Query1.Parameter1.Type", "CHAR", "Query1.Parameter1.Value", "hello"};
        for (String id : new String[] {"19", "21"}) {
            String[] parameters = new String[typed.length + 2];
            parameters[0] = "RequestID";
            parameters[1] = id;
            System.arraycopy(typed, 0, parameters, 2, typed.length);
            // Both IDs answer with the accessor's 'not open recordset' error for this connection
            // and parameter.
            assertEquals("Error : not open recordset\n", call(parameters), id);
        }
    }

    @Test
    void answersErrorsOfShowData() throws Exception {
        assertEquals("Error : can't create DataAccessor Class(Nope)\n", call("RequestID", "18", "ConnectionName", "Nope", "QueryCount", "1", "Query1", CONNECTION));
        assertEquals("Error : can't open recordset by sql(STFC_NOPE('x'))\n", call("RequestID", "20", "ConnectionName", "SAP30Demo", "QueryCount", "1", "Query1", "STFC_NOPE('x')"));
        // The query lacks its closing quote and parenthesis, and the message repeats the text
        // exactly as it was sent.
        assertEquals("Error : can't open recordset by sql(STFC_CONNECTION('x)\n", call("RequestID", "18", "ConnectionName", "SAPDemo", "QueryCount", "1", "Query1", "STFC_CONNECTION('x"));
    }
}
