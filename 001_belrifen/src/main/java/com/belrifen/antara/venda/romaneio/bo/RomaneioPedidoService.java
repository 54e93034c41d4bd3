/*
 * Saves an order movement and decides whether it closes the order item. The decision rests on
 * whether the item's total moved quantity, counting this movement, falls inside a tolerance band
 * around the ordered quantity. The band is a percentage for tolerance type "P" and an absolute
 * amount otherwise. With no tolerance record, or a null or negative tolerance value, the movement
 * is saved as not closing.
 */
package com.belrifen.antara.venda.romaneio.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.bo.MovimentoPedidoBO;
import com.belrifen.antara.venda.pedido.domain.MovimentoPedido;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class RomaneioPedidoService {
	
	@Resource
	protected MovimentoPedidoBO movimentoPedidoBO;

	public void saveMovimentoPedido(MovimentoPedido movimentoPedido) {
		double saldoQuantidadeComToleranciaMenor = movimentoPedido.getItemPedido().getSaldoQuantidade();
		Double qtPedido = movimentoPedido.getItemPedido().getQtPedido();
		// The quantity already moved is the ordered amount minus the open balance, rounded to 3
		// decimals. Example: qtPedido 100 and saldo 30 give 70, and a movement of 25 brings the
		// total to 95.
		Double qtMovimentos = DecimalUtil.subtrair(qtPedido, saldoQuantidadeComToleranciaMenor, 3);
		qtMovimentos = DecimalUtil.somar(3, qtMovimentos,movimentoPedido.getQtMovimento());
		
		if(movimentoPedido.getItemPedido() != null && movimentoPedido.getItemPedido().getToleranciaPedido() != null) {
			// "P": tolerância percentual; demais: tolerância em valor absoluto
			if("P".equals(movimentoPedido.getItemPedido().getToleranciaPedido().getDmToleranciaPedido())) {
				Double peMaximoRegularizacao = movimentoPedido.getItemPedido().getToleranciaPedido().getVlToleranciaPedido();
				// A null or negative tolerance saves the movement without marking it closing.
				if(peMaximoRegularizacao != null && peMaximoRegularizacao >= 0 ) {
					// A tolerance of 10 becomes 0.1, so for qtPedido 100 the band is 90 to 110 and
					// the total of 95 closes the item.
					Double percentual =  DecimalUtil.dividir(peMaximoRegularizacao, 100d, 6);
					Double valorMaximo = DecimalUtil.multiplicar(qtPedido, (1+percentual));
					Double valorMinimo = DecimalUtil.multiplicar(qtPedido,(1-percentual));
					salvaMovimento(movimentoPedido, qtMovimentos, valorMaximo, valorMinimo);
				} else {
					movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);
				}
			} else {
				Double valorTolerancia = movimentoPedido.getItemPedido().getToleranciaPedido().getVlToleranciaPedido();
				// A null or negative absolute tolerance also skips the band check and saves as not
				// closing.
				if(valorTolerancia != null  && valorTolerancia >= 0) {
					// An absolute tolerance of 5 on qtPedido 100 gives the band 95 to 105.
					Double valorMaximo = DecimalUtil.somar(qtPedido, valorTolerancia, 3);
					Double valorMinimo = DecimalUtil.subtrair(qtPedido, valorTolerancia, 3);
					salvaMovimento(movimentoPedido, qtMovimentos, valorMaximo, valorMinimo);
				} else {
					movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);
				}
			}
		} else {
			movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);
		}
	}

	/**
	 * Both bounds are inclusive: a total equal to either limit closes the item, and anything
	 * outside leaves it open.
	 */
	private void salvaMovimento(MovimentoPedido movimentoPedido, Double qtMovimentos, Double valorMaximo,
			Double valorMinimo) {
		if (valorMaximo < qtMovimentos || qtMovimentos < valorMinimo) {
			movimentoPedidoBO.saveMvtoPedido(movimentoPedido, false);
		} else {
			movimentoPedidoBO.saveMvtoPedido(movimentoPedido, true);
		}
	}
}
