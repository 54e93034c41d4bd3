/*
 * A serializable header for an export billing instruction. It ties a manufacturer Pessoa and an
 * InvoiceExportacao to free-text shipping fields, Joda LocalDate issue and shipment dates, audit
 * stamps and a list of InstrucaoFaturamentoItemRe lines. Every setter reports its change through a
 * shared PropertyChangeSupport. Setters come in two styles: some keep the old value in a local
 * first, and others pass the assignment itself as the new-value argument and also raise the public
 * somePropertyHasBenSetted flag. The item list is created lazily, so its getter never returns
 * null.
 */
package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.geral.domain.Pessoa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class InstrucaoFaturamentoRe implements Serializable {

    private Integer idInstrucaoFaturamentoRe;

    private Pessoa fabricante;

    private InvoiceExportacao invoiceExportacao;

    private String nmDespachante;

    /**
     * Joda LocalDate holds a date with no time or zone, unlike the java.util.Date used for
     * dataStamp.
     */
    private LocalDate dtEmissao;

    private String txDrawback;

    private LocalDate dtEmbarque;

    private String txDimensoesVolumesCm;

    private String txTerminalEntrega;

    private String txReserva;

    private String txAgencia;

    private String txEquipamento;

    private String txConstaNoCorpoAWB;

    private String txCertificadosResEmissao;

    private String txObservacao;

    private String txInstrucaoRE;

    private String txModalidadeComissao;



    /* STAMP */
    private Date dataStamp;

    private String usuarioStamp;

    private String txMercadorias;

    /**
     * Null until the getter creates it or the setter assigns it; the setter keeps the caller's
     * list, not a copy.
     */
    private List<InstrucaoFaturamentoItemRe> itensInstrucaoRE;
    /**
     * Public and mutable. It becomes true in the setters of id, despachante, both dates, drawback,
     * dimensions, terminal, reserva, agencia, equipamento, AWB text, certificados, observacao and
     * both stamps, even when the value does not change. Setting fabricante, invoice, mercadorias,
     * modalidade, txInstrucaoRE or the item list leaves it alone, and nothing here sets it back to
     * false.
     */
    public boolean somePropertyHasBenSetted = false;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * The first call on a fresh object stores an empty ArrayList, so later calls return that same
     * list. Elements added through the returned list fire no property change, because only
     * setItensInstrucaoRE notifies.
     */
    public List<InstrucaoFaturamentoItemRe> getItensInstrucaoRE() {
        if (null == itensInstrucaoRE) {
            this.itensInstrucaoRE = new ArrayList<>();
        }
        return itensInstrucaoRE;
    }

    public String getTxMercadorias() {
        return txMercadorias;
    }

    public void setTxMercadorias(String txMercadorias) {
        Object oldValue = this.txMercadorias;
        this.txMercadorias = txMercadorias;
        changeSupport.firePropertyChange("txMercadorias", oldValue, txMercadorias);
    }

    /**
     * An event fires only when the lists differ by List.equals, which compares elements. Replacing
     * a list with another holding equal items in the same order notifies no one.
     */
    public void setItensInstrucaoRE(List<InstrucaoFaturamentoItemRe> itensInstrucaoRE) {
        Object oldValue = this.itensInstrucaoRE;
        this.itensInstrucaoRE = itensInstrucaoRE;
        changeSupport.firePropertyChange("itensInstrucaoRE", oldValue, itensInstrucaoRE);
    }

    public String getTxModalidadeComissao() {
        return txModalidadeComissao;
    }

    public void setTxModalidadeComissao(String txModalidadeComissao) {
        Object oldValue = this.txModalidadeComissao;
        this.txModalidadeComissao = txModalidadeComissao;
        changeSupport.firePropertyChange("txModalidadeComissao", oldValue, txModalidadeComissao);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public String getTxDrawback() {
        return txDrawback;
    }

    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    public String getTxDimensoesVolumesCm() {
        return txDimensoesVolumesCm;
    }

    public String getTxTerminalEntrega() {
        return txTerminalEntrega;
    }

    public String getTxReserva() {
        return txReserva;
    }

    public String getTxAgencia() {
        return txAgencia;
    }

    public String getTxEquipamento() {
        return txEquipamento;
    }

    public String getTxConstaNoCorpoAWB() {
        return txConstaNoCorpoAWB;
    }

    public String getTxCertificadosResEmissao() {
        return txCertificadosResEmissao;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public String getNmDespachante() {
        return nmDespachante;
    }

    public Integer getIdInstrucaoFaturamentoRe() {
        return idInstrucaoFaturamentoRe;
    }

    public Pessoa getFabricante() {
        return fabricante;
    }

    public void setFabricante(Pessoa fabricante) {
        Object oldValue = this.fabricante;
        this.fabricante = fabricante;
        changeSupport.firePropertyChange("fabricante", oldValue, fabricante);
    }

    public InvoiceExportacao getInvoiceExportacao() {
        return invoiceExportacao;
    }

    /**
     * Setting the invoice does not raise somePropertyHasBenSetted, unlike the setters of the text
     * and date fields below.
     */
    public void setInvoiceExportacao(InvoiceExportacao invoiceExportacao) {
        Object oldValue = this.invoiceExportacao;
        this.invoiceExportacao = invoiceExportacao;
        changeSupport.firePropertyChange("invoiceExportacao", oldValue, invoiceExportacao);
    }

    /**
     * Java evaluates arguments left to right, so this.idInstrucaoFaturamentoRe is read as the old
     * value before the assignment expression stores the new one and yields it as the third
     * argument.
     */
    public void setIdInstrucaoFaturamentoRe(Integer idInstrucaoFaturamentoRe) {
        // The flag is raised before the event fires, so listeners already see it as true.
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("idInstrucaoFaturamentoRe", this.idInstrucaoFaturamentoRe,
                this.idInstrucaoFaturamentoRe = idInstrucaoFaturamentoRe);
    }

    public void setNmDespachante(String nmDespachante) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("nmDespachante", this.nmDespachante, this.nmDespachante = nmDespachante);
    }

    /**
     * A change from one LocalDate to an equal date, such as the same day built twice, fires no
     * event because the values are equal, yet the flag is still raised.
     */
    public void setDtEmissao(LocalDate dtEmissao) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("dtEmissao", this.dtEmissao, this.dtEmissao = dtEmissao);
    }

    public void setTxDrawback(String txDrawback) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txDrawback", this.txDrawback, this.txDrawback = txDrawback);
    }

    public void setDtEmbarque(LocalDate dtEmbarque) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("dtEmbarque", this.dtEmbarque, this.dtEmbarque = dtEmbarque);
    }

    public void setTxDimensoesVolumesCm(String txDimensoesVolumesCm) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txDimensoesVolumesCm", this.txDimensoesVolumesCm,
                this.txDimensoesVolumesCm = txDimensoesVolumesCm);
    }

    public void setTxTerminalEntrega(String txTerminalEntrega) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txTerminalEntrega", this.txTerminalEntrega,
                this.txTerminalEntrega = txTerminalEntrega);
    }

    public void setTxReserva(String txReserva) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txReserva", this.txReserva, this.txReserva = txReserva);
    }

    public void setTxAgencia(String txAgencia) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txAgencia", this.txAgencia, this.txAgencia = txAgencia);
    }

    public void setTxEquipamento(String txEquipamento) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txEquipamento", this.txEquipamento, this.txEquipamento = txEquipamento);
    }

    public void setTxConstaNoCorpoAWB(String txConstaNoCorpoAWB) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txConstaNoCorpoAWB", this.txConstaNoCorpoAWB,
                this.txConstaNoCorpoAWB = txConstaNoCorpoAWB);
    }

    public void setTxCertificadosResEmissao(String txCertificadosResEmissao) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txCertificadosResEmissao", this.txCertificadosResEmissao,
                this.txCertificadosResEmissao = txCertificadosResEmissao);
    }

    public void setTxObservacao(String txObservacao) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("txObservacao", this.txObservacao, this.txObservacao = txObservacao);
    }

    public String getTxInstrucaoRE() {
        return txInstrucaoRE;
    }

    /**
     * Uses the local-variable style and leaves somePropertyHasBenSetted unchanged.
     */
    public void setTxInstrucaoRE(String txInstrucaoRE) {
        Object oldValue = this.txInstrucaoRE;
        this.txInstrucaoRE = txInstrucaoRE;
        changeSupport.firePropertyChange("txInstrucaoRE", oldValue, txInstrucaoRE);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * Writing the audit stamp also raises the flag, so stamping a record makes it look as if a
     * property was set.
     */
    public void setDataStamp(Date dataStamp) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("dataStamp", this.dataStamp, this.dataStamp = dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        somePropertyHasBenSetted = true;
        changeSupport.firePropertyChange("usuarioStamp", this.usuarioStamp, this.usuarioStamp = usuarioStamp);
    }

}
