/*
 * Holds one multicast socket bound to the SSDP port and joined to the SSDP group. send multicasts
 * to that group, receive blocks for the next datagram, and close leaves the group before closing.
 */
package com.zenvotor.smartphone.ssdp;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.InetAddress;
import java.net.MulticastSocket;

/** Sends SSDP requests to the multicast group and receives the answers and announcements. */
public class SSDPSocket {

    static final String ADDRESS = "239.255.255.250";
    static final int PORT = 1900;

    private final MulticastSocket socket;
    private final InetAddress group;

    public SSDPSocket() throws IOException {
        group = InetAddress.getByName(ADDRESS);
        socket = new MulticastSocket(PORT);
        try {
            // If joining fails, the socket is closed so the port is not left bound, and the error
            // is rethrown.
            socket.joinGroup(group);
        } catch (IOException e) {
            socket.close();
            throw e;
        }
    }

    public void send(String data) throws IOException {
        // Uses the platform's default charset.
        byte[] bytes = data.getBytes();
        socket.send(new DatagramPacket(bytes, bytes.length, group, PORT));
    }

    /** Blocks until a datagram arrives. */
    public DatagramPacket receive() throws IOException {
        // Datagrams longer than 1024 bytes are cut off at that length.
        byte[] buffer = new byte[1024];
        DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
        socket.receive(packet);
        return packet;
    }

    public void close() {
        try {
            // A failure to leave the group is only logged, so the socket is still closed.
            socket.leaveGroup(group);
        } catch (IOException e) {
            e.printStackTrace();
        }
        socket.close();
    }
}
