package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.OrdenacaoDesclassificacaoPorArtigo;
import com.belrifen.antara.geral.domain.Empresa;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Filter for the declassification-by-article report. Each setter fires a change event named after
 * its field.
 */
public class DesclassificacaoPorArtigoFilter implements Serializable {

	private Empresa empresa;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private String cdTiposOrdensProducoes;
	private String cdArtigos;
	private String idMotivosDesclassificacoes;
	private OrdenacaoDesclassificacaoPorArtigo ordenacaoRelatorio;

	/**
	 * Not transient and not lazily created, unlike DesclassificacaoCouroFilter. Serializing this
	 * filter therefore also serializes the listeners, which must be serializable themselves.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Add PropertyChangeListener.
	 *
	 * @param listener
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.addPropertyChangeListener(listener);
	}

	/**
	 * Remove PropertyChangeListener.
	 *
	 * @param listener
	 */
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		changeSupport.removePropertyChangeListener(listener);
	}

	/**
	 * Get the 'empresa' field value.
	 *
	 * @return the field value
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * Set the 'empresa' field value.
	 *
	 * @param empresa
	 *            the field value to set
	 */
	public void setEmpresa(Empresa empresa) {
		// The old value is captured before assignment so the event carries both values. Nothing
		// fires when an equal non-null value is set again.
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	/**
	 * Get the 'dtInicial' field value.
	 *
	 * @return the field value
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * Set the 'dtInicial' field value.
	 *
	 * @param dtInicial
	 *            the field value to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		Object oldValue = this.dtInicial;
		this.dtInicial = dtInicial;
		changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
	}

	/**
	 * Get the 'dtFinal' field value.
	 *
	 * @return the field value
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * Set the 'dtFinal' field value.
	 *
	 * @param dtFinal
	 *            the field value to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		Object oldValue = this.dtFinal;
		this.dtFinal = dtFinal;
		changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
	}

	/**
	 * Get the 'cdTiposOrdensProducoes' field value.
	 *
	 * @return the field value
	 */
	public String getCdTiposOrdensProducoes() {
		return cdTiposOrdensProducoes;
	}

	/**
	 * Set the 'cdTiposOrdensProducoes' field value.
	 *
	 * @param cdTiposOrdensProducoes
	 *            the field value to set
	 */
	public void setCdTiposOrdensProducoes(String cdTiposOrdensProducoes) {
		Object oldValue = this.cdTiposOrdensProducoes;
		this.cdTiposOrdensProducoes = cdTiposOrdensProducoes;
		changeSupport.firePropertyChange("cdTiposOrdensProducoes", oldValue, cdTiposOrdensProducoes);
	}

	/**
	 * Get the 'cdArtigos' field value.
	 *
	 * @return the field value
	 */
	public String getCdArtigos() {
		return cdArtigos;
	}

	/**
	 * Set the 'cdArtigos' field value.
	 *
	 * @param cdArtigos
	 *            the field value to set
	 */
	public void setCdArtigos(String cdArtigos) {
		Object oldValue = this.cdArtigos;
		this.cdArtigos = cdArtigos;
		changeSupport.firePropertyChange("cdArtigos", oldValue, cdArtigos);
	}

	/**
	 * Get the 'idMotivosDesclassificacoes' field value.
	 *
	 * @return the field value
	 */
	public String getIdMotivosDesclassificacoes() {
		return idMotivosDesclassificacoes;
	}

	/**
	 * Set the 'idMotivosDesclassificacoes' field value.
	 *
	 * @param idMotivosDesclassificacoes
	 *            the field value to set
	 */
	public void setIdMotivosDesclassificacoes(String idMotivosDesclassificacoes) {
		Object oldValue = this.idMotivosDesclassificacoes;
		this.idMotivosDesclassificacoes = idMotivosDesclassificacoes;
		changeSupport.firePropertyChange("idMotivosDesclassificacoes", oldValue, idMotivosDesclassificacoes);
	}

	/**
	 * Get the 'ordenacaoRelatorio' field value.
	 *
	 * @return the field value
	 */
	public OrdenacaoDesclassificacaoPorArtigo getOrdenacaoRelatorio() {
		return ordenacaoRelatorio;
	}

	/**
	 * Set the 'ordenacaoRelatorio' field value.
	 *
	 * @param ordenacaoRelatorio
	 *            the field value to set
	 */
	public void setOrdenacaoRelatorio(OrdenacaoDesclassificacaoPorArtigo ordenacaoRelatorio) {
		Object oldValue = this.ordenacaoRelatorio;
		this.ordenacaoRelatorio = ordenacaoRelatorio;
		changeSupport.firePropertyChange("ordenacaoRelatorio", oldValue, ordenacaoRelatorio);
	}

}
