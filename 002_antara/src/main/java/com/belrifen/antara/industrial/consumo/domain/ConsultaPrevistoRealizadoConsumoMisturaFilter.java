/*
 * Holds the criteria of a planned-versus-actual mixture consumption search. The criteria are
 * company, date range, mixture formula, operation, economic index, article, colour, production
 * order and a cost-value type. Every setter stores the new value and then fires a
 * PropertyChangeEvent carrying the old and new values to registered listeners. This lets a bound
 * screen react as criteria change. The bean does not validate anything, and it applies no
 * defaults, so unset criteria stay null.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.enums.TipoCustoValor;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ConsultaPrevistoRealizadoConsumoMisturaFilter implements Serializable {

    private Empresa empresa;
    /**
     * The start and end of the date range are independent. Nothing checks that dtInicial is on or
     * before dtFinal.
     */
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private MisturaFormula misturaFormula;
    private Operacao operacao;
    private IndiceEconomico indiceEconomico;
    /**
     * Article and colour share the DetalheCaracteristica type but are distinct criteria, each with
     * its own property event name.
     */
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private OrdemProducao ordemProducao;
    /**
     * Selects which TipoCustoValor the search uses. It is stored and announced like any other
     * criterion.
     */
    private TipoCustoValor replacementValue;
    /**
     * Uses this bean as the event source. When the filter is serialized, PropertyChangeSupport
     * writes only listeners that are themselves serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A registered listener is told about every property set through the setters below, identified
     * by the property name string.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    /**
     * The old value is captured before assignment so the event can carry both values.
     * PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting the
     * same production order twice notifies once.
     */
    public void setOrdemProducao(OrdemProducao ordemProducao) {
        Object oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * The event names are plain strings that must match what listeners check. Renaming a field
     * without changing its string silently breaks those listeners.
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
     * Passing null to clear the date still fires an event from the previous date to null.
     */
    public void setDtInicial(LocalDate dtInicial) {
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

    public MisturaFormula getMisturaFormula() {
        return misturaFormula;
    }

    public void setMisturaFormula(MisturaFormula misturaFormula) {
        Object oldValue = this.misturaFormula;
        this.misturaFormula = misturaFormula;
        changeSupport.firePropertyChange("misturaFormula", oldValue, misturaFormula);
    }

    public Operacao getOperacao() {
        return operacao;
    }

    public void setOperacao(Operacao operacao) {
        Object oldValue = this.operacao;
        this.operacao = operacao;
        changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        Object oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        Object oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public TipoCustoValor getReplacementValue() {
        return replacementValue;
    }

    /**
     * Follows the same capture, assign and fire order as the other setters. Skipping the fire step
     * would leave bound listeners showing a stale cost type.
     */
    public void setReplacementValue(TipoCustoValor replacementValue) {
        Object oldValue = this.replacementValue;
        this.replacementValue = replacementValue;
        changeSupport.firePropertyChange("replacementValue", oldValue, replacementValue);
    }
}
