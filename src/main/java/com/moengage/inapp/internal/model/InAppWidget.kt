package com.moengage.inapp.internal.model

import com.moengage.inapp.internal.model.actions.Action
import com.moengage.inapp.internal.model.components.InAppComponent
import com.moengage.inapp.internal.model.enums.ViewType

/**
 * One widget of a campaign: its id, view type, component and the actions run on it.
 */
internal class InAppWidget(
    val id: Int,
    val viewType: ViewType,
    val component: InAppComponent,
    val actions: List<Action>,
    val nextFocusNavigation: NextFocusNavigation?
)

/**
 * Ids of the widgets that take focus next in each direction.
 */
internal class NextFocusNavigation(val left: Int, val right: Int, val up: Int, val down: Int)
