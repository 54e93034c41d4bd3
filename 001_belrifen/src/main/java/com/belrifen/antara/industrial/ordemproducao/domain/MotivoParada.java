/*
 * Models a stop reason with an id, a name, five SimNao flags that each gate one kind of operation,
 * and audit stamps. Each setter except setUsuarioLiberacaoDTO keeps the old value and fires a
 * PropertyChangeEvent through the shared changeSupport, so bound listeners see edits. The
 * bloqueia* methods turn a flag into a yes/no answer, and every one of them returns false once a
 * releasing user is set, so a single assignment lifts all blocks at once. Identity for equals and
 * hashCode rests on idMotivoParada alone.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.UsuarioProgramaDTO;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class MotivoParada implements Serializable {

	@LookupFilter(maxLenght = 4)
	private Integer idMotivoParada;

	@LookupProperty(maxLenght = 100)
	private String nmMotivoParada;

	private SimNao dmBloqueiaProgramacao;

	private SimNao dmBloqueiaApontamento;
	
	private SimNao dmBloqueiaEncerramento;
	
	private SimNao dmBloqueiaDesclassificacao;
	
	private SimNao dmBloqueiaSubProduto;

	private Date dataStamp;

	private String usuarioStamp;
	
    /**
     * Created with this object as the event source; firePropertyChange sends nothing when old and
     * new values are equal and non-null, so setting the same value again stays silent.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);    
    
    private UsuarioProgramaDTO usuarioLiberacaoDTO;//usuario que liberou o bloqueio; quando informado, os bloqueios deixam de valer
    
    
	public void addPropertyChangeListener(PropertyChangeListener l){ changeSupport.addPropertyChangeListener(l); }
	public void removePropertyChangeListener(PropertyChangeListener l){ changeSupport.removePropertyChangeListener(l); }



	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuario) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuario;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuario); 
	}




	public Integer getIdMotivoParada() {
		return idMotivoParada;
	}
	
	public void setIdMotivoParada(Integer id) {
		Integer oldValue = idMotivoParada;
		this.idMotivoParada = id;
		changeSupport.firePropertyChange("idMotivoParada", oldValue, id); 
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date data) {
		Date oldValue = dataStamp;
		this.dataStamp = data;
		changeSupport.firePropertyChange("dataStamp", oldValue, data); 
	}

	public String getNmMotivoParada() {
		return nmMotivoParada;
	}
	
	public void setNmMotivoParada(String nmMotivoParada) {
		String oldValue = this.nmMotivoParada;
		this.nmMotivoParada = nmMotivoParada;
		changeSupport.firePropertyChange("nmMotivoParada", oldValue, nmMotivoParada); 
	}

	public SimNao getDmBloqueiaProgramacao() {
		return dmBloqueiaProgramacao;
	}

	public void setDmBloqueiaProgramacao(SimNao dmBloqueiaProgramacao) {
		SimNao oldValue = this.dmBloqueiaProgramacao;
		this.dmBloqueiaProgramacao = dmBloqueiaProgramacao;
		changeSupport.firePropertyChange("dmBloqueiaProgramacao", oldValue, dmBloqueiaProgramacao); 
	}
	
	/**
	 * True only when the flag is exactly SimNao.SIM and no release user is set; a null flag counts
	 * as not blocking. Example: flag SIM with usuarioLiberacaoDTO null gives true, and setting any
	 * UsuarioProgramaDTO turns it to false.
	 */
	public boolean bloqueiaProgramacao() {		
		return SimNao.SIM == getDmBloqueiaProgramacao() && !isBloqueioLiberado();
	}
	
	public SimNao getDmBloqueiaApontamento() {
		return dmBloqueiaApontamento;
	}

	public void setDmBloqueiaApontamento(SimNao dmBloqueiaApontamento) {
		SimNao oldValue = this.dmBloqueiaApontamento;
		this.dmBloqueiaApontamento = dmBloqueiaApontamento;
		changeSupport.firePropertyChange("dmBloqueiaApontamento", oldValue, dmBloqueiaApontamento); 
	}
	
	/**
	 * Same rule as bloqueiaProgramacao, read from the apontamento flag.
	 */
	public boolean bloqueiaApontamento() {		
		return SimNao.SIM == getDmBloqueiaApontamento()  && !isBloqueioLiberado();
	}
	
	
	
	
	
	
	public SimNao getDmBloqueiaEncerramento() {
		return dmBloqueiaEncerramento;
	}

	public void setDmBloqueiaEncerramento(SimNao dmBloqueiaEncerramento) {
		SimNao oldValue = this.dmBloqueiaEncerramento;
		this.dmBloqueiaEncerramento = dmBloqueiaEncerramento;
		changeSupport.firePropertyChange("dmBloqueiaEncerramento", oldValue, dmBloqueiaEncerramento); 
	}
	
	/**
	 * Same rule as bloqueiaProgramacao, read from the encerramento flag.
	 */
	public boolean bloqueiaEncerramento() {		
		return SimNao.SIM == getDmBloqueiaEncerramento() && !isBloqueioLiberado();
	}	
	
	
	
	public SimNao getDmBloqueiaDesclassificacao() {
		return dmBloqueiaDesclassificacao;
	}
	
	public void setDmBloqueiaDesclassificacao(SimNao dmBloqueiaDesclassificacao) {
		SimNao oldValue = this.dmBloqueiaDesclassificacao;
		this.dmBloqueiaDesclassificacao = dmBloqueiaDesclassificacao;
		changeSupport.firePropertyChange("dmBloqueiaDesclassificacao", oldValue, dmBloqueiaDesclassificacao); 
	}
	
	/**
	 * Same rule as bloqueiaProgramacao, read from the desclassificacao flag.
	 */
	public boolean bloqueiaDesclassificacao() {		
		return SimNao.SIM == getDmBloqueiaDesclassificacao() && !isBloqueioLiberado();
	}	



	public SimNao getDmBloqueiaSubProduto() {
		return dmBloqueiaSubProduto;
	}
	
	public void setDmBloqueiaSubProduto(SimNao dmBloqueiaSubProduto) {
		SimNao oldValue = this.dmBloqueiaSubProduto;
		this.dmBloqueiaSubProduto = dmBloqueiaSubProduto;
		changeSupport.firePropertyChange("dmBloqueiaSubProduto", oldValue, dmBloqueiaSubProduto);
	}
	
	/**
	 * Same rule as bloqueiaProgramacao, read from the sub-product flag.
	 */
	public boolean bloqueiaSubProduto() {		
		return SimNao.SIM == getDmBloqueiaSubProduto() && !isBloqueioLiberado();
	}	
	


	public UsuarioProgramaDTO getUsuarioLiberacaoDTO() {
		return usuarioLiberacaoDTO;
	}
	/**
	 * Assigns directly without firing a property change, so listeners are not told; passing null
	 * brings back every block whose flag is SIM.
	 */
	public void setUsuarioLiberacaoDTO(UsuarioProgramaDTO usuarioLiberacaoDTO) {
		this.usuarioLiberacaoDTO = usuarioLiberacaoDTO;
	}
	
	/**
	 * Only a null check; the contents of the DTO are not examined, so any instance counts as a
	 * release.
	 */
	public boolean isBloqueioLiberado() {
		return this.usuarioLiberacaoDTO != null;
	}

	/**
	 * {@inheritDoc}
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof MotivoParada)) {
			return false;
		}

		MotivoParada castedObj = (MotivoParada) o;
		// Equal only when both ids are non-null and equal; an instance with a null id equals
		// nothing but itself, so two unsaved objects never match.
		if (this.idMotivoParada != null && castedObj.getIdMotivoParada() != null) {
			return this.idMotivoParada.equals(castedObj.getIdMotivoParada());
		}
		return false;
	}

	/**
	 * {@inheritDoc}
	 */
	public int hashCode() {
		// Built from the class name and the id only, in line with equals; the name, flags and
		// release user do not affect it.
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idMotivoParada);
	}

	/**
	 * Lists id, name and stamps; the block flags and the release user are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[MotivoParada:");
		buffer.append(" idMotivoParada: "); 		buffer.append(this.idMotivoParada);
		buffer.append(" nmMotivoParada: "); 		buffer.append(this.nmMotivoParada);
		buffer.append(" dataStamp: "); 				buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: "); 			buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
	
	
	public String toFormattedString() {

		// Joins id and name with " - ", e.g. id 3 and name "X" give "3 - X"; a null part prints as
		// "null" through string concatenation.
		return getIdMotivoParada() + " - " + getNmMotivoParada();
	}
	
	
	

}
