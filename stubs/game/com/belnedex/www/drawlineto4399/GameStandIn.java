package com.belnedex.www.drawlineto4399;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the game that calls the bridge (the game itself is not part of this project).
 * Robolectric launches the app from its manifest; then the entry points named in -Dcalls
 * ("Name" or "Name:index") are called in order from the game's own thread.
 */
@RunWith(RobolectricTestRunner.class)
public class GameStandIn {
    //the game's own thread, not the UI thread
    private static final ExecutorService GAME = Executors.newSingleThreadExecutor();

    public interface EntryPoint {
        void run() throws Exception;
    }

    //calls an entry point as the game does, then runs what it posted to the UI thread
    public static void call(EntryPoint entryPoint) throws Exception {
        GAME.submit(() -> {
            entryPoint.run();
            return null;
        }).get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void start() throws Exception {
        ShowAdActivity activity = Robolectric.buildActivity(ShowAdActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        for (String name : System.getProperty("calls", "").trim().split("\\s+")) {
            String[] parts = name.split(":");
            Method entryPoint;
            Object[] args;
            try {
                entryPoint = parts.length > 1 ? ShowAdActivity.class.getMethod(parts[0], int.class) : ShowAdActivity.class.getMethod(parts[0]);
                args = parts.length > 1 ? new Object[]{Integer.parseInt(parts[1])} : new Object[0];
            } catch (NoSuchMethodException | NumberFormatException e) {
                System.out.println("not an entry point, skipped: " + name);
                continue;
            }
            call(() -> entryPoint.invoke(null, args));
            System.out.println("called " + name);
        }
        ViewGroup root = (ViewGroup) activity.getWindow().getDecorView().getRootView();
        System.out.println("views the bridge added to the activity's root:");
        for (int i = 1; i < root.getChildCount(); i++) {
            print(root.getChildAt(i), "  ");
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("dialog showing:");
            print(dialog.getWindow().getDecorView(), "  ");
        }
        System.out.println("activity finishing: " + activity.isFinishing());
    }

    //prints a view and what it holds, leaving out what is gone
    private static void print(View view, String indent) {
        if (view.getVisibility() == View.GONE) {
            return;
        }
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + " " + view.getWidth() + "x" + view.getHeight()
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            print(((ViewGroup) view).getChildAt(i), indent + "  ");
        }
    }
}
