/*
 * Base checked exception for this package; constructors pass message and cause to Exception, and
 * getErrorMessaage returns an empty string.
 */
package com.elbelio.hfc.vmutil;

/**
 * Base Exception class for HFCVMUtil
 */
class HFCVMUtilException extends Exception {



	public HFCVMUtilException(String msg){
		super(msg);
	}
	public HFCVMUtilException(String msg, Throwable cause){
		super(msg, cause);
	}
	public HFCVMUtilException(Throwable cause){
		super(cause);
	}
	public HFCVMUtilException(){
		super();
	}
	public String getErrorMessaage(){
		return "";	
	}
}
