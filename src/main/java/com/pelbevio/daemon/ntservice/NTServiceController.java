/*
 * Controller whose five status callbacks are native methods, plus an int field stored and read
 * through setPointer and getPointer. A static helper merges a properties file into the JVM system
 * properties. main lists the system properties before and after loading a fixed sample file.
 */
package com.pelbevio.daemon.ntservice;

import com.pelbevio.daemon.JDaemonController;

import java.io.FileInputStream;
import java.util.Properties;

public class NTServiceController implements JDaemonController
{
    int pointer = 0;

    public void setPointer(int p)
    {
	pointer = p;
    }

    public int getPointer()
    {
	return pointer;
    }

    public native boolean daemonStarting(int eventCode, int eventParam);
    public native boolean daemonStopping(int eventCode, int eventParam);
    public native boolean daemonStarted();
    public native boolean daemonStopped();
    public native boolean daemonNothingInteresting();



	
	/**
	 * Loaded values override system properties of the same name. If the file cannot be opened or
	 * parsed, the stack trace is printed, false is returned and the system properties stay
	 * unchanged, since putAll runs only after a complete load.
	 */
	public static boolean addToSystemProperties (final String file) {
		try {
			// read system & new props
			Properties sp = System.getProperties();
			Properties newprops = new Properties();
			try (FileInputStream fis = new FileInputStream(file)) {
				newprops.load(fis);
			}
			// add the 'new' properties to the system props set
			// if a name clash occurs then these props will
			// superceed the system's property value
			sp.putAll(newprops);
		}
		catch (Exception e) {
			e.printStackTrace();
			System.out.flush();
			return false;
		}
		System.out.println("added properties from '" + file + "'");
		System.out.flush();
		return true;
	}


		public static void main (final String[] args) {
			 Properties sp = System.getProperties();
			 System.out.println("properties before...");
			 sp.list(System.out);
			 addToSystemProperties("C:\\temp\\sample.properties");
			 System.out.println("properties after...");
			 sp.list(System.out);
		}  


}
