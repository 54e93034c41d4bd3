/*
 * Expediente source tied to InspecaoQualidadeCouro records. pesquisaExpedientes builds one HQL
 * projection query from an ExpedienteFilter, binding optional criteria as named parameters, and
 * returns rows as ExpedienteLookupView. getExpediente loads the full entity through ExpedienteBO.
 * Only expedientes with dmSituacao 'N' that have at least one LoteExpediente whose stock operation
 * has status 'B' are ever listed.
 */
package com.belrifen.antara.materiais.comprascouro.bo;

import com.belrifen.antara.materiais.comprascouro.dao.ExpedienteEditableSource;
import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteFilter;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteLookupView;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class InspecaoQualidadeCouroExpedienteSource implements ExpedienteEditableSource {

    @Resource
    private DaoManager dao;
    @Resource
    private ExpedienteBO expedienteBO;

    @Override
    public List<ExpedienteLookupView> pesquisaExpedientes(ExpedienteFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select expe.idExpediente as idExpediente ");
        hql.append(", empr.nmFantasia as nmFantasiaEmpresa ");
        hql.append(", expe.nrAno as nrAno ");
        hql.append(", expe.nrExpediente as nrExpediente ");
        hql.append(", expe.dtExpediente as dtExpediente ");
        hql.append(", pefo.nmFantasia as nmFantasiaPessoaFornecedor ");
        hql.append(", pefu.nmFantasia as nmFantasiaPessoaFuncionario ");
        hql.append(", agen.nmAgenciador as nmAgenciador ");
        hql.append(", expe.dmSituacao as dmSituacao ");
        hql.append("from Expediente as expe ");
        // Inner joins drop any expediente without an empresa, fornecedor or agenciador. The
        // funcionario join is a left join, so a missing funcionario only gives a null
        // nmFantasiaPessoaFuncionario.
        hql.append("inner join expe.empresa as empr ");
        hql.append("inner join expe.pessoaFornecedor as pefo ");
        hql.append("inner join expe.agenciador as agen ");
        hql.append("left join expe.pessoaFuncionario as pefu ");
        hql.append("left join expe.localizacaoEstoque as loes ");
        hql.append("where expe.dmSituacao = 'N' ");
        hql.append("and exists ( from LoteExpediente loex  ");
        hql.append("\tinner join loex.operacaoEstoque opes ");
        hql.append("\twhere loex.expediente.idExpediente = expe.idExpediente ");
        hql.append("\tand opes.dmStatusMovimentoEstoque = 'B' ) ");
        // The flag picks one of two mutually exclusive subqueries. True lists only expedientes
        // that already have an InspecaoQualidadeCouro and false only those with none, so no call
        // returns both kinds.
        if(filter.getComInspecaoQualidadeCouro()){
            hql.append("and exists ( from InspecaoQualidadeCouro iqc where iqc.expediente.idExpediente = expe.idExpediente) ");
        } else{
            hql.append("and not exists ( from InspecaoQualidadeCouro iqc where iqc.expediente.idExpediente = expe.idExpediente) ");
        }
        // Each criterion below is appended and bound only when non-null. With all of them null,
        // the list is limited only by situation, lot status and the inspection flag.
        if(filter.getEmpresa() != null){
            hql.append("and empr.cdEmpresa = :cdEmpresa ", filter.getEmpresa().getCdEmpresa());
        }
        if(filter.getNrAno() != null){
            hql.append("and expe.nrAno = :nrAno ", filter.getNrAno());
        }
        if(filter.getNrExpediente() != null){
            hql.append("and expe.nrExpediente = :nrExpediente ", filter.getNrExpediente());
        }
        // The date is an upper bound, not an exact match: a filter date of the 10th also returns
        // expedientes dated earlier.
        if(filter.getDtExpediente() != null){
            hql.append("and expe.dtExpediente <= :dtExpediente ", filter.getDtExpediente());
        }
        hql.append("order by expe.nrAno desc, expe.nrExpediente asc ");
        return dao.namedQuery(ExpedienteLookupView.class, hql.toString(), hql.toNamedParameters());
    }

    @Override
    public Expediente getExpediente(Integer idExpediente) {
        return expedienteBO.get(idExpediente);
    }
}
