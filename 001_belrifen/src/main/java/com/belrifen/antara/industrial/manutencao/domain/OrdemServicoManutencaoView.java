/*
 * Flat, serializable carrier of everything shown or printed for one maintenance service order. It
 * holds the issuing company's registration and contact data, the order header (numbers, dates,
 * machine, mechanic, cost center, three enums, service text) and the linked maintenance event,
 * plus a list of item views. Callers fill it through the setters. The *Formatted and *ToString
 * getters then turn stored values into display strings: they join a code and a name as "code -
 * name", blank out missing optional values, and format dates and times in Joda's short style for
 * the default locale. It keeps no logic beyond these conversions.
 */
package com.belrifen.antara.industrial.manutencao.domain;

import com.belrifen.antara.enums.Manutencao;
import com.belrifen.antara.enums.Prioridade;
import com.belrifen.antara.enums.TipoOrdemManutencao;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Plain mutable bean with no validation. Every field starts null and any setter accepts null, so
 * null handling for display is decided only in the getters below.
 */
public class OrdemServicoManutencaoView implements Serializable {

	// Dados Corporativos
	private String nmFantasiaEmpresa;
	private String txEnderecoEmpresa;
	private String nrEnderecoEmpresa;
	private String nrComplementoEmpresa;
	private String dmCepEmpresa;
	private String nmCidadeEmpresa;
	private String cdEstadoEmpresa;
	private String nrTelefoneEmpresa;
	private String nrFaxEmpresa;
	private String nrCnpjCpfEmpresa;
	private String nrInscrEstadualEmpresa;
	private String txSiteEmpresa;
	private String txEmailEmpresa;

	private Integer nrOrdemServico;
	private Integer idOrdemServico;
	private String dsTipoOSManutencao;
	/**
	 * Opening date and opening time are stored separately and formatted by separate getters, so
	 * either can be set without the other.
	 */
	private LocalDate dtAbertura;
	private LocalTime hrAbertura;
	private LocalDate dtPrevista;
	private String cdMaquina;
	private String nmMaquina;
	private Integer cdMecanico;
	private String nmMecanico;
	private Integer cdCentroCusto;
	private String dsCentroCusto;
	/**
	 * These three enum fields are read as text through the *ToString getters, which call
	 * toString() directly on the stored value.
	 */
	private Prioridade prioridade;
	private Manutencao manutencao;
	private TipoOrdemManutencao tipoOrdemManutencao;
	private String txServico;
	private String txObservacao;

	private Integer idEventoManutencao;
	private String cdEventoManutencao;
	private String nmEventoManutencao;
	private String nmGrupoEventoManutencao;
	private String nmSolicitante;
	private String txInstrucao;
	private String txObservacaoMaquinaEventoManutencao;

	/**
	 * Kept by reference: setListAPRs stores the caller's list object and getListAPRs hands that
	 * same object back, so changes made on either side are shared.
	 */
	private List<OrdemServicoManutencaoEventoItemView> listAPRs;

	public String getNmFantasiaEmpresa() {
		return nmFantasiaEmpresa;
	}

	public void setNmFantasiaEmpresa(String nmFantasiaEmpresa) {
		this.nmFantasiaEmpresa = nmFantasiaEmpresa;
	}

	public String getTxEnderecoEmpresa() {
		return txEnderecoEmpresa;
	}

	public void setTxEnderecoEmpresa(String txEnderecoEmpresa) {
		this.txEnderecoEmpresa = txEnderecoEmpresa;
	}

	public String getNrEnderecoEmpresa() {
		return nrEnderecoEmpresa;
	}

	public void setNrEnderecoEmpresa(String nrEnderecoEmpresa) {
		this.nrEnderecoEmpresa = nrEnderecoEmpresa;
	}

	public String getNrComplementoEmpresa() {
		return nrComplementoEmpresa;
	}

	public void setNrComplementoEmpresa(String nrComplementoEmpresa) {
		this.nrComplementoEmpresa = nrComplementoEmpresa;
	}

	public String getDmCepEmpresa() {
		return dmCepEmpresa;
	}

	public void setDmCepEmpresa(String dmCepEmpresa) {
		this.dmCepEmpresa = dmCepEmpresa;
	}

	public String getNmCidadeEmpresa() {
		return nmCidadeEmpresa;
	}

	public void setNmCidadeEmpresa(String nmCidadeEmpresa) {
		this.nmCidadeEmpresa = nmCidadeEmpresa;
	}

	public String getCdEstadoEmpresa() {
		return cdEstadoEmpresa;
	}

	public void setCdEstadoEmpresa(String cdEstadoEmpresa) {
		this.cdEstadoEmpresa = cdEstadoEmpresa;
	}

	public String getNrTelefoneEmpresa() {
		return nrTelefoneEmpresa;
	}

	public void setNrTelefoneEmpresa(String nrTelefoneEmpresa) {
		this.nrTelefoneEmpresa = nrTelefoneEmpresa;
	}

	public String getNrFaxEmpresa() {
		return nrFaxEmpresa;
	}

	public void setNrFaxEmpresa(String nrFaxEmpresa) {
		this.nrFaxEmpresa = nrFaxEmpresa;
	}

	public String getNrCnpjCpfEmpresa() {
		return nrCnpjCpfEmpresa;
	}

	public void setNrCnpjCpfEmpresa(String nrCnpjCpfEmpresa) {
		this.nrCnpjCpfEmpresa = nrCnpjCpfEmpresa;
	}

	public String getNrInscrEstadualEmpresa() {
		return nrInscrEstadualEmpresa;
	}

	public void setNrInscrEstadualEmpresa(String nrInscrEstadualEmpresa) {
		this.nrInscrEstadualEmpresa = nrInscrEstadualEmpresa;
	}

	public String getTxSiteEmpresa() {
		return txSiteEmpresa;
	}

	public void setTxSiteEmpresa(String txSite) {
		this.txSiteEmpresa = txSite;
	}

	public String getTxEmailEmpresa() {
		return txEmailEmpresa;
	}

	public void setTxEmailEmpresa(String txEmail) {
		this.txEmailEmpresa = txEmail;
	}

	public Integer getNrOrdemServico() {
		return nrOrdemServico;
	}

	public void setNrOrdemServico(Integer nrOrdemServico) {
		this.nrOrdemServico = nrOrdemServico;
	}

	public Integer getIdOrdemServico() {
		return idOrdemServico;
	}

	public void setIdOrdemServico(Integer idOrdemServico) {
		this.idOrdemServico = idOrdemServico;
	}

	public String getDsTipoOSManutencao() {
		return dsTipoOSManutencao;
	}

	public void setDsTipoOSManutencao(String dsTipoOSManutencao) {
		this.dsTipoOSManutencao = dsTipoOSManutencao;
	}

	/**
	 * Formats dtAbertura without the null check that the next two getters use, so it expects the
	 * opening date to have been set. The output follows Joda's short date style for the default
	 * locale.
	 */
	public String getDtAberturaFormatted() {
		return DateTimeFormat.shortDate().print(dtAbertura);
	}

	/**
	 * Returns "" when no opening time was set, so a report field shows blank instead of failing.
	 * Otherwise it returns the default locale's short time text.
	 */
	public String getHrAberturaFormatted() {
		return hrAbertura != null ? DateTimeFormat.shortTime().print(hrAbertura) : "";
	}

	/**
	 * Same pattern for the planned date: null gives "", and any set date gives its short-style
	 * text.
	 */
	public String getDtPrevistaFormatted() {
		return dtPrevista != null ? DateTimeFormat.shortDate().print(dtPrevista) : "";
	}

	public LocalDate getDtAbertura() {
		return dtAbertura;
	}

	public void setDtAbertura(LocalDate dtAbertura) {
		this.dtAbertura = dtAbertura;
	}

	public LocalTime getHrAbertura() {
		return hrAbertura;
	}

	public void setHrAbertura(LocalTime hrAbertura) {
		this.hrAbertura = hrAbertura;
	}

	public String getCdMaquina() {
		return cdMaquina;
	}

	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}

	public String getNmMaquina() {
		return nmMaquina;
	}

	/**
	 * Gives "" when cdMaquina is null or empty, since StringUtils.isEmpty covers both. Otherwise
	 * code and name are joined with " - ", so code M01 and name Press give "M01 - Press". Only the
	 * code decides whether anything is shown.
	 */
	public String getMaquinaFormatted() {
		return StringUtils.isEmpty(getCdMaquina()) ? "" : getCdMaquina() + " - " + getNmMaquina();
	}

	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	public Integer getCdMecanico() {
		return cdMecanico;
	}

	/**
	 * Only a null code blanks the result; no empty check is needed because the code is an Integer.
	 * Code 7 with name N yields "7 - N".
	 */
	public String getMecanicoFormatted() {
		return getCdMecanico() == null ? "" : getCdMecanico() + " - " + getNmMecanico();
	}

	public void setCdMecanico(Integer cdMecanico) {
		this.cdMecanico = cdMecanico;
	}

	public String getNmMecanico() {
		return nmMecanico;
	}

	public void setNmMecanico(String nmMecanico) {
		this.nmMecanico = nmMecanico;
	}

	public Integer getCdCentroCusto() {
		return cdCentroCusto;
	}

	public void setCdCentroCusto(Integer cdCentroCusto) {
		this.cdCentroCusto = cdCentroCusto;
	}

	public String getDsCentroCusto() {
		return dsCentroCusto;
	}

	/**
	 * Same join as the mechanic getter, keyed on cdCentroCusto: code 12 with description D gives
	 * "12 - D", and a null code gives "".
	 */
	public String getDsCentroCustoFormatted() {
		return getCdCentroCusto() == null ? "" : getCdCentroCusto() + " - " + getDsCentroCusto();
	}

	public void setdsCentroCusto(String dsCentroCusto) {
		this.dsCentroCusto = dsCentroCusto;
	}

	/**
	 * Returns the enum's toString() text. prioridade must be set first, because calling toString()
	 * on a null field raises NullPointerException.
	 */
	public String getPrioridadeToString() {
		return prioridade.toString();
	}

	public Prioridade getPrioridade() {
		return prioridade;
	}

	public void setPrioridade(Prioridade prioridade) {
		this.prioridade = prioridade;
	}

	/**
	 * Same precondition as getPrioridadeToString: manutencao must be non-null before this is
	 * called.
	 */
	public String getManutencaoToString() {
		return manutencao.toString();
	}

	public Manutencao getManutencao() {
		return manutencao;
	}

	public void setManutencao(Manutencao manutencao) {
		this.manutencao = manutencao;
	}

	/**
	 * Same precondition: tipoOrdemManutencao must be set, or the toString() call raises
	 * NullPointerException.
	 */
	public String getTipoOrdemManutencaoToString() {
		return tipoOrdemManutencao.toString();
	}

	public TipoOrdemManutencao getTipoOrdemManutencao() {
		return tipoOrdemManutencao;
	}

	public void setTipoOrdemManutencao(TipoOrdemManutencao tipoOrdemManutencao) {
		this.tipoOrdemManutencao = tipoOrdemManutencao;
	}

	public String getTxServico() {
		return txServico;
	}

	public void setTxServico(String txServico) {
		this.txServico = txServico;
	}

	public String getTxObservacao() {
		return txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		this.txObservacao = txObservacao;
	}

	public LocalDate getDtPrevista() {
		return dtPrevista;
	}

	public void setDtPrevista(LocalDate dtPrevista) {
		this.dtPrevista = dtPrevista;
	}

	/**
	 * @return the idEventoManutencao
	 */
	public Integer getIdEventoManutencao() {
		return idEventoManutencao;
	}

	/**
	 * @param idEventoManutencao
	 *            the idEventoManutencao to set
	 */
	public void setIdEventoManutencao(Integer idEventoManutencao) {
		this.idEventoManutencao = idEventoManutencao;
	}

	/**
	 * @return the cdEventoManutencao
	 */
	public String getCdEventoManutencao() {
		return cdEventoManutencao;
	}

	/**
	 * @param cdEventoManutencao
	 *            the cdEventoManutencao to set
	 */
	public void setCdEventoManutencao(String cdEventoManutencao) {
		this.cdEventoManutencao = cdEventoManutencao;
	}

	/**
	 * @return the nmEventoManutencao
	 */
	public String getNmEventoManutencao() {
		return nmEventoManutencao;
	}

	/**
	 * @param nmEventoManutencao
	 *            the nmEventoManutencao to set
	 */
	public void setNmEventoManutencao(String nmEventoManutencao) {
		this.nmEventoManutencao = nmEventoManutencao;
	}

	/**
	 * @return the nmGrupoEventoManutencao
	 */
	public String getNmGrupoEventoManutencao() {
		return nmGrupoEventoManutencao;
	}

	/**
	 * @param nmGrupoEventoManutencao
	 *            the nmGrupoEventoManutencao to set
	 */
	public void setNmGrupoEventoManutencao(String nmGrupoEventoManutencao) {
		this.nmGrupoEventoManutencao = nmGrupoEventoManutencao;
	}

	/**
	 * @param listAPRs
	 *            the listAPRs to set
	 */
	public void setListAPRs(List<OrdemServicoManutencaoEventoItemView> listAPRs) {
		this.listAPRs = listAPRs;
	}

	/**
	 * @return the listAPRs
	 */
	public List<OrdemServicoManutencaoEventoItemView> getListAPRs() {
		return listAPRs;
	}

	/**
	 * @return the nmSolicitante
	 */
	public String getNmSolicitante() {
		return nmSolicitante;
	}

	/**
	 * @param nmSolicitante
	 *            the nmSolicitante to set
	 */
	public void setNmSolicitante(String nmSolicitante) {
		this.nmSolicitante = nmSolicitante;
	}

	/**
	 * @return the txInstrucao
	 */
	public String getTxInstrucao() {
		return txInstrucao;
	}

	/**
	 * @param txInstrucao
	 *            the txInstrucao to set
	 */
	public void setTxInstrucao(String txInstrucao) {
		this.txInstrucao = txInstrucao;
	}

	/**
	 * @return the txObservacaoMaquinaEventoManutencao
	 */
	public String getTxObservacaoMaquinaEventoManutencao() {
		return txObservacaoMaquinaEventoManutencao;
	}

	/**
	 * @param txObservacaoMaquinaEventoManutencao
	 *            the txObservacaoMaquinaEventoManutencao to set
	 */
	public void setTxObservacaoMaquinaEventoManutencao(String txObservacaoMaquinaEventoManutencao) {
		this.txObservacaoMaquinaEventoManutencao = txObservacaoMaquinaEventoManutencao;
	}

}
