/*
 * Holds one row of a weekly production-scheduling report: a flat bean of order, customer, item,
 * product-characteristic, calendar-shift and scheduling fields, filled through setters and read
 * through getters. Besides plain accessors it derives display values, such as formatted dates and
 * times, week numbers, week bounds clipped to the month, the count of weekdays in that range, a
 * joined order code and a quantity ratio. Each row can also carry the whole row list in
 * reportList. The getTotal methods hand that list, together with a lazily created
 * annotation-driven strategy, to TotalizadorUnidadePrincipalGerencial, passing this row's own
 * values as grouping keys. reportList must therefore be set before any total is requested.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * The class is Serializable but declares no serialVersionUID, and the warning is suppressed, so
 * the JVM computes the id from the class shape and any added or removed field changes it.
 */
@SuppressWarnings("serial")
public class ProgramacaoSemanaView implements Serializable {

	/**
	 * getOrpr_qtFator unboxes both the principal and gerencial quantities, so those two must be
	 * non-null before it is called; their getters are also exposed to the totalizer strategy under
	 * annotation keys.
	 */
	private Double orpr_qtPrincipal;
	private Double orpr_qtGerencial;
	private Double orpr_vlPesoTeorico;
	private Double orpr_qtExpedicao;
	private Double orpr_qtDesclassificada;
	private Double orpr_qtExpedicaoGer;
	private Double orpr_qtDesclassificadaGer;
	/**
	 * This capacity and calendarioTurnoDia_qtCapacidade below are separate fields with their own
	 * accessors; no code here copies one into the other.
	 */
	private Double catd_qtCapacidade;

	/**
	 * The getTotal methods pass these two values under string keys spelled like the field names,
	 * so a rename has to update those strings too.
	 */
	private Integer oper_cdOperacao;
	private Integer popr_cdPontoProgramacao;
	/**
	 * This day drives getSemanaAno, the week-number getters, the weekday name, the week bounds and
	 * the date grouping key; while it is null the week getters return null.
	 */
	private LocalDate catd_dtCalendarioTurnoDia;
	/**
	 * This is the fallback base time for getInab_DtEntradaHoraFormula and the only source for
	 * getOppr_dtPrevistaHora.
	 */
	private LocalDateTime oppr_dtPrevista;
	/**
	 * The two unit-of-measure codes are exposed to the totalizer strategy through annotated
	 * getters, as the principal and gerencial unit respectively.
	 */
	private String unme_cdUnidadeMedida;
	private String unmg_cdUnidadeMedida;
	
	private String esre_cdDetalheCaracteristica;
	private String esre_nmDetalheCaracteristica;

	private String emprOrpr_cdLetraEmpresa;
	private String lean_txLetraAno;
	private String tiop_cdTipoOrdemProducao;
	private Integer orpr_nrOrdemProducao;
	private Integer orpr_idOrdemProducao;
	private Integer orpr_nrPrioridade;
	private String orpr_txObservacao;
	private String orpr_txTamanhoPrevisto;
	private LocalDate orpr_dtEntregaOriginal;
	private LocalDate orpr_dtEntrada;
	/**
	 * getUnidadeProgramacao returns this code as the unit label when the programming type is "2".
	 */
	private String orpr_unidadeMedidaGer_cdum;
	private Integer oppr_nrDiasPrevisto;

	private Integer clie_cdPessoa;
	private String clie_nmFantasia;

	private Integer pedi_nrPedido;
	private String pedi_nrPedidoCliente;

	private String pais_nmPais;

	private Integer itpe_sqItemPedido;
	private String itpe_nrPedidoCliente;
	private LocalDate itpe_dtEntrega;
	private LocalDate itpe_dtConfirmacaoPedido;
	private String itpe_txObservacaoInterna;
	private Integer itpe_idItemPedido;

	private String tipe_cdSigla;

	private Integer oper_idOperacao;
	private String oper_nmOperacao;

	private String opem_nmOperacaoEmpresa;

	private String prod_cdProduto;
	private String prod_nmProduto;

	private String arti_cdDetalheCaracteristica;
	private String arti_nmDetalheCaracteristica;
	private String tiac_cdDetalheCaracteristica;
	private String tiac_nmDetalheCaracteristica;
	private String tingimento_nmDetalheCaracteristica;
	private String cor_cdDetalheCaracteristica;
	private String cor_nmDetalheCaracteristica;
	private String deem_nmDetalheCaracteristicaEmpresa;
	private String epin_nmDetalheCaracteristica;
	private String espi_cdDetalheCaracteristica;
	private String espi_nmDetalheCaracteristica;
	private String fixa_cdDetalheCaracteristica;
	private String fixa_nmDetalheCaracteristica;
	private String anba_nmDetalheCaracteristica;
	private String classe_cdDetalheCaracteristica;
	private String classe_nmDetalheCaracteristica;
	private String subTipo_cdDetalheCaracteristica;
	private String subTipo_nmDetalheCaracteristica;
	private String bril_cdDetalheCaracteristica;
	private String bril_nmDetalheCaracteristica;


	private Integer catu_idCalendarioTurno;
	private Integer catd_qtMinutos;
	private Double calendarioTurnoDia_qtCapacidade;
	private String popr_nmPontoProgramacao;
	/**
	 * This domain code selects the unit label in getUnidadeProgramacao and the domain option text
	 * in getTipoProgramacao.
	 */
	private String popr_dmTipoProgramacao;
	private Double prtd_qtProgramada;
	private Integer prtd_idProgramacaoTurnoDia;
	private Integer prtd_sequencia;

	private Integer oppr_sqOpProgramacao;

	private LocalDateTime oppr_dtPrevistaInicial;
	private LocalDateTime oppr_dtRealizada;
	private LocalDateTime prtd_dtInicial;
	private LocalDateTime prtd_dtFinal;

	private LocalDate orpr_dtEmbarque;

	/**
	 * Unlike the Joda-Time fields, this is a java.util.Date, so getInab_DtEntradaHoraFormula
	 * converts it with DateUtils before doing any arithmetic.
	 */
	private Date inab_dtEntrada;
	/**
	 * Starts at 0, but the setter can still store null; getForm_QtMinutosFormula maps null back to
	 * 0, while getForm_qtMinutosFormula returns the raw value.
	 */
	private Integer form_qtMinutosFormula = 0;

	private String orpr_dmSituacao;

	/**
	 * Each child list starts empty, so getTxMateriaPrimaPrevista and report iteration work on rows
	 * that never had the list set; the setters replace the reference with whatever list they
	 * receive.
	 */
	private List<ProgramacaoSemanaMateriaPrimaView> listProgramacaoSemanaMateriaPrimaView = new ArrayList<ProgramacaoSemanaMateriaPrimaView>();

	private List<ProgramacaoFulaoProvaView> listProgramacaoFulaoProvaView = new ArrayList<ProgramacaoFulaoProvaView>();
	
	private List<ProgramacaoFulaoObservacaoView> listProgramacaoFulaoObservacaoView = new ArrayList<ProgramacaoFulaoObservacaoView>();
	
	private List<ProgramacaoManutencaoPreventivaView> listProgramacaoManutencaoPreventivaView = new ArrayList<ProgramacaoManutencaoPreventivaView>();
	
	/**
	 * getOpProgramacao_dtExpedicao prefers the realized last-sector date over the planned one; the
	 * planned one also feeds getOpProgramacao_nrSemanaUltimoSetor.
	 */
	private LocalDateTime opProgramacao_dtAnteriorSetor;
	private LocalDateTime opProgramacao_dtUltimoSetor;
	private LocalDateTime opProgramacao_dtUltimoSetorRealizada;

	private String opsOrigens;
	private String cdTipoAcabadoProduto;
	private String nmTipoAcabadoProduto;
	private Integer cdOperacaoOpOperacional;
	private String nmOperacaoOpOperacional;
	private String cdEspessuraFinal;
	private String nmEspessuraFinal;
	private String cdEspessuraRebaixe;
	private String nmEspessuraRebaixe;

	/**
	 * This holds the full list of report rows, against which every getTotal method totals. It
	 * stays null until setReportList is called.
	 */
	private List<ProgramacaoSemanaView> reportList;
	
	/**
	 * Created on first use by getStrategy and then reused for every total computed on this row.
	 */
	private TotalizadorStrategy<ProgramacaoSemanaView> strategy;
	

	public Date getInab_DtEntrada() {
		return inab_dtEntrada;
	}

	public void setInab_DtEntrada(Date inab_dtEntrada) {
		this.inab_dtEntrada = inab_dtEntrada;
	}

	/**
	 * This null-safe version is the one getInab_DtEntradaHoraFormula uses, so a null minute count
	 * adds nothing instead of failing.
	 */
	public Integer getForm_QtMinutosFormula() {
		return form_qtMinutosFormula ==null?0:form_qtMinutosFormula;
	}

	public void setForm_QtMinutosFormula(Integer form_qtMinutosFormula) {
		this.form_qtMinutosFormula = form_qtMinutosFormula;
	}

	/**
	 * Builds a start-plus-formula time as text. The entry date wins over the scheduled date when
	 * both are present, and an empty string is returned when neither exists.
	 */
	public String getInab_DtEntradaHoraFormula() {
		LocalDateTime data = getOppr_dtPrevista();
		if(getInab_DtEntrada()!=null){
			data = DateUtils.convertDateToLocalDateTime(getInab_DtEntrada());
		}
		if(data == null){
			return "";
		}
		
		// Example: an entry at 08:00 with 90 formula minutes gives 09:30, printed in Joda's short
		// date-time style for the default locale.
		data = data.plusMinutes(getForm_QtMinutosFormula());
		return DateTimeFormat.shortDateTime().print(data);
	}

	public Integer getOper_idOperacao() {
		return oper_idOperacao;
	}

	public void setOper_idOperacao(Integer oper_idOperacao) {
		this.oper_idOperacao = oper_idOperacao;
	}

	public String getOper_nmOperacao() {
		return oper_nmOperacao;
	}

	public void setOper_nmOperacao(String oper_nmOperacao) {
		this.oper_nmOperacao = oper_nmOperacao;
	}

	/**
	 * Uses Joda's ISO week-of-weekyear, so days in early January can report week 52 or 53 of the
	 * prior week-year; the DateUtils-based week getters below compute their number separately.
	 */
	public Integer getSemanaAno() {
		if (null == catd_dtCalendarioTurnoDia)
			return null;
		return catd_dtCalendarioTurnoDia.getWeekOfWeekyear();
	}

	public LocalDate getCatd_dtCalendarioTurnoDia() {
		return catd_dtCalendarioTurnoDia;
	}

	public void setCatd_dtCalendarioTurnoDia(LocalDate catd_dtCalendarioTurnoDia) {
		this.catd_dtCalendarioTurnoDia = catd_dtCalendarioTurnoDia;
	}

	public LocalDate getOrpr_dtEmbarque() {
		return orpr_dtEmbarque;
	}

	public void setOrpr_dtEmbarque(LocalDate orpr_dtEmbarque) {
		this.orpr_dtEmbarque = orpr_dtEmbarque;
	}

	public LocalDate getOrpr_dtEntregaOriginal() {
		return orpr_dtEntregaOriginal;
	}

	public void setOrpr_dtEntregaOriginal(LocalDate orpr_dtEntregaOriginal) {
		this.orpr_dtEntregaOriginal = orpr_dtEntregaOriginal;
	}

	public LocalDate getOrpr_dtEntrada() {
		return orpr_dtEntrada;
	}

	public void setOrpr_dtEntrada(LocalDate orpr_dtEntrada) {
		this.orpr_dtEntrada = orpr_dtEntrada;
	}

	public String getOrpr_dmSituacao() {
		return orpr_dmSituacao;
	}

	public void setOrpr_dmSituacao(String orpr_dmSituacao) {
		this.orpr_dmSituacao = orpr_dmSituacao;
	}

	public LocalDate getItpe_dtEntrega() {
		return itpe_dtEntrega;
	}

	public void setItpe_dtEntrega(LocalDate itpe_dtEntrega) {
		this.itpe_dtEntrega = itpe_dtEntrega;
	}

	public void setItpe_dtConfirmacaoPedido(LocalDate itpe_dtConfirmacaoPedido) {
		this.itpe_dtConfirmacaoPedido = itpe_dtConfirmacaoPedido;
	}

	public LocalDate getItpe_dtConfirmacaoPedido() {
		return itpe_dtConfirmacaoPedido;
	}

	public LocalDateTime getOppr_dtPrevistaInicial() {
		return oppr_dtPrevistaInicial;
	}

	public void setOppr_dtPrevistaInicial(LocalDateTime oppr_dtPrevistaInicial) {
		this.oppr_dtPrevistaInicial = oppr_dtPrevistaInicial;
	}

	public LocalDateTime getOpProgramacao_dtAnteriorSetor() {
		return opProgramacao_dtAnteriorSetor;
	}

	public void setOpProgramacao_dtAnteriorSetor(LocalDateTime opProgramacao_dtAnteriorSetor) {
		this.opProgramacao_dtAnteriorSetor = opProgramacao_dtAnteriorSetor;
	}

	public LocalDateTime getOpProgramacao_dtUltimoSetor() {
		return opProgramacao_dtUltimoSetor;
	}

	public void setOpProgramacao_dtUltimoSetor(LocalDateTime opProgramacao_dtUltimoSetor) {
		this.opProgramacao_dtUltimoSetor = opProgramacao_dtUltimoSetor;
	}

	public LocalDateTime getOpProgramacao_dtUltimoSetorRealizada() {
		return opProgramacao_dtUltimoSetorRealizada;
	}

	public void setOpProgramacao_dtUltimoSetorRealizada(LocalDateTime opProgramacao_dtUltimoSetorRealizada) {
		this.opProgramacao_dtUltimoSetorRealizada = opProgramacao_dtUltimoSetorRealizada;
	}
	
	/**
	 * Returns an empty string rather than null, so report cells for unrealized rows stay blank.
	 */
	public String getOpProgramacao_dtUltimoSetorRealizadaFormatted() {
		return getOpProgramacao_dtUltimoSetorRealizada() == null ? ""
				: DateTimeFormat.shortDateTime().print(getOpProgramacao_dtUltimoSetorRealizada());
	}
	
	public LocalDateTime getOppr_dtPrevista() {
		return oppr_dtPrevista;
	}

	public void setOppr_dtPrevista(LocalDateTime oppr_dtPrevista) {
		this.oppr_dtPrevista = oppr_dtPrevista;
	}

	/**
	 * Only the time part is printed, in short style; an empty string is returned when no scheduled
	 * time exists.
	 */
	public String getOppr_dtPrevistaHora() {
		return getOppr_dtPrevista() == null ? "" : DateTimeFormat.shortTime().print(getOppr_dtPrevista());
	}
	
	public LocalDateTime getOppr_dtRealizada() {
		return oppr_dtRealizada;
	}

	public void setOppr_dtRealizada(LocalDateTime oppr_dtRealizada) {
		this.oppr_dtRealizada = oppr_dtRealizada;
	}

	public LocalDateTime getPrtd_dtInicial() {
		return prtd_dtInicial;
	}

	public void setPrtd_dtInicial(LocalDateTime prtd_dtInicial) {
		this.prtd_dtInicial = prtd_dtInicial;
	}

	public LocalDateTime getPrtd_dtFinal() {
		return prtd_dtFinal;
	}

	public void setPrtd_dtFinal(LocalDateTime prtd_dtFinal) {
		this.prtd_dtFinal = prtd_dtFinal;
	}

	/**
	 * The key "quantidadePrincipal" tags this getter for the AnnotatedTotalizadorStrategy that
	 * getStrategy builds from this class.
	 */
	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getOrpr_qtPrincipal() {
		return orpr_qtPrincipal;
	}

	public void setOrpr_qtPrincipal(Double orpr_qtPrincipal) {
		this.orpr_qtPrincipal = orpr_qtPrincipal;
	}

	/**
	 * The key "quantidadeGerencial" tags this getter for the same annotation-driven strategy.
	 */
	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getOrpr_qtGerencial() {
		return orpr_qtGerencial;
	}

	public void setOrpr_qtGerencial(Double orpr_qtGerencial) {
		this.orpr_qtGerencial = orpr_qtGerencial;
	}

	public Double getOrpr_vlPesoTeorico() {
		return orpr_vlPesoTeorico;
	}

	public void setOrpr_vlPesoTeorico(Double orpr_vlPesoTeorico) {
		this.orpr_vlPesoTeorico = orpr_vlPesoTeorico;
	}

	public Double getOrpr_qtExpedicao() {
		return orpr_qtExpedicao;
	}

	public void setOrpr_qtExpedicao(Double orpr_qtExpedicao) {
		this.orpr_qtExpedicao = orpr_qtExpedicao;
	}

	public Double getOrpr_qtDesclassificada() {
		return orpr_qtDesclassificada;
	}

	public void setOrpr_qtDesclassificada(Double orpr_qtDesclassificada) {
		this.orpr_qtDesclassificada = orpr_qtDesclassificada;
	}

	public Double getOrpr_qtExpedicaoGer() {
		return orpr_qtExpedicaoGer;
	}

	public void setOrpr_qtExpedicaoGer(Double orpr_qtExpedicaoGer) {
		this.orpr_qtExpedicaoGer = orpr_qtExpedicaoGer;
	}

	public Double getOrpr_qtDesclassificadaGer() {
		return orpr_qtDesclassificadaGer;
	}

	public void setOrpr_qtDesclassificadaGer(Double orpr_qtDesclassificadaGer) {
		this.orpr_qtDesclassificadaGer = orpr_qtDesclassificadaGer;
	}

	public Double getCatd_qtCapacidade() {
		return catd_qtCapacidade;
	}

	public void setCatd_qtCapacidade(Double catd_qtCapacidade) {
		this.catd_qtCapacidade = catd_qtCapacidade;
	}

	public Double getCalendarioTurnoDia_qtCapacidade() {
		return calendarioTurnoDia_qtCapacidade;
	}

	public void setCalendarioTurnoDia_qtCapacidade(Double calendarioTurnoDia_qtCapacidade) {
		this.calendarioTurnoDia_qtCapacidade = calendarioTurnoDia_qtCapacidade;
	}

	public Double getPrtd_qtProgramada() {
		return prtd_qtProgramada;
	}

	public void setPrtd_qtProgramada(Double prtd_qtProgramada) {
		this.prtd_qtProgramada = prtd_qtProgramada;
	}

	public Integer getCatu_idCalendarioTurno() {
		return catu_idCalendarioTurno;
	}

	public void setCatu_idCalendarioTurno(Integer catu_idCalendarioTurno) {
		this.catu_idCalendarioTurno = catu_idCalendarioTurno;
	}

	public Integer getCatd_qtMinutos() {
		return catd_qtMinutos;
	}

	public void setCatd_qtMinutos(Integer catd_qtMinutos) {
		this.catd_qtMinutos = catd_qtMinutos;
	}

	public Integer getClie_cdPessoa() {
		return clie_cdPessoa;
	}

	public void setClie_cdPessoa(Integer clie_cdPessoa) {
		this.clie_cdPessoa = clie_cdPessoa;
	}

	public Integer getOper_cdOperacao() {
		return oper_cdOperacao;
	}

	public void setOper_cdOperacao(Integer oper_cdOperacao) {
		this.oper_cdOperacao = oper_cdOperacao;
	}

	public String getOpsOrigens() {
		return opsOrigens;
	}

	public void setOpsOrigens(String opsOrigens) {
		this.opsOrigens = opsOrigens;
	}

	public Integer getOrpr_nrOrdemProducao() {
		return orpr_nrOrdemProducao;
	}

	public void setOrpr_nrOrdemProducao(Integer orpr_nrOrdemProducao) {
		this.orpr_nrOrdemProducao = orpr_nrOrdemProducao;
	}

	public Integer getOrpr_idOrdemProducao() {
		return orpr_idOrdemProducao;
	}

	public void setOrpr_idOrdemProducao(Integer orpr_idOrdemProducao) {
		this.orpr_idOrdemProducao = orpr_idOrdemProducao;
	}

	public Integer getOrpr_nrPrioridade() {
		return orpr_nrPrioridade;
	}

	public void setOrpr_nrPrioridade(Integer orpr_nrPrioridade) {
		this.orpr_nrPrioridade = orpr_nrPrioridade;
	}

	public Integer getOppr_sqOpProgramacao() {
		return oppr_sqOpProgramacao;
	}

	public void setOppr_sqOpProgramacao(Integer oppr_sqOpProgramacao) {
		this.oppr_sqOpProgramacao = oppr_sqOpProgramacao;
	}

	public Integer getPedi_nrPedido() {
		return pedi_nrPedido;
	}

	public void setPedi_nrPedido(Integer pedi_nrPedido) {
		this.pedi_nrPedido = pedi_nrPedido;
	}

	public Integer getPopr_cdPontoProgramacao() {
		return popr_cdPontoProgramacao;
	}

	public void setPopr_cdPontoProgramacao(Integer popr_cdPontoProgramacao) {
		this.popr_cdPontoProgramacao = popr_cdPontoProgramacao;
	}

	public Integer getPrtd_idProgramacaoTurnoDia() {
		return prtd_idProgramacaoTurnoDia;
	}

	public void setPrtd_idProgramacaoTurnoDia(Integer prtd_idProgramacaoTurnoDia) {
		this.prtd_idProgramacaoTurnoDia = prtd_idProgramacaoTurnoDia;
	}

	public Integer getPrtd_sequencia() {
		return prtd_sequencia;
	}

	public void setPrtd_sequencia(Integer prtd_sequencia) {
		this.prtd_sequencia = prtd_sequencia;
	}

	public Integer getItpe_sqItemPedido() {
		return itpe_sqItemPedido;
	}

	public void setItpe_sqItemPedido(Integer itpe_sqItemPedido) {
		this.itpe_sqItemPedido = itpe_sqItemPedido;
	}

	public Integer getItpe_idItemPedido() {
		return itpe_idItemPedido;
	}

	public void setItpe_idItemPedido(Integer itpe_idItemPedido) {
		this.itpe_idItemPedido = itpe_idItemPedido;
	}

	public String getArti_cdDetalheCaracteristica() {
		return arti_cdDetalheCaracteristica;
	}

	public void setArti_cdDetalheCaracteristica(String arti_cdDetalheCaracteristica) {
		this.arti_cdDetalheCaracteristica = arti_cdDetalheCaracteristica;
	}

	public String getArti_nmDetalheCaracteristica() {
		return arti_nmDetalheCaracteristica;
	}

	public void setArti_nmDetalheCaracteristica(String arti_nmDetalheCaracteristica) {
		this.arti_nmDetalheCaracteristica = arti_nmDetalheCaracteristica;
	}

	public String getAnba_nmDetalheCaracteristica() {
		return anba_nmDetalheCaracteristica;
	}

	public void setAnba_nmDetalheCaracteristica(String anba_nmDetalheCaracteristica) {
		this.anba_nmDetalheCaracteristica = anba_nmDetalheCaracteristica;
	}

	public String getBril_cdDetalheCaracteristica() {
		return bril_cdDetalheCaracteristica;
	}

	public void setBril_cdDetalheCaracteristica(String bril_cdDetalheCaracteristica) {
		this.bril_cdDetalheCaracteristica = bril_cdDetalheCaracteristica;
	}

	public String getBril_nmDetalheCaracteristica() {
		return bril_nmDetalheCaracteristica;
	}

	public void setBril_nmDetalheCaracteristica(String bril_nmDetalheCaracteristica) {
		this.bril_nmDetalheCaracteristica = bril_nmDetalheCaracteristica;
	}

	public String getClie_nmFantasia() {
		return clie_nmFantasia;
	}

	public void setClie_nmFantasia(String clie_nmFantasia) {
		this.clie_nmFantasia = clie_nmFantasia;
	}

	public String getTingimento_nmDetalheCaracteristica() {
		return tingimento_nmDetalheCaracteristica;
	}

	public void setTingimento_nmDetalheCaracteristica(String tingimento_nmDetalheCaracteristica) {
		this.tingimento_nmDetalheCaracteristica = tingimento_nmDetalheCaracteristica;
	}

	public String getCor_nmDetalheCaracteristica() {
		return cor_nmDetalheCaracteristica;
	}

	public void setCor_nmDetalheCaracteristica(String cor_nmDetalheCaracteristica) {
		this.cor_nmDetalheCaracteristica = cor_nmDetalheCaracteristica;
	}

	public String getCor_cdDetalheCaracteristica() {
		return cor_cdDetalheCaracteristica;
	}

	public void setCor_cdDetalheCaracteristica(String cor_cdDetalheCaracteristica) {
		this.cor_cdDetalheCaracteristica = cor_cdDetalheCaracteristica;
	}

	public String getDeem_nmDetalheCaracteristicaEmpresa() {
		return deem_nmDetalheCaracteristicaEmpresa;
	}

	public void setDeem_nmDetalheCaracteristicaEmpresa(String deem_nmDetalheCaracteristicaEmpresa) {
		this.deem_nmDetalheCaracteristicaEmpresa = deem_nmDetalheCaracteristicaEmpresa;
	}

	public String getEmprOrpr_cdLetraEmpresa() {
		return emprOrpr_cdLetraEmpresa;
	}

	public void setEmprOrpr_cdLetraEmpresa(String emprOrpr_cdLetraEmpresa) {
		this.emprOrpr_cdLetraEmpresa = emprOrpr_cdLetraEmpresa;
	}

	public String getEpin_nmDetalheCaracteristica() {
		return epin_nmDetalheCaracteristica;
	}

	public void setEpin_nmDetalheCaracteristica(String epin_nmDetalheCaracteristica) {
		this.epin_nmDetalheCaracteristica = epin_nmDetalheCaracteristica;
	}

	public String getEspi_cdDetalheCaracteristica() {
		return espi_cdDetalheCaracteristica;
	}

	public void setEspi_cdDetalheCaracteristica(String espi_cdDetalheCaracteristica) {
		this.espi_cdDetalheCaracteristica = espi_cdDetalheCaracteristica;
	}

	public String getEspi_nmDetalheCaracteristica() {
		return espi_nmDetalheCaracteristica;
	}

	public void setEspi_nmDetalheCaracteristica(String espi_nmDetalheCaracteristica) {
		this.espi_nmDetalheCaracteristica = espi_nmDetalheCaracteristica;
	}

	public String getFixa_cdDetalheCaracteristica() {
		return fixa_cdDetalheCaracteristica;
	}

	public void setFixa_cdDetalheCaracteristica(String fixa_cdDetalheCaracteristica) {
		this.fixa_cdDetalheCaracteristica = fixa_cdDetalheCaracteristica;
	}

	public String getFixa_nmDetalheCaracteristica() {
		return fixa_nmDetalheCaracteristica;
	}

	public void setFixa_nmDetalheCaracteristica(String fixa_nmDetalheCaracteristica) {
		this.fixa_nmDetalheCaracteristica = fixa_nmDetalheCaracteristica;
	}

	public String getItpe_nrPedidoCliente() {
		return itpe_nrPedidoCliente;
	}

	public void setItpe_nrPedidoCliente(String itpe_nrPedidoCliente) {
		this.itpe_nrPedidoCliente = itpe_nrPedidoCliente;
	}

	/**
	 * Null is turned into an empty string, so callers can concatenate or print it without a check.
	 */
	public String getItpe_txObservacaoInterna() {
		return itpe_txObservacaoInterna == null ? "" : itpe_txObservacaoInterna;
	}

	public void setItpe_txObservacaoInterna(String itpe_txObservacaoInterna) {
		this.itpe_txObservacaoInterna = itpe_txObservacaoInterna;
	}

	public String getLean_txLetraAno() {
		return lean_txLetraAno;
	}

	public void setLean_txLetraAno(String lean_txLetraAno) {
		this.lean_txLetraAno = lean_txLetraAno;
	}

	public String getOpem_nmOperacaoEmpresa() {
		return opem_nmOperacaoEmpresa;
	}

	public void setOpem_nmOperacaoEmpresa(String opem_nmOperacaoEmpresa) {
		this.opem_nmOperacaoEmpresa = opem_nmOperacaoEmpresa;
	}

	/**
	 * This getter also maps null to an empty string.
	 */
	public String getOrpr_txObservacao() {
		return orpr_txObservacao == null ? "" : orpr_txObservacao;
	}

	public void setOrpr_txObservacao(String orpr_txObservacao) {
		this.orpr_txObservacao = orpr_txObservacao;
	}

	public String getOrpr_txTamanhoPrevisto() {
		return orpr_txTamanhoPrevisto;
	}

	public void setOrpr_txTamanhoPrevisto(String orpr_txTamanhoPrevisto) {
		this.orpr_txTamanhoPrevisto = orpr_txTamanhoPrevisto;
	}

	public String getPais_nmPais() {
		return pais_nmPais;
	}

	public void setPais_nmPais(String pais_nmPais) {
		this.pais_nmPais = pais_nmPais;
	}

	public String getPedi_nrPedidoCliente() {
		return pedi_nrPedidoCliente;
	}

	public void setPedi_nrPedidoCliente(String pedi_nrPedidoCliente) {
		this.pedi_nrPedidoCliente = pedi_nrPedidoCliente;
	}

	public String getPopr_nmPontoProgramacao() {
		return popr_nmPontoProgramacao;
	}

	public void setPopr_nmPontoProgramacao(String popr_nmPontoProgramacao) {
		this.popr_nmPontoProgramacao = popr_nmPontoProgramacao;
	}

	public String getPopr_dmTipoProgramacao() {
		return popr_dmTipoProgramacao;
	}

	public void setPopr_dmTipoProgramacao(String popr_dmTipoProgramacao) {
		this.popr_dmTipoProgramacao = popr_dmTipoProgramacao;
	}

	public String getClasse_nmDetalheCaracteristica() {
		return classe_nmDetalheCaracteristica;
	}

	public void setClasse_nmDetalheCaracteristica(String classe_nmDetalheCaracteristica) {
		this.classe_nmDetalheCaracteristica = classe_nmDetalheCaracteristica;
	}

	public String getClasse_cdDetalheCaracteristica() {
		return classe_cdDetalheCaracteristica;
	}

	public void setClasse_cdDetalheCaracteristica(String classe_cdDetalheCaracteristica) {
		this.classe_cdDetalheCaracteristica = classe_cdDetalheCaracteristica;
	}

	public String getSubTipo_nmDetalheCaracteristica() {
		return subTipo_nmDetalheCaracteristica;
	}

	public void setSubTipo_nmDetalheCaracteristica(String subTipo_nmDetalheCaracteristica) {
		this.subTipo_nmDetalheCaracteristica = subTipo_nmDetalheCaracteristica;
	}

	public String getSubTipo_cdDetalheCaracteristica() {
		return subTipo_cdDetalheCaracteristica;
	}

	public void setSubTipo_cdDetalheCaracteristica(String subTipo_cdDetalheCaracteristica) {
		this.subTipo_cdDetalheCaracteristica = subTipo_cdDetalheCaracteristica;
	}

	public String getTiop_cdTipoOrdemProducao() {
		return tiop_cdTipoOrdemProducao;
	}

	public void setTiop_cdTipoOrdemProducao(String tiop_cdTipoOrdemProducao) {
		this.tiop_cdTipoOrdemProducao = tiop_cdTipoOrdemProducao;
	}

	public String getTipe_cdSigla() {
		return tipe_cdSigla;
	}

	public void setTipe_cdSigla(String tipe_cdSigla) {
		this.tipe_cdSigla = tipe_cdSigla;
	}

	public String getTiac_cdDetalheCaracteristica() {
		return tiac_cdDetalheCaracteristica;
	}

	public void setTiac_cdDetalheCaracteristica(String tiac_cdDetalheCaracteristica) {
		this.tiac_cdDetalheCaracteristica = tiac_cdDetalheCaracteristica;
	}

	public String getTiac_nmDetalheCaracteristica() {
		return tiac_nmDetalheCaracteristica;
	}

	public void setTiac_nmDetalheCaracteristica(String tiac_nmDetalheCaracteristica) {
		this.tiac_nmDetalheCaracteristica = tiac_nmDetalheCaracteristica;
	}

	/**
	 * The key "cdUnidadeMedidaPrincipal" exposes this unit code to the annotation-driven strategy.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getUnme_cdUnidadeMedida() {
		return unme_cdUnidadeMedida;
	}

	public void setUnme_cdUnidadeMedida(String unme_cdUnidadeMedida) {
		this.unme_cdUnidadeMedida = unme_cdUnidadeMedida;
	}
	
	/**
	 * The key "cdUnidadeMedidaGerencial" exposes the gerencial unit code the same way.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getUnmg_cdUnidadeMedida() {
		return unmg_cdUnidadeMedida;
	}

	public void setUnmg_cdUnidadeMedida(String unmg_cdUnidadeMedida) {
		this.unmg_cdUnidadeMedida = unmg_cdUnidadeMedida;
	}

	/**
	 * Joins the product codes of the raw-material rows with newlines, with no trailing newline;
	 * for example, codes A and B give "A\nB", and an empty list gives "".
	 */
	public String getTxMateriaPrimaPrevista() {
		StringBuffer buffer = new StringBuffer();
		Iterator<ProgramacaoSemanaMateriaPrimaView> iterator = getListProgramacaoSemanaMateriaPrimaView().iterator();
		while (iterator.hasNext()) {
			buffer.append(iterator.next().getCdProduto());
			if (iterator.hasNext()) {
				buffer.append("\n");
			}
		}
		return buffer.toString();
	}


	/**
	 * Programming types "3" and "4" show the localized MIN label, and type "2" shows the gerencial
	 * unit code. Any other value, including null, shows the PC label.
	 */
	public String getUnidadeProgramacao() {
		if ("4".equals(popr_dmTipoProgramacao) || "3".equals(popr_dmTipoProgramacao))
			return DefaultMessages.get("MIN");

		if ("2".equals(popr_dmTipoProgramacao))
			return orpr_unidadeMedidaGer_cdum;

		return DefaultMessages.get("PC");
	}

	public List<ProgramacaoSemanaMateriaPrimaView> getListProgramacaoSemanaMateriaPrimaView() {
		return listProgramacaoSemanaMateriaPrimaView;
	}

	public void setListProgramacaoSemanaMateriaPrimaView(
			List<ProgramacaoSemanaMateriaPrimaView> listProgramacaoSemanaMateriaPrimaView) {
		this.listProgramacaoSemanaMateriaPrimaView = listProgramacaoSemanaMateriaPrimaView;
	}

	public List<ProgramacaoFulaoProvaView> getListProgramacaoFulaoProvaView() {
		return listProgramacaoFulaoProvaView;
	}

	public void setListProgramacaoFulaoProvaView(List<ProgramacaoFulaoProvaView> listProgramacaoFulaoProvaView) {
		this.listProgramacaoFulaoProvaView = listProgramacaoFulaoProvaView;
	}
	
	public List<ProgramacaoFulaoObservacaoView> getListProgramacaoFulaoObservacaoView() {
		return listProgramacaoFulaoObservacaoView;
	}

	public void setListProgramacaoFulaoObservacaoView(List<ProgramacaoFulaoObservacaoView> listProgramacaoFulaoObservacaoView) {
		this.listProgramacaoFulaoObservacaoView = listProgramacaoFulaoObservacaoView;
	}


	/**
	 * Takes only the date part of the last-sector time and returns null when that time is absent.
	 */
	public Integer getOpProgramacao_nrSemanaUltimoSetor() {
		return getOpProgramacao_dtUltimoSetor() == null ? null
				: DateUtils.buscaNrSemanaAno(getOpProgramacao_dtUltimoSetor().toLocalDate());
	}

	/**
	 * Returns the same DateUtils week number for the calendar day, or null when the day is unset.
	 */
	public Integer getCatd_dtCalendarioTurnoDia_nrSemana() {
		return getCatd_dtCalendarioTurnoDia() == null ? null
				: DateUtils.buscaNrSemanaAno(getCatd_dtCalendarioTurnoDia());
	}

	/**
	 * The realized date takes priority and gets the suffix " R", the planned date gets " P", and
	 * neither gives "". Both are printed in Joda's short date style without the time.
	 */
	public String getOpProgramacao_dtExpedicao() {
		String txDtExpedicao = "";
		if (getOpProgramacao_dtUltimoSetorRealizada() != null) {
			txDtExpedicao = DateTimeFormat.shortDate().print(getOpProgramacao_dtUltimoSetorRealizada())+" R";
		} else if (getOpProgramacao_dtUltimoSetor() != null) {
			txDtExpedicao = DateTimeFormat.shortDate().print(getOpProgramacao_dtUltimoSetor())+" P";
		}
		return txDtExpedicao;
	}

	/**
	 * Divides the gerencial quantity by the principal one, passing 2 to DecimalUtil.dividir. A
	 * principal of zero or less short-circuits to 0 and avoids division by zero; for example, 150
	 * over 100 gives 1.5.
	 */
	public Double getOrpr_qtFator() {
		return getOrpr_qtPrincipal() <= 0D ? 0D
				: DecimalUtil.dividir(getOrpr_qtGerencial(), getOrpr_qtPrincipal(), 2).doubleValue();
	}

	/**
	 * Converts the calendar day to java.util.Date, asks DateUtils for its weekday number and turns
	 * that number into the written weekday name.
	 */
	public String getCatd_dtCalendarioTurnoDia_DiaSemana() {
		return DateUtils.diaSemanaPorExtenso(
				DateUtils.buscaDiaSemana(DateUtils.convertLocalDateToDate(getCatd_dtCalendarioTurnoDia())).intValue(), true);
	}

	/**
	 * Joins order number, company letter, year letter and order type with hyphens, such as
	 * 123-X-Y-Z; it returns "" only when the order number itself is null.
	 */
	public String getOrpr_txOrdemProducao() {
		return getOrpr_nrOrdemProducao() == null ? ""
				: getOrpr_nrOrdemProducao() + "-" + getEmprOrpr_cdLetraEmpresa() + "-" + getLean_txLetraAno() + "-"
						+ getTiop_cdTipoOrdemProducao();
	}

	/**
	 * The totalizer key "nrSemanaAno" in getTotalPorSemanaAno is spelled like this getter's
	 * property, so keep them aligned.
	 */
	public Integer getNrSemanaAno() {
		return DateUtils.buscaNrSemanaAno(catd_dtCalendarioTurnoDia);
	}

	public List<ProgramacaoSemanaView> getReportList() {
		return reportList;
	}

	public void setReportList(List<ProgramacaoSemanaView> reportList) {
		this.reportList = reportList;
	}

	/**
	 * Lazily creates the strategy once per row from this class's annotated getters and caches it
	 * in the field, so repeated totals do not rebuild it.
	 */
	public TotalizadorStrategy<ProgramacaoSemanaView> getStrategy() {
		if (strategy == null) {
			strategy = new AnnotatedTotalizadorStrategy<ProgramacaoSemanaView>(ProgramacaoSemanaView.class);
		}
		return strategy;
	}

	/**
	 * The key "totalizadorPolicy" tags this getter; it always supplies SUM as the unit-grouping
	 * policy to the annotation-driven strategy.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Builds a fresh totalizer over reportList with no grouping key; each call recomputes the
	 * result.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotal() {
		return new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList).getResult();
	}

	/**
	 * Same totalizer, with this row's operation code passed under the key "oper_cdOperacao".
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalOperacao() {
		return new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList).with("oper_cdOperacao", getOper_cdOperacao()).getResult();
	}

	/**
	 * This row's programming point is passed under "popr_cdPontoProgramacao".
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPontoProgramacao() {
		return new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList).with("popr_cdPontoProgramacao", getPopr_cdPontoProgramacao()).getResult();
	}

	/**
	 * Chains two keys, programming point then operation, each taking this row's value.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPontoProgramacaoEOperacao() {
		return new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList)
				.with("popr_cdPontoProgramacao", getPopr_cdPontoProgramacao())
				.with("oper_cdOperacao", getOper_cdOperacao()).getResult();
	}

	/**
	 * This row's calendar day is passed under "catd_dtCalendarioTurnoDia".
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalCalendarioTurnoDia() {
		return new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList)
				.with("catd_dtCalendarioTurnoDia", getCatd_dtCalendarioTurnoDia()).getResult();
	}

	/**
	 * Chains the calendar day and the programming point, in that order.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalCalendarioTurnoDiaPorPontoProgramacao() {
		return new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList)
				.with("catd_dtCalendarioTurnoDia", getCatd_dtCalendarioTurnoDia())
				.with("popr_cdPontoProgramacao", getPopr_cdPontoProgramacao()).getResult();
	}

	/**
	 * Unlike the other totals, each with call here also passes this row as a third argument, for
	 * the day, point and operation keys.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalCalendarioTurnoDiaPorPontoProgramacaoEOperacao() {
		TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>  principalGerencial = new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList);
		return principalGerencial
				.with("catd_dtCalendarioTurnoDia", getCatd_dtCalendarioTurnoDia(),this)
				.with("popr_cdPontoProgramacao", getPopr_cdPontoProgramacao(),this)
				.with("oper_cdOperacao", getOper_cdOperacao(),this)
				.getResult();
	}

	/**
	 * Chains the calendar day and the operation code.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalCalendarioTurnoDiaPorOperacao() {
		return new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList)
				.with("catd_dtCalendarioTurnoDia", getCatd_dtCalendarioTurnoDia())
				.with("oper_cdOperacao", getOper_cdOperacao()).getResult();
	}
	
	/**
	 * Keys the total by the DateUtils week number of this row's calendar day.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotalPorSemanaAno(){
		return new TotalizadorUnidadePrincipalGerencial<ProgramacaoSemanaView>(getStrategy(), reportList)
				.with("nrSemanaAno", getNrSemanaAno()).getResult();
	}
	
	
	/**
	 * Returns null for a null or whitespace-only type code; otherwise it returns the text of the
	 * matching option in the tipoProgramacao domain.
	 */
	public String getTipoProgramacao(){
		if(StringUtils.isNotBlank(getPopr_dmTipoProgramacao())){
			return DomainFactory.tipoProgramacao().getDomainOption(getPopr_dmTipoProgramacao()).toString();
		}else{
			return null;
		}
		
	}
	
	public String getEsre_cdDetalheCaracteristica() {
		return esre_cdDetalheCaracteristica;
	}

	public String getEsre_nmDetalheCaracteristica() {
		return esre_nmDetalheCaracteristica;
	}

	public String getOrpr_unidadeMedidaGer_cdum() {
		return orpr_unidadeMedidaGer_cdum;
	}

	/**
	 * This getter differs from getInab_DtEntrada only in letter case and returns the same field.
	 */
	public Date getInab_dtEntrada() {
		return inab_dtEntrada;
	}

	/**
	 * This one returns the raw field, which can be null, unlike getForm_QtMinutosFormula above.
	 */
	public Integer getForm_qtMinutosFormula() {
		return form_qtMinutosFormula;
	}

	public String getProd_cdProduto() {
		return prod_cdProduto;
	}

	public void setProd_cdProduto(String prod_cdProduto) {
		this.prod_cdProduto = prod_cdProduto;
	}

	public Integer getOppr_nrDiasPrevisto() {
		return oppr_nrDiasPrevisto;
	}

	public void setOppr_nrDiasPrevisto(Integer oppr_nrDiasPrevisto) {
		this.oppr_nrDiasPrevisto = oppr_nrDiasPrevisto;
	}
	
	/**
	 * Returns the Monday of the calendar day's ISO week, or the first day of the month when that
	 * Monday lies in the previous month. For example, a Wednesday on day 2 of a month yields day
	 * 1.
	 */
	public LocalDate getDtInicioSemana(){
		
		if(catd_dtCalendarioTurnoDia != null){
			LocalDate dtInicialSemana = catd_dtCalendarioTurnoDia.dayOfWeek().withMinimumValue();
			if(dtInicialSemana.getMonthOfYear() != catd_dtCalendarioTurnoDia.getMonthOfYear()) {
				dtInicialSemana = catd_dtCalendarioTurnoDia.dayOfMonth().withMinimumValue();
			}
			return dtInicialSemana;
		}
		
		
		return null;
	}
	
	/**
	 * Returns the Sunday of the same ISO week, clipped to the month's last day when that Sunday
	 * falls in the next month. The local variable holds the end date despite its name.
	 */
	public LocalDate getDtFimSemana(){
		
		if(catd_dtCalendarioTurnoDia != null){
			LocalDate dtInicialSemana = catd_dtCalendarioTurnoDia.dayOfWeek().withMaximumValue();
			if(dtInicialSemana.getMonthOfYear() != catd_dtCalendarioTurnoDia.getMonthOfYear()) {
				dtInicialSemana = catd_dtCalendarioTurnoDia.dayOfMonth().withMaximumValue();
			}
			return dtInicialSemana;
		}
		
		
		return null;
	}
	/**
	 * Counts the days in the clipped week range. It returns null when either bound is missing or
	 * the start is not strictly before the end, as when a Sunday is day 1 of its month.
	 */
	public Integer getTotalDiasSemana() {
		LocalDate dtInicioSemana = getDtInicioSemana();
		LocalDate dtFimSemana = getDtFimSemana();
		
		if(dtInicioSemana == null || dtFimSemana == null || !dtInicioSemana.isBefore(dtFimSemana)) {
			return null;
		}
		
		// counts the days from Monday to Friday
		int count = 0;
		// The loop is inclusive of both bounds. A full Monday-to-Sunday week yields 5, and a range
		// clipped to Wednesday through Sunday yields 3.
		while (!dtInicioSemana.isAfter(dtFimSemana)) {

			// Joda numbers Monday as 1, so 6 and 7 are Saturday and Sunday.
			if (dtInicioSemana.getDayOfWeek() != 6 && dtInicioSemana.getDayOfWeek() != 7)
				count++;

			dtInicioSemana = dtInicioSemana.plusDays(1);
		}

		return count;
	}
	
	
	public String getProd_nmProduto() {
		return prod_nmProduto;
	}

	public void setProd_nmProduto(String prod_nmProduto) {
		this.prod_nmProduto = prod_nmProduto;
	}

	public String getCdTipoAcabadoProduto() {
		return cdTipoAcabadoProduto;
	}

	public void setCdTipoAcabadoProduto(String cdTipoAcabadoProduto) {
		this.cdTipoAcabadoProduto = cdTipoAcabadoProduto;
	}

	public String getNmTipoAcabadoProduto() {
		return nmTipoAcabadoProduto;
	}

	public void setNmTipoAcabadoProduto(String nmTipoAcabadoProduto) {
		this.nmTipoAcabadoProduto = nmTipoAcabadoProduto;
	}

	/**
	 * The preventive-maintenance list also starts empty and is replaced, not merged, by its
	 * setter.
	 */
	public List<ProgramacaoManutencaoPreventivaView> getListProgramacaoManutencaoPreventivaView() {
		return listProgramacaoManutencaoPreventivaView;
	}

	public void setListProgramacaoManutencaoPreventivaView(
			List<ProgramacaoManutencaoPreventivaView> listProgramacaoManutencaoPreventivaView) {
		this.listProgramacaoManutencaoPreventivaView = listProgramacaoManutencaoPreventivaView;
	}

	
	/**
	 * This operation code is separate from oper_cdOperacao; only the latter is used as a grouping
	 * key in the totals.
	 */
	public Integer getCdOperacaoOpOperacional() {
		return cdOperacaoOpOperacional;
	}

	public void setCdOperacaoOpOperacional(Integer cdOperacaoOpOperacional) {
		this.cdOperacaoOpOperacional = cdOperacaoOpOperacional;
	}

	public String getNmOperacaoOpOperacional() {
		return nmOperacaoOpOperacional;
	}

	public void setNmOperacaoOpOperacional(String nmOperacaoOpOperacional) {
		this.nmOperacaoOpOperacional = nmOperacaoOpOperacional;
	}

	/**
	 * The thickness code and name fields are plain pass-through values, with no derived getter or
	 * totalizer key.
	 */
	public String getCdEspessuraFinal() {
		return cdEspessuraFinal;
	}

	public void setCdEspessuraFinal(String cdEspessuraFinal) {
		this.cdEspessuraFinal = cdEspessuraFinal;
	}

	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}

	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}

	public String getCdEspessuraRebaixe() {
		return cdEspessuraRebaixe;
	}

	public void setCdEspessuraRebaixe(String cdEspessuraRebaixe) {
		this.cdEspessuraRebaixe = cdEspessuraRebaixe;
	}

	public String getNmEspessuraRebaixe() {
		return nmEspessuraRebaixe;
	}

	public void setNmEspessuraRebaixe(String nmEspessuraRebaixe) {
		this.nmEspessuraRebaixe = nmEspessuraRebaixe;
	}
	
	
}
