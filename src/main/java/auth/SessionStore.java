/*
 * Fetches, parses and caches per-device access and session tokens in static thread-safe maps keyed
 * by tagger id and serial. retrieveAuthAndSession requests the service, records the clock offset
 * and parses the body with parseAccess. It then always stores an access and a token, using
 * fallbacks when the fetch or the parse yields nothing. Callers should run it before getAccess or
 * getToken, which return null for keys never retrieved.
 */
package auth;

import android.util.Log;
import logging.Logger;
import app.network.NetworkUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class SessionStore {
	/**
	 * Keys are equal when both taggerId and serial match, and a null serial only matches another
	 * null serial. For example, tagger 5 with a null serial hashes to 31 * 36 + 0 = 1116.
	 */
	public static class CacheKey {
		public int taggerId;
		public String serial;

		public CacheKey(int tagger, String serial) {
			this.taggerId = tagger;
			this.serial = serial;
		}

		@Override
		public int hashCode() {
			int prime = 31;
			int result = 1;
			result = prime * result + taggerId;
			result = prime * result + ((serial == null) ? 0 : serial.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (CacheKey.class != obj.getClass())
				return false;
			CacheKey other = (CacheKey) obj;
			if (taggerId != other.taggerId)
				return false;
			if (serial == null) {
				if (other.serial != null)
					return false;
			} else if (!serial.equals(other.serial))
				return false;
			return true;
		}
	}

	public static class Session {
		public Access access;
		public String sessionId;
	}

	/**
	 * Server time minus local time in milliseconds, updated only when a response carries a
	 * positive date.
	 */
	public static final AtomicLong remainingMillis = new AtomicLong();

	private static final SecureRandom TOKEN_RANDOM = new SecureRandom();

	public static final ConcurrentHashMap<CacheKey, Access> accesses = new ConcurrentHashMap<>();
	public static final ConcurrentHashMap<CacheKey, String> tokens = new ConcurrentHashMap<>();

	public static Session parseAccess(String name, String line) {
		// Splits on both | and =, so a line like access=full|host=h|cmsVI="x" gives six parts
		// alternating keyword and value.
		final String[] parts = line.split("([\\|=])"); //get 6 keywords
		if (parts.length == 6 && parts[0].equalsIgnoreCase("access") && parts[2].equalsIgnoreCase("host") && parts[4].equalsIgnoreCase("cmsVI")) { // check word order
			// An unknown level name throws IllegalArgumentException, which nothing here catches,
			// so it also leaves retrieveAuthAndSession before any map is written.
			Access.AccessLevel level = Access.AccessLevel.valueOf(parts[1].toUpperCase(Locale.ROOT));
			String url = parts[3];
			// Strips every double quote from the id, not only the surrounding ones.
			String sessionId = parts[5].replace("\"", ""); // remove double quotes
			Access access = new Access(name, level, url);
			Session session = new Session();
			session.sessionId = sessionId;
			session.access = access;
			return session;

		}
		return null;
	}

	public static String getToken(int taggerId, String serial) {
		return tokens.get(new CacheKey(taggerId, serial));
	}

	public static String removeToken(int taggerId, String serial) {
		return tokens.remove(new CacheKey(taggerId, serial));
	}

	public static Access getAccess(int taggerId, String serial) {
		return accesses.get(new CacheKey(taggerId, serial));
	}

	public static void retrieveAuthAndSession(int taggerId, String serial, String kframeService) {
		Logger.log(Log.VERBOSE, String.format(Locale.getDefault(), "retrieveAuthAndSession for tagger %d and serial %s", taggerId, serial));

		Session session = null;

		InputStream input = null;

		try {

			final NetworkUtils.Response2 r = NetworkUtils.fetch(NetworkUtils.buildUrl(kframeService, serial), null, null);

			if (r.date > 0) {
				remainingMillis.set(r.date - System.currentTimeMillis());
			}

			// The body is read for 401 as well as 200, so an unauthorized reply can still supply a
			// parsed access and session id.
			if (r.code == HttpURLConnection.HTTP_OK || r.code == HttpURLConnection.HTTP_UNAUTHORIZED) {
				input = (InputStream) r.body;
			}

			if (input != null) {
				try {
					session = parseAccess(serial, NetworkUtils.readStream(input));
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					// An IOException from close reaches the outer catch, and the fallback values
					// still apply.
					input.close();
				}
			}
		} catch (IOException ignore) {
			ignore.printStackTrace();
		}

		// With no parsed session, the device gets FULL access with keepAlive true. The token
		// fallback is a random long rendered as decimal text.
		final Access access = session != null && session.access != null ? session.access : new Access(serial, Access.AccessLevel.FULL, "https://prof.estat.com/m/web/", true);
		final String token = session != null && session.sessionId != null ? session.sessionId : String.valueOf(TOKEN_RANDOM.nextLong());

		// Both maps are overwritten on every call, so the latest retrieval always replaces earlier
		// entries for the key.
		accesses.put(new CacheKey(taggerId, serial), access);
		tokens.put(new CacheKey(taggerId, serial), token);
	}
}
