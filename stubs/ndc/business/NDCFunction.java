/*
 * Stand-in for the NDC application framework, which is not here and is not rebuilt: a plain
 * replacement with only the members this project calls or overrides, enough that WFStartup runs.
 */
package ndc.business;

public abstract class NDCFunction {
    protected NDCBusinessContext context;

    public NDCFunction() {
    }

    public NDCFunction(NDCBusinessContext context) {
        this.context = context;
    }
}
