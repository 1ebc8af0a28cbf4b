/*
 * Builds the interactive rating bar view for an in-app rating widget. The view type picks one of
 * two bars: a standard bar with a star count, half or whole steps and a tint colour, or a custom
 * bar drawn from the component's rating icons with its own change listener. Both paths then share
 * the same sizing, margin, gravity and border handling before the bar is returned. On the custom
 * bar, each rating change looks up the matching icon and writes its description into the
 * rating-change action. It then dispatches that action through ActionHandler using the activity
 * that is current at that moment.
 */
package com.moengage.inapp.internal.engine.builder.widgets

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.ActionHandler
import com.moengage.inapp.internal.InAppModuleManager
import com.moengage.inapp.internal.engine.addContentToSetTextAction
import com.moengage.inapp.internal.engine.applyBackgroundToView
import com.moengage.inapp.internal.engine.filterRatingChangeActionFromList
import com.moengage.inapp.internal.engine.getBorder
import com.moengage.inapp.internal.engine.getColor
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getViewDimensionsFromPercentage
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.components.CustomRatingComponent
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.RatingType
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.model.style.BaseRatingStyle
import com.moengage.inapp.internal.model.style.CustomRatingStyle
import com.moengage.inapp.internal.model.style.RatingStyle
import com.moengage.inapp.internal.widgets.ratingbar.BaseRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoECustomRatingBar
import com.moengage.inapp.internal.widgets.ratingbar.MoERatingBar

/**
 * The viewType decides which bar create() builds, and inAppView is the view later passed to
 * ActionHandler when a custom rating change fires its action.
 */
internal class RatingWidget(widgetBuilderMeta: WidgetBuilderMeta, private val viewType: ViewType, private val inAppView: View) : BaseWidget(widgetBuilderMeta) {
    private val tag: String = "InApp_9.2.0_RatingWidget"

    /**
     * Create a Rating widget based on the given details.
     */
    override fun create(widget: InAppWidget, parentOrientation: Orientation, toExclude: ViewDimension): View {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : Will create rating widget: $widget, viewType: $viewType"
        }
        // These three vals have no initialiser because each branch of the if/else below assigns
        // all of them before they are used.
        val ratingView: BaseRatingBar
        val style: BaseRatingStyle
        val dimension: ViewDimension
        if (viewType == ViewType.RATING) {
            ratingView = MoERatingBar(widgetBuilderMeta.context)
            // The cast throws ClassCastException out of create() if a RATING widget carries a
            // style of another type.
            style = widget.component.style as RatingStyle
            ratingView.numStars = style.numberOfRatings
            // With half steps a bar of 5 stars offers ten positions, so a value such as 3.5 can be
            // selected.
            if (style.isHalfStepAllowed) {
                ratingView.stepSize = 0.5f
            } else {
                ratingView.stepSize = 1f
            }
            ratingView.setColor(style.color.getColor())
            // Width comes from percentage-based device dimensions, while height is realHeight
            // times densityScale, truncated by toInt(). For example, 40 × 2.75 gives 110.
            val ratingDimensions =
                getViewDimensionsFromPercentage(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style)
            dimension = ViewDimension(
                ratingDimensions.width,
                (style.realHeight * widgetBuilderMeta.densityScale).toInt()
            )
        } else {
            ratingView = MoECustomRatingBar(widgetBuilderMeta.context, RatingType.STAR)
            style = widget.component.style as CustomRatingStyle
            ratingView.numStars = style.numberOfRatings
            // Whole steps only, so the rating.toInt() lookup in the listener matches an icon key
            // exactly rather than truncating a fraction.
            ratingView.stepSize = 1f
            ratingView.setRatingIcons((widget.component as CustomRatingComponent).ratingIcons)
            val ratingDimensions =
                getViewDimensionsFromPercentage(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style)
            dimension = ViewDimension(
                ratingDimensions.width,
                (style.realHeight * widgetBuilderMeta.densityScale).toInt()
            )
            // Only the custom bar gets a change listener here; the standard bar is returned with
            // no rating callback attached.
            setOnCustomRatingBarChangeListener(ratingView, widget)
        }
        // Marking the bar as not an indicator lets the user change the rating by touch.
        ratingView.setIsIndicator(false)
        // toExclude is applied only for NON_INTRUSIVE templates. For example, width 600 minus
        // excluded width 120 gives 480.
        if (widgetBuilderMeta.payload.templateType == "NON_INTRUSIVE") {
            dimension.width = dimension.width - toExclude.width
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : Campaign dimensions: $dimension"
        }
        val layoutParams = LinearLayout.LayoutParams(dimension.width, dimension.height)
        // Gravity is derived from both the parent's orientation and the style, so the same style
        // can align differently in rows and columns.
        layoutParams.setLayoutGravity(parentOrientation, style)
        val margin = transformMargin(widgetBuilderMeta.viewCreationMeta.deviceDimensions, style.margin)
        layoutParams.setMargins(margin.left, margin.top, margin.right, margin.bottom)
        ratingView.layoutParams = layoutParams
        val drawable = GradientDrawable()
        // No fill colour is set on this drawable, so with no border the bar gets an empty
        // background.
        style.border?.let { getBorder(it, drawable, widgetBuilderMeta.densityScale) }
        ratingView.applyBackgroundToView(drawable)
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag create() : widget: $widget creation completed"
        }
        return ratingView
    }

    /**
     * Registers the rating callback for the custom bar. It dispatches nothing when there is no
     * rating-change action, no icon for the rating, or no current activity.
     */
    private fun setOnCustomRatingBarChangeListener(ratingView: MoECustomRatingBar, widget: InAppWidget) {
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag setOnCustomRatingBarChangeListener() : "
        }
        ratingView.setOnRatingBarChangeListener { _, rating, _ ->
            try {
                widgetBuilderMeta.sdkInstance.logger.log {
                    "$tag setOnCustomRatingBarChangeListener() : onRatingChanged() : rating: $rating"
                }
                // Only the rating-change action among the widget's actions is dispatched; other
                // actions are not triggered by a rating change.
                val action = widget.actions.filterRatingChangeActionFromList()
                if (action == null) {
                    widgetBuilderMeta.sdkInstance.logger.log {
                        "$tag setOnCustomRatingBarChangeListener() onRatingChanged() : rating change action is null."
                    }
                    return@setOnRatingBarChangeListener
                }
                // The icon is looked up by the integer rating, so a rating of 3.0 uses key 3.
                val ratingIcon = (widget.component as CustomRatingComponent).ratingIcons[rating.toInt()]
                if (ratingIcon == null) {
                    widgetBuilderMeta.sdkInstance.logger.log(LogLevel.ERROR) {
                        "$tag setOnCustomRatingBarChangeListener() : Couldn't find rating icon for rating $rating"
                    }
                    return@setOnRatingBarChangeListener
                }
                // This must run before onActionPerformed so that the dispatched set-text action
                // carries the chosen icon's description.
                action.actions.addContentToSetTextAction(ratingIcon.description)
                ratingView.contentDescription = ratingIcon.accessibilityData?.contentDescription
                // The activity is read each time the rating changes, not when the widget was
                // created.
                val activity = InAppModuleManager.activity
                if (activity == null) {
                    widgetBuilderMeta.sdkInstance.logger.log {
                        "$tag addAction() : Activity is null, Returning"
                    }
                    return@setOnRatingBarChangeListener
                }
                ActionHandler(activity, widgetBuilderMeta.sdkInstance).onActionPerformed(
                    this.inAppView,
                    action,
                    widgetBuilderMeta.payload
                )
            } catch (t: Throwable) {
                // Any failure inside the callback is logged and swallowed, so it never propagates
                // out of the rating bar's change notification.
                widgetBuilderMeta.sdkInstance.logger.log(LogLevel.ERROR, t) {
                    " $tag setOnCustomRatingBarChangeListener() : "
                }
            }
        }
        widgetBuilderMeta.sdkInstance.logger.log {
            "$tag setOnCustomRatingBarChangeListener() : completed"
        }
    }
}
