/*
 * Turns one sales-order item into a new, unsaved PlanoEstoqueFuturo entry whose origin is
 * PEDIDO_VENDA. Product, dates, quantities and units come from the item, and company and user come
 * from its order.
 */
package com.belrifen.antara.materiais.estoquefuturo.builders;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.enums.OrigemRegistroPlanoEstoqueFuturoEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.materiais.estoquefuturo.domain.PlanoEstoqueFuturo;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.business.annotation.AntaraService;

import org.joda.time.LocalDate;

@AntaraService
public class PlanoEstoqueFuturoBuilderPedidoVenda extends AbstractPlanoEstoqueFuturoBuilder 
{
	/**
	 * The caller picks the movement direction. The item, its produto and its pedido are
	 * dereferenced directly, so each must be non-null. Nothing is persisted here.
	 */
	public PlanoEstoqueFuturo buildPlanoEstoqueFuturo(ItemPedido itemPedido, EntradaSaida entradaSaida)
	{
		PlanoEstoqueFuturo planoEstoqueFuturo = new PlanoEstoqueFuturo();

		planoEstoqueFuturo.setProduto(itemPedido.getProduto());
		// The registration date is today's date in the JVM default time zone, not a date taken
		// from the order.
		planoEstoqueFuturo.setDtRegistro(new LocalDate()); 
		
		planoEstoqueFuturo.setDtInicio(itemPedido.getDtInicioProducao());
		planoEstoqueFuturo.setDtEntrega(itemPedido.getDtEntrega());

		planoEstoqueFuturo.setNrLeadTime(0);
		planoEstoqueFuturo.setDmTipoMovimento(entradaSaida);
		planoEstoqueFuturo.setDmSituacao(NormalCancelado.NORMAL);
		planoEstoqueFuturo.setDmOrigemRegistro(OrigemRegistroPlanoEstoqueFuturoEnum.PEDIDO_VENDA);
		
		planoEstoqueFuturo.setQtPrincipal(itemPedido.getQtPedido());
		planoEstoqueFuturo.setQtGerencial(itemPedido.getQtPedidoGer());
		// The original quantities start equal to the current ones. For example, qtPedido 50 gives
		// both qtPrincipal and qtPrincipalOriginal 50, and the entry starts flagged as not
		// altered.
		planoEstoqueFuturo.setQtPrincipalOriginal(itemPedido.getQtPedido());
		planoEstoqueFuturo.setQtGerencialOriginal(itemPedido.getQtPedidoGer());
		planoEstoqueFuturo.setUsuarioStamp(itemPedido.getPedido().getUsuarioStamp());
		planoEstoqueFuturo.setUnidadeMedidaEst(itemPedido.getProduto().getUnidadeMedida());
		planoEstoqueFuturo.setUnidadeMedidaEstGer(itemPedido.getProduto().getUnidadeMedidaGerencial());

		planoEstoqueFuturo.setDmAlterado(SimNao.NAO);
		planoEstoqueFuturo.setEmpresa(itemPedido.getPedido().getEmpresa());
		planoEstoqueFuturo.setItemPedido(itemPedido);
		
		return planoEstoqueFuturo;
	}

}
