/*
 * Answers the accounting movement query in two passes of named-parameter HQL. The first pass lists
 * pre-entries matching the filter, ordered by origin date. The ids of the rows whose account has
 * structure type 'C' are joined into a comma-separated string. The second pass loads the
 * managerial pre-entries for those ids and the filter's economic index, and each one is added to
 * the gerencial list of the row with the same id. The list returned is the first pass's list,
 * filled in place.
 */
package com.belrifen.antara.contabil.contabilidade.dao;

import com.belrifen.antara.contabil.contabilidade.util.ConsultaMovimentoContabilFilter;
import com.belrifen.antara.contabil.contabilidade.util.ConsultaMovimentoContabilView;
import com.belrifen.antara.contabil.contabilidade.util.ConsultaMovimentoGerencialView;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ConsultaMovimentoContabilDAOImp extends HibernateDaoManager implements ConsultaMovimentoContabilDAO {
	@Override
	public List<ConsultaMovimentoContabilView> tableManager(ConsultaMovimentoContabilFilter filter) {
		List<ConsultaMovimentoContabilView> listContabil = queryContabil(filter);
		if (CollectionsUtil.isEmpty(listContabil)) { return new ArrayList<ConsultaMovimentoContabilView>(); }
		
		String ids = montaIds(listContabil);
		if (!StrUtil.validateString(ids)) { return listContabil; }

		List<ConsultaMovimentoGerencialView> listGerencial = queryGerencial(ids, filter);
		
		return concatenaListas(listContabil, listGerencial);
	}

	/**
	 * Compares every pre-entry row with every managerial row, so the cost grows with the product
	 * of the two sizes. Matching calls equals on the row's idPreLancamentoContabil, so each row
	 * needs a non-null id and a non-null gerencial list. Rows not of type 'C' simply find no
	 * match.
	 */
	private List<ConsultaMovimentoContabilView> concatenaListas(List<ConsultaMovimentoContabilView> contabil, List<ConsultaMovimentoGerencialView> gerencial) {
		for(ConsultaMovimentoContabilView cont: contabil) {
			for(ConsultaMovimentoGerencialView ger: gerencial) {
				if(cont.getIdPreLancamentoContabil().equals(ger.getIdPreLancamentoContabil())) {
					cont.getGerencial().add(ger);
				}
			}
		}
		
		return contabil;
	}

	/**
	 * Loads the managerial pre-entries whose index row uses the filter's economic index and whose
	 * parent pre-entry id is in ids, optionally narrowed to the filter's company codes.
	 */
	private List<ConsultaMovimentoGerencialView> queryGerencial(String ids, ConsultaMovimentoContabilFilter filter) {
		StringBuffer hql = new StringBuffer();
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select     plco.idPreLancamentoContabil     as idPreLancamentoContabil, ");
		hql.append("           plgr.idPreLancamentoGerencial    as idLancamentoGerencial, ");
		hql.append("           esgr.cdEstruturaGerencial        as nrCentroCusto, ");
		hql.append("           esgr.dsEstruturaGerencial        as nmCentroCusto, ");
		hql.append("           plgr.vlLancamento                as vlLancamento, ");
		hql.append("           plgr.tpDebitoCredito             as dmLancamento, ");
		hql.append("           epgr.idEspecieGerencial          as nrEspecie, ");
		hql.append("           epgr.noEspGer                    as nmEspecie ");		
		hql.append("from       PreLancamentoGerencial           as plgr ");
		hql.append("inner join plgr.preLancamentoContabil       as plco ");
		hql.append("inner join plco.contaContabil               as coco ");
		hql.append("inner join coco.especieGerencial            as epgr ");
		hql.append("inner join plgr.estruturaGerencial          as esgr ");
		hql.append("inner join plgr.preLancamentosGerenciaisIdx as lidx ");
		hql.append("inner join lidx.parametroIndexador          as pain ");
		hql.append("inner join pain.indiceEconomico             as inec ");
		hql.append("inner join plgr.empresa             \t\tas empr ");
		hql.append("where inec.idIndiceEconomico = :inec ");
		
		// getInec() is dereferenced, so the filter must carry an index or this throws
		// NullPointerException.
		params.put("inec", filter.getInec().getIdIndiceEconomico());
		
		// tableManager returns before calling this when no row qualified, so ids is never empty
		// here.
		if(StrUtil.validateString(ids)) {
			HQLRangeParser parser = new HQLRangeParser();
			// ids arrives from montaIds with a trailing comma, for example "5,9,", and is handed
			// to the parser as is.
			parser.parse("plco.idPreLancamentoContabil", ids, true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StringUtils.isNotBlank(filter.getCdsEmpresas())) {
			// HQLUtil writes the company restriction into the text rather than as a named
			// parameter, just as it does in the first pass.
			HQLUtil.hugeInHQL(filter.getCdsEmpresas(), "empr.cdEmpresa", hql);
		}
		
		List<ConsultaMovimentoGerencialView> result = namedQuery(ConsultaMovimentoGerencialView.class, hql.toString(), params);
		
		return result;
	}

	/**
	 * Appends a comma after each id of a type 'C' row. Example: rows 5 (C), 7 (other type) and 9
	 * (C) give "5,9,". No type 'C' row gives an empty string, which tableManager treats as nothing
	 * to load.
	 */
	private String montaIds(List<ConsultaMovimentoContabilView> contabil) {
		String retorno = "";
		for(ConsultaMovimentoContabilView con: contabil) {
			if("C".equals(con.getTpEstruturaGerencial())) {
				retorno = retorno + con.getIdPreLancamentoContabil()+",";
			}
		}
		
		return retorno;
	}

	/**
	 * Selects pre-entries with their account, origin, suggestion and optional ledger entry,
	 * limited to the filter's date range and to each optional filter that holds a value.
	 */
	private List<ConsultaMovimentoContabilView> queryContabil(ConsultaMovimentoContabilFilter filter) {
		StringBuffer hql = new StringBuffer();
		// One parser serves every range filter below, and its hql() is appended right after each
		// parse call.
		HQLRangeParser parser = new HQLRangeParser();
		
		HashMap<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select     plco.idPreLancamentoContabil   as idPreLancamentoContabil,  ");
		hql.append("           orpl.nrLancamentoMes           as nrLancamentoMes,          ");
		hql.append("           orpl.idOrigemPreLancamento     as idOrigemPreLancamento,    ");
		hql.append("           orpl.dtOrigPreLanc             as dtLancamento,             ");
		hql.append("           cont.cdConta                   as idContaContabil,          ");
		hql.append("           cont.dsConta                   as dsConta,                  ");
		hql.append("           cont.tpEstruturaGerencial      as tpEstruturaGerencial,     ");
		hql.append("           plco.vlLancamento              as vlLancamento,             ");
		hql.append("           plco.tpDebitoCredito           as tpDebitoCredito,          ");
		hql.append("           plco.txHistorico               as nmComplHistorico,         ");
		hql.append("           orsi.origemContabil            as origemContabilEnum,       ");
		hql.append("           orsi.cdOrigemSistema           as cdOrigemSistema,          ");
		hql.append("           suge.idSugestaoContabil        as cdSugestaoContabil,       ");
		hql.append("           laco.dtExportacao              as dtExportacao,             ");		
		hql.append("           plco.dmLancamentoEfetivado     as dmLancamentoEfetivado,    ");
		hql.append("           plco.usuarioStamp              as usuaIdLancamentoEfetivado ");		
		hql.append("from       PreLancamentoContabil            as plco ");
		hql.append(" left join plco.lancamentoContabil          as laco ");
		hql.append("inner join plco.contaContabil               as cont ");
		hql.append(" left join plco.preLancamentoContabilOrigem as lcor ");
		hql.append(" left join plco.historicoPadrao             as hipa ");
		hql.append(" left join hipa.complementoHistorico        as cohi ");
		hql.append(" left join plco.origemPreLancamento         as orpl ");
		hql.append(" left join orpl.origemSistema               as orsi ");
		hql.append(" left join orpl.sugestaoContabil            as suge ");
		hql.append(" left join plco.empresa            \t\t\tas empr ");
		
		// When a user is filtered, UsuarioAntara is cross-joined on the stamp name. The same
		// condition later adds the usan.idUsuario range, so the alias exists whenever it is used.
		// Otherwise '1=1' lets every later condition start with ' and '.
		if (StrUtil.validateString(filter.getCdUsuario())){ 
			hql.append(" ,UsuarioAntara as usan ");
			hql.append("where usan.nmUsuario = plco.usuarioStamp ");
		}else {
			hql.append("where 1=1 ");
		}
		
		// orpl is left-joined, but this condition needs an origin date, so pre-entries without an
		// origin never reach the result.
		hql.append("  and orpl.dtOrigPreLanc between :dtInicial and :dtFinal ");
		
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		
		if (StringUtils.isNotBlank(filter.getCdsEmpresas())) {
			HQLUtil.hugeInHQL(filter.getCdsEmpresas(), "empr.cdEmpresa", hql);
		}
		
		if(StrUtil.validateString(filter.getNrPreLancamento())){
			hql.append(" and orpl.nrLancamentoMes = :nrPreLanc ");
			// A non-numeric value makes Integer.parseInt throw NumberFormatException before the
			// query runs.
			params.put("nrPreLanc", Integer.parseInt(filter.getNrPreLancamento()));
		}
		if(StrUtil.validateString(filter.getCdContaContabil())){
			parser.parse("cont.cdConta", filter.getCdContaContabil(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StrUtil.validateString(filter.getCdOrigemContabil())){
			parser.parse("orsi.origemContabil", filter.getCdOrigemContabil(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StrUtil.validateString(filter.getCdOrigemSistema())){
			parser.parse("orsi.cdOrigemSistema", filter.getCdOrigemSistema(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		if(StrUtil.validateString(filter.getCdDebitoCredito())){
			hql.append(" and plco.tpDebitoCredito = :cdDebitoCredito ");
			params.put("cdDebitoCredito", filter.getCdDebitoCredito());
		}
		if(StrUtil.validateString(filter.getCdSugestaContabil())){
			parser.parse("suge.idSugestaoContabil", filter.getCdSugestaContabil(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}

		// Null or zero amounts are ignored. With both set, they form an inclusive range: De 100
		// and Ate 500 give 100 to 500. With only one set, it is matched exactly: De 100 alone
		// gives = 100.
		if(filter.getVlLancamentoDe() != null && filter.getVlLancamentoDe() > 0.0){
			if (filter.getVlLancamentoAte() != null && filter.getVlLancamentoAte() > 0.0)
				hql.append(" and plco.vlLancamento >= :vlLancamentoDe ");
			else
				hql.append(" and plco.vlLancamento = :vlLancamentoDe ");
			params.put("vlLancamentoDe", filter.getVlLancamentoDe());
		}
		if(filter.getVlLancamentoAte() != null && filter.getVlLancamentoAte() > 0.0){
			if (filter.getVlLancamentoDe() != null && filter.getVlLancamentoDe() > 0.0)
				hql.append(" and plco.vlLancamento <= :vlLancamentoAte ");
			else
				hql.append(" and plco.vlLancamento = :vlLancamentoAte ");
			params.put("vlLancamentoAte", filter.getVlLancamentoAte());
		}
		
		// laco is left-joined, so a filter on its export date keeps only pre-entries that have a
		// ledger entry.
		if(filter.getDtExportacao() != null) {
			hql.append(" and laco.dtExportacao = :dtExportacao ");
			params.put("dtExportacao", filter.getDtExportacao());
		}

		if(StrUtil.validateString(filter.getCdHistorico())){
			parser.parse("hipa.cdHistorico", filter.getCdHistorico(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		if (StrUtil.validateString(filter.getCdEfetivado())){
			hql.append(" and orpl.dmLancamentoEfetivado = :cdEfetivado "); 
			params.put("cdEfetivado", filter.getCdEfetivado());
		}
		
		if (StrUtil.validateString(filter.getTxComplemento())){
			hql.append(" and plco.txHistorico like :txComplemento ");
			// The text is wrapped in % for a contains match, and any % or _ the user types also
			// acts as a LIKE wildcard.
			params.put("txComplemento", "%"+filter.getTxComplemento()+"%");
		}
		
		if (StrUtil.validateString(filter.getCdUsuario())){
			parser.parse("usan.idUsuario", filter.getCdUsuario(), true);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		

		// Only the date is ordered, so rows from the same day come back in whatever order the
		// database gives.
		hql.append(" order by orpl.dtOrigPreLanc ");
		
		return namedQuery(ConsultaMovimentoContabilView.class, hql.toString(), params);
	}

}
