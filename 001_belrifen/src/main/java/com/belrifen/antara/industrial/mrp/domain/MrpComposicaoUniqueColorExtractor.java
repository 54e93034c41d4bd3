/*
 * Works like DefaultFormulaCorFilterExtractor, except that both getters return the composition's
 * cor, so corTingimento is ignored and one colour drives both filters.
 */
package com.belrifen.antara.industrial.mrp.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

public class MrpComposicaoUniqueColorExtractor implements FormulaCorFilterExtractor<MrpComposicao> {


    /**
     * Null until createFrom runs, and both getters then return null.
     */
    private MrpComposicao mrpComposicao;

    @Override
    public DetalheCaracteristica getCor() {
        return mrpComposicao == null ? null : mrpComposicao.getCor();
    }

    @Override
    public DetalheCaracteristica getCorTingimento() {
        // Reads getCor, not getCorTingimento.
        return mrpComposicao == null ? null : mrpComposicao.getCor();
    }


    @Override
    public FormulaCorFilterExtractor<MrpComposicao> createFrom(MrpComposicao mrpComposicao) {
        this.mrpComposicao = mrpComposicao;
        return this;
    }
}
