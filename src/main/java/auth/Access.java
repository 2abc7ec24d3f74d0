/*
 * Describes an access grant: a name, a URL, a keep-alive flag, a checked flag and a level. The
 * level decides whether access is allowed through allows(checked).
 */
package auth;

public class Access {

	/**
	 * FULL allows always, DENIED never, and RESTRICTED only while checked is false.
	 */
	public enum AccessLevel {
		FULL {
			@Override
			public boolean allows(boolean checked) {
				return true;
			}
		},

		RESTRICTED {
			@Override
			public boolean allows(boolean checked) {
				return !checked;
			}
		},

		DENIED {
			@Override
			public boolean allows(boolean checked) {
				return false;
			}
		};

		public abstract boolean allows(boolean checked);
	}

	public String name;
	public AccessLevel level;
	public String url;
	public boolean keepAlive;
	public boolean checked;

	/**
	 * Uses the same defaults as the four-argument constructor with keepAlive false.
	 */
	public Access(String name, AccessLevel level, String url) {
		super();
		this.name = name;
		this.level = level;
		this.url = url;
		this.keepAlive = false;
		this.checked = false;
	}

	public Access(String name, AccessLevel level, String url, boolean keepAlive) {
		super();
		this.name = name;
		this.level = level;
		this.url = url;
		this.keepAlive = keepAlive;
		this.checked = false;
	}
}
