/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.business;

public abstract class NDCBusinessView {
    protected NDCBusinessContext context;

    public NDCBusinessView() {
    }

    public NDCBusinessView(NDCBusinessContext context) {
        this.context = context;
    }
}
