/*
 * Sends the JVM's HTTP traffic through a proxy port that nothing listens on, so portal requests
 * fail, then checks a cached DownLoadService reply and the binding-failure toast. closePortal
 * saves the proxy port in force and sets the closed one for the whole class, openPortal puts it
 * back, and the cache test switches between the two itself.
 */
package com.torteren.guangxi.news;

import static com.torteren.guangxi.news.Screens.launch;
import static com.torteren.guangxi.news.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import com.dalnorix.core.domain.ApiTask;
import com.dalnorix.core.domain.AppInfo;
import com.dalnorix.core.domain.VideoInfoStruct;
import com.dalnorix.core.epgapi.params.GetFilmInfoParams;
import com.dalnorix.core.parser.sax.GetFilmInfoSAXParser;
import com.dalnorix.core.service.DownLoadService;
import java.io.IOException;
import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** When the portal can't be reached: the proxy points at a closed port. */
@RunWith(RobolectricTestRunner.class)
public class PortalDownTest {

    private static String proxyPort;

    private static String closedPort;

    @BeforeClass
    public static void closePortal() throws IOException {
        proxyPort = System.getProperty("http.proxyPort");
        // Binding port 0 picks a free port; closing it at the end of the try leaves that port with
        // no listener.
        try (ServerSocket closed = new ServerSocket(0)) {
            closedPort = String.valueOf(closed.getLocalPort());
            System.setProperty("http.proxyPort", closedPort);
        }
    }

    @AfterClass
    public static void openPortal() {
        System.setProperty("http.proxyPort", proxyPort);
    }

    /** An on-demand film's details fetched with caching on, while the portal answers or not. */
    private static VideoInfoStruct fetch(boolean cache) {
        // The class object marks that no reply has arrived yet, since a real reply may be null and
        // the uncached fetch expects exactly that.
        AtomicReference<Object> reply = new AtomicReference<>(PortalDownTest.class);
        ApiTask task = new ApiTask();
        task.setApi(new GetFilmInfoParams("v05", 0));
        task.setParser(new GetFilmInfoSAXParser<VideoInfoStruct>());
        task.setCacheEnable(cache);
        task.setMessageNumber(7);
        // The handler runs on the main looper, so waitFor's idling is what delivers the reply.
        task.setHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                reply.set(msg.obj);
            }
        });
        DownLoadService.getInstance().addTask(task);
        waitFor("the reply", () -> reply.get() != PortalDownTest.class);
        return (VideoInfoStruct) reply.get();
    }

    @Test
    public void aCachedReplyStandsInWhileThePortalIsDown() {
        AppInfo.URL_n3_a_i[3] = "http://203.0.113.10/nn_cms/nn_cms_view/portal/n3_a_d.php?";
        // The first fetch goes through the working proxy and, with caching on, stores the reply.
        System.setProperty("http.proxyPort", proxyPort);
        assertEquals("北部湾之夏", fetch(true).film_title);

        System.setProperty("http.proxyPort", closedPort);
        // With the portal unreachable the cached reply still comes back, while the uncached fetch
        // yields null.
        assertEquals("北部湾之夏", fetch(true).film_title);
        assertNull(fetch(false));
    }

    /** The 3 s exit that follows the toast ends the JVM, so the clock is not moved on here. */
    @Test
    public void unreachablePortalShowsTheBindingToast() {
        MainActivity activity = launch(false);
        // Only waitFor is used, never advance, so the timed exit after the toast never falls due.
        waitFor("binding toast", () -> "服务绑定失败！\n应用即将退出...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MainPagesTest.page(activity));
    }
}
