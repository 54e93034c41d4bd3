/*
 * Gives the summing behaviour and the quantity and unit lookups that a generic totalizer uses on
 * DatasPedidoVersusEncerramentoDTO rows. The abstract base returns the SUM policy for every bean.
 * Its factory supplies the per-bean quantity and unit code.
 */
package com.belrifen.antara.venda.pedido.cliente;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

public abstract class DatasPedidoVersusEncerramentoValorizadoTotalizadorStrategy implements TotalizadorStrategy<DatasPedidoVersusEncerramentoDTO> {
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(DatasPedidoVersusEncerramentoDTO bean) {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	/**
	 * In the returned strategy the principal and the gerencial readings are identical. Both take
	 * bean.getQuantidade() and bean.getQuantidadeUnidadeMedidaCd(), so the two totals always
	 * match.
	 */
	public static DatasPedidoVersusEncerramentoValorizadoTotalizadorStrategy createForPrincipalGerencial(){
		return new DatasPedidoVersusEncerramentoValorizadoTotalizadorStrategy(){

			@Override
			public Number getQuantidadePrincipal(DatasPedidoVersusEncerramentoDTO bean) {
				return bean.getQuantidade();
			}

			@Override
			public Number getQuantidadeGerencial(DatasPedidoVersusEncerramentoDTO bean) {
				return bean.getQuantidade();
			}

			@Override
			public String getCdUnidadeMedidaPrincipal(DatasPedidoVersusEncerramentoDTO bean) {
				return bean.getQuantidadeUnidadeMedidaCd();
			}

			@Override
			public String getCdUnidadeMedidaGerencial(DatasPedidoVersusEncerramentoDTO bean) {
				return bean.getQuantidadeUnidadeMedidaCd();
			}
		};
	}
}
