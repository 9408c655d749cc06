// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco;

import com.sap.conn.jco.ext.DestinationDataProvider;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class JCoDestinationManager {
    /** Reads "<name>.jcoDestination" from the working directory; fails when it is missing. */
    public static JCoDestination getDestination(String destinationName) throws IOException {
        Properties properties = new Properties();
        FileInputStream fis = new FileInputStream(destinationName + ".jcoDestination");
        try {
            properties.load(fis);
        } finally {
            fis.close();
        }
        return new JCoDestination(properties.getProperty(DestinationDataProvider.JCO_CLIENT), properties.getProperty(DestinationDataProvider.JCO_USER));
    }
}
