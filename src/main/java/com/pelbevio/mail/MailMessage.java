package com.pelbevio.mail;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

/**  
 * This class is an abstract representation of a mail message.<br>
 *
 */
public class MailMessage
  {
/** Used to identify mail body.<br>
 * These mime types are taken into account when extracting the mail body.<br>
 * The mime types are checked in the order they are listet in the array.<br> 
 */  
    public String[] body_types = { "text/plain", "text/html" };
  
/** Used to identify mail attachments.<br>
 * These mime types are taken into account when extracting the mail attachments.<br>
 * One mail message can have a number of attachments of different types.<br> 
 */  
    public String[] attachment_types = { "*" };
    
/** Array of attachments, each one of 
 * type MailAttachment.<br> 
 */      
    ArrayList attachments = new ArrayList();

/** The mail address of the sender.<br> 
 */       
    String from;

/** The mail address followed by an optional "personal" name of the recipient.<br> 
 */       
    String to;

/** A 'carbon copy' of the message.<br> 
 */         
    String cc;

/** The date the message was sent.<br> 
 */       
    Date sentDate;   
  
/** The subject of the message.<br> 
 */      
    String subject;    
    
/** The body of the message.<br> 
 */       
    String body = "";
    
/** The type of the body.<br> 
 */       
    String bodyType = "";

    public MailMessage()
      {  
      }

//gets
/** Returns the address of the sender.<br> 
 */      
    public String from()
      {
        return from;
      }
      
/** Returns the address of the recipient(s).<br> 
 */       
    public String to()
      {
        return to;
      }

/** Returns the address of the carbon copy.<br> 
 */      
    public String cc()
      {
        return cc;
      }
      
/** Returns the date the message was sent.<br> 
 */      
    public Date sentDate()
      {
        return sentDate;
      }      
      
/** Returns the subject of the message.<br> 
 */       
    public String subject()
      {
        return subject;
      }
      
/** Returns the body text of the mail.<br> 
 */      
    public String body()
      {
        return body;
      }    

/** Returns the type of the body.<br> 
 * The type is one of body_types.<br>
 */        
    public String bodyType()
      {
        return bodyType;
      }         

/** Returns the attachments of the mail.<br>
 * The attachments are listet in an array of type MailAttachment.<br> 
 */      
    public ArrayList attachments()
      {
        return attachments;
      }

//sets
/** Sets the address of the sender.<br> 
 */      
    public void from(String value)
      {
        from = value;
      }  

/** Sets the address of the recipient(s).<br> 
 */       
    public void to(String value)
      {
        to = value;
      }    
      
/** Sets the address of the carbon copy.<br> 
 */         
    public void cc(String value)
      {
        cc = value;
      }
            
/** Sets the sent date.<br> 
 */        
    public void sentDate(Date value)
      {
        sentDate = value;
      }      
      
/** Sets the subject of the message.<br> 
 */        
    public void subject(String value)
      {
        subject = value;
      }      
      
/** Sets the body text.<br> 
 */        
    public void body(String value)
      {
        body = value;
      }     

    /** Sets the type of the body.<br> 
     */        
        public void bodyType(String value)
          {
            bodyType = value;
          }  
      
/** Sets the mails attachments.<br> 
 */        
    public void attachments(ArrayList value)
      {
        attachments = value;
      }
      
/** Initialize the class from a mail message.<br>
 * The parameter message is of type javax.mail.Message.<br> 
 */        
    public void fromMessage(javax.mail.Message message) throws Exception
      {      
        try
          {
            // getFrom or getRecipients may return null when the header is absent; the result is
            // then whatever InternetAddress.toString gives for null.
            from(InternetAddress.toString(message.getFrom()));
            to(InternetAddress.toString(message.getRecipients(Message.RecipientType.TO)));
            cc(InternetAddress.toString(message.getRecipients(Message.RecipientType.CC)));
            sentDate(message.getSentDate());
            subject(decode(message.getSubject()));
            // Must run before body is decoded: it fills body, bodyType and attachments from the
            // message parts.
            collectAttachments(message, true);
            body(decode(body));
          }
        catch (MessagingException e)
          {
            System.out.println(e.getMessage());
            throw new Exception("Can't read message. ("+e.getMessage()+")");
          }
        catch (IOException e)
          {
            System.out.println(e.getMessage());
            throw new Exception("Can't read message. ("+e.getMessage()+")");
          }            
      }
      
/** Builds a mail message from the fields: the body with its body type,
 * and each attachment as a part of its own.<br>
 */
      public Message toMessage()
        {
          try
            {
              MimeMessage message = new MimeMessage(Session.getInstance(new Properties()));

              if (from != null) message.addFrom(InternetAddress.parse(from, false));
              if (to != null) message.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
              if (cc != null) message.setRecipients(Message.RecipientType.CC, InternetAddress.parse(cc, false));
              if (sentDate != null) message.setSentDate(sentDate);
              if (subject != null) message.setSubject(subject);

              String type = bodyType.equals("") ? "text/plain" : bodyType;
              if (attachments.size() == 0)
                {
                  message.setContent(body, type);
                }
              else
                {
                  MimeMultipart mp = new MimeMultipart();
                  MimeBodyPart bodyPart = new MimeBodyPart();
                  bodyPart.setContent(body, type);
                  mp.addBodyPart(bodyPart);
                  for (int i = 0; i < attachments.size(); i++)
                    {
                      MailAttachment attachment = (MailAttachment)attachments.get(i);
                      MimeBodyPart part = new MimeBodyPart();
                      part.setDataHandler(new DataHandler(new ByteArrayDS(attachment.data(), attachment.contentType())));
                      if (attachment.fileName() != null) part.setFileName(attachment.fileName());
                      mp.addBodyPart(part);
                    }
                  message.setContent(mp);
                }
              // sets the Content-Type headers that isMimeType reads
              message.saveChanges();
              return message;
            }
          catch (MessagingException e)
            {
              System.out.println(e.getMessage());
              throw new RuntimeException("Can't build message. ("+e.getMessage()+")");
            }
        }
      
/** Extracts recursively the body and the attachments out of a message or a message content part.<br>
 * The parameter message or part is of type javax.mail.Part.<br> 
 */
    boolean collectAttachments(javax.mail.Part part, boolean bodyMayAppears) throws IOException, MessagingException
      {
        boolean bProcessed = false;

        if (part.isMimeType("multipart/*"))
          {
            Multipart mp = (Multipart)part.getContent();

            for (int i = 0; i < mp.getCount(); i++)
              {
                Part subPart = mp.getBodyPart(i);

                if (subPart.isMimeType("multipart/*") || subPart.isMimeType("message/rfc822"))
                  {
                    // Nested multiparts and enclosed messages are always descended into, whatever
                    // the type filters say.
                    bProcessed |= collectAttachments(subPart, bodyMayAppears);
                  }
                else 
                  {
                    // With attachment_types set to "*", this test passes for every part, so no
                    // part is skipped.
                    if (hasPredefinedContentType(subPart, body_types) || hasPredefinedContentType(subPart, attachment_types))
                      {
                        bProcessed |= collectAttachments(subPart, bodyMayAppears);
                      }
                    else continue;
                  }
                  
                // Once something has been taken, later siblings, and any nested multiparts among
                // them, may no longer supply the body.
                if (bProcessed) bodyMayAppears = false;
                
                // In multipart/alternative the parts are versions of the same content, so only the
                // first usable one is kept.
                if (part.isMimeType("multipart/alternative") && bProcessed) break;
              }
          }
        else if (part.isMimeType("message/rfc822"))
          {
            if (part.getContent() instanceof Message)
              {
                // An enclosed message never contributes to the body; its text parts become
                // attachments.
                bProcessed = collectAttachments((Part)part.getContent(), false);
              }
          }
        else if (hasPredefinedContentType(part, body_types) && body.equals("") && bodyMayAppears == true)
          {
            body = (String)part.getContent();
            bodyType = part.getContentType();
            bProcessed = true;
          }
        else if (hasPredefinedContentType(part, attachment_types))
          {
            // The file name may be null, for example for inline parts.
            MailAttachment attachment = createAttachment(
                part.getFileName(), 
                part.getContentType(), 
                ByteArrayDS.InputStreamToArray(part.getInputStream()));
            attachments.add(attachment);
            bProcessed = true;
          }
      
        return bProcessed;
      }
      
      String decode(String string)
        {
          String decoded;
          
          // Null passes through unchanged, so a missing subject stays null.
          if (string == null) return null;
          
          try
            {
              decoded = MimeUtility.decodeText(string);
            }
          catch(UnsupportedEncodingException e)
            {
              // An unknown charset keeps the raw, still-encoded text instead of failing.
              decoded = string;
            }
       
          return decoded;          
        }
		
  public static synchronized MailAttachment createAttachment(String fileName, String contentType, byte[] data)
    {
        MailAttachment attachment = new MailAttachment();

        attachment.fileName(fileName);
        attachment.contentType(contentType);
        attachment.data(data);

        return attachment;
    }

    boolean hasPredefinedContentType(Part part, String[] predefined) throws MessagingException
      {
        for (int i = 0; i < predefined.length; i++)
          {
            // "*" matches any part; entries are tried in array order.
            if (part.isMimeType(predefined[i]) || predefined[i].equals("*")) return true;
          }

        return false;
      }
      
  } // --- end of class MailMessage
