// Stand-in for SAP JCo 2 (see README.md); not SAP's code.
package com.sap.mw.jco;

public interface IFunctionTemplate {
    /** A new call of the function. */
    JCO.Function getFunction();
}
