/*
 * Writes log files into one directory held in a static path; the writing methods do nothing, and
 * outStream returns null, while path is null. The path is set directly by setPath, which creates
 * missing directories, or read by reflection from the context's public no-argument loggerPath
 * method. log keeps one stream open between calls and reopens only when the file name changes.
 * printStackTrace and outStream open their own file on each call.
 */
package com.pelbevio.tools;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import ndc.business.NDCBusinessContext;

public class Logger {

  private static String path = null;
  /**
   * Name of the file logStream is open on; log compares the requested name with it to decide
   * whether to reopen.
   */
  private static String lastFileName= null;
  private static PrintStream logStream=null;
  

  public static void setPathThroughContext(NDCBusinessContext context) {
    Class[] paramList = new Class[0];
    Object[] zeroArgsList = new Object[0];
    String loggerPath = null;

    try {
      // getMethod finds only public methods, inherited ones included; the returned value is cast
      // to String.
      Method loggerPathMethod = context.getClass().getMethod("loggerPath",paramList);
      loggerPath = (String)loggerPathMethod.invoke(context,zeroArgsList);

    } catch(NoSuchMethodException nsme) {
      Log.out().println("No such method : " + nsme.getMessage());
      throw new RuntimeException(nsme.getMessage());
    } catch(InvocationTargetException ite) {
      Log.out().println(ite.getMessage());
      throw new RuntimeException(ite.getMessage());
    } catch(IllegalAccessException iae) {
      Log.out().println("Illegal access : " + iae.getMessage());
      throw new RuntimeException(iae.getMessage());
    }

    if(loggerPath != null) {
      setPath(loggerPath);
    } else {
      Log.out().println("loggerPath = null");
    }
  }

  public static void printStackTrace(String fileName,Exception e) {

    // Path and name are joined by plain concatenation, so path needs its own trailing separator:
    // "/var/log" and "err.txt" give "/var/logerr.txt". The file is overwritten on every call.
    if (path != null) {
      StringBuffer bufferPath= new StringBuffer();
      bufferPath.append(path);
      bufferPath.append(fileName);
      try {
        PrintStream output= new PrintStream( new FileOutputStream(bufferPath.toString()));
        e.printStackTrace(output);
        output.close();
      } catch (Exception ex) {
        System.err.println("File "+fileName+" not found");
      }
    }
  }

  /**
   *  This method sets the logger path
   *
   *@param  obj String with the path on the filesystem
   *@return         String with the old path value
   */
  public static String setPath(String obj){
    String oldPath = getPath();
    path = obj;
    // The result of checkPath is ignored, so path is stored even when the directory could not be
    // created.
    checkPath(path);
    return oldPath;
  }


  /**
   *  get the file system path used in order to maintain logs.
   *
   *@return               String the path
   */
  public static String getPath(){
      return path;
  }
  
  /**
   * Returns an appending FileWriter the caller must close, or null when path is null or opening
   * fails; the name is joined to path as in printStackTrace.
   */
  public static FileWriter outStream(String fileName){
      FileWriter output= null;
      if(path!=null) {
          StringBuffer bufferPath= new StringBuffer();
          bufferPath.append(path);
          bufferPath.append(fileName);
          try {
              output = new FileWriter(bufferPath.toString(),true);
          } catch(Exception e) {
              System.err.println("file not found ");
          }
      }
      return output;
  }

    public static void log(String fileName,String stringToLog) {
        
        if (path != null) {
            
            if (lastFileName == null || ! ( lastFileName.equals(fileName) )) {
                
                if (logStream != null){logStream.close();}
                
                // Unlike printStackTrace and outStream, File(path, name) inserts the separator:
                // "/var/log" and "err.txt" give "/var/log/err.txt".
                File logFile = new File(path,fileName);
                try {
                    // Appends when there is text and truncates when stringToLog is null; switching
                    // from "a" to "b" and back reopens "a" in append mode.
                    logStream = new PrintStream(new FileOutputStream(logFile.getPath(),(stringToLog!=null)));
                    lastFileName = fileName;
                } catch (Exception ex) {
                    // Nothing is open now, so the next call tries to open the file again.
                    logStream = null;
                    lastFileName = null;
                    System.err.println("Log error: " + ex.getMessage());
                }
            }
            
            if (stringToLog != null && logStream != null){logStream.println(stringToLog);}
        }
    }

    /**
     * Truncates the file only when it is not the one already open, since log skips reopening for
     * the same name.
     */
    public static void reset(String fileName) {
        log(fileName,null);
    }

  public static boolean checkPath(String thisPath) {
    boolean result= true;
    File file = new File(thisPath);

    if (!file.exists()) {
      try {
        result= file.mkdirs();
      } catch (SecurityException e) {
        Log.out().println("SecurityException : path cannot be created");
        result= false;
      }
    }
    return result;
  }
}
