package com.belrifen.antara.contabil.contabilidade.report;

import com.belrifen.antara.enums.OrigemContabilEnum;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * One row of the posting summary report. Unlike the other setters, debitoCredito, the amounts,
 * possuiDebicoCredito and diferenca fire no property change events.
 */
public class ResumoLancamentoReportView implements Serializable {

	private OrigemContabilEnum origemContabil;
	private LocalDate dtLancamento;
	private Integer cdEmpresa;
	private String nmFantasiaEmpresa;
	private String dsTipoPlano;
	private Integer cdTipoPlano;
	private String debitoCredito;
	private Double vlLancamentoCredito;
	private Double vlLancamentoDebito;
	private Boolean possuiDebicoCredito;
	private Double diferenca;
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * @return a debitoCredito
	 */
	public String getDebitoCredito() {
		return debitoCredito;
	}

	/**
	 * @param debitoCredito
	 *            a debitoCredito to set
	 */
	public void setDebitoCredito(String debitoCredito) {
		// Set this before the amounts: the amount setters read it to decide whether to zero a
		// side.
		this.debitoCredito = debitoCredito;
	}

	/**
	 * @return a vlLancamentoCredito
	 */
	public Double getVlLancamentoCredito() {
		return vlLancamentoCredito;
	}

	/**
	 * @param vlLancamentoCredito
	 *            a vlLancamentoCredito to set
	 */
	public void setVlLancamentoCredito(Double vlLancamentoCredito) {
		// A debit row ("D") always stores 0 as its credit amount, whatever is passed in. Any other
		// value, null included, keeps the given amount.
		if ("D".equals(debitoCredito)) {
			this.vlLancamentoCredito = 0d;
		} else {
			this.vlLancamentoCredito = vlLancamentoCredito;
		}
	}

	/**
	 * @return a vlLancamentoDebito
	 */
	public Double getVlLancamentoDebito() {
		return vlLancamentoDebito;
	}

	/**
	 * @param vlLancamentoDebito
	 *            a vlLancamentoDebito to set
	 */
	public void setVlLancamentoDebito(Double vlLancamentoDebito) {
		// A credit row ("C") always stores 0 as its debit amount. Any other value, null included,
		// keeps the given amount.
		if ("C".equals(debitoCredito)) {
			this.vlLancamentoDebito = 0d;
		} else {
			this.vlLancamentoDebito = vlLancamentoDebito;
		}
	}

	/**
	 * @return a origemContabil
	 */
	public OrigemContabilEnum getOrigemContabil() {
		return origemContabil;
	}

	/**
	 * @param origemContabil
	 *            a origemContabil to set
	 */
	public void setNmOrigemContabil(OrigemContabilEnum origemContabil) {
		OrigemContabilEnum oldValue = this.origemContabil;
		this.origemContabil = origemContabil;
		this.changeSupport.firePropertyChange("origemContabil", oldValue, origemContabil);
	}

	/**
	 * Traz a descrição da origem contábil
	 * 
	 * @return nmOrigemContabil
	 */
	public String getNmOrigemContabil() {
		// Null when no origin is set; otherwise the enum's toString text.
		return (getOrigemContabil() == null) ? null : getOrigemContabil().toString();
	}

    public LocalDate getDtLancamento() {
        return this.dtLancamento;
    }

    public void setDtLancamento(LocalDate dtLancamento) {
        LocalDate oldValue = this.dtLancamento;
        this.dtLancamento = dtLancamento;
        this.changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
    }

	/**
	 * @return a cdEmpresa
	 */
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}

	/**
	 * @param cdEmpresa
	 *            a cdEmpresa to set
	 */
	public void setCdEmpresa(Integer cdEmpresa) {
		Integer oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		this.changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	/**
	 * @return a nmFantasiaEmpresa
	 */
	public String getNmFantasiaEmpresa() {
		return this.nmFantasiaEmpresa;
	}

	/**
	 * @param nmFantasia
	 *            a nmFantasia to set
	 */
	public void setNmFantasiaEmpresa(String nmFantasia) {
		String oldValue = this.nmFantasiaEmpresa;
		this.nmFantasiaEmpresa = nmFantasia;
		// The event is fired as "nmFantasia", not as the property name "nmFantasiaEmpresa".
		// Listeners bound to the property name will not see this change.
		this.changeSupport.firePropertyChange("nmFantasia", oldValue, nmFantasia);
	}

	/**
	 * @return a dsTipoPlano
	 */
	public String getDsTipoPlano() {
		return dsTipoPlano;
	}

	/**
	 * @param dsTipoPlano
	 *            a dsTipoPlano to set
	 */
	public void setDsTipoPlano(String dsTipoPlano) {
		String oldValue = this.dsTipoPlano;
		this.dsTipoPlano = dsTipoPlano;
		this.changeSupport.firePropertyChange("dsTipoPlano", oldValue, dsTipoPlano);
	}

	/**
	 * @return a cdTipoPlano
	 */
	public Integer getCdTipoPlano() {
		return cdTipoPlano;
	}

	/**
	 * @param cdTipoPlano
	 *            a cdTipoPlano to set
	 */
	public void setCdTipoPlano(Integer cdTipoPlano) {
		Integer oldValue = this.cdTipoPlano;
		this.cdTipoPlano = cdTipoPlano;
		this.changeSupport.firePropertyChange("cdTipoPlano", oldValue, cdTipoPlano);
	}

	/**
	 * @param possuiDebicoCredito
	 *            the possuiDebicoCredito to set
	 */
	public void setPossuiDebicoCredito(Boolean possuiDebicoCredito) {
		this.possuiDebicoCredito = possuiDebicoCredito;
	}

	/**
	 * @return the possuiDebicoCredito
	 */
	public Boolean getPossuiDebicoCredito() {
		// A null flag reads as false, so callers never have to unbox a null.
		return possuiDebicoCredito == null ? false : possuiDebicoCredito;
	}

	/**
	 * @param diferenca
	 *            the diferenca to set
	 */
	public void setDiferenca(Double diferenca) {
		this.diferenca = diferenca;
	}

	/**
	 * @return the diferenca
	 */
	public Double getDiferenca() {
		return diferenca;
	}

}
