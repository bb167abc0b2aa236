/*
 * Checked exception for communication failures, with or without a message.
 */
package com.pelbevio.communication;

public class CommunicationError extends Exception
{
 public CommunicationError()
 { super();
 }

 public CommunicationError(String message)
 { super(message);
 }
}
