package com.belrifen.antara.util.compartilhado.language;

import java.awt.Font;
import java.util.Locale;

/**
 * Classe que armazena informações de localidade e internacionalização de uma determinada tela
 * ou relatorio.
 */
public class Language {
	
	/** 
	 * Diz que este Language precisa de símbolos especiais. 
	 */
	private boolean specialSymbols = false;
	
	/** Fonte padrão utilizada pela tela/relatório. */
	private Font defaultFont = new Font("Tahoma", Font.PLAIN, 11);

	/** Localidade padrão utilizada pela tela/relatório. */
	private Locale locale = Locale.getDefault();
	
	/**
	 * Instances only through the create factories; fields keep their defaults unless a factory
	 * sets them.
	 */
	private Language(){
		
	}
	
	/**
	 * Uses Tahoma 11 plain, the JVM default locale and no special symbols.
	 */
	public static Language create(){
		return new Language();
	}
	
	/**
	 * A null locale is stored as given.
	 */
	public static Language create(Locale locale){
		Language l = new Language();
		l.locale = locale;
		return l;
	}

	public static Language create(Font defaultFont, Locale locale){
		Language l = new Language();
		l.defaultFont = defaultFont;
		l.locale = locale;
		return l;
	}
	
	public static Language create(Font defaultFont, Locale locale, boolean needsSpecialSymbols){
		Language l = new Language();
		l.defaultFont = defaultFont;
		l.locale = locale;
		l.specialSymbols = needsSpecialSymbols;
		return l;
	}

	public Font getDefaultFont() {
		return defaultFont;
	}

	/** 
	 * @return Locale padrão da tela/relatório. 
	 */
	public Locale getLocale() {
		return locale;
	}
	
	public boolean areSpecialSymbolsNeeded(){
		return specialSymbols;
	}
	
	
}
