/*
 * Builds a signed "updatelogic" request for one controller and posts it asynchronously through
 * NetUtils. The reply is unwrapped in three nested JSON levels (response, then args, then result),
 * and the result is shown as a toast on the activity's UI thread when asked. Network failures and
 * malformed replies are only logged.
 */
package com.zenvotor.smartphone.utils;

import android.app.Activity;
import android.widget.Toast;

import com.zenvotor.smartphone.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentSkipListMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Asks the cloud to push the stored logic (scenes, names) to the controller: the same
 * "updatelogic" request as MainActivity's push button.
 */
public class PushLogicUtil {

    /** With showTips the outcome is shown as a toast; otherwise the push runs silently. */
    public static void updateLogic(final Activity activity, String url, String sn, String clientsid,
                                   String idcode, final boolean showTips) {
        // The token is the MD5 of the command, serial number and idcode joined with "|". idcode
        // itself is not sent; it only goes into the token.
        String token = MD5Utils.md5("cmd=updatelogic|sn=" + sn + "|idcode=" + idcode);
        // ConcurrentSkipListMap keeps the parameters sorted by key: cid, cmd, lang, sn, token.
        Map<String, String> params = new ConcurrentSkipListMap<>();
        params.put("cmd", "updatelogic");
        params.put("sn", sn);
        params.put("cid", clientsid);
        // Uses the saved app language, or "cn" when none is saved.
        params.put("lang", (String) MySPUtils.getParam(activity, "home_language_mode", "cn"));
        params.put("token", token);
        NetUtils.getInstance().postDataAsynToNet(url, params, new NetUtils.MyNetCall() {
            @Override
            public void success(Call call, Response response) throws IOException {
                // body().string() reads the whole reply at once and can be called only once per
                // response.
                String body = response.body().string();
                try {
                    // getString returns a level's text, so each level is parsed again whether it
                    // arrived as a string or as an object.
                    String data = new JSONObject(body).getString("response");
                    String args = new JSONObject(data).getString("args");
                    final String result = new JSONObject(args).getString("result");
                    if (showTips) {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // "pass" shows the localized success message; any other result
                                // text is shown as it came.
                                Toast.makeText(activity, result.equals("pass")
                                        ? activity.getString(R.string.push_success) : result, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (JSONException e) {
                    // A reply without the expected keys shows no toast, even with showTips.
                    e.printStackTrace();
                }
            }

            @Override
            public void failed(Call call, IOException e) {
                e.printStackTrace();
            }
        });
    }
}
