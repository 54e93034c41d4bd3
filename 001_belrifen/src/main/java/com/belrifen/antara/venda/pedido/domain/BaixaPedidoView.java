/*
 * Tracks one link between an order and a production order during a write-off: its remaining
 * balance in principal and managerial units, and the movements assigned to it. Each incoming
 * movement is first converted from the product's units into the balance's units.
 * movimentaQuantidades takes at most the balance and returns the unused rest converted back, while
 * movimentaTodaQuantidade records the whole converted amount. The saldo object is changed in place
 * as quantities are taken.
 */
package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;

import java.util.ArrayList;
import java.util.List;

class BaixaPedidoView
{
	private final PedidoOp pedidoOp;
	private final List<QuantidadeMovimentada> movimentos;
	private final QuantidadePrincipalGerencial saldo;

	private FatorConversaoBO fatorConversaoBO;
	
	public BaixaPedidoView(PedidoOp pedidoOp, QuantidadePrincipalGerencial saldo, FatorConversaoBO fatorConversaoBO)
	{
		this.pedidoOp = pedidoOp;
		this.saldo = saldo;
		this.fatorConversaoBO = fatorConversaoBO;
		this.movimentos = new ArrayList<QuantidadeMovimentada>();
	}

	public PedidoOp getPedidoOp()
	{
		return pedidoOp;
	}

	public Double getSaldo()
	{
		return saldo.getQuantidadePrincipal().doubleValue();
	}

	public Double getSaldoGer()
	{
		return saldo.getQuantidadeGerencial().doubleValue();
	}

	public List<QuantidadeMovimentada> getMovimentos()
	{
		return movimentos;
	}

	/**
	 * Ignoring conversion: with a balance of 10, an incoming 15 records a movement of 10, leaves
	 * the balance at 0 and returns 5, while an incoming 4 records 4, leaves 6 and returns 0. The
	 * principal and managerial parts are capped separately.
	 */
	public QuantidadeMovimentada movimentaQuantidades(QuantidadeMovimentada movimento)
	{
		Double qtSaldo = getSaldo();
		Double qtSaldoGer = getSaldoGer();
		
		QuantidadeMovimentada movimentoConvertido = createMovimentoConvertido(movimento);
		

		QuantidadeMovimentada movimentoGerado = 
				QuantidadeMovimentada.forItem(
						movimentoConvertido.getItemEncerramentoOP())
					.withQuantidade(qetQuantidadeParaMovimentar(qtSaldo, movimentoConvertido.getQuantidade()))
					.withQuantidadeGerencial(qetQuantidadeParaMovimentar(qtSaldoGer, movimentoConvertido.getQuantidadeGerencial()));
		
		saldo.setQuantidadePrincipal(qtSaldo - movimentoGerado.getQuantidade());
		saldo.setQuantidadeGerencial(qtSaldoGer - movimentoGerado.getQuantidadeGerencial());
		
		movimentos.add(movimentoGerado);
		
		// The rest is converted from the balance's units back to the product's units, so the next
		// view can convert it again from the same starting units as the original movement.
		QuantidadeMovimentada restoConvertido = movimentoConvertido.subtrai(movimentoGerado);
		Produto produto = movimento.getItemEncerramentoOP().getProduto();
		
		return restoConvertido.copy()
				.withQuantidade(fatorConversaoBO.converteValores(saldo.getIdUnidadeMedida(), produto.getUnidadeMedidaGerencial().getIdUnidadeMedida(), restoConvertido.getQuantidade()))
				.withQuantidadeGerencial(fatorConversaoBO.converteValores(saldo.getIdUnidadeMedidaGerencial(), produto.getUnidadeMedida().getIdUnidadeMedida(), restoConvertido.getQuantidadeGerencial()));
	}

	/**
	 * Returns the smaller value; on a tie it returns the balance, which equals the movement.
	 */
	private Double qetQuantidadeParaMovimentar(Double qtSaldo, Double qtMovimento)
	{
		if (qtSaldo > qtMovimento)
			return qtMovimento;
		
		return qtSaldo;
	}

	/**
	 * No cap against the balance is applied here, and the balance is left unchanged.
	 */
	public void movimentaTodaQuantidade(QuantidadeMovimentada movimento)
	{
		movimentos.add(createMovimentoConvertido(movimento));
	}

	private QuantidadeMovimentada createMovimentoConvertido(QuantidadeMovimentada movimento)
	{
		Produto produto = movimento.getItemEncerramentoOP().getProduto();
		
		// The principal quantity is converted from the product's managerial unit and the
		// managerial quantity from the product's principal unit, the same crossed pairing that
		// BaixaPedidosEncerramentoOP uses when it fills the movement from the closing item.
		Double qtMovimentoConvertido = fatorConversaoBO.converteValores(produto.getUnidadeMedidaGerencial().getIdUnidadeMedida(), saldo.getIdUnidadeMedida(), movimento.getQuantidade());
		Double qtMovimentoGerConvertido = fatorConversaoBO.converteValores(produto.getUnidadeMedida().getIdUnidadeMedida(), saldo.getIdUnidadeMedidaGerencial(), movimento.getQuantidadeGerencial());
		
		return movimento.copy().withQuantidade(qtMovimentoConvertido).withQuantidadeGerencial(qtMovimentoGerConvertido);
	}
}
