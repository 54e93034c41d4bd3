/*
 * Holds one row of the grouped cost query: a batch, the two cost classifiers it was grouped by,
 * and three summed cost values. AnaliseResultadoCarregamentoCustoDAO fills these rows by the
 * aliases in its HQL and then folds them into per-batch summaries.
 */
package com.belrifen.antara.industrial.custo.bo;

import com.belrifen.antara.enums.TipoValorCustoOperacionalEnum;
import com.belrifen.antara.enums.custo.TipoCusto;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;

import java.math.BigDecimal;

/**
 * Instances are keyed by getBatch when they are merged, so several rows for the same batch end up
 * in one summary.
 */
public class AnaliseResultadoCarregamentoCustoView {

    private Batch batch;
    /**
     * Under standard SQL, SUM returns null when every value in the group is null, so this field
     * and the two after it may hold null.
     */
    private BigDecimal vlCustoMedio;
    private BigDecimal vlPrecoReposicao;
    private BigDecimal vlUltimaCompra;
    /**
     * Together with tipoCustoOperacional, this field distinguishes rows that share the same batch.
     */
    private TipoCusto tipoCusto;
    private TipoValorCustoOperacionalEnum tipoCustoOperacional;

    public Batch getBatch() {
        return batch;
    }

    public void setBatch(Batch batch) {
        this.batch = batch;
    }

    public BigDecimal getVlCustoMedio() {
        return vlCustoMedio;
    }

    public void setVlCustoMedio(BigDecimal vlCustoMedio) {
        this.vlCustoMedio = vlCustoMedio;
    }

    public BigDecimal getVlPrecoReposicao() {
        return vlPrecoReposicao;
    }

    public void setVlPrecoReposicao(BigDecimal vlPrecoReposicao) {
        this.vlPrecoReposicao = vlPrecoReposicao;
    }

    public BigDecimal getVlUltimaCompra() {
        return vlUltimaCompra;
    }

    public void setVlUltimaCompra(BigDecimal vlUltimaCompra) {
        this.vlUltimaCompra = vlUltimaCompra;
    }

    public TipoCusto getTipoCusto() {
        return tipoCusto;
    }

    public void setTipoCusto(TipoCusto tipoCusto) {
        this.tipoCusto = tipoCusto;
    }

    public TipoValorCustoOperacionalEnum getTipoCustoOperacional() {
        return tipoCustoOperacional;
    }

    public void setTipoCustoOperacional(TipoValorCustoOperacionalEnum tipoCustoOperacional) {
        this.tipoCustoOperacional = tipoCustoOperacional;
    }
}
