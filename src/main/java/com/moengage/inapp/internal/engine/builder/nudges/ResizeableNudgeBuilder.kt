/*
 * Builds and animates nudges that switch between a MINIMISED and a FULLSCREEN display size. A
 * resize button click builds an AnimatorSet with getResizeValueAnimator and starts it. The set's
 * two value animators move the layout sizes of the primary RelativeLayout, the media container's
 * parent and the media view from a start size to a target size. Resize progress reaches the
 * background image through one listener slot, filled by handleBackgroundImageForResizeableNudge; a
 * later registration replaces the earlier one. currentDisplaySize is shared state that the click
 * handlers overwrite. Helper methods also build 48dp controller buttons, fade the media controller
 * in and out, and toggle the two audio buttons.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.R
import com.moengage.inapp.internal.getUnspecifiedViewDimension
import com.moengage.inapp.internal.engine.generateBitmapFromRes
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.listeners.OnInAppDisplaySizeChangeListener
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.enums.InAppStaticImageType
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.style.ContainerStyle
import java.io.IOException

/**
 * Abstract class holding the implementation of the resizing mechanism for resizeable nudges.
 */
internal abstract class ResizeableNudgeBuilder(
    widgetBuilderMeta: WidgetBuilderMeta
) : NudgeBuilder(widgetBuilderMeta) {
    /**
     * Prefix that every log message in this class starts with.
     */
    private val tag = "InApp_9.2.0_ResizeableNudgeBuilder"
    /**
     * Assigned by createView from the primary container's display size, then by the resize button
     * click handlers.
     */
    internal lateinit var currentDisplaySize: DisplaySize

    /**
     * Sets the image's starting visibility from the container style, then registers the listener
     * that keeps the image in step with each resize animation; because the listener slot holds one
     * object, calling this again replaces the previous image's listener.
     */
    fun handleBackgroundImageForResizeableNudge(
        containerStyle: ContainerStyle,
        imageView: ImageView
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : " }
        // Only the MINIMISED case is handled here; for any other display size the image keeps
        // whatever visibility it already had.
        if (containerStyle.displaySize == DisplaySize.MINIMISED) {
            imageView.visibility = View.GONE
        }
        setOnInAppDisplaySizeChangeListener(object : OnInAppDisplaySizeChangeListener {
            override fun onDisplaySizeChangeEnd(currentDisplaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeEnd(): currentDisplaySize: $currentDisplaySize" }
                // At the end of an animation the image is hidden when the nudge is minimised and
                // shown otherwise.
                imageView.visibility =
                    if (currentDisplaySize == DisplaySize.MINIMISED) View.GONE else View.VISIBLE
            }

            // While shrinking to MINIMISED, the background image is shown for the whole animation
            // and then hidden again in onDisplaySizeChangeEnd. When growing to FULLSCREEN, it is
            // hidden during the animation and shown again in onDisplaySizeChangeEnd.
            override fun onDisplaySizeChangeStart(currentDisplaySize: DisplaySize) {
                widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : onDisplaySizeChangeStart(): currentDisplaySize: $currentDisplaySize" }
                imageView.visibility =
                    if (currentDisplaySize == DisplaySize.MINIMISED) View.VISIBLE else View.GONE
            }
        })
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleBackgroundImageForResizeableNudge() : completed" }
    }

    /**
     * Single listener slot; while it is null, onDisplaySizeChangeStart and onDisplaySizeChangeEnd
     * forward nothing.
     */
    private var onInAppDisplaySizeChangeListener: OnInAppDisplaySizeChangeListener? = null
    private fun setOnInAppDisplaySizeChangeListener(listener: OnInAppDisplaySizeChangeListener?) {
        onInAppDisplaySizeChangeListener = listener
    }

    /**
     * Method to presents the controller view over base view based on given conditions.
     *
     * @param controllerView The controller view to present over base view.
     * @param autoDismiss whether controller should auto hide after sometime or not.
     *
     */
    fun showMediaController(controllerView: View, autoDismiss: Boolean) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag showMediaController(): " }
        // A controller that is already visible is left as it is, so repeated calls neither restart
        // the fade nor schedule another auto-dismiss callback.
        if (controllerView.visibility == View.VISIBLE) {
            return
        }
        val fadeInAnim: Animation =
            AnimationUtils.loadAnimation(widgetBuilderMeta.context, R.anim.fade_in)
        fadeInAnim.duration = 300
        // fillAfter keeps the end state of the fade-in after the 300 ms animation finishes.
        fadeInAnim.fillAfter = true
        controllerView.animation = fadeInAnim
        controllerView.visibility = View.VISIBLE

        if (autoDismiss) {
            try {
                // Each call that gets this far posts its own callback, and none of them is
                // cancelled; a callback posted for an earlier showing can therefore hide a
                // controller that was shown again less than 1500 ms ago.
                controllerView.postDelayed({
                    // The controller may already have been hidden another way, so no second
                    // fade-out runs.
                    if (controllerView.visibility == View.GONE) {
                        return@postDelayed
                    }
                    val fadeOutAnim: Animation =
                        AnimationUtils.loadAnimation(widgetBuilderMeta.context, R.anim.fade_out)
                    fadeOutAnim.duration = 300
                    // fillAfter is false so the fade-out's final transparency does not linger; the
                    // view becomes GONE right away while the animation plays.
                    fadeOutAnim.fillAfter = false
                    controllerView.animation = fadeOutAnim
                    controllerView.visibility = View.GONE
                }, 1500)
            } catch (t: Throwable) {
                // Errors from posting the callback are logged and not rethrown, so the controller
                // stays visible in that case.
                widgetBuilderMeta.sdkInstance.logger.log(
                    LogLevel.ERROR,
                    t
                ) { "$tag showMediaController(): " }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag showMediaController(): completed" }

    }

    /**
     * Method to generate the image view based on the location given.
     *
     * @param gravity Location of the controller view on the base view.
     * @param resId Drawable resource identifier of the image.
     *
     * @return [ImageView] controller image view corresponding to the provided [gravity]
     */
    fun getControllerButton(gravity: Int, resId: Int): ImageView {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getControllerButton() : " }

        // A missing bitmap ends the build with IllegalStateException, not with one of the
        // exception types declared on the other builder methods.
        val imageBitmap = generateBitmapFromRes(
            widgetBuilderMeta.sdkInstance,
            widgetBuilderMeta.context,
            resId
        ) ?: throw IllegalStateException(
            "getControllerButton() : Couldn't create controller button, imageBitmap is null."
        )

        val controllerButton = ImageView(widgetBuilderMeta.context)
        // The button is a square 48dp box converted to pixels. With densityScale 2.0 it is 96 by
        // 96 px, and the 8dp padding below becomes 16 px on each side, which leaves a 64 px area
        // for the bitmap.
        val imageButtonDimension = ViewDimension(
            (48 * widgetBuilderMeta.densityScale).toInt(),
            (48 * widgetBuilderMeta.densityScale).toInt()
        )
        controllerButton.setImageBitmap(imageBitmap)

        val imageLayoutParams = FrameLayout.LayoutParams(
            imageButtonDimension.width,
            imageButtonDimension.height
        )
        // Gravity only has an effect when the button is added to a FrameLayout, which is why
        // FrameLayout params are used.
        imageLayoutParams.gravity = gravity
        val imagePadding = (8 * widgetBuilderMeta.densityScale).toInt()
        controllerButton.setPadding(
            imagePadding,
            imagePadding,
            imagePadding,
            imagePadding
        )
        controllerButton.layoutParams = imageLayoutParams
        // The button is made clickable so that taps on it are consumed as clicks, including on
        // buttons that have no click listener of their own.
        controllerButton.isClickable = true

        widgetBuilderMeta.sdkInstance.logger.log { "$tag getControllerButton() : completed" }

        return controllerButton
    }

    /**
     * Method to toggle the audio controller buttons based on the volume state.
     *
     * @param isMute Volume state of the video on the media view.
     * @param audioOffButton Button to control sound of the video, used when isMute = true.
     * @param audioOnButton Button to control sound of the video, used when isMute = false.
     *
     */
    fun handleAudioController(isMute: Boolean, audioOffButton: View, audioOnButton: View) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag handleAudioController(): isMute=$isMute" }
        // Exactly one of the two buttons is visible afterwards: the "off" button while muted, the
        // "on" button otherwise.
        if (isMute) {
            audioOffButton.visibility = View.VISIBLE
            audioOnButton.visibility = View.GONE
        } else {
            audioOffButton.visibility = View.GONE
            audioOnButton.visibility = View.VISIBLE
        }
    }

    /**
     * Method to abstract attaching of showing and hiding of resizeable controllers, and abstracting the resize animator for view creation
     *
     * @param primaryContainer Container for the whole nudges, including media view and backgrounds.
     * @param mediaContainer FrameLayout to abstract the animation by hugging the media view.
     * @param mediaDimension Media view's dimensions.
     * @param displaySize State that abstract the view's behaviour based on its placement and visibility.
     * @param controllerContainer FrameLayout to host all the controller images with their behaviours.
     * @param mediaView Media view.
     *
     */
    fun attachDisplaySizeControllers(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        controllerContainer: FrameLayout,
        mediaView: View
    ) {
        // Both buttons use the same bottom-end gravity, so they occupy the same spot, and
        // visibility decides which one is shown.
        widgetBuilderMeta.sdkInstance.logger.log { "$tag addScreenControllers(): Will try to add displaySize controllers to media controller" }
        val fullscreenButton = getControllerButton(
            Gravity.BOTTOM or Gravity.END, R.drawable.moengage_inapp_fullscreen
        )
        // If the payload has no accessibility entry for this image type, the content description
        // is set to null.
        val maximiseAccessibilityData =
            widgetBuilderMeta.payload.staticImagesAccessibilityData[InAppStaticImageType.MAXIMIZE]
        fullscreenButton.contentDescription = maximiseAccessibilityData?.contentDescription

        val minimiseButton = getControllerButton(
            Gravity.BOTTOM or Gravity.END, R.drawable.moengage_inapp_minimise
        )
        val minimiseAccessibilityData =
            widgetBuilderMeta.payload.staticImagesAccessibilityData[InAppStaticImageType.MINIMIZE]
        minimiseButton.contentDescription = minimiseAccessibilityData?.contentDescription

        // Each click builds a new animator, so the resize starts from whatever size the primary
        // container has at that moment.
        fullscreenButton.setOnClickListener {
            val resizeValueAnimator = getResizeValueAnimator(
                primaryContainer,
                mediaContainer,
                mediaDimension,
                DisplaySize.FULLSCREEN,
                mediaView = mediaView,
            )
            resizeValueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    onDisplaySizeChangeStart(DisplaySize.FULLSCREEN)
                }

                override fun onAnimationEnd(animation: Animator) {
                    fullscreenButton.visibility = View.GONE
                    minimiseButton.visibility = View.VISIBLE
                    // Removing the listeners after completion keeps this one-shot animator from
                    // holding references to the buttons.
                    resizeValueAnimator.removeAllListeners()
                    onDisplaySizeChangeEnd(DisplaySize.FULLSCREEN)
                }

                // A cancelled animation swaps no buttons and sends no end notification, so the
                // buttons and the background image stay as they were when it started.
                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            resizeValueAnimator.start()
            // The field is updated as soon as the animation starts, not when it ends, so during
            // the 300 ms it already holds the target size.
            currentDisplaySize = DisplaySize.FULLSCREEN
        }
        controllerContainer.addView(fullscreenButton)

        minimiseButton.setOnClickListener {
            val resizeValueAnimator = getResizeValueAnimator(
                primaryContainer,
                mediaContainer,
                mediaDimension,
                DisplaySize.MINIMISED,
                mediaView = mediaView,
            )
            resizeValueAnimator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                    onDisplaySizeChangeStart(DisplaySize.MINIMISED)
                }

                override fun onAnimationEnd(animation: Animator) {
                    minimiseButton.visibility = View.GONE
                    fullscreenButton.visibility = View.VISIBLE
                    resizeValueAnimator.removeAllListeners()
                    onDisplaySizeChangeEnd(DisplaySize.MINIMISED)
                }

                override fun onAnimationCancel(animation: Animator) {}

                override fun onAnimationRepeat(animation: Animator) {}
            })
            resizeValueAnimator.start()
            currentDisplaySize = DisplaySize.MINIMISED
        }
        controllerContainer.addView(minimiseButton)

        // The starting visibility depends only on the displaySize argument. Whichever button would
        // switch to the other size is the one shown.
        when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                minimiseButton.visibility = View.VISIBLE
                fullscreenButton.visibility = View.GONE
            }
            DisplaySize.MINIMISED -> {
                minimiseButton.visibility = View.GONE
                fullscreenButton.visibility = View.VISIBLE
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag addScreenControllers(): displaySize controllers added successfully. Default displaySize: $displaySize" }
    }

    private fun updateContainerAnimatedDimension(
        primaryContainer: RelativeLayout,
        mediaContainer: FrameLayout,
        initialViewDimension: ViewDimension,
        targetViewDimension: ViewDimension,
        fraction: Float,
        animateToDisplaySize: DisplaySize
    ) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag updateContainerAnimatedDimension(): will update the dimension for fraction=$fraction and animating to displaySize: $animateToDisplaySize" }
        // Linear interpolation between the start and target sizes. For example, width 400 to 1000
        // at fraction 0.5 gives 400 + 0.5 * 600 = 700.
        val animatedWidth =
            (initialViewDimension.width + fraction * (targetViewDimension.width - initialViewDimension.width)).toInt()
        val animatedHeight =
            (initialViewDimension.height + fraction * (targetViewDimension.height - initialViewDimension.height)).toInt()
        widgetBuilderMeta.sdkInstance.logger.log { "$tag updateContainerAnimatedDimension(): currentWidth= $animatedWidth currentHeight=$animatedHeight" }

        // The layout params objects are changed in place, not replaced, so no new params are
        // created for each animation frame.
        mediaContainer.layoutParams.width = animatedWidth
        mediaContainer.layoutParams.height = animatedHeight

        // set dimensions for parent
        val parentView = mediaContainer.parent as View
        // The cast assumes the media container is attached to a parent view. The parent follows
        // the animated width, but it tracks the animated height only when growing to FULLSCREEN.
        parentView.layoutParams.width = animatedWidth
        // When shrinking, the height is WRAP_CONTENT so the parent fits its children, and the
        // final height comes from the media view's own animation.
        if (animateToDisplaySize == DisplaySize.FULLSCREEN) {
            parentView.layoutParams.height = animatedHeight
        } else {
            parentView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        // set dimensions for base view
        primaryContainer.layoutParams.width = animatedWidth
        // The primary container follows the same rule: its height is animated only toward
        // FULLSCREEN and is WRAP_CONTENT toward MINIMISED.
        if (animateToDisplaySize == DisplaySize.FULLSCREEN) {
            primaryContainer.layoutParams.height = animatedHeight
        } else {
            primaryContainer.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag updateContainerAnimatedDimension(): updated dimensions for fraction=$fraction and animating to displaySize: $animateToDisplaySize" }
    }

    private fun updateViewAnimatedDimension(
        view: View,
        initialViewDimension: ViewDimension,
        targetViewDimension: ViewDimension,
        fraction: Float
    ) {
        val animatedWidth =
            (initialViewDimension.width + fraction * (targetViewDimension.width - initialViewDimension.width)).toInt()
        val animatedHeight =
            (initialViewDimension.height + fraction * (targetViewDimension.height - initialViewDimension.height)).toInt()
        widgetBuilderMeta.sdkInstance.logger.log { "$tag updateViewAnimatedDimension(): currentWidth= $animatedWidth currentHeight=$animatedHeight" }
        // The cast requires the media view to sit in a FrameLayout; any other parent's params type
        // throws ClassCastException on the first frame.
        val layoutParams: FrameLayout.LayoutParams =
            view.layoutParams as FrameLayout.LayoutParams
        // Centring keeps the media view in the middle of its container while the two size
        // animations run at the same time.
        layoutParams.gravity = Gravity.CENTER
        layoutParams.height = animatedHeight
        layoutParams.width = animatedWidth
        // Params are set back through the setter so that the view requests a new layout for this
        // frame.
        view.layoutParams = layoutParams
    }

    /**
     * Method to generate animator needed while transition between different displaySize of the view.
     *
     * @param primaryContainerLayout Container for the whole nudges, including media view and backgrounds, of type RelativeLayout.
     * @param mediaContainer FrameLayout to abstract the animation by hugging the media view.
     * @param mediaDimension Media view's dimensions.
     * @param displaySize State that abstract the view's behaviour based on its placement and visibility.
     * @param mediaView Media view.
     *
     */
    @Throws(CouldNotCreateViewException::class)
    fun getResizeValueAnimator(
        primaryContainerLayout: RelativeLayout,
        mediaContainer: FrameLayout,
        mediaDimension: ViewDimension,
        displaySize: DisplaySize,
        mediaView: View,
    ): AnimatorSet {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): will try build animator according to displaySize=$displaySize"
        }
        // The target sizes come from the payload's primary container style, not from the
        // RelativeLayout being animated.
        val primaryContainer = widgetBuilderMeta.payload.primaryContainer

        // The start size is read from the layout params of the RelativeLayout, so it reflects the
        // size at the end of the last animation or at first layout.
        val initialViewDimension = ViewDimension(
            primaryContainerLayout.layoutParams.width,
            primaryContainerLayout.layoutParams.height
        )
        // WRAP_CONTENT is a negative constant, not a size, so it is replaced with the measured
        // height before any interpolation. Only the height gets this treatment.
        if (initialViewDimension.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            initialViewDimension.height =
                getUnspecifiedViewDimension(primaryContainerLayout).height
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): initial " +
                    "view dimension=$initialViewDimension"
        }

        val fullscreenVideoDimension = getFullScreenViewDimension(
            widgetBuilderMeta.viewCreationMeta,
            primaryContainer.style
        )
        // Keeps the media aspect ratio with integer maths. For example, a width of 1080 and media
        // of 1920x1080 give 1080 * 1080 / 1920 = 607 after truncation. Media with width 0 makes
        // this division throw ArithmeticException.
        fullscreenVideoDimension.height =
            fullscreenVideoDimension.width * mediaDimension.height / mediaDimension.width
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): " +
                    "fullscreen video dimension=$fullscreenVideoDimension"
        }

        // The minimised size is a percentage of the device dimensions taken from the style, and
        // its height is again reset from the media aspect ratio.
        val minimisedVideoDimension = getViewDimensionsFromPercentage(
            widgetBuilderMeta.viewCreationMeta.deviceDimensions,
            primaryContainer.style
        )
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag getResizeValueAnimator(): minimised video dimension=$minimisedVideoDimension"
        }
        minimisedVideoDimension.height =
            minimisedVideoDimension.width * mediaDimension.height / mediaDimension.width


        // The container target is computed again from the style with no aspect-ratio change, so
        // the container and the media view can end at different heights.
        val targetViewDimension: ViewDimension = when (displaySize) {
            DisplaySize.FULLSCREEN -> {
                getFullScreenViewDimension(
                    widgetBuilderMeta.viewCreationMeta,
                    primaryContainer.style
                )
            }
            DisplaySize.MINIMISED -> {
                getViewDimensionsFromPercentage(
                    widgetBuilderMeta.viewCreationMeta.deviceDimensions,
                    primaryContainer.style
                )
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): target view dimension=$targetViewDimension" }

        // Both animators run from 0 to 1, and each frame's animatedFraction drives the
        // interpolation.
        val sizeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                updateContainerAnimatedDimension(
                    primaryContainerLayout,
                    mediaContainer,
                    initialViewDimension,
                    targetViewDimension,
                    it.animatedFraction,
                    displaySize,
                )
            }
        }

        // The media view always animates between the two fixed, aspect-corrected sizes, in
        // whichever direction matches the target. It does not start from its current size.
        val mediaSizeAnimator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener {
                when (displaySize) {
                    DisplaySize.FULLSCREEN -> {
                        updateViewAnimatedDimension(
                            mediaView,
                            minimisedVideoDimension,
                            fullscreenVideoDimension,
                            it.animatedFraction
                        )
                    }
                    DisplaySize.MINIMISED -> {
                        updateViewAnimatedDimension(
                            mediaView,
                            fullscreenVideoDimension,
                            minimisedVideoDimension,
                            it.animatedFraction
                        )
                    }
                }
            }
        }

        widgetBuilderMeta.sdkInstance.logger.log { "$tag getResizeValueAnimator(): completed" }
        // The interpolator and the 300 ms duration set on the AnimatorSet apply to both child
        // animators, so they stay in step frame by frame.
        return AnimatorSet().apply {
            playTogether(sizeAnimator, mediaSizeAnimator)
            interpolator = AccelerateDecelerateInterpolator()
            duration = 300
        }
    }

    /**
     * Fails view creation with CouldNotCreateViewException when the style has no display size;
     * after that null check the value is returned as non-null.
     */
    @Throws(CouldNotCreateViewException::class)
    fun getDisplaySize(): DisplaySize {
        val primaryContainerStyle = getPrimaryContainerStyle()
        if (primaryContainerStyle.displaySize == null) {
            throw CouldNotCreateViewException("'displaySize' is not defined for primary container.")
        }
        return primaryContainerStyle.displaySize
    }

    /**
     * The cast is unchecked here, so a primary container whose style is not a ContainerStyle
     * throws ClassCastException.
     */
    fun getPrimaryContainerStyle(): ContainerStyle {
        // calls from resizeable nudge builder so styleType must be ContainerStyle for primaryContainer
        return widgetBuilderMeta.payload.primaryContainer.style as ContainerStyle
    }

    /**
     * Subclasses can override these two hooks; the default forwards to the registered listener and
     * does nothing if none is set.
     */
    open fun onDisplaySizeChangeStart(displaySize: DisplaySize) {
        onInAppDisplaySizeChangeListener?.onDisplaySizeChangeStart(displaySize)
    }

    open fun onDisplaySizeChangeEnd(displaySize: DisplaySize) {
        onInAppDisplaySizeChangeListener?.onDisplaySizeChangeEnd(displaySize)
    }

    /**
     * Implemented by each concrete nudge builder. The RelativeLayout passed in must have layout
     * params by the time a resize button is clicked, because getResizeValueAnimator reads its
     * start size from them.
     */
    @Throws(CouldNotCreateViewException::class, VideoNotFoundException::class, IOException::class)
    abstract fun createView(
        parentOrientation: Orientation,
        primaryContainerLayout: RelativeLayout,
        toExclude: ViewDimension
    ): View?
}
