package com.pelbevio.wf.WFMail;

import com.pelbevio.mail.SMTPSender;
import com.pelbevio.tools.Log;
import com.pelbevio.wf.WFXML.WFHashtableToXML;

import java.util.Date;
import java.util.Hashtable;

import javax.mail.MessagingException;

/**
 *
 * Dit knooppunt wordt gebruikt om emails te sturen.
 * <p>
 *
 * Je kan de Hashtable in het bericht stoppen die wordt gestuurd naar een andere engine.
 * <p>
 *
 */
public class WFSendEmailMessage {

  public String bodyText = "";
  public String subject;
  public String mailTo;    // mailadres dat wordt versturen
  public String mailFrom;  // mailadres afzender
  public String replyTo;   // mailadres voor reply... 
  public Hashtable hashtable;
  public String [] files;  // file paths
  public String [] attachmentNames;
  public String smtpServer;
  public boolean hashtableInBody=false;

  public String replyTo() {return replyTo;}
  
  public String mailTo() {return mailTo;}
  
  public String mailFrom() {return mailFrom;}
  
  public String bodyText() {return bodyText;}
  
  public String subject() {return subject;}
  
  public String[] files() {return files;}
    
  public String[] attachmentNames() {return attachmentNames;}  
  
  public Hashtable hashtable() {return hashtable;}
  
  public String smtpServer() {return smtpServer;}
  
  public boolean hashtableInBody() {return hashtableInBody;}
 
  public void bodyText(String s) {bodyText = s;}

  public void subject(String s) { subject = s;}
  
  public void replyTo(String s) { replyTo = s;}

  public void mailFrom(String s) { mailFrom = s;}
  
  public void mailTo(String s) {mailTo = s;}
  
  public void hashtable(Hashtable h) {hashtable = h;}
  
  public void smtpServer(String s) {smtpServer = s;}
  
  public void files(String [] f) { files=f;}

  public void attachmentNames(String [] f) { attachmentNames = f;}
  
  public void hashtableInBody(boolean b) {hashtableInBody =b;}

  /**
   *  Method send
   *  Verstuurt de mail door naar de mailhost.
   *  De hashtable wordt in de body of in een mail-attachment gestopt zodat de ontvangen engine
   *  een nieuwe hashtable kan initialiseren.
   *
   * @return    a  boolean
   */
  synchronized public boolean send() {
    SMTPSender mailSender = new SMTPSender(smtpServer());
    Log.out().println(new Date().toString()+" Sending mail to:"+mailTo());
    try { 
      if (hashtableInBody()) {
        this.addHashtableToBody();
        // A null attachmentNames selects the overload without names.
        if (attachmentNames == null) {
          mailSender.sendWithFiles(mailFrom(),mailTo(),replyTo(),subject(),bodyText(),files());
        } else { 
          mailSender.sendWithFiles(mailFrom(),mailTo(),replyTo(),subject(),bodyText(),files(),attachmentNames());
        }
      } else {
        // In attachment mode, files and attachmentNames are not sent. Only the hashtable goes out,
        // as "params.xml".
        String attachment = this.getHashtableAsAttachment();
        mailSender.sendWithAttachment(mailFrom(),mailTo(),replyTo(),subject(),bodyText(),attachment,"params.xml");
      }
      return true;
    }
    catch (MessagingException e) {
      Log.out().println(new Date().toString()+" Kan mail niet versturen:"+e.getMessage());
      return false;
    }
  }

  /******************************** UTILITIES **************************************/
  
  protected void addHashtableToBody() {
    // An empty hashtable leaves the body unchanged. A null hashtable throws here.
    if (hashtable().size()==0) return;
    // The marker line separates user text from the XML the receiving engine parses.
    String marker = "\n\n\n===SYSTEM PART - DO NOT REMOVE ===\n";
    // A system part left by an earlier send is replaced, not repeated.
    int systemPart = bodyText().indexOf(marker);
    if (systemPart >= 0) bodyText(bodyText().substring(0, systemPart));
    WFHashtableToXML convert = new WFHashtableToXML(hashtable());
    String xml = convert.build();
    bodyText(bodyText()+marker+xml);
  }
    
  protected String getHashtableAsAttachment() {
    return new WFHashtableToXML(hashtable()).build();
  }

}
