/*
 * Callbacks a daemon uses to report starting or stopping, each with an event code and parameter,
 * and to report started, stopped or nothing of note.
 */
package com.pelbevio.daemon;

public interface JDaemonController
{
    public boolean daemonStarting(int eventCode, int eventParam);

    public boolean daemonStopping(int eventCode, int eventParam);

    public boolean daemonStarted();

    public boolean daemonStopped();

    public boolean daemonNothingInteresting();
}
