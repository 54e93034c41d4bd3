/*
 * Holds one NVE text row tied to a fiscal classification, with an id and a date and user stamp, as
 * an observable JavaBean. Each setter keeps the old value, assigns the new one, and then fires a
 * property change named after the field through the shared PropertyChangeSupport. Listeners added
 * through the add methods, either for all properties or for one property name, therefore see each
 * change after the field already holds it.
 */
package com.belrifen.antara.materiais.estoque.domain;

import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DetalhamentoClassificacaoFiscal implements Serializable {
	
	private Integer idDetalhamentoClassificacaoFiscal;
	
	private ClassificacaoFiscal classificacaoFiscal;
	
	private String txNVE;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	/**
	 * Created with this bean as the event source, and it keeps listeners until they are removed.
	 * When the bean is serialized, only listeners that are themselves Serializable go with it.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}
    
	public void removePropertyChangeListener(java.beans.PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Receives only events whose name matches, such as "txNVE". The names are the literal strings
	 * the setters below pass.
	 */
	public void addPropertyChangeListener(String propertyName,
                     java.beans.PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(propertyName,listener );
	}
 
	public void removePropertyChangeListener(String propertyName,
                     java.beans.PropertyChangeListener listener)    {
		changeSupport.removePropertyChangeListener(propertyName,listener );
	}

	public Integer getIdDetalhamentoClassificacaoFiscal()	{
		return idDetalhamentoClassificacaoFiscal;
	}

	public void setIdDetalhamentoClassificacaoFiscal( Integer  idDetalhamentoClassificacaoFiscal )	{
		// Capturing the old value first lets the event carry both values. PropertyChangeSupport
		// does not fire when old and new are equal and non-null, so setting the same id twice
		// notifies only once.
		Object oldValue = this.idDetalhamentoClassificacaoFiscal;
		this.idDetalhamentoClassificacaoFiscal = idDetalhamentoClassificacaoFiscal;
		changeSupport.firePropertyChange("idDetalhamentoClassificacaoFiscal", oldValue, idDetalhamentoClassificacaoFiscal);
	}
	

	public ClassificacaoFiscal getClassificacaoFiscal()	{
		return classificacaoFiscal;
	}

	public void setClassificacaoFiscal( ClassificacaoFiscal  classificacaoFiscal )	{
		Object oldValue = this.classificacaoFiscal;
		this.classificacaoFiscal = classificacaoFiscal;
		changeSupport.firePropertyChange("classificacaoFiscal", oldValue, classificacaoFiscal);
	}
	

	public String getTxNVE()	{
		return txNVE;
	}

	public void setTxNVE( String  txNVE )	{
		Object oldValue = this.txNVE;
		this.txNVE = txNVE;
		changeSupport.firePropertyChange("txNVE", oldValue, txNVE);
	}
	

	public Date getDataStamp()	{
		return dataStamp;
	}

	public void setDataStamp( Date  dataStamp )	{
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	

	public String getUsuarioStamp()	{
		return usuarioStamp;
	}

	public void setUsuarioStamp( String  usuarioStamp )	{
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}
	

}
