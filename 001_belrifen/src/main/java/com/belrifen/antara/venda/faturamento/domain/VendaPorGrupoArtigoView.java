/*
 * Detail row for article groups. Rows are grouped by nmAnimalBase and keyed inside a group by
 * cdGrupoArtigo, with nmGrupoArtigo as the detail label.
 */
package com.belrifen.antara.venda.faturamento.domain;

public class VendaPorGrupoArtigoView extends VendaPorDetalheView {
    private String cdGrupoArtigo;
    private String nmGrupoArtigo;
    private String nmAnimalBase;
    public void setCdGrupoArtigo(String cdGrupoArtigo){
        this.cdGrupoArtigo = cdGrupoArtigo;
    }
    public void setNmGrupoArtigo(String nmGrupoArtigo){
        this.nmGrupoArtigo = nmGrupoArtigo;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }
    @Override
    public String buildGroupKey() {
        return getNmAnimalBase();
    }

    @Override
    public String getCdDetalhe() {
        return this.cdGrupoArtigo;
    }

    @Override
    public String getNmDetalhe() {
        return this.nmGrupoArtigo;
    }
}
