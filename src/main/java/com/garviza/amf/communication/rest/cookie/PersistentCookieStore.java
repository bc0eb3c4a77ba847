package com.garviza.amf.communication.rest.cookie;

import android.content.Context;

import androidx.annotation.NonNull;

import net.grandcentrix.tray.core.TrayItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Cookies kept in CookiePreferences, so they outlive the HTTP client and the process. Each cookie
 * is stored under "domain|name" as the hex text of its SerializableHttpCookie.
 */
public class PersistentCookieStore implements CookieStore {
    private final CookiePreferences preferences;

    public PersistentCookieStore(@NonNull Context context) {
        this.preferences = new CookiePreferences(context);
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        if (cookie.getDomain() == null) cookie.setDomain(uri.getHost());
        // A cookie sent already expired (Max-Age=0) deletes the stored one.
        if (cookie.hasExpired()) {
            preferences.remove(key(cookie));
        } else {
            preferences.put(key(cookie), encode(cookie));
        }
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        List<HttpCookie> cookies = new ArrayList<>();
        for (HttpCookie cookie : getCookies()) {
            if (cookie.getDomain().equalsIgnoreCase(uri.getHost()) || HttpCookie.domainMatches(cookie.getDomain(), uri.getHost())) cookies.add(cookie);
        }
        return cookies;
    }

    @Override
    public List<HttpCookie> getCookies() {
        List<HttpCookie> cookies = new ArrayList<>();
        for (TrayItem item : preferences.getAll()) {
            HttpCookie cookie = decode(item.value());
            if (cookie == null || cookie.hasExpired()) {
                preferences.remove(item.key());
            } else {
                cookies.add(cookie);
            }
        }
        return cookies;
    }

    @Override
    public List<URI> getURIs() {
        Set<URI> uris = new LinkedHashSet<>();
        for (HttpCookie cookie : getCookies()) {
            uris.add(URI.create("http://" + cookie.getDomain()));
        }
        return new ArrayList<>(uris);
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        if (cookie.getDomain() == null) cookie.setDomain(uri.getHost());
        return preferences.getString(key(cookie), null) != null && preferences.remove(key(cookie));
    }

    @Override
    public boolean removeAll() {
        boolean changed = !preferences.getAll().isEmpty();
        preferences.clear();
        return changed;
    }

    private static String key(HttpCookie cookie) {
        return cookie.getDomain() + "|" + cookie.getName();
    }

    private static String encode(HttpCookie cookie) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(new SerializableHttpCookie(cookie));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes.toByteArray()) hex.append(String.format("%02x", b));
        return hex.toString();
    }

    private static HttpCookie decode(String hex) {
        try {
            byte[] bytes = new byte[hex.length() / 2];
            for (int i = 0; i < bytes.length; i++) bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes));
            return ((SerializableHttpCookie) in.readObject()).getCookie();
        } catch (IOException | ClassNotFoundException | RuntimeException e) {
            // Anything unreadable counts as no cookie and is dropped by getCookies.
            return null;
        }
    }
}
