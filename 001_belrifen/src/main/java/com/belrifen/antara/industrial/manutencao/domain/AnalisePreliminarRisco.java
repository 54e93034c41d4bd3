/*
 * A serializable JavaBean for one preliminary risk analysis entry: code and name, several
 * free-text fields, severity, probability and category enums, an active/inactive status, and user
 * and date stamps. Each setter saves the old value, assigns the new one, then fires a
 * PropertyChangeEvent through the shared changeSupport, so registered listeners see every property
 * change by name. Equality and hashing rely only on the id, and toFormattedString gives the "code
 * - name" text.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.CategoriaRisco;
import com.belrifen.antara.enums.Gravidade;
import com.belrifen.antara.enums.Probabilidade;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class AnalisePreliminarRisco implements Serializable {

	private Integer idAnalisePreliminarRisco;
	@LookupFilter(maxLenght=10 )
	private String cdAnalisePreliminarRisco;
	
	@LookupProperty(maxLenght=50 )
	private String nmAnalisePreliminarRisco;
	
	private String txProvavelCausa;
	
	private String txDano;
	
	private String txControleExistente;
	
	private String txGerenciamentoNecessario;
	
	private String txResponsavel;
	
	private Gravidade gravidade;
	
	private Probabilidade probabilidade;
	
	private CategoriaRisco categoriaRisco;
	
	private AtivoInativo situacao;
	
	private String usuarioStamp;
	
	private Date dataStamp;


	// JavaBean support
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	/**
	 * Listeners added here are notified by every setter below. PropertyChangeSupport fires nothing
	 * when the old and new values are equal and non-null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
	public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

	public Integer getIdAnalisePreliminarRisco() {
		return this.idAnalisePreliminarRisco;
	}
	

	/**
	 * The old value is captured before assignment, and the event fires afterwards, so a listener
	 * that reads the bean already sees the new value.
	 */
	public void setIdAnalisePreliminarRisco(Integer idAnalisePreliminarRisco){
		Object oldValue = this.idAnalisePreliminarRisco;
		this.idAnalisePreliminarRisco = idAnalisePreliminarRisco;
		
		changeSupport.firePropertyChange("idAnalisePreliminarRisco", oldValue, idAnalisePreliminarRisco);
	}
	

	public String getCdAnalisePreliminarRisco() {
		return this.cdAnalisePreliminarRisco;
	}
	

	/**
	 * The parameter name differs, but the value is stored in cdAnalisePreliminarRisco, and the
	 * event uses that property name.
	 */
	public void setCdAnalisePreliminarRisco(String cdClassificacao){
		Object oldValue = this.cdAnalisePreliminarRisco;
		this.cdAnalisePreliminarRisco = cdClassificacao;
		
		changeSupport.firePropertyChange("cdAnalisePreliminarRisco", oldValue, cdClassificacao);
	}
	

	public String getNmAnalisePreliminarRisco() {
		return this.nmAnalisePreliminarRisco;
	}
	

	/**
	 * Same pattern: the value goes into nmAnalisePreliminarRisco and the event is named
	 * "nmAnalisePreliminarRisco".
	 */
	public void setNmAnalisePreliminarRisco(String nmClassificacao){
		Object oldValue = this.nmAnalisePreliminarRisco;
		this.nmAnalisePreliminarRisco = nmClassificacao;
		
		changeSupport.firePropertyChange("nmAnalisePreliminarRisco", oldValue, nmClassificacao);
	}
	
	/**
	 * Retorna o Provavel Causa
	 * @return String txProvavelCausa
	 */
	public String getTxProvavelCausa() {
		return this.txProvavelCausa;
	}

	/**
	 * Seta o Provavel Causa
	 * @param String txProvavelCausa
	 */
	public void setTxProvavelCausa(String txProvavelCausa){
		Object oldValue = this.txProvavelCausa;
		this.txProvavelCausa = txProvavelCausa;

		changeSupport.firePropertyChange("txProvavelCausa", oldValue, txProvavelCausa);
	}
	
	/**
	 * Retorna o Dano
	 * @return String txDano
	 */
	public String getTxDano() {
		return this.txDano;
	}

	/**
	 * Seta o Dano
	 * @param String txDano
	 */
	public void setTxDano(String txDano){
		Object oldValue = this.txDano;
		this.txDano = txDano;

		changeSupport.firePropertyChange("txDano", oldValue, txDano);
	}
	
	/**
	 * Retorna o Controle Existente
	 * @return String txControleExistente
	 */
	public String getTxControleExistente() {
		return this.txControleExistente;
	}

	/**
	 * Seta o Controle Existente
	 * @param String txControleExistente
	 */
	public void setTxControleExistente(String txControleExistente){
		Object oldValue = this.txControleExistente;
		this.txControleExistente = txControleExistente;

		changeSupport.firePropertyChange("txControleExistente", oldValue, txControleExistente);
	}
	
	/**
	 * Retorna o Gerenciamento Necessario
	 * @return String txGerenciamentoNecessario
	 */
	public String getTxGerenciamentoNecessario() {
		return this.txGerenciamentoNecessario;
	}

	/**
	 * Seta o Gerenciamento Necessario
	 * @param String txGerenciamentoNecessario
	 */
	public void setTxGerenciamentoNecessario(String txGerenciamentoNecessario){
		Object oldValue = this.txGerenciamentoNecessario;
		this.txGerenciamentoNecessario = txGerenciamentoNecessario;

		changeSupport.firePropertyChange("txGerenciamentoNecessario", oldValue, txGerenciamentoNecessario);
	}
	
	/**
	 * Retorna o Responsavel
	 * @return String txResponsavel
	 */
	public String getTxResponsavel() {
		return this.txResponsavel;
	}

	/**
	 * Seta o Responsavel
	 * @param String txResponsavel
	 */
	public void setTxResponsavel(String txResponsavel){
		Object oldValue = this.txResponsavel;
		this.txResponsavel = txResponsavel;

		changeSupport.firePropertyChange("txResponsavel", oldValue, txResponsavel);
	}
	
	public Gravidade getGravidade() {
		return this.gravidade;
	}
	

	public void setGravidade(Gravidade gravidade){
		Object oldValue = this.gravidade;
		this.gravidade = gravidade;
		
		changeSupport.firePropertyChange("gravidade", oldValue, gravidade);
	}
	
	public Probabilidade getProbabilidade() {
		return this.probabilidade;
	}
	

	public void setProbabilidade(Probabilidade probabilidade){
		Object oldValue = this.probabilidade;
		this.probabilidade = probabilidade;
		
		changeSupport.firePropertyChange("probabilidade", oldValue, probabilidade);
	}
	
	public CategoriaRisco getCategoriaRisco() {
		return this.categoriaRisco;
	}
	

	public void setCategoriaRisco(CategoriaRisco categoriaRisco){
		Object oldValue = this.categoriaRisco;
		this.categoriaRisco = categoriaRisco;
		
		changeSupport.firePropertyChange("categoriaRisco", oldValue, categoriaRisco);
	}
	
	public AtivoInativo getSituacao() {
		return this.situacao;
	}
	

	public void setSituacao(AtivoInativo situacao){
		Object oldValue = this.situacao;
		this.situacao = situacao;
		
		changeSupport.firePropertyChange("situacao", oldValue, situacao);
	}
	
	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}
	

	public void setUsuarioStamp(String usuarioStamp){
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Date getDataStamp() {
		return this.dataStamp;
	}
	

	public void setDataStamp(Date dataStamp){
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	
    /**
     * Returns the live support instance, so anything registered through it is shared with the
     * setters.
     */
    public PropertyChangeSupport getChangeSupport() {
        return changeSupport;
    }

    /**
     * The event fires on the newly assigned support, so only listeners already on it are told.
     * Listeners added to the previous instance stop receiving events, and a null argument throws
     * NullPointerException at the fire call.
     */
    public void setChangeSupport(PropertyChangeSupport changeSupport) {
	        Object oldValue = this.changeSupport;
        this.changeSupport = changeSupport;

        changeSupport.firePropertyChange("changeSupport", oldValue, changeSupport);
    }

    /**
     * Two distinct instances are equal only when both have non-null ids and the ids are equal. An
     * instance whose id is null equals only itself, e.g. two unsaved beans with identical fields
     * compare as different.
     */
    @Override
    public boolean equals(Object o) {
        if (this==o) return true;
        if (o==null) return false;
        if (!(o instanceof AnalisePreliminarRisco)) return false;

        AnalisePreliminarRisco castedObj= (AnalisePreliminarRisco)o;
		
        if((this.idAnalisePreliminarRisco!= null) && (castedObj.getIdAnalisePreliminarRisco() != null))
        {
            return this.idAnalisePreliminarRisco.equals(castedObj.getIdAnalisePreliminarRisco());
        }

		
		
        return false;
    }

    @Override
    public int hashCode() {
		// Built from the class name and the id alone, so objects that equals treats as equal,
		// which share an id, get the same hash. Changing the id after the object is placed in a
		// hash-based collection changes its hash.
		return BeanUtils.calculateHashcode(getClass().getName(), this.idAnalisePreliminarRisco);
    }

    @Override
    public String toString(){
		// Only id, code, name and the two stamps are printed; the text, enum and status fields are
		// left out.
		StringBuffer buffer = new StringBuffer();
		buffer.append("[Analise Preliminar Risco:");
		buffer.append(" idAnalisePreliminarRisco: ");
		buffer.append(this.idAnalisePreliminarRisco);
		buffer.append(" cdAnalisePreliminarRisco: ");
		buffer.append(this.cdAnalisePreliminarRisco);
		buffer.append(" nmAnalisePreliminarRisco: ");
		buffer.append(this.nmAnalisePreliminarRisco);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append("]");
		return buffer.toString();
	}
    
    /**
     * Joins code and name with " - ", e.g. code "A1" and name "Queda" give "A1 - Queda". A null
     * part is printed as "null".
     */
    public String toFormattedString(){
    	return this.getCdAnalisePreliminarRisco() + " - " + this.getNmAnalisePreliminarRisco();
    }

}
