/*
 * Builds and runs two HQL reports of item lines, one from entry notes and one from exit notes, for
 * a single company within a date range, each row carrying product, value and COFINS fields. Each
 * method appends clauses to a buffer and fills a named-parameter map alongside them, then passes
 * the query text, the map and DemonstrativoCofinsView.class to the injected DaoManager. The two
 * select lists use identical aliases in the same order, so rows from either method fill the same
 * view fields.
 */
package com.belrifen.antara.contabil.dao;

import com.belrifen.antara.contabil.domain.DemonstrativoCofinsFilter;
import com.belrifen.antara.contabil.domain.DemonstrativoCofinsView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class DemonstrativoCofinsDAO {

    @Resource
    private DaoManager dao;

    /**
     * Lists entry-note items for bean's company between bean's start and end dates, ordered by
     * entry date. Bean and its empresa must be non-null, or a NullPointerException is thrown
     * before any query runs.
     */
    public List<DemonstrativoCofinsView> queryNotasEntrada(DemonstrativoCofinsFilter bean) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer        hql        = new StringBuffer();

        // Each alias names the view field that receives the column, and the tab characters inside
        // the strings are only whitespace to the HQL parser.
        hql.append(" select  empr.nmRazaoSocial            as nmRazaoSocial       "); //nmRazaoSocial
        hql.append("        ,empr.cdEmpresa                as cdEmpresa           ");
        hql.append("        ,empr.nrCnpjCpf                as cnpjEmpresa         "); //cnpjEmpresa
        hql.append(" \t    ,nees.dtEntrada                as dtEntrada           "); //dtEntrada
        hql.append(" \t    ,esnf.modeloDocumento          as modeloDocumento     "); //modeloDocumento
        hql.append(" \t    ,nees.nrNotaFiscalFornecedor   as nrNotaEntrada       "); //nrNotaEntrada
        hql.append(" \t    ,naop.cdNaturezaOperacao       as cdNaturezaOperacao  "); //cdNaturezaOperacao
        hql.append(" \t    ,prod.cdProduto                as cdProduto           "); //cdProduto
        hql.append(" \t    ,prod.nmProduto                as nmProduto           "); //nmProduto
        hql.append(" \t    ,iees.vlContabil               as vlContabil          "); //vlContabil
        hql.append(" \t    ,itna.situacaoTributariaCofins as cst                 "); //cst
        hql.append(" \t    ,itna.baseDeCalculoCredito     as baseCredito         "); //baseCredito
        hql.append(" \t    ,iees.vlBaseCofins             as vlBaseCalculo       "); //vlBaseCalculo
        hql.append(" \t    ,iees.peCofins                 as peAliquota          "); //peAliquota
        hql.append(" \t    ,itna.dmCodigoTipoCredito      as dmCodigoTipoCredito "); //dmCodigoTipoCredito

        // All joins are inner, so an item missing its product, nature, operation, note, company or
        // species is left out of the result.
        hql.append(" from ItemEntradaEscrita iees ");
        hql.append(" inner join iees.produto prod ");
        hql.append(" inner join iees.itemNatureza itna ");
        hql.append(" inner join itna.naturezaOperacao naop ");
        hql.append(" inner join iees.notaEntradaEscrita nees ");
        hql.append(" inner join nees.empresa empr ");
        hql.append(" inner join nees.especieNotaFiscal esnf ");
        // BETWEEN includes both ends, so notes dated exactly on the start or the end date are
        // kept.
        hql.append(" where nees.dtEntrada between :dataInicial and :dataFinal ");
        parameters.put("dataInicial", bean.getDtInicial());
        parameters.put("dataFinal", bean.getDtFinal());
        // Only notes flagged 'S' as posted and as released, and whose situation code is anything
        // but '9', are reported.
        hql.append(" and nees.dmLancamentoEfetivado = 'S' ");
        hql.append(" and nees.dmNotaLiberada = 'S' ");
        hql.append(" and nees.dmSituacao <> '9' ");
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

        hql.append(" order by nees.dtEntrada ");

       // The map keys must match the named placeholders in the text exactly, dataInicial,
       // dataFinal and cdEmpresa, or binding fails.
       return dao.namedQuery(DemonstrativoCofinsView.class, hql.toString(), parameters);
    }

    /**
     * Exit-note counterpart of queryNotasEntrada with the same filter and preconditions, filtering
     * and ordering by issue date instead of entry date.
     */
    public List<DemonstrativoCofinsView> queryNotasSaida(DemonstrativoCofinsFilter bean) {
        Map<String, Object> parameters = new HashMap<String, Object>();
        StringBuffer        hql        = new StringBuffer();

        hql.append(" select  empr.nmRazaoSocial            as nmRazaoSocial       "); //nmRazaoSocial
        hql.append("        ,empr.cdEmpresa                as cdEmpresa           ");
        hql.append("        ,empr.nrCnpjCpf                as cnpjEmpresa         "); //cnpjEmpresa
        // Issue date and customer note number are aliased as dtEntrada and nrNotaEntrada, so exit
        // rows reuse the entry-named view fields.
        hql.append(" \t    ,nees.dtEmissao                as dtEntrada           "); //dtEntrada
        hql.append(" \t    ,esnf.modeloDocumento          as modeloDocumento     "); //modeloDocumento
        hql.append(" \t    ,nees.nrNotaFiscalCliente      as nrNotaEntrada       "); //nrNotaEntrada
        hql.append(" \t    ,naop.cdNaturezaOperacao       as cdNaturezaOperacao  "); //cdNaturezaOperacao
        hql.append(" \t    ,prod.cdProduto                as cdProduto           "); //cdProduto
        hql.append(" \t    ,prod.nmProduto                as nmProduto           "); //nmProduto
        hql.append(" \t    ,iees.vlContabil               as vlContabil          "); //vlContabil
        hql.append(" \t    ,itna.situacaoTributariaCofins as cst                 "); //cst
        hql.append(" \t    ,itna.baseDeCalculoCredito     as baseCredito         "); //baseCredito
        hql.append(" \t    ,iees.vlBaseCofins             as vlBaseCalculo       "); //vlBaseCalculo
        hql.append(" \t    ,iees.peCofins                 as peAliquota          "); //peAliquota
        hql.append(" \t    ,itna.dmCodigoTipoCredito      as dmCodigoTipoCredito "); //dmCodigoTipoCredito

        // The aliases iees and nees are reused here for the exit item and exit note, so the select
        // list above reads the same as in the entry query.
        hql.append(" from ItemSaidaEscrita iees ");
        hql.append(" inner join iees.produto prod ");
        hql.append(" inner join iees.itemNatureza itna ");
        hql.append(" inner join itna.naturezaOperacao naop ");
        hql.append(" inner join iees.notaSaidaEscrita nees ");
        hql.append(" inner join nees.empresa empr ");
        hql.append(" inner join nees.especieNotaFiscal esnf ");
        hql.append(" where nees.dtEmissao between :dataInicial and :dataFinal ");
        parameters.put("dataInicial", bean.getDtInicial());
        parameters.put("dataFinal", bean.getDtFinal());
        // Unlike the entry query, only notes whose situation code equals '1' are kept, and no
        // posted or released flags are checked.
        hql.append(" and nees.dmSituacao = '1' ");
        hql.append(" and empr.cdEmpresa = :cdEmpresa ");
        parameters.put("cdEmpresa", bean.getEmpresa().getCdEmpresa());

        hql.append(" order by nees.dtEmissao ");

       // Returns whatever list DaoManager.namedQuery builds for the view class, with rows already
       // in issue-date order.
       return dao.namedQuery(DemonstrativoCofinsView.class, hql.toString(), parameters);
    }

}
