package com.belrifen.antara.industrial.controleproducao.report;

import com.belrifen.antara.enums.InformeAutorizadoReportTypeEnum;
import com.belrifen.antara.enums.TipoAlteracaoDadoSenhaUsuarioEnum;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class InformeAutorizadaReportService {

    @Resource
    private InformeAutorizadaReportDAO reportDAO;

    /**
     * Runs exactly one query per call: the first matching branch wins, so a null report type,
     * which makes every searchX check true, only ever reaches queryInformes.
     */
    public List<InformeAutorizadoRepView> reportList(InformeAutorizadoFilter filter) {

        List<InformeAutorizadoRepView> result = new ArrayList<>();

        if (filter.searchInformes()) {

            result.addAll(reportDAO.queryInformes(filter));

        } else if (filter.searchProdutosOp()) {

            // The rows from this query do not come back typed, so each one is stamped
            // PRODUTO_OP_ALTERADO here; getDescricao relies on that type to build the "old -> new"
            // text.
            List<InformeAutorizadoRepView> produtosOpAlterados = reportDAO.queryProdutosOPAlterados(filter);

            for (InformeAutorizadoRepView view : produtosOpAlterados) {
                view.setDmTipoInformeAutorizado(InformeAutorizadoReportTypeEnum.PRODUTO_OP_ALTERADO);
            }

            result.addAll(produtosOpAlterados);

        } else if (filter.searchLiberacoesDeBalanca()) {

            result.addAll(reportDAO.queryLiberacoesBalanca(filter));

        } else if (filter.searchEncerramentosOPComMotivoParada()) {

            result.addAll(reportDAO.queryEncerramentosOPComMotivoParada(filter));

        } else if (filter.searchDesclassificacoesOPComMotivoParada()) {

            result.addAll(reportDAO.queryDesclassificacoesOPComMotivoParada(filter));

        } else if (filter.searchSubProdutosComMotivoParada()) {

            result.addAll(reportDAO.querySubProdutosComMotivoParada(filter));

        } else if (filter.searchEncerramentosOPRegularizadosPorQuantidadeMaxima()) {

            result.addAll(reportDAO.queryEncerramentosOPRegularizadosPorQuantidadeMaxima(filter));

        } else if (filter.searchLiberacaoMotivoParada()) {

            result.addAll(reportDAO.queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_MOTIVO_PARADA));

        } else if (filter.searchItemAberturaOP()) {

            result.addAll(reportDAO.queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_PRODUTO_SEM_INDICACAO_MP));

        } else if (filter.searchLiberacaoDescarte()) {

            result.addAll(reportDAO.queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.LIBERACAO_DESCARTE_ACIMA_DO_LIMITE_ACEITAVEL));

        } else if (InformeAutorizadoReportTypeEnum.ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL == filter.getDmTipoInformeAutorizado()) {

            result.addAll(reportDAO.queryFromAlteracaoDadoSenhaUsuarioProgramaPorTipo(filter, TipoAlteracaoDadoSenhaUsuarioEnum.ENCERRAMENTO_INFORME_FORA_DO_LIMITE_PERCENTUAL));

        } else {

            // Reached only for a non-null type that no branch above matches.
            result.addAll(reportDAO.query(filter));
        }

        return result;
    }
}
