package com.pelbevio.wf.WFMail;

import com.pelbevio.mail.POP3Reader;
import com.pelbevio.mail.SMTPSender;
import com.pelbevio.tools.Log;
import com.pelbevio.wf.WFXML.WFHashtableFromXML;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.Hashtable;

import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.NoSuchProviderException;
import javax.mail.Part;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeUtility;

/**
 *
 * Dit knooppunt wordt opgestart met behulp van POP waardoor de inbox wordt afgelezen.
 * <p>
 *
 * Het lezen wordt na een vaste timeout (zie inboxReadingTimeout) afgebroken.
 * <p>
 * 
 * De variabelen worden uit de body van de mail of uit een XML-attachment
 * in een hashtable gezet.
 * 
 */
public class WFReadEmailMessage implements Runnable {

  /**
   * Read timeout in milliseconds: 300000 ms is 5 minutes. Waker sleeps this long before it ends a
   * read that has not finished.
   */
  public static int inboxReadingTimeout() {return 300000;}
  
  public String pop3Host;          // Login gegevens voor mail setup
  public String pop3User;
  public String pop3Password;
  public String smtpServer;
  public boolean hashtableInBody=false;  
  // bepaald of de hashtable in de body van de mail tussen
  
  public String bodyText=""; // bevat de verstuurde body van de mail
  public String subject;
  public String mailFrom;   // mailadres afzender
  public String replyTo;    // mailadres voor reply
  public Hashtable hashtable;
  public boolean newMessage =false;
  public Message  email;

  public String replyTo() {return replyTo;}
  
  public String mailFrom() {return mailFrom;}
  
  public String bodyText() {return bodyText;}
  
  public String subject() {return subject;}
    
   
  public String pop3Host() {return pop3Host;}
  
  public String pop3User() {return pop3User;}
  
  public String pop3Password() {return pop3Password;}

  public boolean hashtableInBody() {return hashtableInBody;}
  
  public Hashtable hashtable() {return hashtable;}
  
  public String smtpServer() {return smtpServer;}
  
  protected Message email() {return email;}  // geef het mailobject om bijvoorbeeld forwarden te kunnnen
  
  protected void bodyText(String s) {bodyText = s;}

  protected void subject(String s) { subject = s;}
  
  protected void replyTo(String s) {replyTo = s;}
    
  protected void mailFrom(String s) {mailFrom = s;}
    
  public void pop3Host(String s) {pop3Host=s;}
  
  public void pop3Password(String s) {pop3Password=s;}
  
  public void pop3User(String s) {pop3User=s;}
  
  public void hashtable(Hashtable h) {hashtable = h;}
    
  public void hashtableInBody(boolean b) {hashtableInBody =b;}
  
  public void smtpServer(String s) {smtpServer=s;}
  
  protected void email(Message m) {email=m;}  // stop het mailobject in de reader zodat hij zijn weg kan vervolgen bij bijvoorbeeld forwarden van mails

  protected void newMessage(boolean b) {newMessage=b;}   // geef aan of er een nieuwe mail gelezen is bij 
                                                         // het uitlezen in REad() 

  public boolean newMessage() { return newMessage;}        // zodat clients dit zelf kunnen weten
  
  
  protected POP3Reader pop;
  
  /**
   * Every exit path of primRead sets this, including the exception paths. ReaderMonitor polls it
   * until it becomes true, so a path that skips it would only end through the timeout.
   */
  protected volatile boolean finishedReading = false;
  
  /**
   * Blocks the caller until the reader finishes or the Waker timeout fires, whichever comes first.
   * Returns true only when primRead finished, and false on timeout.
   */
  public boolean read() {
    Thread thread = Thread.currentThread();
    ReaderMonitor monitor = new ReaderMonitor(this);
    
    Thread monitorThread = new Thread(monitor);
    monitorThread.start();
    boolean result = monitor.readResult(thread);
    monitorThread.interrupt();
    return result;
  }
  
  public boolean forward(String to) {
    SMTPSender mailSender = new SMTPSender(smtpServer());
    try {
      mailSender.forward(mailFrom(),to,replyTo(),subject(),email());
      return true;
    }
    catch (MessagingException e) {
      Log.out().println("Kan mail niet forwarden");
      return false;
    }
  }
  
  public void run() {
      primRead();
  }
  
  public boolean finishedReading() { return finishedReading;}
    
  /**
   * pop is cleared even when disconnect fails, so a second call does nothing.
   */
  public void stopPop() {
    if (pop != null) {
      try {
        pop.disconnect();
        pop = null;
      }
      catch (MessagingException e) {
        pop = null;
      }   
    }
  
  }
        
  /**
   * Method primRead 
   * Leest de eerste mail uit de inbox en verwijdert deze daarna.
   *
   */
  public void primRead() {
    try {
      Log.out().print(new Date().toString()+" Reading email: "+pop3User()+"...");
      pop = new POP3Reader(pop3Host(),pop3User(),pop3Password());
      pop.connect();
      Log.out().println("ok");
      int nMessages = pop.getMessageCount(); // evt in aparte thread oplossen
      
      // Only message 1 is handled per call. Further mails stay in the inbox for later calls.
      if (nMessages > 0) {
        // zet mails in een keur aan variables...
        Message message = pop.getMessage(1);
        // kept as a copy: the POP3 message can no longer be read once the inbox is closed below
        email(new MimeMessage((MimeMessage)message));
        subject(message.getSubject());
        // Only the first Reply-To and From addresses are kept. An empty array here throws and
        // lands in the general catch below.
        replyTo(message.getReplyTo()[0].toString());
        mailFrom(message.getFrom()[0].toString());
        bodyText(getBodyText(message));
        
        Log.out().println(new Date().toString()+" Mail found from:"+mailFrom());
        
        //evt word de hashtable in een attachment meegegeven
        if (!hashtableInBody()) {
          if (pop.getAttachmentCount(message) > 0) {
            WFHashtableFromXML converter = new WFHashtableFromXML();       
            converter.xmlString(pop.getAttachmentAsString(message));
            converter.parseXMLString();
            hashtable(converter.getHashtable());   
          }
        }    
        
        if (hashtableInBody()) {
          // zet de tags in een hashtable
          
          try {
            Hashtable h = new Hashtable();  
            
            //test op trajectid
            String tagTrajectID = "trajectID";
            
            // All spaces, CRs and LFs are stripped here, so the extracted values contain no spaces
            // either.
            String parseText = removeRubbish(bodyText()); // verwijder enters(etc) vd bodytekst
           
            int posTraject1 = parseText.indexOf("<"+tagTrajectID+">");
            int posTraject2 = parseText.indexOf("</"+tagTrajectID+">"); //zoek begin en eind 
            
            // The +2 skips the "<" and ">" around the tag name. For "trajectID" (9 chars) the
            // value starts 11 chars after the opening tag's index. A missing tag throws, which the
            // catch below handles.
            if (posTraject1 < 0) throw new IllegalArgumentException("no <"+tagTrajectID+">");
            String trajectID = parseText.substring(posTraject1+tagTrajectID.length()+2,posTraject2); // haal hier het id uit    
             
           // test op contextobject
            String tagContextObject = "contextObject";
            int posContextObject1 = parseText.indexOf("<"+tagContextObject+">");
            int posContextObject2 = parseText.indexOf("</"+tagContextObject+">"); //zoek begin en eind 
            if (posContextObject1 < 0) throw new IllegalArgumentException("no <"+tagContextObject+">");
            String contextObject = parseText.substring(posContextObject1+tagContextObject.length()+2,posContextObject2); // haal hier de contextobject uit   
          
            // vul hashtable
            h.put(tagTrajectID,trajectID);
            h.put(tagContextObject,contextObject);
            hashtable(h);  // en stop deze terug in het object
          }
          catch (Exception e) {
            // mail bevat geen trajectID in xml
            Log.out().println(new Date().toString()+" Cannot parse email tags");
            Log.out().println(bodyText());
            newMessage(false);
           
            // A mail without parseable tags is still deleted, so it is not read again on the next
            // call.
            pop.deleteMessage(message); // verwijder mail
            pop.disconnect();

            finishedReading = true;
            return;
          }
        }
        
        this.newMessage(true);
        pop.deleteMessage(message); // verwijder mail
        pop.disconnect();
        finishedReading = true;
        return;
      }
    
      // Empty inbox: newMessage is false, and read() still returns true.
      newMessage(false);
      pop.disconnect(); 
        finishedReading = true;
      return;
      
    }
    catch(NoSuchProviderException e) {
      Log.out().println(e.getMessage());
        finishedReading = true;
    return;
  }
  catch (MessagingException e) {
    Log.out().println(e.getMessage());
    stopPop();
      finishedReading = true;
    return;
  }
  catch (Exception e) {
    Log.out().println(e);
    stopPop();
      finishedReading = true;
    return;
  }
  }

  /******************************** UTILITIES **************************************/
  protected String getBodyText(Message message) {
    String bodyText=null;

    try {
      bodyText = seekBody(message);
    }
    catch(MessagingException e) {
      e.printStackTrace();
    }
    catch(IOException e) {
      e.printStackTrace();
    }

    if(bodyText != null)
      return decode(bodyText);
    return null;
  }

  /**
   * Returns the first text/plain or text/html content. Inside multipart/alternative it moves past
   * parts that yield nothing. In any other multipart, the first child decides the result, and a
   * non-text leaf child makes the whole call return null.
   */
  protected String seekBody(Part part) throws IOException, MessagingException {
    String bodyContent = null;

    if(part.isMimeType("multipart/*")) {
      Multipart mp = (Multipart)part.getContent();
      for(int i = 0; i < mp.getCount(); i++) {
        Part multipart_part = mp.getBodyPart(i);

        if(multipart_part.isMimeType("multipart/*")) {
          bodyContent = seekBody(multipart_part);
          if(bodyContent != null || !part.isMimeType("multipart/alternative"))
            break;
        }
        else {
          if(hasBodyContentType(multipart_part)) {
            bodyContent = seekBody(multipart_part);
            if (bodyContent == null && part.isMimeType("multipart/alternative")) {
              continue; // alternatives: sequential priority; keep looking if fail
            } else {
              break; // normal: first found = result
            }
          } else
            return null;
        }
      }
    }
    else {
      if(hasBodyContentType(part))
        return (String)part.getContent();
    }
    return bodyContent;
  }

  protected boolean hasBodyContentType(Part part) throws MessagingException {
    String [] body_types = {"text/plain","text/html"};

    for(int i = 0; i < body_types.length; i++) {
      if(part.isMimeType(body_types[i]))
        return true;
    }
    return false;
  }

  /**
   * Null passes through as null. If the charset is unsupported, the raw string is kept.
   */
  protected String decode(String string) {
    String decoded;

    if(string == null)
      return null;

    try {
      decoded = MimeUtility.decodeText(string);
    }
    catch(UnsupportedEncodingException e) {
      decoded = string;
    }
    return decoded;
  }
  
  
  protected String removeWhiteSpace(String s) {
    StringBuffer buffer = new StringBuffer();
    for (int i=0; i<s.length(); i++) {
      if (s.charAt(i) != ' ')
        buffer.append(s.charAt(i));
    }
    return buffer.toString();
  }
  
  protected String removeEOL(String s) {
    //xml doet niet werken met EOL...(problemen met Parser.)
    StringBuffer buffer = new StringBuffer();
    for (int i=0; i<s.length(); i++) {
      if (s.charAt(i) != '\n')
        buffer.append(s.charAt(i));
    }
    return buffer.toString();
  }
  
  protected String removeCR(String s) { // carriage return...
    StringBuffer buffer = new StringBuffer();
    for (int i=0; i<s.length(); i++) {
      if (s.charAt(i) != '\r')
        buffer.append(s.charAt(i));
    }
    return buffer.toString();
  }
  
  /**
   * Drops "\n> " quote prefixes. The loop stops two chars before the end, so the last one or two
   * chars are appended afterwards.
   */
  protected String removeIndentions(String s) {
    StringBuffer buffer = new StringBuffer();
    if (s.length()<3) return s;
    
    int i=0;
    while (i<s.length()-2) {
      if (s.charAt(i) == '\n' && s.charAt(i+1) == '>' && s.charAt(i+2)==' ') {
        i += 3;
      } else {
        buffer.append(s.charAt(i));
        i++;
      }
    }
    // de laatste tekens vallen buiten de lus
    buffer.append(s.substring(i));
    return buffer.toString();
    
  }

  protected String removeRubbish(String s) {
    // CR is removed first, so "\r\n> " becomes "\n> " and removeIndentions can match it.
    // Indentions are removed before EOL because that step needs the '\n'.
    return removeEOL(removeWhiteSpace(removeIndentions(removeCR(s))));
  }
  


}
