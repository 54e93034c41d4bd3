/*
 * Holds one asset group's data as a bean whose setters each report the change to registered
 * listeners through one shared PropertyChangeSupport. The depreciation settings come in two
 * parallel sets: months, annual percentage and SugestaoContabil on the societária side, and the
 * same three on the fiscal side. getSugestaoContabil(MetodoDepreciacaoImobilizado) picks one of
 * the two suggestions. Identity rests only on idGrupoImobilizado: equals and hashCode both use it,
 * so a group should get its id before it goes into a hash-based collection.
 */
package com.belrifen.antara.contabil.imobilizado.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.enums.BemImobilizado;
import com.belrifen.antara.enums.MetodoDepreciacaoImobilizado;
import com.belrifen.antara.enums.UtilizacaoBem;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class GrupoImobilizado implements Serializable {

	@LookupFilter(maxLenght = 5)
	private Integer idGrupoImobilizado;

	@LookupProperty(maxLenght = 40)
	private String nmGrupoImobilizado;

	private String dmSituacao;
	private Date dataStamp;
	private String usuarioStamp;
	private BemImobilizado bemImobilizado;
	private UtilizacaoBem utilizacaoBem;

	private Integer nrMesesDepreciacao;
	private Double peDepreciacaoAnual;
	private SugestaoContabil sugestaoContabil;

	private Integer nrMesesDepreciacaoFiscal;
	private Double peDepreciacaoFiscalAnual;
	private SugestaoContabil sugestaoContabilFiscal;

	/**
	 * Created per instance with this group as the event source, and used by every setter below, so
	 * each event a listener receives names this object.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * A listener added here receives an event from each setter after the field already holds the
	 * new value. PropertyChangeSupport sends no event when the old and new values are equal and
	 * not null.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public GrupoImobilizado() {
	}

	public Integer getIdGrupoImobilizado() {
		return idGrupoImobilizado;
	}

	public void setIdGrupoImobilizado(Integer idGrupoImobilizado) {
		// The old value is read before the assignment so the event can carry both values. Every
		// setter in this class follows the same order.
		Integer oldValue = this.idGrupoImobilizado;
		this.idGrupoImobilizado = idGrupoImobilizado;
		// Changing the id also changes hashCode and the outcome of equals. An instance already
		// stored in a HashSet or used as a HashMap key would then no longer be found under its new
		// hash.
		changeSupport.firePropertyChange("idGrupoImobilizado", oldValue, idGrupoImobilizado);

	}

	public String getNmGrupoImobilizado() {
		return nmGrupoImobilizado;
	}

	public void setNmGrupoImobilizado(String nmGrupoImobilizado) {
		String oldValue = this.nmGrupoImobilizado;
		this.nmGrupoImobilizado = nmGrupoImobilizado;
		changeSupport.firePropertyChange("nmGrupoImobilizado", oldValue, nmGrupoImobilizado);

	}

	public String getDmSituacao() {
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);

	}

	public Integer getNrMesesDepreciacao() {
		return nrMesesDepreciacao;
	}

	public void setNrMesesDepreciacao(Integer nrMesesDepreciacao) {
		Integer oldValue = this.nrMesesDepreciacao;
		this.nrMesesDepreciacao = nrMesesDepreciacao;
		changeSupport.firePropertyChange("nrMesesDepreciacao", oldValue, nrMesesDepreciacao);

	}

	public Double getPeDepreciacaoAnual() {
		return peDepreciacaoAnual;
	}

	public void setPeDepreciacaoAnual(Double peDepreciacaoAnual) {
		Double oldValue = this.peDepreciacaoAnual;
		this.peDepreciacaoAnual = peDepreciacaoAnual;
		changeSupport.firePropertyChange("peDepreciacaoAnual", oldValue, peDepreciacaoAnual);

	}

	public SugestaoContabil getSugestaoContabil() {
		return sugestaoContabil;
	}

	/**
	 * Returns the societária suggestion only when the argument equals DEPRECIACAO_SOCIETARIA. Any
	 * other method, including null, returns the fiscal suggestion. The equals call is made on the
	 * constant, so a null argument does not throw.
	 */
	public SugestaoContabil getSugestaoContabil(MetodoDepreciacaoImobilizado metodoDepreciacaoImobilizado) {
		return MetodoDepreciacaoImobilizado.DEPRECIACAO_SOCIETARIA.equals(metodoDepreciacaoImobilizado) ? getSugestaoContabil()
				: getSugestaoContabilFiscal();
	}

	/**
	 * Returns null instead of throwing when no suggestion is set; otherwise it returns the
	 * suggestion's own formatted text.
	 */
	public String getSugestaoContabilFormatted() {
		return getSugestaoContabil() != null ? getSugestaoContabil().toFormattedString() : null;
	}

	public void setSugestaoContabil(SugestaoContabil sugestaoContabil) {
		SugestaoContabil oldValue = this.sugestaoContabil;
		this.sugestaoContabil = sugestaoContabil;
		changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);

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

	public BemImobilizado getBemImobilizado() {
		return bemImobilizado;
	}

	public void setBemImobilizado(BemImobilizado bemImobilizado) {
		BemImobilizado oldValue = this.bemImobilizado;
		this.bemImobilizado = bemImobilizado;
		changeSupport.firePropertyChange("bemImobilizado", oldValue, bemImobilizado);

	}

	public UtilizacaoBem getUtilizacaoBem() {
		return utilizacaoBem;
	}

	public void setUtilizacaoBem(UtilizacaoBem utilizacaoBem) {
		UtilizacaoBem oldValue = this.utilizacaoBem;
		this.utilizacaoBem = utilizacaoBem;
		changeSupport.firePropertyChange("utilizacaoBem", oldValue, utilizacaoBem);

	}

	public Integer getNrMesesDepreciacaoFiscal() {
		return nrMesesDepreciacaoFiscal;
	}

	public void setNrMesesDepreciacaoFiscal(Integer nrMesesDepreciacaoFiscal) {
		Integer oldValue = this.nrMesesDepreciacaoFiscal;
		this.nrMesesDepreciacaoFiscal = nrMesesDepreciacaoFiscal;
		changeSupport.firePropertyChange("nrMesesDepreciacaoFiscal", oldValue, nrMesesDepreciacaoFiscal);

	}

	public Double getPeDepreciacaoFiscalAnual() {
		return peDepreciacaoFiscalAnual;
	}

	public void setPeDepreciacaoFiscalAnual(Double peDepreciacaoFiscalAnual) {
		Double oldValue = this.peDepreciacaoFiscalAnual;
		this.peDepreciacaoFiscalAnual = peDepreciacaoFiscalAnual;
		changeSupport.firePropertyChange("peDepreciacaoFiscalAnual", oldValue, peDepreciacaoFiscalAnual);

	}

	public SugestaoContabil getSugestaoContabilFiscal() {
		return sugestaoContabilFiscal;
	}

	/**
	 * Same null handling as getSugestaoContabilFormatted, applied to the fiscal suggestion.
	 */
	public String getSugestaoContabilFiscalFormatted() {
		return getSugestaoContabilFiscal() != null ? getSugestaoContabilFiscal().toFormattedString() : null;
	}

	public void setSugestaoContabilFiscal(SugestaoContabil sugestaoContabilFiscal) {
		SugestaoContabil oldValue = this.sugestaoContabilFiscal;
		this.sugestaoContabilFiscal = sugestaoContabilFiscal;
		changeSupport.firePropertyChange("sugestaoContabilFiscal", oldValue, sugestaoContabilFiscal);

	}

	/**
	 * Two distinct instances are equal only when both ids are non-null and equal. If either id is
	 * null the result is false, so two unsaved groups never match each other. An instance still
	 * equals itself through the reference check.
	 */
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		} else if (o == null || !(o instanceof GrupoImobilizado)) {
			return false;
		}

		GrupoImobilizado castedObj = (GrupoImobilizado) o;

		if (idGrupoImobilizado == null || castedObj.getIdGrupoImobilizado() == null) {
			return false;
		} else {
			return idGrupoImobilizado.equals(castedObj.getIdGrupoImobilizado());
		}

	}

	public int hashCode() {
		// Built from the runtime class name plus the same id that equals compares, so two groups
		// that are equal also share a hash.
		return BeanUtils.calculateHashcode(getClass().getName(), idGrupoImobilizado);
	}

	/**
	 * Only the identifying, situation, societária depreciation and stamp fields are printed. The
	 * bem, utilização, fiscal and suggestion fields are left out.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append("idGrupoImobilizado: ").append(idGrupoImobilizado).append(" ");
		buffer.append("nmGrupoImobilizado: ").append(nmGrupoImobilizado).append(" ");
		buffer.append("dmSituacao: ").append(dmSituacao).append(" ");
		buffer.append("nrMesesDepreciacao: ").append(nrMesesDepreciacao).append(" ");
		buffer.append("peDepreciacaoAnual: ").append(peDepreciacaoAnual).append(" ");
		buffer.append("usuarioStamp: ").append(usuarioStamp).append(" ");
		buffer.append("dataStamp: ").append(dataStamp).append("dataStamp");
		String retValue = buffer.toString();

		return retValue;
	}

	/**
	 * Plain string concatenation, so id 7 with name "Veiculos" gives "7 - Veiculos", and a missing
	 * id or name shows up as the text null.
	 */
	public String toFormattedString() {
		return getIdGrupoImobilizado() + " - " + getNmGrupoImobilizado();
	}

}
