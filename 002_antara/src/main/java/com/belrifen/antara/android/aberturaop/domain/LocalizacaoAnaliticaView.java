/*
 * Serializable, flat copy of a stock location's id, code and name, taken from a LocalizacaoEstoque
 * when the view is constructed.
 */
package com.belrifen.antara.android.aberturaop.domain;

import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;

import java.io.Serializable;

public class LocalizacaoAnaliticaView implements Serializable {

    private Integer idLocalizacaoEstoque;

    private String cdLocalizacaoEstoque;

    private String nmLocalizacaoEstoque;

    /**
     * The only constructor. It dereferences the given LocalizacaoEstoque, so it needs a non-null
     * one, and copies the three values once. The view does not follow later changes to the entity,
     * though setters can overwrite each field afterwards.
     */
    public LocalizacaoAnaliticaView(LocalizacaoEstoque localizacaoEstoque){
        this.idLocalizacaoEstoque = localizacaoEstoque.getIdLocalizacaoEstoque();
        this.cdLocalizacaoEstoque = localizacaoEstoque.getCdLocalizacaoEstoque();
        this.nmLocalizacaoEstoque = localizacaoEstoque.getNmLocalizacaoEstoque();
    }

    public Integer getIdLocalizacaoEstoque() {
        return idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
        this.idLocalizacaoEstoque = idLocalizacaoEstoque;
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }
}
