/*
 * Produces the chemical quality inspection reports from HQL queries. Both reports share one base
 * query with a row per inspection item. It joins the supplier invoice, supplier, product, company
 * and responsible person, filters by company plus optional dates, inspector, invoice and item
 * situation, and orders by the requested grouping. The analytic report gives each row a label
 * colour from its situation. The synthetic report loads each row's physical test results and marks
 * each result hold or release. When a query finds nothing, the post-processing is skipped.
 */
package com.belrifen.antara.industrial.ordemproducao.service;

import com.belrifen.antara.industrial.ordemproducao.domain.HoldReleaseEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoCrossTableItemView;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoLabelColorEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoRepFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoRepQuebraEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoRepView;
import com.belrifen.antara.industrial.ordemproducao.domain.InspecaoQualidadeQuimicoSinteticoRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InspecaoQualidadeQuimicoRepService {

    @Resource
    DaoManager dao;

    public List<InspecaoQualidadeQuimicoSinteticoRepView> getReportSintetico(InspecaoQualidadeQuimicoRepFilter filter) {
        HQLBuilder hql = getHqlBase(filter);

        // The base query has a row per inspection item, so one inspection can appear on several
        // rows, and its tests are then fetched once for each of those rows.
        List<InspecaoQualidadeQuimicoSinteticoRepView> found = dao.namedQuery(InspecaoQualidadeQuimicoSinteticoRepView.class, hql.toString(), hql.toNamedParameters());

        if (!found.isEmpty()) {
            // The order matters: fillResultHoldRelease goes through the tests that
            // fillTestesFisicos has just set on each row. This runs one extra query per row.
            fillTestesFisicos(found);
            fillResultHoldRelease(found);
        }
        return found;

    }

    public List<InspecaoQualidadeQuimicoRepView> getReportAnalitico(InspecaoQualidadeQuimicoRepFilter filter) {
        HQLBuilder hql = getHqlBase(filter);

        List<InspecaoQualidadeQuimicoRepView> found = dao.namedQuery(InspecaoQualidadeQuimicoRepView.class, hql.toString(), hql.toNamedParameters());

        if (!found.isEmpty()) {
            fillLabelColor(found);
        }

        return found;
    }

    /**
     * The company filter is always applied, so the filter must carry a company; the others are
     * added only when present.
     */
    private HQLBuilder getHqlBase(InspecaoQualidadeQuimicoRepFilter filter) {

        HQLBuilder hql = new HQLBuilder();

        hql.append(" select  ");
        hql.append("  iqq.idInspecaoQualidadeQuimico as idInspecaoQualidadeQuimico ");
        hql.append(", forn.nmFantasia as nmFornecedor ");
        hql.append(", nf.idNotaFornecedor as idNotaFornecedor ");
        // Only the emission year is selected, not the full date.
        hql.append(", year(nf.dtEmissao) as nrAnoNotaForncedor ");
        hql.append(", nf.nrNotaFiscalFornecedor as nrNotaFiscalFornecedor ");
        hql.append(", nf.nrSerieFornecedor as nrSerieFornecedor ");
        hql.append(", iqq.dtInspecao as dtInspecao ");
        hql.append(", itnofo.sqItemNotaFornecedor as sequenciaItemNota ");
        hql.append(", prod.cdProduto as cdProduto ");
        hql.append(", prod.nmProduto as nmProduto ");
        hql.append(", iqqitem.qtPrincipal as qtPrincipal ");
        hql.append(", iqqitem.situacao as situacao ");
        hql.append("from InspecaoQualidadeQuimico as iqq ");
        hql.append("inner join iqq.notaFornecedor as nf ");
        hql.append("inner join iqq.itens as iqqitem ");
        hql.append("inner join nf.emitente as forn ");
        hql.append("inner join iqqitem.estoqueItemNotaFornecedor as eifo ");
        hql.append("inner join eifo.itemNotaFornecedor as itnofo ");
        hql.append("inner join iqqitem.produto as prod ");
        hql.append("inner join iqq.empresa as emp ");
        hql.append("inner join iqq.responsavel as resp ");

        // A null company on the filter fails here, before any optional condition is added.
        hql.append(" where emp.cdEmpresa = :cdEmpresa", filter.getEmpresa().getCdEmpresa());
        // Each date bound works alone. With only dtInicial set, the range has no upper end.
        if (null != filter.getDtInicial()){
            hql.append(" and iqq.dtInspecao >= :dtInicial ", filter.getDtInicial());
        }
        if (null != filter.getDtFinal()){
            hql.append(" and iqq.dtInspecao <= :dtFinal ", filter.getDtFinal());
        }
        if (null != filter.getInspecionador()){
            // Compares the joined entities directly rather than comparing ids.
            hql.append(" and resp = :pessoaResponsavel ", filter.getInspecionador());
        }
        if (null != filter.getNotaFornecedor()){
            hql.append(" and nf = :notaFornecedor ", filter.getNotaFornecedor());
        }

        hql.appendParser("iqqitem.situacao", filter.getSituacaoTesteFisicoFilterFormatted(), false);

        // The order by clause is always added; the two known groupings append their own columns
        // and any other grouping value orders by inspection.
        hql.append(" order by ");

        // POR_FORNECEDOR puts the supplier name first. POR_NOTA_CLIENTE uses the same columns
        // without the supplier name. A null grouping fails both equals checks and falls through to
        // ordering by inspection.
        if (InspecaoQualidadeQuimicoRepQuebraEnum.POR_FORNECEDOR.equals(filter.getQuebra())) {
            hql.append(" forn.nmFantasia ");
            hql.append(" , iqq.idInspecaoQualidadeQuimico ASC ");
            hql.append(" , nf.idNotaFornecedor ASC ");
            hql.append(" , nf.nrNotaFiscalFornecedor ASC ");
            hql.append(" , nf.nrSerieFornecedor ASC ");
            hql.append(" , iqqitem.situacao ASC ");
        } else  if (InspecaoQualidadeQuimicoRepQuebraEnum.POR_NOTA_CLIENTE.equals(filter.getQuebra())) {
            hql.append("  iqq.idInspecaoQualidadeQuimico ASC ");
            hql.append(", nf.idNotaFornecedor ASC ");
            hql.append(", nf.nrNotaFiscalFornecedor ASC ");
            hql.append(", nf.nrSerieFornecedor ASC ");
            hql.append(", iqqitem.situacao ASC ");
        } else {
            hql.append("  iqq.idInspecaoQualidadeQuimico ASC ");
        }


        return hql;
    }

    private void fillLabelColor(List<InspecaoQualidadeQuimicoRepView> found) {
        for (InspecaoQualidadeQuimicoRepView row : found) {
            // Switching on a null situation throws NullPointerException. Any situation not listed
            // here gets OUTROS.
            switch (row.getSituacao()) {
                case APROVADO:
                    row.setLabelColor(InspecaoQualidadeQuimicoLabelColorEnum.GREEN_LABEL);
                    break;
                case APROVADO_SUPERIOR:
                    row.setLabelColor(InspecaoQualidadeQuimicoLabelColorEnum.YELLOW_LABEL);
                    break;
                case REPROVADO:
                    row.setLabelColor(InspecaoQualidadeQuimicoLabelColorEnum.REJECT);
                    break;
                default:
                    row.setLabelColor(InspecaoQualidadeQuimicoLabelColorEnum.OUTROS);
                    break;
            }
        }
    }

    /**
     * Because the tests are inner joined, items with no physical tests do not appear at all. An
     * item with three tests comes back as three rows, one per test name and value.
     */
    private List<InspecaoQualidadeQuimicoCrossTableItemView> getItensInspecao(Integer idInspecao) {

        HQLBuilder hql = new HQLBuilder();

        hql.append(" select ");
        hql.append(" itnofo.sqItemNotaFornecedor as sequenciaItemNota ");
        hql.append(" , prod.cdProduto as cdProduto ");
        hql.append(" , prod.nmProduto as nmProduto ");
        hql.append(" , iqqitem.situacao as situacao ");
        hql.append(" , tefi.nmTesteFisico as nmTesteFisico ");
        hql.append(" , ittefi.vlTesteFisico as vlTesteFisico ");
        hql.append(" from InspecaoQualidadeQuimico as iqq ");
        hql.append(" inner join iqq.itens as iqqitem ");
        hql.append(" inner join iqqitem.estoqueItemNotaFornecedor as eifo ");
        hql.append(" inner join eifo.itemNotaFornecedor as itnofo ");
        hql.append(" inner join iqqitem.produto as prod ");
        hql.append(" inner join iqqitem.testesFisicos as ittefi ");
        hql.append(" inner join ittefi.testeFisico as tefi ");

        hql.append(" where iqq.idInspecaoQualidadeQuimico = :idInspecao", idInspecao);

        List<InspecaoQualidadeQuimicoCrossTableItemView> found  = dao.namedQuery(InspecaoQualidadeQuimicoCrossTableItemView.class, hql.toString(), hql.toNamedParameters());
        return found;
    }

    private void fillTestesFisicos(List<InspecaoQualidadeQuimicoSinteticoRepView> found) {
        List<InspecaoQualidadeQuimicoCrossTableItemView> itensInspecao;

        for (InspecaoQualidadeQuimicoSinteticoRepView row : found ) {
            itensInspecao = getItensInspecao(row.getIdInspecaoQualidadeQuimico());
            row.setTestes(itensInspecao);
        }
    }

    private void fillResultHoldRelease(List<InspecaoQualidadeQuimicoSinteticoRepView> found) {
        for (InspecaoQualidadeQuimicoSinteticoRepView rowOver : found) {
            // The mark is set on each test row, so every row of the same item gets the same mark.
            rowOver.getTestes().forEach(row -> {
                // APROVADO and APROVADO_SUPERIOR are released. REPROVADO and every other situation
                // are held.
                switch (row.getSituacao()) {
                    case APROVADO:
                        row.setHoldRelease(HoldReleaseEnum.RELEASE);
                        break;
                    case APROVADO_SUPERIOR:
                        row.setHoldRelease(HoldReleaseEnum.RELEASE);
                        break;
                    case REPROVADO:
                        row.setHoldRelease(HoldReleaseEnum.HOLD);
                        break;
                    default:
                        row.setHoldRelease(HoldReleaseEnum.HOLD);
                        break;
                }
            });
        }
    }

}
