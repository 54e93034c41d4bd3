/*
 * Collects the rows of the authorized-informe report. It runs one DAO query for each category the
 * filter selects and joins the results in a fixed order, with no sorting and no deduplication. A
 * single report type in the filter drives every branch: null selects all categories, and a set
 * value selects only the matching one. Product-change rows are tagged with their type here before
 * they are merged.
 */
package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.InformeAutorizadoReportTypeEnum;
import com.belrifen.antara.enums.TipoAlteracaoDadoSenhaUsuarioEnum;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InformeAutorizadaReportService {

    /**
     * Injected DAO; every query below receives the whole filter.
     */
    @Resource
    private InformeAutorizadaReportDAO reportDAO;

    /**
     * Runs the query of the selected report type; a null report type, which makes every searchX
     * check true, runs the query of every category.
     */
    public List<InformeAutorizadoRepView> reportList(InformeAutorizadoFilter filter) {

        // Results are appended category by category, so the rows of one category stay together in
        // the returned list.
        List<InformeAutorizadoRepView> result = new ArrayList<>();

        // The filter must not be null, because this first call dereferences it. This check is true
        // for a null type, OPERACAO_NOVA or SEQUENCIA_FORA, so both informe types share one query.
        if (filter.searchInformes()) {

            result.addAll(reportDAO.queryInformes(filter));

        }

        if (filter.searchProdutosOp()) {

            List<InformeAutorizadoRepView> produtosOpAlterados = reportDAO.queryProdutosOPAlterados(filter);

            // Each row is stamped PRODUTO_OP_ALTERADO because getDescricao in the view relies on
            // this type to render "old -> new".
            for (InformeAutorizadoRepView view : produtosOpAlterados) {
                view.setDmTipoInformeAutorizado(InformeAutorizadoReportTypeEnum.PRODUTO_OP_ALTERADO);
            }

            result.addAll(produtosOpAlterados);

        }

        if (filter.searchLiberacoesDeBalanca()) {

            result.addAll(reportDAO.queryLiberacoesBalanca(filter));

        }

        if (filter.searchEncerramentosOPComMotivoParada()) {

            result.addAll(reportDAO.queryEncerramentosOPComMotivoParada(filter));

        }

        if (filter.searchDesclassificacoesOPComMotivoParada()) {

            result.addAll(reportDAO.queryDesclassificacoesOPComMotivoParada(filter));

        }

        if (filter.searchSubProdutosComMotivoParada()) {

            result.addAll(reportDAO.querySubProdutosComMotivoParada(filter));

        }

        if (filter.searchEncerramentosOPRegularizadosPorQuantidadeMaxima()) {

            result.addAll(reportDAO.queryEncerramentosOPRegularizadosPorQuantidadeMaxima(filter));

        }

        if (filter.searchLiberacaoMotivoParada()) {

            // Three categories reuse one DAO method and differ only in the change type passed to
            // it.
            result.addAll(reportDAO.queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_MOTIVO_PARADA));

        }

        if (filter.searchItemAberturaOP()) {

            result.addAll(reportDAO.queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_PRODUTO_SEM_INDICACAO_MP));

        }

        if (filter.searchLiberacaoDescarte()) {

            result.addAll(reportDAO.queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL));

        }

        // This category has no searchX predicate, so its null-or-equal check is written inline.
        // With a null type it runs alongside all the other queries.
        if (filter.getDmTipoInformeAutorizado() == null
                || InformeAutorizadoReportTypeEnum.ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL == filter.getDmTipoInformeAutorizado()) {

            result.addAll(reportDAO.queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL));

        } else if (!filter.searchInformes() && !filter.searchProdutosOp() && !filter.searchLiberacoesDeBalanca()
                && !filter.searchEncerramentosOPComMotivoParada() && !filter.searchDesclassificacoesOPComMotivoParada()
                && !filter.searchSubProdutosComMotivoParada() && !filter.searchEncerramentosOPRegularizadosPorQuantidadeMaxima()
                && !filter.searchLiberacaoMotivoParada() && !filter.searchItemAberturaOP() && !filter.searchLiberacaoDescarte()) {

            // Reached only when the type is set, is not the out-of-limit closing, and matches none
            // of the predicates above. For example, OPERACAO_NOVA makes searchInformes true, so it
            // skips this generic query.
            result.addAll(reportDAO.query(filter));
        }

        // Returns an empty list, never null, when every selected query finds nothing.
        return result;
    }
}
