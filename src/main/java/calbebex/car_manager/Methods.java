/*
 * Static helpers with no shared state: fetching text over FTP or HTTP, measuring elapsed time from
 * a timestamp file on external storage, deleting recursively, reading a stream into lines, finding
 * launchable activities, sending a launcher badge broadcast, checking runtime permissions and
 * building a web search intent. Limitation_time calls delete to clear its directory when its
 * timestamp file can't be read. setBadge calls getLauncherClassName to find this app's own
 * launcher activity and sends nothing if none is found.
 */
package calbebex.car_manager;

import android.app.SearchManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Environment;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

public class Methods {
    // Чтение данных из веб
    protected static String getContent(String path) throws IOException {
        BufferedReader reader = null;
        try {
            URL url = new URL(path);
            if (path.split(":")[0].equals("ftp")) {
                String strcod = "cp1251";
                Log.i("LOG", "URLConnection");
                URLConnection c = url.openConnection();
                // Only a read timeout is set; connecting uses the platform default.
                c.setReadTimeout(10000); // 10 сек. таймаут чтения
                c.connect();
                reader = new BufferedReader(new InputStreamReader(c.getInputStream(), strcod));
            } else {
                Log.i("LOG", "HttpURLConnection");
                HttpURLConnection c = (HttpURLConnection) url.openConnection();
                c.setRequestMethod("GET");
                c.setReadTimeout(10000); // 10 сек. таймаут чтения
                c.connect();
                // Both branches decode the response as cp1251, whatever charset the server
                // declares.
                reader = new BufferedReader(new InputStreamReader(c.getInputStream(), "cp1251"));
            }
            StringBuilder buf = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line gets "\n" appended, so the result always ends with a newline and
                // "\r\n" endings come back as "\n".
                buf.append(line + "\n");
            }
            return (buf.toString());
        } finally {
            // The reader is closed even when reading fails, and the IOException still reaches the
            // caller.
            if (reader != null) reader.close();
        }
    }

    /**
     * Returns the milliseconds since the timestamp stored in file_name, inside dir_name on
     * external storage, or the passed elapsed value when the file can't be read.
     */
    public static long Limitation_time(String dir_name, String file_name, long elapsed) {

        File Directory = new File(Environment.getExternalStorageDirectory(), dir_name);
        File sdCardFile_key = new File("" + Directory);
        Boolean is_exist = sdCardFile_key.exists();
        // The file is created only together with a missing directory. If the directory exists but
        // the file doesn't, the read below fails, the directory is deleted, and the next call
        // recreates both.
        if (!is_exist) {
            sdCardFile_key = new File("" + Directory);
            sdCardFile_key.mkdirs();
            try {
                //открываем поток для записи
                BufferedWriter bw = new BufferedWriter(new FileWriter(sdCardFile_key.getAbsolutePath() + "/" + file_name));
                //пишем данные
                bw.write("0" + System.currentTimeMillis());
                //закрываем поток
                bw.close();
            } catch (IOException e) {
            }
        }

        try {
            //открываем поток для чтения
            BufferedReader br = new BufferedReader(new FileReader(sdCardFile_key.getAbsolutePath() + "/" + file_name));
            //читаем содержимое
            String str;
            // The leading "0" written above is skipped before the number is parsed.
            br.read(); //Убираем первый символ 0
            while ((str = br.readLine()) != null) {
                // If the file holds "05000" and the clock reads 8000, then str is "5000" and
                // elapsed is 3000. With several lines, the last one wins.
                elapsed = System.currentTimeMillis() - new Long(str);
                System.out.println("str = " + str);
                System.out.println("l = " + elapsed);
            }
            //закрываем поток
            br.close();
        } catch (IOException ex) {
            // Deletes the whole directory, not only the file, and the caller's elapsed value is
            // returned unchanged.
            Methods.delete(sdCardFile_key);
        }

        return elapsed;
    }

    public static void delete(final File file) {
        if (file.exists()) {
            if (file.isDirectory()) {
                // Children are deleted first because a directory can only be removed once it is
                // empty.
                for (final File child : file.listFiles())
                    delete(child);
                file.delete();
            } else
                file.delete();
        }
    }

    /**
     * Returns key_maps unchanged when the preferences contain it, and otherwise returns the marker
     * "no file". It only checks that the key is present; its value is never read.
     */
    public String Scan_SharedPreferences_key(SharedPreferences sharedPreferences, String key_maps) {
        if (sharedPreferences.contains(key_maps)) {   // contains - содержит?
        } else {
            key_maps = "no file";
        }
        return key_maps;
    }

    // Читаем файл
    public static String[] MyFileReader(InputStream instream) {
        int size = 0;
        byte[] buffer = new byte[0];
        try {
            // available() is only an estimate and one read may stop short, so the stream is read
            // to its end in pieces. On an I/O error the buffer stays empty.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] piece = new byte[1024];
            while ((size = instream.read(piece)) != -1) out.write(piece, 0, size); // читаем строку
            buffer = out.toByteArray();
            instream.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        // The bytes are decoded with the platform default charset.
        String temp = new String(buffer);  // приваиваем темп
        // Splitting on "\n" keeps any "\r" and drops trailing empty entries. An empty stream gives
        // a single empty string.
        String[] array_data = temp.split("\n");      // разбиваем
        return array_data;
    }

    public static Intent ScanStartIntent(Context context, String application_name) { // Сканируем список и выберает нужное приложение, если оно есть

        Intent back_Intent = null;
        PackageManager pm = context.getPackageManager();
        Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
        // Queries every ACTION_MAIN activity, not only launcher ones.
        List<ResolveInfo> pkgAppsList = pm.queryIntentActivities(mainIntent, 0);

        for (ResolveInfo resolveInfo : pkgAppsList) {
            String p = resolveInfo.activityInfo.applicationInfo.packageName;
            // A substring match: a short name can match several packages, and then the first one
            // in the PackageManager's order is picked.
            if (p.contains(application_name)) {
                ActivityInfo a = resolveInfo.activityInfo;
                back_Intent = new Intent(Intent.ACTION_MAIN, null);
                back_Intent.addCategory(Intent.CATEGORY_LAUNCHER);
                // FLAG_ACTIVITY_NEW_TASK lets the returned intent be started from a service or
                // receiver context.
                back_Intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                back_Intent.setComponent(new ComponentName(a.applicationInfo.packageName, a.name));
                break;
            }
        }
        // Returns null when no package name contains application_name.
        return back_Intent;
    }

    public static void setBadge(Context context, int count) {

        String launcherClassName = getLauncherClassName(context);
        // Without a launcher activity for this package, no badge broadcast is sent.
        if (launcherClassName == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", count);
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcherClassName);
        context.sendBroadcast(intent);
    }

    public static String getLauncherClassName(Context context) {

        PackageManager pm = context.getPackageManager();

        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, 0);
        for (ResolveInfo resolveInfo : resolveInfos) {
            String pkgName = resolveInfo.activityInfo.applicationInfo.packageName;
            // Returns the first launcher activity of this app's own package, or null if there is
            // none.
            if (pkgName.equals(context.getPackageName())) {
                @SuppressWarnings("UnnecessaryLocalVariable") String className = resolveInfo.activityInfo.name;
                Log.i("LOG", "className = " + className);
                return className;
            }
        }
        return null;
    }

    public static boolean MyCheckALLPermission(Context context, String[] list_permission) {
        boolean back = false;
        // Stops at the first permission not granted, logs its result code and returns false. An
        // empty array returns true.
        for (String s : list_permission) {
            int res = ContextCompat.checkSelfPermission(context, s);
            if (res == PackageManager.PERMISSION_GRANTED) {
            } else {
                Log.i("LOG", s + " = " + res);
                return back;
            }
        }
        back = true;

        return back;
    }

    /**
     * Only builds the intent; the caller has to start it.
     */
    public static Intent WebSearch(String search_data) {

        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
        intent.putExtra(SearchManager.QUERY, search_data);
        return intent;
    }
}
