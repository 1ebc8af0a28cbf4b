package com.moengage.inapp.internal.model.actions

/**
 * An action run on a widget.
 */
internal sealed class Action

/**
 * Runs its nested actions when the rating of a custom rating bar changes.
 */
internal class RatingChangeAction(val actions: List<Action>) : Action()

/**
 * Puts [content] into the text view of the widget [widgetId].
 */
internal class SetTextAction(val widgetId: Int, var content: String?) : Action()

/**
 * Takes the in-app off the screen.
 */
internal object DismissAction : Action()
