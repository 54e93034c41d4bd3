/*
 * Builds the closing record of a payment file: it counts two records beyond one per title and one
 * per bank movement, and sums the title values and movement amounts. It then renders these as one
 * fixed-width line.
 */
package com.belrifen.antara.financeiro.pagar.pagamentoEscritural;

import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.util.financeiro.EscrituralHelper;

import java.util.List;

public class PagForRegisterTrailer500 {

	private String idRegistro; //01
	private String qtRegistro; //06
	private String totalVlPago; //17
	private String reserva; // 470
	private String nrSeq;// 6
	
	public PagForRegisterTrailer500(ContaCorrente contaCorrente, List<TituloParcelaPagar> listTitulos, List<MovimentoBancario> movtosBancarios) {
		
		// With 3 titles and 2 movements this gives 7, which is written both as the record count
		// and as this line's sequence number.
		int seqTamanho = listTitulos.size() + movtosBancarios.size() + 2;
		
		this.idRegistro = "9";
		this.qtRegistro = EscrituralHelper.formatNumeric(String.valueOf(seqTamanho), 6);
		Double totalVlPago = 0D;
		for(TituloParcelaPagar tituloParcelaPagar : listTitulos) {
			totalVlPago = totalVlPago + tituloParcelaPagar.getVlTitulo();
		}
		for(MovimentoBancario movimentoBancario : movtosBancarios) {
			totalVlPago = totalVlPago + movimentoBancario.getVlMovimentoBancario();
		}
		this.totalVlPago = EscrituralHelper.formatNumericComNumeroCasasVariavel(totalVlPago, 17, 2);
		this.reserva =  EscrituralHelper.formatText(" ", 470);
		this.nrSeq = EscrituralHelper.formatNumeric(String.valueOf(seqTamanho), 6);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		// Fields are appended in layout order, and the newline closes the record.
		builder.append(idRegistro).append(qtRegistro).append(totalVlPago).
		append(reserva).append(nrSeq).append("\n");
		return builder.toString();
	}
	
	

}
