/*
 * Builds in-app widgets through WidgetBuilder and the nudge builders under Robolectric, then
 * checks the views that come out: ids, sizes, text styling, images loaded by Glide, video
 * controls, rating bars, the close button and nudge container placement. Each build call wraps one
 * widget with the meta helper and records every view the builder offers for starting focus. Media
 * files are served as file URIs from the temporary folder, and downloaded copies land under the
 * app's files directory per campaign. Tests that need a resumed activity register
 * ActivityLifecycleObserver first, and @After pauses that activity.
 */
package com.moengage.inapp.internal.engine.builder

import android.app.Activity
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.VideoView
import com.moengage.core.config.LogConfig
import com.moengage.core.internal.lifecycle.ActivityLifecycleObserver
import com.moengage.core.internal.model.InstanceMeta
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.builder.nudges.ImageNudgeBuilder
import com.moengage.inapp.internal.engine.builder.nudges.NudgeBuilder
import com.moengage.inapp.internal.exceptions.ImageNotFoundException
import com.moengage.inapp.internal.exceptions.VideoNotFoundException
import com.moengage.inapp.internal.model.*
import com.moengage.inapp.internal.model.actions.*
import com.moengage.inapp.internal.model.components.*
import com.moengage.inapp.internal.model.enums.*
import com.moengage.inapp.internal.model.style.*
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar
import com.moengage.inapp.model.enums.InAppPosition
import java.awt.image.BufferedImage
import java.io.File
import java.time.Duration
import javax.imageio.ImageIO
import org.junit.Assert.*
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * Builds each view type through WidgetBuilder on a 1000x2000 device at density 2, with the
 * campaign's files served from a temporary folder.
 */
@RunWith(RobolectricTestRunner::class)
class WidgetBuilderTest {
    /**
     * JUnit makes a new temporary folder for each test and deletes it afterwards.
     */
    @get:Rule
    val files = TemporaryFolder()

    private val context = RuntimeEnvironment.getApplication()
    private val sdk = SdkInstance(InstanceMeta("test"), null, LogConfig(5))
    private val none = Margin(0.0, 0.0, 0.0, 0.0)
    private val red = InAppColor(255, 0, 0, 1f)
    private val container = RelativeLayout(context)

    /**
     * The device is 1000x2000 px with a 50 px status bar and a 100 px navigation bar at density 2.
     * The nudge container takes 80% of the width, and the maximise control is described as
     * "Expand".
     */
    private fun meta(displaySize: DisplaySize? = null, position: InAppPosition = InAppPosition.BOTTOM) = WidgetBuilderMeta(
        context, sdk, ViewCreationMeta(ViewDimension(1000, 2000), 50, 100),
        CampaignPayload(
            "c1", "POPUP", position,
            InAppContainer(ContainerStyle(10.0, 80.0, none, ViewAlignment.NONE, false, displaySize)),
            mapOf(InAppStaticImageType.MAXIMIZE to AccessibilityData("Expand"))
        ), 2f
    )

    /**
     * Holds every view the builder passes to the start-focus callback.
     */
    private val startFocus = mutableListOf<View>()

    /**
     * Each call makes a new WidgetBuilder over the given meta, lays the widget out in a vertical
     * parent inside the shared container, and appends any start-focus view to startFocus.
     */
    private fun build(widget: InAppWidget, meta: WidgetBuilderMeta = meta(), inAppView: View = FrameLayout(context)) =
        WidgetBuilder(meta).build(widget, Orientation.VERTICAL, container, ViewDimension(0, 0), inAppView) { startFocus += it }

    private fun widget(id: Int, type: ViewType, component: InAppComponent, actions: List<Action> = emptyList()) =
        InAppWidget(id, type, component, actions, null)

    /**
     * Text widgets take 50% of the width, 14 red font, a red background and border, and at most 2
     * lines. The fifth flag is set only when a focused style is given.
     */
    private fun text(id: Int, type: ViewType, content: String, focused: FocusedStateStyle? = null) = widget(
        id, type, InAppComponent(
            content, TextStyle(
                0.0, 50.0, none, ViewAlignment.CENTER, focused != null, Font("none", 14f, red), none, Background(red),
                Border(red, 4.0, 1.0), ViewAlignment.START, ViewVisibility.VISIBLE, 2, focused
            ), null
        )
    )

    /**
     * 50% width, with a real size of 300x150 that the GIF case scales from.
     */
    private val imageStyle = ImageStyle(0.0, 50.0, none, ViewAlignment.CENTER, false, none, Border(red, 8.0, 2.0), 300.0, 150.0)

    private fun image(id: Int, url: String?) = widget(id, ViewType.IMAGE, InAppComponent(url, imageStyle, null))

    private fun video(url: String) = widget(
        6, ViewType.VIDEO, InAppComponent(url, VideoStyle(0.0, 80.0, none, ViewAlignment.NONE, false, 16.0, 9.0), null)
    )

    /**
     * Writes a 40x20 RGB image in the given format, or plain text when no format is given (enough
     * for the video case). Returns a file URI, so the builder fetches the file as it would any
     * URL.
     */
    private fun serve(name: String, format: String? = null): String {
        val file = files.newFile(name)
        if (format != null) ImageIO.write(BufferedImage(40, 20, BufferedImage.TYPE_INT_RGB), format, file)
        else file.writeText("video")
        return file.toURI().toString()
    }

    /** Runs the main looper until Glide has put a drawable into the view. */
    private fun awaitDrawable(view: ImageView) {
        // Up to 500 rounds of 10 ms, about 5 s in all. Idling runs Glide's posted main-thread
        // work, and the sleep gives its background threads time.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (view.drawable != null) return
            Thread.sleep(10)
        }
        fail("Glide loaded nothing")
    }

    private var activity: ActivityController<Activity>? = null

    private fun resumeActivity() {
        // The observer is registered before the activity is set up so that it can record that
        // activity as resumed.
        context.registerActivityLifecycleCallbacks(ActivityLifecycleObserver)
        activity = Robolectric.buildActivity(Activity::class.java).setup()
    }

    @After
    fun pauseActivity() {
        // Pauses the activity a test resumed, if any.
        activity?.pause()
    }

    @Test
    fun textAndButtonCarryTheStyledText() {
        val textView = build(text(1, ViewType.TEXT, "Hello")) as TextView
        val blue = InAppColor(0, 0, 255, 1f)
        val button = build(text(2, ViewType.BUTTON, "Buy", FocusedStateStyle(Font("none", 20f, blue)))) as Button
        // View ids are 30000 plus the widget id, so widget 1 gives 30001.
        assertEquals(30001, textView.id)
        assertEquals("Hello", textView.text.toString())
        assertEquals(30002, button.id)
        assertEquals("Buy", button.text.toString())
        for (view in listOf(textView, button)) {
            // 50% of the 1000 px device width gives 500 px.
            assertEquals(500, view.layoutParams.width)
            assertEquals(14f, view.textSize)
            assertEquals(android.graphics.Color.RED, view.currentTextColor)
            assertEquals(2, view.maxLines)
        }
        // Only the button, whose style has a focused state, is offered start focus.
        assertEquals(listOf(button), startFocus)
        // Gaining focus switches to the focused font, 20 and blue; losing focus restores 14.
        button.onFocusChangeListener.onFocusChange(button, true)
        assertEquals(20f, button.textSize)
        assertEquals(android.graphics.Color.BLUE, button.textColors.getColorForState(intArrayOf(android.R.attr.state_focused), 0))
        button.onFocusChangeListener.onFocusChange(button, false)
        assertEquals(14f, button.textSize)
    }

    @Test
    fun stillImageIsScaledToItsWidthAndShownThroughGlide() {
        val url = serve("a.png", "png")
        val view = build(image(3, url)) as ImageView
        assertEquals(30003, view.id)
        assertEquals(500, view.layoutParams.width)
        // A 500 px width and a 40x20 image keep a 2:1 ratio, so the height is 250.
        assertEquals(250, view.layoutParams.height) // 40x20 image
        awaitDrawable(view)
        // The image is copied into a folder named after campaign id c1.
        assertEquals(1, File(context.filesDir, "inapp/c1").list()!!.size)
        File(files.root, "a.png").delete() // the campaign's copy is reused
        assertEquals(250, build(image(3, url)).layoutParams.height)
        // A null URL still yields a view at the styled width.
        assertEquals(500, build(image(3, null)).layoutParams.width) // no content: an empty view
    }

    @Test
    fun gifNudgeResizesToFullscreenAndBack() {
        val parent = LinearLayout(context)
        // The container and its parent are 800 px wide and wrap their height, which the minimise
        // step must restore.
        container.addView(parent, RelativeLayout.LayoutParams(800, -2))
        container.layoutParams = FrameLayout.LayoutParams(800, -2)
        val box = build(image(4, serve("a.gif", "gif")), meta(DisplaySize.MINIMISED)) as FrameLayout
        parent.addView(box)
        val gif = box.getChildAt(0) as ImageView
        assertEquals(30004, box.id)
        // Minimised, the GIF takes 80% of 1000 px, which is 800.
        assertEquals(800, gif.layoutParams.width) // 80% of the device, minimised
        // 800 px wide at the real 300x150 ratio gives 400 px high.
        assertEquals(400, gif.layoutParams.height) // real size 300x150
        awaitDrawable(gif)
        val controls = box.getChildAt(1) as FrameLayout
        assertEquals(View.VISIBLE, controls.visibility)
        // The control box holds the fullscreen control first and the minimise control second.
        val (fullscreen, minimise) = (0..1).map { controls.getChildAt(it) }
        assertEquals("Expand", fullscreen.contentDescription)
        assertEquals(View.GONE, minimise.visibility)

        fullscreen.performClick()
        // Idling for one second lets the posted resize work finish before sizes are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(1000, container.layoutParams.width)
        // 2000 - 50 - 100 = 1850.
        assertEquals(1850, container.layoutParams.height) // less the status and navigation bars
        assertEquals(1000, gif.layoutParams.width)
        assertEquals(View.VISIBLE, minimise.visibility)
        assertEquals(View.GONE, fullscreen.visibility)

        minimise.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(800, container.layoutParams.width)
        // -2 is WRAP_CONTENT, the height the container had before going fullscreen.
        assertEquals(-2, container.layoutParams.height)
        assertEquals(800, gif.layoutParams.width)
        assertEquals(View.VISIBLE, fullscreen.visibility)
    }

    @Test
    fun backgroundImageShowsOnlyWhileTheNudgeIsFullscreen() {
        val background = ImageView(context)
        // The builder starts from a minimised meta, and the background image is hidden at once for
        // the minimised style.
        val builder = ImageNudgeBuilder(meta(DisplaySize.MINIMISED), ImageView(context), null, imageStyle)
        builder.handleBackgroundImageForResizeableNudge(
            ContainerStyle(10.0, 80.0, none, ViewAlignment.NONE, false, DisplaySize.MINIMISED), background
        )
        assertEquals(View.GONE, background.visibility)
        // Each size change runs start then end; the background is visible only at FULLSCREEN.
        for ((size, visibility) in listOf(DisplaySize.FULLSCREEN to View.VISIBLE, DisplaySize.MINIMISED to View.GONE)) {
            builder.onDisplaySizeChangeStart(size)
            builder.onDisplaySizeChangeEnd(size)
            assertEquals(visibility, background.visibility)
        }
    }

    @Test
    fun videoPlaysTheDownloadedFileWithItsControls() {
        val box = build(video(serve("v.mp4")), meta(DisplaySize.MINIMISED)) as FrameLayout
        assertEquals(30006, box.id)
        val videoView = box.getChildAt(0) as VideoView
        // 80% of 1000 gives 800 px wide, and 800 × 9 / 16 gives 450 px high.
        assertEquals(800, videoView.layoutParams.width)
        assertEquals(450, videoView.layoutParams.height) // 16:9
        val controls = box.getChildAt(1) as FrameLayout
        // The video controls are, in order: play, pause, audio off and audio on.
        val (play, pause, audioOff, audioOn) = (0..3).map { controls.getChildAt(it) }
        // Playback starts, so pause shows; clicking pause swaps the pair, and audio-on swaps the
        // audio pair the same way.
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(play.visibility, pause.visibility))
        pause.performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(play.visibility, pause.visibility))
        assertEquals(listOf(View.GONE, View.VISIBLE), listOf(audioOff.visibility, audioOn.visibility))
        audioOn.performClick()
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(audioOff.visibility, audioOn.visibility))
    }

    @Test
    fun ratingBarTakesTheStyleColourAndHalfSteps() {
        // 60% width gives 600 px, and a 24 dp height at density 2 gives 48 px. The bar has 5
        // stars, half steps and a red tint.
        val style = RatingStyle(0.0, 60.0, none, ViewAlignment.CENTER, false, null, 5, 24.0, true, red)
        val bar = build(widget(7, ViewType.RATING, InAppComponent(null, style, null))) as MoERatingBar
        assertEquals(30007, bar.id)
        assertEquals(listOf(600, 48), listOf(bar.layoutParams.width, bar.layoutParams.height))
        assertEquals(5, bar.numStars)
        assertEquals(0.5f, bar.stepSize)
        assertEquals(android.graphics.Color.RED, bar.progressTintList!!.defaultColor)
    }

    @Test
    fun customRatingShowsTheIconAndSetsItsDescriptionAsText() {
        resumeActivity()
        val inAppView = LinearLayout(context)
        // The feedback text is widget 1, which the SetTextAction below targets, and both views are
        // added to the same inAppView that the build receives.
        val label = build(text(1, ViewType.FEEDBACK_TEXT, ""), inAppView = inAppView)
        val green = InAppColor(0, 255, 0, 1f)
        val icons = mapOf(1 to RatingIcon(red, "Bad", null), 4 to RatingIcon(green, "Good", AccessibilityData("four")))
        val style = CustomRatingStyle(0.0, 60.0, none, ViewAlignment.CENTER, false, null, 5, 24.0)
        val rating = widget(8, ViewType.CUSTOM_RATING, CustomRatingComponent(style, null, icons),
            listOf(RatingChangeAction(listOf(SetTextAction(1, null)))))
        val bar = build(rating, inAppView = inAppView) as MoECustomRatingBar
        inAppView.addView(label)
        inAppView.addView(bar)
        assertEquals(30008, bar.id)

        // Rating 4 picks icon 4: its "Good" description goes into the label, its accessibility
        // text becomes the content description, and its green colour tints the bar.
        bar.rating = 4f
        assertEquals("Good", (label as TextView).text.toString())
        assertEquals("four", bar.contentDescription)
        assertEquals(android.graphics.Color.GREEN, bar.progressTintList!!.defaultColor)
        bar.rating = 2f // no icon: nothing runs
        assertEquals("Good", label.text.toString())
    }

    @Test
    fun closeButtonDismissesTheInAppOnClick() {
        // 10% of 1000 px gives a 100 px width, and the close button's height matches it.
        val style = InAppStyle(5.0, 10.0, none, ViewAlignment.END, true, )
        val close = widget(9, ViewType.CLOSE_BUTTON, InAppComponent(null, style, null), listOf(DismissAction))
        val root = FrameLayout(context)
        val inAppView = FrameLayout(context)
        root.addView(inAppView)
        val view = build(close, inAppView = inAppView) as ImageView
        assertEquals(30009, view.id)
        assertEquals(listOf(100, 100), listOf(view.layoutParams.width, view.layoutParams.height))
        assertNotNull(view.drawable)
        view.performClick() // no resumed activity: nothing happens
        // The click has not detached inAppView from root.
        assertSame(root, inAppView.parent)
        resumeActivity()
        // With a resumed activity, DismissAction removes inAppView from its parent.
        view.performClick()
        assertNull(inAppView.parent)

        root.addView(inAppView) // the back key, once focused, dismisses too
        // The focus listener is called directly, then a back-key ACTION_UP is dispatched to the
        // focused view.
        view.onFocusChangeListener.onFocusChange(view, true)
        view.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        assertNull(inAppView.parent)
    }

    @Test
    fun nudgeContainerMarginsFollowPositionAndDisplaySize() {
        val margin = Margin(1.0, 2.0, 1.0, 2.0) // 10, 20, 20 and 40 px
        fun place(position: InAppPosition, displaySize: DisplaySize?): FrameLayout.LayoutParams {
            val style = ContainerStyle(10.0, 80.0, margin, ViewAlignment.NONE, false, displaySize)
            // Sizes the shared container for an 800x200 view with the given position and display
            // size, then reads back its frame layout params.
            NudgeBuilder(meta(displaySize, position)).setPrimaryContainerDimensions(container, style, ViewDimension(800, 200))
            return container.layoutParams as FrameLayout.LayoutParams
        }
        fun FrameLayout.LayoutParams.all() = listOf(width, height, leftMargin, topMargin, rightMargin, bottomMargin, gravity)
        // TOP takes the status bar (50) into its top margin, once; bottom positions take the
        // navigation bar (100) into the bottom one, and the status bar at the top when resizeable.
        assertEquals(listOf(800, -2, 10, 70, 20, 40, Gravity.TOP or Gravity.CENTER_HORIZONTAL), place(InAppPosition.TOP, null).all())
        // Fullscreen width is 1000 - 10 - 20 = 970, and the height is MATCH_PARENT (-1).
        assertEquals(listOf(970, -1, 10, 70, 20, 40, Gravity.TOP or Gravity.CENTER_HORIZONTAL), place(InAppPosition.TOP, DisplaySize.FULLSCREEN).all())
        // The bottom margin is 40 + 100 = 140; the top margin is 20 + 50 = 70 because a display
        // size is set.
        assertEquals(listOf(800, -2, 10, 70, 20, 140, Gravity.BOTTOM or Gravity.END), place(InAppPosition.BOTTOM_RIGHT, DisplaySize.MINIMISED).all())
        // With no display size, the top margin stays at 20 and only the bottom margin takes the
        // navigation bar.
        assertEquals(listOf(800, -2, 10, 20, 20, 140, Gravity.BOTTOM or Gravity.START), place(InAppPosition.BOTTOM_LEFT, null).all())
    }

    @Test
    fun failedDownloadsThrowAndLeaveNoFile() {
        // A file URI in the temporary folder that names no file, so every download fails.
        val missing = File(files.root, "gone").toURI().toString()
        for (url in listOf("$missing.png", "$missing.gif")) {
            // Both the PNG path and the GIF path throw ImageNotFoundException.
            assertThrows(ImageNotFoundException::class.java) { build(image(3, url)) }
        }
        assertThrows(VideoNotFoundException::class.java) { build(video("$missing.mp4"), meta(DisplaySize.MINIMISED)) }
        // The campaign folder may not exist at all, which counts as zero files.
        assertEquals(0, File(context.filesDir, "inapp/c1").list()?.size ?: 0)
    }
}
