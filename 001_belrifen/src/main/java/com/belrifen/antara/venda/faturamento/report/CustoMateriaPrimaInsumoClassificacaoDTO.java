/*
 * Holds the three alternative unit costs of one item (average cost, last purchase and
 * replacement), together with a batch id and two cost-type enums. getValorCusto lets a caller pick
 * one of the three costs by the cost type chosen in a FaturamentoClassificacaoPorCenarioFilter.
 * All values are plain mutable fields set through setters, and getValorCusto only reads the field
 * that matches the filter's current choice.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoValorCustoPesagemEnum;
import com.belrifen.antara.enums.custo.TipoCusto;

import java.io.Serializable;
import java.math.BigDecimal;

public class CustoMateriaPrimaInsumoClassificacaoDTO implements Serializable {

    private Long idBatch;
    /**
     * Any of these may be null when unset, and getValorCusto hands that null back unchanged.
     */
    private BigDecimal vlCustoMedio, vlUltimaCompra, vlReposicao;
    private TipoCusto dmTipoCustoOP;
    private TipoValorCustoPesagemEnum dmTipoCustoVolume;

    public BigDecimal getVlCustoMedio() {
        return vlCustoMedio;
    }

    public void setVlCustoMedio(BigDecimal vlCustoMedio) {
        this.vlCustoMedio = vlCustoMedio;
    }

    public BigDecimal getVlUltimaCompra() {
        return vlUltimaCompra;
    }

    public void setVlUltimaCompra(BigDecimal vlUltimaCompra) {
        this.vlUltimaCompra = vlUltimaCompra;
    }

    public BigDecimal getVlReposicao() {
        return vlReposicao;
    }

    public void setVlReposicao(BigDecimal vlReposicao) {
        this.vlReposicao = vlReposicao;
    }

    public void setIdBatch(Long idBatch) {
        this.idBatch = idBatch;
    }

    public Long getIdBatch() {
        return idBatch;
    }

    public void setDmTipoCustoOP(TipoCusto dmTipoCustoOP) {
        this.dmTipoCustoOP = dmTipoCustoOP;
    }

    public TipoCusto getDmTipoCustoOP() {
        return dmTipoCustoOP;
    }

    public void setDmTipoCustoVolume(TipoValorCustoPesagemEnum dmTipoCustoVolume) {
        this.dmTipoCustoVolume = dmTipoCustoVolume;
    }

    public TipoValorCustoPesagemEnum getDmTipoCustoVolume() {
        return dmTipoCustoVolume;
    }
    
    /**
     * Picks the field from filter.getTipoValorCusto(), so CUSTO_MEDIO yields vlCustoMedio. Any
     * constant outside the three cases returns null. A null filter, or a null cost type reaching
     * the switch, throws NullPointerException before any case is tried.
     */
    public BigDecimal getValorCusto(FaturamentoClassificacaoPorCenarioFilter filter){
         switch(filter.getTipoValorCusto()){
             case CUSTO_MEDIO:
                 return vlCustoMedio;
             case VALOR_REPOSICAO:
                 return vlReposicao;
             case VALOR_ULTIMA_COMPRA:
                 return vlUltimaCompra;
             default:
                 return null;   
         }
    }


}
