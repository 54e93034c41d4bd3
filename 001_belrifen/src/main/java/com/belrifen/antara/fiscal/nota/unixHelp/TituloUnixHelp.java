/*
 * Serializable holder of one title's values, filled through setters and read by
 * TituloPagarRegister and TituloReceberRegister when they build their lines. RegisterHelper turns
 * a null value into a space, an empty string or "0", depending on the formatter.
 */
package com.belrifen.antara.fiscal.nota.unixHelp;

import java.io.Serializable;

import org.joda.time.LocalDate;

public class TituloUnixHelp implements Serializable {

    //TB - EMPRESA
    private Integer cdEmpresa;
    //TB - PESSOA
    private Integer cdPessoa;
    //TB - DATA EMISSÃO
    private LocalDate dtEmissao;

    //TB - INDEXADOR
    private Double vlIndexador;
    //TB - VALOR BRUTO	OU VALOR TOTAL DA NOTA
    private Double vlTituloBruto;
    //TB - % IVA
    private Double peIva;
    //TB - VR IVA
    private Double vlIva;
    //TB - RET IVA
    private Double vlIvaRetenido;
    //TB - NrNota Cliente - NUMERO NOTA DO CLIENTE
    private Integer nrNotaCliente;
    //TB - NrNota Fornecedor - NUMERO NOTA DO FORNECEDOR
    private String nrNotaFornecedor;
    //TB - PRAZO MÉDIO
    private Integer nrPrazoMedio;
    //TB -  SERIE DA NOTA
    private String nrSerie;

    /**
     * Only TituloPagarRegister writes this value; TituloReceberRegister takes the company code
     * from its empr flag instead.
     */
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    /**
     * Written with four decimals and the point removed, so 2.5 becomes "25000".
     */
    public Double getVlIndexador() {
        return vlIndexador;
    }

    public void setVlIndexador(Double vlIndexador) {
        this.vlIndexador = vlIndexador;
    }

    /**
     * For empr "A", the receivable register adds vlIva to it before output.
     */
    public Double getVlTituloBruto() {
        return vlTituloBruto;
    }

    public void setVlTituloBruto(Double vlTituloBruto) {
        this.vlTituloBruto = vlTituloBruto;
    }

    public Double getVlIva() {
        return vlIva;
    }

    public void setVlIva(Double vlIva) {
        this.vlIva = vlIva;
    }

    public Double getVlIvaRetenido() {
        return vlIvaRetenido;
    }

    public void setVlIvaRetenido(Double vlIvaRetenido) {
        this.vlIvaRetenido = vlIvaRetenido;
    }

    /**
     * Held as an Integer; receivables write it through formatNumeroNota or formatNumeroNotaSerie,
     * with an optional letter prefix, at width 15.
     */
    public Integer getNrNotaCliente() {
        return nrNotaCliente;
    }

    public void setNrNotaCliente(Integer nrNotaCliente) {
        this.nrNotaCliente = nrNotaCliente;
    }

    public void setPeIva(Double peIva) {
        this.peIva = peIva;
    }

    public Double getPeIva() {
        return peIva;
    }

    public void setCdPessoa(Integer cdPessoa) {
        this.cdPessoa = cdPessoa;
    }

    public Integer getCdPessoa() {
        return cdPessoa;
    }

    public void setNrPrazoMedio(Integer nrPrazoMedio) {
        this.nrPrazoMedio = nrPrazoMedio;
    }

    public Integer getNrPrazoMedio() {
        return nrPrazoMedio;
    }

    public void setNrNotaFornecedor(String nrNotaFornecedor) {
        this.nrNotaFornecedor = nrNotaFornecedor;
    }

    /**
     * The payable register writes it as text, trimmed, cleaned and upper-cased, in 15 columns.
     */
    public String getNrNotaFornecedor() {
        return nrNotaFornecedor;
    }

    /**
     * Only the value "2" changes the output: it adds the "B" prefix in receivables whose empr is
     * not "A".
     */
    public String getNrSerie() {
        return nrSerie;
    }

    public void setNrSerie(String nrSerie) {
        this.nrSerie = nrSerie;
    }
}
