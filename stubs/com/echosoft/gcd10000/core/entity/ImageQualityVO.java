// Stand-in for the camera vendor's P2P SDK (device not available here): a channel's image quality report.
package com.echosoft.gcd10000.core.entity;

import java.io.Serializable;

public class ImageQualityVO implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String video;

    public ImageQualityVO(String video) {
        this.video = video;
    }

    /** The video quality level as a number string. */
    public String getVideo() {
        return video;
    }
}
