package com.pelbevio.jni;

/**
 * Events carry no common members; listeners cast to a concrete type.
 */
public interface OSEvent
{
	// Marker interface for events delivered by an OSEventDispatch.
}
