// Stand-in for SAP JCo 3 over the in-memory SAP system of sapstub (see README.md); not SAP's code.
package com.sap.conn.jco.ext;

/** The keys of a destination file. */
public interface DestinationDataProvider {
    String JCO_ASHOST = "ashost";
    String JCO_SYSNR = "sysnr";
    String JCO_CLIENT = "client";
    String JCO_USER = "user";
    String JCO_PASSWD = "passwd";
    String JCO_LANG = "lang";
}
