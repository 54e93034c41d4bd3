/*
 * Builds a billing-by-scenario report for classified products out of production classifications
 * and their costs. consultaClassificacoes merges two DAO queries, converts each classification's
 * managerial quantity into the filter's presentation unit, and groups the rows by classified
 * product code, attaching that product's billing scenario. geraFaturamentoClassificacaoPorCenario
 * then takes those groups, loads batch, raw-material and fixed-cost data into instance fields, and
 * creates a factory over them. From there it builds one view per product with one cost bucket per
 * batch creation date, merges raw-material rows, fills percentage-based items and sets unit
 * values. calcularPercentuaisItens and calculaPercentuaisDespesas add participation percentages
 * afterwards and depend on the factory and fields left by that earlier call on the same instance.
 */
package com.belrifen.antara.venda.faturamento.service;

import com.belrifen.antara.enums.BlocoDeImpressaoCenarioEnum;
import com.belrifen.antara.enums.DebitoCredito;
import com.belrifen.antara.enums.TipoBaseCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCalculoIndiceEconomico;
import com.belrifen.antara.enums.TipoCalculoItemDespesaEnum;
import com.belrifen.antara.enums.TipoCustoMarginalEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ValorIndiceEconomico;
import com.belrifen.antara.industrial.engenharia.bo.ArtigoCompensacaoBO;
import com.belrifen.antara.industrial.ordemproducao.bo.DesvalorizacaoSubProdutoBO;
import com.belrifen.antara.industrial.ordemproducao.domain.DesvalorizacaoSubProdutoItem;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.dao.CenarioFaturamentoDAO;
import com.belrifen.antara.venda.faturamento.dao.FaturamentoClassificacaoCenarioDAO;
import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.ItemCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.domain.ItemDespesaCenario;
import com.belrifen.antara.venda.faturamento.domain.TipoCenarioFaturamento;
import com.belrifen.antara.venda.faturamento.report.CenarioLoteExpedienteBatchDTO;
import com.belrifen.antara.venda.faturamento.report.ClassificacaoFaturamentoDTO;
import com.belrifen.antara.venda.faturamento.report.CustoCenarioPorData;
import com.belrifen.antara.venda.faturamento.report.CustoFixoOperacionalDiarioPorDataDTO;
import com.belrifen.antara.venda.faturamento.report.CustoMateriaPrimaInsumoClassificacaoDTO;
import com.belrifen.antara.venda.faturamento.report.FaturamentoClassificacaoDTO;
import com.belrifen.antara.venda.faturamento.report.FaturamentoClassificacaoPorCenarioFilter;
import com.belrifen.antara.venda.faturamento.report.FaturamentoClassificacaoPorCenarioRepView;
import com.belrifen.antara.venda.faturamento.report.ItemFaturamentoClassificacaoPorCenarioRepView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Keeps per-run state in instance fields (filter, factory, loaded cost data, totals and rates).
 * geraFaturamentoClassificacaoPorCenario assigns these fields before any private helper reads
 * them, so the helpers and the two public percentage methods only give meaningful results after
 * that call.
 */
@AntaraService
public class FaturamentoClassificacaoPorCenarioService {

    /**
     * Source of the classification rows, batch lot values, raw-material and input costs, and daily
     * fixed operational costs.
     */
    @Resource(name = "faturamentoClassificacaoCenarioDAOImpl")
    private FaturamentoClassificacaoCenarioDAO faturamentoClassificacaoCenarioDAO;

    /**
     * Used only by insereCenario to find the scenario that belongs to a classified product code.
     */
    @Resource(name = "cenarioFaturamentoDAOImpl")
    private CenarioFaturamentoDAO cenarioFaturamentoDAO;

    /**
     * Used by converterQuantidade and handed to the factory, so unit conversion goes through the
     * same conversion factors in both places.
     */
    @Resource
    protected FatorConversaoBO fatorConversaoBO;

    @Resource
    private ProdutoValorMoedaBO produtoValorMoedaBO;

    @Resource
    protected ProdutoBO produtoBO;

    @Resource
    protected UnidadeMedidaBO unidadeMedidaBO;

    @Resource
    protected IndiceEconomicoBO indiceEconomicoBO;

    /**
     * Supplies the latest devaluation version of a by-product for the company, read only in
     * geraItemFaturamentoSubProduto.
     */
    @Resource
    protected DesvalorizacaoSubProdutoBO desvalorizacaoSubProdutoBO;

    /**
     * Fallback converter: when no unit conversion factor exists, quantities are turned into an
     * area through the article.
     */
    @Resource
    protected ArtigoCompensacaoBO artigoCompensacaoBO;

    /**
     * Rebuilt on every geraFaturamentoClassificacaoPorCenario call so that it sees that run's
     * maps. calcularMateriaPrimaMenosSubProduto uses it, so both public percentage methods need a
     * prior run on this instance.
     */
    protected FaturamentoClassificacaoFactory factory;

    /**
     * Lot values for every batch in the run, loaded once and passed by reference to the factory.
     */
    private List<CenarioLoteExpedienteBatchDTO> lotesExpedientesPorBatch;

    /**
     * Keyed by the batch id as a string, one entry per batch; a later DAO row with the same id
     * replaces the earlier one.
     */
    private HashMap<String, CustoMateriaPrimaInsumoClassificacaoDTO> custosMateriasPrimasInsumos;

    /**
     * Every daily fixed-cost row that the DAO returns for the run's filter;
     * buscaCustoFixoOperacional sums all of them.
     */
    private List<CustoFixoOperacionalDiarioPorDataDTO> custosFixosOperacionaisDiarios;

    /**
     * Company index for the run; each conversion branch compares a view's or group's index with it
     * and converts only when the two differ.
     */
    protected IndiceEconomico indiceEconomicoEmpresaLogada;
    /**
     * Holds the rate of the DTO that criaValoresCenarios is handling at the moment;
     * buscaValorUnitarioProdutoValorMoeda reads it while that same DTO's buckets are built.
     */
    private Double vlTaxaIndiceEconomico;

    /**
     * Rate per classified product code, used by getValorDesvalorizacaoPeloIndiceEconomico after
     * all views exist; entries are overwritten by key and never removed between runs.
     */
    private HashMap<String, Double> taxasIndiceEconomicoPorProduto = new HashMap<>();

    /**
     * Sum of qtTotalGerencial over every group in the run; reset to 0.0 at the start of each run
     * and used as the divisor of the per-unit fixed cost.
     */
    private Double qtTotalProduzidoGer;

    /**
     * Filter of the current run, read by the helpers that take no filter parameter.
     */
    private FaturamentoClassificacaoPorCenarioFilter filter;

    /**
     * Returns one group per classified product code, each holding its classifications already
     * converted to the presentation unit. The output order follows the HashMap and not the DAO
     * order.
     */
    public List<FaturamentoClassificacaoDTO> consultaClassificacoes(final FaturamentoClassificacaoPorCenarioFilter faturamentoFilter) {

        List<ClassificacaoFaturamentoDTO> classificacoes = new ArrayList<>();
        // Both result sets are concatenated, pele a pele rows first and OP closing rows second; a
        // null or empty result simply adds nothing.
        List<ClassificacaoFaturamentoDTO> consultaClassificacoesPeleAPele = faturamentoClassificacaoCenarioDAO.consultaClassificacoesPeleAPele(faturamentoFilter);
        if (CollectionsUtil.isNotEmpty(consultaClassificacoesPeleAPele)) {
            classificacoes.addAll(consultaClassificacoesPeleAPele);
        }
        List<ClassificacaoFaturamentoDTO> consultaClassificacoesPeloEncerramentoOP = faturamentoClassificacaoCenarioDAO
                .consultaClassificacoesPeloEncerramentoOP(faturamentoFilter);
        if (CollectionsUtil.isNotEmpty(consultaClassificacoesPeloEncerramentoOP)) {
            classificacoes.addAll(consultaClassificacoesPeloEncerramentoOP);
        }

        HashMap<String, FaturamentoClassificacaoDTO> map = new HashMap<>();
        FaturamentoClassificacaoDTO bean = null;
        if (CollectionsUtil.isNotEmpty(classificacoes)) {

            for (ClassificacaoFaturamentoDTO classificacao : classificacoes) {
                // Normalization comes before the header is built, so the managerial unit id and
                // code copied into a new header are already those of the presentation unit.
                verificaUnidadeMedidaClassificacao(classificacao, faturamentoFilter);
                String key = classificacao.getCdProdutoClassificado();
                // The first classification for a code creates the header and triggers the scenario
                // lookup, so the scenario query runs once per product. Every classification gets a
                // back-reference to its group, which criaCustosPeloCenario and the index
                // comparisons read later.
                if ((bean = map.get(key)) == null) {
                    bean = new FaturamentoClassificacaoDTO();
                    bean.setCdProduto(classificacao.getCdProdutoClassificado());
                    bean.setNmProduto(classificacao.getNmProdutoClassificado());
                    bean.setCdUnidadeMedida(classificacao.getCdUnidadeMedida());
                    bean.setIdUnidadeMedida(classificacao.getIdUnidadeMedida());
                    bean.setCdUnidadeMedidaGer(classificacao.getCdUnidadeMedidaGer());
                    bean.setIdUnidadeMedidaGer(classificacao.getIdUnidadeMedidaGer());
                    bean.setClassificacoes(new ArrayList<ClassificacaoFaturamentoDTO>());
                    insereCenario(bean);
                    classificacao.setFaturamentoClassificacaoDTO(bean);
                    bean.getClassificacoes().add(classificacao);
                } else {
                    classificacao.setFaturamentoClassificacaoDTO(bean);
                    bean.getClassificacoes().add(classificacao);
                }
                // For an existing key this puts the same bean again, so the map is unchanged.
                map.put(key, bean);

            }
        }

        return new ArrayList<>(map.values());
    }

    /**
     * Rewrites qtProduzidoGer into the filter's presentation unit and always stamps that unit's id
     * and code afterwards, even when the article fallback produced the quantity. Precondition:
     * getIdUnidadeMedidaGer is non-null, because equals is called on it.
     */
    private void verificaUnidadeMedidaClassificacao(final ClassificacaoFaturamentoDTO classificacao,
            final FaturamentoClassificacaoPorCenarioFilter faturamentoFilter) {

        Double qtClassificada = classificacao.getQtProduzidoGer();

        // When the units already match, the quantity stays as it is and only the unit fields are
        // restamped.
        if (!classificacao.getIdUnidadeMedidaGer().equals(faturamentoFilter.getUnidadeMedidaApresentacao().getIdUnidadeMedida())) {
            try {
                // The quantity goes in as a long, so a fractional quantity such as 12.7 is passed
                // to the conversion factor as 12.
                qtClassificada = converterQuantidade(classificacao.getIdUnidadeMedidaGer(), faturamentoFilter.getUnidadeMedidaApresentacao()
                        .getIdUnidadeMedida(), classificacao.getQtProduzidoGer().longValue(), classificacao.getCdUnidadeMedidaGer(),
                        faturamentoFilter.getUnidadeMedidaApresentacao().getCdUnidadeMedida());
            } catch (Exception e) {
                // Reached on any exception, including the AntaraException that converterQuantidade
                // throws when no factor exists; the classification's article is then used to
                // compute an area.
                qtClassificada = converteQuantidadePeloArtigoCompensacao(classificacao.getQtProduzidoGer(), classificacao.getArtigo());
            }
        }
        classificacao.setQtProduzidoGer(qtClassificada);
        classificacao.setIdUnidadeMedidaGer(faturamentoFilter.getUnidadeMedidaApresentacao().getIdUnidadeMedida());
        classificacao.setCdUnidadeMedidaGer(faturamentoFilter.getUnidadeMedidaApresentacao().getCdUnidadeMedida());
    }

    /**
     * When no scenario exists, the header keeps a null scenario. criaValoresCenarios and
     * criaCustosPeloCenario dereference it, so such a group cannot go through
     * geraFaturamentoClassificacaoPorCenario.
     */
    private void insereCenario(final FaturamentoClassificacaoDTO bean) {
        CenarioFaturamento cenario = cenarioFaturamentoDAO.pesquisaCenarioPeloCdProduto(bean.getCdProduto());
        if (cenario != null) {
            bean.setCenarioFaturamento(cenario);
        }
    }

    /**
     * Collects the distinct batch ids of all classifications in all groups, so each batch is
     * queried once; the Set also keeps at most one null id.
     */
    private Set<Long> criaSetIdsBatches(final List<FaturamentoClassificacaoDTO> listClassificacoes) {
        Set<Long> ids = new HashSet<>();
        for (FaturamentoClassificacaoDTO dto : listClassificacoes) {
            for (ClassificacaoFaturamentoDTO classificacao : dto.getClassificacoes()) {
                ids.add(classificacao.getIdBatch());
            }
        }
        return ids;
    }

    private void geraMapComCustoMateriaPrimaPorBatch(final Set<Long> idsBatches) {
        // Replaced on each run, so costs from a previous run never leak into the next one.
        custosMateriasPrimasInsumos = new HashMap<>();
        List<CustoMateriaPrimaInsumoClassificacaoDTO> list = faturamentoClassificacaoCenarioDAO.consultaCustoMateriaPrimaEInsumosFromBatches(idsBatches);
        if (CollectionsUtil.isNotEmpty(list)) {
            for (CustoMateriaPrimaInsumoClassificacaoDTO dto : list) {
                custosMateriasPrimasInsumos.put(dto.getIdBatch().toString(), dto);
            }
        }
    }

    private void geraMapComCustoFixoOperacionalPorData() {
        // Reads the filter field, so this.filter must be assigned before this runs, as
        // geraFaturamentoClassificacaoPorCenario does.
        custosFixosOperacionaisDiarios = faturamentoClassificacaoCenarioDAO.buscaCustoOperacionalPorData(filter);
    }

    private void calculaTotalProduzidoGerencial(List<FaturamentoClassificacaoDTO> listClassificacoes) {
        for (FaturamentoClassificacaoDTO faturamentoClassificacaoDTO : listClassificacoes) {
            // Accumulates into the field with 8-decimal precision; without the reset to 0.0 at the
            // start of each run, totals would carry over from earlier calls.
            qtTotalProduzidoGer = DecimalUtil.somar(qtTotalProduzidoGer, faturamentoClassificacaoDTO.getQtTotalGerencial(), 8);
        }
    }

    /**
     * Order matters: the index and filter fields are set before the loads that read them, the
     * factory is created after the maps it needs are filled, and unit values come last. The filter
     * parameter hides the field of the same name until it is copied into the field.
     */
    public List<FaturamentoClassificacaoPorCenarioRepView> geraFaturamentoClassificacaoPorCenario(
            final List<FaturamentoClassificacaoDTO> listClassificacoes, FaturamentoClassificacaoPorCenarioFilter filter, final Empresa empresa,
            final IndiceEconomico indiceEconomicoEmpresa) {
        Set<Long> idsBatches = criaSetIdsBatches(listClassificacoes);
        qtTotalProduzidoGer = 0.0;
        indiceEconomicoEmpresaLogada = indiceEconomicoEmpresa;
        this.filter = filter;
        List<FaturamentoClassificacaoPorCenarioRepView> result = new ArrayList<>();
        // Lot values, raw-material costs and fixed costs are loaded once for all batches, before
        // any view is built.
        lotesExpedientesPorBatch = faturamentoClassificacaoCenarioDAO.consultaValoresLotesExpedientesFromBatches(idsBatches);
        geraMapComCustoMateriaPrimaPorBatch(idsBatches);
        geraMapComCustoFixoOperacionalPorData();
        calculaTotalProduzidoGerencial(listClassificacoes);

        // The factory receives the maps and list loaded just above, so it has to be created after
        // them and before criaValoresCenarios uses it.
        factory = new FaturamentoClassificacaoFactory(custosMateriasPrimasInsumos, lotesExpedientesPorBatch, filter, indiceEconomicoEmpresa,
                fatorConversaoBO, indiceEconomicoBO);

        result = criaValoresCenarios(listClassificacoes, empresa);
        // Raw-material rows are merged before the percentage pass, whose by-product branch totals
        // raw-material quantities across buckets.
        agrupaMateriaPrimaPorProduto(result);
        calcularItensCenariosComPercentuais(result);
        // Unit values use the view totals, so they are set after every item value is final.
        calcularValorUnitarioTotal(result);

        return result;
    }

    /**
     * Asks the factory for one raw-material-minus-by-product item per date bucket of every view;
     * requires the factory from a previous run.
     */
    private void calcularMateriaPrimaMenosSubProduto(final List<FaturamentoClassificacaoPorCenarioRepView> result) {
        for (FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacaoPorCenarioRepView : result) {
            for (CustoCenarioPorData custoPorData : faturamentoClassificacaoPorCenarioRepView.getCustosPorData()) {
                factory.geraItemMateriaPrimaMenosSubProduto(custoPorData);
            }
        }
    }

    /**
     * Within each date bucket, merges MATERIA_PRIMA items that share cdProduto by adding quantity
     * and value and recomputing the unit value; other items are kept unchanged. Example:
     * quantities 10 and 30 with values 50 and 150 become one item with quantity 40, value 200 and
     * unit value 5.
     */
    private void agrupaMateriaPrimaPorProduto(final List<FaturamentoClassificacaoPorCenarioRepView> result) {
        ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento = null;
        List<ItemFaturamentoClassificacaoPorCenarioRepView> custosQueNaoPodemSerExcluidos = new ArrayList<>();
        HashMap<String, ItemFaturamentoClassificacaoPorCenarioRepView> mapItemFaturamentoMateriaPrima = null;

        for (FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacaoPorCenarioRepView : result) {
            for (CustoCenarioPorData custoPorData : faturamentoClassificacaoPorCenarioRepView.getCustosPorData()) {
                // The accumulators are fresh for each bucket, so items from different dates are
                // never merged.
                custosQueNaoPodemSerExcluidos = new ArrayList<>();
                mapItemFaturamentoMateriaPrima = new HashMap<>();
                for (ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamentoClassificacaoPorCenarioRepView : custoPorData
                        .getCustosFaturamentosClassificacao()) {
                    if (TipoCustoMarginalEnum.MATERIA_PRIMA.equals(itemFaturamentoClassificacaoPorCenarioRepView.getDmTipoCustoMarginal())) {

                        String key = itemFaturamentoClassificacaoPorCenarioRepView.getCdProduto();
                        // The first item seen for a product becomes the accumulator and is changed
                        // in place; an item met only once keeps the unit value the factory gave
                        // it.
                        if ((itemFaturamento = mapItemFaturamentoMateriaPrima.get(key)) == null) {
                            itemFaturamento = itemFaturamentoClassificacaoPorCenarioRepView;
                        } else {
                            itemFaturamento.setQtMateriaPrima(DecimalUtil.somar(itemFaturamento.getQtMateriaPrima(),
                                    itemFaturamentoClassificacaoPorCenarioRepView.getQtMateriaPrima(), 8));
                            itemFaturamento.setVlItemFaturamento(DecimalUtil.somar(itemFaturamento.getVlItemFaturamento(),
                                    itemFaturamentoClassificacaoPorCenarioRepView.getVlItemFaturamento(), 8));
                            // Compared with 0.0 so that a zero total quantity gives a unit value
                            // of 0 instead of a division.
                            if (itemFaturamento.getQtMateriaPrima().equals(0.0)) {
                                itemFaturamento.setVlUnitarioItem(0.0);
                            } else {
                                itemFaturamento.setVlUnitarioItem(DecimalUtil.dividir(itemFaturamento.getVlItemFaturamento(),
                                        itemFaturamento.getQtMateriaPrima(), 8));
                            }
                        }
                        mapItemFaturamentoMateriaPrima.put(key, itemFaturamento);
                    } else {
                        // Every non-raw-material item is collected here so it survives the rebuild
                        // of the list.
                        custosQueNaoPodemSerExcluidos.add(itemFaturamentoClassificacaoPorCenarioRepView);
                    }
                    // The list is replaced after each item. The loop goes on over the original
                    // list through its iterator, and the replacement made after the last item is
                    // the one that stays: merged raw materials first, then all other items. An
                    // empty bucket keeps its list.
                    custoPorData.setCustosFaturamentosClassificacao(new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>(
                            mapItemFaturamentoMateriaPrima.values()));
                    custoPorData.getCustosFaturamentosClassificacao().addAll(custosQueNaoPodemSerExcluidos);
                }
            }
        }
    }

    /**
     * Unit value is the total divided by the quantity, both for managerial and principal values; a
     * zero quantity uses divisor 1.0. Example: 1200 over 400 gives 3, and 1200 over 0 gives 1200.
     */
    private void calcularValorUnitarioTotal(final List<FaturamentoClassificacaoPorCenarioRepView> result) {

        Double vlTotalGer = 0.0;
        Double vlTotal = 0.0;
        for (FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacaoPorCenarioRepView : result) {
            vlTotalGer = faturamentoClassificacaoPorCenarioRepView.getValorTotalProduzidoGer();
            double qtProduzidoGer = faturamentoClassificacaoPorCenarioRepView.getQtTotalProduzidoGer();
            faturamentoClassificacaoPorCenarioRepView.setVlUnitarioGer(DecimalUtil.dividir(vlTotalGer, qtProduzidoGer == 0.0 ? 1.0
                    : qtProduzidoGer, 8));
            vlTotal = faturamentoClassificacaoPorCenarioRepView.getValorTotalProduzido();
            double qtProduzido = faturamentoClassificacaoPorCenarioRepView.getQtTotalProduzido();
            faturamentoClassificacaoPorCenarioRepView.setVlUnitario(DecimalUtil.dividir(vlTotal, qtProduzido == 0.0 ? 1.0 : qtProduzido, 8));
        }
    }

    /**
     * Builds one report view per classified product. Its header comes from the first DTO with that
     * code, and its date buckets are filled from every DTO. vlTaxaIndiceEconomico is overwritten
     * on each iteration, and each product's rate is also kept for the later by-product conversion.
     */
    private List<FaturamentoClassificacaoPorCenarioRepView> criaValoresCenarios(final List<FaturamentoClassificacaoDTO> listClassificacoes,
            final Empresa empresa) {
        HashMap<String, FaturamentoClassificacaoPorCenarioRepView> resultMap = new HashMap<>();
        FaturamentoClassificacaoPorCenarioRepView repView;
        String key = new String();
        for (FaturamentoClassificacaoDTO faturamentoClassificacao : listClassificacoes) {
            // Assigned before this DTO's buckets are built, so the unit-price conversion inside
            // buscaCustoPorData uses this DTO's rate.
            vlTaxaIndiceEconomico = faturamentoClassificacao.getVlTaxaIndiceEconomico();
            key = faturamentoClassificacao.getCdProduto();
            taxasIndiceEconomicoPorProduto.put(key, vlTaxaIndiceEconomico);
            if ((repView = resultMap.get(key)) == null) {
                repView = new FaturamentoClassificacaoPorCenarioRepView();
                repView.setIndiceEconomico(faturamentoClassificacao.getIndiceEconomico());
                repView.setCustosPorData(new ArrayList<CustoCenarioPorData>());
                // The group's scenario is dereferenced here, so every group must carry one.
                repView.setCdCenarioFaturamento(faturamentoClassificacao.getCenarioFaturamento().getCdCenarioFaturamento());
                repView.setNmCenarioFaturamento(faturamentoClassificacao.getCenarioFaturamento().toFormatString());
                repView.setCdProdutoClassificado(faturamentoClassificacao.getCdProduto());
                repView.setNmProdutoClassificado(faturamentoClassificacao.getNmProduto());
                repView.setQtTotalProduzido(faturamentoClassificacao.getQtTotalPrincipal());
                repView.setCdUnidadeMedida(faturamentoClassificacao.getCdUnidadeMedida());
                repView.setQtTotalProduzidoGer(faturamentoClassificacao.getQtTotalGerencial());
                repView.setCdUnidadeMedidaGer(faturamentoClassificacao.getCdUnidadeMedidaGer());
                repView.setCustosPorData(new ArrayList<CustoCenarioPorData>());
                geraCustosPorData(repView, faturamentoClassificacao);
            } else {
                geraCustosPorData(repView, faturamentoClassificacao);
            }
            resultMap.put(key, repView);
        }
        return new ArrayList<FaturamentoClassificacaoPorCenarioRepView>(resultMap.values());
    }

    /**
     * Sends each classification of the group into the date bucket of its view; several groups with
     * the same code feed the same view.
     */
    private void geraCustosPorData(final FaturamentoClassificacaoPorCenarioRepView repView,
            final FaturamentoClassificacaoDTO faturamentoClassificacao) {
        for (ClassificacaoFaturamentoDTO classificacaoFaturamento : faturamentoClassificacao.getClassificacoes()) {
            geraCustos(classificacaoFaturamento, repView);
        }
    }

    /**
     * Finding the bucket also adds the classification's quantities to it, so the item builders
     * that follow see the bucket totals updated with this classification. The item types are added
     * in a fixed order: raw materials, inputs, scenario items, fixed cost.
     */
    private void geraCustos(final ClassificacaoFaturamentoDTO classificacaoFaturamento, FaturamentoClassificacaoPorCenarioRepView repView) {
        CustoCenarioPorData custoPorData = buscaCustoPorData(repView, classificacaoFaturamento);
        custoPorData.getCustosFaturamentosClassificacao().addAll(criaCustosMateriaPrima(classificacaoFaturamento, custoPorData));
        custoPorData.getCustosFaturamentosClassificacao().addAll(criaCustosInsumoMateriaPrima(classificacaoFaturamento, custoPorData));
        criaCustosPeloCenario(classificacaoFaturamento, custoPorData);
        // The fixed cost is added only while the bucket has no fixed expense yet, so a date shared
        // by several classifications does not receive it again once the list is filled.
        criaCustoFixoOperacionaiPorData(classificacaoFaturamento, custoPorData);
    }

    private List<ItemFaturamentoClassificacaoPorCenarioRepView> criaCustosMateriaPrima(
            final ClassificacaoFaturamentoDTO classificacaoFaturamento, final CustoCenarioPorData custoPorData) {
        // Wraps the classification for the factory, which returns the raw-material items; the
        // caller appends them to the bucket.
        FaturamentoClassificacaoPorCenarioAbstract faturamentoInterface = new FaturamentoClassificacaoPorCenarioAbstract(classificacaoFaturamento);
        List<ItemFaturamentoClassificacaoPorCenarioRepView> itensFaturamentosPorCenario = factory.geraItensMateriasPrimas(faturamentoInterface,
                custoPorData);
        return itensFaturamentosPorCenario;
    }

    /**
     * Builds one item for each scenario item of each scenario type of the group, links it to the
     * bucket, and merges it with any item the bucket already has for the same scenario item.
     */
    private void criaCustosPeloCenario(ClassificacaoFaturamentoDTO classificacaoFaturamento, CustoCenarioPorData custoPorData) {
        ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento;
        ItemCenarioFaturamentoClassificacaoAbstract itemCenarioInterface;
        for (TipoCenarioFaturamento tipoCenarioFaturamento : classificacaoFaturamento.getFaturamentoClassificacaoDTO().getCenarioFaturamento()
                .getTiposCenarios()) {
            for (ItemCenarioFaturamento itemCenarioFaturamento : tipoCenarioFaturamento.getItensCenarios()) {
                itemCenarioInterface = new ItemCenarioFaturamentoClassificacaoAbstract(itemCenarioFaturamento, classificacaoFaturamento);
                itemFaturamento = factory.geraItemFaturamento(itemCenarioInterface);
                itemFaturamento.setCenarioPorData(custoPorData);
                verificaItemFaturamentoIgual(custoPorData, itemFaturamento);
            }
        }

    }

    /**
     * When the bucket already has items with the same scenario item id, each one gets the new
     * value added and its unit value recomputed over the bucket's managerial quantity (divisor 1.0
     * when it is 0). Otherwise the new item is appended. Example: 100 plus 50 over quantity 30
     * gives 150 and 5.
     */
    private void verificaItemFaturamentoIgual(CustoCenarioPorData custoPorData, ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento) {
        ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamentoRepView = null;
        double qtProduzido = 0.0;
        for (ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamentoFor : custoPorData.getCustosFaturamentosClassificacao()) {

            // Items without a scenario item, such as raw-material rows, are skipped by the null
            // check; the incoming item is assumed to always carry one.
            if (itemFaturamentoFor.getItemCenario() != null
                    && itemFaturamento.getItemCenario().getIdItemCenarioFaturamento()
                            .equals(itemFaturamentoFor.getItemCenario().getIdItemCenarioFaturamento())) {
                itemFaturamentoRepView = itemFaturamentoFor;
                qtProduzido = custoPorData.getQtTotalProduzidoGer();
                itemFaturamentoFor.setVlItemFaturamento(DecimalUtil.somar(itemFaturamentoFor.getVlItemFaturamento(),
                        itemFaturamento.getVlItemFaturamento(), 8));
                itemFaturamentoFor.setVlUnitarioItem(DecimalUtil.dividir(itemFaturamentoFor.getVlItemFaturamento(), qtProduzido == 0.0 ? 1.0
                        : qtProduzido, 8));
            }
        }
        if (itemFaturamentoRepView == null) {
            custoPorData.getCustosFaturamentosClassificacao().add(itemFaturamento);
        }
    }

    private List<ItemFaturamentoClassificacaoPorCenarioRepView> criaCustosInsumoMateriaPrima(
            final ClassificacaoFaturamentoDTO classificacaoFaturamento, final CustoCenarioPorData custoPorData) {
        return factory.geraItensInsumosMateriasPrimas(classificacaoFaturamento, custoPorData);

    }

    private void criaCustoFixoOperacionaiPorData(final ClassificacaoFaturamentoDTO classificacaoFaturamento, CustoCenarioPorData custoPorData) {
        CustoFixoOperacionalDiarioPorDataDTO custoFixoOperacional = buscaCustoFixoOperacional(classificacaoFaturamento);
        // A null return means no fixed-cost rows were loaded, so nothing is added.
        if (custoFixoOperacional != null && custoPorData.getDespesaFixalList().size() == 0) {
            CustoFixoOperacionalPorDataAbstract custoFixoOperacionalAbstract = new CustoFixoOperacionalPorDataAbstract(classificacaoFaturamento,
                    custoFixoOperacional);
            custoPorData.getCustosFaturamentosClassificacao().add(
                    factory.geraCustoOperacionalPorData(custoFixoOperacionalAbstract, custoPorData));
        }
    }

    /**
     * Sums every loaded fixed-cost row, whatever its date, converting a row's amount whenever its
     * index differs from the group's. It then divides the sum by the whole run's managerial
     * quantity. The returned DTO carries only that per-unit value. Example: rows 1000 and 500 in
     * the same index over 300 give 5.0.
     */
    private CustoFixoOperacionalDiarioPorDataDTO buscaCustoFixoOperacional(final ClassificacaoFaturamentoDTO classificacaoFaturamento) {
        CustoFixoOperacionalDiarioPorDataDTO custoFixoOperacional = new CustoFixoOperacionalDiarioPorDataDTO();
        if (CollectionsUtil.isNotEmpty(custosFixosOperacionaisDiarios)) {
            Double vlTotalConvertido = 0.0;
            for (CustoFixoOperacionalDiarioPorDataDTO custoFixoFor : custosFixosOperacionaisDiarios) {
                Double valorCustoOperacional = custoFixoFor.getVlTotalCusto();
                if (!classificacaoFaturamento.getFaturamentoClassificacaoDTO().getIndiceEconomico().getIdIndiceEconomico()
                        .equals(custoFixoFor.getIndiceEconomico().getIdIndiceEconomico())) {

                    // The SIMULADO mode converts with the group's stored rate against today's
                    // quote of the row's index. Any other mode asks the BO to convert at the row's
                    // own date, through the company index.
                    if (TipoCalculoIndiceEconomico.SIMULADO.equals(filter.getDmTipoCalculoIndiceEconomico())) {
                        valorCustoOperacional = converteValorPeloValorDaTaxa(classificacaoFaturamento.getFaturamentoClassificacaoDTO()
                                .getVlTaxaIndiceEconomico(), valorCustoOperacional, custoFixoFor.getIndiceEconomico());
                    } else {
                        valorCustoOperacional = indiceEconomicoBO.converteValor(custoFixoFor.getDtCustoOperacional(),
                                indiceEconomicoEmpresaLogada, custoFixoFor.getIndiceEconomico(), classificacaoFaturamento
                                        .getFaturamentoClassificacaoDTO().getIndiceEconomico(), custoFixoFor.getVlTotalCusto());
                    }
                }
                vlTotalConvertido = DecimalUtil.somar(vlTotalConvertido == null ? 0.0 : vlTotalConvertido, valorCustoOperacional, 8);
            }
            // A zero run total gives a per-unit cost of 0.0 instead of a division by zero.
            if (qtTotalProduzidoGer != 0.0) {
                custoFixoOperacional.setVlTotalCusto(DecimalUtil.dividir(vlTotalConvertido, qtTotalProduzidoGer, 8));
            } else {
                custoFixoOperacional.setVlTotalCusto(0.0);
            }
            return custoFixoOperacional;
        }
        return null;
    }

    /**
     * Recomputes items whose scenario expense uses the PERCENTUAL calculation type. A
     * PESO_COURO_VERDE base goes to the by-product calculation, RECEITA_BRUTA and RECEITA_LIQUIDA
     * take a percentage of the bucket's gross or net receipt, and any other base gives 0. Example:
     * 3% of 10000 is 300, which over a quantity of 150 gives a unit value of 2.
     */
    private void calcularItensCenariosComPercentuais(final List<FaturamentoClassificacaoPorCenarioRepView> result) {
        Double qtProduzido;
        Double vlTotalReceitaBruta = 0.0;
        Double vlTotalReceitaLiquida = 0.0;
        Double vlImposto;
        ItemDespesaCenario itemDespesa = null;
        for (FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacao : result) {
            for (CustoCenarioPorData custoPorData : faturamentoClassificacao.getCustosPorData()) {

                // Both receipts are read once per bucket, before any of its items is changed in
                // this loop.
                vlTotalReceitaBruta = custoPorData.getVlReceitaBrutaGer();
                vlTotalReceitaLiquida = custoPorData.getVlRecitaLiquida();
                for (ItemFaturamentoClassificacaoPorCenarioRepView itemRepView : custoPorData.getCustosFaturamentosClassificacao()) {

                    if (itemRepView.getItemCenario() != null
                            && TipoCalculoItemDespesaEnum.PERCENTUAL.equals(itemRepView.getItemCenario().getItemDespesa()
                                    .getDmTipoCalculoItemDespesa())) {
                        itemDespesa = itemRepView.getItemCenario().getItemDespesa();
                        vlImposto = 0.0;
                        if (TipoBaseCalculoItemDespesaEnum.PESO_COURO_VERDE.equals(itemDespesa.getDmTipoBaseCalculo())) {
                            // The item object is changed in place, so the list entry is updated
                            // even though the loop variable is reassigned; continue skips the
                            // receipt-based calculation.
                            itemRepView = geraItemFaturamentoSubProduto(itemRepView, faturamentoClassificacao, filter);
                            continue;
                        }
                        if (TipoBaseCalculoItemDespesaEnum.RECEITA_BRUTA.equals(itemDespesa.getDmTipoBaseCalculo())) {
                            vlImposto = calculaValorCustoPeloPercentualEBaseCalculo(itemRepView.getPeCalculo(), vlTotalReceitaBruta);
                        } else if (TipoBaseCalculoItemDespesaEnum.RECEITA_LIQUIDA.equals(itemDespesa.getDmTipoBaseCalculo())) {
                            vlImposto = calculaValorCustoPeloPercentualEBaseCalculo(itemRepView.getPeCalculo(), vlTotalReceitaLiquida);
                        }
                        // A zero bucket quantity uses divisor 1.0, so the unit value then equals
                        // the item value.
                        qtProduzido = custoPorData.getQtTotalProduzidoGer();
                        itemRepView.setVlItemFaturamento(vlImposto);
                        itemRepView.setVlUnitarioItem(DecimalUtil.dividir(itemRepView.getVlItemFaturamento(), qtProduzido == 0.0 ? 1.0
                                : qtProduzido, 8));
                    }
                }

            }
        }

    }

    /**
     * Finds the view's bucket whose creation date equals the classification's, the last match
     * winning. Otherwise it creates one, prices it and adds it to the view. Either way the
     * classification's quantities are added. Precondition: bucket dates are non-null.
     */
    private CustoCenarioPorData buscaCustoPorData(final FaturamentoClassificacaoPorCenarioRepView repView,
            final ClassificacaoFaturamentoDTO classificacaoFaturamentoDTO) {
        CustoCenarioPorData custoPorData = null;
        if (CollectionsUtil.isNotEmpty(repView.getCustosPorData())) {
            for (CustoCenarioPorData custoPorDataFor : repView.getCustosPorData()) {
                if (custoPorDataFor.getDtCriacaoBatch().equals(classificacaoFaturamentoDTO.getDtCriacao())) {
                    custoPorData = custoPorDataFor;
                }
            }
        }
        if (custoPorData == null) {
            custoPorData = new CustoCenarioPorData();
            custoPorData.setDtCriacaoBatch(classificacaoFaturamentoDTO.getDtCriacao());
            // Prices are looked up only when a bucket is created, so later classifications on the
            // same date reuse them. The principal price uses idUnidadeMedida; the managerial price
            // uses the managerial unit, which is already the presentation unit.
            custoPorData.setVlUnitario(buscaValorUnitarioProdutoValorMoeda(filter, classificacaoFaturamentoDTO.getCdProdutoClassificado(),
                    classificacaoFaturamentoDTO.getIdUnidadeMedida(), filter.getEmpresa(), classificacaoFaturamentoDTO, repView
                            .getIndiceEconomico()));
            custoPorData.setVlUnitarioGer(buscaValorUnitarioProdutoValorMoeda(filter, classificacaoFaturamentoDTO.getCdProdutoClassificado(),
                    classificacaoFaturamentoDTO.getIdUnidadeMedidaGer(), filter.getEmpresa(), classificacaoFaturamentoDTO, repView
                            .getIndiceEconomico()));
            custoPorData.setFaturamentoClassificacaoPorCenarioRepView(repView);
            custoPorData.setCustosFaturamentosClassificacao(new ArrayList<ItemFaturamentoClassificacaoPorCenarioRepView>());
            repView.getCustosPorData().add(custoPorData);
        }
        custoPorData = somaValoresCustoPorData(classificacaoFaturamentoDTO, custoPorData);
        return custoPorData;
    }

    /**
     * Adds the classification's principal and managerial quantities to the bucket, treating a null
     * total as 0, so each bucket total is the sum over all classifications on that date.
     */
    private CustoCenarioPorData somaValoresCustoPorData(final ClassificacaoFaturamentoDTO classificacaoFaturamentoDTO,
            CustoCenarioPorData custoPorData) {
        custoPorData
                .setQtTotalProduzido(DecimalUtil.somar(custoPorData.getQtTotalProduzido() == null ? 0.0 : custoPorData.getQtTotalProduzido(),
                        classificacaoFaturamentoDTO.getQtProduzido().doubleValue(), 8));
        custoPorData.setQtTotalProduzidoGer(DecimalUtil.somar(
                custoPorData.getQtTotalProduzidoGer() == null ? 0.0 : custoPorData.getQtTotalProduzidoGer(),
                classificacaoFaturamentoDTO.getQtProduzidoGer(), 8));
        return custoPorData;
    }

    /**
     * Converts at the classification's creation date from the company index to the group's index
     * through the BO. It uses the company index set by the current run, so it depends on
     * geraFaturamentoClassificacaoPorCenario having run.
     */
    public Double converteValorMateriaPrimaPeloIndiceEconomico(final ClassificacaoFaturamentoDTO classificacaoFaturamentoDTO,
            final Double valorASerConvertido) {
        return indiceEconomicoBO.converteValor(classificacaoFaturamentoDTO.getDtCriacao(), indiceEconomicoEmpresaLogada,
                indiceEconomicoEmpresaLogada, classificacaoFaturamentoDTO.getFaturamentoClassificacaoDTO().getIndiceEconomico(),
                valorASerConvertido);
    }

    /**
     * Turns the item into a credit for the scenario's by-product when a devaluation exists;
     * without one the item is returned unchanged. The quantity is the item percentage of all raw
     * material in the view, valued at the devaluation and spread over the view quantity. Example:
     * 5% of 2000 gives 100, times 0.8 gives 80, and over 400 gives 0.2.
     */
    private ItemFaturamentoClassificacaoPorCenarioRepView geraItemFaturamentoSubProduto(
            ItemFaturamentoClassificacaoPorCenarioRepView itemRepView, final FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacao,
            final FaturamentoClassificacaoPorCenarioFilter filter) {
        Produto produtoRaspa = itemRepView.getItemCenario().getProdutoRaspa();
        DesvalorizacaoSubProdutoItem desvalorizacaoSubProduto = desvalorizacaoSubProdutoBO.loadLastVersionDesvalorizacaoSubProdutoItem(
                produtoRaspa, filter.getEmpresa());
        Double vlDesvalorizacao;
        Double qtTotalMateriaPrima;

        if (desvalorizacaoSubProduto != null) {
            vlDesvalorizacao = getValorDesvalorizacaoPeloIndiceEconomico(faturamentoClassificacao, desvalorizacaoSubProduto);
            qtTotalMateriaPrima = geraQuantidadeTotalMateriaPrima(faturamentoClassificacao, produtoRaspa);

            itemRepView.setCdProduto(produtoRaspa.getCdProduto());
            itemRepView.setNmProduto(produtoRaspa.getNmProduto());
            itemRepView.setCdUnidadeMedidaGer(produtoRaspa.getUnidadeMedidaGerencial().getCdUnidadeMedida());
            itemRepView.setDmDebitoCredito(DebitoCredito.CREDITO);
            // With no raw material the item is relabelled as a credit but keeps its quantity and
            // values.
            if (qtTotalMateriaPrima != 0.0) {
                itemRepView.setQtMateriaPrima(DecimalUtil.dividir(
                        DecimalUtil.multiplicar(itemRepView.getPeCalculo(), qtTotalMateriaPrima, 8), 100.0, 8));
                itemRepView.setVlItemFaturamento(DecimalUtil.multiplicar(itemRepView.getQtMateriaPrima(), vlDesvalorizacao, 8));
                itemRepView.setVlUnitarioItem(DecimalUtil.dividir(itemRepView.getVlItemFaturamento(),
                        faturamentoClassificacao.getQtTotalProduzidoGer(), 8));
            }
        }
        return itemRepView;
    }

    /**
     * The devaluation value is converted only when the view's index differs from the company's.
     * The rate used is the one stored for the view's classified product in criaValoresCenarios.
     */
    private Double getValorDesvalorizacaoPeloIndiceEconomico(final FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacao,
            final DesvalorizacaoSubProdutoItem desvalorizacaoSubProduto) {
        // qtDesvalorizar is used directly as the per-unit devaluation value.
        Double valorDesvalorizacao = desvalorizacaoSubProduto.getQtDesvalorizar();
        if (!faturamentoClassificacao.getIndiceEconomico().getIdIndiceEconomico()
                .equals(indiceEconomicoEmpresaLogada.getIdIndiceEconomico())) {
            valorDesvalorizacao = converteValorPeloValorDaTaxa(
                    taxasIndiceEconomicoPorProduto.get(faturamentoClassificacao.getCdProdutoClassificado()), valorDesvalorizacao,
                    indiceEconomicoEmpresaLogada);
        }
        return valorDesvalorizacao;
    }

    /**
     * Adds the quantities of every raw-material item in every bucket of the view, expressed in the
     * by-product's managerial unit. Quantities already in that unit are added as they are. Others
     * go through a conversion factor, with fractions dropped by longValue, or else an area
     * computed from the by-product's article.
     */
    private Double geraQuantidadeTotalMateriaPrima(final FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacao,
            final Produto itemCenarioProduto) {
        Double qtMateriaPrima = 0.0;
        Double quantidadeConvertida = 0.0;
        for (CustoCenarioPorData custoPorData : faturamentoClassificacao.getCustosPorData()) {
            for (ItemFaturamentoClassificacaoPorCenarioRepView itemComMateriaPrima : custoPorData.getMateriaPrimaList()) {
                if (itemComMateriaPrima.getIdUnidadeMedidaGer().equals(itemCenarioProduto.getUnidadeMedidaGerencial().getIdUnidadeMedida())) {
                    qtMateriaPrima = DecimalUtil.somar(qtMateriaPrima, itemComMateriaPrima.getQtMateriaPrima(), 8);
                } else {
                    try {
                        quantidadeConvertida = converterQuantidade(itemComMateriaPrima.getIdUnidadeMedidaGer(), itemCenarioProduto
                                .getUnidadeMedidaGerencial().getIdUnidadeMedida(), itemComMateriaPrima.getQtMateriaPrima().longValue(),
                                itemComMateriaPrima.getCdUnidadeMedidaGer(), itemCenarioProduto.getUnidadeMedidaGerencial().getCdUnidadeMedida());
                        qtMateriaPrima = DecimalUtil.somar(qtMateriaPrima, quantidadeConvertida, 8);
                    } catch (Exception e) {
                        // The fallback here uses the by-product's article, while
                        // verificaUnidadeMedidaClassificacao uses the classification's article.
                        quantidadeConvertida = converteQuantidadePeloArtigoCompensacao(itemComMateriaPrima.getQtMateriaPrima(),
                                itemCenarioProduto.getArtigo());
                        qtMateriaPrima = DecimalUtil.somar(qtMateriaPrima, quantidadeConvertida, 8);
                    }
                }

            }
        }
        return qtMateriaPrima;
    }

    private Double converteQuantidadePeloArtigoCompensacao(final Double quantidadeASerConvertida, final DetalheCaracteristica artigo) {
        // Passes null as the second argument and the quantity as the third; the BO returns the
        // resulting area.
        Double quantidadeArea = artigoCompensacaoBO.calculaAreaParaArtigo(artigo, null, quantidadeASerConvertida);
        return quantidadeArea;
    }

    /**
     * Percentage of a base: 2.5 of 8000 gives 200. The product uses DecimalUtil's two-argument
     * overload and the division keeps 8 decimals.
     */
    private Double calculaValorCustoPeloPercentualEBaseCalculo(final Double peCalculo, final Double vlTotal) {
        return DecimalUtil.dividir(DecimalUtil.multiplicar(peCalculo, vlTotal), 100.0, 8);
    }

    /**
     * Reads the first currency-value record for company, product, view index and unit and picks
     * the field chosen by the filter; 0.0 when there is none. When the group's index differs from
     * the company's, the value is converted by the simulated rate or by the BO at the
     * classification date.
     */
    private Double buscaValorUnitarioProdutoValorMoeda(final FaturamentoClassificacaoPorCenarioFilter filter, final String cdProduto,
            final Integer idUnidadeMedida, final Empresa empresa, final ClassificacaoFaturamentoDTO classificacaoFaturamentoDTO,
            final IndiceEconomico indiceEconomico) {
        Produto produto = produtoBO.get(cdProduto);
        UnidadeMedida unidadeMedida = unidadeMedidaBO.get(idUnidadeMedida);
        Double valorProdutoMoedaIndiceEmpresa = 0.0;
        List<ProdutoValorMoeda> produtoValorMoeda = produtoValorMoedaBO.getAll(empresa, produto, indiceEconomico, unidadeMedida);
        if (CollectionsUtil.isNotEmpty(produtoValorMoeda)) {
            valorProdutoMoedaIndiceEmpresa = retornaValorMoedaPeloFiltro(produtoValorMoeda.get(0), filter.getTipoValorCusto());
            if (!classificacaoFaturamentoDTO.getFaturamentoClassificacaoDTO().getIndiceEconomico().getIdIndiceEconomico()
                    .equals(indiceEconomicoEmpresaLogada.getIdIndiceEconomico())) {
                if (TipoCalculoIndiceEconomico.SIMULADO.equals(filter.getDmTipoCalculoIndiceEconomico())) {
                    // Uses the rate field set in criaValoresCenarios for the DTO being processed,
                    // not a rate passed in.
                    valorProdutoMoedaIndiceEmpresa = converteValorPeloValorDaTaxa(vlTaxaIndiceEconomico, valorProdutoMoedaIndiceEmpresa,
                            indiceEconomicoEmpresaLogada);
                } else {
                    valorProdutoMoedaIndiceEmpresa = converteValorMateriaPrimaPeloIndiceEconomico(classificacaoFaturamentoDTO,
                            valorProdutoMoedaIndiceEmpresa);
                }
            }
        }
        return valorProdutoMoedaIndiceEmpresa;
    }

    private Double retornaValorMoedaPeloFiltro(final ProdutoValorMoeda produtoValorMoeda, final TipoValorCusto tipoValorCusto) {
        // Switching on a null tipoValorCusto throws NullPointerException; any constant not listed
        // yields null.
        switch (tipoValorCusto) {
            case CUSTO_MEDIO:
                return produtoValorMoeda.getVlCustoMedio();
            case VALOR_REPOSICAO:
                return produtoValorMoeda.getVlReposicao();
            case VALOR_ULTIMA_COMPRA:
                return produtoValorMoeda.getVlUltimaCompra();
            default:
                return null;
        }
    }

    private Double converterQuantidade(Integer idUnidadeMedidaEntrada, Integer idUnidadeMedidaSaida, Long qtAConverter,
            String cdUnidadeMedidaEntrada, String cdUnidadeMedidaSaida) {
        Double quantidadeConvertida = 0.0;

        // Converts only when the BO reports a factor between the two unit ids. Otherwise it throws
        // an AntaraException naming both unit codes, which the callers catch to fall back to the
        // article area.
        if (fatorConversaoBO.existeFatorConversao(idUnidadeMedidaEntrada, idUnidadeMedidaSaida)) {
            quantidadeConvertida = fatorConversaoBO.converteValores(idUnidadeMedidaEntrada, idUnidadeMedidaSaida, qtAConverter);
            return quantidadeConvertida;
        } else {
            throw new AntaraException(DefaultMessages.formatMessage(DefaultMessages.get("NAO_EXISTE_FATOR_CONVERSAO_DA_UNIDADE_DE_MEDIDA"),
                    new String[] { cdUnidadeMedidaEntrada, cdUnidadeMedidaSaida }));
        }
    }

    /**
     * Multiplies the amount by today's quote of the given index and divides by the target rate, at
     * 8 decimals. Example: 100 at a quote of 5.0 gives 500, and 500 divided by a rate of 4.0 gives
     * 125.
     */
    public Double converteValorPeloValorDaTaxa(final Double valorTaxaParaConverter, final Double valorASerConvertido,
            IndiceEconomico indiceEconomico) {

        Double valorTaxaIndiceValorASerConvertido = getCotacao(indiceEconomico.getIdIndiceEconomico()).getVlIndEconomico();
        Double valorEmMoedaNacional = DecimalUtil.multiplicar(valorASerConvertido, valorTaxaIndiceValorASerConvertido, 8);
        return DecimalUtil.dividir(valorEmMoedaNacional, valorTaxaParaConverter, 8);
    }

    public ValorIndiceEconomico getCotacao(final Integer idIndiceEconomico) {
        // Always uses the current date, whatever dates the data carry.
        return indiceEconomicoBO.getCotacao(idIndiceEconomico, new LocalDate());
    }

    /**
     * First adds the factory's raw-material-minus-by-product items to every bucket, then sets each
     * item's share of a base chosen by print block. Sales expenses are measured against the gross
     * receipt, marginal costs against the net receipt, and fixed expenses against the marginal
     * contribution; other blocks are left as they are.
     */
    public List<FaturamentoClassificacaoPorCenarioRepView> calcularPercentuaisItens(List<FaturamentoClassificacaoPorCenarioRepView> list) {
        calcularMateriaPrimaMenosSubProduto(list);
        for (FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacao : list) {
            for (CustoCenarioPorData custoPorData : faturamentoClassificacao.getCustosPorData()) {
                for (ItemFaturamentoClassificacaoPorCenarioRepView itemFaturamento : custoPorData.getCustosFaturamentosClassificacao()) {
                    if (BlocoDeImpressaoCenarioEnum.DESPESA_COM_VENDA.equals(itemFaturamento.getBlocoDeImpressao())) {
                        itemFaturamento.setPeRepresentacao(calcularPercentualParticipacao(itemFaturamento.getVlItemFaturamento(),
                                custoPorData.getVlReceitaBrutaGer()));
                    } else if (BlocoDeImpressaoCenarioEnum.CUSTO_MARGINAL.equals(itemFaturamento.getBlocoDeImpressao())) {
                        itemFaturamento.setPeRepresentacao(calcularPercentualParticipacao(itemFaturamento.getVlItemFaturamento(),
                                custoPorData.getVlRecitaLiquida()));
                    } else if (BlocoDeImpressaoCenarioEnum.DESPESAS_FIXAS.equals(itemFaturamento.getBlocoDeImpressao())) {
                        itemFaturamento.setPeRepresentacao(calcularPercentualParticipacao(itemFaturamento.getVlItemFaturamento(),
                                custoPorData.getVlContribuicaoMarginal()));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Share in percent, with 0 when the base is 0. Example: 150 over 600 gives 25.0.
     */
    private Double calcularPercentualParticipacao(final Double vlItemFaturamento, final Double vlTotal) {
        Double percentualParticipacao = vlTotal == 0.0 ? 0.0 : DecimalUtil.multiplicar(DecimalUtil.dividir(vlItemFaturamento, vlTotal, 8), 100.0,
                8);
        return percentualParticipacao;
    }

    /**
     * Also adds the factory's raw-material-minus-by-product items, then sets each view's marginal
     * contribution and net result as percentages of that view's net receipt.
     */
    public List<FaturamentoClassificacaoPorCenarioRepView> calculaPercentuaisDespesas(final List<FaturamentoClassificacaoPorCenarioRepView> list) {

        Double vlTotalReceitaLiquida = 0.0;
        calcularMateriaPrimaMenosSubProduto(list);
        for (FaturamentoClassificacaoPorCenarioRepView faturamentoClassificacaoPorCenarioRepView : list) {

            vlTotalReceitaLiquida = faturamentoClassificacaoPorCenarioRepView.getVlRecitaLiquida();
            faturamentoClassificacaoPorCenarioRepView.setPeContribuicaoMarginal(calcularPercentualParticipacao(
                    faturamentoClassificacaoPorCenarioRepView.getVlContribuicaoMarginal(), vlTotalReceitaLiquida));

            faturamentoClassificacaoPorCenarioRepView.setPeResultadoLiquido(calcularPercentualParticipacao(
                    faturamentoClassificacaoPorCenarioRepView.getVlResultadoLiquido(), vlTotalReceitaLiquida));
        }

        return list;
    }

}
