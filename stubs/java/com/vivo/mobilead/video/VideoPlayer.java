// Stands in for the ad SDK's video player (the name of the player the video view logs under).
package com.vivo.mobilead.video;

public class VideoPlayer {
}
