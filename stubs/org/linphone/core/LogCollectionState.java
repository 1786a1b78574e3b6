/* Stand-in for the SIP engine's log collection switch (org.linphone.core.LogCollectionState). */
package org.linphone.core;

public enum LogCollectionState {
    Disabled, Enabled
}
