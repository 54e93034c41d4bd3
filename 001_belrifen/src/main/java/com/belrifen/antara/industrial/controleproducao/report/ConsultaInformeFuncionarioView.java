/*
 * Holds one row of an employee production-entry report and turns its raw values into display text.
 * The setters load raw values; the text getters derive display strings from them. Dates become
 * short date or time strings, domain codes become message text, and any null source becomes an
 * empty string. The stored values are never changed by these getters.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.domain.Domain;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;

public class ConsultaInformeFuncionarioView implements Serializable {

	private Integer		infoIdInforme;
	private Date		infoDtInforme;
	private Date		infoDtInformeSaida;
	private String		txOrdemProducao;
	private String		txExpediente;
	private String		operNmOperacao;
	private String		maquNmMaquina;
	private Integer		voluIdVolume;
	private String		evpaNmEventoParada;
	private String		evpaDmSiglaHomem;
	private String 		infoDmTipoHora;
	private Integer		infoNrVezes;
	private Double		infoNrMinTrabalhados;
	private Double		infoQtPeles;
	private String		cdVarianteOperacao;
	private String		nmVarianteOperacao;
	/**
	 * Kept exactly as set from outside; no getter here derives it from the Date fields.
	 */
	private String      txDataAjustadaLocalDateTime;
	
	/**
	 * Each instance gets its own formatters, fixed to the JVM default locale when the object is
	 * built, so the date and time text follows that locale's SHORT style.
	 */
	private DateFormat df = DateFormat.getDateInstance(DateFormat.SHORT);
	private DateFormat tf = DateFormat.getTimeInstance(DateFormat.SHORT);
	
	public Integer getInfoIdInforme() {
		return this.infoIdInforme;
	}		

	public void setInfoIdInforme(final Integer infoIdInforme) {
		this.infoIdInforme = infoIdInforme;
	}

	public Date getInfoDtInforme() {
		return this.infoDtInforme;
	}		

	public void setInfoDtInforme(final Date infoDtInforme) {
		this.infoDtInforme = infoDtInforme;
	}

	public Date getInfoDtInformeSaida() {
		return this.infoDtInformeSaida;
	}		

	public void setInfoDtInformeSaida(final Date infoDtInformeSaida) {
		this.infoDtInformeSaida = infoDtInformeSaida;
	}

	public String getTxOrdemProducao() {
		return this.txOrdemProducao;
	}		

	public void setTxOrdemProducao(final String txOrdemProducao) {
		this.txOrdemProducao = txOrdemProducao;
	}

	public String getTxExpediente() {
		return this.txExpediente;
	}		

	public void setTxExpediente(final String txExpediente) {
		this.txExpediente = txExpediente;
	}

	public String getOperNmOperacao() {
		return this.operNmOperacao;
	}		

	public void setOperNmOperacao(final String operNmOperacao) {
		this.operNmOperacao = operNmOperacao;
	}

	public String getMaquNmMaquina() {
		return this.maquNmMaquina;
	}		

	public void setMaquNmMaquina(final String maquNmMaquina) {
		this.maquNmMaquina = maquNmMaquina;
	}

	public Integer getVoluIdVolume() {
		return this.voluIdVolume;
	}		

	public void setVoluIdVolume(final Integer voluIdVolume) {
		this.voluIdVolume = voluIdVolume;
	}

	public String getEvpaNmEventoParada() {
		return this.evpaNmEventoParada;
	}		

	public void setEvpaNmEventoParada(final String evpaNmEventoParada) {
		this.evpaNmEventoParada = evpaNmEventoParada;
	}

	public String getEvpaDmSiglaHomem() {
		return this.evpaDmSiglaHomem;
	}		

	public void setEvpaDmSiglaHomem(final String evpaDmSiglaHomem) {
		this.evpaDmSiglaHomem = evpaDmSiglaHomem;
	}

	public String getInfoDmTipoHora() {
		return this.infoDmTipoHora;
	}		

	public void setInfoDmTipoHora(final String infoDmTipoHora) {
		this.infoDmTipoHora = infoDmTipoHora;
	}

	public Integer getInfoNrVezes() {
		return this.infoNrVezes;
	}		

	public void setInfoNrVezes(final Integer infoNrVezes) {
		this.infoNrVezes = infoNrVezes;
	}

	public Double getInfoNrMinTrabalhados() {
		return this.infoNrMinTrabalhados;
	}		

	public void setInfoNrMinTrabalhados(final Double infoNrMinTrabalhados) {
		this.infoNrMinTrabalhados = infoNrMinTrabalhados;
	}

	public Double getInfoQtPeles() {
		return this.infoQtPeles;
	}		

	public void setInfoQtPeles(final Double infoQtPeles) {
		this.infoQtPeles = infoQtPeles;
	}
	
	public String getCdVarianteOperacao() {
		return this.cdVarianteOperacao;
	}		

	public void setCdVarianteOperacao(final String cdVarianteOperacao) {
		this.cdVarianteOperacao = cdVarianteOperacao;
	}

	public String getNmVarianteOperacao() {
		return this.nmVarianteOperacao;
	}		

	public void setNmVarianteOperacao(final String nmVarianteOperacao) {
		this.nmVarianteOperacao = nmVarianteOperacao;
	}
	
	/**
	 * Yields "" when there is no code, otherwise code and name joined by " - ". For example, code
	 * "A1" and name "Polir" give "A1 - Polir".
	 */
	public String getVarianteOperacaoFormatted() {
		return this.cdVarianteOperacao == null ? "" : this.cdVarianteOperacao + " - " + this.nmVarianteOperacao;
	}
	
	public String getTxDataAjustadaLocalDateTime() {
		return this.txDataAjustadaLocalDateTime;
	}		

	public void setTxDataAjustadaLocalDateTime(final String txDataAjustadaLocalDateTime) {
		this.txDataAjustadaLocalDateTime = txDataAjustadaLocalDateTime;
	}	
		
	public String getTxInfoDtInforme() {
		// Formats only the calendar part of the entry timestamp; getTxInfoHrInforme formats the
		// clock part of the same Date.
		return this.getInfoDtInforme() == null ? "" : this.df.format(this.getInfoDtInforme());
	}
	
	public String getTxInfoHrInforme() {
		return this.getInfoDtInforme() == null ? "" : this.tf.format(this.getInfoDtInforme());
	}
	
	public String getTxInfoDtInformeSaida() {
		// Same split as the entry date, applied to the exit timestamp.
		return this.getInfoDtInformeSaida() == null ? "" : this.df.format(this.getInfoDtInformeSaida());
	}
	
	public String getTxInfoHrInformeSaida() {
		return this.getInfoDtInformeSaida() == null ? "" : this.tf.format(this.getInfoDtInformeSaida());
	}
	
	public String getTxEvpaDmSiglaHomem(){
		// Looks the code up in the shared event-abbreviation domain and returns its meaning as
		// text. A null code gives "" and skips the lookup.
		return this.getEvpaDmSiglaHomem() == null ? "" : DomainFactory.siglaEvento().getDomainOption(this.getEvpaDmSiglaHomem()).getMeaning().toString();
	}
	
	public String getTxInfoDmTipoHora(){
		// Same lookup as the event code, but against the local hour-type domain built by tipoHora.
		return this.getInfoDmTipoHora() == null ? "" : tipoHora().getDomainOption(this.getInfoDmTipoHora()).getMeaning().toString();
	}
	
	/**
	 * Domain of the hour types: N (normal), E (extra), R (recovery).
	 */
	private Domain tipoHora(){
		// Codes and labels are paired by position. A new Domain is built on every call, so the
		// labels come from DefaultMessages at the moment the text is requested.
		return new Domain(new String[]{"N","E","R"}, new String[]{DefaultMessages.get("NORMAL"),DefaultMessages.get("EXTRA"),DefaultMessages.get("RECUPERACAO")});
	}
	
}
