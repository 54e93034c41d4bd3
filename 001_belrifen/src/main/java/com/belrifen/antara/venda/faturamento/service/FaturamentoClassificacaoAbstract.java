/*
 * Base for billing classification entries. Each subclass wraps the ClassificacaoFaturamentoDTO
 * passed to the constructor and supplies its own debit/credit side, print block, name and scenario
 * values through the abstract getters. The concrete getters only delegate to that DTO. So batch
 * id, creation date, produced quantity, unit of measure and billing data are identical for all
 * entries built on the same classification object.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;
import com.belrifen.antara.venda.faturamento.report.FaturamentoClassificacaoDTO;

import org.joda.time.LocalDate;

public abstract class FaturamentoClassificacaoAbstract {

    /**
     * Shared by the delegating getters below. A null here makes each of them throw
     * NullPointerException.
     */
    protected ClassificacaoFaturamentoDTO classificacaoFaturamento;

    public FaturamentoClassificacaoAbstract(ClassificacaoFaturamentoDTO classificacaoFaturamento){
        this.classificacaoFaturamento = classificacaoFaturamento;
    }

    public abstract DebitoCredito getDmDebitoCredito();

    public abstract ItemCenarioFaturamento getItemCenario();

    public abstract TipoCalculoItemDespesaEnum getDmTipoCalculoItemDespesa();

    public abstract Double getVlItemCenario();

    public abstract Double getQtPelesCenario();

    public abstract BlocoDeImpressaoCenarioEnum getDmBlocoDeImpressao();

    public abstract TipoCustoMarginalEnum getTipoCustoMarginal();

    public abstract boolean isMateriaPrima();

    public abstract boolean isCenarioFaturamento();

    public abstract boolean isInsumo();

    public abstract String getNmItemDespesaCenario();

    public abstract Double getPeCalculo();

    public Double getQtProduzidoGer(){
        return this.classificacaoFaturamento.getQtProduzidoGer();
    }
    /**
     * This overload asks the DTO for the total produced on the given creation date
     * (getQtTotalProduzidoGer), while the no-argument version returns the DTO's own
     * getQtProduzidoGer value.
     */
    public Double getQtProduzidoGer(LocalDate dtCriacao) { return this.classificacaoFaturamento.getQtTotalProduzidoGer(dtCriacao); }

    public FaturamentoClassificacaoDTO getFaturamento(){
        return this.classificacaoFaturamento.getFaturamentoClassificacaoDTO();
    }

    public Long getIdBatch(){
        return this.classificacaoFaturamento.getIdBatch();
    }

    /**
     * Returns the held reference itself, so state changed through it is seen by every delegating
     * getter of this entry.
     */
    public ClassificacaoFaturamentoDTO getclassificacaoFaturamentoDTO(){
        return this.classificacaoFaturamento;
    }

    public String getCdUnidadeMedidaGer() {
        return this.classificacaoFaturamento.getCdUnidadeMedidaGer();
    }

    public Integer getIdUnidadeMedidaGer(){
        return this.classificacaoFaturamento.getIdUnidadeMedidaGer();
    }

    public LocalDate getDtCriacaoBatch(){
        return this.classificacaoFaturamento.getDtCriacao();
    }

}
