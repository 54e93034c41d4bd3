/*
 * Runs one HQL query that lists AprovacaoInspecao records whose resolucao is
 * ResolucaoQualidade.REPROCESSO_COMPLETO and whose dataColeta falls within the filter's range.
 * Each record is joined to its production order, operation, client and product, and each row is
 * mapped onto ConsultaOPReprocessoCompletoView through the column aliases.
 */
package com.belrifen.antara.industrial.qualidade.report;

import com.belrifen.antara.enums.ResolucaoQualidade;
import com.belrifen.antara.industrial.qualidade.app.desktop.ConsultaOPReprocessoCompletoFilterDTO;
import com.belrifen.antara.industrial.qualidade.app.desktop.ConsultaOPReprocessoCompletoView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ConsultaOPReprocessoCompletoService {

    @Resource
    private DaoManager dao;

    public List<ConsultaOPReprocessoCompletoView> search(ConsultaOPReprocessoCompletoFilterDTO filter) {
        HQLBuilder hql = new HQLBuilder();
        hql.append(" select apin.dataColeta as data ");
        // Builds the order label from the trimmed number, company letter, year letter and type
        // code, joined by hyphens; for example, number 125 with letters A and K and type 3 gives
        // 125-A-K-3.
        hql.append(" ,(trim(str(orpr.nrOrdemProducao)) || '-' || emprOp.cdLetraEmpresa || '-' || lean.txLetraAno || '-' || tiop.cdTipoOrdemProducao) as ordemProducao ");
        hql.append(" ,opop.nmOperacionalItem as operacao ");
        hql.append(" ,clie.nmFantasia as cliente ");
        hql.append(" ,(prod.cdProduto || ' - ' || prod.nmComercial) as produto ");
        hql.append(" ,apin.txObservacao as observacao ");
        hql.append(" from AprovacaoInspecao apin ");
        hql.append(" inner join apin.empresa empr ");
        hql.append(" inner join apin.ordemProducao orpr ");
        hql.append(" inner join orpr.empresa emprOp ");
        hql.append(" inner join orpr.tipoOrdemProducao tiop ");
        hql.append(" inner join orpr.letraAno lean ");
        hql.append(" inner join orpr.cliente clie ");
        hql.append(" inner join orpr.produto prod ");
        hql.append(" inner join apin.opOperacional opop ");
        // A value passed with a fragment travels with that fragment's named parameter and reaches
        // the query through toNamedParameters. The between test includes both dtInicial and
        // dtFinal.
        hql.append(" where apin.dataColeta between :dtInicial ", filter.getDtInicial());
        hql.append("\t\t\t\t\t\tand :dtFinal ", filter.getDtFinal());
        hql.append(" and apin.resolucao = :resolucao ", ResolucaoQualidade.REPROCESSO_COMPLETO);

        // There is no order by clause, so row order is left to the database.
        return dao.namedQuery(ConsultaOPReprocessoCompletoView.class, hql.toString(), hql.toNamedParameters());
    }
}
