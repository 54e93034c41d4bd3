/*
 * Plain holder that pairs a FormulaCor with a Long composition-item id. It has a no-argument
 * constructor and getters and setters that fire no change events.
 */
package com.belrifen.antara.industrial.formulacao.domain;

public class ItemFormulaCorView {
    private FormulaCor formulaCor;
    private Long idComposicaoItem;

    public ItemFormulaCorView() {
    }

    public void setFormulaCor(FormulaCor formulaCor) {
        this.formulaCor = formulaCor;
    }

    public FormulaCor getFormulaCor() {
        return formulaCor;
    }

    public void setIdComposicaoItem(Long idComposicaoItem) {
        this.idComposicaoItem = idComposicaoItem;
    }

    public Long getIdComposicaoItem() {
        return idComposicaoItem;
    }


}
