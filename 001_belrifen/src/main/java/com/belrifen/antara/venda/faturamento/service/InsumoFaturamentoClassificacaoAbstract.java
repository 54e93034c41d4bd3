/*
 * Presents an input-cost entry (CustoMateriaPrimaInsumoClassificacaoDTO) through the
 * classification contract of FaturamentoClassificacaoAbstract, so it can be classified next to
 * billing scenario items. Most of its answers are fixed. It always reports a debit and prints in
 * the marginal-cost block with marginal cost type INSUMO. It is flagged as insumo but as neither
 * raw material nor billing scenario. Only the display name comes from the wrapped entry, and the
 * scenario item, calculation type, value, hide count and percentage are all null.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;
import com.belrifen.antara.venda.faturamento.report.CustoMateriaPrimaInsumoClassificacaoDTO;

public class InsumoFaturamentoClassificacaoAbstract extends FaturamentoClassificacaoAbstract{

	private CustoMateriaPrimaInsumoClassificacaoDTO custoMateriaPrimaInsumoClassificacaoDTO;

	public InsumoFaturamentoClassificacaoAbstract(ClassificacaoFaturamentoDTO classificacaoFaturamento, CustoMateriaPrimaInsumoClassificacaoDTO custoMateriaPrimaInsumoClassificacaoDTO) {
		super(classificacaoFaturamento);
		this.custoMateriaPrimaInsumoClassificacaoDTO = custoMateriaPrimaInsumoClassificacaoDTO;
	}

	@Override
	public DebitoCredito getDmDebitoCredito() {
		return DebitoCredito.DEBITO;
	}

	/**
	 * Returns null, like the calculation type, value, hide count and percentage getters, because
	 * no scenario item backs this entry.
	 */
	@Override
	public ItemCenarioFaturamento getItemCenario() {
		return null;
	}

	@Override
	public TipoCalculoItemDespesaEnum getDmTipoCalculoItemDespesa() {
		return null;
	}

	@Override
	public Double getVlItemCenario() {
		return null;
	}

	@Override
	public Double getQtPelesCenario() {
		return null;
	}

	@Override
	public BlocoDeImpressaoCenarioEnum getDmBlocoDeImpressao() {
		return BlocoDeImpressaoCenarioEnum.CUSTO_MARGINAL;
	}

	@Override
	public TipoCustoMarginalEnum getTipoCustoMarginal() {
		return TipoCustoMarginalEnum.INSUMO;
	}

	@Override
	public boolean isMateriaPrima() {
		return false;
	}

	@Override
	public boolean isCenarioFaturamento() {
		return false;
	}

	/**
	 * The name is the toString of the entry's cost type, so a null DTO or a null cost type raises
	 * NullPointerException.
	 */
	@Override
	public String getNmItemDespesaCenario() {
		return custoMateriaPrimaInsumoClassificacaoDTO.getDmTipoCustoOP().toString();
	}

	@Override
	public boolean isInsumo() {
		return true;
	}

	@Override
	public Double getPeCalculo() {
		return null;
	}

}
