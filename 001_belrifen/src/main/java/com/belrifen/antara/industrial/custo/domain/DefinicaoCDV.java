/*
 * Serializable bean tying a GrupoCDVVersao and a TipoCDV to a PercentualValor mode and two Double
 * amounts, peDefinicaoCDV and vlDefinicaoCDV, plus an IndiceEconomico, a UnidadeMedida and a date
 * and user stamp. Every setter assigns the field and then fires a change event through
 * java.beans.PropertyChangeSupport. isPercentual and isValor read the mode so callers can test it
 * without a null check. Identity rests on the id alone: equals compares ids, and hashCode is built
 * from the class name and the id.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.PercentualValor;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class DefinicaoCDV implements Serializable {

	private Integer idDefinicaoCDV;
	private GrupoCDVVersao grupoCDVVersao;
	private TipoCDV tipoCDV;
		
	/**
	 * Null until set; while it is null both isPercentual and isValor return false, so an unset
	 * mode matches neither.
	 */
	private PercentualValor dmPercentualValor;	
	
	private Double peDefinicaoCDV;
	private Double vlDefinicaoCDV;
	
	private IndiceEconomico indiceEconomico;
	private UnidadeMedida unidadeMedida;
	
	private Date dataStamp;
	private String usuarioStamp;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	
    /**
     * Setting 0.0 here keeps both amounts non-null from construction, so callers can unbox them.
     * The events these setters fire reach nobody, because no listener can be registered before the
     * constructor returns.
     */
    public DefinicaoCDV() {
    	this.setPeDefinicaoCDV(0.0d);
    	this.setVlDefinicaoCDV(0.0d);
    }
    
	public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }
    
	public Integer getIdDefinicaoCDV() {
		return idDefinicaoCDV;
	}
	 
	public void setIdDefinicaoCDV(Integer idTipoCDV) {
		Integer oldValue = this.idDefinicaoCDV;
		this.idDefinicaoCDV = idTipoCDV;
		this.changeSupport.firePropertyChange("idTipoCDV", oldValue, idTipoCDV);
	}

	public GrupoCDVVersao getGrupoCDVVersao() {
		return grupoCDVVersao;
	}

	public void setGrupoCDVVersao(GrupoCDVVersao grupoCDVVersao) {
		Object oldValue = this.grupoCDVVersao;
		this.grupoCDVVersao = grupoCDVVersao;
		this.changeSupport.firePropertyChange("grupoCDVVersao", oldValue, grupoCDVVersao);
	}

	public TipoCDV getTipoCDV() {
		return tipoCDV;
	}

	public void setTipoCDV(TipoCDV tipoCDV) {
		TipoCDV oldValue = this.tipoCDV;
		this.tipoCDV = tipoCDV;
		this.changeSupport.firePropertyChange("tipoCDV", oldValue, tipoCDV);
	}

	public PercentualValor getDmPercentualValor() {
		return dmPercentualValor;
	}

	public void setDmPercentualValor(PercentualValor dmPercentualValor) {
		Object oldValue = this.dmPercentualValor;
		this.dmPercentualValor = dmPercentualValor;
		this.changeSupport.firePropertyChange("dmPercentualValor", oldValue, dmPercentualValor);
	}
	
	/**
	 * Enum constants are singletons, so == compares them correctly; the null test makes an unset
	 * mode return false instead of comparing null.
	 */
	public boolean isPercentual() {
		return this.getDmPercentualValor() != null ? this.getDmPercentualValor() == PercentualValor.PERCENTUAL  : false;
	}

	public boolean isValor() {
		return this.getDmPercentualValor() != null ? this.getDmPercentualValor() == PercentualValor.VALOR  : false;
	}
	
	public Double getPeDefinicaoCDV() {
		return peDefinicaoCDV;
	}

	/**
	 * With java.beans.PropertyChangeSupport, no event fires when the old and new Double are equal
	 * and non-null, so setting 0.0 again stays silent, while any change to or from null does fire.
	 */
	public void setPeDefinicaoCDV(Double peDefinicaoCDV) {
		Double oldValue = this.peDefinicaoCDV;
		this.peDefinicaoCDV = peDefinicaoCDV;
		this.changeSupport.firePropertyChange("peDefinicaoCDV", oldValue, peDefinicaoCDV);
	}

	public Double getVlDefinicaoCDV() {
		return vlDefinicaoCDV;
	}

	public void setVlDefinicaoCDV(Double vlDefinicaoCDV) {
		Object oldValue = this.vlDefinicaoCDV;
		this.vlDefinicaoCDV = vlDefinicaoCDV;
		this.changeSupport.firePropertyChange("vlDefinicaoCDV", oldValue, vlDefinicaoCDV);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		
		IndiceEconomico oldValue = this.indiceEconomico;
		
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		PropertyChangeSupport changeSupport = this.changeSupport;
		
		UnidadeMedida oldValue = this.unidadeMedida;
		
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
	}
	
	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	/**
	 * Two instances are equal only when they are the same reference, or when both ids are non-null
	 * and equal. Example: ids 7 and 7 are equal whatever their other fields hold; id 7 against a
	 * null id is not equal, and neither are two unsaved objects that both have null ids.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} 
		if (o == null) {
			return false;
		}
		if(!(o instanceof DefinicaoCDV)) {
			return false;
		}
		DefinicaoCDV castedObj = (DefinicaoCDV) o;
		if(this.getIdDefinicaoCDV() != null && castedObj.getIdDefinicaoCDV() != null) {
			return this.getIdDefinicaoCDV().equals(castedObj.getIdDefinicaoCDV());
		}
		return false;
	}
	
	/**
	 * Uses only the class name and the id, the same field equals relies on, so objects equal by id
	 * give the same input here.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), this.idDefinicaoCDV);
	}
	
	/**
	 * Prints only the id, the percentage amount and the two stamp fields; the value amount, the
	 * mode and the referenced objects are left out.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[TipoCDV:");
		buffer.append(" idTipoCDV: ");
		buffer.append(this.idDefinicaoCDV);
		buffer.append(" peDefinicaoCDV: ");
		buffer.append(this.peDefinicaoCDV);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");
		return buffer.toString();
	}
}
