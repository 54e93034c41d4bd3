/*
 * Builds read-only report data for production orders by running HQL through the DAO and reshaping
 * the rows. getOpsPedidosToReport relies on getAberturasEncerramentosOpComMateriaPrima to fetch
 * each opening of an order together with its closings. It then writes one DTO per raw-material
 * item of the opening, sharing the order's real weight out among the items and adding up the
 * closed quantities. Separate lookups give the latest closing date of an order, the sequence
 * numbers of selected operational steps, and the measurement-loss percentage of an order's first
 * traced lot. The static methods take the DaoManager as an argument, while the instance methods
 * use the dao inherited from BOTemplate.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.enums.BatchType;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaEncerramentosOP;
import com.belrifen.antara.industrial.ordemproducao.domain.AberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OpPedidoMateriaPrimaDTO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

public class OrdemProducaoReportBO extends BOTemplate {

	/**
	 * Returns the latest closing date among the order's closings whose dmSituacao is 'N'. It
	 * returns null when no order id is given, and also when MAX finds no matching row.
	 */
	public static LocalDate buscaMovimentoCouroQuery(String dmOrigemMovimento, Integer idOrdemProducao, String dmAmostragem,
			DaoManager dao) throws AntaraException {

		if (idOrdemProducao != null) {
			HQLBuilder hql = new HQLBuilder();
			hql.append(" SELECT MAX(enop.dtEncerramento) ");
			hql.append(" FROM EncerramentoOP enop ");
			hql.append(" INNER JOIN enop.ordemProducaoBatch opba ");
			hql.append(" INNER JOIN opba.ordemProducao orpr ");
			hql.append(" WHERE orpr.idOrdemProducao = :idOrdemProducao ", idOrdemProducao);
			hql.append(" AND enop.dmSituacao = 'N' ");

			LocalDate dt = (LocalDate) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
			return dt;
		}
		return null;
	}

	public static Integer retornaQtdeSaldoCouroOp(Integer cdEmpresa, LocalDate dtEstoque, Integer nrOrdemProducao,
			String dmSituacao, DaoManager dao) throws AntaraException {
		return new Integer(0);
	}

	/**
	 * Each opening of an order yields one DTO per opening item, so an opening with three items
	 * gives three rows. An empty list comes back when no opening matches.
	 */
	public List<OpPedidoMateriaPrimaDTO> getOpsPedidosToReport(Empresa empresa, OrdemProducao ordemProducao,
			ItemPedido itemPedido, LocalDate dtAberturaOpInicio, LocalDate dtAberturaOpFim,
			SituacaoOrdemProducao situacaoOrdemProducao) throws AntaraException {

		List<OpPedidoMateriaPrimaDTO> result = new ArrayList<OpPedidoMateriaPrimaDTO>();

		List<AberturaEncerramentosOP> aberturasEncerramentosOps = getAberturasEncerramentosOpComMateriaPrima(empresa,
				ordemProducao, itemPedido, dtAberturaOpInicio, dtAberturaOpFim, situacaoOrdemProducao);

		if (aberturasEncerramentosOps != null) {
			for (AberturaEncerramentosOP aberturaEncerramentosOP : aberturasEncerramentosOps) {

				// The item quantities are summed first, because each item's share of the order's
				// real weight depends on the total over all items.
				Double qtTotalMateriaPrima = 0D;

				for (ItemAberturaOP itemAberturaOP : aberturaEncerramentosOP.getAberturaOP().getItensAbertura()) {
					qtTotalMateriaPrima = DecimalUtil.somar(qtTotalMateriaPrima, itemAberturaOP.getQuantidade(), 4);
				}

				for (ItemAberturaOP itemAberturaOP : aberturaEncerramentosOP.getAberturaOP().getItensAbertura()) {

					OpPedidoMateriaPrimaDTO dto = new OpPedidoMateriaPrimaDTO();

					OrdemProducao op = aberturaEncerramentosOP.getAberturaOP().getOrdemProducao();
					dto.setOrdemProducao(op.toFormatedString());
					dto.setDtAberturaOp(op.getDtEntrada());

					// This is the item's proportional share of the order's real weight. For
					// example, with a weight of 1000 and items of 30 and 70, the total is 100, the
					// ratio is 1000 / 100 = 10, and the item of 30 gets 300.
					Double vlPesoReal = DecimalUtil.multiplicar(itemAberturaOP.getQuantidade(),
							DecimalUtil.dividir(op.getVlPesoReal(), qtTotalMateriaPrima, 4), 4);
					dto.setVlPesoRealOp(vlPesoReal);

					dto.setItemPedido(getItemPedido(op));

					// The product may be absent, so each lookup on it checks for null first.
					dto.setMateriaPrima(
							itemAberturaOP.getProduto() == null ? null : itemAberturaOP.getProduto().getNmProduto());
					dto.setQtMateriaPrima(itemAberturaOP.getQuantidade());
					dto.setUnMateriaPrima(itemAberturaOP.getProduto() == null ? null : itemAberturaOP.getProduto().getUnidadeMedida().getCdUnidadeMedida());

					dto.setQtMateriaPrimaGer(itemAberturaOP.getQuantidadeGer());
					dto.setUnMateriaPrimaGer(
							itemAberturaOP.getProduto() == null ? null : itemAberturaOP.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());

					dto.setQtGerencialOp(itemAberturaOP.getQuantidadeGer());

					// The supplier name is filled only for batches of type LOTE_EXPEDIENTE, since
					// only those are cast to reach the dispatch lot's supplier. For any other
					// batch the name is left unset.
					if (itemAberturaOP.getBatch() != null) {
						if (BatchType.LOTE_EXPEDIENTE.equals(itemAberturaOP.getBatch().getType())) {
							dto.setNomeFornecedor(((LoteExpedienteBatch) itemAberturaOP.getBatch()).getLoteExpediente()
									.getExpediente().getPessoaFornecedor().getNmRazaoSocial());
						}
					}

					// Every DTO of the same opening gets identical totals over all of that
					// opening's closings. The unit fields are overwritten on each pass, so the
					// last closing's units are the ones kept.
					for (EncerramentoOP encerramentoOP : aberturaEncerramentosOP.getEncerramentosOPs()) {

						dto.setSomaQtsEncerradas(
								dto.getSomaQtsEncerradas().doubleValue() + encerramentoOP.getQtEncerramento());
						dto.setUnQtsEncerradas(
								encerramentoOP.getOrdemProducao().getUnidadeMedida().getCdUnidadeMedida());
						dto.setUnQtsEncerradasGer(
								encerramentoOP.getOrdemProducao().getUnidadeMedidaGer().getCdUnidadeMedida());

						// When a hide area is present, the managerial quantity is area × closed
						// quantity; for example, 2.5 × 40 = 100. Without an area, it is the sum of
						// the closing items' managerial quantities.
						if (encerramentoOP.getQtAreaPele() != null) {
							dto.setSomaQtsEncerradasGer(dto.getSomaQtsEncerradasGer().doubleValue()
									+ DecimalUtil.multiplicar(encerramentoOP.getQtAreaPele(),
											encerramentoOP.getQtEncerramento()));
						} else {
							Double qtGer = 0D;
							for (ItemEncerramentoOP itemEncerramento : encerramentoOP.getItensEncerramentosOps()) {
								qtGer = qtGer + itemEncerramento.getQuantidadeGerencial();
							}
							dto.setSomaQtsEncerradasGer(dto.getSomaQtsEncerradasGer().doubleValue() + qtGer);
						}
					}

					result.add(dto);
				}
			}
		}

		return result;
	}

	/**
	 * Returns one group per opening, in order-number order, with each of its closings added once.
	 * The company filter always applies; the order, order item and date filters are added only
	 * when given.
	 */
	private List<AberturaEncerramentosOP> getAberturasEncerramentosOpComMateriaPrima(Empresa empresa,
			OrdemProducao ordemProducao, ItemPedido itemPedido, LocalDate dtOpInicio, LocalDate dtOpFim,
			SituacaoOrdemProducao situacaoOrdemProducao) throws AntaraException {

		StringBuilder hql = new StringBuilder();
		List<Object> params = new ArrayList<Object>();

		hql.append(" select abop, enop ");
		hql.append(" from AberturaOP as abop ");
		hql.append(" inner join abop.ordemProducao as orpa ");
		// EncerramentoOP is cross-joined here and then matched to the opening by the order-id
		// equality in the where clause. This pairs every closing of an order with that order's
		// opening.
		hql.append(" ,EncerramentoOP as enop ");
		hql.append(" inner join enop.ordemProducaoBatch as orpb ");
		hql.append(" inner join orpb.ordemProducao as orpe ");
		// Left joins to order items repeat an opening/closing pair when an order has several order
		// links; the loop below adds each closing to its opening once.
		hql.append(" left join orpa.pedidosOp as peop ");
		hql.append(" left join peop.roteiroItemPedido as roip ");
		hql.append(" left join roip.itemPedido as itpe");

		hql.append(" where orpa.idOrdemProducao = orpe.idOrdemProducao ");
		hql.append(" and abop.dmSituacao = 'N' ");
		hql.append(" and enop.dmSituacao = 'N' ");
		hql.append(" and orpa.empresa = ? ");

		params.add(empresa);

		if (ordemProducao != null) {
			hql.append(" and orpa.idOrdemProducao = ? ");
			params.add(ordemProducao.getIdOrdemProducao());
		}

		if (itemPedido != null) {
			hql.append(" and itpe = ? ");
			params.add(itemPedido);
		}

		// Closed orders are filtered by the order's closing date, and all other situations by its
		// entry date. The range is applied only when both bounds are given, so a one-sided range
		// filters nothing.
		if (SituacaoOrdemProducao.ENCERRADA.equals(situacaoOrdemProducao)) {
			if (dtOpInicio != null && dtOpFim != null) {
				hql.append(" and orpa.dtEncerramento between ? and ? ");
				params.add(dtOpInicio);
				params.add(dtOpFim);
			}
		} else {
			if (dtOpInicio != null && dtOpFim != null) {
				hql.append(" and orpa.dtEntrada between ? and ? ");
				params.add(dtOpInicio);
				params.add(dtOpFim);
			}
		}

		hql.append("order by orpa.nrOrdemProducao ");

		// The company is always the first parameter, so fewer than two means no order, no item and
		// no complete date range was given. The query is refused instead of scanning the whole
		// company.
		if (params.size() < 2) {
			throw new BusinessRuleException("PARAMETROS_NAO_INFORMADOS", true);
		}

		List<Object[]> result = dao.query(hql.toString(), params.toArray());

		AberturaEncerramentosOP aberturaEncerramentosOP = null;
		List<AberturaEncerramentosOP> values = new ArrayList<AberturaEncerramentosOP>();

		// Ordering is only by order number, so rows of one opening may interleave with another's;
		// a row joins the group already made for its opening, wherever that group is.
		for (Object[] object : result) {
			AberturaOP aberturaOP = (AberturaOP) object[0];
			EncerramentoOP encerramentoOP = (EncerramentoOP) object[1];

			// When the row has the same opening as the previous row, the current group is reused
			// without searching. Otherwise the existing groups are scanned, and a new group is
			// created only if none holds this opening.
			if (aberturaEncerramentosOP == null
					|| !aberturaOP.equals(aberturaEncerramentosOP.getAberturaOP())) {
				aberturaEncerramentosOP = null;
				for (AberturaEncerramentosOP grupo : values) {
					if (aberturaOP.equals(grupo.getAberturaOP())) {
						aberturaEncerramentosOP = grupo;
					}
				}
				if (aberturaEncerramentosOP == null) {
					aberturaEncerramentosOP = new AberturaEncerramentosOP(aberturaOP);
					values.add(aberturaEncerramentosOP);
				}
			}
			// Repeated rows produced by the joins would otherwise add the same closing twice and
			// double the sums in the report.
			if (aberturaEncerramentosOP.getEncerramentosOPs() == null
					|| !aberturaEncerramentosOP.getEncerramentosOPs().contains(encerramentoOP)) {
				aberturaEncerramentosOP.addEncerramentoOP(encerramentoOP);
			}
		}

		return values;
	}

	/**
	 * Uses only the first order link of the order and returns its customer order number as text.
	 * It returns an empty string when the order has no links or the number is null.
	 */
	private String getItemPedido(OrdemProducao op) {
		if (op.getPedidosOp() != null && op.getPedidosOp().size() > 0) {
			PedidoOp pedidoOp = op.getPedidosOp().get(0);

			return pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getNrPedidoCliente() == null ? ""
					: pedidoOp.getRoteiroItemPedido().getItemPedido().getPedido().getNrPedidoCliente().toString();
		}
		return "";
	}

	/**
	 * Returns the sequence numbers of the order's steps whose operation has a company mapping for
	 * the order's company (oeem = orem). A step qualifies if its origin operation code differs
	 * from the code of the reference operation oror2, or if it is the order's highest sequence.
	 * oror2 is the origin operation of the next step (sequence + 1). When no next step exists,
	 * oror2 is the origin of the order's last step.
	 */
	public List<Integer> buscaSqOpOperacionalAbuhler(Integer idOrdemProducao) {

		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();

		hql.append("select opOp.sqOpOperacional  ");
		hql.append("from OpOperacional as opOp ");
		hql.append("inner join opOp.operacao as oper ");
		hql.append("inner join opOp.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as orem ");
		hql.append("left join oper.operacoesEmpresas as opem ");
		hql.append("left join opem.empresa as oeem ");
		hql.append("left join opem.operacaoOrigem as oror, ");
		hql.append("OrdemProducao orpr4 ");
		hql.append("inner join orpr4.operacionais opop4, ");
		hql.append("Operacao oror2 ");
		// Although the joins to opem and oeem are left joins, this equality discards rows without
		// a mapping for the order's company.
		hql.append("where oeem = orem ");
		hql.append("and orpr.idOrdemProducao = ? ");
		hql.append("and orpr4 = orpr ");
		hql.append("and ( ");
		hql.append("( ");
		hql.append(" oror2.idOperacao = (select oror1.idOperacao ");
		hql.append("from OpOperacional as opOp1 ");
		hql.append("inner join opOp1.operacao as oper1 ");
		hql.append("inner join opOp1.ordemProducao as orpr1 ");
		hql.append("inner join orpr1.empresa as orem1 ");
		hql.append("left join oper1.operacoesEmpresas as opem1 ");
		hql.append("left join opem1.empresa as oeem1 ");
		hql.append("left join opem1.operacaoOrigem as oror1 ");
		hql.append("where oeem1 = orem1 ");
		hql.append("and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append(
				"and opOp1.sqOpOperacional = (select max(opOp3.sqOpOperacional) from OpOperacional opOp3 inner join opOp3.ordemProducao orpr3 where orpr3 = orpr)) ");

		hql.append("and ");
		hql.append("not exists (select oror1.idOperacao ");
		hql.append("from OpOperacional as opOp1 ");
		hql.append("inner join opOp1.operacao as oper1 ");
		hql.append("inner join opOp1.ordemProducao as orpr1 ");
		hql.append("inner join orpr1.empresa as orem1 ");
		hql.append("left join oper1.operacoesEmpresas as opem1 ");
		hql.append("left join opem1.empresa as oeem1 ");
		hql.append("left join opem1.operacaoOrigem as oror1 ");
		hql.append("where oeem1 = orem1 ");
		hql.append("and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("and opOp1.sqOpOperacional = (opOp.sqOpOperacional + 1))) ");

		hql.append("or ");
		hql.append("oror2.idOperacao = (select oror1.idOperacao ");
		hql.append("from OpOperacional as opOp1 ");
		hql.append("inner join opOp1.operacao as oper1 ");
		hql.append("inner join opOp1.ordemProducao as orpr1 ");
		hql.append("inner join orpr1.empresa as orem1 ");
		hql.append("left join oper1.operacoesEmpresas as opem1 ");
		hql.append("left join opem1.empresa as oeem1 ");
		hql.append("left join opem1.operacaoOrigem as oror1 ");
		hql.append("where oeem1 = orem1 ");
		hql.append("and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("and opOp1.sqOpOperacional = (opOp.sqOpOperacional + 1)) ");

		// Grouping collapses the duplicate rows created by the cross joins with orpr4/opop4 and
		// oror2, so each qualifying sequence is listed once. The results are in ascending sequence
		// order.
		hql.append(") and ((oror.cdOperacao <> oror2.cdOperacao)  ");
		hql.append(
				"or (opOp.sqOpOperacional = (select max(opOp2.sqOpOperacional) from OrdemProducao orpr3 inner join orpr3.operacionais opOp2 where orpr3.idOrdemProducao = ?))) ");

		hql.append("group by oper.cdOperacao ");
		hql.append("      ,oper.nmOperacao ");
		hql.append("      ,opem.nmOperacaoEmpresa ");
		hql.append("      ,opOp.sqOpOperacional ");
		hql.append("      ,orpr.idOrdemProducao ");
		hql.append("      ,opOp.nrVezes ");
		hql.append("      ,opOp.txObservacao ");
		hql.append("      ,oper.idOperacao ");
		hql.append("      ,oror.idOperacao ");
		hql.append("      ,oror.cdOperacao ");
		hql.append("      ,oror2.cdOperacao ");
		hql.append("order by opOp.sqOpOperacional ");

		// The order id is bound twice: once for orpr.idOrdemProducao and once for the max-sequence
		// subquery near the end.
		params.add(idOrdemProducao);
		params.add(idOrdemProducao);

		List<Integer> result = dao.query(hql.toString(), params.toArray());
		return result;
	}

	/**
	 * Gives the percentage by which d exceeds e; for example, d = 110 and e = 100 give 11000 / 100
	 * − 100 = 10. A zero e returns 0 instead of dividing.
	 */
	public static Double porcentagemEmRelacaoREL(Double d, Double e) {
		if (e == 0D) {
			return 0D;
		}
		return DecimalUtil.dividir(DecimalUtil.multiplicar(d, 100), e, 2) - 100D;
	}

	/**
	 * Instance form of the static lookup, passing the dao inherited from BOTemplate.
	 */
	public Double retornaPeRegularizacaoMedidaNonStatic(Integer idOrdemProducao) throws AntaraException {
		return retornaPeRegularizacaoMedida(idOrdemProducao, dao);
	}

	/**
	 * For each batch of the order's openings, keeps the traceability record with the smallest id.
	 * It reads the measurement-loss percentage from the dispatch lot of the first returned row,
	 * and gives 0 when there is no row.
	 */
	public static Double retornaPeRegularizacaoMedida(Integer idOrdemProducao, DaoManager dao) throws AntaraException {

		StringBuffer hql = new StringBuffer();

		hql.append("select rast ");
		hql.append("from AberturaOP as abop ");
		hql.append("inner join abop.ordemProducaoBatch as batc ");
		hql.append("inner join batc.rastreabilidade as rast ");
		hql.append("inner join abop.ordemProducao as orpr ");
		hql.append("inner join rast.loteExpediente as loex ");
		hql.append("where orpr.idOrdemProducao = ? ");
		hql.append("  and rast.idBatchRastreabilidade =  ");
		hql.append("              (select min(rast1.idBatchRastreabilidade) ");
		hql.append("               from AberturaOP as abop1 ");
		hql.append("               inner join abop1.ordemProducaoBatch as batc1 ");
		hql.append("               inner join batc1.rastreabilidade as rast1 ");
		hql.append("               where batc1 = batc) ");

		@SuppressWarnings("unchecked")
		List<BatchRastreabilidade> result = dao.query(hql.toString(), idOrdemProducao);

		Double peRegularizacaoMedida = 0D;

		if (result != null && result.size() > 0) {
			BatchRastreabilidade batch = result.get(0);
			peRegularizacaoMedida = batch.getLoteExpediente().getPeQuebraMetragem();
		}

		return peRegularizacaoMedida;
	}
}
