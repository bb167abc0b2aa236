package com.pelbevio.ftp;

/**
 * One data transfer of an FTP session on a thread of its own; the monitors poll its state and
 * sizes while it runs.
 */
public abstract class TransferThread extends Thread {
  protected long offsetSize = 0;
  protected volatile long transferredSize = 0;
  protected volatile int transferState = 0;
  protected long finalSize = -1;
  /** Why the transfer stopped short; null when it ran to the end of its data. */
  protected volatile Exception failure = null;

  public void run() {
    this.performTransfer();
    // state 3 marks the end of the transfer
    this.transferState = 3;
  }

  public int getTransferState() {
    return this.transferState;
  }

  /**
   * Counts the bytes already there before a restart offset too.
   */
  public long getTransferredSize() {
    return this.offsetSize + this.transferredSize;
  }

  public Exception getFailure() {
    return this.failure;
  }

  public void setFinalSize(long finalSize) {
    this.finalSize = finalSize;
  }

  /**
   * The fraction 0..1 of the final size transferred so far; -1 while no final size is set.
   */
  public double getTransferredPercent() {
    if (this.finalSize <= 0) {
      return -1;
    }
    return (double) this.getTransferredSize() / this.finalSize;
  }

  public abstract void performTransfer();

  public abstract int getTransferType();
}
