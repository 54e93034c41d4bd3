/*
 * Runs the three queries behind a production cost report: closed production-order items with their
 * quantities and units, disqualified quantities summed per order, and costs summed per cost type
 * for one closure item. Each result is mapped into CrustFinishLeatherCostView through its select
 * aliases. The service calls queryEncerramentos first. It then passes the order ids it found to
 * queryDesclassificacoes and each closure item id to queryCusto.
 */
package com.belrifen.antara.industrial.classificacao.dao;

import com.belrifen.antara.industrial.classificacao.domain.CrustFinishLeatherCostFilter;
import com.belrifen.antara.industrial.classificacao.domain.CrustFinishLeatherCostView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class CrustFinishLeatherCostDAO {

	@Resource
	private DaoManager dao;
	
	
	
	/**
	 * Builds the closure query from the filter. The company and both dates are always applied, and
	 * article and order-type codes are added only when present. The filter's company must not be
	 * null, because its code is read directly.
	 */
	public List<CrustFinishLeatherCostView> queryEncerramentos(CrustFinishLeatherCostFilter filter){
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append(" ,tona.nmDetalheCaracteristica  as nmTonalidade ");
		hql.append(" ,ieop.quantidade as quantidade ");
		hql.append(" ,ieop.quantidadeGerencial as quantidadeGer ");
		hql.append(" ,unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append(" ,unmg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append(" ,orpr.qtPrincipal as quantidadeInicial ");
		hql.append(" ,orpr.qtGerencial as quantidadeGerInicial ");
		hql.append(" ,ieop.idItemEncerramentoOP as idItemEncerramentoOP ");
		hql.append(" ,orpr.idOrdemProducao as idOrdemProducao ");
		
		hql.append(" from EncerramentoOP enop ");
		hql.append(" inner join enop.itensEncerramentosOps as ieop ");
		hql.append(" inner join enop.ordemProducaoBatch as opBatc ");
		hql.append(" inner join opBatc.ordemProducao as orpr ");
		hql.append(" inner join orpr.unidadeMedida as unme ");
		hql.append(" inner join orpr.unidadeMedidaGer as unmg ");
		hql.append(" inner join orpr.artigo as arti ");
		hql.append(" inner join orpr.cor as cor ");
		hql.append(" inner join orpr.empresa as empr ");
		hql.append(" inner join orpr.tipoOrdemProducao as tiop ");
		hql.append(" inner join cor.detalheCaracteristicaPai as tona ");
		
		// Only closure records whose situation is 'N' are read.
		hql.append("where enop.dmSituacao = 'N' ");
		
		//Empresa
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		parameters.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		
		//validando o fechamento
		hql.append("  and orpr.idOrdemProducao in (select op.idOrdemProducao ");
	    hql.append("                               from EncerramentoOP x ");
	    hql.append("                               inner join x.ordemProducaoBatch bat ");
	    hql.append("                               inner join bat.ordemProducao op ");
	    hql.append("                               group by op.idOrdemProducao ");
	    hql.append("                               having max( x.dtEncerramento ) between :dtInicial and :dtFinal ) ");
		parameters.put("dtInicial", filter.getDtInicial());
		parameters.put("dtFinal", filter.getDtFinal());
		
		//Somente ordens de produção na fase '3'
		hql.append(" and orpr.dmTipoFaseOp = '3' ");
		
		// Both optional code filters go into one parser, and its combined text is appended after
		// "and". The codes are given as strings and parsed with the false flag.
		HQLRangeParser parser = new HQLRangeParser();
	
		//Cds dos Artigos 
		if (StringUtils.isNotEmpty(filter.getCdsArtigos())) {
			parser.parse("arti.cdDetalheCaracteristica", filter.getCdsArtigos(), false);
		}
		
		//Cds dos Tipos Ordens Produções
		if (StringUtils.isNotEmpty(filter.getCdsTiposOrdensProducoes())) {
			parser.parse("tiop.cdTipoOrdemProducao", filter.getCdsTiposOrdensProducoes(), false);
		}
		
		hql.append(" and ").append(parser.hql());
		
		return dao.namedQuery(CrustFinishLeatherCostView.class, hql.toString(),parameters);
	}
	
	
	/**
	 * Sums the managerial quantity of disqualified items per order for the given order ids. When
	 * motive ids are given as a string, only those motives count. Only closure-free rows with
	 * situation 'N' are read, and no named parameters are passed, so every condition comes from
	 * the fixed text or the parser output.
	 */
	public List<CrustFinishLeatherCostView> queryDesclassificacoes(Set<Integer> idsOrdensProducoes, String idsMotivosDesclassificacoes ){
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select orpr.idOrdemProducao as idOrdemProducao, ");
		hql.append(" sum(idop.quantidadeGerencial) as quantidadeDesclassificada ");
		
		
		hql.append(" from ItemDesclassificacaoOP idop ");
		hql.append(" inner join idop.desclassificacaoOP as deop ");
		hql.append(" inner join deop.ordemProducaoBatch as opBatc ");
		hql.append(" inner join opBatc.ordemProducao as orpr ");
		hql.append(" inner join idop.motivoDesclassificacaoOP as mode ");
		
		
		hql.append(" where deop.dmSituacao = 'N' ");
	
		HQLRangeParser parser = new HQLRangeParser();

		//Identificadores das Ordens de Produção
		parser.parse("orpr.idOrdemProducao", idsOrdensProducoes, true);
		
		//Identificadores dos motivos das desclassificações
		if (StringUtils.isNotEmpty(idsMotivosDesclassificacoes)) {
			parser.parse("mode.idMotivoDesclassificacao", idsMotivosDesclassificacoes, true);
		}
		
		hql.append(" and ").append(parser.hql());
		
		// Grouping by order gives one row per order. For example, two items of 3 and 4 on the same
		// order return a single row with 7.
		hql.append(" group by  orpr.idOrdemProducao ");

		return dao.namedQuery(CrustFinishLeatherCostView.class, hql.toString(), null);
	}

	
	/**
	 * Sums one cost field per cost type for a single closure item. The field name comes from the
	 * filter's cost value type and is placed straight into the select, so it must be a property of
	 * MovimentoLoteCusto.
	 */
	public List<CrustFinishLeatherCostView> queryCusto(Integer idItemEncerramentoOP, CrustFinishLeatherCostFilter filter ){
		
		Map<String, Object> parameters = new HashMap<String, Object>();
		
		StringBuffer hql = new StringBuffer();
		
		hql.append(" select   sum(mlcu.").append(filter.getDmTipoValorCusto().getFieldName()).append(") as vlCusto ");
		hql.append("\t,mlcu.tipoCusto as tipoCusto ");
		
		hql.append(" from MovimentoLoteCusto mlcu ");
		hql.append(" inner join mlcu.itemEncerramentoOP as ieop ");
		
		// Only movements with direction 'S' are summed, and cost type '16' is left out.
		hql.append(" where mlcu.sentido = 'S' ");
		hql.append(" and mlcu.tipoCusto <> '16' ");//Desconsidera o tipo de custo '16'
		hql.append(" and ieop.idItemEncerramentoOP = :idItemEncerramentoOP ");
		parameters.put("idItemEncerramentoOP", idItemEncerramentoOP);
				
		hql.append(" group by  mlcu.tipoCusto ");
		
		return dao.namedQuery(CrustFinishLeatherCostView.class, hql.toString(), parameters);
	}

}
