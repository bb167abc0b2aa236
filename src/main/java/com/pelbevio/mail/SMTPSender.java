package com.pelbevio.mail;

import java.io.File;
import java.io.IOException;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Address;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.AddressException;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

public class SMTPSender {
		
	public String smtp;

	public SMTPSender (String smtp) {
		this.setSMTPHost(smtp);
	}

	public String getSMTPHost () {return smtp;}

	public void setSMTPHost (String smtp) {this.smtp = smtp;}
	
	public void send (String from,
					  String to,
					  String replyto,
					  String subject,
					  String msg) 
				throws AddressException, MessagingException {
		// Each string may hold a comma-separated list of addresses. Passing false selects
		// non-strict parsing. A null reply-to is passed on as null, so no Reply-To header is set.
		send(InternetAddress.parse(from, false),
			InternetAddress.parse(to, false),
			replyto != null ? InternetAddress.parse(replyto, false) : null,
			subject,
			msg,
			"text/plain");
	}
		
	/**
	 * This is the general form the string overload delegates to. msg and contenttype go straight
	 * to setContent, so msg must be something the content type can handle, e.g. a String for
	 * "text/plain".
	 */
	public void send (Address[] from,
					  Address[] to,
					  Address[] replyto,
					  String subject,
					  Object msg,
					  String contenttype)
				throws MessagingException {
		// Get properties from system
		Properties props = System.getProperties();
		// Mail sessions here only pass the host through this property. The call writes into the
		// JVM-wide system properties, so every other user of System.getProperties sees this host
		// too. A null host leaves whatever mail.smtp.host is already set.
		if ( smtp != null )
			props.put("mail.smtp.host", smtp);
		
		// Create a Session object representing a mail session
		// with the specified properties
		Session session = Session.getDefaultInstance(props, null);
		
		// Create a message with the specified information
		Message newmsg = new MimeMessage(session);

		newmsg.setRecipients(Message.RecipientType.TO, to);
		// addFrom appends to any From header rather than replacing it. Several from addresses give
		// several authors.
		newmsg.addFrom(from);
		if (replyto != null)
			newmsg.setReplyTo(replyto);
		if (subject != null) 
			newmsg.setSubject(subject);

		newmsg.setContent(msg, contenttype);
		
		// Send the msg
		Transport.send(newmsg);
	}
	
	public void forward (String from,
				  String to,
				  String replyto,
				  String subject,
				  Message message) 
			throws MessagingException {

		// Get properties from system
		Properties props = System.getProperties();
		// As in send, this writes the host into the JVM-wide system properties.
		// Session.getDefaultInstance hands back the session created on its first call, so that
		// session's settings apply.
		if ( smtp != null )
			props.put("mail.smtp.host", smtp);
		
		// Create a Session object representing a mail session
		// with the specified properties
		Session session = Session.getDefaultInstance(props, null);
		
		// Create a message with the specified information
		Message newmsg = new MimeMessage(session);

		// Only text/plain and multipart/mixed bodies are copied, and the type match ignores case.
		// For any other type the new message gets no content from the original. An IOException
		// while reading the content ends the forward as a MessagingException.
		try {
			String contentType = message.getContentType();
			// The cast to String relies on text/plain content being returned as a String.
			if (contentType.toUpperCase().startsWith("TEXT/PLAIN")) {
				newmsg.setText((String)message.getContent());
			}
			if (contentType.toUpperCase().startsWith("MULTIPART/MIXED")) {
				MimeMultipart mm = new MimeMultipart();
				// The original's body parts are re-added one by one into a fresh multipart, so
				// each attachment keeps its own headers.
				MimeMultipart mmmessage = (MimeMultipart)message.getContent();
				for (int i = 0; i < mmmessage.getCount(); i++) {
					BodyPart body = mmmessage.getBodyPart(i);
					mm.addBodyPart(body);
				}
				newmsg.setContent(mm);
			}
		} catch (IOException ioe) {
			throw new MessagingException(ioe.getMessage(), ioe);
		}
		
		newmsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
		newmsg.addFrom(InternetAddress.parse(from, false));
		if (replyto != null)
			newmsg.setReplyTo(InternetAddress.parse(replyto, false));
		if (subject != null) 
			newmsg.setSubject(subject);

		// Send the msg
		Transport.send(newmsg);
	}
	public void sendWithAttachment (String from,
									String to,
									String replyto,
									String subject,
									String bodyText,
									String attachmenttext,
									String filename) 
								throws AddressException, MessagingException {
			
			MimeBodyPart body = null;
			MimeBodyPart attachment = null;

			// If a part fails to build, the exception is printed and the send ends with it.
			try {
				attachment = new MimeBodyPart();
				// The attachment text goes through MimeUtility.encodeText before being set.
				// Non-ASCII text therefore arrives in encoded-word form, not as raw text.
				// sendWithAttachmentNoEncoding is the variant without this step.
				attachment.setText(MimeUtility.encodeText(attachmenttext));
				attachment.setFileName(filename);
				body = new MimeBodyPart();
				body.setText(bodyText);

			} catch (Exception e) {
				System.out.println(e.getMessage());
				throw new MessagingException(e.getMessage(), e);
			}
			MimeMultipart mm = new MimeMultipart();
			mm.addBodyPart(body);
			mm.addBodyPart(attachment);
			// Get properties from system
			Properties props = System.getProperties();
			if ( smtp != null )
				props.put("mail.smtp.host", smtp);
		
			// Create a Session object representing a mail session
			// with the specified properties
			Session session = Session.getDefaultInstance(props, null);
			
			// Create a message with the specified information
			Message newmsg = new MimeMessage(session);
	
			newmsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
			newmsg.addFrom(InternetAddress.parse(from, false));
			if (replyto != null)
				newmsg.setReplyTo(InternetAddress.parse(replyto, false));
			if (subject != null) 
				newmsg.setSubject(subject);
			newmsg.setContent(mm);
		
			// Send the msg
			Transport.send(newmsg);
	}
	public void sendWithAttachmentNoEncoding (String from,
									String to,
									String replyto,
									String subject,
									String bodyText,
									String attachmenttext,
									String filename) 
								throws AddressException, MessagingException {
			
			MimeBodyPart body = null;
			MimeBodyPart attachment = null;

			try {
				attachment = new MimeBodyPart();
				attachment.setText(attachmenttext);
				attachment.setFileName(filename);
				body = new MimeBodyPart();
				body.setText(bodyText);

			} catch (Exception e) {
				System.out.println(e.getMessage());
				throw new MessagingException(e.getMessage(), e);
			}
			MimeMultipart mm = new MimeMultipart();
			mm.addBodyPart(body);
			mm.addBodyPart(attachment);
			// Get properties from system
			Properties props = System.getProperties();
			if ( smtp != null )
				props.put("mail.smtp.host", smtp);
		
			// Create a Session object representing a mail session
			// with the specified properties
			Session session = Session.getDefaultInstance(props, null);
			
			// Create a message with the specified information
			Message newmsg = new MimeMessage(session);
	
			newmsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
			newmsg.addFrom(InternetAddress.parse(from, false));
			if (replyto != null)
				newmsg.setReplyTo(InternetAddress.parse(replyto, false));
			if (subject != null) 
				newmsg.setSubject(subject);
			newmsg.setContent(mm);
		
			// Send the msg
			Transport.send(newmsg);
	}
	public void sendWithBinAttachment (String from,
									String to,
									String replyto,
									String subject,
									String bodyText,
									byte[] attachmentbytes,
									String filename) 
								throws AddressException, MessagingException {
			
			MimeBodyPart body = null;
			MimeBodyPart attachment = null;

			try {
				attachment = new MimeBodyPart();
				// The raw bytes are sent as application/octet-stream under the given file name.
				attachment.setContent(attachmentbytes, "application/octet-stream");
				attachment.setFileName(filename);
				body = new MimeBodyPart();
				body.setText(bodyText);

			} catch (Exception e) {
				System.out.println(e.getMessage());
				throw new MessagingException(e.getMessage(), e);
			}
			MimeMultipart mm = new MimeMultipart();
			mm.addBodyPart(body);
			mm.addBodyPart(attachment);
			// Get properties from system
			Properties props = System.getProperties();
			if ( smtp != null )
				props.put("mail.smtp.host", smtp);
		
			// Create a Session object representing a mail session
			// with the specified properties
			Session session = Session.getDefaultInstance(props, null);
			
			// Create a message with the specified information
			Message newmsg = new MimeMessage(session);
	
			newmsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
			newmsg.addFrom(InternetAddress.parse(from, false));
			if (replyto != null)
				newmsg.setReplyTo(InternetAddress.parse(replyto, false));
			if (subject != null) 
				newmsg.setSubject(subject);
			newmsg.setContent(mm);
		
			// Send the msg
			Transport.send(newmsg);
	}
	public void sendWithFiles (String from,
							 String to,
							 String replyto,
							 String subject,
							 String bodyText,
							 String []file) 
						throws AddressException, MessagingException {
			
		MimeBodyPart body = new MimeBodyPart();
		MimeMultipart mm = new MimeMultipart();

		body.setText(bodyText);
		mm.addBodyPart(body);
		// An empty array sends just the text part.
		for (int k = 0; k < file.length; k++) {
			MimeBodyPart atta = new MimeBodyPart();

			try { 
				ByteArrayDataSource fds = new ByteArrayDataSource (file[k], "application/octet-stream"); 
				atta.setDataHandler(new DataHandler(fds));
				// Only the last path element becomes the attachment name, e.g.
				// "c:\\temp\\clan.jpg" gives "clan.jpg" on Windows.
				File filefromfile = new File (file[k]);
				// remove path, we only need the file name
				atta.setFileName(filefromfile.getName());
				// The transfer encoding is forced to base64 rather than left to the library.
				atta.addHeader("Content-Transfer-Encoding", "base64");
			} catch (Exception e) {
				System.out.println(e.getMessage());
				throw new MessagingException(e.getMessage(), e);
			}
			mm.addBodyPart(atta);
		}

		// Get properties from system
		Properties props = System.getProperties();
		if ( smtp != null )
			props.put("mail.smtp.host", smtp);
		
		// Create a Session object representing a mail session
		// with the specified properties
		Session session = Session.getDefaultInstance(props, null);
			
		// Create a message with the specified information
		MimeMessage newmsg = new MimeMessage(session);
	
		newmsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
		newmsg.addFrom(InternetAddress.parse(from, false));
		if (replyto != null)
			newmsg.setReplyTo(InternetAddress.parse(replyto, false));
		if (subject != null) 
			newmsg.setSubject(subject);

		// The subtype is "related" rather than the default "mixed", so the text part and the files
		// are marked as belonging together.
		mm.setSubType("related");

		newmsg.setContent(mm);
		
		// Send the msg
		Transport.send(newmsg);
   } // sendWithFiles ()

	public void sendHTMLWithFiles (String from,
									 String to,
									 String replyto,
									 String subject,
									 String bodyText,
									 String []file) 
								throws AddressException, MessagingException {
			
			MimeBodyPart body = new MimeBodyPart();
			MimeMultipart mm = new MimeMultipart();

			// The body is sent as HTML. It can reference the attached files by their Content-ID.
			body.setContent(bodyText, "text/html");
			mm.addBodyPart(body);
			for (int k = 0; k < file.length; k++) {
				MimeBodyPart atta = new MimeBodyPart();

				try { 
					FileDataSource fds = new FileDataSource(file[k]);
					atta.setDataHandler(new DataHandler(fds));
					
					// remove path, we only need the file name
					atta.setFileName(fds.getName());
					// The Content-ID is the bare file name plus a fixed suffix in angle brackets, e.g.
					// "logo.gif" gives "<logo.gifMailworks_all_rights_reserved>", which the body
					// names as "cid:logo.gifMailworks_all_rights_reserved". Two files with the same
					// name therefore get the same Content-ID.
					String id = fds.getName() + "Mailworks_all_rights_reserved";
					
					atta.setHeader("Content-ID", "<" + id + ">");
				} catch (Exception e) {
					System.out.println(e.getMessage());
					throw new MessagingException(e.getMessage(), e);
				}
				mm.addBodyPart(atta);
			}
			
			// Get properties from system
			Properties props = System.getProperties();
			if ( smtp != null )
			props.put("mail.smtp.host", smtp);
			
			// Create a Session object representing a mail session
			// with the specified properties
			Session session = Session.getDefaultInstance(props, null);
			
			// Create a message with the specified information
			MimeMessage newmsg = new MimeMessage(session);
			
			newmsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
			newmsg.addFrom(InternetAddress.parse(from, false));
			if (replyto != null)
			newmsg.setReplyTo(InternetAddress.parse(replyto, false));
			if (subject != null) 
			newmsg.setSubject(subject);
			
			// The "related" subtype lets the HTML part resolve cid: references to the attached
			// files.
			mm.setSubType("related");
			
			newmsg.setContent(mm);
			
			// Send the msg
			Transport.send(newmsg);
   } // sendHTMLWithFiles ()
		
	/**
	 * files and attachmentNames are paired by index. attachmentNames needs at least as many
	 * entries as files. A missing entry throws inside the try, is printed, and leaves that part
	 * without a name.
	 */
	public void sendWithFiles (String from,
							 String to,
							 String replyto,
							 String subject,
							 String bodyText,
							 String []files,
							 String []attachmentNames) 
						throws AddressException, MessagingException {
			
		MimeBodyPart body = new MimeBodyPart();
		MimeMultipart mm = new MimeMultipart();

		body.setText(bodyText);
		mm.addBodyPart(body);
		// Each file becomes its own part after the text body, so part order follows array order.
		for (int k = 0; k < files.length; k++) {
			MimeBodyPart atta = new MimeBodyPart();

			try { 
				ByteArrayDataSource fds = new ByteArrayDataSource (files[k], "application/octet-stream"); 
				atta.setDataHandler(new DataHandler(fds));
				
				// the attachment gets the name given by the caller
				atta.setFileName(attachmentNames[k]);

				atta.addHeader("Content-Transfer-Encoding", "base64");
			} catch (Exception e) {
				System.out.println(e.getMessage());
			}
			mm.addBodyPart(atta);
		}

		// Get properties from system
		Properties props = System.getProperties();
		if ( smtp != null )
			props.put("mail.smtp.host", smtp);
		
		// Create a Session object representing a mail session
		// with the specified properties
		Session session = Session.getDefaultInstance(props, null);
			
		// Create a message with the specified information
		Message newmsg = new MimeMessage(session);
	
		newmsg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(to, false));
		newmsg.addFrom(InternetAddress.parse(from, false));
		if (replyto != null)
			newmsg.setReplyTo(InternetAddress.parse(replyto, false));
		if (subject != null) 
			newmsg.setSubject(subject);
		newmsg.setContent(mm);
		
		// Send the msg
		Transport.send(newmsg);
   } // sendWithFiles ()

	public static void main (String args[]) {
		// This is a manual test that sends three files from a fixed Windows directory through the
		// host of the mail.smtp.host system property.
		SMTPSender zender = new SMTPSender(System.getProperty("mail.smtp.host", "smtp.sample.example"));

		String []files = {
			"c:\\temp\\AtSea.jpg",
			"c:\\temp\\binnenland.gif",
			"c:\\temp\\clan.jpg"
		};
		String bodyText = "heb je mijn attachement ontvangen en het werkt!";

		try {
			zender.sendWithFiles("sender@sample.example", "recipient@sample.example", "replies@sample.example", "test file", bodyText, files);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
}
