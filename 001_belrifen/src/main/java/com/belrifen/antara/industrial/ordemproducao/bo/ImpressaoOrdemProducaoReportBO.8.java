package com.belrifen.antara.industrial.ordemproducao.bo;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoFaseOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpReportFilter;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpView;
import com.belrifen.antara.industrial.ordemproducao.report.OPItemMovimentoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPMateriaPrimaReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPMedidoraReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPModulacaoItemPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalInstrucaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPProgramacaoFulaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPTesteFisicoView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.QuadroCorOpView;
import com.belrifen.antara.industrial.ordemproducao.report.RastreabilidadeMateriaPrimaOPService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.report.ReportContext;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;
import org.joda.time.LocalDate;

@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

    @Resource
    ParametroIndustrialBO                  parametroIndustrialBO;

    @Resource
    EncerramentoOpReportService            encerramentoOpReportService;

    @Resource
    QuadroCorOpBO                          quadroCorOpBO;

    @Resource
    private RastreabilidadeMateriaPrimaOPService rastreabilidadeMateriaPrimaOPService;

    private void selecionaOitoPrimeirosRegistrosOperacionais(List<ImpressaoOrdemProducao> listOrdensProducoes) {
        // se possuir mais de 8 registros operacionais selecionar somente os 8 primeiros.
        for (ImpressaoOrdemProducao impressaoOrdemProducao : listOrdensProducoes) {
            if (CollectionsUtil.isNotEmpty(impressaoOrdemProducao.getListOperacionais())) {
                int toIndex = impressaoOrdemProducao.getListOperacionais().size() > 8 ? 8 : impressaoOrdemProducao.getListOperacionais()
                        .size();
                impressaoOrdemProducao.setListOperacionais(new ArrayList<>(impressaoOrdemProducao.getListOperacionais()
                        .subList(0, toIndex)));
            }
        }
    }

    private Set<Integer> preparaIdsFichas(List<ImpressaoOrdemProducao> listOrdensProducoes) {
        Set<Integer> idsFichas = new HashSet<Integer>();
        for (ImpressaoOrdemProducao bean : listOrdensProducoes) {
            idsFichas.add(bean.getIdFichaTecnica());
        }
        return idsFichas;
    }

    private Set<Integer> getIdsOrdensProducoesFromImpressao(List<ImpressaoOrdemProducao> listOrdensProducoes) {
        Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
        for (ImpressaoOrdemProducao bean : listOrdensProducoes) {
            idsOrdensProducoes.add(bean.getIdOrdemProducao());
        }
        return idsOrdensProducoes;
    }

    private void criaSubListasImpressaoOrdemProducao(ReportContext context, List<ImpressaoOrdemProducao> listOrdensProducoes) {
        if (CollectionsUtil.isNotEmpty(listOrdensProducoes)) {
            Set<Integer> idFichasTecnicas = preparaIdsFichas(listOrdensProducoes);
            Set<Integer> idsOrdensProducoes = getIdsOrdensProducoesFromImpressao(listOrdensProducoes);
            List<Integer> listIdsOrdensProducoes = new ArrayList<Integer>(idsOrdensProducoes);
            List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(listIdsOrdensProducoes);

            if (isABuhler(context)) {
                // ORDINAL: OPERACIONAIS (consulta especifica)
                listOperacionais = createOpOperacionalQueryABuhler(listIdsOrdensProducoes);
            }

            // ORDINAL: PROGRAMACOES
            List<OpProgramacao> listProgramacoes = createImpressaoOpProgramacao(listIdsOrdensProducoes);

            // ORDINAL: MATERIAS PRIMAS FICHA
            List<FtMateriaPrima> listMateriasPrimasFicha = createImpressaoOpMateriasPrimasFicha(new ArrayList<Integer>(idFichasTecnicas));
            List<RoteiroItemMateriaPrima> listRoteiroMateriaPrima = createImpressaoOpRoteiroMateriaPrima(listIdsOrdensProducoes);

            // ORDINAL: OPERACIONAIS INSTRUCOES
            List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes = createImpressaoOpOperacionalInstrucao(listIdsOrdensProducoes);

            // ORDINAL: TESTES FISICOS
            List<OPTesteFisicoView> listTestesFisicos = createImpressaoOpTesteFisico(listIdsOrdensProducoes);

            // ORDINAL: MATERIAS PRIMAS
            List<OPMateriaPrimaReportView> listMateriasPrimas = createImpressaoOpMateriaPrimaFull(listIdsOrdensProducoes);

            // ORDINAL: MEDIDORAS
            List<OPMedidoraReportView> listMedidoras = createImpressaoOpMedidora(listIdsOrdensProducoes);

            // ORDINAL: OBSERVACOES
            List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacao(listIdsOrdensProducoes);

            // ORDINAL: MOVIMENTOS
            List<OPItemMovimentoCouroReportView> listItensMovimentosCouros = null;
            TipoFaseOrdemProducao faseOrdemProducao = (TipoFaseOrdemProducao) context.getParameterValue("TIPO_FASE_OP");

            if ((context.getParameterValue("COM_RASTREABILIDADE_MOVIMENTO_COURO") != null && ("S").equals(context.getParameterValue("COM_RASTREABILIDADE_MOVIMENTO_COURO")))) {
                listItensMovimentosCouros = createImpressaoOpItemMovimentoCouroComRastreabilidade(listIdsOrdensProducoes);
            } else if (isHaas(context)) {
                listItensMovimentosCouros = rastreabilidadeMateriaPrimaOPService.getListaRastreabilidadeMateriaPrimaPorOP(listIdsOrdensProducoes, isFase2Ou3(faseOrdemProducao));
            } else {
                listItensMovimentosCouros = createImpressaoOpItemMovimentoCouro(listIdsOrdensProducoes);
            }

            // ORDINAL: PEDIDOS OP
            List<OPPedidoReportView> listPedidosOp = null;
            if ((context.getParameterValue("COM_PEDIDOS_SIMPLES") != null && ("S").equals(context.getParameterValue("COM_PEDIDOS_SIMPLES")))) {
                listPedidosOp = createImpressaoOpPedidoOpSimple(listIdsOrdensProducoes);
            } else {
                listPedidosOp = createImpressaoOpPedidoOpFull(listIdsOrdensProducoes);
            }

            // ORDINAL: ENCERRAMENTO OP / QUADRO COR OP / CLASSIFICACAO OP
            List<EncerramentoOpView> listAnalisesOpFaseI = null;
            List<QuadroCorOpView> listQuadrosCoresOpArtigoTipoAcabado = null;
            List<QuadroCorOpView> listQuadrosCoresOpEstadoPele = null;
            if (context.getParameterValue("COM_ANALISE_CLASSE_TAMANHO") != null
               && ("S").equals(context.getParameterValue("COM_ANALISE_CLASSE_TAMANHO"))
               ) {
                EncerramentoOpReportFilter filter = new EncerramentoOpReportFilter();
                filter.setListIdsOrdensProducoes(listIdsOrdensProducoes);
                filter.setEmpresa(context.getEmpresaLogada());
                filter.setIndiceEconomico((IndiceEconomico) context.getParameterValue("INDICE_ECONOMICO"));
                filter.setDtIndiceEconomico((LocalDate) context.getParameterValue("DT_INDICE_ECONOMICO"));
                filter.setVlIndiceEconomico((Double) context.getParameterValue("VL_INDICE_ECONOMICO"));
                filter.setIndiceEmpresa((IndiceEconomico) context.getParameterValue("INDICE_EMPRESA"));
                listAnalisesOpFaseI = encerramentoOpReportService.reportEncerramentoOpFase1_Query(filter);
                listQuadrosCoresOpArtigoTipoAcabado = quadroCorOpBO.searchQuadrosCoresOp(filter);
                listQuadrosCoresOpEstadoPele = quadroCorOpBO.searchQuadrosCoresOpEstadoPele(filter);
            }

            // ORDINAL: MODULACOES ITENS PEDIDOS
            List<OPModulacaoItemPedidoReportView> listModulacoesItensPedido = new ArrayList<OPModulacaoItemPedidoReportView>();
            // ORDINAL: PROGRAMACOES FULOES
            List<OPProgramacaoFulaoReportView> listProgramacoesFuloes      = new ArrayList<OPProgramacaoFulaoReportView>();
            if (context.getParameterValue("COM_ANALISE_MODULO_ESPERADO") != null
                && ("S").equals(context.getParameterValue("COM_ANALISE_MODULO_ESPERADO"))) {
                listModulacoesItensPedido           = createImpressaoOpClassificacaoFinal(new ArrayList<>(idsOrdensProducoes));
                listProgramacoesFuloes              = createImpressaoOpProgramacaoFulao(new ArrayList<>(idsOrdensProducoes));
            }

            for (ImpressaoOrdemProducao impressaoOrdemProducao : listOrdensProducoes) {
                impressaoOrdemProducao.setListItensMovimentosCouros(new ArrayList<OPItemMovimentoCouroReportView>());
                impressaoOrdemProducao.setListMateriasPrimas(new ArrayList<OPMateriaPrimaReportView>());
                impressaoOrdemProducao.setListOperacionais(new ArrayList<OPOperacionalReportView>());
                impressaoOrdemProducao.setListProgramacoes(new ArrayList<OpProgramacao>());
                impressaoOrdemProducao.setFtMateriasPrimas(new ArrayList<FtMateriaPrima>());
                impressaoOrdemProducao.setListPedidosOp(new ArrayList<OPPedidoReportView>());
                impressaoOrdemProducao.setListMedidoras(new ArrayList<OPMedidoraReportView>());
                impressaoOrdemProducao.setListObservacoes(new ArrayList<OPObservacaoReportView>());
                impressaoOrdemProducao.setListTestesFisicos(new ArrayList<OPTesteFisicoView>());
                impressaoOrdemProducao.setListModulacoesItensPedido(new ArrayList<OPModulacaoItemPedidoReportView>());
                impressaoOrdemProducao.setListProgramacoesFuloes(new ArrayList<OPProgramacaoFulaoReportView>());

                Map<Integer, Double> mapTotal = new HashMap<Integer, Double>();
                List<OPItemMovimentoCouroReportView> listItensMovimentosCourosREMOVER = new ArrayList<OPItemMovimentoCouroReportView>();
                for (OPItemMovimentoCouroReportView objOp : listItensMovimentosCouros) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListItensMovimentosCouros().add(objOp);
                        if (isFase2Ou3(faseOrdemProducao) || !isHaas(context)) {
                            listItensMovimentosCourosREMOVER.add(objOp);
                        }
                        mapTotal.put(objOp.getIaopIdItemAberturaOP(), objOp.getItmcQtPeles());
                    }
                }
                Double totalOpQtMovimento = 0d;
                for (Double quantidade : new ArrayList<Double>(mapTotal.values())) {
                    totalOpQtMovimento = DecimalUtil.somar(totalOpQtMovimento, quantidade, 3);
                }
                for (OPItemMovimentoCouroReportView objOp : listItensMovimentosCourosREMOVER) {
                    objOp.setTotalOpQtMovimento(totalOpQtMovimento);
                }
                listItensMovimentosCouros.removeAll(listItensMovimentosCourosREMOVER);

                List<OPMateriaPrimaReportView> listMateriasPrimasREMOVER = new ArrayList<OPMateriaPrimaReportView>();
                for (OPMateriaPrimaReportView objOp : listMateriasPrimas) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListMateriasPrimas().add(objOp);
                        listMateriasPrimasREMOVER.add(objOp);
                    }
                }
                listMateriasPrimas.removeAll(listMateriasPrimasREMOVER);

                List<OPOperacionalReportView> listOperacionaisREMOVER = new ArrayList<OPOperacionalReportView>();
                for (OPOperacionalReportView objOp : listOperacionais) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        List<OPOperacionalInstrucaoReportView> listInstrucoes = new ArrayList<OPOperacionalInstrucaoReportView>();
                        List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoesREMOVER = new ArrayList<OPOperacionalInstrucaoReportView>();
                        for (OPOperacionalInstrucaoReportView objOpI : listOperacionaisInstrucoes) {
                            if (objOpI.getOpopIdOpOperacional().toString().equals(objOp.getOpOpIdOpOperacional().toString())) {
                                listInstrucoes.add(objOpI);
                                listOperacionaisInstrucoesREMOVER.add(objOpI);
                            }
                        }
                        objOp.setInstrucoes(listInstrucoes);
                        listOperacionaisInstrucoes.removeAll(listOperacionaisInstrucoesREMOVER);

                        impressaoOrdemProducao.getListOperacionais().add(objOp);
                        listOperacionaisREMOVER.add(objOp);
                    }
                }
                listOperacionais.removeAll(listOperacionaisREMOVER);

                for (OpProgramacao opProgramacao : listProgramacoes) {
                    if (opProgramacao.getOrdemProducao().getIdOrdemProducao().intValue() == impressaoOrdemProducao.getIdOrdemProducao()
                            .intValue()) {
                        impressaoOrdemProducao.getProgramacoes().add(opProgramacao);
                    }
                }

                ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(context.getEmpresaLogada());
                if (SimNao.SIM.equals(parametroIndustrial.getDmConsideraRoteiroItemMateriaPrima())) {
                    montaListaMateriaPrima(listMateriasPrimasFicha, listRoteiroMateriaPrima, impressaoOrdemProducao);
                } else {
                    for (FtMateriaPrima ftMateriaPrima : listMateriasPrimasFicha) {
                        if (impressaoOrdemProducao.getIdFichaTecnica() != null
                            && impressaoOrdemProducao.getIdFichaTecnica().intValue() == ftMateriaPrima.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getIdFichaTecnica()
                                .intValue()
                            ) {
                            impressaoOrdemProducao.getFtMateriasPrimas().add(ftMateriaPrima);
                        }
                    }
                }

                List<OPPedidoReportView> listPedidosOpREMOVER = new ArrayList<OPPedidoReportView>();
                for (OPPedidoReportView objOp : listPedidosOp) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListPedidosOp().add(objOp);
                        listPedidosOpREMOVER.add(objOp);
                    }
                }
                listPedidosOp.removeAll(listPedidosOpREMOVER);

                List<OPMedidoraReportView> listMedidorasREMOVER = new ArrayList<OPMedidoraReportView>();
                for (OPMedidoraReportView objOp : listMedidoras) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListMedidoras().add(objOp);
                        listMedidorasREMOVER.add(objOp);
                    }
                }
                listMedidoras.removeAll(listMedidorasREMOVER);

                List<OPObservacaoReportView> listObservacoesREMOVER = new ArrayList<OPObservacaoReportView>();
                for (OPObservacaoReportView objOp : listObservacoes) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListObservacoes().add(objOp);
                        listObservacoesREMOVER.add(objOp);
                    }
                }
                listObservacoes.removeAll(listObservacoesREMOVER);

                if (CollectionsUtil.isNotEmpty(listAnalisesOpFaseI)) {
                    List<EncerramentoOpView> listAnalisesREMOVER = new ArrayList<EncerramentoOpView>();
                    for (EncerramentoOpView view : listAnalisesOpFaseI) {
                        if (view.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                            impressaoOrdemProducao.setDefeitos(view.getDefeitos());
                            impressaoOrdemProducao.setTamanhos(view.getTamanhos());
                            impressaoOrdemProducao.setClassesTamanhos(view.getClassesTamanhos());
                            impressaoOrdemProducao.setRastreabilidades(view.getRastreabilidades());
                            listAnalisesREMOVER.add(view);
                        }
                    }
                    listAnalisesOpFaseI.removeAll(listAnalisesREMOVER);
                }

                if (CollectionsUtil.isNotEmpty(listQuadrosCoresOpArtigoTipoAcabado)) {
                    List<QuadroCorOpView> listQuadrosCoresOpREMOVER = new ArrayList<QuadroCorOpView>();
                    for (QuadroCorOpView view : listQuadrosCoresOpArtigoTipoAcabado) {
                        if (view.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                            impressaoOrdemProducao.setDmCorArtigoQuadro1(view.getDmCorTipoAcabadoQuadro1() == null ? view.getDmCorArtigoQuadro1(): view.getDmCorTipoAcabadoQuadro1());
                            impressaoOrdemProducao.setDmCorArtigoQuadro2(view.getDmCorTipoAcabadoQuadro2() == null ? view.getDmCorArtigoQuadro2(): view.getDmCorTipoAcabadoQuadro2());
                            listQuadrosCoresOpREMOVER.add(view);
                        }
                    }
                    listQuadrosCoresOpArtigoTipoAcabado.removeAll(listQuadrosCoresOpREMOVER);
                }

                if (CollectionsUtil.isNotEmpty(listQuadrosCoresOpEstadoPele)) {
                    List<QuadroCorOpView> listQuadrosCoresOpREMOVER = new ArrayList<QuadroCorOpView>();
                    for (QuadroCorOpView view : listQuadrosCoresOpEstadoPele) {
                        if (view.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                            impressaoOrdemProducao.setDmCorEstadoPeleQuadro1(view.getDmCorEstadoPeleQuadro1());
                            listQuadrosCoresOpREMOVER.add(view);
                        }
                    }
                    listQuadrosCoresOpEstadoPele.removeAll(listQuadrosCoresOpREMOVER);
                }

                List<OPTesteFisicoView> listTestesFisicosREMOVER = new ArrayList<OPTesteFisicoView>();
                for (OPTesteFisicoView objOp : listTestesFisicos) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListTestesFisicos().add(objOp);
                        listTestesFisicosREMOVER.add(objOp);
                    }
                }
                listTestesFisicos.removeAll(listTestesFisicosREMOVER);

                List<OPModulacaoItemPedidoReportView> listModulacoesItensPedidoREMOVER = new ArrayList<OPModulacaoItemPedidoReportView>();
                for (OPModulacaoItemPedidoReportView objOp : listModulacoesItensPedido) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListModulacoesItensPedido().add(objOp);
                        listModulacoesItensPedidoREMOVER.add(objOp);
                    }
                }
                listModulacoesItensPedido.removeAll(listModulacoesItensPedidoREMOVER);

                List<OPProgramacaoFulaoReportView> listProgramacoesFuloesREMOVER = new ArrayList<OPProgramacaoFulaoReportView>();
                for (OPProgramacaoFulaoReportView objOp : listProgramacoesFuloes) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListProgramacoesFuloes().add(objOp);
                        listProgramacoesFuloesREMOVER.add(objOp);
                    }
                }
                listProgramacoesFuloes.removeAll(listProgramacoesFuloesREMOVER);
            }
        }
    }

}
