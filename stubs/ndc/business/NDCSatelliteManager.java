/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.business;

import ndc.events.ObjectChangeEvent;

/**
 * Follows the changes of a context's stored objects.
 */
public abstract class NDCSatelliteManager {

    public abstract String name();

    public abstract void update(ObjectChangeEvent anEvent);
}
