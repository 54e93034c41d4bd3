/*
 * Runs one HQL query that returns, per item, movement date and movement type, the acquisition,
 * depreciation and write-off totals, alongside company, group and asset identity. When a start
 * date is given, it also adds an opening balance computed by a correlated subquery. HQLBuilder
 * keeps the query text and the values given with each fragment, and toNamedParameters hands those
 * values to namedQuery.
 */
package com.belrifen.antara.contabil.imobilizado.dao;

import com.belrifen.antara.contabil.imobilizado.domain.ResumoDepreciacaoReportView;
import com.belrifen.antara.contabil.imobilizado.report.ResumoAquisicaoDepreciacaoPorPeriodoReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ResumoAquisicaoDepreciacaoPorPeriodoReportDAO {

    //region Members

    @Resource
    private DaoManager dao;

    //endregion Members

    //region Methods

    /**
     * Retorna o Resumo da movimentação de depreciação dos Imobilizado
     * de acordo com os parâmetros informados.
     * 
     * @return List<ResumoDepreciacaoReportView>
     */
    @SuppressWarnings("unchecked")
	public List<ResumoDepreciacaoReportView> getResumoReportView(ResumoAquisicaoDepreciacaoPorPeriodoReportFilter filter) {
        
    	// append(text, value) records the value for the placeholder in that fragment; append(text)
    	// adds text only.
    	HQLBuilder hql = new HQLBuilder();

        hql.append(" SELECT ");
        hql.append(" \tempr.cdEmpresa AS cdEmpresa ");
        hql.append("   ,empr.nmRazaoSocial AS nmRazaoSocial ");
        hql.append("   ,grim.idGrupoImobilizado AS idGrupoImobilizado ");
        hql.append("   ,grim.nmGrupoImobilizado AS nmGrupoImobilizado ");
        hql.append("   ,imob.idImobilizado AS idImobilizado ");
        hql.append("   ,imob.nrPatrimonio AS nrPatrimonioImobilizado ");
        hql.append("   ,imob.nmImobilizado AS nmImobilizado ");
        hql.append("   ,imob.dtAquisicao AS dtAquisicaoImobilizado ");
        hql.append("   ,itim.dtAquisicaoItemImobilizado AS dtAquisicaoItemImobilizado ");
        hql.append("   ,itim.idItemImobilizado AS idItemImobilizado  ");
        hql.append("   ,itim.nrPatrimonio AS nrPatrimonioItemImobilizado "); 
        hql.append("   ,moim.dtMovimento AS dtMovimento "); 
        hql.append("   ,itim.nmItemImobilizado AS nmItemImobilizado "); 
        // The CASE sits outside SUM and moim.dmTipoMovimento is in the group by, so each row has a
        // single type. Only one of the three value columns is nonzero per row: an item with an 'A'
        // and a 'D' on the same date gives two rows.
        hql.append("   ,(CASE WHEN 'A' = moim.dmTipoMovimento THEN SUM(midx.vlMovimento) ELSE 0 END) AS valorAquisicao "); 
        hql.append("   ,(CASE WHEN 'D' = moim.dmTipoMovimento THEN SUM(midx.vlMovimento) ELSE 0 END) AS valorDepreciacao "); 
        hql.append("   ,(CASE WHEN 'B' = moim.dmTipoMovimento THEN SUM(midx.vlMovimento) ELSE 0 END) AS valorBaixa ");

        //Saldo do item anterior à data inicial.
        if (filter.getDtInicial() != null){
	        // Opening balance: 'A' adds, 'B' and 'D' subtract, and anything else counts zero. For
	        // example, A 1000, D 100 and B 50 before the start give 850. COALESCE turns an item
	        // with no earlier movements into 0 instead of null.
	        hql.append("   ,COALESCE((SELECT SUM (CASE WHEN (moim2.dmTipoMovimento = 'B' OR moim2.dmTipoMovimento = 'D') THEN -midx2.vlMovimento WHEN moim2.dmTipoMovimento = 'A' THEN midx2.vlMovimento ELSE 0 END )  ");
	        hql.append("\t \t\t  FROM MovimentoImobilizadoIdx midx2  ");
	        hql.append("\t\t\t    INNER JOIN midx2.movimentoImobilizado moim2 ");
	        hql.append("\t\t\t\tINNER JOIN midx2.parametroIndexador mpri2 ");
	        hql.append("\t\t        INNER JOIN mpri2.indiceEconomico mind2  ");
	        hql.append("\t\t        INNER JOIN moim2.itemImobilizado itim2 ");
	        // Correlated with the outer mind.id and itim.id, which is why both appear in the group
	        // by.
	        hql.append("\t\t\t  WHERE mind2.id = mind.id  ");
	        hql.append("\t\t\t  \tAND itim2.id = itim.id  ");
	        // The placeholders here get no values in this append. :metodoDepreciacao is bound
	        // further down in the main where clause, and :dtPesquisaInicial is bound by the
	        // dtInicial condition, which is guarded by the same null check.
	        hql.append("\t\t\t  \tAND moim2.dmMetodoDepreciacaoImobilizado = :metodoDepreciacao  ");
	        hql.append("\t\t\t\tAND moim2.dtMovimento < :dtPesquisaInicial  ), 0) AS saldoInicialItemImobilizado ");
        }

        hql.append(" FROM MovimentoImobilizado moim ");
        hql.append("\tINNER JOIN moim.itemImobilizado itim ");
        hql.append("    INNER JOIN moim.movimentosImobilizadosIdx midx ");
        hql.append("    INNER JOIN midx.parametroIndexador mpri ");
        hql.append("    INNER JOIN mpri.indiceEconomico mind ");
        hql.append("    INNER JOIN itim.grupoImobilizado grim ");
        hql.append("    INNER JOIN itim.itensImobilizadosIdx itid ");
        hql.append("    INNER JOIN itim.pessoaFornecedorItemImobilizado pess ");
        hql.append("    INNER JOIN itim.imobilizado imob ");
        hql.append("    INNER JOIN imob.empresa empr ");
        hql.append("    INNER JOIN itid.parametroIndexador pain ");
        hql.append("    INNER JOIN pain.indiceEconomico as inec ");

        // 1=1 lets every following condition, optional or not, start with AND.
        hql.append(" WHERE 1=1 ");
        hql.append(" AND moim.dmMetodoDepreciacaoImobilizado = :metodoDepreciacao ", filter.getMetodoDepreciacaoImobilizado());

        // The index filter is optional; without it, rows from every index are returned.
        if (filter.getIndiceEconomico() != null){
        	 hql.append(" AND inec.idIndiceEconomico = :indiceEconomico ", filter.getIndiceEconomico().getIdIndiceEconomico());
        }

        // This ties the movement's index to the item's index under the same indice, so the two
        // joins are linked and rows do not multiply across index pairs.
        hql.append(" AND mind.id = inec.id ");

        // Both date bounds are inclusive and independent; a null end leaves that side open.
        if (filter.getDtInicial() != null)
            hql.append(" AND moim.dtMovimento >= :dtPesquisaInicial ", filter.getDtInicial());

        if (filter.getDtFinal() != null)
            hql.append(" AND moim.dtMovimento <= :dtPesquisaFinal ", filter.getDtFinal());

        if (filter.getItemImobilizado() != null)
            hql.append(" AND itim.idItemImobilizado = :itemImobilizado ", filter.getItemImobilizado().getIdItemImobilizado());

        if (filter.getGrupoImobilizado() != null)
           hql.append(" AND grim.idGrupoImobilizado = :grupoImobilizado ", filter.getGrupoImobilizado().getIdGrupoImobilizado());

        // The company list is always bound, so it has to be a usable collection for the in-list.
        hql.append(" AND empr in (:empresas) ", filter.getListaEmpresas());


        // Grouping by movement date and type gives one row per item, date and type, which is what
        // lets the CASE columns separate the three value kinds.
        hql.append(" GROUP BY  ");
        hql.append("\t empr.cdEmpresa"); 
        hql.append("\t,empr.nmRazaoSocial ");
        hql.append("\t,grim.idGrupoImobilizado ");
        hql.append("\t,grim.nmGrupoImobilizado ");
        hql.append("    ,imob.idImobilizado ");
        hql.append("    ,imob.nrPatrimonio ");
        hql.append("    ,imob.nmImobilizado ");
        hql.append("    ,imob.dtAquisicao ");
        hql.append("    ,itim.idItemImobilizado  ");
        hql.append("\t,itim.nrPatrimonio ");  
        hql.append("\t,itim.nmItemImobilizado ");
        hql.append("\t,moim.dmTipoMovimento ");
        hql.append("    ,itim.dtAquisicaoItemImobilizado ");
        hql.append("    ,moim.dtMovimento ");
        hql.append("\t,mind.id ");
        hql.append("    ,itim.id ");

        // Ordered by group, asset, item and then date, so a report can print running movements
        // within each item.
        hql.append(" ORDER BY ");
        hql.append("\t grim.id ");
        hql.append("\t,imob.id ");
        hql.append(" \t,itim.id ");
        hql.append("\t,moim.dtMovimento ");

        // The builder's collected values are passed by name alongside the final text, and rows are
        // mapped into ResumoDepreciacaoReportView through the aliases.
        List<ResumoDepreciacaoReportView> result = dao.namedQuery(ResumoDepreciacaoReportView.class, hql.toString(), hql.toNamedParameters());

        return result;

    }

    //endregion Methods
}
