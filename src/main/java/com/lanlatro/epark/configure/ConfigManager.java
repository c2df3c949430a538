/*
 * Holds the app configuration in a process-wide singleton. init parses a JSON raw resource with
 * Gson into the private Configure holder and replaces the current one, and getAbout returns its
 * about section. Before init, or when the resource parses to null, getAbout returns an empty
 * AboutConfigure, so it never returns null.
 */
package com.lanlatro.epark.configure;

import android.content.Context;

import com.google.gson.Gson;
import com.lanlatro.epark.configure.entity.AboutConfigure;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * Reads the app's configuration: a JSON raw resource, e.g. {"about": {"servicePhoneNum": "…"}}.
 */
public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    private Configure configure = new Configure();

    private static class Configure {
        AboutConfigure about = new AboutConfigure();
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int rawResId) {
        // try-with-resources closes the reader and the stream even when reading fails. The text is
        // decoded as UTF-8 so non-ASCII values survive.
        try (InputStream in = context.getResources().openRawResource(rawResId);
             Reader reader = new InputStreamReader(in, "UTF-8")) {
            Configure read = new Gson().fromJson(reader, Configure.class);
            if (read != null) {
                // A file without an "about" key leaves this field null, and the empty
                // AboutConfigure keeps getAbout non-null.
                if (read.about == null) read.about = new AboutConfigure();
                configure = read;
            }
        } catch (IOException e) {
            // An unreadable resource becomes a fatal setup error instead of quietly keeping the
            // defaults.
            throw new IllegalStateException("res/raw/configure cannot be read", e);
        }
    }

    public AboutConfigure getAbout() {
        return configure.about;
    }
}
