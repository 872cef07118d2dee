/*
 * Stores message fields as entries in the map itself under keys such as channel, clientId, id,
 * data, advice and successful. Typed getters cast the stored value, and setters given null remove
 * the key instead of storing null.
 */
package org.cometd.common;

import fa.Message;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>A cometd message backed by a HashMap holding its fields, such as
 * {@code clientId}, {@code channel}, {@code id}, {@code data}, etc.</p>
 */
public class HashMapMessage extends HashMap<String, Object> implements Message.Mutable, Serializable {
   /**
    * Returns the advice map; when {@code create} is true and there is none,
    * an empty one is stored and returned.
    */
   @Override
   public Map a(boolean create) {
      Map advice = getAdvice();
      // On a fresh message a(false) returns null, while a(true) stores an empty map so later calls
      // get that same map.
      if (create && advice == null) {
         advice = new HashMap(4);
         this.put("advice", advice);
      }
      return advice;
   }

   @Override
   public void setData(Object data) {
      if (data == null) {
         remove("data");
      } else {
         put("data", data);
      }
   }

   @Override
   public Map c() {
      // Throws ClassCastException if data holds something other than a Map.
      return (Map) get("data");
   }

   @Override
   public Map getAdvice() {
      return (Map) get("advice");
   }

   @Override
   public String getClientId() {
      return (String) get("clientId");
   }

   @Override
   public String getChannel() {
      return (String) get("channel");
   }

   @Override
   public String getId() {
      Object id = get("id");
      // Any stored id type is turned into text, so a numeric 7 comes back as "7".
      return id == null ? null : String.valueOf(id);
   }

   @Override
   public boolean isSuccessful() {
      Boolean success = (Boolean) get("successful");
      // A missing successful key reads as false.
      return (success != null) && success;
   }

   @Override
   public boolean j() {
      // True only when p() is false and no data key exists; setData(null) removes that key.
      return !p() && !containsKey("data");
   }

   @Override
   public void setSuccessful(boolean successful) {
      put("successful", successful);
   }

   @Override
   public void setChannel(String channelId) {
      if (channelId == null) {
         remove("channel");
      } else {
         put("channel", channelId);
      }
   }

   @Override
   public boolean p() {
      return fa.a_2.c(getChannel());
   }

   @Override
   public void setClientId(String clientId) {
      if (clientId == null) {
         remove("clientId");
      } else {
         put("clientId", clientId);
      }

   }

   @Override
   public void setId(String id) {
      if (id == null) {
         remove("id");
      } else {
         put("id", id);
      }
   }
}
