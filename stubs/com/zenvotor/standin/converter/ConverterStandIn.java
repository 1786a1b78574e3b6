/*
 * Stand-in for a net-to-serial converter: the small LAN box that bridges a network port to a serial
 * line, which the app finds and configures over UDP (udp/UdpSerial, activity/NetToSerialActivity).
 * The box cannot be had, so this is a plain program of its own that lets the app's code run: it binds
 * a loopback address on port 50000 (beside the app's 0.0.0.0:50000) and answers to the sender's port
 * 60000, computing each answer from its settings and the request. Frames are plain bytes: header (16),
 * command (1), MAC (6), then for read, write and reset the settings block up to byte 285:
 *   00 search (MAC ff..ff): answer header, 00, MAC, 7 zero bytes, address (4), name (21, GB2312)
 *   02 read: answer header, 02, MAC, settings block     01 write: stores the block, answers like a read
 *   03 factory reset: restores the first settings, answers like a read
 * In the block (frame offsets): name 35-56, address/mask/gateway 62-74, then local port (2, low byte
 * first) 173, destination address 175, destination port 179, baud (3, low byte first) 181, data bits
 * 185, stop bits 186, parity 187 (0 even, 1 odd, 2 mark, 3 space, 4 none). Frames for another MAC are
 * not answered. Not an emulator beyond that: no serial line is opened.
 *
 * Start: java ... com.zenvotor.standin.converter.ConverterStandIn [bind-address] [name]
 * In-process: ConverterStandIn.start("127.0.0.2", "Serial-1") ... stop().
 */
package com.zenvotor.standin.converter;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.charset.Charset;
import java.util.Arrays;

public final class ConverterStandIn {

    public static final int PORT = 50000, REPLY_PORT = 60000;
    private static final int SIZE = 285, MAC = 17, NAME = 35, ADDRESS = 62, SERIAL = 173;
    private static final Charset GB2312 = Charset.forName("GB2312");

    private final String address;
    private final byte[] mac;
    private final byte[] first;
    private byte[] block;
    private final DatagramSocket socket;
    private volatile boolean running = true;

    private ConverterStandIn(String address, String name) throws IOException {
        InetAddress bind = InetAddress.getByName(address);
        if (!bind.isLoopbackAddress()) throw new IllegalArgumentException("only a loopback address (127.0.0.0/8): " + address);
        this.address = address;
        byte[] ip = bind.getAddress();
        mac = new byte[]{0x02, 0x00, ip[0], ip[1], ip[2], ip[3]};
        first = new byte[SIZE];
        byte[] text = name.getBytes(GB2312);
        System.arraycopy(text, 0, first, NAME, Math.min(21, text.length));
        System.arraycopy(ip, 0, first, ADDRESS, 4);
        System.arraycopy(new byte[]{(byte) 255, (byte) 255, (byte) 255, 0, ip[0], ip[1], ip[2], 1}, 0, first, ADDRESS + 4, 8);
        // port 2000, destination ip[0].ip[1].ip[2].1:1000, 9600 baud, 8 data bits, 1 stop bit, no parity
        byte[] serial = {(byte) 0xd0, 0x07, ip[0], ip[1], ip[2], 1, (byte) 0xe8, 0x03, (byte) 0x80, 0x25, 0x00, 0x00, 8, 1, 4};
        System.arraycopy(serial, 0, first, SERIAL, serial.length);
        block = first.clone();
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(bind, PORT));
        Thread receiver = new Thread(this::receiveLoop, "converter-stand-in " + address);
        receiver.setDaemon(true);
        receiver.start();
    }

    public static ConverterStandIn start(String address, String name) throws IOException {
        return new ConverterStandIn(address, name);
    }

    public void stop() {
        running = false;
        socket.close();
    }

    public String address() {
        return address;
    }

    private void receiveLoop() {
        byte[] buffer = new byte[2048];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] answer = answer(Arrays.copyOf(packet.getData(), packet.getLength()));
                if (answer != null) socket.send(new DatagramPacket(answer, answer.length, packet.getAddress(), REPLY_PORT));
            } catch (SocketException e) {
                break;
            } catch (IOException e) {
                // a datagram that could not be read or answered
            }
        }
    }

    private synchronized byte[] answer(byte[] request) {
        if (request.length < MAC + 6) return null;
        int command = request[16] & 0xff;
        byte[] to = Arrays.copyOfRange(request, MAC, MAC + 6);
        if (command == 0x00) {
            if (!Arrays.equals(to, new byte[]{-1, -1, -1, -1, -1, -1}) && !Arrays.equals(to, mac)) return null;
            byte[] found = Arrays.copyOf(request, 55);
            System.arraycopy(mac, 0, found, MAC, 6);
            Arrays.fill(found, MAC + 6, 30, (byte) 0);
            System.arraycopy(block, ADDRESS, found, 30, 4);
            System.arraycopy(block, NAME, found, 34, 21);
            return found;
        }
        if (!Arrays.equals(to, mac)) return null;
        if (command == 0x01) {
            if (request.length < SERIAL + 15) return null;
            block = Arrays.copyOf(request, SIZE);
        } else if (command == 0x03) {
            block = first.clone();
        } else if (command != 0x02) {
            return null;
        }
        byte[] settings = block.clone();
        System.arraycopy(request, 0, settings, 0, 17);
        System.arraycopy(mac, 0, settings, MAC, 6);
        return settings;
    }

    public static void main(String[] args) throws IOException {
        ConverterStandIn converter = start(args.length > 0 ? args[0] : "127.0.0.2", args.length > 1 ? args[1] : "Serial-1");
        System.out.println("converter stand-in on " + converter.address() + ":" + PORT + " (start the app with -Dsmartphone.broadcast="
                + converter.address() + "); type stop to end");
        java.util.Scanner in = new java.util.Scanner(System.in);
        while (in.hasNextLine() && !in.nextLine().trim().equals("stop")) {
            // until "stop"
        }
        converter.stop();
    }
}
