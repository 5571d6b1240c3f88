// Stand-in for the WeSDK load error (outside ad service, not rebuilt); the stand-in ads never fail.
package com.we.sdk.core.api.listener;

public class AdError {
}
