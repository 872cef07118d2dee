/*
 * Static helpers over Sugar ORM tables for inbox messages, cached tickets with their attachments,
 * and a per-user quick access menu stored as JSON. Message deletes and read marks change the local
 * Messages table first, then apply the same change to the CleverTap inbox when the app holds a
 * CleverTap instance. Ticket reads combine a ticket row with the attachment rows that share its
 * TICKET_ID.
 */
package my.yes.myyes4g.database;

import com.clevertap.android.sdk.CleverTapAPI;
import com.clevertap.android.sdk.inbox.CTInboxMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.orm.SugarRecord;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import my.yes.myyes4g.MyYes4G;
import my.yes.myyes4g.model.Messages;
import my.yes.myyes4g.model.QuickAccessMenu;
import my.yes.myyes4g.model.QuickAccessMenuCache;
import my.yes.myyes4g.model.YesCareTicketAttachmentCache;
import my.yes.myyes4g.model.YesCareTicketCache;

public final class DatabaseUtils {
    /**
     * Removes the local row first; the CleverTap step runs only when MyYes4G.instance has a
     * CleverTap client, so the local delete still happens without one.
     */
    public static void deleteMessage(String messageId) {
        SugarRecord.executeQuery("DELETE FROM Messages WHERE MESSAGE_ID = ?", messageId);
        MyYes4G myYes4G = MyYes4G.instance;
        myYes4G.getClass();
        if (myYes4G.getCleverTapInstance() != null) {
            MyYes4G myYes4G2 = MyYes4G.instance;
            myYes4G2.getClass();
            CleverTapAPI cleverTapInstance = myYes4G2.getCleverTapInstance();
            CTInboxMessage message = cleverTapInstance.getInboxMessageForId(messageId);
            cleverTapInstance.deleteInboxMessage(message);
        }
    }

    public static void deleteTicketCache(String ticketId) {
        // Removes the ticket row and then its attachment rows that share the same id.
        SugarRecord.findWithQuery(YesCareTicketCache.class, "DELETE FROM YES_CARE_TICKET_CACHE WHERE TICKET_ID = ?", ticketId);
        SugarRecord.findWithQuery(YesCareTicketAttachmentCache.class, "DELETE FROM YES_CARE_TICKET_ATTACHMENT_CACHE WHERE TICKET_ID = ?", ticketId);
    }

    public static List<Messages> getMessagesForYes(String yesId) {
        // Newest first by TIMESTAMP; any exception from the query yields an empty list, so the
        // catch path never returns null.
        try {
            return SugarRecord.findWithQuery(Messages.class, "select * from  Messages  where YES_ID  = ? ORDER BY TIMESTAMP DESC", yesId);
        } catch (Exception e) {
            return new ArrayList();
        }
    }

    public static YesCareTicketCache getTicketCache() {
        // No WHERE or ORDER BY, so the result is whichever row the database lists first; null when
        // the table is empty.
        List findWithQuery = SugarRecord.findWithQuery(YesCareTicketCache.class, "SELECT * FROM YES_CARE_TICKET_CACHE");
        if (findWithQuery == null || findWithQuery.isEmpty()) {
            return null;
        }
        YesCareTicketCache ticket = (YesCareTicketCache) findWithQuery.get(0);
        // Attachments are loaded by the chosen ticket's own id and set on it before it is
        // returned.
        ticket.setTicketAttachments(SugarRecord.findWithQuery(YesCareTicketAttachmentCache.class, "SELECT * FROM YES_CARE_TICKET_ATTACHMENT_CACHE WHERE TICKET_ID = ?", ticket.getTicketId()));
        return ticket;
    }

    /** The cached ticket with this id and its attachments; null when there is none. */
    public static YesCareTicketCache getTicketCache(String ticketId) {
        List<YesCareTicketCache> found = SugarRecord.findWithQuery(YesCareTicketCache.class, "SELECT * FROM YES_CARE_TICKET_CACHE WHERE TICKET_ID = ?", ticketId);
        if (found == null || found.isEmpty()) {
            return null;
        }
        YesCareTicketCache ticket = found.get(0);
        // Uses the requested id rather than the row's, which is the same value because the row was
        // matched on it.
        ticket.setTicketAttachments(SugarRecord.findWithQuery(YesCareTicketAttachmentCache.class, "SELECT * FROM YES_CARE_TICKET_ATTACHMENT_CACHE WHERE TICKET_ID = ?", ticketId));
        return ticket;
    }

    public static ArrayList getQuickAccessMenu(String yesId) {
        // Only the first row for yesId is read; its menu details hold a JSON array that Gson turns
        // back into an ArrayList of QuickAccessMenu, and no row gives an empty list.
        List findWithQuery = SugarRecord.findWithQuery(QuickAccessMenuCache.class, "SELECT * FROM QUICK_ACCESS_MENU_CACHE WHERE YES_ID = ?", yesId);
        if (findWithQuery == null || findWithQuery.isEmpty()) {
            return new ArrayList<>();
        }
        Gson gson = new Gson();
        // The TypeToken keeps the generic element type so Gson builds QuickAccessMenu objects
        // rather than plain maps.
        Type type = new TypeToken<ArrayList<QuickAccessMenu>>() {}.getType();
        return (ArrayList) gson.fromJson(((QuickAccessMenuCache) findWithQuery.get(0)).getMenuDetails(), type);
    }

    public static void saveQuickAccessMenu(String yesId, ArrayList arrayList) {
        // Deleting before saving leaves one cache row per yesId among rows written through this
        // method, which matches getQuickAccessMenu reading only the first row.
        SugarRecord.executeQuery("DELETE FROM QUICK_ACCESS_MENU_CACHE WHERE YES_ID = ?", yesId);
        QuickAccessMenuCache cache = new QuickAccessMenuCache();
        Gson gson = new Gson();
        Type type = new TypeToken<ArrayList<QuickAccessMenu>>() {}.getType();
        cache.setYesID(yesId);
        cache.setMenuDetails(gson.toJson(arrayList, type));
        cache.save();
    }

    public static void markMessageRead(String messageId) {
        // IS_READ is written as the string '1'; the CleverTap inbox copy is marked read only when
        // a client exists.
        SugarRecord.executeQuery("UPDATE Messages SET IS_READ = '1' WHERE MESSAGE_ID = ?", messageId);
        MyYes4G myYes4G = MyYes4G.instance;
        myYes4G.getClass();
        if (myYes4G.getCleverTapInstance() != null) {
            MyYes4G myYes4G2 = MyYes4G.instance;
            myYes4G2.getClass();
            CleverTapAPI cleverTapInstance = myYes4G2.getCleverTapInstance();
            cleverTapInstance.markReadInboxMessage(cleverTapInstance.getInboxMessageForId(messageId));
        }
    }
}
