package com.pelbevio.mail;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;

import javax.mail.Flags;
import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.Store;

/**
 * This class allows to read  Get a Message (with Content and Recipient info) and work with Attachments (data and their MIME types, <br>
 * count, save to a directory, static decoding to Sring).<br>
 * <br>
 * This class is waste. Never use it in production!<br>
 *
 */
public class POP3Reader
  extends Object
  {
/**Mail host address.*/	  
  String host = null;  
  
/**Authentication for host: user name.*/	    
  String username = null;
  
/**Authentication for host: password.*/	  
  String password = null;

/**Mail session.*/	  
  Session session = null;

/**Mail store.*/	  
  Store store = null;

/**Mail folder.*/	  
  Folder folder = null;
  
/**True if connected to mail host, false if not.*/	    
  boolean connected = false;

/**Constructor.
 * @param host String
 * @param username String
 * @param password String
 */
  public POP3Reader(String host, String username, String password)
    {
      this.host = host;
      this.username = username;
      this.password = password;

      // Nothing connects here; every accessor connects lazily through connect().
      connected = false;
    }

/**Connects to host.<br>
 * Returns the current instance of this class for queued calls, for example connect().folder.<br>
 * @return POP3Reader
 */  
   public POP3Reader connect()
     throws MessagingException, NoSuchProviderException
   {
// -- check for not already connected------------------------------------------------------------------------------
     if (!connected)
       {
// -- prepare session and store ------------------------------------------------------------------------------
         session = Session.getInstance(new java.util.Properties(), null);

         // Uses the POP3 provider with empty session properties, so host, user and password come
         // only from the constructor.
         store = session.getStore("pop3");
// -- connect to host ------------------------------------------------------------------------------
         store.connect(host, username, password);
// -- create the folder object and open it ------------------------------------------------------------------------------
         folder = store.getFolder("INBOX");
         // READ_WRITE is needed so that DELETED flags can take effect when the folder closes.
         folder.open(Folder.READ_WRITE);
// -- set flag ------------------------------------------------------------------------------
         connected = true;
       }   
     
     return this;
   }   

/** Disconects from host and closes host connection and releases recources.<br>
 * 
 * @return void
 */     
   public void disconnect() 
    throws MessagingException 
  {
    // Calling this twice, or without connecting first, does nothing.
    if (connected)
      {
// -- close the folder and true force an expurge to emulate the old POP3 session behavior------------------------------------------------------------------------------
        try {
          folder.close(true);
        } finally {
// -- close the store, even when closing the folder failed ------------------------------------------
          store.close();
          // Cleared so a later accessor call reconnects with a fresh session.
          connected = false;
        }
      }   
  }

/** Returns amount of messages in folder.<br>
 * 
 * @return int
 */    
  public int getMessageCount() 
    throws MessagingException 
  {
    // Connects on demand, so this can block and throw the first time it is called.
    return connect().folder.getMessageCount();
  }

/** Get Message by Number.<br>
 * 
 * @param i int
 * @return Message
 */  
  public Message getMessage(int i) 
    throws MessagingException 
  {
    // Message numbers are 1-based, following javax.mail.Folder.
    return connect().folder.getMessage(i);
  }

/** Set Message status to deleted.<br>
 * 
 * @param msg Message
 * @return void
 */
  public void deleteMessage(Message msg) 
    throws MessagingException 
  {
    // Only sets the flag; the message is removed only when disconnect closes the folder with
    // expunge.
    msg.setFlag(Flags.Flag.DELETED, true);            
  }

/** Get all Message's in the connected folder.<br>
 * 
 * @return Message[]
 */    
  public Message[] getMessages() 
    throws MessagingException 
  {    
    return connect().folder.getMessages();
  }

/** Returns attachement quantity.<br>
 * 
 * @param message Message
 * @return int
 */
  public int getAttachmentCount(Message message) 
    throws IOException, MessagingException 
  {
    int attachments = 0;
        
// -- get content ------------------------------------------------------------------------------
    Object content = message.getContent();    
// -- get number of attachments ------------------------------------------------------------------------------
    if (content instanceof javax.mail.Multipart) 
      {
        // Counts every top-level part, including the first one, which usually holds the text, and
        // does not descend into nested multiparts.
        attachments = ((Multipart) content).getCount();
      }
    
    return attachments;
      }

/** Save attachment(s).<br>
 * 
 * @param message Message
 * @param filenames String[]
 * @return void
 */  
  public void saveAttachments(Message message, String[] filenames) 
    throws IOException, MessagingException 
  {
    // get content
    Object content = message.getContent();

    // if retrieved content is a mulitpart object get number of Parts
    if (content instanceof Multipart) 
      {
        Multipart multipart = (Multipart) content;
        // Part 0 is treated as the body, so filenames[i-1] matches part i. For n=3, parts 1 and 2
        // use filenames[0] and filenames[1]; a shorter array throws.
        int n = multipart.getCount();

        // if number of parts exceeds one, we have attachments
        for (int i = 1; i < n; i++) 
          {
            // get BodyPart
            Part part = multipart.getBodyPart(i);
            // A null entry in the array saves that part to a new temporary file.
            saveFile(filenames[i - 1], part.getInputStream());
          }
      }
  }
    
/** Save attachment.<br>
 * 
 * @param message
 * @param filename
 */      
  public void saveAttachment(Message message, String filename) 
    throws IOException, MessagingException 
  {
// -- get content ------------------------------------------------------------------------------    
    Object content = message.getContent();

// -- if retrieved content is a mulitpart object get number of Parts ------------------------------------------------------------------------------ 
    if (content instanceof Multipart) 
      {
// -- cast content to multipart ------------------------------------------------------------------------------     
        Multipart multipart = (Multipart) content;
// -- get BodyPart ------------------------------------------------------------------------------     
        Part part = multipart.getBodyPart(1);
        // Only the second part (index 1) is saved; a multipart with a single part throws.
        saveFile(filename, part.getInputStream());
      }
  }

/** Get attachment's String representation.<br>
 * 
 * @param message Message
 * @return String
 */      
  public String getAttachmentAsString(Message message) 
    throws IOException, MessagingException 
  {
    // get content
    Object content = message.getContent();

    // if retrieved content is a mulitpart object get number of Parts
    if (content instanceof Multipart) 
      {
        Multipart multipart = (Multipart) content;
        Part part = multipart.getBodyPart(1);
        // Non-multipart content gives an empty string, not the message text.
        return getAttachmentString(part.getInputStream());
      }
    else 
      {
        return new String();
      }
  }
    
/** We get an inputstream and create a file out of these data.<br>
 * 
 * @param filename String
 * @param input InputStream
 * @return void
 */      
  protected void saveFile(String filename, InputStream input) 
    throws IOException 
  {   
// -- checks if filename is supplied ------------------------------------------------------------------------------
    if (filename == null) 
      {
        // The temporary file's path is not returned, so callers cannot find it from here.
        filename = File.createTempFile("POP3Reader", ".out").getPath();
      }

// -- prepare the file for saving ------------------------------------------------------------------------------
    File file = new File(filename);        
    // An existing file at this path is overwritten.
    FileOutputStream fos = new FileOutputStream(file);
    BufferedOutputStream bos = new BufferedOutputStream (fos);
    BufferedInputStream bis = new BufferedInputStream(input);
        
    int aByte;
    try {
// -- write the file ------------------------------------------------------------------------------
      while ((aByte = bis.read()) != -1) 
        {
          bos.write(aByte);
        }
      bos.flush();
    } finally {
// -- close the streams, also when the copy failed ---------------------------------------------------
      bos.close();
      // Closing the buffered wrapper also closes the part's input stream.
      bis.close();
    }
  }
    
/** We get an inputstream and create a string out of these data.<br>
 * 
 * @param input InputStream
 * @return String
 */      
  protected String getAttachmentString(InputStream input) 
    throws IOException 
  {
    StringWriter stringwriter = new StringWriter();
    BufferedInputStream bis = new BufferedInputStream(input);
  
    int aByte;
// -- write the string ------------------------------------------------------------------------------  
    while ((aByte = bis.read()) != -1) 
      {
        // Each byte becomes one char, so multi-byte encodings such as UTF-8 come out garbled; only
        // single-byte text round-trips.
        stringwriter.write(aByte);
      }

// -- close the stream ------------------------------------------------------------------------------
    stringwriter.flush();
    bis.close();
    return stringwriter.toString();
  }
    
  /** Just to be sure.<br>
   * 
   * @return void
   */   
  protected void finalize() 
  {    
// -- close connection if freed ------------------------------------------------------------------------------
    try 
      {
        // Relying on finalization means the connection may stay open for an unknown time; call
        // disconnect() explicitly when done.
        disconnect();
      } 
    catch (MessagingException me) 
      {
        /* silently continue - otherwise we get in trouble on recursive calls */
      }
    }    
  }
