/*
 * Links one hide record to a characteristic that marks a defect, together with audit user and date
 * fields. Each setter reports the change through its own PropertyChangeSupport.
 */
package com.belrifen.antara.industrial.expedicao.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

@SuppressWarnings("serial")
public class VolumePeleDefeito implements Serializable {

	private PropertyChangeSupport changeSupport;
	
	public VolumePeleDefeito() {
		super();
		
		changeSupport = new PropertyChangeSupport(this);
	}
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}	
	
	/**
	 * No equals or hashCode override exists, so entries compare by object identity, including in
	 * the owner's defect list.
	 */
	private Integer				idVolumePeleDefeito;
	/**
	 * Back-reference to the owning hide. VolumePele.addDefeito does not fill it in.
	 */
	private VolumePele 			volumePele;
	/**
	 * VolumePele.possuiDefeito matches this characteristic's getCdDetalheCaracteristica against a
	 * code. A null value is skipped there.
	 */
	private DetalheCaracteristica defeito;
	private String 				usuarioStamp;
	private Date 				dataStamp;
	
	public Integer getIdVolumePeleDefeito() {
		return idVolumePeleDefeito;
	}
	
	public void setIdVolumePeleDefeito(Integer idVolumePeleDefeito) {
		Object oldValue = this.idVolumePeleDefeito;
		this.idVolumePeleDefeito = idVolumePeleDefeito;
		changeSupport.firePropertyChange("idVolumePeleDefeito",
				oldValue, idVolumePeleDefeito);
	}

	public VolumePele getVolumePele() {
		return volumePele;
	}
	
	public void setVolumePele(VolumePele volumePele) {
		Object oldValue = this.volumePele;
		this.volumePele = volumePele;
		changeSupport.firePropertyChange("volumePele", oldValue,
				volumePele);
	}

	public DetalheCaracteristica getDefeito() {
		return defeito;
	}
	
	public void setDefeito(DetalheCaracteristica defeito) {
		Object oldValue = this.defeito;
		this.defeito = defeito;
		changeSupport.firePropertyChange("defeito", oldValue,
				defeito);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue,
				usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue,
				dataStamp);
	}


}
