/*
 * Saves CTe distribution records and looks them up with HQL built through HQLBuilder. Every lookup
 * joins cted.empresa and is limited to one company. findByChaveAndEmpresa fetches one record by
 * access key. query lists a company's records, optionally narrowed by emission date.
 */
package com.belrifen.antara.materiais.recebimento.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.ConhecimentoTransporteEletronicoDistribuicao;
import com.belrifen.antara.materiais.recebimento.domain.ConsultaConhecimentoTransporteEletronicoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ConhecimentoTransporteEletronicoDistribuicaoDAO {

    @Resource
    private DaoManager dao;

    public void save(ConhecimentoTransporteEletronicoDistribuicao bean) {
        dao.save(bean);
    }

    /**
     * Returns the first row found, or null when no row matches. The query has no order by, so if
     * several rows share the key and company, which one is returned is not fixed.
     */
    public ConhecimentoTransporteEletronicoDistribuicao findByChaveAndEmpresa(String chaveCTe, Empresa empresa) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select cted ");
        hql.append("from ConhecimentoTransporteEletronicoDistribuicao cted ");
        hql.append("inner join cted.empresa empr ");
        hql.append("where cted.chaveCTe = :chaveCTeParam ", chaveCTe);
        hql.append("and empr = :empresaParam", empresa);

        List<ConhecimentoTransporteEletronicoDistribuicao> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
        return CollectionsUtil.isNotEmpty(result) ? result.iterator().next() : null;
    }

    public List<ConhecimentoTransporteEletronicoDistribuicao> query(ConsultaConhecimentoTransporteEletronicoFilter filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append("select cted ");
        hql.append("from ConhecimentoTransporteEletronicoDistribuicao cted ");
        hql.append("inner join cted.empresa empr ");
        // The company condition is always written into the query, so every result belongs to
        // filter.getEmpresa(). The date clauses below can only narrow the list within that
        // company.
        hql.append("where empr = :empresaParam ", filter.getEmpresa());
        // Both date bounds are inclusive, so a record whose dtEmissao equals either bound is
        // returned.
        hql.appendNullable("and cted.dtEmissao >= :dtInicialParam ", filter.getDtEmissaoInicial());
        hql.appendNullable("and cted.dtEmissao <= :dtFinalParam ", filter.getDtEmissaoFinal());

        return dao.namedQuery(hql.toString(), hql.toNamedParameters());
    }

}
