package runner;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.compose.ui.platform.ViewRootForTest;
import androidx.compose.ui.semantics.SemanticsActions;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Starts the program in Robolectric (the host): the stub server and the Application (StubbedApp),
 * then the launcher activity or -Drun.open=<class> with -Drun.extras=k=v,k2=v2, and follows the
 * activities the app starts; -Drun.data=<uri> opens a link as the system would. -Drun.click=<id name|number|text:label|type:id=text|link:uri|open:class|page:label|pull:id|choose:id=label|pick:file|wait|wait:s|restart|back|network:off|on|home|push:k=v&k2=v2|notification> clicks, types, opens a link or an activity, pulls to refresh, waits, goes back, takes the network down or up, leaves the app, hands it a push message or taps its notification, or plays the last web page the app opened by following its link label, or hands the photo picker's
 * (camera's) answer, a picture file, to the screen that asked for it (comma-separated, in
 * order), -Drun.type=<id>:<text> types into a field, -Drun.wait=<seconds> lets time pass first
 * (default 2), -Drun.shot=<file.png> saves a screenshot. Prints the texts of the visible views.
 * Not part of the plain test run (surefire excludes it; -Dtest=AppRunner selects it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StubbedApp.class, shadows = esimtest.EuiccDevice.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
    private Activity current;
    private ActivityController<? extends Activity> controller;
    /** The screens under the current one, with the intents that started them (for their results). */
    private final java.util.Deque<ActivityController<? extends Activity>> stack = new java.util.ArrayDeque<>();
    private final java.util.Map<Activity, Intent> startedBy = new java.util.HashMap<>();
    /** The request code each screen was started with (-1 when its starter wants no result). */
    private final java.util.Map<Intent, Integer> requestCodes = new java.util.IdentityHashMap<>();
    /** The last web page the app asked the system to open (a payment page). */
    private String lastPage;
    /** The last other app the screen asked for (the photo picker, the camera). */
    private Intent lastAsked;

    @Test
    public void run() throws Exception {
        Intent intent;
        String open = System.getProperty("run.open", "");
        String data = System.getProperty("run.data", "");
        if (!data.isEmpty()) {
            intent = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(data)).setPackage(StubbedApp.instance.getPackageName());
            intent.setComponent(intent.resolveActivity(StubbedApp.instance.getPackageManager()));
        } else if (open.isEmpty()) {
            intent = StubbedApp.instance.getPackageManager().getLaunchIntentForPackage(StubbedApp.instance.getPackageName());
        } else {
            intent = new Intent().setClassName(StubbedApp.instance, open.startsWith("my.yes.") ? open : "my.yes.myyes4g." + open);
        }
        for (String pair : System.getProperty("run.extras", "").split(",")) {
            if (pair.contains("=")) {
                intent.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
        }
        StubbedApp.startWorkManager();
        Shadows.shadowOf(StubbedApp.instance).grantPermissions(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.CAMERA,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        start(intent);
        settle();
        String type = System.getProperty("run.type", "");
        if (type.contains(":")) {
            ((EditText) find(type.substring(0, type.indexOf(':')))).setText(type.substring(type.indexOf(':') + 1));
            settle();
        }
        for (String click : System.getProperty("run.click", "").split(",")) {
            if (!click.isEmpty()) {
                System.out.println("== click " + click);
                click(click);
                settle();
            }
        }
        System.out.println("== screen " + current.getClass().getName());
        print(current.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog");
            print(dialog.getWindow().getDecorView());
        }
        System.out.println("== server " + StubbedApp.server.log);
        String shot = System.getProperty("run.shot", "");
        if (!shot.isEmpty()) {
            View root = current.getWindow().getDecorView();
            Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
            root.draw(new android.graphics.Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(shot)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== shot " + shot);
        }
    }

    private void start(Intent intent) {
        if (controller != null) {
            stack.push(current.isResumed() ? controller.pause().stop() : controller);
        }
        controller = Robolectric.buildActivity(activityClass(intent), intent);
        current = controller.setup().get();
        startedBy.put(current, intent);
    }

    /** The finished screen closes; the one under it gets its result (if it asked for one) and comes back. */
    private void back() {
        ActivityController<? extends Activity> finished = controller;
        controller = stack.pop();
        current = controller.get();
        Intent request = startedBy.get(finished.get());
        if (requestCodes.getOrDefault(request, -1) >= 0) {
            Shadows.shadowOf(current).receiveResult(request,
                    Shadows.shadowOf(finished.get()).getResultCode(), Shadows.shadowOf(finished.get()).getResultIntent());
        }
        finished.pause().stop().destroy();
        controller.restart().resume();
        System.out.println("== back to " + current.getClass().getName());
    }

    /** Plays the payment page's part: opens the last page the app asked for and follows its link labelled label, then the user comes back to the app. */
    private void page(String label) throws java.io.IOException {
        okhttp3.OkHttpClient http = new okhttp3.OkHttpClient();
        // as a browser sends it: characters a URL may not hold are percent-encoded
        StringBuilder escaped = new StringBuilder();
        for (char c : lastPage.toCharArray()) {
            escaped.append("{}\"|\\^` <>".indexOf(c) >= 0 ? String.format("%%%02X", (int) c) : String.valueOf(c));
        }
        lastPage = escaped.toString();
        String html;
        try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url(lastPage).build()).execute()) {
            html = r.body().string();
        }
        java.util.regex.Matcher link = java.util.regex.Pattern.compile("<a href=\"([^\"]*)\">" + java.util.regex.Pattern.quote(label) + "</a>").matcher(html);
        if (!link.find()) {
            throw new IllegalArgumentException("no link " + label + " on " + lastPage + ": " + html);
        }
        try (okhttp3.Response r = http.newCall(new okhttp3.Request.Builder().url(okhttp3.HttpUrl.get(lastPage).resolve(link.group(1))).build()).execute()) {
            System.out.println("== page " + r.body().string());
        }
        controller.pause().stop().restart().resume();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("not in the build: " + intent.getComponent().getClassName());
        }
    }

    /** Lets the main looper and the network run, then follows an activity the app started. */
    private void settle() throws InterruptedException, java.io.IOException {
        ShadowLooper.idleMainLooper();
        systemPart();
        long seconds = Long.parseLong(System.getProperty("run.wait", "2"));
        for (int i = 0; i < seconds * 10; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS); // the app's clock moves with the wait
        }
        Intent next = nextScreen();
        while (next == null && current.isFinishing() && !stack.isEmpty()) {
            back();
            ShadowLooper.idleMainLooper();
            next = nextScreen();
        }
        while (next != null) {
            System.out.println("== screen " + current.getClass().getName());
            print(current.getWindow().getDecorView());
            System.out.println("== started " + next.getComponent().getClassName());
            while (Shadows.shadowOf(current).getNextStartedActivityForResult() != null) {
                // startActivities: Robolectric records the top screen first; the ones under it stay unopened
            }
            try {
                Class.forName(next.getComponent().getClassName());
                start(next);
            } catch (ClassNotFoundException e) {
                System.out.println("== (not in the build yet)"); // a screen that finished as it started it still closes
            }
            ShadowLooper.idleMainLooper();
            next = nextScreen();
            while (next == null && current.isFinishing() && !stack.isEmpty()) {
                back();
                ShadowLooper.idleMainLooper();
                next = nextScreen();
            }
        }
    }

    /**
     * The system's part: a photo picker is answered with a picture (unless the run hands its own with pick:), and
     * the device reports its position (Kuala Lumpur) to whoever listens for GPS fixes; a service the app started runs;
     * a Google map fragment's waiting callbacks get their map (PlayServicesMaps).
     */
    @SuppressWarnings("unchecked")
    private void systemPart() throws java.io.IOException {
        Intent service;
        while ((service = Shadows.shadowOf(StubbedApp.instance).getNextStartedService()) != null) {
            try {
                Robolectric.buildService((Class<? extends android.app.Service>) Class.forName(service.getComponent().getClassName()), service)
                        .create().startCommand(0, 1);
            } catch (ClassNotFoundException | NullPointerException e) {
                System.out.println("== service not run: " + service);
            }
        }
        org.robolectric.shadows.ShadowActivity.IntentForResult asked = Shadows.shadowOf(current).peekNextStartedActivityForResult();
        if (asked != null && asked.intent.getComponent() == null && isPicker(asked.intent)
                && !System.getProperty("run.click", "").contains("pick:")) {
            Shadows.shadowOf(current).getNextStartedActivityForResult();
            java.io.File picture = new java.io.File(StubbedApp.instance.getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(picture)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== picked " + picture.getName());
            Shadows.shadowOf(current).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(picture)));
            Shadows.shadowOf(current).getNextStartedActivity();
        }
        PlayServicesMaps.handMaps(current);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(3.118);
        fix.setLongitude(101.677);
        Shadows.shadowOf(current.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
    }

    /** The next started activity of this app; other intents (permission requests, web pages) are only printed. */
    private Intent nextScreen() {
        org.robolectric.shadows.ShadowActivity.IntentForResult started;
        while ((started = Shadows.shadowOf(current).getNextStartedActivityForResult()) != null) {
            Intent next = started.intent;
            if (next.getComponent() != null) {
                requestCodes.put(next, started.requestCode);
                return next;
            }
            System.out.println("== asked " + next.getAction() + " " + next.getData());
            lastAsked = next;
            if (next.getData() != null && next.getData().getScheme() != null && next.getData().getScheme().startsWith("http")) {
                lastPage = next.getData().toString();
            }
        }
        return null;
    }

    private static boolean isPicker(Intent intent) {
        return "android.provider.action.PICK_IMAGES".equals(intent.getAction()) || Intent.ACTION_GET_CONTENT.equals(intent.getAction())
                || Intent.ACTION_OPEN_DOCUMENT.equals(intent.getAction());
    }

    private View find(String id) {
        int number = id.matches("\\d+") ? Integer.parseInt(id)
                : current.getResources().getIdentifier(id, "id", current.getPackageName());
        View view = current.findViewById(number);
        if (view == null) {
            throw new IllegalArgumentException("no view " + id);
        }
        return view;
    }

    /** The view itself when it is a drop-down list, else the first one inside it (a form field view). */
    private static android.widget.Spinner spinner(View view) {
        if (view instanceof android.widget.Spinner) {
            return (android.widget.Spinner) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            android.widget.Spinner found = spinner(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The view itself when it is a text field, else the first text field inside it (a form field view). */
    public static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = field(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void click(String target) throws java.io.IOException {
        if (target.startsWith("link:")) {
            Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(target.substring(5))).setPackage(StubbedApp.instance.getPackageName());
            start(link.setComponent(link.resolveActivity(StubbedApp.instance.getPackageManager())));
            return;
        }
        if (target.startsWith("open:")) { // a screen that nothing in the app starts, opened as the system would
            String name = target.substring(5).replaceFirst("\\?.*", ""); // open:<class>?extra=value&...
            Intent open = new Intent().setClassName(StubbedApp.instance, name.startsWith("my.yes.") ? name : "my.yes.myyes4g." + name);
            for (String pair : target.substring(5 + name.length()).replaceFirst("^\\?", "").split("&")) {
                if (pair.contains("=")) {
                    open.putExtra(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
                }
            }
            start(open);
            return;
        }
        if (target.startsWith("network:")) { // network:off / network:on
            StubbedApp.network(target.equals("network:on"));
            return;
        }
        if (target.startsWith("push:")) { // push:k=v&k2=v2 hands Firebase's data message to the app's messaging service
            java.util.Map<String, String> data = new java.util.HashMap<>();
            for (String pair : target.substring(5).split("&")) {
                data.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
            }
            Robolectric.buildService(my.yes.myyes4g.urbanairshipnotification.MyYesFirebaseMessagingService.class).create().get()
                    .onMessageReceived(new com.google.firebase.messaging.RemoteMessage.Builder("sender@fcm.googleapis.com").setData(data).build());
            for (android.app.Notification shown : Shadows.shadowOf(current.getSystemService(android.app.NotificationManager.class)).getAllNotifications()) {
                System.out.println("== notification " + shown.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + ": "
                        + shown.extras.getCharSequence(android.app.Notification.EXTRA_TEXT));
            }
            return;
        }
        if (target.equals("home")) { // the user leaves the app for the home screen
            controller.pause().stop();
            return;
        }
        if (target.equals("notification")) { // the user taps the app's notification: its top screen opens
            List<android.app.Notification> shown = Shadows.shadowOf(current.getSystemService(android.app.NotificationManager.class)).getAllNotifications();
            Intent[] intents = Shadows.shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntents();
            start(intents[intents.length - 1]);
            return;
        }
        if (target.equals("back")) {
            ((androidx.activity.ComponentActivity) current).getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        if (target.startsWith("pull:")) {
            // the user's pull-to-refresh gesture: the layout hands it to its listener
            try {
                java.lang.reflect.Field listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout.class.getDeclaredField("mListener");
                listener.setAccessible(true);
                ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener) listener.get(find(target.substring(5)))).onRefresh();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return;
        }
        if (target.startsWith("scroll:")) { // the user scrolls a list to its end
            androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) find(target.substring(7));
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return;
        }
        if (target.startsWith("wait:")) { // wait:<s> lets that many seconds pass whatever -Drun.wait says (=0 for quick taps)
            for (int i = 0; i < Integer.parseInt(target.substring(5)) * 10; i++) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
                ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            }
            return;
        }
        if (target.equals("restart")) { // the app's process starts again: its own Application reads the saved settings
            stack.clear();
            controller = null;
            try {
                java.lang.invoke.MethodHandles.privateLookupIn(StubbedApp.class, java.lang.invoke.MethodHandles.lookup())
                        .findSpecial(my.yes.myyes4g.MyYes4G.class, "onCreate", java.lang.invoke.MethodType.methodType(void.class), StubbedApp.class)
                        .invoke(StubbedApp.instance);
            } catch (Throwable e) {
                throw new IllegalStateException(e);
            }
            start(StubbedApp.instance.getPackageManager().getLaunchIntentForPackage(StubbedApp.instance.getPackageName()));
            return;
        }
        if (target.equals("wait")) {
            return; // only lets time pass (the screen's answers come in)
        }
        if (target.startsWith("pick:")) {
            // the photo picker (or camera) the screen asked for hands back the picture file given, as the
            // picker's content address
            java.io.File file = new java.io.File(target.substring(5)).getAbsoluteFile();
            android.net.Uri uri = android.net.Uri.parse("content://media/picker/0/" + file.getName());
            Shadows.shadowOf(current.getContentResolver()).registerInputStreamSupplier(uri, () -> {
                try {
                    return new java.io.FileInputStream(file);
                } catch (java.io.FileNotFoundException e) {
                    throw new IllegalArgumentException(e);
                }
            });
            Shadows.shadowOf(current).receiveResult(lastAsked, Activity.RESULT_OK, new Intent().setData(uri));
            return;
        }
        if (target.startsWith("page:")) {
            page(target.substring(5));
            return;
        }
        if (target.startsWith("choose:")) {
            // the user picks the spinner's entry that shows the label
            String label = target.substring(target.indexOf('=') + 1);
            View chosen = find(target.substring(7, target.indexOf('=')));
            if (chosen instanceof android.widget.AutoCompleteTextView) {
                // a suggestion of a text field's drop-down (which needs a window focus that the host lacks to show),
                // completed into the field and handed to its listener as the drop-down's tap would
                android.widget.AutoCompleteTextView field = (android.widget.AutoCompleteTextView) chosen;
                android.widget.ListAdapter adapter = field.getAdapter();
                for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
                    if (label.equalsIgnoreCase(String.valueOf(adapter.getItem(i)))) {
                        android.widget.ListView list = new android.widget.ListView(current);
                        list.setAdapter(adapter);
                        field.setText(adapter instanceof android.widget.Filterable
                                ? ((android.widget.Filterable) adapter).getFilter().convertResultToString(adapter.getItem(i)) : label, false);
                        if (field.getOnItemClickListener() != null) field.getOnItemClickListener().onItemClick(list, null, i, adapter.getItemId(i));
                        return;
                    }
                }
                throw new IllegalArgumentException("no suggestion " + label + " in " + target);
            }
            android.widget.Spinner spinner = spinner(chosen);
            for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
                if (label.equalsIgnoreCase(rowText(spinner.getAdapter().getView(i, null, spinner)))) {
                    spinner.setSelection(i);
                    return;
                }
            }
            throw new IllegalArgumentException("no entry " + label + " in " + target);
        }
        if (target.startsWith("type:")) {
            String text = target.substring(target.indexOf('=') + 1);
            View typed = find(target.substring(5, target.indexOf('=')));
            if (typed instanceof android.widget.RatingBar) { // type:<stars>=4 gives that many stars
                ((android.widget.RatingBar) typed).setRating(Float.parseFloat(text));
                return;
            }
            field(typed).setText(text.equals("$tac") ? stubserver.StubServer.lastTac : text.replace("$server/", StubbedApp.server.url("/")));
            return;
        }
        if (target.startsWith("text:")) {
            String label = target.substring(5);
            android.widget.PopupWindow popup = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (popup != null && popup.isShowing() && clickText(popup.getContentView(), label)) {
                return;
            }
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing() && clickText(dialog.getWindow().getDecorView(), label)) {
                return;
            }
            if (!clickText(current.getWindow().getDecorView(), label)) {
                throw new IllegalArgumentException("no view with text " + label);
            }
            return;
        }
        find(target).performClick();
    }

    /** A spinner row's text: its first text view's. */
    public static String rowText(View row) {
        if (row instanceof TextView) {
            return ((TextView) row).getText().toString();
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            String text = rowText(((ViewGroup) row).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    /** Clicks the view, or Compose node, showing label; false when there is none. */
    public static boolean clickText(View view, String label) {
        if (view instanceof ViewRootForTest) {
            SemanticsNode node = findNode(semantics((ViewRootForTest) view), label, null);
            if (node != null) {
                ((kotlin.jvm.functions.Function0<?>) node.getConfig().get(SemanticsActions.INSTANCE.getOnClick()).getAction()).invoke();
                return true;
            }
        }
        if (view instanceof TextView && view.isShown() && label.equalsIgnoreCase(String.valueOf(((TextView) view).length() > 0
                ? ((TextView) view).getText() : ((TextView) view).getHint()))) { // an empty field shows its hint
            View target = view; // a list row's label: its row takes the click
            while (!target.isClickable() && target.getParent() instanceof View) {
                if (target.getParent() instanceof android.widget.AdapterView) { // a row of a list (a spinner's choices)
                    android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
                    int position = list.getPositionForView(target);
                    return list.performItemClick(target, position, list.getItemIdAtPosition(position));
                }
                target = (View) target.getParent();
            }
            // a check box without a click listener still toggles, though performClick answers false
            return (target.isClickable() ? target : view).performClick() || target instanceof android.widget.CompoundButton;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The root's semantics after the layout pass that a frame runs (a lazy list composes its rows in it). */
    private static SemanticsNode semantics(ViewRootForTest root) {
        root.measureAndLayoutForTest();
        return root.getSemanticsOwner().getUnmergedRootSemanticsNode();
    }

    /** The clickable node (itself or the nearest above it, clickable being the nearest above node) that shows label. */
    private static SemanticsNode findNode(SemanticsNode node, String label, SemanticsNode clickable) {
        clickable = node.getConfig().contains(SemanticsActions.INSTANCE.getOnClick()) ? node : clickable;
        if (clickable != null && (texts(node).stream().anyMatch(label::equalsIgnoreCase) || descriptions(node).stream().anyMatch(label::equalsIgnoreCase))) {
            return clickable;
        }
        for (SemanticsNode child : node.getChildren()) {
            SemanticsNode found = findNode(child, label, clickable);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A node's content descriptions (an icon's label). */
    private static List<String> descriptions(SemanticsNode node) {
        return node.getConfig().contains(SemanticsProperties.INSTANCE.getContentDescription())
                ? node.getConfig().get(SemanticsProperties.INSTANCE.getContentDescription()) : List.of();
    }

    private static List<String> texts(SemanticsNode node) {
        List<String> out = new java.util.ArrayList<>();
        if (node.getConfig().contains(SemanticsProperties.INSTANCE.getText())) {
            for (Object text : node.getConfig().get(SemanticsProperties.INSTANCE.getText())) {
                out.add(text.toString());
            }
        }
        return out;
    }

    private static void print(View view) {
        for (String line : screenTexts(view)) {
            System.out.println("  " + line);
        }
    }

    /** The texts of the visible views under root ("id: text"; Compose texts as "(compose): text"). */
    public static List<String> screenTexts(View root) {
        List<String> out = new java.util.ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof ViewRootForTest) {
            collectNode(semantics((ViewRootForTest) view), out);
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String name = "";
            try {
                name = view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId()) : "";
            } catch (RuntimeException e) {
                name = String.valueOf(view.getId());
            }
            out.add(name + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void collectNode(SemanticsNode node, List<String> out) {
        for (String text : texts(node)) {
            out.add("(compose): " + text);
        }
        for (SemanticsNode child : node.getChildren()) {
            collectNode(child, out);
        }
    }
}
