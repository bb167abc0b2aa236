/*
 * Gives one delayed notification: start runs this object on a new thread that sleeps delay
 * milliseconds, then calls the listener's actionPerformed. stop interrupts that thread, and an
 * interrupted sleep skips the listener.
 */
package com.pelbevio.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/** 
 * Notifies the listener once, on a separate thread, after the given delay.
 */
public class Timer implements Runnable {
	long delay;
	ActionListener listener;
	Thread waitingThread;
    
	public Timer(long delay, ActionListener listener) {
		this.delay = delay;
		this.listener = listener;
	}
    
	public void start() {
		waitingThread = new Thread(this);
		waitingThread.start();
	}
    
	public void stop() {
		waitingThread.interrupt();
	}
    
	public void run() {
		try {
			// sleep is static, so it pauses the timer's own thread.
			Thread.currentThread().sleep(delay);
			listener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "ACTION"));
		} 
		catch (InterruptedException ignore) {}
	}
}
