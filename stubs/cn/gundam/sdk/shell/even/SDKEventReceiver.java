// Stand-in for the channel's game SDK (its sign-in and billing service), which is not rebuilt here.
package cn.gundam.sdk.shell.even;

/**
 * Base of the receivers whose methods annotated with Subscribe hear the SDK's events.
 */
public interface SDKEventReceiver {
}
