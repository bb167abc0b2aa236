package com.pelbevio.jni;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Base for event sources; subclasses call dispatch to fan events out.
 */
public abstract class OSEventDispatch
{
	// Public methods

	public void addOSEventListener( OSEventListener listener )
	{
		listeners.add( listener );
	}

	public void removeOSEventListener( OSEventListener listener )
	{
		listeners.remove( listener );
	}

	/**
	 * Each listener gets the event in the order it was added; a listener that throws stops
	 * delivery to the rest.
	 */
	public void dispatch( OSEvent event )
	{
		// Cloning the listener vector lets listeners be added or removed
		// while the event is being dispatched.
		Vector listenersClone = (Vector)listeners.clone();

		// Iterate over listeners, passing each one the event
		for ( Enumeration e = listenersClone.elements(); e.hasMoreElements(); )
		{
			OSEventListener listener = (OSEventListener)e.nextElement();
			listener.onOSEvent( event );
		}
	}

	/**
	 * Vector is synchronized, so add and remove can be called from another thread.
	 */
	private Vector listeners = new Vector();
}
