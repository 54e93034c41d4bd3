/*
 * Builds one I200 record line that summarizes a group of LancamentoContabil entries: a sequence
 * number given by the caller, the first entry's date, the debit total, and an E or N flag. The
 * fields are protected so that RegistroLancamentoContabilDiarioView can fill them after calling
 * the no-argument constructor.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import java.util.List;

import org.joda.time.LocalDate;

public class RegistroLancamentoContabilDiario implements Registro {

	protected Integer seq;
	protected Double vlTotal;
	protected LocalDate dtLancamento;
	protected Boolean isEncerramento;

	public RegistroLancamentoContabilDiario(List<LancamentoContabil> lancamentos, Integer seq, IndiceEconomico indiceEmpresa) {
		super();
		this.seq = seq;
		// The first entry supplies the date for the whole group, so an empty list throws
		// IndexOutOfBoundsException.
		this.dtLancamento = lancamentos.get(0).getDtLancamento();
		vlTotal = new Double(0D);

		// Only entries whose type is exactly "D" are added; for example, entries D 100, C 100 and
		// D 50 give 150. This constructor never sets isEncerramento, so the flag column comes out
		// "N".
		for (LancamentoContabil lancamentoContabil : lancamentos) {
			if ("D".equals(lancamentoContabil.getTpDebitoCredito())) {
				vlTotal = vlTotal + lancamentoContabil.getVlLancamentoIndexador(indiceEmpresa);
			}
		}
	}

	public RegistroLancamentoContabilDiario() {
		super();
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
			  .appendColumn(String.valueOf(seq))
			  .appendColumn(SpedHelper.format(dtLancamento))
			  .appendColumn(SpedHelper.formatDecimal(vlTotal))
			  .appendColumn(Boolean.TRUE.equals(isEncerramento)?"E":"N");
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "I200";
	}

}
