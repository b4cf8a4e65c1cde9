/*
 * Phone stand-in: drives the app's screens under Robolectric as a person would (see PhoneSession for
 * the commands): an activity back stack that follows what the shown activity starts and finishes,
 * dialogs and popup windows on top, taps and long taps by id name or visible text, touches at a point
 * of a view, typing, back, a dump of the visible views and a picture of the screen; what the app hands
 * the system's share sheet or dialer is reported.
 */
package phone;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;

import backend.StubServer;

import static org.robolectric.Shadows.shadowOf;

public class Device {

    /** An activity on the back stack, with the request code it was started for (-1 for none). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        final Intent intent;
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, Intent intent, int requestCode) {
            this.controller = controller;
            this.intent = intent;
            this.requestCode = requestCode;
        }

        Activity activity() {
            return controller.get();
        }
    }

    private final Deque<Screen> stack = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    private String lastToast;
    private String lastScript;

    private static final String ANDROID_ID = "5a7e1c0d2b3f4a69";

    public Device() {
        // like every phone, this one has an ANDROID_ID (Settings.System answers it too: the key moved to Secure)
        android.provider.Settings.Secure.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, ANDROID_ID);
        android.provider.Settings.System.putString(app.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, ANDROID_ID);
        // as on a phone, starting an intent that no activity takes throws ActivityNotFoundException;
        // the system's permission screen is there (allow() answers it)
        shadowOf(app).checkActivities(true);
        ComponentName permissions = new ComponentName("org.robolectric.permissioncontroller", "PermissionRequest");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(permissions);
        IntentFilter filter = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(permissions, filter);
        // the system's share sheet and dialer are there too: what the app hands them is reported
        system("android", "com.android.internal.app.ChooserActivity", Intent.ACTION_CHOOSER, null);
        system("com.android.dialer", "DialtactsActivity", Intent.ACTION_VIEW, "tel");
        system("com.android.dialer", "DialtactsActivity", Intent.ACTION_DIAL, "tel");
        // the phone's media store lists the pictures and videos it holds (the file command puts them there)
        org.robolectric.Robolectric.setupContentProvider(PhoneMediaStore.class, android.provider.MediaStore.AUTHORITY);
        // as on a phone, a frame takes its time: the clock moves on when the stand-in waits (settle),
        // so a screen that redraws itself whenever the main thread is idle (a countdown) lets it settle
        ShadowChoreographer.setPaused(true);
    }

    private void system(String packageName, String className, String action, String scheme) {
        ComponentName component = new ComponentName(packageName, className);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** What the app handed the system's share sheet or dialer since the last answer. */
    private final List<String> systemSaid = new ArrayList<>();

    /** The shown activity, or null when the app has closed. */
    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().activity();
    }

    /** Starts the manifest's launcher activity, as the system does. */
    public String launch() {
        show(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), -1);
        return afterAction("started");
    }

    /** Runs one command line and answers what happened. */
    public String run(String line) throws Exception {
        String[] parts = line.split("\\s+", 2);
        String arg = parts.length > 1 ? parts[1].trim() : "";
        switch (parts[0]) {
            case "start":
                start(new ArrayList<>(Arrays.asList(arg.split("\\s+"))));
                return afterAction("started");
            case "tap": {
                View view = find(arg);
                if (view == null) {
                    return "error: nothing to tap named " + arg;
                }
                click(view);
                return afterAction("tapped " + arg);
            }
            case "longtap": {
                View view = find(arg);
                if (view == null) {
                    return "error: nothing to long-tap named " + arg;
                }
                longClick(view);
                return afterAction("long-tapped " + arg);
            }
            case "touch": {
                // touch <id name or text> <x> <y> [<x2> <y2>]: x and y are fractions of the view's width and
                // height; with a second point the finger moves there before it lifts (a swipe)
                String[] nameXY = arg.split("\\s+");
                View view = nameXY.length == 3 || nameXY.length == 5 ? find(nameXY[0]) : null;
                if (view == null) {
                    return "error: nothing to touch named " + arg;
                }
                float[] at = new float[nameXY.length - 1];
                for (int i = 0; i < at.length; i++) {
                    at[i] = Float.parseFloat(nameXY[i + 1]) * (i % 2 == 0 ? view.getWidth() : view.getHeight());
                }
                touch(view, at);
                return afterAction("touched " + arg);
            }
            case "type": {
                String[] idText = arg.split("\\s+", 2);
                View view = find(idText[0]);
                if (!(view instanceof EditText)) {
                    return "error: no EditText " + idText[0];
                }
                ((EditText) view).setText(idText.length > 1 ? idText[1] : "");
                return afterAction("typed into " + idText[0]);
            }
            case "back":
                back();
                return afterAction("back");
            case "wait":
                // a person waits a moment: what the app asked comes back, then two seconds pass
                settle();
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
                return afterAction("waited");
            case "page":
                return page(arg);
            case "dump":
                return dump();
            case "shot":
                return shot(new File(arg.isEmpty() ? "screen.png" : arg));
            case "file":
                return file(arg);
            default:
                return "error: unknown command " + parts[0];
        }
    }

    private String afterAction(String what) {
        decodable();
        settle();
        follow();
        settle();
        String toast = ShadowToast.getTextOfLatestToast();
        String said = what + ", now " + describe();
        for (String note : systemSaid) {
            said += "\n" + note;
        }
        systemSaid.clear();
        if (toast != null && !toast.equals(lastToast)) {
            said += "\ntoast: " + toast;
        }
        lastToast = toast;
        String script = script();
        if (script != null && !script.equals(lastScript)) {
            said += "\npage ran: " + script;
        }
        lastScript = script;
        return said;
    }

    /** The script the app last ran in the shown page (Robolectric keeps it; it runs none), or null. */
    private String script() {
        for (View root : roots()) {
            android.webkit.WebView web = webViewWith(root, null);
            if (web != null) {
                return shadowOf(web).getLastEvaluatedJavascript();
            }
        }
        return null;
    }

    private String describe() {
        if (stack.isEmpty()) {
            return "no activity (the app has closed)";
        }
        Dialog dialog = dialog();
        return stack.peek().activity().getClass().getName() + (dialog != null ? " with a dialog" : "");
    }

    /**
     * start <class or action> [key=value ...]; key:int=value puts an int extra, key:a.Class={json}
     * a Parcelable or Serializable one
     */
    private void start(List<String> words) {
        String target = words.remove(0);
        Intent intent = new Intent();
        try {
            intent.setClassName(app, Class.forName(target).getName());
        } catch (ClassNotFoundException e) {
            intent.setAction(target);
        }
        for (String word : words) {
            int eq = word.indexOf('=');
            int colon = eq > 0 ? word.lastIndexOf(':', eq) : -1;
            if (eq > 0 && word.substring(0, eq).endsWith(":int")) {
                intent.putExtra(word.substring(0, eq - 4), Integer.parseInt(word.substring(eq + 1)));
            } else if (colon > 0) {
                // key:some.Class={json}: a Parcelable or Serializable extra made from JSON
                Object value = new com.google.gson.Gson().fromJson(word.substring(eq + 1), classOf(word.substring(colon + 1, eq)));
                if (value instanceof android.os.Parcelable) {
                    intent.putExtra(word.substring(0, colon), (android.os.Parcelable) value);
                } else {
                    intent.putExtra(word.substring(0, colon), (java.io.Serializable) value);
                }
            } else if (eq > 0) {
                intent.putExtra(word.substring(0, eq), word.substring(eq + 1));
            }
        }
        show(intent, -1);
    }

    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no class " + name);
        }
    }

    /** Creates, starts and resumes the activity the intent names or resolves to. */
    @SuppressWarnings("unchecked")
    private void show(Intent requested, int requestCode) {
        Intent intent = requested;
        ComponentName component = intent.getComponent();
        if (component == null) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info == null) {
                throw new IllegalArgumentException("no activity for " + intent);
            }
            component = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
            intent = new Intent(intent).setComponent(component);
        }
        Class<? extends Activity> type;
        try {
            type = (Class<? extends Activity>) Class.forName(component.getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("no activity class " + component.getClassName());
        }
        if (!stack.isEmpty()) {
            Screen below = stack.peek();
            below.controller.pause().stop();
            if (below.activity().isFinishing()) {
                // as on a phone, a screen that finished as it started this one goes (its result to the one beneath)
                stack.pop();
                below.controller.destroy();
                if (below.requestCode >= 0 && !stack.isEmpty()) {
                    shadowOf(stack.peek().activity()).receiveResult(below.intent, shadowOf(below.activity()).getResultCode(),
                            parceled(shadowOf(below.activity()).getResultIntent()));
                }
            }
        }
        stack.push(new Screen(Robolectric.buildActivity(type, parceled(intent)).setup(), requested, requestCode));
    }

    /** As on a phone, an intent crosses the system as a parcel: its receiver gets copies of its extras. */
    private Intent parceled(Intent intent) {
        if (intent == null) {
            return null;
        }
        android.os.Parcel parcel = android.os.Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            Intent copy = Intent.CREATOR.createFromParcel(parcel);
            copy.setExtrasClassLoader(app.getClassLoader());
            return copy;
        } catch (RuntimeException e) {
            return intent;
        } finally {
            parcel.recycle();
        }
    }

    /** Shows what the shown activity started, and closes what has finished. */
    private void follow() {
        for (int guard = 0; guard < 20 && !stack.isEmpty(); guard++) {
            Activity top = stack.peek().activity();
            // every start is logged twice, with and without its request code (-1 for none)
            ShadowActivity.IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
            if (started != null) {
                shadowOf(app).getNextStartedActivity();
                if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                    allow(top, started.intent, started.requestCode);
                } else if (Intent.ACTION_CHOOSER.equals(started.intent.getAction())) {
                    Intent shared = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
                    Object stream = shared == null ? null : shared.getExtras() == null ? null : shared.getExtras().get(Intent.EXTRA_STREAM);
                    systemSaid.add("share sheet: " + (shared == null ? "nothing" : shared.getAction() + " " + shared.getType()
                            + (stream == null ? "" : " " + stream)));
                } else if ("tel".equals(started.intent.getScheme())) {
                    systemSaid.add("dialer: " + started.intent.getData());
                } else {
                    show(started.intent, started.requestCode);
                }
                continue;
            }
            if (top.isFinishing()) {
                close();
                continue;
            }
            break;
        }
    }

    /** The system's permission request, answered as a person who allows everything asked. */
    private void allow(Activity activity, Intent request, int requestCode) {
        String[] names = request.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        int[] results = new int[names.length];
        shadowOf(app).grantPermissions(names);
        // answered as the system does, so the activity may ask again (else Android answers a second request empty)
        org.robolectric.util.ReflectionHelpers.setField(activity, "mHasCurrentPermissionsRequest", false);
        activity.onRequestPermissionsResult(requestCode, names, results);
    }

    private void close() {
        Screen done = stack.pop();
        Activity child = done.activity();
        ShadowActivity shadow = shadowOf(child);
        done.controller.pause().stop().destroy();
        if (!stack.isEmpty()) {
            Screen parent = stack.peek();
            if (done.requestCode >= 0) {
                shadowOf(parent.activity()).receiveResult(done.intent, shadow.getResultCode(), parceled(shadow.getResultIntent()));
            }
            parent.controller.restart().resume();
        }
    }

    private void back() {
        if (popup() != null) {
            shadowOf(app).getLatestPopupWindow().dismiss();
            return;
        }
        Dialog dialog = dialog();
        if (dialog != null && dialog.isShowing()) {
            dialog.onBackPressed();
            return;
        }
        if (!stack.isEmpty()) {
            stack.peek().activity().onBackPressed();
        }
    }

    /** The topmost dialog that shows, or null. */
    public Dialog dialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            // a dialog of an activity under the shown one is behind it
            Activity owner = activityOf(shown.get(i).getContext());
            if (shown.get(i).isShowing() && (owner == null || owner == top())) {
                return shown.get(i);
            }
        }
        return null;
    }

    private static Activity activityOf(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper && !(context instanceof Activity)) {
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity ? (Activity) context : null;
    }

    private List<View> roots() {
        List<View> roots = new ArrayList<>();
        if (popup() != null) {
            roots.add(popup());
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            roots.add(dialog.getWindow().getDecorView());
        }
        if (!stack.isEmpty()) {
            roots.add(stack.peek().activity().getWindow().getDecorView());
        }
        return roots;
    }

    /** A shown view with this id name, else one whose text is this, in the dialog first. */
    public View find(String name) {
        for (View root : roots()) {
            View byId = find(root, name, true);
            if (byId != null) {
                return byId;
            }
            View byText = find(root, name, false);
            if (byText != null) {
                return byText;
            }
        }
        return null;
    }

    private View find(View view, String name, boolean byId) {
        if (!view.isShown()) {
            return null;
        }
        if (byId ? name.equals(idName(view))
                : view instanceof TextView && name.equals(((TextView) view).getText().toString().trim())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), name, byId);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Clicks the view, or the nearest parent that takes clicks (a list item around its text). */
    private void click(View view) {
        View target = view;
        while (target != null && !target.isClickable() && target.getParent() instanceof View
                && !(target.getParent() instanceof android.widget.AdapterView)) {
            target = (View) target.getParent();
        }
        if (target == null || !target.isClickable() && !(target.getParent() instanceof android.widget.AdapterView)) {
            target = view;
        }
        if (target.getParent() instanceof android.widget.AdapterView && !target.hasOnClickListeners()) {
            android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) target.getParent();
            int position = list.getPositionForView(target);
            list.performItemClick(target, position, list.getItemIdAtPosition(position));
            return;
        }
        // a disabled view takes no touch, as on a phone
        if (target.isEnabled()) {
            target.performClick();
        }
    }

    /** A long press on the view, or on the nearest parent that takes long presses (a list item). */
    private void longClick(View view) {
        View target = view;
        while (!target.isLongClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        if (target.isEnabled()) {
            target.performLongClick();
        }
    }

    /** A finger put down and lifted at this point of the view; given a second point, it moves there first (ten steps of 20 ms). */
    private void touch(View view, float... at) {
        long now = android.os.SystemClock.uptimeMillis();
        int steps = at.length > 2 ? 10 : 0;
        touch(view, now, now, android.view.MotionEvent.ACTION_DOWN, at[0], at[1]);
        for (int i = 1; i <= steps; i++) {
            touch(view, now, now + i * 20L, android.view.MotionEvent.ACTION_MOVE,
                    at[0] + (at[2] - at[0]) * i / steps, at[1] + (at[3] - at[1]) * i / steps);
        }
        touch(view, now, now + steps * 20L, android.view.MotionEvent.ACTION_UP, at[at.length - 2], at[at.length - 1]);
    }

    private static void touch(View view, long down, long time, int action, float x, float y) {
        android.view.MotionEvent event = android.view.MotionEvent.obtain(down, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * page <interface>.<method> [arg ...]: the shown page's script calls a JavaScript interface the app
     * gave the WebView (Robolectric runs no script); answers what the method returned.
     */
    private String page(String arg) throws Exception {
        String[] words = arg.split("\\s+");
        int dot = words[0].lastIndexOf('.');
        if (dot < 0) {
            return "error: page <interface>.<method> [arg ...]";
        }
        String name = words[0].substring(0, dot);
        String methodName = words[0].substring(dot + 1);
        android.webkit.WebView web = null;
        for (View root : roots()) {
            web = webViewWith(root, name);
            if (web != null) {
                break;
            }
        }
        if (web == null) {
            return "error: no page has the interface " + name;
        }
        Object target = shadowOf(web).getJavascriptInterface(name);
        for (java.lang.reflect.Method method : target.getClass().getMethods()) {
            if (method.getName().equals(methodName) && method.getParameterCount() == words.length - 1
                    && method.isAnnotationPresent(android.webkit.JavascriptInterface.class)) {
                Object[] values = new Object[words.length - 1];
                for (int i = 0; i < values.length; i++) {
                    Class<?> type = method.getParameterTypes()[i];
                    values[i] = type == int.class ? (Object) Integer.parseInt(words[i + 1])
                            : type == boolean.class ? (Object) Boolean.parseBoolean(words[i + 1]) : words[i + 1];
                }
                method.setAccessible(true); // the page reaches a JS interface whatever its class's access
                Object returned = method.invoke(target, values);
                String said = afterAction("called " + words[0]);
                return returned == null ? said : said + "\nreturned: " + returned;
            }
        }
        return "error: " + name + " has no JavaScript method " + methodName + " taking " + (words.length - 1) + " arguments";
    }

    /** The first WebView under the view that has the JavaScript interface (any WebView for null). */
    private android.webkit.WebView webViewWith(View view, String name) {
        if (view instanceof android.webkit.WebView
                && (name == null || shadowOf((android.webkit.WebView) view).getJavascriptInterface(name) != null)) {
            return (android.webkit.WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                android.webkit.WebView found = webViewWith(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The shown popup window's content, or null. */
    private View popup() {
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        return popup != null && popup.isShowing() ? popup.getContentView().getRootView() : null;
    }

    private String idName(View view) {
        if (view.getId() == View.NO_ID || view.getId() <= 0) {
            return null;
        }
        try {
            return view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    public String dump() {
        StringBuilder out = new StringBuilder();
        if (popup() != null) {
            out.append("[popup]\n");
            dump(popup(), 1, out);
        }
        Dialog dialog = dialog();
        if (dialog != null) {
            out.append("[dialog]\n");
            dump(dialog.getWindow().getDecorView(), 1, out);
        }
        if (!stack.isEmpty()) {
            out.append("[").append(stack.peek().activity().getClass().getName()).append("]\n");
            dump(stack.peek().activity().getWindow().getDecorView(), 1, out);
        }
        return out.toString().trim();
    }

    private void dump(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = idName(view);
        String text = null;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            text = textView.getText().toString();
            if (text.isEmpty() && textView.getHint() != null) {
                text = "hint: " + textView.getHint();
            }
        }
        boolean worth = id != null || (text != null && !text.isEmpty());
        if (worth) {
            for (int i = 0; i < depth; i++) {
                out.append("  ");
            }
            out.append(view.getClass().getSimpleName());
            if (id != null) {
                out.append(" #").append(id);
            }
            if (text != null && !text.isEmpty()) {
                out.append(" \"").append(text.replace("\n", "\\n")).append('"');
            }
            out.append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), worth ? depth + 1 : depth, out);
            }
        }
    }

    /**
     * file <folder>/<name>: the phone holds a file in its shared storage (Pictures, DCIM, Movies), as if
     * its camera had taken it: a picture (a plain 64x64 colour) for .jpg/.jpeg/.png, a short clip for .mp4
     */
    private String file(String name) throws Exception {
        int slash = name.indexOf('/');
        File out = new File(android.os.Environment.getExternalStoragePublicDirectory(name.substring(0, Math.max(slash, 0))), name.substring(slash + 1));
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (name.matches("(?i).*\\.(jpe?g|png)")) {
                Bitmap picture = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.rgb(70, 130, 180));
                picture.compress(name.toLowerCase().endsWith("png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, stream);
            } else {
                stream.write(("clip " + name).getBytes("UTF-8"));
            }
        }
        decodable();
        return "put " + out;
    }

    /** The phone's video decoder: every video the phone holds gives a frame (a plain grey picture). */
    private void decodable() {
        java.util.Deque<File> folders = new ArrayDeque<>();
        folders.add(android.os.Environment.getExternalStorageDirectory());
        // the shared folders (Pictures, DCIM, Movies) lie apart from it on this phone
        folders.add(android.os.Environment.getExternalStoragePublicDirectory(""));
        File appFiles = app.getExternalFilesDir(null);
        if (appFiles != null) {
            folders.add(appFiles);
        }
        while (!folders.isEmpty()) {
            File[] files = folders.pop().listFiles();
            for (File file : files == null ? new File[0] : files) {
                if (file.isDirectory()) {
                    folders.add(file);
                } else if (file.getName().endsWith(".mp4")) {
                    Bitmap frame = Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888);
                    frame.eraseColor(Color.GRAY);
                    org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 0, frame);
                    // getFrameAtTime() without a time asks the shadow for the frame at 1 µs
                    org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(file.getAbsolutePath(), 1, frame);
                }
            }
        }
    }

    public String shot(File file) throws Exception {
        if (stack.isEmpty()) {
            return "error: nothing shows";
        }
        View decor = stack.peek().activity().getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        Dialog dialog = dialog();
        if (dialog != null) {
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            View dialogDecor = dialog.getWindow().getDecorView();
            canvas.save();
            canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f, (decor.getHeight() - dialogDecor.getHeight()) / 2f);
            dialogDecor.draw(canvas);
            canvas.restore();
        }
        File out = file.getAbsoluteFile();
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        return "saved " + out;
    }

    /**
     * Runs the main looper, a frame at a time, until it and the backend stand-in have stayed idle for
     * a while (background work has come back).
     */
    public void settle() {
        long end = System.currentTimeMillis() + 20000;
        int quiet = 0;
        while (quiet < 8 && System.currentTimeMillis() < end) {
            boolean idle = shadowOf(Looper.getMainLooper()).isIdle() && !StubServer.busy();
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());
            quiet = idle ? quiet + 1 : 0;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }
}
