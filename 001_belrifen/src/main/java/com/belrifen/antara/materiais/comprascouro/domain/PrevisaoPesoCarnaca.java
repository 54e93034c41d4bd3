/*
 * Stores a factor (qtdeFator) for a combination of animal base, skin state and quality, together
 * with a description, an active/inactive status, the owning Empresa and user/date stamp fields.
 * Each setter stores its value and then fires a PropertyChangeEvent through the shared
 * changeSupport. Several getters flatten related objects into strings, returning "" for null, and
 * annotations number them as columns 0 to 5. Identity for equals and hashCode rests only on
 * idPrevisaoPesoCarnaca.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Entidade que representa a previsão do peso de carnaça para um determinado Estado de pele e Animal base.
 *
 */
public class PrevisaoPesoCarnaca implements Serializable {

	/**
	 * The id stays null until it is assigned, and equality and hashing depend on it alone, so a
	 * record without an id equals only itself.
	 */
	private Integer idPrevisaoPesoCarnaca;
	private String txDesricao;
	private Double qtdeFator;
	
	private AtivoInativo dmAtivoInativo;
	
	private String usuarioStamp;
	private Date dataStamp;
	private Empresa empresa;
	
	private DetalheCaracteristica animalBase;
	private DetalheCaracteristica estadoPele;
	private DetalheCaracteristica qualidade;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Permite registrar um listener para ser notificado sobre as mudanças que ocorrem no objeto.
	 * @param l
	 */
	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	public Integer getIdPrevisaoPesoCarnaca() {
		return idPrevisaoPesoCarnaca;
	}
	public void setIdPrevisaoPesoCarnaca(Integer idPrevisaoPesoCarnaca) {
		Object oldValue = this.idPrevisaoPesoCarnaca;
		this.idPrevisaoPesoCarnaca = idPrevisaoPesoCarnaca;
		changeSupport.firePropertyChange("idPrevisaoPesoCarnaca", oldValue, idPrevisaoPesoCarnaca);
	}
	
	/**
	 * The annotated getters carry their own column index: animal base 0, skin state 1, quality 2,
	 * factor 3, status 4 and description 5. This order does not follow the order in which the
	 * methods are declared.
	 */
	@AnnotatedTableColumn(column=5, columnNameKey="DESCRICAO")
	public String getTxDesricao() {
		return txDesricao;
	}
	
	public void setTxDesricao(String txDesricao) {
		Object oldValue = this.txDesricao;
		this.txDesricao = txDesricao;
		changeSupport.firePropertyChange("txDesricao", oldValue, txDesricao);
	}
	
	@AnnotatedTableColumn(column=0, columnNameKey="ANIMAL_BASE") 
	public String getAnimalBaseName(){
		// Returns an empty string instead of null when no animal base is set; the skin state and
		// quality name getters follow the same pattern.
		return animalBase == null ? "" : animalBase.getNmDetalheCaracteristica();
	}
	
	@AnnotatedTableColumn(column=1, columnNameKey="ESTADO_PELE")
	public String getEstadoPeleName(){
		return estadoPele == null ? "" : estadoPele.getNmDetalheCaracteristica();
	}
	
	@AnnotatedTableColumn(column=2, columnNameKey="QUALIDADE")
	public String getQualidadeName(){
		return qualidade == null ? "" : qualidade.getNmDetalheCaracteristica();
	}
	
	@AnnotatedTableColumn(column=3, columnNameKey="FATOR")
	public Double getQtdeFator() {
		return qtdeFator;
	}
	
	/**
	 * The event is published as "qtdeFator", matching the getter name that binding uses.
	 */
	public void setQtdeFator(Double qtdeFator) {
		Object oldValue = this.qtdeFator;
		this.qtdeFator = qtdeFator;
		changeSupport.firePropertyChange("qtdeFator", oldValue, qtdeFator);
	}
	@AnnotatedTableColumn(column=4, columnNameKey="SITUACAO")
	public String getDmAtivoInativoName(){		
		// The status text comes from the enum's toString, or "" when the status is unset.
		return dmAtivoInativo == null ? "" : dmAtivoInativo.toString();
	}	



	public AtivoInativo getDmAtivoInativo() {
		return dmAtivoInativo;
	}

	public void setDmAtivoInativo(AtivoInativo dmAtivoInativo) {
		Object oldValue = this.dmAtivoInativo;
		this.dmAtivoInativo = dmAtivoInativo;
		changeSupport.firePropertyChange("dmAtivoInativo", oldValue, dmAtivoInativo);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public DetalheCaracteristica getQualidade() {
		return qualidade;
	}

	public void setQualidade(DetalheCaracteristica qualidade) {
		Object oldValue = this.qualidade;
		this.qualidade = qualidade;
		changeSupport.firePropertyChange("qualidade", oldValue, qualidade);
	}

	public DetalheCaracteristica getAnimalBase() {
		return animalBase;
	}

	public void setAnimalBase(DetalheCaracteristica animalBase) {
		Object oldValue = this.animalBase;
		this.animalBase = animalBase;
		changeSupport.firePropertyChange("animalBase", oldValue, animalBase);
	}

	public DetalheCaracteristica getEstadoPele() {
		return estadoPele;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public void setEstadoPele(DetalheCaracteristica estadoPele) {
		Object oldValue = this.estadoPele;
		this.estadoPele = estadoPele;
		changeSupport.firePropertyChange("estadoPele", oldValue, estadoPele);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof PrevisaoPesoCarnaca)) {
			return false;
		}
		PrevisaoPesoCarnaca castedObj = (PrevisaoPesoCarnaca) o;
		// Two distinct instances match only when both ids are non-null and equal. If either id is
		// null the result is false, so two records without ids and with identical fields are still
		// unequal unless they are the same reference.
		if (this.getIdPrevisaoPesoCarnaca() != null &&
				castedObj.getIdPrevisaoPesoCarnaca() != null) {
			return this.getIdPrevisaoPesoCarnaca().equals(castedObj.getIdPrevisaoPesoCarnaca());
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Combines the class name with the id through BeanUtils, so no field other than the id
		// affects the hash, which matches equals.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idPrevisaoPesoCarnaca);
	}


}
