/*
 * Lists the driver parameters that HFCVMUtilDriverParam maps to key phrases and sends.
 */
package com.elbelio.hfc.vmutil;

enum HFCVMUtilDriverParamType {
	MaxTrans,
	LinkDown,
	ResetDelay,
	MckRetry,
	ResetTimeout,
	AbortTimeout,
	Queuedepth,
	MsiEnable,
	HbaIsolation,
	LdErrLimS,
	IfErrLim,
	ToErrLim,
	RtErrEnable,
	ToResetRetry,
	LimitLog,
	FilterTarget
}
