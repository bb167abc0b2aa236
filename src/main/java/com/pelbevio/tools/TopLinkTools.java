/*
 * Turns search criteria given as strings into TopLink query expressions, and checks the same
 * criteria against values already loaded in memory. A caller maps a comparator name to an int code
 * with getComparator. buildExpression or buildComplexExpression then converts the raw comparandum
 * string to the return type of the target getter, picks the matching Expression method through
 * getExpressionMethod and invokes it by reflection. link chains optional criteria only when they
 * carry a value. checkResult applies the same conversions to an in-memory attribute and calls a
 * CompareTools method chosen by getValidationMethod and invoked by invokeValidation; lookup and
 * reflection failures are logged through Log.out() and rethrown as RuntimeException carrying only
 * the message.
 */
package com.pelbevio.tools;

import TOPLink.Public.Expressions.Expression;
import TOPLink.Public.Expressions.ExpressionBuilder;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Holds only static helpers and final comparator codes, so it keeps no state between calls and
 * each method depends only on its arguments.
 */
public class TopLinkTools
{
   /**
    * Comparator codes shared by getComparator and by the switches in buildExpression,
    * buildComplexExpression, getValidationMethod and invokeValidation; each code maps to the
    * method name of the same meaning (EQUAL to "equal", BETWEEN to "between"), so adding a code
    * means extending every one of those switches.
    */
   public static final int EQUAL = 1;
   public static final int NOT_EQUAL = 2;
   public static final int GREATER_THAN = 3;
   public static final int GREATER_THAN_EQUAL = 4;
   public static final int LESS_THAN = 5;
   public static final int LESS_THAN_EQUAL = 6;
   public static final int LIKE = 7;
   public static final int IN = 8;
   public static final int BETWEEN = 9;


    public static int getComparator(String strComparator)
    {
       int comparator;

       // A null comparator is logged and treated as EQUAL rather than rejected.
       if (strComparator != null)
       {
          // Matching is exact and case-sensitive, so "Equal" is rejected; an empty name also
          // defaults to EQUAL, but without a log line.
          if (strComparator.equals("")) {  comparator = EQUAL; }
          else if (strComparator.equals("equal")) {  comparator = EQUAL; }
          else if (strComparator.equals("notEqual")) {  comparator = NOT_EQUAL; }
          else if (strComparator.equals("greaterThan")) {  comparator = GREATER_THAN; } 
          else if (strComparator.equals("greaterThanEqual")) {  comparator = GREATER_THAN_EQUAL; }
          else if (strComparator.equals("lessThan")) {  comparator = LESS_THAN; }
          else if (strComparator.equals("lessThanEqual")) {  comparator = LESS_THAN_EQUAL; }
          else if (strComparator.equals("like")) {  comparator = LIKE; }
          else if (strComparator.equals("in")) {  comparator = IN; }
          else if (strComparator.equals("between")) {  comparator = BETWEEN; }
          else 
          {
             // Any other name is logged and then thrown unchecked, so callers get no fallback
             // code.
             Log.out().println("De comparator " + strComparator + " is niet ondersteund");
             throw new RuntimeException("De comparator " + strComparator + " is niet ondersteund");
          }
       }
       else
       {
          Log.out().println("De comparator is null !!!!!!!!!!!!!! --> wordt automatisch geconverteerd naar EQUAL");
          comparator = EQUAL;
       }
       return comparator;
    }
    

    /**
     * Finds the public method of Expression named by ligator that takes exactly one Expression
     * parameter; link invokes the returned Method to join two expressions.
     */
    public static Method getLigatorMethod(String ligator)
    {
       Class[] parameterTypes = new Class[1];
       Method thisMethod = null;           
         
       try
       {
          // The class is resolved by name at run time; an unknown ligator surfaces as
          // NoSuchMethodException and is rethrown unchecked below.
          Class expressionClass = Class.forName("TOPLink.Public.Expressions.Expression");
          parameterTypes[0] = expressionClass;
          thisMethod = expressionClass.getMethod(ligator, parameterTypes);
       }
       catch (ClassNotFoundException cnfe)
       {
          Log.out().println(cnfe.getMessage());
          throw new RuntimeException(cnfe.getMessage());
       }
       catch (NoSuchMethodException nsme)
       {
          Log.out().println(nsme.getMessage());
          throw new RuntimeException(nsme.getMessage());
       }
       return thisMethod;
    }
    
    /**
     * Returns true as soon as one entry is both non-null and non-empty; an empty array, or one
     * holding only null and "" entries, gives false.
     */
    public static boolean areNotAllEmpty(String[] args)
    {
       for (int i = 0; i < args.length; i++)
       {
          if ((args[i] != null) && (!args[i].equals(""))) return true;
       }
       return false;
    }
    

    /**
     * Returns false on the first null or empty entry; an empty array passes vacuously and yields
     * true, and a null array throws NullPointerException at args.length.
     */
    public static boolean noneEmpty(String[] args)
    {
       for (int i = 0; i < args.length; i++)
       {
          if (args[i] == null) return false;
          if (args[i].equals("")) return false;
       }
       return true;
    }


    /**
     * Joins additional onto original with the named ligator only when notEmpty is true; otherwise
     * original is returned unchanged and additional is ignored. For example link(e1, e2, true,
     * "and") returns e1.and(e2), while link(e1, e2, false, "and") returns e1, so a caller can
     * chain optional criteria without branching.
     */
    public static Expression link(Expression original, Expression additional, boolean notEmpty, String ligator)
    {
       Method ligatorMethod;
       Expression thisExpression = null;
       Object[] args = new Object[1];

       // The single-element array is the argument list for the reflective call, matching the
       // one-Expression signature that getLigatorMethod looks up.
       args[0] = additional;
       if (notEmpty)
       {
          // The lookup runs only on the linking path, so an unknown ligator name goes unnoticed
          // when nothing is linked.
          ligatorMethod = getLigatorMethod(ligator); 
          try
          {
             // Exceptions thrown inside the ligator method arrive wrapped in
             // InvocationTargetException; only its message is kept in the rethrown exception.
             thisExpression = (Expression)ligatorMethod.invoke(original,args);
          }
          catch (InvocationTargetException ite)
          {
             Log.out().println(ite.getMessage());
             throw new RuntimeException(ite.getMessage());
          }
          catch (IllegalAccessException iae)
          {
             Log.out().println(iae.getMessage());
             throw new RuntimeException(iae.getMessage());
          }
       }
       else
       {
          thisExpression = original;
       }
       return thisExpression;
    }


    /**
     * Same as the boolean overload, but the decision comes from comparandum: null or "" returns
     * original unchanged, and any other string links. For example a comparandum of "5" with
     * ligator "and" gives original.and(additional), while "" gives original.
     */
    public static Expression link(Expression original, Expression additional, String comparandum, String ligator)
    {
       Method ligatorMethod;
       Expression thisExpression = null;
       Object[] args = new Object[1];

       args[0] = additional;
       if ((comparandum != null) && (!comparandum.equals("")))
       {
          ligatorMethod = getLigatorMethod(ligator); 
          try
          {
             thisExpression = (Expression)ligatorMethod.invoke(original,args);
          }
          catch (InvocationTargetException ite)
          {
             Log.out().println(ite.getMessage());
             throw new RuntimeException(ite.getMessage());
          }
          catch (IllegalAccessException iae)
          {
             Log.out().println(iae.getMessage());
             throw new RuntimeException(iae.getMessage());
          }
       }
       else
       {
          thisExpression = original;
       }
       return thisExpression;
    }


    /**
     * Looks up the Expression method named comparator with the parameter list TopLink uses for it.
     * The six equality and ordering comparisons take one Object, like takes one String, in takes
     * one Object[] and between takes two Objects. The names come from the comparator switches in
     * buildExpression and buildComplexExpression.
     */
    public static Method getExpressionMethod(String comparator)
    {
       Class[] argumentTypes = null;
       Method thisMethod = null;
       // The dummy array serves only to obtain the Object[] class for the in signature.
       Object[] dummy = new Object[1];
       
       try
       {
          Class expressionClass = Class.forName("TOPLink.Public.Expressions.Expression");
          Class objectClass = Class.forName("java.lang.Object");
          Class stringClass = Class.forName("java.lang.String");
          Class.forName("java.lang.reflect.Array");
          // comparator must be non-null; a null name throws NullPointerException here before any
          // lookup.
          if (! comparator.equals("between") )
          {
             argumentTypes = new Class[1];
             if (  (comparator.equals("equal")) 
                || (comparator.equals("notEqual"))
                || (comparator.equals("greaterThan"))
                || (comparator.equals("greaterThanEqual"))
                || (comparator.equals("lessThanEqual"))
                || (comparator.equals("lessThan")) )
             {
                argumentTypes[0] = objectClass;
             }
             else if (comparator.equals("like"))
             {
                argumentTypes[0] = stringClass;
             }
             else if (comparator.equals("in"))
             {
                // Object[].class, so in is matched by its array overload; the values built for IN
                // are passed as that single array argument.
                argumentTypes[0] = dummy.getClass(); 
             }
          }
          else if (comparator.equals("between"))
          {
             // between takes the lower and upper bound as two separate Objects.
             argumentTypes = new Class[2];
             argumentTypes[0] = objectClass;
             argumentTypes[1] = objectClass;
          }
          // getMethod needs an exact parameter-type match, so the types chosen above decide which
          // overload is found; a mismatch becomes NoSuchMethodException, rethrown unchecked.
          thisMethod = expressionClass.getMethod(comparator, argumentTypes);
       }
       catch (ClassNotFoundException cnfe)
       {
          Log.out().println(cnfe.getMessage());
          throw new RuntimeException(cnfe.getMessage());
       }
       catch (NoSuchMethodException nsme)
       {
          Log.out().println(nsme.getMessage());
          throw new RuntimeException(nsme.getMessage());
       }
       return thisMethod;
    }


    /**
     * Finds the public method on compareClass that performs the in-memory check for a comparator
     * code; the first switch builds the parameter types and the second the name. Comparisons take
     * (Comparable attribute, Comparable value), LIKE takes two Strings, IN three Strings
     * (attribute, list, delimiter) and BETWEEN three Comparables (attribute, low, high). The
     * argument arrays that invokeValidation assembles follow these same shapes.
     */
    public static Method getValidationMethod(Class compareClass, int comparator)
    {
       String methodName = new String();
       Class comparableClass = null, stringClass = null;
       
       try
       {
          comparableClass = Class.forName("java.lang.Comparable");
          stringClass = Class.forName("java.lang.String");
       }
       catch (ClassNotFoundException cnfe)
       {
          Log.out().println(cnfe.getMessage());
          throw new RuntimeException(cnfe.getMessage());
       }
             
       Class[] args = new Class[0];
       switch (comparator)
       {
          // Empty cases fall through, so the first six codes share the two-Comparable signature.
          case (EQUAL)   				      : ;
          case (NOT_EQUAL)            : ;
          case (GREATER_THAN)         : ;
          case (GREATER_THAN_EQUAL)   : ;
          case (LESS_THAN)            : ;
          case (LESS_THAN_EQUAL)      : 
            {
               args = new Class[2];  
               args[0] = comparableClass;
               args[1] = comparableClass;
               break;
            }
          case (LIKE)                 :
            {
               args = new Class[2];  
               args[0] = stringClass;
               args[1] = stringClass;
               break;
            }
          case (IN)                   : 
            {
               args = new Class[3];  
               args[0] = stringClass;
               args[1] = stringClass;
               args[2] = stringClass;
               break;
            }
          case (BETWEEN)              : 
            {
               args = new Class[3];  
               args[0] = comparableClass;
               args[1] = comparableClass;
               args[2] = comparableClass;
               break;
            }
       }
       

       // These names must match methods on compareClass exactly, or the lookup below throws; a
       // code outside 1 to 9 matches no case in either switch.
       switch (comparator)
       {
          case (EQUAL)                : { methodName = "equal"; break; }
          case (NOT_EQUAL)            : { methodName = "notEqual"; break; }
          case (GREATER_THAN)         : { methodName = "greaterThan"; break; } 
          case (GREATER_THAN_EQUAL)   : { methodName = "greaterThanEqual"; break; }
          case (LESS_THAN)            : { methodName = "lessThan"; break; }
          case (LESS_THAN_EQUAL)      : { methodName = "lessThanEqual"; break; }
          case (LIKE)                 : { methodName = "like"; break; }
          case (IN)                   : { methodName = "in"; break; }
          case (BETWEEN)              : { methodName = "between"; break; }
       }
       Method thisMethod = null;
       try
       {
          thisMethod = compareClass.getMethod(methodName,args);
       }
       catch (NoSuchMethodException nsme)
       {
          Log.out().println(nsme.getMessage());
          throw new RuntimeException(nsme.getMessage());
       }               
       return thisMethod;
    }


    /**
     * Builds builder.get(aspect).<comparator>(value), where value is comparandum converted to the
     * return type of the no-argument method named aspect on aClass. aspect is thus used twice, as
     * a Java getter name to find the type and as the mapped attribute name for builder.get, and
     * both must agree. For example an int getter with GREATER_THAN and "" becomes
     * greaterThan(Integer 0).
     */
    public static Expression buildExpression(ExpressionBuilder builder, Class aClass, String aspect, int comparator, String comparandum, String delimiter)
    {
       String strComparandum= null;
       Array arrayComparandum = null;
       String strComparator = new String();
       Method method = null;
       Expression thisExpression = null;
       Object[] args = null;
       Method aspectMethod = null;
       Class[] paramTypes = new Class[0];
       Class returnTypeClass = null;

       try
       {
          // Only a public no-argument method is found; a missing one is logged and rethrown with
          // the aspect and class in the message.
          aspectMethod = aClass.getMethod(aspect,paramTypes);
          returnTypeClass = aspectMethod.getReturnType();
       }
       catch (NoSuchMethodException nsme)
       {
          Log.out().println("Methode " + aspect + " bestaat niet in " + aClass.toString());
          throw new RuntimeException("Methode " + aspect + " bestaat niet in " + aClass.toString());
       }

       if (comparator != BETWEEN)
       {
          // Every code except BETWEEN passes exactly one argument to the Expression method.
          args = new Object[1];
          switch (comparator)
          {
             case (EQUAL)   				      : ;
             case (NOT_EQUAL)            : ;
             case (GREATER_THAN)         : ;
             case (GREATER_THAN_EQUAL)   : ;
             case (LESS_THAN)            : ;
             case (LESS_THAN_EQUAL)      :
                {
                   // On String getters EQUAL becomes a prefix LIKE: comparandum "ab" turns into
                   // "ab%" and then matches "abcd" too. The name switch at the end sees the
                   // changed code, so like is invoked; other comparisons pass the string
                   // unchanged.
                   if (returnTypeClass.getName().equals("java.lang.String"))
                   {
                      args[0] = comparandum;
                      if (comparator == EQUAL)
                      {
                         comparator = LIKE;
                         args[0] = comparandum + "%";
                      }
                   }
                   else if (returnTypeClass.getName().equals("int"))
                   {
                      // An empty comparandum counts as 0 for numeric getters; other non-numeric
                      // text throws NumberFormatException from the constructor, which is not
                      // caught here.
                      Integer i = new Integer((comparandum.equals("")?"0":comparandum));
                      args[0] = i;
                   }
                   else if (returnTypeClass.getName().equals("long"))
                   {
                      Long l = new Long((comparandum.equals("")?"0":comparandum));
                      args[0] = l;
                   }
                   else if (returnTypeClass.getName().equals("java.sql.Date"))
                   {
                      // Date, Timestamp and Time values are parsed by DateTools from the same raw
                      // string, so its accepted formats decide what input works.
                      args[0] = DateTools.toDate(comparandum);
                   }
                   else if (returnTypeClass.getName().equals("java.sql.Timestamp"))
                   {
                      args[0] = DateTools.toTimestamp(comparandum);
                   }
                   else if (returnTypeClass.getName().equals("java.sql.Time"))
                   {
                      args[0] = DateTools.toTime(comparandum);
                   }
                   else if (returnTypeClass.getName().equals("boolean"))
                   {
                      // Boolean(String) yields true only for "true" in any letter case; every
                      // other text, including "" and null, gives false.
                      Boolean b = new Boolean(comparandum);
                      args[0] = b;
                   }                   
                   break;
                }
             case (LIKE)                 :
                {
                   if (returnTypeClass.getName().equals("java.lang.String"))
                   {
                      // LIKE wraps String values on both sides, so "bc" matches any value
                      // containing bc; numeric, boolean and date-like getters reject LIKE with an
                      // exception.
                      args[0] = "%" + comparandum + "%";
                   }
                   else if ((returnTypeClass.getName().equals("int")) || (returnTypeClass.getName().equals("long")) || (returnTypeClass.getName().equals("double")) || (returnTypeClass.getName().equals("float")))
                   {
                      Log.out().println("LIKE wordt niet ondersteund bij integers");
                      throw new RuntimeException("Like wordt niet ondersteund bij integers");
                   }
                   else if (returnTypeClass.getName().equals("boolean"))
                   {
                      Log.out().println("LIKE wordt niet ondersteund bij boolean");
                      throw new RuntimeException("Like wordt niet ondersteund bij boolean");
                   }
                   else if (returnTypeClass.getName().equals("java.sql.Date"))
                   {
                      Log.out().println("LIKE wordt niet ondersteund bij datum");
                      throw new RuntimeException("LIKE wordt niet ondersteund bij datum");
                   }
                   else if (returnTypeClass.getName().equals("java.sql.Timestamp"))
                   {
                      Log.out().println("LIKE wordt niet ondersteund bij timestamp");
                      throw new RuntimeException("LIKE wordt niet ondersteund bij timestamp");
                   }
                   else if (returnTypeClass.getName().equals("java.sql.Time"))
                   {
                      Log.out().println("LIKE wordt niet ondersteund bij tijd");
                      throw new RuntimeException("LIKE wordt niet ondersteund bij tijd");
                   }
                   break;
                }
             case (IN)                   :
                {
                   // IN splits comparandum on delimiter through ParseTools, passing a different
                   // third argument for String, int and long getters; the resulting array becomes
                   // the single Object[] argument of in.
                   if (returnTypeClass.getName().equals("java.lang.String"))
                   {
                      args[0] = ParseTools.parseStringToArray(comparandum, delimiter, 2);
                   }
                   else if (returnTypeClass.getName().equals("int"))
                   {
                      args[0] = ParseTools.parseStringToArray(comparandum, delimiter, 1);
                   }
                   else if (returnTypeClass.getName().equals("long"))
                   {
                      args[0] = ParseTools.parseStringToArray(comparandum, delimiter, 3);
                   }
                   else if  ( (returnTypeClass.getName().equals("java.sql.Date"))
                           || (returnTypeClass.getName().equals("java.sql.Timestamp"))
                           || (returnTypeClass.getName().equals("java.sql.Time")))
                   {
                      Log.out().println("IN wordt niet ondersteund bij datum");
                      throw new RuntimeException("IN wordt niet ondersteund bij datum");
                   }
                   else if (returnTypeClass.getName().equals("boolean"))
                   {
                      Log.out().println("Like wordt niet ondersteund bij boolean");
                      throw new RuntimeException("Like wordt niet ondersteund bij boolean");
                   }
                   break;
                }    
          }          
       }
       else
       {
          // BETWEEN always splits on a comma, not on delimiter, and needs exactly two pieces;
          // "1,10" on an int getter yields between(Integer 1, Integer 10).
          args = new Object[2];
          String[] comparandi = (String[])ParseTools.parseStringToArray(comparandum, ",", 2);
          if (comparandi.length != 2)
          {
             Log.out().println("Between wordt gebruikt met twee argumenten");
             throw new RuntimeException("Between wordt gebruikt met twee argumenten");
          }
          if (returnTypeClass.getName().equals("java.lang.String"))
          {
             args[0] = comparandi[0];
             args[1] = comparandi[1];
          }
          else if (returnTypeClass.getName().equals("int"))
          {
             // Each bound defaults to 0 when empty, as single numeric values do.
             Integer i1 = new Integer((comparandi[0].equals(""))?"0":comparandi[0]);
             Integer i2 = new Integer((comparandi[1].equals(""))?"0":comparandi[1]);
             args[0] = i1; 
             args[1] = i2; 
          }
          else if (returnTypeClass.getName().equals("long"))
          {
             Long l1 = new Long((comparandi[0].equals(""))?"0":comparandi[0]);
             Long l2 = new Long((comparandi[1].equals(""))?"0":comparandi[1]);
             args[0] = l1; 
             args[1] = l2;            
          }
          else if (returnTypeClass.getName().equals("java.sql.Date"))
          {
             args[0] = DateTools.toDate(comparandi[0]);
             args[1] = DateTools.toDate(comparandi[1]); 
          }
          else if (returnTypeClass.getName().equals("java.sql.Timestamp"))
          {
             args[0] = DateTools.toTimestamp(comparandi[0]);
             args[1] = DateTools.toTimestamp(comparandi[1]); 
          }
          else if (returnTypeClass.getName().equals("java.sql.Time"))
          {
             args[0] = DateTools.toTime(comparandi[0]);
             args[1] = DateTools.toTime(comparandi[1]); 
          }
          else if (returnTypeClass.getName().equals("boolean"))
          {
             Log.out().println("Between wordt niet ondersteund voor boolean");
             throw new RuntimeException("Between wordt niet ondersteund voor boolean");
          }
       }
          
       // Maps the code, possibly rewritten from EQUAL to LIKE above, back to the Expression method
       // name that getExpressionMethod understands.
       switch (comparator)
       {
          case (EQUAL)                : { strComparator = "equal"; break; }
          case (NOT_EQUAL)            : { strComparator = "notEqual"; break; }
          case (GREATER_THAN)         : { strComparator = "greaterThan"; break; } 
          case (GREATER_THAN_EQUAL)   : { strComparator = "greaterThanEqual"; break; }
          case (LESS_THAN)            : { strComparator = "lessThan"; break; }
          case (LESS_THAN_EQUAL)      : { strComparator = "lessThanEqual"; break; }
          case (LIKE)                 : { strComparator = "like"; break; }
          case (IN)                   : { strComparator = "in"; break; }
          case (BETWEEN)              : { strComparator = "between"; break; }       
       }
       
       // The Expression method is looked up only after conversion, so conversion errors surface
       // first.
       method = getExpressionMethod(strComparator);
       try
       {
          // The builder is cast to Expression, and get(aspect) on it yields the attribute
          // expression that receives the comparison.
          thisExpression = (Expression)method.invoke(((Expression)builder).get(aspect), args);
       }
       catch (InvocationTargetException ite)
       {
          // args[0] can be null when no conversion branch matched; the message then reads null.
          Log.out().println("De methode" + strComparator + " op " + aspect + " met argumenten " + args[0] + " kon niet worden opgeroepen");
          throw new RuntimeException("De methode" + strComparator + " op " + aspect + " met argumenten " + args[0] + " kon niet worden opgeroepen");
       }
       catch (IllegalAccessException iae)
       {
          Log.out().println(iae.getMessage());
          throw new RuntimeException(iae.getMessage());
       }  
       return thisExpression;           
    }


      /**
       * Like buildExpression, but the compared attribute is reached through a path: starting from
       * builder, each builderMethods[t] is called on the current expression with aspects[t] as its
       * single String argument. For example builderMethods {"get","get"} with aspects
       * {"address","city"} gives builder.get("address").get("city") before the comparison. The
       * value type comes from the getter named by the last aspect on classForComparation, so that
       * class must be the one at the end of the path, not the root.
       */
      public static Expression buildComplexExpression(ExpressionBuilder builder, Class classForComparation, String[] builderMethods, String[] aspects, int comparator, String comparandum, String delimiter)
      {
         String strComparandum = null;
         Array arrayComparandum = null;
         String strComparator = new String();
         Method method = null;
         Expression thisExpression = null;
         Class[] paramTypes = new Class[0];
         Method aspectMethod = null;
         Expression baseExpression;
         Object[] baseExpressionArgs;

         int t;
         // Each path step needs one method name and one aspect, so unequal lengths are rejected;
         // empty arrays pass this check but then fail at aspects[aspects.length - 1] with index
         // -1.
         if (builderMethods.length != aspects.length)
         {
            Log.out().println("aantal aspects en aantal methodes voor bouwen van expressie is niet gelijk");
            throw new RuntimeException("aantal aspects en aantal methodes voor bouwen van expressie is niet gelijk");
         }
         
         Class stringClass = null;
         Class expressionClass = null;
         try
         {
            stringClass = Class.forName("java.lang.String");
            expressionClass = Class.forName("TOPLink.Public.Expressions.Expression");
         }
         catch (ClassNotFoundException cnfe)
         {
            Log.out().println("Klasse niet gevonden");
            throw new RuntimeException("Klasse niet gevonden");
         }
         
         Class returnTypeClass = null;
         try
         {
            // Only the last aspect is used to find the type; earlier aspects are never checked
            // against any class.
            aspectMethod = classForComparation.getMethod(aspects[aspects.length -1],paramTypes);
            returnTypeClass = aspectMethod.getReturnType();
         }
         catch (NoSuchMethodException nsme)
         {
            Log.out().println("Methode " + aspects[aspects.length -1] + " bestaat niet in " + classForComparation.toString());
            throw new RuntimeException("Methode " + aspects[aspects.length -1] + " bestaat niet in " + classForComparation.toString());
         }
         Object[] args;

         if (comparator != BETWEEN)
         {
            args = new Object[1];
            switch (comparator)
            {
                case (EQUAL)                : ;
                case (NOT_EQUAL)            : ;
                case (GREATER_THAN)         : ;
                case (GREATER_THAN_EQUAL)   : ;
                case (LESS_THAN)            : ;
                case (LESS_THAN_EQUAL)      :
                   {
                      if (returnTypeClass.getName().equals("java.lang.String"))
                      {
                         args[0] = comparandum;
                         if (comparator == EQUAL)
                         {
                            // The same prefix-LIKE rewrite for String EQUAL as in buildExpression.
                            comparator = LIKE;
                            args[0] = comparandum + "%";
                         }
                      }
                      else if (returnTypeClass.getName().equals("int"))
                      {
                         Integer _int = new Integer((comparandum.equals("")?"0":comparandum));
                         args[0] = _int;
                      }
                      else if (returnTypeClass.getName().equals("long"))
                      {
                         Long l = new Long((comparandum.equals("")?"0":comparandum));
                         args[0] = l;
                      }
                      else if (returnTypeClass.getName().equals("double"))
                      {
                         // Unlike buildExpression, double and float getters are converted here,
                         // with "" counting as 0.
                         Double d = new Double((comparandum.equals("")?"0":comparandum));
                         args[0] = d;
                      }
                      else if (returnTypeClass.getName().equals("float"))
                      {
                         Float f = new Float((comparandum.equals("")?"0":comparandum));
                         args[0] = f;
                      }
                      else if (returnTypeClass.getName().equals("boolean"))
                      {
                         Boolean b = new Boolean(comparandum);
                         args[0] = b;
                      }
                      else if (returnTypeClass.getName().equals("java.sql.Date"))
                      {
                         args[0] = DateTools.toDate(comparandum);
                      }
                      else if (returnTypeClass.getName().equals("java.sql.Timestamp"))
                      {
                         args[0] = DateTools.toTimestamp(comparandum);
                      }
                      else if (returnTypeClass.getName().equals("java.sql.Time"))
                      {
                         args[0] = DateTools.toTime(comparandum);
                      }                      
                      break;
                   }
                case (LIKE)                 :
                   {
                      if (returnTypeClass.getName().equals("java.lang.String"))
                      {
                         args[0] = "%" + comparandum + "%";
                      }
                      else if ((returnTypeClass.getName().equals("int")) || (returnTypeClass.getName().equals("long")) || (returnTypeClass.getName().equals("double")) || (returnTypeClass.getName().equals("float")))
                      {
                         Log.out().println("Like wordt niet ondersteund bij integers");
                         throw new RuntimeException("Like wordt niet ondersteund bij integers");
                      }
                      else if (returnTypeClass.getName().equals("boolean"))
                      {
                         Log.out().println("Like wordt niet ondersteund bij boolean");
                         throw new RuntimeException("Like wordt niet ondersteund bij boolean");
                      }
                      else if ( (returnTypeClass.getName().equals("java.sql.Date")) 
                              || (returnTypeClass.getName().equals("java.sql.Timestamp"))
                              || (returnTypeClass.getName().equals("java.sql.Time")) )
                      {
                         Log.out().println("LIKE wordt niet ondersteund bij datum");
                         throw new RuntimeException("LIKE wordt niet ondersteund bij datum");
                      }                      
                      break;
                   }
                case (IN)                   :
                   {
                      if (returnTypeClass.getName().equals("java.lang.String"))
                      {
                         args[0] = ParseTools.parseStringToArray(comparandum, delimiter, 2);
                      }
                      else if ( (returnTypeClass.getName().equals("int")) || (returnTypeClass.getName().equals("long")) || (returnTypeClass.getName().equals("double")) || (returnTypeClass.getName().equals("float")) )
                      {
                         // All four numeric getter types share one parse argument for IN here.
                         args[0] = ParseTools.parseStringToArray(comparandum, delimiter, 1);
                      }
                      else if (returnTypeClass.getName().equals("boolean"))
                      {
                         Log.out().println("IN wordt niet ondersteund bij boolean");
                         throw new RuntimeException("IN wordt niet ondersteund bij boolean");
                      }
                      else if ( (returnTypeClass.getName().equals("java.sql.Date"))
                              || (returnTypeClass.getName().equals("java.sql.Timestamp"))
                              || (returnTypeClass.getName().equals("java.sql.Time")) )
                      {
                         Log.out().println("IN wordt niet ondersteund bij datum");
                         throw new RuntimeException("IN wordt niet ondersteund bij datum");
                      }
                      break;
                   }
            }
         }
         else
         {
            args = new Object[2];
            // BETWEEN splits on a comma regardless of delimiter and must yield exactly two bounds.
            String[] comparandi = (String[])ParseTools.parseStringToArray(comparandum, ",", 2);
            if (comparandi.length != 2) 
            {
               Log.out().println("Between wordt gebruikt met twee argumenten");
               throw new RuntimeException("Between wordt gebruikt met twee argumenten");
            }
            if (returnTypeClass.getName().equals("java.lang.String"))
            {
               args[0] = comparandi[0]; 
               args[1] = comparandi[1];
            }
            else if (returnTypeClass.getName().equals("int"))
            {
               Integer i1 = new Integer((comparandi[0].equals(""))?"0":comparandi[0]);
               Integer i2 = new Integer((comparandi[1].equals(""))?"0":comparandi[1]);
               args[0] = i1; 
               args[1] = i2; 
            }
            else if (returnTypeClass.getName().equals("long"))
            {
               Long l1 = new Long((comparandi[0].equals(""))?"0":comparandi[0]);
               Long l2 = new Long((comparandi[1].equals(""))?"0":comparandi[1]);
               args[0] = l1; 
               args[1] = l2;            
            }
            else if (returnTypeClass.getName().equals("java.sql.Date"))
            {
               args[0] = DateTools.toDate(comparandi[0]);
               args[1] = DateTools.toDate(comparandi[1]); 
            }
            else if (returnTypeClass.getName().equals("java.sql.Timestamp"))
            {
               args[0] = DateTools.toTimestamp(comparandi[0]);
               args[1] = DateTools.toTimestamp(comparandi[1]); 
            }
            else if (returnTypeClass.getName().equals("java.sql.Time"))
            {
               args[0] = DateTools.toTime(comparandi[0]);
               args[1] = DateTools.toTime(comparandi[1]); 
            }
            else if (returnTypeClass.getName().equals("boolean"))
            {
               Log.out().println("Between wordt niet ondersteund voor boolean");
               throw new RuntimeException("Between wordt niet ondersteund voor boolean");
            }
         }
          
         switch (comparator)
         {
            case (EQUAL)			       : { strComparator = "equal"; break; }
            case (NOT_EQUAL)            : { strComparator = "notEqual"; break; }
            case (GREATER_THAN)         : { strComparator = "greaterThan"; break; } 
            case (GREATER_THAN_EQUAL)   : { strComparator = "greaterThanEqual"; break; }
            case (LESS_THAN)            : { strComparator = "lessThan"; break; }
            case (LESS_THAN_EQUAL)      : { strComparator = "lessThanEqual"; break; }
            case (LIKE)            	   : { strComparator = "like"; break; }
            case (IN)				       : { strComparator = "in"; break; }
            case (BETWEEN)              : { strComparator = "between"; break; }       
         }
      
         // Path methods are looked up with one String parameter, so each builderMethods entry must
         // name an Expression method taking a single String.
         paramTypes = new Class[1];
         paramTypes[0] = stringClass;
         
         // The builder is the root of the path; each step replaces baseExpression with the result
         // of calling the step's method on the previous one.
         baseExpression = (Expression)builder;
         // One argument array is reused across steps; element 0 is overwritten before each call,
         // and invoke has finished with it by then.
         baseExpressionArgs = new Object[1];
         try
         {
            for (t = 0; t < builderMethods.length; t++)
            {
               method = expressionClass.getMethod(builderMethods[t], paramTypes);
               baseExpressionArgs[0] = aspects[t];
               baseExpression = (Expression)method.invoke(baseExpression, baseExpressionArgs);
            }
            // The comparison is applied to the expression at the end of the path.
            method = getExpressionMethod(strComparator);
            thisExpression = (Expression)method.invoke(baseExpression, args);
         }
         catch (InvocationTargetException ite)
         {
            Log.out().println(ite.getMessage());
            throw new RuntimeException(ite.getMessage());
         }
         catch (IllegalAccessException iae)
         {
            Log.out().println("Illegal access : " + iae.getMessage());
            throw new RuntimeException(iae.getMessage());
         }
         catch (NoSuchMethodException nsme)
         {
            Log.out().println("No such method : " + nsme.getMessage());
            throw new RuntimeException(nsme.getMessage());
         }
         return thisExpression;
      }
     

      /**
       * Calls a validation method found by getValidationMethod, assembling its arguments from the
       * attribute and the already converted comparanda. Comparison and LIKE codes pass (attribute,
       * first comparandum), IN passes (attribute, first comparandum, delimiter) and BETWEEN
       * (attribute, low, high). The invoked method's result is cast to Boolean and unboxed.
       */
      public static boolean invokeValidation(Class compareClass, int comparator, Method method, String delimiter, Object objAttribute, Object[] objComparandi)
      {
         Object[] args = new Object[0];
         Object objComparandum1 = null, objComparandum2 = null;
         
         // objComparandi must hold at least one element; the second is read only when the length
         // is exactly 2, otherwise objComparandum2 stays null.
         objComparandum1 = objComparandi[0];
         if (objComparandi.length == 2) {objComparandum2 = objComparandi[1]; }

         switch (comparator)
         {
            case (EQUAL)  				      : ;
            case (NOT_EQUAL)            : ;
            case (GREATER_THAN)         : ;
            case (GREATER_THAN_EQUAL)   : ;
            case (LESS_THAN)            : ;
            case (LESS_THAN_EQUAL)      : ;
            case (LIKE)                 :
               {
                  args = new Object[2];
                  args[0] = objAttribute;
                  args[1] = objComparandum1;
                  break;
               }
            case (IN)                   :
               {
                  args = new Object[3];
                  args[0] = objAttribute;
                  args[1] = objComparandum1;
                  args[2] = delimiter;
                  break;
               }
            case (BETWEEN)              :
               {
                  args = new Object[3];
                  args[0] = objAttribute;
                  args[1] = objComparandum1;
                  args[2] = objComparandum2;
                  break;
               }
         }
         
         boolean result = false;
         try
         {
            // compareClass is passed as the receiver, which reflection ignores when the method is
            // static; a null return would throw NullPointerException at booleanValue.
            result = ((Boolean)method.invoke(compareClass,args)).booleanValue();
         }
         catch (InvocationTargetException ite)
         {
            Log.out().println(ite.getMessage());
            throw new RuntimeException(ite.getMessage());
         }
         catch (IllegalAccessException iae)
         {
            Log.out().println(iae.getMessage());
            throw new RuntimeException(iae.getMessage());
         }
         return result;
      }

         
      /**
       * Tests a loaded attribute value against one criterion, following the conversions of
       * buildExpression but keyed on the attribute's runtime class rather than a getter's return
       * type. A null or empty comparandum means no criterion. Otherwise the comparandum is
       * converted, the matching CompareTools method is found and invoked, and its Boolean answer
       * is returned. For example an Integer 5 with GREATER_THAN and "3" calls greaterThan with 5
       * and the value CastTools.newInteger gives for "3".
       */
      public static boolean checkResult(Object attribute, int comparator, String comparandum, String delimiter)
      {            
         // attribute must be non-null; its class name is read before the empty check, so a null
         // attribute throws NullPointerException even when there is no criterion.
         String attrClass = attribute.getClass().getName();
         if ((comparandum != null) && (!comparandum.equals("")))
         {
            Object objAttribute = attribute;
            Object objComparandum = null;
            Object[] objComparandi = null;
            boolean result = false;

            Class compareClass;
            try
            {
               // CompareTools is loaded by name at run time and serves both as the class searched
               // for the validation method and as the receiver passed to invokeValidation.
               compareClass = Class.forName("com.pelbevio.tools.CompareTools");
            }
            catch (ClassNotFoundException cnfe)
            {
               Log.out().println("Klasse CompareTools niet gevonden");
               throw new RuntimeException("Klasse CompareTools niet gevonden");
            }

            if (comparator == BETWEEN)
            {
               // BETWEEN splits on a comma, needs exactly two bounds, and converts both according
               // to the attribute's class.
               String[] comparandi = (String[])ParseTools.parseStringToArray(comparandum, ",", 2);
               if (comparandi.length != 2)
               {
                  Log.out().println("Between is steeds met twee argumenten te gebruiken");
                  throw new RuntimeException("Between is steeds met twee argumenten te gebruiken");
               }
               objComparandi = new Object[2];
               if (attrClass.equals ("java.lang.String"))
               {
                  objComparandi[0] = comparandi[0];
                  objComparandi[1] = comparandi[1];
               }
               else if (attrClass.equals ("java.lang.Integer"))
               {
                  objComparandi[0] = CastTools.newInteger(comparandi[0]);
                  objComparandi[1] = CastTools.newInteger(comparandi[1]);
               }
               else if (attrClass.equals ("java.lang.Long"))
               {
                  objComparandi[0] = CastTools.newLong(comparandi[0]);
                  objComparandi[1] = CastTools.newLong(comparandi[1]);
               }
               else if (attrClass.equals ("java.sql.Date"))
               {
                  objComparandi[0] = DateTools.toDate(comparandi[0]);
                  objComparandi[1] = DateTools.toDate(comparandi[1]);
               }
               else if (attrClass.equals ("java.sql.Timestamp"))
               {
                  objComparandi[0] = DateTools.toTimestamp(comparandi[0]);
                  objComparandi[1] = DateTools.toTimestamp(comparandi[1]);
               }
               else if (attrClass.equals ("java.sql.Time"))
               {
                  objComparandi[0] = DateTools.toTime(comparandi[0]);
                  objComparandi[1] = DateTools.toTime(comparandi[1]);
               }
            }
            else 
            {
               objComparandi = new Object[1];
               // For a single comparandum the raw string is the default, which is what String
               // attributes are compared with.
               objComparandum = comparandum;

               if (attrClass.equals ("java.lang.Integer"))
               {
                  if (comparator == LIKE)
                  {
                     Log.out().println("Deze comparator wordt voor getallen niet ondersteund");
                     throw new RuntimeException("Deze comparator wordt voor getallen niet ondersteund");
                  }

                  // For IN on numbers the attribute becomes its decimal string, since the IN check
                  // takes three Strings: Integer 7 with "1;7" and delimiter ";" is checked as
                  // ("7", "1;7", ";").
                  if (comparator == IN) 
                  {
                     objAttribute = ((Integer)attribute).toString();
                  }
                  else
                  {
                     // Other comparisons convert the comparandum to Integer so both sides are
                     // Comparable values of the same type.
                     objComparandum = CastTools.newInteger(comparandum);
                  }
               }
               if (attrClass.equals ("java.lang.Long"))
               {
                  if (comparator == LIKE)
                  {
                     Log.out().println("Deze comparator wordt voor getallen niet ondersteund");
                     throw new RuntimeException("Deze comparator wordt voor getallen niet ondersteund");
                  }

                  if (comparator == IN)
                  {
                     objAttribute = ((Long)attribute).toString();
                  }
                  else
                  {
                     objComparandum = CastTools.newLong(comparandum);
                  }
               }
               else if (attrClass.equals("java.sql.Date") || attrClass.equals("java.sql.Timestamp") || attrClass.equals("java.sql.Time"))
               {
                  // LIKE and IN are rejected for date-like attributes; for other codes DateTools
                  // parses the comparandum into the attribute's own type.
                  if (comparator == LIKE || comparator == IN)
                  {
                     Log.out().println("Deze comparator wordt voor datum niet ondersteund");
                     throw new RuntimeException("Deze comparator wordt voor datum niet ondersteund");
                  }
                  if (attrClass.equals("java.sql.Date"))
                  {
                     objComparandum = DateTools.toDate(comparandum);
                  }
                  else if (attrClass.equals ("java.sql.Timestamp"))
                  {
                     objComparandum = DateTools.toTimestamp(comparandum);
                  }
                  else if (attrClass.equals ("java.sql.Time"))
                  {
                     objComparandum = DateTools.toTime(comparandum);
                  }
               }

               objComparandi[0] = objComparandum;
            }

            // The method is chosen by code alone, independent of attrClass, so the prepared
            // arguments must fit the signature fixed in getValidationMethod.
            Method method = getValidationMethod(compareClass, comparator);
            result = invokeValidation(compareClass, comparator, method, delimiter, objAttribute, objComparandi);
            return result;
         }

         // With no comparandum the attribute passes unconditionally.
         return true;
      }

}
