/*
 * Stand-in for the EZ open SDK (com.videogo.openapi.EZOpenSDK), which talks to a camera cloud and its
 * cameras that can't be had here. The account's devices are a setting: a JSON array under the key
 * "devices" in the SharedPreferences file "ez_open_sdk_standin", for example
 *   [{"deviceSerial":"D1","supportTalk":1,"supportPTZ":true,"supportZoom":false,"verifyCode":"ABCDEF",
 *     "cameraInfoList":[{"cameraNo":1,"cameraName":"Gate"}],
 *     "records":[{"start":"20240101080000","end":"20240101083000"}]}]
 * (supportTalk is an EZTalkbackCapability code; verifyCode, if any, is the code the stream is locked
 * with; records are the recordings on the device, yyyyMMddHHmmss). Every call that needs the cloud
 * fails with a BaseException while no access token is set, and any non-empty token is taken.
 */
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.util.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

public class EZOpenSDK {

    public static final String PREFS = "ez_open_sdk_standin";
    static final int ERROR_NO_ACCESS_TOKEN = 100001;
    static final int ERROR_NO_SUCH_CAMERA = 100002;
    static final int ERROR_NOT_SUPPORTED = 100003;
    static final int ERROR_TIME_RANGE = 100004;
    static final int ERROR_VERIFY_CODE_NEEDED = 400035;
    static final int ERROR_VERIFY_CODE_WRONG = 400036;

    private static final Gson GSON = new Gson();
    private static EZOpenSDK instance;

    private final Application application;
    private final String appKey;
    private volatile String accessToken;

    private EZOpenSDK(Application application, String appKey) {
        this.application = application;
        this.appKey = appKey;
    }

    /** Keeps the instance (and its token) while the application and key stay the same; false for an empty key. */
    public static synchronized boolean initLib(Application application, String appKey) {
        if (instance == null || instance.application != application || !Objects.equals(instance.appKey, appKey)) {
            instance = new EZOpenSDK(application, appKey);
        }
        return appKey != null && !appKey.isEmpty();
    }

    /** Null until initLib was called. */
    public static synchronized EZOpenSDK getInstance() {
        return instance;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    /** The token set, or null. */
    public String getEZAccessToken() {
        return accessToken == null || accessToken.isEmpty() ? null : accessToken;
    }

    /** Page page (from 0) of the account's devices, pageSize a page. */
    public List<EZDeviceInfo> getDeviceList(int page, int pageSize) throws BaseException {
        throwIf(accessError());
        List<EZDeviceInfo> devices = new ArrayList<>();
        for (JsonElement element : readDevices()) {
            EZDeviceInfo device = GSON.fromJson(element, EZDeviceInfo.class);
            for (EZCameraInfo camera : device.getCameraInfoList()) {
                camera.setDeviceSerial(device.getDeviceSerial());
            }
            devices.add(device);
        }
        int from = Math.min(Math.max(page, 0) * Math.max(pageSize, 0), devices.size());
        int to = Math.min(from + Math.max(pageSize, 0), devices.size());
        return new ArrayList<>(devices.subList(from, to));
    }

    public EZPlayer createPlayer(String deviceSerial, int cameraNo) {
        return new EZPlayer(this, deviceSerial, cameraNo);
    }

    public boolean controlPTZ(String deviceSerial, int cameraNo, EZConstants.EZPTZCommand command,
                              EZConstants.EZPTZAction action, int speed) throws BaseException {
        throwIf(cameraError(deviceSerial, cameraNo));
        boolean zoom = command == EZConstants.EZPTZCommand.EZPTZCommandZoomIn
                || command == EZConstants.EZPTZCommand.EZPTZCommandZoomOut;
        JsonObject device = findDevice(deviceSerial);
        if (!flag(device, zoom ? "supportZoom" : "supportPTZ")) {
            throwIf(new ErrorInfo(ERROR_NOT_SUPPORTED, deviceSerial + " has no " + (zoom ? "zoom" : "pan/tilt")));
        }
        android.util.Log.i("EZOpenSDK", "controlPTZ " + deviceSerial + "/" + cameraNo + " " + command + " " + action);
        return true;
    }

    /** The stand-in sends no stream, so the level is only checked against the camera. */
    public void setVideoLevel(String deviceSerial, int cameraNo, int videoLevel) throws BaseException {
        throwIf(cameraError(deviceSerial, cameraNo));
    }

    /** The device's recordings that overlap startTime..endTime, in the order the setting lists them. */
    public List<EZDeviceRecordFile> searchRecordFileFromDevice(String deviceSerial, int cameraNo, Calendar startTime,
                                                               Calendar endTime) throws BaseException {
        throwIf(cameraError(deviceSerial, cameraNo));
        List<EZDeviceRecordFile> files = new ArrayList<>();
        JsonArray records = findDevice(deviceSerial).getAsJsonArray("records");
        for (int i = 0; records != null && i < records.size(); i++) {
            JsonObject record = records.get(i).getAsJsonObject();
            Calendar start = Utils.convert14Calender(text(record, "start"));
            Calendar stop = Utils.convert14Calender(text(record, "end"));
            if (start != null && stop != null && start.before(endTime) && stop.after(startTime)) {
                EZDeviceRecordFile file = new EZDeviceRecordFile();
                file.setStartTime(start);
                file.setStopTime(stop);
                files.add(file);
            }
        }
        return files;
    }

    ErrorInfo accessError() {
        return getEZAccessToken() == null ? new ErrorInfo(ERROR_NO_ACCESS_TOKEN, "No access token is set") : null;
    }

    /** Null when the token is set and the device has that camera. */
    ErrorInfo cameraError(String deviceSerial, int cameraNo) {
        ErrorInfo error = accessError();
        if (error != null) {
            return error;
        }
        JsonObject device = findDevice(deviceSerial);
        JsonArray cameras = device == null ? null : device.getAsJsonArray("cameraInfoList");
        for (int i = 0; cameras != null && i < cameras.size(); i++) {
            JsonElement no = cameras.get(i).getAsJsonObject().get("cameraNo");
            if (no != null && no.getAsInt() == cameraNo) {
                return null;
            }
        }
        return new ErrorInfo(ERROR_NO_SUCH_CAMERA, "No camera " + cameraNo + " on device " + deviceSerial);
    }

    /** The verify code the device's stream is locked with, or null. */
    String verifyCode(String deviceSerial) {
        String code = text(findDevice(deviceSerial), "verifyCode");
        return code == null || code.isEmpty() ? null : code;
    }

    int talkCapability(String deviceSerial) {
        JsonObject device = findDevice(deviceSerial);
        JsonElement talk = device == null ? null : device.get("supportTalk");
        return talk == null ? 0 : talk.getAsInt();
    }

    private JsonArray readDevices() {
        String json = application.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString("devices", "[]");
        return JsonParser.parseString(json).getAsJsonArray();
    }

    private JsonObject findDevice(String deviceSerial) {
        for (JsonElement element : readDevices()) {
            JsonObject device = element.getAsJsonObject();
            if (deviceSerial != null && deviceSerial.equals(text(device, "deviceSerial"))) {
                return device;
            }
        }
        return null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static boolean flag(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value != null && value.getAsBoolean();
    }

    private static void throwIf(ErrorInfo error) throws BaseException {
        if (error != null) {
            throw new BaseException(error);
        }
    }
}
