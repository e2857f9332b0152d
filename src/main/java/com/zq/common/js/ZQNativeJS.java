/*
 * Exposes native Android features to a page running in a WebView, and most calls report back
 * through a JSON string where ret "1" means success and "0" means failure. The file calls turn a
 * bundle name and a relative path into a location under external storage and create the parent
 * folders. Read, write and delete then reject any path whose canonical form falls outside that
 * bundle's folder. Audio state lives in static maps keyed by "bundle/name.mp3" that all calls
 * share. NativePlayAudio caches a MediaPlayer and sets an intent extra on the hosting Activity to
 * record that playback started, and pause and stop remove that extra so the next play call starts
 * the player again.
 */
package com.zq.common.js;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zq.common.R;
import com.zq.common.other.ZQLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.util.EncodingUtils;

public class ZQNativeJS {
    /**
     * Prefix for the intent extra name. The full name is "play" + bundle + "/" + filename, without
     * the ".mp3" suffix that the map keys carry.
     */
    private static final String Media_Play_Key = "play";
    /**
     * Holds one prepared MediaPlayer per asset key. Nothing in this class removes an entry, so a
     * player is reused for the rest of the process.
     */
    private static HashMap<String, MediaPlayer> audioMap = new HashMap();
    /**
     * Set to true by NativePlayAudio and to false by pause and stop, under the same key as
     * audioMap.
     */
    private static Map<String, Boolean> soundList = new HashMap();
    /**
     * Maps a 1-based position in the list given to NativePlayAudioMore to the sample ID that
     * SoundPool returned for it.
     */
    private static HashMap<Integer, Integer> soundPoolMap = new HashMap<>();
    private static SoundPool soundPool;

    /**
     * Wraps ret and msg in a JsResultInfo and serializes it with a new Gson. Every bridge method
     * that answers with a status string goes through here.
     */
    private static String GetJsResult(String ret, String msg) {
        JsResultInfo result = new JsResultInfo();
        result.setMsg(msg);
        result.setRet(ret);
        Gson gson = new Gson();
        return gson.toJson(result);
    }

    /**
     * A null or empty message returns "0" and does nothing else. A mask of 0 writes to the log,
     * and any other value, negative included, shows a blocking alert instead.
     */
    public static String NativeLog(WebView webView, String outputinfo, int outputmask) {
        if (TextUtils.isEmpty(outputinfo)) {
            return GetJsResult("0", "");
        }
        if (outputmask == 0) {
            ZQLog.Print(outputinfo);
        } else {
            NativeAlert(webView, outputinfo);
        }
        return GetJsResult("1", "");
    }

    /**
     * Loads the URL into the same WebView. The "1" only means the load was requested, not that the
     * page loaded.
     */
    public static String NativeOpenUrl(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return GetJsResult("0", "");
        }
        webView.loadUrl(url);
        return GetJsResult("1", "");
    }

    public static String NativeGetLoginToken(WebView webView) {
        return GetJsResult("1", "");
    }

    /**
     * Returns the folder part of filepath under <storage>/<bundle>/ and creates it if it is
     * missing. For example, "game" with "save/slot1.txt" keeps "save/" and gives
     * <storage>/game/save/, while "slot1.txt" gives <storage>/game/. Either way the result ends in
     * a slash.
     */
    public static String NativeSdcardPath(String bundlename, String filepath) {
        String file;
        String root = "/" + bundlename + "/";
        if (filepath.indexOf("/") > -1) {
            String tmp = filepath.substring(0, filepath.lastIndexOf("/") + 1);
            file = String.valueOf(Environment.getExternalStorageDirectory()) + root + tmp;
            File folder = new File(file);
            if (!folder.exists()) {
                folder.mkdirs();
            }
        } else {
            file = String.valueOf(Environment.getExternalStorageDirectory()) + root;
            File folder2 = new File(file);
            if (!folder2.exists()) {
                folder2.mkdirs();
            }
        }
        return file;
    }

    /**
     * Works like NativeSdcardPath but returns the full file path, for example
     * <storage>/game/save/slot1.txt. It does not resolve "..", so the callers below check the
     * result with isInsideBundleFolder.
     */
    public static String NativeSdcardFile(String bundlename, String filepath) {
        String file;
        String root = "/" + bundlename + "/";
        if (filepath.indexOf("/") > -1) {
            String tmp = filepath.substring(0, filepath.lastIndexOf("/") + 1);
            String folderpath = String.valueOf(Environment.getExternalStorageDirectory()) + root + tmp;
            File folder = new File(folderpath);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            file = String.valueOf(Environment.getExternalStorageDirectory()) + root + filepath;
        } else {
            String folderpath2 = String.valueOf(Environment.getExternalStorageDirectory()) + root;
            File folder2 = new File(folderpath2);
            if (!folder2.exists()) {
                folder2.mkdirs();
            }
            file = String.valueOf(folderpath2) + filepath;
        }
        return file;
    }

    /**
     * Compares canonical paths, so ".." parts and symbolic links are resolved first. It first
     * rejects a bundle name that resolves outside storage, such as "../x". A bundle name of "."
     * resolves to storage itself, which passes this check. Any IOException counts as outside.
     */
    private static boolean isInsideBundleFolder(String bundlename, String file) {
        try {
            String storage = Environment.getExternalStorageDirectory().getCanonicalPath();
            String base = new File(storage, bundlename).getCanonicalPath();
            if (!base.equals(storage) && !base.startsWith(storage + File.separator)) {
                return false;
            }
            String target = new File(file).getCanonicalPath();
            // The trailing separator keeps a sibling folder from matching by prefix. For example,
            // /storage/game2/a.txt does not start with /storage/game/, and the bundle folder
            // itself is not accepted as a target either.
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Sizes the buffer with available() and fills it with one read, then decodes the bytes as
     * UTF-8. The text is returned in msg. A missing file or any other exception gives "0".
     */
    public static String NativeReadFile(WebView webView, String bundlename, String filepath) {
        String file = NativeSdcardFile(bundlename, filepath);
        if (!isInsideBundleFolder(bundlename, file)) {
            return GetJsResult("0", "");
        }
        String contents = "";
        try {
            FileInputStream fin = new FileInputStream(file);
            byte[] buffer = new byte[fin.available()];
            fin.read(buffer);
            contents = EncodingUtils.getString(buffer, "UTF-8");
            fin.close();
        } catch (Exception e) {
            e.printStackTrace();
            return GetJsResult("0", "");
        }
        return GetJsResult("1", contents);
    }

    /**
     * FileOutputStream without an append flag truncates, so the file is replaced, not added to.
     * getBytes() uses the platform default charset, while NativeReadFile decodes as UTF-8. A null
     * data throws inside the try and yields "0".
     */
    public static String NativeWriteFile(WebView webView, String bundlename, String filepath, String data) {
        String file = NativeSdcardFile(bundlename, filepath);
        if (!isInsideBundleFolder(bundlename, file)) {
            return GetJsResult("0", "");
        }
        try {
            FileOutputStream fout = new FileOutputStream(file);
            fout.write(data.getBytes());
            fout.close();
        } catch (Exception e) {
            e.printStackTrace();
            return GetJsResult("0", "");
        }
        return GetJsResult("1", "");
    }

    /**
     * Only an existing regular file inside the bundle folder is deleted. Directories, missing
     * files and paths outside the folder give "0", and "1" requires delete() to return true.
     */
    public static String NativeDeleteFile(WebView webView, String bundlename, String filepath) {
        boolean result = false;
        String path = NativeSdcardFile(bundlename, filepath);
        File file = new File(path);
        if (isInsideBundleFolder(bundlename, path) && file.exists() && file.isFile()) {
            result = file.delete();
        }
        return GetJsResult(result ? "1" : "0", "");
    }

    public static String NativeDownloadFile(WebView webView, String fileurl, String statuscb, String progresscb) {
        ((Activity) webView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
        return GetJsResult("1", "");
    }

    /**
     * The asset path and map key are both "bundle/filename.mp3". For example, "sfx" with "click"
     * opens assets/sfx/click.mp3. On the first call the player is prepared synchronously. If the
     * asset fails to open, the player is released and not cached.
     */
    public static String NativePlayAudio(WebView webView, String bundlename, String filename, int loops) {
        AssetManager am = webView.getContext().getResources().getAssets();
        MediaPlayer m1 = null;
        if (!audioMap.containsKey(String.valueOf(bundlename) + "/" + filename + ".mp3")) {
            m1 = new MediaPlayer();
            try {
                AssetFileDescriptor file = am.openFd(String.valueOf(bundlename) + "/" + filename + ".mp3");
                m1.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                m1.prepare();
            } catch (IOException e) {
                e.printStackTrace();
                m1.release();
                return GetJsResult("0", "");
            }
            // Looping is set only when the player is created, so a later call with a different
            // loops value keeps the first setting. 0 plays once, and any other value loops.
            if (loops == 0) {
                m1.setLooping(false);
            } else {
                m1.setLooping(true);
            }
            audioMap.put(String.valueOf(bundlename) + "/" + filename + ".mp3", m1);
            soundList.put(String.valueOf(bundlename) + "/" + filename + ".mp3", true);
        } else {
            // A cached player is reused without preparing it again.
            m1 = audioMap.get(String.valueOf(bundlename) + "/" + filename + ".mp3");
            soundList.put(String.valueOf(bundlename) + "/" + filename + ".mp3", true);
        }
        // Start playback of a track only once per activity intent, until it is paused or stopped
        if (!((Activity) webView.getContext()).getIntent().getBooleanExtra(Media_Play_Key + bundlename + "/" + filename, false)) {
            // If the extra is still set, the track is treated as already playing and start() is
            // skipped. Pausing or stopping removes the extra.
            m1.start();
            ((Activity) webView.getContext()).getIntent().putExtra(Media_Play_Key + bundlename + "/" + filename, true);
        }
        return GetJsResult("1", "");
    }

    /**
     * Each call releases the previous pool and builds a new one, so only the latest list can play.
     * The first file in the list plays automatically once it has loaded, and the rest are only
     * loaded.
     */
    public static void NativePlayAudioMore(WebView webView, String[] filename) {
        AssetManager am = webView.getContext().getResources().getAssets();
        if (soundPool != null) {
            soundPool.release();
        }
        soundPool = new SoundPool(4, 3, 100);
        final WebView view = webView;
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                // This listener runs once per loaded sample. Only the sample stored at position 1
                // triggers playback, and only if its load status is 0.
                Integer first = soundPoolMap.get(Integer.valueOf(1));
                if (status == 0 && first != null && first.intValue() == sampleId) {
                    NativePlaySound(view, sp, soundPoolMap, 1, 0);
                }
            }
        });
        // Positions start at 1 to match the key that the listener looks up.
        int position = 1;
        for (String assetPath : filename) {
            AssetFileDescriptor file = null;
            try {
                file = am.openFd(assetPath);
            } catch (IOException e) {
                e.printStackTrace();
            }
            int nextPosition = position + 1;
            // The position is passed as the load priority, and the returned sample ID is stored
            // under that same position.
            soundPoolMap.put(Integer.valueOf(position), Integer.valueOf(soundPool.load(file, position)));
            position = nextPosition;
        }
    }

    /**
     * The volume is the ratio of the current to the maximum stream volume. For example, 6 of 15
     * gives 0.4 for both channels. volumeCurrent is a float, so the division keeps the fraction.
     * The loop count is passed through to play(), and the rate is fixed at 1.0.
     */
    private static void NativePlaySound(WebView webView, SoundPool sp, HashMap<Integer, Integer> map, int sound, int loop) {
        AudioManager am = (AudioManager) webView.getContext().getSystemService("audio");
        float volumeCurrent = am.getStreamVolume(3);
        float vol = volumeCurrent / am.getStreamMaxVolume(3);
        sp.play(map.get(Integer.valueOf(sound)).intValue(), vol, vol, 1, loop, 1.0f);
    }

    /**
     * pause() keeps the playback position, so the next NativePlayAudio call resumes from there. An
     * unknown key still returns "1".
     */
    public static String NativePauseAudio(WebView webView, String bundlename, String filename) {
        MediaPlayer m1 = audioMap.get(String.valueOf(bundlename) + "/" + filename + ".mp3");
        if (m1 != null) {
            soundList.put(String.valueOf(bundlename) + "/" + filename + ".mp3", false);
            m1.pause();
            ((Activity) webView.getContext()).getIntent().removeExtra(Media_Play_Key + bundlename + "/" + filename);
            audioMap.put(String.valueOf(bundlename) + "/" + filename + ".mp3", m1);
        }
        return GetJsResult("1", "");
    }

    /**
     * Rewinds to 0 after pausing, so the next play call starts from the beginning. The player
     * stays cached instead of being released.
     */
    public static String NativeStopAudio(WebView webView, String bundlename, String filename) {
        MediaPlayer m1 = audioMap.get(String.valueOf(bundlename) + "/" + filename + ".mp3");
        if (m1 != null) {
            soundList.put(String.valueOf(bundlename) + "/" + filename + ".mp3", false);
            m1.pause();
            m1.seekTo(0);
            ((Activity) webView.getContext()).getIntent().removeExtra(Media_Play_Key + bundlename + "/" + filename);
        }
        return GetJsResult("1", "");
    }

    public static String NativeRegNetworkListen(WebView webView) {
        return GetJsResult("1", "");
    }

    public static String NativeUnRegNetworkListen(WebView webView) {
        return GetJsResult("1", "");
    }

    /**
     * Starts the camera app without asking for a result. The "1" only means the intent was sent.
     */
    public static String NativeTakePicture(WebView webView) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        webView.getContext().startActivity(intent);
        return GetJsResult("1", "");
    }

    public static String NativeSelectPicture(WebView webView) {
        return GetJsResult("1", "");
    }

    public static String NativeScan(WebView webView) {
        return GetJsResult("1", "");
    }

    public static String NativeShare(WebView webView, String platfrom, String orientation, String type, String content, String url, String image) {
        return GetJsResult("1", "");
    }

    public static String NativeShowLocation(WebView webView, String latitude, String longitude, String title, String address, String scale, String infoUrl) {
        return GetJsResult("1", "");
    }

    public static String NativeGetLocation(WebView webView) {
        return GetJsResult("1", "");
    }

    /**
     * Finishes the hosting Activity. If the context is not an Activity, nothing happens.
     */
    public static void NativeGoBack(WebView webView) {
        if (webView.getContext() instanceof Activity) {
            ((Activity) webView.getContext()).finish();
        }
    }

    /**
     * Returns the SDK level as a plain int, not as JSON.
     */
    public static int NativeGetOsSdk(WebView webView) {
        return Build.VERSION.SDK_INT;
    }

    /**
     * Not cancelable, so only the positive button closes the dialog. The title comes from the
     * app's string resource.
     */
    public static void NativeAlert(WebView webView, String message) {
        AlertDialog.Builder alert_dialog = new AlertDialog.Builder(webView.getContext());
        alert_dialog.setTitle(webView.getContext().getString(R.string.dialog_title_system_msg));
        alert_dialog.setMessage(message);
        alert_dialog.setPositiveButton(17039370, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alert_dialog.setCancelable(false);
        alert_dialog.create();
        alert_dialog.show();
    }

    /**
     * Uses a fixed duration value of 0. The overload below passes the caller's duration through
     * unchanged.
     */
    public static void NativeToast(WebView webView, String text) {
        Toast.makeText(webView.getContext(), text, 0).show();
    }

    public static void NativeToast(WebView webView, String text, int time) {
        Toast.makeText(webView.getContext(), text, time).show();
    }

    /**
     * Opens a VIEW intent on a tel: URI, so "12345" becomes tel:12345. This shows the number to
     * the user and does not place the call directly.
     */
    public static void NativeCall(WebView webView, String phone) {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phone));
        webView.getContext().startActivity(intent);
    }

    /**
     * Reloads whatever page the WebView currently shows.
     */
    public static void Refresh(WebView webView) {
        webView.reload();
    }
}
