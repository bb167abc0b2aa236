/*
 * Stand-in for TopLink's expression API (TOPLink.Public.Expressions), which no registry serves:
 * a thin wrapper with only the members this project calls, handing the work on to EclipseLink's
 * org.eclipse.persistence.expressions.
 */
package TOPLink.Public.Expressions;

/**
 * The root of an expression: the object that the query asks for.
 */
public class ExpressionBuilder extends Expression {

    public ExpressionBuilder() {
        super(new org.eclipse.persistence.expressions.ExpressionBuilder());
    }
}
