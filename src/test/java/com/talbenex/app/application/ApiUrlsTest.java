/*
 * Checks that ApiUrls builds its addresses from the talbenex.api.base system property, and uses
 * localhost:8080 when the property is absent.
 */
package com.talbenex.app.application;

import static org.junit.Assert.assertEquals;

import com.talbenex.app.application.constant.ApiUrls;

import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class ApiUrlsTest {

    /** Loads ApiUrls afresh, as a new process would, with the base-address setting given. */
    private static String read(String base, String field) throws Exception {
        String old = System.getProperty("talbenex.api.base");
        if (base == null) System.clearProperty("talbenex.api.base"); else System.setProperty("talbenex.api.base", base);
        try {
            URL classes = ApiUrls.class.getProtectionDomain().getCodeSource().getLocation();
            // A loader with a null parent that sees only the compiled-class location loads a fresh
            // copy of ApiUrls. Its static fields are therefore computed again under the property
            // just set, not reused from the class already loaded.
            try (URLClassLoader loader = new URLClassLoader(new URL[]{classes}, null)) {
                return (String) loader.loadClass(ApiUrls.class.getName()).getField(field).get(null);
            }
        } finally {
            // Puts back the earlier value, or its absence, so later tests see the setting they
            // started with.
            if (old == null) System.clearProperty("talbenex.api.base"); else System.setProperty("talbenex.api.base", old);
        }
    }

    @Test
    public void addressesFollowTheBaseSettingAndDefaultToThisMachine() throws Exception {
        assertEquals("http://127.0.0.1:9999/startup/config", read("http://127.0.0.1:9999", "STARTUP_CONFIG"));
        assertEquals("http://localhost:8080/startup/config", read(null, "STARTUP_CONFIG"));
    }
}
