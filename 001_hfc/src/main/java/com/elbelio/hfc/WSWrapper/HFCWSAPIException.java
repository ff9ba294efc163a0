/*
 * Carries a web-service API failure: getErrorMessaage returns the message as given, and toString
 * joins the class name, message and cause text, printing "null" for the cause part when no cause
 * was given.
 */
package com.elbelio.hfc.WSWrapper;

public class HFCWSAPIException extends Exception {

	private String errMsg;

	private String causeString = null;

	public HFCWSAPIException(String pErrMsg) {
		this(pErrMsg, null);
	}
	
	public HFCWSAPIException(String pErrMsg,Throwable pCause) {
		super(pErrMsg,pCause);

		this.errMsg = pErrMsg;
		if (pCause != null) {
			this.causeString = pCause.toString();
		}
	}

	public String getErrorMessaage() {
		return errMsg;
	}

	@Override
    public String toString() {
            StringBuilder sbReturn = new StringBuilder();

            sbReturn.append("HFCWSAPIException");
            sbReturn.append(":");
            sbReturn.append(errMsg);
            sbReturn.append(":");
            sbReturn.append(causeString);

            return sbReturn.toString();
    }

}
