/*
 * Static helpers that store Java-serialized objects in a named file in the app's cache directory,
 * read a text asset into one string, and pull the first run of digits out of a string as an int.
 * readDataCacheOfFile and saveDataCacheOfFile find the directory through getDiskCachePath and hand
 * the stream work to readObj and saveObj. I/O and parsing failures inside these helpers are caught
 * and printed, so callers get null, the text read so far or -1 rather than an exception.
 */
package net.jalvadex.film.tools;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FlimTools {

    /**
     * 读取磁盘数据
     */
    public static Object readDataCacheOfFile(Context mContext, String cacheName) {

        // Stays null when the file is absent or reading fails, so a null result covers both no
        // cache and an unreadable one.
        Object obj = null;

            try {
                final File cacheFile = new File(getDiskCachePath(mContext), cacheName);

                // A missing file is a normal cache miss, not an error, so it returns before any
                // stream is opened.
                if (!cacheFile.exists()) {
                    return null;
                }

                // readObj catches its own errors and returns null, so the outer catch mainly
                // covers getDiskCachePath and building the File.
                obj = readObj(cacheFile);

            } catch (Exception e) {
                e.printStackTrace();
            }

        return obj;
    }

    /**
     * 存储磁盘数据
     */
    public static void saveDataCacheOfFile(Context mContext, String cacheName, Object data) {
            try {
                final File cacheFile = new File(getDiskCachePath(mContext), cacheName);

                // Any earlier cache under the same name is dropped before writing; the results of
                // delete and createNewFile are not checked, so a problem here only shows if
                // saveObj then fails.
                if (cacheFile.exists()) {
                    cacheFile.delete();
                }

                cacheFile.createNewFile();
                saveObj(data, cacheFile);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static String getDiskCachePath(Context mContext) {
        String cachePath;
        // The external cache is chosen when external storage is mounted or is built in (not
        // removable); otherwise the internal cache directory is used.
        if (Environment.MEDIA_MOUNTED.equals(Environment
                .getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            cachePath = mContext.getExternalCacheDir().getPath();
        } else {
            cachePath = mContext.getCacheDir().getPath();
        }
        return cachePath;
    }

    public static void saveObj(Object data, File path) {
        ObjectOutputStream o = null;
        try {
            // data must be Serializable for writeObject to succeed; on failure the exception is
            // printed and the file keeps only what was written before it.
            o = new ObjectOutputStream(new FileOutputStream(path));
            o.writeObject(data);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing in finally also flushes the buffered object data; an error while closing is
            // ignored.
            if (o != null) {
                try {
                    o.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public static Object readObj(File file) {
        ObjectInputStream ois = null;
        try {
            ois = new ObjectInputStream(new FileInputStream(file));
            // Returns the first object stored in the file; the caller must cast it to the type
            // that was saved.
            return ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (ois != null) {
                try {
                    ois.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Lines are joined with no separator, so the lines "{" and "\"k\":1}" become "{\"k\":1}"; the
     * reader is closed by try-with-resources even when reading fails.
     */
    public static String getJson(String fileName, AssetManager assetManager) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        //通过管理器打开文件并读取
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                assetManager.open(fileName)))) {
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    private static String getJson2(String fileName, Context context) {
        //将json数据变成字符串
        StringBuilder stringBuilder = new StringBuilder();
        try {
            //获取assets资源管理器
            AssetManager assetManager = context.getAssets();
            //通过管理器打开文件并读取
            BufferedReader bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(fileName)));
            String line;
            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Finds every run of digits but parses only the first: "S02E15" gives 2, "abc" gives -1, and a
     * run too long for int such as "99999999999" makes parseInt throw, which is caught and also
     * gives -1. Since a digit run is never negative, -1 only signals no number or a failure.
     */
    public static int extractNumbersFromString(String input) {
        try {
            List<String> results = new ArrayList<>();
            String regex = "\\d+"; // 正则表达式，匹配连续的数字
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(input);
            while (matcher.find()) {
                results.add(matcher.group());
            }
            if (results.size() > 0) {
                return Integer.parseInt(results.get(0));
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return -1;
    }
}
