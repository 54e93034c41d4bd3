/*
 * Computes, for one closing date, a consumption quantity and value for each chemical product. It
 * reads the purchases and the stock-inventory balances, then takes each inventory product's stock
 * quantity as its consumption. That quantity is priced with the unit price from the product's
 * purchase totals. When the purchase value is not positive, the unit price of the product's last
 * purchase is used instead, fetched in one batch and derived with FatorConversaoBO. Products with
 * neither price, or with consumption not above zero, get value 0. One result row is produced per
 * inventory row, in inventory order.
 */
package com.belrifen.antara.materiais.compras.service;

import com.belrifen.antara.materiais.compras.bo.ResumoCustosQuimicosDAO;
import com.belrifen.antara.materiais.compras.domain.ResumoCustosQuimicosFilter;
import com.belrifen.antara.materiais.compras.report.ResumoCompraQuimicoDTO;
import com.belrifen.antara.materiais.compras.report.ResumoCustosQuimicosQuery;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Package-private; instances come from ResumoCustosQuimicosMensalFactory, which supplies both
 * collaborators.
 */
class ResumoCustoQuimicoMensal {

    private ResumoCustosQuimicosDAO resumoCustosQuimicosDAO;

    private FatorConversaoBO fatorConversaoBO;

    public ResumoCustoQuimicoMensal(ResumoCustosQuimicosDAO resumoCustosQuimicosDAO, FatorConversaoBO fatorConversaoBO) {
        this.resumoCustosQuimicosDAO = resumoCustosQuimicosDAO;
        this.fatorConversaoBO = fatorConversaoBO;
    }

    public List<ResumoCustosQuimicosQuery> gera(LocalDate dtFinal, ResumoCustosQuimicosFilter filter) {
        List<ResumoCustosQuimicosQuery> ArtFDP = new ArrayList<>();

        // Purchases for the filter up to dtFinal; getCompraProduto scans this list once per
        // product lookup.
        List<ResumoCustosQuimicosQuery> compras = resumoCustosQuimicosDAO.queryQuimicos(filter, dtFinal);

        List<InventarioEstoque> inventariosEstoques = resumoCustosQuimicosDAO.getInventarioEstoqueSaldoProdutoLocal(filter, dtFinal);

        // Collecting the products that lack a purchase value first lets the DAO fetch all their
        // last-purchase prices in one call.
        Set<String> cdsProdutosSemValor = buscaProdutosSemValores(inventariosEstoques, compras);

        // For an empty set the lookup is skipped and the map is empty, which is consistent because
        // every product then has a positive purchase value.
        Map<String, ResumoCompraQuimicoDTO> produtoValorUltimaCompra = cdsProdutosSemValor.isEmpty() ? new HashMap<String, ResumoCompraQuimicoDTO>() : resumoCustosQuimicosDAO.buscaValoresUltimaCompraPorProduto(cdsProdutosSemValor, filter, dtFinal);

        System.out.println("<<<<<<<<<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>>>>>>>>>");

        for (InventarioEstoque inventarioEstoque : inventariosEstoques) {

            // Never null: a product without purchases gets a placeholder row.
            ResumoCustosQuimicosQuery compra = getCompraProduto(compras, inventarioEstoque.getCdProduto());

            // The stock balance itself is taken as the consumed quantity.
            Double qtConsumo = inventarioEstoque.getQtEstoque();
            Double vlConsumo = 0d;

            System.out.println(String.format("Produto: %s - %s ", inventarioEstoque.getCdProduto(), inventarioEstoque.getNmProduto()));
            System.out.println(String.format("Consumo: %s ", qtConsumo));


            // A new row is built per inventory entry, so a product listed twice in the inventory
            // yields two rows.
            ResumoCustosQuimicosQuery view = new ResumoCustosQuimicosQuery();
            view.setCdProduto(inventarioEstoque.getCdProduto());
            view.setNmProduto(inventarioEstoque.getNmProduto());
            view.setDtEncerramento(dtFinal);

            // Zero or negative stock leaves vlConsumo at 0 and skips pricing.
            if (qtConsumo > 0) {
                if (compra.getVlMovimento() > 0) {

                    //valor unitário da compra do periodo
                    Double vlUnitarioPeriodo = DecimalUtil.dividir(compra.getVlMovimento(), compra.getQtMovimento(), 4);

                    // Example: purchases valued 500 for 40 units give a unit price of 12.5, so a
                    // stock of 3.5 costs 43.75.
                    vlConsumo = DecimalUtil.multiplicar(2, qtConsumo, vlUnitarioPeriodo);

                    System.out.println(String.format("Valor unitario periodo: %s ", vlUnitarioPeriodo));

                } else {

                    //consultar o item na compra do periodo, mas caso nao tenho sido comprado ver qual o valor da ultima compra dele
                    ResumoCompraQuimicoDTO resumoCompraQuimicoDTO = produtoValorUltimaCompra.get(inventarioEstoque.getCdProduto());

                    // With no last-purchase entry, the product keeps value 0.
                    if (resumoCompraQuimicoDTO != null) {
                        // The DTO derives its unit price using the conversion-factor BO passed in,
                        // which is why this class holds that BO.
                        Double vlUnitarioUltimaCompra = resumoCompraQuimicoDTO.getValorUnitario(fatorConversaoBO);

                        vlConsumo = DecimalUtil.multiplicar(2, qtConsumo, vlUnitarioUltimaCompra);

                        System.out.println(String.format("Valor unitario ultima Compra: %s ", vlUnitarioUltimaCompra));

                    }
                }
            }

            System.out.println("=======================================");

            // Adds the consumption to the new view's current quantity and value rather than
            // setting them directly.
            view.setQtMovimento(DecimalUtil.somar(view.getQtMovimento(), qtConsumo, 3));
            view.setVlMovimento(DecimalUtil.somar(view.getVlMovimento(), vlConsumo, 2));

            ArtFDP.add(view);
        }

        return ArtFDP;
    }

    /**
     * Returns the codes of inventory products whose matched purchase value is not above zero. The
     * !(x > 0) form treats zero and negative values alike.
     */
    private Set<String> buscaProdutosSemValores(List<InventarioEstoque> inventariosEstoques, List<ResumoCustosQuimicosQuery> compras) {
        Set<String> produtos = new HashSet<>();
        for (InventarioEstoque inventario : inventariosEstoques) {
            String cdProduto = inventario.getCdProduto();
            if (!(getCompraProduto(compras, cdProduto).getVlMovimento() > 0)) {
                produtos.add(cdProduto);
            }
        }
        return produtos;
    }

    /**
     * Linear scan that returns the first purchase with an equal product code. On a miss it builds
     * a new fallback row with zero quantity and zero closing quantity.
     */
    private ResumoCustosQuimicosQuery getCompraProduto(List<ResumoCustosQuimicosQuery> compras, String cdProduto) {
        for (ResumoCustosQuimicosQuery query : compras) {
            if (query.getCdProduto().equals(cdProduto)) {
                return query;
            }
        }
        ResumoCustosQuimicosQuery nenhumaCompra = new ResumoCustosQuimicosQuery();
        nenhumaCompra.setQtMovimento(0d);
        nenhumaCompra.setQtEncerramentoNumber(0d);
        return nenhumaCompra;
    }
}
