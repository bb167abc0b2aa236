/*
 * Contract for a daemon. It gives its name, display name and the daemons it depends on, and reads
 * its command line. It runs its work in main and answers start, stop, pause, continue, shutdown
 * and status requests, each given a controller.
 */
package com.pelbevio.daemon;

public interface JDaemon
{
    public String getDaemonName();

    public String getDisplayName();

    public String[] getDependentDaemons();

    public void parseCommandLine(String[] args);

    public boolean tryToStart(JDaemonController controller);

    public void main();

    public boolean tryToStop(JDaemonController controller);

    public boolean tryToPause(JDaemonController controller);

    public boolean tryToContinue(JDaemonController controller);

    public boolean tryToShutdown(JDaemonController controller);

    public boolean tryToGetStatus(JDaemonController controller);
}
