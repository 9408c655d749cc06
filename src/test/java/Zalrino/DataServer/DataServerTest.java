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

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.IO;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The web app of src/main/webapp, with its web.xml and settings, in an embedded Jetty. */
class DataServerTest {
    static final String CONF = "src/main/webapp/WEB-INF/Zalrino/conf";
    static final String PARAMETERS = "Client[,]800[;]Language[,]EN[;]HostName[,]localhost[;]SystemNumber[,]00[;]UserName[,]DEMO[;]Password[,][;]Group[,][;]";
    static Server server;
    static String url;

    @BeforeAll
    static void start() throws Exception {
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
        for (int i = 0; i < parameters.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(parameters[i]).append('=').append(URLEncoder.encode(parameters[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        connection.getOutputStream().write(body.toString().getBytes("UTF-8"));
        try (InputStream in = connection.getInputStream()) {
            return IO.toString(in, "UTF-8");
        }
    }

    // ---- requests 1 to 6

    @Test
    void showServerInfoShowsServerPropertiesAndLogsToFile() throws Exception {
        File log = new File("logs/DataServer.log");
        long before = log.length();
        String answer = call("RequestID", "1");
        assertTrue(answer.startsWith("version: 3.0<BR>"), answer);
        assertTrue(answer.contains("Properties Path: " + new File(CONF).getCanonicalPath() + "<BR>"), answer);
        assertTrue(answer.endsWith("Log Type: File<BR>\nLog Path: logs\n"), answer);
        String entry = new String(Files.readAllBytes(log.toPath()), "UTF-8").substring((int) before);
        assertTrue(entry.matches("(?s)\\[[-0-9 :]+\\] Info\r\n    Client IP : .*\r\n    Request   : Show Version\r\n.*"), entry);
    }

    @Test
    void showLicenseInformationRefusesWithoutLicense() throws Exception {
        assertEquals("Error : can't find License Properties\n", call("RequestID", "2", "LicenseKey", "00000-00000-00000-00000"));
    }

    @Test
    void showParameterListsOfSourceAndConnection() throws Exception {
        assertEquals(PARAMETERS, call("RequestID", "3", "SourceType", "sap30"));
        assertEquals(PARAMETERS, call("RequestID", "4", "ConnectionName", "SAPDemo"));
    }

    @Test
    void showFunctionAndParameterListsOpenAndCloseTheConnection() throws Exception {
        assertEquals("", call("RequestID", "5", "ConnectionName", "SAPDemo"));
        assertEquals("", call("RequestID", "6", "ConnectionName", "SAP30Demo", "Owner", "", "FunctionName", "STFC_CONNECTION"));
    }

    @Test
    void answersErrorsOfRequestsOneToSix() throws Exception {
        assertEquals("Error : can't find Data Source(NOPE)\n", call("RequestID", "3", "SourceType", "NOPE"));
        assertEquals("Error : can't find Data Connection(Nope)\n", call("RequestID", "4", "ConnectionName", "Nope"));
        assertEquals("Error : can't create DataAccessor Class(Nope)\n", call("RequestID", "5", "ConnectionName", "Nope"));
        assertEquals("Error : unknown RequestID(7)\n", call("RequestID", "7"));
        assertEquals("Error : unknown RequestID(null)\n", call("ConnectionName", "SAPDemo"));
    }

    @Test
    void answersConnectionThatLacksParameter() throws Exception {
        Path dir = Files.createTempDirectory("conf");
        Files.copy(Paths.get(CONF, "DataSource.properties"), dir.resolve("DataSource.properties"));
        Files.write(dir.resolve("DataConnection.properties"), ("Count=1\nConnection1.Name=NoUser\nConnection1.SourceType=SAP\nConnection1.ParameterCount=1\n"
                + "Connection1.Parameter1.Name=Client\nConnection1.Parameter1.Value=800\n").getBytes("UTF-8"));
        System.setProperty("zalrino.properties.dir", dir.toString());
        try {
            assertEquals("Error : connection parameter is null\n", call("RequestID", "6", "ConnectionName", "NoUser"));
        } finally {
            System.clearProperty("zalrino.properties.dir");
        }
    }

}
