/*
 * Static string helpers with no shared state: padding, comparison of left-padded strings, list
 * extraction from comma-separated or digit-bearing text, accent removal, HQL in-clause building,
 * joining and number formatting. isBetween is built on compareTo; the other methods stand alone.
 */
package com.belrifen.antara.util.compartilhado;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringUtils;

public class StrUtil implements Serializable {

	/**
	 * Pads on the left with repeats of caracter, then keeps the first tamanhoTotal characters, so
	 * longer input loses its right end. Example: lpad("7", 3, "0") gives "007", and lpad("abcd",
	 * 2, "0") gives "ab". A null string returns null.
	 */
	public static String lpad(String string, int tamanhoTotal, String caracter) {
		String complemento = "";
		int tamanhoString = 0;
		int diferenca = 0;
		String retorno = null;

		if (string != null) {
			tamanhoString = string.length();
			if (tamanhoTotal > tamanhoString) {
				diferenca = tamanhoTotal-tamanhoString;
			}

			for (int i = 0; i < diferenca; i++) {
				complemento = complemento.concat(caracter);
			}

			retorno = complemento.concat(string).substring(0, tamanhoTotal);
		} 
		return retorno;
	}
	
	/**
	 * Works like lpad but appends the padding, so rpad("ab", 4, "*") gives "ab**".
	 */
	public static String rpad(String string, int tamanhoTotal, String caracter) {
		String complemento = "";
		int tamanhoString = 0;
		int diferenca = 0;
		String retorno = null;

		if (string != null) {
			tamanhoString = string.length();
			if (tamanhoTotal > tamanhoString) {
				diferenca = tamanhoTotal-tamanhoString;
			}

			for (int i = 0; i < diferenca; i++) {
				complemento = complemento.concat(caracter);
			}

			retorno = string.concat(complemento).substring(0, tamanhoTotal);
		} 
		return retorno;
	}

    /**
     * Checks if a String is not in the given list of Strings.
     * 
     * @param param
     *            the String to check is not contained into lista of strings
     * @param lista
     *            the lista of `String`s to check against
     * 
     * @return <code>true</code> if the String is not in the lista.
     */
	public static boolean notIn(String param, String[] lista) {

        for (int i = 0; i < lista.length; i++) {
            if (param.equals(lista[i])) {
            	return false;
            }
        }	

        return true;
	}
		
	/**
	 * Builds text such as "id in (1,2,3) ". Elements go in verbatim, so string values must already
	 * be quoted; the substring removes the comma after the last element.
	 */
	public static String hqlIn(String param, String[] listaIn) {
		String in = null;
		in = param+" in (";
        for (int i = 0; i < listaIn.length; i++) {
            String elem = listaIn[i];
            in += elem+",";
        }
		in = in.substring(0, in.length()-1);
		in += ") ";
		return in;
	}
	


    public static String removeCharInvalido(String palavra) {
        if (palavra != null) {

            // Lowercasing first means only the lowercase accented forms need patterns, and the
            // final toUpperCase makes every letter uppercase. Example: " Ação nº 1" becomes "ACAO
            // N.O 1".
            palavra = palavra.trim().toLowerCase().replaceAll("[áàãâä]", "A");
            palavra = palavra.replaceAll("[éèêë]", "E");
            palavra = palavra.replaceAll("[íìïî]", "I");
            palavra = palavra.replaceAll("[óòõôö]", "O");
            palavra = palavra.replaceAll("[úùûü]", "U");
            palavra = palavra.replaceAll("ç", "C");
            palavra = palavra.replaceAll("[°º]", ".o");
            palavra = palavra.replaceAll("ª", ".a");

            return palavra.toUpperCase();
        }
        return null;
    }
    
    
    /**
     * Valida string tirando espaços em branco.
     * @param value
     * @return boolean
     */
    public static boolean validateString(String value){
        if(value != null && !"".equals(value.trim())){
            return true;
        }else{
            return false;
        }
    }
    
    
	/**
	 * Inclusive range test. Bounds given in reverse order are swapped first, so isBetween("5",
	 * "10", "2") is true.
	 */
	public static boolean isBetween(String str, String begin, String end) {
		
		String lowerString = null;
		String higherString = null;
		
		if (StrUtil.compareTo(begin, end) < 1) {
			lowerString = begin;
			higherString = end;
		} else {
			higherString = begin;
			lowerString = end;
		}
		
		return StrUtil.compareTo(str, lowerString) > -1 && StrUtil.compareTo(str, higherString) < 1;
	}

	/**
	 * Left-pads the shorter string with spaces, so digit strings without leading zeros compare by
	 * numeric size: "9" against "10" compares " 9" with "10" and returns a negative value.
	 */
	public static int compareTo(String a, String b) {
		int max = Math.max(a.length(), b.length());
		return StringUtils.leftPad(a, max).compareTo(StringUtils.leftPad(b, max));
	}
	
	/**
	 * Returns each run of consecutive digits in order: "a12b3" gives ["12", "3"], and text with no
	 * digits gives an empty list.
	 */
	public static List<String> convertStringToList(String str) {
		List<String> result = new ArrayList<String>();
		Pattern p = Pattern.compile("[0-9]+");
		Matcher m = p.matcher(str);
		while (m.find()) {
		  result.add(m.group());
		}
		return result;
	}
	
	/**
	 * Takes the same runs as convertStringToList and parses them to Integer; a run too large for
	 * an int throws NumberFormatException.
	 */
	public static List<Integer> convertStringToIntegerList(String str) {
		List<Integer> result = new ArrayList<Integer>();
		Pattern p = Pattern.compile("[0-9]+");
		Matcher m = p.matcher(str);
		while (m.find()) {
		  result.add(new Integer(m.group()));
		}
		return result;
	}
	
	/**
	 * Removes all spaces and makes sure the text ends with a comma, then takes each comma-ended
	 * segment in turn, so "1, 2,3" gives ["1","2","3"]. Empty segments stay as "" entries, while
	 * null, blank or ",," input gives an empty list.
	 */
	public static List<String> montaListStrings(String valores) {
		List<String> listStrings = new ArrayList<String>();
		String codigo = "";
		int virgula;
		
		if (valores != null) {
			valores = valores.trim();
			valores = valores.replaceAll(" ","");
			if (valores.length() == 0) {
				return listStrings;
			}

			// Garante que a string termine com ',' para
			// colocar o ultimo valor na lista.
			if (!valores.substring(valores.length() -1, valores.length()).equals(",")) {
				valores = valores + ",";
			}
			
			if (valores.equals(",,")) {
				return listStrings;
			}
			
			// Carrega os ids na lista.
			while (valores.length() > 0) {
				virgula = valores.indexOf(",");
				codigo = valores.substring(0,virgula);
				valores = valores.substring(virgula+1);
				listStrings.add(codigo);
			}
		}
		return listStrings;
	}
	
	/**
	 * Retorna o caracter informado, caso a string seja nula.
	 * @param string
	 * @param caracter
	 * @return string / caracter
	 */
	public static String nvl(String string, String caracter) {
		return string == null ? caracter : string;
	}

    /**
     * Remove acentos e caracteres especiais de uma string
     * e troca os espaços por '_'.
     */
    public static String removerAcentos(String nome){

        // NFD splits each accented letter into its base letter plus a combining mark, and the
        // filter then drops the marks, so "São João" becomes "Sao_Joao".
        nome = nome.replaceAll(" ", "_");
        nome = Normalizer.normalize(nome, Normalizer.Form.NFD);
        nome = nome.replaceAll("[^\\p{ASCII}]", "");

        return nome;

	}

    public static String formatNumberAsString(Number number, String format) {
        // A null number formats as zero; separators come from the default locale.
        if (number == null) {
            number = new Integer(0);
        }
        DecimalFormat formatter = new DecimalFormat(format);
        return formatter.format(number);
    }
    
    /**
     * Null elements are skipped and the last separator is removed, so join(", ", "a", null, "b")
     * gives "a, b"; if every element is null the result is "".
     */
    public static String join(String separator, String... strings) {
        // Handle null separator.
        if (separator == null) {
            separator = "";
        }
        if (strings == null || strings.length == 0) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            String current = strings[i];
            if (current != null) {
                builder.append(current).append(separator);
            }
        }
        return (builder.length() > 0)
                ? builder.substring(0, builder.length() - separator.length())
                : "";
    }

    /**
     * Turns a 1-based number into letters: 1 gives "A", 26 gives "Z", 27 gives "AA" and 52 gives
     * "AZ". After the decrement, the remainder picks the last letter and the quotient the prefix,
     * which is a single letter below 26 and is built by recursion from 26 up. Example: 703 gives
     * "AA" followed by "A", which is "AAA".
     */
    public static String formatNumberToChar(int numero) {
        int letraA = 65;
        numero--;
        int divisao = numero/26;
        StringBuilder string = new StringBuilder();
        if (divisao >= 1.0) {
            if (divisao >= 26) {
                string.append(formatNumberToChar(divisao));
            } else {
                string.append((char) (letraA + divisao -1));
            }
        }
        char proximaLetra = (char) (letraA + (numero%26));
        string.append(proximaLetra);
        return string.toString();
    }
}
