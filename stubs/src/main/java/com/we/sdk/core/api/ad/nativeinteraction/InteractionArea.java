// Stand-in for the WeSDK click area of a native ad.
package com.we.sdk.core.api.ad.nativeinteraction;

public enum InteractionArea {
    ALL, CALL_TO_ACTION
}
