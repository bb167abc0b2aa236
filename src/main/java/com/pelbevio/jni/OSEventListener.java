/*
 * Callback that OSEventDispatch.dispatch calls on each registered listener per event.
 */
package com.pelbevio.jni;

public interface OSEventListener
{
	public void onOSEvent( OSEvent event );
}
