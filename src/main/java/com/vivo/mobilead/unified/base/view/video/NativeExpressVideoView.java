/*
 * Wraps a supplied video player in a native express ad view, passes its playback events to the
 * media listener and reports when playback starts. The constructor attaches the player, registers
 * the listener object and may start playback; destroy releases the player. Init, loading, cached,
 * ready and page open/close events are ignored.
 */
package com.vivo.mobilead.unified.base.view.video;

import android.content.Context;
import android.widget.FrameLayout;

import com.vivo.mobilead.model.constant.AdType;
import com.vivo.mobilead.unified.IBidding;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;
import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;
import com.vivo.mobilead.util.NetworkUtil;
import com.vivo.mobilead.util.ReportUtils;

import app.codec.StringDecoder;
import lib.media.player.core.error.ErrorInfo;
import lib.media.player.view.video.VideoPlayer;
import lib.media.player.view.video.VideoPlayerListener;

public class NativeExpressVideoView extends VivoNativeExpressView {
   private String adId;
   private String placementId;
   private String requestId;
   private VideoPlayer videoPlayer;
   private boolean hasBidding;
   /**
    * Shared by all events of the attached player; each forwarding handler checks mediaListener for
    * null, so events are dropped silently when none is set.
    */
   private VideoPlayerListener videoListener = new VideoPlayerListener() {
      public void onVideoInit(VideoPlayer player) {
      }

      public void onVideoLoading(VideoPlayer player) {
      }

      public void onVideoCached(VideoPlayer player) {
      }

      public void onVideoReady(VideoPlayer player, long duration) {
      }

      public void onVideoStart(VideoPlayer player) {
         if (mediaListener != null) {
            mediaListener.onVideoStart();
         }
         // The report runs even when no media listener is set, and carries the ad, placement and
         // request ids plus whether a bidding response was passed.
         ReportUtils.report(StringDecoder.decode(new byte[]{-63}, 245), String.valueOf(AdType.NATIVE_EXPRESS), adId, placementId, requestId, 1, hasBidding);
      }

      public void onVideoPause(VideoPlayer player) {
         if (mediaListener != null) {
            mediaListener.onVideoPause();
         }

      }

      public void onVideoComplete(VideoPlayer player) {
         if (mediaListener != null) {
            mediaListener.onVideoCompletion();
         }

      }

      public void onVideoError(VideoPlayer player, ErrorInfo errorInfo) {
         if (mediaListener != null) {
            // Falls back to code -1 with an empty message when the player supplies no error info.
            VivoAdError error = new VivoAdError(-1, "");
            if (errorInfo != null) {
               error = new VivoAdError(errorInfo.getCode(), errorInfo.getMessage());
            }

            mediaListener.onVideoError(error);
         }

      }

      public void onVideoPageOpen(VideoPlayer player) {
      }

      public void onVideoPageClose(VideoPlayer player) {
      }
   };

   public NativeExpressVideoView(Context context, VideoPlayer videoPlayer, String adId, String placementId, String requestId, IBidding biddingResponse) {
      super(context, null,biddingResponse );

      this.videoPlayer = videoPlayer;
      this.adId = adId;
      this.placementId = placementId;
      this.requestId = requestId;
      // Bidding is marked from the presence of the response object alone.
      this.hasBidding = biddingResponse != null;
      if (videoPlayer != null) {
         // -1 is opaque white; the player is added at wrap-content size.
         this.setBackgroundColor(-1);
         this.addView(videoPlayer, new FrameLayout.LayoutParams(-2, -2));
         videoPlayer.setVideoListener(this.videoListener);
         // Start playback right away only for network type 100
         if (NetworkUtil.getNetworkType(context) == 100) {
            videoPlayer.play();
         }
      }

   }

   @Override
   public void destroy() {
      // With no player there is nothing to release here.
      if (this.videoPlayer != null) {
         this.videoPlayer.destroy();
      }

   }
}
