/*
 * Carries a customer note header built from XML: company, note number, CNPJ, customer name, mod,
 * NF-e id, series, issue date-time, free text, product origin, several Integer ids and the list of
 * item rows. It is a plain serializable bean with no change notification and no validation, so
 * each field holds whatever the caller last set. Related records such as the payment condition,
 * nature item and freight type are held as Integer ids, not entities, so whoever consumes the
 * header has to resolve them.
 */
package com.belrifen.antara.venda.faturamento.domain;

import com.belrifen.antara.enums.CodigoProdutoOrigem;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDateTime;

public class GeracaoNotaClienteApartirXMLHeader implements Serializable{
    /**
     * Wrapper types let an unset id stay null, which a primitive int would turn into 0; consumers
     * therefore need to check for null before unboxing.
     */
    private Integer idIndiceEconomico;
    private String nmUsuario;
    private Integer cdEmpresa;
    private Integer nrNotaCliente;
    private String cnpj;
    private String nmPessoa;
    private String textoGeral;
    private String mod;
    private String idNFe;
    private String serie;
    private Integer idCondicaoPagamento;
    private Integer idItemNatureza;
    private Integer cdEspecieNotaFiscal;
    private Integer idEventoFinanceiro;
    private Integer idTipoFrete;
    /**
     * Joda LocalDateTime carries no time zone or offset, so the issue moment is kept only as local
     * wall-clock time.
     */
    private LocalDateTime dtHrEmissao;
    private CodigoProdutoOrigem codigoProdutoOrigem;
      
    /**
     * Stays null until setItens is called, so code iterating getItens must handle null as well as
     * an empty list.
     */
    private List<GeracaoNotaClienteApartirXMLItem> itens;

    /**
     * The no-argument constructor leaves every field null, including itens and dtHrEmissao.
     */
    public GeracaoNotaClienteApartirXMLHeader() {}

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }
    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        this.idIndiceEconomico = idIndiceEconomico;
    }

    public String getNmUsuario() {
        return nmUsuario;
    }
    public void setNmUsuario(String nmUsuario) {
        this.nmUsuario = nmUsuario;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }
    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public Integer getNrNotaCliente() {
        return nrNotaCliente;
    }
    public void setNrNotaCliente(Integer nrNotaCliente) {
        this.nrNotaCliente = nrNotaCliente;
    }

    public String getCnpj() {
        return cnpj;
    }
    public void setCnpj(String cnpj) {
        this.cnpj = cnpj;
    }

    public String getNmPessoa() {
        return nmPessoa;
    }
    public void setNmPessoa(String nmPessoa) {
        this.nmPessoa = nmPessoa;
    }

    public String getTextoGeral() {
        return textoGeral;
    }
    public void setTextoGeral(String textoGeral) {
        this.textoGeral = textoGeral;
    }

    public String getMod() {
        return mod;
    }
    public void setMod(String mod) {
        this.mod = mod;
    }

    public String getIdNFe() {
        return idNFe;
    }
    public void setIdNFe(String idNFe) {
        this.idNFe = idNFe;
    }

    public String getSerie() {
        return serie;
    }
    public void setSerie(String serie) {
        this.serie = serie;
    }

    public Integer getIdCondicaoPagamento() {
        return idCondicaoPagamento;
    }
    public void setIdCondicaoPagamento(Integer idCondicaoPagamento) {
        this.idCondicaoPagamento = idCondicaoPagamento;
    }

    public Integer getIdItemNatureza() {
        return idItemNatureza;
    }
    public void setIdItemNatureza(Integer idItemNatureza) {
        this.idItemNatureza = idItemNatureza;
    }

    public Integer getCdEspecieNotaFiscal() {
        return cdEspecieNotaFiscal;
    }
    public void setCdEspecieNotaFiscal(Integer cdEspecieNotaFiscal) {
        this.cdEspecieNotaFiscal = cdEspecieNotaFiscal;
    }

    public Integer getIdEventoFinanceiro() {
        return idEventoFinanceiro;
    }
    public void setIdEventoFinanceiro(Integer idEventoFinanceiro) {
        this.idEventoFinanceiro = idEventoFinanceiro;
    }

    public Integer getIdTipoFrete() {
        return idTipoFrete;
    }
    public void setIdTipoFrete(Integer idTipoFrete) {
        this.idTipoFrete = idTipoFrete;
    }

    public LocalDateTime getDtHrEmissao() {
        return dtHrEmissao;
    }
    public void setDtHrEmissao(LocalDateTime dtHrEmissao) {
        this.dtHrEmissao = dtHrEmissao;
    }

    public CodigoProdutoOrigem getCodigoProdutoOrigem() {
        return codigoProdutoOrigem;
    }
    public void setCodigoProdutoOrigem(CodigoProdutoOrigem codigoProdutoOrigem) {
        this.codigoProdutoOrigem = codigoProdutoOrigem;
    }

    public List<GeracaoNotaClienteApartirXMLItem> getItens() {
        return itens;
    }

    /**
     * Stores the caller's list itself rather than a copy. Later additions to or removals from that
     * list show up through getItens, and the reverse also holds.
     */
    public void setItens(List<GeracaoNotaClienteApartirXMLItem> itens) {
        this.itens = itens;
    }
    
}
