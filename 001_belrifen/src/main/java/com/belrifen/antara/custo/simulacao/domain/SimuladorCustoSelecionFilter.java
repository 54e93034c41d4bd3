/*
 * Holds the criteria of the cost-simulation selection screen as a serializable bean. Each setter
 * stores the new value and then notifies registered listeners through PropertyChangeSupport,
 * passing the property name and the old and new values. Listeners therefore see the field already
 * updated when they are called.
 */
package com.belrifen.antara.custo.simulacao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filtro utilizado na tela de seleção de simulações de custo
 *
 */
public class SimuladorCustoSelecionFilter implements Serializable {

    private Integer codigoInicial;

    private Integer codigoFinal;

    private Empresa empresa;

    private LocalDate dtInicial;

    private LocalDate dtFinal;

    private FtEspessuraItem ftEspessuraItem;

    private DetalheCaracteristica artigo;

    private IndiceEconomico indiceEconomico;

    private UnidadeMedida unidadeMedida;

    private Boolean custoPadrao;

    /**
     * Events have this filter as their source. When the filter is serialized,
     * PropertyChangeSupport writes only its serializable listeners.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here receive events from every setter below.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getCodigoInicial() {
        return codigoInicial;
    }

    /**
     * Java's PropertyChangeSupport skips the event when the old and new values are both non-null
     * and equal. A null-to-null change still fires.
     */
    public void setCodigoInicial(Integer codigoInicial) {
        Object oldValue = this.codigoInicial;
        this.codigoInicial = codigoInicial;
        changeSupport.firePropertyChange("codigoInicial", oldValue, codigoInicial);
    }

    public Integer getCodigoFinal() {
        return codigoFinal;
    }

    /**
     * Notifies under the name "codigoFinal", so listeners can tell the two code fields apart.
     */
    public void setCodigoFinal(Integer codigoFinal) {
        Object oldValue = this.codigoFinal;
        this.codigoFinal = codigoFinal;
        changeSupport.firePropertyChange("codigoFinal", oldValue, codigoFinal);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The old reference is captured before the assignment, so the event carries the previous
     * value.
     */
    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    /**
     * The event for the start date is fired under "dtInicial".
     */
    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    /**
     * The event for the end date is fired under "dtFinal".
     */
    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public FtEspessuraItem getFtEspessuraItem() {
        return ftEspessuraItem;
    }

    public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        Object oldValue = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    /**
     * The property name in the event is "artigo", matching the field and accessor names.
     */
    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public Boolean getCustoPadrao() {
        return custoPadrao;
    }

    /**
     * Stores a Boolean, so null is a third state distinct from true and false, and it is passed to
     * listeners as is.
     */
    public void setCustoPadrao(Boolean custoPadrao) {
        Object oldValue = this.custoPadrao;
        this.custoPadrao = custoPadrao;
        changeSupport.firePropertyChange("custoPadrao", oldValue, custoPadrao);
    }
}
