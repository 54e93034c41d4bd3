/*
 * Supplies the data for a semi-finished classification cost report. It passes per-order cost
 * requests to the pool-rate calculator, and it runs three HQL aggregations grouped by class (the
 * CLASSE product characteristic) and production order: downgrade movement cost, entry movement
 * cost of cost type '15', and closing quantities. Each of the three queries follows the same order
 * of calls: get a session helper ID, store the order IDs under it, filter with a subquery on those
 * rows, run the named query, then delete the rows. getQtOPs adds unit conversion on top of the
 * closing-quantity query.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.CalculadoraPoolRate;
import com.belrifen.antara.industrial.custo.domain.ValorCustoOrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class CustoClassificacaoSemiAcabadoReportDAO {

	@Resource
	private DaoManager dao;
	@Resource
	private FatorConversaoBO fatorConversaoBO;
	@Resource
	private CalculadoraPoolRate calculadoraPoolRate;
	/**
	 * Holds the temporary order-ID rows that each query reads through a subquery. Each query
	 * method creates these rows before it runs and deletes them afterwards.
	 */
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	public List<ValorCustoOrdemProducao> getCustoPoolRateOP(List<Integer> idsOrdensProducoes, Empresa empresa) {
		// The service turns this result into a map keyed by order ID and multiplies each order's
		// rate by its closing quantity.
		return calculadoraPoolRate.getVlPoolRate(idsOrdensProducoes, empresa);
	}

	/**
	 * Returns the MovimentoLoteCusto property that the queries sum. Types not listed here fall
	 * back to average cost. A null tipo makes the switch throw NullPointerException.
	 */
	private String getValorQuery(TipoValorCusto tipo) {
		switch(tipo) {
		case CUSTO_MEDIO:
			return "mlcu.valorCustoMedio";
		case VALOR_REPOSICAO:
			return "mlcu.valorPrecoReposicao";
		case VALOR_ULTIMA_COMPRA:
			return "mlcu.valorUltimaCompra";
		default:
			return "mlcu.valorCustoMedio";
		}
	}

	/**
	 * Sums the chosen cost per class and order over entry ('E') movements of cost type '15' that
	 * are linked to an order downgrade item. The service subtracts these totals from the matching
	 * rows of getDesclassificacoes.
	 */
	public List<PoolRateComputationCustoClasseOpView> getDesvalorizacaoDesclassificacoes(List<Integer> idOrdensProducoes, TipoValorCusto tipo) {

		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append(" select ");
		hql.append("  deca.nmDetalheCaracteristica as classe");
		// The summed column is spliced in as a fixed property path taken from getValorQuery, so it
		// needs no bound parameter.
		hql.append(" ," + "sum(" + getValorQuery(tipo) + ") as vlCusto ");
		hql.append(" ,orpr.idOrdemProducao as idOP ");
		hql.append(" ,orpr.nrOrdemProducao as nrOp ");
		hql.append(" ,empr.cdLetraEmpresa as cdLetra  ");
		hql.append(" ,lean.txLetraAno as letraAno ");
		hql.append(" ,tiop.cdTipoOrdemProducao as tipoOp ");
		hql.append(" from MovimentoLoteCusto as mlcu");
		hql.append(" inner join mlcu.loteCusto as locu");
		hql.append(" inner join mlcu.itemDesclassificacaoOP as ideop");
		hql.append(" inner join ideop.produto as prod");
		hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
		hql.append(" inner join prod.produtosDetalhes as prde ");
		hql.append(" inner join prde.detalheCaracteristica as deca ");
		hql.append(" left join locu.batch as batc");//Se nao tem certeza q tem batch pode ser null
		hql.append(" left join batc.ordemProducao as orpr");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.letraAno as lean ");

		hql.append(" where 1=1");
		hql.append(" and mlcu.sentido = 'E' ");
		hql.append(" and mlcu.tipoCusto = '15' ");
		// Keeps only the product detail of the CLASSE characteristic, so the grouped name is the
		// product's class.
		hql.append(" and prde.caracteristica.idCaracteristica = :classe ");
		params.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		// The set drops repeated order IDs before they are stored; for example, [7, 7, 9] is
		// stored as {7, 9}.
		Set<Integer> idsOps = new HashSet<>(idOrdensProducoes);
		// These rows must exist before the query runs, because the IN subquery reads them under
		// this same ID.
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
		// Filtering on orpr.idOrdemProducao means that rows whose left-joined batch has no order
		// cannot match, so every result row has an order.
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);

		// The group list repeats every non-aggregated select item, which gives one row per class
		// per order.
		hql.append(" group by deca.nmDetalheCaracteristica, orpr.idOrdemProducao,orpr.nrOrdemProducao,empr.cdLetraEmpresa "
				+ ", lean.txLetraAno , tiop.cdTipoOrdemProducao ");

		List<PoolRateComputationCustoClasseOpView> namedQuery = dao.namedQuery(PoolRateComputationCustoClasseOpView.class, hql.toString(), params);
		// Runs only after the results are loaded. If namedQuery throws, this line is not reached
		// and the helper rows stay in place.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		return namedQuery;
	}

	/**
	 * Same joins, grouping and ID filter as getDesvalorizacaoDesclassificacoes. This query instead
	 * selects movements whose tipoCustoSaida is 'D', with no direction or cost-type filter. The
	 * service uses its rows as the base amounts of the C- lines.
	 */
	public List<PoolRateComputationCustoClasseOpView> getDesclassificacoes(List<Integer> idOrdensProducoes, TipoValorCusto tipo) {

		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<>();

		hql.append(" select ");
		hql.append(" deca.nmDetalheCaracteristica as classe");
		hql.append(" ," + "sum(" + getValorQuery(tipo) + ") as vlCusto ");
		hql.append(" ,orpr.idOrdemProducao as idOP ");
		hql.append(" ,orpr.nrOrdemProducao as nrOp ");
		hql.append(" ,empr.cdLetraEmpresa as cdLetra  ");
		hql.append(" ,lean.txLetraAno as letraAno ");
		hql.append(" ,tiop.cdTipoOrdemProducao as tipoOp ");
		hql.append(" from MovimentoLoteCusto as mlcu");
		hql.append(" inner join mlcu.loteCusto as locu ");
		hql.append(" inner join mlcu.itemDesclassificacaoOP as ideop ");
		hql.append(" inner join ideop.produto as prod ");
		hql.append(" inner join prod.unidadeMedidaGerencial as unge ");
		hql.append(" inner join prod.produtosDetalhes as prde ");
		hql.append(" inner join prde.detalheCaracteristica as deca ");
		hql.append(" left join locu.batch as batc ");//Se nao tem certeza q tem batch pode ser null
		hql.append(" left join batc.ordemProducao as orpr");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.letraAno as lean ");

		hql.append(" where 1=1 ");
		// This is the only movement filter here; the sentido and tipoCusto checks of the entry
		// query are absent.
		hql.append(" and mlcu.tipoCustoSaida = 'D' ");
		hql.append(" and prde.caracteristica.idCaracteristica = :classe ");
		params.put("classe", CaracteristicaEnum.CLASSE.getIdCaracteristica());

		Set<Integer> idsOps = new HashSet<>(idOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);

		hql.append(" group by deca.nmDetalheCaracteristica, orpr.idOrdemProducao,orpr.nrOrdemProducao,empr.cdLetraEmpresa "
				+ ", lean.txLetraAno , tiop.cdTipoOrdemProducao ");

		List<PoolRateComputationCustoClasseOpView> namedQuery = dao.namedQuery(PoolRateComputationCustoClasseOpView.class, hql.toString(), params);
		sessionQueryHelperService.delete(sessionQueryHelperID);
		return namedQuery;
	}

	/**
	 * Converte a quantidade na unidade gerencial para a unidade P2
	 */
	public List<ClassificacaoSemiAcabadoView> getQtOPs(List<Integer> idsOrdensProducoes, UnidadeMedida unidadeMedida) {

		// The rows come back in each product's managerial unit and must be brought to the
		// requested unit before they are used.
		List<ClassificacaoSemiAcabadoView> listaPesquisada = getQtEncerramentos(idsOrdensProducoes);
		List<ClassificacaoSemiAcabadoView> result = new ArrayList<>();
		for(ClassificacaoSemiAcabadoView view : listaPesquisada) {
			// Rows already in the target unit are kept unchanged.
			if (unidadeMedida.getIdUnidadeMedida().equals(view.getIdUnidadeMedida())) {//Se é a mesma unidade entao mantem
				result.add(view);
			} else if (fatorConversaoBO.existeFatorConversao(unidadeMedida.getIdUnidadeMedida(), view.getIdUnidadeMedida())) {//tenta converter
				// Overwrites the quantity on the view object that the query returned, in place,
				// with the value in the target unit.
				view.setQuantidade(fatorConversaoBO.converteValores(view.getIdUnidadeMedida(), unidadeMedida.getIdUnidadeMedida(), view.getQuantidade()));
				result.add(view);
			}
		}

		return result;
	}

	/**
	 * Sums quantidadeGerencial per class, order and managerial unit over closings whose dmSituacao
	 * is 'N'. Because the unit is part of the grouping, one class of one order yields several rows
	 * when its products use different units. getQtOPs then converts those rows one by one.
	 */
	public List<ClassificacaoSemiAcabadoView> getQtEncerramentos(List<Integer> idsOrdensProducoes) {

		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();

		Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("select  deca.nmDetalheCaracteristica as nmClasse, ");
		hql.append(" \t\tsum(iten.quantidadeGerencial) as quantidade, ");
		hql.append(" \t\torpr.idOrdemProducao as idOP, ");
		hql.append("  \t\torpr.nrOrdemProducao as nrOp  ");
		hql.append(",  \t\tempr.cdLetraEmpresa as cdLetra  ");
		hql.append(",   \t\tlean.txLetraAno as letraAno, ");
		hql.append(" \t\ttiop.cdTipoOrdemProducao as tipoOp, ");
		hql.append(" \t\tunge.idUnidadeMedida as idUnidadeMedida  ");
		hql.append("from EncerramentoOP as enop  ");
		hql.append("inner join enop.ordemProducaoBatch as opba  ");
		hql.append("inner join opba.ordemProducao as orpr  ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop  ");
		hql.append("inner join orpr.empresa as empr  ");
		hql.append("inner join orpr.letraAno as lean  ");
		hql.append("inner join enop.itensEncerramentosOps as iten  ");
		hql.append("inner join iten.produto as prod  ");
		hql.append("inner join prod.unidadeMedidaGerencial as unge  ");
		hql.append("inner join prod.produtosDetalhes as prde  ");
		hql.append("inner join prde.detalheCaracteristica as deca  ");
		hql.append("where 1=1  ");
		hql.append("and enop.dmSituacao = 'N'  ");
		// Restricts each product to its CLASSE detail, as in the cost queries.
		hql.append("and prde.caracteristica.idCaracteristica = :idClasse ");
		params.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		Set<Integer> idsOps = new HashSet<>(idsOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);
		// Grouping also by unge.idUnidadeMedida keeps quantities in different units from being
		// added together.
		hql.append("group by deca.nmDetalheCaracteristica, ");
		hql.append("orpr.idOrdemProducao,orpr.nrOrdemProducao,empr.cdLetraEmpresa  ");
		hql.append(", lean.txLetraAno  ");
		hql.append(", tiop.cdTipoOrdemProducao, ");
		hql.append("unge.idUnidadeMedida  ");

		List<ClassificacaoSemiAcabadoView> namedQuery = dao.namedQuery(ClassificacaoSemiAcabadoView.class, hql.toString(), params);
		// Deletes the temporary ID rows; it runs only when the query returns normally.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		return namedQuery;
	}

}
