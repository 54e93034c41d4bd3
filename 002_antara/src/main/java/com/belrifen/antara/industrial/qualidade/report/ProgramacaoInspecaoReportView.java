/*
 * Flattens one production-order schedule entry, with its scheduling point and quality release,
 * into getters that a report reads by name. Most values come through getOrdemProducao(), which
 * reads opProgramacao without a null check, so opProgramacao must be set before any derived getter
 * runs. Many getters return null when an intermediate object is null, but some dereference without
 * a guard. The annotated unit-code and quantity getters, along with getPolicy, are read by the
 * lazily built strategy, which getTotal applies to reportList.
 */
package com.belrifen.antara.industrial.qualidade.report;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.domain.PontoProgramacao;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

public class ProgramacaoInspecaoReportView implements Serializable {

	/**
	 * Source of nearly every derived value. getOrdemProducao, getSetor, getNmOperacoesDoSetor and
	 * the planned-date getters dereference it directly.
	 */
	private OpProgramacao opProgramacao;
	private PontoProgramacao pontoProgramacao;
	private LiberacaoQualidade liberacaoQualidade;
	/**
	 * The rows that getTotal sums. The setter stores the given reference as is.
	 */
	private List<ProgramacaoInspecaoReportView> reportList;
	/**
	 * Built on first use by getStrategy and then reused for the life of this instance.
	 */
	private TotalizadorStrategy<ProgramacaoInspecaoReportView> strategy;

	public PontoProgramacao getPontoProgramacao() {
		return pontoProgramacao;
	}

	public void setPontoProgramacao(final PontoProgramacao pontoProgramacao) {
		this.pontoProgramacao = pontoProgramacao;
	}

	public void setOpProgramacao(final OpProgramacao opProgramacao) {
		this.opProgramacao = opProgramacao;
	}

	public OpProgramacao getOpProgramacao() {
		return opProgramacao;
	}

	public void setLiberacaoQualidade(final LiberacaoQualidade liberacaoQualidade) {
		this.liberacaoQualidade = liberacaoQualidade;
	}

	public LiberacaoQualidade getLiberacaoQualidade() {
		return liberacaoQualidade;
	}

	public String getNmLiberacaoQualidade() {
		return getLiberacaoQualidade() == null ? null : getLiberacaoQualidade().getDescricao();
	}

	public String getCdLiberacaoQualidade() {
		return getLiberacaoQualidade() == null ? null : getLiberacaoQualidade().getCodigo();
	}

	public String getNmPontoProgramacao() {
		return getPontoProgramacao() == null ? null : getPontoProgramacao().getNmPontoProgramacao();
	}

	public Integer getCdPontoProgramacao() {
		return getPontoProgramacao() == null ? null : getPontoProgramacao().getCdPontoProgramacao();
	}

	/**
	 * The order itself may be null, and most callers below test for that before reading from it.
	 */
	public OrdemProducao getOrdemProducao() {
		return opProgramacao.getOrdemProducao();
	}

	public DetalheCaracteristica getArtigo() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getArtigo();
	}

	public DetalheCaracteristica getAnimalBase() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getAnimalBase();
	}

	public DetalheCaracteristica getTipoAcabado() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getTipoAcabado();
	}

	/**
	 * Unlike its sibling getters, this does not guard against a null order. A size text of "12"
	 * becomes "/12" and a null one becomes "", so the result can be appended directly to another
	 * label.
	 */
	public String getTxTamanhoPrevisto() {
		return getOrdemProducao().getTxTamanhoPrevisto() == null ? ""
				: "/" + getOrdemProducao().getTxTamanhoPrevisto();
	}

	public String getNmArtigo() {
		return getArtigo() == null ? null : getArtigo().getNmDetalheCaracteristica();
	}

	public String getCdArtigo() {
		return getArtigo() == null ? null : getArtigo().getCdDetalheCaracteristica();
	}

	public String getNmTipoAcabado() {
		return getTipoAcabado() == null ? null : getTipoAcabado().getNmDetalheCaracteristica();
	}

	public String getCdTipoAcabado() {
		return getTipoAcabado() == null ? null : getTipoAcabado().getCdDetalheCaracteristica();
	}

	public Operacao getSetor() {
		return opProgramacao.getOperacao();
	}

	public Integer getCdSetor() {
		return getSetor() == null ? null : getSetor().getCdOperacao();
	}

	public String getNmSetor() {
		return getSetor() == null ? null : getSetor().getNmOperacao();
	}

	/**
	 * Joins the names of the operational items in list order, putting " + " before every name
	 * after the first, so A, B, C gives "A + B + C". An empty list gives "".
	 */
	public String getNmOperacoesDoSetor() {
		String nmOperacoesDoSetor = "";
		int cont = 0;
		for (OpOperacional opOperacional : opProgramacao.getOperacionais()) {
			nmOperacoesDoSetor += ((cont == 0) ? opOperacional.getNmOperacionalItem()
					: (" + " + opOperacional.getNmOperacionalItem()));

			cont++;
		}

		return nmOperacoesDoSetor;
	}

	public Pessoa getCliente() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getCliente();
	}

	public String getNmCliente() {
		return getCliente() == null ? null : getCliente().getNmFantasia();
	}

	public Integer getCdCliente() {
		return getCliente() == null ? null : getCliente().getCdPessoa();
	}

	public String getToFormatedString() {
		return getOrdemProducao() == null ? null : getOrdemProducao().toFormatedString();
	}

	public DetalheCaracteristica getCor() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getCor();
	}

	public String getNmCor() {
		return getCor() == null ? null : getCor().getNmDetalheCaracteristica();
	}

	public String getCdCor() {
		return getCor() == null ? null : getCor().getCdDetalheCaracteristica();
	}

	public UnidadeMedida getUnidadeMedida() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getUnidadeMedida();
	}

	public UnidadeMedida getUnidadeMedidaGer() {
		return getOrdemProducao() == null ? null : getOrdemProducao().getUnidadeMedidaGer();
	}

	/**
	 * The annotation keys mark this getter and three others as the principal and gerencial unit
	 * codes and quantities that the annotation-driven strategy reads.
	 */
	@TotalizadorStrategyAnnotation("cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return getUnidadeMedida() == null ? null : getUnidadeMedida().getCdUnidadeMedida();
	}

	@TotalizadorStrategyAnnotation("cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return getUnidadeMedidaGer() == null ? null : getUnidadeMedidaGer().getCdUnidadeMedida();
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

	/**
	 * Appends "/00/00/00" to the argument, converts it and takes its year. It then builds
	 * "01/01/<year>" with the same suffix and returns the weekday of that date. The argument must
	 * therefore be in the form convertData accepts once the suffix is added.
	 */
	public Integer getDiaSemanaPrimeiroDiaAno(final String date) {

		return DateUtils.buscaDiaSemana(
				DateUtils.convertData("01/01/" + DateUtils.retornaAno(DateUtils.convertData(date + "/00/00/00")) + "/00/00/00"));
	}

	/**
	 * Tests the order's own last programmed date, but takes the week number from this view's
	 * getUltimaDtProgramada. Week 7 gives "S7/00/00/00".
	 */
	public String getNrSemanaExpedicao() {
		return getOrdemProducao().getUltimaDtProgramada() != null
				? "S" + getUltimaDtProgramada().getWeekOfWeekyear() + "/00/00/00" : "";
	}

	/**
	 * Uses the last element of the order's programacoes list, preferring the realized date over
	 * the planned one. It returns null for an empty list or when both dates are null. The local
	 * variable hides the field of the same name.
	 */
	public LocalDateTime getUltimaDtProgramada() {

		if (CollectionsUtil.isEmpty(getOrdemProducao().getProgramacoes())) {
			return null;
		}

		OpProgramacao opProgramacao = getOrdemProducao().getProgramacoes()
				.get(getOrdemProducao().getProgramacoes().size() - 1);

		if (opProgramacao.getDtRealizada() != null) {
			return opProgramacao.getDtRealizada();
		}

		if (opProgramacao.getDtPrevista() != null) {
			return opProgramacao.getDtPrevista();
		}

		return null;
	}

	/**
	 * Formats using Joda's short date style, so the output depends on the default locale.
	 */
	public String getDtPrevista() {
		return DateTimeFormat.shortDate().print(opProgramacao.getDtPrevista());
	}
	
	public String getDtPrevistaInicial() {
		return DateTimeFormat.shortDate().print(opProgramacao.getDtPrevistaInicial());
	}
	
	/**
	 * Takes the date part of the planned date and prefixes its week number with "S", so week 12
	 * gives "S12". A null planned date is not guarded.
	 */
	public String getNrSemanaPrevista() {
		Integer semanaUltimaDtPrevista = DateUtils.buscaNrSemanaAno(opProgramacao.getDtPrevista().toLocalDate());
		return "S" + semanaUltimaDtPrevista.toString();
	}
	
	/**
	 * Works the same as getNrSemanaPrevista, but uses the initial planned date.
	 */
	public String getNrSemanaPrevistaInicial() {
		Integer semanaUltimaDtPrevistaInicial = DateUtils.buscaNrSemanaAno(opProgramacao.getDtPrevistaInicial().toLocalDate());
		return "S" + semanaUltimaDtPrevistaInicial.toString();
	}


	/**
	 * The strategy inspects this class's annotated getters. The raw cast is needed because the
	 * strategy is built from a class literal rather than a generic type.
	 */
	public TotalizadorStrategy<ProgramacaoInspecaoReportView> getStrategy() {
		if (strategy == null) {
			strategy = (TotalizadorStrategy) new AnnotatedTotalizadorStrategy(
					ProgramacaoInspecaoReportView.class);
		}
		return strategy;
	}

	/**
	 * Returned under the totalizadorPolicy key, so the strategy groups quantities by unit using
	 * the SUM policy.
	 */
	@TotalizadorStrategyAnnotation("totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy() {
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	public void setReportList(final List<ProgramacaoInspecaoReportView> reportList) {
		this.reportList = reportList;
	}

	public List<ProgramacaoInspecaoReportView> getReportList() {
		return reportList;
	}

	/**
	 * Throws if the order is null, because there is no guard here.
	 */
	public Integer getIdOrdemProducao() {
		return getOrdemProducao().getIdOrdemProducao();
	}

	/**
	 * Builds a fresh totalizer on every call over reportList rather than over this row. The result
	 * is not cached, so later changes to the list show up on the next call.
	 */
	public List<QuantidadeUnidadePrincipalGerencial> getTotal() {
		return new TotalizadorUnidadePrincipalGerencial(getStrategy(), reportList).getResult();
	}

}
