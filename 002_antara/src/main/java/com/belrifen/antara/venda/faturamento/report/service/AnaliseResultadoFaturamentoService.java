/*
 * Builds a billing result analysis report. It first narrows the filter's products by
 * characteristic codes, then queries invoice item views through the DAO and splits them by whether
 * the unit converter could express each one in the filter's unit of measure. Only the converted
 * views are then enriched with integrated costs, optional net-of-tax prices, sales expenses,
 * financial cost and packaging cost, and they are sorted last. The filter is shared and mutated:
 * its product list is set before the DAO query reads it. The invoice item ids are gathered once
 * and passed to every enrichment step, and each step matches DAO data back to views by item id.
 */
package com.belrifen.antara.venda.faturamento.report.service;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.geral.domain.ValorTipoCusto;
import com.belrifen.antara.materiais.estoque.bo.ProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.GrupoDetalheCaracteristicaDTO;
import com.belrifen.antara.materiais.estoque.dto.GrupoDetalheCaracteristicaDTOBuilder;
import com.belrifen.antara.materiais.estoque.dto.GrupoDetalheCaracteristicaDTOItem;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteIdx;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.report.dao.AnaliseResultadoFaturamentoDAO;
import com.belrifen.antara.venda.faturamento.report.domain.AnaliseResultadoFaturamentoFilter;
import com.belrifen.antara.venda.faturamento.report.domain.AnaliseResultadoFaturamentoRepView;
import com.belrifen.antara.venda.faturamento.report.domain.AnaliseResultadoFaturamentoResult;
import com.belrifen.antara.venda.faturamento.report.domain.AnaliseResultadoFaturamentoView;
import com.belrifen.antara.venda.faturamento.report.domain.CustoEmbalagemDTO;
import com.belrifen.business.annotation.AntaraService;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class AnaliseResultadoFaturamentoService {

    @Resource
    protected AnaliseResultadoFaturamentoDAO analiseResultadoFaturamentoDAO;

    @Resource
    protected AnaliseResultadoFaturamentoConversorUnidadeService conversorUnidadeService;

    @Resource(name = "ProdutoBO")
    protected ProdutoBO produtoBO;

    /**
     * The product narrowing must run before queryReportList, because it writes the product list
     * into the same filter that the DAO query then receives.
     */
    public AnaliseResultadoFaturamentoResult getReportResult(AnaliseResultadoFaturamentoFilter filter) {

        updateProdutosDeAcordoComDetalhesCaracteristicas(filter);

        List<AnaliseResultadoFaturamentoView> queryResult = analiseResultadoFaturamentoDAO
                .queryReportList(filter);

        AnaliseResultadoFaturamentoResult result = generateResult(filter, queryResult);

        return result;
    }

    /**
     * Wraps six filter code lists in one characteristic group, keyed by the ARTIGO, COR,
     * ESPESSURA, ANIMAL_BASE, CLASSE and ESTADO_PELE characteristic ids. The group is sent to
     * ProdutoBO, and the returned products are stored as the filter's product list.
     */
    private void updateProdutosDeAcordoComDetalhesCaracteristicas(AnaliseResultadoFaturamentoFilter filter) {

        GrupoDetalheCaracteristicaDTOItem itemArtigo =
                new GrupoDetalheCaracteristicaDTOItem(
                        CaracteristicaEnum.ARTIGO.getIdCaracteristica(),
                        filter.getCdsArtigos());

        GrupoDetalheCaracteristicaDTOItem itemCor =
                new GrupoDetalheCaracteristicaDTOItem(
                        CaracteristicaEnum.COR.getIdCaracteristica(),
                        filter.getCdsCores());

        GrupoDetalheCaracteristicaDTOItem itemEspessura =
                new GrupoDetalheCaracteristicaDTOItem(
                        CaracteristicaEnum.ESPESSURA.getIdCaracteristica(),
                        filter.getCdsEspessuras());

        GrupoDetalheCaracteristicaDTOItem itemAnimalBase =
                new GrupoDetalheCaracteristicaDTOItem(
                        CaracteristicaEnum.ANIMAL_BASE.getIdCaracteristica(),
                        filter.getCdsAnimaisBases());

        GrupoDetalheCaracteristicaDTOItem itemClasse =
                new GrupoDetalheCaracteristicaDTOItem(
                        CaracteristicaEnum.CLASSE.getIdCaracteristica(),
                        filter.getCdsClasses());

        GrupoDetalheCaracteristicaDTOItem itemEstadoPele =
                new GrupoDetalheCaracteristicaDTOItem(
                        CaracteristicaEnum.ESTADO_PELE.getIdCaracteristica(),
                        filter.getCdsEstadosPeles());

        List<GrupoDetalheCaracteristicaDTOItem> itens = Arrays.asList(
                itemArtigo, itemCor, itemEspessura, itemAnimalBase, itemClasse, itemEstadoPele
        );

        // The builder takes an array, so the list is converted with an array sized exactly to its
        // six items.
        GrupoDetalheCaracteristicaDTO grupoDetalheCaracteristicaDTO = GrupoDetalheCaracteristicaDTOBuilder
                .buildGrupoDetalheCaracteristicaDTO(itens
                        .toArray(new GrupoDetalheCaracteristicaDTOItem[itens.size()]));

        List<Produto> produtosComCaracteristicas = produtoBO.queryProdutosComCaracteristicas(grupoDetalheCaracteristicaDTO);
        filter.setProdutos(produtosComCaracteristicas);
    }

    /**
     * Enrichment reads only the views that were converted to the filter's unit; views that could
     * not be converted stay in the result untouched. Every update step writes into the same view
     * objects held by the result, so their effects accumulate before the final sort.
     */
    private AnaliseResultadoFaturamentoResult generateResult(
            AnaliseResultadoFaturamentoFilter filter,
            List<AnaliseResultadoFaturamentoView> queryResult) {

        AnaliseResultadoFaturamentoResult result = new AnaliseResultadoFaturamentoResult();

        inserirNoResultadoViewsConvertidasParaUnidadeMedidaDoFiltro(filter, queryResult, result);

        /* Buscar custos */
        Set<Integer> idsItensNotasClientes = extractIdsItensNotasClientes(result.getViewsComUnidadeMedidaDoFiltro());
        updateValoresCustoIntegrado(filter, result.getViewsComUnidadeMedidaDoFiltro(), idsItensNotasClientes);

        // Net-of-tax prices are computed only when the filter asks for unit values without tax
        // (NAO); otherwise the item prices stay as the query returned them.
        if (filter.getDmValorUnitarioComImposto() == SimNao.NAO){
            updateValoresUnitarioSemIcmsPisCofins(filter, result.getViewsComUnidadeMedidaDoFiltro(), idsItensNotasClientes);
        }

        updateDespesasComVendas(filter,result.getViewsComUnidadeMedidaDoFiltro(), idsItensNotasClientes);

        updateCustoFinanceiro(filter, result.getViewsComUnidadeMedidaDoFiltro(), idsItensNotasClientes);

        adicionaCustoEmbalagem(filter, result.getViewsComUnidadeMedidaDoFiltro(), idsItensNotasClientes);


        // Sorting uses the views' natural ordering and runs last, after every value that ordering
        // might read has been set.
        Collections.sort(result.getViewsComUnidadeMedidaDoFiltro());
        return result;
    }

    /**
     * Collects the invoice item ids of the given views into a set, so repeated ids collapse to
     * one. A null or empty list yields an empty set.
     */
    private Set<Integer> extractIdsItensNotasClientes(List<AnaliseResultadoFaturamentoRepView> views) {

        Set<Integer> idsItensNotasClientes = new HashSet<>();

        if(CollectionsUtil.isEmpty(views)){
            return idsItensNotasClientes;
        }

        for (AnaliseResultadoFaturamentoRepView analiseResultadoFaturamentoRepView : views) {
            AnaliseResultadoFaturamentoView view = (AnaliseResultadoFaturamentoView) analiseResultadoFaturamentoRepView;
            idsItensNotasClientes.add(view.getItemNotaCliente().getIdItemNotaCliente());
        }

        return idsItensNotasClientes;
    }

    /**
     * Adds packaging cost to each view from every DAO row with the same item id, summing at 8
     * decimals. Several rows for one item accumulate: rows of 1.5 and 2.25 add 3.75 to the view's
     * current packaging cost.
     */
    private void adicionaCustoEmbalagem(AnaliseResultadoFaturamentoFilter filter, List<AnaliseResultadoFaturamentoRepView> viewsComUnidadeMedidaDoFiltro, Set<Integer> idsItensNotasClientes) {

        // With no ids there is nothing to match, so the DAO query is skipped entirely.
        if(idsItensNotasClientes.isEmpty()) {
            return;
        }

        List<CustoEmbalagemDTO> custosEmbalagens = analiseResultadoFaturamentoDAO.pesquisaCustosEmbalagens(idsItensNotasClientes, filter);

        for (AnaliseResultadoFaturamentoRepView analiseResultadoFaturamentoRepView : viewsComUnidadeMedidaDoFiltro) {
            AnaliseResultadoFaturamentoView view = (AnaliseResultadoFaturamentoView) analiseResultadoFaturamentoRepView;
            for (CustoEmbalagemDTO custoEmbalagem : custosEmbalagens) {
                if (view.getItemNotaCliente().getIdItemNotaCliente().equals(custoEmbalagem.getIdItemNotaCliente())){
                    view.setVlCustoEmbalagem(DecimalUtil.somar(view.getVlCustoEmbalagem(), custoEmbalagem.getCustoEmbalagem(), 8));
                }
            }
        }

    }

    /**
     * The converter's boolean result decides the bucket for each view: true puts it in the
     * converted list, false in the unconverted list. Query order is kept within each list.
     */
    protected void inserirNoResultadoViewsConvertidasParaUnidadeMedidaDoFiltro(AnaliseResultadoFaturamentoFilter filter, List<AnaliseResultadoFaturamentoView> queryResult, AnaliseResultadoFaturamentoResult result) {
        for (AnaliseResultadoFaturamentoView view : queryResult) {

            if (conversorUnidadeService.converterParaUnidadeMedidaDoFiltro(filter, view)) {
                result.addViewComUnidadeMedidaDoFiltro(view);
            } else {
                result.addViewSemUnidadeMedidaDoFiltro(view);
            }

        }
    }

    /**
     * Attaches every integrated cost value the DAO returns for the view's invoice item. Unlike the
     * packaging step, this runs even for an empty id set.
     */
    protected void updateValoresCustoIntegrado(AnaliseResultadoFaturamentoFilter filter,
                                               List<AnaliseResultadoFaturamentoRepView> views,
                                               Set<Integer> idsItensNotasClientes) {

        Map<Integer, List<ValorTipoCusto>> custosPorIdItemNotaCliente = analiseResultadoFaturamentoDAO
                .queryMovimentosCustoFromItensNotasClientes(idsItensNotasClientes, filter);

        for (AnaliseResultadoFaturamentoRepView analiseResultadoFaturamentoRepView : views) {
            AnaliseResultadoFaturamentoView view = (AnaliseResultadoFaturamentoView) analiseResultadoFaturamentoRepView;
            List<ValorTipoCusto> custosDoItem = custosPorIdItemNotaCliente.get(view.getItemNotaCliente().getIdItemNotaCliente());

            // Items with no cost rows in the map simply receive no cost values; they are still
            // processed below.
            if (custosDoItem != null) {
                for (ValorTipoCusto valorTipoCusto : custosDoItem) {
                    view.addValorCustoIntegrado(valorTipoCusto);
                }
            }

            // Every converted view gets the filter's fixed unit value, whether or not it had any
            // cost rows.
            view.setVlUnitarioFixo(filter.getVlUnitarioFixo());
        }

    }

    /**
     * Maps each invoice item id to that item's share of its invoice's total quantity, at 16
     * decimals. Totals count only the views passed in. Example: items of 30 and 70 on one invoice
     * give 0.3 and 0.7.
     */
    protected Map<Integer,Double> extractPeItemSobreNotasClientes(List<AnaliseResultadoFaturamentoRepView> views) {

        Map<Integer, Double> result = new HashMap<>();

        if(CollectionsUtil.isEmpty(views)){
            return result;
        }

        Map<Integer,Double> qtTotalPorIdNotaFiscal = extractQtTotalPorIdNotaFiscal(views);

        for (AnaliseResultadoFaturamentoRepView analiseResultadoFaturamentoRepView : views) {
            AnaliseResultadoFaturamentoView view = (AnaliseResultadoFaturamentoView) analiseResultadoFaturamentoRepView;
            Double qtTotalNota = qtTotalPorIdNotaFiscal.get(view.getItemNotaCliente().getNotaCliente().getIdNotaCliente());
            Double peItemNota = DecimalUtil.dividir(view.getQuantidadeView(), qtTotalNota, 16);

            result.put(view.getItemNotaCliente().getIdItemNotaCliente(), peItemNota);
        }

        return result;
    }

    /**
     * Sums view quantities per invoice id at 16 decimals. The first item seen for an invoice
     * starts from 0.
     */
    private Map<Integer, Double> extractQtTotalPorIdNotaFiscal(List<AnaliseResultadoFaturamentoRepView> views) {

        Map<Integer,Double> qtTotalPorIdNotaFiscal = new HashMap<>();

        for (AnaliseResultadoFaturamentoRepView analiseResultadoFaturamentoRepView : views) {
            AnaliseResultadoFaturamentoView view = (AnaliseResultadoFaturamentoView) analiseResultadoFaturamentoRepView;
            Double qtTotal = qtTotalPorIdNotaFiscal.get(view.getItemNotaCliente().getNotaCliente().getIdNotaCliente());
            if (qtTotal == null) {
                qtTotal = 0d;
            }
            qtTotal = DecimalUtil.somar(16, qtTotal, view.getQuantidadeView());
            qtTotalPorIdNotaFiscal.put(view.getItemNotaCliente().getNotaCliente().getIdNotaCliente(), qtTotal);
        }
        return qtTotalPorIdNotaFiscal;
    }


    /**
     * Sales expense for each item is the sum of five parts: commission, export expenses, freight,
     * insurance and accessory expenses. The first two come from DAO maps keyed by item id. The
     * last three come from the item's record for the filter's economic index. Any missing part
     * counts as zero, and the sum is kept at 2 decimals. Example: 10 + 0 + 5.5 + 1.25 + 0 = 16.75.
     */
    protected void updateDespesasComVendas(AnaliseResultadoFaturamentoFilter filter, List<AnaliseResultadoFaturamentoRepView> viewsComUnidadeMedidaDoFiltro, Set<Integer> idsItensNotasClientes) {

        Map<Integer, Double> vlTotalComissaoPorIdItemNotaCliente = analiseResultadoFaturamentoDAO.queryVlTotalComissaoPorIdItemNotaCliente(idsItensNotasClientes, filter);

        Map<Integer, Double> vlTotalDespesasExportacaoPorIdItemNotaCliente = analiseResultadoFaturamentoDAO.queryVlTotalDespesasExportacaoPorIdItemNotaCliente(idsItensNotasClientes, filter);

        for (AnaliseResultadoFaturamentoRepView analiseResultadoFaturamentoRepView : viewsComUnidadeMedidaDoFiltro) {

            AnaliseResultadoFaturamentoView view = (AnaliseResultadoFaturamentoView) analiseResultadoFaturamentoRepView;

            ItemNotaClienteIdx itemNotaIdx = view.getItemNotaCliente().getItemNotaClienteIdx(filter.getIndiceEconomico());

            Double vlTotalComissao = Optional.ofNullable(vlTotalComissaoPorIdItemNotaCliente.get(view.getItemNotaCliente().getIdItemNotaCliente())).orElse(0d);
            Double vlTotalExportacao = Optional.ofNullable(vlTotalDespesasExportacaoPorIdItemNotaCliente.get(view.getItemNotaCliente().getIdItemNotaCliente())).orElse(0d);
            Double vlFrete = 0d;
            Double vlSeguro = 0d;
            Double vlDespesasAcessorias = 0d;
            // With no record for the chosen economic index, freight, insurance and accessory
            // expenses all stay zero.
            if (itemNotaIdx != null){
                vlFrete = Optional.ofNullable(itemNotaIdx.getVlFrete()).orElse(0d);
                vlSeguro = Optional.ofNullable(itemNotaIdx.getVlSeguro()).orElse(0d);
                vlDespesasAcessorias = Optional.ofNullable(itemNotaIdx.getVlDespesasAcessorias()).orElse(0d);
            }

            Double vlItem = DecimalUtil.somar(2, vlTotalComissao, vlTotalExportacao, vlFrete, vlSeguro, vlDespesasAcessorias);

            view.setVlDespesaComVendasTotal(vlItem);
        }
    }

    /**
     * Financial cost is the item's total price times the payment condition's interest rate divided
     * by 100. A missing price, payment condition or rate counts as zero. Example: 1000 × (2.5 /
     * 100) = 25.00.
     */
    protected void updateCustoFinanceiro(AnaliseResultadoFaturamentoFilter filter, List<AnaliseResultadoFaturamentoRepView> viewsComUnidadeMedidaDoFiltro, Set<Integer> idsItensNotasClientes) {
        for (AnaliseResultadoFaturamentoRepView analiseResultadoFaturamentoRepView : viewsComUnidadeMedidaDoFiltro) {
            AnaliseResultadoFaturamentoView view = (AnaliseResultadoFaturamentoView) analiseResultadoFaturamentoRepView;

            Double vlTotalItem = Optional.ofNullable(view.getPrecoTotalItemNotaCliente()).orElse(0d);
            Double peTaxaJuros = 0d;
            if (view.getItemNotaCliente().getNotaCliente().getCondicaoPagamento() != null){
                peTaxaJuros = Optional.ofNullable(view.getItemNotaCliente().getNotaCliente().getCondicaoPagamento().getPeJuroPrazo()).orElse(0d);
            }

            // taxa de juros em percentual convertida para fator
            Double vlItem = DecimalUtil.multiplicar(2, vlTotalItem, DecimalUtil.dividir(peTaxaJuros, 100d, 16));

            view.setVlCustoFinanceiroTotal(vlItem);
        }
    }


    /**
     * Sums ICMS, PIS and COFINS for the filter's economic index, treating any missing tax record
     * as zero, and stores that sum on the view. The sum is then subtracted from the item's total
     * price. Example: 100 − (18 + 1.65 + 7.6) = 72.75.
     */
    protected void updateValoresUnitarioSemIcmsPisCofins(AnaliseResultadoFaturamentoFilter filter, List<AnaliseResultadoFaturamentoRepView> views, Set<Integer> idsItensNotasClientes) {
        for (AnaliseResultadoFaturamentoRepView analiseResultadoFaturamentoRepView : views) {
            AnaliseResultadoFaturamentoView view = (AnaliseResultadoFaturamentoView) analiseResultadoFaturamentoRepView;

            ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxIcms = view.getItemNotaCliente().getItemNotaClienteImpostoIdx(filter.getIndiceEconomico(), TipoImpostoEnum.ICMS);
            ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxPis = view.getItemNotaCliente().getItemNotaClienteImpostoIdx(filter.getIndiceEconomico(), TipoImpostoEnum.PIS);
            ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdxCofins = view.getItemNotaCliente().getItemNotaClienteImpostoIdx(filter.getIndiceEconomico(), TipoImpostoEnum.COFINS);

            Double vlIcms = Optional.ofNullable(itemNotaClienteImpostoIdxIcms).map(ItemNotaClienteImpostoIdx::getVlImposto).orElse(0d);
            Double vlPis = Optional.ofNullable(itemNotaClienteImpostoIdxPis).map(ItemNotaClienteImpostoIdx::getVlImposto).orElse(0d);
            Double vlCofins = Optional.ofNullable(itemNotaClienteImpostoIdxCofins).map(ItemNotaClienteImpostoIdx::getVlImposto).orElse(0d);

            Double vlImpostos = DecimalUtil.somar(2,vlIcms,vlPis,vlCofins);

            view.setVlTotalImpostosItemNotaCliente(vlImpostos);

            Double vlLiquido = DecimalUtil.subtrair(2,view.getVlPrecoTotalItemNotaCLiente(), vlImpostos);
            // The price is replaced only when the net value is above zero; a zero or negative
            // result leaves the gross price unchanged.
            if (vlLiquido > 0){
                view.setVlPrecoTotalItemNotaCLiente(vlLiquido);
            }

        }
    }

}
