/*
 * Presents one billing scenario item (ItemCenarioFaturamento) through the classification contract
 * of FaturamentoClassificacaoAbstract by delegating to that item. Debit or credit, calculation
 * type and name come from its expense item, while the print block and hide count are reached
 * through its scenario type. The value and the percentage come from the item itself. It flags
 * itself as a billing scenario and returns null for the marginal cost type.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;

public class ItemCenarioFaturamentoClassificacaoAbstract extends FaturamentoClassificacaoAbstract{

	private ItemCenarioFaturamento itemCenarioFaturamento;

	public ItemCenarioFaturamentoClassificacaoAbstract(ItemCenarioFaturamento itemCenarioFaturamento, ClassificacaoFaturamentoDTO classificacaoFaturamento) {
		super(classificacaoFaturamento);
		this.itemCenarioFaturamento = itemCenarioFaturamento;
	}

	/**
	 * Each getter walks the wrapped item's associations without null checks, so a missing expense
	 * item, money value or scenario type fails with NullPointerException.
	 */
	@Override
	public DebitoCredito getDmDebitoCredito() {
		return itemCenarioFaturamento.getItemDespesa().getDmDebitoCredito();
	}

	@Override
	public ItemCenarioFaturamento getItemCenario() {
		return itemCenarioFaturamento;
	}

	@Override
	public TipoCalculoItemDespesaEnum getDmTipoCalculoItemDespesa() {
		return itemCenarioFaturamento.getItemDespesa().getDmTipoCalculoItemDespesa();
	}

	@Override
	public Double getVlItemCenario() {
		return itemCenarioFaturamento.getMoneyVlItem().getValue();
	}

	@Override
	public Double getQtPelesCenario() {
		return itemCenarioFaturamento.getTipoCenarioFaturamento().getCenarioFaturamento().getQtPeles();
	}

	@Override
	public BlocoDeImpressaoCenarioEnum getDmBlocoDeImpressao() {
		return itemCenarioFaturamento.getTipoCenarioFaturamento().getTipoDespesa().getDmBlocoDeImpressao();
	}

	@Override
	public TipoCustoMarginalEnum getTipoCustoMarginal() {
		return null;
	}

	@Override
	public boolean isMateriaPrima() {
		return false;
	}

	@Override
	public boolean isCenarioFaturamento() {
		return true;
	}

	@Override
	public String getNmItemDespesaCenario() {
		return itemCenarioFaturamento.getItemDespesa().getNmItemDespesaCenario();
	}

	@Override
	public boolean isInsumo() {
		return false;
	}

	/**
	 * A null percentage is reported as 0 rather than null; any other stored value is widened with
	 * doubleValue.
	 */
	@Override
	public Double getPeCalculo() {
		return itemCenarioFaturamento.getPeItem() == null ? 0 : itemCenarioFaturamento.getPeItem().doubleValue();
	}
}
