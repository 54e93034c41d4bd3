/*
 * Holds one result row of the cartela search as a plain serializable bean. The query in
 * PesquisaCartelaService fills it through its setters by matching column aliases to these property
 * names.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaCartelaView implements Serializable {

    /**
     * Renaming any of these properties breaks the alias mapping unless the select list is changed
     * with it.
     */
    private Integer idCartela;
    private Integer cdCartela;
    private String cdCartelaCliente;
    /**
     * dtCadastro is a Joda LocalDate, so it carries no time of day.
     */
    private LocalDate dtCadastro;
    private String nmTipoCartela;
    private String nmCompanhia;
    /**
     * nmCliente is filled from the client pessoa's nmFantasia. nmArtigo and nmCor both come from
     * nmDetalheCaracteristica of different joins. These and nmCompanhia come from left joins and
     * can be null.
     */
    private String nmCliente;
    private String nmArtigo;
    private String nmCor;
    private String nmModeloProduto;


    public PesquisaCartelaView() {
        super();
    }

    public Integer getIdCartela() {
        return idCartela;
    }

    public void setIdCartela(Integer value) {
        this.idCartela = value;
    }

    public Integer getCdCartela() {
        return cdCartela;
    }

    public void setCdCartela(Integer value) {
        this.cdCartela = value;
    }

    public String getCdCartelaCliente() {
        return cdCartelaCliente;
    }

    public void setCdCartelaCliente(String value) {
        this.cdCartelaCliente = value;
    }

    public LocalDate getDtCadastro() {
        return dtCadastro;
    }

    public void setDtCadastro(LocalDate value) {
        this.dtCadastro = value;
    }

    public String getNmTipoCartela() {
        return nmTipoCartela;
    }

    public void setNmTipoCartela(String value) {
        this.nmTipoCartela = value;
    }


    public String getNmCompanhia() {
        return nmCompanhia;
    }

    public void setNmCompanhia(String value) {
        this.nmCompanhia = value;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String value) {
        this.nmCliente = value;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String value) {
        this.nmArtigo = value;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String value) {
        this.nmCor = value;
    }

    public String getNmModeloProduto() {
        return nmModeloProduto;
    }

    public void setNmModeloProduto(String nmModeloProduto) {
        this.nmModeloProduto = nmModeloProduto;
    }

    
}
