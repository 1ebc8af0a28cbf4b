/*
 * Helpers the in-app view builder uses while assembling a campaign's views. They wire click,
 * back-key and focus behaviour to actions run through ActionHandler, place widgets and nudges with
 * layout gravity, and turn campaign colours, borders and bitmaps into Android colours, drawables
 * and sizes. Click and back-key handlers look up the current activity through InAppModuleManager
 * only when the event fires, not when the view is built. Focus ids here and widget lookups in
 * ActionHandler share one rule: a widget's view id is its widget id plus 30000.
 */
package com.moengage.inapp.internal.engine

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.moengage.core.internal.model.SdkInstance
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.model.Border
import com.moengage.inapp.internal.model.CampaignPayload
import com.moengage.inapp.internal.model.InAppColor
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.NextFocusNavigation
import com.moengage.inapp.internal.model.actions.Action
import com.moengage.inapp.internal.model.actions.DismissAction
import com.moengage.inapp.internal.model.actions.RatingChangeAction
import com.moengage.inapp.internal.model.actions.SetTextAction
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewAlignment
import com.moengage.inapp.internal.model.style.InAppStyle
import com.moengage.inapp.internal.model.style.TextStyle
import com.moengage.inapp.model.enums.InAppPosition

private const val tag = "InApp_9.2.0_ViewEngineUtils"

/**
 * Runs the widget's actions when the view is clicked; a widget without actions keeps its own
 * click listener.
 */
internal fun addAction(sdkInstance: SdkInstance, view: View, actions: List<Action>, inAppView: View, payload: CampaignPayload) {
    if (actions.isEmpty()) return
    view.setOnClickListener {
        // Read at click time, so the activity resumed when the user taps is used; if none is
        // resumed, the click is only logged and no action runs.
        val activity = InAppModuleManager.activity
        if (activity == null) {
            sdkInstance.logger.log { "$tag addAction() : Activity is null, Returning" }
            return@setOnClickListener
        }
        // A fresh ActionHandler is made for each click. The actions run in list order against the
        // root inAppView, so a set-text placed after a dismiss still finds its widget in the
        // detached hierarchy.
        val actionHandler = ActionHandler(activity, sdkInstance)
        actions.forEach { actionHandler.onActionPerformed(inAppView, it, payload) }
    }
}

/**
 * The campaign gives widget ids, and each is offset by 30000 to match view ids; for example, right
 * = 4 gives nextFocusRightId 30004. Nothing is set when the campaign has no navigation.
 */
internal fun addNextFocusToTheView(sdkInstance: SdkInstance, view: View, nextFocusNavigation: NextFocusNavigation?) {
    if (nextFocusNavigation == null) return
    sdkInstance.logger.log { "$tag addNextFocusToTheView() : view: ${view.id}" }
    view.nextFocusLeftId = nextFocusNavigation.left + 30000
    view.nextFocusRightId = nextFocusNavigation.right + 30000
    view.nextFocusUpId = nextFocusNavigation.up + 30000
    view.nextFocusDownId = nextFocusNavigation.down + 30000
}

/**
 * The back key, on release, dismisses the in-app.
 */
internal fun setOnKeyListener(context: Context, sdkInstance: SdkInstance, view: View, inAppView: View, payload: CampaignPayload) {
    // Returning false for other keys, and for the back key's down event, leaves them to the view's
    // normal handling; only the back key's up event is consumed.
    view.setOnKeyListener { _, keyCode, event ->
        if (keyCode != KeyEvent.KEYCODE_BACK || event.action != KeyEvent.ACTION_UP) return@setOnKeyListener false
        sdkInstance.logger.log { "$tag setOnKeyListener() : back key in ${context.packageName}, dismissing" }
        // With no resumed activity the back press is not consumed, so the system handles it as
        // usual.
        val activity = InAppModuleManager.activity ?: return@setOnKeyListener false
        ActionHandler(activity, sdkInstance).onActionPerformed(inAppView, DismissAction, payload)
        true
    }
}

/**
 * A text widget with a focused-state style takes that style's font size while focused.
 */
internal fun updateTextSizeOnFocusChange(sdkInstance: SdkInstance, view: View, widget: InAppWidget, hasFocus: Boolean) {
    // Each early return leaves the size untouched: non-text styles, styles without a focused
    // state, and views that are not a TextView.
    val style = widget.component.style as? TextStyle ?: return
    val focusedStateStyle = style.focusedStateStyle ?: return
    if (view !is TextView) return
    sdkInstance.logger.log { "$tag updateTextSizeOnFocusChange() : hasFocus: $hasFocus" }
    // TextView.setTextSize(float) reads the value as scale-independent pixels, and font.size is
    // passed as given.
    view.textSize = if (hasFocus) focusedStateStyle.font.size else style.font.size
}

/**
 * Places a nudge's container by the campaign's position.
 */
internal fun setLayoutGravity(sdkInstance: SdkInstance, layoutParams: FrameLayout.LayoutParams, position: InAppPosition) {
    // TOP and BOTTOM centre horizontally. The corner positions use START and END, which follow
    // layout direction, so BOTTOM_LEFT sits at the right in a right-to-left layout.
    layoutParams.gravity = when (position) {
        InAppPosition.TOP -> Gravity.TOP or Gravity.CENTER_HORIZONTAL
        InAppPosition.BOTTOM -> Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL
        InAppPosition.BOTTOM_LEFT -> Gravity.BOTTOM or Gravity.START
        InAppPosition.BOTTOM_RIGHT -> Gravity.BOTTOM or Gravity.END
    }
    sdkInstance.logger.log { "$tag setLayoutGravity() : position: $position, gravity: ${layoutParams.gravity}" }
}

/**
 * Places a widget in its container: across a vertical one by the style's alignment (centred
 * when it has none), centred vertically in a horizontal one. For LinearLayout and FrameLayout
 * parameters.
 */
internal fun ViewGroup.LayoutParams.setLayoutGravity(parentOrientation: Orientation, style: InAppStyle) {
    // In a horizontal parent the style's alignment is ignored. In a vertical one, END gives
    // Gravity.END, while NONE gives null and falls back to CENTER_HORIZONTAL.
    val gravity = if (parentOrientation == Orientation.HORIZONTAL) {
        Gravity.CENTER_VERTICAL
    } else {
        style.alignment.viewAlignmentToGravity() ?: Gravity.CENTER_HORIZONTAL
    }
    // Other LayoutParams types have no gravity field and are left unchanged.
    when (this) {
        is LinearLayout.LayoutParams -> this.gravity = gravity
        is FrameLayout.LayoutParams -> this.gravity = gravity
    }
}

internal fun generateBitmapFromRes(sdkInstance: SdkInstance, context: Context, resId: Int): Bitmap? {
    // decodeResource returns null when the resource cannot be decoded as an image; that null is
    // logged and then handed to the caller.
    val bitmap = BitmapFactory.decodeResource(context.resources, resId)
    if (bitmap == null) sdkInstance.logger.log { "$tag generateBitmapFromRes() : no bitmap for $resId" }
    return bitmap
}

/**
 * alpha is a 0..1 fraction scaled to 0..255 and truncated, so 0.5 gives 127; red, green and blue
 * are passed as they are.
 */
internal fun InAppColor.getColor(): Int = Color.argb((alpha * 255).toInt(), red, green, blue)

/**
 * Rounds the drawable's corners and draws its stroke as the border says.
 */
internal fun getBorder(border: Border, drawable: GradientDrawable, densityScale: Float): GradientDrawable {
    // Both values are scaled by densityScale, so radius 8 at scale 2.75 gives 22 pixels; the
    // stroke width is truncated to whole pixels.
    drawable.cornerRadius = (border.radius * densityScale).toFloat()
    // Without a border colour no stroke is drawn, and the width is ignored.
    border.color?.let { drawable.setStroke((border.width * densityScale).toInt(), it.getColor()) }
    return drawable
}

/**
 * The font colour, and the focused-state font colour while the view has focus.
 */
internal fun TextStyle.getFontColorStateList(sdkInstance: SdkInstance): ColorStateList {
    // Without a focused-state colour, the single colour applies to every state.
    val focusedColor = focusedStateStyle?.font?.color ?: return ColorStateList.valueOf(font.color.getColor())
    sdkInstance.logger.log { "$tag getFontColorStateList() : with focused state colour" }
    // State lists match from top to bottom, and the empty state set matches anything. It must stay
    // after state_focused, or the focused colour would never apply.
    return ColorStateList(
        arrayOf(intArrayOf(android.R.attr.state_focused), intArrayOf()),
        intArrayOf(focusedColor.getColor(), font.color.getColor())
    )
}

internal fun View.applyBackgroundToView(drawable: GradientDrawable) {
    background = drawable
}

/**
 * NONE maps to null so each caller picks its own default, as setLayoutGravity does with
 * CENTER_HORIZONTAL.
 */
internal fun ViewAlignment.viewAlignmentToGravity(): Int? = when (this) {
    ViewAlignment.START -> Gravity.START
    ViewAlignment.CENTER -> Gravity.CENTER
    ViewAlignment.END -> Gravity.END
    ViewAlignment.NONE -> null
}

/**
 * Scales to exactly the given width and height with filtering on; the aspect ratio is not kept.
 */
internal fun Bitmap.getScaledBitmap(viewDimension: ViewDimension): Bitmap =
    Bitmap.createScaledBitmap(this, viewDimension.width, viewDimension.height, true)

/**
 * Returns only the first rating-change action in the list, or null when there is none.
 */
internal fun List<Action>.filterRatingChangeActionFromList(): RatingChangeAction? =
    filterIsInstance<RatingChangeAction>().firstOrNull()

/**
 * Puts the content into each set-text action of the list.
 */
internal fun List<Action>.addContentToSetTextAction(content: String) {
    // Changes the actions in place, so ActionHandler writes this content into the text widget when
    // each action later runs.
    filterIsInstance<SetTextAction>().forEach { it.content = content }
}
