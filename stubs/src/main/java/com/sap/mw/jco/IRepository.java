// Stand-in for SAP JCo 2 (see README.md); not SAP's code.
package com.sap.mw.jco;

public interface IRepository {
    /** The function's template, or null when the SAP system lacks it. */
    IFunctionTemplate getFunctionTemplate(String name);
}
