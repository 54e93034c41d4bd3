/*
 * Holds the editable state of one weighing for a screen or binding layer: scale, packaging, date,
 * product, stock operation and location, company, user, volume number and barcode, and three
 * linked weights. Each setter stores its value and then fires a PropertyChangeEvent under the
 * field's name through one shared PropertyChangeSupport, so listeners must be registered before
 * the changes they need to see. Gross, net and tare stay consistent with each other: changing
 * gross or tare recomputes net, and changing net recomputes gross. After either recalculation all
 * three weights are announced again. getPesoVolumeView copies part of this state into a new
 * PesoVolumeView.
 */
package com.belrifen.antara.industrial.consumo.domain;

import com.belrifen.antara.classificacao.subproduto.domain.ClassificacaoSubprodutoItem;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.domain.PesoVolumeView;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.formulacao.domain.Balanca;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesoVolumeSubprodutoView implements Serializable {

	private Volume volume;
	private Balanca balanca;
	private Embalagem embalagem;
	private LocalDate dtPesagem;
	private Produto produto;
	private OperacaoEstoque operacaoEstoque;
	private LocalizacaoEstoque localizacaoEstoque;
	private Double pesoBruto ;
	private Double pesoLiquido ;
	private Double pesoTara;
	private Empresa empresa;
	private String nmUsuario;
	private Integer nrVolume;
	private String codigoBarrasVolume;
	private ClassificacaoSubprodutoItem classSubprodutoItem;
	/**
	 * Optional extra data whose type only requires Serializable; it is stored and announced like
	 * the other properties, but getPesoVolumeView does not copy it.
	 */
	private PesoVolumeSubprodutoViewExtension extension;

	/**
	 * Created with this bean as the event source; every setter and refreshValues fire through it,
	 * and the four listener methods below only delegate to it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
        changeSupport.addPropertyChangeListener(l);
   }

	public void removePropertyChangeListener(PropertyChangeListener l){
        changeSupport.removePropertyChangeListener(l);
	}

    /**
     * Named variant: this listener only gets events for that property name, such as the
     * "pesoLiquido" events fired by both setPesoLiquido and refreshValues.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName,PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(propertyName, listener);
    }

	public Balanca getBalanca() {
		return balanca;
	}

	public void setBalanca(Balanca balanca) {
		Object oldValue = this.balanca;
		this.balanca = balanca;
		changeSupport.firePropertyChange("balanca",oldValue,balanca);
	}

	public Embalagem getEmbalagem() {
		return embalagem;
	}

	public void setEmbalagem(Embalagem embalagem) {
		Object oldValue = this.embalagem;
		this.embalagem = embalagem;
		changeSupport.firePropertyChange("embalagem",oldValue,embalagem);
	}

	public LocalDate getDtPesagem() {
		return dtPesagem;
	}

	public void setDtPesagem(LocalDate dtPesagem) {
		Object oldValue = this.dtPesagem ;
		this.dtPesagem = dtPesagem ;
		changeSupport.firePropertyChange("dtPesagem",oldValue,dtPesagem);
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		Object oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto",oldValue,produto);
	}

	public Double getPesoBruto() {
		return pesoBruto;
	}

	/**
	 * Gross drives the calculation here: after it is stored, net is recomputed as gross minus the
	 * current tare. Setting gross to 1000 with tare 50 leaves net at 950, whatever net was before.
	 */
	public void setPesoBruto(Double pesoBruto) {
		Object oldValue = this.pesoBruto;
		this.pesoBruto = pesoBruto;
		changeSupport.firePropertyChange("pesoBruto",oldValue,pesoBruto);
		atualizaPesoLiquido();
	}

	public Double getPesoLiquido() {
		return pesoLiquido;
	}

	/**
	 * Net drives gross instead: gross becomes net plus tare, so net 950 with tare 50 sets gross to
	 * 1000. Whichever of gross or net was set last wins, and the other one is derived.
	 */
	public void setPesoLiquido(Double pesoLiquido) {
		Object oldValue = this.pesoLiquido;
		this.pesoLiquido = pesoLiquido;
		changeSupport.firePropertyChange("pesoLiquido",oldValue,pesoLiquido);
		atualizaPesoBruto();
	}

	public Double getPesoTara() {
		return pesoTara;
	}

	/**
	 * Tare keeps gross fixed and moves net, so changing tare from 50 to 60 with gross 1000 turns
	 * net from 950 into 940.
	 */
	public void setPesoTara(Double pesoTara) {

		Object oldValue = this.pesoTara;
		this.pesoTara = pesoTara;
		changeSupport.firePropertyChange("pesoTara",oldValue,pesoTara);
		atualizaPesoLiquido();
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		Object oldValue = this.volume;
		this.volume = volume;
		changeSupport.firePropertyChange("volume",oldValue,volume);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}

	public String getNmUsuario() {
		return nmUsuario;
	}

	public void setNmUsuario(String nmUsuario) {
		Object oldValue = this.nmUsuario;
		this.nmUsuario = nmUsuario;
		changeSupport.firePropertyChange("nmUsuario",oldValue,nmUsuario);
	}

	public ClassificacaoSubprodutoItem getClassSubprodutoItem() {
		return classSubprodutoItem;
	}

	public void setClassSubprodutoItem(ClassificacaoSubprodutoItem classSubprodutoItem) {
		Object oldValue = this.classSubprodutoItem;
		this.classSubprodutoItem = classSubprodutoItem;
		changeSupport.firePropertyChange("classSubprodutoItem",oldValue,classSubprodutoItem);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange("operacaoEstoque",oldValue,operacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		Object oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange("localizacaoEstoque",oldValue,localizacaoEstoque);
	}

	/**
	 * Writes the field directly rather than calling setPesoLiquido. That setter recalculates
	 * gross, so calling it here would start the two updates calling each other.
	 */
	private void atualizaPesoLiquido() {
		this.pesoLiquido = DecimalUtil.subtrair(getPesoBruto(), getPesoTara(), 3);
		refreshValues();
	}

	private void atualizaPesoBruto() {
		this.pesoBruto = DecimalUtil.somar(getPesoLiquido(), getPesoTara(), 3);
		refreshValues();
	}

	/**
	 * Fires all three weights again with 0.0 as the old value, so bound views pick up the derived
	 * weight. PropertyChangeSupport drops an event whose old and new values are equal and
	 * non-null, so a weight of exactly 0.0 is not re-announced. The property that was just set
	 * reaches its listeners twice.
	 */
	private void refreshValues() {
		changeSupport.firePropertyChange("pesoBruto", new Double(0.0D), pesoBruto);
		changeSupport.firePropertyChange("pesoLiquido", new Double(0.0D), pesoLiquido);
		changeSupport.firePropertyChange("pesoTara", new Double(0.0D), pesoTara);
	}

	public PesoVolumeSubprodutoViewExtension getExtension() {
		return extension;
	}

	public void setExtension(PesoVolumeSubprodutoViewExtension extension) {
		Object oldValue = this.extension;
		this.extension = extension;
		changeSupport.firePropertyChange("extension",oldValue,extension);
	}


	/**
	 * Builds a fresh PesoVolumeView on each call from the current values and maps nmUsuario to
	 * usuarioStamp. The stock operation, location, volume number, barcode, classification item and
	 * extension are not carried over.
	 */
	public PesoVolumeView getPesoVolumeView() {
		PesoVolumeView pesoVolume = new PesoVolumeView();

		pesoVolume.setBalanca(getBalanca());
		pesoVolume.setDtPesagem(getDtPesagem());
		pesoVolume.setEmbalagem(getEmbalagem());
		pesoVolume.setEmpresa(getEmpresa());
		pesoVolume.setPesoBruto(getPesoBruto());
		pesoVolume.setPesoLiquido(getPesoLiquido());
		pesoVolume.setPesoTara(getPesoTara());
		pesoVolume.setProduto(getProduto());
		pesoVolume.setVolume(getVolume());
		pesoVolume.setUsuarioStamp(getNmUsuario());

		return pesoVolume;
	}

	public Integer getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Integer nrVolume) {
		Object oldValue = this.nrVolume;
		this.nrVolume = nrVolume;
		changeSupport.firePropertyChange("nrVolume",oldValue,nrVolume);
	}

	public String getCodigoBarrasVolume() {
		return codigoBarrasVolume;
	}

	public void setCodigoBarrasVolume(String codigoBarrasVolume) {
		Object oldValue = this.codigoBarrasVolume;
		this.codigoBarrasVolume = codigoBarrasVolume;
		changeSupport.firePropertyChange("codigoBarrasVolume",oldValue,codigoBarrasVolume);
	}

	
}
