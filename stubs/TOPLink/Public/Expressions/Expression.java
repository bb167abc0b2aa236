/*
 * Stand-in for TopLink's expression API (TOPLink.Public.Expressions), which no registry serves:
 * a thin wrapper with only the members this project calls, handing the work on to EclipseLink's
 * org.eclipse.persistence.expressions.
 */
package TOPLink.Public.Expressions;

/**
 * Wraps an EclipseLink expression. Each operator passes its work to the wrapped expression and
 * returns the result in a new wrapper, so calls chain much as in TopLink.
 */
public class Expression {
    protected org.eclipse.persistence.expressions.Expression expression;

    protected Expression(org.eclipse.persistence.expressions.Expression expression) {
        this.expression = expression;
    }

    public org.eclipse.persistence.expressions.Expression expression() {
        return expression;
    }

    public Expression get(String attributeName) {
        return new Expression(expression.get(attributeName));
    }

    public Expression anyOf(String attributeName) {
        return new Expression(expression.anyOf(attributeName));
    }

    public Expression equal(Object theValue) {
        return new Expression(expression.equal(theValue));
    }

    public Expression notEqual(Object theValue) {
        return new Expression(expression.notEqual(theValue));
    }

    public Expression greaterThan(Object theValue) {
        return new Expression(expression.greaterThan(theValue));
    }

    public Expression greaterThanEqual(Object theValue) {
        return new Expression(expression.greaterThanEqual(theValue));
    }

    public Expression lessThan(Object theValue) {
        return new Expression(expression.lessThan(theValue));
    }

    public Expression lessThanEqual(Object theValue) {
        return new Expression(expression.lessThanEqual(theValue));
    }

    public Expression like(String value) {
        return new Expression(expression.like(value));
    }

    public Expression in(Object[] theObjects) {
        return new Expression(expression.in(theObjects));
    }

    public Expression between(Object leftValue, Object rightValue) {
        return new Expression(expression.between(leftValue, rightValue));
    }

    public Expression and(Expression theExpression) {
        return new Expression(expression.and(theExpression.expression()));
    }

    public Expression or(Expression theExpression) {
        return new Expression(expression.or(theExpression.expression()));
    }

    public String toString() {
        return expression.toString();
    }
}
