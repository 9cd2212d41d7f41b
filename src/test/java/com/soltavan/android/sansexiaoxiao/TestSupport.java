package com.soltavan.android.sansexiaoxiao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valrera.android.sdk.R;
import com.valrera.android.sdk.mediation.MediationManger;
import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.server.XSServer;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Shared by the tests: the main-looper wait, the SDK server stand-in and a fresh SDK per test.
 */
public final class TestSupport {

    /**
     * Runs the main looper, its clock going 10 ms a turn so delayed posts come too, until done
     * holds or the real time is up; false when it timed out.
     */
    public static boolean waitFor(BooleanSupplier done, long millis) {
        long deadline = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean()) {
            // The deadline is in real time, not looper time.
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                // The sleep gives background threads, such as server replies, time to post their
                // results.
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            // 10 ms of looper time per turn: a post delayed 3000 ms needs 300 turns, so at least
            // 1.5 s of real time given the 5 ms sleeps.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
        return true;
    }

    /**
     * Advances the main looper's clock, running what was posted with a delay.
     */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * A copy of the server's settings, with "section.key" values replaced.
     */
    public static File settings(Object... sectionKeyValues) throws Exception {
        JsonObject settings = JsonParser.parseString(new String(
                Files.readAllBytes(Paths.get("stubs/xsserver-settings.json")), StandardCharsets.UTF_8)).getAsJsonObject();
        for (int i = 0; i < sectionKeyValues.length; i += 2) {
            // "init.mediation" is section "init", key "mediation". The section must already exist.
            // Arguments come in pairs, and an odd count throws.
            String[] path = ((String) sectionKeyValues[i]).split("\\.");
            JsonElement value = new Gson().toJsonTree(sectionKeyValues[i + 1]);
            settings.getAsJsonObject(path[0]).add(path[1], value);
        }
        File file = File.createTempFile("xsserver", ".json");
        // The copy is removed when the JVM exits.
        file.deleteOnExit();
        Files.write(file.toPath(), settings.toString().getBytes(StandardCharsets.UTF_8));
        return file;
    }

    public static XSServer startServer(File settings) throws Exception {
        // Started at the URL from the SDK's own resources, so the app's requests reach this
        // server.
        return XSServer.start(RuntimeEnvironment.getApplication().getString(R.string.xs_server_url), settings);
    }

    /**
     * The SDK's services and mediation choice live in statics that outlast one test: each test
     * starts with none.
     */
    @SuppressWarnings("unchecked")
    public static void resetSdk() throws Exception {
        Field services = ServiceManager.class.getDeclaredField("services");
        services.setAccessible(true);
        ((Map<Class<?>, Object>) services.get(null)).clear();
        Field mediation = MediationManger.class.getDeclaredField("MEDIA_SUPPORT");
        mediation.setAccessible(true);
        mediation.set(null, -1);
    }
}
