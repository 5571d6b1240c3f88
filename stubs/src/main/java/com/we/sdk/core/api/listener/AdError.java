// Stand-in for the WeSDK load error; the stand-in ads never fail.
package com.we.sdk.core.api.listener;

public class AdError {
}
