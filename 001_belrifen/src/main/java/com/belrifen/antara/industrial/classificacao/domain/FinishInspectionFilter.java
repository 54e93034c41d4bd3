/*
 * Holds the criteria of the Finish Inspections filter screen: a date range, order-type and product
 * code strings, a production order, a company, a cost-value type and an economic index. Each
 * setter saves the old value, assigns the new one and fires a named event through one shared
 * PropertyChangeSupport. Listeners attached with addPropertyChangeListener therefore track every
 * edit made after they register. The order of the three steps matters, because an event is fired
 * only when old and new values differ under equals, or when either of them is null.
 */
package com.belrifen.antara.industrial.classificacao.domain;

import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * <p>
 * Classe responsável em gerenciar informações do filtro da tela Finish Inspections
 *
 * <p>
 * Essa classe faz parte do submódulo <strong>Classificação</strong>
 *
 */
public class FinishInspectionFilter implements Serializable {

    /**
     * Neither setter checks that dtInicial comes before dtFinal, and both accept null.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    /**
     * A single String; how several order-type or product codes are separated inside it is up to
     * the code that reads the filter.
     */
    private String cdsTiposOrdensProducoes;
    private String cdsProdutos;
    private OrdemProducao ordemProducao;
    private Empresa empresa;
    private TipoValorCusto dmTipoValorCusto;
    private IndiceEconomico indiceEconomico;

    /**
     * Shared by all setters and created with this filter as the event source. When the filter is
     * serialized, only listeners that are Serializable are written with it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        // Joda LocalDate compares by value, so setting a date equal to the current one fires no
        // event even when it is a different object.
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public String getCdsTiposOrdensProducoes() {
        return cdsTiposOrdensProducoes;
    }

    public void setCdsTiposOrdensProducoes(String cdsTiposOrdensProducoes) {
        Object oldValue = this.cdsTiposOrdensProducoes;
        this.cdsTiposOrdensProducoes = cdsTiposOrdensProducoes;
        changeSupport.firePropertyChange("cdsTiposOrdensProducoes", oldValue, cdsTiposOrdensProducoes);
    }

    public String getCdsProdutos() {
        return cdsProdutos;
    }

    public void setCdsProdutos(String cdsProdutos) {
        Object oldValue = this.cdsProdutos;
        this.cdsProdutos = cdsProdutos;
        changeSupport.firePropertyChange("cdsProdutos", oldValue, cdsProdutos);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        // Whether setting an equal but different OrdemProducao fires an event depends on how
        // OrdemProducao defines equals; setting the same instance again fires nothing.
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public TipoValorCusto getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
        // Enum constants compare by identity, so setting the current TipoValorCusto again produces
        // no event; clearing it to null from a value does fire one.
        Object oldValue = this.dmTipoValorCusto;
        this.dmTipoValorCusto = dmTipoValorCusto;
        changeSupport.firePropertyChange("dmTipoValorCusto", oldValue, dmTipoValorCusto);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }
}
