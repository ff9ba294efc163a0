/*
 * Holds the tool's version string and a revision-control ID string, which two static getters
 * return unchanged.
 */
package com.elbelio.hfc.vmutil;

//
// class for keeping HFCVMUTIL version
//
public class HFCVMUtilVer {
    
    //
    // Version strings
    //

    private static final String Version = "1.40.18-80a";
    private static final String RcSID = "$Id: HFCVMUtilVer.java 407 2014-04-23 12:22:10Z devuser $";

    public static String getVersion(){
        return Version;
    }

    public static String getRcsid(){
        return RcSID;
    }

}
