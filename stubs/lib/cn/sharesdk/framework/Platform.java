// Stand-in for ShareSDK's Platform: the share target type named in callbacks (the chooser's pick is unknown, so callbacks get null).
package cn.sharesdk.framework;

public abstract class Platform {
}
