/* Stand-in for the SIP engine's address (org.linphone.core.Address): sip:user@domain[:port]. */
package org.linphone.core;

public class Address {

    final String username;
    final String domain;
    final int port;

    Address(String username, String domain, int port) {
        this.username = username;
        this.domain = domain;
        this.port = port;
    }

    @Override
    public String toString() {
        return "sip:" + (username == null || username.isEmpty() ? "" : username + "@") + domain
                + (port > 0 ? ":" + port : "");
    }
}
