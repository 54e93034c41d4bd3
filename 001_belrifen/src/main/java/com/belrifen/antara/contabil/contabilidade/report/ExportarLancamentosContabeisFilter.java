/*
 * Holds the options for exporting accounting entries: company, date range, source-system origin
 * and its code string, destination, starting order number, accounting origin and export option.
 * Each setter saves the old value, stores the new one and then fires a PropertyChangeSupport
 * event, so bound listeners see the new field state. Setting the source-system origin also keeps
 * the code string in step with it.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemSistema;
import com.belrifen.antara.enums.OrigemContabilEnum;
import com.belrifen.antara.enums.SomenteNaoExportadosTodos;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ExportarLancamentosContabeisFilter implements Serializable {
	
	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	/**
	 * Starts as an empty string, but becomes null once setOrigemSistema(null) is called, so
	 * readers must handle both "" and null.
	 */
	private String cdsOrigensSistema="";
	private String localDestino;
	private Integer nrOrdemInicial;
	private OrigemContabilEnum origemContabil;
	private OrigemSistema origemSistema;
	
	private SomenteNaoExportadosTodos opcaoExportacao;
	
	/**
	 * Bound listeners register here; PropertyChangeSupport skips the event when the old and new
	 * values are equal and non-null.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}


	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	

	/** Empresa */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * The old value is read before assignment so the event carries the real previous value; the
	 * same order holds in every setter of this class.
	 */
	public void setEmpresa(Empresa independentValue) {
		Empresa oldValue = this.empresa;
		this.empresa = independentValue;
		changeSupport.firePropertyChange("empresa", oldValue, independentValue);
	}
	/** Data Início */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	public void setDtInicial(LocalDate independentValue) {
		LocalDate oldValue = this.dtInicial;
		this.dtInicial = independentValue;
		changeSupport.firePropertyChange("dtInicial", oldValue, independentValue);
	}
	/** Data Final */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	public void setDtFinal(LocalDate independentValue) {
		LocalDate oldValue = this.dtFinal;
		this.dtFinal = independentValue;
		changeSupport.firePropertyChange("dtFinal", oldValue, independentValue);
	}
	/** cdsOrigens */
	public String getCdsOrigensSistema() {
		return cdsOrigensSistema;
	}

	/**
	 * Also called from setOrigemSistema, so a listener on "cdsOrigensSistema" hears origin changes
	 * too.
	 */
	public void setCdsOrigensSistema(String independentValue) {
		String oldValue = this.cdsOrigensSistema;
		this.cdsOrigensSistema = independentValue;
		changeSupport.firePropertyChange("cdsOrigensSistema", oldValue, independentValue);
	}
	/** Local Destino */
	public void setLocalDestino(String independentValue) {
		String oldValue = this.localDestino;
		this.localDestino = independentValue;
		changeSupport.firePropertyChange("localDestino", oldValue, independentValue);
	}

	public String getLocalDestino() {
		return localDestino;
	}

	/** Origem do Contábil */
	public OrigemContabilEnum getOrigemContabil() {
		return origemContabil;
	}

	public void setOrigemContabil(OrigemContabilEnum origemContabil) {
		OrigemContabilEnum oldValue = this.origemContabil;
		this.origemContabil = origemContabil;
		changeSupport.firePropertyChange("origemContabil", oldValue, origemContabil);
	}
	/** Opção Exportação */
	public SomenteNaoExportadosTodos getOpcaoExportacao() {
		return opcaoExportacao;
	}

	public void setOpcaoExportacao(SomenteNaoExportadosTodos independentValue) {
		SomenteNaoExportadosTodos oldValue = this.opcaoExportacao;
		this.opcaoExportacao = independentValue;
		changeSupport.firePropertyChange("opcaoExportacao", oldValue, independentValue);
	}
	/** Número Ordem Inicial */
	public Integer getNrOrdemInicial() {
		return nrOrdemInicial;
	}

	public void setNrOrdemInicial(Integer independentValue) {
		Integer oldValue = this.nrOrdemInicial;
		this.nrOrdemInicial = independentValue;
		changeSupport.firePropertyChange("nrOrdemInicial", oldValue, independentValue);
	}


	public OrigemSistema getOrigemSistema() {
		return origemSistema;
	}


	/**
	 * Fires "origemSistema" first and then, through setCdsOrigensSistema, "cdsOrigensSistema", so
	 * one call can raise two events in that order. A non-null origin needs a non-null code,
	 * because toString() is called on it; for example an origin with code 7 sets the string to
	 * "7". Passing null clears the string to null, not back to "".
	 */
	public void setOrigemSistema(OrigemSistema origemSistema) {		
		OrigemSistema oldValue = this.origemSistema;
		this.origemSistema = origemSistema;
		changeSupport.firePropertyChange("origemSistema", oldValue, origemSistema);
		if (origemSistema != null) {
			setCdsOrigensSistema(origemSistema.getCdOrigemSistema().toString());
		} else {
			setCdsOrigensSistema(null);
		}
			
	}

	
}
