/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.business;

import java.util.ArrayList;

public class NDCBusinessModel {

    public NDCBusinessModel() {
    }

    /**
     * @return the stored objects of aClass in the context's data manager
     */
    public static ArrayList allFor(NDCBusinessContext context, Class aClass) {
        return context.dataManager().allFor(aClass);
    }
}
