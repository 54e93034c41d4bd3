/*
 * Models a PressupostoContabil record for one Empresa, GrupoPressuposto, TipoPlano and nrAno. It
 * also holds a version number, several coded dm and tp fields, a planned value, audit stamps and a
 * list of PressupostoContabilMes children. Each setter stores the new value, then fires a
 * PropertyChangeEvent carrying the old and new values through one shared PropertyChangeSupport, so
 * listeners added with addPropertyChangeListener hear every effective change. Equality and hashing
 * rest only on idPressupostoContabil, and toString prints a subset of the scalar fields.
 */
package com.belrifen.antara.contabil.pressuposto.domain;

import com.belrifen.antara.contabil.contabilidade.domain.TipoPlano;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PressupostoContabil implements Serializable {

	@LookupFilter(maxLenght = 5)
	private Integer idPressupostoContabil;

	private Empresa empresa;

	private GrupoPressuposto grupoPressuposto;

	private TipoPlano tipoPlano;

	@LookupProperty(maxLenght = 6)
	private Integer nrAno;

	private Integer nrVersao;

	private String dmSituacao;

	private String dmFormaAplicacao;

	private String txObservacao;

	private String tpDebitoCredito;

	private Double vlPrevisto;

	private String dmLancamentoEfetivado;

	private Integer usuaIdLancamentoEfetivado;

	private Date dataStamp;

	private String usuarioStamp;

	/**
	 * Holds the child month rows by reference and stays null until its setter is called. Adding or
	 * removing elements in place fires no event, because only setPressupostosContabeisMeses
	 * notifies listeners.
	 */
	private List<PressupostoContabilMes> pressupostosContabeisMeses;

	/**
	 * Created eagerly with this bean as the event source, so listeners can be attached right after
	 * construction. Removing a listener that was never added leaves the set unchanged.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
			this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public Integer getIdPressupostoContabil() {
		return idPressupostoContabil;
	}

	/**
	 * Changing the key also changes the results of equals and hashCode, so set it before the bean
	 * goes into a HashSet or serves as a map key.
	 */
	public void setIdPressupostoContabil(Integer idPressupostoContabil) {
		Integer oldValue = this.idPressupostoContabil;

		this.idPressupostoContabil = idPressupostoContabil;

		changeSupport.firePropertyChange("idPressupostoContabil", oldValue,
				idPressupostoContabil);
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;

		this.empresa = empresa;

		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public GrupoPressuposto getGrupoPressuposto() {
		return grupoPressuposto;
	}

	public void setGrupoPressuposto(GrupoPressuposto grupoPressuposto) {
		GrupoPressuposto oldValue = this.grupoPressuposto;

		this.grupoPressuposto = grupoPressuposto;

		changeSupport.firePropertyChange("grupoPressuposto", oldValue,
				grupoPressuposto);
	}

	public TipoPlano getTipoPlano() {
		return tipoPlano;
	}

	public void setTipoPlano(TipoPlano tipoPlano) {
		TipoPlano oldValue = this.tipoPlano;

		this.tipoPlano = tipoPlano;

		changeSupport.firePropertyChange("tipoPlano", oldValue, tipoPlano);
	}

	public Integer getNrAno() {
		return nrAno;
	}

	public void setNrAno(Integer nrAno) {
		Integer oldValue = this.nrAno;

		this.nrAno = nrAno;

		changeSupport.firePropertyChange("nrAno", oldValue, nrAno);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;

		this.nrVersao = nrVersao;

		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;

		this.dmSituacao = dmSituacao;

		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public String getDmLancamentoEfetivado() {
		return dmLancamentoEfetivado;
	}

	/**
	 * This flag and usuaIdLancamentoEfetivado are set independently. Nothing in this class keeps
	 * them consistent, and each setter fires its own event.
	 */
	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;

		this.dmLancamentoEfetivado = dmLancamentoEfetivado;

		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue,
				dmLancamentoEfetivado);
	}

	public Integer getUsuaIdLancamentoEfetivado() {
		return usuaIdLancamentoEfetivado;
	}

	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;

		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;

		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado",
				oldValue, usuaIdLancamentoEfetivado);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;

		this.dataStamp = dataStamp;

		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;

		this.usuarioStamp = usuarioStamp;

		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public String getDmFormaAplicacao() {
		return dmFormaAplicacao;
	}

	public void setDmFormaAplicacao(String dmFormaAplicacao) {
		String oldValue = this.dmFormaAplicacao;

		this.dmFormaAplicacao = dmFormaAplicacao;

		changeSupport.firePropertyChange("dmFormaAplicacao", oldValue,
				dmFormaAplicacao);
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;

		this.txObservacao = txObservacao;

		changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
	}

	public String getTpDebitoCredito() {
		return tpDebitoCredito;
	}

	public void setTpDebitoCredito(String tpDebitoCredito) {
		String oldValue = this.tpDebitoCredito;

		this.tpDebitoCredito = tpDebitoCredito;

		changeSupport.firePropertyChange("tpDebitoCredito", oldValue,
				tpDebitoCredito);
	}

	public Double getVlPrevisto() {
		return vlPrevisto;
	}

	/**
	 * The event compares values with equals, so replacing 10.0 with another Double 10.0 sends
	 * nothing, while changing 10.0 to null, or null to 10.0, does notify.
	 */
	public void setVlPrevisto(Double vlPrevisto) {
		Double oldValue = this.vlPrevisto;

		this.vlPrevisto = vlPrevisto;

		changeSupport.firePropertyChange("vlPrevisto", oldValue, vlPrevisto);
	}

	public List<PressupostoContabilMes> getPressupostosContabeisMeses() {
		return pressupostosContabeisMeses;
	}

	/**
	 * No event fires when the new list equals the old one. For standard List types, equality
	 * compares elements, so even a fresh copy holding the same rows notifies nobody.
	 */
	public void setPressupostosContabeisMeses(
			List<PressupostoContabilMes> pressupostosContabeisMeses) {
		List<PressupostoContabilMes> oldValue = this.pressupostosContabeisMeses;

		this.pressupostosContabeisMeses = pressupostosContabeisMeses;

		changeSupport.firePropertyChange("pressupostosContabeisMeses",
				oldValue, pressupostosContabeisMeses);
	}

	@Override
	public int hashCode() {
		// Uses the class name and the key only, consistent with equals, which ignores every other
		// field.
		return BeanUtils.calculateHashcode(getClass().getName(),
				idPressupostoContabil);
	}

	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o == null) {
			return false;
		}
		if (!(o instanceof PressupostoContabil)) {
			return false;
		}
		PressupostoContabil castedObj = (PressupostoContabil) o;
		// A null key on either side makes distinct instances unequal, so two new unsaved instances
		// never match each other. With ids 12 and 12 they match even if nrVersao differs.
		if (this.idPressupostoContabil != null
				&& castedObj.getIdPressupostoContabil() != null) {
			return (this.idPressupostoContabil.equals(castedObj
					.getIdPressupostoContabil()));
		}
		return false;
	}

	/**
	 * Prints idPressupostoContabil, nrAno, nrVersao, dmSituacao, dmFormaAplicacao, vlPrevisto and
	 * the stamps. It leaves out the associations, txObservacao, tpDebitoCredito, both efetivado
	 * fields and the month list. A fresh bean renders as "[PressupostoContabil:
	 * idPressupostoContabil: null nrAno: null ..." with a double space after the colon.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();

		buffer.append("[PressupostoContabil: ");
		buffer.append(" idPressupostoContabil: ");
		buffer.append(idPressupostoContabil);
		buffer.append(" nrAno: ");
		buffer.append(nrAno);
		buffer.append(" nrVersao: ");
		buffer.append(nrVersao);
		buffer.append(" dmSituacao: ");
		buffer.append(dmSituacao);
		buffer.append(" dmFormaAplicacao: ");
		buffer.append(dmFormaAplicacao);
		buffer.append(" vlPrevisto: ");
		buffer.append(vlPrevisto);
		buffer.append(" dataStamp: ");
		buffer.append(dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(usuarioStamp);
		buffer.append(" ]");

		return buffer.toString();
	}
}
