/*
 * Signals a failed operation; getErrorMessaage returns "Operation Failed" unless the one-argument
 * constructor replaced it with its own text.
 */
package com.elbelio.hfc.vmutil;

class HFCVMUtilOperationException extends HFCVMUtilException {

    private String errMsg = "Operation Failed";

    public HFCVMUtilOperationException() {
    }

    public HFCVMUtilOperationException(String pErrMsg) {
        this();
        this.errMsg = pErrMsg;
    }

    @Override
    public String getErrorMessaage() {
        return this.errMsg;
    }

}
