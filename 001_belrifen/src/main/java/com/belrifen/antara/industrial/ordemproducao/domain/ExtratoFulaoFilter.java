/*
 * Holds filter criteria as a bound JavaBean. Each setter stores its value and then reports the old
 * and new values to the registered PropertyChangeListeners, using the field's own name as the
 * property name. The LocalDate pair and the Date pair are separate fields that no setter keeps in
 * step, and opcaoData is stored without changing either pair.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class ExtratoFulaoFilter implements Serializable{
	
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private Date dataInicial;
	private Date dataFinal;
	private String cdsFuloes;
	private Empresa empresa;
	private OpcaoDataInformeEnum opcaoData;
	
	/**
	 * Created with this filter as the event source, so listeners get the filter back from
	 * getSource(). It sends no event when the old and new values are equal and non-null, so
	 * setting the same value again triggers no listener.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
		
	  public void addPropertyChangeListener(PropertyChangeListener l) {
          changeSupport.addPropertyChangeListener(l);
      }

      public void removePropertyChangeListener(PropertyChangeListener l) {
          changeSupport.removePropertyChangeListener(l);
      }	

	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate dtInicial) {
		// The old value is read before the assignment so that the event carries both values.
		// Reading it afterwards would make old equal new, and the event would be dropped.
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate dtFinal) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
		
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa",oldValue, empresa);
	}

	public String getCdsFuloes() {
		return cdsFuloes;
	}

	public void setCdsFuloes(String cdsFuloes) {
		String oldValue = this.cdsFuloes;
		this.cdsFuloes = cdsFuloes;
		changeSupport.firePropertyChange("cdsFuloes",oldValue, cdsFuloes);
	}

	public Date getDataInicial() {
		return dataInicial;
	}

	public void setDataInicial(Date dataInicial) {
		Date oldValue = this.dataInicial;
		this.dataInicial = dataInicial;
		changeSupport.firePropertyChange("dataInicial",oldValue, dataInicial);
	}

	public Date getDataFinal() {
		return dataFinal;
	}

	public void setDataFinal(Date dataFinal) {
		Date oldValue = this.dataFinal;
		this.dataFinal = dataFinal;
		changeSupport.firePropertyChange("dataFinal",oldValue, dataFinal);
	}
	
	public OpcaoDataInformeEnum getOpcaoData() {
		return opcaoData;
	}

	public void setOpcaoData(OpcaoDataInformeEnum opcaoData) {
		OpcaoDataInformeEnum oldValue = this.opcaoData;
		this.opcaoData = opcaoData;
		changeSupport.firePropertyChange("opcaoData",oldValue, opcaoData);
	}

	

}
