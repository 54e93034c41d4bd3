/*
 * Fixed profile for a raw-material classification row. It always reports raw material, not a
 * scenario, a debit and a value calculation type, under the message key MATERIA_PRIMA. It returns
 * null for the scenario value, pelts, print block, scenario item and percentage.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;

public class FaturamentoClassificacaoPorCenarioAbstract extends FaturamentoClassificacaoAbstract {

	public FaturamentoClassificacaoPorCenarioAbstract(ClassificacaoFaturamentoDTO classificacaoFaturamentoDTO) {
		super(classificacaoFaturamentoDTO);
	}

	@Override
	public Double getVlItemCenario() {return null;}

	@Override
	public Double getQtPelesCenario() {return null;}

	@Override
	public BlocoDeImpressaoCenarioEnum getDmBlocoDeImpressao() {return null;}

	@Override
	public TipoCustoMarginalEnum getTipoCustoMarginal() {return TipoCustoMarginalEnum.MATERIA_PRIMA;}

	@Override
	public boolean isMateriaPrima() {return true;}

	/**
	 * Because this returns false, geraItemFaturamento localizes the MATERIA_PRIMA key and skips
	 * the scenario value calculation. isMateriaPrima sends the row down the per-lot raw-material
	 * path.
	 */
	@Override
	public boolean isCenarioFaturamento() {return false;}

	@Override
	public DebitoCredito getDmDebitoCredito() {return DebitoCredito.DEBITO;}

	@Override
	public ItemCenarioFaturamento getItemCenario() {return null;}

	@Override
	public TipoCalculoItemDespesaEnum getDmTipoCalculoItemDespesa() {return TipoCalculoItemDespesaEnum.VALOR;}

	@Override
	public String getNmItemDespesaCenario() {return "MATERIA_PRIMA";}

	@Override
	public boolean isInsumo(){return false;}

	@Override
	public Double getPeCalculo() {return null;}

}
