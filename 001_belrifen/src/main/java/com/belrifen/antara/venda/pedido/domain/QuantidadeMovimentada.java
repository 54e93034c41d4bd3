package com.belrifen.antara.venda.pedido.domain;

import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;

/**
 * Quantity (principal and gerencial) of a production order closure item moved against an order.
 * Immutable: each with/subtrai gives a new value. A null quantity counts as zero.
 */
class QuantidadeMovimentada
{
	private final ItemEncerramentoOP itemEncerramentoOP;
	private final Double quantidade;
	private final Double quantidadeGerencial;

	private QuantidadeMovimentada(ItemEncerramentoOP itemEncerramentoOP, Double quantidade, Double quantidadeGerencial)
	{
		this.itemEncerramentoOP = itemEncerramentoOP;
		// Null becomes zero here, so every instance holds two non-null Doubles and the arithmetic
		// below never unboxes null.
		this.quantidade = quantidade == null ? 0D : quantidade;
		this.quantidadeGerencial = quantidadeGerencial == null ? 0D : quantidadeGerencial;
	}

	public static QuantidadeMovimentada forItem(ItemEncerramentoOP itemEncerramentoOP)
	{
		return new QuantidadeMovimentada(itemEncerramentoOP, 0D, 0D);
	}

	public QuantidadeMovimentada withQuantidade(Double quantidade)
	{
		return new QuantidadeMovimentada(itemEncerramentoOP, quantidade, quantidadeGerencial);
	}

	public QuantidadeMovimentada withQuantidadeGerencial(Double quantidadeGerencial)
	{
		return new QuantidadeMovimentada(itemEncerramentoOP, quantidade, quantidadeGerencial);
	}

	public QuantidadeMovimentada copy()
	{
		return new QuantidadeMovimentada(itemEncerramentoOP, quantidade, quantidadeGerencial);
	}

	/**
	 * What is left of this movement once the given one is taken from it.
	 */
	public QuantidadeMovimentada subtrai(QuantidadeMovimentada outro)
	{
		// There is no floor at zero: 10 minus 12 gives -2. The result keeps this item and ignores
		// outro's. outro must be non-null.
		return new QuantidadeMovimentada(itemEncerramentoOP, quantidade - outro.getQuantidade(),
				quantidadeGerencial - outro.getQuantidadeGerencial());
	}

	public boolean possuiQuantidades()
	{
		// True when either quantity is strictly positive: (0, 3) is true, while (-2, 0) and (0, 0)
		// are false.
		return quantidade > 0D || quantidadeGerencial > 0D;
	}

	public ItemEncerramentoOP getItemEncerramentoOP()
	{
		return itemEncerramentoOP;
	}

	public Double getQuantidade()
	{
		return quantidade;
	}

	public Double getQuantidadeGerencial()
	{
		return quantidadeGerencial;
	}
}
