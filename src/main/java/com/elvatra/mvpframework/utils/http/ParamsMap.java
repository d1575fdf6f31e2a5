/*
 * Plain String-to-String HashMap subtype that adds no members.
 */
package com.elvatra.mvpframework.utils.http;

import java.util.HashMap;

public class ParamsMap extends HashMap<String, String> {

}
