/*
 * Holds one row of a machine production report (a production entry with its order, lot or volume,
 * units, machine, shift, operator and stop event) and derives report values from it. Count getters
 * turn null into zero, and the calcula methods combine worked seconds, stop events and operator
 * count into seconds, hours and per-operator or per-hour quantities. A row with a stop event name
 * counts its seconds as stopped, not worked. Getters marked with TotalizadorStrategyAnnotation
 * feed an annotated strategy, and the getTotais methods use it to total quantities per unit over
 * the shared thelist, grouped by machine, date, shift or sector. setDtApresentacao() must run
 * after the date option and parameters are set, because the grouping keys read the date it stores.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.OpcaoDataInformeEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoInicioTurnoInformeProducao;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * One instance per report row; the same class also carries the whole row list and the totalizing
 * strategy, so any row can compute group totals for its own group.
 */
public class InformeProducaoMaquinaRepView implements Serializable {

	private static final long serialVersionUID = -6819505065321189087L;

	private Date info_dtInforme;
	private Date info_dtInformeSaida;
	private Date info_dtInformeAjustada;
	
	private Double info_nrMinTrabalhados;
	/**
	 * When left null, the getter derives seconds from the minutes field, so a row that only has
	 * minutes still feeds every seconds-based calculation.
	 */
	private Integer info_nrSegTrabalhados;
	
	private Double info_qtPeles;
	private Integer info_nrVezes;
	private Double info_qtGerencial;

	private Integer orpr_nrOrdemProducao;
	private Double orpr_qtPrincipal;
	private Double orpr_qtGerencial;
	private Double orpr_qtFator;

	private Long expe_nrExpediente;
	private Integer expe_nrAno;

	private Long volu_nrVolume;
	private Double volu_qtPeles;
	private Double volu_qtArea;
	private Integer volu_nrAno;
	private String unme_cdUnidadeMedida;
	private String uger_cdUnidadeMedida;
	private Double loex_qtPrincipal;
	private Double loex_qtGerencial;
	private String uloe_cdUnidadeMedida;
	private String umvo_cdUnidadeMedida;
	private String uvge_cdUnidadeMedida;

	private String oper_nmOperacao;
	private Long qtOperarios;
	private String maqu_nmMaquina;
	private Integer info_pess_cdPessoa;
	private String info_pess_nmPessoa;
	private String evpa_nmEventoParada;
	private String maqu_cdMaquina;
	private String esge_dsEstruturaGerencial;
	private String empr_cdLetraEmpresa;
	private String lean_txLetraAno;
	private String tipo_cdTipoOrdemProducao;
	private Integer expe_empr_cdEmpresa;
	private Integer turn_idTurno;
	private String turn_cdTurno;
	private String turn_nmTurno;
	private String evpa_dmSiglaMaquina;
	/**
	 * Date used to group and print the row; it is filled by the no-argument setDtApresentacao()
	 * from one of the three informe dates.
	 */
	private java.util.Date dtApresentacao;

	/**
	 * All rows of the report; the totalizers and calculaQtSegundosSemParadaDentroDoInforme scan
	 * it, so it must be set before those are called.
	 */
	private java.util.List<InformeProducaoMaquinaRepView> thelist;
	/**
	 * Built lazily by getStrategy() and then reused by every totalizer this row creates.
	 */
	private TotalizadorStrategy<InformeProducaoMaquinaRepView> strategy;
	
	/**
	 * Chooses which informe date (start, adjusted or exit) drives dtApresentacao and
	 * getStringDataEscolhida; null means the start date.
	 */
	private OpcaoDataInformeEnum opcaoDtInforme;
	/**
	 * When its turn-start type is HORA, setDtApresentacao() shifts the chosen date through this
	 * parameter's adjustment.
	 */
	private ParametroInforme parametroInforme;
	private String inpe_pess_nmPessoa;
	private SimNao dmMostrarDemaisOperadores;
	private Integer idInformePessoa;
	private Integer idInforme;
	private String  nmDemaisOperadores;

	public InformeProducaoMaquinaRepView() {
		super();
	}
	public java.util.Date getInfo_dtInforme() {
		return info_dtInforme;
	}
	public void setInfo_dtInforme(java.util.Date info_dtInforme) {
		this.info_dtInforme = info_dtInforme;
	}
	public java.util.Date getInfo_dtInformeSaida() {
		return info_dtInformeSaida;
	}
	public void setInfo_dtInformeSaida(java.util.Date info_dtInformeSaida) {
		this.info_dtInformeSaida = info_dtInformeSaida;
	}
	public java.util.Date getInfo_dtInformeAjustada() {
		return info_dtInformeAjustada;
	}
	public void setInfo_dtInformeAjustada(java.util.Date info_dtInformeAjustada) {
		this.info_dtInformeAjustada = info_dtInformeAjustada;
	}
	public Double getInfo_nrMinTrabalhados() {
		// Returning 0 instead of null lets the seconds fallback and the per-operator divisions run
		// without null checks.
		return info_nrMinTrabalhados == null ? 0D : info_nrMinTrabalhados;
	}
	public void setInfo_nrMinTrabalhados(Double info_nrMinTrabalhados) {
		this.info_nrMinTrabalhados = info_nrMinTrabalhados;
	}
	
	
	public Integer getInfo_nrSegTrabalhados() {
		// Fallback truncates minutes before converting, so 2.5 minutes becomes 2 × 60 = 120
		// seconds, not 150.
		return info_nrSegTrabalhados == null ? 
				getInfo_nrMinTrabalhados() == null ? null : getInfo_nrMinTrabalhados().intValue()*60 : info_nrSegTrabalhados;
	}
	public void setInfo_nrSegTrabalhados(Integer info_nrSegTrabalhados) {
		this.info_nrSegTrabalhados = info_nrSegTrabalhados;
	}	
	/**
	 * Marks the skin count as the principal quantity that the annotated strategy sums.
	 */
	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getInfo_qtPeles() {
		return info_qtPeles == null ? 0D : info_qtPeles;
	}
	public void setInfo_qtPeles(Double info_qtPeles) {
		this.info_qtPeles = info_qtPeles;
	}
	public Integer getInfo_nrVezes() {
		// Defaults to 0, which the per-time quantity methods treat as "no result" and answer with
		// 0.
		return info_nrVezes == null ? 0 :info_nrVezes;
	}
	public void setInfo_nrVezes(Integer info_nrVezes) {
		this.info_nrVezes = info_nrVezes;
	}
	public Double getInfo_qtGerencial() {
		return info_qtGerencial;
	}
	public void setInfo_qtGerencial(Double info_qtGerencial) {
		this.info_qtGerencial = info_qtGerencial;
	}
	public Integer getOrpr_nrOrdemProducao() {
		return orpr_nrOrdemProducao;
	}
	public void setOrpr_nrOrdemProducao(Integer orpr_nrOrdemProducao) {
		this.orpr_nrOrdemProducao = orpr_nrOrdemProducao;
	}
	public Double getOrpr_qtPrincipal() {
		return orpr_qtPrincipal;
	}
	public void setOrpr_qtPrincipal(Double orpr_qtPrincipal) {
		this.orpr_qtPrincipal = orpr_qtPrincipal;
	}
	public Double getOrpr_qtGerencial() {
		return orpr_qtGerencial;
	}
	public void setOrpr_qtGerencial(Double orpr_qtGerencial) {
		this.orpr_qtGerencial = orpr_qtGerencial;
	}
	public Double getOrpr_qtFator() {
		// Defaults to 0, so a row without an order factor gets a management quantity of 0 from
		// getQtGerencialInformado.
		return orpr_qtFator == null ? 0D : orpr_qtFator ;
	}
	public void setOrpr_qtFator(Double orpr_qtFator) {
		this.orpr_qtFator = orpr_qtFator;
	}
	public Long getExpe_nrExpediente() {
		return expe_nrExpediente;
	}
	public void setExpe_nrExpediente(Long expe_nrExpediente) {
		this.expe_nrExpediente = expe_nrExpediente;
	}
	public Integer getExpe_nrAno() {
		return expe_nrAno;
	}
	public void setExpe_nrAno(Integer expe_nrAno) {
		this.expe_nrAno = expe_nrAno;
	}
	public Long getVolu_nrVolume() {
		return volu_nrVolume;
	}
	public void setVolu_nrVolume(Long volu_nrVolume) {
		this.volu_nrVolume = volu_nrVolume;
	}
	public Double getVolu_qtPeles() {
		return volu_qtPeles;
	}
	public void setVolu_qtPeles(Double volu_qtPeles) {
		this.volu_qtPeles = volu_qtPeles;
	}
	public Double getVolu_qtArea() {
		return volu_qtArea;
	}
	public void setVolu_qtArea(Double volu_qtArea) {
		this.volu_qtArea = volu_qtArea;
	}
	public Integer getVolu_nrAno() {
		return volu_nrAno;
	}
	public void setVolu_nrAno(Integer volu_nrAno) {
		this.volu_nrAno = volu_nrAno;
	}
	public String getUnme_cdUnidadeMedida() {
		return unme_cdUnidadeMedida;
	}
	public void setUnme_cdUnidadeMedida(String unme_cdUnidadeMedida) {
		this.unme_cdUnidadeMedida = unme_cdUnidadeMedida;
	}
	public String getUger_cdUnidadeMedida() {
		return uger_cdUnidadeMedida;
	}
	public void setUger_cdUnidadeMedida(String uger_cdUnidadeMedida) {
		this.uger_cdUnidadeMedida = uger_cdUnidadeMedida;
	}
	public Double getLoex_qtPrincipal() {
		return loex_qtPrincipal;
	}
	public void setLoex_qtPrincipal(Double loex_qtPrincipal) {
		this.loex_qtPrincipal = loex_qtPrincipal;
	}
	public Double getLoex_qtGerencial() {
		return loex_qtGerencial;
	}
	public void setLoex_qtGerencial(Double loex_qtGerencial) {
		this.loex_qtGerencial = loex_qtGerencial;
	}
	public String getUloe_cdUnidadeMedida() {
		return uloe_cdUnidadeMedida;
	}
	public void setUloe_cdUnidadeMedida(String uloe_cdUnidadeMedida) {
		this.uloe_cdUnidadeMedida = uloe_cdUnidadeMedida;
	}
	public String getUmvo_cdUnidadeMedida() {
		return umvo_cdUnidadeMedida;
	}
	public void setUmvo_cdUnidadeMedida(String umvo_cdUnidadeMedida) {
		this.umvo_cdUnidadeMedida = umvo_cdUnidadeMedida;
	}
	public String getUvge_cdUnidadeMedida() {
		return uvge_cdUnidadeMedida;
	}
	public void setUvge_cdUnidadeMedida(String uvge_cdUnidadeMedida) {
		this.uvge_cdUnidadeMedida = uvge_cdUnidadeMedida;
	}
	public String getOper_nmOperacao() {
		return oper_nmOperacao;
	}
	public void setOper_nmOperacao(String oper_nmOperacao) {
		this.oper_nmOperacao = oper_nmOperacao;
	}
	public Long getQtOperarios() {
		// Defaults to 0; the divisions by this value in calculaQtdeTotal, calculaQtTotal and
		// calculaMinutosTrabalhadosPorOperario are floating-point, so 0 operators gives Infinity
		// or NaN there instead of an exception.
		return qtOperarios == null ? 0L : qtOperarios;
	}
	public void setQtOperarios(Long qtOperarios) {
		this.qtOperarios = qtOperarios;
	}
	public String getMaqu_nmMaquina() {
		return maqu_nmMaquina;
	}
	public void setMaqu_nmMaquina(String maqu_nmMaquina) {
		this.maqu_nmMaquina = maqu_nmMaquina;
	}
	public Integer getInfo_pess_cdPessoa() {
		return info_pess_cdPessoa;
	}
	public void setInfo_pess_cdPessoa(Integer info_pess_cdPessoa) {
		this.info_pess_cdPessoa = info_pess_cdPessoa;
	}
	public String getInfo_pess_nmPessoa() {
		return info_pess_nmPessoa;
	}
	public void setInfo_pess_nmPessoa(String info_pess_nmPessoa) {
		this.info_pess_nmPessoa = info_pess_nmPessoa;
	}
	public String getEvpa_nmEventoParada() {
		return evpa_nmEventoParada;
	}
	public void setEvpa_nmEventoParada(String evpa_nmEventoParada) {
		this.evpa_nmEventoParada = evpa_nmEventoParada;
	}
	
	public String getMaqu_cdMaquina() {
		return maqu_cdMaquina;
	}
	public void setMaqu_cdMaquina(String maqu_cdMaquina) {
		this.maqu_cdMaquina = maqu_cdMaquina;
	}
	public String getEsge_dsEstruturaGerencial() {
		return esge_dsEstruturaGerencial;
	}
	public void setEsge_dsEstruturaGerencial(String esge_dsEstruturaGerencial) {
		this.esge_dsEstruturaGerencial = esge_dsEstruturaGerencial;
	}

	public String getEmpr_cdLetraEmpresa() {
		return empr_cdLetraEmpresa;
	}
	public void setEmpr_cdLetraEmpresa(String empr_cdLetraEmpresa) {
		this.empr_cdLetraEmpresa = empr_cdLetraEmpresa;
	}
	public String getLean_txLetraAno() {
		return lean_txLetraAno;
	}
	public void setLean_txLetraAno(String lean_txLetraAno) {
		this.lean_txLetraAno = lean_txLetraAno;
	}
	public String getTipo_cdTipoOrdemProducao() {
		return tipo_cdTipoOrdemProducao;
	}
	public void setTipo_cdTipoOrdemProducao(String tipo_cdTipoOrdemProducao) {
		this.tipo_cdTipoOrdemProducao = tipo_cdTipoOrdemProducao;
	}
	
	public Integer getExpe_empr_cdEmpresa() {
		return expe_empr_cdEmpresa;
	}
	public void setExpe_empr_cdEmpresa(Integer expe_empr_cdEmpresa) {
		this.expe_empr_cdEmpresa = expe_empr_cdEmpresa;
	}
	
	
	/**
	 * @return
	 * Descrição: método que retorna uma string com o horário a partir de uma data informada
	 */
	public String getInfo_dtInformeConvertToLocalDateTime(){
		// Returns null for a missing date so the report prints an empty cell; the cast below needs
		// the stored value to be a java.sql.Timestamp, otherwise it throws ClassCastException.
		if (info_dtInforme == null) {
			return null;
		}
		return DateFormat.getTimeInstance(DateFormat.MEDIUM).format((Timestamp)info_dtInforme);
	}
	/**
	 * @return
	 * Descrição: método que retorna uma string com a data a partir de uma data informada
	 */
	public String getInfo_dtInformeConvertToLocalDate(){
		// Same Timestamp precondition as the time variant; the output is the default locale's
		// short date form.
		if (info_dtInforme == null) {
			return null;
		}
		return DateFormat.getDateInstance(DateFormat.SHORT).format((Timestamp)info_dtInforme);
	}
	/**
	 * @return
	 * Descrição: método que retorna uma string com o horário a partir de uma data informada
	 * SAIDA
	 */
	public String getInfo_dtInformeSaidaConvertToLocalDateTime(){
		// Null exit dates give null; a non-null exit date must be a Timestamp for the cast below.
		if (info_dtInformeSaida == null) {
			return null;
		}
		return DateFormat.getTimeInstance(DateFormat.MEDIUM).format((Timestamp)info_dtInformeSaida);
	}
	/**
	 * @return
	 * Descrição: método que retorna uma string com a data a partir de uma data informada
	 * SAIDA
	 */
	public String getInfo_dtInformeSaidaConvertToLocalDate(){
		// Used by getStringDataEscolhida when the exit date option is chosen.
		if (info_dtInformeSaida == null) {
			return null;
		}
		return DateFormat.getDateInstance(DateFormat.SHORT).format((Timestamp)info_dtInformeSaida);
	}	
	
	/**
	 * @return
	 * Descrição: método que retorna uma string com o horário a partir de uma data informada
	 * INICIO AJUSTADA
	 */
	public String getInfo_dtInformeAjustadaConvertToLocalDateTime(){
		// Null adjusted dates give null; a non-null adjusted date must be a Timestamp for the cast
		// below.
		if (info_dtInformeAjustada == null) {
			return null;
		}
		return DateFormat.getTimeInstance(DateFormat.MEDIUM).format((Timestamp)info_dtInformeAjustada);
	}
	/**
	 * @return
	 * Descrição: método que retorna uma string com a data a partir de uma data informada
	 * INICIO AJUSTADA
	 */
	public String getInfo_dtInformeAjustadaConvertToLocalDate(){
		// Used by getStringDataEscolhida when the adjusted date option is chosen.
		if (info_dtInformeAjustada == null) {
			return null;
		}
		return DateFormat.getDateInstance(DateFormat.SHORT).format((Timestamp)info_dtInformeAjustada);
	}	
	public void setTurn_idTurno(Integer turn_idTurno) {
		this.turn_idTurno = turn_idTurno;
	}
	public Integer getTurn_idTurno() {
		return turn_idTurno;
	}
	public void setTurn_cdTurno(String turn_cdTurno) {
		this.turn_cdTurno = turn_cdTurno;
	}
	public String getTurn_cdTurno() {
		return turn_cdTurno;
	}
	public void setTurn_nmTurno(String turn_nmTurno) {
		this.turn_nmTurno = turn_nmTurno;
	}
	public String getTurn_nmTurno() {
		return turn_nmTurno;
	}
	/**
	 * @return the evpa_dmSiglaMaquina
	 */
	public String getEvpa_dmSiglaMaquina() {
		return evpa_dmSiglaMaquina;
	}
	/**
	 * @param evpa_dmSiglaMaquina the evpa_dmSiglaMaquina to set
	 */
	public void setEvpa_dmSiglaMaquina(String evpa_dmSiglaMaquina) {
		this.evpa_dmSiglaMaquina = evpa_dmSiglaMaquina;
	}
	
	public void setDtApresentacao(Date dataApresentacao){
		this.dtApresentacao = dataApresentacao;
	}
	
	public Date getDtApresentacao(){
		return this.dtApresentacao;
	}
	public String getInpe_pess_nmPessoa() {
		return inpe_pess_nmPessoa;
	}
	public void setInpe_pess_nmPessoa(String inpePessNmPessoa) {
		inpe_pess_nmPessoa = inpePessNmPessoa;
	}
	
	

	public SimNao getDmMostrarDemaisOperadores() {
		return dmMostrarDemaisOperadores;
	}
	public void setDmMostrarDemaisOperadores(SimNao dmMostrarDemaisOperadores) {
		this.dmMostrarDemaisOperadores = dmMostrarDemaisOperadores;
	}
	public Integer getIdInformePessoa() {
		return idInformePessoa;
	}
	public void setIdInformePessoa(Integer idInformePessoa) {
		this.idInformePessoa = idInformePessoa;
	}
	public Integer getIdInforme() {
		return idInforme;
	}
	public void setIdInforme(Integer idInforme) {
		this.idInforme = idInforme;
	}
	
	public String getNmDemaisOperadores() {
		return nmDemaisOperadores;
	}
	public void setNmDemaisOperadores(String nmDemaisOperadores) {
		this.nmDemaisOperadores = nmDemaisOperadores;
	}
	public String getDtApresentacaoFormatted(){
		// Formats in the default locale's short form and needs dtApresentacao to be set, so call
		// setDtApresentacao() first.
		return DateFormat.getDateInstance(DateFormat.SHORT).format(this.getDtApresentacao());
	}

	/**
	 * Total principal quantity across all repetitions: 40 skins informed 3 times gives 120.
	 */
	public Double getQtPrincipalProcessado(){
		return DecimalUtil.multiplicar(this.getInfo_qtPeles(),this.getInfo_nrVezes(),0);
	}
	
	/**
	 * Management quantity of one repetition, skins times the order factor: 40 skins with factor
	 * 1.5 gives 60; the strategy sums this as the management total.
	 */
	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getQtGerencialInformado(){
		return DecimalUtil.multiplicar(this.getInfo_qtPeles().doubleValue(),this.getOrpr_qtFator(),3);
	}
	
	
	/**
	 * Scales the per-repetition management quantity by the repetitions: 60 × 3 = 180.
	 */
	public Double getQtGerencialProcessado(){
		return DecimalUtil.multiplicar(this.getQtGerencialInformado(),this.getInfo_nrVezes(),3);
	}
	
	/**
	 * Adds effective seconds to stopped seconds. A stop row tied to an order yields -s + s = 0; a
	 * stop row without an order yields 0 + s = s.
	 */
	public Integer calculaQtSegundosInformada() {
		return DecimalUtil.somar(
				this.calculaSegundosTrabEfetivos(),
				this.calculaQtSegundosMaqParada(),
				0).intValue();		
	}
	
	/**
	 * A row counts as a stop when it has an event name; its seconds are then the stop duration,
	 * otherwise the row contributes no stopped time.
	 */
	public Integer calculaQtSegundosMaqParada() {
		return this.getEvpa_nmEventoParada()!=null?
			   (this.getInfo_nrSegTrabalhados()!=null?this.getInfo_nrSegTrabalhados().intValue():0):
			   (0);
	}
	
	/**
	 * Whole hours worked for non-stop rows only; stop rows report 0 hours.
	 */
	public Integer getQtHorasDia() {
		return this.getEvpa_nmEventoParada()==null?
			   this.calculaQtHorasTrabMaquina():
			   (0);
	}
	
	/**
	 * Operator-seconds of work: 3600 machine seconds with 3 operators gives 10800; stop rows give
	 * 0 because their machine seconds are 0.
	 */
	public Integer calculaQtSegundosTrabOperarios() {
		return DecimalUtil.multiplicar(
				this.calculaQtSegundosTrabMaquina(),
				this.getQtOperarios()).intValue();
	}	
	
	/**
	 * Integer division drops the remainder: 5400 seconds gives 1 hour, and anything under 3600
	 * gives 0.
	 */
	public Integer calculaQtHorasTrabMaquina() {
		return this.getInfo_nrSegTrabalhados()==null?
			   0:
			   (this.getInfo_nrSegTrabalhados().intValue()/60/60);
	}	
	
	/**
	 * Counterpart of calculaQtSegundosTrabMaquinaComEvento: exactly one of the two is non-zero for
	 * any row, depending on whether an event name is present.
	 */
	public Integer calculaQtSegundosTrabMaquina() {
		return this.getEvpa_nmEventoParada()==null?
			   (this.getInfo_nrSegTrabalhados()==null?0:this.getInfo_nrSegTrabalhados().intValue()):
			   (0);
	}	
	
	/**
	 * Gives the same value as calculaQtSegundosMaqParada, read through the same event-name test.
	 */
	public Integer calculaQtSegundosTrabMaquinaComEvento() {
		return this.getEvpa_nmEventoParada()!=null?
			   (this.getInfo_nrSegTrabalhados()==null?0:this.getInfo_nrSegTrabalhados().intValue()):
			   (0);
	}	
	
	
	/**
	 * Stopped operator-seconds: a 600 second stop with 4 operators gives 2400.
	 */
	public Integer calculaQtSegundosFuncParado() {
		return DecimalUtil.multiplicar(
				this.calculaQtSegundosMaqParada(),
				this.getQtOperarios()).intValue();
	}	
	
	
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		// First non-null of the row's management unit codes wins; the annotation feeds this code
		// to the strategy so totals are grouped per management unit.
		if (getUger_cdUnidadeMedida() != null)
			return getUger_cdUnidadeMedida();
		
		if (getUger_cdUnidadeMedida() != null)
			return getUger_cdUnidadeMedida();  	
		
		if (getUvge_cdUnidadeMedida() != null)
			return getUvge_cdUnidadeMedida();
		
		return null;
	}

	/**
	 * Picks the principal quantity from the production order first, then the lot, then the volume
	 * skin count; null when none is set.
	 */
	public Double getQtPrincipal() {
		if (getOrpr_qtPrincipal() != null)
			return getOrpr_qtPrincipal();
		
		if (getLoex_qtPrincipal() != null)
			return getLoex_qtPrincipal();  	
		
		if (getVolu_qtPeles() != null)
			return getVolu_qtPeles();
		
		return null;
	}
	
	/**
	 * Same precedence as getQtPrincipal: order, then lot, then volume area.
	 */
	public Double getQtGerencial() {
		if (getOrpr_qtGerencial() != null)
			return getOrpr_qtGerencial();
		
		if (getLoex_qtGerencial() != null)
			return getLoex_qtGerencial();  	
		
		if (getVolu_qtArea() != null)
			return getVolu_qtArea();
		
		return null;
	}
	
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		// First non-null principal unit code (order, lot, then volume) wins; the annotation feeds
		// it to the strategy so principal totals are grouped per unit.
		if (getUnme_cdUnidadeMedida() != null)
			return getUnme_cdUnidadeMedida();
		
		if (getUloe_cdUnidadeMedida() != null)
			return getUloe_cdUnidadeMedida();  	
		
		if (getUmvo_cdUnidadeMedida() != null)
			return getUmvo_cdUnidadeMedida();
		
		return null;
	}

	public String getOrdemOuLoteOuVolume() {
		// Order numbers are concatenated with the company letter, year letter and order type: 120,
		// "A", "X", "T" gives "120AXT"; a null piece appears as the text "null".
		if (getOrpr_nrOrdemProducao() != null)
			return getOrpr_nrOrdemProducao().toString()+getEmpr_cdLetraEmpresa()+getLean_txLetraAno()+getTipo_cdTipoOrdemProducao();
		
		// Expediente 15, company 2, year 24 gives "15-224"; company and year must be non-null here
		// or toString() throws NullPointerException.
		if (getExpe_nrExpediente() != null)
			return getExpe_nrExpediente().toString()+"-"+getExpe_empr_cdEmpresa().toString() + getExpe_nrAno().toString();  	
		
		// Volume 7 with year 24 gives "724"; the year must be non-null here.
		if (getVolu_nrVolume() != null)
			return getVolu_nrVolume().toString() + getVolu_nrAno().toString();
		
		return null;
	}



	/**
	 * @return Double: A quantidade de peles total sobre o número de involucrados, dividida pelo número de vezes informadas.
	 */

	public Double calculaQtdeTotal(){
		// Skins per operator, computed before the repetition checks, so the floating-point
		// division runs even when the result is discarded.
		Double qtTrabalhada = new Double(this.getInfo_qtPeles().doubleValue() / this.getQtOperarios());
		
		// Returns skins per operator per repetition: 100 skins, 2 operators, 5 repetitions gives
		// 50 / 5 = 10; zero repetitions gives 0.
		return this.getInfo_nrVezes()==null?new Double(0):
			   this.getInfo_nrVezes().intValue()==0?new Double(0):
			   new Double(qtTrabalhada.doubleValue()/this.getInfo_nrVezes().doubleValue());
	}
	
	/**
	 * @return Double: A quantidade de peles total sobre o número de involucrados multiplicados pela quantidade de vezes informadas.
	 */
	public Double calculaQtTotal(){
		// Same per-operator skin count as calculaQtdeTotal, but multiplied by the repetitions
		// instead of divided.
		Double qtTrabalhada = new Double(this.getInfo_qtPeles().doubleValue() / this.getQtOperarios());
		
		// 100 skins, 2 operators, 5 repetitions gives 50 × 5 = 250; zero repetitions gives 0.
		return this.getInfo_nrVezes() == null ? new Double(0) :
			   this.getInfo_nrVezes().intValue() == 0 ? new Double(0) :
			   new Double(qtTrabalhada.doubleValue()*this.getInfo_nrVezes().doubleValue());
	}
	
	
	/**
	 * @return Double: A quantidade total multiplicada pela razão entre a quantidade gerencial e a quantidade principal da ordem de produção.
	 */
	
	public Double calculaQtdeGer(){
		// The per-operator total is converted to management units below using the order's own
		// management/principal ratio.
		Double qtdeTotal = this.calculaQtTotal();
		
		if(qtdeTotal == null){
			qtdeTotal = new Double(1);
		}
		
		// Order management 300 over principal 150 gives ratio 2, so a total of 250 becomes 500; a
		// missing order quantity gives 0.
		return this.getOrpr_qtGerencial()==null?new Double(0):
			   this.getOrpr_qtPrincipal()==null?new Double(0):
			   new Double((this.getOrpr_qtGerencial().doubleValue()/this.getOrpr_qtPrincipal().doubleValue()) * qtdeTotal.doubleValue());
	}	
	
	
	/**
	 * @return Integer: Horas efetivas
	 */	
	public Integer calculaHoraEfetiva(){
		
		// Only one of these two ends up non-zero, so the result is positive hours for work rows
		// and negative hours for stop rows.
		Integer horasTrabalhadas = 0;
		Integer horasParadas = 0;
		
		// Whole hours by integer division: 9000 seconds of work gives 2.
		if(this.getEvpa_nmEventoParada() == null && this.getInfo_nrSegTrabalhados() != null)
			horasTrabalhadas = this.getInfo_nrSegTrabalhados()/60/60;
		else{
			// A stop row of 7200 seconds gives -2, so summing this over a machine's rows nets
			// stops out of the worked hours.
			if(this.getEvpa_nmEventoParada() != null && this.getInfo_nrSegTrabalhados() != null){
				horasParadas = this.getInfo_nrSegTrabalhados()/60/60;
			}
		}
		
		return horasTrabalhadas - horasParadas;
	}
	
	public Integer calculaSegundosTrabEfetivos(){
		
		// Despite the names, both variables hold seconds here.
		Integer horasTrabalhadas = 0;
		Integer horasParadas = 0;
		
		if(this.getEvpa_nmEventoParada() == null && this.getInfo_nrSegTrabalhados() != null)
			horasTrabalhadas = this.getInfo_nrSegTrabalhados();
		else{
			// Unlike calculaHoraEfetiva, a stop is deducted only when the row belongs to a
			// production order; a 1800 second stop with an order gives -1800, without one gives 0.
			if(	this.getEvpa_nmEventoParada() != null && 
				this.getInfo_nrSegTrabalhados() != null &&
				this.getOrpr_nrOrdemProducao() != null){
				horasParadas = this.getInfo_nrSegTrabalhados();
			}
		}
		
		return DecimalUtil.subtrair(horasTrabalhadas,horasParadas,2).intValue();
		
	}
	
	
	/**
	 * @return Integer: Quantidade total por hora efetiva
	 */	
	public Integer calculaQtdeTotalHora(){
		
		// intValue truncates the per-repetition quantity, so 10.8 becomes 10 before dividing.
		Integer qtdePeles = this.calculaQtdeTotal().intValue();
		Integer horasEfetiva = this.calculaHoraEfetiva();
		
		// Integer division: 10 skins over 2 effective hours gives 5; zero hours gives 0, and stop
		// rows with negative hours give a negative rate.
		return horasEfetiva==0?0:qtdePeles/horasEfetiva;
	}
	
	
	/**
	 * @return Double: Quantidade de horas efetivas do insumo
	 */	
	public Double calculaQtdeHorasEfetivas(){
		
		// Divides positive minutes by 100: 250 gives 2.5; zero or negative minutes give 0.
		return this.getInfo_nrMinTrabalhados()==null?new Double(0):this.getInfo_nrMinTrabalhados()>0?new Double(this.getInfo_nrMinTrabalhados()/100):new Double(0);
		
	}
	
	
	/**
	 * @return Double: Calcula a quantidade de minutos total de trabalho dividido pela quantidade de operários envolvidos.
	 */	
	public Double calculaMinutosTrabalhadosPorOperario(){
		// 120 minutes with 3 operators gives 40.0; the minutes getter never returns null, so the
		// left branch is the only zero case.
		return this.getInfo_nrMinTrabalhados() == null ? new Double(0) : new Double((this.getInfo_nrMinTrabalhados() / this.getQtOperarios()));
	}
	
	/**
	 * @return Double: Calcula a quantidade de peles total de trabalho dividido pela quantidade de operários envolvidos.
	 */	
	public Double calculaQtdePecasTrabalhadasPorOperario(){
		// Guards against zero operators before dividing: 90 skins over 3 operators gives 30.0, and
		// 0 operators gives 0.
		return this.getQtOperarios().intValue() <= 0 ? new Double(0) : new Double((this.getInfo_qtPeles() / this.getQtOperarios()));
	}

	public List<InformeProducaoMaquinaRepView> getThelist() {
		return thelist;
	}

	public void setThelist(List<InformeProducaoMaquinaRepView> thelist) {
		this.thelist = thelist;
	}
	
	
	/**
	 * Tells the annotated strategy to combine the totals of a group by summing them.
	 */
	@TotalizadorStrategyAnnotation(value="totalizadorPolicy") 
	public AgrupadorUnidadeMedidaPolicy getPolicy(){
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}	
	
	public TotalizadorStrategy<InformeProducaoMaquinaRepView> getStrategy(){
		// Created on first use and reused, so every totalizer built by this row shares one
		// strategy instance.
		if(this.strategy == null){
			this.strategy = new AnnotatedTotalizadorStrategy<InformeProducaoMaquinaRepView>(InformeProducaoMaquinaRepView.class);
		}
		return this.strategy;
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisMaquinaDtApresentacao(){
		// Captured so the anonymous totalizer reads this row's list and key value when getTotais()
		// is called, not when the interface is created.
		final InformeProducaoMaquinaRepView outer = this;
		return new TotalizadorUnidadeMedidaInterface(){

			@Override
			public java.util.List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				// A fresh totalizer is built on every getTotais() call, so it reflects thelist as
				// it stands at that moment.
				TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView> totalizador = new TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView>(
			    		outer.getStrategy(), outer.thelist);
			    // Passes the key name, this row's machine-code-plus-date value and the row itself;
			    // the value needs dtApresentacao set.
			    return totalizador
			    		.with("cdMaquinaDtApresentacao", outer.getCdMaquinaDtApresentacao(), outer)
			    		.getResult();
			}
        };	
	}
	
	
	
	public TotalizadorUnidadeMedidaInterface getTotaisMaquinaTurno(){
		
		// Same capture pattern as getTotaisMaquinaDtApresentacao, keyed by machine name and shift.
		final InformeProducaoMaquinaRepView outer = this;
		return new TotalizadorUnidadeMedidaInterface(){

			@Override
			public java.util.List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView> totalizador = new TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView>(outer.getStrategy(), outer.thelist);
			    // The key value comes from getNmMaquinaTurno, so rows with the same machine name
			    // and shift share a group.
			    return totalizador
			    		.with("nmMaquinaTurno", outer.getNmMaquinaTurno(), outer)
			    		.getResult();
			}
        };	
	}
		
	/**
	 * Monta um totalizador por setor 
	 * 
	 * @return TotalizadorUnidadeMedidaInterface
	 */
	public TotalizadorUnidadeMedidaInterface getTotaisSetor(){
		// Same capture pattern, keyed by the management structure description.
		final InformeProducaoMaquinaRepView outer = this;
		return new TotalizadorUnidadeMedidaInterface(){
			@Override
			public java.util.List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView> totalizador = new TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView>(outer.getStrategy(), outer.thelist);
			    // Here the key string is the field name itself, with this row's sector description
			    // as the value.
			    return totalizador
			    		.with("esge_dsEstruturaGerencial", outer.getEsge_dsEstruturaGerencial(), outer)
			    		.getResult();
			}
        };
	}
	
	public TotalizadorUnidadeMedidaInterface getTotaisMaquina(){
		
		// Same capture pattern, keyed by machine name alone.
		final InformeProducaoMaquinaRepView outer = this;
		return new TotalizadorUnidadeMedidaInterface(){

			@Override
			public java.util.List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView> totalizador = new TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView>(
			    		outer.getStrategy(), outer.thelist);
			    // Rows sharing this row's machine name share a group.
			    return totalizador
			    		.with("maqu_nmMaquina", outer.getMaqu_nmMaquina(), outer)
			    		.getResult();
			}
        };	
	}	
	

	
	public TotalizadorUnidadeMedidaInterface getTotais(){
		
		// Builds a totalizer over the whole list with no grouping key, giving the grand totals per
		// unit.
		final InformeProducaoMaquinaRepView outer = this;
		return new TotalizadorUnidadeMedidaInterface(){

			@Override
			public java.util.List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView> totalizador = new TotalizadorUnidadePrincipalGerencial<InformeProducaoMaquinaRepView>(
			    		outer.getStrategy(), outer.thelist);
			    return totalizador
			    		.getResult();
			}
        };	
		
		
	}
	
	public String getCdMaquinaDtApresentacao(){
		// Group key of machine code plus short date, for example "M1" plus its formatted date;
		// rows without a machine code all share the empty key.
		return this.getMaqu_cdMaquina()==null?"":this.getMaqu_cdMaquina()+this.getDtApresentacaoFormatted();
	}
	
	
	
	public String getNmMaquinaTurno(){
		// Machine "M1", shift code "A" and shift name "Manhã" give "M1+A - Manhã"; null parts
		// appear as "null".
		return this.getMaqu_nmMaquina()+"+"+this.getTurn_cdTurno()+" - "+this.getTurn_nmTurno();
	}	
	
	public String getQuebraAnaliticoData(){
		// Uses a fixed dd/MM/yyyy pattern, so this key does not depend on the default locale as
		// getCdMaquinaDtApresentacao does; a new formatter is made per call.
		SimpleDateFormat spf = new SimpleDateFormat("dd/MM/yyyy");
		return this.getMaqu_cdMaquina()==null?"":this.getMaqu_cdMaquina()+spf.format(this.getDtApresentacao());
	}
	
	public void setDtApresentacao(){
		// Start date is the default when no option is set or the option matches neither
		// alternative.
		Date dtQuebra = this.getInfo_dtInforme(); 
		
		if(this.getOpcaoDataInforme() != null){
			
			// Options are matched by getValue(), not by enum identity.
			if(OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(this.getOpcaoDataInforme().getValue()))
				dtQuebra = this.getInfo_dtInformeAjustada();
			else if(OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue().equals(this.getOpcaoDataInforme().getValue()))
				dtQuebra = this.getInfo_dtInformeSaida();
		}
		
		// The hour-based turn adjustment applies to the start and exit dates only; the adjusted
		// date is taken as already adjusted.
		if(this.getParametroInforme() != null &&
		   TipoInicioTurnoInformeProducao.HORA.equals(this.getParametroInforme().getDmTipoInicioTurno()) &&
		   (this.getOpcaoDataInforme() == null ||
		    !OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(this.getOpcaoDataInforme().getValue()))){
			
			// The parameter computes the adjusted date-time from the chosen date, and only its
			// date part is kept, so dtApresentacao carries no time of day.
			org.joda.time.LocalDateTime dtQuebraReport = new org.joda.time.LocalDateTime(dtQuebra);
			dtQuebra = DateUtils.convertLocalDateToDate(
					parametroInforme.getDataAjustadaLocalDateTime(dtQuebraReport).toLocalDate());
		}
		
		// Stores the result through the one-argument setter, which the grouping keys and formatted
		// date then read.
		this.setDtApresentacao(dtQuebra);
	}
	
	public String getQuebraAnaliticoTurno(){
		// Machine code plus shift id, for example "M1" and 3 give "M13"; empty when there is no
		// machine code.
		return this.getMaqu_cdMaquina()==null?"":this.getMaqu_cdMaquina()+this.getTurn_idTurno();
	}		

	public OpcaoDataInformeEnum getOpcaoDataInforme() {
		return opcaoDtInforme;
	}
	
	public void setOpcaoDataInforme( OpcaoDataInformeEnum value ) {
		opcaoDtInforme = value;
	}	
	
	public ParametroInforme getParametroInforme() {
		return parametroInforme;
	}

	public void setParametroInforme(ParametroInforme parametroInforme) {
		this.parametroInforme = parametroInforme;
	}	

	public String getStringDataEscolhida(){
		// Same choice rule as setDtApresentacao but without the turn adjustment, returning the
		// short formatted date of the chosen field.
		if(this.getOpcaoDataInforme() != null){
			
			if(OpcaoDataInformeEnum.DATA_INFORME_AJUSTADA.getValue().equals(this.getOpcaoDataInforme().getValue()))
				return this.getInfo_dtInformeAjustadaConvertToLocalDate();
			else if(OpcaoDataInformeEnum.DATA_INFORME_SAIDA.getValue().equals(this.getOpcaoDataInforme().getValue()))
				return this.getInfo_dtInformeSaidaConvertToLocalDate();
		}
		
		return this.getInfo_dtInformeConvertToLocalDate();
	}

	public Integer calculaQtSegundosSemParadaDentroDoInforme() {
		// For a stop row this is just its stop duration.
		if(this.getEvpa_nmEventoParada() != null)
			return calculaQtSegundosMaqParada();
		
		Date inicio = getInfo_dtInforme();
		Date saida = getInfo_dtInformeSaida();
		// Sums the stops of other rows in thelist for the same machine that start after this row's
		// start and end before its exit (both strict), so a stop touching either edge is not
		// counted; thelist, each row's machine code and both dates of this row must be non-null.
		int nrSegundosParadaDentroDoInforme = 
				thelist.stream()
				.filter(view -> view.getMaqu_cdMaquina().equals(maqu_cdMaquina) && !view.equals(this))
				.filter(view -> view.getEvpa_nmEventoParada() != null)
				.filter(view -> inicio.before(view.getInfo_dtInforme()))
				.filter(view -> saida.after(view.getInfo_dtInformeSaida()))
				.mapToInt(InformeProducaoMaquinaRepView::calculaQtSegundosMaqParada)
				.sum();
		
		// Work seconds minus contained stops: 3600 worked with a 600 second stop inside gives
		// 3000.
		return DecimalUtil.subtrair(
				    calculaQtSegundosTrabMaquina(), nrSegundosParadaDentroDoInforme, 2).intValue();
	}
	
	
}
