/*
 * Groups ports that share one PCI bus and device number under one adapter record, which keeps a
 * link to the controller that made it. The controller makes one instance for each distinct
 * bus/device pair through createInstance and then hands each matching port to setInfoPort. Until
 * the first port is added, the port list stays null.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;

import java.util.ArrayList;
import java.util.List;

//================================================================================
//  PCI Bus/Dev information table definition
//================================================================================
public class HFCVMUtil_InfoAdapter {
    /**
     * The controller this adapter was made for.
     */
    private HFCVMUtil_InfoControl infoCtrl = null;
    private List<HFCVMUtil_InfoPort> infoPortList = null;
    /**
     * Index 0 holds the bus and index 1 the device; -1 marks the pair as unset until the
     * constructor fills it in. getBusDev returns this same array, so a caller that writes into it
     * changes the pair that isBusDev compares against.
     */
    private int[] busDev = {-1, -1};
    
    private HFCVMUtil_InfoAdapter(HFCVMUtil_InfoControl infoCtrlIns, int bus, int dev) {
        super();
        
        infoCtrl = infoCtrlIns;
        busDev[0] = bus;
        busDev[1] = dev;
        
        return;
    }
    
    public static HFCVMUtil_InfoAdapter createInstance(
        HFCVMUtil_InfoControl infoCtrlIns, int bus, int dev
    ) throws HFCCimClientException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );
        
        HFCVMUtil_InfoAdapter ins = new HFCVMUtil_InfoAdapter(
            infoCtrlIns, bus, dev
        );
        
        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
        return ins;
    }
    
    public HFCVMUtil_InfoControl getInfoCtrl() {
        return infoCtrl;    
    }
    
    public List<HFCVMUtil_InfoPort> getInfoPortList() {
        return infoPortList;    
    }
    
    public int[] getBusDev() {
        return busDev;
    }
    
    public Boolean isBusDev(int bus, int dev) {
        if(busDev[0] == bus && busDev[1] == dev) {
            return true;
        }
        
        return false;
    }
    
    /**
     * The list is created on the first call, so getInfoPortList returns null for an adapter that
     * has not yet been given a port.
     */
    public void setInfoPort(HFCVMUtil_InfoPort infoPort) {
        if (infoPortList == null) {
            infoPortList = new ArrayList<HFCVMUtil_InfoPort>(1);
        }
        
        infoPortList.add(infoPort);
    }    
}
