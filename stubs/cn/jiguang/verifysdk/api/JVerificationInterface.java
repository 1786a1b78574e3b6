/*
 * Stand-in for the one-key login SDK (cn.jiguang.verifysdk.api.JVerificationInterface), a sign-in
 * service that checks the phone number with the mobile carrier. No carrier can be reached here, so
 * the check never passes: checkVerifyEnable tells whether mobile data is the active network, preLogin
 * reports a timeout once the caller's timeout has run out, and loginAuth reports a failure at once.
 * Results arrive on the main thread.
 */
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

public class JVerificationInterface {

    /** Failure codes; a passed pre-login would report 7000. */
    private static final int CODE_PRE_LOGIN_TIMEOUT = 7002;
    private static final int CODE_LOGIN_FAILED = 6001;

    /** The stand-in needs no set-up, so it is ready as soon as it is loaded. */
    public static boolean isInitSuccess() {
        return true;
    }

    public static boolean checkVerifyEnable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static void preLogin(Context context, final int timeout, final PreLoginListener listener) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_PRE_LOGIN_TIMEOUT, "pre-login timed out after " + timeout + " ms: no carrier answered");
            }
        }, Math.max(0, timeout));
    }

    public static void loginAuth(Context context, boolean autoFinish, final VerifyListener listener,
                                 AuthPageEventListener eventListener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_FAILED, "sign-in failed: no carrier answered", "");
            }
        });
    }
}
