/*
 * Sends workflow mails through WFSendEmailMessage into GreenMail and reads them back over POP3
 * with WFReadEmailMessage. It covers both ways of carrying the Hashtable of workflow details: as
 * tagged text appended to the body, or as a params.xml attachment. The rule starts a fresh mail
 * server for each test, and setUp creates the two mailboxes. send is public and static so that
 * WFStartupTest can reuse it. The reading tests check the parsed fields, and check through a
 * separate POP3Reader session whether read removed the mail.
 */
package com.pelbevio.wf.WFMail;

import static org.junit.Assert.*;

import java.util.Hashtable;

import javax.mail.Multipart;
import javax.mail.internet.MimeMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;

import com.icegreen.greenmail.junit.GreenMailRule;
import com.pelbevio.mail.MailTest;
import com.pelbevio.mail.SMTPSender;

/**
 * The workflow's mail classes against GreenMail: SMTP on a free port, POP3 on port 110.
 */
public class WFMailTest {
    @Rule
    public final GreenMailRule greenMail = MailTest.greenMail(MailTest.freePort());

    @Before
    public void setUp() {
        greenMail.setUser("wf@localhost", "wf", "wf");
        greenMail.setUser("other@localhost", "other", "other");
    }

    /**
     * Builds a mail from boss to wf with reply-to desk, no attached files, and a table holding
     * trajectID and contextObject "order 42". inBody chooses whether that table travels in the
     * body text or as an attachment, and the method returns send's result.
     */
    public static boolean send(boolean inBody, String trajectID) {
        WFSendEmailMessage m = new WFSendEmailMessage();
        m.smtpServer("localhost");
        m.mailFrom("boss@localhost");
        m.mailTo("wf@localhost");
        m.replyTo("desk@localhost");
        m.subject("order");
        m.bodyText("please handle");
        m.files(new String[0]);
        Hashtable h = new Hashtable();
        h.put("trajectID", trajectID);
        h.put("contextObject", "order 42");
        m.hashtable(h);
        m.hashtableInBody(inBody);
        return m.send();
    }

    /**
     * The reader's hashtableInBody flag must match the sender's mode, because it decides whether
     * the table is looked for in the body or in the attachment.
     */
    static WFReadEmailMessage reader(boolean inBody) {
        WFReadEmailMessage r = new WFReadEmailMessage();
        r.pop3Host("localhost");
        r.pop3User("wf");
        r.pop3Password("wf");
        r.hashtableInBody(inBody);
        return r;
    }

    @Test
    public void hashtableInTheBodyIsReadBackAndTheMailDeleted() throws Exception {
        assertTrue(send(true, "T1"));
        MimeMessage sent = greenMail.getReceivedMessages()[0];
        assertTrue(sent.isMimeType("multipart/*"));
        // CRLF is turned into LF so that the startsWith check below does not depend on the line
        // endings of the MIME body.
        String body = ((String) ((Multipart) sent.getContent()).getBodyPart(0).getContent()).replace("\r\n", "\n");
        // The expected body layout is the text, two blank lines, the separator marker line, and
        // then one tag per table entry.
        assertTrue(body, body.startsWith("please handle\n\n\n===SYSTEM PART - DO NOT REMOVE ===\n"));
        assertTrue(body, body.contains("<trajectID>T1</trajectID>"));

        WFReadEmailMessage r = reader(true);
        assertTrue(r.read());
        assertTrue(r.newMessage());
        assertEquals("T1", r.hashtable().get("trajectID"));
        // Read from the body, the value loses its spaces, so "order 42" comes back as "order42".
        // The attachment path at 238 keeps it intact.
        assertEquals("order42", r.hashtable().get("contextObject"));
        assertEquals("order", r.subject());
        assertEquals("desk@localhost", r.replyTo());
        assertEquals("boss@localhost", r.mailFrom());
        assertEquals(0, countInbox());

        // A second reader on the emptied box still reports a successful read, but newMessage is
        // false.
        WFReadEmailMessage empty = reader(true);
        assertTrue(empty.read());
        assertFalse(empty.newMessage());
    }

    /**
     * Opens its own POP3 session only to count the messages, and disconnects before returning the
     * count.
     */
    int countInbox() throws Exception {
        com.pelbevio.mail.POP3Reader pop = new com.pelbevio.mail.POP3Reader("localhost", "wf", "wf");
        int n = pop.getMessageCount();
        pop.disconnect();
        return n;
    }

    @Test
    public void hashtableAsParamsXmlIsReadFromTheAttachment() throws Exception {
        assertTrue(send(false, "T2"));
        Multipart parts = (Multipart) greenMail.getReceivedMessages()[0].getContent();
        assertEquals("params.xml", parts.getBodyPart(1).getFileName());

        WFReadEmailMessage r = reader(false);
        assertTrue(r.read());
        assertTrue(r.newMessage());
        assertEquals("T2", r.hashtable().get("trajectID"));
        assertEquals("order 42", r.hashtable().get("contextObject"));
    }

    @Test
    public void mailWithoutTagsIsNoNewMessageButIsDeleted() throws Exception {
        // A plain mail without tags is not treated as a new message, yet reading still deletes it.
        new SMTPSender("localhost").send("boss@localhost", "wf@localhost", null, "hi", "no tags here");
        WFReadEmailMessage r = reader(true);
        assertTrue(r.read());
        assertFalse(r.newMessage());
        assertEquals(0, countInbox());

        // This message has no From header and is delivered straight into the wf mailbox without
        // going through SMTP.
        MimeMessage noSender = new MimeMessage(javax.mail.Session.getInstance(new java.util.Properties()));
        noSender.setSubject("who");
        noSender.setText("<trajectID>T1</trajectID>");
        greenMail.setUser("wf@localhost", "wf", "wf").deliver(noSender);
        WFReadEmailMessage failed = reader(true);
        assertTrue(failed.read());
        // After this read the reader's pop field is expected to be null, and the mail stays in the
        // box (count 1).
        assertNull("the inbox is closed after the failure", failed.pop);
        assertEquals(1, countInbox());
    }

    @Test
    public void forwardSendsTheReadMailOn() throws Exception {
        assertTrue(send(false, "T1"));
        WFReadEmailMessage r = reader(false);
        assertTrue(r.read());
        // The reader needs an SMTP server only for forwarding. The forwarded copy keeps the
        // subject, reply-to, body text and params.xml attachment of the mail that was read.
        r.smtpServer("localhost");
        assertTrue(r.forward("other@localhost"));
        MimeMessage forwarded = greenMail.getReceivedMessagesForDomain("other@localhost")[0];
        assertEquals("order", forwarded.getSubject());
        assertEquals("desk@localhost", forwarded.getReplyTo()[0].toString());
        Multipart parts = (Multipart) forwarded.getContent();
        assertEquals("please handle", ((String) parts.getBodyPart(0).getContent()).trim());
        assertEquals("params.xml", parts.getBodyPart(1).getFileName());
    }
}
