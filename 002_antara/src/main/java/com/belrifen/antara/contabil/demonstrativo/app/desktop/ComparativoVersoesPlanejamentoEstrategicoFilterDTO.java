/*
 * Holds the filter for comparing two strategic plan versions: the statement type, the company, a
 * month-year period code, and the base and compared versions. Every setter stores its value and
 * then fires a PropertyChangeEvent named after the field, so bound listeners see each edit with
 * its old and new values. getDtMesAnoPeriodo turns the stored code into a date on demand, and no
 * event is fired for it.
 */
package com.belrifen.antara.contabil.demonstrativo.app.desktop;

import com.belrifen.antara.contabil.demonstrativo.domain.PlanejamentoEstrategico;
import com.belrifen.antara.contabil.demonstrativo.domain.TipoDemonstrativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ComparativoVersoesPlanejamentoEstrategicoFilterDTO implements Serializable {

    private TipoDemonstrativo tipoDemonstrativo;
    private Empresa empresa;
    private Integer cdMesAnoPeriodo;

    private PlanejamentoEstrategico versaoBase;
    private PlanejamentoEstrategico versaoComparada;

    /**
     * This field is transient, so it is not serialized and is null after deserialization.
     * Listeners registered before serialization are lost with it.
     */
    private transient PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().addPropertyChangeListener(l);
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        getChangeSupport().removePropertyChangeListener(l);
    }

    /**
     * Creates the support lazily when it is null, for example after deserialization. All add,
     * remove and fire calls go through here so that none of them meets a null field.
     */
    protected final PropertyChangeSupport getChangeSupport() {
        if (changeSupport == null) {
            changeSupport = new PropertyChangeSupport(this);
        }
        return changeSupport;
    }

    public TipoDemonstrativo getTipoDemonstrativo() {
        return tipoDemonstrativo;
    }

    public void setTipoDemonstrativo(TipoDemonstrativo tipoDemonstrativo) {
        Object oldValue = this.tipoDemonstrativo;
        this.tipoDemonstrativo = tipoDemonstrativo;
        // The old value is read before the assignment so the event carries both values.
        // PropertyChangeSupport sends nothing when old and new are equal and non-null.
        getChangeSupport().firePropertyChange("tipoDemonstrativo", oldValue, tipoDemonstrativo);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        getChangeSupport().firePropertyChange("empresa", oldValue, empresa);
    }

    public Integer getCdMesAnoPeriodo() {
        return cdMesAnoPeriodo;
    }

    public void setCdMesAnoPeriodo(Integer cdMesAnoPeriodo) {
        Object oldValue = this.cdMesAnoPeriodo;
        this.cdMesAnoPeriodo = cdMesAnoPeriodo;
        getChangeSupport().firePropertyChange("cdMesAnoPeriodo", oldValue, cdMesAnoPeriodo);
    }

    /**
     * Derived from cdMesAnoPeriodo through DateUtils and returns null when no code is set.
     * Listeners interested in the date must watch cdMesAnoPeriodo.
     */
    public LocalDate getDtMesAnoPeriodo() {
        return cdMesAnoPeriodo != null ? DateUtils.getDateFromCdMesAno(cdMesAnoPeriodo) : null;
    }

    public PlanejamentoEstrategico getVersaoBase() {
        return versaoBase;
    }

    public void setVersaoBase(PlanejamentoEstrategico versaoBase) {
        Object oldValue = this.versaoBase;
        this.versaoBase = versaoBase;
        getChangeSupport().firePropertyChange("versaoBase", oldValue, versaoBase);
    }

    public PlanejamentoEstrategico getVersaoComparada() {
        return versaoComparada;
    }

    public void setVersaoComparada(PlanejamentoEstrategico versaoComparada) {
        Object oldValue = this.versaoComparada;
        this.versaoComparada = versaoComparada;
        getChangeSupport().firePropertyChange("versaoComparada", oldValue, versaoComparada);
    }
}
