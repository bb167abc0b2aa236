/*
 * Event with three int fields, each starting at zero.
 */
package com.pelbevio.jni.Win32;

import com.pelbevio.jni.OSEvent;

public class Win32Event implements OSEvent
{
	public int msgID = 0;
	public int wParam = 0;
	public int lParam = 0;
}
