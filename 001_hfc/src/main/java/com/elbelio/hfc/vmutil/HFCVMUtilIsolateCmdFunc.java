/*
 * Isolates an adapter port or restores it, through a CIM method call to the driver. checkParam
 * must run first: it parses "vmhbaN [clear] [force]" into the subcommand, force flag and port
 * number fields that execCommand later reads. execCommand opens a WS connection and a CIM
 * connection and then runs execIsolateCommand. That method looks up the FC port, asks for
 * confirmation unless forced, and invokes ForceIsolate or RecoverIsolate on the first
 * HFC_PortControlService instance, passing the port's Minor value. Failures go to doErrEndProc,
 * and both connections are closed in a finally block.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMDataType;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.cim.UnsignedInteger8;

/**
 * Isolate or Clear isolate on Driver
 *
 */
class HFCVMUtilIsolateCmdFunc implements HFCVMUtilFunc {
 
  /** IsolateCmd SubCommand**/
  private enum SubCommand{SET, CLEAR};
  /**
   * Chooses between ForceIsolate (SET) and RecoverIsolate (CLEAR); checkParam sets it again on
   * every call.
   */
  private SubCommand subCmd = SubCommand.SET;

  /** option*/
  private boolean executeForce = false;
  private String targetVmhbaNo;
  /**
   * Comes from vmutilCom.getVmhbaNo on the validated token and is the key used to look up the FC
   * port.
   */
  private int vmhbaNoInt; //integer of above
  
  /** Messages */
  private static final String SetCmdConfirmMsg = 
      "The adapter port is going to be isolated.\n" +
      "This operation may affect operations running on the adapter.\n";
  private static final String SetCmdConfirmYNMsg = 
      "Do you really isolate the adapter port?";
  private static final String ClearCmdConfirmMsg =
      "The adapter port is going to be recovered.\n";
  private static final String ClearCmdConfirmYNMsg = 
      "Do you really restore the adapter state?";
  
  private Logger logger;
  private HFCWSAPIWrapper wsApi;
  private HFCCimClientWrapper cimClient;
  private HFCVMUtilCom vmutilCom;

  public HFCVMUtilIsolateCmdFunc(){
    this.logger = HFCVMUtilCom.getLogger();
    logger.finest("called");
    vmutilCom = HFCVMUtilCom.getInstance();
  }


  @Override
  public void checkParam(String[] args, int idx) throws HFCVMUtilInvalidArgException {
    logger.finest("start");
    
    // check args length
    if(args.length<idx+1 || args.length > idx+3){
      logger.severe("param num err:"+args.length);
      throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
    }
    
    // check vmhbaNo
    // vmhba+数字の形式になっているかチェック
    if( !args[idx].matches(HFCVMUtilCom.getHfcVmhbaNoPrefix() +"\\d+" )){
      logger.severe(args[idx]+":vmhbaNo format err");
      throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_VMHBA);
    }
    // vmhbaNo 保存
    targetVmhbaNo = args[idx];
    // vmhbaNo検出デバイスチェック
    vmhbaNoInt = vmutilCom.getVmhbaNo(targetVmhbaNo);
    // idx now points at the first optional token.
    idx++;
    
    // The reset keeps a CLEAR from an earlier parse from carrying over.
    subCmd = SubCommand.SET;
    // With only the vmhba token, the command is SET and asks for confirmation.
    if(args.length==idx)
      return;
    
    // "clear" is only recognised directly after the vmhba argument. What remains after it must
    // be the single word "force".
    if(args[idx].equals("clear")){
      subCmd = SubCommand.CLEAR;
      idx++;
    }
    
    // check force
    if(args.length>idx){
      // After the optional "clear", exactly one further token may remain, and it must be "force".
      // "vmhba2 force clear" fails here: "clear" is not seen as the subcommand, and two tokens
      // remain.
      if(args.length>idx+1 || !args[idx].equals("force")){
        logger.severe("unknown parameter:"+args[idx]);
        throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
      }
      executeForce=true;
    }
      
    logger.finest("end");
    return;
  }



  @Override
  public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert) throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
    logger.finest("start");
    wsApi = new HFCWSAPIWrapper();
    // The WS connection opens outside the try, so if Connect throws, there is nothing to close.
    wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);
    try {
      cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);

      // Failures inside are passed to doErrEndProc together with both connections. The close calls
      // below run in every case.
      try{
        execIsolateCommand();
      }catch(HFCVMUtilException e){
        vmutilCom.doErrEndProc(wsApi, cimClient, e);
      }catch(HFCCimClientException e){
        vmutilCom.doErrEndProc(wsApi, cimClient, e);
      }
    } finally {
      if (cimClient != null) cimClient.close();
      wsApi.DisConnect();
    }
    logger.finest("end");
  }

  
  /**
   * 
   * ポート隔離/隔離復帰要求サブ
   * @throws HFCCimClientException 
   * 
   */
  private void execIsolateCommand() throws HFCVMUtilException, HFCCimClientException{
    logger.finest("start");
    
    // FCポートインスタンス取得
    CIMInstance fcPort = vmutilCom.getFCPortInstance(cimClient, vmhbaNoInt);
    // A null result means no FC port matches the number, which is reported as ERR_NO_VMHBA.
    if(fcPort==null){
      logger.severe(targetVmhbaNo+" is not exist");  
      throw new HFCVMUtilInvalidArgException(HFCVMUtilInvalidArgExceptionType.ERR_NO_VMHBA);  
    }
    
    // Without force, a declined prompt returns quietly: no method is invoked and nothing is
    // printed.
    if(!executeForce){
      // 強制実行フラグ
      if(subCmd == SubCommand.SET){
        System.out.printf(SetCmdConfirmMsg);
        if(!vmutilCom.confirmExecute(SetCmdConfirmYNMsg)) return;
      }else{
        System.out.printf(ClearCmdConfirmMsg);
        if(!vmutilCom.confirmExecute(ClearCmdConfirmYNMsg)) return;
      }
    }
    // The time is printed only after the user has confirmed or force was given.
    HFCVMUtilCom.printTime();
    
    String methodName;
    if(subCmd==SubCommand.SET)
      methodName="ForceIsolate";
    else
      methodName="RecoverIsolate";

    // deviceno取得
    UnsignedInteger8 minorNo = (UnsignedInteger8)(fcPort.getProperty("Minor").getValue());

    // portcontrolservice object取得
    List<CIMObjectPath> portCtrlServList = cimClient.enumerateInstanceNames(HFCCimClientWrapper.getHfcnamespace(), "HFC_PortControlService");
    // With no control service instance, neither method can be invoked, so the operation fails.
    if(portCtrlServList.isEmpty()){
      logger.severe("there is no HFC_PortControlService instance");
      throw new HFCVMUtilOperationException();
    }
    CIMObjectPath portCtrlServ = portCtrlServList.get(0);

    // 引数設定
    CIMArgument[] pInputArg = new CIMArgument[1];
    // The port's Minor property is sent as the single UINT8 argument DeviceNo.
    pInputArg[0] = new CIMArgument("DeviceNo", CIMDataType.UINT8_T, minorNo);
    
    Object retval = cimClient.invokeMethod(portCtrlServ, methodName, pInputArg, null);
    // Only a return value whose string form is "0" counts as success; any other value is logged
    // with the method name and raised as "Failed."
    if(retval.toString().equals("0")){
      System.out.println("Succeeded.");
    }else{
      logger.severe(methodName+" method error:"+retval.toString());
      throw new HFCVMUtilOperationException("Failed.");
    }
    
    logger.finest("end");
  }
  
}
