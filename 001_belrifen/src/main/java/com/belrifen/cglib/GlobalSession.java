package com.belrifen.cglib;

import com.belrifen.system.AntaraContext;

/** 
 * Classe padrão com os valores globais que devem ser utilizados
 * por todas as sessões.
 */
@SuppressWarnings("all")
public class GlobalSession {

	/**
	 * Static, so one set serves every call. Each remote call copies them when its context is
	 * built, so later changes affect only later calls.
	 */
	public static String username;
	public static Integer companyCode;
	public static String language;
	public static boolean belrifen;
	public static String sessionId;
	public static String version;
	public static String environment;
	
	public static AntaraContext createContext() {
		AntaraContext ctx = new AntaraContext(GlobalSession.username, GlobalSession.companyCode, GlobalSession.language, 
				GlobalSession.belrifen, GlobalSession.sessionId, null, GlobalSession.version, GlobalSession.environment);
		return ctx;
	}
}
