/*
 * Prints the monitored thread's progress as a whole percentage every half second until its
 * transfer state reaches 3.
 */
package com.pelbevio.ftp;

public class StdoutPercentTransferMonitor extends TransferMonitor {
  public void performMonitoring() {
    System.out.println("Transfer starting...");
    // state 3 marks the end of the transfer
    while (this.transferThread.getTransferState() != 3) {
      if (this.transferThread.getTransferredPercent() != -1) {
        // A fraction of 0.456 prints as "46 %", while -1 means the final size is unknown.
        System.out.println(Math.round(100 * this.transferThread.getTransferredPercent()) + " %");
      }
      else {
        System.out.println("% NOT CALCULABLE : FINAL SIZE NOT SET");
      }
      try {
        Thread.sleep(500L);
      }
      catch (InterruptedException e) {
      }
    }
    System.out.println("Transfer finished...");
  }
}
