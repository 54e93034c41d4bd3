/*
 * Selects the UI language from a set of named languages kept in AvailableLanguages, keyed by the
 * display names in the LANG_ constants. setLanguage applies a choice to the JVM default Locale and
 * to Swing, updates internal-frame button tooltips, and stores the name in user Preferences.
 * setDefaultLanguage and getDefaultLanguage read that stored name back, with Portuguese as the
 * fallback. getLanguage and the isIdioma checks work from the current default Locale.
 */
package com.belrifen.antara.util.compartilhado;

import com.belrifen.resources.DefaultMessages;
import com.belrifen.util.AvailableLanguages;
import com.belrifen.antara.util.compartilhado.language.Language;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.prefs.Preferences;

public class LanguageManager
{
	/**
	 * Map from display name to Language, built once per instance.
	 */
	private AvailableLanguages availableLanguages = null;
	
	public static final String LANG_PORTUGUES = "Portugues - BR";
	public static final String LANG_ENGLISH_US = "English - US";
	public static final String LANG_ENGLISH_GB = "English - UK";
	public static final String LANG_ESPANHOL_MX = "Espanol - MX";
	public static final String LANG_CHINES_TW = "Chinese(Simplified) - CN";
	public static final String LANG_ALEMAO = "Deutsch - DE";
	public static final String LANG_FRANCES = "French - FR";
	public static final String LANG_ITALIANO = "Italian - IT";
	public static final String LANG_ESPANHOL_AR = "Espanol - AR";
	public static final String LANG_ESPANHOL_UY = "Espanol - UY";
	public static final String LANG_ESPANHOL_ES = "Espanol - ES";
	public static final String LANG_ESPANHOL_CL = "Espanol - CL";
	public static final String LANG_ESPANHOL_EC = "Espanol - EC";
	public static final String LANG_TAILANDES_TH = "Thai - TH";
	
		
	public LanguageManager()
	{
		availableLanguages = AvailableLanguages.create();
	}
	
	/**
	 * Returns the names in natural String order, which is case-sensitive, as a new array.
	 */
	public String[] getAvailableLanguages()
	{
		int size = availableLanguages.size();
		String[] retorno = new String[size];
		availableLanguages.keySet().toArray(retorno);
		List<String> strings = new ArrayList<String>( Arrays.asList( retorno ) );
		Collections.sort( strings, new Comparator<String>( )
				{
				    @Override
				    public int compare ( final String o1, final String o2 )
				    {
				        return o1.toString().compareTo( o2.toString() );
				    }
				} );
		String[] values = new String[strings.size()];
		values = strings.toArray(values);
		return values;
	}	

	public void setLanguage(String lang) 
	{
		// An unknown name does nothing: the locale, tooltips and stored preference are left
		// unchanged.
		Language o = this.availableLanguages.get(lang);
		if(o != null)
		{
			Locale.setDefault(o.getLocale());
			
			// update the ui component language
			javax.swing.JComponent.setDefaultLocale(o.getLocale());
			
			Preferences prefs = java.util.prefs.Preferences.userNodeForPackage(this.getClass());
			javax.swing.UIManager.put("InternalFrame.closeButtonToolTip",DefaultMessages.get("FECHAR"));
			javax.swing.UIManager.put("InternalFrame.iconButtonToolTip",DefaultMessages.get("MINIMIZAR"));
			javax.swing.UIManager.put("InternalFrame.restoreButtonToolTip",DefaultMessages.get("RESTAURAR"));
			javax.swing.UIManager.put("InternalFrame.maxButtonToolTip",DefaultMessages.get("MAXIMIZAR"));
			// Saved under LANGUAGE_DEFAULT in the user node for this package, where
			// setDefaultLanguage and getDefaultLanguage look.
			prefs.put("LANGUAGE_DEFAULT",lang);
		}
	}
	
	
	
	public void setDefaultLanguage()
	{
		Preferences prefs = java.util.prefs.Preferences.userNodeForPackage(this.getClass());
		String languageDefault = prefs.get("LANGUAGE_DEFAULT", LANG_PORTUGUES);
		setLanguage(languageDefault);		
	}
	
	public String getDefaultLanguage()
	{
		Preferences prefs = java.util.prefs.Preferences.userNodeForPackage(this.getClass());
		String languageDefault = prefs.get("LANGUAGE_DEFAULT", LANG_PORTUGUES);
		return languageDefault;
	}
	
	/**
	 * lang must be a known name; otherwise o is null and getLocale throws NullPointerException.
	 */
	public Locale getLocale(String lang)
	{
		Language o = this.availableLanguages.get(lang);
		return o.getLocale();
	}
	
	/**
	 * Reverse lookup by full Locale equality, so language and country must both match; no match
	 * returns the English - US entry.
	 */
	public Language getLanguage()
	{
		Locale currentLocale = Locale.getDefault();  
		
		for (Language language : availableLanguages.values()) 
		{
			if(currentLocale.equals(language.getLocale()))
				return language;
		}
		
		return this.availableLanguages.get(LanguageManager.LANG_ENGLISH_US);
	}
	
	/**
	 * Checks only the language code, so both zh_CN and zh_TW count.
	 */
	public boolean isIdiomaChines()
	{
		String idioma = Locale.getDefault().getLanguage();
		if(idioma.equals("zh"))
			return true;
		else
			return false;
	}
	
	public boolean isIdiomaIngles()
	{
		String idioma = Locale.getDefault().getLanguage();
		if(idioma.equals("en"))
			return true;
		else
			return false;
	}	
		
}
