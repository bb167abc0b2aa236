package com.pelbevio.tools;

import static org.junit.Assert.*;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.junit.Test;

public class ToolsTest {

    @Test
    public void castToolsGiveZeroForEmptyAndMinusOneForText() {
        assertEquals(42, CastTools.toInt("42"));
        assertEquals(0, CastTools.toInt(null));
        assertEquals(0, CastTools.toInt(""));
        assertEquals(-1, CastTools.toInt("4x"));
        assertEquals(9000000000L, CastTools.toLong("9000000000"));
        assertEquals(-1, CastTools.toLong("x"));
        assertEquals(Integer.valueOf(-1), CastTools.newInteger("x"));
        assertEquals(Long.valueOf(0), CastTools.newLong(""));
    }

    @Test
    public void numberToolsRoundUpAndDown() {
        assertEquals(4, NumberTools.roundUp(7, 2));
        assertEquals(-3, NumberTools.roundUp(-7, 2));
        assertEquals(3, NumberTools.roundDown(7, 2));
        assertEquals(-4, NumberTools.roundDown(-7, 2));
    }

    @Test
    public void tokenizerSplitsOnAWholeDelimiter() {
        StringTokenizer st = new StringTokenizer("a::b::::c::", "::");
        ArrayList tokens = new ArrayList();
        while (st.hasMoreTokens()) tokens.add(st.nextToken());
        assertEquals(Arrays.asList("a", "b", "", "c"), tokens);
        assertEquals("", st.nextToken());
        assertEquals(3, new StringTokenizer("a,,b", ",").countTokens());
    }

    @Test
    public void parseToolsConvertTokensByType() {
        assertArrayEquals(new Integer[] { 1, 0, 3 }, ParseTools.parseStringToArray("1,,3", ",", ParseTools.INT_ARRAY));
        assertArrayEquals(new Long[] { 5L, 6L }, ParseTools.parseStringToArray("5;6", ";", ParseTools.LONG_ARRAY));
        assertArrayEquals(new String[] { "a", "", "b" }, ParseTools.parseStringToArray("a,,b", ",", ParseTools.STRING_ARRAY));
        assertArrayEquals(new Object[] { 7, 0, 0 }, ParseTools.parseStringToArray("7", ",", ParseTools.INT_ARRAY, true, 3));
        assertEquals(Arrays.asList(1.5, 2.0), ParseTools.parseStringtoArrayList("1.5,2", ",", ParseTools.DOUBLE_ARRAY));
        assertEquals(2, ParseTools.getNumberOfTokens("x,y", ","));
        try {
            ParseTools.parseStringToArray("1", ",", 99);
            fail("unknown result type");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void compareToolsCheckValuesOfOneType() {
        assertTrue(CompareTools.equal("Abc", "abc"));
        assertFalse(CompareTools.equal("Abcdef", "abc"));
        assertFalse(CompareTools.equal("xabc", "abc"));
        assertTrue(CompareTools.equal(3, 3));
        assertTrue(CompareTools.notEqual(3, 4));
        assertTrue(CompareTools.greaterThan(5, 4));
        assertTrue(CompareTools.lessThanEqual("a", "a"));
        assertTrue(CompareTools.between(5, 1, 5));
        assertFalse(CompareTools.between(6, 1, 5));
        assertTrue(CompareTools.like("ABC", "a%c"));
        assertFalse(CompareTools.like("cba", "a%c"));
        assertTrue(CompareTools.in("b", "a;b;c", ";"));
        assertFalse(CompareTools.in("B", "a;b;c", ";"));
        assertEquals("a,b", CompareTools.arrayListToCommaSeparated(new ArrayList(Arrays.asList("a", "b"))));
        assertEquals(" ", CompareTools.arrayToCommaSeparated(new Object[0]));
        try {
            CompareTools.greaterThan(1, 1L);
            fail("different types");
        } catch (RuntimeException expected) {
        }
    }

    @Test
    public void stringToolsTransformText() {
        assertEquals("", StringTools.nullToEmpty(null));
        assertEquals("123", StringTools.extractDigits("a1b2c3"));
        assertEquals("abc", StringTools.extractLetters("a1b2c3"));
        assertEquals("ABC", StringTools.removeBlanksConvertToUpperCase("a b c"));
        assertEquals("say hi", StringTools.cutAllDoubleQuotes("say \"hi\""));
        assertArrayEquals(new String[] { "Jan van", "Dijk" }, StringTools.parseLastNameFirstName("Jan van Dijk"));
        assertEquals("", StringTools.parseLastName("Dijk"));
        assertEquals("10", StringTools.multiplyBy("7", 1.5));
        assertEquals("x", StringTools.multiplyBy("x", 2));
        assertEquals("xyzbxyz", StringTools.replaceBy("aba", "a", "xyz"));
        assertEquals("ba", StringTools.replaceBy("aaa", "aa", "b"));
        assertEquals("a<br>b", StringTools.stringToHTML("a\nb"));
        assertEquals(Arrays.asList(0, 1), StringTools.indexesOf("aaa", "aa"));
        assertEquals("0042", StringTools.fillRightAligned("42", 4, '0'));
        assertEquals("12", StringTools.fillRightAligned("123", 2, '0'));
        assertEquals("42..", StringTools.fillLeftAligned("42", 4, '.'));
        assertEquals("23", StringTools.fillLeftAligned("123", 2, '.'));
        assertEquals("03.140", StringTools.formatFloat(3.14, 2, 3).replace(',', '.'));
        assertTrue(StringTools.isEmptyOrNull("  "));
        assertEquals("ab\u00e9", StringTools.cleanup("a\tb\u00e9\u0001"));
        assertTrue(StringTools.isDirty("a\tb"));
        assertFalse(StringTools.isDirty("ab\u00e9"));
        assertEquals("16", StringTools.binToHex("10110"));
        assertEquals("ff", StringTools.binToHex("11111111"));
        assertEquals("report.v2", StringTools.filenameWithoutExtension("/tmp/report.v2.pdf"));
        assertEquals("README", StringTools.filenameWithoutExtension("README"));
        assertEquals(19, StringTools.uniqueString().length());
    }

    @Test
    public void queryToolsReadOrderByParameters() {
        Hashtable h = QueryTools.parseQueryOrderBy("orderByName=x&orderByDate=y&orderByName=z", "orderBy");
        assertEquals(Integer.valueOf(3), h.get("name"));
        assertEquals(Integer.valueOf(2), h.get("date"));
        assertEquals(2, h.size());
        assertEquals(0, QueryTools.parseQueryOrderBy("orderByName", "orderBy").size());
        assertEquals("hello", QueryTools.makeFirstCharLowerCase("Hello"));
    }

    @Test
    public void dateToolsParseFormatAndCount() {
        assertEquals("05/03/2021", DateTools.dateToString(DateTools.toDate("05/03/2021")));
        assertEquals("01/02/2021", DateTools.dateToString(DateTools.toDate("32/01/2021")));
        assertEquals(0, DateTools.toDate("nonsense").getTime());
        Timestamp t = DateTools.toTimestamp("05/03/2021:14U30");
        assertEquals(14, DateTools.hour(t));
        assertEquals(30, DateTools.minute(t));
        assertEquals("14U30", DateTools.timeToString(DateTools.toTime("14U30")));
        assertEquals("210305", DateTools.dateToYYMMDD(t));
        assertEquals("05032021", DateTools.dateToDDMMYYYY(t));
        assertEquals("05 maart 2021", DateTools.dateToStringDutchFormat(DateTools.toDate("05/03/2021")));
        assertEquals("29/02/2024", DateTools.dateToString(DateTools.getEndOfMonthTimestamp("02/2024")));
        assertEquals("30/04/2023", DateTools.dateToString(DateTools.getEndOfMonthTimestamp("04/2023")));
        assertEquals("01/11/2021", DateTools.dateToString(DateTools.getBeginOfMonthTimestamp("11/2021")));
        assertEquals("05/03/2021", DateTools.dateToString(DateTools.MMddyyyyToTimestamp("03/05/2021")));
        assertNull(DateTools.MMddyyyyToTimestamp("x", true));
        Timestamp later = DateTools.add(t, 1, 2, 3, 4);
        assertEquals("06/03/2021", DateTools.dateToString(later));
        assertEquals(16, DateTools.hour(later));
        assertEquals(33, DateTools.minute(later));
        assertEquals(4, DateTools.second(later));
        assertEquals(DateTools.add(t, 1, 1, 1, 1), DateTools.add(t, 90061001L));
        assertEquals(Timestamp.valueOf("2021-03-04 10:00:00.25"), DateTools.add(Timestamp.valueOf("2021-03-03 10:00:00.25"), 1, 0, 0, 0));
        Timestamp wednesday = Timestamp.valueOf("2021-03-03 10:00:00");
        assertEquals(Timestamp.valueOf("2021-03-04 09:00:00"), DateTools.getTimestampWithDayOfWeek(wednesday, 4, 9, 0, 0, 0));
        assertEquals(Timestamp.valueOf("2021-03-08 09:00:00"), DateTools.getTimestampWithDayOfWeek(wednesday, 1, 9, 0, 0, 0));
        assertTrue(DateTools.komtVoor(t, later));
        assertTrue(DateTools.komtNa(later, t));
        assertTrue(DateTools.isGelijk(t, new Timestamp(t.getTime())));
        assertEquals(2021, DateTools.year(t));
        assertEquals(3, DateTools.month(t));
        assertEquals(5, DateTools.dayOfMonth(t));
        assertEquals(5, DateTools.dayOfWeek(t));
        long inOneMinute = DateTools.millisecondsUntil(DateTools.getCalendar(new Timestamp(System.currentTimeMillis() + 60000)));
        assertTrue(inOneMinute > 58000 && inOneMinute <= 61000);
    }

    @Test(timeout = 10000)
    public void dateToolsWeeksCrossNewYearAndKeepSummerTime() {
        assertEquals(Timestamp.valueOf("2021-03-01 00:00:00"), DateTools.getBeginOfWeek(Timestamp.valueOf("2021-03-01 10:00:00")));
        assertEquals(Timestamp.valueOf("2024-12-30 00:00:00"), DateTools.getBeginOfWeek(Timestamp.valueOf("2024-12-31 10:00:00")));
        assertEquals("01/01/2021", DateTools.dateToString(DateTools.getDatumDagWeekJaar(1, 4, 2021)));
        assertEquals("28/12/2020", DateTools.dateToString(DateTools.getBeginDatumNextWeek(52, 2020)));
        assertEquals(Timestamp.valueOf("2021-03-04 09:00:00.25"),
                DateTools.getTimestampWithDayOfWeek(Timestamp.valueOf("2021-03-03 10:00:00"), 4, 9, 0, 0, 250));
        ArrayList fields = DateTools.getFields(new Timestamp(59 * 60 * 1000));
        assertEquals(1, fields.size());
        assertArrayEquals(new int[] { 59, java.util.Calendar.MINUTE }, (int[]) fields.get(0));
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        try {
            java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Europe/Brussels"));
            assertEquals(Timestamp.valueOf("2021-07-01 00:00:00"), DateTools.getJaarMaandDag(2021, 7, 1));
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    @Test(timeout = 5000)
    public void timerCallsOnceAfterTheDelayAndStopCancels() throws Exception {
        final ArrayList calls = new ArrayList();
        long start = System.currentTimeMillis();
        Timer timer = new Timer(200, e -> calls.add(System.currentTimeMillis() - start));
        timer.start();
        Timer stopped = new Timer(200, e -> calls.add("stopped one"));
        stopped.start();
        stopped.stop();
        Thread.sleep(600);
        assertEquals(1, calls.size());
        assertTrue((Long) calls.get(0) >= 200);
    }
}
