// Stand-in for the channel's game SDK (its sign-in and billing service), which is not rebuilt here.
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    LANDSCAPE, PORTRAIT
}
