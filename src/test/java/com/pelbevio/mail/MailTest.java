/*
 * Exercises the mail classes end to end. SMTPSender sends into the in-process GreenMail server,
 * and each test reads the messages back by index in send order to check headers, parts, file names
 * and decoded bytes. POP3Reader fetches the same mailbox to count, read, save and delete.
 * MailMessage converts to and from MimeMessage, which is checked on messages written out and
 * parsed again. The two byte data sources are checked for the bytes they serve.
 */
package com.pelbevio.mail;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.Date;
import java.util.Properties;

import javax.mail.Folder;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.Part;
import javax.mail.Session;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.mail.internet.MimeUtility;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetup;

/**
 * SMTPSender and POP3Reader against GreenMail on loopback: SMTP on a free port (mail.smtp.port),
 * POP3 on its default port 110, which POP3Reader connects to.
 */
public class MailTest {
    /**
     * The field initializer picks a free port and sets mail.smtp.port before the rule starts the
     * servers. JUnit builds a new instance for each test, so each test gets its own port.
     */
    @Rule
    public final GreenMailRule greenMail = greenMail(freePort());

    @Rule
    public final TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Declared after greenMail, so it is created after the SMTP port property is set.
     */
    final SMTPSender sender = new SMTPSender("localhost");

    /**
     * Binding port 0 lets the system choose an unused port; the socket is closed again at once so
     * GreenMail can bind that number.
     */
    public static int freePort() {
        try (ServerSocket s = new ServerSocket(0)) {
            return s.getLocalPort();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** GreenMail on loopback: SMTP on smtpPort, which SMTPSender reads from mail.smtp.port, and POP3 on 110. */
    public static GreenMailRule greenMail(int smtpPort) {
        // Converts the port to a string, because system properties hold only strings.
        System.setProperty("mail.smtp.port", "" + smtpPort);
        return new GreenMailRule(new ServerSetup[] {
                new ServerSetup(smtpPort, "127.0.0.1", "smtp"), new ServerSetup(110, "127.0.0.1", "pop3") });
    }

    @Before
    public void setUp() {
        // Creates the mailboxes that messages are sent to, with login and password; POP3Reader
        // later logs in as wf/wf.
        greenMail.setUser("wf@localhost", "wf", "wf");
        greenMail.setUser("other@localhost", "other", "other");
    }

    /**
     * getInputStream yields the decoded content, so base64 parts come back as their original
     * bytes.
     */
    static byte[] bytes(Part part) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = part.getInputStream()) {
            in.transferTo(out);
        }
        return out.toByteArray();
    }

    /**
     * The tests rely on index i being the i-th message sent within the test.
     */
    MimeMessage received(int i) {
        return greenMail.getReceivedMessages()[i];
    }

    /**
     * Throws ClassCastException if message i is plain text rather than multipart.
     */
    Multipart parts(int i) throws Exception {
        return (Multipart) received(i).getContent();
    }

    @Test
    public void sendPlainTextWithReplyTo() throws Exception {
        sender.send("boss@localhost", "wf@localhost", "desk@localhost", "hello", "body text");
        // With a null reply-to, no Reply-To header is set, and getReplyTo then falls back to From,
        // as checked for message 1 below.
        sender.send("boss@localhost", "wf@localhost", null, "no reply-to", "x");
        MimeMessage m = received(0);
        assertEquals("hello", m.getSubject());
        // Trimmed because the transfer can add a line ending to the body.
        assertEquals("body text", ((String) m.getContent()).trim());
        assertEquals("desk@localhost", m.getReplyTo()[0].toString());
        assertEquals("boss@localhost", m.getFrom()[0].toString());
        assertEquals("boss@localhost", received(1).getReplyTo()[0].toString());
    }

    @Test
    public void forwardCopiesTextAndMultipartContent() throws Exception {
        sender.send("boss@localhost", "wf@localhost", null, "text", "forward me");
        sender.sendWithBinAttachment("boss@localhost", "wf@localhost", null, "multi", "see file", new byte[] { 1, 2, 3 }, "a.bin");
        // The forwards arrive after the two originals, so they are messages 2 and 3.
        sender.forward("wf@localhost", "other@localhost", null, "Fwd: text", received(0));
        sender.forward("wf@localhost", "other@localhost", "wf@localhost", "Fwd: multi", received(1));
        MimeMessage text = received(2);
        assertEquals("Fwd: text", text.getSubject());
        assertEquals("forward me", ((String) text.getContent()).trim());
        Multipart multi = parts(3);
        // The forwarded multipart keeps both parts: the text and a.bin with its bytes.
        assertEquals(2, multi.getCount());
        assertEquals("a.bin", multi.getBodyPart(1).getFileName());
        assertArrayEquals(new byte[] { 1, 2, 3 }, bytes(multi.getBodyPart(1)));
        assertEquals("wf@localhost", received(3).getReplyTo()[0].toString());
    }

    @Test
    public void attachmentsEncodedNotEncodedAndBinary() throws Exception {
        // The é makes the text non-ASCII, so the encoded and unencoded attachments differ.
        String text = "caf\u00e9 au lait";
        sender.sendWithAttachment("boss@localhost", "wf@localhost", null, "enc", "body", text, "note.txt");
        sender.sendWithAttachmentNoEncoding("boss@localhost", "wf@localhost", null, "raw", "body", text, "note.txt");
        byte[] data = { 0, (byte) 0xff, 10, 13, 26 };
        // These exact bytes must come back unchanged through an application/octet-stream part.
        sender.sendWithBinAttachment("boss@localhost", "wf@localhost", null, "bin", "body", data, "data.bin");

        Multipart enc = parts(0);
        assertEquals("note.txt", enc.getBodyPart(1).getFileName());
        // sendWithAttachment stores the attachment as the MimeUtility.encodeText form of the text,
        // so the received content is that encoded string. The unencoded variant returns the text
        // itself.
        assertEquals(MimeUtility.encodeText(text), enc.getBodyPart(1).getContent());
        assertEquals(text, parts(1).getBodyPart(1).getContent());
        assertEquals("body", ((String) parts(1).getBodyPart(0).getContent()).trim());
        Part bin = parts(2).getBodyPart(1);
        assertTrue(bin.isMimeType("application/octet-stream"));
        assertArrayEquals(data, bytes(bin));
    }

    @Test
    public void filesByPathWithTheirOwnAndGivenNamesAndHtmlWithContentIds() throws Exception {
        File a = tmp.newFile("a.jpg");
        File b = tmp.newFile("b.gif");
        Files.write(a.toPath(), new byte[] { 1, 2, 3, 4 });
        Files.write(b.toPath(), new byte[] { 9, 8 });
        String[] files = { a.getPath(), b.getPath() };
        // Without names, each part takes its file's own name. The message is multipart/related
        // with the text first and the files as parts 1 and 2, in the order of the array.
        sender.sendWithFiles("boss@localhost", "wf@localhost", null, "files", "see files", files);
        sender.sendWithFiles("boss@localhost", "wf@localhost", null, "named", "see files", files, new String[] { "x.jpg", "y.gif" });
        // The HTML points at the first file by a content id made from its file name plus a fixed
        // suffix.
        sender.sendHTMLWithFiles("boss@localhost", "wf@localhost", null, "html", "<img src=\"cid:a.jpgMailworks_all_rights_reserved\">", files);

        Multipart own = parts(0);
        assertTrue(received(0).isMimeType("multipart/related"));
        assertEquals(3, own.getCount());
        assertEquals("a.jpg", own.getBodyPart(1).getFileName());
        assertEquals("b.gif", own.getBodyPart(2).getFileName());
        assertArrayEquals(new byte[] { 1, 2, 3, 4 }, bytes(own.getBodyPart(1)));
        // File contents are sent base64-encoded.
        assertEquals("base64", ((MimeBodyPart) own.getBodyPart(1)).getEncoding());
        Multipart named = parts(1);
        assertEquals("x.jpg", named.getBodyPart(1).getFileName());
        assertEquals("y.gif", named.getBodyPart(2).getFileName());
        assertArrayEquals(new byte[] { 9, 8 }, bytes(named.getBodyPart(2)));
        Multipart html = parts(2);
        assertTrue(html.getBodyPart(0).isMimeType("text/html"));
        // The Content-ID header carries that same id in angle brackets, which is what the cid:
        // link in the HTML matches.
        assertEquals("<a.jpgMailworks_all_rights_reserved>", html.getBodyPart(1).getHeader("Content-ID")[0]);
        assertArrayEquals(new byte[] { 9, 8 }, bytes(html.getBodyPart(2)));
    }

    @Test
    public void pop3ReaderCountsReadsSavesAndDeletes() throws Exception {
        sender.send("boss@localhost", "wf@localhost", null, "first", "one");
        sender.sendWithAttachmentNoEncoding("boss@localhost", "wf@localhost", null, "second", "two", "attached text", "a.txt");
        POP3Reader reader = new POP3Reader("localhost", "wf", "wf");
        // Opens the mailbox; the repeated connect below must return the same reader and keep the
        // same folder rather than reopen it.
        reader.connect();
        Folder folder = reader.folder;
        assertSame(reader, reader.connect());
        assertSame(folder, reader.folder);
        assertEquals(2, reader.getMessageCount());
        assertEquals(2, reader.getMessages().length);
        // Message numbers start at 1, as in the POP3 folder.
        Message first = reader.getMessage(1);
        Message second = reader.getMessage(2);
        assertEquals("first", first.getSubject());
        assertEquals(0, reader.getAttachmentCount(first));
        // The unencoded attachment message has two parts and counts as 2, while the plain message
        // counts as 0. For a message without attachments, the text form below is the empty string.
        assertEquals(2, reader.getAttachmentCount(second));
        assertEquals("attached text", reader.getAttachmentAsString(second));
        assertEquals("", reader.getAttachmentAsString(first));
        File one = new File(tmp.getRoot(), "one.txt");
        // Both save methods write the attachment's text to the path given, so each file holds
        // exactly "attached text".
        reader.saveAttachment(second, one.getPath());
        assertEquals("attached text", new String(Files.readAllBytes(one.toPath())));
        File all = new File(tmp.getRoot(), "all.txt");
        reader.saveAttachments(second, new String[] { all.getPath() });
        assertEquals("attached text", new String(Files.readAllBytes(all.toPath())));

        // The message is only marked deleted, so the count stays 2 until the folder is closed.
        reader.deleteMessage(first);
        assertEquals(2, reader.getMessageCount());
        reader.disconnect();
        // After disconnect the count is read again and shows 1, so the deletion took effect when
        // the folder closed; the remaining message is now number 1.
        assertEquals(1, reader.getMessageCount());
        assertEquals("second", reader.getMessage(1).getSubject());
        // Further disconnects on an already closed reader must not throw.
        reader.disconnect();
        reader.disconnect();
    }

    static MimeBodyPart textPart(String text, String type) throws Exception {
        MimeBodyPart p = new MimeBodyPart();
        p.setContent(text, type);
        return p;
    }

    /** The message as it arrives: written out and parsed again. */
    static MimeMessage message(Multipart content) throws Exception {
        // saveChanges fills in the MIME headers and boundaries. The bytes are then parsed into a
        // new message, so fromMessage sees parsed content, not the Java objects set here.
        Session session = Session.getInstance(new Properties());
        MimeMessage m = new MimeMessage(session);
        m.setFrom(new InternetAddress("boss@localhost"));
        m.setRecipients(Message.RecipientType.TO, "wf@localhost");
        // Given as an encoded word, so fromMessage must decode the subject to "café".
        m.setSubject("=?UTF-8?Q?caf=C3=A9?=");
        m.setContent(content);
        m.saveChanges();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        m.writeTo(out);
        return new MimeMessage(session, new java.io.ByteArrayInputStream(out.toByteArray()));
    }

    @Test
    public void fromMessageTakesTheBodyOnceAndTheRestAsAttachments() throws Exception {
        // In multipart/alternative the plain part becomes the body and the HTML version is
        // dropped, not kept as an attachment.
        MimeMultipart alternative = new MimeMultipart("alternative");
        alternative.addBodyPart(textPart("plain text", "text/plain"));
        alternative.addBodyPart(textPart("<b>html</b>", "text/html"));
        MailMessage alt = new MailMessage();
        alt.fromMessage(message(alternative));
        assertEquals("plain text", alt.body());
        assertTrue(alt.bodyType().startsWith("text/plain"));
        assertEquals(0, alt.attachments().size());
        assertEquals("caf\u00e9", alt.subject());
        assertEquals("boss@localhost", alt.from());

        MimeMultipart nestedAlternative = new MimeMultipart("alternative");
        nestedAlternative.addBodyPart(textPart("nested body", "text/plain"));
        nestedAlternative.addBodyPart(textPart("<i>nested</i>", "text/html"));
        // The alternative sits one level down inside a mixed multipart; the body is still found
        // there, and the PDF part next to it becomes the only attachment.
        MimeBodyPart wrapper = new MimeBodyPart();
        wrapper.setContent(nestedAlternative);
        MimeBodyPart pdf = new MimeBodyPart();
        pdf.setContent(new byte[] { 37, 80, 68, 70 }, "application/pdf");
        pdf.setFileName("doc.pdf");
        MimeMultipart mixed = new MimeMultipart();
        mixed.addBodyPart(wrapper);
        mixed.addBodyPart(pdf);
        MailMessage nested = new MailMessage();
        nested.fromMessage(message(mixed));
        assertEquals("nested body", nested.body());
        assertEquals(1, nested.attachments().size());
        MailAttachment attachment = (MailAttachment) nested.attachments().get(0);
        assertEquals("doc.pdf", attachment.fileName());
        assertArrayEquals(new byte[] { 37, 80, 68, 70 }, attachment.data());

        MimeMultipart innerContent = new MimeMultipart();
        innerContent.addBodyPart(textPart("inner text", "text/plain"));
        MimeBodyPart enclosed = new MimeBodyPart();
        // The enclosed message/rfc822 part becomes one attachment whose data is the inner
        // message's text, while the outer text part is the body.
        enclosed.setContent(message(innerContent), "message/rfc822");
        MimeMultipart outer = new MimeMultipart();
        outer.addBodyPart(textPart("outer text", "text/plain"));
        outer.addBodyPart(enclosed);
        MailMessage withMessage = new MailMessage();
        withMessage.fromMessage(message(outer));
        assertEquals("outer text", withMessage.body());
        assertEquals(1, withMessage.attachments().size());
        assertEquals("inner text", new String(((MailAttachment) withMessage.attachments().get(0)).data()));
    }

    @Test
    public void toMessageRoundTrip() throws Exception {
        MailMessage m = new MailMessage();
        m.from("boss@localhost");
        // Several recipients are given as one comma-separated string and must come back as the
        // same string.
        m.to("wf@localhost, other@localhost");
        m.cc("desk@localhost");
        m.subject("caf\u00e9 order");
        // The Date header keeps only whole seconds; this value has no milliseconds, so it survives
        // the round trip unchanged.
        Date sent = new Date(1700000000000L);
        m.sentDate(sent);
        m.body("the body");
        m.bodyType("text/plain");
        MailMessage back = new MailMessage();
        back.fromMessage(m.toMessage());
        assertEquals(m.from(), back.from());
        assertEquals(m.to(), back.to());
        assertEquals(m.cc(), back.cc());
        assertEquals(m.subject(), back.subject());
        assertEquals(sent, back.sentDate());
        assertEquals("the body", back.body());
        assertTrue(back.bodyType().startsWith("text/plain"));
        assertEquals(0, back.attachments().size());

        byte[] data = { 1, 2, 3, 0, -1 };
        // The attachment is added to the same message. After conversion the text still becomes the
        // body, and the bytes, name and type come back as one attachment.
        m.attachments().add(MailMessage.createAttachment("data.bin", "application/octet-stream", data));
        MailMessage withAttachment = new MailMessage();
        withAttachment.fromMessage(m.toMessage());
        assertEquals("the body", withAttachment.body());
        assertEquals(1, withAttachment.attachments().size());
        MailAttachment a = (MailAttachment) withAttachment.attachments().get(0);
        assertEquals("data.bin", a.fileName());
        assertTrue(a.contentType().startsWith("application/octet-stream"));
        assertArrayEquals(data, a.data());
    }

    @Test
    public void dataSourcesServeTheirBytes() throws Exception {
        // Built from bytes, the source serves them back.
        ByteArrayDataSource raw = new ByteArrayDataSource("abcd".getBytes(), "text/plain");
        assertEquals("abcd", new String(raw.getInputStream().readAllBytes()));
        // Built from a path string instead, the source fails on getInputStream when the file does
        // not exist.
        ByteArrayDataSource missing = new ByteArrayDataSource(new File(tmp.getRoot(), "none").getPath(), "text/plain");
        try {
            missing.getInputStream();
            fail("a missing file has no data");
        } catch (java.io.IOException expected) {
        }
        ByteArrayDS ds = new ByteArrayDS(new byte[] { 5, 6 }, "application/x-test");
        // Each getInputStream call starts again from the first byte, so reading twice gives the
        // same data.
        assertArrayEquals(new byte[] { 5, 6 }, ds.getInputStream().readAllBytes());
        assertArrayEquals(new byte[] { 5, 6 }, ds.getInputStream().readAllBytes());
        assertEquals("application/x-test", ds.getContentType());
    }
}
