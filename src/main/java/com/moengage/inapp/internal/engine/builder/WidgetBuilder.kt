/*
 * Turns one in-app widget model into an Android view. It picks a widget class by view type and
 * lets that class create the view. The view then gets an offset id, click and focus flags,
 * next-focus links, actions and screen-reader focus. Each step reads the SDK instance, context or
 * payload from the WidgetBuilderMeta given at construction. addActionToWidget runs after the
 * focusable flags are set because it reads isFocusable to decide whether to attach a focus
 * listener.
 */
package com.moengage.inapp.internal.engine.builder

import android.view.View
import android.widget.RelativeLayout
import com.moengage.core.LogLevel
import com.moengage.core.internal.model.ViewDimension
import com.moengage.inapp.internal.engine.addAction
import com.moengage.inapp.internal.engine.addNextFocusToTheView
import com.moengage.inapp.internal.engine.setOnKeyListener
import com.moengage.inapp.internal.engine.updateTextSizeOnFocusChange
import com.moengage.inapp.internal.engine.builder.widgets.ButtonWidget
import com.moengage.inapp.internal.engine.builder.widgets.CloseButtonWidget
import com.moengage.inapp.internal.engine.builder.widgets.ImageWidget
import com.moengage.inapp.internal.engine.builder.widgets.RatingWidget
import com.moengage.inapp.internal.engine.builder.widgets.TextWidget
import com.moengage.inapp.internal.engine.builder.widgets.VideoWidget
import com.moengage.inapp.internal.model.InAppWidget
import com.moengage.inapp.internal.model.WidgetBuilderMeta
import com.moengage.inapp.internal.model.enums.Orientation
import com.moengage.inapp.internal.model.enums.ViewType
import com.moengage.inapp.internal.setScreenReaderFocusable

/**
 * Holds no state besides the meta and log tag, so one instance can build many widgets.
 */
internal class WidgetBuilder(private val widgetBuilderMeta: WidgetBuilderMeta) {
    private val tag = "InApp_9.2.0_WidgetBuilder"

    fun build(
        widget: InAppWidget,
        parentOrientation: Orientation,
        primaryContainer: RelativeLayout,
        toExclude: ViewDimension,
        inAppView: View,
        updateStartFocusView: (View) -> Unit,
    ): View {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createWidget() : Creating widget:$widget" }
        widgetBuilderMeta.sdkInstance.logger.log { "$tag createWidget() : toExclude: $toExclude" }
        // The when is an expression over the enum, so it must cover every ViewType and will not
        // compile if one is added without a branch. Text and button widgets get the focus
        // callback. Image and video widgets get the primary container. Both rating types share
        // RatingWidget and differ only in the type passed.
        val widgetView = when (widget.viewType) {
            ViewType.TEXT, ViewType.FEEDBACK_TEXT -> TextWidget(
                widgetBuilderMeta,
                updateStartFocusView
            ).create(
                widget,
                parentOrientation,
                toExclude
            )

            ViewType.IMAGE -> ImageWidget(
                widgetBuilderMeta,
                primaryContainer
            ).create(
                widget,
                parentOrientation,
                toExclude
            )

            ViewType.BUTTON -> ButtonWidget(
                widgetBuilderMeta,
                updateStartFocusView
            ).create(
                widget,
                parentOrientation,
                toExclude
            )

            ViewType.RATING -> {
                RatingWidget(widgetBuilderMeta, ViewType.RATING, inAppView).create(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }

            ViewType.VIDEO -> VideoWidget(
                widgetBuilderMeta,
                primaryContainer
            ).create(
                widget,
                parentOrientation,
                toExclude
            )

            ViewType.CUSTOM_RATING -> {
                RatingWidget(widgetBuilderMeta, ViewType.CUSTOM_RATING, inAppView).create(
                    widget,
                    parentOrientation,
                    toExclude
                )
            }

            ViewType.CLOSE_BUTTON -> CloseButtonWidget(widgetBuilderMeta).create(
                widget, parentOrientation, toExclude
            )
        }

        // offset keeps widget view ids apart from other generated view ids
        widgetView.id = widget.id + 30000
        // Every widget is made clickable, whether or not it has actions; a widget with id 5 ends
        // up as view 30005.
        widgetView.isClickable = true

        // Links this view to the widgets named in nextFocusNavigation for key navigation.
        addNextFocusToTheView(widgetBuilderMeta.sdkInstance, widgetView, widget.nextFocusNavigation)

        // One style flag drives both focus flags, so focus under touch matches focus under key
        // navigation.
        val isFocusable = widget.component.style.isFocusable
        widgetView.isFocusable = isFocusable
        widgetView.isFocusableInTouchMode = isFocusable
        addActionToWidget(widgetView, widget, inAppView)
        // Runs last, after the focus flags and listeners are in place.
        widgetView.setScreenReaderFocusable()

        return widgetView
    }

    /**
     * Attaches the widget's actions first. For focusable views only, it then adds a listener that
     * updates key handling and text size as focus changes.
     */
    private fun addActionToWidget(widgetView: View, inAppWidget: InAppWidget, inAppView: View) {
        widgetBuilderMeta.sdkInstance.logger.log { "$tag addActionToWidget() : adding action to inAppWidget:$inAppWidget" }
        addAction(
            widgetBuilderMeta.sdkInstance,
            widgetView,
            inAppWidget.actions,
            inAppView,
            widgetBuilderMeta.payload
        )

        if (widgetView.isFocusable) {
            widgetBuilderMeta.sdkInstance.logger.log { "$tag addActionToWidget() : adding focus change listener" }
            widgetView.setOnFocusChangeListener { view, hasFocus ->
                try {
                    widgetBuilderMeta.sdkInstance.logger.log { "$tag onFocusChange() : hasFocus: $hasFocus" }
                    // The key listener is installed again on each focus gain. On focus loss, only
                    // the text size is updated.
                    if (hasFocus) {
                        setOnKeyListener(
                            widgetBuilderMeta.context,
                            widgetBuilderMeta.sdkInstance,
                            view,
                            inAppView,
                            widgetBuilderMeta.payload
                        )
                    }
                    updateTextSizeOnFocusChange(
                        widgetBuilderMeta.sdkInstance, view, inAppWidget, hasFocus
                    )
                } catch (throwable: Throwable) {
                    widgetBuilderMeta.sdkInstance.logger.log(
                        LogLevel.ERROR, throwable
                    ) { "$tag onFocusChange() :" }
                }
            }
        }
    }
}
