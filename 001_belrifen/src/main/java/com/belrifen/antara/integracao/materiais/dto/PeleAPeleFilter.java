/*
 * Holds a default Pessoa and Embalagem, an Empresa, a list of PeleImportadaDTO rows and a separate
 * list of DefeitoImportadoDTO as bean properties. Setters for the defaults, the company and the
 * defect list fire bound-property events through one PropertyChangeSupport. The row list is stored
 * without notification.
 */
package com.belrifen.antara.integracao.materiais.dto;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class PeleAPeleFilter implements Serializable {

    private Pessoa                  classificadorDefault;
    private Embalagem               embalagemDefault;
    private Empresa                 empresa;
    private List<PeleImportadaDTO>  pelesImportadas;
    private List<DefeitoImportadoDTO> defeitos;
    /**
     * Final, so the listener registry lasts as long as the object. Only whole-object registration
     * is offered, with no per-property overloads.
     */
    private final PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }

    public void setClassificadorDefault(final Pessoa classificadorDefault) {
        Object old = this.classificadorDefault;
        this.classificadorDefault = classificadorDefault;
        changeSupport.firePropertyChange("classificadorDefault", old, classificadorDefault);
    }

    public Pessoa getClassificadorDefault() {
        return classificadorDefault;
    }

    /**
     * Old and new lists are compared with List.equals, so a replacement with equal contents in the
     * same order is not announced.
     */
    public void setDefeitos(final List<DefeitoImportadoDTO> defeitos) {
        Object old = this.defeitos;
        this.defeitos = defeitos;
        changeSupport.firePropertyChange("defeitos", old, defeitos);
    }

    public List<DefeitoImportadoDTO> getDefeitos() {
        return defeitos;
    }

    /**
     * Unlike the other setters, this one fires no event, so registered listeners are not told when
     * the row list is replaced. The list is kept by reference.
     */
    public void setPelesImportadas(final List<PeleImportadaDTO> pelesImportadas) {
        this.pelesImportadas = pelesImportadas;
    }

    public List<PeleImportadaDTO> getPelesImportadas() {
        return pelesImportadas;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(final Empresa empresa) {
        Object old = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", old, empresa);
    }

    public Embalagem getEmbalagemDefault() {
        return embalagemDefault;
    }

    public void setEmbalagemDefault(final Embalagem embalagemDefault) {
        Object old = this.embalagemDefault;
        this.embalagemDefault = embalagemDefault;
        changeSupport.firePropertyChange("embalagemDefault", old, embalagemDefault);
    }
}
