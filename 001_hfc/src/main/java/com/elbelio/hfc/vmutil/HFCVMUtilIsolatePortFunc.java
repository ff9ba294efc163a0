package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;
import com.elbelio.hfc.WSWrapper.HFCWSAPIException;
import com.elbelio.hfc.WSWrapper.HFCWSAPIWrapper;

import java.net.URL;
import java.util.List;
import java.util.logging.Logger;

import javax.cim.CIMInstance;

/**
 * fcPort driver setting
 *
 */
class HFCVMUtilIsolatePortFunc implements HFCVMUtilFunc {
  
  /* Instance for configuration information and Parameter information */
  private HFCVMUtilCmdIsolatePortFunc paramInfo = null;
  /**
   * Built anew in each execIsolatePort run from the live CIM data.
   */
  private HFCVMUtil_InfoControl infoCtrl = null;

  /* Constants */
  private static final String ParamUnsetting = "-";

  /* External cooperatiion interface */
  private HFCWSAPIWrapper wsApi;
  private HFCCimClientWrapper cimClient;
  private HFCVMUtilCom vmutilCom;
 
  /* Log */
  private Logger logger;

  /**
   * Create and initialize Isolate command instance.
   */
  public HFCVMUtilIsolatePortFunc(){
    this.logger = HFCVMUtilCom.getLogger();
    logger.finest("called");
    vmutilCom = HFCVMUtilCom.getInstance();
  }
  
  @Override
  public void checkParam(String[] args, int idx) throws HFCVMUtilInvalidArgException{
    logger.finest("start");

    // checkParam must run before execCommand, because execIsolatePort and every display, set and
    // delete method read paramInfo.
    paramInfo = new HFCVMUtilCmdIsolatePortFunc(args, idx);
    // Parser of options
    paramInfo.createParamInfo();
    
    logger.finest("end");
  }

  @Override
  public void execCommand(URL pWbemUrl, String pUser, String pPassword, boolean ignorecert) throws HFCVMUtilException, HFCCimClientException, HFCWSAPIException {
    logger.finest("start");
    // Unlike the isolate command, the time is printed before connecting and before any
    // confirmation.
    HFCVMUtilCom.printTime();
    wsApi = new HFCWSAPIWrapper();
    wsApi.Connect(pWbemUrl, pUser, pPassword, ignorecert);
    try {
      cimClient = new HFCCimClientWrapper(pWbemUrl, pUser, pPassword);
    
      // Failures are passed to doErrEndProc with both connections. The close calls below run in
      // every case.
      try{
        execIsolatePort();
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
   * Execute Isolate port CMD.
   * @throws HFCCimClientException 
   */
  private void execIsolatePort() throws HFCVMUtilException, HFCCimClientException{
    logger.finest("start");
    
    // Create Control Information.
    infoCtrl = HFCVMUtil_InfoControl.createInstance(cimClient);

    // Second parse for some attributes and specification check
    // Use at after creating infoCtrl because of need searching infomation
    paramInfo.checkOptionsSecond(infoCtrl);
    
    // Execute each subcommand
    switch(paramInfo.subCmd){
    // Each subcommand goes to the global methods when cmdTgt is ALL. Otherwise it goes to the
    // per-port methods with the parsed vmhba number.
    case DISP:
      // Call display function
      if( paramInfo.cmdTgt == HFCVMUtil_CmdMgr.CmdTarget.ALL ){
        // Global
        dispDriverParamAll();
      }else{
        // Device (vmhbaNo)
        dispDriverParamDev(paramInfo.getTargetVmhbaNo());
      }
      break;
    case SET:
      // Call set function
      if( paramInfo.cmdTgt == HFCVMUtil_CmdMgr.CmdTarget.ALL ){
        // Global
        setDriverParamAll();
      }else{
        // Device (vmhbaNo)
        setDriverParamDev(paramInfo.getTargetVmhbaNo());
      }
      break;
    case DELETE:
      // Call delete function
      if( paramInfo.cmdTgt == HFCVMUtil_CmdMgr.CmdTarget.ALL ){
        // Global
        deleteDriverParamAll();
      }else{
        // Device (vmhbaNo)
        deleteDriverParamDev(paramInfo.getTargetVmhbaNo());
      }
      break;
    // Any other subcommand does nothing and reports nothing.
    default:
      // No other command.
      break;
    }
    
    logger.finest("end");
  }
  
  /**
   * Display all port parameter(s)
  *  
  * @throws HFCVMUtilException 
  * @throws HFCCimClientException 
   */
 private void dispDriverParamAll() throws HFCCimClientException, HFCVMUtilException{
   logger.finest("start");
   
   // Parameters are listed in the order of the display list from paramInfo.
   final List<HFCVMUtil_CmdMgrDefine.TypeKey> displayList = paramInfo.getListDisplayParam();
   
   // Display body
   System.out.println("--------------------------------------------------------");
   System.out.println("Settings for all HBA ports");
   System.out.println("--------------------------------------------------------");
   for(final HFCVMUtil_CmdMgrDefine.TypeKey paramKey : displayList){
       // Get ParamInfo. (See HFCVMUtil_InfoParamDefine.ValueInfoT Class)
       final HFCVMUtil_InfoParamDefine.ValueInfoT valueInfoIns = HFCVMUtil_InfoGlobal.getDriverParamValueSet(paramKey);

       // Get Parameter name
       final String name = valueInfoIns.getDispParamName();
       
       // Get set value.
       String value = valueInfoIns.getConvertSetValueStr( infoCtrl.getInfoGlobal().getCimCtrl() );

       // Get unit
       final String unit = valueInfoIns.getUnit();

       // Create string for display.
       final int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();
       // The name is left-aligned and padded to the shared field width. An empty or null value
       // prints "-". The unit is appended even when the value is unset. For example, with field
       // 20, name "Timeout", value "" and unit "s", the line is "Timeout" padded to 20, then ": -
       // s".
       String dispStr = String.format( "%-" + field + "s: " + "%s%s", name,
               ( value != null && !value.isEmpty() )? value : ParamUnsetting,
               (unit != null)? " " + unit : "");

       // Display parameter.
       System.out.println(dispStr);
   }

   logger.finest("end");
 }
  
  /**
   * Display driver parameter(s) for the port.
   *
   * @param vmhbaNo :vmhba number(Numerical part).
   * @throws HFCVMUtilException If invalid vmhba is set.
   * @throws HFCCimClientException 
   */
  private void dispDriverParamDev(final int vmhbaNo) throws HFCVMUtilException, HFCCimClientException{
    logger.finest("start");
    
    final List<HFCVMUtil_CmdMgrDefine.TypeKey> displayList = paramInfo.getListDisplayDevParam();
    // The port's CIM instance is printed once as a header before its parameters.
    final CIMInstance fcPort = infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl().getFCPortIns();
    
    // Display body
    vmutilCom.displayInstanceInfo(fcPort);
    for(final HFCVMUtil_CmdMgrDefine.TypeKey paramKey : displayList){
       // Get ParamInfo. (See HFCVMUtil_InfoParamDefine.ValueInfoT Class)
        final HFCVMUtil_InfoParamDefine.ValueInfoT valueInfoIns = HFCVMUtil_InfoPort.getDriverParamValueSet(paramKey);
       
       // Get DeviceId
        final Integer deviceId = infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getDeviceId();

       // Get option information
        final HFCVMUtil_CmdMgrDefine.SetOptionInfo setOptInfo = HFCVMUtil_CmdMgrDefine.MapOptionInfo.get(paramKey);

       // Check displayed parameter
       // Whether it is applicable to the target port.
        if(! setOptInfo.checkAllowDevice(deviceId)){
            // Parameters that do not apply to this port's device id are skipped without any
            // output.
            continue;
       }

       // Get Parameter(option) name
        final String name = valueInfoIns.getDispParamName();
       
       // (valueS(valueC)
       // Get set(current) value
        final String valueS = valueInfoIns.getConvertSetValueStr(infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());
        final String valueC = valueInfoIns.getConvertCurValueStr(infoCtrl.getInfoPortVmhbaNo(vmhbaNo).getCimCtrl());

       // Get unit
        final String unit = valueInfoIns.getUnit();

       // Create string for display.
       final int field = HFCVMUtil_InfoParamDefine.getDispFieldLength();
         // The current value comes first, then the unit, then the set value in parentheses. For
         // example, current "30", unit "s" and set "60" give "...: 30 s (60)". An empty or null
         // value on either side prints "-".
         final String dispStr = String.format( "%-" + field + "s: " + "%s%s (%s)", name,
               (valueC != null && !valueC.isEmpty() )? valueC : ParamUnsetting,
               (unit != null)? " " + unit : "",
               (valueS != null && !valueS.isEmpty() )? valueS : ParamUnsetting );

        // Display parameter.
       System.out.println(dispStr);
    }
    logger.finest("end");
  }

  /**
   * Set all driver parameter(s)
   * @throws HFCCimClientException 
  */
  private void setDriverParamAll() throws HFCCimClientException, HFCVMUtilException{
    logger.finest("start");

    infoCtrl.getInfoGlobal().setDriverParam(paramInfo.getCmdOptionParamMap());
    infoCtrl.getInfoGlobal().setDriverParamFlash(paramInfo.getCmdOptionParamMap());
    // "Succeeded." follows both set calls. The reboot and reflect checks below are independent, so
    // both messages can appear. -1 is passed where no single port is targeted.
    System.out.println("Succeeded.");

    // Check whether reboot is necessary for applying setting(s)
    if(paramInfo.isNoReflect(infoCtrl, -1)){
      System.out.println("You must reboot your host for the changes to take effect.");
    }

    // Check whether reflect is necessary for applying setting(s)
    if(paramInfo.isReflect(infoCtrl, -1)){
        // Executing immediate (reflect) operation on driver
      System.out.println("Applying parameters setting to the driver....");
      // Applies the same option map used for the set calls, with the subcommand and target passed
      // along.
      infoCtrl.getInfoGlobal().immediateApply(paramInfo.getCmdOptionParamMap(),paramInfo.getSubCmd(), paramInfo.getCmdTgt());
      System.out.println("Succeeded.");
    }
    logger.finest("end");
  }

  /** 
   * Set driver parameter(s) for the target port.
   * @param vmhbaNo :vmhba number(Numerical character)
   * @throws HFCVMUtilException If invalid vmhba(vmhbaNo) is set.
   * @throws HFCCimClientException 
   */
  private void setDriverParamDev(final int vmhbaNo) throws HFCCimClientException, HFCVMUtilException{
    logger.finest("start");

    infoCtrl.getInfoPortVmhbaNo(vmhbaNo).setDriverParam(paramInfo.getCmdOptionParamMap());
    // Both setters receive the same option map. The reflect step below runs only after both have
    // returned.
    infoCtrl.getInfoPortVmhbaNo(vmhbaNo).setDriverParamFlash(paramInfo.getCmdOptionParamMap());
    System.out.println("Succeeded.");

    // Check whether reboot is necessary for applying setting(s)
    if(paramInfo.isNoReflect(infoCtrl, vmhbaNo)){
      System.out.println("You must reboot your host for the changes to take effect.");
    }

    // Check whether reflect is necessary for applying setting(s)
    if(paramInfo.isReflect(infoCtrl, vmhbaNo)){
      // Executing immediate (reflect) operation on driver
      System.out.println("Applying parameters setting to the driver....");
      infoCtrl.getInfoPortVmhbaNo(vmhbaNo).immediateApply(paramInfo.getCmdOptionParamMap(),paramInfo.getSubCmd(), paramInfo.getCmdTgt());
      System.out.println("Succeeded.");
    }
    logger.finest("end");
  }

  /**
   *  Delete all driver parameter(s)
   * @throws HFCVMUtilException 
   * @throws HFCCimClientException 
  */
  private void deleteDriverParamAll() throws HFCVMUtilException, HFCCimClientException{
    logger.finest("start");

    // Whether the operation will be executed
    if( !paramInfo.getForce()) {
      // Only delete asks for confirmation, and force skips the prompt. Set never prompts.
      if(!vmutilCom.confirmExecute("Do you execute it?")){
        return;
      }
    }

    infoCtrl.getInfoGlobal().deleteDriverParam(paramInfo.getCmdOptionParamMap());
    // Deletion uses the same option map for both calls, in the same order as setting.
    infoCtrl.getInfoGlobal().deleteDriverParamFlash(paramInfo.getCmdOptionParamMap());
    System.out.println("Succeeded.");

    // Check whether reboot is necessary for applying setting(s)
    if(paramInfo.isNoReflect(infoCtrl, -1)){
      System.out.println("You must reboot your host for the changes to take effect.");
    }

    // Check whether reflect is necessary for applying setting(s)
    if(paramInfo.isReflect(infoCtrl, -1)){
      // Executing immediate (reflect) operation on driver
      System.out.println("Applying parameters setting to the driver....");
      // The delete also goes through immediateApply. The subcommand passed along is DELETE, not
      // SET.
      infoCtrl.getInfoGlobal().immediateApply(paramInfo.getCmdOptionParamMap(),paramInfo.getSubCmd(), paramInfo.getCmdTgt());
      System.out.println("Succeeded.");
    }
    logger.finest("end");
  }

  /**
   * Delete driver parameter(s) for the target port.
   * @param vmhbaNo :vmhba number(Numerical character)
   * @throws HFCCimClientException 
   * @throws HFCVMUtilException If invalid vmhba(vmhbaNo) is set.
   */
  private void deleteDriverParamDev(final int vmhbaNo) throws HFCCimClientException, HFCVMUtilException{
    logger.finest("start");

    // Whether the operation will be executed
    if( !paramInfo.getForce()) {
      // Declining leaves the port's parameters untouched and prints nothing more.
      if(!vmutilCom.confirmExecute("Do you execute it?")){
        return;
      }
    }

    infoCtrl.getInfoPortVmhbaNo(vmhbaNo).deleteDriverParam(paramInfo.getCmdOptionParamMap());
    infoCtrl.getInfoPortVmhbaNo(vmhbaNo).deleteDriverParamFlash(paramInfo.getCmdOptionParamMap());
    System.out.println("Succeeded.");

    // Check whether reboot is necessary for applying setting(s)
    if(paramInfo.isNoReflect(infoCtrl, vmhbaNo)){
      System.out.println("You must reboot your host for the changes to take effect.");
    }

    // Check whether reflect is necessary for applying setting(s)
    if(paramInfo.isReflect(infoCtrl, vmhbaNo)){
      // Executing immediate (reflect) operation on driver
      System.out.println("Applying parameters setting to the driver....");
      // The same option map and subcommand are passed to the port's immediateApply as were used
      // for deletion.
      infoCtrl.getInfoPortVmhbaNo(vmhbaNo).immediateApply(paramInfo.getCmdOptionParamMap(),paramInfo.getSubCmd(), paramInfo.getCmdTgt());
      System.out.println("Succeeded.");
    }
    logger.finest("end");
  }
};
