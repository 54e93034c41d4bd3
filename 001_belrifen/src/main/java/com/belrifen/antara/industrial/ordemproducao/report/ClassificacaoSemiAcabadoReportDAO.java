/*
 * Loads class-level quantity totals for a set of production orders from two sources, closings and
 * declassifications, and returns them as ClassificacaoSemiAcabadoView rows. Both methods follow
 * one sequence. They obtain a session helper ID, write the order IDs under it, and run an HQL
 * query that filters orders through a subquery on SessionQueryHelper. They then delete the helper
 * rows and stamp every row with the TipoCustoSaida of its source. The two queries differ only in
 * the header entity, its item collection and that stamp.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.custo.TipoCustoSaida;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ClassificacaoSemiAcabadoReportDAO {
	@Resource
	private DaoManager dao;
	
	@Resource
	private SessionQueryHelperService sessionQueryHelperService;

	/**
	 * Returns one row per class detail, order and unit from closing items. The helper rows must be
	 * written before namedQuery runs, because the query's IN subquery reads them, and deleted only
	 * after the query has returned.
	 */
	public List<ClassificacaoSemiAcabadoView> getEncerramentos(List<Integer> idsOrdensProducoes) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select  deca.nmDetalheCaracteristica as nmClasse, ");
		// The aliases cross over: quantidadeGerencial is summed into quantidade and quantidade
		// into quantidadePrincipal. Keep this mapping when the view fields are read.
		hql.append(" \t\tsum(iten.quantidadeGerencial) as quantidade, ");
		hql.append(" \t\tsum(iten.quantidade) as quantidadePrincipal, ");
		hql.append(" \t\torpr.idOrdemProducao as idOP, ");
		hql.append("  \t\torpr.nrOrdemProducao as nrOp  ");
 		hql.append(",  \t\tempr.cdLetraEmpresa as cdLetra  ");
 		hql.append(",   \t\tlean.txLetraAno as letraAno, ");
 		hql.append(" \t\ttiop.cdTipoOrdemProducao as tipoOp, ");
 		hql.append(" \t\tunge.idUnidadeMedida as idUnidadeMedida,  ");
 		hql.append(" \t\tdeca.idDetalheCaracteristica as idClasse  ");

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
		// Only closing headers whose dmSituacao equals 'N' contribute items.
		hql.append("and enop.dmSituacao = 'N'  ");
		// Restricts each product's details to the CLASSE characteristic. An item therefore appears
		// once for each detail it has under that characteristic.
		hql.append("and prde.caracteristica.idCaracteristica = :idClasse ");
		
		params.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		
		// Copying into a HashSet drops repeated IDs before they are written to the helper. A null
		// list fails here with a NullPointerException from the HashSet constructor.
		Set<Integer> idsOps = new HashSet<Integer>(idsOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
			
		// Order IDs are matched through helper rows rather than inlined as literals. If no rows
		// exist for this helper ID, the subquery matches nothing and the result is empty.
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);
		
		// Every non-aggregated selected column is grouped. For example, two items of the same
		// class, order and unit collapse into one row whose sums add both items.
		hql.append("group by deca.nmDetalheCaracteristica, ");
		hql.append("orpr.idOrdemProducao,orpr.nrOrdemProducao,empr.cdLetraEmpresa  ");
		hql.append(", lean.txLetraAno  ");
		hql.append(", tiop.cdTipoOrdemProducao, ");
		hql.append("unge.idUnidadeMedida, deca.idDetalheCaracteristica  ");

		List<ClassificacaoSemiAcabadoView> queryResult = dao.namedQuery(ClassificacaoSemiAcabadoView.class, hql.toString(), params);

		// Removes this call's helper rows once the query has returned, so the next use of the
		// helper starts without these IDs.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		// Tags every row as CLASSIFICACAO, so a caller that merges these rows with
		// getDesclassificacoes results can still tell the two sources apart.
		for (ClassificacaoSemiAcabadoView classificacaoSemiAcabadoView : queryResult) {
			classificacaoSemiAcabadoView.setTipoCusto(TipoCustoSaida.CLASSIFICACAO);
		}
		return queryResult;
	}


	/**
	 * Same query shape as getEncerramentos, but it reads DesclassificacaoOP headers and their
	 * itensDesclassificacoesOP items. It returns rows with the same columns and the same quantity
	 * alias crossover.
	 */
	public List<ClassificacaoSemiAcabadoView> getDesclassificacoes(List<Integer> idsOrdensProducoes) {
		String sessionQueryHelperID = sessionQueryHelperService.getSessionQueryHelperID();
		StringBuffer hql = new StringBuffer();
		Map<String, Object> params = new HashMap<String, Object>();
		
		hql.append("select  deca.nmDetalheCaracteristica as nmClasse, ");
		hql.append("        sum(itde.quantidadeGerencial) as quantidade, ");
		hql.append(" \t\tsum(itde.quantidade) as quantidadePrincipal, ");
		hql.append(" \t\torpr.idOrdemProducao as idOP, ");
		hql.append("  \t\torpr.nrOrdemProducao as nrOp  ");
 		hql.append(",  \t\tempr.cdLetraEmpresa as cdLetra  ");
 		hql.append(",   \tlean.txLetraAno as letraAno, ");
 		hql.append(" \t\ttiop.cdTipoOrdemProducao as tipoOp, ");
 		hql.append(" \t\tunge.idUnidadeMedida as idUnidadeMedida,  ");
 		hql.append(" \t\tdeca.idDetalheCaracteristica as idClasse  ");
		
		hql.append("from DesclassificacaoOP as deop ");
		hql.append("inner join deop.ordemProducaoBatch as opba ");
		hql.append("inner join opba.ordemProducao as orpr  ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop  ");
		hql.append("inner join orpr.empresa as empr  ");
		hql.append("inner join orpr.letraAno as lean  ");
		hql.append("inner join deop.itensDesclassificacoesOP as itde ");
		hql.append("inner join itde.produto as prod  ");
		hql.append("inner join prod.unidadeMedidaGerencial as unge  ");
		hql.append("inner join prod.produtosDetalhes as prde  ");
		hql.append("inner join prde.detalheCaracteristica as deca  ");
		hql.append("where 1=1  ");
		// As with closings, only headers whose dmSituacao equals 'N' are included.
		hql.append("and deop.dmSituacao = 'N'  ");
		hql.append("and prde.caracteristica.idCaracteristica = :idClasse ");
		
		params.put("idClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		
		Set<Integer> idsOps = new HashSet<Integer>(idsOrdensProducoes);
		sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsOps);
			
		hql.append(" and orpr.idOrdemProducao in ( select seqh.identifierNumeric ");
		hql.append("                         from SessionQueryHelper seqh  ");
		hql.append("                         where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
		params.put("sessionQueryHelperID", sessionQueryHelperID);
		
		hql.append("group by deca.nmDetalheCaracteristica, ");
		hql.append("orpr.idOrdemProducao,orpr.nrOrdemProducao,empr.cdLetraEmpresa  ");
		hql.append(", lean.txLetraAno  ");
		hql.append(", tiop.cdTipoOrdemProducao, ");
		hql.append("unge.idUnidadeMedida, deca.idDetalheCaracteristica  ");

		List<ClassificacaoSemiAcabadoView> queryResult = dao.namedQuery(ClassificacaoSemiAcabadoView.class, hql.toString(), params);
		// Helper rows are deleted after the query and before the tagging loop, in the same order
		// as getEncerramentos.
		sessionQueryHelperService.delete(sessionQueryHelperID);
		for (ClassificacaoSemiAcabadoView classificacaoSemiAcabadoView : queryResult) {
			// Marks each row as DESCLASSIFICACAO, the counterpart of the CLASSIFICACAO tag applied
			// to closing rows.
			classificacaoSemiAcabadoView.setTipoCusto(TipoCustoSaida.DESCLASSIFICACAO);
		}
		return queryResult;
	}
}
