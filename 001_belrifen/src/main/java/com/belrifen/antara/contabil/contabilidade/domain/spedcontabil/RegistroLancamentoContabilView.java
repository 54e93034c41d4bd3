/*
 * Renders one I200 record line for a single LancamentoContabilSpedView, in the same shape as
 * RegistroLancamentoContabil: the entry id as text, its date, the decimal from
 * getSomaTotalMesmoSinal with the stored IndiceEconomico, and a fixed "N" flag.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroLancamentoContabilView implements Registro {

	private LancamentoContabilSpedView lancamento;
	private IndiceEconomico indiceEmpresa;

	public RegistroLancamentoContabilView(LancamentoContabilSpedView lancamento, IndiceEconomico indiceEmpresa) {
		super();
		this.lancamento = lancamento;
		this.indiceEmpresa = indiceEmpresa;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		// Unlike RegistroLancamentoContabilDiario, which reads isEncerramento, this class always
		// writes "N" in the last column.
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
