/*
 * Stand-in for the SIP engine's call (org.linphone.core.Call). The Core moves it through its states,
 * one step per iterate().
 */
package org.linphone.core;

import java.util.ArrayDeque;
import java.util.Deque;

public class Call {

    public enum State {
        Idle, IncomingReceived, OutgoingInit, OutgoingProgress, OutgoingRinging, Connected, StreamsRunning,
        Error, End, Released
    }

    final Core core;
    final Address remoteAddress;
    final CallParams params;
    /** The states still to come, taken one per iterate(). */
    final Deque<State> next = new ArrayDeque<>();
    State state = State.Idle;

    Call(Core core, Address remoteAddress, CallParams params) {
        this.core = core;
        this.remoteAddress = remoteAddress;
        this.params = params;
    }

    public void acceptWithParams(CallParams params) {
        if (state == State.IncomingReceived) {
            if (params != null) {
                this.params.videoEnabled = params.videoEnabled;
            }
            next.clear();
            next.add(State.Connected);
            next.add(State.StreamsRunning);
        }
    }

    public void terminate() {
        if (state == State.End || state == State.Error || state == State.Released) {
            return;
        }
        next.clear();
        core.changeState(this, State.End, "Call terminated");
        next.add(State.Released);
    }

    public CallParams getCurrentParams() {
        CallParams current = new CallParams();
        current.videoEnabled = params.videoEnabled;
        if (params.videoEnabled && state == State.StreamsRunning) {
            // The size reported here is the preferred one; the real engine reports the size
            // actually being sent.
            current.sentVideoDefinition = core.getPreferredVideoDefinition();
        }
        return current;
    }
}
