// Stand-in for the Banner library's ImageLoader: the base an app's image loader extends.
package com.youth.banner.loader;

public abstract class ImageLoader implements ImageLoaderInterface {
}
