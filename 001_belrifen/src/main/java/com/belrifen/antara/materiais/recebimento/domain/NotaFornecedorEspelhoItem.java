/*
 * Holds one flat row of NotaFornecedor item data as plain properties: header values, issuer and
 * address, item quantities and prices, payment condition, portador bank fields and a user name.
 * The class computes nothing and checks nothing, so every field starts null and keeps whatever the
 * last setter call stored. The only derived values come from the four getTx methods at the end,
 * which turn the dates and the dmNotaLiberada flag into display text and turn null into an empty
 * string, so callers can print them without null checks. Dates use two types, java.util.Date for
 * dtLiberacao and Joda LocalDate for the others, so the text getters take slightly different
 * paths.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Implements Serializable with no custom logic, so default Java serialization writes every field,
 * including the Joda LocalDate ones, which are themselves Serializable. No equals or hashCode is
 * defined, so two rows with identical values still compare by identity in collections.
 */
public class NotaFornecedorEspelhoItem implements Serializable {

    /**
     * idNotaFornecedor is also a field of the other NotaFornecedorEspelho classes in this package,
     * so it is the common value a caller can use to group those rows with this one.
     */
    private Integer idNotaFornecedor;
    private Integer idItemNotaFornecedor;
    /**
     * cdEmpresa/nmEmpresa, cdEmitente/nmEmitente and cdPortador/nmPortador each pair an Integer
     * code with a name. Each half has its own setter, so a row can hold a code without its name or
     * the reverse.
     */
    private Integer cdEmpresa;
    private String nmEmpresa;
    private String nrNotaFiscalFornecedor;
    private String nrSerieFornecedor;
    /**
     * This is the only date stored as java.util.Date. For that reason getTxDtLiberacao must
     * convert it through DateUtils before the Joda formatter can print it, while the two LocalDate
     * fields go to the formatter directly.
     */
    private java.util.Date dtLiberacao;
    private Integer cdEmitente;
    private String nmEmitente;
    private String nrInscricaoEstadual;
    private String dmCnpjCpf;
    private String nmBairro;
    private String dmCep;
    private String nmEndereco;
    private String cdUnidadeFederativa;
    /**
     * A Joda LocalDate has no time or zone, so getTxDtRecebimento can print it as is.
     */
    private LocalDate dtRecebimento;
    private String nmCidade;
    private LocalDate dtEmissao;
    private String txItem;
    /**
     * There are two quantity and unit pairs: qtItem with cdUnidadeMedida, and qtItemGerencial with
     * cdUnidadeMedidaGer. Nothing here converts between them, so each pair is only as consistent
     * as the code that fills it.
     */
    private Double qtItem;
    private String cdUnidadeMedida;
    private Double qtItemGerencial;
    private String cdUnidadeMedidaGer;
    /**
     * Several fields ending in Idx sit beside fields of the same name without the suffix:
     * vlPrecoUnitario, vlDescontoAcrescimoItem, vlDescontoAcrescimoNota, vlMercadorias and vlNota.
     * They are independent properties, and the class never derives one from the other.
     */
    private Double vlPrecoUnitarioItemIdx;
    private Double vlDescontoAcrescimoItemIdx;
    private Integer idSugestaoContabil;
    private Double vlDescontoAcrescimoNotaIdx;
    private Double vlMercadorias;
    private Double vlMercadoriasNotaIdx;
    private Double vlNota;
    /**
     * Kept as the raw String code. getTxDmNotaLiberada is the only place it is interpreted, by
     * passing it to SimNao.value.
     */
    private String dmNotaLiberada;
    private String nmCondicaoPagamento;
    private Double vlDescontoAcrescimoNota;
    private Double vlDescontoAcrescimoItem;
    private Double vlNotaIdx;
    private Double vlPrecoUnitario;
    private Integer sqItemNotaFornecedor;
    private Integer cdPortador;
    private String nmPortador;
    private String contaCorrente;
    private String agencia;
    private String nmSwift;
    private String nmUsuario;

    public Integer getIdNotaFornecedor() {
        return idNotaFornecedor;
    }

    public void setIdNotaFornecedor(Integer idNotaFornecedor) {
        this.idNotaFornecedor = idNotaFornecedor;
    }

    public Integer getIdItemNotaFornecedor() {
        return idItemNotaFornecedor;
    }

    public void setIdItemNotaFornecedor(Integer idItemNotaFornecedor) {
        this.idItemNotaFornecedor = idItemNotaFornecedor;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmEmpresa() {
        return nmEmpresa;
    }

    public void setNmEmpresa(String nmEmpresa) {
        this.nmEmpresa = nmEmpresa;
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

    public Date getDtLiberacao() {
        return dtLiberacao;
    }

    public void setDtLiberacao(Date dtLiberacao) {
        this.dtLiberacao = dtLiberacao;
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

    public String getNrInscricaoEstadual() {
        return nrInscricaoEstadual;
    }

    public void setNrInscricaoEstadual(String nrInscricaoEstadual) {
        this.nrInscricaoEstadual = nrInscricaoEstadual;
    }

    public String getDmCnpjCpf() {
        return dmCnpjCpf;
    }

    public void setDmCnpjCpf(String dmCnpjCpf) {
        this.dmCnpjCpf = dmCnpjCpf;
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

    public String getNmEndereco() {
        return nmEndereco;
    }

    public void setNmEndereco(String nmEndereco) {
        this.nmEndereco = nmEndereco;
    }

    public String getCdUnidadeFederativa() {
        return cdUnidadeFederativa;
    }

    public void setCdUnidadeFederativa(String cdUnidadeFederativa) {
        this.cdUnidadeFederativa = cdUnidadeFederativa;
    }

    public LocalDate getDtRecebimento() {
        return dtRecebimento;
    }

    public void setDtRecebimento(LocalDate dtRecebimento) {
        this.dtRecebimento = dtRecebimento;
    }

    public String getNmCidade() {
        return nmCidade;
    }

    public void setNmCidade(String nmCidade) {
        this.nmCidade = nmCidade;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }
    
    public String getTxItem() {
        return txItem;
    }

    public void setTxItem(String txItem) {
        this.txItem = txItem;
    }

    public Double getQtItem() {
        return qtItem;
    }

    public void setQtItem(Double qtItem) {
        this.qtItem = qtItem;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public Double getQtItemGerencial() {
        return qtItemGerencial;
    }

    public void setQtItemGerencial(Double qtItemGerencial) {
        this.qtItemGerencial = qtItemGerencial;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Double getVlPrecoUnitarioItemIdx() {
        return vlPrecoUnitarioItemIdx;
    }

    public void setVlPrecoUnitarioItemIdx(Double vlPrecoUnitarioItemIdx) {
        this.vlPrecoUnitarioItemIdx = vlPrecoUnitarioItemIdx;
    }

    public Double getVlDescontoAcrescimoItemIdx() {
        return vlDescontoAcrescimoItemIdx;
    }

    public void setVlDescontoAcrescimoItemIdx(Double vlDescontoAcrescimoItemIdx) {
        this.vlDescontoAcrescimoItemIdx = vlDescontoAcrescimoItemIdx;
    }

    public Integer getIdSugestaoContabil() {
        return idSugestaoContabil;
    }

    public void setIdSugestaoContabil(Integer idSugestaoContabil) {
        this.idSugestaoContabil = idSugestaoContabil;
    }

    public Double getVlDescontoAcrescimoNotaIdx() {
        return vlDescontoAcrescimoNotaIdx;
    }

    public void setVlDescontoAcrescimoNotaIdx(Double vlDescontoAcrescimoNotaIdx) {
        this.vlDescontoAcrescimoNotaIdx = vlDescontoAcrescimoNotaIdx;
    }

    public Double getVlMercadorias() {
        return vlMercadorias;
    }

    public void setVlMercadorias(Double vlMercadorias) {
        this.vlMercadorias = vlMercadorias;
    }

    public Double getVlMercadoriasNotaIdx() {
        return vlMercadoriasNotaIdx;
    }

    public void setVlMercadoriasNotaIdx(Double vlMercadoriasNotaIdx) {
        this.vlMercadoriasNotaIdx = vlMercadoriasNotaIdx;
    }

    public Double getVlNota() {
        return vlNota;
    }

    public void setVlNota(Double vlNota) {
        this.vlNota = vlNota;
    }

    public String getDmNotaLiberada() {
        return dmNotaLiberada;
    }

    public void setDmNotaLiberada(String dmNotaLiberada) {
        this.dmNotaLiberada = dmNotaLiberada;
    }

    public String getNmCondicaoPagamento() {
        return nmCondicaoPagamento;
    }

    public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
        this.nmCondicaoPagamento = nmCondicaoPagamento;
    }

    public Double getVlDescontoAcrescimoNota() {
        return vlDescontoAcrescimoNota;
    }

    public void setVlDescontoAcrescimoNota(Double vlDescontoAcrescimoNota) {
        this.vlDescontoAcrescimoNota = vlDescontoAcrescimoNota;
    }

    public Double getVlDescontoAcrescimoItem() {
        return vlDescontoAcrescimoItem;
    }

    public void setVlDescontoAcrescimoItem(Double vlDescontoAcrescimoItem) {
        this.vlDescontoAcrescimoItem = vlDescontoAcrescimoItem;
    }

    public Double getVlNotaIdx() {
        return vlNotaIdx;
    }

    public void setVlNotaIdx(Double vlNotaIdx) {
        this.vlNotaIdx = vlNotaIdx;
    }

    public Double getVlPrecoUnitario() {
        return vlPrecoUnitario;
    }

    public void setVlPrecoUnitario(Double vlPrecoUnitario) {
        this.vlPrecoUnitario = vlPrecoUnitario;
    }

    public Integer getSqItemNotaFornecedor() {
        return sqItemNotaFornecedor;
    }

    public void setSqItemNotaFornecedor(Integer sqItemNotaFornecedor) {
        this.sqItemNotaFornecedor = sqItemNotaFornecedor;
    }

    public Integer getCdPortador() {
        return cdPortador;
    }

    public void setCdPortador(Integer cdPortador) {
        this.cdPortador = cdPortador;
    }

    public String getNmPortador() {
        return nmPortador;
    }

    public void setNmPortador(String nmPortador) {
        this.nmPortador = nmPortador;
    }

    public String getContaCorrente() {
        return contaCorrente;
    }

    public void setContaCorrente(String contaCorrente) {
        this.contaCorrente = contaCorrente;
    }

    public String getAgencia() {
        return agencia;
    }

    public void setAgencia(String agencia) {
        this.agencia = agencia;
    }

    public String getNmSwift() {
        return nmSwift;
    }

    public void setNmSwift(String nmSwift) {
        this.nmSwift = nmSwift;
    }

    public String getNmUsuario() {
        return nmUsuario;
    }

    public void setNmUsuario(String nmUsuario) {
        this.nmUsuario = nmUsuario;
    }
    
     /**
      * Returns "" when dtRecebimento is null. Otherwise it returns the date printed in Joda's
      * short date style. The formatter has no explicit locale, so it follows the JVM default
      * locale, and the same date can print differently on machines with different defaults.
      */
     public String getTxDtRecebimento() {
        return getDtRecebimento() == null ? "" : DateTimeFormat.shortDate().print(getDtRecebimento());
    }
    
    /**
     * Uses the same null-to-empty rule, but the java.util.Date is first turned into a LocalDate by
     * DateUtils.convertDateToLocalDate. Because the formatter then receives a LocalDate in short
     * date style, the text never contains a time of day.
     */
    public String getTxDtLiberacao() {
        return getDtLiberacao() == null ? "" : DateTimeFormat.shortDate().print(DateUtils.convertDateToLocalDate(getDtLiberacao()));
    }
    
    /**
     * Formats dtEmissao in the same way as getTxDtRecebimento: null yields "", and anything else
     * yields the short date style of the default locale.
     */
    public String getTxDtEmissao(){
        return getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(getDtEmissao()); 
    }
    
    /**
     * A null flag yields "" without calling SimNao at all. Any other value yields the toString of
     * the object that SimNao.value returns for it, so changing that toString changes what this row
     * displays.
     */
    public String getTxDmNotaLiberada() {
        return getDmNotaLiberada() == null ? "" : SimNao.value(getDmNotaLiberada()).toString();
    }
    
}
