/* Stand-in for the SIP engine's local ports (org.linphone.core.Transports); -1 picks a random port. */
package org.linphone.core;

public class Transports {

    int udpPort = 5060;
    int tcpPort = 5060;
    int dtlsPort = -1;

    Transports copy() {
        Transports copy = new Transports();
        copy.udpPort = udpPort;
        copy.tcpPort = tcpPort;
        copy.dtlsPort = dtlsPort;
        return copy;
    }

    public void setUdpPort(int port) {
        udpPort = port;
    }

    public void setTcpPort(int port) {
        tcpPort = port;
    }

    public void setDtlsPort(int port) {
        dtlsPort = port;
    }
}
