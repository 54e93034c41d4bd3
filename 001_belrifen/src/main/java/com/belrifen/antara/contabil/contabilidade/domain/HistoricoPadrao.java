/*
 * Standard history record keyed by cdHistorico, with a description, a flag for whether a
 * complement is required, a linked complement, a source system, an export date and audit stamps.
 * Setters report each change through PropertyChangeSupport, and listeners can subscribe to all
 * properties or to a single named one. Identity for equals and hashCode rests on cdHistorico
 * alone.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class HistoricoPadrao implements Serializable {
	
	
	
	/**
	 * Codigo do historico padrao 
	 */
	@LookupFilter(maxLenght=4)
	private Integer cdHistorico;
	
	/**
	 *  descricao do historico padrao 
	 */
	@LookupProperty(maxLenght=600)
	private String dsHistorico;
	
	
	/**
	 * Stored exactly as given; only the getter reduces it to "S" or null.
	 */
	private String dmExigeComplemento;
	
	private ComplementoHistorico complementoHistorico;
	

	
	
	/**
	 * para categorizar por origem de sistema
	 */
	private OrigemSistema origemSistema;
	
	
	/**
	 * Variaveis para armazenar a chave do usuario e data/hora para log
	 */
	private String usuarioStamp;
	private Date dataStamp;


	/**
	 * Listeners are kept here and not in any of the fields above.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * These named overloads limit notification to one property, for example "dsHistorico".
	 */
	public void addPropertyChangeListener(String s, PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(s, l);
	}

	public void removePropertyChangeListener(String s,
			PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(s, l);
	}
	
	public HistoricoPadrao() {
		super();
	}



	/**
	 * Codigo do historico padrao 
	 */
	public Integer getCdHistorico() {
		return this.cdHistorico;
	}
	public void setCdHistorico(Integer cdHistorico) {
		Integer oldValue = this.cdHistorico;
		this.cdHistorico = cdHistorico;
		// No event fires when the old and new codes are equal and non-null.
		changeSupport.firePropertyChange("cdHistorico", oldValue, cdHistorico);
	}

	/**
	 *  descricao do historico padrao 
	 */
	public String getDsHistorico() {
		return this.dsHistorico;
	}
	public void setDsHistorico(String dsHistorico) {
		String oldValue = this.dsHistorico;
		this.dsHistorico = dsHistorico;
		changeSupport.firePropertyChange("dsHistorico", oldValue, dsHistorico);
	}


	/**
	 * @return "S" quando dmExigeComplemento estiver preenchido, senao null
	 */
	public String getDmExigeComplemento() {
		
		// Any non-null stored value comes back as "S", whatever its content; setting "X" reads
		// back "S", and only null reads back null. The change event from the setter still carries
		// the raw strings.
		return this.dmExigeComplemento == null ? null : "S";
	}



	/**
	 * @param dmExigeComplemento the dmExigeComplemento to set
	 */
	public void setDmExigeComplemento(String dmExigeComplemento) {
		String oldValue = this.dmExigeComplemento;
		this.dmExigeComplemento = dmExigeComplemento;
		// Listeners get the raw value passed in, not the "S" the getter returns.
		changeSupport.firePropertyChange("dmExigeComplemento", oldValue, dmExigeComplemento);
	}



	/**
	 * @return the complementoHistorico
	 */
	public ComplementoHistorico getComplementoHistorico() {
		return complementoHistorico;
	}

	/**
	 * @param complementoHistorico the complementoHistorico to set
	 */
	public void setComplementoHistorico(ComplementoHistorico complementoHistorico) {
		ComplementoHistorico oldValue = this.complementoHistorico;
		this.complementoHistorico = complementoHistorico;
		changeSupport.firePropertyChange("complementoHistorico", oldValue, complementoHistorico);
	}



	public OrigemSistema getOrigemSistema() {
		return origemSistema;
	}
	public void setOrigemSistema(OrigemSistema origemSistema) {
		OrigemSistema oldValue = this.origemSistema;
		this.origemSistema = origemSistema;
		changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
	}

	


	/**
	 * Data de exportacao do historico
	 */
	private LocalDate dtExportacao;



	public LocalDate getDtExportacao() {
		return dtExportacao;
	}

	public void setDtExportacao(LocalDate dtExportacao) {
		// The export date is a Joda LocalDate with no time part, unlike dataStamp, which is a
		// java.util.Date.
		LocalDate oldValue = this.dtExportacao;
		this.dtExportacao = dtExportacao;
		changeSupport.firePropertyChange("dtExportacao", oldValue, dtExportacao);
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
	 * Equals method.  Assumes unique identity by cdHistorico
	 */
	public boolean equals(Object o) {
		// The same reference is always equal, even when cdHistorico is null.
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		// instanceof also accepts subclasses of HistoricoPadrao.
		if (!(o instanceof HistoricoPadrao)) {
			return false;
		}
		HistoricoPadrao castedObj = (HistoricoPadrao)o;
		// Two different instances with a null code are never equal, so unsaved records without a
		// code stay distinct in collections.
		if (getCdHistorico() == null || castedObj.getCdHistorico() == null) {
			return false;
		} else {
			// Compares Integer values, so two separately loaded records with code 12 are equal.
			return (cdHistorico.equals(castedObj.getCdHistorico()));
		}		
	}
	
	/**
	 * Custom hashcode method
	 */
	public int hashCode() {
		// Built from the class name and cdHistorico, the same field equals compares.
		return BeanUtils.calculateHashcode(
				this.getClass().getName(),
				cdHistorico
				);
	}
	
	public String toString() {
		// Shows the code, description and audit stamps; the source system, complement and export
		// date are not included.
		StringBuffer buffer = new StringBuffer();
		buffer.append("HistoricoPadrao:");
		buffer.append(" cdHistotico: ");
		buffer.append(cdHistorico);
		buffer.append(" dsHistorico: ");
		buffer.append(dsHistorico);
		
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append("");
		return buffer.toString();
	}



	}
