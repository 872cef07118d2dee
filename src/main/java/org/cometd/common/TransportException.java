package org.cometd.common;

import java.util.Map;

/**
 * <p>A TransportException carries a map of details about what went wrong;
 * its message is the string form of that map.</p>
 */
public class TransportException extends RuntimeException {
   /**
    * Stored as given and returned by b() without copying.
    */
   private final Map a;

   public TransportException(Map details) {
      this(null, details);
   }

   public Map b() {
      return a;
   }

   public TransportException(Throwable cause, Map details) {
      // The message is String.valueOf(details), so null details gives the message "null".
      super(String.valueOf(details), cause);
      this.a = details;
   }
}
