package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacaoService;
import com.belrifen.antara.industrial.ordemproducao.dao.IndicadorMateriaPrimaDAO;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.IndicadorMateriaPrimaItem;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.report.OPItemMovimentoCouroReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPObservacaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalInstrucaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPOperacionalReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPPedidoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.RastreabilidadeMateriaPrimaOPService;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.system.report.ReportContext;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.function.Function;

import javax.annotation.Resource;

/**
 * Builds the production order printouts: groups raw material movements and
 * binds the related report lists to each order.
 */
@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

    @Resource
    FatorConversaoBO fatorConversaoBO;
    @Resource
    ParametroIndustrialBO parametroIndustrialBO;
    @Resource
    HibernateDaoManager dao;
    @Resource
    EncerramentoOpReportService encerramentoOpReportService;
    @Resource
    QuadroCorOpBO quadroCorOpBO;
    @Resource
    OrdemProducaoBO ordemProducaoBO;
    @Resource
    ParametroOrdemProducaoBO parametroOrdemProducaoBO;
    @Resource(name = "indicadorMateriaPrimaDAOImpl")
    IndicadorMateriaPrimaDAO indicadorMateriaPrimaDAO;
    @Resource
    CalculadorQuantidadesOP calculadoraPes2OrdemProducaoService;
    @Resource
    CriticidadeOperacaoService criticidadeOperacaoService;

    @Resource
    private RastreabilidadeMateriaPrimaOPService rastreabilidadeMateriaPrimaOPService;

    @Resource(name = "origemMateriaPrimaImpressaoOpImpl")
    private OrigemMateriaPrimaImpressaoOp origemMateriaPrimaImpressaoOp;

    private ResourceBundle messages;

    public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoCodinaPeles(ReportContext context) {
        try {
            List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
            if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
                Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
                List<OPItemMovimentoCouroReportView> listItensMovimentosCouros = createImpressaoOpItemMovimentoCouro(new ArrayList<>(idsOrdensProducoes));
                List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
                List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));
                List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacao(new ArrayList<>(idsOrdensProducoes));
                for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
                    ordemProducaoReportView.setListItensMovimentosCouros(filterForBinding(ordemProducaoReportView, listItensMovimentosCouros));
                    ordemProducaoReportView.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
                    ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
                    ordemProducaoReportView.setListObservacoes(filterForBinding(ordemProducaoReportView,listObservacoes));
                }
            }
            return listOrdensProducoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoMats(ReportContext context) {
        Empresa empresa = context.getEmpresaLogada();
        try {
            List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, true);
            if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
                Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
                List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes, empresa);
                listMovimentosCouros = agrupaMateriaPrima(listMovimentosCouros, MovimentoItemEntradaOp::getBatchToString, MovimentoItemEntradaOp::getNrNotaOrigem, MovimentoItemEntradaOp::getCdProdutoItem);
                List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
                List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));
                List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacao(new ArrayList<>(idsOrdensProducoes));
                Map<Integer,OrdemProducao> mapOrdensProducoes = new HashMap<>();

                for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
                    ordemProducaoReportView.setListMovimentoItemEntradaOp(filterForBinding(ordemProducaoReportView, listMovimentosCouros));
                    ordemProducaoReportView.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
                    ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
                    ordemProducaoReportView.setListObservacoes(filterForBinding(ordemProducaoReportView,listObservacoes));
                    final StringBuffer txObservacao = getTxObservacao(mapOrdensProducoes, ordemProducaoReportView);
                    ordemProducaoReportView.setTxObservacao(txObservacao.toString());
                }
            }
            return listOrdensProducoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private List<MovimentoItemEntradaOp> agrupaMateriaPrima(List<MovimentoItemEntradaOp> listMovimentosCouros,
                                                            Function<MovimentoItemEntradaOp, Comparable<?>>... functions) {
        Map<GenericKey, MovimentoItemEntradaOp> materiasPrimas = new HashMap<>();
        for (MovimentoItemEntradaOp movimentoItemEntradaOp : listMovimentosCouros) {
            GenericKey key = GenericKey.createByFunction(movimentoItemEntradaOp, functions);
            if (materiasPrimas.containsKey(key)) {
                materiasPrimas.get(key).somarQuantidadesItem(movimentoItemEntradaOp);
            } else {
                materiasPrimas.put(key, movimentoItemEntradaOp);
            }
        }
        return new ArrayList<>(materiasPrimas.values());
    }

    private List<MovimentoItemEntradaOp> buscaMateiasPrimaIndicadas(Set<Integer> idsOrdensProducoes) {
        List<MovimentoItemEntradaOp> reportView = new ArrayList<>();
        List<IndicadorMateriaPrima> materiasPrimas = indicadorMateriaPrimaDAO.searchByNrOPs(idsOrdensProducoes);
        for (IndicadorMateriaPrima indicadorMateriaPrima : materiasPrimas) {
            for (Integer idOp : idsOrdensProducoes) {
                if (idOp.equals(indicadorMateriaPrima.getOrdemProducao().getIdOrdemProducao())) {
                    for (IndicadorMateriaPrimaItem item : indicadorMateriaPrima.getIndicadoresMateriasPrimasItens()) {
                        MovimentoItemEntradaOp view = new MovimentoItemEntradaOp();
                        OrdemProducaoBatch batch = new OrdemProducaoBatch();
                        batch.setOrdemProducao(indicadorMateriaPrima.getOrdemProducao());
                        view.setBatch(batch);
                        view.setCdProdutoItem(item.getProduto().getCdProduto());
                        view.setNmProdutoItem(item.getProduto().getNmProduto());
                        view.setQtPrincipalItem(item.getQuantidade());
                        view.setQtGerencialItem(item.getQuantidadeGer());
                        view.setUnidadeMedidaItem(item.getUnidadeMedida().getCdUnidadeMedida());
                        view.setUnidadeMedidaGerItem(item.getUnidadeMedidaGer().getCdUnidadeMedida());
                        view.setDmSituacao(indicadorMateriaPrima.getOrdemProducao().getDmSituacao());
                        if ("3".equals(indicadorMateriaPrima.getOrdemProducao().getDmSituacao())) {
                            reportView.add(view);
                        }
                    }
                }
            }
        }
        return reportView;
    }

    public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoLefarc(ReportContext context) {
        Empresa empresa = context.getEmpresaLogada();
        try {
            List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
            if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
                Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
                List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOpLefarc(idsOrdensProducoes, empresa);
                List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
                List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));
                List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacao(new ArrayList<>(idsOrdensProducoes));
                for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
                    ordemProducaoReportView.setListMovimentoItemEntradaOp(filterForBinding(ordemProducaoReportView, listMovimentosCouros));
                    ordemProducaoReportView.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
                    ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
                    ordemProducaoReportView.setListObservacoes(filterForBinding(ordemProducaoReportView,listObservacoes));
                }
            }
            return listOrdensProducoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }


    public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoCouroada(ReportContext context) {
        Empresa empresa = context.getEmpresaLogada();
        try {
            List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
            if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
                Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
                List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes, empresa);
                List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
                List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));

                for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
                    ordemProducaoReportView.setListMovimentoItemEntradaOp(filterForBinding(ordemProducaoReportView, listMovimentosCouros));
                    ordemProducaoReportView.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
                    ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
                }
            }
            return listOrdensProducoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoConac(ReportContext context) {
        Empresa empresa = context.getEmpresaLogada();
        try {
            List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
            if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
                Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
                List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes, empresa);
                List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
                List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));
                for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
                    ordemProducaoReportView.setListMovimentoItemEntradaOp(filterForBinding(ordemProducaoReportView, listMovimentosCouros));
                    ordemProducaoReportView.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
                    ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
                }
            }
            return listOrdensProducoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public List<OrdemProducaoReportView> reportImpressaoOrdemProducao(ReportContext context) {
        Empresa empresa = context.getEmpresaLogada();
        this.messages =  (ResourceBundle) context.getParameterValue("MESSAGES");
        try {
            List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
            if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
                Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
                List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes, empresa);
                List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
                List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));
                List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacao(new ArrayList<>(idsOrdensProducoes));
                List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes = createImpressaoOpOperacionalInstrucao(new ArrayList<>(idsOrdensProducoes));

                for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
                    if ((ordemProducaoReportView.getQtPesQuadrados() == null) || (ordemProducaoReportView.getQtPesQuadrados().doubleValue() == 0))
                        try {
                            ordemProducaoReportView.setQtPesQuadrados(calculadoraPes2OrdemProducaoService.calculaPes2(ordemProducaoReportView.getQtGerencial(), ordemProducaoReportView.getCdUnidadeMedidaGer(), ordemProducaoReportView.getCdEmpresa()));

                        } catch (ConversorUnidadeInexistenteException e) {
                            ordemProducaoReportView.setQtPesQuadrados(0.0);
                        }

                    ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(context.getEmpresaLogada());

                    if (SimNao.SIM.equals(parametroOrdemProducao.getDmIndicaMateriaPrima()) && ("3".equals(ordemProducaoReportView.getDmSituacao()) || "6".equals(ordemProducaoReportView.getDmSituacao()))) {
                        ordemProducaoReportView.setListMovimentoItemEntradaOp(buscaMateiasPrimaIndicadas(Collections.singleton(ordemProducaoReportView.getIdOrdemProducao())));
                    } else {
                        ordemProducaoReportView.setListMovimentoItemEntradaOp(filterForBinding(ordemProducaoReportView, listMovimentosCouros));
                    }

                    if ("3".equals(ordemProducaoReportView.getDmSituacao()) || "6".equals(ordemProducaoReportView.getDmSituacao())) {
                        MovimentoItemEntradaOp movimentoItemEntradaOp = new MovimentoItemEntradaOp();
                        movimentoItemEntradaOp.setCdProduto(ordemProducaoReportView.getCdProduto());
                        movimentoItemEntradaOp.setNmProduto(ordemProducaoReportView.getNmProduto());
                        if (16 == empresa.getCdClienteSh().intValue()) {
                            if (CollectionsUtil.isNotEmpty( ordemProducaoReportView.getListMovimentoItemEntradaOp())) {
                                MovimentoItemEntradaOp movimentoItemEntradaOp2 = (MovimentoItemEntradaOp) ordemProducaoReportView.getListMovimentoItemEntradaOp().get(0);
                                movimentoItemEntradaOp2.setCdProduto(ordemProducaoReportView.getCdProduto());
                                movimentoItemEntradaOp2.setNmProduto(ordemProducaoReportView.getNmProduto());

                            } else {
                                ordemProducaoReportView.setListMovimentoItemEntradaOp(  Arrays.asList(movimentoItemEntradaOp)  );
                            }
                        }
                    }

                    ordemProducaoReportView.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
                    ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
                    ordemProducaoReportView.setListObservacoes(filterForBinding(ordemProducaoReportView,listObservacoes));
                    ordemProducaoReportView.setDtEntradaSemi( getDataPrevistaPrimeiraProgramacao(ordemProducaoReportView.getIdOrdemProducao()) );
                    linkIntrucoes(listOperacionaisInstrucoes,ordemProducaoReportView);
                }
            }
            return listOrdensProducoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
