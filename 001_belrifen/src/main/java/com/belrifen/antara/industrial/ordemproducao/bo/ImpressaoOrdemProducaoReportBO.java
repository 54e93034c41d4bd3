/*
 * Assembles the data for production order printouts. An HQL query selects the order header rows
 * and their ids are collected. One query per section (raw material movements, operationals and
 * their instructions, linked sales order items, observations and others) then fetches the child
 * rows for all those orders. Each child row carries its order id, and most binding steps move the
 * matching rows out of the pooled list into each order, so pooled lists must be mutable. Some
 * entry points store the request's message bundle in a field that the placeholder characteristic
 * builder reads later, and atualizarDmImpresso marks the selected orders as printed.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.ConversorUnidadeInexistenteException;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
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
import com.belrifen.antara.industrial.ordemproducao.report.OPReportView;
import com.belrifen.antara.venda.pedido.domain.PedidoOp;
import java.util.HashSet;
import java.util.Iterator;
import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import com.belrifen.antara.enums.SituacaoOrdemProducao;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.dao.hibernate.HQLUtil;
import com.belrifen.antara.enums.SituacaoNormalEstornado;
import com.belrifen.antara.industrial.engenharia.domain.CriticidadeOperacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpObservacao;
import com.belrifen.antara.industrial.ordemproducao.report.OPTesteFisicoView;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.ProdutoDetalhe;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import javax.imageio.ImageIO;
import org.apache.commons.lang.ArrayUtils;
import com.belrifen.antara.industrial.ordemproducao.domain.ImpressaoOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoFaseOrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.dto.ProdutoFinalRepView;
import com.belrifen.antara.industrial.ordemproducao.dto.ProdutoFromFichaTecnicaDTO;
import com.belrifen.antara.industrial.ordemproducao.report.OPMateriaPrimaReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPModulacaoItemPedidoReportView;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import org.apache.commons.lang.StringUtils;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtMateriaPrima;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpReportFilter;
import com.belrifen.antara.industrial.ordemproducao.report.EncerramentoOpView;
import com.belrifen.antara.industrial.ordemproducao.report.OPMedidoraReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OPProgramacaoFulaoReportView;
import com.belrifen.antara.industrial.ordemproducao.report.QuadroCorOpView;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemMateriaPrima;
import com.belrifen.antara.enums.AberturaLiberacao;
import com.belrifen.antara.industrial.ordemproducao.domain.LetraAno;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.MateriaPrimaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.UsuarioTipoOrdemProducao;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.antara.venda.pedido.domain.ModulacaoItemPedido;
import com.belrifen.transactional.annotation.AntaraTransactional;
import java.util.Comparator;
import org.springframework.transaction.annotation.Propagation;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import org.joda.time.format.DateTimeFormat;
import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.industrial.ordemproducao.report.AberturaOpRastreabilidadeView;
import com.belrifen.antara.industrial.ordemproducao.report.OPBoasPraticasReportView;
import com.belrifen.antara.industrial.ordemproducao.report.OrdemProducaoEspessuraFichaDTO;
import com.belrifen.antara.industrial.ordemproducao.report.SaldoOrdemProducaoDTO;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidadeView;
import com.belrifen.antara.util.compartilhado.StrUtil;

/**
 * Business object for the production order printing report. Assembles the HQL
 * for the report, adding filters from the report context and running the query
 * through the DAO manager.
 */

/**
 * Builds the HQL queries for production order reports and assembles the
 * raw-material lists for each order.
 */

/**
 * Builds the production order printouts: groups raw material movements and
 * binds the related report lists to each order.
 */
@AntaraService
public class ImpressaoOrdemProducaoReportBO extends BOTemplate<OrdemProducaoReportView> {

    @Resource
    FatorConversaoBO fatorConversaoBO;
    /**
     * Read once per order inside criaSubListasImpressaoOrdemProducao to decide whether raw
     * materials come from the sales order route items or from the technical sheet materials.
     */
    @Resource
    ParametroIndustrialBO parametroIndustrialBO;
    /**
     * DAO manager behind every HQL query here: named-parameter queries go through namedQuery with
     * a map, positional ones through query with an argument array, and when a class is given the
     * select aliases are matched to that class's properties.
     */
    @Resource
    HibernateDaoManager dao;
    /**
     * Supplies the closing analysis rows (defects, sizes, classes per size, traceability), used
     * only when the class-size analysis flag is set to "S".
     */
    @Resource
    EncerramentoOpReportService encerramentoOpReportService;
    /**
     * Supplies the colour boxes by article or finish type and by skin state, under the same flag
     * as the closing analysis.
     */
    @Resource
    QuadroCorOpBO quadroCorOpBO;
    /**
     * Used here only to fetch the batch traceability views for getRastreabilidadeOP.
     */
    @Resource
    OrdemProducaoBO ordemProducaoBO;
    /**
     * Read per order in the report methods to check whether indicated raw materials replace the
     * stock movements of orders in situation "3" or "6".
     */
    @Resource
    ParametroOrdemProducaoBO parametroOrdemProducaoBO;
    /**
     * Looks up indicated raw material records by order id for buscaMateiasPrimaIndicadas.
     */
    @Resource(name = "indicadorMateriaPrimaDAOImpl")
    IndicadorMateriaPrimaDAO indicadorMateriaPrimaDAO;
    /**
     * Derives a square-feet quantity from the managerial quantity, unit and company when an order
     * row has none stored; callers turn its ConversorUnidadeInexistenteException, thrown when the
     * unit has no conversion, into 0.
     */
    @Resource
    CalculadorQuantidadesOP calculadoraPes2OrdemProducaoService;
    /**
     * Loads the criticality records whose attached file bytes are decoded into the images shown
     * beside operationals and instructions.
     */
    @Resource
    CriticidadeOperacaoService criticidadeOperacaoService;

    /**
     * Supplies the per-order traceability rows that replace the plain opening items for one client
     * in criaSubListasImpressaoOrdemProducao.
     */
    @Resource
    private RastreabilidadeMateriaPrimaOPService rastreabilidadeMateriaPrimaOPService;

    @Resource(name = "origemMateriaPrimaImpressaoOpImpl")
    private OrigemMateriaPrimaImpressaoOp origemMateriaPrimaImpressaoOp;
	
	//bundle com mensagens i18n
	private ResourceBundle messages;

    /**
     * Reads the order headers with the company taken from the order itself, then fetches opening
     * items, operationals, linked sales order items and observations for all selected orders with
     * one query each. filterForBinding hands each order its own rows and removes them from the
     * pooled list, so the pool shrinks as the loop goes on. A null or empty header list is
     * returned as is without any child query. Any checked failure, such as a persistence error, is
     * rethrown wrapped in a RuntimeException.
     */
    public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoCodinaPeles(ReportContext context) {
        try {
            List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
            if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
                Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
                // The id set is copied into a new list for each section query because the section
                // builders take a List, not a Set.
                List<OPItemMovimentoCouroReportView> listItensMovimentosCouros = createImpressaoOpItemMovimentoCouro(new ArrayList<>(idsOrdensProducoes));
                List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
                List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));
                List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacao(new ArrayList<>(idsOrdensProducoes));
                // Each binding removes the rows it returns, so rows go to the first header with
                // their order id; a later header with the same id would get an empty list.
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

    /**
     * Differs from the plain flow in three ways: the header query takes the company from the
     * technical sheet (utilizaFt true), stock movements are merged before binding, and each
     * order's observation text is rebuilt with the observations of its linked sales order items.
     * The orders map is created per call, so loaded orders are cached only for this request.
     */
    public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoMats(ReportContext context) {
        Empresa empresa = context.getEmpresaLogada();
        try {
            List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, true);
            if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {
                Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
                List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes, empresa);
                // Merges movement rows that share batch text, origin invoice number and item
                // product code by folding each later row into the first through
                // somarQuantidadesItem. Example: two rows (B1, 123, P9) become one, while (B1,
                // 123, P10) stays separate. The merged list comes out in hash order, not query
                // order.
                listMovimentosCouros = agrupaMateriaPrima(listMovimentosCouros, MovimentoItemEntradaOp::getBatchToString, MovimentoItemEntradaOp::getNrNotaOrigem, MovimentoItemEntradaOp::getCdProdutoItem);
                List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(new ArrayList<>(idsOrdensProducoes));
                List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));
                List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacao(new ArrayList<>(idsOrdensProducoes));
                // Local cache for getTxObservacao, so an order id that shows up in two header rows
                // is loaded from the database only once per call.
                Map<Integer,OrdemProducao> mapOrdensProducoes = new HashMap<>();

                for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
                    ordemProducaoReportView.setListMovimentoItemEntradaOp(filterForBinding(ordemProducaoReportView, listMovimentosCouros));
                    ordemProducaoReportView.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
                    ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
                    ordemProducaoReportView.setListObservacoes(filterForBinding(ordemProducaoReportView,listObservacoes));
                    // Replaces the header's observation text with that text followed by each
                    // linked sales order item's observation, one per line.
                    final StringBuffer txObservacao = getTxObservacao(mapOrdensProducoes, ordemProducaoReportView);
                    ordemProducaoReportView.setTxObservacao(txObservacao.toString());
                }
            }
            return listOrdensProducoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Groups rows by the values the given functions extract, in the order given, with GenericKey
     * as the map key. The first row seen for a key is kept and every later row with the same key
     * is folded into it through somarQuantidadesItem, so input rows are changed in place. An empty
     * input gives an empty list, and the output follows HashMap order rather than input order.
     */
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

    /**
     * Builds movement-like rows from indicated raw materials instead of stock movements. For each
     * indicator whose order id is in the set, each item becomes a row with product code and name,
     * both quantities and both unit codes copied from the item. Rows are kept only when that
     * order's situation is "3" or "6". Example: an indicator of order 7 with two items gives two
     * rows when order 7 is in situation "3", and none when it is in situation "1".
     */
    private List<MovimentoItemEntradaOp> buscaMateiasPrimaIndicadas(Set<Integer> idsOrdensProducoes) {
        List<MovimentoItemEntradaOp> reportView = new ArrayList<>();
        List<IndicadorMateriaPrima> materiasPrimas = indicadorMateriaPrimaDAO.searchByNrOPs(idsOrdensProducoes);
        for (IndicadorMateriaPrima indicadorMateriaPrima : materiasPrimas) {
            for (Integer idOp : idsOrdensProducoes) {
                // Integer equals is used, so an indicator whose order id is not in the set adds
                // nothing.
                if (idOp.equals(indicadorMateriaPrima.getOrdemProducao().getIdOrdemProducao())) {
                    for (IndicadorMateriaPrimaItem item : indicadorMateriaPrima.getIndicadoresMateriasPrimasItens()) {
                        MovimentoItemEntradaOp view = new MovimentoItemEntradaOp();
                        // A fresh batch is created for each row only to attach the indicator's
                        // order to it; nothing is saved here.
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
                        if ("3".equals(indicadorMateriaPrima.getOrdemProducao().getDmSituacao()) || "6".equals(indicadorMateriaPrima.getOrdemProducao().getDmSituacao())) {
                            reportView.add(view);
                        }
                    }
                }
            }
        }
        return reportView;
    }

    /**
     * Follows the plain flow (movements, operationals, sales order items, observations), but
     * movements come from the signed-quantity query below. That query sums entries and exits by
     * direction and keeps one traceability lot per consumed batch.
     */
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


    /**
     * Standard movement flow without observations: each order gets only its movement rows,
     * operationals and linked sales order items.
     */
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

    /**
     * Same steps as the preceding method: movements from getMovimentoItemEntradaOp, then
     * operationals and sales order items bound per order, with no observations.
     */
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

    /**
     * Main flow. Besides the usual sections it fetches operational instructions and stores the
     * request's message bundle in the shared field. Per order, it fills a missing square-feet
     * quantity and may swap stock movements for indicated raw materials. It also patches the
     * product shown on the first movement for one client and sets the semi-finished entry date
     * from the earliest planned programming.
     */
    public List<OrdemProducaoReportView> reportImpressaoOrdemProducao(ReportContext context) {
        Empresa empresa = context.getEmpresaLogada();
        // Must run before any path on this instance that builds a placeholder characteristic,
        // since that builder reads this field; with no MESSAGES parameter the field becomes null
        // and the placeholder uses its fixed fallback text.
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
                    // A null or zero stored square-feet value is replaced by one derived from the
                    // managerial quantity and unit. When the unit has no conversion the value
                    // becomes 0.0 instead of failing the report. Example: stored 0 with managerial
                    // 120 in a convertible unit gives the converted figure; the same 120 in a unit
                    // without conversion gives 0.0.
                    if ((ordemProducaoReportView.getQtPesQuadrados() == null) || (ordemProducaoReportView.getQtPesQuadrados().doubleValue() == 0))
                        try {
                            ordemProducaoReportView.setQtPesQuadrados(calculadoraPes2OrdemProducaoService.calculaPes2(ordemProducaoReportView.getQtGerencial(), ordemProducaoReportView.getCdUnidadeMedidaGer(), ordemProducaoReportView.getCdEmpresa()));

                        } catch (ConversorUnidadeInexistenteException e) {
                            ordemProducaoReportView.setQtPesQuadrados(0.0);
                        }

                    // The production order parameters of the logged company are fetched on every
                    // iteration, though the value is the same for the whole call.
                    ParametroOrdemProducao parametroOrdemProducao = parametroOrdemProducaoBO.get(context.getEmpresaLogada());

                    // Indicated raw materials replace the movements only when the parameter is SIM
                    // and the order is in situation "3" or "6"; in every other case the pooled
                    // movements are bound. In the indicated case the pooled rows of that order
                    // stay in the pool, where no other order matches them.
                    if (SimNao.SIM.equals(parametroOrdemProducao.getDmIndicaMateriaPrima()) && ("3".equals(ordemProducaoReportView.getDmSituacao()) || "6".equals(ordemProducaoReportView.getDmSituacao()))) {
                        ordemProducaoReportView.setListMovimentoItemEntradaOp(buscaMateiasPrimaIndicadas(Collections.singleton(ordemProducaoReportView.getIdOrdemProducao())));
                    } else {
                        ordemProducaoReportView.setListMovimentoItemEntradaOp(filterForBinding(ordemProducaoReportView, listMovimentosCouros));
                    }

                    // For orders in situation "3" or "6", and only for the client code checked
                    // below, the first movement row is relabelled with the order's product code
                    // and name. When the list is empty, a single row holding only that product is
                    // set. Arrays.asList returns a fixed-size list, so later code must not add to
                    // that order's movement list.
                    if ("3".equals(ordemProducaoReportView.getDmSituacao()) || "6".equals(ordemProducaoReportView.getDmSituacao())) {
                        MovimentoItemEntradaOp movimentoItemEntradaOp = new MovimentoItemEntradaOp();
                        movimentoItemEntradaOp.setCdProduto(ordemProducaoReportView.getCdProduto());
                        movimentoItemEntradaOp.setNmProduto(ordemProducaoReportView.getNmProduto());
                        if (ClienteSHConstants.CD_APMULLER == empresa.getCdClienteSh().intValue()) {
                            if (CollectionsUtil.isNotEmpty( ordemProducaoReportView.getListMovimentoItemEntradaOp())) {
                                MovimentoItemEntradaOp movimentoItemEntradaOp2 = ordemProducaoReportView.getListMovimentoItemEntradaOp().get(0);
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
                    // One query per order for the earliest planned start among its programmings;
                    // orders without programmings get null.
                    ordemProducaoReportView.setDtEntradaSemi( getDataPrevistaPrimeiraProgramacao(ordemProducaoReportView.getIdOrdemProducao()) );
                    // Must come after setListOperacionais, because it reads the view's
                    // operationals to attach their instructions.
                    linkIntrucoes(listOperacionaisInstrucoes,ordemProducaoReportView);
                }
            }
            return listOrdensProducoes;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

  /**
   * Same steps as the main flow, except that the linked sales order items come from the sales
   * order query that skips the module and modulation class joins. The situation check is also
   * nested under the parameter check, which gives the same choice of raw materials as the combined
   * condition there.
   */
  public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoConacFase23(
      ReportContext context) {
    Empresa empresa = context.getEmpresaLogada();
    messages = (ResourceBundle) context.getParameterValue("MESSAGES");
    
    try {
      List<OrdemProducaoReportView> listOrdensProducoes =
          this.listOrdensProducoesQuery(context, false);

      if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {

        // Lista os IDs das ordens de produção pesquisadas para filtrar as entradas
        Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
        List<MovimentoItemEntradaOp> listMovimentosCouros =
            this.getMovimentoItemEntradaOp(idsOrdensProducoes, empresa);

        // Obtem todos os dados pertinentes com relacionamento ao OperacionalReportView
        List<OPOperacionalReportView> listOperacionais =
            createImpressaoOpOperacional(new ArrayList<Integer>(idsOrdensProducoes));

        List<OPPedidoReportView> listPedidosOp =
            createImpressaoOpPedidoOpConac(new ArrayList<Integer>(idsOrdensProducoes));

        List<OPObservacaoReportView> listObservacoes =
            createImpressaoOpObservacao(new ArrayList<Integer>(idsOrdensProducoes));

        List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes =
            this.createImpressaoOpOperacionalInstrucao(new ArrayList<Integer>(idsOrdensProducoes));
        for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
          // Caso não tenha calculado a quantidade em pes2, calcula baseado na quantidade gerencial
          if (ordemProducaoReportView.getQtPesQuadrados() == null
              || ordemProducaoReportView.getQtPesQuadrados().doubleValue() == 0) {
            try {
              ordemProducaoReportView.setQtPesQuadrados(
                  calculadoraPes2OrdemProducaoService.calculaPes2(
                      ordemProducaoReportView.getQtGerencial(),
                      ordemProducaoReportView.getCdUnidadeMedidaGer(),
                      ordemProducaoReportView.getCdEmpresa()));
            } catch (ConversorUnidadeInexistenteException e) {
              ordemProducaoReportView.setQtPesQuadrados(0d);
            }
          }

          // Indicadores
          ParametroOrdemProducao parametroOrdemProducao =
              parametroOrdemProducaoBO.get(context.getEmpresaLogada());
          // The outcome matches the main flow: indicated materials only when the parameter is SIM
          // and the situation is "3" or "6", pooled movements in every other case.
          if (SimNao.SIM.equals(parametroOrdemProducao.getDmIndicaMateriaPrima())) {
            if ("3".equals(ordemProducaoReportView.getDmSituacao())
                || "6".equals(ordemProducaoReportView.getDmSituacao())) {
              ordemProducaoReportView.setListMovimentoItemEntradaOp(
                  buscaMateiasPrimaIndicadas(
                      Collections.singleton(ordemProducaoReportView.getIdOrdemProducao())));
            } else {
              ordemProducaoReportView.setListMovimentoItemEntradaOp(
                  filterForBinding(ordemProducaoReportView, listMovimentosCouros));
            }
          } else {
            ordemProducaoReportView.setListMovimentoItemEntradaOp(
                filterForBinding(ordemProducaoReportView, listMovimentosCouros));
          }

          // Para o cliente 16, a primeira entrada passa a mostrar o produto da ordem de produção;
          // sem entradas vinculadas, imprime ao menos uma linha com o produto sem os demais dados
          if ("3".equals(ordemProducaoReportView.getDmSituacao())
              || "6".equals(ordemProducaoReportView.getDmSituacao())) {
            MovimentoItemEntradaOp movimentoItemEntradaOp = new MovimentoItemEntradaOp();
            movimentoItemEntradaOp.setCdProduto(ordemProducaoReportView.getCdProduto());
            movimentoItemEntradaOp.setNmProduto(ordemProducaoReportView.getNmProduto());
            if (ClienteSHConstants.CD_APMULLER == empresa.getCdClienteSh().intValue()) {
              if (CollectionsUtil.isNotEmpty(
                  ordemProducaoReportView.getListMovimentoItemEntradaOp())) {
                MovimentoItemEntradaOp movimentoItemEntradaOp2 =
                    ordemProducaoReportView.getListMovimentoItemEntradaOp().get(0);
                movimentoItemEntradaOp2.setCdProduto(ordemProducaoReportView.getCdProduto());
                movimentoItemEntradaOp2.setNmProduto(ordemProducaoReportView.getNmProduto());
              } else {
                ordemProducaoReportView.setListMovimentoItemEntradaOp(
                    Arrays.asList(new MovimentoItemEntradaOp[] {movimentoItemEntradaOp}));
              }
            }
          }

          ordemProducaoReportView.setListOperacionais(
              filterForBinding(ordemProducaoReportView, listOperacionais));
          ordemProducaoReportView.setListPedidosOp(
              filterForBinding(ordemProducaoReportView, listPedidosOp));

          ordemProducaoReportView.setListObservacoes(
              filterForBinding(ordemProducaoReportView, listObservacoes));

          ordemProducaoReportView.setDtEntradaSemi(
              this.getDataPrevistaPrimeiraProgramacao(
                  ordemProducaoReportView.getIdOrdemProducao()));
          linkIntrucoes(listOperacionaisInstrucoes, ordemProducaoReportView);
        }
      }
      return listOrdensProducoes;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }

  /**
   * Returns the earliest dtPrevistaInicial among the order's programmings as a date. An order
   * without programmings makes min() return null, which is passed through. The value is cast to
   * LocalDateTime, so dtPrevistaInicial must be mapped to that type. Example: programmings at
   * 10:00 on two different days give the earlier day with the time dropped.
   */
  private LocalDate getDataPrevistaPrimeiraProgramacao(Integer idOrdemProducao) {
    StringBuffer hql = new StringBuffer();
    hql.append(" select min(oppr.dtPrevistaInicial) ");
    hql.append(" from OpProgramacao oppr ");
    hql.append(" inner join oppr.ordemProducao as orpr ");
    hql.append(" where orpr.idOrdemProducao = ? ");

    Object uniqueResult = this.dao.uniqueResult(hql.toString(), idOrdemProducao);
    if (uniqueResult == null) {
      return null;
    }

    LocalDate date = ((LocalDateTime) uniqueResult).toLocalDate();

    return date;
  }

  /**
   * Overload that binds instructions to the operationals already set on the view, so the view's
   * operationals must be bound first.
   */
  public void linkIntrucoes(
      List<OPOperacionalInstrucaoReportView> list, OrdemProducaoReportView view) {
    this.linkIntrucoes(list, view.getListOperacionais(), view.getIdOrdemProducao());
  }

  /**
   * For each operational of the given order, collects the instructions whose operational id equals
   * its own, attaches them when any were found, and removes them from the shared list so later
   * orders scan fewer rows. Ids are compared through toString, so equal Integer values match even
   * as different instances; a null id on either side throws NullPointerException. The list
   * argument must be mutable, and operationals of other orders in listOperacionais are skipped.
   */
  public void linkIntrucoes(
      List<OPOperacionalInstrucaoReportView> list,
      List<OPOperacionalReportView> listOperacionais,
      Integer idOrdemProducao) {
    for (OPOperacionalReportView objOp : listOperacionais) {
      if (objOp.getOrprIdOrdemProducao().toString().equals(idOrdemProducao.toString())) {
        List<OPOperacionalInstrucaoReportView> listInstrucoes =
            new ArrayList<OPOperacionalInstrucaoReportView>();
        List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoesREMOVER =
            new ArrayList<OPOperacionalInstrucaoReportView>();
        for (OPOperacionalInstrucaoReportView objOpI : list) {
          if (objOpI
              .getOpopIdOpOperacional()
              .toString()
              .equals(objOp.getOpOpIdOpOperacional().toString())) {
            listInstrucoes.add(objOpI);
            listOperacionaisInstrucoesREMOVER.add(objOpI);
          }
        }
        // Only a non-empty list is attached, so an operational with no matching instructions keeps
        // whatever list it already had.
        if (CollectionsUtil.isNotEmpty(listInstrucoes)) {
          objOp.setInstrucoes(listInstrucoes);
        }
        list.removeAll(listOperacionaisInstrucoesREMOVER);
      }
    }
  }

  /**
   * Builds the observation text printed for an order: the header's own text when not empty, then
   * the observation of each linked sales order item, each entry followed by a newline. The order
   * comes from the map, or is loaded and cached there on first use. Example: header text "X" and
   * two linked items with "A" and an empty text give "X\nA\n".
   */
  private StringBuffer getTxObservacao(
      Map<Integer, OrdemProducao> mapOrdensProducoes,
      OrdemProducaoReportView ordemProducaoReportView) {
    OrdemProducao op = mapOrdensProducoes.get(ordemProducaoReportView.getIdOrdemProducao());
    StringBuffer txObservacao = new StringBuffer();
    if ((ordemProducaoReportView.getTxObservacao() != null)) {
      if (!ordemProducaoReportView.getTxObservacao().equals("")) {
        txObservacao.append(ordemProducaoReportView.getTxObservacao() + "\n");
      }
    }
    if (op != null) {
      for (PedidoOp peop : op.getPedidosOp()) {
        if (peop.getRoteiroItemPedido().getItemPedido().getTxObservacao() != null
            && !peop.getRoteiroItemPedido().getItemPedido().getTxObservacao().equals("")) {
          txObservacao.append(peop.getRoteiroItemPedido().getItemPedido().getTxObservacao() + "\n");
        }
      }
    } else {
      // Cache miss: dao.load fetches the order, the same walk runs over its linked sales order
      // items, and the order is stored in the map for later rows.
      OrdemProducao loadOp =
          this.dao.load(OrdemProducao.class, ordemProducaoReportView.getIdOrdemProducao());
      for (PedidoOp peop : loadOp.getPedidosOp()) {
        if (peop.getRoteiroItemPedido().getItemPedido().getTxObservacao() != null
            && !peop.getRoteiroItemPedido().getItemPedido().getTxObservacao().equals("")) {
          txObservacao.append(peop.getRoteiroItemPedido().getItemPedido().getTxObservacao() + "\n");
        }
      }
      mapOrdensProducoes.put(loadOp.getIdOrdemProducao(), loadOp);
    }
    return txObservacao;
  }

  /**
   * Binds by the view's order id.
   */
  public <T extends OPReportView> List<T> filterForBinding(
      OrdemProducaoReportView ordemProducaoReportView, List<T> list) {
    return filterForBinding(ordemProducaoReportView.getIdOrdemProducao(), list);
  }

  /**
   * Returns the rows whose order id equals idOrdemProducao, in pool order, and removes them from
   * the pool. Because matches leave the pool, each row is bound at most once and the list argument
   * must be mutable. Example: pool [r(1), r(2), r(1)] with id 1 returns [r(1), r(1)] and leaves
   * [r(2)]. A row with a null order id throws NullPointerException on equals, and an id with no
   * rows gets an empty list.
   */
  public <T extends OPReportView> List<T> filterForBinding(
      Integer idOrdemProducao, List<T> list) {
    List<T> ordensProducoesVinculadas = new ArrayList<T>();
    for (Iterator<T> iterator = list.iterator(); iterator.hasNext(); ) {
      T bean = iterator.next();
      if (bean.getOrprIdOrdemProducao().equals(idOrdemProducao)) {
        ordensProducoesVinculadas.add(bean);
        // Removing through the iterator allows deletion during the scan without a
        // ConcurrentModificationException.
        iterator.remove();
      }
    }
    return ordensProducoesVinculadas;
  }

  /**
   * Collects the order ids into a HashSet: duplicate header rows give one id, and iteration order
   * does not follow the list order.
   */
  public Set<Integer> getIdsOrdensProducoes(List<OrdemProducaoReportView> listOrdensProducoes) {
    Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
    for (OrdemProducaoReportView bean : listOrdensProducoes) {
      idsOrdensProducoes.add(bean.getIdOrdemProducao());
    }
    return idsOrdensProducoes;
  }

	/**
	 * Builds and runs the header query for the standard printouts, with each column aliased to an
	 * OrdemProducaoReportView property. Optional attributes are left joined and come back null
	 * when missing. Company, year letter, type, client and operational flow are inner joins, so
	 * orders lacking any of them are not returned. Filters use positional parameters, so values go
	 * into params in the same order as their question marks. utilizaFt decides whether the company
	 * comes from the technical sheet or from the order.
	 */
	public List<OrdemProducaoReportView> listOrdensProducoesQuery(
			ReportContext context, final boolean utilizaFt)
			throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		hql.append("select orpr.idOrdemProducao         as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao         as nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial             as qtGerencial ");
		hql.append("      ,orpr.qtPrincipal             as qtPrincipal ");
		hql.append("      ,orpr.qtCorteGer              as qtCorteGer ");
		hql.append("      ,orpr.qtPesQuadrados          as qtPesQuadrados ");
		hql.append("      ,orpr.dtEntrada               as dtEntrada ");
		hql.append("      ,orpr.dtEmbarque              as dtEmbarque ");
		hql.append("      ,orpr.dtEmbarque              as dtEmbarque ");
		hql.append("      ,orpr.qtExpedicao             as qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer          as qtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificadaGer    as qtDesclassificadaGer ");
		hql.append("      ,orpr.qtDesclassificada       as qtDesclassificada ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica  as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica  as nmCor ");
		hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.cdPais                  as cdPais ");
		hql.append("      ,pais.nmPais                  as nmPais ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,empr.cdLetraEmpresa          as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno              as txLetraAno ");
		hql.append("      ,lean.nrAno                   as nrAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,cast(opob.txObservacao as string)  as txObservacao ");
		hql.append("      ,orpr.dtCurtimento as dtCurtimento ");
		hql.append("      ,fite.txObservacao as txObservacaoFicha ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("      ,orpr.txTamanhoPrevisto as txTamanhoPrevisto ");
		hql.append("      ,proc.idProcedencia as idProcedencia ");
		hql.append("      ,proc.nmProcedencia as nmProcedencia ");
		hql.append("      ,toqu.cdDetalheCaracteristica as cdToque ");
		hql.append("      ,toqu.nmDetalheCaracteristica as nmToque ");
		hql.append("      ,ting.cdDetalheCaracteristica as cdTingimento ");
		hql.append("      ,ting.nmDetalheCaracteristica as nmTingimento ");
		hql.append("      ,esin.cdDetalheCaracteristica as cdEspessuraInicial ");
		hql.append("      ,esin.nmDetalheCaracteristica as nmEspessuraInicial ");
		hql.append("      ,semi.cdDetalheCaracteristica as cdEspessuraSemi ");
		hql.append("      ,semi.nmDetalheCaracteristica as nmEspessuraSemi ");
		hql.append("      ,divi.cdDetalheCaracteristica as cdEspessuraDivisao ");
		hql.append("      ,divi.nmDetalheCaracteristica as nmEspessuraDivisao ");
		hql.append("      ,bri.cdDetalheCaracteristica as cdBrilho ");
		hql.append("      ,bri.nmDetalheCaracteristica as nmBrilho ");
		hql.append("      ,comp.idCompanhia as idCompanhia ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,unme.idUnidadeMedida as idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,orpr.vlPesoReal as vlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico as vlPesoTeorico ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,orpr.qtGerencial as qtGerencialPedidoOp ");
		hql.append("      ,unmeg.idUnidadeMedida as idUnidadeMedidaGer ");
		hql.append("      ,unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("      ,fite.nrVersao as nrVersao ");
		hql.append("      ,orpr.txFulao as txFulao ");
		hql.append("      ,orpr.dtEntregaOriginal as dtEntregaOriginal ");
		hql.append("      ,cart.cdCartelaCliente as cdCartela ");
		hql.append("      ,cart.cdCartela as cdCartelaAcab ");
		hql.append("      ,capr.nmProduto as nmCartelaAcab ");
		hql.append("      ,cavi.cdCartela as cdCartelaTing ");
		hql.append("      ,cavipr.nmProduto as nmCartelaTing ");
		hql.append("      ,corFundo.nmDetalheCaracteristica as nmCorFundo ");
		hql.append("      ,tona.nmDetalheCaracteristica as nmTonalidade ");
		hql.append("      ,orpr.qtFator as qtFator ");
		hql.append("      ,aber.dtAberturaOp as dtAberturaOP ");
		hql.append("      ,caracPele.nmDetalheCaracteristica as caracteristicaPele ");
		hql.append("      ,flop.idFluxoOperacional as idFluxoOperacional ");
		hql.append("      ,flop.nmFluxoOperacional as nmFluxoOperacional ");
		hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,esdi.nmDetalheCaracteristica as nmDivisao ");
		hql.append("      ,orpr.dmSituacao as dmSituacao ");
		// Principal balance is quantity minus shipped minus downgraded, clamped at zero. Example:
		// 100 - 30 - 10 gives 60, while 100 - 120 - 10 gives -30 and is reported as 0.0.
		hql.append("      ,case when (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) < 0 ");
		hql.append("\t           then 0.0 else  ");
		hql.append("\t\t   (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) END as qtSaldoPrincipal ");
		// Managerial balance also subtracts the cut quantity and is clamped at zero the same way.
		// Example: 250 - 75 - 25 - 20 gives 130.
		hql.append("      ,case when (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) < 0 ");
		hql.append("\t           then 0.0 else  ");
		hql.append("\t\t   (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) END as qtSaldoGer ");
		hql.append("     , prodElab.cdProduto as cdProdElab ");
		hql.append("     , prodElab.nmProduto as nmProdElab ");
		hql.append("     , orpr.dmImpresso    as dmImpresso ");
		// Unlike the two balances above, this one is not clamped: the principal balance is
		// multiplied by the order factor and the cut is subtracted. Example: (100 - 10 - 30) * 2.5
		// - 20 gives 130, and the result can be negative.
		hql.append("     ,(((orpr.qtPrincipal- orpr.qtDesclassificada - orpr.qtExpedicao) * orpr.qtFator) - orpr.qtCorteGer) as qtSaldoGerMenosCorte  ");
		hql.append("     , reba.cdDetalheCaracteristica as cdEspessuraRebaixe   ");
		hql.append("     ,reba.nmDetalheCaracteristica as nmEspessuraRebaixe ");
		hql.append("     ,arcl.nmArtigoCliente as nmArtigoCliente ");
		hql.append("     ,ftei.dmCalibracaoSemi as dmCalibracaoSemi ");
		hql.append("from       OrdemProducao          as orpr ");
		hql.append("inner join orpr.empresa           as empr ");
		hql.append("inner join orpr.letraAno          as lean ");
		hql.append("inner join orpr.tipoOrdemProducao as tiop ");
		hql.append("inner join orpr.cliente           as clie ");
		hql.append("inner join orpr.fluxoOperacional  as flop ");
		hql.append(" left join orpr.aberturaOP        as aber ");
		hql.append(" left join aber.ordemProducaoBatch as orprBatc ");
		hql.append(" left join orprBatc.produto as prodElab ");
		hql.append(" left join orpr.artigo            as arti ");
		hql.append(" left join orpr.cor               as cor ");
		hql.append(" left join orpr.corFundo          as corFundo ");
		hql.append(" left join orpr.espessuraFinal    as esfi ");
		hql.append(" left join orpr.animalBase        as anba ");
		hql.append(" left join orpr.tipoAcabado       as tiac ");
		hql.append(" left join orpr.pais              as pais ");
		hql.append(" left join orpr.estadoPeleFinal   as espe ");
		hql.append(" left join orpr.procedencia       as proc ");
		hql.append(" left join orpr.toque             as toqu ");
		hql.append(" left join orpr.tingimento        as ting ");
		hql.append(" left join orpr.espessuraInicial  as esin ");
		hql.append(" left join orpr.espessuraSemi     as semi ");
		hql.append(" left join orpr.espessuraDivisao  as divi ");
		hql.append(" left join orpr.brilho            as bri ");
		hql.append(" left join orpr.espessuraDivisao  as esdi ");
		hql.append(" left join orpr.unidadeMedida     as unme ");
		hql.append(" left join orpr.unidadeMedidaGer  as unmeg ");
		hql.append(" left join orpr.cartela           as cart ");
		hql.append(" left join cart.produto           as capr ");
		hql.append(" left join cart.cartelaVinculada  as cavi ");
		hql.append(" left join cavi.produto           as cavipr ");
		hql.append(" left join orpr.produto           as prod ");
		hql.append(" left join orpr.ftEspessuraItem   as ftei ");
		hql.append(" left join ftei.ftEspessura       as ftes ");
		hql.append(" left join ftes.ftCor             as ftco ");
		hql.append(" left join ftco.ftTonalidade      as ftto ");
		hql.append(" left join ftto.tonalidade        as tona ");
		hql.append(" left join ftto.ftProcedencia     as ftpr ");
		hql.append(" left join ftpr.ftFase            as ftfa ");
		hql.append(" left join ftpr.caracteristica    as caracPele ");
		hql.append(" left join ftfa.fichaTecnica      as fite ");
		hql.append(" left join orpr.espessuraInicial  as reba  ");
		hql.append(" left join orpr.artigoCliente \t  as arcl ");
		
		
		// The order's own observation is read as cast(... as string) here and in the group by, and
		// the group by must repeat that exact expression to match the select.
		hql.append(" left join orpr.ordemProducaoObservacao opob ");
		// the company comes from the technical sheet or from the order itself
		if (utilizaFt) {
			hql.append("left join fite.companhia comp ");
		} else {
			hql.append("left join orpr.companhia comp ");
		}

		// The always-true predicate lets each optional filter below begin with "and".
		hql.append(" where 1 = 1 ");

		if (context.getParameterValue("idOrdemProducao") != null) {
			hql.append("and orpr.idOrdemProducao = ? ");
			params.add(context.getParameterValue("idOrdemProducao"));
		}

		// The initial number is added before the final is checked. With both set, they bind the
		// two marks of between in that order; with only the initial, it binds the equality; with
		// only the final, that value is matched exactly.
		if (context.getParameterValue("nrOrdemProducaoInicial") != null) {
			params.add(context.getParameterValue("nrOrdemProducaoInicial"));
			if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
				hql.append("and orpr.nrOrdemProducao between ? and ? ");
				params.add(context.getParameterValue("nrOrdemProducaoFinal"));
			} else {
				hql.append("and orpr.nrOrdemProducao = ? ");
			}
		} else if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
			hql.append("and orpr.nrOrdemProducao = ? ");
			params.add(context.getParameterValue("nrOrdemProducaoFinal"));
		}

		if (context.getParameterValue("tipoOrdemProducao") != null) {
			// The joined entity is compared with the parameter itself, so the parameter must be a
			// TipoOrdemProducao; letraAno and empresa below work the same way with their own
			// entities.
			hql.append("and tiop = ? ");
			params.add(context.getParameterValue("tipoOrdemProducao"));
		}

		// Opening dates use the same pattern on dtEntrada: two bounds give a closed range, a
		// single bound an exact date.
		if (context.getParameterValue("dtAberturaInicial") != null) {
			params.add(context.getParameterValue("dtAberturaInicial"));
			if (context.getParameterValue("dtAberturaFinal") != null) {
				hql.append("and orpr.dtEntrada between ? and ? ");
				params.add(context.getParameterValue("dtAberturaFinal"));
			} else {
				hql.append("and orpr.dtEntrada = ? ");
			}
		} else if (context.getParameterValue("dtAberturaFinal") != null) {
			hql.append("and orpr.dtEntrada = ? ");
			params.add(context.getParameterValue("dtAberturaFinal"));
		}

		if (context.getParameterValue("letraAno") != null) {
			hql.append("and lean = ? ");
			params.add(context.getParameterValue("letraAno"));
		}

		if (context.getParameterValue("tipoFaseOp") != null) {
			hql.append("and orpr.dmTipoFaseOp = ? ");
			params.add(context.getParameterValue("tipoFaseOp"));
		}

		if (context.getParameterValue("empresa") != null) {
			hql.append("and empr = ? ");
			params.add(context.getParameterValue("empresa"));
		}

		if (context.getParameterValue("dmImpresso") != null) {
			hql.append("and orpr.dmImpresso = ? ");
			params.add(context.getParameterValue("dmImpresso"));
		}
		
		// The parameter is a SituacaoOrdemProducao enum, so its stored value is bound rather than
		// the enum.
		if(context.getParameterValue("situacaoOP") != null){
			hql.append("and orpr.dmSituacao = ? ");
			params.add(((SituacaoOrdemProducao)context.getParameterValue("situacaoOP")).getValue());
		}

		// Every selected column is grouped and nothing is aggregated, so the group by acts as a
		// distinct and collapses identical rows produced by the joins.
		hql.append(" group by orpr.idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,orpr.qtPrincipal ");
		hql.append("      ,orpr.qtCorteGer ");
		hql.append("      ,orpr.qtPesQuadrados ");
		hql.append("      ,orpr.dtEntrada ");
		hql.append("      ,orpr.dtEmbarque ");
		hql.append("      ,orpr.qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificadaGer ");
		hql.append("      ,orpr.qtDesclassificada ");
		hql.append("      ,arti.cdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.cdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.cdDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("      ,anba.cdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica ");
		hql.append("      ,pais.cdPais ");
		hql.append("      ,pais.nmPais ");
		hql.append("      ,espe.cdDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,lean.nrAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,clie.cdPessoa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,cast(opob.txObservacao as string)  ");
		hql.append("      ,orpr.dtCurtimento ");
		hql.append("      ,fite.txObservacao ");
		hql.append("      ,empr.cdEmpresa ");
		hql.append("      ,empr.nmFantasia ");
		hql.append("      ,tiop.nmTipoOrdemProducao ");
		hql.append("      ,orpr.txTamanhoPrevisto ");
		hql.append("      ,proc.idProcedencia ");
		hql.append("      ,proc.nmProcedencia ");
		hql.append("      ,toqu.cdDetalheCaracteristica ");
		hql.append("      ,toqu.nmDetalheCaracteristica ");
		hql.append("      ,ting.cdDetalheCaracteristica ");
		hql.append("      ,ting.nmDetalheCaracteristica ");
		hql.append("      ,esin.cdDetalheCaracteristica ");
		hql.append("      ,esin.nmDetalheCaracteristica ");
		hql.append("      ,semi.cdDetalheCaracteristica ");
		hql.append("      ,semi.nmDetalheCaracteristica ");
		hql.append("      ,divi.cdDetalheCaracteristica ");
		hql.append("      ,divi.nmDetalheCaracteristica ");
		hql.append("      ,bri.cdDetalheCaracteristica ");
		hql.append("      ,bri.nmDetalheCaracteristica ");
		hql.append("      ,comp.idCompanhia ");
		hql.append("      ,comp.nmCompanhia ");
		hql.append("      ,unme.idUnidadeMedida ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,orpr.vlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");
		hql.append("      ,unmeg.idUnidadeMedida ");
		hql.append("      ,unmeg.cdUnidadeMedida ");
		hql.append("      ,fite.nrFichaTecnica ");
		hql.append("      ,fite.nrVersao ");
		hql.append("      ,orpr.txFulao ");
		hql.append("      ,orpr.dtEntregaOriginal ");
		hql.append("      ,cart.cdCartelaCliente ");
		hql.append("      ,cart.cdCartela ");
		hql.append("      ,capr.nmProduto ");
		hql.append("      ,cavi.cdCartela ");
		hql.append("      ,cavipr.nmProduto ");
		hql.append("      ,corFundo.nmDetalheCaracteristica ");
		hql.append("      ,tona.nmDetalheCaracteristica ");
		hql.append("      ,orpr.qtFator ");
		hql.append("      ,aber.dtAberturaOp ");
		hql.append("      ,caracPele.nmDetalheCaracteristica ");
		hql.append("      ,flop.idFluxoOperacional ");
		hql.append("      ,flop.nmFluxoOperacional ");
		hql.append("      ,tiac.cdDetalheCaracteristica ");
		hql.append("      ,tiac.nmDetalheCaracteristica ");
		hql.append("      ,esdi.nmDetalheCaracteristica ");
		hql.append("      ,orpr.dmSituacao ");
		hql.append("      ,prodElab.cdProduto ");
		hql.append("      ,prodElab.nmProduto ");
		hql.append("      ,orpr.dmImpresso ");
		hql.append("      ,reba.cdDetalheCaracteristica ");
		hql.append("      ,reba.nmDetalheCaracteristica ");
		hql.append("      ,arcl.nmArtigoCliente ");
		hql.append("      ,ftei.dmCalibracaoSemi ");

		// Printouts list the orders by order number.
		hql.append(" order by orpr.nrOrdemProducao ");

		// The params array order must match the question marks in the text, since the values are
		// bound by position.
		List<OrdemProducaoReportView> listOrdensProducoes = dao
				.query(OrdemProducaoReportView.class, hql.toString(),
						params.toArray());

		return listOrdensProducoes;
	}

	/**
	 * Reads the stock movements tied to the openings in situation 'N' of the given orders, for the
	 * logged company. Each row holds the opening's entry movement (order product, quantities,
	 * batch) and one consumed item (product, class, article, lot, purchase order, supplier data).
	 * Item quantities are split by the consumed batch's traceability percentage: an item of 200
	 * pieces traced 60% and 40% to lots of different suppliers gives rows of 120 and 80. When no
	 * order in the set has rows, the separation/transfer list query supplies them.
	 */
	public List<MovimentoItemEntradaOp> getMovimentoItemEntradaOp(Set<Integer> idsOps, Empresa empresa) throws AntaraException {

		List<MovimentoItemEntradaOp> result = new ArrayList<MovimentoItemEntradaOp>();

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select moes.qtMovimento  as qtPrincipal  ");
		hql.append("	,moes.qtMovimentoGer as qtGerencial  ");
		// The percentage is divided by 100 before multiplying, so it is stored on a 0–100 scale.
		hql.append("	,sum(itms.qtMovimento * (rast.peLoteExpediente / 100)) as qtPrincipalItem ");
		hql.append("	,sum(itms.qtMovimentoGer * (rast.peLoteExpediente / 100)) as qtGerencialItem ");
		hql.append("	,umge.cdUnidadeMedida as cdUnidadeMedidaGer  ");
		hql.append("	,unme.cdUnidadeMedida as cdUnidadeMedida  ");
		hql.append("	,prod.cdProduto as cdProduto  ");
		hql.append("	,prod.nmProduto as nmProduto  ");
		hql.append("	,batc.nrBatch as nrBatch  ");
		hql.append("	,orpr.idOrdemProducao as idOrdemProducao  ");
		hql.append("	,orpr.qtFator as qtFator  ");
		hql.append("	,oper.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("	,oper.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("	,itpr.nmProduto as nmProdutoItem ");
		hql.append("	,itpr.cdProduto as cdProdutoItem ");
		hql.append("	,itun.cdUnidadeMedida as unidadeMedidaItem ");
		hql.append("	,itung.cdUnidadeMedida as unidadeMedidaGerItem ");
		hql.append("	,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append("	,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("	,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("	,cor1.cdDetalheCaracteristica as cdCorEntrada");
		hql.append("	,cor1.nmDetalheCaracteristica as nmCorEntrada ");
		hql.append("	,ipcl.cdDetalheCaracteristica as cdClasseProdutoItem ");
		hql.append("	,ipcl.nmDetalheCaracteristica as nmClasseProdutoItem ");
		hql.append("	,ipar.cdDetalheCaracteristica as cdArtigoProdutoItem ");
		hql.append("	,ipar.nmDetalheCaracteristica as nmArtigoProdutoItem ");
		hql.append("	,oper1.idOperacaoEstoque as idOperacaoEstoqueSaida ");
		hql.append("	,oper1.nmOperacaoEstoque as nmOperacaoEstoqueSaida ");
		hql.append("	,itbt as batch ");
		hql.append("	,abbt as batchEntrada ");
		hql.append("	,prod1.cdProduto as cdProdutoFinal ");
		hql.append("	,prod1.nmProduto as nmProdutoFinal ");
		hql.append("	,orpr.qtPrincipal as qtPrincipalOp ");
		hql.append("	,orpr.qtGerencial as qtGerencialOp ");
		
		// The same zero-clamped balances as the header query, repeated so that each movement row
		// carries them.
		hql.append("    ,case when (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) < 0 ");
		hql.append("	         then 0.0 else  ");
		hql.append("	  (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) END as qtSaldoPrincipal ");
		hql.append("    ,case when (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) < 0 ");
		hql.append("	         then 0.0 else  ");
		hql.append("	  (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) END as qtSaldoGer ");
		
		hql.append("     ,(((orpr.qtPrincipal- orpr.qtDesclassificada - orpr.qtExpedicao) * orpr.qtFator) - orpr.qtCorteGer) as qtSaldoGerMenosCorte  ");
		
		hql.append("     ,mafo.cdMarcaFornecedor as cdMarcaFornecedor ");
		hql.append("	 ,expeRast.nrNotaFornecedor as nrNotaFornecedor ");
		// The supplier name prefers the traced lot's own supplier and falls back to the expediente
		// supplier.
		hql.append("     ,coalesce(pefo.nmFantasia, exfo.nmFantasia) as nmFornecedorNota ");
		hql.append("	 ,expeRast.nrExpediente as nrExpediente ");
		hql.append("from AberturaOP abop  ");
		hql.append("inner join abop.ordemProducaoBatch as abbt ");
		hql.append("inner join abbt.ordemProducao as orpr1 ");
		hql.append(" left join orpr1.cor as cor1 ");
		hql.append("inner join abop.itensAbertura itab ");
		hql.append("inner join itab.operacaoEstoque as oper1 ");
		// Each opening item contributes its exit movement and its consumed batch; the batch's
		// traceability is left joined, so batches without traceability still appear.
		hql.append("inner join itab.movimentoSaida itms ");
		hql.append("inner join itab.batch itbt ");
		hql.append("left join itbt.rastreabilidade rast ");
		hql.append("inner join itms.produto itpr ");
		hql.append("inner join itpr.unidadeMedida itun ");
		hql.append("inner join itpr.unidadeMedidaGerencial itung ");
		// The order-side columns come from the opening's entry movement and its batch, and the id
		// filter applies to the order of that batch.
		hql.append("inner join abop.movimentoEntradaOP moes  ");
		hql.append("inner join moes.batch batc ");
		//Pegar a classe do produto
		hql.append("left join itpr.produtosDetalhes pdcl with pdcl.caracteristica.idCaracteristica = :caracteristicaClasse ");
		// The with clause keeps only product details of this characteristic, so each item row
		// joins its class detail rather than every detail of the product; the article join below
		// works the same way.
		parameters.put("caracteristicaClasse", CaracteristicaEnum.CLASSE.getIdCaracteristica());
		 hql.append("left join pdcl.detalheCaracteristica ipcl  ");
		//Pegar o artigo do produto
		hql.append("left join itpr.produtosDetalhes pdar with pdar.caracteristica.idCaracteristica = :caracteristicaArtigo ");
		parameters.put("caracteristicaArtigo", CaracteristicaEnum.ARTIGO.getIdCaracteristica());
		hql.append("left join pdar.detalheCaracteristica ipar ");
		hql.append("left join itbt.loteExpediente btle ");
		hql.append("left join btle.expediente expe ");
		hql.append("left join btle.cor cor  ");
		hql.append("left join expe.pedidoCompraCouro pecc   ");
		hql.append("inner join batc.ordemProducao orpr  ");
		hql.append("inner join moes.operacaoEstoque oper  ");
		hql.append("inner join batc.produto prod  ");
		hql.append("inner join prod.unidadeMedidaGerencial as umge  ");
		hql.append("left join prod.unidadeMedida as unme  ");
		hql.append("left join orpr.tipoOrdemProducao as tiop  ");
		hql.append("left join orpr.produto as prod1 ");
		hql.append("left join rast.loteExpediente loexRast ");
		hql.append("left join loexRast.marcaFornecedor mafo ");
		hql.append("left join loexRast.expediente expeRast ");
		hql.append("left join expeRast.pessoaFornecedor exfo ");
		hql.append("left join loexRast.pessoaFornecedor pefo ");

		// Openings are limited to situation 'N', and entry movements to the logged company.
		hql.append("where abop.dmSituacao = 'N' ");
		hql.append("  and moes.empresa = :empresa ");
		parameters.put("empresa", empresa);

		// Adds the order-id condition on the given field to the where clause and puts the values
		// into the parameter map. It must come after the where and before the group by.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "orpr.idOrdemProducao", hql, parameters);

		hql.append("group by moes.qtMovimento ");
		hql.append("	,moes.qtMovimentoGer  ");
		hql.append("    ,umge.cdUnidadeMedida   ");
		hql.append("	,unme.cdUnidadeMedida  ");
		hql.append("	,prod.cdProduto   ");
		hql.append("	,prod.nmProduto   ");
		hql.append("	,batc.nrBatch   ");
		hql.append("	,orpr.idOrdemProducao   ");
		hql.append("	,orpr.qtFator  ");
		hql.append("	,oper.idOperacaoEstoque  ");
		hql.append("	,oper.nmOperacaoEstoque  ");
		hql.append("	,itpr.nmProduto ");
		hql.append("	,itpr.cdProduto ");
		hql.append("	,itun.cdUnidadeMedida ");
		hql.append("	,itung.cdUnidadeMedida ");
		hql.append("	,pecc.nrPedidoCompraCouro");
		hql.append("	,cor.cdDetalheCaracteristica");
		hql.append("	,cor.nmDetalheCaracteristica");
		hql.append("	,cor1.cdDetalheCaracteristica ");
		hql.append("	,cor1.nmDetalheCaracteristica ");
		hql.append("	,ipcl.cdDetalheCaracteristica ");
		hql.append("	,ipcl.nmDetalheCaracteristica ");
		hql.append("	,ipar.cdDetalheCaracteristica ");
		hql.append("	,ipar.nmDetalheCaracteristica ");
		hql.append("	,oper1.idOperacaoEstoque ");
		hql.append("	,oper1.nmOperacaoEstoque ");
		hql.append("	,prod1.cdProduto ");
		hql.append("	,prod1.nmProduto ");
		
		hql.append("    ,orpr.qtPrincipal, orpr.qtExpedicao, orpr.qtDesclassificada ");
		hql.append("	,orpr.qtGerencial, orpr.qtExpedicaoGer, orpr.qtDesclassificadaGer, orpr.qtCorteGer ");
		
		hql.append("	,mafo.cdMarcaFornecedor, expeRast.nrNotaFornecedor, pefo.nmFantasia, exfo.nmFantasia, expeRast.nrExpediente ");
		
		// Whole batch entities are selected as batch and batchEntrada, so all their columns must
		// be grouped too; the DAO helper builds that column list for each alias.
		hql.append("	,").append(dao.createGroupByForBean(Batch.class, "itbt"));
		
		hql.append("	,").append(dao.createGroupByForBean(OrdemProducaoBatch.class, "abbt"));
		
		System.out.println(hql.toString());
		
		result = dao.namedQuery(MovimentoItemEntradaOp.class
				, hql.toString(), parameters);
		
		// The fallback runs only when the whole set gave no rows, not per order: if any order has
		// opening rows, orders that only have separation/transfer lists get none.
		if(CollectionsUtil.isEmpty(result)) {			
			result = getMovimentosEstoquesCourosAberturaSaidaOpListaSeparacaoTransferencia(idsOps, empresa);
		}
		
		return result;
	}

	/**
	 * Movement query whose quantities are signed sums. For the order's entry movement, a
	 * stock-updating entry counts positive and an exit negative; for the consumed item the signs
	 * are reversed, so an exit adds. Example: an entry of 100 and a reversing exit of 20 give 80.
	 * Only movements in situation 'N' of the logged company count, and opened orders without
	 * colour drop out through the inner colour join.
	 */
	private List<MovimentoItemEntradaOp> getMovimentoItemEntradaOpLefarc(Set<Integer> idsOps, Empresa empresa) throws AntaraException {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Saldos com sinal conforme o tipo de movimento (entrada/saida)
		hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S' \t THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento \t WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  \t\tEND)  \tELSE 0  \tEND) as qtPrincipal  ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' \t  THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer  \t  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer  \t\tEND)  \tELSE 0  \tEND) as qtGerencial  ");
		hql.append("\t,sum(CASE WHEN itms.dmAtualizaQtde = 'S' \t THEN (CASE WHEN itms.dmMovimento = 'S' THEN itms.qtMovimento \t WHEN itms.dmMovimento = 'E' THEN - itms.qtMovimento  \t\tEND)  \tELSE 0  \tEND) as qtPrincipalItem  ");
		hql.append("\t,sum(CASE WHEN itms.dmAtualizaQtde = 'S' \t  THEN (CASE WHEN itms.dmMovimento = 'S' THEN itms.qtMovimentoGer  \t  WHEN itms.dmMovimento = 'E' THEN - itms.qtMovimentoGer  \t\tEND)  \tELSE 0  \tEND) as qtGerencialItem  ");
		hql.append("\t,umge.cdUnidadeMedida as cdUnidadeMedidaGer  ");
		hql.append("\t,unme.cdUnidadeMedida as cdUnidadeMedida  ");
		hql.append("\t,prod.cdProduto as cdProduto  ");
		hql.append("\t,prod.nmProduto as nmProduto  ");
		hql.append("\t,batc.nrBatch as nrBatch  ");
		hql.append("\t,orpr.idOrdemProducao as idOrdemProducao  ");
		hql.append("\t,oper.idOperacaoEstoque as idOperacaoEstoque ");
		hql.append("\t,oper.nmOperacaoEstoque as nmOperacaoEstoque ");
		hql.append("\t,itpr.nmProduto as nmProdutoItem ");
		hql.append("\t,itpr.cdProduto as cdProdutoItem ");
		hql.append("\t,itun.cdUnidadeMedida as unidadeMedidaItem ");
		hql.append("\t,itung.cdUnidadeMedida as unidadeMedidaGerItem ");
		hql.append("\t,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
		hql.append("\t,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("\t,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("\t,cor1.cdDetalheCaracteristica as cdCorEntrada");
		hql.append("\t,cor1.nmDetalheCaracteristica as nmCorEntrada ");
		hql.append("\t,oper1.idOperacaoEstoque as idOperacaoEstoqueSaida ");
		hql.append("\t,oper1.nmOperacaoEstoque as nmOperacaoEstoqueSaida ");
		hql.append("\t,itbt as batch ");
		hql.append("\t,abbt as batchEntrada ");
		// The expediente number comes from the consumed batch's own lot, or else from its traced
		// lot.
		hql.append("\t,coalesce(expe.nrExpediente, expe1.nrExpediente) as nrExpediente ");
		hql.append("from AberturaOP abop  ");
		hql.append("inner join abop.ordemProducaoBatch as abbt ");
		hql.append("inner join abbt.ordemProducao as orpr1 ");
		hql.append("inner join orpr1.cor as cor1 ");
		hql.append("inner join abop.itensAbertura itab ");
		hql.append("inner join itab.operacaoEstoque as oper1 ");
		hql.append("inner join itab.movimentoSaida itms ");
		hql.append("inner join itab.batch itbt ");
		hql.append("inner join itms.produto itpr ");
		hql.append("inner join itpr.unidadeMedida itun ");
		hql.append("inner join itpr.unidadeMedidaGerencial itung ");
		hql.append("inner join abop.movimentoEntradaOP moes  ");
		hql.append("inner join moes.batch batc ");
		hql.append("left join itbt.loteExpediente btle  ");
		hql.append("left join btle.expediente expe  ");
		hql.append("left join btle.cor cor  ");
		hql.append("left join expe.pedidoCompraCouro pecc   ");
		hql.append("inner join batc.ordemProducao orpr  ");
		hql.append("inner join moes.operacaoEstoque oper  ");
		hql.append("inner join batc.produto prod  ");
		hql.append("inner join prod.unidadeMedidaGerencial as umge  ");
		hql.append("left join prod.unidadeMedida as unme  ");
		hql.append("left join orpr.tipoOrdemProducao as tiop  ");
		hql.append("left join itbt.rastreabilidade as rast  ");
		hql.append("left join rast.loteExpediente as loex  ");
		hql.append("left join loex.expediente as expe1  ");

		hql.append("where moes.empresa = :empresa ");
		parameters.put("empresa", empresa);
		hql.append(" and moes.dmSituacao = 'N' ");

		// After the id filter, the traceability condition keeps rows whose batch has no
		// traceability, or only the traceability with the highest percentage of that batch, the
		// largest id winning ties. Example: lots at 60% and 40% keep only the 60% row; two lots at
		// 50% keep the one with the greater id.
		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "orpr.idOrdemProducao", hql, parameters);

		// Considera apenas a rastreabilidade de maior percentual do batch
		hql.append("and (rast is null OR ( rast.idBatchRastreabilidade =   (select max(rast1.idBatchRastreabilidade) ");
		hql.append("\t\t\t\t\t\t\t\tfrom Batch as batc1 ");
		hql.append("\t\t\t\t\t\t\t\tinner join batc1.rastreabilidade as rast1 ");
		hql.append("\t\t\t\t\t\t\t\twhere batc1 = itbt and rast1.peLoteExpediente =  ");
		hql.append("\t\t\t\t\t\t\t\t\t  (select max(rast2.peLoteExpediente)  ");
		hql.append("\t\t      \t\t\t\t\t\t\t from Batch as batc2 \t\t ");
		hql.append("\t\t      \t\t\t\t\t\t\t inner join batc2.rastreabilidade rast2  ");
		hql.append("\t\t      \t\t\t\t\t\t\t where batc2 = batc1 ) ))) ");

		// Grouping by both expediente numbers keeps rows from different lots apart even though the
		// select merges them with coalesce.
		hql.append("group by umge.cdUnidadeMedida   ");
		hql.append("\t,unme.cdUnidadeMedida  ");
		hql.append("\t,expe.nrExpediente ");
		hql.append("\t,prod.cdProduto   ");
		hql.append("\t,prod.nmProduto   ");
		hql.append("\t,batc.nrBatch   ");
		hql.append("\t,orpr.idOrdemProducao   ");
		hql.append("\t,oper.idOperacaoEstoque  ");
		hql.append("\t,oper.nmOperacaoEstoque  ");
		hql.append("\t,itpr.nmProduto ");
		hql.append("\t,itpr.cdProduto ");
		hql.append("\t,itun.cdUnidadeMedida ");
		hql.append("\t,itung.cdUnidadeMedida ");
		hql.append("\t,pecc.nrPedidoCompraCouro");
		hql.append("\t,cor.cdDetalheCaracteristica");
		hql.append("\t,cor.nmDetalheCaracteristica");
		hql.append("\t,cor1.cdDetalheCaracteristica ");
		hql.append("\t,cor1.nmDetalheCaracteristica ");
		hql.append("\t,oper1.idOperacaoEstoque ");
		hql.append("\t,oper1.nmOperacaoEstoque ");
		
		hql.append("\t,").append(dao.createGroupByForBean(Batch.class, "itbt"));
		
		hql.append("\t,").append(dao.createGroupByForBean(OrdemProducaoBatch.class, "abbt"));
		
		hql.append("\t,expe1.nrExpediente ");
		
		return dao.namedQuery(MovimentoItemEntradaOp.class
				, hql.toString(), parameters);
	}
    
    /**
     * Busca as movimentações de estoque de couro das listas de separação/transferência
     * (situação normal) das OPs informadas.
     */
    private List<MovimentoItemEntradaOp> getMovimentosEstoquesCourosAberturaSaidaOpListaSeparacaoTransferencia(Set<Integer> idsOps, Empresa empresa) throws AntaraException{
    	// Fallback source for getMovimentoItemEntradaOp with the same row shape, built from
    	// separation/transfer list items: the item's exit and entry movements stand for the
    	// consumed item and the order entry. Quantities use the same signed sums as the variant
    	// query, the consumed batch may be missing (left join), and orders without colour drop out
    	// through the inner colour join. No batchEntrada, supplier or invoice columns are
    	// selected, so mapping leaves those properties unset on these rows.
    	List<MovimentoItemEntradaOp> result = new ArrayList<>();
    	
    	HashMap<String, Object> parameters = new HashMap<String, Object>();
    	
    	StringBuffer hql =  new StringBuffer();
    	hql.append("select sum(CASE WHEN moes.dmAtualizaQtde = 'S' \t THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento \t WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento  \t\tEND)  \tELSE 0  \tEND) as qtPrincipal ");
    	hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' \t  THEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer  \t  WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer  \t\tEND)  \tELSE 0  \tEND) as qtGerencial ");
    	
    	hql.append("\t,sum(CASE WHEN itms.dmAtualizaQtde = 'S' \t THEN (CASE WHEN itms.dmMovimento = 'S' THEN itms.qtMovimento \t WHEN itms.dmMovimento = 'E' THEN - itms.qtMovimento  \t\tEND)  \tELSE 0  \tEND) as qtPrincipalItem  ");
    	
    	hql.append("\t,sum(CASE WHEN itms.dmAtualizaQtde = 'S' \t  THEN (CASE WHEN itms.dmMovimento = 'S' THEN itms.qtMovimentoGer  \t  WHEN itms.dmMovimento = 'E' THEN - itms.qtMovimentoGer  \t\tEND)  \tELSE 0  \tEND) as qtGerencialItem  ");
    	
    	hql.append("\t,umge.cdUnidadeMedida as cdUnidadeMedidaGer ");
    	hql.append("\t,unme.cdUnidadeMedida as cdUnidadeMedida ");
    	hql.append("\t,prod.cdProduto as cdProduto ");
    	hql.append("\t,prod.nmProduto as nmProduto ");
    	hql.append("\t,batc.nrBatch as nrBatch ");
    	hql.append("\t,orpr.idOrdemProducao as idOrdemProducao ");
    	hql.append("\t,oper.idOperacaoEstoque as idOperacaoEstoque ");
    	hql.append("\t,oper.nmOperacaoEstoque as nmOperacaoEstoque ");
    	hql.append("\t,itpr.nmProduto as nmProdutoItem ");
    	hql.append("\t,itpr.cdProduto as cdProdutoItem ");
    	hql.append("\t,itun.cdUnidadeMedida as unidadeMedidaItem ");
    	hql.append("\t,itung.cdUnidadeMedida as unidadeMedidaGerItem ");
    	
    	hql.append("\t,pecc.nrPedidoCompraCouro as nrPedidoCompraCouro ");
    	hql.append("\t,cor.cdDetalheCaracteristica as cdCor ");
    	hql.append("\t,cor.nmDetalheCaracteristica as nmCor ");
    	hql.append("\t,cor1.cdDetalheCaracteristica as cdCorEntrada ");
    	hql.append("\t,cor1.nmDetalheCaracteristica as nmCorEntrada ");
    	hql.append("\t,oper1.idOperacaoEstoque as idOperacaoEstoqueSaida ");
    	hql.append("\t,oper1.nmOperacaoEstoque as nmOperacaoEstoqueSaida ");
    	hql.append("\t,itbt as batch ");
    	hql.append("\t,prod1.cdProduto as cdProdutoFinal ");
    	hql.append("\t,prod1.nmProduto as nmProdutoFinal ");
    	hql.append("\t,orpr.qtPrincipal as qtPrincipalOp ");
    	hql.append("\t,orpr.qtGerencial as qtGerencialOp ");
    	hql.append("    ,case when (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) < 0 then 0.0 ");
    	hql.append("\t      else (orpr.qtPrincipal - orpr.qtExpedicao - orpr.qtDesclassificada ) END as qtSaldoPrincipal ");
    	hql.append("    ,case when (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) < 0 then 0.0 ");
    	hql.append("\t      else (orpr.qtGerencial - orpr.qtExpedicaoGer - orpr.qtDesclassificadaGer - orpr.qtCorteGer) END as qtSaldoGer ");
    	
    	// Rows start from each separation/transfer list item, whose list belongs to the order
    	// being printed.
    	hql.append("from ListaSeparacaoTransferenciaItem as lsti ");
    	hql.append("inner join lsti.listaSeparacaoTransferencia as listr ");
    	hql.append("inner join listr.ordemProducao as orpr ");
    	hql.append("inner join orpr.cor as cor1 ");
    	hql.append("inner join lsti.operacaoEstoque as oper1 ");
    	hql.append("inner join lsti.movimentoEstoqueSaida itms ");
    	hql.append("left join  lsti.batch itbt ");
    	hql.append("inner join itms.produto itpr ");
    	hql.append("inner join itpr.unidadeMedida itun ");
    	hql.append("inner join itpr.unidadeMedidaGerencial itung ");
    	hql.append("inner join lsti.movimentoEstoqueEntrada moes ");
    	hql.append("inner join moes.batch batc ");
    	hql.append("left join itbt.loteExpediente btle ");
    	hql.append("left join btle.expediente expe ");
    	hql.append("left join btle.cor cor ");
    	hql.append("left join expe.pedidoCompraCouro pecc ");
    	hql.append("inner join moes.operacaoEstoque oper ");
    	hql.append("inner join batc.produto prod ");
    	hql.append("inner join prod.unidadeMedidaGerencial as umge ");
    	hql.append("left join prod.unidadeMedida as unme ");
    	hql.append("left join orpr.tipoOrdemProducao as tiop ");
    	hql.append("left join orpr.produto as prod1 ");
    	hql.append("where listr.dmSituacao = :dmSituacao ");
    	// Bound as the enum constant, unlike the literal 'N' in the opening queries.
    	parameters.put("dmSituacao", SituacaoNormalEstornado.NORMAL);
    	HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "orpr.idOrdemProducao", hql, parameters);
    	
    	
    	hql.append("group by moes.qtMovimento ");
    	hql.append("\t,moes.qtMovimentoGer ");
    	hql.append("\t,umge.cdUnidadeMedida ");
    	hql.append("\t,unme.cdUnidadeMedida ");
    	hql.append("\t,prod.cdProduto ");
    	hql.append("\t,prod.nmProduto ");
    	hql.append("\t,batc.nrBatch ");
    	hql.append("\t,orpr.idOrdemProducao ");
    	hql.append("\t,oper.idOperacaoEstoque ");
    	hql.append("\t,oper.nmOperacaoEstoque ");
    	hql.append("\t,itpr.nmProduto ");
    	hql.append("\t,itpr.cdProduto ");
    	hql.append("\t,itun.cdUnidadeMedida ");
    	hql.append("\t,itung.cdUnidadeMedida ");
    	hql.append("\t,pecc.nrPedidoCompraCouro ");
    	hql.append("\t,cor.cdDetalheCaracteristica ");
    	hql.append("\t,cor.nmDetalheCaracteristica ");
    	hql.append("\t,cor1.cdDetalheCaracteristica ");
    	hql.append("\t,cor1.nmDetalheCaracteristica ");
    	hql.append("\t,oper1.idOperacaoEstoque ");
    	hql.append("\t,oper1.nmOperacaoEstoque ");
    	hql.append("\t,prod1.cdProduto ");
    	hql.append("\t,prod1.nmProduto ");
    	hql.append("\t,orpr.qtPrincipal, orpr.qtExpedicao, orpr.qtDesclassificada ");
    	hql.append("\t,orpr.qtGerencial, orpr.qtExpedicaoGer, orpr.qtDesclassificadaGer, orpr.qtCorteGer ");
    	hql.append("\t,").append(dao.createGroupByForBean(Batch.class, "itbt"));
    	
    	result = dao.namedQuery(MovimentoItemEntradaOp.class, hql.toString(), parameters);
    	
    	return result;
    } 
    
    
    
    /**
	 * Busca os itens de abertura (situação normal) das OPs informadas, ordenados pela OP.
	 */
	private List<OPItemMovimentoCouroReportView> createImpressaoOpItemMovimentoCouro(List<Integer> idsOrdensProducoes) throws AntaraException{

		// Rows carry the consumed batch's lot, expediente, supplier, colour and skin attributes,
		// the order and client the batch belongs to, and volume data. All of these are left joined
		// from the item's batch, so an item without a batch still appears with those fields null.
		// Three product details come from characteristics with fixed ids 53, 60 and 88 through
		// with clauses, feeding the espe, clas and tama columns.
		HashMap<String, Object> params = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select abop.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,iaop.quantidade as itmcQtPeles ");
		hql.append("      ,iaop.quantidadeGer as itmcQtGerencial ");
		hql.append("      ,loex.sqLoteExpediente as loexSqLoteExpediente ");
		hql.append("      ,expe.nrAno as expeNrAno ");
		hql.append("      ,expe.nrExpediente as expeNrExpediente ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,itop.idOrdemProducao as itopIdOrdemProducao ");
		hql.append("      ,itop.nrOrdemProducao as itopNrOrdemProducao ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("      ,opem.cdLetraEmpresa as opemCdLetraEmpresa ");
		hql.append("      ,forn.nmFantasia as fornNmFantasia ");
		hql.append("      ,forn.nmRazaoSocial as fornNmRazaoSocial ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,unmeGer.cdUnidadeMedida as unmegerCdUnidadeMedida ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");
		hql.append("      ,expe.nrNotaFornecedor as expeNrNotaFornecedor ");
		hql.append("      ,corr.cdDetalheCaracteristica as corrCdDetalheCaracteristica ");
		hql.append("      ,corr.nmDetalheCaracteristica as corrNmDetalheCaracteristica ");
		hql.append("      ,anba.cdDetalheCaracteristica as anbaCdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ");
		hql.append("      ,cape.cdDetalheCaracteristica as capeCdDetalheCaracteristica ");
		hql.append("      ,cape.nmDetalheCaracteristica as capeNmDetalheCaracteristica ");
		hql.append("      ,supe.cdDetalheCaracteristica as supeCdDetalheCaracteristica ");
		hql.append("      ,supe.nmDetalheCaracteristica as supeNmDetalheCaracteristica ");
		hql.append("      ,came.cdDetalheCaracteristica as cameCdDetalheCaracteristica ");
		hql.append("      ,came.nmDetalheCaracteristica as cameNmDetalheCaracteristica ");
		
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("      ,espe.cdDetalheCaracteristica as espeCdDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica as espeNmDetalheCaracteristica ");
		hql.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as clasNmDetalheCaracteristica ");
		hql.append("      ,tama.cdDetalheCaracteristica as tamCdDetalheCaracteristica ");
		hql.append("      ,tama.nmDetalheCaracteristica as tamNmDetalheCaracteristica ");
		
		hql.append("      ,agen.nmAgenciador as agenNmAgenciador ");
		hql.append("      ,expe.idExpediente as expeIdExpediente ");
		hql.append("      ,iaop.idItemAberturaOP as iaopIdItemAberturaOP ");
		hql.append("      ,volu.nrVolume as nrVolume ");
		hql.append("      ,volu.cdPrefixo  as cdPrefixoVolume");
		hql.append("      ,volu.nrAno as nrAnoVolume ");
		hql.append("      ,batc.idBatch as idBatch ");
		hql.append(" \t  ,clie.nmFantasia as clieNmFantasia ");
		hql.append(" \t  ,lopf.nmFantasia as lopfNmFantasia ");
		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join iaop.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" left join iaop.batch as batc ");
		hql.append(" left join batc.ordemProducao as itop ");
		hql.append(" left join batc.loteExpediente as loex ");
		hql.append(" left join batc.volume as volu ");
		hql.append(" left join loex.expediente as expe ");
		hql.append(" left join expe.empresa as empr ");
		hql.append("left join itop.letraAno as lean ");
		hql.append("left join itop.artigo as arti ");
		hql.append("left join itop.tipoOrdemProducao as tiop ");
		hql.append("left join itop.empresa as opem ");
		hql.append("left join itop.cliente as clie ");
		hql.append("left join expe.pessoaFornecedor as forn ");
		hql.append("left join loex.cor as corr ");
		hql.append("left join loex.animalBase as anba ");
		hql.append("left join loex.caracteristicaPele as cape ");
		hql.append("left join loex.subCaracteristicaPele as supe ");
		hql.append("left join loex.caracteristicaMedida as came ");
		hql.append("left join loex.pessoaFornecedor as lopf ");
		hql.append(" left join prod.produtosDetalhes prdeEspe with prdeEspe.caracteristica.id = 53 ");
		hql.append(" left join prdeEspe.detalheCaracteristica espe ");
		hql.append(" left join prod.produtosDetalhes prdeClas with prdeClas.caracteristica.id = 60 ");
		hql.append(" left join prdeClas.detalheCaracteristica clas ");
		hql.append(" left join prod.produtosDetalhes prdeTama with prdeTama.caracteristica.id = 88 ");
		hql.append(" left join prdeTama.detalheCaracteristica tama ");
		hql.append("left join expe.agenciador as agen ");
		hql.append("where abop.dmSituacao = 'N' ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "abop.idOrdemProducao", hql, params);
		// Ordering by order id keeps each order's rows together and in a stable order once bound.
		hql.append("order by abop.idOrdemProducao ");
		
		List<OPItemMovimentoCouroReportView> list = dao.<OPItemMovimentoCouroReportView> namedQuery( OPItemMovimentoCouroReportView.class, hql.toString(), params);
		return list;
		
	}
	
	
	/**
	 * Busca os itens de abertura (situação normal) das OPs informadas com os dados de rastreabilidade,
	 * já com os detalhes de característica preenchidos. Retorna lista vazia quando não há itens.
	 */
	private List<OPItemMovimentoCouroReportView> createImpressaoOpItemMovimentoCouroComRastreabilidade(List<Integer> idsOrdensProducoes) throws AntaraException{

		// The opened order batch and each of its traceability lots, expediente, supplier and
		// company are inner joined, so only items whose opened batch has traceability appear. Each
		// item repeats once per traced lot, carrying that lot's percentage and sequence. Rows are
		// ordered by consumed expediente and lot, then by order, then by traced expediente and
		// lot.
		HashMap<String, Object> params = new HashMap<>();
		
		StringBuffer hql = new StringBuffer();
		hql.append("select abop.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,iaop.quantidade as itmcQtPeles ");
		hql.append("      ,iaop.quantidadeGer as itmcQtGerencial ");
		hql.append("      ,loex.sqLoteExpediente as loexSqLoteExpediente ");
		hql.append("      ,expe.nrAno as expeNrAno ");
		hql.append("      ,expe.nrExpediente as expeNrExpediente ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,itop.idOrdemProducao as itopIdOrdemProducao ");
		hql.append("      ,itop.nrOrdemProducao as itopNrOrdemProducao ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as tiopCdTipoOrdemProducao ");
		hql.append("      ,opem.cdLetraEmpresa as opemCdLetraEmpresa ");
		hql.append("      ,forn.nmFantasia as fornNmFantasia ");
		hql.append("      ,forn.nmRazaoSocial as fornNmRazaoSocial ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,unmeGer.cdUnidadeMedida as unmegerCdUnidadeMedida ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");
		hql.append("      ,expe.nrNotaFornecedor as expeNrNotaFornecedor ");
		hql.append("      ,corr.cdDetalheCaracteristica as corrCdDetalheCaracteristica ");
		hql.append("      ,corr.nmDetalheCaracteristica as corrNmDetalheCaracteristica ");
		hql.append("      ,anba.cdDetalheCaracteristica as anbaCdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica as anbaNmDetalheCaracteristica ");
		hql.append("      ,cape.cdDetalheCaracteristica as capeCdDetalheCaracteristica ");
		hql.append("      ,cape.nmDetalheCaracteristica as capeNmDetalheCaracteristica ");
		hql.append("      ,supe.cdDetalheCaracteristica as supeCdDetalheCaracteristica ");
		hql.append("      ,supe.nmDetalheCaracteristica as supeNmDetalheCaracteristica ");
		hql.append("      ,came.cdDetalheCaracteristica as cameCdDetalheCaracteristica ");
		hql.append("      ,came.nmDetalheCaracteristica as cameNmDetalheCaracteristica ");
		hql.append("      ,agen.nmAgenciador as agenNmAgenciador ");
		hql.append("      ,expe.idExpediente as expeIdExpediente ");
	
		//Dados do Expediente de rastreabilidade
		hql.append("      ,opraEx.nrExpediente as opraExNrExpediente ");
		hql.append("      ,opraEx.nrAno as opraExNrAno ");
		hql.append("      ,emprEx.cdLetraEmpresa as emprExCdLetraEmpresa ");
		hql.append("      ,fornEx.nmFantasia as fornExNmFantasia ");
		hql.append("      ,opra.peLoteExpediente as opraPeLoteExpediente ");
		hql.append("      ,opraLo.sqLoteExpediente as opraLoSqLoteExpediente ");
		hql.append("      ,iaop.idItemAberturaOP as iaopIdItemAberturaOP ");
		
	
		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join iaop.produto as prod ");
		hql.append("inner join prod.unidadeMedida as unme ");
		hql.append("inner join prod.unidadeMedidaGerencial as unmeGer ");
		hql.append(" left join iaop.batch as batc ");
		hql.append(" left join batc.ordemProducao as itop ");
		hql.append(" left join batc.loteExpediente as loex ");
		hql.append(" left join loex.expediente as expe ");
		hql.append(" left join expe.empresa as empr ");
		hql.append("left join itop.letraAno as lean ");
		hql.append("left join itop.tipoOrdemProducao as tiop ");
		hql.append("left join itop.empresa as opem ");
		hql.append("left join expe.pessoaFornecedor as forn ");
		hql.append("left join loex.cor as corr ");
		hql.append("left join loex.animalBase as anba ");
		hql.append("left join loex.caracteristicaPele as cape ");
		hql.append("left join loex.subCaracteristicaPele as supe ");
		hql.append("left join loex.caracteristicaMedida as came ");

		hql.append("left join expe.agenciador as agen ");
		// The opened order batch is reached from the opening, and its traceability records are
		// inner joined from here on.
		hql.append("inner join abop.ordemProducaoBatch as orpb  ");
		hql.append("inner join orpb.ordemProducao as orpr ");
		hql.append("inner join orpb.rastreabilidade as opra  ");
		hql.append("inner join opra.loteExpediente as opraLo  ");
		hql.append("inner join opraLo.expediente as opraEx  ");
		hql.append("inner join opraEx.pessoaFornecedor as fornEx  ");
		hql.append("inner join opraEx.empresa as emprEx  ");
		
		hql.append("where abop.dmSituacao = 'N' ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "abop.idOrdemProducao", hql, params);
		hql.append(" order by expe.idExpediente, loex.sqLoteExpediente, orpr.idOrdemProducao, opraEx.idExpediente, opraLo.sqLoteExpediente ");
		
		List<OPItemMovimentoCouroReportView> list = dao.<OPItemMovimentoCouroReportView> namedQuery( OPItemMovimentoCouroReportView.class, hql.toString(), params);
		// A null or empty result becomes a new empty list; otherwise the rows get their espe
		// detail filled before returning.
		return list != null && list.size() > 0 ? alimentaDetalheCaracteristicaFromOPItemMovimentoCouroReportView(list): new ArrayList<OPItemMovimentoCouroReportView>();
	}
	
	/**
	 * Fills each row's espe code and name. Missing values first get the placeholder detail, then
	 * any product detail of characteristic 53 for the row's product overwrites them, the last
	 * matching detail winning. Example: a row for product P without espe gets the placeholder, and
	 * if P has such a detail, its code and name replace it. One detail query serves all rows,
	 * keyed by the distinct product codes.
	 */
	private List<OPItemMovimentoCouroReportView> alimentaDetalheCaracteristicaFromOPItemMovimentoCouroReportView(final List<OPItemMovimentoCouroReportView> aberturas) {
	
		final List<ProdutoDetalhe> produtosDetalhesEstadoPele = this.queryProdutoDetalhe(this.montaCdProdutosFromOPItemMovimentoCouroReportView(aberturas), Integer.valueOf(53));
		for (final OPItemMovimentoCouroReportView view : aberturas) {
			
			// A new placeholder is built for each row, so rows never share a detail instance.
			final DetalheCaracteristica detalheFake = this.criaDetalheFake();
			
			view.setEspeCdDetalheCaracteristica(view.getEspeCdDetalheCaracteristica() != null ? view.getEspeCdDetalheCaracteristica() : detalheFake.getCdDetalheCaracteristica());
			view.setEspeNmDetalheCaracteristica(view.getEspeNmDetalheCaracteristica() != null ? view.getEspeNmDetalheCaracteristica() : detalheFake.getNmDetalheCaracteristica());
			
			for (final ProdutoDetalhe produtoDetalhe : produtosDetalhesEstadoPele) {
				if(produtoDetalhe.getProduto().getCdProduto().equals(view.getProdCdProduto())){
					view.setEspeCdDetalheCaracteristica(produtoDetalhe.getDetalheCaracteristica().getCdDetalheCaracteristica());
					view.setEspeNmDetalheCaracteristica(produtoDetalhe.getDetalheCaracteristica().getNmDetalheCaracteristica());
				}
			}
		}
		return aberturas;
	}
	
	/**
	 * Distinct product codes of the rows; a row without a product code adds null to the set.
	 */
	private Set<String> montaCdProdutosFromOPItemMovimentoCouroReportView(final List<OPItemMovimentoCouroReportView> aberturas) {
		final Set<String> cdProdutos = new HashSet<String>();
		for (final OPItemMovimentoCouroReportView aberturaView : aberturas) {
			cdProdutos.add(aberturaView.getProdCdProduto());
		}
		return cdProdutos;
	}
	
	/**
	 * Builds a placeholder detail with code "ZZZ" and order 999. Its name is the upper-cased
	 * NAO_ENCONTRADO message from the bundle that the last report entry point stored on this
	 * instance, or "ZZZ" when none was stored. ResourceBundle.getString throws
	 * MissingResourceException if the key is absent.
	 */
	private DetalheCaracteristica criaDetalheFake() {
		
		final DetalheCaracteristica detalheFake = new DetalheCaracteristica();
		detalheFake.setCdDetalheCaracteristica("ZZZ");
		detalheFake.setNmDetalheCaracteristica(this.messages == null ? "ZZZ" : this.messages.getString("NAO_ENCONTRADO").toUpperCase());
		detalheFake.setNrOrdem(Integer.valueOf(999));
		
		return detalheFake;
	}

	/**
	 * Maps each product code to its detail of the given characteristic; if a product has several,
	 * the last one returned wins. An empty code set gives an empty map.
	 */
	public Map<String, DetalheCaracteristica> queryProdutoDetalheMapped(final Set<String> cdProdutos, final Integer idCaracteristica) throws AntaraException {
		
		final Map<String, DetalheCaracteristica> map = new HashMap<String, DetalheCaracteristica>();
		final List<ProdutoDetalhe> produtosDetalhes = this.queryProdutoDetalhe(cdProdutos, idCaracteristica);
		
		for (final ProdutoDetalhe produtoDetalhe : produtosDetalhes) {
			map.put(produtoDetalhe.getProduto().getCdProduto(), produtoDetalhe.getDetalheCaracteristica());
		}
		
		return map;
	}

	
	/**
	 * Loads the product details of one characteristic for the given product codes. An empty set
	 * returns a new empty list without querying.
	 */
	public List<ProdutoDetalhe> queryProdutoDetalhe(final Set<String> cdProdutos, final Integer idCaracteristica) throws AntaraException {
		
		if(CollectionsUtil.isEmpty(cdProdutos)){
			return new ArrayList<ProdutoDetalhe>();
		}
		 
		final StringBuffer hql = new StringBuffer();
		final HashMap<String, Object> map = new HashMap<String, Object>();
		
		hql.append("select prde ");
		hql.append("from ProdutoDetalhe as prde ");
		hql.append("inner join prde.produto as prod ");
		hql.append("inner join prde.caracteristica as cara ");
		hql.append("where cara.idCaracteristica = :caracteristica ");
		map.put("caracteristica", idCaracteristica);
		
		HQLUtil.hugeInHQL(new ArrayList<String>(cdProdutos), "prod.cdProduto", hql, map);
		
		final List<ProdutoDetalhe> list = dao.namedQuery(hql.toString(), map);
	
		return list;
	}	
	
	/**
	 * Fills the instructions per operational with one query each, overwriting every operational's
	 * list, empty ones included. Each order's operational list must already be set; a null list
	 * throws NullPointerException in the inner loop.
	 */
	public void createOpOperacionalInstrucao(List<OrdemProducaoReportView> ordensProducoes){
		
		for(OrdemProducaoReportView ordemProducao : ordensProducoes){
			for(OPOperacionalReportView opOperacional : ordemProducao.getListOperacionais()){
				opOperacional.setInstrucoes(createOpOperacionalInstrucao(opOperacional.getOpOpIdOpOperacional()));
			}
		}
	}
	
	
	/**
	 * Instructions of a single operational. The inner joins to the instruction and its operation
	 * instruction mean an operational without instructions gets an empty list. Rows are ordered by
	 * operational sequence, then instruction sequence.
	 */
	private List<OPOperacionalInstrucaoReportView> createOpOperacionalInstrucao(Integer idOpOperacional) {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opop.idOpOperacional as opopIdOpOperacional ");
		hql.append("      ,opoi.idOpOperInstrucao as opoiIdOpOperInstrucao ");
		hql.append("      ,opin.cdOperacaoInstrucao as opinCdOperacaoInstrucao ");
		hql.append("      ,opin.nmOperacaoInstrucao as opinNmOperacaoInstrucao ");
		hql.append("      ,opoi.sqOpOperInstrucao as opoiSqOpOperInstrucao ");
		hql.append("      ,opoi.qtMontante as opoiQtMontante ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,unme.nmUnidadeMedida as unmeNmUnidadeMedida ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("left join opop.composicao comp ");
		hql.append("inner join opop.instrucoes opoi ");
		hql.append("inner join opoi.operacaoInstrucao opin ");
		hql.append("left join opoi.unidadeMedida unme ");
		hql.append("where opop.idOpOperacional = :idOpOperacional ");
		params.put("idOpOperacional", idOpOperacional);
		hql.append("order by opop.sqOpOperacional, opoi.sqOpOperInstrucao, orpr.nrOrdemProducao ");
		
		return dao.namedQuery(OPOperacionalInstrucaoReportView.class, hql.toString(), params);
	}
	
	
	/**
	 * Batch version for all given orders. Instructions and their details are left joined, so an
	 * operational without instructions still yields one row with null instruction fields, and
	 * linkIntrucoes attaches such a row like any other. Each row's criticality id comes along, and
	 * setImagensOpInstrucao decodes its image before the list is returned.
	 */
	public List<OPOperacionalInstrucaoReportView> createImpressaoOpOperacionalInstrucao(List<Integer> idsOrdensProducoes) throws AntaraException {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opop.idOpOperacional as opopIdOpOperacional ");
		hql.append("      ,opoi.idOpOperInstrucao as opoiIdOpOperInstrucao ");
		hql.append("      ,opin.cdOperacaoInstrucao as opinCdOperacaoInstrucao ");
		hql.append("      ,opin.nmOperacaoInstrucao as opinNmOperacaoInstrucao ");
		hql.append("      ,opoi.sqOpOperInstrucao as opoiSqOpOperInstrucao ");
		hql.append("      ,opoi.qtMontante as opoiQtMontante ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		// Criticality of each instruction, used afterwards to load and decode its image.
		hql.append("\t  ,crop.id as idCriticidadeOperacao ");
		hql.append("from OpOperacional as opop ");
		hql.append("inner join opop.operacao as oper ");
		hql.append("inner join opop.ordemProducao as orpr ");
		hql.append("left join opop.composicao comp ");
		hql.append("left join opop.instrucoes opoi ");
		hql.append("left join opoi.operacaoInstrucao opin ");
		hql.append("left join opoi.unidadeMedida unme ");
		hql.append("left join opoi.criticidadeOperacao as crop ");
		hql.append("where 1 = 1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

		hql.append("order by opop.sqOpOperacional, opoi.sqOpOperInstrucao, orpr.nrOrdemProducao ");

		 final List<OPOperacionalInstrucaoReportView> namedQuery = dao.namedQuery(OPOperacionalInstrucaoReportView.class, hql.toString(), params);
		 
		 this.setImagensOpInstrucao(namedQuery);
		 
		 return namedQuery;
	}

	/**
	 * Decodes the criticality image for each row that has a criticality id. Loads are cached by id
	 * in a local map, null results included, so each criticality is loaded at most once per call.
	 * ImageIO.read returns null for a format it cannot read; an IOException is printed and leaves
	 * the row without an image.
	 */
	private void setImagensOpInstrucao(final List<OPOperacionalInstrucaoReportView> namedQuery) {
		final Map<Integer, CriticidadeOperacao> criticidadesComImagemCarregada = new HashMap<Integer, CriticidadeOperacao>();
		 for (final OPOperacionalInstrucaoReportView view : namedQuery) {
			if(view.getIdCriticidadeOperacao() != null){
				if(!criticidadesComImagemCarregada.containsKey(view.getIdCriticidadeOperacao())){
					final CriticidadeOperacao example = new CriticidadeOperacao();
					example.setId(view.getIdCriticidadeOperacao());
					final CriticidadeOperacao carregada = this.criticidadeOperacaoService.load(example);
					criticidadesComImagemCarregada.put(view.getIdCriticidadeOperacao(), carregada);
				}
				
				final CriticidadeOperacao carregada = criticidadesComImagemCarregada.get(view.getIdCriticidadeOperacao());
				// A null load or a file without bytes leaves the row without an image.
				if(carregada != null && !ArrayUtils.isEmpty(carregada.getArquivo().getFileByteArray())){
					try {
						view.setImageCriticidade(ImageIO.read(new ByteArrayInputStream(carregada.getArquivo().getFileByteArray())));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Physical tests of the given orders with name and base value, ordered by order, then by test
	 * record id.
	 */
	public List<OPTesteFisicoView> createImpressaoOpTesteFisico(List<Integer> idsOrdensProducoes) throws AntaraException {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("\t  ,tefi.nmTesteFisico as tefiNmTesteFisico ");
		hql.append("\t  ,tefi.vlBase as tefiVlBase ");
		hql.append("from OpTesteFisico as optf ");
		hql.append("inner join optf.ordemProducao as orpr ");
		hql.append("inner join optf.testeFisico as tefi ");
		hql.append("where 1 = 1 "); 
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao, optf.idOpTesteFisico ");
		return dao.namedQuery(OPTesteFisicoView.class, hql.toString(), params);
	}
	
	/**
	 * Operationals of the given orders with operation codes, technical description, composition,
	 * repetitions, rest times and criticality. The company-specific operation name is taken only
	 * when the operation has no company link or the link is to the order's company. Afterwards
	 * setObservacoesOp attaches the order observations to the first row of each order.
	 */
	public List<OPOperacionalReportView> createImpressaoOpOperacional(List<Integer> idsOrdensProducoes) throws AntaraException {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,oper.codigoGER as operCdGER ");
		hql.append("      ,oper.cdOperacao as operCdOperacao ");
		hql.append("      ,oper.nmOperacao as operNmOperacao ");
		hql.append("      ,oper.idOperacao as operIdOperacao ");
		hql.append("      ,opOp.sqOpOperacional as opOpSqOpOperacional ");
		hql.append("      ,opOp.nmDescricaoTecnica as opOpNmDescricaoTecnica ");
		hql.append("      ,comp.cdComposicao as compCdComposicao ");
		hql.append("      ,opOp.nrVezes as opOpNrVezes ");
		hql.append("      ,opOp.txObservacao as opOpTxObservacao ");
		hql.append("      ,opOp.idOpOperacional as opOpIdOpOperacional ");
		hql.append("      ,opem.nmOperacaoEmpresa as opemNmOperacaoEmpresa ");
		hql.append("\t  ,opOp.qtTempoRepouso as opOpQtTempoRepouso ");
		hql.append("\t  ,opOp.qtTempoRepousoMaximo as opOpQtTempoRepousoMaximo ");
		hql.append("\t  ,crop.id as idCriticidadeOperacao ");
		// Correlated count of this operational's instructions that have a criticality, returned as
		// qtCriticidadeItens.
		hql.append("\t  ,(select count(opoi) ")
			.append("\t    from OpOperInstrucao opoi ")
			.append("\t    inner join opoi.opOperacional opop2 ")
			.append("\t    where opop2 = opOp ")
			.append("\t      and opoi.criticidadeOperacao is not null) as qtCriticidadeItens ");
		hql.append("from OpOperacional as opOp ");
		hql.append("inner join opOp.operacao as oper ");
		hql.append("inner join opOp.ordemProducao as orpr ");
		hql.append("left join opOp.composicao comp ");
		hql.append("left join oper.operacoesEmpresas opem ");
		hql.append("left join opOp.criticidadeOperacao crop ");
		// The left-joined company links are filtered in the where clause: an operation linked only
		// to other companies drops out, while one with no links at all stays.
		hql.append("where (opem is null or opem.empresa = orpr.empresa)");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		// Sorted by operational sequence first, so rows of different orders interleave; binding by
		// order id regroups them per order and keeps the sequence order.
		hql.append("order by opOp.sqOpOperacional, orpr.nrOrdemProducao ");
		
		 final List<OPOperacionalReportView> namedQuery = dao.namedQuery(OPOperacionalReportView.class, hql.toString(), params);
		 this.setObservacoesOp(namedQuery);
		 return namedQuery;
	}

	/**
	 * Same cached decoding as setImagensOpInstrucao, but an operational whose
	 * getTemFilhoComCriticidadeOperacao is true gets no image. The loads are cached by criticality
	 * id within this call only.
	 */
	public void carregaImagensCriticidade(final List<OPOperacionalReportView> views) {
		final Map<Integer, CriticidadeOperacao> criticidadesComImagemCarregada = new HashMap<Integer, CriticidadeOperacao>();
		for (final OPOperacionalReportView view : views) {
			if(view.getIdCriticidadeOperacao() != null){
				if(!criticidadesComImagemCarregada.containsKey(view.getIdCriticidadeOperacao())){
					final CriticidadeOperacao example = new CriticidadeOperacao();
					example.setId(view.getIdCriticidadeOperacao());
					final CriticidadeOperacao carregada = this.criticidadeOperacaoService.load(example);
					criticidadesComImagemCarregada.put(view.getIdCriticidadeOperacao(), carregada);
				}
				
				final CriticidadeOperacao carregada = criticidadesComImagemCarregada.get(view.getIdCriticidadeOperacao());
				if(carregada != null && !ArrayUtils.isEmpty(carregada.getArquivo().getFileByteArray()) && !view.getTemFilhoComCriticidadeOperacao()){
					try {
						view.setImageCriticidade(ImageIO.read(new ByteArrayInputStream(carregada.getArquivo().getFileByteArray())));
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}
	
	/**
	 * Gives the first row of each order a list of observations: the order's own text, then its
	 * closing text, then each OpObservacao record of the order; blank texts are skipped. Later
	 * rows of the same order are skipped and get no list here. Each distinct order costs one get
	 * and one query.
	 */
	public void setObservacoesOp(final List<OPOperacionalReportView> namedQuery) {
		final Set<Integer> idsOrdensProducao = new HashSet<Integer>();
		if(namedQuery != null && namedQuery.size() > 0){
			for (final OPOperacionalReportView view : namedQuery) {
			// Set.add returns false for an id already seen, which skips repeated orders.
			if (!idsOrdensProducao.add(view.getOrprIdOrdemProducao())) {
				continue;
			}
			final List<OpObservacao> observacoes = new ArrayList<OpObservacao>();
			final OrdemProducao ordemProducao = dao.get(OrdemProducao.class, view.getOrprIdOrdemProducao());
			if(ordemProducao.getTxObservacao() != null && ordemProducao.getTxObservacao().trim().length() > 0){
				final OpObservacao observacao = new OpObservacao();
				observacao.setNmObservacao(ordemProducao.getTxObservacao());
				observacoes.add(observacao);
			}
			if(ordemProducao.getTxObservacaoFechamento() != null && ordemProducao.getTxObservacaoFechamento().trim().length() > 0){
				final OpObservacao observacao2 = new OpObservacao();
				observacao2.setNmObservacao(ordemProducao.getTxObservacaoFechamento());
				observacoes.add(observacao2);
			}
			final List<OpObservacao> observacoesOp = this.getObservacoesOp(ordemProducao);
			if(observacoesOp != null && observacoesOp.size() > 0){
				observacoes.addAll(observacoesOp);
			}
			view.setObservacoesOP(observacoes);
			}
		}
	}
	/**
	 * All observation records of the order, bound as a positional parameter.
	 */
	private List<OpObservacao> getObservacoesOp(final OrdemProducao ordemProducao) {
		final StringBuffer hql = new StringBuffer();
		hql.append(" select opob ");
		hql.append(" from OpObservacao as opob ");
		hql.append(" where opob.ordemProducao = ? ");
		
		return this.dao.query(hql.toString(), ordemProducao);
	}
	
	
	/**
	 * Sales order items linked to the given orders, like createImpressaoOpPedidoOp but without the
	 * module and modulation class joins. Rows still repeat for each transport record of the sales
	 * order, since transports are left joined.
	 */
	public List<OPPedidoReportView> createImpressaoOpPedidoOpConac(List<Integer> idsOrdensProducoes) throws AntaraException {
		
		HashMap<String, Object> params = new HashMap<String, Object>(); 
		
		StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,pedi.nrPedido as pediNrPedido ");
		hql.append("      ,pedi.nrAno as pediNrAno ");
		hql.append("      ,tipe.idTipoPedido as tipeIdTipoPedido ");
		hql.append("      ,tipe.cdSigla as tipeCdSigla ");
		hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
		hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
		hql.append("      ,pediobs.txObservacao as pediTxObservacao ");
		hql.append("      ,roip.sqRoteiroItemPedido as roipSqRoteiroItemPedido ");
		hql.append("      ,roip.txObservacao as roipTxObservacao ");
		hql.append("      ,itpe.idItemPedido as itpeIdItemPedido ");
		hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
		hql.append("      ,unmeg.cdUnidadeMedida as unmegCdUnidadeMedida ");
		hql.append("      ,itpe.qtPedidoGer as itpeQtPedidoGer ");
		hql.append("      ,itpe.qtPedido as itpeQtPedido ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
		hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");
		hql.append("      ,clie.nmFantasia as clieNmFantasia ");
		hql.append("      ,tran.nmFantasia as tranNmFantasia ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");
		hql.append("      ,peop.qtGerencial as peopQtGerencial ");
		hql.append("      ,peop.qtPrincipal as peopQtPrincipal ");
		hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
		hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("      ,tope.nmToleranciaPedido as topeNmToleranciaPedido ");
		hql.append("      ,repr.nmFantasia as reprNmFantasia ");
		hql.append("      ,itpe.txModeloCliente as itpeTxModeloCliente ");
		hql.append("      ,itpe.txObservacao as itpeObservacao ");
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("      ,comp.nmFantasia as pediComprador ");
		hql.append("      ,itpe.dtEntrega as itpeDtEntrega ");
		hql.append("      ,itpe.nrNotaFiscal as itpeNrNotaFiscal ");
		hql.append("      ,arcl.nmArtigoCliente as nmArtigoCliente ");
		hql.append("      ,cart.cdCartela as cartCdCartela ");
		hql.append("      ,cart.cdCartelaCliente as cartCdCartelaCliente ");
		hql.append("      ,cart.txObservacao as cartTxObservacao ");
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("left join itpe.toleranciaPedido as tope ");
		hql.append("left join itpe.produto as prod ");
		hql.append("left join itpe.unidadeMedidaGer unmeg ");
		hql.append("left join itpe.unidadeMedida unme ");
		hql.append("left join itpe.artigo as arti ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("left join pedi.observacao as pediobs ");
		hql.append("inner join pedi.tipoPedido tipe ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join pedi.representante as repr ");
		hql.append("left join pedi.comprador as comp ");
		hql.append("left join pedi.pedidosTransportes petr ");
		hql.append("left join petr.transportadora as tran ");
		hql.append("left join itpe.artigoCliente as arcl ");
		hql.append("left join itpe.cartela as cart ");
		hql.append("where 1=1 ");
		
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		final List<OPPedidoReportView> result = this.dao.namedQuery(OPPedidoReportView.class, hql.toString(), params);
		
		return result;
	}

	/**
	 * Sales order items linked to the given orders through PedidoOp and route items, with order,
	 * item, product, quantities, client, representative, buyer, article and card data. Each item
	 * row repeats for each class in its modulation items and for each transport record of the
	 * sales order. Type, client and representative are inner joins, so items lacking any of them
	 * drop out.
	 */
	public List<OPPedidoReportView> createImpressaoOpPedidoOp(List<Integer> idsOrdensProducoes) throws AntaraException{		
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql		 = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,pedi.nrPedido as pediNrPedido ");
		hql.append("      ,pedi.nrAno as pediNrAno ");
		hql.append("      ,tipe.idTipoPedido as tipeIdTipoPedido ");
		hql.append("      ,tipe.cdSigla as tipeCdSigla ");
		hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
		hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
		hql.append("      ,pediobs.txObservacao as pediTxObservacao "); //observacao do pedido
		hql.append("      ,roip.sqRoteiroItemPedido as roipSqRoteiroItemPedido ");
		hql.append("      ,roip.txObservacao as roipTxObservacao "); //observacao do item
		hql.append("      ,itpe.idItemPedido as itpeIdItemPedido ");
		hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
		hql.append("      ,ipmo.cdDetalheCaracteristica as ipmoCdDetalheCaracteristica ");
		hql.append("      ,ipmo.nmDetalheCaracteristica as ipmoNmDetalheCaracteristica ");
		hql.append("      ,unmeg.cdUnidadeMedida as unmegCdUnidadeMedida ");
		hql.append("      ,itpe.qtPedidoGer as itpeQtPedidoGer ");
		hql.append("      ,itpe.qtPedido as itpeQtPedido ");
		hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");  
		hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");  
		hql.append("      ,clie.nmFantasia as clieNmFantasia "); 
		hql.append("      ,tran.nmFantasia as tranNmFantasia "); 
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto "); 
		hql.append("      ,peop.qtGerencial as peopQtGerencial "); 
		hql.append("      ,peop.qtPrincipal as peopQtPrincipal "); 
		hql.append("      ,orpr.qtGerencial as orprQtGerencial "); 
		hql.append("      ,orpr.qtPrincipal as orprQtPrincipal "); 
		
		hql.append("      ,tope.nmToleranciaPedido as topeNmToleranciaPedido ");
		hql.append("      ,repr.nmFantasia as reprNmFantasia "); // traz o nome fantasia do representante
		hql.append("      ,itpe.txModeloCliente as itpeTxModeloCliente "); // traz o modelo do cliente
		hql.append("      ,itpe.txObservacao as itpeObservacao "); // traz a observação do item pedido
		hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica "); // traz o código do artigo
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica "); // traz o nome do artigo
		hql.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as clasNmDetalheCaracteristica ");
		hql.append("      ,comp.nmFantasia as pediComprador ");
		
		hql.append("      ,itpe.dtEntrega as itpeDtEntrega ");
		hql.append("      ,itpe.nrNotaFiscal as itpeNrNotaFiscal ");
		hql.append("      ,arcl.nmArtigoCliente as nmArtigoCliente ");
		hql.append("      ,cart.cdCartela as cartCdCartela ");
		hql.append("      ,cart.cdCartelaCliente as cartCdCartelaCliente ");
		hql.append("      ,cart.txObservacao as cartTxObservacao ");
		
		hql.append("from PedidoOp as peop ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("left join itpe.toleranciaPedido as tope ");
		hql.append("left join itpe.produto as prod ");
		hql.append("left join itpe.unidadeMedidaGer unmeg ");
		hql.append("left join itpe.unidadeMedida unme ");
		hql.append("left join itpe.artigo as arti ");
		hql.append("inner join itpe.pedido pedi ");
		hql.append("left join pedi.observacao as pediobs ");
		
		hql.append("left join itpe.modulo ipmo ");
		hql.append("left join itpe.modulacao as modu ");
		hql.append("left join modu.itensModulacoes as itmo ");
		hql.append("left join itmo.classe as clas ");
		hql.append("inner join pedi.tipoPedido tipe ");
		hql.append("inner join pedi.cliente clie ");
		hql.append("inner join pedi.representante as repr ");
		hql.append("left join pedi.comprador as comp ");
		hql.append("left join pedi.pedidosTransportes petr ");
		hql.append("left join petr.transportadora as tran ");
		hql.append("left join itpe.artigoCliente as arcl ");  // relacionamento para item pedido artigo cliente
		hql.append("left join itpe.cartela as cart ");  // relacionamento para a cartela do item pedido

		
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		List<OPPedidoReportView> result = dao.namedQuery(OPPedidoReportView.class, hql.toString(), params);
		return result;
	}
	
	/**
	 * Typed observations of the given orders. Grouping by every selected column acts as a
	 * distinct, so identical entries collapse to one. Rows are sorted by order, then text, date,
	 * user and type.
	 */
	public List<OPObservacaoReportView> createImpressaoOpObservacao(List<Integer> idsOrdensProducoes) throws AntaraException{
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql		 = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opob.nmObservacao as opobNmObservacao ");
		hql.append("      ,opob.dtObservacao as opobDtObservacao ");
		hql.append("      ,opob.usuarioStamp as opobNmUsuarioStamp ");
		hql.append("      ,tiob.idTipoObservacao as tiobIdTipoObservacao ");
		hql.append("      ,tiob.cdTipoObservacao as tiobCdTipoObservacao ");
		hql.append("      ,tiob.nmTipoObservacao as tiobNmTipoObservacao ");
		hql.append("from OpObservacao as opob ");
		hql.append("inner join opob.ordemProducao orpr ");
		hql.append("inner join opob.tipoObservacao as tiob ");
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("group by orpr.idOrdemProducao "																				);
		hql.append("      ,opob.nmObservacao "																					);
		hql.append("      ,opob.dtObservacao "																					);
		hql.append("      ,opob.usuarioStamp "																					);
		hql.append("      ,tiob.idTipoObservacao "																				);
		hql.append("      ,tiob.cdTipoObservacao "																				);
		hql.append("      ,tiob.nmTipoObservacao "																				);
		hql.append("order by orpr.idOrdemProducao "																				);
		hql.append("      ,opob.nmObservacao "																					);
		hql.append("      ,opob.dtObservacao "																					);
		hql.append("      ,opob.usuarioStamp "																					);
		hql.append("      ,tiob.idTipoObservacao "																				);
		hql.append("      ,tiob.cdTipoObservacao "																				);
		hql.append("      ,tiob.nmTipoObservacao "																				);
		return dao.namedQuery(OPObservacaoReportView.class, hql.toString(), params);
	}
	
	/**
	* Monta o hql que soma a quantidade de observações de cada tipo
	* para as ordens de produção listadas.
	*/
	public List<OPObservacaoReportView> createImpressaoOpObservacaoArlei(List<Integer> idsOrdensProducoes) throws AntaraException{
		// Example: an order with three observations of one type and one of another gives two rows,
		// with counts 3 and 1.
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql		 	  = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append(",tiob.cdTipoObservacao as tiobCdTipoObservacao ");
		hql.append(",tiob.nmTipoObservacao as tiobNmTipoObservacao ");
		hql.append(", count(opob.idOpObservacao) as quantidadeObservacoes ");
		hql.append("from OpObservacao as opob  ");
		hql.append("inner join opob.ordemProducao orpr  ");
		hql.append("inner join opob.tipoObservacao as tiob  ");
		hql.append("where 1=1   ");
		
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		
		hql.append("group by orpr.idOrdemProducao ");
		hql.append(",tiob.cdTipoObservacao ");
		hql.append(",tiob.nmTipoObservacao ");
		hql.append("order by orpr.idOrdemProducao, tiob.cdTipoObservacao ");
		
		return dao.namedQuery(OPObservacaoReportView.class, hql.toString(), params);
	}
	
	/**
	 * Binds the raw material names from createImpressaoOpMateriaPrima to each order, removing them
	 * from the pooled list as they are bound.
	 */
	public void generateMateriasPrimas( List<OrdemProducaoReportView> listOrdensProducoes ) {
		Set<Integer> idsOrdensProducoes = this.getIdsOrdensProducoes( listOrdensProducoes );
		List<OPMateriaPrimaReportView> materiasPrimas = this.createImpressaoOpMateriaPrima( new ArrayList<>( idsOrdensProducoes ) );
		for ( OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes ) {
			ordemProducaoReportView.setListMateriasPrimas( this.<OPMateriaPrimaReportView> filterForBinding( ordemProducaoReportView, materiasPrimas ) );
		}
	}
	
	/**
	 * Distinct raw material names per order: the route item product's name when present, otherwise
	 * the technical sheet product's. Orders are reached through PedidoOp, so orders without linked
	 * sales order items give no rows, and one whose paths both miss gives a row with a null name.
	 * Example: a null route product and sheet product X give X.
	 */
	public List<OPMateriaPrimaReportView> createImpressaoOpMateriaPrima(List<Integer> idsOrdensProducoes) {
		HashMap<String,Object> params   = new HashMap<String,Object>();
		StringBuffer hql						 		= new StringBuffer();

		
		/** -> Materias Primas */
		hql.append("select distinct orpr.idOrdemProducao as orprIdOrdemProducao ");
		/** -> Matéria prima */
		hql.append("       ,case "+
						"\t when prod.nmProduto is not null "+
						"\t  then prod.nmProduto "+
						"\t else ftprod.nmProduto "+
						"\tend as prodNmProduto ");
		hql.append("from PedidoOp peop ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("left join peop.roteiroItemPedido ripe ");
		hql.append("left join ripe.roteirosItensMatPrimas rimp ");
		hql.append("left join rimp.produto prod ");
		hql.append("left join orpr.ftEspessuraItem ftei ");
		hql.append("left join ftei.ftEspessura ftes ");
		hql.append("left join ftes.ftCor ftco ");
		hql.append("left join ftco.ftTonalidade ftto ");
		hql.append("left join ftto.ftOperacionaisItens ftoi ");
		hql.append("left join ftoi.ftMateriasPrimas ftmp ");
		hql.append("left join ftmp.produto ftprod ");

		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao ");
		return dao.namedQuery(OPMateriaPrimaReportView.class, hql.toString(), params);
	}
	
	/**
	 * Raw materials of the orders' route items, with class, size, sub-type and hair type, the
	 * percentage, and the order's product, quantities, units, skin state and observation.
	 */
	private List<OPMateriaPrimaReportView> createImpressaoOpMateriaPrimaFull(List<Integer> idsOrdensProducoes) {
		// All joins after PedidoOp are left joins, and distinct collapses the repeated rows that
		// the order-level joins would otherwise produce.
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select distinct orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as clasNmDetalheCaracteristica ");
		hql.append("      ,tama.nmDetalheCaracteristica as tamaNmDetalheCaracteristica ");
		hql.append("      ,prod.cdProduto as prodCdProduto ");
		hql.append("      ,prod.nmProduto as prodNmProduto ");
		hql.append("      ,rimp.peMateriaPrima as rimpPeMateriaPrima ");
		hql.append("      ,orprProd.cdProduto as orprProdutoCdProduto ");
		hql.append("      ,orprProd.nmProduto as orprProdutoNmProduto ");
		hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
		hql.append("      ,unmeg.cdUnidadeMedida as orprUnidadeMedidaGerCdUnidadeMedida ");
		hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
		hql.append("      ,unme.cdUnidadeMedida as orprUnidadeMedidaCdUnidadeMedida ");
		hql.append("      ,cast(opob.txObservacao as string) as orprTxObservacao ");
		hql.append("      ,espe.cdDetalheCaracteristica as espeCdDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica as espeNmDetalheCaracteristica ");
		hql.append("      ,suti.cdDetalheCaracteristica as sutiCdDetalheCaracteristica ");
		hql.append("      ,suti.nmDetalheCaracteristica as sutiNmDetalheCaracteristica ");
		hql.append("      ,tipe.cdDetalheCaracteristica as tipeCdDetalheCaracteristica ");
		hql.append("      ,tipe.nmDetalheCaracteristica as tipeNmDetalheCaracteristica ");
		hql.append("from PedidoOp peop ");
		hql.append("inner join peop.ordemProducao orpr ");
		hql.append("left join peop.roteiroItemPedido ripe ");
		hql.append("left join ripe.roteirosItensMatPrimas rimp ");
		hql.append("left join rimp.produto prod ");
		hql.append("left join rimp.classe clas ");
		hql.append("left join rimp.tamanho tama ");
		hql.append("left join rimp.subTipo suti ");
		hql.append("left join rimp.tipoPelo tipe ");
		hql.append("left join orpr.produto orprProd ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmeg ");
		hql.append("left join orpr.estadoPeleFinal espe ");
		hql.append("left join orpr.ordemProducaoObservacao opob ");
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao ");
		return dao.namedQuery(OPMateriaPrimaReportView.class, hql.toString(), params);
	}

	/**
	 * One row per order for the measuring machine section: number, year and company letters,
	 * colour and article.
	 */
	private List<OPMedidoraReportView> createImpressaoOpMedidora(List<Integer> idsOrdensProducoes) {
		// Company and year letter are inner joins and colour and article left joins, so each order
		// with both required links gives one row.
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,lean.txLetraAno as leanTxLetraAno ");
		hql.append("      ,empr.cdLetraEmpresa as emprCdLetraEmpresa ");
		hql.append("      ,cor.cdDetalheCaracteristica as corCdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica as corNmDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.letraAno lean ");
		hql.append("left join orpr.cor cor ");
		hql.append("left join orpr.artigo arti ");
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao ");
		return dao.namedQuery(OPMedidoraReportView.class, hql.toString(), params);
	}

	/**
	 * The orders chosen in the report context, each with all its observations joined in
	 * txObservacao (newest first).
	 */
	private List<ImpressaoOrdemProducao> selecionaImpressoesOrdensProducao(ReportContext context) throws PersistenceMechanismException {
		// An empty or null header list skips the observation merge.
		List<ImpressaoOrdemProducao> listOrdensProducoes = selecionaImpressoesOrdensProducaoSemOpObservacoes(context);
		if (CollectionsUtil.isNotEmpty(listOrdensProducoes)) {
			updateObservacoesToOrdensProducao(listOrdensProducoes);
		}
		return listOrdensProducoes;
	}

	/**
	 * Binds the modulation classes to each order, removing them from the pooled list.
	 */
	public void generateClassificacoesFinais( List<OrdemProducaoReportView> listOrdensProducoes ) {
		Set<Integer> idsOrdensProducoes = this.getIdsOrdensProducoes( listOrdensProducoes );
		List<OPModulacaoItemPedidoReportView> classificacoesFinais = this.createImpressaoOpClassificacaoFinal( new ArrayList<>( idsOrdensProducoes ) );
		for ( OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes ) {
			ordemProducaoReportView.setListModulacoesItensPedido( this.<OPModulacaoItemPedidoReportView> filterForBinding( ordemProducaoReportView, classificacoesFinais ) );
		}
	}
	
	/**
	 * Gives each order the technical sheet final products that carry its id. Rows are not removed
	 * from the result, so each order scans the whole list. When the query returns nothing, the
	 * orders' lists are left untouched rather than set to empty.
	 */
	public void generateProdutosFromFichaTecnica( List<OrdemProducaoReportView> listOrdensProducoes ) {
		Set<Integer> idsOrdensProducoes = this.getIdsOrdensProducoes( listOrdensProducoes );
		List<ProdutoFinalRepView> result = createListProdutosFromFichaTecnica( new ArrayList<>( idsOrdensProducoes ) );
		if(result != null && result.size() > 0) {
			for(OrdemProducaoReportView view : listOrdensProducoes) {
				List<ProdutoFinalRepView> list = new ArrayList<ProdutoFinalRepView>();
				for(ProdutoFinalRepView produto : result) {
					if(produto.getIdOrdemProducao().equals(view.getIdOrdemProducao())) {
						list.add(produto);
					}
				}
				view.setListProdutoFinal(list);
			}
		}
	}
	
	
	/**
	 * Reads one row per product detail of each order's technical sheet final products and merges
	 * them into one view per product and order. Colour and class details are formatted as
	 * code-name, and rows of other characteristics only make sure the product exists. Example:
	 * product P1 of order 5 with a colour row (10, Blue) and a class row (A, First) gives one view
	 * with colour 10-Blue and class A-First. A product without details matches neither and keeps
	 * only its product text.
	 */
	private List<ProdutoFinalRepView> createListProdutosFromFichaTecnica( List<Integer> idsOrdensProducoes ) {
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql        = new StringBuffer();

		hql.append("select ");
		hql.append("prod.nmProduto as nmProduto ");
		hql.append(", prod.cdProduto as cdProduto ");
		hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", deca.nmDetalheCaracteristica as nmDetalhe ");
		hql.append(", deca.cdDetalheCaracteristica as cdDetalhe ");
		hql.append(", cara.idCaracteristica as idCaracteristica ");
		
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.ftEspessuraItem as esit ");
		hql.append("inner join esit.ftEspessura as espe ");
		hql.append("inner join espe.ftCor as ftco ");
		hql.append("inner join ftco.ftCoresOperacionais as coop ");
		hql.append("inner join coop.ftProdutosFinais as prfi ");
		hql.append("inner join prfi.produto as prod ");
		hql.append("left join prod.produtosDetalhes as prde ");
		hql.append("left join prde.detalheCaracteristica as deca ");
		hql.append("left join prde.caracteristica as cara ");
		hql.append(" where 1 = 1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao ");

		List<ProdutoFromFichaTecnicaDTO> result = dao.namedQuery(ProdutoFromFichaTecnicaDTO.class, hql.toString(), params);
		HashMap<String, ProdutoFinalRepView> hash = new HashMap<String, ProdutoFinalRepView>();
		ProdutoFinalRepView produtoFinal = null;
		if(result != null && result.size() > 0) {
			for(ProdutoFromFichaTecnicaDTO dto : result) {
				String key = montaChaveProdutoFinal(dto.getCdProduto(), dto.getIdOrdemProducao());
				
				// On a later row with the same key, a colour or class value overwrites any earlier
				// one.
				if((produtoFinal = hash.get(key)) != null) {
					if(CaracteristicaEnum.COR.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
						produtoFinal.setCorFormatted(dto.getCdDetalhe()+"-"+dto.getNmDetalhe());						
					}else if(CaracteristicaEnum.CLASSE.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
						produtoFinal.setClasseFormatted(dto.getCdDetalhe()+"-"+dto.getNmDetalhe());
					}					
				}else {
					produtoFinal = new ProdutoFinalRepView();
					produtoFinal.setProdutoFormatted(dto.getCdProduto()+"-"+dto.getNmProduto());
					produtoFinal.setIdOrdemProducao(dto.getIdOrdemProducao());
					if(CaracteristicaEnum.COR.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
						produtoFinal.setCorFormatted(dto.getCdDetalhe()+"-"+dto.getNmDetalhe());						
					}else if(CaracteristicaEnum.CLASSE.getIdCaracteristica().equals(dto.getIdCaracteristica())) {
						produtoFinal.setClasseFormatted(dto.getCdDetalhe()+"-"+dto.getNmDetalhe());
					}
				}
				
				hash.put(key, produtoFinal);
			}
		}
		// Output follows the hash order of the keys, not the query order.
		return new ArrayList<ProdutoFinalRepView>(hash.values());
	}
	
	/**
	 * Key made of the product code left-padded with zeros to 18 characters, followed by the order
	 * id padded to 10, so the boundary between the two parts is fixed. Example: ("123", 45) gives
	 * fifteen zeros, 123, then 0000000045, which differs from the key of ("12", 345).
	 */
	private String montaChaveProdutoFinal(String cdProduto, Integer idOrdemProducao) {
		return StringUtils.leftPad(cdProduto, 18, '0') + StringUtils.leftPad(String.valueOf(idOrdemProducao), 10, '0');
	}

	/**
	 * Monta o hql que recupera as classes das modulações dos itens de pedido
	 * das ordens de produção informadas.
	 * @param idsOrdensProducoes
	 */
	public List<OPModulacaoItemPedidoReportView> createImpressaoOpClassificacaoFinal(List<Integer> idsOrdensProducoes) {
		// All joins are inner, so orders without modulation classes give no rows; there is one row
		// per modulation item.
		HashMap<String,Object> params = new HashMap<String,Object>();
		StringBuffer hql		 	  = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao");
		hql.append("      ,clas.cdDetalheCaracteristica as decaCdDetalheCaracteristica ");
		hql.append("      ,clas.nmDetalheCaracteristica as decaNmDetalheCaracteristica ");
		
		hql.append("from PedidoOp peop ");
		hql.append("inner join peop.ordemProducao as orpr ");
		hql.append("inner join peop.roteiroItemPedido as roip ");
		hql.append("inner join roip.itemPedido as itpe ");
		hql.append("inner join itpe.modulacoesItensPedidos as moip ");

		hql.append("inner join moip.classe as clas ");
	
		hql.append("where 1=1 ");
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
		hql.append("order by orpr.idOrdemProducao ");
		return dao.namedQuery(OPModulacaoItemPedidoReportView.class, hql.toString(), params);
	}
	
	/**
	 * Full printout: stores the message bundle, selects the orders with all their observation
	 * records merged into txObservacao, then builds every section list.
	 */
	public List<ImpressaoOrdemProducao> reportImpressaoOrdemProducaoFull(ReportContext context) throws AntaraException{
		messages = (ResourceBundle) context.getParameterValue("MESSAGES");
		List<ImpressaoOrdemProducao> listOrdensProducoes = selecionaImpressoesOrdensProducao(context);
		criaSubListasImpressaoOrdemProducao(context, listOrdensProducoes);
		return listOrdensProducoes;
	}
	
	/**
	 * Same as the full printout but keeps txObservacao as read by the header query.
	 */
	public List<ImpressaoOrdemProducao> reportImpressaoOrdemProducaoSemOpObservacoes(ReportContext context){
		messages = (ResourceBundle) context.getParameterValue("MESSAGES");
		List<ImpressaoOrdemProducao> listOrdensProducoes = selecionaImpressoesOrdensProducaoSemOpObservacoes(context);
		criaSubListasImpressaoOrdemProducao(context, listOrdensProducoes);
		return listOrdensProducoes;
	}
	
	/**
	 * The header source depends on the phase: phases II and III use the regular header query with
	 * merged observations, and any other phase, null included, uses the triage query rooted at
	 * batch traceability. After the sections are built, phase III groups the opening items by
	 * class, subtype and size. When IMPRESSAO_1_PAG is also SIM, only the first 8 operationals of
	 * each order are kept.
	 */
	public List<ImpressaoOrdemProducao> reportImpressaoOrdemProducaoHaas( ReportContext context ) {
		List<ImpressaoOrdemProducao> listOrdensProducoes = null;
		SimNao imprimiSomente1Pag = (SimNao) context.getParameterValue("IMPRESSAO_1_PAG");
		TipoFaseOrdemProducao faseOrdemProducao = (TipoFaseOrdemProducao) context.getParameterValue("TIPO_FASE_OP");
		if ( (faseOrdemProducao == TipoFaseOrdemProducao.FASE_II) || (faseOrdemProducao == TipoFaseOrdemProducao.FASE_III) ) {
			// se for fase II ou III
			listOrdensProducoes = selecionaImpressoesOrdensProducao(context);
		} else {
			// demais fases: triagem
			listOrdensProducoes = selecionaImpressoesOrdensProducaoHaasTriage(context);
		}
		criaSubListasImpressaoOrdemProducao(context, listOrdensProducoes);
		
		if ( faseOrdemProducao == TipoFaseOrdemProducao.FASE_III ) {
			// Runs after criaSubListasImpressaoOrdemProducao, because it works on the items
			// already bound to each order.
			this.agrupaMateriaPrimaPorClasseSubTipoTamanho( listOrdensProducoes );
		}
		
		if ( ((TipoFaseOrdemProducao) context.getParameterValue("TIPO_FASE_OP")) == TipoFaseOrdemProducao.FASE_III && SimNao.SIM.equals(imprimiSomente1Pag) ) {
			//se for fase III so pega os 8 primeiros operacionais para montar uma 
			// folha unica
			selecionaOitoPrimeirosRegistrosOperacionais(listOrdensProducoes);
		}
		return listOrdensProducoes;
	}
	
	/**
	 * Replaces each order's opening item list with its grouped form.
	 */
	private void agrupaMateriaPrimaPorClasseSubTipoTamanho( List<ImpressaoOrdemProducao> listOrdensProducoes ) {
		for ( ImpressaoOrdemProducao impressaoOrdemProducao : listOrdensProducoes ) {
			List<OPItemMovimentoCouroReportView> materiasPrimas = impressaoOrdemProducao.getListItensMovimentosCouros();
			impressaoOrdemProducao.setListItensMovimentosCouros( this.agrupaPorClasseSubtipoTamanho( materiasPrimas ) );
		}
	}
	
	/**
	 * Merges rows with the same class, subtype and size codes, keeping the first row of each key
	 * and adding later piece counts to it through DecimalUtil.somar. Other fields, the managerial
	 * quantity included, keep the first row's values. Example: (A, X, M) with 10 pieces and (A, X,
	 * M) with 5 give one row of 15, while (B, X, M) stays apart. The first row is changed in
	 * place, and output follows hash order.
	 */
	private List<OPItemMovimentoCouroReportView> agrupaPorClasseSubtipoTamanho( List<OPItemMovimentoCouroReportView> materiasPrimas ) {
		Map<GenericKey, OPItemMovimentoCouroReportView> agrupado = new HashMap<>();
		for ( OPItemMovimentoCouroReportView rastreabilidade : materiasPrimas ) {
			GenericKey key = new GenericKey( rastreabilidade.getClasCdDetalheCaracteristica(), rastreabilidade.getSutiCdDetalheCaracteristica(), rastreabilidade.getTamCdDetalheCaracteristica() );
			if ( agrupado.containsKey(key) ) {
				OPItemMovimentoCouroReportView materiaPrima = agrupado.get(key);				
				materiaPrima.setItmcQtPeles( DecimalUtil.somar( 8 , materiaPrima.getItmcQtPeles(), rastreabilidade.getItmcQtPeles() ) );
			} else {
				agrupado.put( key, rastreabilidade );
			}
		}
		return new ArrayList<>(agrupado.values());
	}

    /**
     * Cuts each order's operationals to at most 8. Example: 11 operationals keep the first 8; 5
     * keep all 5. The sub-list is copied into a new ArrayList, so the order holds its own list
     * rather than a view backed by the old one.
     */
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

    /**
     * Distinct technical sheet ids of the orders; an order without a sheet contributes null.
     */
    private Set<Integer> preparaIdsFichas(List<ImpressaoOrdemProducao> listOrdensProducoes) {
        Set<Integer> idsFichas = new HashSet<Integer>();
        for (ImpressaoOrdemProducao bean : listOrdensProducoes) {
            idsFichas.add(bean.getIdFichaTecnica());
        }
        return idsFichas;
    }

    /**
     * Distinct order ids of the printouts.
     */
    private Set<Integer> getIdsOrdensProducoesFromImpressao(List<ImpressaoOrdemProducao> listOrdensProducoes) {
        Set<Integer> idsOrdensProducoes = new HashSet<Integer>();
        for (ImpressaoOrdemProducao bean : listOrdensProducoes) {
            idsOrdensProducoes.add(bean.getIdOrdemProducao());
        }
        return idsOrdensProducoes;
    }

    /**
     * Builds every section of the full printout. Each section is fetched once for the whole id
     * set, the optional ones only when their "S" flag is in the report context. Then each order
     * gets fresh empty lists and receives its matching rows, which are mostly removed from the
     * pools as they are bound. A null or empty order list does nothing.
     */
    private void criaSubListasImpressaoOrdemProducao(ReportContext context, List<ImpressaoOrdemProducao> listOrdensProducoes) {
        if (CollectionsUtil.isNotEmpty(listOrdensProducoes)) {
            Set<Integer> idFichasTecnicas = preparaIdsFichas(listOrdensProducoes);
            Set<Integer> idsOrdensProducoes = getIdsOrdensProducoesFromImpressao(listOrdensProducoes);
            List<Integer> listIdsOrdensProducoes = new ArrayList<Integer>(idsOrdensProducoes);
            // The standard operational query always runs first; for the client checked next its
            // result is replaced by the query that adds next-step operation data.
            List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(listIdsOrdensProducoes);

            if (isABuhler(context)) {
                // ORDINAL: OPERACIONAIS (consulta especifica)
                listOperacionais = createOpOperacionalQueryABuhler(listIdsOrdensProducoes);
            }

            // ORDINAL: PROGRAMACOES
            List<OpProgramacao> listProgramacoes = createImpressaoOpProgramacao(listIdsOrdensProducoes);

            // ORDINAL: MATERIAS PRIMAS FICHA
            List<FtMateriaPrima> listMateriasPrimasFicha = createImpressaoOpMateriasPrimasFicha(new ArrayList<Integer>(idFichasTecnicas));
            // Route raw materials are always fetched, even when the industrial parameter later
            // picks the sheet materials for every order.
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
            // The phase is read once and used both to pick the movement source and to decide which
            // movement rows leave the pool.
            TipoFaseOrdemProducao faseOrdemProducao = (TipoFaseOrdemProducao) context.getParameterValue("TIPO_FASE_OP");

            // The movement source is chosen in priority order: the traceability flag set to "S"
            // wins, then the client check, then the plain opening items.
            if ((context.getParameterValue("COM_RASTREABILIDADE_MOVIMENTO_COURO") != null && ("S").equals(context.getParameterValue("COM_RASTREABILIDADE_MOVIMENTO_COURO")))) {
                listItensMovimentosCouros = createImpressaoOpItemMovimentoCouroComRastreabilidade(listIdsOrdensProducoes);
            } else if (isHaas(context)) {
                listItensMovimentosCouros = rastreabilidadeMateriaPrimaOPService.getListaRastreabilidadeMateriaPrimaPorOP(listIdsOrdensProducoes, isFase2Ou3(faseOrdemProducao));
            } else {
                listItensMovimentosCouros = createImpressaoOpItemMovimentoCouro(listIdsOrdensProducoes);
            }

            // ORDINAL: PEDIDOS OP
            List<OPPedidoReportView> listPedidosOp = null;
            // COM_PEDIDOS_SIMPLES set to "S" selects the short sales order query with modulation
            // percentages; otherwise the full one runs, with a modulation list loaded for each
            // row.
            if ((context.getParameterValue("COM_PEDIDOS_SIMPLES") != null && ("S").equals(context.getParameterValue("COM_PEDIDOS_SIMPLES")))) {
                listPedidosOp = createImpressaoOpPedidoOpSimple(listIdsOrdensProducoes);
            } else {
                listPedidosOp = createImpressaoOpPedidoOpFull(listIdsOrdensProducoes);
            }

            // ORDINAL: ENCERRAMENTO OP / QUADRO COR OP / CLASSIFICACAO OP
            List<EncerramentoOpView> listAnalisesOpFaseI = null;
            List<QuadroCorOpView> listQuadrosCoresOpArtigoTipoAcabado = null;
            List<QuadroCorOpView> listQuadrosCoresOpEstadoPele = null;
            // The closing analysis and both colour box lists are fetched only when
            // COM_ANALISE_CLASSE_TAMANHO is "S"; otherwise they stay null and the binding steps
            // below skip them through isNotEmpty.
            if (context.getParameterValue("COM_ANALISE_CLASSE_TAMANHO") != null
               && ("S").equals(context.getParameterValue("COM_ANALISE_CLASSE_TAMANHO"))
               ) {
                // The filter passes the order ids, the logged company, and the economic index with
                // its date and value and the company index, all taken from the report parameters.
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
            // Modulation classes and drum programming points are read only when
            // COM_ANALISE_MODULO_ESPERADO is "S"; otherwise the empty lists above leave those
            // lists empty on every order.
            if (context.getParameterValue("COM_ANALISE_MODULO_ESPERADO") != null
                && ("S").equals(context.getParameterValue("COM_ANALISE_MODULO_ESPERADO"))) {
                listModulacoesItensPedido           = createImpressaoOpClassificacaoFinal(new ArrayList<>(idsOrdensProducoes));
                listProgramacoesFuloes              = createImpressaoOpProgramacaoFulao(new ArrayList<>(idsOrdensProducoes));
            }

            // Each order starts from new empty lists, so nothing set on the objects by the header
            // query mixes with the bound rows.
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
                // Matching rows are removed from the pool unless this is the traceability-service
                // client in a phase other than II or III, where the rows stay pooled.
                for (OPItemMovimentoCouroReportView objOp : listItensMovimentosCouros) {
                    if (objOp.getOrprIdOrdemProducao().toString().equals(impressaoOrdemProducao.getIdOrdemProducao().toString())) {
                        impressaoOrdemProducao.getListItensMovimentosCouros().add(objOp);
                        if (isFase2Ou3(faseOrdemProducao) || !isHaas(context)) {
                            listItensMovimentosCourosREMOVER.add(objOp);
                        }
                        // mapTotal keeps one quantity per opening item id, so an item repeated
                        // over several traced lots counts once. Example: item 10 appears twice
                        // with 50 pieces and item 11 once with 30, giving a total of 80.
                        mapTotal.put(objOp.getIaopIdItemAberturaOP(), objOp.getItmcQtPeles());
                    }
                }
                Double totalOpQtMovimento = 0d;
                for (Double quantidade : new ArrayList<Double>(mapTotal.values())) {
                    totalOpQtMovimento = DecimalUtil.somar(totalOpQtMovimento, quantidade, 3);
                }
                // Only rows taken out of the pool receive the total; rows left pooled in the other
                // case do not.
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
                        // Every operational gets an instruction list, empty when none match, and
                        // the matched instructions leave the instruction pool.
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

                // Programmings are compared by int value and appended to the order's programming
                // list; this pool is not trimmed, so each order scans all programmings.
                for (OpProgramacao opProgramacao : listProgramacoes) {
                    if (opProgramacao.getOrdemProducao().getIdOrdemProducao().intValue() == impressaoOrdemProducao.getIdOrdemProducao()
                            .intValue()) {
                        impressaoOrdemProducao.getProgramacoes().add(opProgramacao);
                    }
                }

                // Industrial parameters are read for each order. When they say SIM, raw materials
                // come from the sales order route items through montaListaMateriaPrima; otherwise
                // from the sheet materials whose chain leads to the order's technical sheet.
                ParametroIndustrial parametroIndustrial = parametroIndustrialBO.get(context.getEmpresaLogada());
                if (SimNao.SIM.equals(parametroIndustrial.getDmConsideraRoteiroItemMateriaPrima())) {
                    montaListaMateriaPrima(listMateriasPrimasFicha, listRoteiroMateriaPrima, impressaoOrdemProducao);
                } else {
                    for (FtMateriaPrima ftMateriaPrima : listMateriasPrimasFicha) {
                        // The chain from sheet material up to its technical sheet was fetched
                        // together with the materials, and orders without a sheet id get no sheet
                        // materials.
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

                // When several analysis rows match an order, the last one's defects, sizes,
                // classes and traceability are the ones kept.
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
                            // The finish-type colours take precedence; the article colours are
                            // used only when the finish-type value is null.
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
	
	
	/**
	 * Header query of the full printout, with named parameters. Unlike the standard header query,
	 * it binds type, year letter and company by their ids, can filter dates on dtEstoque, and can
	 * exclude situation '2'. It also reads extra data from the technical sheet, sales order,
	 * cards, size group and skin attributes. Client, city and state are inner joins, so orders
	 * whose client has no city are not returned.
	 */
	private List<ImpressaoOrdemProducao> selecionaImpressoesOrdensProducaoSemOpObservacoes(ReportContext context)
			throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();
		Map<String,Object> params = new HashMap<String,Object>();
		
		/**
		 * select
		 */
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial as qtGerencial ");
		hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
		hql.append("      ,orpr.qtExpedicao as qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer as qtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificadaGer as qtDesclassificadaGer ");
		hql.append("      ,orpr.qtDesclassificada as qtDesclassificada ");
		hql.append("      ,orpr.dtEntrada as dtEntrada ");
		hql.append("      ,orpr.dtEmbarque as dtEmbarque ");
		hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
		hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
		hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
		hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
		hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
		hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
		hql.append("      ,pais.cdPais as cdPais ");
		hql.append("      ,pais.nmPais as nmPais ");
		hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
		hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
		hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno as txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
		hql.append("      ,clie.cdPessoa as cdCliente ");
		hql.append("      ,clie.nmFantasia as nmCliente ");
		hql.append("      ,cast(opob.txObservacao as string) as txObservacao ");
		hql.append("      ,empr.cdEmpresa as cdEmpresa ");
		hql.append("      ,empr.nmFantasia as nmEmpresa ");
		hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
		hql.append("      ,orpr.txTamanhoPrevisto as txTamanhoPrevisto ");
		hql.append("      ,proc.idProcedencia as idProcedencia ");
		hql.append("      ,proc.nmProcedencia as nmProcedencia ");
		hql.append("      ,toqu.cdDetalheCaracteristica as cdToque ");
		hql.append("      ,toqu.nmDetalheCaracteristica as nmToque ");
		hql.append("      ,ting.cdDetalheCaracteristica as cdTingimento ");
		hql.append("      ,ting.nmDetalheCaracteristica as nmTingimento ");
		hql.append("      ,esin.cdDetalheCaracteristica as cdEspessuraInicial ");
		hql.append("      ,esin.nmDetalheCaracteristica as nmEspessuraInicial ");
		hql.append("      ,bri.cdDetalheCaracteristica as cdBrilho ");
		hql.append("      ,bri.nmDetalheCaracteristica as nmBrilho ");
		hql.append("      ,comp.idCompanhia as idCompanhia ");
		hql.append("      ,comp.nmCompanhia as nmCompanhia ");
		hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
		hql.append("      ,orpr.vlPesoReal as vlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico as vlPesoTeorico ");
		hql.append("      ,prod.cdProduto as cdProduto ");
		hql.append("      ,prod.nmProduto as nmProduto ");
		hql.append("      ,orpr.qtGerencial as qtGerencialPedidoOp ");
		hql.append("      ,unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
		hql.append("      ,fite.nrFichaTecnica as nrFichaTecnica ");
		hql.append("      ,fite.nrVersao as nrVersao ");
		hql.append("      ,fite.idFichaTecnica as idFichaTecnica ");
		hql.append("      ,orpr.txFulao as txFulao ");
		hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
		hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
		hql.append("      ,qual.cdDetalheCaracteristica as cdQualidade ");
		hql.append("      ,qual.nmDetalheCaracteristica as nmQualidade ");
		hql.append("      ,tipr.idTipoProduto as idTipoProdutoFicha ");
		hql.append("      ,tipr.nmTipoProduto as nmTipoProdutoFicha ");
		hql.append("      ,fite.dtInicialValidade as dtInicialValidadeFicha ");
		hql.append("      ,fite.txObservacao as txObservacaoFicha ");
		hql.append("      ,orpr.dtCurtimento as dtCurtimento ");
		hql.append("      ,itpeCart.cdCartelaCliente  as cdCartelaCliente ");
		hql.append("      ,orprCart.cdCartelaCliente as cdCartelaClienteOrpr ");
		hql.append("      ,itpeCart.txObservacao   as txObservacaoCartela ");
		hql.append("      ,orprCart.txObservacao  as txObservacaoCartelaOrpr ");
		hql.append("      ,orpr.dtEntregaOriginal as dtEntregaOriginal ");
		hql.append("      ,fix.cdDetalheCaracteristica as cdFixacao ");
		hql.append("      ,fix.nmDetalheCaracteristica as nmFixacao ");
		hql.append("      ,orpr.txModuloPrevisto as txModuloPrevisto ");
		hql.append("      ,igtp.vlInicial as igtpVlInicial ");
		hql.append("      ,igtp.vlFinal as igtpVlFinal ");
		hql.append("      ,tipe.cdDetalheCaracteristica as cdTipoPelo ");
		hql.append("      ,tipe.nmDetalheCaracteristica as nmTipoPelo ");
		hql.append("      ,cape.cdDetalheCaracteristica as cdCaracteristicaPele ");
		hql.append("      ,cape.nmDetalheCaracteristica as nmCaracteristicaPele ");
		hql.append("      ,sucp.cdDetalheCaracteristica as cdSubCaracteristicaPele ");
		hql.append("      ,sucp.nmDetalheCaracteristica as nmSubCaracteristicaPele ");
		hql.append("      ,cofu.cdDetalheCaracteristica as cofuCdDetalheCaracteristica ");
		hql.append("      ,cofu.nmDetalheCaracteristica as cofuNmDetalheCaracteristica ");
		hql.append("      ,mati.cdDetalheCaracteristica as matiCdDetalheCaracteristica ");
		hql.append("      ,pigm.cdDetalheCaracteristica as pigmCdDetalheCaracteristica ");
		hql.append("      ,pigm.nmDetalheCaracteristica as pigmNmDetalheCaracteristica ");
		hql.append("      ,igtp.idItemGrupoTamPrima as igtpIdItemGrupoTamPrima ");
		hql.append("      ,grtp.vlFator as grtpVlFator ");
		hql.append("      ,orpr.qtPesQuadrados as qtPesQuadrados ");
		hql.append("      ,orpr.nrContrato as nrContrato ");
		hql.append("      ,itpe.txObservacao as txObservacaoPedido ");
		hql.append("      ,cast(peob.txObservacao as string) as txObservacaoPedido2 ");
		hql.append("      ,orpr.txObservacaoFechamento as txObservacaoFechamento ");
		hql.append("      ,copr.cdPessoa 	 as cdComprador ");
		hql.append("      ,copr.nmFantasia 	 as nmComprador ");
		hql.append("	  ,orpr.dmFabricacao as dmFabricacao ");
		hql.append("      ,ftpess.nmFantasia as ftNmFantasia ");
		hql.append("      ,esdi.nmDetalheCaracteristica as nmEspessuraDivisao ");
		hql.append("      ,prodElab.cdProduto as cdProdutoElaboracao ");
		hql.append("      ,prodElab.nmProduto as nmProdutoElaboracao ");
		hql.append("      ,pedi.dtEmissao as dtEmissaoPedido ");
		hql.append("      ,unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		
		/**
		 * from
		 */
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.empresa empr ");
		hql.append("inner join orpr.letraAno lean ");
		hql.append("inner join orpr.tipoOrdemProducao tiop ");
		hql.append("inner join orpr.cliente clie ");
		hql.append("inner join clie.cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("left join orpr.artigo as arti ");
		hql.append("left join orpr.cor as cor ");
		hql.append("left join orpr.espessuraFinal esfi ");
		hql.append("left join orpr.animalBase anba ");
		hql.append("left join orpr.pais pais ");
		hql.append("left join orpr.estadoPeleFinal espe ");
		hql.append("left join orpr.espessuraDivisao esdi ");
		hql.append("left join orpr.procedencia proc ");
		hql.append("left join orpr.toque toqu ");
		hql.append("left join orpr.tingimento ting ");
		hql.append("left join orpr.espessuraInicial esin ");
		hql.append("left join orpr.brilho bri ");
		hql.append("left join orpr.tipoAcabado tiac ");
		hql.append("left join orpr.qualidade qual ");
		hql.append("left join orpr.companhia comp ");
		hql.append("left join orpr.unidadeMedida unme ");
		hql.append("left join orpr.unidadeMedidaGer unmeg ");
		hql.append("left join orpr.produto prod ");
		hql.append("left join orpr.produtoEmElaboracao prodElab ");
		hql.append("left join orpr.ftEspessuraItem as ftei ");
		hql.append("left join orpr.fixacao as fix ");
		hql.append("left join ftei.ftEspessura as ftes ");
		hql.append("left join ftes.ftCor as ftco ");
		hql.append("left join ftco.ftTonalidade as ftto ");
		hql.append("left join ftto.ftProcedencia as ftpr ");
		hql.append("left join ftpr.ftFase as ftfa ");
		hql.append("left join ftfa.fichaTecnica as fite ");
		hql.append("left join fite.pessoa as ftpess ");
		hql.append("left join fite.tipoProduto as tipr ");
		// Sales order data comes through the order's PedidoOp links. The where clause keeps only
		// the link with the lowest id, so an order linked to several items still gives one row,
		// and an order with no link is kept with those columns null.
		hql.append("left join orpr.pedidosOp as peop ");
		hql.append("left join peop.roteiroItemPedido as roip ");
		hql.append("left join roip.itemPedido as itpe ");
		hql.append("left join itpe.pedido as pedi ");
		hql.append("left join pedi.comprador as copr ");
		hql.append("left join itpe.cartela as itpeCart ");
		hql.append("left join orpr.cartela as orprCart ");
		hql.append("left join orpr.itemGrupoTamPrima as igtp ");
		hql.append("left join orpr.tipoPelo as tipe ");
		hql.append("left join orpr.caracteristicaPele as cape ");
		hql.append("left join orpr.subCaracteristicaPele as sucp ");
		hql.append("left join orpr.corFundo as cofu ");
		hql.append("left join cor.detalheCaracteristicaPai as mati ");
		hql.append("left join orpr.pigmento as pigm ");
		hql.append("left join igtp.grupoTamanhoPrima as grtp ");
		hql.append("left join orpr.ordemProducaoObservacao opob ");
		hql.append("left join pedi.observacao as peob ");

		/**
		 * Filters
		 */
		hql.append(" where (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) ");
		hql.append("                                           from PedidoOp as peop1 ");
		hql.append("                                           where peop1.ordemProducao = orpr)) ");
		
		//idOrdemProducao
		if (context.getParameterValue("idOrdemProducao") != null) {
			hql.append("and orpr.idOrdemProducao = :idOrdemProducao ");
			params.put("idOrdemProducao",context.getParameterValue("idOrdemProducao"));
		}
		//nrOrdemProducaoInicial, nrOrdemProducaoFinal
		if (context.getParameterValue("nrOrdemProducaoInicial") != null) {
			params.put("nrOrdemProducaoInicial",context.getParameterValue("nrOrdemProducaoInicial"));
			if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
				hql.append("and orpr.nrOrdemProducao between :nrOrdemProducaoInicial and :nrOrdemProducaoFinal ");
				params.put("nrOrdemProducaoFinal",context.getParameterValue("nrOrdemProducaoFinal"));
			} else {
				hql.append("and orpr.nrOrdemProducao = :nrOrdemProducaoInicial ");
			}
		} else if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
			hql.append("and orpr.nrOrdemProducao = :nrOrdemProducaoFinal ");
			params.put("nrOrdemProducaoFinal",context.getParameterValue("nrOrdemProducaoFinal"));
		}
		//idTipoOrdemProducao
		if (context.getParameterValue("tipoOrdemProducao") != null) {
			// The type id is bound rather than the entity, so the parameter must be a
			// TipoOrdemProducao; year letter and company below are bound by id the same way.
			hql.append("and tiop.idTipoOrdemProducao = :idTipoOrdemProducao ");
			params.put("idTipoOrdemProducao",((TipoOrdemProducao)context.getParameterValue("tipoOrdemProducao")).getIdTipoOrdemProducao());
		}
		//dtAberturaInicial, dtAberturaFinal
		if (context.getParameterValue("dtAberturaInicial") != null
				|| context.getParameterValue("dtAberturaFinal") != null) {
			// With tipoData LIBERACAO the date bounds apply to dtEstoque, otherwise to dtEntrada.
			// In each branch two bounds give between and a single bound gives equality. Example:
			// only dtAberturaFinal set gives dtEntrada equal to that date.
			if (context.getParameterValue("tipoData") != null
					&& context.getParameterValue("tipoData") == AberturaLiberacao.LIBERACAO) {
				if (context.getParameterValue("dtAberturaInicial") != null) {
					params.put("dtAberturaInicial",context.getParameterValue("dtAberturaInicial"));
					if (context.getParameterValue("dtAberturaFinal") != null) {
						hql.append("and orpr.dtEstoque between :dtAberturaInicial and :dtAberturaFinal ");
						params.put("dtAberturaFinal",context.getParameterValue("dtAberturaFinal"));
					} else {
						hql.append("and orpr.dtEstoque = :dtAberturaInicial ");
					}
				} else if (context.getParameterValue("dtAberturaFinal") != null) {
					hql.append("and orpr.dtEstoque = :dtAberturaFinal ");
					params.put("dtAberturaFinal",context.getParameterValue("dtAberturaFinal"));
				}
			} else {
				if (context.getParameterValue("dtAberturaInicial") != null) {
					params.put("dtAberturaInicial",context.getParameterValue("dtAberturaInicial"));
					if (context.getParameterValue("dtAberturaFinal") != null) {
						hql.append("and orpr.dtEntrada between :dtAberturaInicial and :dtAberturaFinal ");
						params.put("dtAberturaFinal",context.getParameterValue("dtAberturaFinal"));
					} else {
						hql.append("and orpr.dtEntrada = :dtAberturaInicial ");
					}
				} else if (context.getParameterValue("dtAberturaFinal") != null) {
					hql.append("and orpr.dtEntrada = :dtAberturaFinal ");
					params.put("dtAberturaFinal",context.getParameterValue("dtAberturaFinal"));
				}
			}
		}
		//idLetraAno
		if (context.getParameterValue("letraAno") != null) {
			hql.append("and lean.idLetraAno = :idLetraAno ");
			params.put("idLetraAno",((LetraAno)context.getParameterValue("letraAno")).getIdLetraAno());
		}
		//dmTipoFaseOp
		if (context.getParameterValue("tipoFaseOp") != null) {
			hql.append("and orpr.dmTipoFaseOp = :dmTipoFaseOp ");
			params.put("dmTipoFaseOp",context.getParameterValue("tipoFaseOp"));
		}
		//cdEmpresa
		if (context.getParameterValue("empresa") != null) {
			hql.append("and empr.cdEmpresa = :cdEmpresa ");
			params.put("cdEmpresa",((Empresa)context.getParameterValue("empresa")).getCdEmpresa());
		}
		//dmImpresso
		if (context.getParameterValue("dmImpresso") != null) {
			hql.append("and orpr.dmImpresso = :dmImpresso ");
			params.put("dmImpresso",context.getParameterValue("dmImpresso"));
		}
		//dmSituacao
		if (context.getParameterValue("situacaoOP") != null) {
			hql.append("and orpr.dmSituacao = :dmSituacao ");
			params.put("dmSituacao",((SituacaoOrdemProducao)context.getParameterValue("situacaoOP")).getValue());
		}
		// semCanceladas set to "S" excludes orders in situation '2'.
		if (context.getParameterValue("semCanceladas") != null
				&& "S".equals(context.getParameterValue("semCanceladas"))) {
			hql.append("and orpr.dmSituacao <> '2' ");
		}

		/**
		 * groupBy
		 */
		hql.append(" group by orpr.idOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao ");
		hql.append("      ,orpr.qtGerencial ");
		hql.append("      ,orpr.qtPrincipal ");
		hql.append("      ,orpr.qtExpedicao ");
		hql.append("      ,orpr.qtExpedicaoGer ");
		hql.append("      ,orpr.qtDesclassificadaGer ");
		hql.append("      ,orpr.qtDesclassificada ");
		hql.append("      ,orpr.dtEntrada ");
		hql.append("      ,orpr.dtEmbarque ");
		hql.append("      ,arti.cdDetalheCaracteristica ");
		hql.append("      ,arti.nmDetalheCaracteristica ");
		hql.append("      ,cor.cdDetalheCaracteristica ");
		hql.append("      ,cor.nmDetalheCaracteristica ");
		hql.append("      ,esfi.cdDetalheCaracteristica ");
		hql.append("      ,esfi.nmDetalheCaracteristica ");
		hql.append("      ,anba.cdDetalheCaracteristica ");
		hql.append("      ,anba.nmDetalheCaracteristica ");
		hql.append("      ,pais.cdPais ");
		hql.append("      ,pais.nmPais ");
		hql.append("      ,espe.cdDetalheCaracteristica ");
		hql.append("      ,espe.nmDetalheCaracteristica ");
		hql.append("      ,empr.cdLetraEmpresa ");
		hql.append("      ,lean.txLetraAno ");
		hql.append("      ,tiop.cdTipoOrdemProducao ");
		hql.append("      ,clie.cdPessoa ");
		hql.append("      ,clie.nmFantasia ");
		hql.append("      ,cast(opob.txObservacao as string) ");
		hql.append("      ,empr.cdEmpresa ");
		hql.append("      ,empr.nmFantasia ");
		hql.append("      ,tiop.nmTipoOrdemProducao ");
		hql.append("      ,orpr.txTamanhoPrevisto ");
		hql.append("      ,proc.idProcedencia ");
		hql.append("      ,proc.nmProcedencia ");
		hql.append("      ,toqu.cdDetalheCaracteristica ");
		hql.append("      ,toqu.nmDetalheCaracteristica ");
		hql.append("      ,ting.cdDetalheCaracteristica ");
		hql.append("      ,ting.nmDetalheCaracteristica ");
		hql.append("      ,esin.cdDetalheCaracteristica ");
		hql.append("      ,esin.nmDetalheCaracteristica ");
		hql.append("      ,bri.cdDetalheCaracteristica ");
		hql.append("      ,bri.nmDetalheCaracteristica ");
		hql.append("      ,comp.idCompanhia ");
		hql.append("      ,comp.nmCompanhia ");
		hql.append("      ,unme.cdUnidadeMedida ");
		hql.append("      ,orpr.vlPesoReal ");
		hql.append("      ,orpr.vlPesoTeorico ");
		hql.append("      ,prod.cdProduto ");
		hql.append("      ,prod.nmProduto ");
		hql.append("      ,unmeg.cdUnidadeMedida ");
		hql.append("      ,fite.nrFichaTecnica ");
		hql.append("      ,fite.nrVersao ");
		hql.append("      ,fite.idFichaTecnica ");
		hql.append("      ,orpr.txFulao " );
		hql.append("      ,tiac.cdDetalheCaracteristica ");
		hql.append("      ,tiac.nmDetalheCaracteristica ");
		hql.append("      ,qual.cdDetalheCaracteristica ");
		hql.append("      ,qual.nmDetalheCaracteristica ");
		hql.append("      ,tipr.idTipoProduto ");
		hql.append("      ,tipr.nmTipoProduto ");
		hql.append("      ,fite.dtInicialValidade ");
		hql.append("      ,fite.txObservacao ");
		hql.append("      ,orpr.dtCurtimento ");
		hql.append("      ,itpeCart.cdCartelaCliente ");
		hql.append("      ,itpeCart.txObservacao ");
		hql.append("      ,orprCart.cdCartelaCliente ");
		hql.append("      ,orprCart.txObservacao ");
		hql.append("      ,orpr.dtEntregaOriginal ");
		hql.append("      ,fix.cdDetalheCaracteristica ");
		hql.append("      ,fix.nmDetalheCaracteristica ");
		hql.append("      ,orpr.txModuloPrevisto ");
		hql.append("      ,igtp.vlInicial ");
		hql.append("      ,igtp.vlFinal ");
		hql.append("      ,tipe.cdDetalheCaracteristica ");
		hql.append("      ,tipe.nmDetalheCaracteristica ");
		hql.append("      ,cape.cdDetalheCaracteristica ");
		hql.append("      ,cape.nmDetalheCaracteristica ");
		hql.append("      ,sucp.cdDetalheCaracteristica ");
		hql.append("      ,sucp.nmDetalheCaracteristica ");
		hql.append("      ,cofu.cdDetalheCaracteristica ");
		hql.append("      ,cofu.nmDetalheCaracteristica ");
		hql.append("      ,mati.cdDetalheCaracteristica ");
		hql.append("      ,pigm.cdDetalheCaracteristica ");
		hql.append("      ,pigm.nmDetalheCaracteristica ");
		hql.append("      ,igtp.idItemGrupoTamPrima ");
		hql.append("      ,grtp.vlFator ");
		hql.append("      ,orpr.qtPesQuadrados ");
		hql.append("      ,orpr.nrContrato ");
		hql.append("      ,itpe.txObservacao ");
		hql.append("      ,cast(peob.txObservacao as string) ");
		hql.append("      ,orpr.txObservacaoFechamento ");
		hql.append("      ,copr.cdPessoa ");
		hql.append("      ,copr.nmFantasia ");
		hql.append("      ,orpr.dmFabricacao ");
		hql.append("      ,ftpess.nmFantasia ");
		hql.append("      ,esdi.nmDetalheCaracteristica ");
		hql.append("      ,prodElab.cdProduto ");
		hql.append("      ,prodElab.nmProduto ");
		hql.append("      ,pedi.dtEmissao ");
		hql.append("      ,unfe.cdUnidadeFederativa ");

		/**
		 * orderBy
		 */
		hql.append(" order by orpr.nrOrdemProducao ");
		
		// The group by lists every selected column and nothing is aggregated, so it acts as a
		// distinct over the joined rows before they are mapped to ImpressaoOrdemProducao.
		List<ImpressaoOrdemProducao> listOrdensProducoes = dao.namedQuery(ImpressaoOrdemProducao.class,hql.toString(), params);
		
		return listOrdensProducoes;
	}

    /**
     * Replaces txObservacao with the merged observation records only when that text is not blank;
     * orders without records keep the text read by the header query.
     */
    private void updateObservacoesToOrdensProducao(List<ImpressaoOrdemProducao> impressaoOrdensProducao) {

        Map<Integer, StringBuilder> observacoesPorOP = this.getObservacoesFromIdsOrdensProducao(impressaoOrdensProducao);

        for (ImpressaoOrdemProducao impressaoOrdemProducao : impressaoOrdensProducao) {
            Integer idOrdemProducao = impressaoOrdemProducao.getIdOrdemProducao();
            String observacoes = (observacoesPorOP.containsKey(idOrdemProducao)) ? observacoesPorOP.get(idOrdemProducao).toString() : "";
            if (StringUtils.isNotBlank(observacoes)) {
                impressaoOrdemProducao.setTxObservacao(observacoes);
            }
        }
    }

    /**
     * Collects the distinct order ids of the printouts and delegates to the set overload.
     */
    protected Map<Integer, StringBuilder> getObservacoesFromIdsOrdensProducao(List<ImpressaoOrdemProducao> impressaoOrdensProducao) {
        Set<Integer> idsOrdensProducao = new HashSet<Integer>();
        for (ImpressaoOrdemProducao impressaoOrdemProducao : impressaoOrdensProducao) {
            idsOrdensProducao.add(impressaoOrdemProducao.getIdOrdemProducao());
        }

        return getObservacoesFromIdsOrdensProducao(idsOrdensProducao);
    }

    /**
     * Joins each order's formatted observation records with newlines, in query order. Example:
     * records A (newer) and B (older) give A's text, a newline, then B's text. Orders without
     * records are absent from the map.
     */
    protected Map<Integer, StringBuilder> getObservacoesFromIdsOrdensProducao(Set<Integer> idsOrdensProducao) {

        List<OpObservacao> observacoes = this.queryObservacoesFromIdsOrdensProducao(idsOrdensProducao);
        Map<Integer, StringBuilder> result = new HashMap<Integer, StringBuilder>();
        for (OpObservacao opObservacao : observacoes) {
            Integer idOrdemProducao = opObservacao.getOrdemProducao().getIdOrdemProducao();
            StringBuilder observacoesAsString = result.get(idOrdemProducao);
            // Primeira Op. do Join
            if (observacoesAsString == null) {
                observacoesAsString = new StringBuilder(opObservacao.toFormattedString());
            } // Outra
            else {
                observacoesAsString.append("\n").append(opObservacao.toFormattedString());
            }
            result.put(idOrdemProducao, observacoesAsString);
        }

        return result;
    }

    /**
     * Reads all observation records of the given orders. The range parser builds the id condition,
     * and since the query runs with no separate parameters, that condition must carry the values
     * in its text. Records on the same date are ordered by descending id.
     */
    private List<OpObservacao> queryObservacoesFromIdsOrdensProducao(Set<Integer> idsOrdensProducao) {

        StringBuilder hql = new StringBuilder();

        hql.append("select opobs from OpObservacao as opobs ");
        // Juntando Ordem Produção para usar as cláusulas do Range
        hql.append(" inner join opobs.ordemProducao as orpr ");

        // utilizando o HQLRangeParser para lista
        HQLRangeParser parser = new HQLRangeParser();
        parser.parse("orpr.idOrdemProducao", idsOrdensProducao, true);

        hql.append(" where ").append(parser.hql());
        hql.append(" order by opobs.dtObservacao desc, opobs.idOpObservacao desc");

        List<OpObservacao> observacoes = dao.query(hql.toString());
        return observacoes;
    }

    /**
     * Triage header query rooted at batch traceability: only orders whose batch has traceability
     * rows appear. It adds supplier columns: the lot supplier's parent as matriz, the expediente
     * supplier as fornecedor, and an observation from the lot supplier or else the expediente
     * supplier. Because these columns are grouped, an order appears once for each distinct
     * supplier combination among its traced lots. Filters use positional parameters added in
     * placeholder order.
     */
    private List<ImpressaoOrdemProducao> selecionaImpressoesOrdensProducaoHaasTriage(ReportContext context) throws PersistenceMechanismException {

        final StringBuffer hql = new StringBuffer();
        final List<Object> params = new ArrayList<Object>();

        hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao as nrOrdemProducao ");
        hql.append("      ,orpr.qtGerencial as qtGerencial ");
        hql.append("      ,orpr.qtPrincipal as qtPrincipal ");
        hql.append("      ,orpr.dtEntrada as dtEntrada ");
        hql.append("      ,orpr.dtEmbarque as dtEmbarque ");
        hql.append("      ,arti.cdDetalheCaracteristica as cdArtigo ");
        hql.append("      ,arti.nmDetalheCaracteristica as nmArtigo ");
        hql.append("      ,cor.cdDetalheCaracteristica as cdCor ");
        hql.append("      ,cor.nmDetalheCaracteristica as nmCor ");
        hql.append("      ,esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
        hql.append("      ,esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
        hql.append("      ,anba.cdDetalheCaracteristica as cdAnimalBase ");
        hql.append("      ,anba.nmDetalheCaracteristica as nmAnimalBase ");
        hql.append("      ,pais.cdPais as cdPais ");
        hql.append("      ,pais.nmPais as nmPais ");
        hql.append("      ,espe.cdDetalheCaracteristica as cdEstadoPele ");
        hql.append("      ,espe.nmDetalheCaracteristica as nmEstadoPele ");
        hql.append("      ,empr.cdLetraEmpresa as cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno as txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao as cdTipoOrdemProducao ");
        hql.append("      ,clie.cdPessoa as cdCliente ");
        hql.append("      ,clie.nmFantasia as nmCliente ");
        hql.append("      ,cast(opob.txObservacao as string)  as txObservacao ");
        hql.append("      ,empr.cdEmpresa as cdEmpresa ");
        hql.append("      ,empr.nmFantasia as nmEmpresa ");
        hql.append("      ,tiop.nmTipoOrdemProducao as nmTipoOrdemProducao ");
        hql.append("      ,orpr.txTamanhoPrevisto as txTamanhoPrevisto ");
        hql.append("      ,proc.idProcedencia as idProcedencia ");
        hql.append("      ,proc.nmProcedencia as nmProcedencia ");
        hql.append("      ,toqu.cdDetalheCaracteristica as cdToque ");
        hql.append("      ,toqu.nmDetalheCaracteristica as nmToque ");
        hql.append("      ,ting.cdDetalheCaracteristica as cdTingimento ");
        hql.append("      ,ting.nmDetalheCaracteristica as nmTingimento ");
        hql.append("      ,esin.cdDetalheCaracteristica as cdEspessuraInicial ");
        hql.append("      ,esin.nmDetalheCaracteristica as nmEspessuraInicial ");
        hql.append("      ,bri.cdDetalheCaracteristica as cdBrilho ");
        hql.append("      ,bri.nmDetalheCaracteristica as nmBrilho ");
        hql.append("      ,comp.idCompanhia as idCompanhia ");
        hql.append("      ,comp.nmCompanhia as nmCompanhia ");
        hql.append("      ,unme.cdUnidadeMedida as cdUnidadeMedida ");
        hql.append("      ,orpr.vlPesoReal as vlPesoReal ");
        hql.append("      ,orpr.vlPesoTeorico as vlPesoTeorico ");
        hql.append("      ,prod.cdProduto as cdProduto ");
        hql.append("      ,prod.nmProduto as nmProduto ");
        hql.append("      ,orpr.qtGerencial as qtGerencialPedidoOp ");
        hql.append("      ,unmeg.cdUnidadeMedida as cdUnidadeMedidaGer ");
        hql.append("      ,fite.nrFichaTecnica as nrFichaTecnica ");
        hql.append("      ,fite.nrVersao as nrVersao ");
        hql.append("      ,fite.idFichaTecnica as idFichaTecnica ");
        hql.append("      ,orpr.txFulao as txFulao ");
        hql.append("      ,tiac.cdDetalheCaracteristica as cdTipoAcabado ");
        hql.append("      ,tiac.nmDetalheCaracteristica as nmTipoAcabado ");
        hql.append("      ,qual.cdDetalheCaracteristica as cdQualidade ");
        hql.append("      ,qual.nmDetalheCaracteristica as nmQualidade ");
        hql.append("      ,tipr.idTipoProduto as idTipoProdutoFicha ");
        hql.append("      ,tipr.nmTipoProduto as nmTipoProdutoFicha ");
        hql.append("      ,fite.dtInicialValidade as dtInicialValidadeFicha ");
        hql.append("      ,fite.txObservacao as txObservacaoFicha ");
        hql.append("      ,orpr.dtCurtimento as dtCurtimento ");
        hql.append("      ,cart.cdCartelaCliente as cdCartelaCliente ");
        hql.append("      ,cart.txObservacao as txObservacaoCartela ");
        hql.append("      ,orpr.dtEntregaOriginal as dtEntregaOriginal ");
        hql.append("      ,fix.cdDetalheCaracteristica as cdFixacao ");
        hql.append("      ,fix.nmDetalheCaracteristica as nmFixacao ");
        hql.append("      ,pema.nmFantasia as matriz ");
        hql.append("      ,exfo.nmFantasia as fornecedor ");
        hql.append("      ,coalesce(pefo.txObs, exfo.txObs) as observacao ");
        hql.append(" from BatchRastreabilidade bara ");
        hql.append(" inner join bara.batch batc ");
        hql.append(" left join bara.loteExpediente loex ");
        hql.append(" left join loex.expediente expe ");
        hql.append(" left join expe.pessoaFornecedor exfo ");
        hql.append(" left join loex.pessoaFornecedor pefo ");
        hql.append(" left join pefo.pessoaMatriz pema ");
        hql.append(" inner join batc.ordemProducao orpr ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");
        hql.append("inner join orpr.cliente clie ");
        hql.append("left join orpr.artigo as arti ");
        hql.append("left join orpr.cor as cor ");
        hql.append("left join orpr.espessuraFinal esfi ");
        hql.append("left join orpr.animalBase anba ");
        hql.append("left join orpr.pais pais ");
        hql.append("left join orpr.estadoPeleFinal espe ");
        hql.append("left join orpr.procedencia proc ");
        hql.append("left join orpr.toque toqu ");
        hql.append("left join orpr.tingimento ting ");
        hql.append("left join orpr.espessuraInicial esin ");
        hql.append("left join orpr.brilho bri ");
        hql.append("left join orpr.tipoAcabado tiac ");
        hql.append("left join orpr.qualidade qual ");
        hql.append("left join orpr.companhia comp ");
        hql.append("left join orpr.unidadeMedida unme ");
        hql.append("left join orpr.unidadeMedidaGer unmeg ");
        hql.append("left join orpr.produto prod ");
        hql.append("left join orpr.ftEspessuraItem as ftei ");
        hql.append("left join orpr.fixacao as fix ");
        hql.append("left join ftei.ftEspessura as ftes ");
        hql.append("left join ftes.ftCor as ftco ");
        hql.append("left join ftco.ftTonalidade as ftto ");
        hql.append("left join ftto.ftProcedencia as ftpr ");
        hql.append("left join ftpr.ftFase as ftfa ");
        hql.append("left join ftfa.fichaTecnica as fite ");
        hql.append("left join fite.tipoProduto as tipr ");
        hql.append("left join orpr.pedidosOp as peop ");
        hql.append("left join peop.roteiroItemPedido as roip ");
        hql.append("left join roip.itemPedido as itpe ");
        hql.append("left join itpe.cartela as cart ");
        hql.append("left join orpr.ordemProducaoObservacao opob ");
        hql.append(" where 1 = 1 ");
        // Narrows sales order data to the lowest PedidoOp id of each order, keeping orders without
        // links.
        hql.append("and (peop is null or peop.idPedidoOp = (select min(peop1.idPedidoOp) from PedidoOp as peop1 where peop1.ordemProducao = orpr))  ");
        if (context.getParameterValue("idOrdemProducao") != null) {
            hql.append("and orpr.idOrdemProducao = ? ");
            params.add(context.getParameterValue("idOrdemProducao"));
        }

        if (context.getParameterValue("nrOrdemProducaoInicial") != null) {
            params.add(context.getParameterValue("nrOrdemProducaoInicial"));
            if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
                hql.append("and orpr.nrOrdemProducao between ? and ? ");
                params.add(context.getParameterValue("nrOrdemProducaoFinal"));
            } else {
                hql.append("and orpr.nrOrdemProducao = ? ");
            }
        } else if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
            hql.append("and orpr.nrOrdemProducao = ? ");
            params.add(context.getParameterValue("nrOrdemProducaoFinal"));
        }

        if (context.getParameterValue("tipoOrdemProducao") != null) {
            hql.append("and tiop = ? ");
            params.add(context.getParameterValue("tipoOrdemProducao"));
        }

        // Same date rules as the named header query, with positional parameters.
        if (context.getParameterValue("dtAberturaInicial") != null || context.getParameterValue("dtAberturaFinal") != null) {
            if (context.getParameterValue("tipoData") != null && context.getParameterValue("tipoData") == AberturaLiberacao.LIBERACAO) {
                if (context.getParameterValue("dtAberturaInicial") != null) {
                    params.add(context.getParameterValue("dtAberturaInicial"));
                    if (context.getParameterValue("dtAberturaFinal") != null) {
                        hql.append("and orpr.dtEstoque between ? and ? ");
                        params.add(context.getParameterValue("dtAberturaFinal"));
                    } else {
                        hql.append("and orpr.dtEstoque = ? ");
                    }
                } else if (context.getParameterValue("dtAberturaFinal") != null) {
                    hql.append("and orpr.dtEstoque = ? ");
                    params.add(context.getParameterValue("dtAberturaFinal"));
                }
            } else {
                if (context.getParameterValue("dtAberturaInicial") != null) {
                    params.add(context.getParameterValue("dtAberturaInicial"));
                    if (context.getParameterValue("dtAberturaFinal") != null) {
                        hql.append("and orpr.dtEntrada between ? and ? ");
                        params.add(context.getParameterValue("dtAberturaFinal"));
                    } else {
                        hql.append("and orpr.dtEntrada = ? ");
                    }
                } else if (context.getParameterValue("dtAberturaFinal") != null) {
                    hql.append("and orpr.dtEntrada = ? ");
                    params.add(context.getParameterValue("dtAberturaFinal"));
                }
            }
        }

        if (context.getParameterValue("letraAno") != null) {
            hql.append("and lean = ? ");
            params.add(context.getParameterValue("letraAno"));
        }

        if (context.getParameterValue("tipoFaseOp") != null) {
            hql.append("and orpr.dmTipoFaseOp = ? ");
            params.add(context.getParameterValue("tipoFaseOp"));
        }

        if (context.getParameterValue("empresa") != null) {
            hql.append("and empr = ? ");
            params.add(context.getParameterValue("empresa"));
        }

        if (context.getParameterValue("dmImpresso") != null) {
            hql.append("and orpr.dmImpresso = ? ");
            params.add(context.getParameterValue("dmImpresso"));
        }

        if (context.getParameterValue("situacaoOP") != null) {
            hql.append("and orpr.dmSituacao = ? ");
            params.add(((SituacaoOrdemProducao) context.getParameterValue("situacaoOP"))
                    .getValue());
        }

        // Every selected column is grouped without aggregates, collapsing the rows repeated by the
        // traceability joins into one per distinct combination.
        hql.append(" group by orpr.idOrdemProducao ");
        hql.append("      ,orpr.nrOrdemProducao ");
        hql.append("      ,orpr.qtGerencial ");
        hql.append("      ,orpr.qtPrincipal ");
        hql.append("      ,orpr.dtEntrada ");
        hql.append("      ,orpr.dtEmbarque ");
        hql.append("      ,arti.cdDetalheCaracteristica ");
        hql.append("      ,arti.nmDetalheCaracteristica ");
        hql.append("      ,cor.cdDetalheCaracteristica ");
        hql.append("      ,cor.nmDetalheCaracteristica ");
        hql.append("      ,esfi.cdDetalheCaracteristica ");
        hql.append("      ,esfi.nmDetalheCaracteristica ");
        hql.append("      ,anba.cdDetalheCaracteristica ");
        hql.append("      ,anba.nmDetalheCaracteristica ");
        hql.append("      ,pais.cdPais ");
        hql.append("      ,pais.nmPais ");
        hql.append("      ,espe.cdDetalheCaracteristica ");
        hql.append("      ,espe.nmDetalheCaracteristica ");
        hql.append("      ,empr.cdLetraEmpresa ");
        hql.append("      ,lean.txLetraAno ");
        hql.append("      ,tiop.cdTipoOrdemProducao ");
        hql.append("      ,clie.cdPessoa ");
        hql.append("      ,clie.nmFantasia ");
        hql.append("      ,cast(opob.txObservacao as string)  ");
        hql.append("      ,empr.cdEmpresa ");
        hql.append("      ,empr.nmFantasia ");
        hql.append("      ,tiop.nmTipoOrdemProducao ");
        hql.append("      ,orpr.txTamanhoPrevisto ");
        hql.append("      ,proc.idProcedencia ");
        hql.append("      ,proc.nmProcedencia ");
        hql.append("      ,toqu.cdDetalheCaracteristica ");
        hql.append("      ,toqu.nmDetalheCaracteristica ");
        hql.append("      ,ting.cdDetalheCaracteristica ");
        hql.append("      ,ting.nmDetalheCaracteristica ");
        hql.append("      ,esin.cdDetalheCaracteristica ");
        hql.append("      ,esin.nmDetalheCaracteristica ");
        hql.append("      ,bri.cdDetalheCaracteristica ");
        hql.append("      ,bri.nmDetalheCaracteristica ");
        hql.append("      ,comp.idCompanhia ");
        hql.append("      ,comp.nmCompanhia ");
        hql.append("      ,unme.cdUnidadeMedida ");
        hql.append("      ,orpr.vlPesoReal ");
        hql.append("      ,orpr.vlPesoTeorico ");
        hql.append("      ,prod.cdProduto ");
        hql.append("      ,prod.nmProduto ");
        hql.append("      ,unmeg.cdUnidadeMedida ");
        hql.append("      ,fite.nrFichaTecnica ");
        hql.append("      ,fite.nrVersao ");
        hql.append("      ,fite.idFichaTecnica ");
        hql.append("      ,orpr.txFulao ");
        hql.append("      ,tiac.cdDetalheCaracteristica ");
        hql.append("      ,tiac.nmDetalheCaracteristica ");
        hql.append("      ,qual.cdDetalheCaracteristica ");
        hql.append("      ,qual.nmDetalheCaracteristica ");
        hql.append("      ,tipr.idTipoProduto ");
        hql.append("      ,tipr.nmTipoProduto ");
        hql.append("      ,fite.dtInicialValidade ");
        hql.append("      ,fite.txObservacao ");
        hql.append("      ,orpr.dtCurtimento ");
        hql.append("      ,cart.cdCartelaCliente ");
        hql.append("      ,cart.txObservacao ");
        hql.append("      ,orpr.dtEntregaOriginal ");
        hql.append("      ,fix.cdDetalheCaracteristica ");
        hql.append("      ,fix.nmDetalheCaracteristica ");
        hql.append("\t  ,pema.nmFantasia        ");
        hql.append("      ,pefo.nmFantasia        ");
        hql.append("      ,pefo.txObs  ");
        hql.append("\t  ,exfo.nmFantasia ");
        hql.append("\t  ,exfo.txObs ");
        hql.append(" order by orpr.nrOrdemProducao ");

        final List<ImpressaoOrdemProducao> listOrdensProducoes = dao.query(ImpressaoOrdemProducao.class, hql.toString(), params.toArray());

        return listOrdensProducoes;

    }

    /**
     * Programming entities of the given orders, with the same company-link filter as the
     * operationals query, ordered by programming sequence, then order number.
     */
    private List<OpProgramacao> createImpressaoOpProgramacao(List<Integer> idsOrdensProducoes) throws AntaraException {

        HashMap<String, Object> params = new HashMap<String, Object>();
        StringBuffer hql = new StringBuffer();
        hql.append("select programacao ");
        hql.append("from OpProgramacao as programacao ");
        hql.append("inner join programacao.operacao as oper ");
        hql.append("inner join programacao.ordemProducao as orpr ");
        hql.append("left join oper.operacoesEmpresas opem ");
        hql.append("where (opem is null or opem.empresa = orpr.empresa)");
        // restringe às ordens de produção informadas
        HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);
        hql.append("order by programacao.sqOpProgramacao, orpr.nrOrdemProducao ");

        return dao.namedQuery(hql.toString(), params);
    }

    /**
     * Sales order items linked to the given orders, with the wider column set of the full printout
     * (photo, loss percentage, delivery client, used code, size, company, internal notes and
     * more). Rows repeat for each transport record of the sales order. After the query each row
     * gets its item's sorted modulation list, through one item load per row.
     */
    private List<OPPedidoReportView> createImpressaoOpPedidoOpFull(List<Integer> idsOrdensProducoes) throws AntaraException {
        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,pedi.nrPedido as pediNrPedido ");
        hql.append("      ,tipe.idTipoPedido as tipeIdTipoPedido ");
        hql.append("      ,tipe.nmTipoPedido as tipeNmTipoPedido ");
        hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
        hql.append("      ,roip.sqRoteiroItemPedido as roipSqRoteiroItemPedido ");
        hql.append("      ,itpe.qtPedido as itpeQtPedido ");
        hql.append("      ,itpe.idItemPedido as itpeIdItemPedido ");
        hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
        hql.append("      ,ipmo.cdDetalheCaracteristica as ipmoCdDetalheCaracteristica ");
        hql.append("      ,ipmo.nmDetalheCaracteristica as ipmoNmDetalheCaracteristica ");
        hql.append("      ,unmeg.cdUnidadeMedida as unmegCdUnidadeMedida ");
        hql.append("      ,itpe.qtPedidoGer as itpeQtPedidoGer ");
        hql.append("      ,itpe.qtPedido as itpeQtPedido ");
        hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");
        hql.append("      ,clie.nmFantasia as clieNmFantasia ");
        hql.append("      ,tran.nmFantasia as tranNmFantasia ");
        hql.append("      ,prod.cdProduto as prodCdProduto ");
        hql.append("      ,prod.nmProduto as prodNmProduto ");
        hql.append("      ,peop.qtGerencial as peopQtGerencial ");
        hql.append("      ,peop.qtPrincipal as peopQtPrincipal ");
        hql.append("      ,orpr.qtPrincipal as orprQtPrincipal ");
        hql.append("      ,orpr.qtGerencial as orprQtGerencial ");
        hql.append("      ,itpe.txUrlFoto as itpeTxUrlFoto ");
        hql.append("      ,tope.nmToleranciaPedido as topeNmToleranciaPedido ");
        hql.append("      ,repr.nmFantasia as reprNmFantasia ");
        hql.append("      ,itpe.peQuebra as itpePeQuebra ");
        hql.append("      ,peob.txObservacao as pediTxObservacao ");
        hql.append("      ,itpe.txModeloCliente as itpeTxModeloCliente ");
        hql.append("      ,itpe.txObservacao as itpeObservacao ");
        hql.append("      ,arti.cdDetalheCaracteristica as artiCdDetalheCaracteristica ");
        hql.append("      ,arti.nmDetalheCaracteristica as artiNmDetalheCaracteristica ");
        hql.append("      ,clen.nmFantasia as clenNmFantasia ");
        hql.append("      ,artCli.nmArtigoCliente as artCliNmArtigoCliente ");
        hql.append("      ,clie.cdPessoa as clieCdPessoa ");
        hql.append("      ,cart.cdCartelaCliente as cartCdCartelaCliente ");
        hql.append("      ,cart.txObservacao as cartTxObservacao ");
        hql.append("      ,itpe.dtConfirmacaoPedido as itpeDtConfirmacaoPedido ");
        hql.append("      ,itpe.dtEntrega as itpeDtEntrega ");
        hql.append("      ,itpe.txObservacaoInterna as itpeTxObservacaoInterna ");
        hql.append("      ,cout.nmCodigoUtilizado as coutNmCodigoUtilizado ");
        hql.append("      ,tipe.cdSigla as tipeCdSigla ");
        hql.append("      ,itpe.txCorCliente as itpeTxCorCliente ");
        hql.append("      ,itpe.txArtigoCliente as itpeTxArtigoCliente ");
        hql.append("      ,tama.cdDetalheCaracteristica as tamaCdDetalheCaracteristica ");
        hql.append("      ,comp.nmCompanhia as compNmCompanhia ");
        hql.append("      ,cart.cdCartela as cartCdCartela ");
        hql.append("      ,itpe.dmInspecaoFabrica as dmInspecaoFabrica ");
        hql.append("\t  ,pedi.nrAno as pediNrAno ");
        hql.append("from PedidoOp as peop ");
        hql.append("inner join peop.ordemProducao orpr ");
        hql.append("inner join peop.roteiroItemPedido as roip ");
        hql.append("inner join roip.itemPedido as itpe ");
        hql.append("left join itpe.toleranciaPedido as tope ");
        hql.append("left join itpe.produto as prod ");
        hql.append("left join itpe.unidadeMedidaGer unmeg ");
        hql.append("left join itpe.unidadeMedida unme ");
        hql.append("left join itpe.artigo as arti ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("left join itpe.artigoCliente as artCli ");
        hql.append("left join pedi.clienteEntrega as clen ");
        hql.append("left join itpe.modulo ipmo ");
        hql.append("inner join pedi.tipoPedido tipe ");
        hql.append("inner join pedi.cliente clie ");
        hql.append("inner join pedi.representante as repr ");
        hql.append("left join pedi.companhia as comp ");
        hql.append("left join pedi.pedidosTransportes petr ");
        hql.append("left join petr.transportadora as tran ");
        hql.append("left join itpe.cartela as cart ");
        hql.append("left join itpe.codigoUtilizado as cout ");
        hql.append("left join itpe.tamanho as tama ");
        hql.append("left join pedi.observacao as peob ");
        hql.append("where 1=1 ");
        HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

        List<OPPedidoReportView> result = dao.namedQuery(OPPedidoReportView.class, hql.toString(), params);

        if (result != null && result.size() > 0) {
            inicializaModulacaoItemPedido(result);
        }
        return result;
    }

    /**
     * Short sales order query: one row per linked item, modulation item and size, with the
     * modulation percentage and class code.
     */
    private List<OPPedidoReportView> createImpressaoOpPedidoOpSimple(List<Integer> idsOrdensProducoes) throws AntaraException {
        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
        hql.append("      ,itpe.sqItemPedido as itpeSqItemPedido ");
        hql.append("      ,itpe.nrPedidoCliente as itpeNrPedidoCliente ");
        hql.append("      ,pedi.nrPedido as pediNrPedido ");
        hql.append("      ,tipe.cdSigla as tipeCdSigla ");
        hql.append("      ,itpe.txArtigoCliente as itpeTxArtigoCliente ");
        hql.append("      ,itpe.txCorCliente as itpeTxCorCliente ");
        hql.append("      ,pedi.nrPedidoCliente as pediNrPedidoCliente ");
        hql.append("      ,itpe.qtPedido as itpeQtPedido ");
        hql.append("      ,unme.cdUnidadeMedida as unmeCdUnidadeMedida ");
        hql.append("      ,moit.peModulacao as moitPeModulacao ");
        hql.append("      ,clas.cdDetalheCaracteristica as clasCdDetalheCaracteristica ");
        hql.append("      ,tama.cdDetalheCaracteristica as tamaCdDetalheCaracteristica ");
        hql.append("\t  ,pedi.nrAno as pediNrAno ");
        hql.append("from PedidoOp as peop ");
        hql.append("inner join peop.ordemProducao orpr ");
        hql.append("inner join peop.roteiroItemPedido as roip ");
        hql.append("inner join roip.itemPedido as itpe ");
        hql.append("inner join itpe.pedido as pedi ");
        hql.append("left join itpe.unidadeMedida unme ");
        hql.append("inner join pedi.tipoPedido tipe ");
        hql.append("left join itpe.tamanho as tama ");
        hql.append("left join itpe.modulacoesItensPedidos as moit ");
        hql.append("left join moit.classe as clas ");
        hql.append("where 1=1 ");
       	HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

       	List<OPPedidoReportView> result = dao.namedQuery(OPPedidoReportView.class, hql.toString(), params);

        return result;
    }

    /**
     * For each row, loads the sales order item and copies its modulation items into a new list
     * after initialising their class and product, so those associations can be read later. The
     * list is sorted before it is set on the row.
     */
    private void inicializaModulacaoItemPedido(List<OPPedidoReportView> result) {
        for (OPPedidoReportView obj : result) {
            Integer idItemPedido = obj.getItpeIdItemPedido();
            // One load per row, so an item that appears in several rows is loaded for each of
            // them.
            ItemPedido itpe = dao.load(ItemPedido.class, idItemPedido);

            List<ModulacaoItemPedido> listModulacao = new ArrayList<>();
            for (ModulacaoItemPedido moip : itpe.getModulacoesItensPedidos()) {
                dao.initialize(moip.getClasse());
                dao.initialize(moip.getProduto());
                listModulacao.add(moip);
            }

            //ordena a lista de Modulação
            ordenaListaModulacao(listModulacao);

            obj.setListModulacao(listModulacao);
        }
    }

    //ordena a lista de modulação pelo peModulacao percentual da classe
    private void ordenaListaModulacao(List<ModulacaoItemPedido> listModulacao) {
        // Sorts descending by peModulacao with nulls last; for non-null values the natural
        // comparison is inverted. Example: 20, null, 50, 30 sort to 50, 30, 20, null.
        // Collections.sort is stable, so equal percentages keep their item order.
        Collections.sort(listModulacao, new Comparator<ModulacaoItemPedido>() {
            @Override
            public int compare(ModulacaoItemPedido o1, ModulacaoItemPedido o2) {

                if (o1.getPeModulacao() == null && o2.getPeModulacao() == null) {
                    return 0;

                } else if (o1.getPeModulacao() == null && o2.getPeModulacao() != null) {
                    return 1;

                } else if (o1.getPeModulacao() != null && o2.getPeModulacao() == null) {
                    return -1;

                }
                int compare = o1.getPeModulacao().compareTo(o2.getPeModulacao());
                if (compare == 0) {
                    return 0;
                } else if (compare == -1) {
                    return 1;
                } else if (compare == 1) {
                    return -1;
                }
                return compare;
            }
        });
    }

    /**
     * Fills the order's raw materials from the sales order route items that lead to the same
     * technical sheet as the order, copying phase, class, subtype, size, hair type and percentage.
     * Only when none matched does it fall back to the technical sheet materials of that sheet.
     * Matching compares technical sheet ids reached through each route item's first PedidoOp, and
     * an order without a sheet gets nothing from either source.
     */
    private void montaListaMateriaPrima(List<FtMateriaPrima> listMateriasPrimasFicha, List<RoteiroItemMateriaPrima> listRoteiroMateriaPrima, ImpressaoOrdemProducao impressaoOrdemProducao) {
        boolean adicionarMateriaPrimaFicha = true;

        for (RoteiroItemMateriaPrima rtMateriaPrima: listRoteiroMateriaPrima) {
            if (impressaoOrdemProducao.getIdFichaTecnica() != null) {
                try {
                    // The whole association chain must be present; any exception while walking it
                    // is printed and that route item is skipped.
                    if (impressaoOrdemProducao.getIdFichaTecnica().intValue() == rtMateriaPrima.getRoteiroItemPedido().getPedidosOp().get(0).getOrdemProducao().getFtEspessuraItem().getFtEspessura().getFtCor().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getIdFichaTecnica().intValue()) {
                        MateriaPrimaOP materiaPrimaOP = new MateriaPrimaOP();
                        inititializeDetalhesRtMateriaPrima(rtMateriaPrima);
                        materiaPrimaOP.setFase(rtMateriaPrima.getRoteiroItemPedido().getFaseProducaoInicial().getNmFaseProducao());
                        materiaPrimaOP.setClasse(rtMateriaPrima.getClasse());
                        materiaPrimaOP.setSubTipo(rtMateriaPrima.getSubTipo());
                        materiaPrimaOP.setTamanho(rtMateriaPrima.getTamanho());
                        materiaPrimaOP.setTipoPelo(rtMateriaPrima.getTipoPelo());
                        materiaPrimaOP.setPeMateriaPrima(rtMateriaPrima.getPeMateriaPrima());
                        
                        impressaoOrdemProducao.getMateriasPrimaOps().add(materiaPrimaOP);

                        // One match is enough to suppress the technical sheet fallback for this
                        // order.
                        adicionarMateriaPrimaFicha = false;
                    }
                } catch (Exception e) {
                    System.out.println(e);
                }
            }
        }

        if (adicionarMateriaPrimaFicha && impressaoOrdemProducao.getIdFichaTecnica() != null) {
                    for (FtMateriaPrima ftMateriaPrima: listMateriasPrimasFicha) {

                        // The fetch joins that selected these materials load the chain up to the
                        // sheet and its initial phase.
                        if (impressaoOrdemProducao.getIdFichaTecnica().intValue() == ftMateriaPrima.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFichaTecnica().getIdFichaTecnica().intValue()) {
                            MateriaPrimaOP materiaPrimaOP = new MateriaPrimaOP();
                            materiaPrimaOP.setFase(ftMateriaPrima.getFtOperacionalItem().getFtTonalidade().getFtProcedencia().getFtFase().getFaseProducaoInicial().getNmFaseProducao());
                            materiaPrimaOP.setClasse(ftMateriaPrima.getClasse());
                            materiaPrimaOP.setSubTipo(ftMateriaPrima.getSubTipo());
                            materiaPrimaOP.setTamanho(ftMateriaPrima.getTamanho());
                            materiaPrimaOP.setTipoPelo(ftMateriaPrima.getTipoPelo());
                            materiaPrimaOP.setPeMateriaPrima(ftMateriaPrima.getPeMateriaPrima());
                            
                            impressaoOrdemProducao.getMateriasPrimaOps().add(materiaPrimaOP);
                        }
                    }
        }
    }

    /**
     * Passes each of the four details to initializeDetalhe before they are copied into the
     * MateriaPrimaOP.
     */
    private void inititializeDetalhesRtMateriaPrima(RoteiroItemMateriaPrima rtMateriaPrima) {
        initializeDetalhe(rtMateriaPrima.getClasse());
        initializeDetalhe(rtMateriaPrima.getSubTipo());
        initializeDetalhe(rtMateriaPrima.getTamanho());
        initializeDetalhe(rtMateriaPrima.getTipoPelo());
    }

    /**
     * Distinct route raw materials of the sales order items linked to the given orders; route
     * items without an initial phase are excluded by the inner join.
     */
    private List<RoteiroItemMateriaPrima> createImpressaoOpRoteiroMateriaPrima(List<Integer> idsOrdensProducoes) {
        HashMap<String, Object> params = new HashMap<>();
        StringBuffer hql = new StringBuffer();

        hql.append("select distinct rimp   ");
        hql.append("from OrdemProducao as orpr ");
        hql.append("inner join orpr.pedidosOp peop ");
        hql.append("inner join peop.roteiroItemPedido roip ");
        hql.append("inner join roip.faseProducaoInicial fapi ");
        hql.append("inner join roip.roteirosItensMatPrimas rimp ");
        hql.append("where 1=1 ");
        HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

        return dao.namedQuery(hql.toString(), params);
    }

    /**
     * Marks the orders matched by the report filters as printed, inside a transaction that joins
     * the caller's or starts one. Orders the policy rejects are left unchanged. The first-print
     * time is set only while dmImpresso is still "N", so reprints keep the original moment.
     * Example: an unprinted order gets DT_IMPRESSAO_LOCALDATETIME and "S"; an already printed one
     * stays "S" and is saved again.
     */
    @AntaraTransactional(propagation = Propagation.REQUIRED)
    public void atualizarDmImpresso(ReportContext context, AtualizaImpressaoOpPolicy atualizaImpressaoOpPolicy) throws AntaraException {
        List<ImpressaoOrdemProducao> list = retornaListaOps(context);
        // retornaListaOps returns null, never an empty list, when nothing matches, so a non-null
        // list always yields at least one id.
        if (list != null) {
            StringBuffer idOrdensProducoes = preparaIdsOps(list);

            // The ids are Integers joined by commas directly into the in list, so no parameters
            // are bound.
            StringBuffer hql = new StringBuffer("select orpr from OrdemProducao orpr where orpr.idOrdemProducao in (" + idOrdensProducoes.toString() + ")");
            List<OrdemProducao> listOps = dao.query(hql.toString());
            for (OrdemProducao ordemProducao : listOps) {
                if (atualizaImpressaoOpPolicy.permiteAtualizar(ordemProducao)) {
                    if ("N".equals(ordemProducao.getDmImpresso())) {
                        ordemProducao.setDtPrimeiraImpressao((LocalDateTime) context.getParameterValue("DT_IMPRESSAO_LOCALDATETIME"));
                    }
                    ordemProducao.setDmImpresso("S");
                    dao.save(ordemProducao);
                }
            }
        }
    }

    /**
     * Same lookup without a user type restriction.
     */
    public List<ImpressaoOrdemProducao> retornaListaOps(ReportContext context) throws AntaraException {

        return retornaListaOps(context, null);
    }

    /**
     * Lightweight lookup for order selection. It reads id, company name, year letter, number, type
     * name, situation, quantities, entry date, contract and the decimal digits of the managerial
     * unit, and builds unselected ImpressaoOrdemProducao rows from the array positions. Returns
     * null when no order matches.
     */
    public List<ImpressaoOrdemProducao> retornaListaOps(ReportContext context, List<UsuarioTipoOrdemProducao> listUsuarioTipoOp) throws AntaraException {

        StringBuffer hql = new StringBuffer();
        hql.append("select orpr.idOrdemProducao ");
        hql.append("      ,empr.nmFantasia ");
        hql.append("      ,lean.txLetraAno ");
        hql.append("      ,orpr.nrOrdemProducao ");
        hql.append("      ,tiop.nmTipoOrdemProducao ");
        hql.append("      ,orpr.dmSituacao ");
        hql.append("      ,orpr.qtPrincipal ");
        hql.append("      ,orpr.qtGerencial ");
        hql.append("      ,orpr.dtEntrada ");
        hql.append("      ,orpr.nrContrato ");
        hql.append("      ,unmg.nrDigitoDecimal ");
        hql.append("from OrdemProducao orpr ");
        hql.append("inner join orpr.empresa empr ");
        hql.append("inner join orpr.unidadeMedidaGer unmg ");
        hql.append("inner join orpr.letraAno lean ");
        hql.append("inner join orpr.tipoOrdemProducao tiop ");

        List<Object> params = new ArrayList<>();

        hql.append(" where 1 = 1 ");
        if (context.getParameterValue("idOrdemProducao") != null) {
            hql.append("and orpr.idOrdemProducao = ? ");
            params.add(context.getParameterValue("idOrdemProducao"));
        }
        if (context.getParameterValue("nrOrdemProducaoInicial") != null) {
            if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
                hql.append("and orpr.nrOrdemProducao between ? and ? ");
                params.add(context.getParameterValue("nrOrdemProducaoInicial"));
                params.add(context.getParameterValue("nrOrdemProducaoFinal"));
            } else {
                hql.append("and orpr.nrOrdemProducao = ? ");
                params.add(context.getParameterValue("nrOrdemProducaoInicial"));
            }
        } else if (context.getParameterValue("nrOrdemProducaoFinal") != null) {
            hql.append("and orpr.nrOrdemProducao = ? ");
            params.add(context.getParameterValue("nrOrdemProducaoFinal"));
        }
        // A given order type overrides the user's allowed types. Otherwise, with a user type list,
        // the id set's text form becomes an in list. Example: ids {3, 7} print as [3, 7] and
        // become 3,7.
        if (context.getParameterValue("tipoOrdemProducao") != null) {
            hql.append("and tiop = ? ");
            params.add(context.getParameterValue("tipoOrdemProducao"));
            
        } else if (listUsuarioTipoOp != null) {
            //montar a condição de usuario tipo ordem
            Set<Integer> ids = new HashSet<>();
            for (UsuarioTipoOrdemProducao usuarioTipoOp : listUsuarioTipoOp) {
                ids.add(usuarioTipoOp.getTipoOrdemProducao().getIdTipoOrdemProducao());
            }
            hql.append(" and tiop.idTipoOrdemProducao in (" + ids.toString().replaceAll(" ", "").replace("[", "").replace("]", "") + ") ");
        }
        if (context.getParameterValue("dtAberturaInicial") != null || context.getParameterValue("dtAberturaFinal") != null) {
            // With tipoData LIBERACAO the dates apply to dtEstoque, and to dtEntrada for any other
            // value or none. Both bounds give between, and a single bound gives an exact date.
            String campoData = context.getParameterValue("tipoData") == AberturaLiberacao.LIBERACAO ? "orpr.dtEstoque" : "orpr.dtEntrada";
            if (context.getParameterValue("dtAberturaInicial") != null && context.getParameterValue("dtAberturaFinal") != null) {
                hql.append("and " + campoData + " between ? and ? ");
                params.add(context.getParameterValue("dtAberturaInicial"));
                params.add(context.getParameterValue("dtAberturaFinal"));
            } else if (context.getParameterValue("dtAberturaInicial") != null) {
                hql.append("and " + campoData + " = ? ");
                params.add(context.getParameterValue("dtAberturaInicial"));
            } else {
                hql.append("and " + campoData + " = ? ");
                params.add(context.getParameterValue("dtAberturaFinal"));
            }
        }
        if (context.getParameterValue("letraAno") != null) {
            hql.append("and lean = ? ");
            params.add(context.getParameterValue("letraAno"));
        }
        if (context.getParameterValue("tipoFaseOp") != null) {
            hql.append("and orpr.dmTipoFaseOp = ? ");
            params.add(context.getParameterValue("tipoFaseOp"));
        }
        if (context.getParameterValue("empresa") != null) {
            hql.append("and empr = ? ");
            params.add(context.getParameterValue("empresa"));
        }
        if (context.getParameterValue("dmImpresso") != null) {
            hql.append("and orpr.dmImpresso = ? ");
            params.add(context.getParameterValue("dmImpresso"));
        }
        if (context.getParameterValue("situacaoOP") != null) {
            hql.append("and orpr.dmSituacao = ? ");
            params.add(((SituacaoOrdemProducao) context.getParameterValue("situacaoOP")).getValue());
        }
        hql.append(" order by orpr.nrOrdemProducao ");
        List<Object[]> result = dao.query(hql.toString(), params.toArray());

        List<ImpressaoOrdemProducao> list = null;

        if (result != null && result.size() > 0) {
            list = new ArrayList<>();
            // Array positions follow the select list: 0 id, 1 company name, 2 year letter, 3
            // number, 4 type name, 5 situation, 6 and 7 quantities, 8 entry date, 9 contract, 10
            // digits. Reordering the select requires reordering these casts.
            for (Object[] obj : result) {
                ImpressaoOrdemProducao impressaoOp = new ImpressaoOrdemProducao();
                impressaoOp.setDmSelecionada("N");
                impressaoOp.setIdOrdemProducao((Integer) obj[0]);
                impressaoOp.setNmEmpresa((String) obj[1]);
                impressaoOp.setTxLetraAno((String) obj[2]);
                impressaoOp.setNrOrdemProducao((Integer) obj[3]);
                impressaoOp.setNmTipoOrdemProducao((String) obj[4]);
                impressaoOp.setDmSituacao((String) obj[5]);
                impressaoOp.setQtPrincipal((Double) obj[6]);
                impressaoOp.setQtGerencial((Double) obj[7]);
                impressaoOp.setDtEntrada((LocalDate) obj[8]);
                impressaoOp.setNrContrato((String) obj[9]);
                impressaoOp.setQtDigitos((Integer) obj[10]);
                list.add(impressaoOp);
            }
        }

        return list;
    }
	
	/**
	 * Operationals for one client's printout, with next-step data. Only operations linked to the
	 * order's company are kept. A cross join with the order's operationals gives its highest
	 * sequence as maxOpOpSqOpOperacional. A cross join with Operacao picks oror2: the origin
	 * operation of the next operational (sequence plus one) or, when there is none, of the
	 * operational with the highest sequence.
	 */
	public List<OPOperacionalReportView> createOpOperacionalQueryABuhler(final List<Integer> idsOrdensProducoes) throws AntaraException {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();
		
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,opOp.sqOpOperacional as opOpSqOpOperacional ");
		hql.append("      ,opOp.idOpOperacional as opOpIdOpOperacional ");
		hql.append("      ,oper.cdOperacao as operCdOperacao ");
		hql.append("      ,oper.nmOperacao as operNmOperacao ");
		hql.append("      ,opem.nmOperacaoEmpresa as opemNmOperacaoEmpresa ");
		hql.append("      ,opOp.nrVezes as opOpNrVezes ");
		hql.append("      ,opOp.txObservacao as opOpTxObservacao ");
		hql.append("      ,oper.idOperacao as operIdOperacao ");
		hql.append("      ,oror.idOperacao as ororIdOperacao ");
		hql.append("      ,oror.cdOperacao as ororCdOperacao ");
		hql.append("      ,oror2.cdOperacao as oror2CdOperacao ");
		hql.append("      ,max(opop4.sqOpOperacional) as maxOpOpSqOpOperacional ");
		hql.append("from OpOperacional as opOp ");
		hql.append("inner join opOp.operacao as oper ");
		hql.append("inner join opOp.ordemProducao as orpr ");
		hql.append("inner join orpr.empresa as orem ");
		hql.append(" left join oper.operacoesEmpresas as opem ");
		hql.append(" left join opem.empresa as oeem ");
		hql.append(" left join opem.operacaoOrigem as oror ");
		// Cross joins: orpr4 is tied to the same order below, and oror2 is narrowed to the
		// next-step origin operation.
		hql.append(", OrdemProducao orpr4 ");
		hql.append("inner join orpr4.operacionais opop4 ");
		hql.append(", Operacao oror2 ");
		// Requiring the link's company to equal the order's company turns the left joins into a
		// required company link.
		hql.append("where oeem = orem ");

		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

		// Example: sequences 1, 2 and 3 with origin operations O1, O2 and O3 give oror2 codes O2,
		// O3 and O3, with max sequence 3 on every row.
		hql.append("  and orpr4 = orpr ");
		hql.append("  and ((oror2.idOperacao = (select oror1.idOperacao ");
		hql.append("                            from OpOperacional as opOp1 ");
		hql.append("                            inner join opOp1.operacao as oper1 ");
		hql.append("                            inner join opOp1.ordemProducao as orpr1 ");
		hql.append("                            inner join orpr1.empresa as orem1 ");
		hql.append("                            left join oper1.operacoesEmpresas as opem1 ");
		hql.append("                            left join opem1.empresa as oeem1 ");
		hql.append("                            left join opem1.operacaoOrigem as oror1 ");
		hql.append("                            where oeem1 = orem1 ");
		hql.append("                              and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                              and opOp1.sqOpOperacional = (select max(opOp3.sqOpOperacional) ");
		hql.append("                                                           from OpOperacional opOp3 ");
		hql.append("                                                           inner join opOp3.ordemProducao orpr3 ");
		hql.append("                                                           where orpr3 = orpr)) ");
		hql.append("        and not exists (select oror1.idOperacao ");
		hql.append("                        from OpOperacional as opOp1 ");
		hql.append("                        inner join opOp1.operacao as oper1 ");
		hql.append("                        inner join opOp1.ordemProducao as orpr1 ");
		hql.append("                        inner join orpr1.empresa as orem1 ");
		hql.append("                        left join oper1.operacoesEmpresas as opem1 ");
		hql.append("                        left join opem1.empresa as oeem1 ");
		hql.append("                        left join opem1.operacaoOrigem as oror1 ");
		hql.append("                        where oeem1 = orem1 ");
		hql.append("                          and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                          and opOp1.sqOpOperacional = (opOp.sqOpOperacional + 1))) ");
		hql.append("      or oror2.idOperacao in (select oror1.idOperacao ");
		hql.append("                            from OpOperacional as opOp1 ");
		hql.append("                            inner join opOp1.operacao as oper1 ");
		hql.append("                            inner join opOp1.ordemProducao as orpr1 ");
		hql.append("                            inner join orpr1.empresa as orem1 ");
		hql.append("                            left join oper1.operacoesEmpresas as opem1 ");
		hql.append("                            left join opem1.empresa as oeem1 ");
		hql.append("                            left join opem1.operacaoOrigem as oror1 ");
		hql.append("                            where oeem1 = orem1 ");
		hql.append("                            and orpr1.idOrdemProducao = orpr.idOrdemProducao ");
		hql.append("                            and opOp1.sqOpOperacional = (opOp.sqOpOperacional + 1))) ");
		// Grouping by every non-aggregated column collapses the cross-joined operational rows,
		// leaving the max sequence as the only aggregate.
		hql.append("group by orpr.idOrdemProducao ");
		hql.append("        ,opOp.sqOpOperacional ");
		hql.append("        ,opOp.idOpOperacional ");
		hql.append("        ,oper.cdOperacao ");
		hql.append("        ,oper.nmOperacao ");
		hql.append("        ,opem.nmOperacaoEmpresa ");
		hql.append("        ,opOp.nrVezes ");
		hql.append("        ,opOp.txObservacao ");
		hql.append("        ,oper.idOperacao ");
		hql.append("        ,oror.idOperacao ");
		hql.append("        ,oror.cdOperacao ");
		hql.append("        ,oror2.cdOperacao ");
		hql.append("order by orpr.idOrdemProducao, opOp.sqOpOperacional ");

		final List<OPOperacionalReportView> result = dao.namedQuery(OPOperacionalReportView.class, hql.toString(), params);
		// Attaches the order observations to the first row of each order, as the standard
		// operational query does.
		setObservacoesOp(result);
		return result;
	}

	/**
	 * Joins the ids with commas, for example 4,9,12; an empty list gives an empty string.
	 */
	private StringBuffer preparaIdsOps(List<ImpressaoOrdemProducao> listOrdensProducoes) {
		final StringBuffer idOrdensProducoes = new StringBuffer("");
		for (Iterator<ImpressaoOrdemProducao> iter = listOrdensProducoes.iterator(); iter.hasNext();) {
			ImpressaoOrdemProducao imop = iter.next();
			idOrdensProducoes.append(imop.getIdOrdemProducao());
			if (iter.hasNext()) {
				idOrdensProducoes.append(",");
			}
		}
		return idOrdensProducoes;
	}

	/**
	 * Loads the technical sheet raw materials of the given sheets. Class, size, subtype, hair type
	 * and the chain up to the sheet and its initial phase are fetched in the same query, and the
	 * inner fetch joins drop materials missing any of them. An empty id list returns a new empty
	 * list without querying.
	 */
	private List<FtMateriaPrima> createImpressaoOpMateriasPrimasFicha(final List<Integer> idFichasTecnicas) throws AntaraException {
		if (CollectionsUtil.isEmpty(idFichasTecnicas)) {
			return new ArrayList<FtMateriaPrima>();
		}
		final HashMap<String, Object> params = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select materiaPrima  ");
		hql.append("from FtMateriaPrima as materiaPrima  ");
		hql.append("inner join fetch materiaPrima.classe  ");
		hql.append("inner join fetch materiaPrima.tamanho ");
		hql.append("inner join fetch materiaPrima.subTipo ");
		hql.append("inner join fetch materiaPrima.tipoPelo ");
		hql.append("inner join fetch materiaPrima.ftOperacionalItem as operacionalItem  ");
		hql.append("inner join fetch operacionalItem.ftTonalidade as tonalidade  ");
		hql.append("inner join fetch tonalidade.ftProcedencia as procedencia  ");
		hql.append("inner join fetch procedencia.ftFase as fase  ");
		hql.append("inner join fetch fase.faseProducaoInicial  ");
		hql.append("inner join fetch fase.fichaTecnica as ficha  ");
		hql.append("where 1=1   ");

		HQLUtil.hugeInHQL(idFichasTecnicas, "ficha.idFichaTecnica", hql, params);
		hql.append("order by ficha.idFichaTecnica ");
		return dao.namedQuery(hql.toString(), params);
	}
	
	/**
	 * Programming point names of the given orders for programming type '3', skipping null or empty
	 * names.
	 */
	private List<OPProgramacaoFulaoReportView> createImpressaoOpProgramacaoFulao(final List<Integer> idsOrdensProducoes) throws AntaraException {
		final HashMap<String, Object> params = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,popr.nmPontoProgramacao as poprNmPontoProgramacao ");
		hql.append("from OpProgramacao as oppr ");
		hql.append("inner join oppr.ordemProducao as orpr ");
		hql.append("inner join oppr.pontoProgramacao as popr ");
		hql.append("where popr.dmTipoProgramacao = '3' ");
		hql.append("  and popr.nmPontoProgramacao is not null ");
		hql.append("  and popr.nmPontoProgramacao <> '' ");

		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

		final List<OPProgramacaoFulaoReportView> list = dao.namedQuery(OPProgramacaoFulaoReportView.class, hql.toString(), params);
		return list;
	}

	/**
	 * Gives each order a new list of its opening items. Rows whose batch is a LoteExpedienteBatch
	 * are first filled with the lot's formatted number, the expediente date (short text and raw
	 * value), origin country, supplier and piece count. Rows are not removed from the result, so
	 * every order scans all of them.
	 */
	public void getMateriaPrimaAberturaOP(final List<OrdemProducaoReportView> listOrdensProducoes) {
		final Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
		final List<OPMateriaPrimaReportView> materiasPrimas = getBatchesItemAberturaOP(idsOrdensProducoes);

		for (OrdemProducaoReportView opView : listOrdensProducoes) {
			opView.setListMateriasPrimas(new ArrayList<OPMateriaPrimaReportView>());
			for (OPMateriaPrimaReportView materiaPrima : materiasPrimas) {
				if (opView.getIdOrdemProducao().equals(materiaPrima.getOrprIdOrdemProducao())) {
					if(materiaPrima.getBatch() != null && materiaPrima.getBatch() instanceof LoteExpedienteBatch) {
						final LoteExpediente loteExpediente = ((LoteExpedienteBatch)materiaPrima.getBatch()).getLoteExpediente();
						materiaPrima.setNrLoteExpediente(loteExpediente.toFormatedString());
						materiaPrima.setDtExpediente(DateTimeFormat.shortDate().print(loteExpediente.getExpediente().getDtExpediente()));
						materiaPrima.setDtExpedienteOP(loteExpediente.getExpediente().getDtExpediente());
						materiaPrima.setExpedienteOrigem(loteExpediente.getExpediente().getPais().getNmPais());
						materiaPrima.setNmFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
						materiaPrima.setQtPrincipalExpediente(loteExpediente.getExpediente().getQtPeles().doubleValue());
					}
					
					opView.getListMateriasPrimas().add(materiaPrima);
				}
			}
		}
	}
	
	/**
	 * Like getMateriaPrimaAberturaOP, but a batch that is not a lot batch becomes one new row per
	 * traceability record, its quantities scaled by that record's percentage. Example: 200 pieces
	 * traced 60% and 40% give rows of 120 and 80. A non-lot batch with no traceability adds
	 * nothing, and an item without a batch is added unchanged.
	 */
	public void getMateriaPrimaComOuSemBatchRastreabilidade(final List<OrdemProducaoReportView> listOrdensProducoes) {
		final Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
		final List<OPMateriaPrimaReportView> materiasPrimas = getBatchesItemAberturaOP(idsOrdensProducoes);

		for (OrdemProducaoReportView opView : listOrdensProducoes) {
			opView.setListMateriasPrimas(new ArrayList<OPMateriaPrimaReportView>());
			for (OPMateriaPrimaReportView materiaPrima : materiasPrimas) {
				if (opView.getIdOrdemProducao().equals(materiaPrima.getOrprIdOrdemProducao())) {
					final Batch batch = materiaPrima.getBatch();
					if(batch != null) {
						if(batch instanceof LoteExpedienteBatch) {
							final LoteExpediente loteExpediente = ((LoteExpedienteBatch)batch).getLoteExpediente();
							materiaPrima.setNrLoteExpediente(loteExpediente.toFormatedString());
							materiaPrima.setDtExpediente(DateTimeFormat.shortDate().print(loteExpediente.getExpediente().getDtExpediente()));
							materiaPrima.setDtExpedienteOP(loteExpediente.getExpediente().getDtExpediente());
							materiaPrima.setExpedienteOrigem(loteExpediente.getExpediente().getPais().getNmPais());
							materiaPrima.setNmFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
							materiaPrima.setQtPrincipalExpediente(loteExpediente.getExpediente().getQtPeles().doubleValue());
							opView.getListMateriasPrimas().add(materiaPrima);
						}else {
							for (BatchRastreabilidade rastreabilidade : batch.getRastreabilidade()) {
								final OPMateriaPrimaReportView rawMaterial = new OPMateriaPrimaReportView();
								
								final LoteExpediente loteExpediente = rastreabilidade.getLoteExpediente();
								rawMaterial.setProdCdProduto(batch.getProduto().getCdProduto());
								rawMaterial.setProdNmProduto(batch.getProduto().getNmProduto());
								rawMaterial.setCdUnidadeMedida(batch.getProduto().getUnidadeMedida().getCdUnidadeMedida());
								rawMaterial.setCdUnidadeMedidaGer(batch.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
								// Percentage times quantity at 8 decimals, then divided by 100 at
								// 8 decimals.
								rawMaterial.setMateriaPrimaQtPrincipal(DecimalUtil.dividir(DecimalUtil.multiplicar(rastreabilidade.getPeLoteExpediente(), materiaPrima.getMateriaPrimaQtPrincipal(), 8), Double.valueOf(100.0), 8));
								rawMaterial.setMateriaPrimaQtGerencial(DecimalUtil.dividir(DecimalUtil.multiplicar(rastreabilidade.getPeLoteExpediente(), materiaPrima.getMateriaPrimaQtGerencial(), 8), Double.valueOf(100.0), 8));
								rawMaterial.setDtExpediente(DateTimeFormat.shortDate().print(loteExpediente.getExpediente().getDtExpediente()));
								rawMaterial.setDtExpedienteOP(loteExpediente.getExpediente().getDtExpediente());
								rawMaterial.setNrLoteExpediente(loteExpediente.toFormatedString());
								rawMaterial.setExpedienteOrigem(loteExpediente.getExpediente().getPais().getNmPais());
								rawMaterial.setNmFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
								rawMaterial.setQtPrincipalExpediente(loteExpediente.getExpediente().getQtPeles());

								opView.getListMateriasPrimas().add(rawMaterial);
							}
						}
						
					}else {
						opView.getListMateriasPrimas().add(materiaPrima);
					}
				}
			}
		}
	}
	
	/**
	 * A non-lot batch here becomes a single new row with the original quantities and its origin
	 * batch formatted by toFormattedOrigemBatch, without traceability expansion. Each order's list
	 * is sorted at the end.
	 */
	public void getMateriaPrimaComOuSemBatchRastreabilidadeSSC(final List<OrdemProducaoReportView> listOrdensProducoes) {
		final Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);
		final List<OPMateriaPrimaReportView> materiasPrimas = getBatchesItemAberturaOP(idsOrdensProducoes);

		for (OrdemProducaoReportView opView : listOrdensProducoes) {
			opView.setListMateriasPrimas(new ArrayList<OPMateriaPrimaReportView>());
			for (OPMateriaPrimaReportView materiaPrima : materiasPrimas) {
				if (opView.getIdOrdemProducao().equals(materiaPrima.getOrprIdOrdemProducao())) {
					final Batch batch = materiaPrima.getBatch();
					if(batch != null) {
						if(batch instanceof LoteExpedienteBatch) {
							final LoteExpediente loteExpediente = ((LoteExpedienteBatch)batch).getLoteExpediente();
							materiaPrima.setNrLoteExpediente(loteExpediente.toFormatedString());
							materiaPrima.setDtExpediente(DateTimeFormat.shortDate().print(loteExpediente.getExpediente().getDtExpediente()));
							materiaPrima.setDtExpedienteOP(loteExpediente.getExpediente().getDtExpediente());
							materiaPrima.setExpedienteOrigem(loteExpediente.getExpediente().getPais().getNmPais());
							materiaPrima.setNmFornecedor(loteExpediente.getExpediente().getPessoaFornecedor().getNmFantasia());
							materiaPrima.setQtPrincipalExpediente(loteExpediente.getExpediente().getQtPeles().doubleValue());
							opView.getListMateriasPrimas().add(materiaPrima);
						}else {
							final OPMateriaPrimaReportView rawMaterial = new OPMateriaPrimaReportView();
							rawMaterial.setProdCdProduto(batch.getProduto().getCdProduto());
							rawMaterial.setProdNmProduto(batch.getProduto().getNmProduto());
							rawMaterial.setCdUnidadeMedida(batch.getProduto().getUnidadeMedida().getCdUnidadeMedida());
							rawMaterial.setCdUnidadeMedidaGer(batch.getProduto().getUnidadeMedidaGerencial().getCdUnidadeMedida());
							rawMaterial.setMateriaPrimaQtPrincipal(materiaPrima.getMateriaPrimaQtPrincipal());
							rawMaterial.setMateriaPrimaQtGerencial(materiaPrima.getMateriaPrimaQtGerencial());
							rawMaterial.setBatch(batch);
							
							final String nrLote = toFormattedOrigemBatch(batch);
							rawMaterial.setOrigemBatchFormatted(nrLote);

							opView.getListMateriasPrimas().add(rawMaterial);
						}
						
					}else {
						opView.getListMateriasPrimas().add(materiaPrima);
					}
				}
			}
			// Sorting uses the rows' natural ordering, so OPMateriaPrimaReportView must be
			// Comparable; kept and newly built rows are ordered together.
			Collections.sort(opView.getListMateriasPrimas());
		}
	}
	
	/**
	 * Follows volume batches back to their origin until it reaches a batch that is not a volume,
	 * and formats that batch. Example: volume V2 made from volume V1 made from lot batch L is
	 * formatted as L.
	 */
	private String toFormattedOrigemBatch(final Batch batch) {
		if(batch instanceof VolumeBatch) {
			return toFormattedOrigemBatch(((VolumeBatch)batch).getBatchOrigem());
		}
		
		return batch.toFormattedString();
	}

	/**
	 * Opening items of the given orders with quantities, opening date and the consumed batch
	 * entity. Product and units come from the batch's product when there is a batch, and from the
	 * item's product otherwise. No situation filter is applied, so openings in any situation are
	 * read.
	 */
	private List<OPMateriaPrimaReportView> getBatchesItemAberturaOP(final Set<Integer> idsOrdensProducoes) {
		final HashMap<String, Object> parameters = new HashMap<String, Object>();
		final StringBuffer hql = new StringBuffer();

		hql.append("select iaop.quantidade as materiaPrimaQtPrincipal ");
		hql.append(", iaop.quantidadeGer as materiaPrimaQtGerencial ");
		hql.append(", orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append(", coalesce(prod.cdProduto, prod2.cdProduto) as prodCdProduto ");
		hql.append(", coalesce(prod.nmProduto, prod2.nmProduto) as prodNmProduto ");
		hql.append(", coalesce(unme.cdUnidadeMedida, unme2.cdUnidadeMedida) as cdUnidadeMedida ");
		hql.append(", coalesce(unmeg.cdUnidadeMedida, unmeg2.cdUnidadeMedida) as cdUnidadeMedidaGer ");
		hql.append(", abop.dtAberturaOp as dtAberturaOP ");

		// Selecting the batch entity lets callers test its concrete class, such as
		// LoteExpedienteBatch, and read its lot or traceability.
		hql.append(", batc as batch ");

		hql.append("from ItemAberturaOP as iaop ");
		hql.append("inner join iaop.aberturaOP as abop ");
		hql.append("inner join abop.ordemProducao orpr ");
		hql.append("inner join iaop.produto as prod2 ");
		hql.append("inner join prod2.unidadeMedida as unme2 ");
		hql.append("inner join prod2.unidadeMedidaGerencial as unmeg2 ");
		hql.append(" left join iaop.batch as batc ");
		hql.append(" left join batc.produto as prod ");
		hql.append(" left join prod.unidadeMedida as unme ");
		hql.append(" left join prod.unidadeMedidaGerencial as unmeg ");
		hql.append("where 1 = 1 ");

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOrdensProducoes), "orpr.idOrdemProducao", hql, parameters);

		hql.append("group by iaop.quantidade ");
		hql.append(", iaop.quantidadeGer ");
		hql.append(", orpr.idOrdemProducao ");
		hql.append(", abop.dtAberturaOp ");
		hql.append(", coalesce(prod.cdProduto, prod2.cdProduto) ");
		hql.append(", coalesce(prod.nmProduto, prod2.nmProduto) ");
		hql.append(", coalesce(unme.cdUnidadeMedida, unme2.cdUnidadeMedida) ");
		hql.append(", coalesce(unmeg.cdUnidadeMedida, unmeg2.cdUnidadeMedida) , ");

		// The batch entity is selected, so every batch column must be grouped; the DAO helper
		// builds that list.
		hql.append(dao.createGroupByForBean(Batch.class, "batc"));

		hql.append(" order by orpr.idOrdemProducao ");

		return dao.namedQuery(OPMateriaPrimaReportView.class, hql.toString(), parameters);
	}
	
	/**
	 * Overwrites each order's rebaixe, semi and final thickness with the technical sheet thickness
	 * item values. A detail missing on the item sets that field to null. Orders without a
	 * thickness item are not returned by the query and keep their values.
	 */
	public void getEspessuraFichaTecnica(List<OrdemProducaoReportView> listOrdensProducoes) {
		Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes); 
		List<OrdemProducaoEspessuraFichaDTO> espessuras = getEspessuraFromFicha(idsOrdensProducoes);
		if ( CollectionsUtil.isNotEmpty(espessuras)) {
			for ( OrdemProducaoReportView view : listOrdensProducoes) {
				for (OrdemProducaoEspessuraFichaDTO dto : espessuras) {
					if ( view.getIdOrdemProducao().equals(dto.getIdOrdemProducao()) ) {
						view.setCdEspessuraRebaixe(dto.getCdEspessuraRebaixe());
						view.setNmEspessuraRebaixe(dto.getNmEspessuraRebaixe());
						view.setCdEspessuraSemi(dto.getCdEspessuraSemi());
						view.setNmEspessuraSemi(dto.getNmEspessuraSemi());
						view.setCdEspessuraFinal(dto.getCdEspessuraFinal());
						view.setNmEspessuraFinal(dto.getNmEspessuraFinal());
					}
				}
			}
		}
	}

	/**
	 * Thickness details of each order's technical sheet thickness item; the item is an inner join
	 * and its three details are left joins.
	 */
	private List<OrdemProducaoEspessuraFichaDTO> getEspessuraFromFicha(Set<Integer> idsOrdensProducoes) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as idOrdemProducao ");
		hql.append(", esin.cdDetalheCaracteristica as cdEspessuraRebaixe ");
		hql.append(", esin.nmDetalheCaracteristica as nmEspessuraRebaixe ");
		hql.append(", esse.cdDetalheCaracteristica as cdEspessuraSemi ");
		hql.append(", esse.nmDetalheCaracteristica as nmEspessuraSemi ");
		hql.append(", esfi.cdDetalheCaracteristica as cdEspessuraFinal ");
		hql.append(", esfi.nmDetalheCaracteristica as nmEspessuraFinal ");
		hql.append("from OrdemProducao as orpr ");
		hql.append("inner join orpr.ftEspessuraItem as esit ");
		hql.append("left join esit.detalheInicial as esin ");
		hql.append("left join esit.detalheSemi as esse ");
		hql.append("left join esit.detalheFinal as esfi ");
		hql.append("where 1=1 ");
		
		HQLUtil.hugeInHQL(new ArrayList(idsOrdensProducoes), "orpr.idOrdemProducao", hql, parameters);
		
		return dao.namedQuery(OrdemProducaoEspessuraFichaDTO.class, hql.toString(), parameters);
	}

	/**
	 * Gives each order a new list of the traceability views whose batch is an OrdemProducaoBatch
	 * of that order. Views with another batch kind are skipped, and the result is not trimmed, so
	 * each order scans all views.
	 */
	public void getRastreabilidadeOP(List<OrdemProducaoReportView> listOrdensProducoes) {

		Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);

		List<BatchRastreabilidadeView> listRastreabilidades = ordemProducaoBO.queryBatchRastreabilidadeView(idsOrdensProducoes);
		for ( OrdemProducaoReportView opView : listOrdensProducoes) {
			opView.setListRastreabilidades(new ArrayList<BatchRastreabilidadeView>());
			for (BatchRastreabilidadeView view : listRastreabilidades ) {
				// instanceof is false for null, so the explicit null check adds nothing the type
				// test would not reject.
				if ( view.getBatch() != null && view.getBatch() instanceof OrdemProducaoBatch ) {
					Integer idOrdemProducao = ((OrdemProducaoBatch) view.getBatch()).getOrdemProducao().getIdOrdemProducao();
					if ( opView.getIdOrdemProducao().equals(idOrdemProducao) ) {
						opView.getListRastreabilidades().add(view);
					} 
				}
			}
		}
	}

	/**
	 * Appends the observations of source orders to each order's txObsOpOrigem. Each observation
	 * row becomes a temporary view, and every row with an order's id is added after any text
	 * already there, separated by a space. Example: existing text A and rows B and C give A B C.
	 * With no rows nothing changes.
	 */
	public void generateObservacoesOpsOrigens(List<OrdemProducaoReportView> list) {
		List<Integer> idsOrdensProducao = new ArrayList<Integer>();
		for ( OrdemProducaoReportView item: list ) {
			idsOrdensProducao.add(item.getIdOrdemProducao());
		}
		List<OPObservacaoReportView> retorno = queryObservacoesOpsOrigens(idsOrdensProducao);
		List<OrdemProducaoReportView> listDTO = null;
		if ( CollectionsUtil.isNotEmpty(retorno) ) {
			listDTO = new ArrayList<OrdemProducaoReportView>();
			for ( OPObservacaoReportView view: retorno ) {
				OrdemProducaoReportView item = new OrdemProducaoReportView();
				item.setIdOrdemProducao(view.getOrprIdOrdemProducao());
				item.setNrOrdemProducao(view.getOrprNrOrdemProducao());
				item.setTxObsOpOrigem(view.getOpobNmObservacao());
				
				listDTO.add(item);
			}
			
			for ( OrdemProducaoReportView item: list ) {
				for ( OrdemProducaoReportView dto: listDTO) {
					if ( item.getIdOrdemProducao().equals(dto.getIdOrdemProducao()) ) {
						if ( StrUtil.validateString(item.getTxObsOpOrigem()) ) {
							item.setTxObsOpOrigem(item.getTxObsOpOrigem() + " " + dto.getTxObsOpOrigem());
						} else {
							item.setTxObsOpOrigem(dto.getTxObsOpOrigem());
						}
					}
				}
			}
		}
	}

	/**
	 * Replaces each order's balances with its stock movement balance as of today. The factor
	 * becomes managerial over principal at 16 decimals when the principal is positive. Example:
	 * principal 40 and managerial 100 give a factor of 2.5, while a principal of 0 keeps the old
	 * factor. The same values go to every movement row of the order, so those rows must already be
	 * bound.
	 */
	public void insereSaldoPeloMovimentoEstoque(List<OrdemProducaoReportView> list) {
		Set<Integer> idsOps = getIdsOrdensProducoes(list);
		Map<Integer, SaldoOrdemProducaoDTO> mapSaldo =  geraMapComSaldoOP(idsOps);
		SaldoOrdemProducaoDTO saldoOrdemProducaoDTO = null;
		Integer key = null;
		for (OrdemProducaoReportView ordemProducaoReportView : list) {
			key = ordemProducaoReportView.getIdOrdemProducao();
			if(mapSaldo.containsKey(key)) {
				saldoOrdemProducaoDTO = mapSaldo.get(key);
				ordemProducaoReportView.setQtSaldoPrincipal(saldoOrdemProducaoDTO.getQtEstoque());
				ordemProducaoReportView.setQtSaldoGer(saldoOrdemProducaoDTO.getQtEstoqueGer());
				if(saldoOrdemProducaoDTO.getQtEstoque()!=null && saldoOrdemProducaoDTO.getQtEstoque()>0.0) {
					ordemProducaoReportView.setQtFator(DecimalUtil.dividir(saldoOrdemProducaoDTO.getQtEstoqueGer(), saldoOrdemProducaoDTO.getQtEstoque(),16));
				}
				// deve alterar o saldo da MovimentoItemEntradaOP
				alteraSaldoMovimentoitemEntradaOP(saldoOrdemProducaoDTO, ordemProducaoReportView);
			}
		}
	}

	/**
	 * Copies the order balances and factor onto each bound movement row; a null movement list
	 * throws NullPointerException.
	 */
	private void alteraSaldoMovimentoitemEntradaOP(SaldoOrdemProducaoDTO saldoOrdemProducaoDTO,OrdemProducaoReportView ordemProducaoReportView) {
		for (MovimentoItemEntradaOp movimentoItemEntradaOp: ordemProducaoReportView.getListMovimentoItemEntradaOp()) {
			movimentoItemEntradaOp.setQtSaldoPrincipal(saldoOrdemProducaoDTO.getQtEstoque());
			movimentoItemEntradaOp.setQtSaldoGer(saldoOrdemProducaoDTO.getQtEstoqueGer());
			if(saldoOrdemProducaoDTO.getQtEstoque()!=null && saldoOrdemProducaoDTO.getQtEstoque()>0.0) {
				movimentoItemEntradaOp.setQtFator(DecimalUtil.dividir(saldoOrdemProducaoDTO.getQtEstoqueGer(), saldoOrdemProducaoDTO.getQtEstoque(),16));
			}
		}
		
	}

	/**
	 * Sums the stock movements of each order's opening batch up to today, in situation 'N', as
	 * signed quantities: entries positive, exits negative, and movements that do not update stock
	 * as 0. Example: an entry of 100 and an exit of 60 give 40. Returns a map by order id, and
	 * orders without movements are absent.
	 */
	private Map<Integer, SaldoOrdemProducaoDTO> geraMapComSaldoOP(Set<Integer> idsOps) {
		Map<Integer, SaldoOrdemProducaoDTO> mapSaldo = new HashMap<Integer, SaldoOrdemProducaoDTO>();
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append(" select sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimento ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimento ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoque ");
		hql.append("\t,sum(CASE WHEN moes.dmAtualizaQtde = 'S' ");
		hql.append("\t\tTHEN (CASE WHEN moes.dmMovimento = 'E' THEN moes.qtMovimentoGer ");
		hql.append("\t\t\t   WHEN moes.dmMovimento = 'S' THEN - moes.qtMovimentoGer ");
		hql.append("\t\t\tEND) ");
		hql.append("\t\tELSE 0 ");
		hql.append("\t\tEND) as qtEstoqueGer ");

		hql.append(", orpr.idOrdemProducao as idOrdemProducao ");
		hql.append("from MovimentoEstoque as moes ");
		hql.append("inner join moes.produto as prod ");
		hql.append("inner join moes.batch as orba ");
		hql.append("inner join moes.operacaoEstoque as opes ");
		hql.append(", AberturaOP as abert ");
		hql.append("inner join abert.ordemProducaoBatch as abba ");
		hql.append("inner join abert.ordemProducao orpr ");
		hql.append("where 1=1 ");

		// Movements are tied to the opening through the batch: orba = abba keeps only the
		// movements of the opening's order batch.
		hql.append("and orba = abba ");
		hql.append("and moes.dmSituacao = 'N' ");
		hql.append("and moes.dtMovimento <= :dtSaldo ");
		// new LocalDate() is today's date in the default time zone, so movements dated later are
		// left out.
		parameters.put("dtSaldo", new LocalDate());

		HQLUtil.hugeInHQL(new ArrayList<Integer>(idsOps), "abert.idOrdemProducao", hql, parameters);

		hql.append("group by orpr.idOrdemProducao ");

		List<SaldoOrdemProducaoDTO> saldos = dao.namedQuery(SaldoOrdemProducaoDTO.class, hql.toString(), parameters);
		if (CollectionsUtil.isNotEmpty(saldos)) {
			for (SaldoOrdemProducaoDTO saldoOrdemProducaoDTO : saldos) {
				mapSaldo.put(saldoOrdemProducaoDTO.getIdOrdemProducao(), saldoOrdemProducaoDTO);
			}
		}

		return mapSaldo;
	}

	/**
	 * Reads the active observations of type code '1' from the source orders whose batches were
	 * consumed by the given orders' opening items, together with the consuming order's id and
	 * number. The chain from opening item to source order and its observations uses inner joins,
	 * so items without a batch or source order add nothing.
	 */
	public List<OPObservacaoReportView> queryObservacoesOpsOrigens(List<Integer> idsOrdensProducoes) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,orpr.nrOrdemProducao as orprNrOrdemProducao ");
		hql.append("      ,opbs.nmObservacao as opobNmObservacao ");
		hql.append("from       ItemAberturaOP       as iaop ");
		hql.append("inner join iaop.aberturaOP      as abop ");
		hql.append("inner join abop.ordemProducao   as orpr ");
		hql.append("inner join iaop.batch           as bath ");
		hql.append("inner join bath.ordemProducao   as opor ");
		hql.append("inner join opor.opObservacoes   as opbs ");
		hql.append("inner join opbs.tipoObservacao  as tiob ");
		hql.append("where 1=1 ");
		
		hql.append("and opbs.ativoInativo = :ativoInativo ");
		parameters.put("ativoInativo", AtivoInativo.ATIVO);
		
		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, parameters);
		
		// Type code and the non-null checks are applied after the id condition added above.
		hql.append("  and tiob.cdTipoObservacao = '1' ");
		hql.append("  and (opor is not null) ");
		hql.append("  and (opbs is not null) ");
		
		return dao.namedQuery(OPObservacaoReportView.class, hql.toString(), parameters);
		
	}
	/**
	 * Binds observation counts per type instead of observation texts, adds the technical sheet
	 * good practice observations, and links operational instructions; movements come from the
	 * standard movement query.
	 */
	public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoArlei(ReportContext context) {
		Empresa empresa = context.getEmpresaLogada();
		this.messages = (ResourceBundle) context.getParameterValue("MESSAGES");
		try {
			List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
			if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {

				Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);

				List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes,
						empresa);

				List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(
						new ArrayList<>(idsOrdensProducoes));

				List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));

				List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacaoArlei(
						new ArrayList<>(idsOrdensProducoes));

				List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes = createImpressaoOpOperacionalInstrucao(
						new ArrayList<>(idsOrdensProducoes));
				List<OPBoasPraticasReportView> listBoasPraticas = createImpressaoOpBoasPraticas(new ArrayList<>(idsOrdensProducoes));

				for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
					ordemProducaoReportView.setListMovimentoItemEntradaOp(
							filterForBinding(ordemProducaoReportView, listMovimentosCouros));
					ordemProducaoReportView
							.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
					ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
					ordemProducaoReportView
							.setListObservacoes(filterForBinding(ordemProducaoReportView, listObservacoes));
					ordemProducaoReportView.setListBoasPraticas(filterForBinding(ordemProducaoReportView, listBoasPraticas));
					linkIntrucoes(listOperacionaisInstrucoes, ordemProducaoReportView);

				}
			}
			return listOrdensProducoes;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Same steps as the preceding method: movements, operationals, sales order items, observation
	 * counts per type, good practice observations and instructions, bound order by order.
	 */
	public List<OrdemProducaoReportView> reportImpressaoOrdemProducaoGobba(ReportContext context) {
		Empresa empresa = context.getEmpresaLogada();
		this.messages = (ResourceBundle) context.getParameterValue("MESSAGES");
		try {
			List<OrdemProducaoReportView> listOrdensProducoes = listOrdensProducoesQuery(context, false);
			if (listOrdensProducoes != null && listOrdensProducoes.size() > 0) {

				Set<Integer> idsOrdensProducoes = getIdsOrdensProducoes(listOrdensProducoes);

				List<MovimentoItemEntradaOp> listMovimentosCouros = getMovimentoItemEntradaOp(idsOrdensProducoes,
						empresa);

				List<OPOperacionalReportView> listOperacionais = createImpressaoOpOperacional(
						new ArrayList<>(idsOrdensProducoes));

				List<OPPedidoReportView> listPedidosOp = createImpressaoOpPedidoOp(new ArrayList<>(idsOrdensProducoes));

				List<OPObservacaoReportView> listObservacoes = createImpressaoOpObservacaoArlei(
						new ArrayList<>(idsOrdensProducoes));

				List<OPOperacionalInstrucaoReportView> listOperacionaisInstrucoes = createImpressaoOpOperacionalInstrucao(
						new ArrayList<>(idsOrdensProducoes));
				List<OPBoasPraticasReportView> listBoasPraticas = createImpressaoOpBoasPraticas(new ArrayList<>(idsOrdensProducoes));

				for (OrdemProducaoReportView ordemProducaoReportView : listOrdensProducoes) {
					ordemProducaoReportView.setListMovimentoItemEntradaOp(
							filterForBinding(ordemProducaoReportView, listMovimentosCouros));
					ordemProducaoReportView
							.setListOperacionais(filterForBinding(ordemProducaoReportView, listOperacionais));
					ordemProducaoReportView.setListPedidosOp(filterForBinding(ordemProducaoReportView, listPedidosOp));
					ordemProducaoReportView
							.setListObservacoes(filterForBinding(ordemProducaoReportView, listObservacoes));
					ordemProducaoReportView.setListBoasPraticas(filterForBinding(ordemProducaoReportView, listBoasPraticas));
					linkIntrucoes(listOperacionaisInstrucoes, ordemProducaoReportView);

				}
			}
			return listOrdensProducoes;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Technical sheet observations of type 'BOPR' for the given orders, with name and visibility
	 * flag. The inner join to the sheet's observations means only orders that reach a sheet with
	 * such observations give rows.
	 */
	public List<OPBoasPraticasReportView> createImpressaoOpBoasPraticas(ArrayList<Integer> idsOrdensProducoes) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select orpr.idOrdemProducao as orprIdOrdemProducao ");
		hql.append("      ,ftob.nmObservacao as ftobNmObservacao ");
		hql.append("      ,ftob.dmVisualiza as ftobDmVisualiza ");
		hql.append(" from OrdemProducao as orpr ");	
		hql.append(" left join orpr.ftEspessuraItem as ftei ");
		hql.append(" left join ftei.ftEspessura as ftes ");
		hql.append(" left join ftes.ftCor as ftco ");
		hql.append(" left join ftco.ftTonalidade as ftto ");
		hql.append(" left join ftto.ftProcedencia as ftpr ");
		hql.append(" left join ftpr.ftFase as ftfa ");
		hql.append(" left join ftfa.fichaTecnica as fite ");
		hql.append(" inner join fite.ftObservacoes ftob ");
		hql.append(" where 1=1 ");	

		HQLUtil.hugeInHQL(idsOrdensProducoes, "orpr.idOrdemProducao", hql, params);

		// The type condition is appended after the id condition, so it narrows the rows those ids
		// select.
		hql.append(" and ftob.dmTipoObservacaoFichaTecnica = 'BOPR' ");
		hql.append("order by orpr.idOrdemProducao ");

		return dao.namedQuery(OPBoasPraticasReportView.class, hql.toString(), params);
	}

	/**
	 * Sums the traceability percentages of the order's opening batch per expediente supplier.
	 * Example: lots at 30% and 20% from supplier S and 50% from supplier T give S 50 and T 50. An
	 * order without an opening or traceability gives no rows.
	 */
	public List<AberturaOpRastreabilidadeView> queryPercentualFornecedorRastreabilidade(Integer idOrdemProducao) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		// Procura o percentual de materia prima que a OP utilizou da Pessoa fornecedora
		// de couros
		StringBuffer hql = new StringBuffer();
		hql.append("select sum(rast.peLoteExpediente) as rastPeLoteExpediente ");
		hql.append("      ,forn.nmFantasia as pefoNmFantasia ");
		hql.append("from OrdemProducao orpr ");
		hql.append("inner join orpr.aberturaOP abop ");
		hql.append("inner join abop.ordemProducaoBatch opba ");
		hql.append("inner join opba.rastreabilidade rast ");
		hql.append("inner join rast.loteExpediente loex ");
		hql.append("inner join loex.expediente expe ");
		hql.append("inner join expe.pessoaFornecedor forn ");
		hql.append("where orpr.idOrdemProducao = :idOrdemProducao ");
		hql.append("group by forn.nmFantasia ");

		parameters.put("idOrdemProducao", idOrdemProducao);

		return dao.namedQuery(AberturaOpRastreabilidadeView.class, hql.toString(), parameters);
	}


	/**
	 * True only for phases II and III; null is false.
	 */
	private boolean isFase2Ou3(TipoFaseOrdemProducao faseOrdemProducao) {
		return TipoFaseOrdemProducao.FASE_II == faseOrdemProducao || TipoFaseOrdemProducao.FASE_III == faseOrdemProducao;
	}
	
	/**
	 * Logged company's client code unboxed to int for the comparisons below.
	 */
	private int getCdClienteSH(ReportContext context) {
		return context.getEmpresaLogada().getCdClienteSh();
	}

	/**
	 * Compares the logged company's client code with the fixed client constant on the return line.
	 */
	private boolean isHaas(ReportContext context) {
		return getCdClienteSH(context) == ClienteSHConstants.CD_HAAS;
	}
	
	/**
	 * Same comparison against the other fixed client constant; when true,
	 * criaSubListasImpressaoOrdemProducao switches to the next-step operational query.
	 */
	private boolean isABuhler(ReportContext context) {
		return getCdClienteSH(context) == ClienteSHConstants.CD_ABUHLER;
	}

}
