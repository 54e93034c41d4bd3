/*
 * Holds the date on which one cost routine type was last executed, as a bean that notifies
 * listeners of edits. Each of the three setters saves the current value, assigns the new one, then
 * fires an event named after the field. Listeners registered through addPropertyChangeListener
 * therefore receive both the old and the new value.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.enums.custo.TipoRotinaCusto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/********************************************************************************
* Classe:  			PosicaoRotinaCusto
* 
* Descrição:		As posições das rotinas são utilizadas para indicar
*                   a data em que as rotinas foram rodadas pela última vez.
*******************************************************************************/
public class PosicaoRotinaCusto implements Serializable
{
	private Integer idPosicaoRotinaCusto;
	private LocalDate dtExecucao;
	private TipoRotinaCusto tipoRotinaCusto;
		
	/**
	 * This bean is the event source. PropertyChangeSupport does not fire when the old and new
	 * values are equal and non-null, so setting the same value twice produces one notification.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public PosicaoRotinaCusto() 
	{
		super();
	}
	
	public Integer getIdPosicaoRotinaCusto() 
	{
		return idPosicaoRotinaCusto;
	}
	
	public void setIdPosicaoRotinaCusto(Integer idliberacaoRotinaCusto) 
	{
		// The old value has to be read before the assignment; otherwise the event would carry the
		// new value on both sides.
		Object oldValue = this.idPosicaoRotinaCusto;
		this.idPosicaoRotinaCusto = idliberacaoRotinaCusto;
		changeSupport.firePropertyChange("idPosicaoRotinaCusto", oldValue, idliberacaoRotinaCusto);
	}
	public LocalDate getDtExecucao() 
	{
		return dtExecucao;
	}
	
	public void setDtExecucao(LocalDate dataLiberacao) 
	{
		Object oldValue = this.dtExecucao;
		this.dtExecucao = dataLiberacao;
		changeSupport.firePropertyChange("dtExecucao", oldValue, dataLiberacao);
	}
	
	public TipoRotinaCusto getTipoRotinaCusto()
	{
		return tipoRotinaCusto;
	}
	
	public void setTipoRotinaCusto(TipoRotinaCusto tipoRotinaCusto) 
	{
		Object oldValue = this.tipoRotinaCusto;
		this.tipoRotinaCusto = tipoRotinaCusto;
		changeSupport.firePropertyChange("tipoRotinaCusto", oldValue, tipoRotinaCusto);
	}
}
