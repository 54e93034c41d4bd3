/*
 * Each version bean belongs to one GrupoCDV and carries a list of DefinicaoCDV entries. Its lookup
 * methods answer, for a given TipoCDV, whether the entry is a percentage and what its percentage
 * or fixed value is. It also copies the group's code into its own field for lookups. Every
 * definition in the list needs a non-null TipoCDV, because each lookup calls equals on it.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Armazena os parametros de definição do CDV de uma versão do grupo, como os
 * percentuais de margem de lucro.
 */
public class GrupoCDVVersao implements Serializable {

	private Integer idGrupoCDVVersao;
	private LocalDate dtCriacao;
	private Integer nrVersao;
	private GrupoCDV grupoCDV;
	private List<DefinicaoCDV> definicoesCDV;

	private Date dataStamp;
	private String usuarioStamp;

	/**
	 * Kept as a stored copy, filled by setGrupoCDV, so the lookup can filter on the code without
	 * reading the group. The name, by contrast, is read live from the group.
	 */
	@LookupFilter(maxLenght = 3)
	private String cdGrupoCDV;

	private java.beans.PropertyChangeSupport changeSupport = new java.beans.PropertyChangeSupport(this);

	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	
	public Integer getIdGrupoCDVVersao() {
		return idGrupoCDVVersao;
	}

	public void setIdGrupoCDVVersao(Integer idGrupoCDVVersao) {
		Integer oldValue = this.idGrupoCDVVersao;
		this.idGrupoCDVVersao = idGrupoCDVVersao;
		changeSupport.firePropertyChange("idGrupoCDVVersao", oldValue, idGrupoCDVVersao);
	}

	public LocalDate getDtCriacao() {
		return dtCriacao;
	}

	public void setDtCriacao(LocalDate dtCriacao) {
		LocalDate oldValue = this.dtCriacao;
		this.dtCriacao = dtCriacao;
		changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
	}

	public Integer getNrVersao() {
		return nrVersao;
	}

	public void setNrVersao(Integer nrVersao) {
		Integer oldValue = this.nrVersao;
		this.nrVersao = nrVersao;
		changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
	}

	public GrupoCDV getGrupoCDV() {
		return grupoCDV;
	}

	public void setGrupoCDV(GrupoCDV grupoCDV) {
		GrupoCDV oldValue = this.grupoCDV;
		this.grupoCDV = grupoCDV;
		changeSupport.firePropertyChange("grupoCDV", oldValue, grupoCDV);

		// A null group leaves the previous cdGrupoCDV in place; the code is only overwritten when
		// a group is given.
		if (grupoCDV != null) {
			setCdGrupoCDV(grupoCDV.getCdGrupoCDV());
		}
	}

	public List<DefinicaoCDV> getDefinicoesCDV() {
		return definicoesCDV;
	}

	public void setDefinicoesCDV(List<DefinicaoCDV> definicoesCDV) {
		List<DefinicaoCDV> oldValue = this.definicoesCDV;
		this.definicoesCDV = definicoesCDV;
		changeSupport.firePropertyChange("definicoesCDV", oldValue, definicoesCDV);
	}

	/**
	 * The list is created through setDefinicoesCDV when absent, so listeners see it. Appending
	 * itself fires no event.
	 */
	public void addDefinicaoCDV(DefinicaoCDV definicaoCDV) {

		if (getDefinicoesCDV() == null) {
			setDefinicoesCDV(new ArrayList<DefinicaoCDV>());
		}

		getDefinicoesCDV().add(definicaoCDV);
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

	/**
	 * Only the first definition matching tipoCDV decides the answer. False is returned when the
	 * list is null, empty or has no match.
	 */
	public boolean isPercentual(TipoCDV tipoCDV) {

		if (CollectionsUtil.isEmpty(this.getDefinicoesCDV())) {
			return false;
		}

		for (DefinicaoCDV definicaoCDV : this.getDefinicoesCDV()) {
			if (definicaoCDV.getTipoCDV().equals(tipoCDV)) {
				return definicaoCDV.isPercentual();
			}
		}

		return false;
	}

	/**
	 * Unlike isPercentual, this skips matching definitions that are not percentual and keeps
	 * searching. It returns 0 when no percentual match exists.
	 */
	public Double getPeDefinicaoCDV(TipoCDV tipoCDV) {

		if (CollectionsUtil.isEmpty(this.getDefinicoesCDV())) {
			return 0D;
		}

		for (DefinicaoCDV definicaoCDV : this.getDefinicoesCDV()) {

			if (definicaoCDV.getTipoCDV().equals(tipoCDV)) {
				if (definicaoCDV.isPercentual()) {
					return definicaoCDV.getPeDefinicaoCDV();
				}
			}
		}

		return 0D;
	}

	/**
	 * Three outcomes must be told apart by callers. The first match is fixed: its value is
	 * returned. The first match is percentual: null is returned. There is no match or no list: 0
	 * is returned. Example: a type defined as 5 percent yields null here and 5 from
	 * getPeDefinicaoCDV.
	 */
	public Double getVlDefinicaoCDV(TipoCDV tipoCDV) {

		if (CollectionsUtil.isEmpty(this.getDefinicoesCDV())) {
			return 0D;
		}

		for (DefinicaoCDV definicaoCDV : this.getDefinicoesCDV()) {

			if (definicaoCDV.getTipoCDV().equals(tipoCDV)) {
				if (definicaoCDV.isPercentual()) {
					return null;
				}

				return definicaoCDV.getVlDefinicaoCDV();
			}
		}

		return 0D;
	}

	/**
	 * Returns the definition object itself, being the first matching entry that is not percentual.
	 * Otherwise null is returned.
	 */
	public DefinicaoCDV getValorDefinicaoCDV(TipoCDV tipoCDV) {
		if (CollectionsUtil.isEmpty(this.getDefinicoesCDV())) {
			return null;
		}

		for (DefinicaoCDV definicaoCDV : this.getDefinicoesCDV()) {

			if (definicaoCDV.getTipoCDV().equals(tipoCDV)) {
				if (!definicaoCDV.isPercentual()) {
					return definicaoCDV;
				}
			}

		}

		return null;
	}
	
	/**
	 * Sums getPeDefinicaoCDV at scale 4 over every definition whose type's isDmLucro equals
	 * isLucro, with no check of isPercentual. Example: profit entries of 10 and 5 give 15 when
	 * isLucro is true.
	 */
	public Double getTotalPeDefinicaoCDV(boolean isLucro) {

		Double result = 0D;
		if (CollectionsUtil.isEmpty(getDefinicoesCDV())) {
			return result;
		}

		for (DefinicaoCDV definicaoCDV : this.getDefinicoesCDV()) {
			if (definicaoCDV.getTipoCDV().isDmLucro() == isLucro) {
				result = DecimalUtil.somar(4, result, definicaoCDV.getPeDefinicaoCDV());
			}
		}

		return result;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((idGrupoCDVVersao == null) ? 0 : idGrupoCDVVersao.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (!(obj instanceof GrupoCDVVersao))
			return false;
		GrupoCDVVersao other = (GrupoCDVVersao) obj;
		// Unlike GrupoCDV, two versions that both have a null id compare equal here. This stays
		// consistent with hashCode, which maps a null id to 0.
		if (idGrupoCDVVersao == null) {
			if (other.idGrupoCDVVersao != null)
				return false;
		} else if (!idGrupoCDVVersao.equals(other.idGrupoCDVVersao))
			return false;
		return true;
	}

	
	/**
	 * Read through the group on each call, and null when no group is set.
	 */
	@LookupProperty(maxLenght = 30)
	public String getNmGrupoCDV() {

		if (this.getGrupoCDV() == null) {
			return null;
		}

		return this.getGrupoCDV().getNmGrupoCDV();
	}

	public String getCdGrupoCDV() {
		return cdGrupoCDV;
	}

	public void setCdGrupoCDV(String cdGrupoCDV) {
		String oldValue = this.cdGrupoCDV;
		this.cdGrupoCDV = cdGrupoCDV;
		changeSupport.firePropertyChange("cdGrupoCDV", oldValue, cdGrupoCDV);
	}

}
