/*
 * HQL queries behind ClassificacaoOrdemProducaoController. Each method assembles its query with
 * HQLBuilder, which appends text and collects the bound values, then passes the text and the
 * values as a positional array to DaoManager. The select aliases are spelled like the properties
 * of the result classes they are queried into.
 */
package com.belrifen.antara.classificacao.ordemproducao.rest.dao;

import com.belrifen.antara.classificacao.ordemproducao.rest.domain.DadosMedicaoResult;
import com.belrifen.antara.classificacao.ordemproducao.rest.domain.MesaClassificacaoResult;
import com.belrifen.antara.enums.StatusClassificacao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ClassificacaoOrdemProducaoRestDAO {
    
    @Resource
    private DaoManager dao;
    
    /**
     * Lists classification tables that have at least one classification with status ABERTO,
     * ordered by table code.
     */
    public List<MesaClassificacaoResult> findMesasClassificacaoOpAberta() {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select mecl.idMesaClassificacao as idMesaClassificacao "); 
        hql.append("      ,mecl.nmMesaClassificacao as nmMesaClassificacao ");
        hql.append("      ,mecl.cdMesaClassificacao as cdMesaClassificacao "); 
        hql.append("from MesaClassificacao mecl ");
        // The subquery joins the table under its own alias and correlates it with the outer
        // MesaClassificacao, so a table is listed only when one of its classifications is ABERTO.
        hql.append("where exists( ");
        hql.append("	select clop ");
        hql.append("	from ClassificacaoOrdemProducao as clop ");
        hql.append("	inner join clop.mesaClassificacao mesa ");
        // This value is the only positional parameter, so it binds to the single '?'.
        hql.append("	where mesa = mecl and clop.dmStatusClassificacao = ? ", StatusClassificacao.ABERTO  );
        hql.append(") ");
        hql.append("order by mecl.cdMesaClassificacao ");
        
        return dao.query(MesaClassificacaoResult.class, hql.toString(), hql.toParameters().toArray());
    }

    /**
     * Builds the header for the open classification session on a table. It joins the session to
     * its production order, classification, model and table, and keeps only sessions with status
     * ABERTO.
     */
    public DadosMedicaoResult getDadosClassificacao(Integer idMesaClassificacao) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        // The number is converted with str and trimmed, then joined with company letter, year
        // letter and order type. For example 123, A, X and P give "123-A-X-P".
        hql.append("      ,trim(str(orpr.nrOrdemProducao)) ");
        hql.append("      ||'-'|| empr.cdLetraEmpresa ");
        hql.append("      ||'-'|| lean.txLetraAno ");
        hql.append("      ||'-'|| tpop.cdTipoOrdemProducao as ordemProducaoFormatted ");
        // The model id and name are joined the same way. For example 7 and "Standard" give
        // "7-Standard".
        hql.append("      ,trim(str(mocl.idModeloClassificacao)) ");
        hql.append("      || '-' || mocl.nomeModeloClassificacao as modeloClassificacaoFormatted ");
        hql.append("from SessaoClassificacaoOrdemProducao scop ");
        hql.append("inner join scop.ordemProducaoEmClassificacao orpr ");
        hql.append("inner join scop.classificacaoOrdemProducao clop ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tpop ");
        hql.append("inner join clop.modeloClassificacao mocl ");
        hql.append("inner join clop.mesaClassificacao mesa ");
        // Parameters bind in append order: the table id fills the first '?' and ABERTO fills the
        // second.
        hql.append("where mesa.idMesaClassificacao = ? ",idMesaClassificacao);
        hql.append("and scop.dmStatusClassificacao = ? ", StatusClassificacao.ABERTO );
        
        // uniqueResult expects a single row, which means one open session per table. The cast
        // matches the requested result class.
        return (DadosMedicaoResult) dao.uniqueResult(DadosMedicaoResult.class, hql.toString(), hql.toParameters().toArray());
    }

}
