/*
 * Holds one month of the trend report, keyed by a cdMesAno derived from a date. It is bindable
 * through PropertyChangeSupport: each setter records the old value, stores the new one and fires a
 * change event named after the field. Differences and calendar labels are computed on read and
 * never stored.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Visual para consulta de Tendência Previsto X Realizado.<br>
 * Nesta linha temos um mês com o valor total orçado (previsto) e 
 * com o valor total em lançamentos (realizado) com a tendência de 
 * gasto na média baseada nos valores realizados (média de lançamentos).<br>
 * 
 *
 */

public class ConsultaOrcamentoTendenciaPrevistoRealizadoView implements Serializable {

	/**
	 * vlRealizado and vlTendencia stay null until the service sets them.
	 */
	public ConsultaOrcamentoTendenciaPrevistoRealizadoView(Double vlPrevisto, LocalDate dataPrevisao) {

		this.setVlPrevisto(vlPrevisto);
		this.setCdMesAno( DateUtils.getCdMesAnoFromDate(dataPrevisao));
		
	}
	/**
	 * Holds the month code from DateUtils; every date getter converts it back with
	 * getDateFromCdMesAno.
	 */
	private Integer cdMesAno;
	private Double  vlPrevisto;
	private Double  vlRealizado;
	private Double  vlTendencia;
	
	//Metodos Padrao de Escuta do EntityBind
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * Listeners receive events only when the old and new values differ, because
	 * PropertyChangeSupport skips equal non-null values.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Integer getCdMesAno() {
		return cdMesAno;
	}


	public void setCdMesAno(Integer cdMesAno) {
		Object oldValue = this.cdMesAno;
		this.cdMesAno 	= cdMesAno;
		changeSupport.firePropertyChange("cdMesAno", oldValue, cdMesAno);
	}


	public Double getVlPrevisto() {
		return vlPrevisto;
	}


	public void setVlPrevisto(Double vlPrevisto) {
		
		Object oldValue = this.vlPrevisto;
		this.vlPrevisto = vlPrevisto;
		changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
	}


	public Double getVlRealizado() {
		return vlRealizado;
	}


	public void setVlRealizado(Double vlRealizado) {
		
		Object oldValue 	= this.vlRealizado;
		this.vlRealizado 	= vlRealizado;
		changeSupport.firePropertyChange("vlRealizado", oldValue, vlRealizado);
	}


	public Double getVlTendencia() {
		return vlTendencia;
	}


	public void setVlTendencia(Double vlTendencia) {
		
		Object oldValue 	= this.vlTendencia;
		this.vlTendencia 	= vlTendencia;
		changeSupport.firePropertyChange("vlTendencia", oldValue, vlTendencia);
	}



	/**
	 * A zero realized value returns 0.0. Otherwise it returns realizado minus previsto through
	 * DecimalUtil.subtrair with scale 2. vlRealizado must already be set, since comparing it with
	 * zero unboxes it.
	 */
	public Double getVlDiferenca() {
		
		if(getVlRealizado() != 0) {
			return DecimalUtil.subtrair(2, getVlRealizado(), getVlPrevisto());
		}
		return 0.0;
	}
	
	/**
	 * Returns 100 minus DecimalUtil.relacao of realizado and previsto at scale 8, computed through
	 * subtrair at scale 2. A zero realized value gives 0.0.
	 */
	public Double getPeDiferenca() {
		
		if(getVlRealizado() != 0) {
			Double relacao = DecimalUtil.relacao(getVlRealizado(), getVlPrevisto(), 8);  
			return DecimalUtil.subtrair(2, 100.00, relacao);
		}
		return 0.0;
	}
	
	public LocalDate getMesOrcamento() {
		return DateUtils.getDateFromCdMesAno(getCdMesAno());
	}

	public String getMesExtenso() {
		// monthOfYear yields 1 to 12, which is passed to mesPorExtenso.
		return DateUtils.mesPorExtenso( getMesOrcamento().monthOfYear().get() );
	}

	public Integer getNrBimestre() {
		return DateUtils.getBimestre(getMesOrcamento());
	}

	public Integer getNrTrimestre() {
		return DateUtils.getTrimestre(getMesOrcamento());
	}

	public Integer getNrSemestre() {
		return DateUtils.getSemestre(getMesOrcamento());
	}
}
