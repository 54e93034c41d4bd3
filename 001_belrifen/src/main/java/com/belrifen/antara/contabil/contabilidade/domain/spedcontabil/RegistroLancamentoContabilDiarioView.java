/*
 * Fills the inherited I200 fields from LancamentoContabilSpedView entries by summing
 * getVlLancamento over entries typed "D". Both the date and the isEncerramento flag come from the
 * first entry, so an empty list throws IndexOutOfBoundsException.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.util.List;

public class RegistroLancamentoContabilDiarioView extends RegistroLancamentoContabilDiario {

	public RegistroLancamentoContabilDiarioView(List<LancamentoContabilSpedView> lancamentos, Integer seq, IndiceEconomico indiceEmpresa) {
		super();
		this.seq = seq;
		this.dtLancamento = lancamentos.get(0).getDtLancamento();
		vlTotal = new Double(0D);
		isEncerramento = lancamentos.get(0).isEncerramento();
		for (LancamentoContabilSpedView lancamentoContabil : lancamentos) {
			if ("D".equals(lancamentoContabil.getTpDebitoCredito())) {
				vlTotal = vlTotal + lancamentoContabil.getVlLancamento();
			}
		}
	}

}
