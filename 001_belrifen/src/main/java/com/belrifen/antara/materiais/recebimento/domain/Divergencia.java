/*
 * Models one configurable Divergencia record as a serializable JavaBean whose setters notify
 * registered PropertyChangeListeners of each change. Identity rests on idDivergencia: equals and
 * hashCode both use it. A Divergencia can hold DivergenciaEmpresa rows, each supplying an
 * alternative nmDivergencia for one Empresa. getNmDivergenciaEmpresa picks that alternative when
 * one matches and falls back to nmDivergencia otherwise. The static empresaLogada, set through
 * setEmpresaLogada, is the Empresa that getTxNmDivergenciaEmpresa uses for every instance. The
 * getTx* methods turn the enum fields into display strings.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoDivergenciaEnum;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class Divergencia implements Serializable {
	
	@LookupFilter(maxLenght = 3)
	private Integer idDivergencia;
	
	@LookupProperty(maxLenght=30)
	private String nmDivergencia;
	
	private DivergenciaEnum dmDivergencia;
	
	private TipoDivergenciaEnum dmTipoDivergencia;
	
	private AtivoInativo dmSituacao;
	
	private SimNao dmBloqueia;
	
	private Date dataStamp;
	
	private String usuarioStamp;
	
	/**
	 * May be null or empty; getDivergenciaEmpresa handles both. If two rows share an Empresa, the
	 * one earlier in the list wins.
	 */
	private List<DivergenciaEmpresa> divergenciasEmpresas;
	
	/**
	 * Being static, this is one value for all instances in the JVM, so a call to setEmpresaLogada
	 * changes getTxNmDivergenciaEmpresa for every Divergencia at once. Static fields are never
	 * written during serialization, so a deserialized copy sees whatever the class holds in its
	 * own JVM.
	 */
	private static transient Empresa empresaLogada;
	
	public Divergencia() {
		super();
	}
				
	/**
	 * Field initializers run before the constructor body, so changeSupport exists before any
	 * setter can be called. Events carry this bean as their source.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
	     changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
	     changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getIdDivergencia() {
	    return this.idDivergencia;
	}
	
	/**
	 * PropertyChangeSupport fires nothing when the old and new values are equal and non-null, so
	 * setting 5 over 5 notifies no one, while 5 over null does.
	 */
	public void setIdDivergencia(Integer idDivergencia) {
		Object oldValue = this.idDivergencia;
	    this.idDivergencia = idDivergencia;
	    changeSupport.firePropertyChange("idDivergencia", oldValue, this.idDivergencia);
	}
	
	public String getNmDivergencia() {
	    return this.nmDivergencia;
	}
	
	public void setNmDivergencia(String nmDivergencia) {
		Object oldValue = this.nmDivergencia;
	    this.nmDivergencia = nmDivergencia;
	    changeSupport.firePropertyChange("nmDivergencia", oldValue, this.nmDivergencia);
	}
	
	/**
	 * Example: for an Empresa with a matching row named "X", this returns "X". For a null Empresa,
	 * or one with no row, it returns nmDivergencia. A matching row whose name is null returns null
	 * with no fallback.
	 */
	public String getNmDivergenciaEmpresa(Empresa empresa) {
		if( empresa != null ) {
			DivergenciaEmpresa divEmpresa = getDivergenciaEmpresa(empresa);
			if( divEmpresa != null ) {
				return divEmpresa.getNmDivergenciaEmpresa();
			}
		}
		return getNmDivergencia();
	}
	
	/**
	 * Compares with empresa.equals against each row's Empresa in list order and returns the first
	 * match, or null.
	 */
	private DivergenciaEmpresa getDivergenciaEmpresa(Empresa empresa) {
		if( empresa != null ) {
			if( divergenciasEmpresas != null && 
					divergenciasEmpresas.size() > 0 ) {
				for(DivergenciaEmpresa d:divergenciasEmpresas) {
					if( empresa.equals(d.getEmpresa() ) ) {
						return d;
					}
				}
			}
		}
		return null;
	}

	public DivergenciaEnum getDmDivergencia() {
	    return this.dmDivergencia;
	}
	
	public void setDmDivergencia(DivergenciaEnum dmDivergencia) {
		Object oldValue = this.dmDivergencia;
	    this.dmDivergencia = dmDivergencia;
	    changeSupport.firePropertyChange("dmDivergencia", oldValue, this.dmDivergencia);
	}
	
	public TipoDivergenciaEnum getDmTipoDivergencia() {
		return dmTipoDivergencia;
	}

	public void setDmTipoDivergencia(TipoDivergenciaEnum dmTipoDivergencia) {
		Object oldValue = this.dmTipoDivergencia;
	    this.dmTipoDivergencia = dmTipoDivergencia;
	    changeSupport.firePropertyChange("dmTipoDivergencia", oldValue, this.dmTipoDivergencia);
	}

	public AtivoInativo getDmSituacao() {
	    return this.dmSituacao;
	}
	
	public void setDmSituacao(AtivoInativo dmSituacao) {
		Object oldValue = this.dmSituacao;
	    this.dmSituacao = dmSituacao;
	    changeSupport.firePropertyChange("dmSituacao", oldValue, this.dmSituacao);
	}
	
	public SimNao getDmBloqueia() {
	    return this.dmBloqueia;
	}
	
	public void setDmBloqueia(SimNao dmBloqueia) {
		Object oldValue = this.dmBloqueia;
	    this.dmBloqueia = dmBloqueia;
	    changeSupport.firePropertyChange("dmBloqueia", oldValue, this.dmBloqueia);
	}
	
	public String getUsuarioStamp() {
	    return this.usuarioStamp;
	}
	
	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
	    this.usuarioStamp = usuarioStamp;
	    changeSupport.firePropertyChange("usuarioStamp", oldValue, this.usuarioStamp);
	}
	
	public Date getDataStamp() {
	    return this.dataStamp;
	}
	
	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
	    this.dataStamp = dataStamp;
	    changeSupport.firePropertyChange("dataStamp", oldValue, this.dataStamp);
	}
	
	public List<DivergenciaEmpresa> getDivergenciasEmpresas() {
		return divergenciasEmpresas;
	}

	public void setDivergenciasEmpresas(
			List<DivergenciaEmpresa> divergenciasEmpresas) {
		Object oldValue = this.divergenciasEmpresas;
	    this.divergenciasEmpresas = divergenciasEmpresas;
	    changeSupport.firePropertyChange("divergenciasEmpresas", oldValue, divergenciasEmpresas);
	}
	
	/**
	 * Two distinct instances are equal only when both ids are non-null and equal. An instance with
	 * a null id equals only itself.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if (o == null)
			return false;
		if (!(o instanceof Divergencia))
			return false;
		Divergencia castedObj = (Divergencia) o;
	    if (idDivergencia != null && castedObj.getIdDivergencia() != null) {
	    	 return((idDivergencia).equals(castedObj.getIdDivergencia()));
	    }
	    else {
	         return false;
	    }
	}

	/**
	 * Lists only the scalar fields. divergenciasEmpresas and the listeners are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
	    buffer.append("[Divergencia:");
	    buffer.append(" idDivergencia: " + idDivergencia);
	    buffer.append(" nmDivergencia: " + nmDivergencia);
	    buffer.append(" dmDivergencia: " + dmDivergencia);
	    buffer.append(" dmTipoDivergencia: " + dmTipoDivergencia);
	    buffer.append(" dmSituacao: " + dmSituacao);
	    buffer.append(" dmBloqueia: " + dmBloqueia);
	    buffer.append(" dataStamp: " + dataStamp);
	    buffer.append(" usuarioStamp: " + usuarioStamp);
	    buffer.append("]");
	    return buffer.toString();
	}

	/**
	 * Built from the class name and idDivergencia, so equal ids give equal hashes, as equals
	 * requires. Changing the id while the object sits in a hash-based collection would leave it in
	 * the wrong bucket.
	 */
	public int hashCode() {
		return BeanUtils.calculateHashcode(getClass().getName(), idDivergencia);
	}
	
	public static void setEmpresaLogada(Empresa e) {
		empresaLogada = e;
	}
	
	/**
	 * Gives nmDivergencia until setEmpresaLogada has been called with an Empresa that has a
	 * matching row.
	 */
	public String getTxNmDivergenciaEmpresa() {
		return getNmDivergenciaEmpresa(empresaLogada);
	} 
	
	/**
	 * Null becomes an empty string, so views never show "null". This getter and the three below it
	 * follow the same pattern.
	 */
	public String getTxDmTipoDivergencia() {
		return ( getDmTipoDivergencia() == null ? "" : getDmTipoDivergencia()
				.toString());
	}
	
	public String getTxDmSituacao() {
		return ( getDmSituacao() == null ? "" : getDmSituacao()
				.toString());
	}
	
	public String getTxDmBloqueia() {
		return ( getDmBloqueia() == null ? "" : getDmBloqueia()
				.toString());
	}
	
	public String getTxDmDivergencia() {
		return ( getDmDivergencia() == null ? "" : getDmDivergencia()
				.toString());
	}
}
