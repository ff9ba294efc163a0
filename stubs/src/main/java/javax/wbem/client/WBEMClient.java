/*
 * Stand-in for the JSR48 CIM client library (not served by any registry): the operations the
 * project calls.
 */
package javax.wbem.client;

import java.util.Locale;

import javax.cim.CIMArgument;
import javax.cim.CIMInstance;
import javax.cim.CIMObjectPath;
import javax.security.auth.Subject;
import javax.wbem.CloseableIterator;
import javax.wbem.WBEMException;

/**
 * Declares only six of JSR48's WBEMClient calls; the real interface also has getInstance,
 * createInstance, deleteInstance, execQuery and more.
 */
public interface WBEMClient {

	void initialize(CIMObjectPath pPath, Subject pSubject, Locale[] pLocales) throws WBEMException;

	CloseableIterator<CIMObjectPath> enumerateInstanceNames(CIMObjectPath pPath) throws WBEMException;

	CloseableIterator<CIMInstance> enumerateInstances(CIMObjectPath pPath, boolean pDeep,
			boolean pPropagated, boolean pIncludeClassOrigin, String[] pPropertyList) throws WBEMException;

	CloseableIterator<CIMInstance> associatorInstances(CIMObjectPath pObjectName, String pAssociationClass,
			String pResultClass, String pRole, String pResultRole, boolean pIncludeClassOrigin,
			String[] pPropertyList) throws WBEMException;

	Object invokeMethod(CIMObjectPath pName, String pMethodName, CIMArgument<?>[] pInputArguments,
			CIMArgument<?>[] pOutputArguments) throws WBEMException;

	void close();
}
