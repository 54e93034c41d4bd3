package com.belrifen.antara.util.compartilhado.text;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Normaliza uma String, ou seja, caso se possua repetições, este irá unificar para uma String única.
 */
public class TextNormalizer {
	
	/**
	 * Normaliza o texto informado.<br><br>
	 * 
	 * De entrada: AAAA/AAAA/BBBB/BBBB<br>
	 * De saida: AAAA/BBBB
	 * 
	 * @param text
	 * @return String
	 */
	public static String normalize(String text){
		return normalize(text, "/");
	}
	
	/**
	 * Normaliza o texto informado, dividindo-o pelo separador informado.<br>
	 * No texto resultante as partes são unidas por uma barra "/".<br><br> 
	 * 
	 * De entrada: AAAA/AAAA/BBBB/BBBB<br>
	 * De saida: AAAA/BBBB
	 * 
	 * @param text
	 * @param separador
	 * @return String
	 */
	public static String normalize(String text, String separador){
		String retorno = "";
		
		if(text == null)
			return retorno;
		
		// split takes a regular expression, so separators such as "." or "|" need escaping. The
		// HashSet drops duplicates and loses order.
		Set<String> result = new HashSet<String>(Arrays.asList(text.split(separador)));
		for (String string : result) {
			// Parts are always joined with "/", whatever separator was used to split. Null input
			// gives "".
			if(retorno.length() > 0)
				retorno += ("/"+string);
			else
				retorno = string;
		}
		
		return retorno;
	}

}
