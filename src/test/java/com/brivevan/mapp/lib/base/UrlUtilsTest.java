package com.brivevan.mapp.lib.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brivevan.mapp.AppTest;
import com.brivevan.mapp.lib.base.util.UrlUtils;

import org.junit.Test;

import java.lang.reflect.Method;

public class UrlUtilsTest extends AppTest {

    @Test
    public void getUrlPrefixesOnlyPaths() {
        // The base URL plus "/#/home" gives the double slash, since the two strings are joined as
        // they are. An absolute URL is returned unchanged.
        assertEquals("http://127.0.0.1:8089//#/home", UrlUtils.getUrl("/#/home"));
        assertEquals("https://other.test/a", UrlUtils.getUrl("https://other.test/a"));
    }

    @Test
    public void validUrlsAreUnderTheBaseUrlOrInTheDomains() {
        assertTrue(UrlUtils.isUrlValid("http://127.0.0.1:8089/#/page"));
        // DOMAINS is "127.0.0.1" and ".localhost"
        assertTrue(UrlUtils.isUrlValid("http://127.0.0.1/other"));
        assertTrue(UrlUtils.isUrlValid("http://a.127.0.0.1/"));
        assertFalse(UrlUtils.isUrlValid("http://a127.0.0.1/"));
        assertTrue(UrlUtils.isUrlValid("http://localhost/"));
        assertTrue(UrlUtils.isUrlValid("http://app.localhost/"));
        assertFalse(UrlUtils.isUrlValid("http://evillocalhost/"));
        // Only the host counts. A base URL appearing in the query, or the domain as a prefix of
        // the host, does not make a URL valid.
        assertFalse(UrlUtils.isUrlValid("http://127.0.0.1.evil.test/?u=http://127.0.0.1:8089/"));
        assertFalse(UrlUtils.isUrlValid("/#/relative"));
        // Empty, null and relative strings are rejected rather than throwing.
        assertFalse(UrlUtils.isUrlValid(""));
        assertFalse(UrlUtils.isUrlValid(null));
    }

    @Test
    public void aBaseUrlWithoutSlashEndsAtAPathBoundary() throws Exception {
        // The method is private and static, so invoke takes null as its target. A rename or a
        // change of signature breaks this lookup.
        Method under = UrlUtils.class.getDeclaredMethod("isUnderBaseUrl", String.class, String.class);
        under.setAccessible(true);
        assertTrue((Boolean) under.invoke(null, "http://h/api", "http://h/api"));
        assertTrue((Boolean) under.invoke(null, "http://h/api/x", "http://h/api"));
        // After the base, "?" counts as a boundary just like "/". A letter does not, so /apix is
        // not under /api.
        assertTrue((Boolean) under.invoke(null, "http://h/api?x", "http://h/api"));
        assertFalse((Boolean) under.invoke(null, "http://h/apix", "http://h/api"));
    }
}
