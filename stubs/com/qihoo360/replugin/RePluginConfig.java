/*
 * Stand-in for RePlugin's RePluginConfig (the RePlugin host library is not served by the package
 * registry): the two options the host application sets before RePlugin starts.
 */
package com.qihoo360.replugin;

public class RePluginConfig {

    private boolean printDetailLog;
    private boolean useHostClassIfNotFound;

    /**
     * Whether RePlugin writes a log line for each install, preload and start.
     */
    public RePluginConfig setPrintDetailLog(boolean printDetailLog) {
        this.printDetailLog = printDetailLog;
        return this;
    }

    /**
     * Whether a class a plug-in asks for may be taken from the host when the plug-in lacks it.
     */
    public RePluginConfig setUseHostClassIfNotFound(boolean useHostClassIfNotFound) {
        this.useHostClassIfNotFound = useHostClassIfNotFound;
        return this;
    }

    boolean isPrintDetailLog() {
        return printDetailLog;
    }

    boolean isUseHostClassIfNotFound() {
        return useHostClassIfNotFound;
    }
}
