/* Stand-in for the one-key login SDK's pre-login callback (cn.jiguang.verifysdk.api.PreLoginListener). */
package cn.jiguang.verifysdk.api;

public interface PreLoginListener {
    void onResult(int code, String message);
}
