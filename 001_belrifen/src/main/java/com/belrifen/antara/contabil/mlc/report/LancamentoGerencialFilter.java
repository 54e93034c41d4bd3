/*
 * Holds a set of nullable filter values: structure code, description and type fields, an entry
 * date and amount, a level, company code and name, a structure type given both as an object and as
 * a separate code and description, an account code and four Boolean flags. Each setter writes its
 * own field and then fires a property change through one shared changeSupport, which is how
 * registered listeners learn of edits. Equality and hashing rest on four of these fields alone.
 */
package com.belrifen.antara.contabil.mlc.report;

import com.belrifen.antara.contabil.contabilidade.domain.TipoEstruturaGerencial;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class LancamentoGerencialFilter implements Serializable {
	
	private String cdEstruturaGerencial;
	private String dsEstruturaGerencial;
	private LocalDate dtLancamento;
	private Double vlLancamento;
	private String tpEstruturaGerencial;
	private String tpAnaliticoSintetico;
	private String nrNivel;
	private String cdEmpresa;
	private String nmEmpresa;
	
	/**
	 * Kept apart from cdTipoEstrutura and dsTipoEstrutura; setting this object leaves those two
	 * unchanged, and none of the three takes part in equals or hashCode.
	 */
	private TipoEstruturaGerencial tipoEstrutura;
	private Integer cdTipoEstrutura;
	private String dsTipoEstrutura;
	private String cdContaContabil;
	/**
	 * The four flags are Boolean wrappers, so each getter returns null until its setter is called,
	 * and callers testing them must handle null before unboxing.
	 */
	private Boolean ckEstruturaGerencial;
	private Boolean ckContaContabilSintetica;
	private Boolean ckContaContabilAnalitica;
	private Boolean ckExibeContasSemValor;
	
	/**
	 * Built with this filter as source; every setter below routes its event through it, and
	 * listeners added here receive events for every property.
	 */
	private PropertyChangeSupport changeSupport  = new PropertyChangeSupport(this); 
	
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}
	
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public String getCdEstruturaGerencial() {
		return cdEstruturaGerencial;
	}

	
	public String getDsEstruturaGerencial() {
		return dsEstruturaGerencial;
	}

	
	public LocalDate getDtLancamento() {
		return dtLancamento;
	}

	
	public Double getVlLancamento() {
		return vlLancamento;
	}

	
	public String getTpEstruturaGerencial() {
		return tpEstruturaGerencial;
	}

	
	public String getTpAnaliticoSintetico() {
		return tpAnaliticoSintetico;
	}

	
	public String getNrNivel() {
		return nrNivel;
	}

	
	public void setCdEstruturaGerencial(String cdEstruturaGerencial) {
		Object oldValue = this.cdEstruturaGerencial;
		this.cdEstruturaGerencial = cdEstruturaGerencial;
		// Assignment comes before the event, so a listener that reads back through
		// getCdEstruturaGerencial already sees the new code; equal non-null old and new values
		// produce no event.
		changeSupport.firePropertyChange("cdEstruturaGerencial", oldValue, cdEstruturaGerencial);
	}

	
	public void setDsEstruturaGerencial(String dsEstruturaGerencial) {
		Object oldValue = this.dsEstruturaGerencial;
		this.dsEstruturaGerencial = dsEstruturaGerencial;
		changeSupport.firePropertyChange("dsEstruturaGerencial", oldValue, dsEstruturaGerencial);
	}

	
	public void setDtLancamento(LocalDate dtLancamento) {
		Object oldValue = this.dtLancamento;
		this.dtLancamento = dtLancamento;
		// Changing the date also changes equals and hashCode, since dtLancamento is one of the
		// four identity fields.
		changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
	}

	
	public void setVlLancamento(Double vlLancamento) {
		Object oldValue = this.vlLancamento;
		this.vlLancamento = vlLancamento;
		// vlLancamento is not compared in equals, so two filters differing only in amount are
		// equal.
		changeSupport.firePropertyChange("vlLancamento", oldValue, vlLancamento);
	}

	
	public void setTpEstruturaGerencial(String tpEstruturaGerencial) {
		Object oldValue = this.tpEstruturaGerencial;
		this.tpEstruturaGerencial = tpEstruturaGerencial;
		changeSupport.firePropertyChange("tpEstruturaGerencial", oldValue, tpEstruturaGerencial);
	}

	
	public void setTpAnaliticoSintetico(String tpAnaliticoSintetico) {
		Object oldValue = this.tpAnaliticoSintetico;
		this.tpAnaliticoSintetico = tpAnaliticoSintetico;
		changeSupport.firePropertyChange("tpAnaliticoSintetico", oldValue, tpAnaliticoSintetico);
	}

	
	public void setNrNivel(String nrNivel) {
		Object oldValue = this.nrNivel;
		this.nrNivel = nrNivel;
		changeSupport.firePropertyChange("nrNivel", oldValue, nrNivel);
	}

	public String getCdEmpresa() {
		return cdEmpresa;
	}

	public void setCdEmpresa(String cdEmpresa) {
		Object oldValue = this.cdEmpresa;
		this.cdEmpresa = cdEmpresa;
		// The company code and name are independent properties; setting one never updates the
		// other.
		changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
	}

	public String getNmEmpresa() {
		return nmEmpresa;
	}

	public void setNmEmpresa(String nmEmpresa) {
		Object oldValue = this.nmEmpresa;
		this.nmEmpresa = nmEmpresa;
		changeSupport.firePropertyChange("nmEmpresa", oldValue, nmEmpresa);
	}

	
	public TipoEstruturaGerencial getTipoEstrutura() {
		return tipoEstrutura;
	}

	
	public void setTipoEstrutura(TipoEstruturaGerencial tipoEstrutura) {
		Object oldValue = this.tipoEstrutura;
		this.tipoEstrutura = tipoEstrutura;
		// Fires under the name tipoEstrutura only; listeners watching cdTipoEstrutura or
		// dsTipoEstrutura get no event from this call.
		changeSupport.firePropertyChange("tipoEstrutura", oldValue, tipoEstrutura);
	}

	
	public Integer getCdTipoEstrutura() {
		return cdTipoEstrutura;
	}

	
	public void setCdTipoEstrutura(Integer cdTipoEstrutura) {
		Object oldValue = this.cdTipoEstrutura;
		this.cdTipoEstrutura = cdTipoEstrutura;
		changeSupport.firePropertyChange("cdTipoEstrutura", oldValue, cdTipoEstrutura);
	}

	
	public String getDsTipoEstrutura() {
		return dsTipoEstrutura;
	}

	
	public void setDsTipoEstrutura(String dsTipoEstrutura) {
		Object oldValue = this.dsTipoEstrutura;
		this.dsTipoEstrutura = dsTipoEstrutura;
		changeSupport.firePropertyChange("dsTipoEstrutura", oldValue, dsTipoEstrutura);
	}
	

	public String getCdContaContabil() {
		return cdContaContabil;
	}

	public void setCdContaContabil(String cdContaContabil) {
		Object oldValue = this.cdContaContabil;
		this.cdContaContabil = cdContaContabil;
		changeSupport.firePropertyChange("cdContaContabil", oldValue, cdContaContabil);
	}

	public Boolean getCkEstruturaGerencial() {
		return ckEstruturaGerencial;
	}

	public void setCkEstruturaGerencial(Boolean ckEstruturaGerencial) {
		Object oldValue = this.ckEstruturaGerencial;
		this.ckEstruturaGerencial = ckEstruturaGerencial;
		changeSupport.firePropertyChange("ckEstruturaGerencial", oldValue, ckEstruturaGerencial);
	}

	public Boolean getCkContaContabilSintetica() {
		return ckContaContabilSintetica;
	}

	public void setCkContaContabilSintetica(Boolean ckContaContabilSintetica) {
		Object oldValue = this.ckContaContabilSintetica;
		this.ckContaContabilSintetica = ckContaContabilSintetica;
		changeSupport.firePropertyChange("ckContaContabilSintetica", oldValue, ckContaContabilSintetica);
	}

	public Boolean getCkContaContabilAnalitica() {
		return ckContaContabilAnalitica;
	}

	public void setCkContaContabilAnalitica(Boolean ckContaContabilAnalitica) {
		Object oldValue = this.ckContaContabilAnalitica;
		this.ckContaContabilAnalitica = ckContaContabilAnalitica;
		changeSupport.firePropertyChange("ckContaContabilAnalitica", oldValue, ckContaContabilAnalitica);
	}

	public Boolean getCkExibeContasSemValor() {
		return ckExibeContasSemValor;
	}

	public void setCkExibeContasSemValor(Boolean ckExibeContasSemValor) {
		Object oldValue = this.ckExibeContasSemValor;
		this.ckExibeContasSemValor = ckExibeContasSemValor;
		// Like every setter here, this one fires with the field name as the property name, so a
		// listener filtering by name must use exactly ckExibeContasSemValor.
		changeSupport.firePropertyChange("ckExibeContasSemValor", oldValue, ckExibeContasSemValor);
	}

	/**
	 * Mixes cdEstruturaGerencial, dsEstruturaGerencial, dtLancamento and tpEstruturaGerencial in
	 * that order, matching the fields equals compares; a null field adds 0, so a filter with all
	 * four null hashes to 31*31*31*31 = 923521. Company, amount, level, structure-type and flag
	 * fields leave the hash unchanged.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result
				+ ((cdEstruturaGerencial == null) ? 0 : cdEstruturaGerencial.hashCode());
		result = prime
				* result
				+ ((dsEstruturaGerencial == null) ? 0 : dsEstruturaGerencial
						.hashCode());
		result = prime * result
				+ ((dtLancamento == null) ? 0 : dtLancamento.hashCode());
		result = prime
				* result
				+ ((tpEstruturaGerencial == null) ? 0 : tpEstruturaGerencial
						.hashCode());
		return result;
	}

	/**
	 * Compares the same four fields as hashCode, each null-safely, and returns false at the first
	 * mismatch; filters of different runtime classes are never equal, and two fresh filters with
	 * every field null are equal.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LancamentoGerencialFilter other = (LancamentoGerencialFilter) obj;
		if (cdEstruturaGerencial == null) {
			if (other.cdEstruturaGerencial != null)
				return false;
		} else if (!cdEstruturaGerencial.equals(other.cdEstruturaGerencial))
			return false;
		if (dsEstruturaGerencial == null) {
			if (other.dsEstruturaGerencial != null)
				return false;
		} else if (!dsEstruturaGerencial.equals(other.dsEstruturaGerencial))
			return false;
		if (dtLancamento == null) {
			if (other.dtLancamento != null)
				return false;
		} else if (!dtLancamento.equals(other.dtLancamento))
			return false;
		if (tpEstruturaGerencial == null) {
			if (other.tpEstruturaGerencial != null)
				return false;
		} else if (!tpEstruturaGerencial.equals(other.tpEstruturaGerencial))
			return false;
		return true;
	}

	
	

}
