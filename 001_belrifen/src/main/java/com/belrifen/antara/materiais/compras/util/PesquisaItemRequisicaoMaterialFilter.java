/*
 * Holds search criteria for requisition items as bound JavaBean properties. Each setter saves the
 * previous value, stores the new one and fires a property change event named after the field
 * through one shared PropertyChangeSupport, so every registered listener sees each accepted change
 * with its old and new values. No setter validates or cross-checks its input, so a start date
 * after the end date, or a null, is stored as given.
 */
package com.belrifen.antara.materiais.compras.util;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class PesquisaItemRequisicaoMaterialFilter implements Serializable {

	private Integer nrRequisicaoMaterial;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Pessoa requisitante;
	private TipoEstruturaGerencial tipoEstruturaGerencial;
	private EstruturaGerencial estruturaGerencial;
	private String dmSituacao;
	private Empresa empresa;
	private Produto produto;
	
	/**
	 * Created with this filter as event source. PropertyChangeSupport is itself serializable and,
	 * when the filter is serialized, writes only the listeners that are serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	/**
	 * Registers for every property, as this class offers no per-property registration, so
	 * listeners must check the event's property name.
	 */
	public void addPropertyChangeListener( PropertyChangeListener l ){
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ){
		changeSupport.removePropertyChangeListener( l );
	}

	public Integer getNrRequisicaoMaterial() {
		return nrRequisicaoMaterial;
	}
	public void setNrRequisicaoMaterial(Integer nrRequisicaoMaterial) {
		// The old value must be read before the assignment, or the event would report the new
		// value twice.
		Integer oldValue = this.nrRequisicaoMaterial;
		this.nrRequisicaoMaterial = nrRequisicaoMaterial;
		// No event fires when old and new are equal and non-null: setting 10 over 10 is silent,
		// while setting null over null still fires.
		changeSupport.firePropertyChange("nrRequisicaoMaterial",oldValue,nrRequisicaoMaterial);
	}
	public LocalDate getDtInicial() {
		return dtInicial;
	}
	public void setDtInicial(LocalDate dtInicial) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial",oldValue,dtInicial);
	}
	public LocalDate getDtFinal() {
		return dtFinal;
	}
	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal",oldValue,dtFinal);
	}
	public Pessoa getRequisitante() {
		return requisitante;
	}
	public void setRequisitante(Pessoa requisitante) {
		Pessoa oldValue = this.requisitante;
		this.requisitante = requisitante;
		changeSupport.firePropertyChange("requisitante",oldValue,requisitante);
	}
	public TipoEstruturaGerencial getTipoEstruturaGerencial() {
		return tipoEstruturaGerencial;
	}
	public void setTipoEstruturaGerencial(
			TipoEstruturaGerencial tipoEstruturaGerencial) {
		TipoEstruturaGerencial oldValue = this.tipoEstruturaGerencial;
		this.tipoEstruturaGerencial = tipoEstruturaGerencial;
		changeSupport.firePropertyChange("tipoEstruturaGerencial",oldValue,tipoEstruturaGerencial);
	}
	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}
	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial",oldValue,estruturaGerencial);
	}
	public String getDmSituacao() {
		return dmSituacao;
	}
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}
	public Empresa getEmpresa() {
		return empresa;
	}
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue,empresa);
	}
	public Produto getProduto() {
		return produto;
	}
	/**
	 * Setting the product touches no other criterion; each property changes only through its own
	 * setter.
	 */
	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto",oldValue,produto);
	}
	
}
