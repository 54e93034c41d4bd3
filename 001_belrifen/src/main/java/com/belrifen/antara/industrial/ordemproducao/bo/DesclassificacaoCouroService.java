/*
 * Turns production-order downgrade items loaded through the DAO into DesclassificacaoCouro rows
 * for three reports and a chart. The item-based path converts quantities to the filter's units,
 * computes rejected quantity, balance and rejection percentage per row, merges rows of the same
 * order, and sorts them by the report option. The chart path feeds those rows and the related
 * motives to DesclassificacaoReportOrganizer and DesclassificacaoGraphicFactory. The yield path
 * collects opening, closing and downgrade views per OrdemProducao in a map, adding openings first
 * because the other two only update orders already present. The values path reuses the item path
 * and adds an average cost per item.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.OpcaoRelatorioDesclassificacaoCouro;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.dao.DesclassificacaoCouroDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.DesclassificacaoCouro;
import com.belrifen.antara.industrial.ordemproducao.domain.FaseDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.MotivoDesclassificacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.RendimentoDesclassificacaoView;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroFilter;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.report.DesclassificacaoReportOrganizer;
import com.belrifen.antara.industrial.ordemproducao.util.DesclassificacaoGraphicFactory;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.bo.ParametroEstoqueCouroBO;
import com.belrifen.antara.materiais.estoquecouro.domain.ParametroEstoqueCouro;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.jfree.chart.JFreeChart;

/**
 * Holds no fields besides the four injected collaborators, so each public call works only from its
 * filter argument and what the DAO returns.
 */
@AntaraService("DesclassificacaoCouroService")
public class DesclassificacaoCouroService implements Serializable {

	/**
	 * Supplies the downgrade items, the opening, closing and downgrade quantity views, and the
	 * per-item average cost.
	 */
	@Resource
	private DesclassificacaoCouroDAO desclassificacaoCouroDao;

	@Resource
	private MotivoDesclassificacaoBO motivoDesclassificacaoBO;

	/**
	 * Supplies per-company stock parameters; their managerial unit F1 is the target unit for
	 * managerial quantities in the yield report.
	 */
	@Resource(name = "ParametroEstoqueCouroBO")
	private ParametroEstoqueCouroBO parametroEstoqueCouroBO;

	/**
	 * Called with four arguments through converteQuantidade, and with three arguments directly for
	 * the optional report-unit conversions.
	 */
	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;

	@SuppressWarnings("deprecation")
	public List<DesclassificacaoCouroReportView> getGraficosDesclassificacoes(DesclassificacaoCouroFilter filter) throws AntaraException {

		List<DesclassificacaoCouro> desclassificacoesCouros = retornaCouroDesclassificado(filter);

		final List<DesclassificacaoCouroReportView> list = createDesclassificacoesRepView(desclassificacoesCouros, filter);

		return list;
	}

	private List<DesclassificacaoCouroReportView> createDesclassificacoesRepView(List<DesclassificacaoCouro> desclassificacoesCouros, DesclassificacaoCouroFilter filter)
			throws AntaraException {

		final List<DesclassificacaoCouroReportView> list = new ArrayList<>();

		// Motives are passed to the organizer together with the rows, so this set decides which
		// defects the chart can show.
		final List<MotivoDesclassificacao> motivos = buscaMotivosDesclassificacaoDosItens(desclassificacoesCouros, filter);

		// The boolean from the filter decides both how the organizer groups rows and which chart
		// the factory builds.
		final DesclassificacaoReportOrganizer organizer = new DesclassificacaoReportOrganizer(desclassificacoesCouros, motivos, filter.getGraficoPorMotivoDesclassificacao());

		if (organizer.possuiDesclassificacoes()) {

			final List<DesclassificacaoCouro> desclassificacoesAgrupadas = organizer.getDesclassificacoesAgrupadas();

			// When the chart is not grouped by motive, groups are sorted by name in descending
			// order. Names are left-padded with spaces to 14 characters, so shorter names compare
			// as if right-aligned: "AB" pads to more leading spaces than "ABC", sorts lower, and
			// therefore appears after "ABC" here.
			if (!filter.getGraficoPorMotivoDesclassificacao()) {
				Collections.sort(desclassificacoesAgrupadas, new Comparator<DesclassificacaoCouro>() {
					@Override
					public int compare(DesclassificacaoCouro o1, DesclassificacaoCouro o2) {
						return StrUtil.lpad(o2.getNmGrupoDesclassificacao(), 14, " ").compareTo(StrUtil.lpad(o1.getNmGrupoDesclassificacao(), 14, " "));
					}
				});
			}

			final DesclassificacaoCouroReportView desclassificacaoCouroReportView = new DesclassificacaoCouroReportView();
			final JFreeChart chart = DesclassificacaoGraphicFactory.getDesclassificacaoChart(desclassificacoesAgrupadas, filter.getGraficoPorMotivoDesclassificacao());

			desclassificacaoCouroReportView.setChart(chart);

			list.add(desclassificacaoCouroReportView);
		}

		return list;
	}

	private List<MotivoDesclassificacao> buscaMotivosDesclassificacaoDosItens(List<DesclassificacaoCouro> desclassificacoesCouros, DesclassificacaoCouroFilter filter) {

		// With SimNao.SIM every registered motive is returned, even motives that no item uses.
		if (SimNao.SIM == filter.getMostrarTodosDefeitos()) {
			return motivoDesclassificacaoBO.list();
		}

		final Set<Integer> idsItensDesclassificacoes = getIdsItensDesclassificacoes(desclassificacoesCouros);

		// No item ids means no motive can match, so the lookup is skipped and an empty list is
		// returned.
		if (idsItensDesclassificacoes.isEmpty()) {
			return new ArrayList<>();
		}

		final List<MotivoDesclassificacao> motivos = motivoDesclassificacaoBO.buscaMotivosPelosIdsDosItensDesclassificacoes(idsItensDesclassificacoes);

		return motivos;
	}

	/**
	 * Duplicate item ids collapse in the set, so each id is queried once.
	 */
	public Set<Integer> getIdsItensDesclassificacoes(List<DesclassificacaoCouro> desclassificacoesCouros) {
		final Set<Integer> idsItensDesclassificacoes = new HashSet<>();

		for (DesclassificacaoCouro desclassificacaoCouro : desclassificacoesCouros) {
			idsItensDesclassificacoes.add(desclassificacaoCouro.getIdItemDesclassificacaoOP());
		}

		return idsItensDesclassificacoes;
	}

	private List<DesclassificacaoCouro> retornaCouroDesclassificado(DesclassificacaoCouroFilter filter) throws AntaraException {
		final List<ItemDesclassificacaoOP> itensDesclassificacoesOP = desclassificacaoCouroDao.getCouroDesclassificado(filter);
		// The filter's PrincipalGerencial must be set; its string value is the mode that
		// desclassificacaoPercentual reads ("G" bases the percentage on area).
		return (desclassificacaoPercentual(itensDesclassificacoesOP, filter.getPrincipalGerencial().getValue(), filter));
	}

	/**
	 * Builds one row per item in input order. strQuebra keeps the previous row's break key (the
	 * formatted order number outside "R" mode), so accumulation starts only when an item has the
	 * same key as the item just before it. For that reason the DAO order of the items matters.
	 */
	private List<DesclassificacaoCouro> desclassificacaoPercentual(List<ItemDesclassificacaoOP> itensDesclassificacaoOP, String strOpcao, DesclassificacaoCouroFilter filter) {

		List<DesclassificacaoCouro> desclassificacoesCouros = new ArrayList<DesclassificacaoCouro>();
		String strQuebra = "";
		Double qtRejeitadaPeca = 0.0;
		Double qtRejeitadaArea = 0.0;
		Double peRejeicaoOP = 0.0;
		Double qtSaldoPeca = 0.0;
		Double qtSaldoArea = 0.0;

		// Piece quantities are converted into this unit; converteQuantidade throws
		// BusinessRuleException when it is null.
		final UnidadeMedida unidadeMedidaApresentacao = filter.getUnidadeMedidaApresentacao();

		for (ItemDesclassificacaoOP itemDesclassificacaoOP : itensDesclassificacaoOP) {

			DesclassificacaoCouro desclassificacaoCouro = new DesclassificacaoCouro();

			desclassificacaoCouro.setIdItemDesclassificacaoOP(itemDesclassificacaoOP.getIdItemDesclassificacaoOP());
			desclassificacaoCouro.setIdOrdemProducao(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getIdOrdemProducao());
			// This formatted number is the break key that groups rows of one order.
			desclassificacaoCouro.setNrOrdemProducao(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().toFormatedString());

			OrdemProducao ordemProducao = itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao();

			final UnidadeMedida unidadeMedidaItemDesclassificacao = itemDesclassificacaoOP.getProduto().getUnidadeMedida();

			// The order's principal quantity is converted from the item product's unit, so every
			// row of one order holds it in the presentation unit.
			final Number quantidadePrincipalConvertida = converteQuantidade(unidadeMedidaItemDesclassificacao, unidadeMedidaApresentacao, ordemProducao.getQtPrincipal());
			desclassificacaoCouro.setQtOpPeca(quantidadePrincipalConvertida.doubleValue());

			// The order's managerial quantity is stored as it comes, without any conversion.
			desclassificacaoCouro.setQtOpArea(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getQtGerencial());

			FaseDesclassificacao faseDesclassificacao = itemDesclassificacaoOP.getDesclassificacaoOP().getFaseDesclassificacao();
			// A row without a phase gets an empty name and id 0, and the phase-based sorts use
			// those values.
			desclassificacaoCouro.setNmFaseDesclassificacao(faseDesclassificacao != null ? faseDesclassificacao.getNmFaseDesclassificacao() : "");
			desclassificacaoCouro.setIdFaseDesclassificacao(faseDesclassificacao != null ? faseDesclassificacao.getIdFaseDesclassificacao().intValue() : 0);

			// The skin state is empty when the order has no product or the product has no state.
			if (itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getProduto() != null) {
				desclassificacaoCouro.setNmEstadoPele(itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getProduto().getEstadoPele() == null ? "" : itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao().getProduto().getEstadoPele().getNmDetalheCaracteristica());
			} else {
				desclassificacaoCouro.setNmEstadoPele("");
			}

			// Article, colour and client are filled only for items with a batch; for other items
			// they stay unset.
			if (itemDesclassificacaoOP.getBatch() != null) {
				final OrdemProducao op = itemDesclassificacaoOP.getDesclassificacaoOP().getOrdemProducao();

				if (op != null) {
					desclassificacaoCouro.setNmArtigo(op.getArtigo().getDsDetalheCaracteristica(op.getEmpresa()));
					desclassificacaoCouro.setNmCor(op.getCor() != null ? op.getCor().getDsDetalheCaracteristica(op.getEmpresa()) : null);
					desclassificacaoCouro.setNmCliente(op.getCliente() != null ? op.getCliente().getNmFantasia() : null);
				}
			}

			// This is the item's own rejected quantity before merging. The area value is the
			// managerial quantity as returned by the item.
			qtRejeitadaPeca = converteQuantidade(unidadeMedidaItemDesclassificacao, unidadeMedidaApresentacao, itemDesclassificacaoOP.getQuantidade()).doubleValue();
			qtRejeitadaArea = itemDesclassificacaoOP.getQuantidadeGerencial();

			final UnidadeMedida unmeGerDesclassificacao = itemDesclassificacaoOP.getProduto().getUnidadeMedidaGerencial();
			final UnidadeMedida unmeReport = filter.getUnidadeMedida();

			final UnidadeMedida unmePriDesclassificacao = itemDesclassificacaoOP.getProduto().getUnidadeMedida();
			final UnidadeMedida unmePri = filter.getUnidadePrincipal();

			// Each optional conversion runs only when the filter sets the matching unit; otherwise
			// the value computed above is kept.
			if (unmeReport != null) {
				qtRejeitadaArea = conversorUnidadeMedidaService.valorConvertido(unmeGerDesclassificacao, unmeReport, qtRejeitadaArea).doubleValue();
			}

			if (unmePri != null) {
				qtRejeitadaPeca = conversorUnidadeMedidaService.valorConvertido(unmePriDesclassificacao, unmePri, qtRejeitadaPeca).doubleValue();
			}

			// Divides to 4 decimals, then multiplies by 100 to 2 decimals: 12 rejected of 480
			// gives 0.025, then 2.5. "G" uses area; every other mode uses pieces.
			if ("G".equals(strOpcao)) {
				peRejeicaoOP = DecimalUtil.multiplicar(DecimalUtil.dividir(qtRejeitadaArea, desclassificacaoCouro.getQtOpArea(), 4), 100.0, 2);
			} else {
				peRejeicaoOP = DecimalUtil.multiplicar(DecimalUtil.dividir(qtRejeitadaPeca, desclassificacaoCouro.getQtOpPeca(), 4), 100.0, 2);
			}

			// Piece balances are rounded to whole numbers and area balances to 3 decimals: 480
			// minus 12 leaves 468.
			qtSaldoPeca = DecimalUtil.subtrair(desclassificacaoCouro.getQtOpPeca(), qtRejeitadaPeca, 0);
			qtSaldoArea = DecimalUtil.subtrair(desclassificacaoCouro.getQtOpArea(), qtRejeitadaArea, 3);

			desclassificacaoCouro.setQtRejeitadaPeca(qtRejeitadaPeca);
			desclassificacaoCouro.setQtRejeitadaArea(qtRejeitadaArea);
			desclassificacaoCouro.setPeRejeicaoOp(peRejeicaoOP);
			desclassificacaoCouro.setQtSaldoPeca(qtSaldoPeca);
			desclassificacaoCouro.setQtSaldoArea(qtSaldoArea);

			if ("R".equals(strOpcao)) {
				if (strQuebra.trim().equals(desclassificacaoCouro.getNmMotivoDesclassificacao())) {
					for (DesclassificacaoCouro desclassifCouro : desclassificacoesCouros) {
						if (strQuebra.trim().equals(desclassificacaoCouro.getNmMotivoDesclassificacao())) {
							desclassifCouro.setQtRejeitadaPeca(qtRejeitadaPeca);
							desclassifCouro.setQtRejeitadaArea(qtRejeitadaArea);
							desclassifCouro.setPeRejeicaoOp(peRejeicaoOP);
							desclassifCouro.setQtSaldoPeca(qtSaldoPeca);
							desclassifCouro.setQtSaldoArea(qtSaldoArea);
						}
					}
				}
			} else {
				// Itens seguidos da mesma OP acumulam as quantidades rejeitadas e o saldo
				if (strQuebra.trim().equals(desclassificacaoCouro.getNrOrdemProducao())) {
					// Adds the own quantity (qtDescPeca/qtDescArea) of every earlier row with this
					// order number to the current rejection. Running totals are not added, so
					// nothing is counted twice. With earlier rows of 5 and 3 pieces and a current
					// item of 2, the total becomes 10 and the balance becomes 480 minus 10, which
					// is 470.
					for (DesclassificacaoCouro desclassifCouro : desclassificacoesCouros) {
						if (strQuebra.trim().equals(desclassifCouro.getNrOrdemProducao())) {
							qtRejeitadaPeca = qtRejeitadaPeca + desclassifCouro.getQtDescPeca();
							qtRejeitadaArea = qtRejeitadaArea + desclassifCouro.getQtDescArea();
							qtSaldoPeca = DecimalUtil.subtrair(desclassificacaoCouro.getQtOpPeca(), qtRejeitadaPeca, 0);
							qtSaldoArea = DecimalUtil.subtrair(desclassificacaoCouro.getQtOpArea(), qtRejeitadaArea, 3);
						}
					}

					// Writes the same totals back onto every earlier row of the order, so all its
					// rows end up with identical cumulative values. With the example above, each
					// row shows 10 rejected and a percentage of 10/480, which is 0.0208, then
					// 2.08.
					for (DesclassificacaoCouro desclassifCouro : desclassificacoesCouros) {
						if (strQuebra.trim().equals(desclassifCouro.getNrOrdemProducao())) {
							desclassifCouro.setQtRejeitadaPeca(qtRejeitadaPeca);
							desclassifCouro.setQtRejeitadaArea(qtRejeitadaArea);
							desclassifCouro.setQtSaldoPeca(qtSaldoPeca);
							desclassifCouro.setQtSaldoArea(qtSaldoArea);
							peRejeicaoOP = DecimalUtil.multiplicar(DecimalUtil.dividir(qtRejeitadaPeca, desclassificacaoCouro.getQtOpPeca(), 4), 100.0, 2);
							desclassifCouro.setPeRejeicaoOp(peRejeicaoOP);
						}
					}

					// The current row is not yet in the list, so the merged totals are set on it
					// separately.
					desclassificacaoCouro.setQtRejeitadaPeca(qtRejeitadaPeca);
					desclassificacaoCouro.setQtRejeitadaArea(qtRejeitadaArea);
					desclassificacaoCouro.setQtSaldoPeca(qtSaldoPeca);
					desclassificacaoCouro.setQtSaldoArea(qtSaldoArea);

					peRejeicaoOP = DecimalUtil.multiplicar(DecimalUtil.dividir(qtRejeitadaPeca, desclassificacaoCouro.getQtOpPeca(), 4), 100.0, 2);
					desclassificacaoCouro.setPeRejeicaoOp(peRejeicaoOP);
				}
			}

			if (desclassificacaoCouro.getQtOpPeca() == null) {
				desclassificacaoCouro.setPeRejeicaoOp(0.0);
			}

			desclassificacaoCouro.setDtMovimento(itemDesclassificacaoOP.getDesclassificacaoOP().getDtDesclassificacao());

			// qtDescPeca keeps only this item's quantity in the presentation unit, apart from the
			// cumulative qtRejeitadaPeca; later rows of the same order add this value.
			final Double qtDesclassificacao = converteQuantidade(unidadeMedidaItemDesclassificacao, unidadeMedidaApresentacao, itemDesclassificacaoOP.getQuantidade()).doubleValue();
			desclassificacaoCouro.setQtDescPeca(qtDesclassificacao);
			desclassificacaoCouro.setQtDescArea(itemDesclassificacaoOP.getQuantidadeGerencial());

			// This path always sets zero; only the yield report computes a real percentage into
			// this field.
			desclassificacaoCouro.setPeDesclassificacao(0D);

			final MotivoDesclassificacao motivo = itemDesclassificacaoOP.getMotivoDesclassificacaoOP();

			// A missing motive gives an empty name rather than null, which the motive-name sort
			// below depends on. A motive without a group gets the localized "NAO_CADASTRADO" label
			// and a null group code.
			if (motivo != null) {
				desclassificacaoCouro.setNmMotivoDesclassificacao(motivo.getNmMotivoDesclassificacao());
				final GrupoDesclassificacao grupoDesclassificacao = motivo.getGrupoDesclassificacao();

				if (grupoDesclassificacao != null) {
					desclassificacaoCouro.setNmGrupoDesclassificacao(grupoDesclassificacao.getNmGrupoDesclassificacao());
					desclassificacaoCouro.setCdGrupoDesclassificacao(grupoDesclassificacao.getCdGrupoDesclassificacao());
				} else {
					desclassificacaoCouro.setNmGrupoDesclassificacao(DefaultMessages.get("NAO_CADASTRADO"));
					desclassificacaoCouro.setCdGrupoDesclassificacao(null);
				}
			} else {
				desclassificacaoCouro.setNmMotivoDesclassificacao("");

			}

			// The key is taken only after all fields of the row are set, and it is compared
			// against the next item.
			if ("R".equals(strOpcao)) {
				strQuebra = desclassificacaoCouro.getNmMotivoDesclassificacao();
			} else {
				strQuebra = desclassificacaoCouro.getNrOrdemProducao();
			}

			desclassificacoesCouros.add(desclassificacaoCouro);
		}

		// The copy is sorted by motive name while the returned list keeps input order. Every row
		// receives this same summary list instance.
		List<DesclassificacaoCouro> resumosDesclassificacoesCouros = new ArrayList<DesclassificacaoCouro>();

		for (DesclassificacaoCouro desclCourosSubRep : desclassificacoesCouros) {
			resumosDesclassificacoesCouros.add(desclCourosSubRep);
		}

		Collections.sort(resumosDesclassificacoesCouros, new Comparator<DesclassificacaoCouro>() {
			@Override
			public int compare(DesclassificacaoCouro o1, DesclassificacaoCouro o2) {
				return o1.getNmMotivoDesclassificacao().compareTo(o2.getNmMotivoDesclassificacao());
			}
		});

		for (DesclassificacaoCouro desclCourosSubRep : desclassificacoesCouros) {
			desclCourosSubRep.setResumosDesclassificacoes(resumosDesclassificacoesCouros);
		}

		return desclassificacoesCouros;
	}

	/**
	 * Returns the same rows as the chart path, ordered for the report option chosen in the filter.
	 */
	public List<DesclassificacaoCouro> desclassificacaoCouroReport(DesclassificacaoCouroFilter filter) throws AntaraException {
		List<DesclassificacaoCouro> desclassificacoesCouros = retornaCouroDesclassificado(filter);

		sortDesclassificacoes(filter, desclassificacoesCouros);

		return desclassificacoesCouros;
	}

	/**
	 * Sorts in place. Process reports sort by phase name in descending order with the same
	 * 14-character padding. The two summary options sort ascending by id or code, then name, then
	 * motive, using property names. Every other option sorts by the padded order number in
	 * descending order.
	 */
	private void sortDesclassificacoes(DesclassificacaoCouroFilter filter, List<DesclassificacaoCouro> desclassificacoesCouros) {
		if ((OpcaoRelatorioDesclassificacaoCouro.POR_PROCESSO).equals(filter.getOpcaoReport())) {
			Collections.sort(desclassificacoesCouros, new Comparator<DesclassificacaoCouro>() {
				@Override
				public int compare(DesclassificacaoCouro o1, DesclassificacaoCouro o2) {
					return StrUtil.lpad(o2.getNmFaseDesclassificacao(), 14, " ").compareTo(StrUtil.lpad(o1.getNmFaseDesclassificacao(), 14, " "));
				}
			});
		} else if ((OpcaoRelatorioDesclassificacaoCouro.SINTETICO_FASE_DESCLASSIFICACAO).equals(filter.getOpcaoReport())) {
			CollectionsUtil.sortByFields(desclassificacoesCouros, "idFaseDesclassificacao", "nmFaseDesclassificacao", "nmMotivoDesclassificacao");
		} else if ((OpcaoRelatorioDesclassificacaoCouro.SINTETICO_GRUPO_DESCLASSIFICACAO).equals(filter.getOpcaoReport())) {
			CollectionsUtil.sortByFields(desclassificacoesCouros, "cdGrupoDesclassificacao", "nmGrupoDesclassificacao", "nmMotivoDesclassificacao");
		} else {
			Collections.sort(desclassificacoesCouros, new Comparator<DesclassificacaoCouro>() {
				@Override
				public int compare(DesclassificacaoCouro o1, DesclassificacaoCouro o2) {
					return StrUtil.lpad(o2.getNrOrdemProducao(), 14, " ").compareTo(StrUtil.lpad(o1.getNrOrdemProducao(), 14, " "));
				}
			});
		}
	}

	/**
	 * Rows exist only for orders that have an opening. When there are no openings, closings and
	 * downgrades are not fetched and the result is empty. Closing or downgrade views for orders
	 * without an opening are ignored.
	 */
	public List<DesclassificacaoCouro> desclassificacaoRendimentoCouroReport(DesclassificacaoCouroFilter filter) {
		final Map<OrdemProducao, DesclassificacaoCouro> mapDesclassificacaoCouro = new HashMap<>();

		final List<RendimentoDesclassificacaoView> aberturas = desclassificacaoCouroDao.getQuantidadesAberturaOP(filter);
		if (CollectionsUtil.isNotEmpty(aberturas)) {
			// Quantities are converted before they are copied into the map, so every row holds
			// managerial values in the stock parameter unit and pieces in the presentation unit.
			converteQuantidadesGerenciais(filter, aberturas);
			addAberturasMapDesclassificacaoCouro(mapDesclassificacaoCouro, aberturas);
			final List<RendimentoDesclassificacaoView> encerramentos = desclassificacaoCouroDao.getQuantidadesEncerramentoOP(filter);
			final List<RendimentoDesclassificacaoView> desclassificacoes = desclassificacaoCouroDao.getQuantidadesDesclassificacaoOP(filter);
			converteQuantidadesGerenciais(filter, encerramentos);
			converteQuantidadesGerenciais(filter, desclassificacoes);
			addEncerramentoMapDesclassificacaoCouro(mapDesclassificacaoCouro, encerramentos);
			addDesclassificacaoMapDesclassificacaoCouro(mapDesclassificacaoCouro, desclassificacoes);
		}

		final List<DesclassificacaoCouro> result = new ArrayList<>(mapDesclassificacaoCouro.values());
		// Rows are returned in ascending order of getOrdenacao, not in map order.
		Collections.sort(result, new Comparator<DesclassificacaoCouro>() {
			@Override
			public int compare(DesclassificacaoCouro desclassificacao1, DesclassificacaoCouro desclassificacao2) {
				return desclassificacao1.getOrdenacao().compareTo(desclassificacao2.getOrdenacao());
			}
		});
		for (DesclassificacaoCouro desclassificacaoCouro : result) {
			desclassificacaoCouro.setResumosDesclassificacoes(result);

			// PRINCIPAL compares rejected pieces with opening pieces; any other option compares
			// rejected area with opening managerial quantity. A zero or negative opening gives
			// null instead of dividing. For example, 30 of 1200 gives 0.025, then 2.5.
			if (PrincipalGerencial.PRINCIPAL.equals(filter.getPrincipalGerencial())) {
				Double peRejeicao = (desclassificacaoCouro.getQtPelesAbertura().doubleValue() > 0) ? DecimalUtil.multiplicar(DecimalUtil.dividir(desclassificacaoCouro.getQtRejeitadaPeca(), desclassificacaoCouro.getQtPelesAbertura(), 4), 100D, 2) : null;
				desclassificacaoCouro.setPeDesclassificacao(peRejeicao);
			} else {
				Double peRejeicao = (desclassificacaoCouro.getQtGerencialAbertura().doubleValue() > 0) ? DecimalUtil.multiplicar(DecimalUtil.dividir(desclassificacaoCouro.getQtRejeitadaArea(), desclassificacaoCouro.getQtGerencialAbertura(), 4), 100D, 2) : null;
				desclassificacaoCouro.setPeDesclassificacao(peRejeicao);
			}
		}
		return result;
	}

	/**
	 * Converts the views in place. The stock parameters are read on every call, so each yield
	 * report reads them once for each of the three lists. The unit is replaced as well, so later
	 * readers see the presentation unit.
	 */
	private void converteQuantidadesGerenciais(DesclassificacaoCouroFilter filter, List<RendimentoDesclassificacaoView> list) {
		final ParametroEstoqueCouro parametroEstoqueCouro = parametroEstoqueCouroBO.get(filter.getCdEmpresa(), true, true);
		final UnidadeMedida unidadeMedidaApresentacao = filter.getUnidadeMedidaApresentacao();
		for (RendimentoDesclassificacaoView view : list) {
			final Number valorConvertido = converteQuantidade(view.getUnidadeMedidaGer(), parametroEstoqueCouro.getUnidadeMedidaGerF1(), view.getQtGerencial());
			view.setQtGerencial(valorConvertido);

			final UnidadeMedida unidadeMedida = view.getUnidadeMedida();
			final Number qtConvertida = converteQuantidade(unidadeMedida, unidadeMedidaApresentacao, view.getQtPeles());
			view.setQtPeles(qtConvertida);
			view.setUnidadeMedida(unidadeMedidaApresentacao);

		}

	}

	/**
	 * Checks the output unit before the input unit, so when both are missing the error reports the
	 * output one.
	 */
	private Number converteQuantidade(final UnidadeMedida unidadeMedidaEntrada, final UnidadeMedida unidadeMedidaSaida, final Number quantidadeAConverter) {
		if (unidadeMedidaSaida == null) {
			throw new BusinessRuleException("SEM_UNIDADE_DE_MEDIA_SAIDA");
		}
		if (unidadeMedidaEntrada == null) {
			throw new BusinessRuleException("SEM_UNIDADE_DE_ENTRADA");
		}
		return conversorUnidadeMedidaService.valorConvertido(unidadeMedidaEntrada, unidadeMedidaSaida, quantidadeAConverter, true);
	}

	/**
	 * Sets the quantities rather than adding them, so when several views share an order, the last
	 * one is kept.
	 */
	private void addDesclassificacaoMapDesclassificacaoCouro(Map<OrdemProducao, DesclassificacaoCouro> mapDesclassificacaoCouro, List<RendimentoDesclassificacaoView> desclassificacoes) {
		if (CollectionsUtil.isNotEmpty(desclassificacoes)) {
			for (RendimentoDesclassificacaoView view : desclassificacoes) {
				if (mapDesclassificacaoCouro.containsKey(view.getOrdemProducao())) {
					DesclassificacaoCouro cached = mapDesclassificacaoCouro.get(view.getOrdemProducao());
					cached.setQtRejeitadaArea(view.getQtGerencial().doubleValue());
					cached.setQtRejeitadaPeca(view.getQtPeles().doubleValue());
				}

			}
		}
	}

	/**
	 * Like the downgrade step, repeated views for the same order overwrite each other, and orders
	 * missing from the map are skipped.
	 */
	private void addEncerramentoMapDesclassificacaoCouro(Map<OrdemProducao, DesclassificacaoCouro> mapDesclassificacaoCouro, List<RendimentoDesclassificacaoView> encerramentos) {
		if (CollectionsUtil.isNotEmpty(encerramentos)) {
			for (RendimentoDesclassificacaoView view : encerramentos) {
				if (mapDesclassificacaoCouro.containsKey(view.getOrdemProducao())) {
					DesclassificacaoCouro cached = mapDesclassificacaoCouro.get(view.getOrdemProducao());
					cached.setQtPelesEncerrada(view.getQtPeles().doubleValue());
					cached.setQtGerencialEncerrada(view.getQtGerencial().doubleValue());
				}

			}
		}

	}

	/**
	 * Creates a fresh row per view; put replaces an earlier entry for the same order, so a
	 * duplicate opening keeps only the last view.
	 */
	private void addAberturasMapDesclassificacaoCouro(Map<OrdemProducao, DesclassificacaoCouro> mapDesclassificacaoCouro, List<RendimentoDesclassificacaoView> aberturas) {
		for (RendimentoDesclassificacaoView view : aberturas) {
			DesclassificacaoCouro desclassificacaoCouro = new DesclassificacaoCouro();
			desclassificacaoCouro.setOrdemProducao(view.getOrdemProducao());
			desclassificacaoCouro.setQtPelesAbertura(view.getQtPeles().doubleValue());
			desclassificacaoCouro.setQtGerencialAbertura(view.getQtGerencial().doubleValue());
			desclassificacaoCouro.setCdUnidadeMedida(view.getCdUnidadeMedida());
			mapDesclassificacaoCouro.put(view.getOrdemProducao(), desclassificacaoCouro);

		}
	}

	public List<DesclassificacaoCouro> desclassificacaoCouroValoresReport(DesclassificacaoCouroFilter filter) {
		List<DesclassificacaoCouro> desclassificacoesCouros = retornaCouroDesclassificadoValores(filter);
		sortDesclassificacoes(filter, desclassificacoesCouros);
		return desclassificacoesCouros;
	}

	/**
	 * Only "P" or "G" is passed as the mode, so the percentage is piece-based for "P" and
	 * area-based otherwise.
	 */
	private List<DesclassificacaoCouro> retornaCouroDesclassificadoValores(DesclassificacaoCouroFilter filter) {
		final List<ItemDesclassificacaoOP> itensDesclassificacoesOP = desclassificacaoCouroDao.getCouroDesclassificado(filter);
		String strOpcao = "G";

		if ("P".equals(filter.getPrincipalGerencial().getValue())) {
			strOpcao = "P";
		}

		List<DesclassificacaoCouro> desclassificacoesCouros = desclassificacaoPercentual(itensDesclassificacoesOP, strOpcao, filter);
		// Fetches the average cost with one DAO call per row, keyed by the item id.
		for (DesclassificacaoCouro desclassificacaoCouro : desclassificacoesCouros) {
			desclassificacaoCouro.setVlCustoMedio(desclassificacaoCouroDao.getVlCustoMedio(desclassificacaoCouro.getIdItemDesclassificacaoOP()));
		}

		return desclassificacoesCouros;
	}

}
