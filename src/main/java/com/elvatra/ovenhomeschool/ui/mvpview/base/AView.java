/*
 * Declares an empty public class with no fields, methods or constructors of its own.
 */
package com.elvatra.ovenhomeschool.ui.mvpview.base;

public class AView {
}
