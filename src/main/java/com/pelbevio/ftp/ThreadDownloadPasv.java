/*
 * Downloads over a data connection that it opens itself to the given host and port. Received
 * blocks are written into the local file from restartByte onward and added to transferredSize. Any
 * exception is stored in failure instead of being thrown.
 */
package com.pelbevio.ftp;

import java.io.RandomAccessFile;

public class ThreadDownloadPasv extends TransferThread {
	 String host;
	 int port;
	 String fileName;
	long restartByte = 0;

	 public ThreadDownloadPasv(String host, int port, String fileName, long restartByte) {
	  this.host = host;
	  this.port = port;
	  this.fileName = fileName;
	  this.restartByte = restartByte;
	  this.offsetSize = restartByte;
	 }

	 public void performTransfer()
	 {
	  boolean cont = true;
	  BufferedConnection data = new BufferedConnection(2);
	  byte[] block;
	  data.connect(this.host, this.port);

	  try (RandomAccessFile fos = new RandomAccessFile(this.fileName, "rw")) {

	   // Truncating to restartByte drops any bytes past the resume point, and a restartByte of 0
	   // empties an existing file.
	   fos.setLength(this.restartByte);

	   if (this.restartByte > 0)
	    fos.seek(this.restartByte);
	   while (cont) {
	    block = data.read();
	    if (block == null) {
	     cont = false;
	    }
	    else {
	     this.transferredSize += block.length;
	     fos.write(block);
	    }
	   }
	  }
	  catch (Exception e) {
	   this.failure = e;
	  }
	  // Runs whether or not the file copy failed; the file is closed either way.
	  data.disconnect();
	 }

	 public int getTransferType()
	 {
	  return 0;
	 }
	}
