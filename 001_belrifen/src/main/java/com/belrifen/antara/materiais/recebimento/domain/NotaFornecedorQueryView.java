/*
 * Flat row that pairs a supplier note's header fields with one item's sequence, product code and
 * product name. The plain getters and setters hold raw values. The getTx* methods derive display
 * text from those values: dates become Joda short-style dates, stored domain codes become their
 * meanings through the SimNao and DomainFactory lookups, and the product code and name become one
 * label. Every getTx* method returns the empty string when the field it checks is null, so callers
 * can show them without null checks.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class NotaFornecedorQueryView implements Serializable {

    private Integer idNotaFornecedor;
    private String nrNotaFiscalFornecedor;
    private String nrSerieFornecedor;
    private String nmEmitente;
    /**
     * Joda LocalDate has no time or zone part, so formatting it never shifts the day. The same
     * holds for dtRecebimento.
     */
    private LocalDate dtEmissao;
    private LocalDate dtRecebimento;
    private Double vlNota;
    private String nmIndiceEconomico;
    /**
     * Raw stored code, not display text. getTxDmNotaLiberada resolves it against the SimNao
     * domain.
     */
    private String dmNotaLiberada;
    /**
     * Raw stored code. getTxDmSituacao resolves it against DomainFactory.situacaoNota().
     */
    private String dmSituacao;
    /**
     * A java.util.Date, unlike the two LocalDate fields, and no getTx* method formats it.
     */
    private Date dataStamp;
    private String usuarioStamp;
    private String nmEmpresa;
    /**
     * The item-level fields sit beside the note fields in one object, so each instance carries one
     * item together with its note's data.
     */
    private Integer idItemNotaFornecedor;
    private Integer sqItemNotaFornecedor;
    private String cdProduto;
    private String nmProduto;

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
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

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        this.dataStamp = dataStamp;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
    }

    public Integer getIdItemNotaFornecedor() {
        return idItemNotaFornecedor;
    }

    public void setIdItemNotaFornecedor(Integer idItemNotaFornecedor) {
        this.idItemNotaFornecedor = idItemNotaFornecedor;
    }

    public Integer getSqItemNotaFornecedor() {
        return sqItemNotaFornecedor;
    }

    public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    /**
     * Prints with Joda's short date style, whose layout follows the default locale. A null date
     * skips formatting and yields the empty string.
     */
    public String getTxDtEmissao() {
        return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
    }

    /**
     * Same rule as getTxDtEmissao, applied to the receipt date.
     */
    public String getTxDtRecebimento() {
        return getDtRecebimento() == null ? "" : DateTimeFormat.shortDate().print(getDtRecebimento());
    }

    /**
     * Looks up the stored code in the SimNao domain and returns the text of the matching option's
     * meaning. A null code returns the empty string without any lookup.
     */
    public String getTxDmNotaLiberada() {
        return getDmNotaLiberada() == null ? "" : SimNao.simNaoDomain().getDomainOption(getDmNotaLiberada()).getMeaning().toString();
    }

    /**
     * Looks up the code in the situacaoNota domain from DomainFactory and returns the option's
     * meaning as text. A null code returns the empty string.
     */
    public String getTxDmSituacao() {
        return getDmSituacao() == null ? "" : DomainFactory.situacaoNota().getDomainOption(getDmSituacao()).getMeaning().toString();
    }

    /**
     * Joins code and name with a hyphen, so code "P10" and name "Parafuso" give "P10-Parafuso".
     * Only the code is checked for null, so a null name is printed by string concatenation as the
     * word null.
     */
    public String getTxProduto() {
        return getCdProduto() == null ? "" : getCdProduto() + "-" + getNmProduto();
    }
}
