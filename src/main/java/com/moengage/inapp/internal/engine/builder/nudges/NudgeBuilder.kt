/*
 * Sizes and places the primary container of a nudge on screen. setPrimaryContainerDimensions picks
 * the width and height: for FULLSCREEN it uses a computed full-screen dimension, otherwise the
 * campaign width with wrapped height. It sets gravity from the payload position and applies
 * margins converted by transformMarginForInAppPosition. That method turns the style margin into
 * pixels and adds the status-bar or navigation-bar height, depending on position. Positions other
 * than TOP and the three bottom ones throw CouldNotCreateViewException, which reaches the caller
 * of either method.
 */
package com.moengage.inapp.internal.engine.builder.nudges

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.setLayoutGravity
import com.moengage.inapp.internal.engine.utils.getFullScreenViewDimension
import com.moengage.inapp.internal.engine.utils.transformMargin
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import com.moengage.inapp.internal.model.Margin
import com.moengage.inapp.internal.model.Spacing
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.DisplaySize
import com.moengage.inapp.internal.model.style.ContainerStyle
import com.moengage.inapp.internal.model.style.InAppStyle
import com.moengage.inapp.model.enums.InAppPosition

internal open class NudgeBuilder(
    val widgetBuilderMeta: WidgetBuilderMeta,
) {
    private val tag = "InApp_9.2.0_NudgeBuilder"

    /**
     * Writes the full-screen size back into campaignDimensions, so the caller sees the changed
     * width and height. The cast to InAppStyle throws if a FULLSCREEN style is of another type.
     */
    fun setPrimaryContainerDimensions(containerLayout: RelativeLayout, containerStyle: ContainerStyle, campaignDimensions: ViewDimension) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag setPrimaryContainerDimensions() : will set primary container dimensions for nudges." }
        val container = if (containerStyle.displaySize == DisplaySize.FULLSCREEN) {
            val fullScreenDimension = getFullScreenViewDimension(
                widgetBuilderMeta.viewCreationMeta,
                containerStyle as InAppStyle
            )
            widgetBuilderMeta.sdkInstance.logger.log { "$tag setPrimaryContainerDimensions() : fullScreen dimension: $fullScreenDimension" }
            campaignDimensions.width = fullScreenDimension.width
            campaignDimensions.height = fullScreenDimension.height
            // Width comes from the full-screen dimension, while height fills the parent.
            FrameLayout.LayoutParams(campaignDimensions.width, ViewGroup.LayoutParams.MATCH_PARENT)
        } else {
            FrameLayout.LayoutParams(
                campaignDimensions.width,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }

        // May throw for an unsupported position before any layout params are assigned.
        val margin = transformMarginForInAppPosition(
            containerStyle.margin, widgetBuilderMeta.payload.position
        )
        setLayoutGravity(widgetBuilderMeta.sdkInstance, container, widgetBuilderMeta.payload.position)
        // TOP gets 0 because transformMarginForInAppPosition has already added the status bar to
        // its top margin.
        val statusBarHeight = if (widgetBuilderMeta.payload.position == InAppPosition.TOP) 0 else widgetBuilderMeta.viewCreationMeta.statusBarHeight

        when (containerStyle.displaySize) {
            DisplaySize.FULLSCREEN -> {
                // Adds TOP to the gravity bits chosen by setLayoutGravity rather than replacing
                // them.
                container.gravity = container.gravity or Gravity.TOP
                // FULLSCREEN and MINIMISED keep the nudge below the status bar; a TOP margin holds
                // its height already. Example: a 20px top margin and a 60px status bar give 80px.
                container.setMargins(
                    margin.left, margin.top + statusBarHeight, margin.right, margin.bottom
                )
            }

            // Same status-bar margin as FULLSCREEN, but the gravity is left unchanged.
            DisplaySize.MINIMISED -> {
                container.setMargins(
                    margin.left, margin.top + statusBarHeight, margin.right, margin.bottom
                )
            }

            else -> {
                // Other display sizes use the converted margins with no extra offset.
                container.setMargins(margin.left, margin.top, margin.right, margin.bottom)
            }
        }
        // The FrameLayout params are only assigned here, once gravity and margins are both set.
        containerLayout.layoutParams = container
        widgetBuilderMeta.sdkInstance.logger.log { "$tag setPrimaryContainerDimensions() : " }
    }

    /**
     * Returns pixel spacing for the position, with the bar height folded into the edge that faces
     * that bar.
     */
    fun transformMarginForInAppPosition(
        margin: Margin, position: InAppPosition
    ): Spacing {
        val pixelMargin = transformMargin(widgetBuilderMeta.viewCreationMeta.deviceDimensions, margin)

        widgetBuilderMeta.sdkInstance.logger.log { "$tag transformMarginForInAppPosition() : Position: $position" }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag transformMarginForInAppPosition() : widgetBuilderMeta.viewCreationMeta: ${widgetBuilderMeta.viewCreationMeta}" }

        return when (position) {
            InAppPosition.TOP -> {
                Spacing(
                    pixelMargin.left,
                    pixelMargin.right,
                    pixelMargin.top + widgetBuilderMeta.viewCreationMeta.statusBarHeight,
                    pixelMargin.bottom
                )
            }

            // For example, a 16px bottom margin and a 48px navigation bar give a 64px bottom
            // margin.
            InAppPosition.BOTTOM, InAppPosition.BOTTOM_LEFT, InAppPosition.BOTTOM_RIGHT -> {
                Spacing(
                    pixelMargin.left,
                    pixelMargin.right,
                    pixelMargin.top,
                    pixelMargin.bottom + widgetBuilderMeta.viewCreationMeta.navigationBarHeight
                )
            }

            else -> {
                throw CouldNotCreateViewException("Unsupported InApp position: $position")
            }
        }
    }
}
