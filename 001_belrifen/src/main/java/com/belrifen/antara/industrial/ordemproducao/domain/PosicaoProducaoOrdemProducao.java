/*
 * Holds one row of production-position data for a production order: identifiers, product codes and
 * quantities, planned and realized dates of scheduled and operational steps, raw-material figures
 * and display names. Almost every member is a plain getter or setter. The few derived values are
 * built from state set earlier: getNmProdutoMPFormated joins the names gathered by addNmProdutoMP,
 * and getArtigoCorEspessura joins the article, color and thickness names. setDtRealizada and
 * setDtRealizadaInicial also record the JVM default time zone at call time. The two
 * AjustadaTimeZone getters pass that recorded zone to DateUtils, so each setter must run before
 * its matching getter.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class PosicaoProducaoOrdemProducao implements Serializable
{
	private Integer nrOrdemProducao;
	private String cdProdutoFinal;
	private Double qtGerencial;
	private String cdUnidadeMedidaGer;
	private Double qtPrincipal;
	private String cdUnidadeMedida;
	private Integer cdOperacaoProgramacao;
	private String nmOperacaoProgramacao;
	private Integer nrVezes;
	private String dmImpresso;
	private String dmSituacao;
	private LocalDateTime dtPrevistaInicial;
	private LocalDateTime dtPrevistaFinal;
	private Integer sqOpProgramacao;
	/**
	 * Unlike the other date fields, the two Fulao dates start as the current local date-time at
	 * construction, because Joda's no-argument LocalDateTime reads the clock in the default zone.
	 * They stay non-null unless a setter is given null.
	 */
	private LocalDateTime dtPrevistaInicialFulao = new LocalDateTime();
	private LocalDateTime dtPrevistaFinalFulao = new LocalDateTime();
	/**
	 * Starts at 0 rather than null, so it can be unboxed right after construction; the setter can
	 * still store null.
	 */
	private Integer sqOpProgramacaoFulao = 0;
	private String nmOperacaoOperacional;
	private Integer idOperacaoProgramacao;
	private Integer sqOpOperacional;
	private Integer nrDiasPrevisto;
	private LocalDateTime dtRealizadaInicial;
	private LocalDateTime dtRealizada;
	private Integer cdOperacaoOperacional;
	private Integer idOrdemProducao;
	/**
	 * The raw-material code and name start as empty strings instead of null.
	 */
	private String cdProdutoMP = "";
	private String nmProdutoMP = "";
	/**
	 * Distinct raw-material names gathered through addNmProdutoMP. A HashSet drops repeats and
	 * does not keep insertion order, and this set is separate from the single nmProdutoMP value.
	 */
	private HashSet<String> hashNmProdutoMP = new HashSet<String>();
	/**
	 * Declared as Number with different boxed defaults: a Double zero here and a Long zero for
	 * qtGerencialMP, and the setters accept any Number subtype. Readers should go through
	 * doubleValue or longValue rather than casting to one concrete class.
	 */
	private Number  qtPelesMP = 0D;
	private Number  qtGerencialMP = 0L;
	private Date dtRealizadoOperacional;
	private Double qtExpedicaoGer;
	private String nrPedidoCliente;
	private Integer cdPontoProgramacao;
	private String nmPontoProgramacao;
	private String nmTurno;
	/**
	 * Defaults to an empty string rather than null.
	 */
	private String dmTipoProgramacao = "";
	private LocalDate dtEntrada;
	private Double qtTempoPadrao;
	private String cdLetraEmpresa;
	private String txLetraAno;
	private String cdTipoOrdemProducao;
	private String statusProdutividade;
	private String nmProdutoFinal;
	private String nmOperacaoProgramacaoEmpresa;
	private String nmArtigo;
	private String nmCor;
	private String nmEspessura;
	private String letraAnoOp;
	private String nmCliente;
	private String ordenacao;
	/**
	 * Source zones for the two realized dates, captured by their setters. They are null until
	 * those setters run, and are read by the AjustadaTimeZone getters.
	 */
	private TimeZone dtRealizadaTimeZone;
	private TimeZone dtRealizadaInicialTimeZone;


	public PosicaoProducaoOrdemProducao()
	{
	}

	public Integer getNrOrdemProducao()
	{
		return nrOrdemProducao;
	}

	public void setNrOrdemProducao(Integer nrOrdemProducao)
	{
		this.nrOrdemProducao = nrOrdemProducao;
	}

	public String getCdProdutoFinal()
	{
		return cdProdutoFinal;
	}

	public void setCdProdutoFinal(String cdProdutoFinal)
	{
		this.cdProdutoFinal = cdProdutoFinal;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public Integer getCdOperacaoProgramacao()
	{
		return cdOperacaoProgramacao;
	}

	public void setCdOperacaoProgramacao(Integer cdOperacaoProgramacao)
	{
		this.cdOperacaoProgramacao = cdOperacaoProgramacao;
	}

	public String getNmOperacaoProgramacao()
	{
		return nmOperacaoProgramacao;
	}

	public void setNmOperacaoProgramacao(String nmOperacaoProgramacao)
	{
		this.nmOperacaoProgramacao = nmOperacaoProgramacao;
	}

	public Integer getNrVezes()
	{
		return nrVezes;
	}

	public void setNrVezes(Integer nrVezes)
	{
		this.nrVezes = nrVezes;
	}

	public String getDmImpresso()
	{
		return dmImpresso;
	}

	public void setDmImpresso(String dmImpresso)
	{
		this.dmImpresso = dmImpresso;
	}

	public String getDmSituacao()
	{
		return dmSituacao;
	}

	public void setDmSituacao(String dmSituacao)
	{
		this.dmSituacao = dmSituacao;
	}

	public LocalDateTime getDtPrevistaInicial()
	{
		return dtPrevistaInicial;
	}

	public void setDtPrevistaInicial(LocalDateTime dtPrevistaInicial)
	{
		this.dtPrevistaInicial = dtPrevistaInicial;
	}

	public LocalDateTime getDtPrevistaFinal()
	{
		return dtPrevistaFinal;
	}

	public void setDtPrevistaFinal(LocalDateTime dtPrevistaFinal)
	{
		this.dtPrevistaFinal = dtPrevistaFinal;
	}

	public Integer getSqOpProgramacao()
	{
		return sqOpProgramacao;
	}

	public void setSqOpProgramacao(Integer sqOpProgramacao)
	{
		this.sqOpProgramacao = sqOpProgramacao;
	}

	public LocalDateTime getDtPrevistaInicialFulao() {
		return dtPrevistaInicialFulao;
	}

	public void setDtPrevistaInicialFulao(LocalDateTime dtPrevistaInicialFulao) {
		this.dtPrevistaInicialFulao = dtPrevistaInicialFulao;
	}

	public LocalDateTime getDtPrevistaFinalFulao() {
		return dtPrevistaFinalFulao;
	}

	public void setDtPrevistaFinalFulao(LocalDateTime dtPrevistaFinalFulao) {
		this.dtPrevistaFinalFulao = dtPrevistaFinalFulao;
	}

	public Integer getSqOpProgramacaoFulao() {
		return sqOpProgramacaoFulao;
	}

	public void setSqOpProgramacaoFulao(Integer sqOpProgramacaoFulao) {
		this.sqOpProgramacaoFulao = sqOpProgramacaoFulao;
	}

	public String getNmOperacaoOperacional()
	{
		return nmOperacaoOperacional;
	}

	public void setNmOperacaoOperacional(String nmOperacaoOperacional)
	{
		this.nmOperacaoOperacional = nmOperacaoOperacional;
	}

	public Integer getIdOperacaoProgramacao()
	{
		return idOperacaoProgramacao;
	}

	public void setIdOperacaoProgramacao(Integer idOperacaoProgramacao)
	{
		this.idOperacaoProgramacao = idOperacaoProgramacao;
	}

	public Integer getSqOpOperacional()
	{
		return sqOpOperacional;
	}

	public void setSqOpOperacional(Integer sqOpOperacional)
	{
		this.sqOpOperacional = sqOpOperacional;
	}

	public Integer getNrDiasPrevisto()
	{
		return nrDiasPrevisto;
	}

	public void setNrDiasPrevisto(Integer nrDiasPrevisto)
	{
		this.nrDiasPrevisto = nrDiasPrevisto;
	}

	public LocalDateTime getDtRealizadaInicial()
	{
		return dtRealizadaInicial;
	}

	/**
	 * Besides storing the value, records the JVM default zone at the moment of the call. The
	 * stored date is later treated as being in that zone even if the default changes afterwards,
	 * and the zone is recorded even when the argument is null.
	 */
	public void setDtRealizadaInicial(LocalDateTime dtRealizadaInicial)
	{
		this.dtRealizadaInicial = dtRealizadaInicial;
		dtRealizadaInicialTimeZone = TimeZone.getDefault();
	}

	public LocalDateTime getDtRealizada()
	{
		return dtRealizada;
	}

	/**
	 * Records the default zone alongside the value, as setDtRealizadaInicial does;
	 * getDtRealizadaAjustadaTimeZone depends on this pairing.
	 */
	public void setDtRealizada(LocalDateTime dtRealizada)
	{
		this.dtRealizada = dtRealizada;
		dtRealizadaTimeZone = TimeZone.getDefault();
	}

	public Integer getCdOperacaoOperacional() {
		return cdOperacaoOperacional;
	}

	public void setCdOperacaoOperacional(Integer cdOperacaoOperacional) {
		this.cdOperacaoOperacional = cdOperacaoOperacional;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Date getDtRealizadoOperacional() {
		return dtRealizadoOperacional;
	}

	public void setDtRealizadoOperacional(Date dtRealizadoOperacional) {
		this.dtRealizadoOperacional = dtRealizadoOperacional;
	}

	public String getNrPedidoCliente() {
		return nrPedidoCliente;
	}

	public void setNrPedidoCliente(String nrPedidoCliente) {
		this.nrPedidoCliente = nrPedidoCliente;
	}

	public Integer getCdPontoProgramacao() {
		return cdPontoProgramacao;
	}

	public void setCdPontoProgramacao(Integer cdPontoProgramacao) {
		this.cdPontoProgramacao = cdPontoProgramacao;
	}

	public String getNmPontoProgramacao() {
		return nmPontoProgramacao;
	}

	public void setNmPontoProgramacao(String nmPontoProgramacao) {
		this.nmPontoProgramacao = nmPontoProgramacao;
	}

	public Double getQtPrincipal()
	{
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal)
	{
		this.qtPrincipal = qtPrincipal;
	}

	public Double getQtGerencial()
	{
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial)
	{
		this.qtGerencial = qtGerencial;
	}

	public Double getQtExpedicaoGer()
	{
		return qtExpedicaoGer;
	}

	public void setQtExpedicaoGer(Double qtExpedicaoGer)
	{
		this.qtExpedicaoGer = qtExpedicaoGer;
	}

	public String getCdProdutoMP() {
		return cdProdutoMP;
	}

	public void setCdProdutoMP(String cdProdutoMP) {
		this.cdProdutoMP = cdProdutoMP;
	}

	/**
	 * Returns only the single name stored by setNmProdutoMP. Names added with addNmProdutoMP are
	 * read through getNmProdutoMPFormated instead.
	 */
	public String getNmProdutoMP()
	{
		return nmProdutoMP;
	}

	public void setNmProdutoMP(String nmProdutoMP)
	{
		this.nmProdutoMP = nmProdutoMP;
	}

	/**
	 * Joins the collected names with newlines in the set's iteration order, which is not the order
	 * of addition. For a set holding "A" and "B", the result is "A\nB" or "B\nA"; an empty set
	 * yields "".
	 */
	public String getNmProdutoMPFormated()
	{
		StringBuilder nmProdutoMPFormated = new StringBuilder();
		Iterator<String> iterator = hashNmProdutoMP.iterator();

		while (iterator.hasNext()) {
			String currentValue = iterator.next();
			// A newline is appended only when another element follows, so the text has no trailing
			// line break.
			String nmProdutoMP = iterator.hasNext() ? currentValue.concat("\n") : currentValue;

			nmProdutoMPFormated.append(nmProdutoMP);
		}

		return nmProdutoMPFormated.toString();
	}

	/**
	 * Adding a name already in the set leaves it unchanged, so each name appears once in the
	 * formatted text.
	 */
	public void addNmProdutoMP(String nmProdutoMP)
	{
		hashNmProdutoMP.add(nmProdutoMP);
	}

	public Number  getQtPelesMP()
	{
		return qtPelesMP;
	}

	public void setQtPelesMP(Number qtPelesMP)
	{
		this.qtPelesMP = qtPelesMP;
	}

	public Number  getQtGerencialMP()
	{
		return qtGerencialMP;
	}

	public void setQtGerencialMP(Number  qtGerencialMP)
	{
		this.qtGerencialMP = qtGerencialMP;
	}

	public String getOrdenacao()
	{
		return ordenacao;
	}

	public void setOrdenacao(String ordenacao)
	{
		this.ordenacao = ordenacao;
	}

	/**
	 * Prints only the four identifying fields, not quantities or dates.
	 */
	@Override
	public String toString()
	{
		StringBuffer sb = new StringBuffer();

		sb.append("[PosicaoProducaoOrdemProducao:");
		sb.append(" idOrdemProducao: ");
		sb.append(this.idOrdemProducao);
		sb.append(" nrOrdemProducao: ");
		sb.append(this.nrOrdemProducao);
		sb.append(" sqOpProgramacao: ");
		sb.append(this.sqOpProgramacao);
		sb.append(" nmOperacaoProgramacao: ");
		sb.append(this.nmOperacaoProgramacao);
		sb.append("]");

		return sb.toString();
	}

	public String getNmTurno() {
		return nmTurno;
	}

	public void setNmTurno(String nmTurno) {
		this.nmTurno = nmTurno;
	}

	public String getDmTipoProgramacao() {
		return dmTipoProgramacao;
	}

	public void setDmTipoProgramacao(String dmTipoProgramacao) {
		this.dmTipoProgramacao = dmTipoProgramacao;
	}

	public LocalDate getDtEntrada() {
		return dtEntrada;
	}

	public void setDtEntrada(LocalDate dtEntrada) {
		this.dtEntrada = dtEntrada;
	}

	public Double getQtTempoPadrao() {
		return qtTempoPadrao;
	}

	public void setQtTempoPadrao(Double qtTempoPadrao) {
		this.qtTempoPadrao = qtTempoPadrao;
	}

	public String getCdLetraEmpresa() {
		return cdLetraEmpresa;
	}

	public void setCdLetraEmpresa(String cdLetraEmpresa) {
		this.cdLetraEmpresa = cdLetraEmpresa;
	}

	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}

	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}

	public String getTxLetraAno() {
		return txLetraAno;
	}

	public void setTxLetraAno(String txLetraAno) {
		this.txLetraAno = txLetraAno;
	}

	public String getStatusProdutividade() {
		return statusProdutividade;
	}

	public void setStatusProdutividade(String statusProdutividade) {
		this.statusProdutividade = statusProdutividade;
	}

	public String getNmProdutoFinal() {
		return nmProdutoFinal;
	}

	public void setNmProdutoFinal(String nmProdutoFinal) {
		this.nmProdutoFinal = nmProdutoFinal;
	}

	public String getNmOperacaoProgramacaoEmpresa() {
		return nmOperacaoProgramacaoEmpresa;
	}

	public void setNmOperacaoProgramacaoEmpresa(String nmOperacaoProgramacaoEmpresa) {
		this.nmOperacaoProgramacaoEmpresa = nmOperacaoProgramacaoEmpresa;
	}

	public void setLetraAnoOp(String letraAnoOp){
		this.letraAnoOp = letraAnoOp;
	}

	public String getLetraAnoOp(){
		return this.letraAnoOp;
	}

	public String getNmArtigo() {
		return nmArtigo;
	}

	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}

	public String getNmCor() {
		return nmCor;
	}

	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	/**
	 * Each present part is followed by a slash, except the thickness. For example, article "X",
	 * color null and thickness "2" give "X/2", while all three null give "".
	 */
	public String getArtigoCorEspessura(){
		return  (getNmArtigo() != null ? getNmArtigo() + "/" : "") +
				(getNmCor() != null ? getNmCor() + "/" : "") +
				(getNmEspessura() != null ? getNmEspessura() : "");
	}

	public void setNmCliente(String nmCliente){
		this.nmCliente = nmCliente;
	}

	public String getNmCliente(){
		return this.nmCliente;
	}

	/**
	 * Hands the realized date, the zone recorded when it was set and the caller's zone to
	 * DateUtils.convertTimeZoneLocalDateTime, and returns that result unchanged.
	 */
	public LocalDateTime getDtRealizadaAjustadaTimeZone(TimeZone currentTimeZone) {
		return DateUtils.convertTimeZoneLocalDateTime(this.getDtRealizada(), dtRealizadaTimeZone, currentTimeZone);
	}

	/**
	 * Same conversion for the realized start date, using the zone recorded by
	 * setDtRealizadaInicial.
	 */
	public LocalDateTime getDtRealizadaInicialAjustadaTimeZone(TimeZone currentTimeZone) {
		return DateUtils.convertTimeZoneLocalDateTime(this.getDtRealizadaInicial(), dtRealizadaInicialTimeZone, currentTimeZone);
	}
}
