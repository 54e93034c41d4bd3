/*
 * Renders a 9900 record line with the count for one record identifier: the 9900 identifier, the
 * counted key, and the total as a decimal string. The constructor sets both values once and they
 * are final. RegistrosContabeisArquivoVisitor creates one per distinct key.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistrosArquivo implements Registro {

	private final String key;
	private final int total;

	/**
	 * Construtor.
	 * 
	 * @param key
	 *            do registro.
	 * @param total
	 *            de registros.
	 */
	public RegistrosArquivo(String key, int total) {
		this.key = key;
		this.total = total;
	}

	@Override
	public String getIdentificador() {
		return "9900";
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
			  .appendColumn(key)
			  .appendColumn(String.valueOf(total));
		return writer.toString();
	}
}
