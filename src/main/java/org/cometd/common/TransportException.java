package org.cometd.common;

import java.util.Map;

/**
 * <p>A TransportException carries a map of details about what went wrong;
 * its message is the string form of that map.</p>
 */
public class TransportException extends RuntimeException {
   /**
    * Stored as given and returned by getFields() without copying.
    */
   private final Map fields;

   public TransportException(Map details) {
      this(null, details);
   }

   public Map getFields() {
      return fields;
   }

   public TransportException(Throwable cause, Map details) {
      // The message is String.valueOf(details), so null details gives the message "null".
      super(String.valueOf(details), cause);
      this.fields = details;
   }
}
