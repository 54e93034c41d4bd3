package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.util.financeiro.Registro;

import java.util.List;

/**
 * Visitor para arquivo de registros do bloco 9.
 *
 */
public interface RegistroVisitor {

	/**
	 * Counts one record; for blocks, this also covers their opening and closing records.
	 */
	public void visit(Registro registro);

	/**
	 * Returns one 9900 count line per record type.
	 */
	public List<RegistrosArquivo> getRegistros();

}
