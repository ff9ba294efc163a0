/*
 * Lists the reasons an argument or input check can fail, plus CANCEL; the isolate command passes
 * these to HFCVMUtilInvalidArgException to tag why input was rejected.
 */
package com.elbelio.hfc.vmutil;

/**
 * invalid argument exception types
 * 
 */
enum HFCVMUtilInvalidArgExceptionType {
  ERR_PARAM_SYNTAX,
  ERR_PARAM_NUMERAL,
  ERR_PARAM_RANGE,
  ERR_PARAM_INVALID,
  ERR_PARAM_VMHBA,
  ERR_PARAM_DELETE,
  ERR_PARAM_ALL,
  ERR_PARAM_PORT,
  ERR_NO_VMHBA,
  ERR_NO_FILE,
  ERR_READ_INPUT_DATA,
  ERR_FILE_READ,
  ERR_NO_VPORTNO,
  ERR_WWN_FORMAT,
  ERR_NOWWN_CONF,
  ERR_EXIST_WWN_CONF,
  ERR_NPIV_ENABLE,
  ERR_NO_PARAMETER,
  CANCEL,
  ERR_NOT_APPLICABLE,
  ERR_FILE_FORMAT,
  ;
}
