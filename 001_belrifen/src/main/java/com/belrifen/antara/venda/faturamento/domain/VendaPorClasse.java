/*
 * Extends VendaPorDetalheView with a class code and name, an animal base name and an article name.
 * It answers the parent's overridable group key, detail code and detail name from these fields.
 */
package com.belrifen.antara.venda.faturamento.domain;

public class VendaPorClasse extends VendaPorDetalheView {

    private String nmClasse;
    private String cdClasse;
    private String nmAnimalBase;
    private String nmArtigo;

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public String getCdClasse() {
        return cdClasse;
    }

    public void setCdClasse(String cdClasse) {
        this.cdClasse = cdClasse;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    @Override
    public String buildGroupKey() {
        // String concatenation prints a null part as null, so an unset nmAnimalBase with nmArtigo
        // X gives the key null / X.
        return getNmAnimalBase()+ " / " +getNmArtigo();
    }

    @Override
    public String getCdDetalhe() {
        // Returns cdClasse itself, so the detail code always follows the class code.
        return getCdClasse();
    }

    @Override
    public String getNmDetalhe() {
        return getNmClasse();
    }
}
