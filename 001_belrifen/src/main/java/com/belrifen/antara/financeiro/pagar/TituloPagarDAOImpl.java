/*
 * Loads accounts-payable installment data through Hibernate: open and settled installments for a
 * report view, paid amounts per installment up to a date, and supplier movements linked to a
 * pre-posting origin. The report method builds two HQL queries that share one parameter map. The
 * first covers installments that have no HistoricoTitulo record. The second covers only the latest
 * history record of each installment. Their rows are then joined into one list. getVlPago and
 * findByOrigemPreLancamento are independent single queries run through the inherited helpers
 * namedQuery and findByDetachedCriteria.
 */
package com.belrifen.antara.financeiro.pagar;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoDTO;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoFilter;
import com.belrifen.antara.financeiro.receber.domain.TituloAbertoBaixadoView;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

/**
 * Adds no fields of its own, so every method builds its query locally and nothing is shared
 * between calls.
 */
@AntaraService
public class TituloPagarDAOImpl extends HibernateDaoManager implements
		TituloPagarDAO {

	/**
	 * Returns the no-history rows followed by the latest-history rows. An installment can appear
	 * in only one of the two queries, because the first excludes every installment id found in
	 * HistoricoTitulo and the second starts from HistoricoTitulo. filter.getIndiceEconomico(),
	 * filter.getIndiceEconomicoEmpresa() and filter.getDtAtual() must be non-null, since the first
	 * two are dereferenced and the date is compared in the query.
	 */
	@SuppressWarnings("unchecked")
	@Override
	public List<TituloAbertoBaixadoView> getTituloAbertoBaixadoView(
			TituloAbertoBaixadoFilter filter) {

		StringBuffer hql = new StringBuffer();

		// The second query reuses this same map, including keys it never puts itself (dtFinal1,
		// dtFinal, dtInicial, idIndiceEmpresaLogada, dtAtual). This block must therefore fill them
		// before the second query runs.
		Map<String, Object> params = new HashMap<String, Object>();

		hql.append("select tipa.nrTituloFornecedor as nrTituloFornecedor, ");
		hql.append(" tipp.nrParcela as nrParcela, ");
		hql.append(" tipa.dtEmissao as dtEmissao, ");
		hql.append(" tipp.dtVencimento as dtVencimento, ");
		hql.append(" tipp.dtEntrada as dtEntrada, ");
		hql.append(" tipp.idTituloParcelaPagar as idTituloParcela, ");
		hql.append(" port.nmRazaoSocial as nmRazaoSocialPortador, ");
		hql.append(" tppi.vlTitulo as vlTitulo, ");
		hql.append(" tipp.dtPagamento as dtPagamento, ");
		// Converts the open balance from the title's own index into the presentation index, both
		// valued at dtAtual. Example: vlTitulo 150, vlPago 50, title index value 2.0, presentation
		// index value 4.0 gives (150 - 50) * 2.0 / 4.0 = 50. It is wrapped in max so it can sit
		// beside the group by list.
		hql.append(" max((tppi2.vlTitulo - tppi2.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico) as vlSaldo, ");
		hql.append(" forn.cdPessoa as cdFornecedor, ");
		hql.append(" forn.nmRazaoSocial as nmRazaoSocialFornecedor, ");
		hql.append(" cida.nmCidade as nmCidade, ");
		hql.append(" unfe.cdUnidadeFederativa as cdUF, ");
		hql.append(" tppi.vlVariacaoPassiva as vlVariacaoPassiva, ");
		hql.append(" tppi.vlVariacaoAtiva as vlVariacaoAtiva ");

		hql.append(" from MovimentoFornecedor as mofo ");
		hql.append(" inner join mofo.tituloParcelaPagar as tipp ");
		// tppi is later restricted to the presentation index and supplies vlTitulo and the two
		// variation values shown.
		hql.append(" inner join tipp.titulosParcelasPagarIdx as tppi ");
		hql.append(" inner join tppi.parametroIndexador as pain ");
		hql.append(" inner join pain.indiceEconomico as inec ");

		// Para buscar o valor original do título que pode ser
		// de outros índices econômicos
		hql.append(" inner join tipp.titulosParcelasPagarIdx as tppi2 ");
		hql.append(" inner join tppi2.parametroIndexador as pain2 ");
		hql.append(" inner join pain2.indiceEconomico as inec2 ");

		hql.append(" inner join tipp.tituloPagar as tipa ");
		hql.append(" inner join tipa.fornecedor as forn ");
		hql.append(" inner join forn.cidade as cida  ");
		hql.append(" inner join cida.unidadeFederativa as unfe  ");
		hql.append(" inner join mofo.eventoFinanceiro as evfi ");
		hql.append(" inner join tipp.portador as port ");
		// The two ValorIndiceEconomico aliases form a cross join. Only the where clause ties them
		// to an index and a date.
		hql.append(" left join tipa.empresa as empr, ");
		hql.append(" ValorIndiceEconomico vaieTipa, ");
		hql.append(" ValorIndiceEconomico vaieAprese ");
		hql.append(" where tipa.dmLancamentoEfetivado = 'S' ");

		// Índice do filtro
		IndiceEconomico indiceFiltro = filter.getIndiceEconomicoFiltro();

		// With no filter index, titles of every index are kept. When the filter index equals the
		// company's index, titles with no index of their own also match, because such titles are
		// counted in the company's index. Any other filter index needs an exact match.
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(
					filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {

				hql.append(" and (tipa.indiceEconomico is null or "
						+ "tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			}

			else {
				hql.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}

			params.put("idIndiceEconomicoFiltro",
				indiceFiltro.getIdIndiceEconomico());

		}

		// Índex de apresentação
		hql.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");

		// This value selects which tppi/inec row is the presentation row.
		params.put("idIndiceEconomico", filter.getIndiceEconomico()
			.getIdIndiceEconomico());

		// Índice da empresa logada
		params.put("idIndiceEmpresaLogada", filter.getIndiceEconomicoEmpresa()
			.getIdIndiceEconomico());

		// Índice do valor original do título
		hql.append("and ((tipa.indiceEconomico is null and inec2.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		// tppi2 must be the row in the title's original index, or in the logged company's index
		// when the title has none. This makes tppi2.vlTitulo and tppi2.vlPago the original
		// amounts.
		hql.append("  or (tipa.indiceEconomico is not null and inec2 = tipa.indiceEconomico)) ");

		// Valor do índice do título na data atual
		hql.append("and vaieTipa.indiceEconomico = inec2 ");
		// Both index values are taken on dtAtual exactly. If either index has no value stored for
		// that date, the join finds no match and the installment is left out of the result.
		hql.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");

		// Valor do índice de apresentação na data atual
		hql.append("and vaieAprese.indiceEconomico.idIndiceEconomico = inec.idIndiceEconomico ");
		hql.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");
		params.put("dtAtual", filter.getDtAtual());

		// Only credit movements are read here, while getVlPago reads the debit ones.
		hql.append(" and mofo.dmDebitoCredito = 'C' ");
		hql.append(" and ( ");
		// An installment is kept when its title was issued on or before dtFinal and either its
		// situation is not '2', or it is '2' with dtPagamento on or after dtInicial. dtFinal1 and
		// dtFinal carry the same value under two names.
		hql.append(" (tipa.dtEmissao <= :dtFinal1 and tipp.dmSituacao <> '2') or ");
		params.put("dtFinal1", filter.getDtFinal());

		hql.append(" (tipa.dtEmissao <= :dtFinal  and tipp.dmSituacao = '2' and tipp.dtPagamento >= :dtInicial ) ");
		params.put("dtFinal", filter.getDtFinal());
		hql.append(" ) ");
		params.put("dtInicial", filter.getDtInicial());

		// se houver algum fornecedor no filtro
		HQLRangeParser parser = new HQLRangeParser();

		// A null or empty supplier string adds no supplier restriction. Otherwise the parser turns
		// the string into a condition on forn.cdPessoa, which is appended as is.
		if (filter.getCdsFornecedores() != null
				&& !"".equals(filter.getCdsFornecedores())) {

			parser.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);

			hql.append(" and ").append(parser.hql()).append(" ");
		}

		hql.append("and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());

		// Installments with any history record are handled only by the second query below.
		hql.append(" and tipp.idTituloParcelaPagar not in( ");
		hql.append(" select hiti.tituloParcelaPagar ");
		hql.append(" from HistoricoTitulo as hiti ");
		hql.append(" ) ");

		// Every non-aggregate column in the select must appear here. A column added to the select
		// needs a matching entry in this list.
		hql.append("group by tipa.nrTituloFornecedor, ");
		hql.append("\ttipp.nrParcela, ");
		hql.append("\ttipa.dtEmissao, ");
		hql.append("\ttipp.dtVencimento, ");
		hql.append("\ttipp.idTituloParcelaPagar, ");
		hql.append("\ttipp.dtEntrada, ");
		hql.append("\tport.nmRazaoSocial, ");
		hql.append("\ttppi.vlTitulo, ");
		hql.append("\ttipp.dtPagamento, ");
		hql.append("    forn.cdPessoa, ");
		hql.append(" \tforn.nmRazaoSocial, ");
		hql.append(" \tcida.nmCidade, ");
		hql.append(" \tunfe.cdUnidadeFederativa,  tppi.vlVariacaoPassiva, tppi.vlVariacaoAtiva ");

		List<TituloAbertoBaixadoView> listTituloAbertoBaixado = namedQuery(
				TituloAbertoBaixadoView.class, hql.toString(), params);

		// Trata os títulos com histórico.
		StringBuffer hqlComHistoricoTitulo = new StringBuffer();
		// The select list matches the first query alias for alias, so both result lists hold rows
		// of the same shape.
		hqlComHistoricoTitulo.append("select tipa.nrTituloFornecedor as nrTituloFornecedor, ");
		hqlComHistoricoTitulo.append(" tipp.nrParcela as nrParcela, ");
		hqlComHistoricoTitulo.append(" tipa.dtEmissao as dtEmissao, ");
		hqlComHistoricoTitulo.append(" tipp.dtVencimento as dtVencimento, ");
		hqlComHistoricoTitulo.append(" tipp.dtEntrada as dtEntrada, ");
		hqlComHistoricoTitulo.append(" tipp.idTituloParcelaPagar as idTituloParcela, ");
		hqlComHistoricoTitulo.append(" port.nmRazaoSocial as nmRazaoSocialPortador, ");
		hqlComHistoricoTitulo.append(" tppi.vlTitulo as vlTitulo, ");
		hqlComHistoricoTitulo.append(" tipp.dtPagamento as dtPagamento, ");
		hqlComHistoricoTitulo.append(" max((tppi2.vlTitulo - tppi2.vlPago) * vaieTipa.vlIndEconomico / vaieAprese.vlIndEconomico) as vlSaldo, ");
		hqlComHistoricoTitulo.append(" forn.cdPessoa as cdFornecedor, ");
		hqlComHistoricoTitulo.append(" forn.nmRazaoSocial as nmRazaoSocialFornecedor, ");
		hqlComHistoricoTitulo.append(" cida.nmCidade as nmCidade, ");
		hqlComHistoricoTitulo.append(" unfe.cdUnidadeFederativa as cdUF, ");
		hqlComHistoricoTitulo.append(" tppi.vlVariacaoPassiva as vlVariacaoPassiva, ");
		hqlComHistoricoTitulo.append(" tppi.vlVariacaoAtiva as vlVariacaoAtiva ");

		// Differs from the first query in its starting point. Movements are reached through
		// tipp.movimentosFornecedores, and the portador comes from the history record rather than
		// from the installment.
		hqlComHistoricoTitulo.append(" from HistoricoTitulo as hiti ");
		hqlComHistoricoTitulo.append(" inner join hiti.tituloParcelaPagar as tipp ");
		hqlComHistoricoTitulo.append(" inner join tipp.titulosParcelasPagarIdx as tppi ");
		hqlComHistoricoTitulo.append(" inner join tppi.parametroIndexador as pain ");
		hqlComHistoricoTitulo.append(" inner join pain.indiceEconomico as inec ");

		// Para buscar o valor original do título que pode ser
		// de outros índices econômicos
		hqlComHistoricoTitulo.append(" inner join tipp.titulosParcelasPagarIdx as tppi2 ");
		hqlComHistoricoTitulo.append(" inner join tppi2.parametroIndexador as pain2 ");
		hqlComHistoricoTitulo.append(" inner join pain2.indiceEconomico as inec2 ");

		hqlComHistoricoTitulo.append(" inner join tipp.movimentosFornecedores as mofo ");
		hqlComHistoricoTitulo.append(" inner join tipp.tituloPagar as tipa ");
		hqlComHistoricoTitulo.append(" inner join hiti.portador as port ");
		hqlComHistoricoTitulo.append(" inner join tipa.fornecedor as forn  ");
		hqlComHistoricoTitulo.append(" inner join forn.cidade as cida  ");
		hqlComHistoricoTitulo.append(" inner join cida.unidadeFederativa as unfe  ");
		hqlComHistoricoTitulo.append(" left join tipa.empresa as empr, ");
		hqlComHistoricoTitulo.append(" ValorIndiceEconomico vaieTipa, ");
		hqlComHistoricoTitulo.append(" ValorIndiceEconomico vaieAprese ");
		hqlComHistoricoTitulo.append(" where tipa.dmLancamentoEfetivado = 'S' ");

		// Repeats the first query's index filter. The put stores the same value again.
		if (indiceFiltro != null) {
			if (indiceFiltro.getIdIndiceEconomico().equals(
					filter.getIndiceEconomicoEmpresa().getIdIndiceEconomico())) {

				hqlComHistoricoTitulo.append(" and (tipa.indiceEconomico is null or "
						+ "tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			}

			else {
				hqlComHistoricoTitulo.append(" and tipa.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}

			params.put("idIndiceEconomicoFiltro",
				indiceFiltro.getIdIndiceEconomico());

		}

		hqlComHistoricoTitulo.append(" and (inec.idIndiceEconomico = :idIndiceEconomico) ");

		params.put("idIndiceEconomico", filter.getIndiceEconomico()
			.getIdIndiceEconomico());

		// Uses idIndiceEmpresaLogada, which only the first block puts into the map.
		hqlComHistoricoTitulo.append("and ((tipa.indiceEconomico is null and inec2.idIndiceEconomico = :idIndiceEmpresaLogada) ");
		hqlComHistoricoTitulo.append("  or (tipa.indiceEconomico is not null and inec2 = tipa.indiceEconomico)) ");

		// Valor do índice do título na data atual
		hqlComHistoricoTitulo.append("and vaieTipa.indiceEconomico = inec2 ");
		hqlComHistoricoTitulo.append("and vaieTipa.dtValorIndEconomico = :dtAtual ");

		// Valor do índice de apresentação na data atual
		hqlComHistoricoTitulo.append("and vaieAprese.indiceEconomico.idIndiceEconomico = inec.idIndiceEconomico ");
		hqlComHistoricoTitulo.append("and vaieAprese.dtValorIndEconomico = :dtAtual ");

		// dtFinal1, dtFinal and dtInicial are not put again here. They come from the map entries
		// made for the first query.
		hqlComHistoricoTitulo.append(" and mofo.dmDebitoCredito = 'C' ");
		hqlComHistoricoTitulo.append(" and ( ");
		hqlComHistoricoTitulo.append(" (tipa.dtEmissao <= :dtFinal1 and tipp.dmSituacao <> '2') or ");

		hqlComHistoricoTitulo.append(" (tipa.dtEmissao <= :dtFinal  and tipp.dmSituacao = '2' and tipp.dtPagamento >= :dtInicial ) ");
		hqlComHistoricoTitulo.append(" ) ");

		// Considera apenas o último histórico de cada parcela
		hqlComHistoricoTitulo.append(" and hiti.idHistoricoTitulo in( ");
		// Correlated subquery that keeps only the highest idHistoricoTitulo per installment.
		// Example: history ids 5, 9 and 12 for one installment leave only the row from 12, along
		// with that record's portador.
		hqlComHistoricoTitulo.append(" select max(hiti1.idHistoricoTitulo) ");
		hqlComHistoricoTitulo.append(" from HistoricoTitulo as hiti1 ");
		hqlComHistoricoTitulo.append(" inner join  hiti1.tituloParcelaPagar as tipp1 ");
		hqlComHistoricoTitulo.append(" where tipp1.idTituloParcelaPagar = tipp.idTituloParcelaPagar ");
		hqlComHistoricoTitulo.append(" group by tipp1.idTituloParcelaPagar ");
		hqlComHistoricoTitulo.append(" ) ");

		// se houver algum fornecedor no filtro
		HQLRangeParser parser2 = new HQLRangeParser();

		// Uses a separate parser instance, so this condition is built independently of the one in
		// the first query.
		if (filter.getCdsFornecedores() != null
				&& !"".equals(filter.getCdsFornecedores())) {

			parser2.parse("forn.cdPessoa", filter.getCdsFornecedores(), true);

			hqlComHistoricoTitulo.append(" and ").append(parser2.hql()).append(
				" ");
		}

		hqlComHistoricoTitulo.append("and empr in (:empresas) ");
		params.put("empresas", filter.getEmpresas());

		// Same columns as the first group by, in a slightly different order, which does not change
		// the grouping.
		hqlComHistoricoTitulo.append("group by tipa.nrTituloFornecedor, ");
		hqlComHistoricoTitulo.append("\ttipp.nrParcela, ");
		hqlComHistoricoTitulo.append("\ttipa.dtEmissao, ");
		hqlComHistoricoTitulo.append("\ttipp.dtVencimento, ");
		hqlComHistoricoTitulo.append("\ttipp.dtEntrada, ");
		hqlComHistoricoTitulo.append("\ttipp.idTituloParcelaPagar, ");
		hqlComHistoricoTitulo.append("\tport.nmRazaoSocial, ");
		hqlComHistoricoTitulo.append("\ttppi.vlTitulo, ");
		hqlComHistoricoTitulo.append("\ttipp.dtPagamento, ");
		hqlComHistoricoTitulo.append("  forn.cdPessoa, ");
		hqlComHistoricoTitulo.append(" \tforn.nmRazaoSocial, ");
		hqlComHistoricoTitulo.append(" \tcida.nmCidade, ");
		hqlComHistoricoTitulo.append(" \tunfe.cdUnidadeFederativa, ");
		hqlComHistoricoTitulo.append("        tppi.vlVariacaoPassiva, ");
		hqlComHistoricoTitulo.append("         tppi.vlVariacaoAtiva ");

		List<TituloAbertoBaixadoView> listComHistorico = namedQuery(
				TituloAbertoBaixadoView.class, hqlComHistoricoTitulo
					.toString(), params);

		// Appends the history rows to the list returned by the first query, and that list is what
		// the method returns.
		listTituloAbertoBaixado.addAll(listComHistorico);

		return listTituloAbertoBaixado;
	}

	/**
	 * Returns one row per installment, with the sum of its debit movements that were not reversed
	 * and are dated strictly before :dtLancamento, plus the latest such date. Example: debits of
	 * 30 and 20 give vlLancamento 50. The caller must supply dtLancamento in parameters.
	 */
	@Override
	public List<TituloAbertoBaixadoDTO> getVlPago(
			Map<String, Object> parameters, List<Integer> idsParcelas) {

		StringBuffer hqlSaldo = new StringBuffer();
		hqlSaldo.append(" select max(mofo.dtLancamento) as dtLancamento, ");
		hqlSaldo.append("        sum(mofo.vlLancamento) as vlLancamento, ");
		hqlSaldo.append("        tipp.idTituloParcelaPagar as idTituloParcela ");
		hqlSaldo.append(" from MovimentoFornecedor as mofo ");
		hqlSaldo.append(" inner join mofo.tituloParcelaPagar as tipp ");
		hqlSaldo.append(" where mofo.dmLancamentoEstornado = 'N' ");
		hqlSaldo.append(" and mofo.dmDebitoCredito = 'D' ");
		hqlSaldo.append(" and mofo.dtLancamento < :dtLancamento ");

		// With null or empty ids no installment restriction is added, so every installment with a
		// qualifying debit is returned. Otherwise HQLUtil.hugeInHQL appends the id restriction to
		// the buffer.
		if (idsParcelas != null && CollectionsUtil.isNotEmpty(idsParcelas)) {
			HQLUtil.hugeInHQL(idsParcelas, "tipp.idTituloParcelaPagar",
				hqlSaldo);
		}

		hqlSaldo.append(" group by tipp.idTituloParcelaPagar ");

		return namedQuery(TituloAbertoBaixadoDTO.class, hqlSaldo.toString(),
			parameters);
	}
	
	@Override
	public List<MovimentoFornecedor> findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento){
		// Matches movements whose origemPreLancamento equals the given one.
		DetachedCriteria criteria = DetachedCriteria.forClass(MovimentoFornecedor.class);
		criteria.add(Restrictions.eq("origemPreLancamento", origemPreLancamento));
		
		return findByDetachedCriteria(criteria);
	}
}
