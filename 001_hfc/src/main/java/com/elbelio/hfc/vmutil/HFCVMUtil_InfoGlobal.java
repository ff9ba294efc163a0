/*
 * Holds settings that apply to the whole driver rather than to one port, and sends them through
 * its own CIM control. setDriverParam and deleteDriverParam turn the CONF-type keys of an option
 * map into name=value strings or bare names, then send them in one CIM call. The flash and
 * immediate-apply methods instead loop over every port of the owning controller and let each port
 * act on the map. getDriverParamValueSet looks up the parameter metadata for a key and throws
 * HFCVMUtilOperationException when the global table has no entry for it.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

//================================================================================
//  Global information table definition
//================================================================================
public class HFCVMUtil_InfoGlobal {
    /**
     * Used for every CIM call this class makes; it is set only in createInstance.
     */
    private HFCVMUtil_CimControl cimCtrl = null;

    /**
     * The controller this instance was made for; the per-port loops below use it.
     */
    private HFCVMUtil_InfoControl infoCtrl = null;
    
    private HFCVMUtil_InfoGlobal(HFCVMUtil_InfoControl infoCtrlIns) {
        super();
        
        infoCtrl = infoCtrlIns;
        
        return;
    }
    
    public static HFCVMUtil_InfoGlobal createInstance(
        HFCVMUtil_InfoControl infoCtrlIns
    ) throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );
        
        HFCVMUtil_InfoGlobal ins = new HFCVMUtil_InfoGlobal(
            infoCtrlIns
        );
        
        // Requires infoCtrlIns.getCimCtrl() to be non-null. HFCVMUtil_InfoControl.createInstance
        // ensures this by setting the CIM control before it calls createInfoGlobal. The result is
        // a separate CIM control object made from the controller's one and the same client.
        ins.cimCtrl = infoCtrlIns.getCimCtrl().remakeInstance(
            infoCtrlIns.getCimClient()
        );
        
        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
        return ins;
    }    
    
    public static HFCVMUtil_InfoParamDefine.ValueInfoT getDriverParamValueSet(
        HFCVMUtil_CmdMgrDefine.TypeKey paramKey
    ) throws HFCVMUtilOperationException, HFCCimClientException {
        HFCVMUtil_InfoParamDefine.ValueInfoT out;
        
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );
        
        // Only keys present in MapDriverParamGlobalCimValue are accepted. Any other key, even one
        // of CONF type, makes the calling set or delete fail with HFCVMUtilOperationException
        // before its collected list is sent.
        out = HFCVMUtil_InfoParamDefine.MapDriverParamGlobalCimValue.get(paramKey);
        if( out == null ) {
            throw new HFCVMUtilOperationException();
        }
        
        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
        return out;
    }
    
    public HFCVMUtil_CimControl getCimCtrl() {
        return cimCtrl;    
    }
    
    /**
     * The version comes from HFCVMUtilVer, not from a CIM query.
     */
    public String getInfoDriverVersion() {
        return HFCVMUtilVer.getVersion();
    }
    
    public void setDriverParam(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap) throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );
        
        //Get set driver parameters.
        List<String> paramList = new ArrayList<String>(1);

        int paramNum = cmdOptMap.size();
        Set<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeySet = cmdOptMap.keySet();
        Iterator<HFCVMUtil_CmdMgrDefine.TypeKey> setParamKeyIte = setParamKeySet.iterator();

        // paramNum and hasNext together bound the loop, so each key of the map is visited once.
        for(int i = 0; i < paramNum && setParamKeyIte.hasNext(); i++) {
            HFCVMUtil_CmdMgrDefine.TypeKey paramType = setParamKeyIte.next();
            // Only CONF keys are sent here; keys of other set types are skipped without error.
            // Example: a map with one CONF key whose driver name is N, plus one non-CONF key,
            // sends the single string "N=" followed by the value that createCimSendString builds
            // from the map entry.
            if(HFCVMUtil_InfoParamDefine.getParamSetType(paramType) == HFCVMUtil_InfoParamDefine.SetTypeE.CONF) {
                HFCVMUtil_InfoParamDefine.ValueInfoT valueInfo = getDriverParamValueSet(paramType);
                String paramName = valueInfo.getDrvParamName();
                String paramValue = valueInfo.createCimSendString(cimCtrl, cmdOptMap.get(paramType));

                paramList.add( paramName + "=" + paramValue);
            }
        }

        // When no CONF key was present, no CIM call is made.
        if( !paramList.isEmpty() ) {
            String param[] = paramList.toArray(new String[paramList.size()]);
            cimCtrl.setDriverParam(param);
        }

        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
    }
    
    public void setDriverParamFlash(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap) throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );
        
        // Each port receives the full map. An exception from one port propagates at once, so the
        // ports after it in the list are not processed.
        for (HFCVMUtil_InfoPort infoPort : (infoCtrl.getInfoPortAll())) {
            infoPort.setDriverParamFlash(cmdOptMap);
        }
        
        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
    }
    
    public void deleteDriverParam(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap) throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );
        
        //Get delete driver parameters.
        List<String> paramList = new ArrayList<String>(1);
        int paramNum = cmdOptMap.size();

        Set<HFCVMUtil_CmdMgrDefine.TypeKey> deleteParamKeySet = cmdOptMap.keySet();
        Iterator<HFCVMUtil_CmdMgrDefine.TypeKey> deleteParamIte = deleteParamKeySet.iterator();

        for(int i = 0; i < paramNum && deleteParamIte.hasNext(); i++) {
            HFCVMUtil_CmdMgrDefine.TypeKey paramType = deleteParamIte.next();
            // Uses the same CONF filter and lookup as setDriverParam, but collects only the driver
            // parameter name, so the values in the map are ignored.
            if(HFCVMUtil_InfoParamDefine.getParamSetType(paramType) == HFCVMUtil_InfoParamDefine.SetTypeE.CONF) {
                HFCVMUtil_InfoParamDefine.ValueInfoT valueInfo = getDriverParamValueSet(paramType);
                String paramName = valueInfo.getDrvParamName();
                paramList.add(paramName);
            }
        }

        //Execute CIM. No CIM call is made when no CONF key was present.
        if( !paramList.isEmpty() ) {
            String param[] = paramList.toArray(new String[paramList.size()]);
            cimCtrl.deleteDriverParam(param);
        }

        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
    }
    
    public void deleteDriverParamFlash(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap) throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );
        
        // Hands the map to each port in list order and stops at the first exception, as
        // setDriverParamFlash does.
        for (HFCVMUtil_InfoPort infoPort : (infoCtrl.getInfoPortAll())) {
            infoPort.deleteDriverParamFlash(cmdOptMap);
        }

        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
    }

    public void immediateApply(Map<HFCVMUtil_CmdMgrDefine.TypeKey, String> cmdOptMap, HFCVMUtil_CmdMgr.SubCommand subCmd, HFCVMUtil_CmdMgr.CmdTarget cmdTgt) throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );
        
        // subCmd and cmdTgt are passed to each port unchanged; this class does not inspect them.
        for (HFCVMUtil_InfoPort infoPort : (infoCtrl.getInfoPortAll())) {
            infoPort.immediateApply(cmdOptMap, subCmd, cmdTgt);
        }

        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
    }
    
    public String getWwnSettingList() throws HFCCimClientException, HFCVMUtilException {
        return cimCtrl.getWwnSettingList();
    }

    /**
     * Unlike setDriverParam, this targets one device by its minor number and sends param as given,
     * with no CONF filtering or name lookup.
     */
    public void setHbaParameter(int minor, String[] param) throws HFCCimClientException, HFCVMUtilException {
        cimCtrl.setDriverParamDev(minor, param);
    }

    /**
     * Removes every driver parameter for the given minor in one call; no single key can be
     * selected.
     */
    public void deleteHbaParameter(int minor) throws HFCCimClientException, HFCVMUtilException {
        cimCtrl.deleteAllDriverParam(minor);
    }
}
