/* Stand-in for the SIP engine's account (org.linphone.core.ProxyConfig): who registers where. */
package org.linphone.core;

public class ProxyConfig {

    final Address identity;
    final String password;
    final TransportType transport;
    RegistrationState state = RegistrationState.None;

    ProxyConfig(Address identity, String password, TransportType transport) {
        this.identity = identity;
        this.password = password;
        this.transport = transport;
    }
}
