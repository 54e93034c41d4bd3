/*
 * Wraps one OpProgramacao and its PontoProgramacao as a row of a per-sector operations report. It
 * exposes flat codes, names, dates and week labels, most of them read through the production
 * order. Many getters return null when the order or a characteristic is absent, but every path to
 * the order goes through opProgramacao, so that must be set first. The quantity and unit getters,
 * and the policy, are tagged with TotalizadorStrategyAnnotation keys. getTotal hands the annotated
 * strategy and reportList to TotalizadorUnidadePrincipalGerencial to produce totals per unit.
 */
package com.belrifen.antara.industrial.programacaoproducao.report;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.List;

import org.joda.time.format.DateTimeFormat;

public class OperacoesPorSetorOPReportView implements Serializable {
	private OpProgramacao															opProgramacao;
	private PontoProgramacao														pontoProgramacao;
	/**
	 * The rows that getTotal totals; set through setReportList on the instance that is asked for
	 * the totals.
	 */
	private List<OperacoesPorSetorOPReportView>										reportList;
	/**
	 * Created lazily by getStrategy and kept for later calls on this instance.
	 */
	private TotalizadorStrategy<OperacoesPorSetorOPReportView>						strategy;
	
	public OperacoesPorSetorOPReportView() {
	}

	public void setPontoProgramacao(PontoProgramacao pontoProgramacao) {
		this.pontoProgramacao = pontoProgramacao;
	}
	
	public void setOpProgramacao(final OpProgramacao opProgramacao) {
		this.opProgramacao = opProgramacao;
	}
	
	public OpProgramacao getOpProgramacao() {
		return opProgramacao;
	}

	public String getNmPontoProgramacao() {	
		return getPontoProgramacao() == null ? null :  getPontoProgramacao().getNmPontoProgramacao();
	}
	
	public Integer getCdPontoProgramacao() {	
		return getPontoProgramacao() == null ? null :  getPontoProgramacao().getCdPontoProgramacao();
	}
	
	public PontoProgramacao getPontoProgramacao() {
		return this.pontoProgramacao;
	}
	
	public OrdemProducao getOrdemProducao() {
		// There is no null check on opProgramacao, so setOpProgramacao must be called before any
		// getter that reaches the order or the setor.
		return this.opProgramacao.getOrdemProducao();
	}
	
	public DetalheCaracteristica getArtigo() {
		return getOrdemProducao() == null ? null :  getOrdemProducao().getArtigo();
	}
	
	public DetalheCaracteristica getAnimalBase() {
		return getOrdemProducao() == null ? null :  getOrdemProducao().getAnimalBase();
	}
	
	public DetalheCaracteristica getTipoAcabado() {
		return getOrdemProducao() == null ? null :  getOrdemProducao().getTipoAcabado();
	}
	
	public String getTxTamanhoPrevisto() {
		return getOrdemProducao().getTxTamanhoPrevisto() == null ? "" : "/" + getOrdemProducao().getTxTamanhoPrevisto();
	}
	
	public DetalheCaracteristica getFixacao() {
		return getOrdemProducao() == null ? null :  getOrdemProducao().getFixacao();
	}
	
	public String getNmArtigo() {
		return getArtigo() == null ? null :  getArtigo().getNmDetalheCaracteristica();
	}
	
	public String getCdArtigo() {
		return getArtigo() == null ? null :  getArtigo().getCdDetalheCaracteristica();
	}
	
	public String getNmAnimalBase() {
		return getAnimalBase() == null ? null :  getAnimalBase().getNmDetalheCaracteristica();
	}
	
	public String getCdAnimalBase() {
		return getAnimalBase() == null ? null :  getAnimalBase().getCdDetalheCaracteristica();
	}
	
	public String getNmTipoAcabado() {
		return getTipoAcabado() == null ? null :  getTipoAcabado().getNmDetalheCaracteristica();
	}
	
	public String getCdTipoAcabado() {
		return getTipoAcabado() == null ? null :  getTipoAcabado().getCdDetalheCaracteristica();
	}
	
	public String getNmFixacao() {
		// Appends the "/size" suffix from getTxTamanhoPrevisto. For example, a fixação named "F"
		// with size text "12" gives "F/12", and with no size text it gives just "F".
		return getFixacao() == null ? null :  getFixacao().getNmDetalheCaracteristica() + getTxTamanhoPrevisto();
	}
	
	
	public Operacao getSetor() {
		// The setor is the operation of the scheduling entry itself, not one taken from the order.
		return this.opProgramacao.getOperacao();
	}
		
	public Integer getCdSetor() {
		return getSetor() == null ? null : getSetor().getCdOperacao();
	}
	
	public String getNmSetor() {
		return getSetor() == null ? null : getSetor().getNmOperacao();
	}
		
	/**
	 * Joins each operacional of this entry as "name (times) ", putting " + " before every item
	 * after the first. For example, A twice and B once gives "A (2)  + B (1) " with two spaces in
	 * the middle; an empty list gives "".
	 */
	public String getNmOperacoesDoSetor() {
		String nmOperacoesDoSetor = "";
		int cont = 0;
		for (OpOperacional opOperacional : opProgramacao.getOperacionais()) {
		    nmOperacoesDoSetor =   nmOperacoesDoSetor + (cont == 0 ? (opOperacional.getNmOperacionalItem() + " (" + opOperacional.getNrVezes() + ") ") : (" + " + opOperacional.getNmOperacionalItem() + " (" + opOperacional.getNrVezes() + ") ")  );
		    cont++;
		}
		return nmOperacoesDoSetor;
	}
	
	
	public Pessoa getCliente() {
		return getOrdemProducao() == null ? null :  getOrdemProducao().getCliente();
	}
	
	public String getNmCliente() {
		return getCliente() == null ? null  :  getCliente().getNmFantasia();
	}
	
	public Integer getCdCliente() {
		return getCliente() == null ? null : getCliente().getCdPessoa();
	}
	
	public String getToFormatedString () {
		return getOrdemProducao() == null ? null : getOrdemProducao().toFormatedString();
	}
	
	
	public DetalheCaracteristica getCor() {
		return getOrdemProducao() == null ? null :  getOrdemProducao().getCor();
	}
	
	public String getNmCor() {
		return getCor() == null ? null :  getCor().getNmDetalheCaracteristica();
	}
	
	public String getCdCor() {
		return getCor() == null ? null :  getCor().getCdDetalheCaracteristica();
	}
		
	public UnidadeMedida getUnidadeMedida() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getUnidadeMedida();
	}
	
	public UnidadeMedida getUnidadeMedidaGer() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getUnidadeMedidaGer();
	}
	
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return getUnidadeMedida() == null ? null :  getUnidadeMedida().getCdUnidadeMedida();
	}
	
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return getUnidadeMedidaGer() == null ? null :  getUnidadeMedidaGer().getCdUnidadeMedida();
	}
	
	@TotalizadorStrategyAnnotation("quantidadePrincipal")
	public Double getQtPrincipal() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getQtPrincipal();
	}
	
	@TotalizadorStrategyAnnotation("quantidadeGerencial")
	public Double getQtGerencial() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getQtGerencial();
	}
	
	public String getDtExpedicao() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getDtExpedicao();
	}
	
	public Integer getDiaSemanaPrimeiroDiaAno(String date) {
		// Appends a zero-time suffix to the date text before converting it, takes the year, then
		// rebuilds 01/01 of that year with the same suffix before DateUtils returns that day's
		// weekday.
		return DateUtils.buscaDiaSemana(DateUtils.convertData("01/01/" + DateUtils.retornaAno(DateUtils.convertData(date + "/00/00/00")) + "/00/00/00"));
	}
	
	
	public String getNrSemanaExpedicao() {
		// Produces "S" plus the week number of the order's last programmed date, e.g. week 7 gives
		// "S7"; with no last programmed date the result is "".
		if(getOrdemProducao().getUltimaDtProgramada() != null) {
			return "S" + DateUtils.buscaNrSemanaAno(DateUtils.convertData(getOrdemProducao().getUltimaDtProgramada() + "/00/00/00"));
		} else {
			return "";
		}
	}
	
	public String getDtPrevista() {
		return DateTimeFormat.shortDate().print(opProgramacao.getDtPrevista());
	}
		
	public String getDtPrevistaInicial() {
		return DateTimeFormat.shortDate().print(opProgramacao.getDtPrevistaInicial());
	}
	
	public String getNrSemanaPrevista() {
		// toLocalDate drops the time part before the week number is computed; the label is "S"
		// plus that number, and getNrSemanaPrevistaInicial does the same for the initial date.
		Integer semanaUltimaDtPrevista =  DateUtils.buscaNrSemanaAno(opProgramacao.getDtPrevista().toLocalDate());
		return "S" + semanaUltimaDtPrevista.toString();
	}
	
	public String getNrSemanaPrevistaInicial() {
		Integer semanaUltimaDtPrevistaInicial =  DateUtils.buscaNrSemanaAno(opProgramacao.getDtPrevistaInicial().toLocalDate());
		return "S" + semanaUltimaDtPrevistaInicial.toString();
	}
	
	// Work in progress: the not yet realized operation with the lowest sequence
	public String getNmOperacaoWIP() {
		OpOperacional operacaoWIP = null;
		// Scans every operacional of the whole production order, not only those of this
		// opProgramacao. A candidate needs both a null dtRealizado and a dmRealizado of "N". The
		// strict > keeps the first one seen when two share the lowest sequence, and null is
		// returned when no operacional qualifies.
		for (OpOperacional operacional : opProgramacao.getOrdemProducao().getOperacionais()) {
			if(operacional.getDtRealizado() == null 
			   && "N".equals(operacional.getDmRealizado())
			   && (operacaoWIP == null || operacaoWIP.getSqOpOperacional() > operacional.getSqOpOperacional())) {
				operacaoWIP = operacional;
			}
		}
		
		return operacaoWIP != null ? operacaoWIP.getOperacao().getNmOperacao() : null;
	}
	
	public TotalizadorStrategy<OperacoesPorSetorOPReportView> getStrategy () {
		// Built once per instance from this class, whose getters carry the
		// TotalizadorStrategyAnnotation keys for unit codes, quantities and policy.
		if (strategy == null) {
			strategy = new AnnotatedTotalizadorStrategy <OperacoesPorSetorOPReportView> (OperacoesPorSetorOPReportView.class);
		}
		return strategy;
	}
	
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {			
		// Always returns SUM, published under the totalizadorPolicy key.
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	public void setReportList(final List<OperacoesPorSetorOPReportView> reportList) {
		this.reportList = reportList;
	}
	
	public List<OperacoesPorSetorOPReportView> getReportList() {
		return this.reportList;
	}
	
	public Integer getIdOrdemProducao() {
		return getOrdemProducao().getIdOrdemProducao();
	}
		
	
	public List<QuantidadeUnidadePrincipalGerencial> getTotal() {
		// A new totalizer is built on each call over reportList as last passed to setReportList,
		// so the totals follow whatever that list holds at the moment of the call.
		return new TotalizadorUnidadePrincipalGerencial<OperacoesPorSetorOPReportView> (this.getStrategy (), this.reportList).getResult ();
	}
}
