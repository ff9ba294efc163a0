/*
 * Signals a bad command-line argument or bad user input and carries one
 * HFCVMUtilInvalidArgExceptionType value. The type's enum name becomes the message passed to the
 * HFCVMUtilException superclass. getErrorMessaage maps the same type to the short text shown to
 * the user. The tests expect exactly those strings on stdout, such as "Invalid WWN format." for a
 * malformed WWPN.
 */
package com.elbelio.hfc.vmutil;

/**
 * invalid argument exception
 *
 * Carries the type chosen by the code that throws it; the user message is one short line per type.
 */
class HFCVMUtilInvalidArgException extends HFCVMUtilException {
  /**
   * Set once by the constructor and read both by getErrType and by the message switch.
   */
  private HFCVMUtilInvalidArgExceptionType errType;

  /**
   * Invalid argument exception.
   * @param type :Error type.
   */
  public HFCVMUtilInvalidArgException( HFCVMUtilInvalidArgExceptionType type ){
    // Delegates with a null cause so both constructors share one path.
    this(type, null);
  }

  /**
   * Invalid argument exception(with cause).
   * @param type :Error type.
   * @param cause :Cause.
   */
  public HFCVMUtilInvalidArgException( HFCVMUtilInvalidArgExceptionType type, Throwable cause ){
    // The enum name, for example ERR_PARAM_RANGE, becomes the exception message; type must not be
    // null, since name() is called on it.
    super( type.name(), cause );
    errType = type;
  }

  public HFCVMUtilInvalidArgExceptionType getErrType(){
    return errType;
  }

  @Override
  public String getErrorMessaage(){
    // Several types share wording, and the default arm returns the generic syntax text for any
    // type not listed.
    switch (errType) {
      case ERR_PARAM_SYNTAX:    return "Invalid parameter.";
      case ERR_PARAM_NUMERAL:   return "Invalid parameter. The value is not a number.";
      case ERR_PARAM_RANGE:     return "Invalid parameter. The value is out of range.";
      case ERR_PARAM_INVALID:   return "Invalid parameter value.";
      case ERR_PARAM_VMHBA:     return "Invalid vmhba format.";
      case ERR_PARAM_DELETE:    return "This parameter cannot be deleted.";
      case ERR_PARAM_ALL:       return "This parameter cannot be specified for all.";
      case ERR_PARAM_PORT:      return "This parameter cannot be specified for a port.";
      case ERR_NO_VMHBA:        return "Specified vmhba does not exist.";
      case ERR_NO_FILE:         return "Specified file does not exist.";
      case ERR_READ_INPUT_DATA: return "Failed to read input data.";
      case ERR_FILE_READ:       return "Failed to read the file.";
      case ERR_NO_VPORTNO:      return "Specified vport does not exist.";
      case ERR_WWN_FORMAT:      return "Invalid WWN format.";
      case ERR_NOWWN_CONF:      return "Specified WWN is not set.";
      case ERR_EXIST_WWN_CONF:  return "Specified new WWN is already set.";
      case ERR_NPIV_ENABLE:     return "NPIV cannot be enabled with the current connection type.";
      case ERR_NO_PARAMETER:    return "No parameter specified.";
      case CANCEL:              return "Canceled.";
      case ERR_NOT_APPLICABLE:  return "Not applicable device.";
      case ERR_FILE_FORMAT:     return "Invalid file format.";
      default:                  return "Invalid parameter.";
    }
  }
}
