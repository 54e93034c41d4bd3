/*
 * Loads, queries and saves QuadroCorOp records, which link a company's estado pele or artigo to
 * colour codes (dmCor1, dmCor2), with per-tipoAcabado overrides held in ItemQuadroCorOp. It also
 * resolves which colour an OrdemProducao should use. The read methods initialise each result's
 * empresa and detail associations before returning it. retornaCor matches one order to its chart
 * by company plus either estado pele or artigo. The two search methods do the same matching in
 * bulk for a list of order ids and return QuadroCorOpView rows.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.industrial.ordemproducao.domain.ItemQuadroCorOp;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.QuadroCorOp;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpReportFilter;
import com.belrifen.antara.industrial.ordemproducao.report.QuadroCorOpView;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class QuadroCorOpBO extends BOTemplate {

	@AntaraTransactional
	public void save(QuadroCorOp bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(QuadroCorOp bean) {
		dao.delete(bean);
	}

	/**
	 * Initialises empresa, estado pele, artigo and the tipoAcabado of every item. Of the lookup
	 * methods, only this one and reportQuery walk the item list.
	 */
	public QuadroCorOp get(Integer id) throws AntaraException {
		QuadroCorOp result = dao.load(QuadroCorOp.class, id);
		dao.initialize(result.getEmpresa());
		initializeDetalhe(result.getEstadoPele());
		initializeDetalhe(result.getArtigo());
		for (ItemQuadroCorOp itemQuadroCorOp : result.getItensQuadrosCoresOp()) {
			initializeDetalhe(itemQuadroCorOp.getTipoAcabado());
		}
		return result;
	}

	/**
	 * A null list from the dao is returned as is. Only header associations are initialised here,
	 * not the items.
	 */
	public List<QuadroCorOp> queryByExample(QuadroCorOp example) throws AntaraException {
		List<QuadroCorOp> result = dao.queryByExample(QuadroCorOp.class, example);
		if (result != null) {
			for (QuadroCorOp quadroCorOp : result) {
				dao.initialize(quadroCorOp.getEmpresa());
				initializeDetalhe(quadroCorOp.getEstadoPele());
				initializeDetalhe(quadroCorOp.getArtigo());
			}
		}
		return result;
	}

	public List<QuadroCorOp> reportQuery(QuadroCorOp quadroCorOp) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");
		hql.append("select quco ");
		hql.append("from QuadroCorOp as quco ");
		// The inner fetch of empresa drops charts without a company. Estado pele and artigo are
		// left joins, so a chart that has only one of them still appears.
		hql.append("inner join fetch quco.empresa as empr ");
		hql.append("left  join fetch quco.estadoPele as espe ");
		hql.append("left  join fetch quco.artigo as arti ");
		// dao.createWhere builds the where clause from the example under alias quco and fills
		// parameters. Those values are then passed to dao.query in that order.
		hql.append(dao.createWhere(QuadroCorOp.class, quadroCorOp, "quco", parameters));

		List<QuadroCorOp> result = dao.query(hql.toString(), parameters.toArray());
		if (result != null) {
			for (QuadroCorOp quadroCor : result) {
				dao.initialize(quadroCorOp.getEmpresa());
				initializeDetalhe(quadroCor.getArtigo());
				initializeDetalhe(quadroCor.getEstadoPele());
				// The item collection is null-checked before it is walked, unlike in get.
				if (quadroCor.getItensQuadrosCoresOp() != null) {
					for (ItemQuadroCorOp itemQuadroCorOp : quadroCor.getItensQuadrosCoresOp()) {
						initializeDetalhe(itemQuadroCorOp.getTipoAcabado());
					}
				}
			}
		}
		return result;
	}

	/**
	 * Instance entry point that supplies this BO's own dao to the static lookup.
	 */
	public String retornaCorNonStatic(String tipo, Integer idOrdemProducao, String quadro) throws AntaraException {
		return retornaCor(tipo, idOrdemProducao, quadro, this.dao);
	}

	/**
	 * Falls back to "0" when tipo is neither ESTADO_PELE nor ARTIGO, when the order lacks the
	 * matching estado pele inicial or artigo, or when no chart exists for that company and detail.
	 */
	public static String retornaCor(String tipo, Integer idOrdemProducao, String quadro, DaoManager dao) throws AntaraException {
		String dmCor = "0";
		OrdemProducao ordem = dao.load(OrdemProducao.class, idOrdemProducao);
		if (("ESTADO_PELE".equals(tipo) && ordem.getEstadoPeleInicial() != null)
				|| ("ARTIGO".equals(tipo) && ordem.getArtigo() != null)) {

			List<Object> params = new ArrayList<Object>();
			StringBuffer hql = new StringBuffer();
			hql.append("select quco ");
			hql.append(" from QuadroCorOp as quco ");
			// The query filters by the order's company, then adds exactly one detail condition
			// chosen by tipo.
			hql.append(" where quco.empresa.cdEmpresa = ? ");
			params.add(ordem.getEmpresa().getCdEmpresa());
			if ("ESTADO_PELE".equals(tipo) && ordem.getEstadoPeleInicial() != null) {
				hql.append("   and quco.estadoPele.idDetalheCaracteristica = ? ");
				params.add(ordem.getEstadoPeleInicial().getIdDetalheCaracteristica());
			} else if ("ARTIGO".equals(tipo) && ordem.getArtigo() != null) {
				hql.append("   and quco.artigo.idDetalheCaracteristica = ? ");
				params.add(ordem.getArtigo().getIdDetalheCaracteristica());
			}
			// uniqueResult expects at most one chart per company and detail.
			QuadroCorOp quadroCorOp = (QuadroCorOp) dao.uniqueResult(hql.toString(), params.toArray());
			if (quadroCorOp != null) {
				// For ESTADO_PELE the colour is always dmCor1, whatever quadro is.
				if ("ESTADO_PELE".equals(tipo)) {
					dmCor = quadroCorOp.getDmCor1();
				} else {
					// Only the string "2" selects dmCor2; any other quadro value, including null,
					// selects dmCor1.
					if ("2".equals(quadro)) {
						dmCor = quadroCorOp.getDmCor2();
					} else {
						dmCor = quadroCorOp.getDmCor1();
					}
					// Example: tipo ARTIGO, quadro "2", and a chart whose dmCor2 is X. If an
					// item's tipoAcabado id equals the order's, that item's dmCor2 replaces X;
					// with no matching item, X is returned. The break makes the first matching
					// item win.
					if (ordem.getTipoAcabado() != null && quadroCorOp.getItensQuadrosCoresOp() != null
							&& quadroCorOp.getItensQuadrosCoresOp().size() > 0) {
						for (ItemQuadroCorOp itemQuadroCorOp : quadroCorOp.getItensQuadrosCoresOp()) {
							if (ordem.getTipoAcabado().getIdDetalheCaracteristica()
									.equals(itemQuadroCorOp.getTipoAcabado().getIdDetalheCaracteristica())) {
								if ("2".equals(quadro)) {
									dmCor = itemQuadroCorOp.getDmCor2();
								} else {
									dmCor = itemQuadroCorOp.getDmCor1();
								}
								break;
							}
						}
					}
				}
			}
		}

		return dmCor;
	}

	/**
	 * Search Quadros Cores OP.
	 * 
	 * @param filter
	 *            {@link EncerramentoOpReportFilter}
	 * @return Return a list of {@link QuadroCorOpView} .
	 * @throws AntaraException
	 *             .
	 **/
	public List<QuadroCorOpView> searchQuadrosCoresOp(EncerramentoOpReportFilter filter) throws AntaraException {

		// Joins every order to every chart, then keeps only pairs with the same company and
		// artigo. Orders without an artigo or a matching chart produce no row.
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,quco.dmCor1 as dmCorArtigoQuadro1 ");
		hql.append("      ,quco.dmCor2 as dmCorArtigoQuadro2 ");
		hql.append("      ,iqco.dmCor1 as dmCorTipoAcabadoQuadro1 ");
		hql.append("      ,iqco.dmCor2 as dmCorTipoAcabadoQuadro2 ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("    ,QuadroCorOp as quco ");
		hql.append("inner join quco.empresa as emprQuco ");
		hql.append("inner join orpr.empresa as emprOrpr ");
		hql.append("inner join quco.artigo as artiQuco ");
		hql.append("inner join orpr.artigo as artiOrpr ");
		hql.append(" left join quco.itensQuadrosCoresOp as iqco ");
		hql.append(" left join iqco.tipoAcabado as tiacQuco ");
		hql.append(" left join orpr.tipoAcabado as tiacOrpr ");
		hql.append("where emprQuco = emprOrpr ");
		hql.append("  and artiQuco = artiOrpr ");
		// A chart with no items gives one row with null item colours. A chart with items yields
		// rows only for items whose tipoAcabado equals the order's. So if none match, that order
		// gets no row at all.
		hql.append("  and (iqco is null or (iqco is not null and tiacQuco = tiacOrpr)) ");

		// HQLUtil.hugeInHQL restricts orpr.idOrdemProducao to the filter's id list, adding its
		// named parameters to params.
		HQLUtil.hugeInHQL(filter.getListIdsOrdensProducoes(), "orpr.idOrdemProducao", hql, params);

		// The select aliases must stay in step with QuadroCorOpView, which namedQuery receives as
		// the result type.
		List<QuadroCorOpView> list = dao.namedQuery(QuadroCorOpView.class, hql.toString(), params);

		return list;

	}

	/**
	 * Search Quadros Cores OP Estado Pele.
	 * 
	 * @param filter
	 *            {@link EncerramentoOpReportFilter}
	 * @return Return a list of {@link QuadroCorOpView} .
	 * @throws AntaraException
	 *             .
	 **/
	public List<QuadroCorOpView> searchQuadrosCoresOpEstadoPele(EncerramentoOpReportFilter filter) throws AntaraException {

		// Estado pele variant: it matches on estadoPeleInicial through inner joins and returns
		// only dmCor1, mirroring retornaCor for ESTADO_PELE.
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,quco.dmCor1 as dmCorEstadoPeleQuadro1 ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("    ,QuadroCorOp as quco ");
		hql.append("inner join quco.empresa as emprQuco ");
		hql.append("inner join orpr.empresa as emprOrpr ");
		hql.append("inner join quco.estadoPele as espeQuco ");
		hql.append("inner join orpr.estadoPeleInicial as espeOrpr ");
		hql.append("where emprQuco = emprOrpr ");
		hql.append("  and espeQuco = espeOrpr ");

		HQLUtil.hugeInHQL(filter.getListIdsOrdensProducoes(), "orpr.idOrdemProducao", hql, params);

		List<QuadroCorOpView> list = dao.namedQuery(QuadroCorOpView.class, hql.toString(), params);

		return list;

	}
}
