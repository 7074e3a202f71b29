/*
 * Checks where ConfigManager gets its open schemes, domains and open URLs. When the server fails,
 * the values stored under the MMKV key CONFIG are used. Once a request succeeds, the server's
 * config replaces both the getters' values and the stored copy.
 */
package com.brivevan.mapp.lib.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.lib.base.util.BaseUrl;
import com.brivevan.mapp.lib.h5.config.ConfigManager;
import com.brivevan.mapp.lib.network.NetworkClient;
import com.tencent.mmkv.MMKV;

import org.junit.Test;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

public class ConfigManagerTest extends AppTest {

    @Test
    public void theStoredConfigComesFirstThenTheServers() throws Exception {
        ConfigManager config = ConfigManager.getInstance();
        // the start's own load
        waitFor(() -> config.getOpenSchemes().size() > 0);
        // Written after the first load has finished, so this stored value is what the failing load
        // below falls back to.
        MMKV.defaultMMKV().encode("CONFIG", "{\"openSchemes\":[\"x:\"],\"domains\":[\"a.test\"]}");
        try (MockWebServer server = new MockWebServer()) {
            // A 500 reply makes the load fail, so the getters must show the stored JSON; openUrls
            // is missing from that JSON and comes back empty, not null.
            server.enqueue(new MockResponse().setResponseCode(500));
            NetworkClient.getInstance().init(server.url("/").toString());
            config.load(app());
            // Waits only until the request has arrived, since a failed load leaves no other
            // visible change to wait on.
            waitFor(() -> server.getRequestCount() > 0);
            assertEquals("[\"x:\"]", config.getOpenSchemes().toJSONString());
            assertEquals("[\"a.test\"]", config.getDomains().toJSONString());
            assertEquals(0, config.getOpenUrls().size());
        }

        // Points the client back at the app's base URL; a successful load from there must add
        // weixin: to the schemes and also rewrite CONFIG.
        NetworkClient.getInstance().init(BaseUrl.getInstance().getBaseUrl());
        config.load(app());
        waitFor(() -> config.getOpenSchemes().contains("weixin:"));
        assertTrue(config.getOpenSchemes().contains("weixin:"));
        assertTrue(MMKV.defaultMMKV().decodeString("CONFIG").contains("weixin:"));
    }
}
