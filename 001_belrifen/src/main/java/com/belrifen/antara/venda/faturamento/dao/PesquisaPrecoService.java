/*
 * Assembles the candidate prices for one product from several sources, each filled by its own
 * method and concatenated in a fixed order. The order is: stored currency values, the client's
 * price list, the sales-order item, the averaged integrated cost balance, and the processing-price
 * search service. The cost source combines two PesquisaValorDAO reads, a signed cost total and a
 * stock quantity balance. It divides one by the other to get a unit cost in both the principal and
 * the gerencial unit.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoPreco;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.industrial.custo.bo.ParametroCustoBO;
import com.belrifen.antara.industrial.custo.domain.ParametroCusto;
import com.belrifen.antara.materiais.estoque.bo.ProdutoValorMoedaBO;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoeda;
import com.belrifen.antara.materiais.estoque.domain.ProdutoValorMoedaView;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.bo.PesquisaPrecoBeneficiamentoService;
import com.belrifen.antara.venda.faturamento.bo.PrecoVendaBO;
import com.belrifen.antara.venda.faturamento.domain.PrecoDTO;
import com.belrifen.antara.venda.faturamento.domain.PrecoVendaItem;
import com.belrifen.antara.venda.romaneio.domain.PesquisaPrecoFilter;
import com.belrifen.business.annotation.AntaraService;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

/**
 * Serviço para buscar preços de um produto a partir de regras diversas.
 */
@AntaraService
public class PesquisaPrecoService {

    @Resource(name = "ProdutoValorMoedaBO")
    protected ProdutoValorMoedaBO produtoValorMoedaBO;

    @Resource(name = "PrecoVendaBO")
    protected PrecoVendaBO precoVendaBO;

    @Resource(name = "pesquisaValorDAO")
    private PesquisaValorDAO pesquisaValorDAO;

    @Resource(name = "ParametroCustoBO")
    private ParametroCustoBO parametroCustoBO;

    @Resource(name = "IndiceEconomicoBO")
    private IndiceEconomicoBO indiceEconomicoBO;

    @Resource
    private PesquisaPrecoBeneficiamentoService pesquisaPrecoBeneficiamentoService;
 
    /**
     * Results keep the source order. An empty source contributes nothing, except the cost source,
     * which adds two entries in every case.
     */
    public List<PrecoDTO> queryDTO(PesquisaPrecoFilter filter) {
        List<PrecoDTO> list = new ArrayList<PrecoDTO>();

        list.addAll(fillFromProdutoValorMoeda(filter));
        list.addAll(fillFromPrecoVenda(filter));
        list.addAll(fillFromPedidoVenda(filter));
        list.addAll(fillFromSaldoCusto(filter));
        list.addAll(pesquisaPrecoBeneficiamentoService.pesquisaPrecos(filter));

        return list;
    }

    /**
     * Two CUSTO_INTEGRADO_MEDIO entries, one per unit of the product, start at zero and are added
     * before any lookup. They therefore stay in the list at zero when there is no positive cost or
     * stock.
     */
    private List<PrecoDTO> fillFromSaldoCusto(PesquisaPrecoFilter filter) {
        List<PrecoDTO> list = new ArrayList<PrecoDTO>();

        PrecoDTO valorPrincipal = new PrecoDTO();
        valorPrincipal.setProduto(filter.getProduto());
        valorPrincipal.setTipoPreco(TipoPreco.CUSTO_INTEGRADO_MEDIO);
        valorPrincipal.setValor(0d);
        valorPrincipal.setUnidadeMedida(filter.getProduto().getUnidadeMedida());
        list.add(valorPrincipal);

        PrecoDTO valorGerencial = new PrecoDTO();
        valorGerencial.setProduto(filter.getProduto());
        valorGerencial.setTipoPreco(TipoPreco.CUSTO_INTEGRADO_MEDIO);
        valorGerencial.setValor(0d);
        valorGerencial.setUnidadeMedida(filter.getProduto().getUnidadeMedidaGerencial());
        list.add(valorGerencial);

        // The company's cost parameters pick which cost field the DAO sums.
        ParametroCusto parametroCusto = parametroCustoBO.get(filter.getEmpresa());
        TipoValorCusto tipoValorCusto = parametroCusto.getDmTipoValorCustoPadrao();
        Double saldoValorCusto = pesquisaValorDAO.buscaSaldoValorCusto(filter, tipoValorCusto);

        // A zero or negative cost balance stops here, and the stock quantity query is skipped.
        if (saldoValorCusto <= 0) {
            return list;
        }

        QuantidadePrincipalGerencial saldosQuantidade = pesquisaValorDAO.buscaSaldoQuantidadeEstoque(filter);

        Double saldoQuantidade = saldosQuantidade.getQuantidadePrincipalAsDouble();

        if (saldoQuantidade > 0.0) {
            // Unit cost is cost divided by quantity at four decimals; for example, 1000.0 over
            // 300.0 gives 3.3333. The DTOs are already in the list, so setting the value updates
            // the returned entries.
            Double vlUnitario = DecimalUtil.dividir(saldoValorCusto, saldoQuantidade, 4);
            valorPrincipal.setValor(vlUnitario);
        }

        Double saldoQuantidadeGerencial = saldosQuantidade.getQuantidadeGerencialAsDouble();

        // This is checked separately because a product can have stock in one unit and zero in the
        // other, which leaves that entry at zero.
        if (saldoQuantidadeGerencial > 0.0) {
            Double vlUnitario = DecimalUtil.dividir(saldoValorCusto, saldoQuantidadeGerencial, 4);
            valorGerencial.setValor(vlUnitario);
        }
        return list;
    }

    private List<PrecoDTO> fillFromProdutoValorMoeda(PesquisaPrecoFilter filter) {
        List<PrecoDTO> list = new ArrayList<PrecoDTO>();

        ProdutoValorMoeda example = new ProdutoValorMoeda();
        example.setProduto(filter.getProduto());
        example.setEmpresa(filter.getEmpresa());
        // A filter without an economic index passes null through to the lookup.
        Integer idIndiceEconomico = filter.getIndiceEconomico() == null ? null : filter.getIndiceEconomico().getIdIndiceEconomico();

        List<ProdutoValorMoedaView> valores = produtoValorMoedaBO.queryByExample(example, idIndiceEconomico, null);

        if (CollectionsUtil.isNotEmpty(valores)) {
            // Each stored row yields three entries in the row's unit: average cost, replacement
            // cost and last purchase price.
            for (ProdutoValorMoedaView valor : valores) {

                PrecoDTO dtoMedio = new PrecoDTO();
                dtoMedio.setProduto(filter.getProduto());
                dtoMedio.setValor(valor.getVlCustoMedio());
                dtoMedio.setUnidadeMedida(valor.getUnidadeMedida());
                dtoMedio.setTipoPreco(TipoPreco.PRECO_MEDIO);
                list.add(dtoMedio);

                PrecoDTO dtoReposicao = new PrecoDTO();
                dtoReposicao.setProduto(filter.getProduto());
                dtoReposicao.setValor(valor.getVlReposicao());
                dtoReposicao.setUnidadeMedida(valor.getUnidadeMedida());
                dtoReposicao.setTipoPreco(TipoPreco.PRECO_REPOSICAO);
                list.add(dtoReposicao);

                PrecoDTO dtoUltimaCompra = new PrecoDTO();
                dtoUltimaCompra.setProduto(filter.getProduto());
                dtoUltimaCompra.setValor(valor.getVlUltimaCompra());
                dtoUltimaCompra.setUnidadeMedida(valor.getUnidadeMedida());
                dtoUltimaCompra.setTipoPreco(TipoPreco.PRECO_ULTIMA_COMPRA);
                list.add(dtoUltimaCompra);
            }
        }

        return list;
    }

    private List<PrecoDTO> fillFromPrecoVenda(PesquisaPrecoFilter filter) {
        List<PrecoDTO> list = new ArrayList<PrecoDTO>();

        // Price lists apply only when a client is given; without one this source is empty.
        if (filter.getCliente() != null) {
            List<PrecoVendaItem> precosVendaItem = precoVendaBO.buscaPrecoVendaCliente(filter.getCliente(), filter.getProduto(), new LocalDate(), filter.getEmpresa());

            if (CollectionsUtil.isNotEmpty(precosVendaItem)) {
                // Only the first item returned is used.
                PrecoVendaItem precoVendaItem = precosVendaItem.get(0);

                PrecoDTO dtoLista = new PrecoDTO();
                dtoLista.setProduto(filter.getProduto());

                // Converts the list price as of today from the item's economic index into the
                // filter's index, also passing the company's index.
                Double vlApresentacao = indiceEconomicoBO.converteValor(new LocalDate(), indiceEconomicoBO.get(filter.getEmpresa()),
                        precoVendaItem.getIndiceEconomico(), filter.getIndiceEconomico(),
                        precoVendaItem.getVlProduto().getValue());

                dtoLista.setValor(vlApresentacao);
                dtoLista.setUnidadeMedida(precoVendaItem.getProduto().getUnidadeMedida());
                dtoLista.setCliente(precoVendaItem.getCliente());
                dtoLista.setTipoPreco(TipoPreco.PRECO_LISTA);
                list.add(dtoLista);
            }

        }

        return list;
    }

    private List<PrecoDTO> fillFromPedidoVenda(PesquisaPrecoFilter filter) {
        List<PrecoDTO> list = new ArrayList<PrecoDTO>();

        // An order item in the filter gives one PRECO_PEDIDO entry with its unit value and the
        // order item's unit.
        if (filter.getItemPedidoIdx() != null) {
            PrecoDTO dtoPedido = new PrecoDTO();
            dtoPedido.setProduto(filter.getProduto());
            dtoPedido.setValor(filter.getItemPedidoIdx().getVlUnitario());
            dtoPedido.setUnidadeMedida(filter.getItemPedidoIdx().getItemPedido().getUnidadeMedida());
            dtoPedido.setTipoPreco(TipoPreco.PRECO_PEDIDO);
            list.add(dtoPedido);
        }

        return list;
    }
}
