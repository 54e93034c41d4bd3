/*
 * Holds one add-on control record: company, add-on group, register date, type, article and color,
 * employee, operation and machine, a note, min and max quantities, a status and a list of
 * production order items. Each setter stores the new value and then fires a PropertyChangeEvent
 * named after the field, carrying the old and new values, so bound listeners see every change.
 * addItem is the path that keeps both sides of the item relation linked, since it sets the item's
 * back-reference before appending it.
 */
package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.enums.SituacaoAddOnControlEnum;
import com.belrifen.antara.enums.TipoAddOnEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.formulacao.domain.Maquina;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Entidade destinada a controlar os AddOns nas operacoes e maquinas.
 */
public class AddOnControl implements Serializable {
    private Integer idAddOnControl;
    /**
     * Stamp fields for the last change time and user; nothing in this class fills them, they are
     * stored as given.
     */
    private Date dataStamp;
    private String usuarioStamp;
    private Empresa empresa;
    private DetalheCaracteristicaMinMax addOnGroup;
    private LocalDate registerDate;
    private TipoAddOnEnum dmTipoAddOn;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private Pessoa funcionario;
    private Operacao operacao;
    private Maquina maquina;
    private String txObservacao;
    /**
     * Boxed values, so either may be null; setQtMin and setQtMax store them as given.
     */
    private Double qtMin;
    private Double qtMax;
    private SituacaoAddOnControlEnum dmSituacaoAddOn;
    /**
     * Null until setItens or the first addItem call, which creates the list on demand.
     */
    private List<AddOnControlOPItem> itens;

    /**************************************************
     * Java bean support
     **************************************************/

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners registered here receive the events fired by every setter and by addItem.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
	changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	changeSupport.removePropertyChangeListener(l);
    }

    // Getters e Setteres

    public Integer getIdAddOnControl() {
	return this.idAddOnControl;
    }

    public void setIdAddOnControl(Integer idAddOnControl) {
	// The old value is read before assignment so the event can report both; PropertyChangeSupport
	// fires nothing when old and new are equal and non-null.
	Object oldValue = this.idAddOnControl;
	this.idAddOnControl = idAddOnControl;
	this.changeSupport.firePropertyChange("idAddOnControl", oldValue, idAddOnControl);
    }

    public Date getDataStamp() {
	return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
	Object oldValue = this.dataStamp;
	this.dataStamp = dataStamp;
	this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
	return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
	Object oldValue = this.usuarioStamp;
	this.usuarioStamp = usuarioStamp;
	this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public DetalheCaracteristicaMinMax getAddOnGroup() {
	return addOnGroup;
    }

    public void setAddOnGroup(DetalheCaracteristicaMinMax addOnGroup) {
	final Object oldValue = this.addOnGroup;
	this.addOnGroup = addOnGroup;
	this.changeSupport.firePropertyChange("addOnGroup", oldValue, addOnGroup);
    }

    public LocalDate getRegisterDate() {
	return registerDate;
    }

    public void setRegisterDate(LocalDate registerDate) {
	final Object oldValue = this.registerDate;
	this.registerDate = registerDate;
	this.changeSupport.firePropertyChange("registerDate", oldValue, registerDate);
    }

    public TipoAddOnEnum getDmTipoAddOn() {
	return dmTipoAddOn;
    }

    public void setDmTipoAddOn(TipoAddOnEnum dmTipoAddOn) {
	final Object oldValue = this.dmTipoAddOn;
	this.dmTipoAddOn = dmTipoAddOn;
	this.changeSupport.firePropertyChange("dmTipoAddOn", oldValue, dmTipoAddOn);
    }

    public DetalheCaracteristica getArtigo() {
	return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
	final Object oldValue = this.artigo;
	this.artigo = artigo;
	this.changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getCor() {
	return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
	final Object oldValue = this.cor;
	this.cor = cor;
	this.changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public Pessoa getFuncionario() {
	return funcionario;
    }

    public void setFuncionario(Pessoa funcionario) {
	final Object oldValue = this.funcionario;
	this.funcionario = funcionario;
	this.changeSupport.firePropertyChange("funcionario", oldValue, funcionario);
    }

    public Operacao getOperacao() {
	return operacao;
    }

    public void setOperacao(Operacao operacao) {
	final Object oldValue = this.operacao;
	this.operacao = operacao;
	this.changeSupport.firePropertyChange("operacao", oldValue, operacao);
    }

    public Maquina getMaquina() {
	return maquina;
    }

    public void setMaquina(Maquina maquina) {
	final Object oldValue = this.maquina;
	this.maquina = maquina;
	this.changeSupport.firePropertyChange("maquina", oldValue, maquina);
    }

    public String getTxObservacao() {
	return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
	final Object oldValue = this.txObservacao;
	this.txObservacao = txObservacao;
	this.changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public SituacaoAddOnControlEnum getDmSituacaoAddOn() {
	return dmSituacaoAddOn;
    }

    public void setDmSituacaoAddOn(SituacaoAddOnControlEnum dmSituacaoAddOn) {
	final Object oldValue = this.dmSituacaoAddOn;
	this.dmSituacaoAddOn = dmSituacaoAddOn;
	this.changeSupport.firePropertyChange("dmSituacaoAddOn", oldValue, dmSituacaoAddOn);
    }

    public Empresa getEmpresa() {
	return empresa;
    }

    public void setEmpresa(Empresa empresa) {
	final Object oldValue = this.empresa;
	this.empresa = empresa;
	this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public List<AddOnControlOPItem> getItens() {
	return itens;
    }

    /**
     * Replaces the whole list and fires with the old and new lists; unlike addItem, it does not
     * set addOnControl on the items it receives.
     */
    public void setItens(List<AddOnControlOPItem> itens) {
	final Object oldValue = this.itens;
	this.itens = itens;
	this.changeSupport.firePropertyChange("itens", oldValue, itens);
    }

    /**
     * Appends one item, creating the list first when it is still null.
     */
    public void addItem(AddOnControlOPItem item) {
	AddOnControlOPItem oldValue = null;
	if (this.itens == null)
	    this.itens = new ArrayList<>();
	// Links the item back to this control before it joins the list, so both ends of the relation
	// agree; a null item throws here before the list changes.
	item.setAddOnControl(this);
	this.itens.add(item);

	// The event carries the added item as new value and null as old, so for a non-null item it
	// always fires, and listeners see the item rather than the list.
	this.changeSupport.firePropertyChange("itens", oldValue, item);
    }

    public Double getQtMin() {
	return qtMin;
    }

    public void setQtMin(Double qtMin) {
	Object oldValue = this.qtMin;
	this.qtMin = qtMin;
	this.changeSupport.firePropertyChange("qtMin", oldValue, qtMin);
    }

    public Double getQtMax() {
	return qtMax;
    }

    public void setQtMax(Double qtMax) {
	Object oldValue = this.qtMax;
	this.qtMax = qtMax;
	this.changeSupport.firePropertyChange("qtMax", oldValue, qtMax);
    }

}
