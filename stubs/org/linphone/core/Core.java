/*
 * Stand-in for the SIP engine (org.linphone.core.Core). No SIP traffic is sent: the door station it
 * would call can't be had here. It registers the default account (Ok when the account names a
 * domain, else Failed) and takes an outgoing call to the address given through OutgoingInit,
 * OutgoingProgress, OutgoingRinging, Connected and StreamsRunning, as if the station answered.
 * As in the real engine, listeners hear of every change after the first from iterate(), one step a
 * call, and only once start() was called.
 */
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Core {

    private final List<CoreListenerStub> listeners = new CopyOnWriteArrayList<>();
    private final List<Call> calls = new ArrayList<>();
    private final VideoDefinition preferredVideoDefinition = new VideoDefinition(640, 480);
    private Transports transports = new Transports();
    private ProxyConfig defaultProxyConfig;
    private Object nativeVideoWindow;
    private String userCertificatesPath;
    private boolean started;

    Core() {
    }

    public void addListener(CoreListenerStub listener) {
        listeners.add(listener);
    }

    public void removeListener(CoreListenerStub listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    public void iterate() {
        if (!started) {
            return;
        }
        ProxyConfig proxy = defaultProxyConfig;
        if (proxy != null && proxy.state == RegistrationState.Progress) {
            String domain = proxy.identity.domain;
            boolean ok = domain != null && !domain.isEmpty();
            proxy.state = ok ? RegistrationState.Ok : RegistrationState.Failed;
            for (CoreListenerStub listener : listeners) {
                listener.onRegistrationStateChanged(this, proxy, proxy.state,
                        ok ? "Registration successful" : "No domain to register with");
            }
        }
        for (Call call : new ArrayList<>(calls)) {
            Call.State state = call.next.poll();
            if (state != null) {
                changeState(call, state, state.name());
            }
        }
    }

    void changeState(Call call, Call.State state, String message) {
        call.state = state;
        if (state == Call.State.Released) {
            calls.remove(call);
        }
        for (CoreListenerStub listener : listeners) {
            listener.onCallStateChanged(this, call, state, message);
        }
    }

    public CallParams createCallParams(Call call) {
        CallParams params = new CallParams();
        if (call != null) {
            params.videoEnabled = call.params.videoEnabled;
        }
        return params;
    }

    /** Reads sip:user@host[:port], user@host or a bare user at the default account's domain; null if unreadable. */
    public Address interpretUrl(String url) {
        if (url == null) {
            return null;
        }
        String rest = url.trim().replaceFirst("^sips?:", "");
        int at = rest.indexOf('@');
        String user = at >= 0 ? rest.substring(0, at) : rest;
        String host = at >= 0 ? rest.substring(at + 1) : null;
        if (host == null && defaultProxyConfig != null) {
            host = defaultProxyConfig.identity.domain;
        }
        if (host == null || host.isEmpty()) {
            return null;
        }
        int port = 0;
        int colon = host.lastIndexOf(':');
        if (colon > 0) {
            try {
                port = Integer.parseInt(host.substring(colon + 1));
                host = host.substring(0, colon);
            } catch (NumberFormatException e) {
                return null;
            }
        }
        return new Address(user, host, port);
    }

    public Call inviteAddressWithParams(Address address, CallParams params) {
        if (address == null) {
            return null;
        }
        Call call = new Call(this, address, createCallParams(null));
        if (params != null) {
            call.params.videoEnabled = params.videoEnabled;
        }
        calls.add(call);
        changeState(call, Call.State.OutgoingInit, "Starting outgoing call to " + address);
        call.next.add(Call.State.OutgoingProgress);
        call.next.add(Call.State.OutgoingRinging);
        call.next.add(Call.State.Connected);
        call.next.add(Call.State.StreamsRunning);
        return call;
    }

    public int getCallsNb() {
        return calls.size();
    }

    /** The latest call that has not ended, or null. */
    public Call getCurrentCall() {
        for (int i = calls.size() - 1; i >= 0; i--) {
            Call.State state = calls.get(i).state;
            if (state != Call.State.End && state != Call.State.Error && state != Call.State.Released) {
                return calls.get(i);
            }
        }
        return null;
    }

    public Call[] getCalls() {
        return calls.toArray(new Call[0]);
    }

    /**
     * Only stored in this stub; the real engine renders the remote video into this window.
     */
    public void setNativeVideoWindowId(Object window) {
        nativeVideoWindow = window;
    }

    public VideoDefinition getPreferredVideoDefinition() {
        return preferredVideoDefinition;
    }

    /**
     * The URL is ignored in this stub; the real engine uses it to reach the account server.
     */
    public AccountCreator createAccountCreator(String xmlRpcUrl) {
        return new AccountCreator();
    }

    public void setDefaultProxyConfig(ProxyConfig config) {
        defaultProxyConfig = config;
        if (config != null) {
            config.state = RegistrationState.Progress;
            for (CoreListenerStub listener : listeners) {
                listener.onRegistrationStateChanged(this, config, config.state, "Registration in progress");
            }
        }
    }

    /**
     * Only stored in this stub; the real engine keeps its DTLS client certificates in this
     * directory.
     */
    public void setUserCertificatesPath(String path) {
        userCertificatesPath = path;
    }

    public Transports getTransports() {
        return transports.copy();
    }

    public void setTransports(Transports transports) {
        this.transports = transports.copy();
    }
}
