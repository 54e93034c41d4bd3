package com.belrifen.antara.venda.exportacao.domain;

import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Domain Object para a tabela ContratoCambio
 */

public class ContratoCambioQueryView implements Serializable {

	/**
	 * This is a flat projection for listings and holds codes and names instead of associations. It
	 * has no change support, so its setters notify no one.
	 */
	private Integer idContratoCambio;

	/**
	 * Portador and agencia appear here as plain codes, not as entities.
	 */
	private Integer cdPortador;

	private String cdAgencia;

	private String nrContratoCambio;

	private String nmSiglaTipoContrato;

	private LocalDate dtContratoCambio;

	private String nmCliente;

	private String nmIndiceEconomico;

	private Double vlMoedaEstrangeira;

	private String dmSituacao;

	/**
	 * Retorna o valor do atributo idContratoCambio.
	 * 
	 * @return Integer
	 * @hibernate.id column="IDContratoCambio" type="java.lang.Integer"
	 *               generator-class="assigned"
	 */
	public Integer getIdContratoCambio() {
		return idContratoCambio;
	}

	/**
	 * Define o valor do atributo idContratoCambio.
	 * 
	 * @param idContratoCambio
	 *            The idContratoCambio to set.
	 */
	public void setIdContratoCambio(Integer idContratoCambio) {
		this.idContratoCambio = idContratoCambio;
	}

	/**
	 * @return Returns the cdPortador.
	 */
	public Integer getCdPortador() {
		return cdPortador;
	}

	/**
	 * @param cdPortador
	 *            The cdPortador to set.
	 */
	public void setCdPortador(Integer cdPortador) {
		this.cdPortador = cdPortador;
	}

	/**
	 * @return Returns the cdAgencia.
	 */
	public String getCdAgencia() {
		return cdAgencia;
	}

	/**
	 * @param cdAgencia
	 *            The cdAgencia to set.
	 */
	public void setCdAgencia(String cdAgencia) {
		this.cdAgencia = cdAgencia;
	}

	/**
	 * @return Returns the nrContratoCambio.
	 */
	public String getNrContratoCambio() {
		return nrContratoCambio;
	}

	/**
	 * @param nrContratoCambio
	 *            The nrContratoCambio to set.
	 */
	public void setNrContratoCambio(String nrContratoCambio) {
		this.nrContratoCambio = nrContratoCambio;
	}

	/**
	 * @return Returns the nmSiglaTipoContrato.
	 */
	public String getNmSiglaTipoContrato() {
		return nmSiglaTipoContrato;
	}

	/**
	 * @param nmSiglaTipoContrato
	 *            The nmSiglaTipoContrato to set.
	 */
	public void setNmSiglaTipoContrato(String nmSiglaTipoContrato) {
		this.nmSiglaTipoContrato = nmSiglaTipoContrato;
	}

	/**
	 * @return Returns the dtContratoCambio.
	 */
	public LocalDate getDtContratoCambio() {
		return dtContratoCambio;
	}

	/**
	 * @param dtContratoCambio
	 *            The dtContratoCambio to set.
	 */
	public void setDtContratoCambio(LocalDate dtContratoCambio) {
		this.dtContratoCambio = dtContratoCambio;
	}

	/**
	 * @return Returns the nmCliente.
	 */
	public String getNmCliente() {
		return nmCliente;
	}

	/**
	 * @param nmCliente
	 *            The nmCliente to set.
	 */
	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}

	/**
	 * @return Returns the nmIndiceEconomico.
	 */
	public String getNmIndiceEconomico() {
		return nmIndiceEconomico;
	}

	/**
	 * @param nmIndiceEconomico
	 *            The nmIndiceEconomico to set.
	 */
	public void setNmIndiceEconomico(String nmIndiceEconomico) {
		this.nmIndiceEconomico = nmIndiceEconomico;
	}

	/**
	 * @return Returns the vlMoedaEstrangeira.
	 */
	public Double getVlMoedaEstrangeira() {
		return vlMoedaEstrangeira;
	}

	/**
	 * @param vlMoedaEstrangeira
	 *            The vlMoedaEstrangeira to set.
	 */
	public void setVlMoedaEstrangeira(Double vlMoedaEstrangeira) {
		this.vlMoedaEstrangeira = vlMoedaEstrangeira;
	}

	/**
	 * @return Returns the dmSituacao.
	 */
	public String getDmSituacao() {
		return dmSituacao;
	}

	/**
	 * @param dmSituacao
	 *            The dmSituacao to set.
	 */
	public void setDmSituacao(String dmSituacao) {
		this.dmSituacao = dmSituacao;
	}

	/**
	 * Método para ajudar na passagem por reflexão do método stringfy
	 * 
	 * @return String Data de Assinatura Contrato retornada no formato
	 *         shortDate
	 */
	public String getTxDtContratoCambio() {
		// A null date yields an empty string instead of "null". Otherwise the date is printed with
		// Joda's shortDate style for the default locale.
		return getDtContratoCambio() == null ? "" : DateTimeFormat.shortDate()
				.print(getDtContratoCambio());
	}

	/**
	 * Método para ajudar na passagem por reflexão do método stringfy
	 * 
	 * @return String texto da situação resolvida
	 */
	public String getTxDmSituacao() {
		// A null situation gives an empty string. Any other code is looked up in the
		// aberto/encerrado domain and its meaning text is returned.
		return getDmSituacao() == null ? "" : DomainFactory.abertoEncerrado()
				.getDomainOption(getDmSituacao()).getMeaning().toString();
	}

}
