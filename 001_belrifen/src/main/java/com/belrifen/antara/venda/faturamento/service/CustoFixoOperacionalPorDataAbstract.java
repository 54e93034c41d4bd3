/*
 * Adapts one daily fixed operational cost record to the billing classification contract of
 * FaturamentoClassificacaoAbstract, so it can be handled alongside the other classification
 * entries. It fixes the entry as a debit, printed in the fixed-expenses block under the name
 * "CUSTO_OPERACIONAL". It answers false to the raw-material, scenario and input tests. It returns
 * null for scenario item, calculation type, item value, hide quantity, marginal cost type and
 * percentage. The actual figures come from the wrapped cost record through the three extra getters
 * at the end.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;
import com.belrifen.antara.venda.faturamento.report.CustoFixoOperacionalDiarioPorDataDTO;

public class CustoFixoOperacionalPorDataAbstract extends FaturamentoClassificacaoAbstract {

    /**
     * Source of the index, rate and total cost. It is not null-checked, so a null given to the
     * constructor makes the three getters below throw NullPointerException.
     */
    private CustoFixoOperacionalDiarioPorDataDTO custoFixoOperacional;

    public CustoFixoOperacionalPorDataAbstract(ClassificacaoFaturamentoDTO classificacaoFaturamento, CustoFixoOperacionalDiarioPorDataDTO custoFixoOperacional){
        super(classificacaoFaturamento);
        this.custoFixoOperacional = custoFixoOperacional;
    }

    @Override
    public DebitoCredito getDmDebitoCredito() {
        return DebitoCredito.DEBITO;
    }

    @Override
    public ItemCenarioFaturamento getItemCenario() {
        // Together with the other null-returning getters, this means callers reading this entry
        // must cope with absent scenario data. The cost itself is reached only through
        // getVlCustoOperacional.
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
        return BlocoDeImpressaoCenarioEnum.DESPESAS_FIXAS;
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
        return false;
    }

    @Override
    public boolean isInsumo() {
        return false;
    }

    @Override
    public String getNmItemDespesaCenario() {
        return "CUSTO_OPERACIONAL";
    }

    @Override
    public Double getPeCalculo() {
        return null;
    }

    public IndiceEconomico getIndiceEconomicoCustoOperacional(){
        return this.custoFixoOperacional.getIndiceEconomico();
    }

    public Double getVlTaxaIndiceEconomico(){
        return this.custoFixoOperacional.getVlTaxa();
    }

    /**
     * Total cost of the wrapped daily record, which is the amount this debit entry carries.
     */
    public Double getVlCustoOperacional(){
        return this.custoFixoOperacional.getVlTotalCusto();
    }

}
