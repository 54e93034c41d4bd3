/*
 * A link record tying one production order, and optionally a component list version, to a multi-OP
 * opening, with audit stamps and the selection marker required by CheckTableInterface. Every
 * setter saves the old value, assigns the new one and fires a bound property event under the
 * field's name through one shared PropertyChangeSupport. Equality and hash code rest only on the
 * id, so two instances are equal only when both ids are non-null and equal.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.materiais.componentes.domain.ListaComponenteVersao;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class AberturaMultiOPOrdemProducao implements CheckTableInterface, Serializable{

	private Integer idAberturaMultiOPOrdemProducao;
	private AberturaMultiOP abertura;
	private ListaComponenteVersao listaComponenteVersao;
	private OrdemProducao ordemProducao;
	private String usuarioStamp;
	private Date dataStamp;
    private String dmSelecionada;
    
    /**
     * Runs the no-arg constructor first, so changeSupport already exists when the setter fires; no
     * listener can be registered yet, so that first event reaches nobody.
     */
    public AberturaMultiOPOrdemProducao(OrdemProducao ordemProducao){
    	this();
    	setOrdemProducao(ordemProducao);
    }
    
    public AberturaMultiOPOrdemProducao(){
    }
    
	/**
	 * Shared by all setters. PropertyChangeSupport drops an event when the old and new values are
	 * equal and both non-null, so setting the same id twice notifies only once.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}

	public Integer getIdAberturaMultiOPOrdemProducao(){
		return idAberturaMultiOPOrdemProducao;
	}
	
	public void setIdAberturaMultiOPOrdemProducao(Integer idAberturaMultiOPOrdemProducao){
		Object oldValue = this.idAberturaMultiOPOrdemProducao;
		this.idAberturaMultiOPOrdemProducao = idAberturaMultiOPOrdemProducao;
		changeSupport.firePropertyChange( "idAberturaMultiOPOrdemProducao", oldValue, idAberturaMultiOPOrdemProducao);
	}
	
	public AberturaMultiOP getAbertura(){
		return abertura;
	}
	
	public void setAbertura(AberturaMultiOP abertura){
		Object oldValue = this.abertura;
		this.abertura = abertura;
		changeSupport.firePropertyChange( "abertura", oldValue, abertura);
	}
	
	public OrdemProducao getOrdemProducao(){
		return ordemProducao;
	}
	
	public void setOrdemProducao(OrdemProducao ordemProducao){
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange( "ordemProducao", oldValue, ordemProducao);
	}
	
	public String getUsuarioStamp(){
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp){
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp);
	}
	
	public Date getDataStamp(){
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp){
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * The selection marker is kept as a plain String and is never read or checked in this class;
	 * its meaning belongs to the CheckTableInterface callers.
	 */
	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		Object oldValue = this.dmSelecionada;
		this.dmSelecionada = dmSelecionada;
		changeSupport.firePropertyChange( "dmSelecionada", oldValue, dmSelecionada);
	}
	
	  @Override
	  public boolean equals( Object o ) {
	    if ( this == o ) {
	      return true;
	    }
	    if ( o == null ) {
	      return false;
	    }
	    if ( !( o instanceof AberturaMultiOPOrdemProducao ) ) {
	      return false;
	    }

	    AberturaMultiOPOrdemProducao castedObj =  (AberturaMultiOPOrdemProducao) o;

	    // An unsaved instance with a null id is equal only to itself. Two new links built for the
	    // same order therefore stay distinct in a set until each gets an id.
	    if ( ( this.getIdAberturaMultiOPOrdemProducao() != null ) && ( castedObj.getIdAberturaMultiOPOrdemProducao() != null ) ) {
	      return this.getIdAberturaMultiOPOrdemProducao().equals(castedObj.getIdAberturaMultiOPOrdemProducao());
	    }

	    return false;
	  }
	  
	  @Override
	  public int hashCode() {
		  // The hash follows the same id that equals uses. Assigning or changing the id while the
		  // object sits in a hash-based collection leaves it in the wrong bucket, so set ids
		  // before inserting.
		  return BeanUtils.calculateHashcode(getClass().getName(), getIdAberturaMultiOPOrdemProducao());
	  }

	public ListaComponenteVersao getListaComponenteVersao() {
		return listaComponenteVersao;
	}
	
	/**
	 * The component list version is optional. The single-argument constructor sets only the order,
	 * so this stays null until it is set here.
	 */
	public void setListaComponenteVersao(ListaComponenteVersao listaComponenteVersao) {
		Object oldValue = this.listaComponenteVersao;
		this.listaComponenteVersao = listaComponenteVersao;
		changeSupport.firePropertyChange( "listaComponenteVersao", oldValue, listaComponenteVersao);
	}
	  
}
