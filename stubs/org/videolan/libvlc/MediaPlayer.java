/*
 * Stand-in for libVLC's player (org.videolan.libvlc.MediaPlayer). No stream is decoded: the camera
 * behind the media can't be had here. play, pause, stop and setVolume change the player's state, and
 * play opens any media whose address names a host (Opening, Buffering 100, Playing) and fails others
 * (EncounteredError). Events reach the listener on the main thread, as long as the player is not
 * released.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Surface;
import android.view.SurfaceHolder;

public class MediaPlayer {

    public interface EventListener {
        void onEvent(Event event);
    }

    public static class Event {
        public static final int Opening = 0x102;
        public static final int Buffering = 0x103;
        public static final int Playing = 0x104;
        public static final int Paused = 0x105;
        public static final int Stopped = 0x106;
        public static final int EncounteredError = 0x10a;

        public final int type;
        private final float buffering;

        Event(int type, float buffering) {
            this.type = type;
            this.buffering = buffering;
        }

        public float getBuffering() {
            return buffering;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Vout vout = new Vout();
    private EventListener listener;
    private Media media;
    private int volume = 100;
    private boolean playing;
    private boolean released;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return vout;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    public void play() {
        if (released || media == null || playing) {
            return;
        }
        if (media.uri == null || TextUtils.isEmpty(media.uri.getHost())) {
            send(Event.EncounteredError, 0);
            return;
        }
        playing = true;
        send(Event.Opening, 0);
        send(Event.Buffering, 100);
        send(Event.Playing, 0);
    }

    public void pause() {
        if (playing) {
            playing = false;
            send(Event.Paused, 0);
        }
    }

    public void stop() {
        if (released) {
            return;
        }
        playing = false;
        send(Event.Stopped, 0);
    }

    /** Returns 0, or -1 for a volume outside 0..200 or a released player. */
    public int setVolume(int volume) {
        if (released || volume < 0 || volume > 200) {
            return -1;
        }
        this.volume = volume;
        return 0;
    }

    public int getVolume() {
        return volume;
    }

    public void release() {
        released = true;
        playing = false;
        handler.removeCallbacksAndMessages(null);
    }

    private void send(int type, float buffering) {
        final Event event = new Event(type, buffering);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!released && listener != null) {
                    listener.onEvent(event);
                }
            }
        });
    }

    private static class Vout implements IVLCVout {
        private Surface surface;
        private boolean attached;

        @Override
        public void setVideoSurface(Surface surface, SurfaceHolder surfaceHolder) {
            this.surface = surface;
        }

        @Override
        public void attachViews() {
            attached = surface != null;
        }
    }
}
