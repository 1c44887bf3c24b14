/*
 * The stand-in phone. On a real phone Android loads the app from its manifest; here Robolectric is
 * Android. Phone launches the manifest's launcher activity, keeps the stack of the activities the
 * app starts, runs the services it starts, and plays the other apps a parent's phone has (browser,
 * mail, dialer, store), which only record what they are sent. After each action it lets pending
 * network replies arrive, and it prints the screen. Device (the start command) and the tests use it.
 */
package device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Phone {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    private final List<String> events = new ArrayList<>();
    private final Set<Long> downloadsSeen = new HashSet<>();
    private int toastsSeen;
    private Object permissionSeen;

    /** Installs the other apps and starts the app from its launcher entry. */
    public Phone() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        otherApp(pm, "browser", Intent.ACTION_VIEW, "http", "https");
        otherApp(pm, "store", Intent.ACTION_VIEW, "market");
        otherApp(pm, "mail", Intent.ACTION_SENDTO, "mailto");
        otherApp(pm, "mail", Intent.ACTION_SEND, "text/plain");
        otherApp(pm, "dialer", Intent.ACTION_DIAL, "tel");
        launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        settle();
    }

    private static void otherApp(ShadowPackageManager pm, String name, String action, String... schemesOrTypes) {
        ComponentName component = new ComponentName("phone." + name, "phone." + name + ".Main");
        pm.addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String data : schemesOrTypes) {
            try {
                if (data.contains("/")) {
                    filter.addDataType(data);
                } else {
                    filter.addDataScheme(data);
                }
            } catch (IntentFilter.MalformedMimeTypeException e) {
                throw new IllegalArgumentException(e);
            }
        }
        pm.addIntentFilterForActivity(component, filter);
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    // ---- what a user does ----

    public Phone tap(String target) {
        return tap(target, 0);
    }

    /** Taps the n-th shown view (from 0) with that id or text, such as a button of the n-th row. */
    public Phone tap(String target, int n) {
        View view = find(target, n);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.hasOnClickListeners()) {
                v.performClick();
                return settle();
            }
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof Spinner)) {
                return row((AdapterView<?>) v.getParent(), ((AdapterView<?>) v.getParent()).indexOfChild(v));
            }
        }
        view.performClick();
        return settle();
    }

    public Phone longTap(String target) {
        find(target).performLongClick();
        return settle();
    }

    public Phone type(String target, String text) {
        ((EditText) find(target)).setText(text);
        return settle();
    }

    public Phone pick(String target, int position) {
        ((Spinner) find(target)).setSelection(position);
        return settle();
    }

    public Phone row(String target, int position) {
        View list = find(target);
        if (list instanceof AdapterView) {
            return row((AdapterView<?>) list, position - ((AdapterView<?>) list).getFirstVisiblePosition());
        }
        if (list instanceof RecyclerView) {
            RecyclerView recycler = (RecyclerView) list;
            View item = recycler.findViewHolderForAdapterPosition(position).itemView;
            float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
            long now = SystemClock.uptimeMillis();
            recycler.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
            recycler.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
            if (item.hasOnClickListeners()) {
                item.performClick();
            }
            return settle();
        }
        ((ViewGroup) list).getChildAt(position).performClick();
        return settle();
    }

    private Phone row(AdapterView<?> list, int child) {
        int position = list.getFirstVisiblePosition() + child;
        list.performItemClick(list.getChildAt(child), position, list.getItemIdAtPosition(position));
        return settle();
    }

    public Phone back() {
        Dialog dialog = topDialog();
        if (dialog != null) {
            if (shadowOf(dialog).isCancelable()) {
                dialog.cancel();
            }
        } else {
            top().onBackPressed();
        }
        return settle();
    }

    /** Grants what the app asked for, as a user tapping "Allow". */
    public Phone allow() {
        // Grants every permission in the last request at once and calls onRequestPermissionsResult
        // directly; unlike Android, the user gets no choice per permission.
        ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
        if (request == null || request == permissionSeen) {
            throw new IllegalStateException("the app asked for no permission");
        }
        permissionSeen = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        return settle();
    }

    /** Lets time pass and pending work (network replies, background tasks) finish. */
    public Phone settle() {
        long end = System.currentTimeMillis() + 20000;
        for (int quiet = 0; quiet < 5 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            boolean changed = followIntents();
            quiet = changed || busy() || !shadowOf(Looper.getMainLooper()).isIdle() ? 0 : quiet + 1;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        return this;
    }

    /** Network and background work in flight: Volley dispatchers, AsyncTasks, IntentServices. */
    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> entry : Thread.getAllStackTraces().entrySet()) {
            Thread thread = entry.getKey();
            if (thread.getState() != Thread.State.RUNNABLE) {
                continue;
            }
            if (thread.getName().startsWith("AsyncTask #") || thread.getName().startsWith("IntentService[")) {
                return true;
            }
            for (StackTraceElement frame : entry.getValue()) {
                if (frame.getClassName().startsWith("com.android.volley.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Starts what the app started, runs its services, and closes finished activities. */
    private boolean followIntents() {
        boolean changed = false;
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; changed = true) {
            ComponentName component = intent.getComponent();
            // Only explicit intents naming the app's own package are launched; an implicit intent
            // is recorded as sent elsewhere even if an app activity could handle it, where Android
            // would resolve it to the app.
            if (component != null && component.getPackageName().equals(app.getPackageName())) {
                launch(intent);
            } else if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction())) {
                events.add("sent to " + otherAppFor(intent) + ": " + describe(intent));
            }
        }
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; changed = true) {
            events.add("service started: " + describe(intent));
            try {
                // Each started service gets a new instance, created and given one start command on
                // this thread; Android would reuse a service that is still running.
                Robolectric.buildService(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(android.app.Service.class), intent).create().startCommand(0, 1);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            if (!controller.get().isFinishing()) {
                continue;
            }
            changed = true;
            stack.remove(i);
            if (i == stack.size()) {
                controller.pause().stop().destroy();
                if (!stack.isEmpty()) {
                    stack.get(stack.size() - 1).restart().resume();
                }
            } else {
                controller.destroy();
            }
        }
        return changed;
    }

    /** Starts an activity of the app, as its callers do. */
    public Phone start(Intent intent) {
        launch(intent);
        return settle();
    }

    private void launch(Intent intent) {
        ActivityController<? extends Activity> previous = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (previous != null) {
            previous.pause();
        }
        try {
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            stack.add(Robolectric.buildActivity(type, intent).setup());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        if (previous != null) {
            previous.stop();
        }
    }

    private String otherAppFor(Intent intent) {
        Intent target = Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
        ComponentName handler = target.resolveActivity(app.getPackageManager());
        return handler == null ? "no app" : handler.getPackageName().replace("phone.", "");
    }

    private static String describe(Intent intent) {
        if (Intent.ACTION_CHOOSER.equals(intent.getAction())) {
            return "chooser \"" + intent.getStringExtra(Intent.EXTRA_TITLE) + "\" for "
                    + describe((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT));
        }
        StringBuilder text = new StringBuilder(intent.getAction() == null ? "" : intent.getAction());
        if (intent.getComponent() != null) {
            text.append(' ').append(intent.getComponent().getShortClassName());
        }
        if (intent.getData() != null) {
            text.append(' ').append(intent.getData());
        }
        Bundle extras = intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                text.append(' ').append(key).append('=').append(extras.get(key));
            }
        }
        return text.toString().trim();
    }

    // ---- what a user sees ----

    /** The dialogs showing over the current activity, the latest first. */
    private List<Dialog> dialogs() {
        List<Dialog> shown = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == top()) {
                shown.add(0, dialog);
            }
        }
        return shown;
    }

    private Dialog topDialog() {
        return dialogs().isEmpty() ? null : dialogs().get(0);
    }

    /** A view on screen by id name, or by its text when the target is in double quotes. */
    public View find(String target) {
        return find(target, 0);
    }

    /** The n-th (from 0) such view on screen, the dialogs' first. */
    public View find(String target, int n) {
        List<View> found = new ArrayList<>();
        for (Dialog dialog : dialogs()) {
            find(dialog.getWindow().getDecorView(), target, found);
        }
        find(top().getWindow().getDecorView(), target, found);
        if (n >= found.size()) {
            throw new IllegalArgumentException(n == 0 ? "no " + target + " on the screen"
                    : "only " + found.size() + " of " + target + " on the screen");
        }
        return found.get(n);
    }

    private void find(View view, String target, List<View> found) {
        if (!shown(view)) {
            return;
        }
        boolean byText = target.startsWith("\"");
        if (byText ? view instanceof TextView && ("\"" + ((TextView) view).getText() + "\"").equals(target)
                : target.equals(idName(view))) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), target, found);
            }
        }
    }

    private String idName(View view) {
        int pkg = view.getId() >>> 24;
        if (pkg != 0x7f && pkg != 0x01) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The screen: the current activity, its visible views, dialogs, and what happened since last time. */
    public String screen() {
        StringBuilder out = new StringBuilder();
        if (top() == null) {
            out.append("(the app is closed)\n");
        } else {
            out.append("== ").append(top().getClass().getSimpleName()).append(" ==\n");
            print(top().findViewById(android.R.id.content), "", out);
            ShadowActivity.PermissionsRequest request = shadowOf(top()).getLastRequestedPermission();
            if (request != null && request != permissionSeen) {
                out.append("[asks permission: ").append(String.join(", ", request.requestedPermissions))
                        .append(" (allow?)]\n");
            }
        }
        for (Dialog dialog : dialogs()) {
            out.append("-- dialog --\n");
            print(dialog.getWindow().getDecorView(), "", out);
        }
        List<Toast> toasts = shadowOf(app).getShownToasts();
        for (; toastsSeen < toasts.size(); toastsSeen++) {
            Toast toast = toasts.get(toastsSeen);
            StringBuilder text = new StringBuilder();
            if (toast.getView() != null) {
                texts(toast.getView(), text);
            } else {
                text.append(" ").append((String) ReflectionHelpers.getField(Shadow.extract(toast), "text"));
            }
            events.add("toast:" + text);
        }
        Map<Long, DownloadManager.Request> downloads = ReflectionHelpers.getStaticField(ShadowDownloadManager.class, "requestMap");
        for (Map.Entry<Long, DownloadManager.Request> download : downloads.entrySet()) {
            if (downloadsSeen.add(download.getKey())) {
                events.add("download: " + shadowOf(download.getValue()).getUri() + " -> " + shadowOf(download.getValue()).getDestination());
            }
        }
        for (String event : events) {
            out.append("[").append(event).append("]\n");
        }
        events.clear();
        return out.toString();
    }

    /** Visible, or a spinner kept invisible under the row that opens it. */
    private static boolean shown(View view) {
        return view.isShown() || view instanceof Spinner && view.getVisibility() == View.INVISIBLE
                && ((View) view.getParent()).isShown();
    }

    private void print(View view, String indent, StringBuilder out) {
        if (view == null || !shown(view)) {
            return;
        }
        String id = idName(view);
        String name = id == null ? "" : id + ": ";
        if (view instanceof Spinner) {
            Spinner spinner = (Spinner) view;
            out.append(indent).append(name).append("[").append(spinner.getSelectedItem()).append("] of");
            for (int i = 0; i < spinner.getCount(); i++) {
                out.append(i == 0 ? " " : ", ").append(spinner.getItemAtPosition(i));
            }
            out.append('\n');
        } else if (view instanceof AdapterView || view instanceof RecyclerView) {
            ViewGroup list = (ViewGroup) view;
            int first = view instanceof AdapterView ? ((AdapterView<?>) view).getFirstVisiblePosition() : 0;
            out.append(indent).append(name).append(list.getChildCount() == 0 ? "(empty list)" : "list").append('\n');
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                int position = view instanceof RecyclerView ? ((RecyclerView) view).getChildAdapterPosition(row) : first + i;
                out.append(indent).append("  [").append(position).append("]");
                StringBuilder text = new StringBuilder();
                texts(row, text);
                out.append(text).append('\n');
            }
        } else if (view instanceof WebView) {
            out.append(indent).append(name).append("page ").append(shadowOf((WebView) view).getLastLoadedUrl()).append('\n');
        } else if (view instanceof TextView) {
            TextView text = (TextView) view;
            out.append(indent).append(name).append('"').append(text.getText()).append('"');
            if (text instanceof EditText && text.getError() != null) {
                out.append("  error: ").append(text.getError());
            }
            out.append('\n');
        } else if (view instanceof ViewGroup) {
            if (view instanceof TextInputLayout) {
                print(((TextInputLayout) view).getEditText(), indent, out);
                if (((TextInputLayout) view).getError() != null) {
                    out.append(indent).append(name).append("error: ").append(((TextInputLayout) view).getError()).append('\n');
                }
                return;
            } else if (id != null && view.hasOnClickListeners()) {
                out.append(indent).append(id).append(" (tap)\n");
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent, out);
            }
        } else if (id != null && view.hasOnClickListeners()) {
            out.append(indent).append(id).append(" (tap)\n");
        }
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(' ').append(((TextView) view).getText().toString().replace('\n', ' ')).append(" |");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
