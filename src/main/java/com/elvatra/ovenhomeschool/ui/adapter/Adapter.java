/*
 * Declares an empty class with no fields or methods.
 */
package com.elvatra.ovenhomeschool.ui.adapter;

public class Adapter {
}
