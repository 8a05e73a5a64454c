/*
 * Calls Methods helpers directly: fetching a page over HTTP, a time mark kept in a file under
 * external storage, recursive delete, line splitting, a preferences key check and the launcher
 * badge broadcast. The HTTP case serves fixed bytes from a local server. The file cases share one
 * directory, and each step leaves it in a known state for the next.
 */
package calbebex.car_manager;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.Charset;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MethodsTest {
    @Test
    public void getContentReadsAPageDecodedAsCp1251() throws IOException {
        // Port 0 lets the system pick a free port, which server.getAddress() then reports.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // The body is encoded in cp1251 while the header claims UTF-8, so the expected text holds
        // only if getContent decodes as cp1251 whatever the header says.
        byte[] page = "Масло 5W-30\r\nФильтр".getBytes(Charset.forName("cp1251"));
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(200, page.length);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write(page);
            }
        });
        server.start();
        try {
            String text = Methods.getContent("http://127.0.0.1:" + server.getAddress().getPort() + "/parts");
            // Line breaks come back as \n with the \r dropped, and every line, the last included,
            // ends with \n.
            assertEquals("Масло 5W-30\nФильтр\n", text);
        } finally {
            // Stopping in finally frees the port even when the assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void limitationTimeMeasuresFromTheMarkAndRenewsAnUnreadableOne() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "mark_dir");
        // With no mark present the call creates one now, so the elapsed time is near zero.
        assertTrue(Methods.Limitation_time("mark_dir", "mark", -1) < 1000);    // a fresh mark
        FileWriter old = new FileWriter(new File(dir, "mark"));
        // A mark 5 s in the past, written with a leading 0, must give 5000 to 5999 ms.
        old.write("0" + (System.currentTimeMillis() - 5000));
        old.close();
        long elapsed = Methods.Limitation_time("mark_dir", "mark", -1);
        assertTrue(elapsed >= 5000 && elapsed < 6000);

        assertTrue(new File(dir, "mark").delete());                               // unreadable
        // When the mark file is gone the call returns its third argument unchanged and removes the
        // directory; the next call writes a fresh mark.
        assertEquals(42, Methods.Limitation_time("mark_dir", "mark", 42));
        assertFalse(dir.exists());
        assertTrue(Methods.Limitation_time("mark_dir", "mark", -1) < 1000);     // renewed

        File nested = new File(dir, "a/b");
        assertTrue(nested.mkdirs() && new File(nested, "c.txt").createNewFile());
        // delete removes nested directories and their files, not only an empty folder.
        Methods.delete(dir);
        assertFalse(dir.exists());
    }

    @Test
    public void fileReaderSplitsLinesAndKeyScanReportsMissingKeys() {
        // The trailing newline adds no empty entry.
        String[] lines = Methods.MyFileReader(new ByteArrayInputStream("oil\nfilter\n".getBytes()));
        assertArrayEquals(new String[]{"oil", "filter"}, lines);

        SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("scan", 0);
        preferences.edit().putString("oil_file", "").commit();
        // A present key is returned even when its value is empty, and an absent key gives "no
        // file".
        assertEquals("oil_file", new Methods().Scan_SharedPreferences_key(preferences, "oil_file"));
        assertEquals("no file", new Methods().Scan_SharedPreferences_key(preferences, "user1_file"));
    }

    @Test
    public void badgeBroadcastNamesTheLauncherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(Main_car_manager.class.getName(), Methods.getLauncherClassName(app));
        Methods.setBadge(app, 3);
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        // The badge is the last broadcast sent; it names the package and the launcher activity
        // found above.
        Intent badge = sent.get(sent.size() - 1);
        assertEquals("android.intent.action.BADGE_COUNT_UPDATE", badge.getAction());
        assertEquals(3, badge.getIntExtra("badge_count", 0));
        assertEquals("calbebex.car_manager", badge.getStringExtra("badge_count_package_name"));
        assertEquals(Main_car_manager.class.getName(), badge.getStringExtra("badge_count_class_name"));
    }
}
