package com.pelbevio.jni.Win32;

import com.pelbevio.jni.OSEventDispatch;

public class Win32EventDispatch extends OSEventDispatch
{
	public void start()
	{
		// The native code returns the value kept in handle; stop clears it before the native stop
		// call.
		handle = _$277259();
	}
	
	public void stop()
	{
		handle = 0;
		_$277260();
	}
	
	// Native start and stop; names are bound by the native library.
	private native int _$277259();
	private native int _$277260();
	
	private int reserved = 0;
	private int handle = 0;
	
	static
	{
		try
		{
			// If the native library cannot be loaded, the whole JVM exits with status -1.
			System.loadLibrary("Win32EventDispatch");
		}
		catch (UnsatisfiedLinkError x)
		{
			System.exit(-1);
		}
	}
}
