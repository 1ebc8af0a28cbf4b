/*
 * Builds the view of a video nudge and the controls laid over it. createView gets the video file
 * and sizes the video from the primary container's style and the video's aspect ratio. It then
 * stacks the VideoView and a controller overlay in one FrameLayout. getVideoController wires the
 * play/pause and mute buttons and hands the display-size controls to the base class. The mute
 * state lives in isMute and reaches the player only through setVolume, which has no effect until
 * the prepared listener has stored mediaPlayer.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.media.MediaPlayer
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.VideoView
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.R
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.VideoStyle
import com.moengage.inapp.internal.repository.InAppFileManager

/**
 * Builds a video nudge: the downloaded video playing in a FrameLayout, with play/pause, mute and
 * display-size controllers that a tap on the video shows.
 */
internal class VideoNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta,
    private val widget: InAppWidget,
) : ResizeableNudgeBuilder(widgetBuilderMeta) {
    private val tag = "InApp_9.2.0_VideoNudgeBuilder"

    /**
     * Known once the video is prepared; the mute state is applied to it then.
     */
    private var mediaPlayer: MediaPlayer? = null
    /**
     * Starts unmuted for each new builder. The mute buttons flip it and setVolume reads it, so a
     * toggle made before the video is prepared still takes effect once it is.
     */
    private var isMute = false

    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class)
    override fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: ViewDimension,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView() : will create video view" }
        // Null content and a failed download both end in VideoNotFoundException. A file already
        // saved for this URL and campaign is reused rather than downloaded again.
        val videoFile = widget.component.content?.let {
            InAppFileManager(widgetBuilderMeta.context, widgetBuilderMeta.sdkInstance)
                .getVideoFromUrl(it, widgetBuilderMeta.payload.campaignId)
        } ?: throw VideoNotFoundException("Video download failure")
        // Set before sizing and before getVideoController, which passes it on to the display-size
        // controllers.
        currentDisplaySize = getDisplaySize()
        // A style of any other type throws ClassCastException here.
        val style = widget.component.style as VideoStyle
        // Sized as a resizeable GIF is: from the primary container, with the video's aspect ratio.
        val videoDimension = if (currentDisplaySize == DisplaySize.FULLSCREEN) {
            getFullScreenViewDimension(widgetBuilderMeta.viewCreationMeta, getPrimaryContainerStyle())
        } else {
            getViewDimensionsFromPercentage(
                widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                getPrimaryContainerStyle()
            )
        }
        // The excluded width comes off before the height is derived, so the height keeps the
        // video's aspect ratio at the narrower width. The height computed from the style is
        // replaced.
        videoDimension.width = videoDimension.width - toExclude.width
        // E.g. width 1000, realWidth 1920, realHeight 1080: 1080 * 1000 / 1920 = 562.5, truncated
        // to 562.
        videoDimension.height = (style.realHeight * videoDimension.width / style.realWidth).toInt()
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView() : video dimensions: $videoDimension" }

        val videoView = VideoView(widgetBuilderMeta.context)
        videoView.layoutParams = FrameLayout.LayoutParams(videoDimension.width, videoDimension.height).apply {
            gravity = Gravity.CENTER
        }
        videoView.contentDescription = widget.component.accessibilityData?.contentDescription
        videoView.setOnPreparedListener {
            mediaPlayer = it
            setVolume()
        }
        videoView.setVideoPath(videoFile.absolutePath)
        // Plays as soon as the video is prepared.
        videoView.start()

        val videoBox = FrameLayout(widgetBuilderMeta.context)
        videoBox.addView(videoView)
        // Added after the VideoView, so the FrameLayout draws the controller on top of the video.
        val controller = getVideoController(primaryContainerLayout, videoBox, videoDimension, videoView)
        videoBox.addView(controller)
        videoBox.setOnClickListener { showMediaController(controller, true) }
        showMediaController(controller, true)
        // These are LinearLayout parameters, so the 0.9 weight counts only when the box sits in a
        // LinearLayout.
        videoBox.layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ).apply { weight = 0.9f }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createView() : completed" }
        return videoBox
    }

    /**
     * Builds the overlay: a centred play/pause pair with one shown at a time, a bottom-start mute
     * pair, and the display-size controls. It is returned hidden; createView adds it to the box
     * and passes it to showMediaController.
     */
    private fun getVideoController(
        primaryContainer: RelativeLayout,
        videoBox: FrameLayout,
        videoDimension: ViewDimension,
        videoView: VideoView,
    ): FrameLayout {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getVideoController() : Will create the video controller" }
        val controller = FrameLayout(widgetBuilderMeta.context)

        val playButton = getControllerButton(Gravity.CENTER, R.drawable.moengage_inapp_play)
        playButton.contentDescription = "Play"
        val pauseButton = getControllerButton(Gravity.CENTER, R.drawable.moengage_inapp_pause)
        pauseButton.contentDescription = "Pause"
        // The video starts playing in createView, so play starts hidden and pause is the one
        // offered.
        playButton.visibility = View.GONE
        playButton.setOnClickListener {
            videoView.start()
            playButton.visibility = View.GONE
            pauseButton.visibility = View.VISIBLE
        }
        pauseButton.setOnClickListener {
            videoView.pause()
            pauseButton.visibility = View.GONE
            playButton.visibility = View.VISIBLE
        }
        controller.addView(playButton)
        controller.addView(pauseButton)

        val audioOffButton = getControllerButton(Gravity.BOTTOM or Gravity.START, R.drawable.moengage_inapp_audio_off)
        audioOffButton.contentDescription = "Unmute"
        val audioOnButton = getControllerButton(Gravity.BOTTOM or Gravity.START, R.drawable.moengage_inapp_audio_on)
        audioOnButton.contentDescription = "Mute"
        // One listener serves both buttons. It flips isMute, sets the player's volume if the
        // player is prepared, then lets handleAudioController show the buttons for the new state.
        val toggleMute = View.OnClickListener {
            isMute = !isMute
            setVolume()
            handleAudioController(isMute, audioOffButton, audioOnButton)
        }
        audioOffButton.setOnClickListener(toggleMute)
        audioOnButton.setOnClickListener(toggleMute)
        // Run once at build time so the buttons match isMute before any tap.
        handleAudioController(isMute, audioOffButton, audioOnButton)
        controller.addView(audioOffButton)
        controller.addView(audioOnButton)

        attachDisplaySizeControllers(
            primaryContainer,
            videoBox,
            ViewDimension(videoDimension.width, videoDimension.height),
            currentDisplaySize,
            controller,
            videoView
        )
        controller.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        controller.visibility = View.GONE
        return controller
    }

    /**
     * Both channels get the same gain: 0 when muted, 1 otherwise.
     */
    private fun setVolume() {
        val volume = if (isMute) 0f else 1f
        mediaPlayer?.setVolume(volume, volume)
    }
}
