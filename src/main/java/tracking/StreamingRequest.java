/*
 * Turns a streaming tag and a player state into a measurement hit by adding streaming keys to the
 * parameter map that BaseRequest builds. The constructor derives consent from whether the state is
 * Playing; in COMPACT layout it always reports the PLAY state and adds a traffic flag. buildUrl
 * chooses the endpoint on the shared Access object and stores the visitor id before handing over
 * to the base URL builder. getPlayerState, setDid and toString read back values that the
 * constructor stored as text.
 */
package tracking;

import auth.Access;

import tagging.Observer;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;

import streaming.probe.StreamingTagImpl;

public class StreamingRequest extends BaseRequest {

	/**
	 * Kept because buildUrl needs the layout after construction to choose the endpoint.
	 */
	public Observer.LayoutMode mode;

	/**
	 * Each label is the exact text sent as cmsEV, and toString maps it back, so labels must stay
	 * distinct.
	 */
	public enum RequestType {
		EVENT("state"),
		POLLING("polling"),
		;

		public String label;

		RequestType(String label) {
			this.label = label;
		}
	}

	/**
	 * /!\ StreamingRequest cannot be considered as inputs of pure functions
	 *     due to url dependencies for containing a part of HTTP QUERY (that cannot
	 *     be known before build)
	 *     URL is also a mutable context
	 */
	public StreamingRequest(StreamingTagImpl tag, Observer.PlayerState state,
							   RequestType type, boolean lightTraffic, Observer.LayoutMode mode) {

		// consent is true only when state is an instance of PlayerState.Playing; the whole base
		// setup runs first, so the streaming keys are added to an already filled map.
		super(tag, state instanceof Observer.PlayerState.Playing, lightTraffic);
		this.mode = mode;

		HashMap streamingParams = this.params;  // initialized in base class

		// new params
		putParam("dom", 		tag.config.provider, -1, streamingParams);
		// Positions are sent only for tag types that have them; other types report 0 for both.
		putParam("cmsPO",		String.valueOf(tag.tagType.hasPositions() ? tag.lastPosition : 0), -1, streamingParams);
		putParam("cmsOP",		String.valueOf(tag.tagType.hasPositions() ? tag.previousPosition : 0), -1, streamingParams);
		// In COMPACT layout the reported state is always PLAY whatever state was passed, so
		// getPlayerState on such a request returns PLAY.
		putParam("cmsPS",		String.valueOf((mode == Observer.LayoutMode.COMPACT ? Observer.PlayerState.PLAY : state).value), -1, streamingParams);
		putParam("cmsMV",		"5.3", -1, streamingParams);
		putParam("cmsME",		tag.mediaId, -1, streamingParams);
		putParam("cmsDU",		String.valueOf(tag.tagSource), -1, streamingParams);
		// The same OS name that the base class sends as m_os.
		putParam("cmsPL",		AppContextDeviceOs(), -1, streamingParams);
		putParam("cmsEV", 		type.label, -1, streamingParams);
		putParam("cmsSN",		tag.mediaName, -1, streamingParams);
		putParam("cmsS1", 		tag.config.cmsS1, -1, streamingParams);
		putParam("cmsS2", 		tag.config.cmsS2, -1, streamingParams);
		putParam("cmsS3", 		tag.config.cmsS3, -1, streamingParams);
		putParam("cmsS4", 		tag.config.cmsS4, -1, streamingParams);
		putParam("cmsS5", 		tag.config.cmsS5, -1, streamingParams);
		// Stores the mode name in lowercase, so OPTIN is stored as optin; setDid uppercases it
		// again to look up OptInLevel.
		putParam("ct", 			tag.mode.name().toLowerCase(Locale.ROOT), -1, streamingParams);
		tag.prepare();
		putParam("cs", 			"0", -1, streamingParams);
		putParam("cmsGR",		tag.config.cmsGR, -1, streamingParams);
		putParam("cmsSD",		String.valueOf(tag.mediaType), -1, streamingParams);

		if (mode == Observer.LayoutMode.COMPACT) {
			// Added only in COMPACT layout; the letter follows lightTraffic.
			putParam("tt", lightTraffic ? "c" : "d", -1, streamingParams);
		}
	}

	private static String AppContextDeviceOs() {
		return core.AppContext.deviceInfo.osName;
	}

	@Override
	public String buildUrl(Access access, String visitorId, long ellapsed) {
		// access.url is changed on the caller's Access object, so the choice outlives this call;
		// the base class reads it only when compact is true.
		if (access.keepAlive) {
			access.url = access.name == null || access.name.isEmpty() ? "https://mesure.streaming.estat.com/m/web/" : access.name;
		}
		// This check runs second, so in COMPACT layout with compact set, this endpoint overrides
		// the keep-alive choice.
		if (mode == Observer.LayoutMode.COMPACT && compact) {
			access.url = "https://c.estat.com/m/web/";
		}
		// The base loop encodes the parameters, so the raw id is stored here.
		putParam("cmsVI", visitorId, -1, params); // params is edited before super call
		return super.buildUrl(access, URLEncoder.encode(visitorId), ellapsed);
	}

	@Override
	public boolean isAllowed() {
		return true;
	}

	@Override
	public void setDid(String did) {
		// Relies on the ct value set in the constructor: once uppercased it must name an
		// OptInLevel constant, and only OPTIN lets the device id through.
		Observer.OptInLevel mode = Observer.OptInLevel.valueOf(((String) params.get("ct")).toUpperCase(Locale.ROOT));
		if (mode == Observer.OptInLevel.OPTIN) {
			super.setDid(did);
		}
	}

	public Observer.PlayerState getPlayerState() {
		// cmsPS holds the state code as decimal text; it is parsed back and mapped through
		// fromCode.
		return Observer.PlayerState.fromCode(Integer.valueOf((String) this.params.get("cmsPS")));
	}

	@Override
	public String toString() {
		// Maps cmsPS and cmsEV back to enum names (for example, a cmsEV of state gives EVENT) and
		// prints positions from previous to last.
		return String.format(Locale.getDefault(),
				"StreamingRequest Event( %s ) Type( %s ) Serial( %s ) Levels( %s / %s / %s / %s / %s ) Positions ( %s -> %s ) Device ID ( %s )",
				Observer.PlayerState.fromCode(Integer.valueOf((String) this.params.get("cmsPS"))).name(),
				Arrays.stream(StreamingRequest.RequestType.values()).filter(item -> item.label.equals((String) this.params.get("cmsEV"))).findFirst().orElse(null).name(),
				this.path,
				this.params.get("cmsS1"),
				this.params.get("cmsS2"),
				this.params.get("cmsS3"),
				this.params.get("cmsS4"),
				this.params.get("cmsS5"),
				this.params.get("cmsOP"),
				this.params.get("cmsPO"),
				this.params.get("did"));
	}
}
