/*
 * Keeps a set of editable values with the same fields as AlteraFluxoOperacaoFichaTecnicaFilter and
 * reports every change to registered listeners. Each setter stores the new value and then fires a
 * PropertyChangeEvent carrying the old and new values under the field's own name. No value is
 * computed, checked or defaulted. All fields begin as null, and the getters hand back exactly what
 * was stored.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.FluxoOperacionalItem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class AlteraFtEspessuraItemFilter implements Serializable {
       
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
     * Shared by all setters, with this filter as the event source. No event goes out when the old
     * and new values are equal and non-null, so repeating a setter call with an equal value is
     * silent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Registers for all properties at once; a listener has to inspect getPropertyName() to tell
     * which field changed.
     */
    public void addPropertyChangeListener(PropertyChangeListener listener) {changeSupport.addPropertyChangeListener(listener);}

    public void removePropertyChangeListener(PropertyChangeListener listener) {changeSupport.removePropertyChangeListener(listener);}

    public FluxoOperacionalItem getFluxoOperacionalItem() {return fluxoOperacionalItem;}
    
    /**
     * Reading the old value first matters. Read after the assignment, it would equal the new value
     * and the change would not be reported.
     */
    public void setFluxoOperacionalItem(FluxoOperacionalItem fluxoOperacionalItem) {
        Object oldValue = this.fluxoOperacionalItem;
        this.fluxoOperacionalItem = fluxoOperacionalItem;
        // The literal must stay identical to the field name, because listeners have no other way
        // to recognise which property this event belongs to.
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
     * Double comparison uses equals. Going from 2.0 to 2.0 sends nothing, while going from null to
     * 2.0 sends one event.
     */
    public void setQtTempoPreparacao(Double qtTempoPreparacao) {
        Object oldValue = this.qtTempoPreparacao;
        this.qtTempoPreparacao = qtTempoPreparacao;
        changeSupport.firePropertyChange("qtTempoPreparacao", oldValue, qtTempoPreparacao);
    }

    public Integer getNrVezes() {
        return nrVezes;
    }

    /**
     * Going from 3 to 4 fires one event with old 3 and new 4. Null over null still fires, because
     * the equality skip applies only to non-null pairs.
     */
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
     * Same notification rule as the other Integer setter: an equal non-null value is silent and
     * any other change fires once.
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
     * The string is kept unmodified, and "" replacing null counts as a change and fires an event.
     */
    public void setNmUsuario(String nmUsuario) {
        Object oldValue = this.nmUsuario;
        this.nmUsuario = nmUsuario;
        changeSupport.firePropertyChange("nmUsuario", oldValue, nmUsuario);
    }
}
