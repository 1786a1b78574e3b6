/* Stand-in for the one-key login SDK's sign-in callback (cn.jiguang.verifysdk.api.VerifyListener). */
package cn.jiguang.verifysdk.api;

public interface VerifyListener {
    void onResult(int code, String content, String operator);
}
