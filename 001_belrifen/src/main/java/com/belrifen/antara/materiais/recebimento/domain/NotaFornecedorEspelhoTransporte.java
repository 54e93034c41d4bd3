/*
 * Holds one row that links an invoice identifier to a second transport identifier, along with its
 * number, customer code and name, emission and receipt dates and amount, as serializable
 * getter/setter state. The two text getters render the dates in Joda's locale-dependent short
 * style and return an empty string when a date is unset.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotaFornecedorEspelhoTransporte implements Serializable {
    
    private Integer idNotaFornecedor;
    /**
     * A second identifier stored independently of idNotaFornecedor; nothing here checks that the
     * two are related or set together.
     */
    private Integer idNotaFornecedorTransporte;
    private String nrNotaFiscalFornecedor;
    private Integer cdCliente;
    private String nmCliente;
    private LocalDate dtEmissao;
    private LocalDate dtRecebimento;
    /**
     * A boxed Double, so an unset amount stays null rather than 0.0.
     */
    private Double vlNota;

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
    }

    public Integer getIdNotaFornecedorTransporte() {
        return idNotaFornecedorTransporte;
    }

    public void setIdNotaFornecedorTransporte(Integer idNotaFornecedorTransporte) {
        this.idNotaFornecedorTransporte = idNotaFornecedorTransporte;
    }
    
    public String getTxDtEmissao() {
        return getDtEmissao() == null ? "" :
                DateTimeFormat.shortDate().print(getDtEmissao());        
    }

    /**
     * Same rule as getTxDtEmissao: null becomes an empty string, otherwise the default-locale
     * short date, so callers can display it without a null check.
     */
    public String getTxDtRecebimento() {
        return getDtRecebimento() == null ? "" :
                DateTimeFormat.shortDate().print(getDtRecebimento());        
    }

    public String getNrNotaFiscalFornecedor() {
        return nrNotaFiscalFornecedor;
    }

    public void setNrNotaFiscalFornecedor(String nrNotaFiscalFornecedor) {
        this.nrNotaFiscalFornecedor = nrNotaFiscalFornecedor;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    public void setDtRecebimento(LocalDate dtRecebimento) {
        this.dtRecebimento = dtRecebimento;
    }

    public Double getVlNota() {
        return vlNota;
    }

    public void setVlNota(Double vlNota) {
        this.vlNota = vlNota;
    }
    
}
