/*
 * Checks TopLinkTools by building query expressions over the Person attributes and reading them
 * back, both from their printed tree and from the constant values under the root function node.
 * buildExpression turns a comparandum string into typed constants according to the attribute and
 * the comparator. link and buildComplexExpression combine or nest those results, checkResult
 * applies the same comparators to values held in memory, and getComparator maps comparator names
 * to their codes. The last test also covers ExpressionHashtable and ExpressionWrapper. Each test
 * makes its own ExpressionBuilder, so the tests share no state.
 */
package com.pelbevio.tools;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.persistence.internal.expressions.ConstantExpression;
import org.eclipse.persistence.internal.expressions.FunctionExpression;
import org.junit.Test;

import TOPLink.Public.Expressions.Expression;
import TOPLink.Public.Expressions.ExpressionBuilder;

/**
 * TopLinkTools builds its expressions through the TopLink stand-in of stubs/, over EclipseLink;
 * they are read back through toString and the constants of their function nodes.
 */
public class TopLinkToolsTest {

    /** The attributes that the expressions ask about. */
    public static class Person {
        /**
         * The return types are what the tests depend on. Comparanda for name stay text, those for
         * age are expected to come back as Integer constants, and an attribute Person lacks is
         * refused.
         */
        public String name() { return ""; }
        public int age() { return 0; }
    }

    /**
     * Casts the expression's underlying node to FunctionExpression and keeps, in child order, only
     * the values of its ConstantExpression children. For BETWEEN on age with "3,10" this gives [3,
     * 10]. A root that is not a function node makes the cast throw ClassCastException.
     */
    static List<Object> constants(Expression e) {
        List<Object> values = new ArrayList<Object>();
        for (Object child : ((FunctionExpression) e.expression()).getChildren()) {
            if (child instanceof ConstantExpression) values.add(((ConstantExpression) child).getValue());
        }
        return values;
    }

    @Test
    public void buildExpressionConvertsTheComparandumByAttributeType() {
        ExpressionBuilder builder = new ExpressionBuilder();
        // EQUAL on a String attribute is expected to become a LIKE with a trailing wildcard, so
        // "ab" matches as a prefix ("ab%") rather than by strict equality.
        Expression prefix = TopLinkTools.buildExpression(builder, Person.class, "name", TopLinkTools.EQUAL, "ab", ",");
        assertTrue(prefix.toString(), prefix.toString().contains("LIKE"));
        assertTrue(prefix.toString().contains("Query Key name"));
        assertEquals("[ab%]", constants(prefix).toString());

        // LIKE puts a wildcard on both sides, turning "ab" into "%ab%".
        Expression like = TopLinkTools.buildExpression(builder, Person.class, "name", TopLinkTools.LIKE, "ab", ",");
        assertEquals("[%ab%]", constants(like).toString());

        // The separator "," splits "3,10" into two bounds. List.of(3, 10) equals the constants
        // only if they are Integers, which checks the conversion for the int attribute.
        Expression between = TopLinkTools.buildExpression(builder, Person.class, "age", TopLinkTools.BETWEEN, "3,10", ",");
        assertTrue(between.toString(), between.toString().contains("BETWEEN"));
        assertEquals(List.of(3, 10), constants(between));

        // The last argument is the separator, so ";" splits "a;b" into one constant that holds the
        // list [a, b].
        Expression in = TopLinkTools.buildExpression(builder, Person.class, "name", TopLinkTools.IN, "a;b", ";");
        assertTrue(in.toString(), in.toString().contains("IN"));
        assertTrue(in.toString(), in.toString().contains("Constant [a, b]"));

        // An empty comparandum on the int attribute is expected to give the constant 0.
        Expression greater = TopLinkTools.buildExpression(builder, Person.class, "age", TopLinkTools.GREATER_THAN, "", ",");
        assertTrue(greater.toString(), greater.toString().contains("Constant 0"));
    }

    @Test
    public void buildExpressionRefusesWhatItCannotCompare() {
        ExpressionBuilder builder = new ExpressionBuilder();
        // Each row holds an attribute, a comparator code written as text, and a comparandum. The
        // rows cover BETWEEN with a single bound, LIKE on an int attribute, and an attribute
        // Person does not have.
        String[][] refused = { { "age", "" + TopLinkTools.BETWEEN, "3" }, { "age", "" + TopLinkTools.LIKE, "3" },
                { "missing", "" + TopLinkTools.EQUAL, "3" } };
        for (String[] r : refused) {
            try {
                TopLinkTools.buildExpression(builder, Person.class, r[0], Integer.parseInt(r[1]), r[2], ",");
                // fail throws AssertionError, which is not a RuntimeException, so it escapes the
                // catch below and fails the test whenever a row is accepted.
                fail(r[0] + " " + r[1] + " " + r[2]);
            } catch (RuntimeException expected) {
            }
        }
    }

    @Test
    public void linkJoinsOnlyWhenThereIsAComparandum() {
        ExpressionBuilder builder = new ExpressionBuilder();
        Expression a = TopLinkTools.buildExpression(builder, Person.class, "age", TopLinkTools.GREATER_THAN, "3", ",");
        Expression b = TopLinkTools.buildExpression(builder, Person.class, "age", TopLinkTools.LESS_THAN, "9", ",");
        // link joins with AND or OR when its third argument is a non-empty string or true. With ""
        // or false it returns the first expression itself, which is why assertSame is used. An
        // unknown ligator such as "xor" throws.
        assertTrue(TopLinkTools.link(a, b, "9", "and").toString().contains("AND"));
        assertTrue(TopLinkTools.link(a, b, true, "or").toString().contains("OR"));
        assertSame(a, TopLinkTools.link(a, b, "", "and"));
        assertSame(a, TopLinkTools.link(a, b, false, "and"));
        try {
            TopLinkTools.link(a, b, "9", "xor");
            fail("unknown ligator");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void buildComplexExpressionWalksAPath() {
        ExpressionBuilder builder = new ExpressionBuilder();
        // The method names pair with the attribute names by index, here anyOf("children") followed
        // by get("age"). Arrays of unequal length are refused.
        Expression e = TopLinkTools.buildComplexExpression(builder, Person.class, new String[] { "anyOf", "get" },
                new String[] { "children", "age" }, TopLinkTools.GREATER_THAN, "4", ",");
        String tree = e.toString();
        // The printed tree is expected to show the inner age key before the children key it hangs
        // from.
        assertTrue(tree, tree.indexOf("Query Key age") < tree.indexOf("Query Key children"));
        assertTrue(tree, tree.contains("Constant 4"));
        try {
            TopLinkTools.buildComplexExpression(builder, Person.class, new String[] { "get" }, new String[] { "a", "age" },
                    TopLinkTools.EQUAL, "4", ",");
            fail("arrays of different lengths");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void checkResultComparesAValueInMemory() {
        // In memory, LIKE is expected to act as containment: "ster" is found inside "Amsterdam",
        // while "ams" does not occur in "Rotterdam".
        assertTrue(TopLinkTools.checkResult(Integer.valueOf(5), TopLinkTools.GREATER_THAN, "4", ","));
        assertFalse(TopLinkTools.checkResult(Integer.valueOf(5), TopLinkTools.EQUAL, "4", ","));
        assertTrue(TopLinkTools.checkResult("Amsterdam", TopLinkTools.LIKE, "ster", ","));
        assertFalse(TopLinkTools.checkResult("Rotterdam", TopLinkTools.LIKE, "ams", ","));
        // Both readings of "05/03/2021" (5 March or 3 May) fall inside 2021, so the two BETWEEN
        // checks hold under either day/month order.
        java.sql.Date day = DateTools.toDate("05/03/2021");
        assertTrue(TopLinkTools.checkResult(day, TopLinkTools.BETWEEN, "01/01/2021,31/12/2021", ","));
        assertFalse(TopLinkTools.checkResult(day, TopLinkTools.BETWEEN, "01/01/2022,31/12/2022", ","));
        assertTrue(TopLinkTools.checkResult("b", TopLinkTools.IN, "a;b", ";"));
        // An empty or null comparandum counts as a match, even under EQUAL.
        assertTrue(TopLinkTools.checkResult(Integer.valueOf(1), TopLinkTools.EQUAL, "", ","));
        assertTrue(TopLinkTools.checkResult(Integer.valueOf(1), TopLinkTools.EQUAL, null, ","));
    }

    @Test
    public void comparatorNamesAndWrapperTable() {
        // An empty or null name falls back to EQUAL, and an unknown name such as "almost" throws.
        assertEquals(TopLinkTools.BETWEEN, TopLinkTools.getComparator("between"));
        assertEquals(TopLinkTools.EQUAL, TopLinkTools.getComparator(""));
        assertEquals(TopLinkTools.EQUAL, TopLinkTools.getComparator(null));
        try {
            TopLinkTools.getComparator("almost");
            fail("unknown comparator");
        } catch (RuntimeException expected) {
        }
        // Four wrappers are put, but the test expects only the one keyed 2 to be stored, so the
        // keys 0, null and -1 leave the table unchanged. get(2) autoboxes to Integer.valueOf(2). A
        // wrapper with the comparandum "x" reports areNotAllEmpty true, and one with "" reports
        // false.
        ExpressionHashtable table = new ExpressionHashtable();
        Expression e = new ExpressionBuilder().get("age");
        table.put(new ExpressionWrapper(Integer.valueOf(2), e, "x", "and"));
        table.put(new ExpressionWrapper(Integer.valueOf(0), e, "x", "and"));
        table.put(new ExpressionWrapper(null, e, true, "or"));
        table.put(new ExpressionWrapper(Integer.valueOf(-1), e, true, "or"));
        assertEquals(1, table.size());
        assertTrue(((ExpressionWrapper) table.get(2)).areNotAllEmpty());
        assertFalse(new ExpressionWrapper(Integer.valueOf(1), e, "", "and").areNotAllEmpty());
    }
}
