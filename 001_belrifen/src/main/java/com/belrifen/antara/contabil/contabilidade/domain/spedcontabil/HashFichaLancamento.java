/*
 * Renders one I151 record line. SpedHelper's writer receives the identifier column followed by the
 * hash given at construction, and toString returns the finished line.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class HashFichaLancamento implements Registro {

	private String hash;
	
	public HashFichaLancamento(String hash) {
		this.hash = hash;
	}
	
	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador()).appendColumn(hash);
		return writer.toString();
	}
	
	@Override
	public String getIdentificador() {
		return "I151";
	}

}
