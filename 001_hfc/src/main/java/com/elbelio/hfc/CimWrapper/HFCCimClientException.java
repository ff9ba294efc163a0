/*
 * Holds a CIM client failure: the constructor keeps the caller's message and reads the cause's
 * message and toString text, so pCause must be non-null. getErrorMessaage turns the cause message
 * into user-facing text, and toString joins the class name, message and cause text with colons.
 */
package com.elbelio.hfc.CimWrapper;

public class HFCCimClientException extends Exception {

	private String causeMsg;

	private String causeString;

	private String errInfo;

	public HFCCimClientException(String pErrMsg,Throwable pCause) {
		super(pErrMsg,pCause);

		this.errInfo = pErrMsg;
		this.causeMsg = pCause.getMessage();
		this.causeString = pCause.toString();
	}

	public String getErrorMessaage() {
		if (causeMsg == null) {
			return "Operation Failed";
		}
		// Busy conditions map to a retry hint, so a cause containing "Thread num is over" prints
		// "Access busy, please try again later."
		if (causeMsg.contains("Flash ROM is in use") ||
			causeMsg.contains("Thread num is over") ||
			causeMsg.contains("Driver param access is busy in esx.conf")) {
			return "Access busy, please try again later.";
		}
		// These driver and firmware conditions are shown verbatim, since the cause text itself
		// tells the user what went wrong; any other message becomes "Operation Failed".
		if (causeMsg.contains("Driver param length is over") ||
			causeMsg.contains("Already in check-stop status=") ||
			causeMsg.contains("Already in isolate status=") ||
			causeMsg.contains("This Firmware version does not support isolation") ||
			causeMsg.contains("The driver failed to apply the value immediately. Please try again later, or reboot your host.") ||
			causeMsg.contains("SFP in trouble status=")) {
			return causeMsg;
		}
		return "Operation Failed";
	}

	@Override
    public String toString() {
            StringBuilder sbReturn = new StringBuilder();

            sbReturn.append("HFCCimClientException");
            sbReturn.append(":");
            sbReturn.append(errInfo);
            sbReturn.append(":");
            sbReturn.append(causeString);

            return sbReturn.toString();
    }

}
