/* Stand-in for the one-key login SDK's sign-in page events (cn.jiguang.verifysdk.api.AuthPageEventListener). */
package cn.jiguang.verifysdk.api;

public abstract class AuthPageEventListener {
    public abstract void onEvent(int cmd, String msg);
}
