/*
 * Turns the argument list, from the base class's read position, into a sub command, a target, a
 * port number and flags. Tokens are consumed in a fixed order: an optional "delete", then "all" or
 * a prefixed port number, then options through the checkOptions hook, then "force", then "debug"
 * or "_DetailInfo_". Any token still left is a syntax error, and checkError runs last so a
 * subclass can validate the whole result. The three check hooks only log here, and
 * checkOptionsSecond is not called from this class.
 */
package com.elbelio.hfc.vmutil;

public class HFCVMUtil_CmdMgr extends HFCVMUtil_CmdMgrBase {
	
	public enum SubCommand
	{
		NONE,
		DISP,
		SET,
		DELETE
	}
	
	public enum CmdTarget 
	{
		NONE,
		ALL,
		DEVICE,
	}

	protected SubCommand subCmd = SubCommand.NONE;	/* sub command */
	protected CmdTarget cmdTgt = CmdTarget.NONE;	/* command target */
	protected Boolean force = false;		/* do force code */
	protected Boolean debug = false;		/* do debug code */
	protected Boolean detail = false;		/* do display detail infomation */
	/**
	 * -1 means no port was named; only a DEVICE target token sets it.
	 */
	protected int targetVmhbaNo = -1;		/* VMHBA No */

	public HFCVMUtil_CmdMgr(String[] args,int paramIndex) {
		super(args,paramIndex);
		logger.finest("called after constructor of super class");
	}

	public void createParamInfo() throws HFCVMUtilInvalidArgException {
		
		logger.finest("start");
		
		//no parameter
		if(super.lastArg()) {
			throw new HFCVMUtilInvalidArgException(
				HFCVMUtilInvalidArgExceptionType.ERR_NO_PARAMETER);
		}
		if(super.getArg().equals("delete")) {
			subCmd = SubCommand.DELETE;
			forward();
		} else {
			// Any other first token is left unconsumed, and the sub command is decided later by
			// the target or option tokens.
			subCmd = SubCommand.NONE;
		}
		
		//no parameter
		if(super.lastArg()) {
			throw new HFCVMUtilInvalidArgException(
				HFCVMUtilInvalidArgExceptionType.ERR_NO_PARAMETER);
		}

		/* parse command target */
		if(super.getArg().equals("all")) {
			// Display is the default only when no "delete" came first; a DELETE choice is kept.
			if(subCmd == SubCommand.NONE) {
				subCmd = SubCommand.DISP;
			}
			cmdTgt = CmdTarget.ALL;
			forward();
		}
		else if(super.getArg().matches(HFCVMUtilCom.getHfcVmhbaNoPrefix()+"\\d+")){
			if(subCmd == SubCommand.NONE) {
				subCmd = SubCommand.DISP;
			}
			cmdTgt = CmdTarget.DEVICE;
			targetVmhbaNo = super.vmutilCom.getVmhbaNo(super.getArg());
			forward();
		}
		// If neither target token matched, the position has not moved, so the same token reaches
		// the option hook and the target stays NONE for checkError to reject.
		if(!super.lastArg()) {
			checkOptions();
		}

		/* check "force" switch */
		if(!super.lastArg()) {
			if(super.getArg().equals("force")) {
				force = true;
				forward();
			}
		}
		/* check "debug" or "detail" switch */
		if(!super.lastArg()) {
			// Only one of these two switches is taken; giving both leaves the second as an unknown
			// parameter.
			if(super.getArg().equals("debug")) {
				debug = true;
				forward();
			} else if(super.getArg().equals("_DetailInfo_")) {
				detail = true;
				forward();
			}
		}

		if (!super.lastArg()) {
			logger.severe("unknown parameter:" + super.getArg());
			throw new HFCVMUtilInvalidArgException(
				HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
		}

		// check error & wrong argument
		checkError();
		
		logger.finest("end");
		
	}
	
	protected void checkOptions() throws HFCVMUtilInvalidArgException {
		logger.finest("dummy method called");
		return;
	}
	
	protected void checkError() throws HFCVMUtilInvalidArgException {
		logger.finest("dummy method called");
		return;
	}
	
	protected void checkOptionsSecond(HFCVMUtil_InfoControl infoCtrl) throws HFCVMUtilInvalidArgException, HFCVMUtilOperationException {
		logger.finest("dummy method called");
		return;
	}

	public SubCommand getSubCmd() {
		return subCmd;
	}

	public CmdTarget getCmdTgt() {
		return cmdTgt;
	}

	public Boolean getForce() {
		return force;
	}

	public Boolean getDebug() {
		return debug;
	}

	public Boolean getDetail() {
		return detail;
	}

	public int getTargetVmhbaNo() {
		return targetVmhbaNo;
	}
}
