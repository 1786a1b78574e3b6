/* Stand-in for the SIP engine's transport kinds (org.linphone.core.TransportType). */
package org.linphone.core;

public enum TransportType {
    Udp, Tcp, Tls
}
