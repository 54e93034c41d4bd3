/*
 * Holds one stock movement row for a report: the quantity and movement kind, the date, the stock
 * operation, the stock location and the operation group, each of the last three as id, code and
 * name. Unlike the beans beside it, its setters only assign the value. The change support and the
 * listener methods exist, but no method here fires an event, so listeners added to it are never
 * notified by this class. Nothing links the id, code and name of the same entity, so keeping them
 * consistent is up to whoever fills the row.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class EstoqueGeralReportDTO implements Serializable {

    /**
     * Typed as Number, so any numeric subtype can be stored; a caller that needs arithmetic must
     * convert it, for example with doubleValue.
     */
    private Number qtMovimento;

    private String dmMovimento;

    private Integer idOperacaoEstoque;

    private String nmOperacaoEstoque;

    /**
     * A Joda LocalDate, so it holds the day only, with no time of day or time zone.
     */
    private LocalDate dtMovimento;

    private Integer idLocalizacaoEstoque;

    private String cdLocalizacaoEstoque;

    private String nmLocalizacaoEstoque;

    private String cdEstruturado;

    private Integer idGrupoOperacaoEstoque;

    private String cdGrupoOperacaoEstoque;

    private String nmGrupoOperacaoEstoque;

    /**
     * Used only by the add and remove methods below; no setter uses it.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	this.changeSupport.removePropertyChangeListener(l);
    }

    public Number getQtMovimento() {
	return this.qtMovimento;
    }

    public void setQtMovimento(Number qtMovimento) {
	// Plain assignment with no change event, which is the same for every setter in this class.
	this.qtMovimento = qtMovimento;
    }

    public String getDmMovimento() {
	return this.dmMovimento;
    }

    public void setDmMovimento(String dmMovimento) {
	this.dmMovimento = dmMovimento;
    }

    public Integer getIdOperacaoEstoque() {
	return this.idOperacaoEstoque;
    }

    public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
	this.idOperacaoEstoque = idOperacaoEstoque;
    }

    public String getNmOperacaoEstoque() {
	return this.nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
	this.nmOperacaoEstoque = nmOperacaoEstoque;
    }

    public LocalDate getDtMovimento() {
	return this.dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
	this.dtMovimento = dtMovimento;
    }

    public Integer getIdLocalizacaoEstoque() {
	return this.idLocalizacaoEstoque;
    }

    public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
	this.idLocalizacaoEstoque = idLocalizacaoEstoque;
    }

    public String getCdLocalizacaoEstoque() {
	return this.cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
	this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
    }

    public String getNmLocalizacaoEstoque() {
	return this.nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
	this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
    }

    public String getCdEstruturado() {
	return this.cdEstruturado;
    }

    public void setCdEstruturado(String cdEstruturado) {
	this.cdEstruturado = cdEstruturado;
    }

    public Integer getIdGrupoOperacaoEstoque() {
	return this.idGrupoOperacaoEstoque;
    }

    public void setIdGrupoOperacaoEstoque(Integer idGrupoOperacaoEstoque) {
	this.idGrupoOperacaoEstoque = idGrupoOperacaoEstoque;
    }

    public String getCdGrupoOperacaoEstoque() {
	return this.cdGrupoOperacaoEstoque;
    }

    public void setCdGrupoOperacaoEstoque(String cdGrupoOperacaoEstoque) {
	this.cdGrupoOperacaoEstoque = cdGrupoOperacaoEstoque;
    }

    public String getNmGrupoOperacaoEstoque() {
	return this.nmGrupoOperacaoEstoque;
    }

    public void setNmGrupoOperacaoEstoque(String nmGrupoOperacaoEstoque) {
	this.nmGrupoOperacaoEstoque = nmGrupoOperacaoEstoque;
    }
}
