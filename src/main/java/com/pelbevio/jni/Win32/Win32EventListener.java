package com.pelbevio.jni.Win32;

import com.pelbevio.jni.OSEventListener;

/**
 * Tags listeners meant for Win32EventDispatch.
 */
public interface Win32EventListener extends OSEventListener
{
	// No other methods or constants currently defined.
}
