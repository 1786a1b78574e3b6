package com.zenvotor.smartphone.ssdp;

/** An SSDP M-SEARCH request; the search target line is given whole, e.g. "ST:ssdp:all". */
public class SSDPSearchMsg {

    private final String searchTarget;

    public SSDPSearchMsg(String searchTarget) {
        this.searchTarget = searchTarget;
    }

    @Override
    public String toString() {
        return "M-SEARCH * HTTP/1.1\r\n"
                + "HOST: " + SSDPSocket.ADDRESS + ":" + SSDPSocket.PORT + "\r\n"
                + "MAN: \"ssdp:discover\"\r\n"
                + "MX: 3\r\n"
                + searchTarget + "\r\n"
                + "\r\n";
    }
}
