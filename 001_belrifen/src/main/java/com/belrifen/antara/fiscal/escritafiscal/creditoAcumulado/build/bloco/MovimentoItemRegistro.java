/*
 * Writes one 5315 line, seventeen columns in all, for a MovimentacaoItem. It holds launch, date,
 * history and document fields, the nature-of-operation and participant codes, then quantity,
 * value, ICMS and outorgado credit amounts.
 */
package com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.bloco;

import com.belrifen.antara.contabil.contabilidade.domain.sped.SpedHelper;
import com.belrifen.antara.fiscal.escritafiscal.creditoAcumulado.build.MovimentacaoItem;
import com.belrifen.antara.util.financeiro.LineWriter;

public class MovimentoItemRegistro extends RegistroDefaultCreditoAcumulado {
	private MovimentacaoItem movimentoItem;
	
	public MovimentoItemRegistro(MovimentacaoItem movimentoItem){
		this.movimentoItem = movimentoItem;
	}
	
	@Override
	public String getIdentificador() {
		return "5315";
	}

	@Override
	protected boolean canHandle() {
		// The builder creates this record once per movement from getMovimentosItens, so false here
		// only follows a null list element.
		return movimentoItem != null;
	}
	
	@Override
	protected String buildRegistro(LineWriter writer) {
		// The number, date and nature codes go through SpedHelper.format overloads, with 2 and 4
		// as the extra argument, and the amounts go through formatDecimal. A null participant code
		// becomes an empty column instead of being converted. The column after getCodigoLancamento
		// is always the literal 1, whatever the movement holds.
		writer.appendColumn(getIdentificador())
		.appendColumn(SpedHelper.format(movimentoItem.getNrLancamento(), 2))
		.appendColumn(SpedHelper.format(movimentoItem.getDtMovimentacao()))
		.appendColumn(movimentoItem.getTxHistorico())
		.appendColumn(movimentoItem.getTipoDocumento())
		.appendColumn(movimentoItem.getSerie())
		.appendColumn(movimentoItem.getNumero())
		.appendColumn(SpedHelper.format(movimentoItem.getCdNaturezaOperacao(), 4))
		.appendColumn(movimentoItem.getCodParticipante() == null ? "" : movimentoItem.getCodParticipante().toString() )
		.appendColumn(String.valueOf(movimentoItem.getCodigoLancamento()))
		.appendColumn(String.valueOf(1))
		.appendColumn(SpedHelper.formatDecimal(movimentoItem.getQtItem()))
		.appendColumn(SpedHelper.formatDecimal(movimentoItem.getVlItem()))
		.appendColumn(SpedHelper.formatDecimal(movimentoItem.getVlIcms()))
		.appendColumn(SpedHelper.formatDecimal(movimentoItem.getPeCreditoOutorgado()))
		.appendColumn(SpedHelper.formatDecimal(movimentoItem.getVlCreditoOutorgado()))
		//crédito acumulado correspondente ao item: não calculado, enviado zerado
		.appendColumn(SpedHelper.formatDecimal(0D));
		
		return writer.toString();
	}
}
