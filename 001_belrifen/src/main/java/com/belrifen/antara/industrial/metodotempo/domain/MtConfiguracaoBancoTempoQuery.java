package com.belrifen.antara.industrial.metodotempo.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * A search and result row for time-bank configurations with flat operation and unit fields; like
 * the entity, it treats the id alone as identity.
 */
public class MtConfiguracaoBancoTempoQuery implements Serializable {

	private Long idMtConfiguracaoBancoTempo;
	private Integer cdOperacao;
	private String nmOperacao;
	private LocalDate dtValidadeInicio;
	private LocalDate dtValidadeFim;
	private String cdUnidadeMedida;
	/*
	 * OBS: O código abaixo implementa a função de pattern listener (eventos).
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Metodo responsável por adicionar um listener de eventos a classe.
	 * @param l objeto listener que será adicionado.
	 */
	public void addPropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Metodo responsável por desfazer a ligação da classe com o listener, de eventos.
	 * @param l objeto listener que será removido.
	 */
	public void removePropertyChangeListener(final PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	/**
	 * Método para definir critério para comparação entre objetos.
	 * 
	 * @param obj objeto de origem.
	 * @return <true> caso seja o mesmo objeto, ou <idMtConfiguracaoBancoTempo> forem iguais.<br>
	 *		   <false> caso <idMtConfiguracaoBancoTempo> forem diferentes.
	 */
	public boolean equals(final Object obj) {
		// Two query rows with null ids are never equal, so rows that are not yet saved are never
		// merged in collections.
		if (this == obj) return true;

		if (obj == null) return false;

		if (!(obj instanceof MtConfiguracaoBancoTempoQuery)) return false;

		MtConfiguracaoBancoTempoQuery castedObj = (MtConfiguracaoBancoTempoQuery) obj;

		// A null id on either side gives false, even when every other field matches.
		if (idMtConfiguracaoBancoTempo == null || castedObj
				.getIdMtConfiguracaoBancoTempo() == null) {
			return false;
		}

		return (idMtConfiguracaoBancoTempo.equals(castedObj.getIdMtConfiguracaoBancoTempo()));
	}

	/**
	 * Método para calcular um valor de <hashcode> com base em um critério definido.
	 * 
	 * @return hashcode da classe.
	 */
	public int hashCode() {
		// The hash follows the id as equals does, so the id should be set before the row is put
		// into a hash-based collection.
		return BeanUtils.calculateHashcode(this.getClass().getName(), idMtConfiguracaoBancoTempo);
	}

	/**
	 * Métato para obter o identificador do Banco de Tempo.
	 * 
	 * @return identificador do banco tempo.
	 */
	public Long getIdMtConfiguracaoBancoTempo() {
		return this.idMtConfiguracaoBancoTempo;
	}

	/**
	 * Método para definir o valor de <idMtConfiguracaoBancoTempo>.
	 * 
	 * @param idMtConfiguracaoBancoTempo valor do identificador do banco tempo 
	 * que será definido.
	 */
	public void setIdMtConfiguracaoBancoTempo(final Long idMtConfiguracaoBancoTempo) {
		Long oldValue = this.idMtConfiguracaoBancoTempo;
		this.idMtConfiguracaoBancoTempo = idMtConfiguracaoBancoTempo;
		changeSupport.firePropertyChange("idMtConfiguracaoBancoTempo", oldValue, idMtConfiguracaoBancoTempo);
	}
	
	/**
	 * Método para obter o identificador da operação/setor.
	 * 
	 * @return identificador da operação/setor.
	 */
	public Integer getCdOperacao() {
		return this.cdOperacao;
	}

	/**
	 * Método para definir o valor de <cdOperacao>.
	 * 
	 * @param cdOperacao numero do identificador da operação setor.
	 */
	public void setCdOperacao(final Integer cdOperacao) {
		Integer oldValue = this.cdOperacao;
		this.cdOperacao = cdOperacao;
		changeSupport.firePropertyChange("cdOperacao", oldValue, cdOperacao);
	}
	
	/**
	 * Método para obter o nome da operação/setor.
	 * 
	 * @return nome da operação/setor.
	 */
	public String getNmOperacao() {
		return this.nmOperacao;
	}

	/**
	 * Método para definir o valor de <nmOperacao>.
	 * 
	 * @param nmOperacao nome da operação setor.
	 */
	public void setNmOperacao(final String nmOperacao) {
		String oldValue = this.nmOperacao;
		this.nmOperacao = nmOperacao;
		changeSupport.firePropertyChange("nmOperacao", oldValue, nmOperacao);
	}
	
	/**
	 * Método para obter a unidade de medida.
	 * 
	 * @return identificador da unid mensuração.
	 */
	public String getCdUnidadeMedida() {
		return this.cdUnidadeMedida;
	}

	/**
	 * Método para definir o valor de <cdUnidadeMedida>.
	 * 
	 * @param cdUnidadeMedida identificador da unid mensuração.
	 */
	public void setCdUnidadeMedida(final String cdUnidadeMedida) {
		String oldValue = this.cdUnidadeMedida;
		this.cdUnidadeMedida = cdUnidadeMedida;
		changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
	}
	
	/**
	 * Método para obter o valor de início da validade.
	 * 
	 * @return o início da validade.
	 */
	public LocalDate getDtValidadeInicio() {
		return this.dtValidadeInicio;
	}
	
	/**
	 * Método para definir o valor de início da validade.
	 * 
	 * @param dtValidadeInicio início validade banco de tempo que será definido.
	 */
	public void setDtValidadeInicio(final LocalDate dtValidadeInicio) {
		LocalDate oldValue = this.dtValidadeInicio;
		this.dtValidadeInicio = dtValidadeInicio;
		changeSupport.firePropertyChange("dtValidadeInicio", oldValue, dtValidadeInicio);
	}

	/**
	 * Método para obter o valor de fim da validade.
	 * 
	 * @return o fim da validade.
	 */
	public LocalDate getDtValidadeFim() {
		return this.dtValidadeFim;
	}
	
	/**
	 * Método para definir o valor de fim da validade.
	 * 
	 * @param dtValidadeFim fim validade banco de tempo que será definido.
	 */
	public void setDtValidadeFim(final LocalDate dtValidadeFim) {
		LocalDate oldValue = this.dtValidadeFim;
		this.dtValidadeFim = dtValidadeFim;
		changeSupport.firePropertyChange("dtValidadeFim", oldValue, dtValidadeFim);
	}
	
}
