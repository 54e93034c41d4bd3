/*
 * Serializable carrier of the caller's user, company code, language, program, session, version and
 * environment. These values are set once through the constructor and exposed through getters only,
 * and getLocale turns the language string into a Locale.
 */
package com.belrifen.system;

import java.io.Serializable;
import java.util.Locale;

public class AntaraContext implements Serializable {
	/**
	 * Fixed so that serialized contexts stay readable; changing it breaks deserialization of
	 * streams written with the old value.
	 */
	private static final long serialVersionUID = 8013714381045436707L;

	private String username;
	private Integer companyCode;
	private String language;
	private String programName;
	private String sessionId;
	private boolean belrifen;
	private String version;
	private String environment;

	public AntaraContext(String username, Integer companyCode, String language, boolean belrifen, String sessionId, 
			String programName, String version, String environment) {
		this.username = username;
		this.companyCode = companyCode;
		this.language = language;
		this.programName = programName;
		this.belrifen = belrifen;
		this.sessionId = sessionId;
		this.version = version;
		this.environment = environment;
	}
	
	public Integer getCompanyCode() {
		return companyCode;
	}

	public String getLanguage() {
		return language;
	}

	public String getUsername() {
		return username;
	}

	public String getProgramName() {
		return programName;
	}

	public boolean isBelrifen() {
		return belrifen;
	}

	public String getSessionId() {
		return sessionId;
	}

	public String getVersion() {
		return version;
	}

	public String getEnvironment() {
		return environment;
	}
	
	public Locale getLocale() {
		// Without a language, the JVM default locale is used.
		if(getLanguage() == null ) return Locale.getDefault();
		
		// With five or more characters, the first two are the language and everything from index 3
		// is the country, so "pt_BR" gives "pt" and "BR". Shorter values such as "en" keep only
		// the language, and any non-null value needs at least two characters.
		if( getLanguage().length() >= 5)return new Locale(getLanguage().substring(0,2),getLanguage().substring(3));
			
		return new Locale(getLanguage().substring(0,2));
	}

}
