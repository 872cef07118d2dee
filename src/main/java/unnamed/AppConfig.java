package unnamed;

import java.util.ArrayList;

import my.yes.myyes4g.webservices.response.sugarcrm.category.ResponseCategory;
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList;
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.ResponseServerStatus;

/**
 * Process-wide state: the live server status and values derived from it, and a few flags the
 * screens share.
 */
public final class AppConfig {
    /** The passport countries (ServerStatusAPI country.json): empty until the picker fetches them, then kept. */
    public static my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry passportCountry =
            new my.yes.myyes4g.webservices.response.ytlservice.passportcountry.ResponsePassportCountry();
    /** The last server status received (or restored from the saved copy). */
    public static ResponseServerStatus serverStatus = new ResponseServerStatus();
    /** "1" once a server status has been applied in this process. */
    public static String serverStatusFlag = "";
    public static long inAppUpdateStalenessDays;
    public static boolean isSuitecrm = true;
    public static int maxOpenScrmTickets = 3;
    public static int maxOpenScrmTicketsForSubType = 1;
    /** Notifications shown since the last reset. */
    public static ArrayList<Object> notificationList = new ArrayList<>();
    /** True while notificationList holds one notification, shown with its own text. */
    public static boolean singleNotification;
    /** True while one of the app's screens is resumed; a push message then shows no notification. */
    public static boolean inForeground;
    /** Message ids selected in the inbox's edit mode. */
    public static ArrayList<String> selectedMessageIds = new ArrayList<>();
    public static ArrayList<String> selectedTranscriptIds = new ArrayList<>();
    /** The rows of the list that ClickActionListener (kind 10) scrolls to the top (null until a list is shown). */
    public static ArrayList<Object> itemList;
    public static boolean isFirstTimeDialogShown;
    public static String apiLogUserId = "";
    public static String publicIp = "";
    /** Tag for the app's log lines. */
    public static String logTag = "MyYes4G";
    /** The login id of the last login that failed; cleared by a successful login. */
    public static String failedLoginId = "";
    /** Set when the app language was changed, before the dashboard is restarted. */
    public static boolean languageChanged;
    /** Set when the dashboard must drop its cached banners and refresh the config on its next creation. */
    public static boolean reloadDashboard;
    /** Set when the user closes the dashboard's floating bubble; it stays closed for the rest of the process. */
    public static boolean floatingBubbleDismissed;
    /** Set by a plan screen whose OK should leave the new-numbers screen open (read once, then cleared). */
    public static boolean stayOnBuyNewPlan;
    /** Set when the user dismisses the no-active-add-on note of the dashboard's plan card; it stays hidden for the rest of the process. */
    public static boolean hideAddonNote;
    /** The support hub's service types (ticket categories) as the server last gave them. */
    public static ArrayList<ResponseCategory> categories = new ArrayList<>();
    /** The last speed test's download and upload rates ("1.23 Mbps"), blank when no test ran for the ticket. */
    public static String downloadSpeed = "";
    public static String uploadSpeed = "";
    /** Hours after closing during which a ticket may still be rated or reopened. */
    public static long closedTicketMaxHours = 72;
    /** Ids of the drafts ticked on the support hub's drafts page. */
    public static ArrayList<String> selectedTicketIds = new ArrayList<>();
    /** Whether the express reload screen offers scanning the reload card; off, the PIN is typed in. */
    public static boolean isScanEnabled;
    /** The referral code a plan-buying link brought; the order forms fill it in. */
    public static String referralCode;
    /** The card-issuing countries (a blank placeholder first), as the card screens last read them; countryCodeList is the same list. */
    public static ArrayList<CountryCodeList> countryList = new ArrayList<>();
    public static ArrayList<CountryCodeList> countryCodeList = countryList;
    /** The store check-in's address and its parameters' names (name, number, temperature, store); nothing in the app sets them. */
    public static String baseUrl = "";
    public static ArrayList<String> paramNames = new ArrayList<>();
    /** The new-user menu's YOS deals promotion; nothing in the app sets it. */
    public static PromoSettings promoSettings = new PromoSettings();
}
