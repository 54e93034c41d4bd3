/*
 * Holds six nullable criteria values for ModeloAproveitamentoCorteItem lookups, either copied from
 * an existing item or set one by one. Every setter reports its change through a shared
 * PropertyChangeSupport, so registered listeners see each update with its old and new value.
 */
package com.belrifen.antara.classificacao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

public class ModeloAproveitamentoCorteItemFilter implements Serializable {

    private ModeloAproveitamentoCorte modelo;
    private DetalheCaracteristica classificacao;
    private Double peCorte;
    private Integer sqItemModelo;
    private SimNao dmIsDescarte;


    private OrdemProducao ordemProducao;

    /**
     * Copies four fields straight into the filter, so no change events fire here; sqItemModelo and
     * ordemProducao stay null. A null item throws NullPointerException.
     */
    public ModeloAproveitamentoCorteItemFilter(ModeloAproveitamentoCorteItem item) {
        this.modelo = item.getModeloAproveitamento();
        this.classificacao = item.getClassificacao();
        this.peCorte = item.getPeCorte();
        this.dmIsDescarte = item.getDmIsDescarte();
    }

    public ModeloAproveitamentoCorteItemFilter() {
    }

    /**
     * Field initializers run before either constructor body, so this is ready even though it is
     * declared after them; the filter itself is the event source.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * PropertyChangeSupport keeps duplicates, so adding one listener twice delivers each event
     * twice.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public ModeloAproveitamentoCorte getModelo() {
        return modelo;
    }

    /**
     * The old value is read before assignment so the event can carry both; no event fires when old
     * and new are equal and non-null.
     */
    public void setModelo(ModeloAproveitamentoCorte modelo) {
        Object oldValue = this.modelo;
        this.modelo = modelo;
        changeSupport.firePropertyChange("modelo", oldValue, modelo);
    }

    public DetalheCaracteristica getClassificacao() {
        return classificacao;
    }

    public void setClassificacao(DetalheCaracteristica classificacao) {
        Object oldValue = this.classificacao;
        this.classificacao = classificacao;
        changeSupport.firePropertyChange("classificacao", oldValue, classificacao);

    }

    public Double getPeCorte() {
        return peCorte;
    }

    /**
     * Equality uses Double.equals: setting 2.5 over 2.5 fires nothing, while null to 2.5 fires
     * with old value null.
     */
    public void setPeCorte(Double peCorte) {
        Object oldValue = this.peCorte;
        this.peCorte = peCorte;
        changeSupport.firePropertyChange("peCorte", oldValue, peCorte);

    }

    public Integer getSqItemModelo() {
        return sqItemModelo;
    }

    public void setSqItemModelo(Integer sqItemModelo) {
        Object oldValue = this.sqItemModelo;
        this.sqItemModelo = sqItemModelo;
        changeSupport.firePropertyChange("sqItemModelo", oldValue, sqItemModelo);

    }

    public SimNao getDmIsDescarte() {
        return dmIsDescarte;
    }

    public void setDmIsDescarte(SimNao dmIsDescarte) {
        Object oldValue = this.dmIsDescarte;
        this.dmIsDescarte = dmIsDescarte;
        changeSupport.firePropertyChange("dmIsDescarte", oldValue, dmIsDescarte);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * Only this setter fills ordemProducao; the item constructor never does.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }
}
