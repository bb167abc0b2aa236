/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.business;

import java.util.ArrayList;

/**
 * Holds the stored objects of a context; this one stores none.
 */
public class NDCBaseDataManager {
    protected ArrayList objects = new ArrayList();

    public void connect() {
    }

    /**
     * @return the stored objects that are instances of aClass, in the order they were stored
     */
    public ArrayList allFor(Class aClass) {
        ArrayList result = new ArrayList();
        for (int i = 0; i < objects.size(); i++) {
            if (aClass.isInstance(objects.get(i))) {
                result.add(objects.get(i));
            }
        }
        return result;
    }
}
