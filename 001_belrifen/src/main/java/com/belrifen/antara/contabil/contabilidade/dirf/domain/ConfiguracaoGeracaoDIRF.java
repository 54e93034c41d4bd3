/*
 * Carries the inputs and derived values of a DIRF generation and announces each change as a
 * JavaBeans property event. GeracaoDIRFService sets parametroContabil and
 * identificacoesCodigosReceita itself and reads the company and layout as already set;
 * GeracaoDIRFDAO reads the calendar year and the economic index. Listeners registered through the
 * add and remove methods receive an event from every setter, named after its field.
 */
package com.belrifen.antara.contabil.contabilidade.dirf.domain;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

public class ConfiguracaoGeracaoDIRF implements Serializable {
	
	private Empresa empresa;
	private Integer anoReferencia;
	/**
	 * Read by GeracaoDIRFDAO to limit invoice emission dates to that calendar year.
	 */
	private Integer anoCalendario;
	private SimNao dmDeclaracaoRetificadora;
	private Long nrReciboDeclaracaoOriginal;
	/**
	 * Chooses the generator in GeracaoDIRFService; a null or unmatched value makes generation fail
	 * with AntaraException.
	 */
	private LeiauteDIRF dmLeiauteDIRF;
	/**
	 * Overwritten by GeracaoDIRFService.gerarDIRF with the company's parameters, so any earlier
	 * value is replaced.
	 */
	private ParametroContabil parametroContabil;
	/**
	 * Its id restricts the query to indexer entries of this economic index.
	 */
	private IndiceEconomico indiceEconomico;
	/**
	 * Filled by GeracaoDIRFService and sorted by tax code.
	 */
	private List<IdentificacaoCodigoReceita> identificacoesCodigosReceita;
	
	/**
	 * Built with this object as the event source; each instance creates its own, so listeners are
	 * not shared between configurations.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same value twice notifies once.
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public Integer getAnoReferencia() {
		return anoReferencia;
	}

	public void setAnoReferencia(Integer anoReferencia) {
		Object oldValue = this.anoReferencia;
		this.anoReferencia = anoReferencia;
		changeSupport.firePropertyChange("anoReferencia", oldValue, anoReferencia);
	}

	public Integer getAnoCalendario() {
		return anoCalendario;
	}

	public void setAnoCalendario(Integer anoCalendario) {
		Object oldValue = this.anoCalendario;
		this.anoCalendario = anoCalendario;
		changeSupport.firePropertyChange("anoCalendario", oldValue, anoCalendario);
	}

	public SimNao getDmDeclaracaoRetificadora() {
		return dmDeclaracaoRetificadora;
	}

	public void setDmDeclaracaoRetificadora(SimNao dmDeclaracaoRetificadora) {
		Object oldValue = this.dmDeclaracaoRetificadora;
		this.dmDeclaracaoRetificadora = dmDeclaracaoRetificadora;
		changeSupport.firePropertyChange("dmDeclaracaoRetificadora", oldValue, dmDeclaracaoRetificadora);
	}
	
	public boolean isDeclaracaoRetificadora() {
		// Returns false for any other SimNao value and for null.
		return SimNao.SIM == getDmDeclaracaoRetificadora();
	}

	public Long getNrReciboDeclaracaoOriginal() {
		return nrReciboDeclaracaoOriginal;
	}

	public void setNrReciboDeclaracaoOriginal(Long nrReciboDeclaracaoOriginal) {
		Object oldValue = this.nrReciboDeclaracaoOriginal;
		this.nrReciboDeclaracaoOriginal = nrReciboDeclaracaoOriginal;
		changeSupport.firePropertyChange("nrReciboDeclaracaoOriginal", oldValue, nrReciboDeclaracaoOriginal);
	}

	public LeiauteDIRF getDmLeiauteDIRF() {
		return dmLeiauteDIRF;
	}

	public void setDmLeiauteDIRF(LeiauteDIRF dmLeiauteDIRF) {
		Object oldValue = this.dmLeiauteDIRF;
		this.dmLeiauteDIRF = dmLeiauteDIRF;
		changeSupport.firePropertyChange("dmLeiauteDIRF", oldValue, dmLeiauteDIRF);
	}

	public ParametroContabil getParametroContabil() {
		return parametroContabil;
	}

	public void setParametroContabil(ParametroContabil parametroContabil) {
		Object oldValue = this.parametroContabil;
		this.parametroContabil = parametroContabil;
		changeSupport.firePropertyChange("parametroContabil", oldValue, parametroContabil);
	}

	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		Object oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
	}

	public List<IdentificacaoCodigoReceita> getIdentificacoesCodigosReceita() {
		return identificacoesCodigosReceita;
	}

	public void setIdentificacoesCodigosReceita(List<IdentificacaoCodigoReceita> identificacoesCodigosReceita) {
		Object oldValue = this.identificacoesCodigosReceita;
		this.identificacoesCodigosReceita = identificacoesCodigosReceita;
		changeSupport.firePropertyChange("identificacoesCodigosReceita", oldValue, identificacoesCodigosReceita);
	}
	
}
