/*
 * Appends timestamped text to a log file through one FileWriter: open creates it, write or writeln
 * adds text, and close releases it. All four methods are synchronized on the instance. Each
 * returns 1 on success, 0 when the writer is in the wrong state (already open, or not open yet),
 * and -1 on an IOException.
 */
package com.pelbevio.ftp;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileAccess {
  public static final String CARRIAGE_RETURN = "\r\n";
  private FileWriter writer = null;
  private String fileName = null;
  
  /**
   * SimpleDateFormat is not thread-safe; each instance has its own, used only inside the
   * synchronized write.
   */
  private SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");

  public FileAccess(String fileName) {
    this.fileName = fileName;
  }
  
  synchronized public int open() {
    if (this.writer == null) {
      try {
        // Append mode keeps what the file already holds.
        this.writer = new FileWriter(this.fileName, true);
        return(1);
      }
      catch (IOException e) {
        return(-1);
      }
    }
    return(0);
  }
  
  synchronized public int close() {
    if (this.writer != null) {
      try {
        this.writer.flush();
        this.writer.close();
        this.writer = null;
        return(1);
      }
      catch (IOException e) {
        return(-1);
      }
    }
    return(0);
  }
  
  synchronized public int writeln(String st) {
    return(this.write(st + CARRIAGE_RETURN));
  }

  synchronized public int write(String st) {
    if (this.writer == null) {
      return(0);
    }
    try {
      this.writer.write(dateFormat.format(new Date()) + " : " + st);
      // Flushing after every write puts each line on disk even if close is never reached.
      this.writer.flush();
      return(1);
    }
    catch (IOException e) {
      return(-1);
    }
  }

}
