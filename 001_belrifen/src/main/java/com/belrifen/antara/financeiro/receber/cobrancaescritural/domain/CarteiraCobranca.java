/*
 * Holds one CarteiraCobranca record: its id, code, name, dmSituacao, audit stamp, tipoCarteira and
 * a linked SugestaoContabil. Every setter reads the old value, assigns the new one and fires a
 * PropertyChangeEvent through a shared PropertyChangeSupport, so registered listeners see each
 * change. Identity rests on idCarteiraCobranca alone, because equals and hashCode ignore every
 * other field.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.TipoCarteiraCobranca;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class CarteiraCobranca implements Serializable {
	
	private Integer idCarteiraCobranca;
	
	private SugestaoContabil sugestaoContabil;
	
	/**
	 * The lookup annotations carry maxLenght values of 3 for the code and 30 for the name; the
	 * annotations themselves decide how those limits are used.
	 */
	@LookupFilter(maxLenght=3)
	private String cdCarteiraCobranca;
	
	@LookupProperty(maxLenght=30)
	private String nmCarteiraCobranca;
	
	private String dmSituacao;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	private TipoCarteiraCobranca tipoCarteira;
	

	/**
	 * Listeners added here receive every event the setters fire. PropertyChangeSupport sends no
	 * event when the old and new values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l){
		changeSupport.addPropertyChangeListener(l);
	}
	       
	public void removePropertyChangeListener(PropertyChangeListener l){
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdCarteiraCobranca() {
		return idCarteiraCobranca;
	}

	public void setIdCarteiraCobranca(Integer idCarteiraCobranca) {
		// The old value is read before the assignment so that the event carries both values.
		// Reversing the two steps would report the new value as old and suppress the event.
		Integer oldValue = this.idCarteiraCobranca;
		this.idCarteiraCobranca = idCarteiraCobranca;
		changeSupport.firePropertyChange("idCarteiraCobranca",oldValue,idCarteiraCobranca);
	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil",oldValue,sugestaoContabil);
	}

	public String getCdCarteiraCobranca() {
		return cdCarteiraCobranca;
	}

	public void setCdCarteiraCobranca(String cdCarteiraCobranca) {
		String oldValue = this.cdCarteiraCobranca;
		this.cdCarteiraCobranca = cdCarteiraCobranca;
		changeSupport.firePropertyChange("cdCarteiraCobranca",oldValue,cdCarteiraCobranca);
	}

	public String getNmCarteiraCobranca() {
		return nmCarteiraCobranca;
	}

	public void setNmCarteiraCobranca(String nmCarteiraCobranca) {
		String oldValue = this.nmCarteiraCobranca;
		this.nmCarteiraCobranca = nmCarteiraCobranca;
		changeSupport.firePropertyChange("nmCarteiraCobranca",oldValue,nmCarteiraCobranca);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao",oldValue,dmSituacao);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
	}

	@Override
	public int hashCode() {
		// Combines the class name with the id through BeanUtils.calculateHashcode, in line with
		// equals, which compares only the id.
		return BeanUtils.calculateHashcode(getClass().getName(), idCarteiraCobranca);
	}
	
	/**
	 * This overrides Object.equals because its parameter is Object. Two instances are never equal
	 * when either id is null, unless they are the same reference, so unsaved objects count as
	 * distinct.
	 */
	public boolean equals(Object o) {
 		if (this == o) return true;
		if (o == null) return false;
		if ( !(o instanceof CarteiraCobranca) ) return false;
		CarteiraCobranca castedObj = (CarteiraCobranca)o;
		if(idCarteiraCobranca == null || castedObj.getIdCarteiraCobranca()==null) return false;
		return idCarteiraCobranca.equals(castedObj.getIdCarteiraCobranca());
	}

	@Override
	public String toString(){
		StringBuffer buffer = new StringBuffer();
		buffer.append("[CarteiraCobranca:");
		buffer.append(" idCarteiraCobranca: ");
		buffer.append(idCarteiraCobranca);
		buffer.append(" cdCarteiraCobranca: ");
		buffer.append(cdCarteiraCobranca);
		buffer.append(" nmCarteiraCobranca: ");
		buffer.append(nmCarteiraCobranca);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append( "]" );
		return buffer.toString();
	}

	/**
	 * Fires under the name tipoCarteira, so listeners bound to that property name get the change
	 * like any other field.
	 */
	public void setTipoCarteira(TipoCarteiraCobranca tipoCarteira) {
		TipoCarteiraCobranca oldValue = this.tipoCarteira;
		this.tipoCarteira = tipoCarteira;
		changeSupport.firePropertyChange("tipoCarteira", oldValue, tipoCarteira);
		
	}

	public TipoCarteiraCobranca getTipoCarteira() {
		return tipoCarteira;
	}


}
