/*
 * A plain mutable bean holding issue and due dates, note and title numbers, amounts and a
 * discount, party identity, a main address, a separate billing address, a representative's trade
 * name and an operation-nature code. Each getter returns its field as stored and each setter
 * replaces it. There is no constructor logic, validation, derived value or shared state, so
 * callers may fill the fields in any order. Unlike DevolucaoVendaView, it does not implement
 * Serializable.
 */
package com.belrifen.antara.venda.faturamento.report.domain;

import org.joda.time.LocalDate;

public class DuplicataQueryView {



    /**
     * Joda LocalDate is immutable, so handing these dates out through the getters gives callers no
     * way to alter the bean. Both dates stay null until they are set.
     */
    private LocalDate dtEmissao;
    private LocalDate dtVencimento;
    /**
     * The note number is an Integer while nrParcelaReceber is a String, so the two compare and
     * sort differently. For example, "10" sorts before "2" as text, but 10 sorts after 2 as a
     * number.
     */
    private Integer nrNotaFiscalCliente;
    /**
     * vlNota and vlTitulo are stored independently, and nothing here checks that one matches or
     * bounds the other.
     */
    private Double vlNota;
    private Double vlTitulo;
    private String nrParcelaReceber;
    private String nmRazaoSocial;
    private Integer cdPessoa;

    /**
     * The main address fields. The billing-address set further down is separate, and its getters
     * do not fall back to these values when a billing field is null.
     */
    private String nmEndereco;
    private String nmBairro;
    private String dmCep;
    private String dmCnpjCpf;
    private String nmCidade;
    private String cdUnidadeFederativa;
    private String nrInscricaoEstadual;
    /**
     * The discount is kept as its own value, and no getter subtracts it from vlNota or vlTitulo.
     */
    private Double vlDesconto;
    private String txViaTransporte;
    /**
     * nrTituloReceber and idTituloParcelaReceber are two independent Integers, and no code here
     * keeps them consistent with each other.
     */
    private Integer nrTituloReceber;
    private Integer idTituloParcelaReceber;
    /**
     * The street number is a String, so values containing letters, spaces or leading zeros are
     * kept exactly as given.
     */
    private String nrEndereco;
    /**
     * The billing address is a full parallel set of CEP, street text, city, state code and
     * district. Each part is set and read on its own, so a partly filled billing address is
     * possible.
     */
    private String dmCepEnderecoCobranca;
    private String txEnderecoCobranca;
    private String nmCidadeEnderecoCobranca;
    private String cdUnidadeFederativaEnderecoCobranca;
    private String txBairroEnderecoCobranca;


    private String nmFantasiaRepresentanteComissao;


    /**
     * A boxed Integer like the other numeric fields, so a missing code stays null rather than
     * becoming 0.
     */
    private Integer cdNaturezaOperacao;

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtVencimento() {
        return dtVencimento;
    }

    public void setDtVencimento(LocalDate dtVencimento) {
        this.dtVencimento = dtVencimento;
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public Double getVlNota() {
        return vlNota;
    }

    public void setVlNota(Double vlNota) {
        this.vlNota = vlNota;
    }

    public Double getVlTitulo() {
        return vlTitulo;
    }

    public void setVlTitulo(Double vlTitulo) {
        this.vlTitulo = vlTitulo;
    }

    public String getNrParcelaReceber() {
        return nrParcelaReceber;
    }

    public void setNrParcelaReceber(String nrParcelaReceber) {
        this.nrParcelaReceber = nrParcelaReceber;
    }

    public String getNmRazaoSocial() {
        return nmRazaoSocial;
    }

    public void setNmRazaoSocial(String nmRazaoSocial) {
        this.nmRazaoSocial = nmRazaoSocial;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public String getNmEndereco() {
        return nmEndereco;
    }

    public void setNmEndereco(String nmEndereco) {
        this.nmEndereco = nmEndereco;
    }

    public String getNmBairro() {
        return nmBairro;
    }

    public void setNmBairro(String nmBairro) {
        this.nmBairro = nmBairro;
    }

    public String getDmCep() {
        return dmCep;
    }

    public void setDmCep(String dmCep) {
        this.dmCep = dmCep;
    }

    public String getDmCnpjCpf() {
        return dmCnpjCpf;
    }

    public void setDmCnpjCpf(String dmCnpjCpf) {
        this.dmCnpjCpf = dmCnpjCpf;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }

    public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
        this.cdUnidadeFederativa = cdUnidadeFederativa;
    }

    public String getNrInscricaoEstadual() {
        return nrInscricaoEstadual;
    }

    public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
        this.nrInscricaoEstadual = nrInscricaoEstadual;
    }

    public Double getVlDesconto() {
        return vlDesconto;
    }

    public void setVlDesconto(Double vlDesconto) {
        this.vlDesconto = vlDesconto;
    }

    public String getTxViaTransporte() {
        return txViaTransporte;
    }

    public void setTxViaTransporte(String txViaTransporte) {
        this.txViaTransporte = txViaTransporte;
    }

    public Integer getNrTituloReceber() {
        return nrTituloReceber;
    }

    public void setNrTituloReceber(Integer nrTituloReceber) {
        this.nrTituloReceber = nrTituloReceber;
    }

    public Integer getIdTituloParcelaReceber() {
        return idTituloParcelaReceber;
    }

    public void setIdTituloParcelaReceber(Integer idTituloParcelaReceber) {
        this.idTituloParcelaReceber = idTituloParcelaReceber;
    }

    public String getNrEndereco() {
        return nrEndereco;
    }

    public void setNrEndereco(String nrEndereco) {
        this.nrEndereco = nrEndereco;
    }

    public String getDmCepEnderecoCobranca() {
        return dmCepEnderecoCobranca;
    }

    public void setDmCepEnderecoCobranca(String dmCepEnderecoCobranca) {
        this.dmCepEnderecoCobranca = dmCepEnderecoCobranca;
    }

    public String getTxEnderecoCobranca() {
        return txEnderecoCobranca;
    }

    public void setTxEnderecoCobranca(String txEnderecoCobranca) {
        this.txEnderecoCobranca = txEnderecoCobranca;
    }

    public String getNmCidadeEnderecoCobranca() {
        return nmCidadeEnderecoCobranca;
    }

    public void setNmCidadeEnderecoCobranca(String nmCidadeEnderecoCobranca) {
        this.nmCidadeEnderecoCobranca = nmCidadeEnderecoCobranca;
    }

    public String getCdUnidadeFederativaEnderecoCobranca() {
        return cdUnidadeFederativaEnderecoCobranca;
    }

    public void setCdUnidadeFederativaEnderecoCobranca(String cdUnidadeFederativaEnderecoCobranca) {
        this.cdUnidadeFederativaEnderecoCobranca = cdUnidadeFederativaEnderecoCobranca;
    }

    public String getTxBairroEnderecoCobranca() {
        return txBairroEnderecoCobranca;
    }

    public void setTxBairroEnderecoCobranca(String txBairroEnderecoCobranca) {
        this.txBairroEnderecoCobranca = txBairroEnderecoCobranca;
    }

    public String getNmFantasiaRepresentanteComissao() {
        return nmFantasiaRepresentanteComissao;
    }

    public void setNmFantasiaRepresentanteComissao(String nmFantasiaRepresentanteComissao) {
        this.nmFantasiaRepresentanteComissao = nmFantasiaRepresentanteComissao;
    }

    /**
     * The value passes through unchanged in both directions, and null is accepted and returned as
     * is.
     */
    public Integer getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
        this.cdNaturezaOperacao = cdNaturezaOperacao;
    }
}
