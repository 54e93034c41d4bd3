/*
 * Adapts an MrpComposicao to FormulaCorFilterExtractor by handing back its cor and corTingimento
 * unchanged. createFrom rebinds this same instance, so each call replaces the composition that
 * earlier results pointed to.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public class DefaultFormulaCorFilterExtractor implements FormulaCorFilterExtractor<MrpComposicao> {

    /**
     * Null until createFrom runs, and both getters return null in that state.
     */
    private MrpComposicao mrpComposicao;

    @Override
    public DetalheCaracteristica getCor() {
        return mrpComposicao == null ? null : mrpComposicao.getCor();
    }

    @Override
    public DetalheCaracteristica getCorTingimento() {
        return mrpComposicao == null ? null : mrpComposicao.getCorTingimento();
    }


    @Override
    public FormulaCorFilterExtractor<MrpComposicao> createFrom(MrpComposicao mrpComposicao) {
        this.mrpComposicao = mrpComposicao;
        return this;
    }
}
