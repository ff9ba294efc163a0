/*
 * Wraps a CIM-XML WBEM client around one host. The constructor may first open a trace file for
 * CIM-XML traffic, then creates the client and initializes it against the URL's host and port with
 * a user/password subject. The query methods drain the returned CloseableIterator into an
 * ArrayList and close it, and invokeMethod forwards a method call. Each WBEMException from a call
 * is logged and rethrown as HFCCimClientException. close releases the client and the trace stream;
 * after it the client field is null, so the wrapper cannot be reused.
 */
package com.elbelio.hfc.CimWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.logging.Logger;

import javax.cim.CIMArgument;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.security.auth.Subject;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;
import javax.wbem.client.PasswordCredential;
import javax.wbem.client.UserPrincipal;
import javax.wbem.client.WBEMClient;
import javax.wbem.client.WBEMClientFactory;

import org.sblim.cimclient.LogAndTraceManager;

public class HFCCimClientWrapper {

	private final static boolean DEBUG = true;
	/**
	 * Namespace constants, exposed through the static getters so callers can pass them as
	 * pNamespace.
	 */
	private final static String HFCNameSPace = "hfccmpi/cimv2";
	private final static String RootNameSPace = "root/interop";
	
	public static String getHfcnamespace() {
		return HFCNameSPace;
	}
	public static String getRootnamespace() {
		return RootNameSPace;
	}
	
	private WBEMClient client;
	/**
	 * Trace stream opened by SetCimXmlTraceFile; null when tracing is off or the file could not be
	 * opened, and closed in close().
	 */
	private FileOutputStream cimXmlFr;
	private Logger logger = Logger.getLogger("com.elbelio.hfc.vmutil");

	public HFCCimClientWrapper(URL pWbemUrl, String pUser, String pPassword) throws HFCCimClientException{
		logger.finest("start"); 
		
		// Runs before the client is created, so an enabled trace stream is registered before any
		// CIM-XML request is sent.
		SetCimXmlTraceFile();

		try{
			client = WBEMClientFactory.getClient("CIM-XML");
		}catch (Exception e){
			logger.severe("cimclient err:getClient:" + e.toString());
			// The client is still null here, so this close only releases a trace stream that may
			// have been opened above.
			close();
			throw new HFCCimClientException("getClient err", e);
		}
		
		CIMObjectPath cop = new CIMObjectPath(pWbemUrl.getProtocol(), pWbemUrl.getHost(), String.valueOf(pWbemUrl.getPort()), null, null, null);
		Subject sub = new Subject();
		sub.getPrincipals().add(new UserPrincipal(pUser));
		sub.getPrivateCredentials().add(new PasswordCredential(pPassword));

		try{
			client.initialize(cop, sub, new Locale[] { Locale.US });
		}catch (WBEMException e){
			logger.severe("cimclient err:initialize:" + e.toString());
			// Here close also releases the client that was just created.
			close();
			throw new HFCCimClientException("initialize err", e);
		}

		logger.finest("end"); 
	}

	public List<CIMObjectPath> enumerateInstanceNames(String pNamespace, String pClassName) throws HFCCimClientException {
		logger.finest("start"); 
		
		CloseableIterator<CIMObjectPath> iterator;
		try {
			iterator = client.enumerateInstanceNames(new CIMObjectPath(pClassName, pNamespace));
		} catch (WBEMException e) {
			logger.severe("cimclient err:enumerateInstanceNames:" + pNamespace + ":" + pClassName + ":" + e.toString());
			throw new HFCCimClientException("enumerateInstanceNames err", e);
		}
		// The finally closes the iterator even when hasNext or next throws; such exceptions are
		// not caught, so they propagate unwrapped.
		List<CIMObjectPath> result = null;
		try {
			result = new ArrayList<CIMObjectPath>();
			while (iterator.hasNext()) {
				CIMObjectPath cimObject = iterator.next();
				result.add(cimObject);
			}
		} finally {
			iterator.close();
			logger.finest("end"); 
		}

		return result;
	}
	
	public List<CIMInstance> enumerateInstances(String pNamespace, String pClassName) throws HFCCimClientException {
		logger.finest("start");     
		
		CloseableIterator<CIMInstance> iterator;
		try {
			// The null property list requests every property of each instance.
			iterator = client.enumerateInstances(new CIMObjectPath(pClassName, pNamespace), true, false, false, null);
		} catch (WBEMException e) {
			logger.severe("cimclient err:enumerateInstances:" + pNamespace + ":" + pClassName + ":" + e.toString());
			throw new HFCCimClientException("enumerateInstances err", e);
		}
		List<CIMInstance> result = null;
		try {
			result = new ArrayList<CIMInstance>();
			while (iterator.hasNext()) {
				CIMInstance cimInstance = iterator.next();
				result.add(cimInstance);
			}
		} finally {
			iterator.close();
			logger.finest("end"); 
		}

		return result;
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public List<CIMInstance> associators(CIMObjectPath pObjectName, String pAssociationClass,  String pResultClass, String pRole, String pResultRole) throws HFCCimClientException {
		logger.finest("start"); 
		
		CloseableIterator iterator;
		try {
			// Null role, result-role or class arguments leave that filter off; each element of the
			// raw iterator is cast to CIMInstance below.
			iterator = client.associators(pObjectName, pAssociationClass, pResultClass, pRole, pResultRole, false, true, null);
		}catch (WBEMException e){
			logger.severe("cimclient err:associators:" + pObjectName.toString()+ ":" +  pAssociationClass + ":" + pResultClass + ":" + pRole + ":" + pResultRole + ":" + e.toString());
			throw new HFCCimClientException("associators err", e);
		}
		List<CIMInstance> result = null;
		try {
			result = new ArrayList<CIMInstance>();
			while (iterator.hasNext()) {
				CIMInstance cimInstance = (CIMInstance) iterator.next();
				result.add(cimInstance);
			}
		
		} finally {
			logger.finest("end"); 
			iterator.close();
		}
		return result;
	}
	
	/**
	 * Same query with no role or result-role filter.
	 */
	public List<CIMInstance> associators(CIMObjectPath pObjectName, String pAssociationClass,  String pResultClass) throws HFCCimClientException{
		logger.finest("called"); 
		
		return associators(pObjectName, pAssociationClass, pResultClass, null, null);
	}
	
    public Object invokeMethod(CIMObjectPath pName, String pMethodName, CIMArgument<?>[] pInputArguments, CIMArgument<?>[] pOutputArguments) throws HFCCimClientException {
		logger.finest("start"); 
		Object retVal = null;

		try {
            // The client fills pOutputArguments with the method's output parameters, and the
            // returned value is the method's own return value.
            retVal = client.invokeMethod(pName,pMethodName,pInputArguments,pOutputArguments);
		} catch (WBEMException e) {
			logger.severe("cimclient err:invokeMethod:" + pName.toString() + ":" +  pMethodName + ":" + e.toString());
			throw new HFCCimClientException("invokeMethod err", e);
		}
		
		logger.finest("end");
		return retVal;
    }

    /**
     * Tracing is enabled only when sblim.wbem.cimxmlTracing is exactly "true". The config path is
     * joined to the file name without a separator, so "/etc/hfc/" gives "/etc/hfc/Cimxml.log" but
     * "/etc/hfc" gives "/etc/hfcCimxml.log". An existing file is truncated. Any exception is only
     * logged, so the constructor goes on without a trace.
     */
    private void SetCimXmlTraceFile(){
		logger.finest("start"); 
    	
		cimXmlFr = null;

		String cimxmlTracing = System.getProperty("sblim.wbem.cimxmlTracing");
		if ((cimxmlTracing != null) && (cimxmlTracing.equals("true"))) {
			File cimXml = null;
			String xmlLog = null;
			try{
				String xmlLogPath = System.getProperty("com.elbelio.hfc.vmutil.confpath");
				if(xmlLogPath != null){
					xmlLog = xmlLogPath + "Cimxml.log";
				}else{
					xmlLog = "Cimxml.log";
				}
				cimXml = new File(xmlLog);
				cimXmlFr = new FileOutputStream(cimXml);
				LogAndTraceManager.getManager().setXmlTraceStream(cimXmlFr);
			}catch (Exception e){
				logger.severe("create fileoutputstraem err:" + xmlLog+ ":" + e.toString());
			}
		} 
		logger.finest("end"); 
	}
    
    /**
     * The client is closed first, so it is released even when closing the trace stream throws.
     */
    public void close() throws HFCCimClientException {
    	
		if (client != null) {
			client.close();
			client = null;
		}
		if (cimXmlFr != null) {
			logger.finest("start"); 
			
			try{
				cimXmlFr.close();
			}catch (IOException e){
				logger.severe("cimclient err:cimxml tarce file close:" + e.toString());
				throw new HFCCimClientException("cimxml tarce file close err", e);
			}
			logger.finest("end"); 
		}
    }
}
