package com.elbelio.hfc.vmutil;

/**
 * invalid host info file exception
 *
 * "Invalid " + fileName + ":" + errMsg
 * 
 */
class HFCVMUtilInvalidHostInfoFileException extends HFCVMUtilException {
  private String errMsg;

  /**
   * Invalid host information file exception.
   * @param filePath :File path.
   * @param msg :Error message.
   */
  public HFCVMUtilInvalidHostInfoFileException( String filePath, String msg ){
    this(filePath, msg, null);
  }
  
  /**
   * Invalid host information file exception(with cause).
   * @param filePath :File path.
   * @param msg :Error message.
   * @param cause :Cause.
   */
  public HFCVMUtilInvalidHostInfoFileException( String filePath, String msg, Throwable cause ){
    super( "Invalid " + filePath+":"+msg, cause );
    // Holds the same text as the super message. For example, path "a.txt" and msg "bad line" give
    // "Invalid a.txt:bad line".
    errMsg = "Invalid " + filePath + ":" + msg;
  }
  
  @Override
  public String getErrorMessaage(){
    return errMsg;
  }
}
