/*
 * Renders a J100 record line from a BalancoPatrimonial; which columns appear depends on the
 * contabil layout held in ParametroSped. The constructor only stores both objects, and they are
 * read each time toString runs, so later changes to them show in the output.
 */
package com.belrifen.antara.contabil.contabilidade.domain.spedcontabil;

import com.belrifen.antara.contabil.contabilidade.domain.sped.ParametroSped;
import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.contabil.contabilidade.domain.spedcontabil.infa.BalancoPatrimonial;
import com.belrifen.antara.enums.LayoutSped;
import com.belrifen.antara.util.financeiro.LineWriter;
import com.belrifen.antara.util.financeiro.Registro;

public class RegistroBalancoPatrimonial implements Registro {

	private BalancoPatrimonial balancoPatrimonial;
	private ParametroSped parametroSped;

	public RegistroBalancoPatrimonial(BalancoPatrimonial balancoPatrimonial, ParametroSped parametroSped) {
		super();
		this.balancoPatrimonial = balancoPatrimonial;
		this.parametroSped = parametroSped;
	}

	@Override
	public String getIdentificador() {
		return "J100";
	}

	@Override
	public String toString() {
		LineWriter writer = SpedHelper.createWriter();
		writer.appendColumn(getIdentificador())
			  .appendColumn(balancoPatrimonial.getCodigoAglutinacaoContas())
			  .appendColumn(balancoPatrimonial.getNivelCodigoAglutinacao())
			  .appendColumn(balancoPatrimonial.getIndicadorGrupoBalanco())
			  .appendColumn(balancoPatrimonial.getDescricaoCodigoAglutinacao())
			  .appendColumn(balancoPatrimonial.getValorTotalCodigoAglutinacaoBalancoPatrimonialNoPeriodo())
			  .appendColumn(balancoPatrimonial.getIndicadorSituacaoSaldo());

		// Only layout DOIS_PONTO_ZERO gets the two trailing columns for the initial total and its
		// saldo indicator. Any other layout, null included, ends the line after the period saldo
		// indicator, which gives seven columns instead of nine.
		if(parametroSped.getLeiauteContabil() == LayoutSped.DOIS_PONTO_ZERO) {
			  writer.appendColumn(balancoPatrimonial.getValorTotalCodigoAglutinacaoBalancoPatrimonialInicial())
			        .appendColumn(balancoPatrimonial.getIndicadorSituacaoSaldoInicial());
		}
		return writer.toString();
	}
}
