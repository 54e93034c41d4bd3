/*
 * Links an Empresa, a MlcMapaCusto, an EstruturaGerencial and a MlcCriterioRateio to a year-month
 * string and a list of MlcItemPercRateio rows, as an observable JavaBean. Each setter records the
 * old value, assigns the new one and fires a property change through changeSupport. equals and
 * hashCode depend on idMlcPercentualRateio alone, so two instances without an id never compare
 * equal.
 */
package com.belrifen.antara.contabil.mlc.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MlcPercentualRateio implements Serializable {
	@LookupFilter(maxLenght = 5)
	private Integer idMlcPercentualRateio;
	private Empresa empresa;
	private MlcMapaCusto mlcMapaCusto;
	private EstruturaGerencial estruturaGerencial;
	private MlcCriterioRateio mlcCriterioRateio;
	@LookupProperty(maxLenght = 6)
	private String nrAnoMes;
	private String usuarioStamp;
	private Date dataStamp;
	/**
	 * The setter stores this list reference as given, and the getter returns the same reference.
	 * Adding or removing items through the returned list therefore changes this bean without
	 * firing any event; only replacing the list through the setter notifies listeners.
	 */
	private List<MlcItemPercRateio> mlcItensPercRateios;
    /**
     * Created with this bean as the source; every setter below fires through it after assigning.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
    
    public void addPropertyChangeListener(PropertyChangeListener l) { this.changeSupport.addPropertyChangeListener( l ); }
    public void removePropertyChangeListener(PropertyChangeListener l) { this.changeSupport.removePropertyChangeListener( l ); }	

	public Integer getIdMlcPercentualRateio() {
		return this.idMlcPercentualRateio;
	}

	public void setIdMlcPercentualRateio(Integer idMlcPercentualRateio) {
		Integer oldValue = this.idMlcPercentualRateio;
		this.idMlcPercentualRateio = idMlcPercentualRateio;
		changeSupport.firePropertyChange("idMlcPercentualRateio", oldValue, idMlcPercentualRateio);
	}

	
	public MlcMapaCusto getMlcMapaCusto() {
		return mlcMapaCusto;
	}

	public void setMlcMapaCusto(MlcMapaCusto mlcMapaCusto) {
		Object oldValue = this.mlcMapaCusto;
		this.mlcMapaCusto = mlcMapaCusto;
		changeSupport.firePropertyChange("mlcMapaCusto", oldValue, mlcMapaCusto);
	}

	public Empresa getEmpresa() {
		return empresa;
	}
	
	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}	
	
	public MlcCriterioRateio getMlcCriterioRateio() {
		return mlcCriterioRateio;
	}
	
	public void setMlcCriterioRateio(MlcCriterioRateio mlcCriterioRateio)

	{
		MlcCriterioRateio oldValue = this.mlcCriterioRateio;
		this.mlcCriterioRateio = mlcCriterioRateio;
		changeSupport.firePropertyChange("mlcCriterioRateio", oldValue, mlcCriterioRateio);
		
		}

	public String getNrAnoMes() {
		return nrAnoMes;
	}
	
	
	/**
	 * Stores the year-month string unchanged; this class does no format check and does not enforce
	 * the LookupProperty length of 6.
	 */
	public void setNrAnoMes(String anoMes) {
		String oldValue = this.nrAnoMes;
		this.nrAnoMes = anoMes;
		changeSupport.firePropertyChange("nrAnoMes", oldValue, anoMes);
		
		
	}
	
	public List<MlcItemPercRateio> getMlcItensPercRateios() {
		return mlcItensPercRateios;
	}
	
	/**
	 * Passing the same list instance again fires nothing, because PropertyChangeSupport treats
	 * equal old and new values as no change, even if the list contents were modified in between.
	 */
	public void setMlcItensPercRateios(List<MlcItemPercRateio> mlcItensPercRateios) {
		List<MlcItemPercRateio> oldValue = this.mlcItensPercRateios;
		this.mlcItensPercRateios = mlcItensPercRateios;
		changeSupport.firePropertyChange("mlcItensPercRateios", oldValue, mlcItensPercRateios);
		
	}
	
	
	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}
	
	/**
	 * Identity is checked first, then the ids. A null id on either side makes distinct instances
	 * unequal, so new rows cannot be deduplicated with equals before they receive an id.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) return true;
		if (obj == null) return false;
		if (!(obj instanceof MlcPercentualRateio)) return false;
		MlcPercentualRateio castedObj = (MlcPercentualRateio) obj;
		
		if ( (this.idMlcPercentualRateio == null) || 
			 (castedObj.getIdMlcPercentualRateio() == null) ) 
			return false;
		else
			 return (this.idMlcPercentualRateio.equals(castedObj.getIdMlcPercentualRateio()));
	}
		
	/**
	 * Combines the class name and the id, in line with equals. The id must stay fixed while the
	 * instance is stored in a hash-based collection, or lookups will miss it.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), 
				this.idMlcPercentualRateio);
	}


	/**
	 * Prints only the id, the year-month and the stamp fields. The related objects and the item
	 * list are left out, so calling it never reads through them.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();		
		buffer.append(" idMlcPercentualRateio: ").append(this.idMlcPercentualRateio);
		buffer.append(" nrAnoMes: ").append(this.nrAnoMes);
		buffer.append(" usuarioStamp: ").append(this.usuarioStamp);
		buffer.append(" dataStamp: ").append(this.dataStamp);
		buffer.append("]");

		return buffer.toString();
	}	

}
