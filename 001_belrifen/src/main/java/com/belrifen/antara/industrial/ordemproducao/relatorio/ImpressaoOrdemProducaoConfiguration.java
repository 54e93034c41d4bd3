/*
 * An immutable, serializable holder of a production order, a phase-type string and a proteger
 * flag, all set once in the constructor and only read through getters.
 */
package com.belrifen.antara.industrial.ordemproducao.relatorio;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.io.Serializable;

public class ImpressaoOrdemProducaoConfiguration implements Serializable {

    private final OrdemProducao ordemProducao;
    private final Boolean proteger;
    private final String dmTipoFaseOp;

    public ImpressaoOrdemProducaoConfiguration(String dmTipoFaseOp, Boolean proteger, OrdemProducao ordemProducao) {
        this.dmTipoFaseOp = dmTipoFaseOp;
        this.proteger = proteger;
        this.ordemProducao = ordemProducao;
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public Boolean getProteger() {
        return proteger;
    }

    public String getDmTipoFaseOp() {
        return dmTipoFaseOp;
    }

    public static ImpressaoOrdemProducaoConfiguration fromOrdemProducao(OrdemProducao ordemProducao) {
        // When the order has no dmTipoFaseOp, the phase falls back to "2" and proteger is false.
        // With a value such as "1", that value is kept and proteger is true. The order must not be
        // null.
        return new ImpressaoOrdemProducaoConfiguration(
                ordemProducao.getDmTipoFaseOp() == null ? "2" : ordemProducao.getDmTipoFaseOp(), ordemProducao.getDmTipoFaseOp() != null, ordemProducao);
    }
}
