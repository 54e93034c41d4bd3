/*
 * Holds the criteria of a mixture and formula search: an opening date range, client, mixture
 * number, composition, formula, company, article and color details, an update-status text and a
 * boolean flag. Each setter stores the value and fires a property change from one shared
 * PropertyChangeSupport, so bound filter screens stay in step. A new instance already covers the
 * sixty days up to today.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.industrial.formulacao.domain.Formula;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaMisturaFormula implements Serializable {

    private LocalDate dtAberturaInicial;

    private LocalDate dtAberturaFinal;

    private Pessoa cliente;

    private Integer nrMistura;

    private Composicao composicao;

    private Formula formula;

    private Empresa empresa;

    private DetalheCaracteristica artigo;

    private DetalheCaracteristica cor;

    private String dmAtualizado;

    /**
     * Field initializers, including changeSupport, run before this body even though they are
     * declared below it, so these setters can fire without failing. No listener is registered yet,
     * so nobody is notified. The range ends on today's local date and starts 60 days earlier: an
     * instance made on day 61 of a year starts on day 1 of that year.
     */
    public PesquisaMisturaFormula() {
        LocalDate ld = new LocalDate();
        setDtAberturaFinal(ld);
        setDtAberturaInicial(ld.minusDays(60));
    }

    /**
     * Defaults to false and is read through bloqueiaDmAtualizado() rather than an is-prefixed
     * getter.
     */
    private boolean bloqueiaDmAtualizado = false;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public LocalDate getDtAberturaFinal() {
        return dtAberturaFinal;
    }

    /**
     * Stores the end of the range without comparing it with the start, so an end before the start
     * is kept as given.
     */
    public void setDtAberturaFinal(LocalDate date) {
        LocalDate oldValue = this.dtAberturaFinal;
        this.dtAberturaFinal = date;
        changeSupport.firePropertyChange("dtAberturaFinal", oldValue, this.dtAberturaFinal);
    }

    public LocalDate getDtAberturaInicial() {
        return dtAberturaInicial;
    }

    public void setDtAberturaInicial(LocalDate date) {
        LocalDate oldValue = this.dtAberturaInicial;
        this.dtAberturaInicial = date;
        changeSupport.firePropertyChange("dtAberturaInicial", oldValue, this.dtAberturaInicial);
    }

    public Integer getNrMistura() {
        return nrMistura;
    }

    public void setNrMistura(Integer nrMistura) {
        Integer oldValue = this.nrMistura;
        this.nrMistura = nrMistura;
        changeSupport.firePropertyChange("nrMistura", oldValue, this.nrMistura);
    }

    public Composicao getComposicao() {
        return composicao;
    }

    public void setComposicao(Composicao composicao) {
        Composicao oldValue = this.composicao;
        this.composicao = composicao;
        changeSupport.firePropertyChange("composicao", oldValue, this.composicao);
    }

    public Formula getFormula() {
        return formula;
    }

    public void setFormula(Formula formula) {
        Formula oldValue = this.formula;
        this.formula = formula;
        changeSupport.firePropertyChange("formula", oldValue, this.formula);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, this.empresa);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, this.artigo);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, this.cor);
    }

    public String getDmAtualizado() {
        return dmAtualizado;
    }

    public void setDmAtualizado(String dmAtualizado) {
        String oldValue = this.dmAtualizado;
        this.dmAtualizado = dmAtualizado;
        changeSupport.firePropertyChange("dmAtualizado", oldValue, this.dmAtualizado);
    }

    public boolean bloqueiaDmAtualizado() {
        return bloqueiaDmAtualizado;
    }

    /**
     * Argument order matters here. The second argument reads the current field before the third
     * assigns the new value and yields it, so the event carries old then new. The booleans are
     * boxed and compared as equal values, so setting true over true fires nothing.
     */
    public void setBloqueiaDmAtualizado(boolean bloqueiaDmAtualizado) {
        changeSupport.firePropertyChange("bloqueiaDmAtualizado", this.bloqueiaDmAtualizado,
                (this.bloqueiaDmAtualizado = bloqueiaDmAtualizado));
    }
}
