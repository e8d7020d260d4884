package com.eb.xy.util;

/**
 * Empty class with no members, so it has no behaviour to keep.
 */
public class TimerUtils {
}
