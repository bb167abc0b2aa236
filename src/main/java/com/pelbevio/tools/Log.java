/*
 * Logs to standard output or a file through one shared Log held in a static field. out() creates
 * it on System.out when first asked, logToFile swaps in a file-backed logger, and noLogging swaps
 * in one with no stream so writes do nothing. Each print, println and logStackTrace drops a
 * message whose level exceeds the logger's level. It then runs checkChangeFilename, so file
 * loggers with daily refresh rotate before writing.
 */
package com.pelbevio.tools;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.PrintStream;

public class Log {
	protected static Log out;
	protected PrintStream outStream;
	protected String filename;
	/**
	 * When true and a filename is set, the file is rotated on the first write of each new day.
	 */
	protected boolean refreshDaily= false;
	/**
	 * Day of year at creation or last rotation; rotation happens whenever today's value differs
	 * from it.
	 */
	protected int counter= DateTools.dayOfYear();
	protected int logLevel= 0;

	public static Log out() {
		if( out == null ) 
			out= new Log( System.out );
		return( out );
	}
	
	public static void logToFile( String s ) {
		logToFile( s, true );
	}
	
	public static void logToFile( String s, boolean refreshDaily ) {
		try {
			// Replaces the shared logger; out(Log) closes the earlier file stream. If opening the
			// file fails, the old logger stays.
			out( new Log( new PrintStream( new FileOutputStream(s))));
			out().refreshDaily( refreshDaily );
			// Setting a filename marks this logger as file-backed: it enables rotation and lets
			// the next out(Log) close its stream.
			out().filename(s);
		} catch( Exception e ) {
			System.out.println( e );
		}
	}
	
	public static void noLogging() {
		out( new Log( null));
		out().filename(null);
	}
	
	public static void setLogLevel( int i ) {
		out().logLevel(i);
	}
	
	/**
	 * Only loggers with a filename get closed, so the default System.out logger is left open and
	 * the stream-less noLogging logger is skipped.
	 */
	public static void out( Log o ) {
		if( out != null && out.filename() != null )
			out.outStream().close();
		out= o;
	}
	
	public Log( PrintStream s ) {
		outStream= s;
	}
	
	public Log() {
	}
	
	public PrintStream outStream() {
		return( outStream );
	}
	
	public String filename() {
		return( filename );
	}
	
	public boolean refreshDaily() {
		return( refreshDaily );
	}
	
	public int counter() {
		return( counter );
	}
	
	public int logLevel() {
		return( logLevel );
	}
	
	
	public void outStream( PrintStream stream ) {
		outStream= stream;
	}
	
	public void filename( String s ) {
		filename= s;
	}
	
	public void refreshDaily( boolean b ) {
		refreshDaily= b;
	}
	
	public void counter( int i ) {
		counter= i;
	}
	
	public void logLevel( int i ) {
		logLevel= i;
	}
	
	public void println( String s ) {
		println( s, 0 );
	}
	
	/**
	 * With logLevel 2, println(s, 3) is dropped and println(s, 2) is written; the one-argument
	 * overloads use level 0.
	 */
	public void println( String s, int logLevel ) {
		if( logLevel > logLevel() )
			return;
			
		if( outStream() != null ) {
			checkChangeFilename();
			outStream().println( s );
		}
	}

	public void println( Object o ) {
		println( o, 0 );
	}

	public void println( Object o, int logLevel ) {
		if( logLevel > logLevel() )
			return;

		if( outStream() != null ) {
			checkChangeFilename();
			outStream.println(o);
		}
	}
	
	public void println( int o ) {
		println( o, 0 );
	}
	
	public void println( int o, int logLevel ) {
		if( logLevel > logLevel() )
			return;
		if( outStream() != null ) {
			checkChangeFilename();
			outStream.println(o);
		}
	}

	public void print( String s ) {
		print( s, 0 );
	}
	
	public void print( String s, int logLevel ) {
		if( logLevel > logLevel() )
			return;

		if( outStream() != null ) {
			checkChangeFilename();
			outStream().print( s );
		}
	}
	
	public void print( Object o ) {
		print( o, 0 );
	}
	
	public void print( Object o, int logLevel ) {
		if( logLevel > logLevel() )
			return;
			
		if( outStream() != null ) {
			checkChangeFilename();
			outStream.print(o);
		}
	}

	public void print( int o ) {
		print( o, 0 );
	}
	
	public void print( int o, int logLevel ) {
		if( logLevel > logLevel() )
			return;

		if( outStream() != null ) {
			checkChangeFilename();
			outStream.print(o);
		}
	}

	public void logStackTrace( Exception e ) {
		logStackTrace( e, 0 );
	}
	
	public void logStackTrace( Exception e, int logLevel ) {
		if( logLevel > logLevel() )
			return;
			
		if( outStream() != null ) {
			checkChangeFilename();
			e.printStackTrace( outStream() );
		}
	}

	/**
	 * Daily rotation: closes the stream, renames the file to "<day>.<name>", then reopens the
	 * original name. If the rename fails, the file is reopened for appending and the day counter
	 * moves on, so the rename is tried again the next day.
	 */
	public void checkChangeFilename() {
		// Check if you need to change to a new output file.
		if( filename() != null && refreshDaily() ) {
			// Compared for inequality, not order, so a year wrap also rotates: counter 365 and
			// today 1 differ.
			if( counter() != DateTools.dayOfYear() ) {
				// It is a new day.
                                // rename old file

				try {
					outStream().close();
					// buildFilename runs before counter is updated, so the file keeps the old day.
					// On day 42, "logs/app.txt" from day 41 becomes "logs/41.app.txt", and a new
					// "logs/app.txt" is started.
					if( new File(filename()).renameTo( new File( buildFilename() ))) {
						counter( DateTools.dayOfYear());
						outStream( new PrintStream( new FileOutputStream( filename())));				
					} else {
						counter( DateTools.dayOfYear());
						outStream( new PrintStream( new FileOutputStream( filename(), true)));
						// Written straight to the shared logger's stream rather than through
						// println, so no level check or nested rotation runs.
						Log.out().outStream().println( "Cannot rename log file");
					}
				} catch( FileNotFoundException e ) {
					System.out.println( e );
				}
			}
		}
	}
	
	public String buildFilename() {
		// Without a filename the name is fixed. Otherwise the day counter and a dot go before the
		// file name in the same directory, so a bare "app.txt" with counter 7 gives "7.app.txt".
		if( filename() == null ) return( "log.txt");
		try {
			File dir= new File( filename()).getParentFile();
			String directory= (dir!=null)?dir.getPath()+File.separator:"";
			String file= new File( filename()).getName();	
			return( new StringBuffer(directory).append(counter()).append(".").append(file).toString() );
		} catch( Exception e ) {
			e.printStackTrace();
			return( "log.txt");
		}
	}
}
