package com.pelbevio.ftp;

/**
 * Watches a TransferThread on a thread of its own until the transfer ends.
 */
public abstract class TransferMonitor extends Thread {
  protected TransferThread transferThread;

  public void setTransferThread(TransferThread transferThread) {
    this.transferThread = transferThread;
  }

  public void run() {
    this.performMonitoring();
  }

  public abstract void performMonitoring();
}
