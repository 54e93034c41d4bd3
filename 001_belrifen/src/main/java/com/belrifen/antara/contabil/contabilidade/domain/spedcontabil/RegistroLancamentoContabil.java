/*
 * Renders one I200 record line for a single LancamentoContabil: its id as text, its date, the
 * decimal from getSomaTotalMesmoSinal computed with the stored IndiceEconomico, and a fixed "N"
 * flag.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroLancamentoContabil implements Registro {

	private LancamentoContabil lancamento;
	private IndiceEconomico indiceEmpresa;

	public RegistroLancamentoContabil(LancamentoContabil lancamento, IndiceEconomico indiceEmpresa) {
		super();
		this.lancamento = lancamento;
		this.indiceEmpresa = indiceEmpresa;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// RegistroLancamentoContabilDiario and RegistroLancamentoContabilView produce the same
		// I200 identifier, so RegistrosContabeisArquivoVisitor counts all three classes under one
		// key.
		writer.appendColumn(getIdentificador())
			  .appendColumn(String.valueOf(lancamento.getIdLancamentoContabil()))
			  .appendColumn(SpedHelper.format(lancamento.getDtLancamento()))
			  .appendColumn(SpedHelper.formatDecimal(lancamento.getSomaTotalMesmoSinal(indiceEmpresa)))
			  .appendColumn("N");
		return writer.toString(); 
	}

	@Override
	public String getIdentificador() {
		return "I200";
	}
	

}
