/*
 * Builds and runs one HQL aggregate query that sums the indexed movement values of fixed assets
 * for a report, grouped by asset group when the report type is "G" or by management structure when
 * it is "E". The tipoPesquisa argument picks the movements: acquisitions up to the end of the
 * reference month, or depreciation (and optionally write-off) movements before, inside or after
 * that month. Named parameters go into a map alongside the query text, and both are handed
 * together to the DaoManager's namedQuery.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.report.DepreciacaoGrupoImobilizadoRepFilter;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class DepreciacaoGrupoImobilizadoReportDAO {

    //region Members

    @Resource
    private DaoManager dao;

    //endregion Members

    //region Methods


    /**
     * Buscar os dados de depreciação por grupo de imobilizados.
     */
    @SuppressWarnings("unchecked")
	public List<Object[]> getDepreciacaoImobilizadoPeriodo(DepreciacaoGrupoImobilizadoRepFilter filter, String tipoPesquisa) throws AntaraException {
    	// Each key put here must match a :name placeholder appended to hql in the same branch; a
    	// placeholder left without a value, or a value left without a placeholder, breaks the
    	// query.
    	HashMap<String, Object> params = new HashMap<String, Object>();
    	StringBuffer hql = new StringBuffer();

    	//Esse if me trás todas os imobilizados agrupados por Grupo de imobilizados.
    	if ("G".equals(filter.getTipoRelatorio())) {
    		// Rows for "G" are [nmGrupoImobilizado, sum, idGrupoImobilizado]; callers read the
    		// Object[] by position, so changing the column order changes what they read.
    		hql.append("select grim.nmGrupoImobilizado ");
    		hql.append("      ,sum(moimIdx.vlMovimento) ");
    		hql.append("      ,grim.idGrupoImobilizado ");
    	}

    	//Esse if me trás todas os imobilizados agrupados por Estrutura gerencial.
    	if ("E".equals(filter.getTipoRelatorio())) {
    		// Rows for "E" carry four columns, [dsEstruturaGerencial, sum, idEstruturaGerencial,
    		// cdEstruturaGerencial], one more than the "G" shape.
    		hql.append("select esge.dsEstruturaGerencial ");
    		hql.append("      ,sum(moimIdx.vlMovimento) ");
    		hql.append("      ,esge.idEstruturaGerencial ");
    		hql.append("      ,esge.cdEstruturaGerencial ");
    	}
    	// All joins are inner, so an asset lacking a management structure, group, item, indexed
    	// movement or index drops out of every total.
    	hql.append("from Imobilizado as imob ");
    	hql.append("inner join imob.estruturaGerencial as esge ");
    	hql.append("inner join imob.itensImobilizados as itim ");
    	hql.append("inner join itim.movimentosImobilizados as moim ");
    	hql.append("inner join moim.movimentosImobilizadosIdx as moimIdx ");
    	hql.append("inner join moimIdx.parametroIndexador as pain ");
    	hql.append("inner join pain.indiceEconomico as inec ");
    	hql.append("inner join itim.grupoImobilizado as grim ");

    	hql.append(" where inec.idIndiceEconomico = :idIndiceEconomico ");
    	// getIndiceEconomico() is dereferenced unconditionally, so the filter must carry an
    	// economic index.
    	params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());

    	/*
    	 * Método de Depreciação.
    	 */
    	hql.append(" and moim.dmMetodoDepreciacaoImobilizado = :dmMetodoDepreciacao ");
    	params.put("dmMetodoDepreciacao", filter.getMetodoDepreciacaoImobilizado());

    	/*
    	 * Define se os meses são do período anterior, atual ou posterior.
    	 */
    	//Se for igual a aquisição ele pega os movimentos de aquisição até o último dia do mês.
    	if ("AQUISICAO".equals(tipoPesquisa)){
    		// Acquisitions are cumulative: every 'A' movement dated up to the last day of the
    		// reference month counts, with no lower bound.
    		hql.append(" and moim.dmTipoMovimento = 'A' ");
    		hql.append(" and moim.dtMovimento <= :dtMovimento ");
    		params.put("dtMovimento", DateUtils.ultimoDiaMesLocalDate(filter.getDtAnoMes()));
    	}
    	else {

    		// Only an explicit NAO restricts to 'D'; SIM or a null consideraBaixas also takes
    		// write-offs 'B'. The enum == comparison does not throw on null.
    		if ( SimNao.NAO == filter.getConsideraBaixas() )
    			hql.append(" and moim.dmTipoMovimento = 'D' ");
    		else
    			hql.append(" and moim.dmTipoMovimento in ('D', 'B') ");

    		// ANTERIOR is strictly before the first day, ATUAL runs from the first to the last day
    		// inclusive, and POSTERIOR is strictly after the last day, so the three windows never
    		// overlap. Any other value adds no date bound at all.
    		if ("ANTERIOR".equals(tipoPesquisa)){
    			hql.append(" and moim.dtMovimento < :dtPrimeiroDiaMes ");
    			params.put("dtPrimeiroDiaMes", DateUtils.primeiroDiaMesLocalDate(filter.getDtAnoMes()));
    		}
    		else if ("ATUAL".equals(tipoPesquisa)){
    			hql.append(" and moim.dtMovimento between :dtInicial and :dtFinal ");
    			params.put("dtInicial", DateUtils.primeiroDiaMesLocalDate(filter.getDtAnoMes()));
    			params.put("dtFinal", DateUtils.ultimoDiaMesLocalDate(filter.getDtAnoMes()));
    		}
    		else if ("POSTERIOR".equals(tipoPesquisa)){
    			hql.append(" and moim.dtMovimento > :ultimoDiaMes ");
    			params.put("ultimoDiaMes", DateUtils.ultimoDiaMesLocalDate(filter.getDtAnoMes()));
    		}
    	}

    	/*
    	 * Empresa
    	 */
    	hql.append(" and imob.empresa in (:empresas) ");
    	// getEmpresas() is bound to an in-list, so it has to be a collection of companies.
    	params.put("empresas", filter.getEmpresas());

    	/*
    	 * Verifica se os campos de datas de aquisição estão preenchidos.
    	 */
    	if ( (filter.getDtAquisicaoInicial() != null) && (filter.getDtAquisicaoFinal() != null) ){
    		// The acquisition-date range applies only when both ends are filled in; a single end
    		// on its own is ignored.
    		hql.append(" and itim.dtAquisicaoItemImobilizado between :dtAquisicaoInicial and :dtAquisicaoFinal ");
    		params.put("dtAquisicaoInicial", filter.getDtAquisicaoInicial());
    		params.put("dtAquisicaoFinal", filter.getDtAquisicaoFinal());
    	}

    	/*
    	 * Agrupamento.
    	 */
    	if ("G".equals(filter.getTipoRelatorio())){
    		//Verifica se o campo de grupo de imobilizados está preenchido.
    		if (filter.getGrupoImobilizado() != null) {
    			// The optional group filter sits before the group by because HQL requires every
    			// where condition to come first.
    			hql.append(" and grim.idGrupoImobilizado = :idGrupoImobilizado ");
    			params.put("idGrupoImobilizado", filter.getGrupoImobilizado().getIdGrupoImobilizado());
    		}

    		// The group by must list every non-aggregated selected column, which here are the id
    		// and the name.
    		hql.append(" group by grim.idGrupoImobilizado, grim.nmGrupoImobilizado ");
    		hql.append(" order by grim.nmGrupoImobilizado");
    	}

    	else if ("E".equals(filter.getTipoRelatorio())){
    		//Verifica se o campo de estrutura gerencial está preenchido.
    		if (filter.getEstruturaGerencial() != null) {
    			hql.append(" and esge.idEstruturaGerencial = :idEstruturaGerencial ");
    			params.put("idEstruturaGerencial", filter.getEstruturaGerencial().getIdEstruturaGerencial());
    		}

    		// The id, code and description are all selected, so all three must appear here.
    		hql.append(" group by esge.idEstruturaGerencial, esge.cdEstruturaGerencial, esge.dsEstruturaGerencial ");
    		hql.append(" order by esge.dsEstruturaGerencial");
    	}

    	// The result is an unchecked cast to List<Object[]>, which holds because several columns
    	// are selected.
    	List<Object[]> list = dao.namedQuery(hql.toString(), params);
        return list;
    }

    //endregion Methods

}
