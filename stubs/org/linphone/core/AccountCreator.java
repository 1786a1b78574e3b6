/* Stand-in for the SIP engine's account builder (org.linphone.core.AccountCreator). */
package org.linphone.core;

public class AccountCreator {

    private String username;
    private String domain;
    private String password;
    private TransportType transport = TransportType.Udp;

    AccountCreator() {
    }

    /**
     * Stored unchecked; the SIP engine's setters validate and return a status.
     */
    public void setUsername(String username) {
        this.username = username;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setTransport(TransportType transport) {
        this.transport = transport;
    }

    public ProxyConfig createProxyConfig() {
        return new ProxyConfig(new Address(username, domain, 0), password, transport);
    }
}
