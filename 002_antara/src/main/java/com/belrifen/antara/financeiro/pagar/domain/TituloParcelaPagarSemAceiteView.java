/*
 * Holds one row of the payable installments without acceptance, with title, supplier, company,
 * payment mode, index and dates. Each field is set and read through its own plain getter and
 * setter, with no derived values or change events. Because the class is Serializable and uses
 * boxed number types, a row can be passed on with any value left null.
 */
package com.belrifen.antara.financeiro.pagar.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class TituloParcelaPagarSemAceiteView implements Serializable {
    /**
     * Stored as an Integer and not an int, so the row can exist before an id is set.
     */
    private Integer idTituloParcelaPagar;
    private Double vlTitulo;
    /**
     * dtAceite is kept next to dtEntrada and dtEmissaoTitulo. All three are Joda LocalDate values,
     * with no time of day or time zone.
     */
    private LocalDate dtAceite;
    private LocalDate dtEntrada;
    private LocalDate dtEmissaoTitulo;
    private String nrParcela;
    private LocalDate dtVencimento;
    /**
     * Only the index's short name is kept as text, while the filter holds the whole
     * IndiceEconomico object.
     */
    private String nmSiglaIndiceEconomico;
    private String nrTituloFornecedor;
    private String nrSerieTituloFornecedor;
    /**
     * The payment mode is kept as both a code and a name string, each set separately.
     */
    private String cdModalidadePagamento;
    private String nmModalidadePagamento;
    private Integer cdEmpresa;
    /**
     * nmFantasia goes with cdEmpresa, and nmFantasiaFornecedor goes with cdPessoaFornecedor.
     */
    private String nmFantasia;
    private String nmFantasiaFornecedor;
    private Integer cdPessoaFornecedor;
    /**
     * This view has its own usuarioStamp field, separate from the one in
     * TituloParcelaPagarSemAceiteFilter.
     */
    private String usuarioStamp;
    /**
     * A plain String that no code here reads or checks.
     */
    private String dmSelecionada;

    public TituloParcelaPagarSemAceiteView(){
        super();
    }

    public String getNmSiglaIndiceEconomico() {
        return nmSiglaIndiceEconomico;
    }

    public void setNmSiglaIndiceEconomico(String nmSiglaIndiceEconomico) {
        this.nmSiglaIndiceEconomico = nmSiglaIndiceEconomico;
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        this.vlTitulo = vlTitulo;
    }

    public Integer getCdPessoaFornecedor() {
        return cdPessoaFornecedor;
    }

    public void setCdPessoaFornecedor(Integer cdPessoaFornecedor) {
        this.cdPessoaFornecedor = cdPessoaFornecedor;
    }

    public String getNmFantasiaFornecedor() {
        return nmFantasiaFornecedor;
    }

    public void setNmFantasiaFornecedor(String nmFantasiaFornecedor) {
        this.nmFantasiaFornecedor = nmFantasiaFornecedor;
    }

    public LocalDate getDtEmissaoTitulo() {
        return dtEmissaoTitulo;
    }

    public void setDtEmissaoTitulo(LocalDate dtEmissaoTitulo) {
        this.dtEmissaoTitulo = dtEmissaoTitulo;
    }

    public String getDmSelecionada() {
        return dmSelecionada;
    }

    public void setDmSelecionada(String dmSelecionada) {
        this.dmSelecionada = dmSelecionada;
    }

    public Integer getIdTituloParcelaPagar() {
        return idTituloParcelaPagar;
    }

    public void setIdTituloParcelaPagar(Integer idTituloParcelaPagar) {
        this.idTituloParcelaPagar = idTituloParcelaPagar;
    }

    public LocalDate getDtAceite() {
        return dtAceite;
    }

    public void setDtAceite(LocalDate dtAceite) {
        this.dtAceite = dtAceite;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public String getNrParcela() {
        return nrParcela;
    }

    public void setNrParcela(String nrParcela) {
        this.nrParcela = nrParcela;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public String getNrTituloFornecedor() {
        return nrTituloFornecedor;
    }

    public void setNrTituloFornecedor(String nrTituloFornecedor) {
        this.nrTituloFornecedor = nrTituloFornecedor;
    }

    public String getNrSerieTituloFornecedor() {
        return nrSerieTituloFornecedor;
    }

    public void setNrSerieTituloFornecedor(String nrSerieTituloFornecedor) {
        this.nrSerieTituloFornecedor = nrSerieTituloFornecedor;
    }

    public String getCdModalidadePagamento() {
        return cdModalidadePagamento;
    }

    public void setCdModalidadePagamento(String cdModalidadePagamento) {
        this.cdModalidadePagamento = cdModalidadePagamento;
    }

    public String getNmModalidadePagamento() {
        return nmModalidadePagamento;
    }

    public void setNmModalidadePagamento(String nmModalidadePagamento) {
        this.nmModalidadePagamento = nmModalidadePagamento;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmFantasia() {
        return nmFantasia;
    }

    public void setNmFantasia(String nmFantasia) {
        this.nmFantasia = nmFantasia;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }
    
}
