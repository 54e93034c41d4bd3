/*
 * Carries the selection criteria for a lançamento report: a date range, a TipoPlano, company codes
 * as one string, a list of Empresa objects and two SimNao options. Each setter stores the value
 * and then fires a property change event named after the field to listeners added through
 * addPropertyChangeListener. Nothing is validated or defaulted, so every field stays null until
 * set.
 */
package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class ResumoLancamentoFilter implements Serializable {

	private LocalDate dtInicialLaco;
	private LocalDate dtFinalLaco;
	private TipoPlano tipoPlano;
	/**
	 * cdEmpresas and empresas are independent fields; setting one never updates the other, so
	 * callers must keep them in step themselves.
	 */
	private String cdEmpresas;
	private SimNao listarSomenteDiasNaoFechados;
	private SimNao quebraPorEmpresa;
	/**
	 * The list is stored exactly as passed, not copied. Later changes to the caller's list
	 * therefore show through getEmpresas without firing any event.
	 */
	private List<Empresa> empresas;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

    public LocalDate getDtInicialLaco() {
        return dtInicialLaco;
    }

    /**
     * The start and end dates are not checked against each other, so an end date before the start
     * date is accepted unchanged.
     */
    public void setDtInicialLaco(LocalDate dtInicialLaco) {
        LocalDate oldValue = this.dtInicialLaco;
        this.dtInicialLaco = dtInicialLaco;
        this.changeSupport.firePropertyChange("dtInicialLaco", oldValue, dtInicialLaco);
    }

    public LocalDate getDtFinalLaco() {
        return dtFinalLaco;
    }

    public void setDtFinalLaco(LocalDate dtFinalLaco) {
        LocalDate oldValue = this.dtFinalLaco;
        this.dtFinalLaco = dtFinalLaco;
        this.changeSupport.firePropertyChange("dtFinalLaco", oldValue, dtFinalLaco);
    }

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		TipoPlano oldValue = this.tipoPlano;
		this.tipoPlano = tipoPlano;
		this.changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}

	/**
	 * @return a listarSomenteDiasNaoFechados
	 */
	public SimNao getListarSomenteDiasNaoFechados() {
		return listarSomenteDiasNaoFechados;
	}

	/**
	 * @param listarSomenteDiasNaoFechados
	 *            a listarSomenteDiasNaoFechados to set
	 */
	public void setListarSomenteDiasNaoFechados(SimNao listarSomenteDiasNaoFechados) {
		// A null SimNao is accepted and stored, so readers must handle the unset case.
		SimNao oldValue = this.listarSomenteDiasNaoFechados;
		this.listarSomenteDiasNaoFechados = listarSomenteDiasNaoFechados;
		this.changeSupport.firePropertyChange("listarSomenteDiasNaoFechados", oldValue, listarSomenteDiasNaoFechados);
	}

	/**
	 * @return a quebraPorEmpresa
	 */
	public SimNao getQuebraPorEmpresa() {
		return quebraPorEmpresa;
	}

	/**
	 * @param quebraPorEmpresa
	 *            a quebraPorEmpresa to set
	 */
	public void setQuebraPorEmpresa(SimNao quebraPorEmpresa) {
		SimNao oldValue = this.quebraPorEmpresa;
		this.quebraPorEmpresa = quebraPorEmpresa;
		this.changeSupport.firePropertyChange("quebraPorEmpresa", oldValue, quebraPorEmpresa);
	}

	/**
	 * @param cdEmpresas
	 *            the cdEmpresas to set
	 */
	public void setCdEmpresas(String cdEmpresas) {
		String oldValue = this.cdEmpresas;
		this.cdEmpresas = cdEmpresas;
		this.changeSupport.firePropertyChange("cdEmpresas", oldValue, cdEmpresas);
	}

	/**
	 * @return the cdEmpresas
	 */
	public String getCdEmpresas() {
		return cdEmpresas;
	}

	/**
	 * @param empresas
	 *            the empresas to set
	 */
	public void setEmpresas(List<Empresa> empresas) {
		// PropertyChangeSupport compares lists with equals, so passing a different list holding
		// equal elements in the same order fires no event.
		List<Empresa> oldValue = this.empresas;
		this.empresas = empresas;
		this.changeSupport.firePropertyChange("empresas", oldValue, empresas);
	}

	/**
	 * @return the empresas
	 */
	public List<Empresa> getEmpresas() {
		return empresas;
	}

}
