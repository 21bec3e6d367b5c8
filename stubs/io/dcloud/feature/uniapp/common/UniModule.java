// Stand-in for the uni-app host's module base class: the host sets mUniSDKInstance.
package io.dcloud.feature.uniapp.common;

public class UniModule {
    public UniSDKInstance mUniSDKInstance;
}
