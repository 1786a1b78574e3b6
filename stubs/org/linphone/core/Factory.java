/*
 * Stand-in for the SIP engine's factory (org.linphone.core.Factory). It makes stand-in Cores and keeps
 * the log settings that org.linphone.core.tools.Log follows.
 */
package org.linphone.core;

import android.content.Context;

public class Factory {

    private static final Factory INSTANCE = new Factory();

    private String logCollectionPath;
    private LogCollectionState logCollection = LogCollectionState.Disabled;
    private boolean debugMode;
    private String debugTag = "Linphone";

    public static Factory instance() {
        return INSTANCE;
    }

    public void setLogCollectionPath(String path) {
        logCollectionPath = path;
    }

    public void enableLogCollection(LogCollectionState state) {
        logCollection = state;
    }

    public void setDebugMode(boolean enable, String tag) {
        debugMode = enable;
        if (tag != null) {
            debugTag = tag;
        }
    }

    /** The configuration files are not read: the stand-in has no settings that they could change. */
    public Core createCore(String configPath, String factoryConfigPath, Context context) {
        return new Core();
    }

    /** The tag for Android's log, or null while debug mode is off. */
    public String getDebugTag() {
        return debugMode ? debugTag : null;
    }

    public String getLogCollectionPath() {
        return logCollection == LogCollectionState.Enabled ? logCollectionPath : null;
    }
}
