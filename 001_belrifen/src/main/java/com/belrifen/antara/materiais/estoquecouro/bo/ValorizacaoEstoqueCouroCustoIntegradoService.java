/*
 * Values leather stock balances by integrated cost. The DAO first returns balances per stock
 * location. Rows tied to a batch are priced from batch unit costs, and the other rows from product
 * unit costs, keyed by location when the product group asks for it. The result may then be merged
 * by product and location, given batch traceability, and sorted. Every step mutates the same view
 * objects in place, and pricing must run before grouping, because grouping adds up values that are
 * already set.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ProdutoLocalizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoquecouro.dao.ValorizacaoEstoqueCouroCustoIntegradoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView;
import com.belrifen.antara.materiais.estoquecouro.domain.EstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.materiais.estoquecouro.domain.ValorizacaoEstoqueCouroCustoIntegradoFilter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.compareto.CompareToAntaraBuilder;
import com.belrifen.antara.util.compartilhado.compareto.NullFirstLast;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

@AntaraService
public class ValorizacaoEstoqueCouroCustoIntegradoService {

    /**
     * Main query source: balances, unit costs and traceability.
     */
    @Resource
    protected ValorizacaoEstoqueCouroCustoIntegradoDAO valorizacaoEstoqueCouroCustoIntegradoDAO;

    /**
     * Generic DAO, used here only to load the Produto behind each row that has no batch.
     */
    @Resource
    protected DaoManager dao;

    public List<EstoqueCouroValorizadoCustoIntegradoView> getSaldoEstoqueCouroValorizadoPeloCustoIntegrado(ValorizacaoEstoqueCouroCustoIntegradoFilter filter) {

        // Only a null company collection is rejected; an empty one still reaches the DAO.
        if (filter.getCdsEmpresas() == null) {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("EMPRESA")));
        }

        List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoquePorLocalizacao = valorizacaoEstoqueCouroCustoIntegradoDAO.querySaldoEstoqueCouroPorLocalizacaoEstoque(filter);

        // An empty result skips every later step and is returned as the DAO gave it.
        if (CollectionsUtil.isNotEmpty(saldosEstoquePorLocalizacao)) {
            // The two pricing passes touch disjoint rows, one those with a batch id and the other
            // those without, so their order does not matter, but both must finish before grouping
            // sums vlTotal.
            updateValoresCustoIntegradoProdutosControladosPorBatch(saldosEstoquePorLocalizacao, filter);
            updateValoresCustoIntegradoProdutosNaoControladosPorBatch(saldosEstoquePorLocalizacao, filter);

            if (filter.deveAgruparPorProduto()) {
                // Grouping returns a new list in HashMap order, so the sort below is what fixes
                // the final order.
                saldosEstoquePorLocalizacao = groupByProdutoELocalizacaoEstoque(saldosEstoquePorLocalizacao);
            }

            if (filter.deveIncluirRastreabilidade()) {
                // Traceability runs after grouping, so it is looked up by the batch id each
                // remaining view carries.
                updateRastreabilidades(saldosEstoquePorLocalizacao);
            }

            // Grouping by article only changes the sort; the article name becomes a key between
            // animal base and product name.
            if (!filter.deveAgruparPorArtigo()) {
                orderByCdLocalizacaoEstoqueCdAnimalBaseNmProduto(saldosEstoquePorLocalizacao);
            } else {
                orderByCdLocalizacaoEstoqueCdAnimalBaseNmArtigoNmProduto(saldosEstoquePorLocalizacao);
            }
        }

        return saldosEstoquePorLocalizacao;
    }

    /**
     * Adds each row's qtGerencial through DecimalUtil.somar into the caller's maps: rows without a
     * batch go by product code, rows with a batch go by batch id. On the first hit for a key the
     * stored value is null and is passed to somar as such.
     */
    protected void getSaldosTotais(List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoquePorLocalizacao, Map<String, Double> saldosPorProduto, Map<Long, Double> saldosPorBatch) {

        Double saldoProduto = null;
        Double saldoBatch = null;
        for (EstoqueCouroValorizadoCustoIntegradoView saldoLocalizacao : saldosEstoquePorLocalizacao) {
            if (saldoLocalizacao.getIdBatch() == null) {
                saldoProduto = saldosPorProduto.get(saldoLocalizacao.getCdProduto());
                saldoProduto = DecimalUtil.somar(16, saldoProduto, saldoLocalizacao.getQtGerencial());
                saldosPorProduto.put(saldoLocalizacao.getCdProduto(), saldoProduto);
            } else {
                saldoBatch = saldosPorBatch.get(saldoLocalizacao.getIdBatch());
                saldoBatch = DecimalUtil.somar(16, saldoBatch, saldoLocalizacao.getQtGerencial());
                saldosPorBatch.put(saldoLocalizacao.getIdBatch(), saldoBatch);
            }
        }
    }

    /**
     * Gathers the distinct batch ids, fetches their unit costs in one DAO call for the filter's
     * value type and balance date, and sets vlTotal on batch rows to the unit cost times
     * qtGerencial.
     */
    protected void updateValoresCustoIntegradoProdutosControladosPorBatch(List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoque, ValorizacaoEstoqueCouroCustoIntegradoFilter filter) {

        Set<Long> idsBatches = extractIdsBatches(saldosEstoque);

        Map<Long, BigDecimal> custosUnitariosPorBatch = valorizacaoEstoqueCouroCustoIntegradoDAO.getSaldoCustoIntegradoUnitarioFromBatches(idsBatches, filter.getTipoValor(), filter.getDtSaldo());

        BigDecimal vlCustoUnitario;
        for (EstoqueCouroValorizadoCustoIntegradoView saldoEstoque : saldosEstoque) {
            if (saldoEstoque.getIdBatch() != null) {
                vlCustoUnitario = custosUnitariosPorBatch.get(saldoEstoque.getIdBatch());
                if (vlCustoUnitario != null) {
                    // The product passes through a double before becoming a BigDecimal, so vlTotal
                    // keeps double precision and its exact binary expansion: a unit cost of 12.5
                    // times qtGerencial 4 gives 50, but a product of 0.1 would give
                    // 0.1000000000000000055511151231257827...
                    saldoEstoque.setVlTotal(new BigDecimal(DecimalUtil.multiplicar(16, vlCustoUnitario, saldoEstoque.getQtGerencial()).doubleValue()));
                } else {
                    // A batch with no cost returned still gets a zero total rather than null.
                    saldoEstoque.setVlTotal(new BigDecimal("0"));
                }
            }
        }

    }

    /**
     * Prices rows without a batch: it collects the distinct product codes, fetches their unit
     * costs in one call, then loads each row's Produto to build the lookup key.
     */
    private void updateValoresCustoIntegradoProdutosNaoControladosPorBatch(List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoque, ValorizacaoEstoqueCouroCustoIntegradoFilter filter) {

        Set<String> cdsProdutos = new HashSet<String>();

        for (EstoqueCouroValorizadoCustoIntegradoView view : saldosEstoque) {
            if (view.getIdBatch() == null) {
                cdsProdutos.add(view.getCdProduto());
            }
        }

        Map<ProdutoLocalizacaoEstoqueDTO, BigDecimal> custosUnitariosPorProduto = valorizacaoEstoqueCouroCustoIntegradoDAO.getSaldoCustoIntegradoUnitarioProdutosSemBatch(cdsProdutos, filter.getTipoValor(), filter.getDtSaldo());

        BigDecimal vlCustoUnitario;
        for (EstoqueCouroValorizadoCustoIntegradoView saldoEstoque : saldosEstoque) {
            if (saldoEstoque.getIdBatch() == null) {
                Produto produto = dao.get(Produto.class, saldoEstoque.getCdProduto());
                // the cost is keyed by stock location only when the product group uses cost per location
                Integer idLocalizacaoEstoque = produto.getGrupoProduto().utilizaCustoPorLocalizacao() ? saldoEstoque.getIdLocalizacaoEstoque() : null;
                ProdutoLocalizacaoEstoqueDTO produtoLocalizacaoEstoqueDTO = new ProdutoLocalizacaoEstoqueDTO(produto, idLocalizacaoEstoque);
                // The match relies on ProdutoLocalizacaoEstoqueDTO equality agreeing with the keys
                // the DAO built; a product costed per location only matches the entry for that
                // location.
                vlCustoUnitario = custosUnitariosPorProduto.get(produtoLocalizacaoEstoqueDTO);
                if (vlCustoUnitario != null) {
                    saldoEstoque.setVlTotal(new BigDecimal(DecimalUtil.multiplicar(16, vlCustoUnitario, saldoEstoque.getQtGerencial()).doubleValue()));
                } else {
                    // As with batches, a missing cost gives a zero total.
                    saldoEstoque.setVlTotal(new BigDecimal("0"));
                }
            }
        }

    }

    /**
     * Every row is assigned, and a row whose batch id has no entry in the map gets null.
     */
    protected void updateRastreabilidades(List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoquePorLocalizacao) {
        Collection<Long> idsBatches = extractIdsBatches(saldosEstoquePorLocalizacao);
        Map<Long, List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView>> rastreabilidadesPorBatch = getRastreabilidadesFromIdsBatches(idsBatches);
        for (EstoqueCouroValorizadoCustoIntegradoView bean : saldosEstoquePorLocalizacao) {
            bean.setRastreabilidade(rastreabilidadesPorBatch.get(bean.getIdBatch()));
        }
    }

    /**
     * Returns the distinct non-null batch ids; the set is empty when no row has a batch, and
     * callers still pass it on to the DAO.
     */
    protected Set<Long> extractIdsBatches(List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoquePorLocalizacao) {
        Set<Long> idsBatches = new HashSet<Long>();
        for (EstoqueCouroValorizadoCustoIntegradoView view : saldosEstoquePorLocalizacao) {
            if (view.getIdBatch() != null) {
                idsBatches.add(view.getIdBatch());
            }
        }
        return idsBatches;
    }

    /**
     * Buckets the DAO's traceability rows into lists by batch id, keeping the DAO's order within
     * each list.
     */
    protected Map<Long, List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView>> getRastreabilidadesFromIdsBatches(Collection<Long> idsBatches) {
        Map<Long, List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView>> result = new HashMap<Long, List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView>>();

        List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> todasRastreabilidades = valorizacaoEstoqueCouroCustoIntegradoDAO.queryRastreabilidadesFromIdsBatches(idsBatches);

        List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> rastreabilidades;

        for (EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView rastreabilidade : todasRastreabilidades) {
            rastreabilidades = result.get(rastreabilidade.getIdBatch());

            if (rastreabilidades == null) {
                rastreabilidades = new ArrayList<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView>();
            }

            rastreabilidades.add(rastreabilidade);
            // The put is required for a newly created list and harmless for an existing one.
            result.put(rastreabilidade.getIdBatch(), rastreabilidades);
        }

        return result;
    }

    /**
     * Merges rows that share product and location. The first view seen for a key becomes the
     * accumulator, so that object from the input list is itself changed, and each later view is
     * folded into it via somarValoresEQuantidades.
     */
    protected List<EstoqueCouroValorizadoCustoIntegradoView> groupByProdutoELocalizacaoEstoque(List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoquePorLocalizacao) {
        Map<String, EstoqueCouroValorizadoCustoIntegradoView> result = new HashMap<String, EstoqueCouroValorizadoCustoIntegradoView>();

        for (EstoqueCouroValorizadoCustoIntegradoView view : saldosEstoquePorLocalizacao) {

            // Product code P1 at location L2 gives key "P1-L2".
            String key = view.getCdProduto() + "-" + view.getCdLocalizacaoEstoque();

            EstoqueCouroValorizadoCustoIntegradoView viewExistente = result.get(key);

            if (viewExistente == null) {
                viewExistente = view;
            } else {
                viewExistente.somarValoresEQuantidades(view);
            }

            // The batch's unit value is recorded for every batch row, the accumulator's own
            // included, so the merged row keeps one value per batch.
            if (view.getIdBatch() != null) {
                viewExistente.addValorUnitarioAgrupadosPorBatch(view.getIdBatch(), view.getVlUnitarioGerencial());
            }

            result.put(key, viewExistente);
        }

        return new ArrayList<EstoqueCouroValorizadoCustoIntegradoView>(result.values());
    }

    protected void orderByCdLocalizacaoEstoqueCdAnimalBaseNmProduto(List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoque) {
        Comparator<EstoqueCouroValorizadoCustoIntegradoView> comparator = new Comparator<EstoqueCouroValorizadoCustoIntegradoView>() {
            public int compare(EstoqueCouroValorizadoCustoIntegradoView o1, EstoqueCouroValorizadoCustoIntegradoView o2) {

                // Stock location code is the primary key and is compared without a null guard.
                int result = o1.getCdLocalizacaoEstoque().compareTo(o2.getCdLocalizacaoEstoque());

                if (result == 0) {
                    // Both animal base codes are present: order by animal base, then by product
                    // name.
                    if (o1.getCdAnimalBase() != null && o2.getCdAnimalBase() != null) {
                        result = o1.getCdAnimalBase().compareTo(o2.getCdAnimalBase());

                        if (result == 0) {
                            result = o1.getNmProduto().compareTo(o2.getNmProduto());
                        }
                    } else if (o1.getCdAnimalBase() != null && o2.getCdAnimalBase() == null) {
                        return 1;
                    } else if (o1.getCdAnimalBase() == null && o2.getCdAnimalBase() != null) {
                        return -1;
                    }
                }
                return result;
            }
        };
        Collections.sort(saldosEstoque, comparator);
    }

    protected void orderByCdLocalizacaoEstoqueCdAnimalBaseNmArtigoNmProduto(List<EstoqueCouroValorizadoCustoIntegradoView> saldosEstoque) {
        Comparator<EstoqueCouroValorizadoCustoIntegradoView> comparator = new Comparator<EstoqueCouroValorizadoCustoIntegradoView>() {
            public int compare(EstoqueCouroValorizadoCustoIntegradoView o1, EstoqueCouroValorizadoCustoIntegradoView o2) {
                // Keys are chained in order: location, animal base, article name, product name.
                // NullFirstLast.NULL_LAST governs where null keys fall.
                return new CompareToAntaraBuilder(NullFirstLast.NULL_LAST)
                    .append(o1.getCdLocalizacaoEstoque(), o2.getCdLocalizacaoEstoque())
                    .append(o1.getCdAnimalBase(), o2.getCdAnimalBase())
                    .append(o1.getNmArtigoProduto(), o2.getNmArtigoProduto())
                    .append(o1.getNmProduto(), o2.getNmProduto())
                    .toComparison();
            }
        };
        Collections.sort(saldosEstoque, comparator);
    }

}
