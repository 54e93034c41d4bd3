/*
 * Holds a group of editable values and tells registered listeners about every change to any of
 * them. Each setter runs the same three steps: read the old value, store the new one, then fire a
 * PropertyChangeEvent named after the field. Nothing is derived, validated or defaulted here.
 * Every field starts as null and may be set back to null, and every getter returns the stored
 * object as it is.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AlteraFluxoOperacaoFichaTecnicaFilter implements Serializable {
       
    private FluxoOperacionalItem fluxoOperacionalItem;
    private Empresa empresa;
    private String nmUsuario;
    private String nmOperacionalItem;
    private Integer nrVezes;
    private Double qtTempoPadrao;
    private Double qtTempoPreparacao;
    private Integer qtTempoRepouso;
    private Integer qtTempoRepousoMaximo;
    private String nmDescricaoTecnica;
    private String txObservacao;

    /**
     * Every setter uses this one support object. It is built with this instance as the event
     * source, so getSource() on any event returns this filter. Firing is skipped when the old and
     * new values are equal and both non-null. Setting the same Integer 5 twice therefore notifies
     * only once, while setting null over null still fires.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here receive events for every property. This class offers no way to
     * register for a single named property, so a listener must check getPropertyName() itself.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {changeSupport.addPropertyChangeListener(listener);}

    public void removePropertyChangeListener(PropertyChangeListener listener) {changeSupport.removePropertyChangeListener(listener);}

    public FluxoOperacionalItem getFluxoOperacionalItem() {return fluxoOperacionalItem;}
    
    /**
     * The old value has to be captured before the assignment. If it were read afterwards, the
     * event would carry the new value on both sides and be suppressed as no change.
     */
    public void setFluxoOperacionalItem(FluxoOperacionalItem fluxoOperacionalItem) {
        Object oldValue = this.fluxoOperacionalItem;
        this.fluxoOperacionalItem = fluxoOperacionalItem;
        // Listeners tell properties apart only by this string. If the field is renamed and this
        // literal is not, listeners keep matching the old name.
        changeSupport.firePropertyChange("fluxoOperacionalItem", oldValue, fluxoOperacionalItem);
    }

    public Empresa getEmpresa() {return empresa;}

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Double getQtTempoPreparacao() {return qtTempoPreparacao;}

    /**
     * Double values are compared with equals. Replacing 1.5 with 1.5 fires nothing, while
     * replacing 1.5 with null fires with oldValue 1.5 and newValue null.
     */
    public void setQtTempoPreparacao(Double qtTempoPreparacao) {
        Object oldValue = this.qtTempoPreparacao;
        this.qtTempoPreparacao = qtTempoPreparacao;
        changeSupport.firePropertyChange("qtTempoPreparacao", oldValue, qtTempoPreparacao);
    }

    public Integer getNrVezes() {
        return nrVezes;
    }

    public void setNrVezes(Integer nrVezes) {
        Object oldValue = this.nrVezes;
        this.nrVezes = nrVezes;
        changeSupport.firePropertyChange("nrVezes", oldValue, nrVezes);
    }

    public String getNmOperacionalItem() {
        return nmOperacionalItem;
    }

    public void setNmOperacionalItem(String nmOperacionalItem) {
        Object oldValue = this.nmOperacionalItem;
        this.nmOperacionalItem = nmOperacionalItem;
        changeSupport.firePropertyChange("nmOperacionalItem", oldValue, nmOperacionalItem);
    }

    public String getNmDescricaoTecnica() {
        return nmDescricaoTecnica;
    }

    public void setNmDescricaoTecnica(String nmDescricaoTecnica) {
        Object oldValue = this.nmDescricaoTecnica;
        this.nmDescricaoTecnica = nmDescricaoTecnica;
        changeSupport.firePropertyChange("nmDescricaoTecnica", oldValue, nmDescricaoTecnica);
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public Double getQtTempoPadrao() {
        return qtTempoPadrao;
    }

    public void setQtTempoPadrao(Double qtTempoPadrao) {
        Object oldValue = this.qtTempoPadrao;
        this.qtTempoPadrao = qtTempoPadrao;
        changeSupport.firePropertyChange("qtTempoPadrao", oldValue, qtTempoPadrao);
    }

    /**
     * Comparison works as for the Double setters. Storing 30 over 30 is silent, and storing 45
     * over 30 fires once with both numbers.
     */
    public void setQtTempoRepouso(Integer qtTempoRepouso) {
        Object oldValue = this.qtTempoRepouso;
        this.qtTempoRepouso = qtTempoRepouso;
        changeSupport.firePropertyChange("qtTempoRepouso", oldValue, qtTempoRepouso);
    }

    public Integer getQtTempoRepouso() {
        return qtTempoRepouso;
    }

    public void setQtTempoRepousoMaximo(Integer qtTempoRepousoMaximo) {
        Object oldValue = this.qtTempoRepousoMaximo;
        this.qtTempoRepousoMaximo = qtTempoRepousoMaximo;
        changeSupport.firePropertyChange("qtTempoRepousoMaximo", oldValue, qtTempoRepousoMaximo);
    }

    public Integer getQtTempoRepousoMaximo() {
        return qtTempoRepousoMaximo;
    }

    public String getNmUsuario() {
        return nmUsuario;
    }

    /**
     * The string is stored exactly as given, with no trimming and no empty-string check, and ""
     * and null count as different values for firing.
     */
    public void setNmUsuario(String nmUsuario) {
        Object oldValue = this.nmUsuario;
        this.nmUsuario = nmUsuario;
        changeSupport.firePropertyChange("nmUsuario", oldValue, nmUsuario);
    }
}
