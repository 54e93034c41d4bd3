/*
 * Fills product-level evaluation rows with received weights and paid kilos for a given set of
 * shipping lots. updateDadosPlanoCarga aggregates plan-cargo items per product and copies each
 * result onto the list entry with the same product code. Next it stores the lot ids under a
 * session helper ID. It then runs one paid-kilo query per entry, filtering lots through a
 * subselect on those ids, and deletes the stored ids afterwards. The calls must keep this order:
 * create ids, query, delete.
 */
package com.belrifen.antara.materiais.compras.bo;

import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorFilter;
import com.belrifen.antara.materiais.compras.report.AvaliacaoFornecedorReportView;
import com.belrifen.antara.query.service.SessionQueryHelperService;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class AvaliacaoFornecedoresPorProdutoReportBO extends AvaliacaoFornecedoresAbstractReportBO {

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    @Override
    protected void updateDadosPlanoCarga(List<AvaliacaoFornecedorReportView> listaAvaliacoes, AvaliacaoFornecedorFilter filter, Set<Integer> idsLotesExpedientes) {

        HQLRangeParser parser = new HQLRangeParser();

        // No named values are bound; the lot ids are passed to find as a separate set.
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();

        hql.append("select prod.cdProduto as cdProduto ");
        hql.append("\t  ,prod.nmProduto as nmProduto ");
        hql.append("      ,sum(pciv.qtNotaFiscal) as qtNotaFiscal ");
        hql.append("      ,sum(pciv.qtNotaFiscalGer) as qtGerNotaFiscal ");
        hql.append("      ,sum(pciv.pesoBruto) as qtPesoRecebido ");
        hql.append("      ,sum(pciv.pesoTara) as qtPesoTara ");
        hql.append("      ,sum(pciv.pesoEscorrido) as qtPesoEscorrido ");
        hql.append("      ,sum(pciti.kgRecorte) as qtPesoRecorte ");
        hql.append("      ,sum(quepe.vlDescarnadoAparado) as qtPesoDescarnadoAparado ");
        hql.append("      ,sum(quepe.vlPesoTripa) as qtPesoTripa ");
        hql.append(" from PlanoCargaItem as pcit ");
        // Joining the product lets rows be grouped and labelled by product code and name.
        hql.append(" inner join pcit.produto prod ");
        hql.append(" inner join pcit.pessoaFornecedor as pefo ");
        hql.append(" inner join pcit.planoCargaItemVeiculo as pciv ");
        hql.append(" left join pcit.planoCargaItemTicket as pciti ");
        hql.append(" inner join pcit.loteExpediente as loex ");
        hql.append(" left join loex.quebrasPesos as quepe ");

        // The <set> placeholder travels to find with idsLotesExpedientes, the lot ids it is meant
        // to cover.
        hql.append("where loex.idLoteExpediente in (<set>) ");
        hql.append(" and ").append(parser.hql()).append(" ");
        // One result row per product, with supplier and lot summed together inside it.
        hql.append("group by prod.cdProduto, prod.nmProduto ");

        // Uses the find overload without a result class, unlike the supplier and lot variants.
        List<AvaliacaoFornecedorReportView> resultQuery = this.sessionQueryHelperService.find(hql.toString(), parameters, idsLotesExpedientes);

        //Preenchendo dados recebidos
        for (AvaliacaoFornecedorReportView bean : resultQuery) {
            // Matches by product code; a row with no counterpart in listaAvaliacoes is dropped.
            AvaliacaoFornecedorReportView avaliacao = this.getAvaliacaoPorBean(bean, listaAvaliacoes);

            if (avaliacao != null) {
                avaliacao.setQtNotaFiscal(bean.getQtNotaFiscal());
                avaliacao.setQtGerNotaFiscal(bean.getQtGerNotaFiscal());
                // Net received weight is gross minus tare, with a null tare counted as zero: 15000
                // gross and 2000 tare store 13000.
                avaliacao.setQtPesoRecebido(bean.getQtPesoRecebido() - (bean.getQtPesoTara() == null ? 0.0 : bean.getQtPesoTara().doubleValue()));
                avaliacao.setQtPesoTara(bean.getQtPesoTara());
                // Drained weight is cut by the same tare, so 11000 with tare 2000 stores 9000.
                avaliacao.setQtPesoEscorrido(bean.getQtPesoEscorrido() - (bean.getQtPesoTara() == null ? 0.0 : bean.getQtPesoTara().doubleValue()));
                avaliacao.setQtPesoRecorte(bean.getQtPesoRecorte());
                avaliacao.setQtPesoDescarnadoAparado(bean.getQtPesoDescarnadoAparado());
                avaliacao.setQtPesoTripa(bean.getQtPesoTripa());
            }
        }

        //Preenchendo quantidades pagas
        Double totalQuilosPagos = null;

        String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();
        // The ids must exist before the loop, since each query's subselect reads them. They are
        // deleted only after the last query.
        this.sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsLotesExpedientes);

        for (AvaliacaoFornecedorReportView avaliacaoFornecedorReportView : listaAvaliacoes) {

            // One query per list entry, keyed by product code and the shared helper ID.
            totalQuilosPagos = this.getTotalQtQuilosPagosPorProduto(avaliacaoFornecedorReportView.getCdProduto(), sessionQueryHelperID);

            avaliacaoFornecedorReportView.setQtPesoPago(totalQuilosPagos);
        }

        this.sessionQueryHelperService.delete(sessionQueryHelperID);
    }

    private Double getTotalQtQuilosPagosPorProduto(String cdProduto, String sessionQueryHelperID) {

        HashMap<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();

        hql.append("select sum(pcip.qtQuilosPagos) ");
        hql.append("from PlanoCargaItemProduto as pcip ");
        hql.append(" inner join pcip.planoCargaItem as pcit ");
        hql.append(" inner join pcit.loteExpediente as loex ");
        hql.append(" inner join pcit.produto prod ");
        // Restricting by product code alone would sum paid kilos across all lots. The subselect
        // below limits the sum to the requested ones.
        hql.append(" where prod.cdProduto = :cdProduto ");
        parameters.put("cdProduto", cdProduto);

        hql.append(" and loex.idLoteExpediente in ( select seqh.identifierNumeric ");
        hql.append("                                from SessionQueryHelper seqh  ");
        hql.append("                                where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);

        // If no product line matches, sum yields null, and that null becomes the paid weight.
        Double result = (Double) this.dao.uniqueNamedQuery(hql.toString(), parameters);
        return result;
    }

    @Override
    protected boolean isEquals(AvaliacaoFornecedorReportView avaliacao1, AvaliacaoFornecedorReportView avaliacao2) {
        // Two entries match when their product codes are equal.
        return avaliacao1.getCdProduto().equals(avaliacao2.getCdProduto());
    }

    @Override
    protected boolean agruparLotesExpedientes() {
        // Answers true, the same as the supplier variant and unlike the per-lot one.
        return true;
    }
}
