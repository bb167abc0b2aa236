/*
 * Static process-wide registry of daemons; duplicate registrations are ignored, and getDaemons
 * returns null while nothing is registered.
 */
package com.pelbevio.daemon;

public class JDaemonManager
{
    private static JDaemonList registeredDaemons = null;

    
    public static void registerDaemon(JDaemon daemon)
    {
	registeredDaemons = JDaemonList.add(registeredDaemons, daemon);
    }

    public static JDaemon[] getDaemons()
    {
	return JDaemonList.getDaemons(registeredDaemons);
    }
}
