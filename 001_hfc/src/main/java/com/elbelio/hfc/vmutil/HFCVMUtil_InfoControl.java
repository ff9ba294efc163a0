/*
 * Builds and holds the in-memory tables of global, per-port and per-adapter information, all read
 * through one CIM client. createInstance first registers the new controller with the object
 * returned by HFCVMUtil_Info.getInstance(). It then sets the CIM control and builds the global
 * table, the port list and the adapter list, in that order. The global table reads this
 * controller's CIM control and the adapter step reads its port list, so the order matters. The
 * lookup methods scan the lists in order and return null when nothing matches.
 */
package com.elbelio.hfc.vmutil;

import com.elbelio.hfc.CimWrapper.HFCCimClientException;
import com.elbelio.hfc.CimWrapper.HFCCimClientWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

public class HFCVMUtil_InfoControl {
    private HFCVMUtil_CimControl cimCtrl = null;
    private HFCCimClientWrapper cimClient = null;
    private HFCVMUtil_InfoGlobal infoGlobal = null;
    private List<HFCVMUtil_InfoPort> infoPortList = null;
    private List<HFCVMUtil_InfoAdapter> infoAdapterList = null;
    private Logger logger = HFCVMUtilCom.getLogger();
    
    private HFCVMUtil_InfoControl(HFCCimClientWrapper pCimClient) {
        cimClient = pCimClient;
        
        return;
    }
    
    public static HFCVMUtil_InfoControl createInstance(HFCCimClientWrapper pCimClient) throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );

        HFCVMUtil_InfoControl ins = new HFCVMUtil_InfoControl(pCimClient);
        HFCVMUtil_Info.getInstance().setInfoCtrl(ins); // Set HFCVMUtil_InfoControl instance before building the tables

        ins.setCimCtrl(
            HFCVMUtil_CimControl.createInstance(pCimClient)
        );
        // Must follow setCimCtrl: HFCVMUtil_InfoGlobal.createInstance calls
        // getCimCtrl().remakeInstance, which would throw a NullPointerException if the CIM control
        // were still null.
        ins.createInfoGlobal();
        ins.createInfoPortAll();
        // Adapters are derived from ports, so this must follow createInfoPortAll; run earlier, it
        // finds a null port list and throws HFCVMUtilOperationException.
        ins.createInfoAdapterAll();

        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
        return ins;
    }
    
    private void createInfoPortAll() throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );

        // The null check means the list is built at most once; a repeated call keeps the existing
        // list.
        if(infoPortList == null) {
            infoPortList = HFCVMUtil_InfoPort.createInstanceAll(this);
        }
        
        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
        
        return;
    }
    
    private void createInfoGlobal() throws HFCCimClientException, HFCVMUtilException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );

        if(infoGlobal == null) {
            infoGlobal = HFCVMUtil_InfoGlobal.createInstance(this);
        }
        
        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
        
        return;
    }

    private void createInfoAdapterAll() throws HFCVMUtilOperationException, HFCCimClientException {
        /** entry log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogStart()
        );

        if(getInfoPortAll() == null) {
            logger.severe("create adapter information without port information.");
            throw new HFCVMUtilOperationException();
        }
        
        if(infoAdapterList == null) {
            infoAdapterList = new ArrayList<HFCVMUtil_InfoAdapter>(1);

            //Copy the port information of a list that has the information of adapter.
            for(HFCVMUtil_InfoPort infoPort : getInfoPortAll()) {
                //Get the bus device and function (if not, add it).
                int[] busDevFunc = infoPort.getBusDevFunc();
                // Only the first two elements, bus and device, are compared, so ports that differ
                // only in later elements share one adapter. Example: ports at (3,0,0), (3,0,1) and
                // (4,0,0) yield two adapters, and the first holds two ports. The list was just
                // created empty, so the first port always creates a new adapter.
                HFCVMUtil_InfoAdapter infoAdapter = getInfoAdapter(busDevFunc[0], busDevFunc[1]);
                if( infoAdapter == null ) { //If the bus device and function does not exist, generate HFCVMUtil_InfoAdapter class.
                    infoAdapter = HFCVMUtil_InfoAdapter.createInstance(this, busDevFunc[0], busDevFunc[1]);
                    infoAdapterList.add(infoAdapter);
                }

                //Add information of this port.
                infoAdapter.setInfoPort(infoPort);
            }
        }

        /** previous log **/
        HFCVMUtilCom.getLogger().finest(
            HFCVMUtilCom.getDbgLogEnd()
        );
        
        return;
    }
    
    public HFCCimClientWrapper getCimClient() {
        return cimClient;    
    }
    
    public HFCVMUtil_InfoGlobal getInfoGlobal() {
        return infoGlobal;    
    }
    
    public List<HFCVMUtil_InfoPort> getInfoPortAll() {
        return infoPortList;    
    }
    
    /**
     * Returns the first port in list order whose vmhbaNo matches, or null when none does.
     */
    public HFCVMUtil_InfoPort getInfoPortVmhbaNo(int vmhbaNo) {
        for(HFCVMUtil_InfoPort infoPortIns : infoPortList) {
            if( vmhbaNo == infoPortIns.getVmhbaNo() ) {
                return infoPortIns;
            }
        }
        
        return null;
    }

    /**
     * Same linear search as getInfoPortVmhbaNo, matched on the minor number instead.
     */
    public HFCVMUtil_InfoPort getInfoPortMinor(int minor) {
        for(HFCVMUtil_InfoPort infoPortIns : infoPortList) {
            if( minor == infoPortIns.getMinor() ) {
                return infoPortIns; 
            }
        }
        
        return null;
    }

    /**
     * Relies on infoAdapterList being non-null; createInfoAdapterAll creates the list before its
     * first call here.
     */
    public HFCVMUtil_InfoAdapter getInfoAdapter(int bus, int dev) {
        for(HFCVMUtil_InfoAdapter infoAdapter : infoAdapterList) {
            if(infoAdapter.isBusDev(bus, dev)) {
                return infoAdapter;
            }
        }
                
        return null;        
    }
    
    public List<HFCVMUtil_InfoAdapter> getInfoAdapterAll() {
        return infoAdapterList;        
    }
    
    private void setCimCtrl(HFCVMUtil_CimControl cimCtrl) {
        this.cimCtrl = cimCtrl;
    }
    
    public HFCVMUtil_CimControl getCimCtrl() {
        return cimCtrl;    
    }
}
