/*
 * Serves the production order cost export: it validates the order search filter, lists matching
 * orders, and builds one summary view per order from cost movements. For the summary, it loads for
 * all requested orders at once the units of each order's first closing and first declassification,
 * plus all closing and declassification quantities. It then walks the movements, creating each
 * order's view on that order's first movement and adding every movement to it. Closing and
 * declassification totals go through the same summing helper and are converted into the units of
 * the first record of each kind.
 */
package com.belrifen.antara.custo.report.service;

import com.belrifen.antara.custo.dto.ConsultaCustoOPRepDTO;
import com.belrifen.antara.custo.report.dao.ConsultaCustoOPRepDAO;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPFilter;
import com.belrifen.antara.custo.report.filter.ConsultaCustoOPParameters;
import com.belrifen.antara.custo.report.view.ConsultaCustoOPView;
import com.belrifen.antara.custo.report.view.MovimentoConsultaCustoOPExportacaoArleiReportView;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.ordemproducao.dao.EncerramentoOPDAO;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.dto.ResumoEncerramentoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ConsultaCustoOPExportacaoService {


    @Resource
    protected ConsultaCustoOPRepDAO consultaCustoOPRepDAO;

    @Resource(name = "encerramentoOPDAOImpl")
    protected EncerramentoOPDAO encerramentoOPDAO;

    @Resource
    private ResumoDesclassificacaoReportDAO resumoDesclassificacaoReportDAO;

    @Resource
    protected FatorConversaoBO fatorConversaoBO;

    public List<ConsultaCustoOPView> getOrdensProducao(ConsultaCustoOPFilter filter) {
        // A search needs either a complete period (type, start date and end date) or an order. For
        // example, dates with no period type and no order raise the error, while an order alone is
        // enough.
        if ((filter.getTipoPeriodo() == null || filter.getDtInicial() == null || filter.getDtFinal() == null) && filter.getOrdemProducao() == null) {
            throw new BusinessRuleException(DefaultMessages.get("E_NECESSARIO_INFORMAR_FILTRO"));
        }
        return consultaCustoOPRepDAO.queryOrdensProducao(filter);
    }

    public List<MovimentoConsultaCustoOPExportacaoArleiReportView> getConsultaSintetica(ConsultaCustoOPParameters parameters) {
        // These four lookups run on every call, even when the id list is empty and no movement
        // will use them.
        Map<Integer, ResumoEncerramentoOrdemProducaoDTO> unidadesMedidaDoPrimeiroEncerramentoDasOPs = encerramentoOPDAO.getUnidadesMedidaDoPrimeiroEncerramentoDasOPs(parameters.getIdsOrdensProducoes());
        List<ResumoEncerramentoOrdemProducaoDTO> quantidadesEncerramentoPorOp = encerramentoOPDAO.getQuantidadeGerEncerramentosPorUnidadeMed(parameters.getIdsOrdensProducoes());
        Map<Integer, ResumoEncerramentoOrdemProducaoDTO> unidadesMedidaDaPrimeiraDesclassificacaoDasOPs = resumoDesclassificacaoReportDAO.getUnidadesMedidaDaPrimeiraDesclassificacaoDasOPs(parameters.getIdsOrdensProducoes());
        List<ResumoEncerramentoOrdemProducaoDTO> resumosDesclassificacoesOrdensProducoes = resumoDesclassificacaoReportDAO.getResumosDesclassificacoesOrdensProducoes(parameters.getIdsOrdensProducoes());

        List<ConsultaCustoOPRepDTO> movimentos = getMovimentosCusto(parameters);
        Map<Integer, MovimentoConsultaCustoOPExportacaoArleiReportView> resultadosPorIdOp = new HashMap<Integer, MovimentoConsultaCustoOPExportacaoArleiReportView>();
        for (ConsultaCustoOPRepDTO movimento : movimentos) {
            Integer idOrdemProducao = movimento.getIdOrdemProducao();
            MovimentoConsultaCustoOPExportacaoArleiReportView resultado = resultadosPorIdOp.get(idOrdemProducao);
            // The view, its loaded order and its totals are built once per order id; later
            // movements of the same order only reach addValor.
            if (resultado == null) {
                resultado = new MovimentoConsultaCustoOPExportacaoArleiReportView(parameters.getTipoQuantidade());
                resultado.setOrdemProducao(consultaCustoOPRepDAO.loadAndInitializeOrdemProducao(idOrdemProducao, true, false));
                ResumoEncerramentoOrdemProducaoDTO resumoEncerramento = unidadesMedidaDoPrimeiroEncerramentoDasOPs.get(idOrdemProducao);

                // Without a first closing record there is no reference unit, so the closing totals
                // stay unset on the view.
                if (resumoEncerramento != null) {
                    QuantidadeUnidadePrincipalGerencial total = getTotalEncerramento(quantidadesEncerramentoPorOp, resumoEncerramento, idOrdemProducao);
                    resultado.setQuantidadesEncerramento(total);
                }
                ResumoEncerramentoOrdemProducaoDTO resumoDesclassificacao = unidadesMedidaDaPrimeiraDesclassificacaoDasOPs.get(idOrdemProducao);
                if (resumoDesclassificacao != null) {
                    QuantidadeUnidadePrincipalGerencial total = getTotalEncerramento(resumosDesclassificacoesOrdensProducoes, resumoDesclassificacao, idOrdemProducao);
                    resultado.setQuantidadesDesclassificacoes(total);
                }
                resultadosPorIdOp.put(idOrdemProducao, resultado);
            }

            resultado.addValor(movimento);
        }

        // Orders with no movements get no view, and the list order follows the HashMap, so it is
        // unspecified.
        return new ArrayList<MovimentoConsultaCustoOPExportacaoArleiReportView>(resultadosPorIdOp.values());
    }

    /**
     * Sums every summary of the given order into one total whose units are those of the reference
     * summary. Each quantity is converted from its own unit to the reference unit, separately for
     * principal and managerial, and then added. For example, closings of 10 in the reference unit
     * and 5 in another unit give 10 plus the converted value of 5.
     */
    private QuantidadeUnidadePrincipalGerencial getTotalEncerramento(List<ResumoEncerramentoOrdemProducaoDTO> resumos, ResumoEncerramentoOrdemProducaoDTO resumoUnidadeMedida, Integer idOrdemProducao) {
        QuantidadeUnidadePrincipalGerencial total = new QuantidadeUnidadePrincipalGerencial(resumoUnidadeMedida.getCdUnidadeMedida(), resumoUnidadeMedida.getCdUnidadeMedidaGerencial());
        for (ResumoEncerramentoOrdemProducaoDTO resumo : resumos) {
            // The list covers all requested orders, so entries belonging to other orders are
            // skipped here.
            if (resumo.getIdOrdemProducao().equals(idOrdemProducao)) {
                Double qtEncerramentoConvertida = fatorConversaoBO.converteValores(resumo.getIdUnidadeMedida(), resumoUnidadeMedida.getIdUnidadeMedida(), resumo.getQuantidadeEncerramento());
                total.setQuantidadePrincipal(total.getQuantidadePrincipal().doubleValue() + qtEncerramentoConvertida);
                Double qtEncerramentoConvertidaGer = fatorConversaoBO.converteValores(resumo.getIdUnidadeMedidaGerencial(), resumoUnidadeMedida.getIdUnidadeMedidaGerencial(), resumo.getQuantidadeEncerramentoGer());
                total.setQuantidadeGerencial(total.getQuantidadeGerencial().doubleValue() + qtEncerramentoConvertidaGer);
            }
        }
        return total;
    }

    private List<ConsultaCustoOPRepDTO> getMovimentosCusto(ConsultaCustoOPParameters parameters) {
        List<ConsultaCustoOPRepDTO> result = new ArrayList<ConsultaCustoOPRepDTO>();
        // With no order ids the DAO is not queried and the result is empty, which leaves the
        // summary list empty too.
        if (CollectionsUtil.isNotEmpty(parameters.getIdsOrdensProducoes())) {
            List<ConsultaCustoOPRepDTO> movimentosOPs = consultaCustoOPRepDAO.query(parameters);
            result.addAll(movimentosOPs);
        }
        return result;
    }

}
