/*
 * Represents the qualifier part of a version string and ranks qualifiers by a fixed list, with
 * aliases folded first so ga, final and release all act as the release qualifier. Comparison goes
 * through canonical, which turns each value into a sortable string, and releaseIndex, the
 * canonical form of the release slot.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public final class QualifierItem implements Item {
   /**
    * List order is the ranking; "" is the release slot, so snapshot ranks before release and sp
    * after it.
    */
   public static final List qualifiers = Arrays.asList(new String[]{"alpha", "beta", "milestone", "rc", "snapshot", "", "sp"});
   public static final Properties aliases = new Properties();
   public static final String releaseIndex;
   public final String value;

   static {
      aliases.put("ga", "");
      aliases.put("final", "");
      aliases.put("release", "");
      aliases.put("cr", "rc");
      // Evaluates to "5", the index of the release slot.
      releaseIndex = String.valueOf(qualifiers.indexOf(""));
   }

   public QualifierItem(String qualifier, boolean isShorthand) {
      // single letters a, b and m stand for alpha, beta and milestone
      if (isShorthand) {
         label78: {
            if(qualifier.length() == 1) {
               char firstChar = qualifier.charAt(0);
               // 109, 97 and 98 are the char codes of 'm', 'a' and 'b'.
               if(firstChar != 109) {
                  if(firstChar != 97) {
                     if(firstChar != 98) {
                        break label78;
                     }

                     qualifier = "beta";
                     break label78;
                  }

                  qualifier = "alpha";
                  break label78;
               }

               qualifier = "milestone";
            }
         }
      }

      // Aliases apply after shorthand expansion; unknown qualifiers are kept unchanged.
      this.value = aliases.getProperty(qualifier, qualifier);
   }

   public static String canonical(String qualifier) {
      List qualifiers = QualifierItem.qualifiers;
      int index = qualifiers.indexOf(qualifier);
      // Unknown qualifiers become size-dash-name, e.g. "foo" gives "7-foo", which as a string
      // sorts after every known index "0" to "6".
      if(index == -1) {
         StringBuilder builder = new StringBuilder();
         int size = qualifiers.size();
         builder.append(size);
         builder.append("-");
         builder.append(qualifier);
         return builder.toString();
      } else {
         return String.valueOf(index);
      }
   }

   @Override
   public boolean isNull() {
      // True for the release qualifier and its aliases, since they canonicalise to releaseIndex.
      return canonical(this.value).compareTo(releaseIndex) == 0;
   }

   @Override
   public int compareTo(Item other) {
      String value = this.value;
      if(other == null) {
         // A missing item compares as a release, so "rc" ("3") is less and "sp" ("6") is greater.
         return canonical(value).compareTo(releaseIndex);
      }
      int type = other.getType();
      if(type != 0) {
         if(type == 1) {
            return canonical(value).compareTo(canonical(((QualifierItem)other).value));
         }
         // Types 0, 2, 3 and 4 fall through to -1, so this qualifier sorts before them; any other
         // type is logged and treated as equal.
         if(type != 2 && type != 3 && type != 4) {
            ErrorLogger.logInvalidItem(other.getClass(), "invalid item: ");
            return 0;
         }
      }

      return -1;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }
      if(other != null) {
         Class otherClass = other.getClass();
         if(QualifierItem.class == otherClass) {
            QualifierItem otherItem = (QualifierItem)other;
            return this.value.equals(otherItem.value);
         }
      }

      return false;
   }

   @Override
   public int getType() {
      return 1;
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public String toString() {
      return this.value;
   }
}
