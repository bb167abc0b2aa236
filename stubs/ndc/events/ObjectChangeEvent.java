/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.events;

/**
 * Tells a satellite manager that a stored object changed; it carries nothing here.
 */
public class ObjectChangeEvent {
}
