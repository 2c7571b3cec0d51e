/*
 * Robolectric tests of the launch path and the ad switches. setUp resets AdsManager's static
 * fields and serves JSON from a local GameServer at ServerUrl. launch starts the activity and
 * joins any NetWorkHandler threads. runUntil then advances the main looper to offsets from the
 * launch time.
 */
package sdk.maneger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import SwitchesNetWork.NetWorkHandler;
import android.os.Looper;
import android.os.SystemClock;
import com.AW.FillBlock.UnityPlayerActivity;
import com.sun.net.httpserver.HttpServer;
import gameserver.GameServer;
import java.time.Duration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdsManagerTest {

    private HttpServer server;
    private static long launchedAt;

    @Before
    public void setUp() throws Exception {
        // The switches are static, so each test resets them. The timing tests expect a timed video
        // every SendTime ms while IsShowVideo is true.
        AdsManager.isShowChap = 0;
        AdsManager.showbanner = 0;
        AdsManager.IsShowVideo = false;
        AdsManager.SendTime = 100000;
        AdsManager.showFullVieo = 0;
        serve("stubs/gameserver/gamedata.json");
    }

    private void serve(String file) throws Exception {
        // Port 0 takes any free port, and the URL uses the port actually bound.
        server = GameServer.start(0, file);
        NetWorkHandler.ServerUrl = "http://localhost:" + server.getAddress().getPort() + "/gamedata";
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static UnityPlayerActivity launch() throws InterruptedException {
        launchedAt = SystemClock.uptimeMillis();
        UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);
        // Joining each running NetWorkHandler makes the server's switches, or the logged failure,
        // visible before the caller asserts.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread instanceof NetWorkHandler) thread.join();
        }
        return activity;
    }

    private static int videosShown() {
        // Subtracts showFullVieo from the entries under this tag. In
        // engineRequestsRunTheirActionsInOrder, two entries less a showFullVieo of 1 give 1.
        return ShadowLog.getLogsForTag("oppenADS_VIDEO").size() - AdsManager.showFullVieo;
    }

    // runs the main thread until ms after launch
    private static void runUntil(long ms) {
        // idleFor takes a span from now, so the target is converted. If launched at 1000 and now
        // at 101000, runUntil(200000) idles 100000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(launchedAt + ms - SystemClock.uptimeMillis()));
    }

    @Test
    public void launchStartsTheAdCode() throws Exception {
        UnityPlayerActivity activity = launch();
        assertSame(activity, UnityPlayerActivity.activity);
        assertSame(activity, AdsManager.context);
        assertTrue(AdsManager.handler instanceof AdsManager.JniAdsHandler);
    }

    @Test
    public void engineRequestsRunTheirActionsInOrder() throws Exception {
        UnityPlayerActivity activity = launch();
        // all queued before the main thread runs: ADS_FIVESTAR comes before ADS_CLOSE_NATIVE
        for (AdsManager.ADS_TYPE type : AdsManager.ADS_TYPE.values()) {
            AdsManager.sendAds(type.ordinal(), 0);
        }
        shadowOf(Looper.getMainLooper()).idle();

        // getNextStartedActivity gives the latest first
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("tbopen://"));
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("market://details"));
        assertEquals(1, AdsManager.showFullVieo);
        assertEquals(1, ShadowLog.getLogsForTag("oppenBanner").size());
        assertEquals(1, ShadowLog.getLogsForTag("oppenCLOSE_BANNER").size());
        assertEquals(1, ShadowLog.getLogsForTag("oppenADS_PLAQUE").size());
        assertEquals(1, videosShown());
    }

    @Test
    public void timedVideoShowsOnlyWhileSwitchedOnAndKeepsTicking() throws Exception {
        // An unreachable URL makes the fetch fail, so the switches keep setUp's values: video off
        // and SendTime 100000.
        NetWorkHandler.ServerUrl = "http://localhost:1/none";
        launch();
        // The tick at 100000 passes with video off. Once video is switched on, the next tick at
        // 200000 shows one, and the check at 199999 shows it is not early.
        runUntil(100000);
        assertEquals(0, videosShown());
        AdsManager.IsShowVideo = true;
        runUntil(199999);
        assertEquals(0, videosShown());
        runUntil(200000);
        assertEquals(1, videosShown());
    }

    @Test
    public void isPkgInstalledKnowsTheAppItself() throws Exception {
        UnityPlayerActivity activity = launch();
        assertTrue(AdsManager.isPkgInstalled(activity, "com.AW.FillBlock"));
        assertFalse(AdsManager.isPkgInstalled(activity, "com.example.not.installed"));
    }

    @Test
    public void switchesFromTheServerOnLaunch() throws Exception {
        launch();
        assertTrue(AdsManager.IsShowVideo);
        assertEquals(5000, AdsManager.SendTime);
        assertEquals(1, AdsManager.isShowChap);
        assertEquals(1, AdsManager.showbanner);
        // the first timer reads SendTime while the fetch may still run: 100000 or 5000
        runUntil(100000);
        int shown = videosShown();
        // With 100000, the first video comes at 100000. With 5000, ticks run at 5000, 10000, ...
        // 100000, which is 20 videos.
        assertTrue(shown == 1 || shown == 20);
        runUntil(104999);
        assertEquals(shown, videosShown());
        // Either way the next tick is at 105000: 100000 + 5000, or 21 × 5000.
        runUntil(105000);
        assertEquals(shown + 1, videosShown());
    }

    @Test
    public void switchesStayWhenTheServerFails() throws Exception {
        server.stop(0);
        // run is called directly on the test thread, so each fetch finishes before the next line;
        // this first one hits the stopped server.
        new NetWorkHandler().run();
        serve("pom.xml"); // a reply that isn't JSON
        new NetWorkHandler().run();

        assertFalse(AdsManager.IsShowVideo);
        assertEquals(100000, AdsManager.SendTime);
        assertEquals(0, AdsManager.isShowChap);
        assertEquals(0, AdsManager.showbanner);
        // One log entry per failed run; neither run touched the switches.
        assertEquals(2, ShadowLog.getLogsForTag("NetWorkHandler").size());
    }
}
