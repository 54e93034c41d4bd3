/*
 * Builds the list of leather stock movements for a period, each valued at integrated cost.
 * getMovimentosEstoqueValorizados checks the company, widens the product group code in the filter,
 * and queries the movements. It then appends one opening-balance row for each product and location
 * found, prices the remaining movements through a strategy, sorts the list and copies document
 * numbers onto it. Every step changes the same list, and the filter is changed in place. Opening
 * rows are added before valuation, so they already carry their own value when the valuation loop
 * meets them. Sorting runs last, so opening rows fall in among the real movements.
 */
package com.belrifen.antara.materiais.estoquecouro.bo;

import com.belrifen.antara.documento.dao.DocumentoDAO;
import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.custo.bo.CustoIntegradoDAO;
import com.belrifen.antara.materiais.estoque.bo.GrupoProdutoBO;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.dto.ProdutoLocalizacaoEstoqueDTO;
import com.belrifen.antara.materiais.estoquecouro.dao.ValorizacaoEstoqueCouroCustoIntegradoDAO;
import com.belrifen.antara.materiais.estoquecouro.dao.ValorizacaoMovimentoEstoqueCouroCustoIntegradoDAO;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoFilter;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoQuebraEnum;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoView;
import com.belrifen.antara.materiais.estoquecouro.domain.MovimentoEstoqueCouroValorizadoCustoIntegradoViewComparator;
import com.belrifen.antara.materiais.estoquecouro.dto.BatchValorizadoDTO;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencialValorizado;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.ValidationHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

@AntaraService
public class ValorizacaoMovimentoEstoqueCouroCustoIntegradoService
{
    @Resource
    protected ValorizacaoMovimentoEstoqueCouroCustoIntegradoDAO valorizacaoMovimentoEstoqueCouroCustoIntegradoDAO;

    @Resource
    protected ValorizacaoEstoqueCouroCustoIntegradoDAO valorizacaoEstoqueCouroCustoIntegradoDAO;

    @Resource
    protected CustoIntegradoDAO custoIntegradoDAO;

    @Resource
    protected GrupoProdutoBO grupoProdutoBO;

    @Resource
    protected DocumentoDAO documentoDAO;

    @Resource
    protected DaoManager dao;

    @Resource
    private ValorUnitarioDocumentoStrategyFactory valorUnitarioDocumentoStrategyFactory;

    public List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> getMovimentosEstoqueValorizados(MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filter)
    {
        // The company is required, and the check runs before the filter is changed or any query
        // runs.
        if (filter.getEmpresa() == null)
        {
            throw new BusinessRuleException(ValidationHelper.requiredMessage(DefaultMessages.get("EMPRESA")));
        }
        // This overwrites the caller's filter, so the query below sees the widened group list
        // rather than the single code that was typed.
        adaptGruposProdutos(filter);

        List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados = valorizacaoMovimentoEstoqueCouroCustoIntegradoDAO.queryMovimentosEstoque(filter);

        // Opening rows come only from product and location pairs that moved inside the period. A
        // pair with stock but no movement in the range gets no row.
        inserirSaldosIniciais(movimentosEstoqueValorizados, filter);

        valorizarMovimentosCouro(movimentosEstoqueValorizados, filter);

        orderMovimentos(movimentosEstoqueValorizados, filter);

        refreshNumerosDocumentos(movimentosEstoqueValorizados);

        return movimentosEstoqueValorizados;

    }

    private void adaptGruposProdutos(MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filter)
    {
        // A blank group code leaves the filter as it is.
        if (StringUtils.isNotBlank(filter.getCdGrupoProduto()))
        {
            // The group ids are printed as one string and all spaces are stripped from it, so the
            // query receives a compact list.
            String cdsGruposProdutos = CollectionsUtil.print(grupoProdutoBO.getIdsGruposProdutosAnaliticosESinteticos(filter.getCdGrupoProduto()));
            filter.setCdGrupoProduto(cdsGruposProdutos.replaceAll(" ", ""));
        }
    }

    // --------------------------
    // | INICIO - Saldos iniciais |
    // --------------------------

    private void inserirSaldosIniciais(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados, MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filter)
    {
        Collection<ProdutoLocalizacaoEstoqueDTO> produtosLocalizacoes = extractProdutosLocalizacoesFromMovimentos(movimentosEstoqueValorizados);
        // When there are no movements there is nothing to give a balance to, and the balance query
        // is skipped.
        if (CollectionsUtil.isEmpty(produtosLocalizacoes))
        {
            return;
        }
        // Conjunto de saldos relativos aos produtos e localizacoes
        List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> saldosEstoque = createSaldosIniciais(produtosLocalizacoes, filter);

        movimentosEstoqueValorizados.addAll(saldosEstoque);
    }

    /**
     * Builds one key per movement from a bare Produto holding only code and name, plus the
     * location id. The HashSet removes repeats only as far as the DTO's equals and hashCode treat
     * two keys as the same.
     */
    protected Collection<ProdutoLocalizacaoEstoqueDTO> extractProdutosLocalizacoesFromMovimentos(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados)
    {
        Collection<ProdutoLocalizacaoEstoqueDTO> result = new HashSet<>();
        for (MovimentoEstoqueCouroValorizadoCustoIntegradoView movimento : movimentosEstoqueValorizados)
        {
            Produto produto = new Produto();
            produto.setCdProduto(movimento.getCdProduto());
            produto.setNmProduto(movimento.getNmProduto());

            ProdutoLocalizacaoEstoqueDTO produtoLocalizacao = new ProdutoLocalizacaoEstoqueDTO();
            produtoLocalizacao.setProduto(produto);
            produtoLocalizacao.setIdLocalizacaoEstoque(movimento.getIdLocalizacaoEstoque());

            result.add(produtoLocalizacao);
        }
        return result;
    }

    private List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> createSaldosIniciais(Collection<ProdutoLocalizacaoEstoqueDTO> produtosLocalizacoes, MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filter)
    {
        // The balance is taken on the day before the period starts, so it reflects stock as it
        // stood entering the period.
        LocalDate dtSaldo = filter.getDtInicial().minusDays(1);
        List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosSaldoIniciais = new ArrayList<>();

        // A single query returns the quantities for every pair at once, keyed by the same DTO
        // type.
        Map<ProdutoLocalizacaoEstoqueDTO, QuantidadeUnidadePrincipalGerencialValorizado> saldosIniciais = valorizacaoMovimentoEstoqueCouroCustoIntegradoDAO.querySaldoMovimentosEstoqueFromProdutosLocalizacoes(filter.getEmpresa(), dtSaldo, produtosLocalizacoes, filter.getTipoValorizacao(),
            filter.getIndiceEconomico());

        updateSaldosIniciaisFromMap(saldosIniciais, movimentosSaldoIniciais, dtSaldo, filter);
        return movimentosSaldoIniciais;

    }

    /**
     * Each entry in the map becomes one opening row. The value read from the map is replaced
     * further down by a value computed from batch costs or from the product's total.
     */
    protected void updateSaldosIniciaisFromMap(Map<ProdutoLocalizacaoEstoqueDTO, QuantidadeUnidadePrincipalGerencialValorizado> saldosIniciaisEstoque, List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosSaldoIniciais,
                                               LocalDate dtSaldo, MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filter)
    {

        for (ProdutoLocalizacaoEstoqueDTO produtoLocalizacao : saldosIniciaisEstoque.keySet())
        {
            QuantidadeUnidadePrincipalGerencialValorizado quantidades = saldosIniciaisEstoque.get(produtoLocalizacao);

            MovimentoEstoqueCouroValorizadoCustoIntegradoView movimentoSaldoInicial = createMovimentoSaldoInicial(produtoLocalizacao, dtSaldo, quantidades);

            Produto produto = produtoLocalizacao.getProduto();
            // The value starts at zero, so a batch-managed pair with no batches in stock ends up
            // with a value of zero.
            Double vlSaldo = 0.0d;

            if (produto.isBatchManaged()) {//Produto controlado por lote
                // Buscando Map<IdBatch, QtSaldoBatch>
                Map<Long, Double> qtSaldoPorIdBatch = valorizacaoEstoqueCouroCustoIntegradoDAO.queryIdsBatchesComSaldoNoEstoque(produto, produtoLocalizacao.getIdLocalizacaoEstoque(), dtSaldo);

                // Buscando Map<IdBatch, vlCustoUnitario>
                Map<Long, BigDecimal> custosUnitariosPorBatch = valorizacaoEstoqueCouroCustoIntegradoDAO.getSaldoCustoIntegradoUnitarioFromBatches(qtSaldoPorIdBatch.keySet(), filter.getTipoValorizacao(), dtSaldo);

                // The loop runs over the cost map, so a batch that has stock but no cost entry
                // adds nothing. A missing cost or quantity counts as zero. Example: batches of 10
                // at 2.5 and 4 at 3 give 25 + 12 = 37.
                for (Long idBatch : custosUnitariosPorBatch.keySet()) {
                    BigDecimal vlCustoUnitario = custosUnitariosPorBatch.get(idBatch) != null ? custosUnitariosPorBatch.get(idBatch) : new BigDecimal("0"); // Valor unitário do batch atual
                    Double qtSaldoBatch = qtSaldoPorIdBatch.get(idBatch) != null ? qtSaldoPorIdBatch.get(idBatch) : 0d; // Quantidade total de itens do batch atual

                    Double vlSaldoBatch = DecimalUtil.multiplicar(16, vlCustoUnitario, qtSaldoBatch);
                    vlSaldo = DecimalUtil.somar(16, vlSaldoBatch, vlSaldo);
                }
            } else {
                //Produtos para calcular o valor do custo integrado será utilizado o valor total
                BatchValorizadoDTO batchValorizadoDTO = valorizacaoEstoqueCouroCustoIntegradoDAO.getSaldoCustoIntegradoUnitarioFromProduto(produto, filter.getEmpresa(), produtoLocalizacao.getIdLocalizacaoEstoque(), filter.getTipoValorizacao(), dtSaldo);
                // Products without batch control take the total value directly instead of
                // multiplying a unit cost by a quantity.
                vlSaldo = batchValorizadoDTO.getVlTotal().doubleValue();
            }

            // This overwrites the value that createMovimentoSaldoInicial copied from the
            // quantities map.
            movimentoSaldoInicial.setVlMovimentoAsDouble(vlSaldo);

            movimentosSaldoIniciais.add(movimentoSaldoInicial);
        }
    }

    /**
     * Builds an opening row as an ENTRADA dated on the balance date and flagged as a balance. The
     * stock location is loaded through dao so its code and name can be filled in.
     */
    protected MovimentoEstoqueCouroValorizadoCustoIntegradoView createMovimentoSaldoInicial(ProdutoLocalizacaoEstoqueDTO produtoLocalizacao, LocalDate dtSaldoInicial, QuantidadeUnidadePrincipalGerencialValorizado quantidades)
    {
        MovimentoEstoqueCouroValorizadoCustoIntegradoView result = new MovimentoEstoqueCouroValorizadoCustoIntegradoView();

        Produto produto = produtoLocalizacao.getProduto();

        LocalizacaoEstoque localizacaoEstoque = dao.get(LocalizacaoEstoque.class, produtoLocalizacao.getIdLocalizacaoEstoque());

        result.setSentido(EntradaSaida.ENTRADA);
        result.setDtMovimento(dtSaldoInicial);
        result.setCdProduto(produto.getCdProduto());
        result.setNmProduto(produto.getNmProduto());

        result.setIdLocalizacaoEstoque(localizacaoEstoque.getIdLocalizacaoEstoque());
        result.setCdLocalizacaoEstoque(localizacaoEstoque.getCdLocalizacaoEstoque());
        result.setNmLocalizacaoEstoque(localizacaoEstoque.getNmLocalizacaoEstoque());

        result.setIsMovimentoSaldo(SimNao.SIM);

        // Group fields, and the origin group fields, are set only when they are present; otherwise
        // they stay empty.
        if (produto.getGrupoProduto() != null)
        {
            result.setCdGrupoProduto(produto.getGrupoProduto().getCdGrupoProduto());
            result.setNmGrupoProduto(produto.getGrupoProduto().getNmGrupoProduto());

            GrupoProduto grupoProdutoOrigem = produto.getGrupoProduto().getGrupoProdutoOrigem();

            if (grupoProdutoOrigem != null)
            {
                result.setCdGrupoProdutoOrigem(grupoProdutoOrigem.getCdGrupoProduto());
                result.setNmGrupoProdutoOrigem(grupoProdutoOrigem.getNmGrupoProduto());
            }
        }

        // With null quantities the row keeps no quantities, units or value until the caller sets
        // the value.
        if (quantidades != null)
        {
            result.setVlMovimentoAsDouble((Double) quantidades.getValor());

            result.setQtPrincipal((Double) quantidades.getQuantidadePrincipal());
            result.setQtGerencial((Double) quantidades.getQuantidadeGerencial());
            result.setCdUnidadeMedida(quantidades.getCdUnidadeMedidaPrincipal());
            result.setCdUnidadeMedidaGerencial(quantidades.getCdUnidadeMedidaGerencial());
        }

        return result;

    }

    // ------------------------
    // | FIM - Saldos iniciais |
    // ------------------------

    // -----------------------------------------
    // | INICIO - Valorizacao dos pele movimentos
    // -----------------------------------------

    private void valorizarMovimentosCouro(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados, MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filter)
    {
        for (MovimentoEstoqueCouroValorizadoCustoIntegradoView view : movimentosEstoqueValorizados)
        {
            // não valoriza saldos iniciais nem movimentos que atualizam apenas o valor
            if (view.isSaldoInicial() || (!view.atualizaQuantidade() && view.atualizaValor()))
            {
                continue;
            }

            Double valorUnitario = 0d;

            // intancia a estrategia correta com base no MoviementoView
            ValorUnitarioDocumentoStrategy strategy = valorUnitarioDocumentoStrategyFactory.create(view, filter.getTipoValorizacao(), filter.getEmpresa());
            valorUnitario = strategy.calculaValorUnitario();

            // The total is the unit value times the managerial quantity, not the principal
            // quantity. Example: a unit value of 12.5 with qtGerencial 8 gives 100.
            Double valorTotal = DecimalUtil.multiplicar(16, valorUnitario, view.getQtGerencial());
            view.setVlMovimentoAsDouble(valorTotal);

        }
    }

    // ---------------------------------------
    // | FIM - Valorizacao dos pele movimentos |
    // ---------------------------------------

    private void orderMovimentos(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados,
                                 MovimentoEstoqueCouroValorizadoCustoIntegradoFilter filter)
    {
        // The stock location becomes part of the sort key only when the break type is
        // PRODUTO_LOCALIZACAO.
        boolean orderByLocalizacao = MovimentoEstoqueCouroValorizadoCustoIntegradoQuebraEnum.PRODUTO_LOCALIZACAO == filter.getTipoQuebra();
        orderByCdProdutoDtMovimentoSentido(movimentosEstoqueValorizados, orderByLocalizacao);
    }

    protected void orderByCdProdutoDtMovimentoSentido(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados, boolean orderByLocalizacao)
    {
        Comparator<MovimentoEstoqueCouroValorizadoCustoIntegradoView> comparator = new MovimentoEstoqueCouroValorizadoCustoIntegradoViewComparator(orderByLocalizacao);
        // Collections.sort is stable, so rows the comparator treats as equal keep the order they
        // had in the list.
        Collections.sort(movimentosEstoqueValorizados, comparator);
    }

    private void refreshNumerosDocumentos(List<MovimentoEstoqueCouroValorizadoCustoIntegradoView> movimentosEstoqueValorizados)
    {
        for (MovimentoEstoqueCouroValorizadoCustoIntegradoView movimento : movimentosEstoqueValorizados)
        {
            // Rows with no linked stock movement, such as the opening rows built here, keep their
            // documents field unset.
            if (movimento.getMovimentoEstoque() != null)
            {
                movimento.setDocumentos(movimento.getMovimentoEstoque().getNrDocumento());
            }
        }
    }

}
