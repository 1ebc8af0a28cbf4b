package com.moengage.core

/**
 * Builds an `Properties` Object.
 */
fun buildProperties(block: Properties.() -> Unit): Properties {
  // Applies block to a new Properties and returns that instance.
  return Properties().apply(block)
}

/**
 * The attributes of an event, added with [addAttribute].
 */
class Properties {

  internal val attributes: MutableMap<String, Any?> = mutableMapOf()

  fun addAttribute(attributeName: String, attributeValue: Any?): Properties {
    attributes[attributeName] = attributeValue
    return this
  }
}
