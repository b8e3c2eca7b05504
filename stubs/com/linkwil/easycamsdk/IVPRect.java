// Stand-in for the battery-camera vendor's EasyCam SDK (device not available here): a detection rectangle that rides along with frames.
package com.linkwil.easycamsdk;

public class IVPRect {
    public int x;
    public int y;
    public int width;
    public int height;
}
