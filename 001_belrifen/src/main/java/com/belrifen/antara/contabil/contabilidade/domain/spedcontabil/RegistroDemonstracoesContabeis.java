/*
 * Renders a J005 record line for a period with five columns: the identifier, the start and end
 * dates formatted by SpedHelper.format, the value of the demonstration type enum, and a final
 * empty column.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.enums.TipoIdentificacaoDemonstracaoContavelEnum;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

import org.joda.time.LocalDate;

public class RegistroDemonstracoesContabeis implements Registro {

	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * This field is package-private and not final; the constructor sets it to
	 * CONTAVEL_DA_PJ_REF_ESCRITURA, and only code in this package can change it before toString
	 * runs. If it is null, toString throws.
	 */
	TipoIdentificacaoDemonstracaoContavelEnum tipoIdentificacaoDemonstracaoContavel;

	public RegistroDemonstracoesContabeis(LocalDate dtInicial, LocalDate dtFinal) {
		super();
		this.dtInicial = dtInicial;
		this.dtFinal = dtFinal;
		this.tipoIdentificacaoDemonstracaoContavel = TipoIdentificacaoDemonstracaoContavelEnum.CONTAVEL_DA_PJ_REF_ESCRITURA;
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
			  .appendColumn(SpedHelper.format(this.dtInicial))
			  .appendColumn(SpedHelper.format(this.dtFinal))
			  .appendColumn(this.tipoIdentificacaoDemonstracaoContavel.getValue())
			  .appendColumn("");
		return writer.toString();
	}

	@Override
	public String getIdentificador() {
		return "J005";
	}
}
