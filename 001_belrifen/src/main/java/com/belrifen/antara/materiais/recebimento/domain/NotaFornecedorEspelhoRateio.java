/*
 * Carries one supplier-invoice row as plain serializable state: identifiers, issuer code and name,
 * emission and receipt dates, amount, economic index name and a release flag code, each with a
 * getter and setter. Three derived getters turn stored values into display text: they format dates
 * in Joda's short style and translate the flag code through SimNao. All three return an empty
 * string when the underlying value is null.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotaFornecedorEspelhoRateio implements Serializable {
    
    private Integer idNotaFornecedor;
    private String nrNotaFiscalFornecedor;
    private String nrSerieFornecedor;
    private Integer cdEmitente;
    private String nmEmitente;
    private LocalDate dtEmissao;
    private LocalDate dtRecebimento;
    private Double vlNota;
    private String nmIndiceEconomico;    
    /**
     * Kept as the raw code string; getTxDmNotaLiberada is the only place in this class where it is
     * turned into SimNao text.
     */
    private String dmNotaLiberada;

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
    }
    
    /**
     * Joda's shortDate style follows the default locale, so the text differs between locales. A
     * null date gives an empty string instead of reaching the formatter.
     */
    public String getTxDtEmissao() {
        return getDtEmissao() == null ? "" :
                DateTimeFormat.shortDate().print(getDtEmissao());        
    }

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

    public String getNrSerieFornecedor() {
        return nrSerieFornecedor;
    }

    public void setNrSerieFornecedor(String nrSerieFornecedor) {
        this.nrSerieFornecedor = nrSerieFornecedor;
    }

    public Integer getCdEmitente() {
        return cdEmitente;
    }

    public void setCdEmitente(Integer cdEmitente) {
        this.cdEmitente = cdEmitente;
    }

    public String getNmEmitente() {
        return nmEmitente;
    }

    public void setNmEmitente(String nmEmitente) {
        this.nmEmitente = nmEmitente;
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

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }

    public String getDmNotaLiberada() {
        return dmNotaLiberada;
    }

    public void setDmNotaLiberada(String dmNotaLiberada) {
        this.dmNotaLiberada = dmNotaLiberada;
    }
    
    /**
     * A null code short-circuits to an empty string, so SimNao.value is called only with a stored
     * code. Otherwise the text is the toString of the constant that code maps to.
     */
    public String getTxDmNotaLiberada() {
        return getDmNotaLiberada() == null ? "" :
            SimNao.value(getDmNotaLiberada()).toString();
        
    }
    
}
