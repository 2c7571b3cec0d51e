/*
 * Fetches a JSON object from ServerUrl on its own thread and copies four ad switches from it into
 * AdsManager's static fields.
 */
package SwitchesNetWork;

import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import sdk.maneger.AdsManager;

public class NetWorkHandler extends Thread {

    // the game's server; by default the stand-in server in stubs/ on this machine
    public static String ServerUrl = "http://localhost:8080/gamedata";

    @Override
    public void run() {
        try (InputStream in = new URL(ServerUrl).openConnection().getInputStream()) {
            JSONObject data = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            // Each opt call falls back to the field's current value, so a key absent from the
            // reply leaves that switch as it is. A failed connection or an unparseable reply
            // throws before any assignment and is only logged.
            AdsManager.isShowChap = data.optInt("isShowChap", AdsManager.isShowChap);
            AdsManager.showbanner = data.optInt("showbanner", AdsManager.showbanner);
            AdsManager.IsShowVideo = data.optBoolean("IsShowVideo", AdsManager.IsShowVideo);
            AdsManager.SendTime = data.optInt("SendTime", AdsManager.SendTime);
        } catch (Exception e) {
            Log.e("NetWorkHandler", "getGameData failed", e);
        }
    }
}
