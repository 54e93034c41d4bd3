/*
 * Carries one row of technical-sheet query results as plain Serializable properties: identifiers,
 * number and version, a type code, display names for group, client, article, finish, colour,
 * product, tone and origin, and an observation text. Setters only assign and fire no change
 * events. The one derived getter turns the stored type code into display text through
 * TipoFichaTecnica.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.enums.TipoFichaTecnica;

import java.io.Serializable;

public class FichaTecnicaQueryView implements Serializable {

    private Integer idFichaTecnica;
    private Integer nrFichaTecnica;
    private Integer nrVersao;
    /**
     * Stores the raw type code. Its readable form is recomputed by getTxDmTipoFichaTecnica on each
     * call, and no field holds that text.
     */
    private String dmTipoFichaTecnica;
    private String nmGrupoFichaTecnica;    
    private String nmCliente;
    private String nmArtigo;
    private String nmTipoAcabado;
    private String nmCor;
    private String nmProduto;
    private String txObservacao;
    private String nmTonalidade;
    private String nmProcedencia;

    public Integer getIdFichaTecnica() {
        return idFichaTecnica;
    }

    public void setIdFichaTecnica(Integer idFichaTecnica) {
        this.idFichaTecnica = idFichaTecnica;
    }

    public Integer getNrFichaTecnica() {
        return nrFichaTecnica;
    }

    public void setNrFichaTecnica(Integer nrFichaTecnica) {
        this.nrFichaTecnica = nrFichaTecnica;
    }

    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        this.nrVersao = nrVersao;
    }

    public String getDmTipoFichaTecnica() {
        return dmTipoFichaTecnica;
    }

    public void setDmTipoFichaTecnica(String dmTipoFichaTecnica) {
        this.dmTipoFichaTecnica = dmTipoFichaTecnica;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getNmTonalidade() {
        return nmTonalidade;
    }

    public void setNmTonalidade(String nmTonalidade) {
        this.nmTonalidade = nmTonalidade;
    }

    public String getNmProcedencia() {
        return nmProcedencia;
    }

    public void setNmProcedencia(String nmProcedencia) {
        this.nmProcedencia = nmProcedencia;
    }
    
    /**
     * Returns "" when the code is null, so callers can show it without a null check. Otherwise it
     * looks the code up with TipoFichaTecnica.value and returns that constant's toString. An
     * empty-string code is not null, so it still goes through the lookup. With no matching setter,
     * this is a read-only derived property.
     */
    public String getTxDmTipoFichaTecnica(){
        return getDmTipoFichaTecnica()==null?"":TipoFichaTecnica.value(getDmTipoFichaTecnica()).toString();
    }

    public String getNmGrupoFichaTecnica() {
        return nmGrupoFichaTecnica;
    }

    public void setNmGrupoFichaTecnica(String nmGrupoFichaTecnica) {
        this.nmGrupoFichaTecnica = nmGrupoFichaTecnica;
    }
}
