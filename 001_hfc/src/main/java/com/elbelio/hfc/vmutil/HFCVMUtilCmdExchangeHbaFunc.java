/*
 * Parses the arguments of the exchangeHBA command. The DELETE subcommand takes one WWN. Any other
 * subcommand is turned into SET and takes a source WWN, optionally followed by "new" and a
 * destination WWN. checkError rejects a vmhba or all target and the debug and detail flags.
 * checkOptionsSecond requires the WWNs each subcommand needs and allows "force" only with DELETE.
 * The getters expose the parsed WWNs, with a leading lowercase "0x" already removed.
 */
package com.elbelio.hfc.vmutil;

/**
 * exchangeHBA command class
 */
public class HFCVMUtilCmdExchangeHbaFunc extends HFCVMUtil_CmdMgr {

    /** exchange from WWN */
    private String exchangeFromWWN = null;

    /** exchange to WWN */
    private String exchangeToWWN = null;

    /** delete WWN */
    private String deleteWWN = null;

    /**
     * constructor
     * @param args
     * @param paramIndex
     */
    public HFCVMUtilCmdExchangeHbaFunc(String[] args, int paramIndex)
    {
        super(args, paramIndex);
        logger.finest("called after constructor of super class");
    }

    /**
     * get exchange from WWN
     * @return exchangeFromWWN
     */
    public String getExchangeFromWWN() {
        return exchangeFromWWN;
    }

    /**
     * set exchange from WWN
     * @param str
     */
    public void setExchangeFromWWN(String str) {
        this.exchangeFromWWN = str;
    }

    /**
     * get exchange to WWN
     * @return exchangeToWWN
     */
    public String getExchangeToWWN() {
        return exchangeToWWN;
    }

    /**
     * set exchange to WWN
     * @param str
     */
    public void setExchangeToWWN(String str) {
        this.exchangeToWWN = str;
    }

    /**
     * Non-null only after a DELETE parse, or after setDeleteWWN is called.
     */
    public String getDeleteWWN() {
        return deleteWWN;
    }

    public void setDeleteWWN(String str) {
        this.deleteWWN = str;
    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgr#checkOptions()
     */
    @Override
    protected void checkOptions() throws HFCVMUtilInvalidArgException {

        logger.finest("start");

        String str;

        // Each WWN token loses a leading lowercase "0x" before HFCVMUtilCom.checkFormWWN sees it;
        // for example "0xAB" is checked and stored as "AB". The position advances only after the
        // format check passes.
        if (this.getSubCmd() == SubCommand.DELETE) {
            /* delete WWN */
            this.deleteWWN = this.getArg().replaceFirst("^0x", "");
            /* Error check Form WWN */
            if (!HFCVMUtilCom.checkFormWWN(this.deleteWWN))
            {
                logger.severe("delete WWN is format error." + this.deleteWWN);
                throw new HFCVMUtilInvalidArgException(
                        HFCVMUtilInvalidArgExceptionType.ERR_WWN_FORMAT);
            }
            this.forward();
        } else {
            /* Set exchange WWN */
            this.subCmd = SubCommand.SET;
            /* FROM WWN */
            this.exchangeFromWWN = this.getArg().replaceFirst("^0x", "");
            /* Error check Form WWN */
            if (!HFCVMUtilCom.checkFormWWN(this.exchangeFromWWN))
            {
                logger.severe("exchange From WWN is format error." + this.exchangeFromWWN);
                throw new HFCVMUtilInvalidArgException(
                        HFCVMUtilInvalidArgExceptionType.ERR_WWN_FORMAT);
            }
            this.forward();

            /* if arg is "new" */
            str = this.getArg();

            // "new" is optional. Without it the token is left unconsumed and exchangeToWWN stays
            // null, which checkOptionsSecond then rejects for SET.
            if (str.equals("new"))
            {
                this.forward();
                /* TO WWN */
                this.exchangeToWWN = this.getArg().replaceFirst("^0x", "");
                /* Error check Form WWN */
                if (!HFCVMUtilCom.checkFormWWN(this.exchangeToWWN))
                {
                    logger.severe("exchange To WWN is format error." + this.exchangeToWWN);
                    throw new HFCVMUtilInvalidArgException(
                            HFCVMUtilInvalidArgExceptionType.ERR_WWN_FORMAT);
                }
                this.forward();
            }
        }
        logger.finest("end");

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgr#checkError()
     */
    @Override
    protected void checkError() throws HFCVMUtilInvalidArgException {
        // The command works only on WWNs, so any vmhba number or all target, and either debug or
        // detail, is a syntax error.
        logger.finest("called");

        /* this command cannot take VmhbaNo or All */
        if (this.cmdTgt != CmdTarget.NONE)
        {
            logger.severe("exist VmhbaNo or all.");
            throw new HFCVMUtilInvalidArgException(
                    HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }

        /* cannot Debug */
        if (this.debug)
        {
            logger.severe("command \"debug\" cannot execute ");
            throw new HFCVMUtilInvalidArgException(
                    HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }

        /* cannot Detail */
        if (this.detail)
        {
            logger.severe("command \"detail\" cannot execute ");
            throw new HFCVMUtilInvalidArgException(
                    HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }

    }

    /*
     * (non-Javadoc)
     *
     * @see
     * com.elbelio.hfc.vmutil.HFCVMUtil_CmdMgr#checkOptionsSecond(com.elbelio
     * .hfc.vmutil.HFCVMUtil_InfoControl)
     */
    @Override
    protected void checkOptionsSecond(HFCVMUtil_InfoControl infoCtrl)
            throws HFCVMUtilInvalidArgException, HFCVMUtilOperationException {

        logger.finest("called");

        /* exchange or Delete but no WWN */
        if(this.subCmd == SubCommand.SET)
        {
            // Because checkOptions turns every non-DELETE subcommand into SET, this branch
            // requires both the source and the "new" destination WWN.
            if ((this.exchangeFromWWN == null || this.exchangeToWWN == null))
            {
                logger.severe("Nothing FromWWN or ToWWN. from=" + this.exchangeFromWWN + " to="
                        + this.exchangeToWWN);
                throw new HFCVMUtilInvalidArgException(
                        HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
            }
        }
        else if(this.subCmd == SubCommand.DELETE)
        {
            // DELETE needs its WWN; checkOptions sets it whenever the DELETE branch parses without
            // error.
            if ( this.deleteWWN == null)
            {
                logger.severe("Nothing FromWWN or ToWWN. from=" + this.exchangeFromWWN + " to="
                        + this.exchangeToWWN);
                throw new HFCVMUtilInvalidArgException(
                        HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
            }
        }

        /* not Delete but exist force option */
        if ((this.subCmd != SubCommand.DELETE) && (this.force))
        {
            // "force" is accepted only with DELETE, so a SET given this flag fails here.
            logger.severe("cannot use \"force\" parameter:" + this.subCmd);
            throw new HFCVMUtilInvalidArgException(
                    HFCVMUtilInvalidArgExceptionType.ERR_PARAM_SYNTAX);
        }
    }
}
