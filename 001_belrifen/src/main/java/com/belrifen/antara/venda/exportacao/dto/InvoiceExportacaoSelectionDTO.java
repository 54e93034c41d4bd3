/*
 * Carries the few fields of an export invoice needed when choosing one from a list, with every
 * setter announcing the change through a shared PropertyChangeSupport. Listeners can only be added
 * for all properties. The display number is derived on read when no explicit text has been set:
 * the invoice number plus the issue month and year, or just the number.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.enums.StatusInvoice;
import com.belrifen.domain.Money;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Representa os Essenciais de invoices de EXPORTACAO para seleções.
 */
public class InvoiceExportacaoSelectionDTO implements Serializable {

    private Integer idInvoiceExportacao;
    private Integer nrInvoice;
    private String nrInvoiceExibicao;
    private LocalDate dtEmissao;
    private LocalDate dtEncerramento;
    private StatusInvoice dmStatus;
    private Money vlDiscount;
    private Money vlFreight;

    /**
     * Package-private, unlike the other fields; events carry this DTO as their source.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getNrInvoice() {
        return nrInvoice;
    }

    public void setNrInvoice(Integer nrInvoice) {
        Integer oldValue = this.nrInvoice;
        this.nrInvoice = nrInvoice;
        changeSupport.firePropertyChange("nrInvoice", oldValue, nrInvoice);
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        LocalDate oldValue = this.dtEmissao;
        this.dtEmissao = dtEmissao;
        changeSupport.firePropertyChange("dtEmissao", oldValue, dtEmissao);
        
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        LocalDate oldValue = this.dtEncerramento;
        this.dtEncerramento = dtEncerramento;
        changeSupport.firePropertyChange("dtEncerramento", oldValue, dtEncerramento);
        
    }

    public StatusInvoice getDmStatus() {
        return dmStatus;
    }

    public void setDmStatus(StatusInvoice dmStatus) {
        StatusInvoice oldValue = this.dmStatus;
        this.dmStatus = dmStatus;
        changeSupport.firePropertyChange("dmStatus", oldValue, dmStatus);
        
    }

    public Money getVlDiscount() {
        return vlDiscount;
    }

    public void setVlDiscount(Money vlDiscount) {
        Money oldValue = this.vlDiscount;
        this.vlDiscount = vlDiscount;
        changeSupport.firePropertyChange("vlDiscount", oldValue, vlDiscount);
        
    }

    public Money getVlFreight() {
        return vlFreight;
    }

    public void setVlFreight(Money vlFreight) {
        Money oldValue = this.vlFreight;
        this.vlFreight = vlFreight;
        changeSupport.firePropertyChange("vlFreight", oldValue, vlFreight);
        
    }

    public Integer getIdInvoiceExportacao() {
        return idInvoiceExportacao;
    }

    public void setIdInvoiceExportacao(Integer idInvoiceExportacao) {
        Integer oldValue = this.idInvoiceExportacao;
        this.idInvoiceExportacao = idInvoiceExportacao;
        changeSupport.firePropertyChange("idInvoiceExportacao", oldValue, idInvoiceExportacao);

    }

    public String getNrInvoiceExibicao() {
        // An explicitly set text wins, and an empty string counts as not set, so the derived form
        // is used.
        if (StringUtils.isNotEmpty(nrInvoiceExibicao)) {
            return nrInvoiceExibicao;
        }
        // Both parts are needed for the combined form; "MMyy" appends two-digit month then
        // two-digit year, so invoice 123 gives "123/" followed by those four digits.
        if (this.getNrInvoice() != null && this.getDtEmissao() != null) {
            return this.getNrInvoice().toString() + "/" +
                    this.getDtEmissao().toString("MMyy");
        }
        // With no date this is just the number, for example "123"; with a null number
        // String.valueOf returns the text "null".
        return String.valueOf(this.getNrInvoice());
    }

    public void setNrInvoiceExibicao(String nrInvoiceExibicao) {
        // The event reports the stored text only; changes to nrInvoice or dtEmissao that alter the
        // derived display value fire no event under this name.
        String oldValue = this.nrInvoiceExibicao;
        this.nrInvoiceExibicao = nrInvoiceExibicao;
        changeSupport.firePropertyChange("nrInvoiceExibicao", oldValue, nrInvoiceExibicao);
    }
}
