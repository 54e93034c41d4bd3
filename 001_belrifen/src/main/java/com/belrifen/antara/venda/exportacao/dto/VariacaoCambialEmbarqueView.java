/*
 * Represents one selectable row of an exchange variation table, carrying a client note's and
 * invoice's identifiers, dates, foreign currency total, emission rate, economic index value and
 * status. Monetary figures are derived from the stored numbers. vlEmissao is recomputed inside
 * setVlTotalMoeda from the emission rate, getVlEmbarque combines the currency total with the index
 * value, and getVlNfComplementar is the difference between the two. Only some setters notify
 * PropertyChangeSupport listeners, and applyChangesTo copies the editable shipment date, index
 * value, observation and user stamp onto a VariacaoCambialEmbarque entity.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.enums.VariacaoCambialEmbarqueStatus;
import com.belrifen.antara.financeiro.receber.domain.TituloReceber;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.domain.VariacaoCambialEmbarque;
import com.belrifen.antara.venda.exportacao.domain.VariacaoCambialEmbarqueDefinition;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * CheckTableInterface is met through the dmSelecionada getter and setter, which hold the row's
 * selection mark.
 */
public class VariacaoCambialEmbarqueView implements Serializable, CheckTableInterface {

    private Integer cdEmpresa;

    private LocalDate dtEmissao;
    private LocalDate dtEmissaoInvoice;
    private Integer idNotaCliente;
    private Integer nrNotaFiscalCliente;
    private String txNaturezaOperacao;
    private String txObservacao;
    private Integer cdCliente;
    private String nmCliente;
    private Integer nrInvoice;
    private LocalDate dtEmbarque;
    /**
     * Read with vlIndEconomico by getVlEmbarque, and with vlTaxaEmissao by setVlTotalMoeda.
     */
    private Double vlTotalMoeda;
    private String nmMoeda;
    private Double vlTaxaEmissao;
    private Double vlIndEconomico;
    /**
     * Filled either directly or as a side effect of setVlTotalMoeda; getVlNfComplementar returns 0
     * while it is null.
     */
    private Double vlEmissao;
    private TituloReceber tituloReceber;
    private Integer idTituloReceber;
    private String usuarioStamp;
    private String dmSelecionada;
    private Number dmAtualizado;
    private Integer idInvoice;
    private String nrInvoiceExibicao;
    private VariacaoCambialEmbarqueStatus variacaoCambialEmbarqueStatus;

    /**
     * Only the setters for dtEmbarque, txObservacao, dmSelecionada, dmAtualizado, idInvoice,
     * nrInvoiceExibicao and cdEmpresa fire through this; changes to the other fields reach no
     * listener.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener( final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getNrNotaFiscalCliente() {
        return nrNotaFiscalCliente;
    }

    public void setNrNotaFiscalCliente(final Integer nrNotaFiscalCliente) {
        this.nrNotaFiscalCliente = nrNotaFiscalCliente;
    }

    public Integer getNrInvoice() {
        return nrInvoice;
    }

    public void setNrInvoice(final Integer nrInvoice) {
        this.nrInvoice = nrInvoice;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(final Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(final String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getNmMoeda() {
        return nmMoeda;
    }

    public void setNmMoeda(final String nmMoeda) {
        this.nmMoeda = nmMoeda;
    }

    public Double getVlTotalMoeda() {
        return vlTotalMoeda;
    }

    /**
     * vlEmissao is recomputed only when the emission rate is already set, so setVlTaxaEmissao must
     * run first. If the order is reversed, or the total is null, vlEmissao keeps its earlier
     * value.
     */
    public void setVlTotalMoeda(final Double vlTotalMoeda) {
        this.vlTotalMoeda = vlTotalMoeda;

        if(vlTotalMoeda != null && this.getVlTaxaEmissao() != null) {
            // Passes 2 as the first argument to DecimalUtil, the same value used in the other
            // monetary calculations of this class.
            setVlEmissao(DecimalUtil.multiplicar(2, vlTotalMoeda, getVlTaxaEmissao()));
        }
    }

    public Double getVlEmissao() {
        return vlEmissao;
    }

    /**
     * Replaces any value computed by setVlTotalMoeda, and a later setVlTotalMoeda with the rate
     * present replaces it in turn.
     */
    public void setVlEmissao(final Double vlTotalBrl) {
        this.vlEmissao = vlTotalBrl;
    }

    public Double getVlTaxaEmissao() {
        return vlTaxaEmissao;
    }

    /**
     * Changing the rate alone does not recompute vlEmissao; only a later setVlTotalMoeda does.
     */
    public void setVlTaxaEmissao(final Double vlTaxaEmissao) {
        this.vlTaxaEmissao = vlTaxaEmissao;
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(final Double vlIndEconomico) {
        this.vlIndEconomico = vlIndEconomico;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(final LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtEmissaoInvoice() {
        return dtEmissaoInvoice;
    }

    public void setDtEmissaoInvoice(final LocalDate dtEmissaoInvoice) {
        this.dtEmissaoInvoice = dtEmissaoInvoice;
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(final Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    /**
     * Fires an event, unlike most setters here, so listeners learn about edits to the shipment
     * date.
     */
    public void setDtEmbarque(final LocalDate dtEmbarque) {
        LocalDate oldValue = this.dtEmbarque;
        this.dtEmbarque = dtEmbarque;
        changeSupport.firePropertyChange("dtEmbarque", oldValue, dtEmbarque);
    }

    public String getTxNaturezaOperacao() {
        return txNaturezaOperacao;
    }

    public void setTxNaturezaOperacao(final String txNaturezaOperacao) {
        this.txNaturezaOperacao = txNaturezaOperacao;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(final String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public TituloReceber getTituloReceber() {
        return tituloReceber;
    }

    public void setTituloReceber(final TituloReceber tituloReceber) {
        this.tituloReceber = tituloReceber;
    }

    public Integer getIdTituloReceber() {
        return idTituloReceber;
    }

    public void setIdTituloReceber(final Integer idTituloReceber) {
        this.idTituloReceber = idTituloReceber;
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(final String usuarioStamp) {
        this.usuarioStamp = usuarioStamp;
    }

    /**
     * Copies only the shipment date, index value, observation and user stamp from this row onto
     * the entity; every other field of the row is left out of the copy.
     */
    public void applyChangesTo(final VariacaoCambialEmbarque variacaoCambialEmbarque, final VariacaoCambialEmbarqueDefinition definition) {
        variacaoCambialEmbarque.setDtEmbarque(this.getDtEmbarque());
        variacaoCambialEmbarque.setVlIndEconomico(this.getVlIndEconomico());
        variacaoCambialEmbarque.setTxObservacao(this.getTxObservacao());
        variacaoCambialEmbarque.setUsuarioStamp(this.getUsuarioStamp());
    }

    /**
     * Gives 0 when either the index value or the currency total is missing. For example, a row
     * with a total but no index value yields 0.0 instead of a product.
     */
    public Double getVlEmbarque() {
        if(getVlIndEconomico() == null || getVlTotalMoeda() == null) {
            return 0D;
        }

        return DecimalUtil.multiplicar(2, getVlTotalMoeda(), getVlIndEconomico());
    }

    /**
     * Returns 0 only when vlEmissao is null. A missing index value does not zero the result:
     * getVlEmbarque then gives 0, so the result is subtrair(2, 0.0, vlEmissao).
     */
    public Double getVlNfComplementar() {
        if(getVlEmissao() == null) {
            return 0D;
        }

        return DecimalUtil.subtrair(2, getVlEmbarque(), getVlEmissao());
    }

    /**
     * Same formatting rule as getTxDtEmbarque: Joda short date style for the default locale, and
     * "" when the date is null.
     */
    public String getTxDtEmissao() {
        return this.getDtEmissao() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmissao());
    }

    public String getTxDtEmbarque() {
        return this.getDtEmbarque() == null ? "" : DateTimeFormat.shortDate().print(this.getDtEmbarque());
    }

    /**
     * Joins the invoice number and the invoice emission date as number/MMyy. Invoice 123 with
     * month 03 and a year ending in 24 gives "123/0324", and if either part is null the result is
     * "".
     */
    public String getNumeroInvoice() {
        if(getNrInvoice() == null || getDtEmissaoInvoice() == null) {
            return "";
        }

        return getNrInvoice().toString() + "/" + getDtEmissaoInvoice().toString("MMyy");
    }

    @Override
    public String getDmSelecionada() {
        return dmSelecionada;
    }

    @Override
    public void setDmSelecionada(final String dmSelecionada) {
        Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    /**
     * Stores the selection mark without notifying listeners, unlike setDmSelecionada.
     */
    public void setDmSelecionadaWithoutFireChange(final String dmSelecionada) {
        this.dmSelecionada = dmSelecionada;
    }

    public Number getDmAtualizado() {
        return dmAtualizado;
    }

    /**
     * Takes a Number, so a caller may pass any numeric type; an event fires whenever the stored
     * value changes.
     */
    public void setDmAtualizado(final Number dmAtualizado) {
        Object oldValue = this.dmAtualizado;
        this.dmAtualizado = dmAtualizado;
        changeSupport.firePropertyChange("dmAtualizado", oldValue, dmAtualizado);
    }

    public VariacaoCambialEmbarqueStatus getVariacaoCambialEmbarqueStatus() {
        return variacaoCambialEmbarqueStatus;
    }

    public void setVariacaoCambialEmbarqueStatus(final VariacaoCambialEmbarqueStatus variacaoCambialEmbarqueStatus) {
        this.variacaoCambialEmbarqueStatus = variacaoCambialEmbarqueStatus;
    }

    public Integer getIdInvoice() {
        return idInvoice;
    }

    public void setIdInvoice(final Integer idInvoice) {
        Object oldValue = this.idInvoice;
        this.idInvoice = idInvoice;
        changeSupport.firePropertyChange("idInvoice", oldValue, idInvoice);
    }

    public String getNrInvoiceExibicao() {
        return nrInvoiceExibicao;
    }

    public void setNrInvoiceExibicao(final String nrInvoiceExibicao) {
        Object oldValue = this.nrInvoiceExibicao;
        this.nrInvoiceExibicao = nrInvoiceExibicao;
        changeSupport.firePropertyChange("nrInvoiceExibicao", oldValue, nrInvoiceExibicao);
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(final Integer cdEmpresa) {
        Object oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }
}
