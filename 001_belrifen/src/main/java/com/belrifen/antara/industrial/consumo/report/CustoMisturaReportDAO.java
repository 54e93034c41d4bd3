/*
 * Builds and runs one aggregate HQL query that lists the items of one mix for the cost-of-mix
 * report, along with their formula, composition and product data. createHqlBuilder assembles the
 * query text and its named parameters from the filter. findTransformedResults then passes both to
 * the DAO manager, which returns rows typed as CustoMisturaOrdemProducao. The cost column added to
 * the select depends on the filter's cost-type code, so a caller must know whether vlTotal or
 * vlUnitario was filled.
 */
package com.belrifen.antara.industrial.consumo.report;

import com.belrifen.antara.industrial.custo.domain.CustoMisturaOrdemProducao;
import com.belrifen.antara.industrial.custo.domain.CustoProducaoFilter;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class CustoMisturaReportDAO {

	@Resource
	private DaoManager dao;
	
	/**
	 * Returns one row per grouped mix item, ordered by item sequence; the values collected while
	 * the text was built are passed with it as named parameters.
	 */
	public List<CustoMisturaOrdemProducao> findTransformedResults(CustoProducaoFilter filter) {
		HQLBuilder hql = createHqlBuilder(filter);
		return dao.namedQuery( CustoMisturaOrdemProducao.class, hql.toString(), hql.toNamedParameters() );
		
	}	

	private HQLBuilder createHqlBuilder(CustoProducaoFilter filter) {
		HQLBuilder hql = new HQLBuilder();
		hql.append ("select mist.idMistura        as idMistura ");
		hql.append ("      ,mifo.idMisturaFormula as idMisturaFormula ");
		hql.append ("      ,miit.idMisturaItem    as idMisturaItem ");
		hql.append ("      ,mist.nrMistura        as nrMistura ");
		hql.append ("      ,mifo.sqMisturaFormula as sqMisturaFormula ");
		hql.append ("      ,mifo.dtAtualizacao    as dtAtualizacaoLocalDate ");
		hql.append ("      ,comp.idComposicao     as idComposicao ");
		hql.append ("      ,comp.cdComposicao     as cdComposicao ");
		hql.append ("      ,comp.nmComposicao     as nmComposicao ");
		hql.append ("      ,form.idFormula        as idFormula ");
		hql.append ("      ,form.cdFormula        as cdFormula ");
		hql.append ("      ,form.nmFormula        as nmFormula ");
		hql.append ("      ,prod.cdProduto        as cdProduto ");
		hql.append ("      ,prod.nmProduto        as nmProduto ");
		hql.append ("      ,miit.peMaterial       as peMaterial ");
		hql.append ("      ,miit.qtItem           as qtItem ");
		hql.append ("      ,mifo.qtMistura        as qtMistura ");
		hql.append ("      ,miit.sqMisturaItem    as sqMisturaItem ");
		hql.append ("      ,prod1.cdProduto       as cdProdutoMistura ");
		hql.append ("      ,prod1.nmProduto       as nmProdutoMistura ");

		// M1 sums movement values into vlTotal, while M2 and M3 sum replacement or last-purchase
		// values into vlUnitario; any other code adds no cost column. Coalescing to 0.0 lets a
		// null value count as zero, so values 10.0 and null sum to 10.0.
		if ("M1".equals(filter.getDmTipoValorCusto())) {
			hql.append ("  ,sum(coalesce(moem.vlMovimento, 0.0))    as vlTotal    ");
		} else if ("M2".equals(filter.getDmTipoValorCusto())) {
			hql.append ("  ,sum(coalesce(moem.vlReposicao, 0.0))    as vlUnitario ");
		} else if ("M3".equals(filter.getDmTipoValorCusto())) {
			hql.append ("  ,sum(coalesce(moem.vlUltimaCompra, 0.0)) as vlUnitario ");
		}

		hql.append ("from MisturaItem as miit ");
		hql.append ("inner join miit.misturaFormula as mifo ");
		hql.append ("inner join mifo.mistura as mist ");
		hql.append ("inner join mifo.formulaVersao as fove ");
		hql.append ("inner join fove.formula as form ");
		hql.append ("inner join mist.composicaoVersao as cove ");
		hql.append ("inner join cove.composicao as comp ");
		// Left joins keep items that have no product or no stock movements, and the where clauses
		// below test for null so those items are not dropped.
		hql.append ("left  join miit.produto as prod ");
		hql.append ("inner join mifo.produto as prod1 ");
		hql.append ("left  join miit.misturasItensMovimentos moes ");
		hql.append ("left  join moes.movimentosEstoquesMoedas moem ");
		hql.append ("left  join moem.parametroIndexador pain ");
		hql.append ("left  join pain.indiceEconomico inec ");
		hql.append ("where mist.empresa.cdEmpresa = :cdEmpresa ", filter.getCdEmpresaLogada());
		hql.append ("  and mist.idMistura = :idMistura ", filter.getIdMistura());
		// Accepting a null moem keeps items that have no currency rows, while items that do have
		// them count only rows for the requested economic index.
		hql.append ("  and (moem is null or inec.idIndiceEconomico = :idIndiceEconomico) ", filter.getIdIndiceEconomico());
		// In the same way, only movements with dmMovimento 'S' take part, but items without any
		// movement stay in the result.
		hql.append ("  and (moes is null or moes.dmMovimento = 'S') ");

		// With somenteProdutos set, items whose left join found no product are excluded.
		if (filter.isSomenteProdutos()) {
			hql.append(" and prod is not null "); 	
		}

		// The group by must list every non-aggregated select column so that sum works per mix
		// item; a column added to the select must be added here too.
		hql.append ("group by mist.idMistura        ");
		hql.append ("        ,mifo.idMisturaFormula ");
		hql.append ("        ,miit.idMisturaItem    ");
		hql.append ("        ,mist.nrMistura        ");
		hql.append ("        ,mifo.sqMisturaFormula ");
		hql.append ("        ,mifo.dtAtualizacao    ");
		hql.append ("        ,comp.idComposicao     ");
		hql.append ("        ,comp.cdComposicao     ");
		hql.append ("        ,comp.nmComposicao     ");
		hql.append ("        ,form.idFormula        ");
		hql.append ("        ,form.cdFormula        ");
		hql.append ("        ,form.nmFormula        ");
		hql.append ("        ,prod.cdProduto        ");
		hql.append ("        ,prod.nmProduto        ");
		hql.append ("        ,miit.peMaterial       ");
		hql.append ("        ,miit.qtItem           ");
		hql.append ("        ,mifo.qtMistura        ");
		hql.append ("        ,miit.sqMisturaItem    ");
		hql.append ("        ,prod1.cdProduto       ");
		hql.append ("        ,prod1.nmProduto       ");
		hql.append ("order by miit.sqMisturaItem ");

		return hql;
	}

}
