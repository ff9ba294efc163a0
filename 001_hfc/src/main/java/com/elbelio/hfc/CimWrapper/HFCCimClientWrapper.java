/*
 * Wraps a CIM-XML WBEM client for one host. The constructor opens an XML trace file if tracing is
 * enabled, then creates the client and authenticates it with a user and password. The query
 * methods each open a server-side iterator, copy every element into a list and close the iterator,
 * and invokeMethod calls a CIM method. Client errors are logged and rethrown as
 * HFCCimClientException. Callers must call close when done so the client and the trace stream are
 * released.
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
	
	private WBEMClient client;
	private Logger logger;
	private FileOutputStream cimXmlFr;

	private final static boolean DEBUG = true;

	private final static String RootNameSPace = "root/interop";
	private final static String RootNameSPace2 = "root/cimv2";
	private final static String HFCNameSPace = "hfccmpi/cimv2";
	
	public static String getHfcnamespace()  
	{  
		return HFCNameSPace; 
	}

	public static String getRootnamespace()
	{  
		return RootNameSPace; 
	}
	
	public static String getRootnamespace2()
	{  
		return RootNameSPace2; 
	}
	
	/**
	 * Connects to the host and port of pWbemUrl. Trace setup runs before the client is created,
	 * and a trace file failure never stops construction. If construction fails, what it opened is
	 * closed again.
	 */
	public HFCCimClientWrapper(URL pWbemUrl,
						String pUser,
						String pPassword) throws HFCCimClientException {

		logger = Logger.getLogger("com.elbelio.hfc.vmutil");
		
		logger.finest("start");

		//-- Set CimXml logging
		SetCimXmlTraceFile(); 
		
		//-- get cimclient
		try {
			// "CIM-XML" selects the XML-over-HTTP protocol; any failure here, checked or not, is
			// wrapped.
			client = WBEMClientFactory.getClient("CIM-XML");
		} catch (Exception e) {
			logger.severe("cimclient err:getClient:" + e.toString());
			// The client is still null at this point, so close only releases a trace stream opened
			// by SetCimXmlTraceFile.
			close();
			throw new HFCCimClientException("getClient err",e);
		}

		//-- create object path
		CIMObjectPath ObjectPath = new CIMObjectPath(pWbemUrl.getProtocol(),
													 pWbemUrl.getHost(),
													 String.valueOf(pWbemUrl.getPort()),
													 null,
													 null,
													 null);

		//-- create CIM security
		Subject Security = new Subject();
		// The principal and password credential in this Subject are what initialize uses to log
		// in.
		Security.getPrincipals().add(new UserPrincipal(pUser));
		Security.getPrivateCredentials().add(new PasswordCredential(pPassword));

		//-- initialize client
		try {
			// The client has been created, so close here releases it as well as any trace stream.
			client.initialize(ObjectPath, Security, new Locale[] { Locale.US });
		} catch (WBEMException e) {
			logger.severe("cimclient err:initialize:" + e.toString());
			close();
			throw new HFCCimClientException("initialize err",e);
		}

		logger.finest("end");
	}

	/**
	 * Lists the object paths of all instances of pClassName in pNamespace; an empty enumeration
	 * yields an empty list.
	 */
	public List<CIMObjectPath> enumerateInstanceNames(String pNamespace,
												String pClassName) 
												throws HFCCimClientException {

		logger.finest("start");
		
		CloseableIterator<CIMObjectPath> cimEnum;

		//-- get enum
		try {
			// The path carries only namespace and class, so the server is the one given at
			// initialize.
			cimEnum = client.enumerateInstanceNames(
								new CIMObjectPath(null ,null ,null ,pNamespace ,pClassName ,null));
		} catch (WBEMException e) {
			logger.severe("cimclient err:enumerateInstanceNames:" + pNamespace + 
							":" + pClassName + ":" + e.toString());
			throw new HFCCimClientException("enumerateInstanceNames err",e);
		}

		// The finally block closes the iterator even when hasNext or next throws; such unchecked
		// errors propagate without being wrapped.
		try {
			//-- create return instance list
			List<CIMObjectPath> CimObjectList = new ArrayList<CIMObjectPath>();

			//-- get object path
			while (cimEnum.hasNext()) {
				CIMObjectPath Object = cimEnum.next();
				CimObjectList.add(Object);
			}
		
			return CimObjectList;
		}
		finally {
			//-- close closeable iterator
			cimEnum.close();

			logger.finest("end");
		}
	}
	
	/**
	 * Same flow as enumerateInstanceNames, but returns full instances.
	 */
	public List<CIMInstance> enumerateInstances(String pNamespace,
										  		String pClassName) 
										  		throws HFCCimClientException {

		logger.finest("start");
		
		CloseableIterator<CIMInstance> cimEnum;

		//-- get enum
		try {
			// A null property list places no filter on the properties returned.
			cimEnum = client.enumerateInstances(
								new CIMObjectPath(null ,null ,null ,pNamespace,pClassName,null), 
								true, false, false, null);
		} catch (WBEMException e) {
			logger.severe("cimclient err:enumerateInstances:" + pNamespace + 
							":" + pClassName + ":" + e.toString());
			throw new HFCCimClientException("enumerateInstances err",e);
		}

		try {
			//-- create return instance list
			List<CIMInstance> CimInstanceList = new ArrayList<CIMInstance>();
			
			//-- add instance to return list
			while (cimEnum.hasNext()) {
				CIMInstance Instance = cimEnum.next();
				CimInstanceList.add(Instance);
			}
		
			return CimInstanceList;
		}
		finally {
			//-- close closeable iterator
			cimEnum.close();

			logger.finest("end");
		}
	}
	
	public List<CIMInstance> associators(CIMObjectPath pObjectName,
			String pAssociationClass,
			String pResultClass,
			String pRole,
			String pResultRole) throws HFCCimClientException {

		logger.finest("start");

		CloseableIterator<?> cimEnum;

		//-- get enum
		try {
			// Null class or role arguments apply no filter on that criterion; the true flag asks
			// for class origin information.
			cimEnum = client.associatorInstances(pObjectName ,pAssociationClass ,
					pResultClass, pRole, pResultRole, true, null);
		} catch (WBEMException e) {
			logger.severe("cimclient err:associators:" + pObjectName.toString() + 
							":" + pAssociationClass + ":" + pResultClass + ":"
							+ pRole + ":" + pResultRole + ":" + e.toString());
			throw new HFCCimClientException("associators err",e);
		}

		try {
			//-- create return instance list
			List<CIMInstance> CimInstanceList = new ArrayList<CIMInstance>();

			//-- get object
			while (cimEnum.hasNext()) {
				// The iterator is untyped, so each element is cast; associatorInstances yields
				// instances.
				CIMInstance Instance = (CIMInstance)cimEnum.next();
				CimInstanceList.add(Instance);
			}
			
			return CimInstanceList;
		}
		finally {
			logger.finest("end");
			
			//-- close closeable iterator
			cimEnum.close();
		}

	}

	/**
	 * Convenience form with no role filtering, delegating with null role and result role.
	 */
	public List<CIMInstance> associators(CIMObjectPath pObjectName,
			String pAssociationClass,
			String pResultClass) throws HFCCimClientException {
		logger.finest("called");

		return associators(pObjectName, pAssociationClass, pResultClass, null, null);
	}
	
	public Object invokeMethod(CIMObjectPath pName,
								String pMethodName,
								CIMArgument<?> [] pInputArguments,
								CIMArgument<?> [] pOutputArguments) throws HFCCimClientException {
		logger.finest("start");

		Object retVal;
		
		//-- invoke method
		try {
			// The client fills pOutputArguments with the method's output parameters, and the
			// return value is the CIM method's own return value.
			retVal = client.invokeMethod(pName, pMethodName, pInputArguments, pOutputArguments);
		} catch (WBEMException e) {
			logger.severe("cimclient err:invokeMethod:" + pName.toString() + 
							":" + pMethodName + ":" + e.toString());
			throw new HFCCimClientException("invokeMethod err",e);
		}

		logger.finest("end");
		return retVal;

	}
	
	/**
	 * Tracing is on only when the system property equals exactly "true". The confpath property is
	 * prefixed with no separator added, so "/opt/hfc/" gives "/opt/hfc/Cimxml.log". The file is
	 * truncated on each construction. Any failure is logged only, so the connection still proceeds
	 * untraced.
	 */
	private void SetCimXmlTraceFile() {
		logger.finest("start");

		cimXmlFr = null;

		//-- Check cimxml log flag
		String tracelog = System.getProperty("sblim.wbem.cimxmlTracing");
		if (tracelog != null && tracelog.equals("true")) {

			//-- Set file output stream
			String filename = null;
			try {
				String PathName = System.getProperty("com.elbelio.hfc.vmutil.confpath");
				if (PathName != null) {
					filename = PathName + "Cimxml.log";
				}
				else {
					filename = "Cimxml.log";
				}

				File outFile = new File(filename);
				cimXmlFr = new java.io.FileOutputStream(outFile);

				//-- Set cimxml debug
				LogAndTraceManager.getManager().setXmlTraceStream(cimXmlFr);
			}
			catch(Exception e) {
				//-- file open error
				logger.severe("create fileoutputstraem err:" + filename +
							":" + e.toString());
			}
		}

		logger.finest("end");
	}

	/**
	 * Closes the client, once, and the trace file if it was opened.
	 */
	public void close() throws HFCCimClientException {
		// Nulling the client makes a second call skip it.
		if (client != null) {
			client.close();
			client = null;
		}
		if (cimXmlFr != null) {
			logger.finest("start");

			// A close failure is thrown after the client has already been closed.
			try {
				cimXmlFr.close();
			} catch (IOException e) {
				//-- file close error
				logger.severe("cimclient err:cimxml tarce file close:" +
						e.toString());
				throw new HFCCimClientException("cimxml tarce file close err",e);
			}

			logger.finest("end");
		}
	}
}
