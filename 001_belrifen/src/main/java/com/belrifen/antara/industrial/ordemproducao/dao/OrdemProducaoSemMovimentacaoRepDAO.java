/*
 * Builds and runs one HQL report query for production orders that are in situation '0' or '6',
 * entered on or before a cutoff date, and still have an operation with no realized date. Each
 * order is paired with its pending operation that has the lowest sequence, and with the latest
 * realized date among operations closed as 'T' or 'F'. Optional type, article, thickness and color
 * codes narrow the result, which comes back as OrdemProducaoSemMovimentacaoRepDTO rows sorted by
 * order number.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoSemMovimentacaoFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducaoSemMovimentacaoRepDTO;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class OrdemProducaoSemMovimentacaoRepDAO {

	@Resource
	private DaoManager dao;

	/**
	 * 
	 * @param filter OrdemProducaoSemMovimentacaoFilter
	 * @return Lista de OrdemProducaoSemMovimentacaoRepDTO
	 */
	public List<OrdemProducaoSemMovimentacaoRepDTO> queryOrdemProducaoSemMovimentacao(OrdemProducaoSemMovimentacaoFilter filter) {
		// The query text and its named parameters are built side by side. Every :name appended to
		// hql needs a matching key in parameters before namedQuery runs.
		StringBuffer hql = new StringBuffer();
		Map<String, Object> parameters = new HashMap<>();
		
		hql.append("select ");
		hql.append("     orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("	,orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("	,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("	,orpr.qtGerencial as orprQtGerencial ");
		hql.append("	,orpr.dtEntrada as orprDtEntrada ");
		hql.append("    ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("    ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("    ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("	,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("	,unme.idUnidadeMedida as unmeIdUnidadeMedida ");
		hql.append("	,unmg.cdUnidadeMedida as unmgCdUnidadeMedida ");
		hql.append("	,unmg.idUnidadeMedida as unmgIdUnidadeMedida ");
		hql.append("	,oper.nmOperacao as operNmOperacao ");
		hql.append("	,clie.nmFantasia as clieNmFantasia ");
		hql.append("	,prod as produto ");
		// This correlated subquery yields the latest dtRealizado among this order's operations
		// with dmTipoEncerramento 'T' or 'F'. It yields null when the order has no such operation.
		hql.append("    ,( select max(opop2.dtRealizado) from OpOperacional opop2 ");
		hql.append("		where opop2.ordemProducao.id = orpr.id ");
		hql.append("		and opop2.dmTipoEncerramento in ('T', 'F') ");
		hql.append("    ) as dtUltimaOperacao ");

		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join orpr.letraAno lean ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.produto prod ");
		hql.append("inner join orpr.unidadeMedida unme ");
		hql.append("inner join orpr.unidadeMedidaGer unmg ");
		// Any order lacking one of these associations is dropped by the inner joins. Joining
		// operacionais gives one row per operation until the where clause narrows it.
		hql.append("inner join orpr.operacionais opop ");
		hql.append("inner join opop.operacao oper ");
		hql.append("inner join orpr.cliente clie ");
	
		// The always-true 1 = 1 lets every later condition, fixed or optional, start with "and".
		hql.append("where 1 = 1 ");
		
		
		//EMPRESA
		hql.append(" and empr.id = :idEmpresa ");
		parameters.put("idEmpresa", filter.getEmpresa().getCdEmpresa());
        
		//SITUAÇÃO
		hql.append("and orpr.dmSituacao in ('0', '6') ");
		
		//DATA ENTRADA
		hql.append("and orpr.dtEntrada <= :dtEntrada ");
		parameters.put("dtEntrada", filter.getDtEntrada());
		
		//DT.REAL.PROD. IS NULL (op aberta)
		hql.append("and opop.dtRealizado is null ");

		//SQ OPERACIONAL MIN (menor operação pendente)
		hql.append("and opop.sqOpOperacional = (select min(opop1.sqOpOperacional) from OpOperacional opop1 ");
		// Together with the "dtRealizado is null" check, this keeps only the open operation with
		// the smallest sequence. For example, if operations 10 and 20 are both unrealized, only 10
		// is kept.
		hql.append("				inner join opop1.ordemProducao orpr1 ");
		hql.append("				where orpr1 = orpr ");
		hql.append("				and opop1.dtRealizado is null) ");
	
		//TIPO ORDEM PRODUCAO
		if(filter.getCdTipoOrdemProducao() != null) {
			// Each optional filter gets its own parser, and the parser's condition is written
			// against the alias passed to parse.
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdTipoOrdemProducao(), false);
			hql.append(" and ").append(parser.hql()).append(" ");
		}
		
		//ARTIGO
		if(filter.getCdArtigo() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			// The condition targets deca2, the alias declared inside the subquery below. That is
			// why it is appended inside that subquery.
			parser.parse("deca2.cdDetalheCaracteristica", filter.getCdArtigo(), false);
			hql.append("and prod.cdProduto in (select prod2.cdProduto from Produto as prod2  ");
			hql.append("			inner join prod2.produtosDetalhes as prde2  ");
			hql.append("			inner join prde2.detalheCaracteristica as deca2 ");
			hql.append("			inner join deca2.caracteristica as cara2  ");
			// This matches detail codes of characteristic id 4 only. The thickness and color
			// blocks repeat the same shape with ids 5 and 14. Each block adds its own "in"
			// subquery, so several given filters must all hold.
			hql.append("			where cara2.idCaracteristica = 4 ");
			hql.append(" 			and ").append(parser.hql()).append(") ");
		}
		
		//ESPESSURA
		if(filter.getCdEspessura() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("deca2.cdDetalheCaracteristica", filter.getCdEspessura(), false);
			hql.append("and prod.cdProduto in (select prod2.cdProduto from Produto as prod2  ");
			hql.append("			inner join prod2.produtosDetalhes as prde2  ");
			hql.append("			inner join prde2.detalheCaracteristica as deca2 ");
			hql.append("			inner join deca2.caracteristica as cara2  ");
			hql.append("			where cara2.idCaracteristica = 5 ");
			hql.append(" 			and ").append(parser.hql()).append(") ");
		}
		
		//COR
		if(filter.getCdCor() != null) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("deca2.cdDetalheCaracteristica", filter.getCdCor(), false);
			hql.append("and prod.cdProduto in (select prod2.cdProduto from Produto as prod2  ");
			hql.append("			inner join prod2.produtosDetalhes as prde2  ");
			hql.append("			inner join prde2.detalheCaracteristica as deca2 ");
			hql.append("			inner join deca2.caracteristica as cara2  ");
			hql.append("			where cara2.idCaracteristica = 14 ");
			hql.append(" 			and ").append(parser.hql()).append(") ");
		}
		
		//ORDER BY
		hql.append("order by orpr.nrOrdemProducao ");

		// namedQuery receives the DTO class together with the text and parameter map. The select
		// aliases above are the names paired with that class.
		List<OrdemProducaoSemMovimentacaoRepDTO> listOrdemProducaoSemMovimentacaoRepDTO = dao.namedQuery(OrdemProducaoSemMovimentacaoRepDTO.class, hql.toString(), parameters);
		
		return listOrdemProducaoSemMovimentacaoRepDTO;
	}

}
