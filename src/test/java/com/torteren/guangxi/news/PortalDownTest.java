package com.torteren.guangxi.news;

import static com.torteren.guangxi.news.Screens.launch;
import static com.torteren.guangxi.news.Screens.waitFor;
import static org.junit.Assert.assertNull;

import java.io.IOException;
import java.net.ServerSocket;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Start-up when the portal can't be reached: the proxy points at a closed port. */
@RunWith(RobolectricTestRunner.class)
public class PortalDownTest {

    private static String proxyPort;

    @BeforeClass
    public static void closePortal() throws IOException {
        proxyPort = System.getProperty("http.proxyPort");
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    @AfterClass
    public static void openPortal() {
        System.setProperty("http.proxyPort", proxyPort);
    }

    /** The 3 s exit that follows the toast ends the JVM, so the clock is not moved on here. */
    @Test
    public void unreachablePortalShowsTheBindingToast() {
        MainActivity activity = launch(false);
        waitFor("binding toast", () -> "服务绑定失败！\n应用即将退出...".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(MainPagesTest.page(activity));
    }
}
