/*
 * Static helpers that build, shift, compare, parse and format dates and times using
 * java.util.Calendar and the java.sql Date, Time and Timestamp types. Most methods start from
 * getCalendar(), which holds the current moment and the shared week settings firstDayOfWeek and
 * minimalDaysInFirstWeek, so changing those public fields changes every later week computation.
 * Week and year methods set calendar fields, let the calendar resolve them, and often drop the
 * time of day by rebuilding a java.sql.Date from year, month and day. On text that does not match,
 * parsers return the epoch value 0 rather than throwing. Formatters return an empty string for
 * null.
 */
package com.pelbevio.tools;

import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.text.DateFormatSymbols;
import java.text.FieldPosition;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class DateTools
{

/**
 * Fixed millisecond length of a day, 24 * 60 * 60 * 1000 = 86400000, built from the smaller units
 * below; these lengths do not follow daylight-saving changes.
 */
public static final long day ()
    {
    return 24L * hour();
    }

public static final long hour ()
    {
    return 60L * minute();
    }

public static final long minute()
    {
    return 60L * second();
    }

public static final long second()
    {
    return 1000;
    }


/**
 * Whole days in a millisecond period. Integer division truncates toward zero, so -90000000 gives
 * -1.
 */
private static int daysIn(long period)
  {
  return (int) (period / day());
  }

/**
 * Hours left after whole days are removed: 90061001 % 86400000 = 3661001, and divided by 3600000
 * that gives 1. The remainder keeps the sign of period, so a negative period yields negative
 * parts.
 */
private static int hoursPart(long period)
  {
  return (int) ((period % day()) / hour());
  }

/**
 * Minutes left after whole hours: 90061001 % 3600000 = 61001, and divided by 60000 that gives 1.
 */
private static int minutesPart(long period)
  {
  return (int) ((period % hour()) / minute());
  }


private static int secondsPart(long period)
  {
  return (int) ((period % minute()) / second());
  }

private static int millisecondsPart(long period)
  {
  return (int) (period % second());
  }



/**
 * Locale passed to every Calendar.getInstance here. getCalendar() overrides its week rules with
 * the two fields below, while year(), month(), dayOfMonth() and dayOfYear() use the locale's own
 * calendar directly.
 */
public static Locale getLocale()
  {
  return Locale.GERMANY;      // International week counting by default
  }

/**
 * Shared, mutable first weekday as a Calendar constant (MONDAY = 2). Every calendar from
 * getCalendar() copies it when built, and the week methods also set DAY_OF_WEEK to it to land on
 * the week's first day.
 */
public static int firstDayOfWeek = Calendar.MONDAY;      // Monday is first in the week

/**
 * With 1, week 1 is the week that contains 1 January. For 2021, which starts on a Friday, week 1
 * then begins Monday 28 December 2020 when Monday is first.
 */
public static int minimalDaysInFirstWeek = 1;


public static int getFirstDayOfWeek()
  {
  return(firstDayOfWeek);
  }


/**
 * Changes the week start for all callers in the process. Calendars already returned keep the value
 * they were built with.
 */
public static void setFirstDayOfWeek(int firstDay)
  {
  firstDayOfWeek =  firstDay;
  }


public static int getMinimalDaysInFirstWeek()
  {
  return(minimalDaysInFirstWeek);
  }


public static void setMinimalDaysInFirstWeek(int days)
  {
  minimalDaysInFirstWeek =  days;
  }


/**
 * Returns a new calendar at the current moment in the default time zone, with the shared week
 * settings applied. Callers then set fields on it, so any field they leave alone keeps its value
 * from the clock; the zone's daylight-saving offset follows the date the fields name.
 */
public static Calendar getCalendar()
  {
  Calendar c = Calendar.getInstance(getLocale());
  c.setMinimalDaysInFirstWeek(getMinimalDaysInFirstWeek());
  c.setFirstDayOfWeek(getFirstDayOfWeek());
  return c;
  }


/**
 * The calendar resolves WEEK_OF_YEAR together with DAY_OF_WEEK in the current year, giving the
 * first day of that week. The result is a java.sql.Date at local midnight, rebuilt from year,
 * month and day so no time of day survives. Week numbers outside the year's range are resolved
 * leniently into a neighbouring year.
 */
public static Date getBeginDatumWeek(int weekNummer)
  {
  Calendar c = getCalendar();
  c.set(Calendar.DAY_OF_WEEK,getFirstDayOfWeek());
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.set(Calendar.WEEK_OF_YEAR,weekNummer);
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new java.sql.Date(year-1900,month,day);
  return d;
  } 


/**
 * Same steps as getBeginDatumWeek(int), then one week is added. The add moves one week up
 * and carries into the next year after the year's last week.
 */
public static Date getBeginDatumNextWeek(int weekNummer)
  {
  Calendar c = getCalendar();
  c.set(Calendar.DAY_OF_WEEK,getFirstDayOfWeek());
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.set(Calendar.WEEK_OF_YEAR,weekNummer);
  c.add(Calendar.WEEK_OF_YEAR,1);
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new java.sql.Date(year-1900,month,day);
  return d;
  } 


/**
 * Adds six days to the week's first day, so with Monday first the result is the Sunday. Unlike
 * roll, add carries into the next month or year: a week starting Monday 28 December 2020 ends
 * Sunday 3 January 2021.
 */
public static Date getEindDatumWeek(int weekNummer)
  {
  Calendar c = getCalendar();
  c.set(Calendar.DAY_OF_WEEK,getFirstDayOfWeek());
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.set(Calendar.WEEK_OF_YEAR,weekNummer);
  c.add(Calendar.DAY_OF_MONTH,6);   
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new java.sql.Date(year-1900,month,day);
  return d;
  }


/**
 * Like getBeginDatumWeek(int), but the year is set first, so the week number is resolved in jaar
 * instead of the current year.
 */
public static Date getBeginDatumWeek(int weekNummer,int jaar)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.DAY_OF_WEEK,getFirstDayOfWeek());
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.set(Calendar.WEEK_OF_YEAR,weekNummer);
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new java.sql.Date(year-1900,month,day);
  return d;
  } 


/**
 * The set calls come in a different order than in the one-argument version. Only the order among
 * the date fields matters for resolution, and WEEK_OF_YEAR with DAY_OF_WEEK is still the latest
 * pair set, so the time fields set afterwards do not change which day is chosen.
 */
public static Date getBeginDatumNextWeek(int weekNummer,int jaar)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.DAY_OF_WEEK,getFirstDayOfWeek());
  c.set(Calendar.WEEK_OF_YEAR,weekNummer);
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.add(Calendar.WEEK_OF_YEAR,1);
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new java.sql.Date(year-1900,month,day);
  return d;
  } 


public static Date getEindDatumWeek(int weekNummer,int jaar)
  {
  Calendar c = getCalendar();
  c.set(Calendar.DAY_OF_WEEK,getFirstDayOfWeek());
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.WEEK_OF_YEAR,weekNummer);
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.add(Calendar.DAY_OF_MONTH,6);   
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new java.sql.Date(year-1900,month,day);
  return d;
  }


/**
 * Current-time form of getBeginOfWeek(Timestamp): the same steps applied to timestampNow().
 */
public static Timestamp getBeginOfWeek()
  {
  // Get timestamp now and the weeknumber.
  Timestamp time = timestampNow();
  int week = weekNummer(time);
  int year = year(time);
  // get the date of the first day (day 0) of this week (not the timestamp!).
  Date dd = getDatumDagWeekJaar(week, 0, year);
  // convert that date to full timestamp
  Timestamp dt = new Timestamp(dd.getTime());
  // If it is after now then go a year back; if the week is over by now, a year on. Otherwise correct.
  if(komtNa(dt,time))
	year--;
  else if(!komtNa(add(dt,7,0,0,0),time))
	year++;
  // get the timestamp of the first day 0 AM of this week
  Date d = getBeginDatumWeek(week, year);
  // The Date is at local midnight, so this Timestamp is midnight at the start of the week's first
  // day.
  Timestamp t = new Timestamp(d.getTime());
  return t;
  }


public static Timestamp getBeginOfWeek(int week, int year  )
  {
  Date d = getBeginDatumWeek(week, year);
  Timestamp t = new Timestamp(d.getTime());
  return t;
  }


public static Timestamp getEndOfWeek(int week, int year)
  {
  // The returned timestamp is the start of the week's last day at 00:00:00.000, because
  // getCalendar(Date) sets the time to zero.
  Timestamp retval = getTimestamp(getCalendar(getEindDatumWeek(week, year)));   
  return retval;
  }
  
  
/**
 * Last millisecond of the year, 31 December 23:59:59.999 local time. It is kept in a java.sql.Date
 * without truncating the time, so every moment of that day compares as before or at it.
 */
public static Date getEndDatumYear(int jaar)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.MONTH,11);
  c.set(Calendar.DAY_OF_MONTH,31);   
  c.set(Calendar.HOUR_OF_DAY,23);   
  c.set(Calendar.MINUTE,59);   
  c.set(Calendar.SECOND,59);   
  c.set(Calendar.MILLISECOND,999);   
  Date d = new java.sql.Date(c.getTime().getTime());
  return d;
  }


public static Timestamp getBeginOfWeek(Timestamp time)
  {
  // Get the weeknumber of the given timestamp.
  int week = weekNummer(time);
  // Week and year are read separately from the same calendar. The comparisons below may lower or
  // raise year by one before the week start is resolved.
  int year = year(time);
  // get the date of the first day (day 0) of this week (not the timestamp!).
  Date dd = getDatumDagWeekJaar(week, 0, year);
  // convert that date to full timestamp
  Timestamp dt = new Timestamp(dd.getTime());
  // If it is after then go a year back; if the week is over by then, a year on. Otherwise correct.
  if(komtNa(dt,time))
	year--;
  else if(!komtNa(add(dt,7,0,0,0),time))
	year++;
  // get the timestamp of the first day 0 AM of this week
  Date d = getBeginDatumWeek(week, year);
  Timestamp t = new Timestamp(d.getTime());
  return t;
  }


/**
 * 1 January of jaar at 00:00:00.000 local time. getBeginDatumYear below builds the same instant as
 * a java.sql.Date.
 */
public static Timestamp getBeginOfYear(int jaar)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.DAY_OF_YEAR,1);
  c.set(Calendar.HOUR_OF_DAY,0); // 12 am
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  Timestamp t = new java.sql.Timestamp(c.getTime().getTime());
  return t;
  }



public static Date getBeginDatumYear(int jaar)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.DAY_OF_YEAR,1);
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  Date d = new java.sql.Date(c.getTime().getTime());
  return d;
  }


/**
 * All smaller fields are already at their minimum, so rolling YEAR up by one gives 1 January of
 * jaar + 1.
 */
public static Date getBeginDatumNextYear(int jaar)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.DAY_OF_YEAR,1);
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.roll(Calendar.YEAR,true);
  Date d = new java.sql.Date(c.getTime().getTime());
  return d;
  }


/**
 * Goes through dateNow(), so the time of day cannot affect the week number.
 */
public static int weekNummer()
  {
  return weekNummer(new java.sql.Date(dateNow().getTime()));
  }


/**
 * WEEK_OF_YEAR follows the shared week settings at call time. With Monday first and one minimal
 * day, both 31 December 2020 and 1 January 2021 give week 1.
 */
public static int weekNummer(java.sql.Date d)
  {
  return getCalendar(d).get(Calendar.WEEK_OF_YEAR);
  }


public static int weekNummer(java.sql.Timestamp t)
  {
  return getCalendar(t).get(Calendar.WEEK_OF_YEAR);
  }


/**
 * Uses a plain locale calendar rather than getCalendar(). Day of the year (1..366) needs no week
 * settings.
 */
public static int dayOfYear()
  {
  return(Calendar.getInstance(getLocale()).get(Calendar.DAY_OF_YEAR));
  }


public static int hour(java.sql.Timestamp t)
  {
  return getCalendar(t).get(Calendar.HOUR_OF_DAY);
  }


public static int minute(java.sql.Timestamp t)
  {
  return getCalendar(t).get(Calendar.MINUTE);
  }


public static int second(java.sql.Timestamp t)
  {
  return getCalendar(t).get(Calendar.SECOND);
  }

public static int millisecond(java.sql.Timestamp t)
  {
  return getCalendar(t).get(Calendar.MILLISECOND);
  }
  

/**
 * dayOfWeek uses the 0 = Sunday numbering of dayOfWeek(), and +1 converts it to Calendar's 1 =
 * Sunday. The weekday is placed inside the calendar's week, which starts on firstDayOfWeek.
 * Example: with beginOfPeriod on Wednesday 10:00, dayOfWeek 1 and hour 9 first give Monday 09:00
 * of the same week; that lies before beginOfPeriod, so seven days are added, reaching next Monday
 * 09:00.
 */
public static Timestamp getTimestampWithDayOfWeek(Timestamp beginOfPeriod,int dayOfWeek,int hour,int minute,int second, int millisecond)
 {
 /**
 * Get a timestamp with a pre-set time according to the week-day-hour parameters.
 * If the timestamp is already situated after the calculated date, 
 * one week will be added.(=> the resulting timestamp always lies after or at the
 * beginOfPeriod parameter.
 */
 Calendar c = getCalendar(beginOfPeriod);
 c.set(Calendar.DAY_OF_WEEK,dayOfWeek+1);
 c.set(Calendar.HOUR_OF_DAY,hour);
 c.set(Calendar.MINUTE,minute);
 c.set(Calendar.SECOND,second);
 c.set(Calendar.MILLISECOND,millisecond);
 Timestamp result = new Timestamp(c.getTime().getTime());
 // Equal instants are not moved, so a result exactly at beginOfPeriod is returned as is.
 if (komtVoor(result,beginOfPeriod))
   {
   result = add(result,7,0,0,0);
   }
 return result;
 }


public static int dayOfWeek(java.sql.Date d)
  {
  // The result is shifted by one: 0 = Sunday, 1 = Monday etc.
  Calendar c = getCalendar(d);
  return c.get(Calendar.DAY_OF_WEEK)-1;
  }
  
  
public static int dayOfWeek(java.sql.Timestamp d)
  {
  // The result is shifted by one: 0 = Sunday, 1 = Monday etc.
  Calendar c = getCalendar(d);
  return c.get(java.util.Calendar.DAY_OF_WEEK)-1;
  }


public static int year()
  {
  return(Calendar.getInstance(getLocale()).get(Calendar.YEAR));
  }


public static int year(java.sql.Date d)
  {
  return getCalendar(d).get(Calendar.YEAR);
  }


public static int year(java.sql.Timestamp t)
  {
  return getCalendar(t).get(Calendar.YEAR);
  }


/**
 * Adds 1 so months run 1..12 instead of Calendar's 0..11; the overloads below do the same.
 */
public static int month()
  {
  return(Calendar.getInstance(getLocale()).get(Calendar.MONTH)+1);
  }


public static int month(java.sql.Timestamp t)
  {
  return getCalendar(t).get(Calendar.MONTH)+1;
  }


public static int month(java.sql.Date d)
  {
  return getCalendar(d).get(Calendar.MONTH)+1;
  }


public static int dayOfMonth()
  {
  return Calendar.getInstance(getLocale()).get(Calendar.DAY_OF_MONTH);
  }


public static int dayOfMonth(java.sql.Timestamp t)
  {
  return getCalendar(t).get(Calendar.DAY_OF_MONTH);
  }


public static int dayOfMonth(java.sql.Date d)
  {
  return getCalendar(d).get(Calendar.DAY_OF_MONTH);
  }


/**
 * Compares full instants, not only the calendar day. A java.sql.Date carries whatever time it was
 * built with, so two dates from the same day are equal only when their milliseconds match.
 */
public static boolean isGelijk(java.sql.Date d1,java.sql.Date d2)
  {
  return d1.compareTo(d2)==0;
  }


/**
 * Mixed Date and Timestamp pairs are compared through the first argument's compareTo. Both sides
 * are ordered by point in time.
 */
public static boolean isGelijk(java.sql.Timestamp d1,java.sql.Date d2)
  {
  return d1.compareTo(d2)==0;
  }


public static boolean isGelijk(java.sql.Date d1,java.sql.Timestamp d2)
  {
  return d1.compareTo(d2)==0;
  }


public static boolean isGelijk(java.sql.Timestamp d1,java.sql.Timestamp d2)
  {
  return d1.compareTo(d2)==0;
  }


/**
 * True only when d1 is strictly earlier; equal values give false.
 */
public static boolean komtVoor(java.sql.Date d1,java.sql.Date d2)
{
  return d1.compareTo(d2)<0;
}


public static boolean komtVoor(java.sql.Timestamp d1,java.sql.Date d2)
{
  return d1.compareTo(d2)<0;
}


public static boolean komtVoor(java.sql.Date d1,java.sql.Timestamp d2)
{
  return d1.compareTo(d2)<0;
}


public static boolean komtVoor(java.sql.Timestamp d1,java.sql.Timestamp d2)
{
  return d1.compareTo(d2)<0;
}

/**
 * True only when d1 is strictly later; equal values give false.
 */
public static boolean komtNa(java.sql.Date d1,java.sql.Date d2)
  {
  return d1.compareTo(d2)>0;
  }


public static boolean komtNa(java.sql.Timestamp d1,java.sql.Date d2)
  {
  return d1.compareTo(d2)>0;
  }


public static boolean komtNa(java.sql.Date d1,java.sql.Timestamp d2)
  {
  return d1.compareTo(d2)>0;
  }


public static boolean komtNa(java.sql.Timestamp d1,java.sql.Timestamp d2)
  {
  return d1.compareTo(d2)>0;
  }


/**
 * Today's date at local midnight, rebuilt from the calendar's year, month and day so no time of
 * day remains.
 */
public static java.sql.Date dateNow()
  {
  Calendar c = getCalendar();
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new java.sql.Date(year-1900,month,day);
  return d;
  }


public static java.sql.Timestamp timestampNow()
  {
  Calendar c = getCalendar();
  Timestamp t = getTimestamp(c);
  return t;
  }


public static long millisecondsNow()
  {
  // Get the time in millis from 1-1-1970 according to local system time.
  Calendar c = Calendar.getInstance(getLocale());
  return(c.getTime().getTime());
  }


/**
 * 1 January 3000 serves as an upper bound. The time of day is not reset, so it carries the hour,
 * minute, second and millisecond of the call.
 */
public static java.sql.Date maxDate()
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,3000);
  c.set(Calendar.MONTH,0);
  c.set(Calendar.DAY_OF_MONTH,1);
  return new java.sql.Date(c.getTime().getTime());
  }


/**
 * The epoch, 1 January 1970 00:00 UTC. The parse helpers below return this same value on failure,
 * so a failed parse cannot be told apart from a real epoch date.
 */
public static java.sql.Date minDate()
  {
  return new java.sql.Date(0);
  }


/**
 * Parses day/month/year such as "05/03/2021" to local midnight. SimpleDateFormat is lenient by
 * default, so out-of-range parts roll over: "32/01/2021" becomes 1 February 2021. Text that does
 * not match gives the epoch date.
 */
public static java.sql.Date toDate(String s)
{
  try
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
    java.sql.Date d = new java.sql.Date(formatter.parse(s).getTime());
    return d;
  }
  catch(java.text.ParseException e)
  {
    return new java.sql.Date(0);
  }
}


/**
 * Expects hours and minutes around a literal U, such as "14U30", the form timeToString writes. The
 * result is that time on 1 January 1970 in local time.
 */
public static java.sql.Time toTime(String s)
{
  try
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("HH'U'mm");
    Time d = new Time(formatter.parse(s).getTime());
    return d;
  }
  catch(java.text.ParseException e)
  {
    return new Time(0);
  }
}


/**
 * Accepts text such as "05/03/2021:14U30": a day/month/year date, a colon, then the hour-U-minute
 * time. When parsing, a year pattern of three letters still reads all four digits literally.
 */
public static java.sql.Timestamp toTimestamp(String s)
{
  try
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyy:HH'U'mm");
    Timestamp d = new Timestamp(formatter.parse(s).getTime());
    return d;
  }
  catch(java.text.ParseException e)
  {
    return new Timestamp(0);
  }
}


/**
 * Same parse as toDate, but returned as a Timestamp at local midnight; it behaves like
 * ddMMyyyyToTimestamp.
 */
public static java.sql.Timestamp stringToTimestamp (String s)
{
  try
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
    Timestamp d = new Timestamp(formatter.parse(s).getTime());
    return d;
  }
  catch(java.text.ParseException e)
  {
    return new Timestamp(0);
  }
}


/**
 * Takes month and year as "MM/yyyy". For "02/2024", month 2 becomes Calendar index 1 (FEBRUARY);
 * 2024 divides by 4, so the day is 29, and "29/2/2024" is parsed to 29 February 2024 at local
 * midnight. The month needs two digits because the year is read from index 3. Non-numeric parts
 * throw NumberFormatException, which is not caught here.
 */
public static java.sql.Timestamp  getEndOfMonthTimestamp(String s)
{
  try
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
    int monthOfYear =   (new Integer(s.substring(0,2))).intValue() -1;
    int year        =   (new Integer(s.substring(3,s.length()))).intValue();
    // The default of 30 days covers April, June, September and November, the months not listed
    // below.
    int dayOfMonth =30;
    switch(monthOfYear)
    {
    case Calendar.JANUARY:
    case Calendar.MARCH:
    case Calendar.MAY:
    case Calendar.JULY:
    case Calendar.AUGUST:
    case Calendar.OCTOBER:
    case Calendar.DECEMBER:
      dayOfMonth=31;
      break;
    case Calendar.FEBRUARY:
      dayOfMonth=28;
      if (year%4==0) dayOfMonth=29;
      break;
    default:
    }
     s = "" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
     Timestamp d = new Timestamp(formatter.parse(s).getTime());
     return d;
  }
  catch(java.text.ParseException e)
  {
    return new Timestamp(0);
  }
}


/**
 * Takes the same "MM/yyyy" input, rebuilds it as day 1 of that month and parses it to local
 * midnight: "11/2021" gives 1 November 2021.
 */
public static java.sql.Timestamp  getBeginOfMonthTimestamp(String s)
{
  try
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
    int monthOfYear =   (new Integer(s.substring(0,2))).intValue() -1;
    int year        =   (new Integer(s.substring(3,s.length()))).intValue();
    int dayOfMonth = 1;
    s = "" + dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
    Timestamp d = new Timestamp(formatter.parse(s).getTime());
    return d;
  }
  catch(java.text.ParseException e)
  {
    return new Timestamp(0);
  }
}


public static java.sql.Timestamp MMddyyyyToTimestamp(String s)
  {
  return MMddyyyyToTimestamp(s,false);
  }


/**
 * Month-first parse: "03/05/2021" is 5 March 2021. On a failed parse the flag picks the result:
 * null when true, the epoch timestamp when false, which is what the one-argument form uses.
 */
public static java.sql.Timestamp MMddyyyyToTimestamp(String s,boolean returnNullIfInvalid)
{
  try
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("MM/dd/yyyy");
    Timestamp d = new Timestamp(formatter.parse(s).getTime());
    return d;
  }
  catch(java.text.ParseException e)
  {
  if(returnNullIfInvalid)
    return null;
  else
    return new Timestamp(0);
  }
}


public static java.sql.Timestamp ddMMyyyyToTimestamp(String s)
{
  try
  {
    SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
    Timestamp d = new Timestamp(formatter.parse(s).getTime());
    return d;
  }
  catch(java.text.ParseException e)
  {
    return new Timestamp(0);
  }
}


/**
 * Writes dd/MM/yyyy, the pattern toDate reads, so the two round-trip at day precision.
 */
public static String dateToString(java.sql.Date d)
{
  if (d == null) return "";
  SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


public static String dateToString(java.sql.Timestamp t)
{
  if (t == null) return "";
  Date d = new Date(t.getTime());
  SimpleDateFormat formatter = new SimpleDateFormat ("dd/MM/yyyy");
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


/**
 * Two-digit year, month and day with no separators, so 5 March 2021 gives "210305". dateToYYMMDD
 * and timestampToStringReferenceFormat produce the same string.
 */
public static String dateReversedToString(java.sql.Timestamp t)
{
  if (t == null) return "";
  Date d = new Date(t.getTime());
  SimpleDateFormat formatter = new SimpleDateFormat ("yyMMdd");
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


public static String dateToYYMMDD(java.sql.Timestamp t)
{
  return(dateReversedToString(t));
}


/**
 * Eight digits with no separators, such as "05032021" for 5 March 2021.
 */
public static String dateToDDMMYYYY(java.sql.Timestamp t)
{
  if (t == null) return "";
  Date d = new Date(t.getTime());
  SimpleDateFormat formatter = new SimpleDateFormat ("ddMMyyyy");
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


/**
 * The default month names are replaced with the array below, indexed 0 = January like
 * Calendar.MONTH. Four or more M letters select the full name, so 5 March 2021 gives "05 maart
 * 2021".
 */
public static String dateToStringDutchFormat(java.sql.Date d)
{
  if (d == null) return "";
  DateFormatSymbols sym = new DateFormatSymbols();
  String months[] =
    {
    "januari",
    "februari",
    "maart",
    "april",
    "mei",
    "juni",
    "juli",
    "augustus",
    "september",
    "oktober",
    "november",
    "december"};
  sym.setMonths(months);
  SimpleDateFormat formatter = new SimpleDateFormat ("dd MMMMMMMMM yyyy",sym);
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


public static String dateToStringDutchFormat(java.sql.Timestamp t)
{
  if (t == null) return "";
  Date d = new Date(t.getTime());
  DateFormatSymbols sym = new DateFormatSymbols();
  String months[] =
    {
    "januari",
    "februari",
    "maart",
    "april",
    "mei",
    "juni",
    "juli",
    "augustus",
    "september",
    "oktober",
    "november",
    "december"};
  sym.setMonths(months);
  SimpleDateFormat formatter = new SimpleDateFormat ("dd MMMMMMMMM yyyy",sym);
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


public static String dateToStringDutchFormatInEmail(java.sql.Timestamp t)
{
  if (t == null) return "";
  Date d = new Date(t.getTime());
  DateFormatSymbols sym = new DateFormatSymbols();
  String months[] =
    {
    "januari",
    "februari",
    "maart",
    "april",
    "mei",
    "juni",
    "juli",
    "augustus",
    "september",
    "oktober",
    "november",
    "december"};
  // Indexed by Calendar.DAY_OF_WEEK (1 = Sunday .. 7 = Saturday)
  String days[] =
    {
    "zaterdag",
    "zondag",
    "maandag",
    "dinsdag",
    "woensdag",
    "donderdag",
    "vrijdag",
    "zaterdag"};
  sym.setMonths(months);
  // Element 0 of the weekday array is never read, since Calendar.DAY_OF_WEEK starts at 1. Friday 5
  // March 2021 gives "vrijdag 05 maart 2021".
  sym.setWeekdays(days);
  SimpleDateFormat formatter = new SimpleDateFormat ("EEEEEEEEE dd MMMMMMMMM yyyy",sym);
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


public static String timestampToStringReferenceFormat(java.sql.Timestamp t)
{
  if (t == null) return "";
  Date d = new Date(t.getTime());
  SimpleDateFormat formatter = new SimpleDateFormat ("yyMMdd");
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


/**
 * Fifteen digits from year to millisecond: 5 March 2021 14:30:07.123 gives "210305143007123".
 */
public static String timestampToStringReferenceFormatLong(java.sql.Timestamp t)
{
  if (t == null) return "";
  Date d = new Date(t.getTime());
  SimpleDateFormat formatter = new SimpleDateFormat ("yyMMddHHmmssSSS");
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}

/**
 * Short weekday, day number, month number and the hour on a 12-hour clock (hh), with no minutes:
 * Friday 5 March 2021 14:30 gives "vr 05 03, 02u.".
 */
public static String timestampToStringDutchFormat(java.sql.Timestamp t)
{
  if (t == null) return "";
  Date d = new Date(t.getTime());
  DateFormatSymbols sym = new DateFormatSymbols();
  // Indexed by Calendar.DAY_OF_WEEK (1 = Sunday .. 7 = Saturday)
  String days[] =
      {
      "za",
      "zo",
      "ma",
      "di",
      "wo",
      "do",
      "vr",
      "za"};
  sym.setShortWeekdays(days);
  SimpleDateFormat formatter = new SimpleDateFormat ("EE dd MM, hh'u.'",sym);
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


/**
 * Inverse of toTime: 14:30 gives "14U30".
 */
public static String timeToString(java.sql.Time d)
{
  if (d == null) return "";
  SimpleDateFormat formatter = new SimpleDateFormat ("HH'U'mm");
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
}


public static long millisecondsUntil(java.util.Calendar expTime)
  {
  // Returns the millisecond interval between the current system time and the
  // expiration time passed in as a parameter. Return value will be negative if
  // expiry before now or zero if current time corresponds to the expiration time.
  Calendar now = Calendar.getInstance(getLocale());
  return(expTime.getTime().getTime() - now.getTime().getTime());
  }


/**
 * Unlike getTimestampWithDayOfWeek, day here is a Calendar constant (SUNDAY = 1 to SATURDAY = 7).
 * It is set within the current week, which begins on firstDayOfWeek.
 */
public static Calendar nextDayHourMinute(int day,int hour,int minute)
  {
  // Returns a calendar instance for the set time on the day of the week specified
  // by the parameters in the current week.
  // If the call time is past the set time, the returned calendar instance will record a
  // moment of the next week and its date/time will correspond to
  // the set time of the day of the week specified by the parameters.
  Calendar c = getCalendar();
  c.set(Calendar.DAY_OF_WEEK, day);
  c.set(Calendar.HOUR_OF_DAY, hour);
  c.set(Calendar.MINUTE, minute);
  c.set(Calendar.SECOND, 0);
  c.set(Calendar.MILLISECOND, 0);
  if (c.after(Calendar.getInstance(getLocale())))
	return c;
  // Moves one week on, keeping the weekday and time already set; the add carries into the next
  // year.
  c.add(Calendar.WEEK_OF_YEAR,1);
  return c;
  }


public static Calendar nextHourMinute(int hour,int minute)
  {
  // Returns a calendar instance from the nearest set time of the day specified
  // by the parameters passed or the nearest moment in the future.
  // If the call time is past the set time, the returned calendar instance will record a
  // moment of the next ensuing day and its time will correspond to
  // the set time of the day specified by the parameters.
  Calendar c = getCalendar();
  c.set(Calendar.HOUR_OF_DAY, hour);
  c.set(Calendar.MINUTE, minute);
  c.set(Calendar.SECOND, 0);
  c.set(Calendar.MILLISECOND, 0);
  if (c.after(Calendar.getInstance(getLocale())))
	return c;
  // Day of the year plus one is resolved leniently, so on 31 December of a common year, day 366
  // becomes 1 January of the next year.
  c.set(Calendar.DAY_OF_YEAR,dayOfYear()+1);
  return c;
  }


/**
 * Zero means sleep forever in one-second steps and never return, ignoring interrupts. A nonzero
 * wait ends early on interrupt, and sleep clears the interrupt status when it throws.
 * numberOfSeconds*1000 is int arithmetic, so it fits only up to 2147483 seconds. A negative
 * product makes sleep throw IllegalArgumentException, which is not caught.
 */
public static void wait(int numberOfSeconds)
  {
  if(numberOfSeconds == 0)
    while(true)
      try
        {
        Thread.currentThread().sleep(1000);
        }
      catch (InterruptedException ie)
        {
        continue;
        }
  try
    {
    Thread.currentThread().sleep(numberOfSeconds*1000);
    }
  catch (InterruptedException ie) { }
  }


/**
 * Millisecond form of wait with the same rule that zero means forever. Taking a long avoids the
 * int product.
 */
public static void waitMillis(long millis)
  {
  if(millis == 0)
    while(true)
      try
        {
        Thread.currentThread().sleep(1000);
        }
      catch (InterruptedException ie)
        {
        continue;
        }
  try
    {
    Thread.currentThread().sleep(millis);
    }
  catch (InterruptedException ie) { }
  }


/**
 * Finds the first day of weekNummer in jaar, then adds dagNummer days, so 0 is the first day of
 * the week and 1 the next. add carries into the next year: stepping past 31 December gives
 * 1 January of the following year. The time of day is dropped by rebuilding the date from
 * year, month and day.
 */
public static Date getDatumDagWeekJaar(int weekNummer,int dagNummer,int jaar)
  {
  // geeft de datum van de gespecificeerde dag en week geteld van de eerste dag van de week af.
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.DAY_OF_WEEK,getFirstDayOfWeek());
  c.set(Calendar.WEEK_OF_YEAR,weekNummer);
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  c.add(Calendar.DAY_OF_YEAR,dagNummer);
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new Date(year-1900,month,day);
  return d;
  }


public static Timestamp getJaarMaandDag(int jaar,int maand,int dag)
  {
  /*
  * Geeft de datum van de gespecificeerde dag
  * input :  jaar
  *          maand in het jaar  (=1..12)
  *          dag van de maand 
  * Retourneer een tijdstempel van die dag om 0 uur
  **/
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.MONTH,maand-1);
  c.set(Calendar.DAY_OF_MONTH,dag);
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  return getTimestamp(c);
  }


public static Timestamp getTimestampDagWeekJaarUur(int weekNummer,int jaar,int dagNummer,int uur)
  {
  /*
  * Geeft de timestamp van de gespecificeerde dag in week en jaar geteld van de eerste dag van de week af.
  * input :  weekNummer (=1..53)
  *          jaar
  *          dagNummer => 0 is altijd de eerste dag van de week
  *          uur (=0..23)
  * output : Een tijdstempel van die dag in die week
  **/
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,jaar);
  c.set(Calendar.DAY_OF_WEEK,getFirstDayOfWeek());
  c.set(Calendar.WEEK_OF_YEAR,weekNummer);
  c.set(Calendar.HOUR_OF_DAY,uur);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  // The add keeps HOUR_OF_DAY at uur and, as in getDatumDagWeekJaar, carries into the next year.
  c.add(Calendar.DAY_OF_YEAR,dagNummer);
  return getTimestamp(c);
  }


/**
 * Copies the date's local year, month and day through the deprecated getters and sets the time to
 * 00:00:00.000.
 */
static public Calendar getCalendar(Date d)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,d.getYear()+1900);
  c.set(Calendar.MONTH,d.getMonth());
  c.set(Calendar.DAY_OF_MONTH,d.getDate());
  c.set(Calendar.HOUR_OF_DAY,0);
  c.set(Calendar.MINUTE,0);
  c.set(Calendar.SECOND,0);
  c.set(Calendar.MILLISECOND,0);
  return c;
  }  


/**
 * Copies the year through the millisecond from the timestamp in local time, then lets the
 * calendar recompute its other fields (week of month and the like) from these.
 */
static public Calendar getCalendar(java.sql.Timestamp d)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,d.getYear()+1900);
  c.set(Calendar.MONTH,d.getMonth());
  c.set(Calendar.DAY_OF_MONTH,d.getDate());    // NB The signature is getDate(), not getDayOfMonth()
  c.set(Calendar.HOUR_OF_DAY,d.getHours());
  c.set(Calendar.MINUTE,d.getMinutes());
  c.set(Calendar.SECOND,d.getSeconds());
  c.set(Calendar.MILLISECOND,d.getNanos() / 1000000);
  c.getTimeInMillis();
  return c;
  }


/**
 * Only hour, minute, second and millisecond carry meaning. The date fields are set to 0 and
 * resolved leniently.
 */
static public Calendar getCalendar(java.sql.Time d)
  {
  Calendar c = getCalendar();
  c.set(Calendar.YEAR,0);
  c.set(Calendar.MONTH,0);
  c.set(Calendar.DAY_OF_MONTH,0);
  c.set(Calendar.HOUR_OF_DAY,d.getHours());
  d.getMinutes();
  c.set(Calendar.MINUTE,d.getMinutes());
  c.set(Calendar.SECOND,d.getSeconds());
  c.set(Calendar.MILLISECOND,Math.floorMod(d.getTime(), 1000));
  return c;
  }


/**
 * Drops the time of day: the result is local midnight of the calendar's date.
 */
static public Date getDate(Calendar c)
  {
  int year = c.get(Calendar.YEAR);
  int month = c.get(Calendar.MONTH);
  int day = c.get(Calendar.DAY_OF_MONTH);
  Date d = new java.sql.Date(year-1900,month,day);
  return d;
  }


/**
 * Timestamp(long) takes the calendar's full instant, milliseconds included.
 */
static public Timestamp getTimestamp(Calendar c)
  {
  java.util.Date date = c.getTime();
  Timestamp t = new Timestamp(date.getTime());
  return t;
  }

  
/**
 * Breaks the span t into whole units, largest first, by stepping a calendar that starts at now. For
 * each field from YEAR down to MILLISECOND it adds one unit at a time until the distance from
 * the start exceeds the span. It records {count, field} when at least one unit fitted, then steps
 * back one unit so the next field continues from there. A span of 5400000
 * ms yields {1, HOUR_OF_DAY} then {30, MINUTE}. Entries are int[2] arrays, the form rollCalendar
 * reads.
 */
static public ArrayList getFields(java.sql.Timestamp t)
  {
  // Find from long duration to t the necessary fields with cardinality,
  // which roll up to make up t.
  Calendar c = getCalendar();
  long begin = c.getTime().getTime();
  long end;
  long x;
  long time = t.getTime();
  if(time == 0)
    {
    time = t.getNanos();      // Distinguish nanosecond part of timestamp
    time = time / 1000000;
    }
  ArrayList result = new ArrayList();
  int numberOfFields = 0;
  // Year
  do
    {
    c.add(Calendar.YEAR,1);
    end = c.getTime().getTime();
    numberOfFields++;
    x = end - begin - time;
    }
  while ((end - begin) <= time);
  if (numberOfFields>1)
    {
    int[] obj = {(numberOfFields-1),Calendar.YEAR};
    result.add(obj);
    }
  // Each loop stops one unit past the span. This step back leaves the calendar on the last whole
  // unit that fits before the next, smaller field is counted.
  c.add(Calendar.YEAR,-1);
  // Week of year
  numberOfFields = 0;
  do
    {
    c.add(Calendar.WEEK_OF_YEAR,1);
    end = c.getTime().getTime();
    numberOfFields++;
    x = end - begin - time;
    }
  while ((end - begin) <= time);
  if (numberOfFields>1)
    {
    int[] obj = {(numberOfFields-1),Calendar.WEEK_OF_YEAR};
    result.add(obj);
    }
  c.add(Calendar.WEEK_OF_YEAR,-1);
  // Day of year
  numberOfFields = 0;
  do
    {
    c.add(Calendar.DAY_OF_YEAR,1);
    end = c.getTime().getTime();
    numberOfFields++;
    x = end - begin - time;
    }
  while ((end - begin) <= time);
  if (numberOfFields>1)
    {
    int[] obj = {(numberOfFields-1),Calendar.DAY_OF_YEAR};
    result.add(obj);
    }
  c.add(Calendar.DAY_OF_YEAR,-1);
  // Hour
  numberOfFields = 0;
  do
    {
    c.add(Calendar.HOUR_OF_DAY,1);
    end = c.getTime().getTime();
    numberOfFields++;
    x = end - begin - time;
    }
  while ((end - begin) <= time);
  if (numberOfFields>1)
    {
    int[] obj = {(numberOfFields-1),Calendar.HOUR_OF_DAY};
    result.add(obj);
    }
  c.add(Calendar.HOUR_OF_DAY,-1);
  // Minute
  numberOfFields = 0;
  do
    {

    c.add(Calendar.MINUTE,1);
    end = c.getTime().getTime();
    numberOfFields++;
    x = end - begin - time;
    }
  while ((end - begin) <= time);
  if (numberOfFields>1)
    {
    int[] obj = {(numberOfFields-1),Calendar.MINUTE};
    result.add(obj);
    }
  c.add(Calendar.MINUTE,-1);
  // Seconds
  numberOfFields = 0;
  do
    {
    c.add(Calendar.SECOND,1);
    end = c.getTime().getTime();
    numberOfFields++;
    x = end - begin - time;
    }
  while ((end - begin) <= time);
  if (numberOfFields>1)
    {
    int[] obj = {(numberOfFields-1),Calendar.SECOND};
    result.add(obj);
    }
  c.add(Calendar.SECOND,-1);
  // Milliseconds
  numberOfFields = 0;
  do
    {
    c.add(Calendar.MILLISECOND,1);
    end = c.getTime().getTime();
    numberOfFields++;
    x = end - begin - time;
    }
  while ((end - begin) <= time);
  if (numberOfFields>1)
    {
    int[] obj = {(numberOfFields-1),Calendar.MILLISECOND};
    result.add(obj);
    }
  return result;
  }

/**
 * Applies getFields(t) to c by rolling each recorded field upward by its count; c is changed in
 * place and returned. roll changes one field without carrying into larger ones, so a count past a
 * field's range wraps within it.
 */
static public Calendar rollCalendar(Calendar c,java.sql.Timestamp t)
{
  ArrayList fields = getFields(t);
  for(int i = 0;i < fields.size();i++)
  {
    int[] obj = (int[]) fields.get(i);
    for (int j=0;j<obj[0];j++)
    { 
      c.roll(obj[1],true);
    }
  }
 return c;
}


/**
 * Same as the Timestamp form, but takes a list already built by getFields, so the span is not
 * measured again.
 */
static public Calendar rollCalendar(Calendar c,ArrayList fields)
  {
  for(int i = 0;i < fields.size();i++)
    {
    int[] obj = (int[]) fields.get(i);
    for (int j=0;j<obj[0];j++)
      {
      c.roll(obj[1],true);
      }
    }
  return c;
  }


/**
 * Milliseconds since the epoch for a local date and time, via the deprecated Timestamp
 * constructor. year is the full year, such as 2021, but month is 0-based, so 2 means March, unlike
 * getJaarMaandDag, which takes 1..12.
 */
public static long longsForDate(int year,int month,int date,int hour,int minute,int second)
{
  Timestamp begintijd = new Timestamp (year-1900,month,date,hour,minute,second,0);
  return begintijd.getTime();
}

/**
 * Each unit is added in turn, with carrying into larger fields. Calendar.HOUR adds whole hours
 * just like HOUR_OF_DAY, and negative values move back. The result's milliseconds come from
 * getCalendar(Timestamp).
 */
public static java.sql.Timestamp add(java.sql.Timestamp begin,int days,int hours,int minutes,int seconds)
{
  Calendar c = getCalendar(begin);
  c.add(Calendar.DAY_OF_MONTH,days);
  c.add(Calendar.HOUR,hours);
  c.add(Calendar.MINUTE,minutes);
  c.add(Calendar.SECOND,seconds);
  Timestamp result = getTimestamp(c);
  return result;
}


/**
 * Splits period with the helpers at the top and adds the parts in order. For example, 90061001 ms
 * gives 1 day, 1 hour, 1 minute and 1 second, and the remaining millisecond is not applied. A day
 * is added as a calendar day, so the wall-clock time stays the same across a daylight-saving
 * change.
 */
public static java.sql.Timestamp add(java.sql.Timestamp begin,long period)
  {
  int days = daysIn(period);
  int hours = hoursPart(period);
  int minutes = minutesPart(period);
  int seconds = secondsPart(period);
  Calendar c = getCalendar(begin);
  c.add(Calendar.DAY_OF_MONTH,days);
  c.add(Calendar.HOUR,hours);
  c.add(Calendar.MINUTE,minutes);
  c.add(Calendar.SECOND,seconds);
  Timestamp result = getTimestamp(c);
  return result;
  }


/**
 * Full month name only, so any date in March gives "maart".
 */
public static String monthOfYearDutchFormat(Date d)
  {
  DateFormatSymbols sym = new DateFormatSymbols();
  String months[] =
    {
    "januari",
    "februari",
    "maart",
    "april",
    "mei",
    "juni",
    "juli",
    "augustus",
    "september",
    "oktober",
    "november",
    "december"};
  sym.setMonths(months);
  SimpleDateFormat formatter = new SimpleDateFormat ("MMMMMMMMM",sym);
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
  }

 
/**
 * Has no null check, so a null timestamp throws NullPointerException at getTime(), unlike the
 * formatters above that return an empty string.
 */
public static String monthOfYearDutchFormat(Timestamp t)
  {
  Date d = new Date(t.getTime());
  DateFormatSymbols sym = new DateFormatSymbols();
  String months[] =
    {
    "januari",
    "februari",
    "maart",
    "april",
    "mei",
    "juni",
    "juli",
    "augustus",
    "september",
    "oktober",
    "november",
    "december"};
  sym.setMonths(months);
  SimpleDateFormat formatter = new SimpleDateFormat ("MMMMMMMMM",sym);
  return formatter.format(d, new StringBuffer(), new FieldPosition(0)).toString();
  }


/**
 * Calendar add clamps the day when the target month is shorter: 29 February 2024 plus one year
 * gives 28 February 2025.
 */
public static java.sql.Timestamp addYears(java.sql.Timestamp begin,int numberOfYears)
{
  Calendar c = getCalendar(begin);
  c.add(Calendar.YEAR,numberOfYears);
  Timestamp result = getTimestamp(c);
  return result;
}
  



}
