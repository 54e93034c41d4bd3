/*
 * Fills supplier-level evaluation rows with received weights and paid kilos for a given set of
 * shipping lots. updateDadosPlanoCarga first runs one aggregate query grouped by supplier. It
 * copies each result onto the matching entry of listaAvaliacoes. It then stores the lot ids under
 * a session helper ID, so that one paid-kilo query per entry can filter by them through a
 * subselect, and removes those ids at the end. isEquals compares entries by supplier code.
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
public class AvaliacaoFornecedoresPorFornecedorReportBO extends AvaliacaoFornecedoresAbstractReportBO {

    @Resource
    private SessionQueryHelperService sessionQueryHelperService;

    @Override
    protected void updateDadosPlanoCarga(List<AvaliacaoFornecedorReportView> listaAvaliacoes, AvaliacaoFornecedorFilter filter, Set<Integer> idsLotesExpedientes) {

        HQLRangeParser parser = new HQLRangeParser();

        // Stays empty; the only restriction values are the lot ids passed to find separately.
        Map<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();

        hql.append("select pefo.cdPessoa as cdFornecedor ");
        hql.append("      ,pefo.nmRazaoSocial as nmFornecedor ");
        hql.append("      ,sum(pciv.qtNotaFiscal) as qtNotaFiscal ");
        hql.append("      ,sum(pciv.qtNotaFiscalGer) as qtGerNotaFiscal ");
        hql.append("      ,sum(pciv.pesoBruto) as qtPesoRecebido ");
        hql.append("      ,sum(pciv.pesoTara) as qtPesoTara ");
        hql.append("      ,sum(pciv.pesoEscorrido) as qtPesoEscorrido ");
        hql.append("      ,sum(pciti.kgRecorte) as qtPesoRecorte ");
        hql.append("      ,sum(quepe.vlDescarnadoAparado) as qtPesoDescarnadoAparado ");
        hql.append("      ,sum(quepe.vlPesoTripa) as qtPesoTripa ");
        hql.append("from PlanoCargaItem as pcit ");
        hql.append("inner join pcit.pessoaFornecedor as pefo ");
        hql.append("inner join pcit.planoCargaItemVeiculo as pciv ");
        hql.append("left join pcit.planoCargaItemTicket as pciti ");
        hql.append("inner join pcit.loteExpediente as loex ");
        hql.append("left join loex.quebrasPesos as quepe ");
        // The constant condition lets every following condition be appended with a leading and.
        hql.append("where 1=1 ");
        // The <set> placeholder goes to find below together with idsLotesExpedientes, the lot ids
        // it is meant to cover.
        hql.append(" and loex.idLoteExpediente in (<set>) ");
        hql.append(" and ").append(parser.hql()).append(" ");
        // Yields one row per supplier. The left joins keep items that lack a ticket or weight-loss
        // record, which then add nothing to those sums.
        hql.append("group by pefo.cdPessoa, pefo.nmRazaoSocial ");

        List<AvaliacaoFornecedorReportView> resultQuery = this.sessionQueryHelperService.find(AvaliacaoFornecedorReportView.class, hql.toString(), parameters, idsLotesExpedientes);

        //Preenchendo dados recebidos
        for (AvaliacaoFornecedorReportView bean : resultQuery) {
            // A result row with no counterpart in listaAvaliacoes yields null and is skipped, so
            // query results never add entries to the list.
            AvaliacaoFornecedorReportView avaliacao = this.getAvaliacaoPorBean(bean, listaAvaliacoes);

            if (avaliacao != null) {
                avaliacao.setQtNotaFiscal(bean.getQtNotaFiscal());
                avaliacao.setQtGerNotaFiscal(bean.getQtGerNotaFiscal());
                // Net received weight is gross minus tare, with a missing tare counted as zero:
                // gross 12000 and tare 1500 store 10500, while the raw tare is kept separately on
                // the next line.
                avaliacao.setQtPesoRecebido(bean.getQtPesoRecebido() - (bean.getQtPesoTara() == null ? 0.0 : bean.getQtPesoTara().doubleValue()));
                avaliacao.setQtPesoTara(bean.getQtPesoTara());
                // Drained weight loses the same tare, so 9000 drained with tare 1500 becomes 7500.
                avaliacao.setQtPesoEscorrido(bean.getQtPesoEscorrido() - (bean.getQtPesoTara() == null ? 0.0 : bean.getQtPesoTara().doubleValue()));
                avaliacao.setQtPesoRecorte(bean.getQtPesoRecorte());
                avaliacao.setQtPesoDescarnadoAparado(bean.getQtPesoDescarnadoAparado());
                avaliacao.setQtPesoTripa(bean.getQtPesoTripa());
            }
        }

        //Preenchendo quantidades pagas
        Double totalQuilosPagos = null;

        String sessionQueryHelperID = this.sessionQueryHelperService.getSessionQueryHelperID();
        // The ids must be stored before the loop because each paid-kilo query reads them back
        // through its subselect. The delete after the loop removes them.
        this.sessionQueryHelperService.createIdentifierNumeric(sessionQueryHelperID, idsLotesExpedientes);

        for (AvaliacaoFornecedorReportView avaliacaoFornecedorReportView : listaAvaliacoes) {

            // Each list entry costs one query. A supplier with no paid products gets null from
            // sum, and that null is stored unchanged.
            totalQuilosPagos = this.getTotalQtQuilosPagosPorFornecedor(avaliacaoFornecedorReportView.getCdFornecedor(), sessionQueryHelperID);

            avaliacaoFornecedorReportView.setQtPesoPago(totalQuilosPagos);
        }

        this.sessionQueryHelperService.delete(sessionQueryHelperID);
    }

    private Double getTotalQtQuilosPagosPorFornecedor(Integer cdPessoaFornecedor, String sessionQueryHelperID) {

        HashMap<String, Object> parameters = new HashMap<>();
        StringBuilder hql = new StringBuilder();

        hql.append("select sum(pcip.qtQuilosPagos) ");
        hql.append("from PlanoCargaItemProduto as pcip ");
        hql.append("inner join pcip.planoCargaItem as pcit ");
        hql.append("inner join pcit.loteExpediente as loex ");
        hql.append(" where pcit.pessoaFornecedor.cdPessoa = :cdPessoaFornecedor ");
        parameters.put("cdPessoaFornecedor", cdPessoaFornecedor);

        hql.append(" and loex.idLoteExpediente in ( select seqh.identifierNumeric ");
        hql.append("                                from SessionQueryHelper seqh  ");
        hql.append("                                where seqh.idSessionQueryHelper = :sessionQueryHelperID ) ");
        parameters.put("sessionQueryHelperID", sessionQueryHelperID);

        // Both named parameters are bound here, and the single aggregate value is cast to Double.
        Double result = (Double) this.dao.uniqueNamedQuery(hql.toString(), parameters);
        return result;
    }

    @Override
    protected boolean isEquals(AvaliacaoFornecedorReportView avaliacao1, AvaliacaoFornecedorReportView avaliacao2) {
        // Two entries match when their supplier codes are equal.
        return avaliacao1.getCdFornecedor().equals(avaliacao2.getCdFornecedor());
    }

    @Override
    protected boolean agruparLotesExpedientes() {
        // Answers true for this supplier-level report, unlike the per-lot variant.
        return true;
    }
}
