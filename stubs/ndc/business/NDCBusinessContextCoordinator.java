/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.business;

import java.util.ArrayList;

/**
 * Holds the business contexts of one application.
 */
public class NDCBusinessContextCoordinator {
    protected ArrayList contexts = new ArrayList();

    public ArrayList contexts() {
        return contexts;
    }
}
