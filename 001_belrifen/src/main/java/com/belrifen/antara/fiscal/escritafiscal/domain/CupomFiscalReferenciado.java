/*
 * A serializable data bean for one referenced fiscal coupon, holding equipment serial and cash
 * register numbers, document model, document date and number, and an audit user and timestamp, and
 * attached to an InformacaoComplementarNotaFiscal. Each setter reads the old value, stores the new
 * one, then publishes a property change through the shared PropertyChangeSupport so bound
 * listeners stay in sync. Getters return the stored references directly. Listeners only see
 * changes made after they are registered through addPropertyChangeListener.
 */
package com.belrifen.antara.fiscal.escritafiscal.domain;

import com.belrifen.antara.enums.ModeloDocumento;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class CupomFiscalReferenciado implements Serializable {
    /**
     * Boxed identifier that stays null until setIdCupomFiscalRef assigns it.
     */
    private Integer idCupomFiscalRef;
    /**
     * Back reference to the owning complementary-information object, which this class stores and
     * publishes but never reads.
     */
    private InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal;
    private Date dataStamp;
    private String usuarioStamp;
    private String nrSerieFabricacaoECF;
    private String nrCaixaECF;
    private ModeloDocumento modeloDocumento;
    /**
     * Joda-Time LocalDate, so the document date carries no time of day or zone, unlike the
     * java.util.Date stamp.
     */
    private LocalDate dataDocumento;
    private Integer nrDocFiscal;

    public String getNrSerieFabricacaoECF() {
        return nrSerieFabricacaoECF;
    }

    public void setNrSerieFabricacaoECF(String nrSerieFabricacaoECF) {
        // The previous value is captured before assignment so the event can report both sides;
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // the same serial twice notifies once.
        String oldValue = this.nrSerieFabricacaoECF;
        this.nrSerieFabricacaoECF = nrSerieFabricacaoECF;
        changeSupport.firePropertyChange("nrSerieFabricacaoECF",
                                         oldValue, nrSerieFabricacaoECF);
    }

    public String getNrCaixaECF() {
        return nrCaixaECF;
    }

    public void setNrCaixaECF(String nrCaixaECF) {
        String oldValue = this.nrCaixaECF;
        this.nrCaixaECF = nrCaixaECF;
        changeSupport.firePropertyChange("nrCaixaECF", oldValue, nrCaixaECF);
    }


    public ModeloDocumento getModeloDocumento() {
        return modeloDocumento;
    }

    public void setModeloDocumento(ModeloDocumento modeloDocumento) {
        ModeloDocumento oldValue = this.modeloDocumento;
        this.modeloDocumento = modeloDocumento;
        changeSupport.firePropertyChange("modeloDocumento", oldValue,
                                         modeloDocumento);
    }

    public Integer getIdCupomFiscalRef() {
        return idCupomFiscalRef;
    }

    public void setIdCupomFiscalRef(Integer idCupomFiscalRef) {
        Integer oldValue = this.idCupomFiscalRef;
        this.idCupomFiscalRef = idCupomFiscalRef;
        changeSupport.firePropertyChange("idCupomFiscalRef", oldValue,
                                         idCupomFiscalRef);
    }

    /**
     * Built with this bean as the event source; the initializer runs during construction, so it
     * exists before any setter can be called. When the bean is serialized, PropertyChangeSupport
     * keeps only listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport =
        new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public InformacaoComplementarNotaFiscal getInformacaoComplementarNotaFiscal() {
        return informacaoComplementarNotaFiscal;
    }

    public void setInformacaoComplementarNotaFiscal(InformacaoComplementarNotaFiscal informacaoComplementarNotaFiscal) {
        InformacaoComplementarNotaFiscal oldValue =
            this.informacaoComplementarNotaFiscal;
        this.informacaoComplementarNotaFiscal = informacaoComplementarNotaFiscal;
        changeSupport.firePropertyChange("informacaoComplementarNotaFiscal",
                                         oldValue,
                                         informacaoComplementarNotaFiscal);
    }


    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * The Date is stored by reference, so later mutation of the caller's instance changes this
     * stamp without firing an event.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
                                         usuarioStamp);
    }

    public void setDataDocumento(LocalDate dataDocumento) {
        LocalDate oldValue = this.dataDocumento;
        this.dataDocumento = dataDocumento;
        changeSupport.firePropertyChange("dataDocumento", oldValue,
                                         dataDocumento);
    }

    public LocalDate getDataDocumento() {
        return dataDocumento;
    }

    public void setNrDocFiscal(Integer nrDocFiscal) {
        Integer oldValue = this.nrDocFiscal;
        this.nrDocFiscal = nrDocFiscal;
        changeSupport.firePropertyChange("nrDocFiscal", oldValue, nrDocFiscal);
    }

    public Integer getNrDocFiscal() {
        return nrDocFiscal;
    }
}
