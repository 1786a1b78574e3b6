/*
 * Stand-in for the EZ SDK's player (com.videogo.openapi.EZPlayer). No video is decoded: the camera
 * can't be had here. It checks the camera against EZOpenSDK's device setting (token, device, camera,
 * verify code) and reports on the Handler set with setHandler:
 *   live view  102 started, 103 failed (obj: ErrorInfo; 400035 a verify code is needed, 400036 it is wrong)
 *   talk-back  114 failed (obj: ErrorInfo)
 *   playback   205 first frame, 206 failed (obj: ErrorInfo), 201 reached the end, 221 stopped
 * Playback runs on the uptime clock from the start time asked for: getOSDTime gives the position, and
 * pause, resume and seek move it (a seek after stopPlayback plays the same recording on from there).
 */
package com.videogo.openapi;

import android.os.Handler;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

public class EZPlayer {

    private static final int MSG_REALPLAY_SUCCESS = 102;
    private static final int MSG_REALPLAY_FAIL = 103;
    private static final int MSG_VOICETALK_FAIL = 114;
    private static final int MSG_PLAYBACK_FINISH = 201;
    private static final int MSG_PLAYBACK_FIRST_FRAME = 205;
    private static final int MSG_PLAYBACK_FAIL = 206;
    private static final int MSG_PLAYBACK_STOPPED = 221;

    private final EZOpenSDK sdk;
    private final String deviceSerial;
    private final int cameraNo;
    private Handler handler;
    private String verifyCode;
    private SurfaceHolder surfaceHolder;
    private boolean released;
    private boolean realPlaying;
    private boolean soundOpen;
    private boolean talking;
    private boolean talkPressed;
    private File recordFile;

    private boolean playingBack;
    private boolean paused;
    private long playStop;
    /** Playback position at the uptime anchor. */
    private long position;
    private long anchor;
    /** The handler the end-of-playback message waits on. */
    private Handler finishHandler;

    EZPlayer(EZOpenSDK sdk, String deviceSerial, int cameraNo) {
        this.sdk = sdk;
        this.deviceSerial = deviceSerial;
        this.cameraNo = cameraNo;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    public synchronized void setPlayVerifyCode(String verifyCode) {
        this.verifyCode = verifyCode;
    }

    public synchronized void setSurfaceHold(SurfaceHolder surfaceHolder) {
        this.surfaceHolder = surfaceHolder;
    }

    public synchronized boolean startRealPlay() {
        if (released) {
            return false;
        }
        ErrorInfo error = streamError();
        realPlaying = error == null;
        send(error == null ? MSG_REALPLAY_SUCCESS : MSG_REALPLAY_FAIL, error);
        return true;
    }

    public synchronized boolean stopRealPlay() {
        boolean wasPlaying = realPlaying;
        realPlaying = false;
        return wasPlaying;
    }

    public synchronized boolean openSound() {
        soundOpen = true;
        return true;
    }

    public synchronized boolean closeSound() {
        soundOpen = false;
        return true;
    }

    /** isDeviceTalkBack picks talking to the NVR or to the camera behind it; both go the same way here. */
    public synchronized boolean startVoiceTalk(boolean isDeviceTalkBack) {
        if (released) {
            return false;
        }
        ErrorInfo error = streamError();
        if (error == null && sdk.talkCapability(deviceSerial) == EZConstants.EZTalkbackCapability.EZTalkbackNoSupport.getCapability()) {
            error = new ErrorInfo(EZOpenSDK.ERROR_NOT_SUPPORTED, deviceSerial + " has no talk-back");
        }
        talking = error == null;
        if (error != null) {
            send(MSG_VOICETALK_FAIL, error);
        }
        return talking;
    }

    /** Half duplex: true while the user holds the talk button. */
    public synchronized boolean setVoiceTalkStatus(boolean pressed) {
        talkPressed = talking && pressed;
        return talking;
    }

    public synchronized boolean stopVoiceTalk() {
        boolean wasTalking = talking;
        talking = false;
        talkPressed = false;
        return wasTalking;
    }

    public synchronized boolean startPlayback(EZDeviceRecordFile file) {
        return file != null && startPlayback(file.getStartTime(), file.getStopTime());
    }

    public synchronized boolean startPlayback(Calendar startTime, Calendar stopTime) {
        if (released) {
            return false;
        }
        cancelFinish();
        playingBack = false;
        ErrorInfo error = streamError();
        if (error == null && (startTime == null || stopTime == null || !startTime.before(stopTime))) {
            error = new ErrorInfo(EZOpenSDK.ERROR_TIME_RANGE, "The playback start is not before its end");
        }
        if (error != null) {
            send(MSG_PLAYBACK_FAIL, error);
            return true;
        }
        realPlaying = false;
        playingBack = true;
        paused = false;
        playStop = stopTime.getTimeInMillis();
        moveTo(startTime.getTimeInMillis());
        send(MSG_PLAYBACK_FIRST_FRAME, null);
        return true;
    }

    public synchronized boolean pausePlayback() {
        if (!playingBack || paused) {
            return false;
        }
        position = currentPosition();
        paused = true;
        cancelFinish();
        return true;
    }

    public synchronized boolean resumePlayback() {
        if (!playingBack || !paused) {
            return false;
        }
        paused = false;
        moveTo(position);
        return true;
    }

    /** Moves the playback of the recording last started to time; a stopped one plays on from there. */
    public synchronized void seekPlayback(Calendar time) {
        if (released || playStop == 0 || time == null) {
            return;
        }
        if (!playingBack) {
            playingBack = true;
            paused = false;
        }
        moveTo(Math.min(time.getTimeInMillis(), playStop));
    }

    public synchronized boolean stopPlayback() {
        if (!playingBack) {
            return false;
        }
        playingBack = false;
        cancelFinish();
        send(MSG_PLAYBACK_STOPPED, null);
        return true;
    }

    /** The playback position, or null when nothing is played back. */
    public synchronized Calendar getOSDTime() {
        if (!playingBack) {
            return null;
        }
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(currentPosition());
        return time;
    }

    /** Opens the file the stream is written to; the stand-in has no stream, so it stays empty. */
    public synchronized boolean startLocalRecordWithFile(String path) {
        File file = new File(path);
        try {
            File parent = file.getParentFile();
            if ((parent != null && !parent.isDirectory() && !parent.mkdirs()) || !(file.isFile() || file.createNewFile())) {
                return false;
            }
        } catch (IOException e) {
            return false;
        }
        recordFile = file;
        return true;
    }

    public synchronized boolean stopLocalRecord() {
        boolean wasRecording = recordFile != null;
        recordFile = null;
        return wasRecording;
    }

    public synchronized boolean release() {
        cancelFinish();
        released = true;
        realPlaying = false;
        playingBack = false;
        talking = false;
        recordFile = null;
        return true;
    }

    private ErrorInfo streamError() {
        ErrorInfo error = sdk.cameraError(deviceSerial, cameraNo);
        String lock = sdk.verifyCode(deviceSerial);
        if (error == null && lock != null) {
            if (verifyCode == null || verifyCode.isEmpty()) {
                error = new ErrorInfo(EZOpenSDK.ERROR_VERIFY_CODE_NEEDED, "The stream is locked: enter its verify code");
            } else if (!lock.equals(verifyCode)) {
                error = new ErrorInfo(EZOpenSDK.ERROR_VERIFY_CODE_WRONG, "The verify code is wrong");
            }
        }
        return error;
    }

    private long currentPosition() {
        return paused ? position : Math.min(playStop, position + SystemClock.uptimeMillis() - anchor);
    }

    private void moveTo(long time) {
        position = time;
        anchor = SystemClock.uptimeMillis();
        cancelFinish();
        if (!paused && handler != null) {
            finishHandler = handler;
            handler.sendMessageDelayed(handler.obtainMessage(MSG_PLAYBACK_FINISH, this), Math.max(0, playStop - time));
        }
    }

    private void cancelFinish() {
        if (finishHandler != null) {
            finishHandler.removeMessages(MSG_PLAYBACK_FINISH, this);
            finishHandler = null;
        }
    }

    private void send(int what, Object obj) {
        if (handler != null) {
            handler.obtainMessage(what, obj).sendToTarget();
        }
    }
}
