package com.moengage.core

/**
 * Builds an `Properties` Object.
 */
fun buildProperties(block: Properties.() -> Unit): Properties {
  // Applies block to a new Properties and returns that instance.
  return Properties().apply(block)
}
