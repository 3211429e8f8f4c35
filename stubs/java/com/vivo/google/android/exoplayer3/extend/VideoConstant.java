// Stands in for the bundled video player's constants.
package com.vivo.google.android.exoplayer3.extend;

public class VideoConstant {

    public enum PlayerType {
        EXO, MEDIA
    }
}
