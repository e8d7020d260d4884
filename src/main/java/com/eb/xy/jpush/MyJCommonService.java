/*
 * Subclasses the JPush JCommonService with no overrides, so the SDK's service behavior applies
 * unchanged.
 */
package com.eb.xy.jpush;

import cn.jpush.android.service.JCommonService;

public class MyJCommonService extends JCommonService {
}
