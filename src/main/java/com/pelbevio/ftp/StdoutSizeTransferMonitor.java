/*
 * Prints the byte count reported by the monitored thread every half second until its transfer
 * state reaches 3, then prints a closing line.
 */
package com.pelbevio.ftp;

public class StdoutSizeTransferMonitor extends TransferMonitor {
  public void performMonitoring() {
    System.out.println("Transfer starting...");
    // state 3 marks the end of the transfer
    while (this.transferThread.getTransferState() != 3) {
      System.out.println("Transferred " + this.transferThread.getTransferredSize() + " bytes.");
      try {
        Thread.sleep(500L);
      }
      catch (InterruptedException e) {
      }
    }
    System.out.println("Transfer finished...");
  }
}
