/*
 * A serializable bean that ties one federative unit to a manifest, with an integer ordinal and a
 * timestamp. Each setter keeps the old value, assigns the new one, then fires a property change
 * event named after the field. Listeners registered through add/removePropertyChangeListener
 * therefore see every change made through the setters.
 */
package com.belrifen.antara.fiscal.nota.mdfe.domain;

import com.belrifen.antara.geral.domain.UnidadeFederativa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class UfPercurso implements Serializable {

    private Integer idUfPercurso;

    /**
     * A plain Integer held alongside the unit; nothing in this class checks that it is unique,
     * positive or ordered.
     */
    private Integer seqPercurso;

    private UnidadeFederativa unidadeFederativa;

    /**
     * A back-reference to the owning manifest; the setter only assigns this field and changes
     * nothing on the manifest side.
     */
    private ManifestoDocumentoFiscal manifestoDocumentoFiscal;

    /**
     * The getter hands out the same Date object, so changing it in place fires no event.
     */
    private Date dataStamp;

    /**
     * Built with this object as the event source, so listeners receive this UfPercurso in each
     * event.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdUfPercurso() {
        return idUfPercurso;
    }

    public void setIdUfPercurso(Integer idUfPercurso) {
        // The old value has to be read before the assignment so the event can carry both values;
        // firePropertyChange sends nothing when they are equal and non-null, e.g. setting 5 over
        // 5.
        Object oldValue = this.idUfPercurso;
        this.idUfPercurso = idUfPercurso;
        this.changeSupport
                .firePropertyChange("idUfPercurso", oldValue, idUfPercurso);
    }

    public UnidadeFederativa getUnidadeFederativa() {
        return unidadeFederativa;
    }

    public void setUnidadeFederativa(UnidadeFederativa unidadeFederativa) {
        Object oldValue = this.unidadeFederativa;
        this.unidadeFederativa = unidadeFederativa;
        this.changeSupport
                .firePropertyChange("unidadeFederativa", oldValue, unidadeFederativa);
    }

    public ManifestoDocumentoFiscal getManifestoDocumentoFiscal() {
        return manifestoDocumentoFiscal;
    }

    public void setManifestoDocumentoFiscal(ManifestoDocumentoFiscal manifestoDocumentoFiscal) {
        Object oldValue = this.manifestoDocumentoFiscal;
        this.manifestoDocumentoFiscal = manifestoDocumentoFiscal;
        this.changeSupport
                .firePropertyChange("manifestoDocumentoFiscal", oldValue, manifestoDocumentoFiscal);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport
                .firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Integer getSeqPercurso() {
        return seqPercurso;
    }

    public void setSeqPercurso(Integer seqPercurso) {
        Object oldValue = this.seqPercurso;
        this.seqPercurso = seqPercurso;
        this.changeSupport
                .firePropertyChange("seqPercurso", oldValue, seqPercurso);
    }
}
