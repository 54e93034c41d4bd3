/*
 * Turns a message into a string of the same length, one character at a time, shifting each
 * character by an offset built from all the characters before it; a null message gives "".
 */
package com.belrifen.antara.util.compartilhado;

public class SHCrypto {

	private String mensagem;

	public SHCrypto() {
		this(null);
	}
	
	public SHCrypto(String mensagem) {
		super();
		this.mensagem = mensagem;
	}

	public String process() {
		StringBuffer retorno = new StringBuffer();
		if (getMensagem() != null) {
			char[] mensagemChar = getMensagem().toCharArray();
			for (int i = 0; i < mensagemChar.length; i++) {
				retorno.append(processChar(mensagemChar[i], (i == 0 ? 48 : generateCheck(mensagemChar, i - 1))));
			}
		}
		return retorno.toString();
	}

	public String getMensagem() {
		return mensagem;
	}

	public void setMensagem(String string) {
		mensagem = string;
	}

	private int generateCheck(char[] anterior, int max) {
		// Folds positions max down to 0: each step adds that character's code to the folded value
		// of the earlier ones and passes the sum through charValue, and -1 ends the recursion with
		// 0.
		return (max == -1 ? 0 : (int) charValue(anterior[max] + generateCheck(anterior, max - 1))); 
	}

	private char processChar(char atual, int check) {
		int resultado = atual + check;
		return charValue(resultado);
	}
	
	private char charValue(int resultado) {
		// Sums above 122 drop by 75 until they fit, so 130 becomes 55; then 58 to 64 become 65,
		// and 91 to 96 become 97.
		while (resultado > 122) {
			resultado = 47 + (resultado - 122);
		}
		if (resultado > 57 && resultado < 65) {
			resultado = 65;
		}
		if (resultado > 90 && resultado < 97) {
			resultado = 97;
		}
		return (char) resultado;
	}
}
