/*
 * Records one tax applied to a lot under one indexing parameter: base, rate, base reduction,
 * deferral, amount and economic index value, mapped by the Hibernate tags. Each setter sends a
 * PropertyChangeEvent. backup() keeps a cloned snapshot, and restore() puts back only the tax and
 * its amount from it, so a caller can undo edits to those two fields. getLoteExpedienteIdx looks
 * up the lot's indexed values for this record's economic index and yields null when that path
 * fails. Equality and hash combine id, tax, lot and parameter, not the id alone.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Imposto de um lote do expediente.
 * @hibernate.class table="expediente_despacho_importacao_imposto"
 */
public class LoteExpedienteImposto implements Serializable {
	
	private Integer idLoteExpedienteImposto;
	private ParametroIndexador parametroIndexador;
	private Imposto imposto;
	private LoteExpediente loteExpediente;
	private Double vlBaseCalculo;
	private Double vlImposto;
	private Double peImposto;
	private Double peReducaoBase;
	private Double peDiferimento;
	private Double vlIndEconomico;
	private Date dataStamp;
	private String usuarioStamp;
	
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Null until backup() runs, so restore() returns false and changes nothing before the first
	 * backup.
	 */
	private LoteExpedienteImposto loteExpedienteImpostoBackup;
	
	public void addPropertyChangeListener( PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener( PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	/**
	 * @hibernate.id column="id_expediente_despacho_importacao_imposto" generator-class="native"
	 */
	public Integer getIdLoteExpedienteImposto() {
		return idLoteExpedienteImposto;
	}
	/**
	 * The old value is captured before the assignment so the event carries both values. The id
	 * also takes part in hashCode and equals.
	 */
	public void setIdLoteExpedienteImposto(Integer newVal) {
		Object old = this.idLoteExpedienteImposto;
		this.idLoteExpedienteImposto = newVal;
		changeSupport.firePropertyChange("idLoteExpedienteImposto", old,newVal);	
	}
	/**
	 * @hibernate.many-to-one fetch="select" insert="true" update="true" 
	 * cascade="none" access="property" column="id_parametro_indexador"
	 * class="com.belrifen.antara.geral.domain.ParametroIndexador"
	 */
	public ParametroIndexador getParametroIndexador(){
	    return this.parametroIndexador;
	}
	public void setParametroIndexador(ParametroIndexador newVal){
    	Object old = this.parametroIndexador;
    	this.parametroIndexador =newVal;
    	changeSupport.firePropertyChange("parametroIndexador",old,newVal);
	}
	/**
	 * @hibernate.many-to-one fetch="select" insert="true" update="true" 
	 * cascade="none" access="property" column="id_imposto" 
	 * class="com.belrifen.antara.fiscal.escritafiscal.domain.Imposto"
	 */
	public Imposto getImposto() {
		return this.imposto;
	}
	public void setImposto(Imposto newVal) {
		Object old = this.imposto;
		this.imposto = newVal;
		changeSupport.firePropertyChange("imposto", old,newVal);	
	}
	/**
	 * @hibernate.many-to-one fetch="select" insert="true" update="true" 
	 * cascade="none" access="property" column="id_lote_expediente" 
	 * class="com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente"
	 */
	public LoteExpediente getLoteExpediente() {
		return this.loteExpediente;
	}
	public void setLoteExpediente(LoteExpediente newVal) {
		Object old = this.loteExpediente;
		this.loteExpediente = newVal;
		changeSupport.firePropertyChange("loteExpediente", old,newVal);	
	}
	/**
	 * @hibernate.property column="vl_base_calculo" length="16" not-null="false" unique="false"
	 */
	public Double getVlBaseCalculo() {
		return this.vlBaseCalculo;
	}
	public void setVlBaseCalculo(Double newVal) {
		Object old = this.vlBaseCalculo;
		this.vlBaseCalculo = newVal;
		changeSupport.firePropertyChange("vlBaseCalculo", old,newVal);	
	}
	/**
	 * @hibernate.property column="vl_imposto" length="16" not-null="false" unique="false"
	 */
	public Double getVlImposto() {
		return this.vlImposto;
	}
	public void setVlImposto(Double newVal) {
		Object old = this.vlImposto;
		this.vlImposto = newVal;
		changeSupport.firePropertyChange("vlImposto", old,newVal);	
	}
	/**
	 * @hibernate.property column="pe_imposto" length="6" not-null="false" unique="false"
	 */
	public Double getPeImposto() {
		return this.peImposto;
	}
	public void setPeImposto(Double newVal) {
		Object old = this.peImposto;
		this.peImposto = newVal;
		changeSupport.firePropertyChange("peImposto", old,newVal);	
	}
	/**
	 * @hibernate.property column="pe_reducao_base" length="6" not-null="false" unique="false"
	 */
	public Double getPeReducaoBase() {
		return this.peReducaoBase;
	}
	public void setPeReducaoBase(Double newVal) {
		Object old = this.peReducaoBase;
		this.peReducaoBase = newVal;
		changeSupport.firePropertyChange("peReducaoBase", old,newVal);	
	}
	/**
	 * @hibernate.property column="data_stamp" length="19" not-null="false" unique="false"
	 */
	public Date getDataStamp() {
		return this.dataStamp;
	}
	public void setDataStamp(Date newVal) {
		Object old = this.dataStamp;
		this.dataStamp = newVal;
		changeSupport.firePropertyChange("dataStamp", old,newVal);	
	}
	/**
	 * @hibernate.property column="usuario_stamp" length="15" not-null="false" unique="false"
	 */
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	public void setUsuarioStamp(String newVal) {
		Object old = this.usuarioStamp;
		this.usuarioStamp = newVal;
		changeSupport.firePropertyChange("usuarioStamp", old,newVal);	
	}
	/**
	 * @hibernate.property column="vl_ind_economico" length="16" not-null="false" unique="false"
	 */
	public Double getVlIndEconomico() {
        return vlIndEconomico;
    }
    public void setVlIndEconomico(Double newVal) {
        Object old = this.vlIndEconomico;
        this.vlIndEconomico =newVal;
        changeSupport.firePropertyChange("vlIndEconomico",old,newVal);
    }
    /**
     * Appends the parameter, tax and lot through their own toString, so the output depends on
     * those classes. The stamps and peDiferimento are left out.
     */
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("LoteExpedienteImposto [idLoteExpedienteImposto=");
        builder.append(idLoteExpedienteImposto);
        builder.append(", parametroIndexador=");
        builder.append(parametroIndexador);
        builder.append(", imposto=");
        builder.append(imposto);
        builder.append(", loteExpediente=");
        builder.append(loteExpediente);
        builder.append(", vlBaseCalculo=");
        builder.append(vlBaseCalculo);
        builder.append(", vlImposto=");
        builder.append(vlImposto);
        builder.append(", peImposto=");
        builder.append(peImposto);
        builder.append(", peReducaoBase=");
        builder.append(peReducaoBase);
        builder.append(", vlIndEconomico=");
        builder.append(vlIndEconomico);
        builder.append("]");
        return builder.toString();
    }
    
	public LoteExpedienteIdx getLoteExpedienteIdx() {
	    // Any exception is turned into a null result, such as a missing parameter or lot, or a
	    // failure in the lot's lookup. A lot with no match for the index can also give null, so
	    // callers must check for it.
	    try {
	        IndiceEconomico indiceEconomico  = (getParametroIndexador().getIndiceEconomico());
	        LoteExpedienteIdx loteExpedienteIdx = getLoteExpediente().getLoteExpedienteIdx(indiceEconomico);
	        return loteExpedienteIdx;
	    }
	    catch(Exception e) {
	        return null;
	    }
	}
	
	public void backup()  {
		// Each call replaces the earlier snapshot, so restore() returns to the state at the most
		// recent backup.
		loteExpedienteImpostoBackup = BeanUtils.cloneBean(this);
	}
	
	/**
	 * Only imposto and vlImposto are copied back; base, rates and stamps keep their current
	 * values. Each copy goes through the setter and so fires an event. The snapshot is kept, so
	 * restore can be called again, and it returns true whenever a snapshot exists.
	 */
	public boolean restore() {
		if (loteExpedienteImpostoBackup!=null) {
			this.setImposto(loteExpedienteImpostoBackup.getImposto());
			this.setVlImposto(loteExpedienteImpostoBackup.getVlImposto());
			return true;
		}
		return false;
			
	}
	
	/**
	 * Folds id, tax, lot and parameter with the multiplier 31, and a null field adds 0. With all
	 * four null the result goes 1, 31, 961, 29791, 923521. The hash changes when any of these
	 * fields is set, so mutate them only outside hashed collections.
	 */
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime
				* result
				+ ((idLoteExpedienteImposto == null) ? 0
						: idLoteExpedienteImposto.hashCode());
		result = prime * result
				+ ((imposto == null) ? 0 : imposto.hashCode());
		result = prime * result
				+ ((loteExpediente == null) ? 0 : loteExpediente.hashCode());
		result = prime
				* result
				+ ((parametroIndexador == null) ? 0 : parametroIndexador.hashCode());
		return result;
	}
	/**
	 * Needs the exact same runtime class, so subclass instances never match. The four fields are
	 * compared null-safely, which makes two unsaved records with all four fields null equal to
	 * each other.
	 */
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final LoteExpedienteImposto other = (LoteExpedienteImposto) obj;
		if (idLoteExpedienteImposto == null) {
			if (other.idLoteExpedienteImposto != null)
				return false;
		} else if (!idLoteExpedienteImposto.equals(other.idLoteExpedienteImposto))
			return false;
		if (imposto == null) {
			if (other.imposto != null)
				return false;
		} else if (!imposto.equals(other.imposto))
			return false;
		if (loteExpediente == null) {
			if (other.loteExpediente != null)
				return false;
		} else if (!loteExpediente.equals(other.loteExpediente))
			return false;
		if (parametroIndexador == null) {
			if (other.parametroIndexador != null)
				return false;
		} else if (!parametroIndexador.equals(other.parametroIndexador))
			return false;
		return true;
	}
	public Double getPeDiferimento() {
		return peDiferimento;
	}
	public void setPeDiferimento(Double newVal) {
		Object old = this.peDiferimento;
		this.peDiferimento = newVal;
		changeSupport.firePropertyChange("peDiferimento", old,newVal);	
	}

}
