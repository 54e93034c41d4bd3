/*
 * A cost group bean with a code, a name, a situation and a processing flag. It owns its list of
 * numbered versions, its company links and an optional extension object. getGrupoCDVVersaoAtual
 * picks the current version by the highest nrVersao. Identity and hashing rest on idGrupoCDV
 * alone, while sorting uses the name.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GrupoCDV implements Serializable, Comparable<GrupoCDV> {

	private Integer idGrupoCDV;
	private String cdGrupoCDV;
	private String nmGrupoCDV;
	private AtivoInativo dmSituacao; 
	private Date dataStamp;
	private String usuarioStamp;
	/**
	 * This primitive defaults to false. Unlike the other properties, its setter fires no change
	 * event.
	 */
	private boolean dmBeneficiamento;

	/**
	 * Created lazily by addGrupoCDVVersao. It may also be null or replaced wholesale through the
	 * setter.
	 */
	private List<GrupoCDVVersao> gruposCDVVersoes;
	private List<VinculoGrupoCDVEmpresa> vinculosEmpresas;
	private GrupoCDVExtension grupoCDVExtension;

	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public Integer getIdGrupoCDV() {
		return idGrupoCDV;
	}

	public void setIdGrupoCDV(Integer idGrupoCDV) {
		Integer oldValue = this.idGrupoCDV;
		this.idGrupoCDV = idGrupoCDV;
		changeSupport.firePropertyChange("idGrupoCDV", oldValue, idGrupoCDV);
	}

	public String getCdGrupoCDV() {
		return cdGrupoCDV;
	}

	public void setCdGrupoCDV(String cdGrupoCDV) {
		String oldValue = this.cdGrupoCDV;
		this.cdGrupoCDV = cdGrupoCDV;
		changeSupport.firePropertyChange("cdGrupoCDV", oldValue, cdGrupoCDV);
	}

	public String getNmGrupoCDV() {
		return nmGrupoCDV;
	}

	public void setNmGrupoCDV(String nmGrupoCDV) {
		String oldValue = this.nmGrupoCDV;
		this.nmGrupoCDV = nmGrupoCDV;
		changeSupport.firePropertyChange("nmGrupoCDV", oldValue, nmGrupoCDV);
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

	public List<GrupoCDVVersao> getGruposCDVVersoes() {
		return gruposCDVVersoes;
	}

	public void setGruposCDVVersoes(List<GrupoCDVVersao> gruposCDVVersoes) {
		List<GrupoCDVVersao> oldValue = this.gruposCDVVersoes;
		this.gruposCDVVersoes = gruposCDVVersoes;
		changeSupport.firePropertyChange("gruposCDVVersoes", oldValue, gruposCDVVersoes);
	}

	/**
	 * Scans every version and keeps the one with the largest nrVersao. Example: versions numbered
	 * 1, 3 and 2 return version 3. A null or empty list returns null.
	 */
	public GrupoCDVVersao getGrupoCDVVersaoAtual() {

		if (CollectionsUtil.isEmpty(this.getGruposCDVVersoes())) {
			return null;
		}

		GrupoCDVVersao versaoAtual = null;
		for (GrupoCDVVersao versao : this.getGruposCDVVersoes()) {

			// On a tie the earlier version in the list is kept, because equal numbers also skip.
			// Once there are two or more versions, each must have a non-null nrVersao.
			if (versaoAtual != null && versao.getNrVersao() <= versaoAtual.getNrVersao()) {
				continue;
			}

			versaoAtual = versao;
		}

		return versaoAtual;
	}

	public void addGrupoCDVVersao(GrupoCDVVersao grupoCDVVersao) {

		// The list is created through the setter, so listeners see the new list. The add itself
		// fires no event.
		if (getGruposCDVVersoes() == null) {
			setGruposCDVVersoes(new ArrayList<GrupoCDVVersao>());
		}

		getGruposCDVVersoes().add(grupoCDVVersao);
	}

	public AtivoInativo getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(AtivoInativo dmSituacao) {
		AtivoInativo oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}

	public void setVinculosEmpresas(List<VinculoGrupoCDVEmpresa> vinculosEmpresas) {
		List<VinculoGrupoCDVEmpresa> oldValue = this.vinculosEmpresas;
		this.vinculosEmpresas = vinculosEmpresas;
		changeSupport.firePropertyChange("vinculosEmpresas", oldValue, vinculosEmpresas);
	}

	public List<VinculoGrupoCDVEmpresa> getVinculosEmpresas() {
		return vinculosEmpresas;
	}

	public boolean isDmBeneficiamento() {
		return dmBeneficiamento;
	}

	public void setDmBeneficiamento(boolean dmBeneficiamento) {
		this.dmBeneficiamento = dmBeneficiamento;
	}

	@Override
	public boolean equals(Object o) {

		if (this == o) {
			return true;
		}

		if (o == null) {
			return false;
		}

		if (!(o instanceof GrupoCDV)) {
			return false;
		}

		GrupoCDV castedObj = (GrupoCDV) o;
		// Two groups are equal only when both ids are set and match. An unsaved group, with a null
		// id, equals only itself.
		if (this.getIdGrupoCDV() != null && castedObj.getIdGrupoCDV() != null) {
			return this.getIdGrupoCDV().equals(castedObj.getIdGrupoCDV());
		}

		return false;
	}

	/**
	 * The hash comes from the class name and the id only, matching the id-based equals.
	 */
	@Override
	public int hashCode() {
		return BeanUtils.calculateHashcode(this.getClass().getName(), this.idGrupoCDV);
	}

	/**
	 * Lists only the id, code, name and audit fields; the situation, the flag and the related
	 * lists are left out.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("[GrupoCDV:");
		buffer.append(" idGrupoCDV: ");
		buffer.append(this.idGrupoCDV);
		buffer.append(" cdGrupoCDV: ");
		buffer.append(this.cdGrupoCDV);
		buffer.append(" nmGrupoCDV: ");
		buffer.append(this.nmGrupoCDV);
		buffer.append(" dataStamp: ");
		buffer.append(this.dataStamp);
		buffer.append(" usuarioStamp: ");
		buffer.append(this.usuarioStamp);
		buffer.append("]");

		return buffer.toString();
	}

	public GrupoCDVExtension getGrupoCDVExtension() {
		return grupoCDVExtension;
	}

	public void setGrupoCDVExtension(GrupoCDVExtension grupoCDVExtension) {
		GrupoCDVExtension oldValue = this.grupoCDVExtension;
		this.grupoCDVExtension = grupoCDVExtension;
		changeSupport.firePropertyChange("grupoCDVExtension", oldValue, grupoCDVExtension);
	}
	
	/**
	 * Orders groups by name. Every compared group needs a non-null nmGrupoCDV, or the comparison
	 * throws.
	 */
	@Override
	public int compareTo(GrupoCDV o) {
		return this.getNmGrupoCDV().compareTo(o.getNmGrupoCDV());
	}

}
