// Stand-in for the carrier one-tap login callback (sign-in service not rebuilt; plain stand-in so app code runs).
package onetap;

public interface OneTapCallback {
    void onToken(String token, String carrier);

    void onFailed(int code, String msg);
}
