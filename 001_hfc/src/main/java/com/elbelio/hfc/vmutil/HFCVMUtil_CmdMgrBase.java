/*
 * Keeps the command-line arguments as a list with a read position into it, giving subclasses a
 * cursor. getArg reads the token at the position, lastArg reports whether the position has reached
 * the end, and forward, backward and setReadHeader move it. The constructor also fetches the
 * shared logger and the HFCVMUtilCom instance used by subclasses.
 */
package com.elbelio.hfc.vmutil;

import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

/**
 * Command Manager Base<br>
*/

public class HFCVMUtil_CmdMgrBase {
	private List<String> argList = null;
	private int read_header = -1;
	protected HFCVMUtilCom vmutilCom = null;
	protected Logger logger = null;

	public HFCVMUtil_CmdMgrBase(String[] args,int paramIndex) {
		logger = HFCVMUtilCom.getLogger();
		logger.finest("called");
		
		vmutilCom = HFCVMUtilCom.getInstance();
		
		argList = Arrays.asList(args);//get all arguments.
		read_header = paramIndex;
	}

	protected String getArg() throws HFCVMUtilInvalidArgException {
		String out = null;
		try {
			// An index outside the list throws from List.get and becomes a syntax error, so
			// callers check lastArg first.
			out = argList.get(read_header);
		}
		catch(Exception e){
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		if (out == null) {
			throw new HFCVMUtilInvalidArgException(
					HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		return out;
	}
	
	protected Boolean lastArg() {
		if (argList.size() <= read_header) {
			return true;
		} else {
			return false;
		}
	}
	
	protected void forward() {
		read_header++;
	}

	protected void backward() {
		read_header--;
	}

	protected void setReadHeader(int set) throws HFCVMUtilException{
		if (argList.size() <= set) {
			throw new HFCVMUtilInvalidArgException(
				HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}
		read_header = set;
	}
}
