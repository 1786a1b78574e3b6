/*
 * The cloud stand-in's WAN relay (com.zenvotor.standin.cloud): in WAN mode the app sends its UDP
 * frames to the first server's ip, port 7695. The relay binds that loopback address and passes
 * each frame to the controller named in the frame (bytes 8-11, the controller id) and every frame
 * a controller sends back to the address the app last used with that client id (bytes 3-7). A WAN
 * sign-in (6e) or heartbeat (6f) it answers itself when the controller's system does not have the
 * client (EE/EF e6) or when the controller sends no answer in time (EE/EF e4); the controller
 * answers all other frames.
 * Sign-ins are told apart by client and controller: a client signs in to each controller of its system.
 */
package com.zenvotor.standin.cloud;

import com.zenvotor.standin.device.DeviceStandIn;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.BiPredicate;
import java.util.function.LongFunction;

final class WanRelay implements AutoCloseable {

    static final int PORT = 7695;
    private static final int MAX_CLIENTS = 256, SIGN_IN_WAIT_MS = 1500, REPEAT_MS = 500;

    private final DatagramSocket socket;
    private final LongFunction<InetSocketAddress> deviceFor;
    private final LongFunction<String> idcodeFor;
    private final BiPredicate<Long, Long> hasClient;
    private final Map<String, ScheduledFuture<?>> signIns = new ConcurrentHashMap<>();
    private final Map<String, Long> lastSignIn = new ConcurrentHashMap<>();
    private final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "cloud-relay timer");
        t.setDaemon(true);
        return t;
    });
    private final Set<InetSocketAddress> devices = ConcurrentHashMap.newKeySet();
    private final Map<Long, InetSocketAddress> clients = Collections.synchronizedMap(new LinkedHashMap<Long, InetSocketAddress>(16, 0.75f, true) {
        @Override
        protected boolean removeEldestEntry(Map.Entry<Long, InetSocketAddress> eldest) {
            return size() > MAX_CLIENTS;
        }
    });
    private final Thread receiver;
    private volatile boolean running = true;
    volatile boolean verbose = true;

    WanRelay(String address, LongFunction<InetSocketAddress> deviceFor, LongFunction<String> idcodeFor,
             BiPredicate<Long, Long> hasClient) throws IOException {
        InetAddress bind = InetAddress.getByName(address);
        if (!bind.isLoopbackAddress()) throw new IllegalArgumentException("only a loopback address (127.0.0.0/8): " + address);
        this.deviceFor = deviceFor;
        this.idcodeFor = idcodeFor;
        this.hasClient = hasClient;
        socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.bind(new InetSocketAddress(bind, PORT));
        receiver = new Thread(this::receiveLoop, "cloud-relay " + address);
        receiver.setDaemon(true);
        receiver.start();
    }

    private void receiveLoop() {
        byte[] buffer = new byte[20 * 1024];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
                byte[] frame = Arrays.copyOf(packet.getData(), packet.getLength());
                pass(frame, (InetSocketAddress) packet.getSocketAddress());
            } catch (SocketException e) {
                break;
            } catch (IOException | RuntimeException e) {
                if (verbose) System.out.println("[relay] dropped a frame: " + e);
            }
        }
    }

    private void pass(byte[] frame, InetSocketAddress from) throws IOException {
        if (frame.length < 24) return;
        long client = 0;
        for (int i = 3; i < 8; i++) client = client << 8 | (frame[i] & 0xff);
        long controller = 0;
        for (int i = 8; i < 12; i++) controller = controller << 8 | (frame[i] & 0xff);
        InetSocketAddress to;
        // A sign-in (6e) or heartbeat (6f) and its answer (ee, ef) share the key.
        String signIn = client + "/" + controller + "/" + (frame[2] & 0x7f);
        boolean signing = (frame[2] & 0x7e) == 0x6e;
        if (devices.contains(from)) {
            to = clients.get(client);
            if (to == null) return;
            ScheduledFuture<?> waiting = signing ? signIns.remove(signIn) : null;
            if (waiting != null) waiting.cancel(false);
        } else {
            clients.put(client, from);
            String idcode = signing ? idcodeFor.apply(controller) : null;
            if (idcode != null) {
                // The app sends a sign-in again within 100 ms: one answer per sign-in to a controller.
                long now = System.currentTimeMillis();
                Long last = lastSignIn.put(signIn, now);
                if (last != null && now - last < REPEAT_MS) return;
                if (!hasClient.test(controller, client)) {
                    answer(frame, idcode, 0xe6, from);
                    return;
                }
                signIns.put(signIn, timer.schedule(() -> {
                    if (signIns.remove(signIn) != null) answer(frame, idcode, 0xe4, from);
                }, SIGN_IN_WAIT_MS, TimeUnit.MILLISECONDS));
            }
            to = deviceFor.apply(controller);
            devices.add(to);
        }
        if (to.equals(socket.getLocalSocketAddress())) return;
        if (verbose) {
            System.out.println("[relay] " + String.format("%02x", frame[2] & 0xff) + " " + from + " -> " + to);
        }
        socket.send(new DatagramPacket(frame, frame.length, to));
    }

    private void answer(byte[] request, String idcode, int status, InetSocketAddress to) {
        byte[] frame = DeviceStandIn.wanSignInAnswer(request, idcode, status);
        if (verbose) System.out.println("[relay] sign-in answered " + Integer.toHexString(status) + " to " + to);
        try {
            socket.send(new DatagramPacket(frame, frame.length, to));
        } catch (IOException e) {
            if (verbose) System.out.println("[relay] answer not sent: " + e);
        }
    }

    @Override
    public void close() {
        running = false;
        timer.shutdownNow();
        socket.close();
        try {
            receiver.join(2000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
