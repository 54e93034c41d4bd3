/*
 * Fills a movement's units, quantities and unit price from an InventarioEstoque, as the override
 * of AbstractMovimentoEstoqueImportadoTransformer. When the product group controls stock in the
 * GERENCIAL unit, the gerencial unit and quantity go into the principal fields and vice versa.
 * This way the principal fields hold the unit that controls stock.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.domain.InventarioEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

public class MovimentoEstoqueImportadoCustoMedioTransformer extends AbstractMovimentoEstoqueImportadoTransformer {

    public MovimentoEstoqueImportadoCustoMedioTransformer(GeracaoValorizacaoEstoqueDTO dto, TipoValorizacao tipoValorizacao) {
        super(dto, tipoValorizacao);
    }

    @Override
    protected void defineQuantidades(MovimentoEstoqueImportado movimento, InventarioEstoque inventarioEstoque) {
        Produto produto = inventarioEstoque.getProduto();

        if (PrincipalGerencial.GERENCIAL.equals(produto.getGrupoProduto().getDmUnidadeControleEstoque())) {
            movimento.setUnidadeMedida(produto.getUnidadeMedidaGerencial());
            movimento.setUnidadeMedidaGer(produto.getUnidadeMedida());

            movimento.setQtPrincipal(DecimalUtil.arredondar(inventarioEstoque.getQtEstoqueGer(), 3));
            movimento.setQtGerencial(DecimalUtil.arredondar(inventarioEstoque.getQtEstoque(), 3));

            if (inventarioEstoque.getQtEstoqueGer() > 0d)
                movimento.setVlUnitario(DecimalUtil.dividir(movimento.getVlTotal(), inventarioEstoque.getQtEstoqueGer(), 4));

        } else {

            movimento.setQtPrincipal(DecimalUtil.arredondar(inventarioEstoque.getQtEstoque(), 3));
            movimento.setQtGerencial(DecimalUtil.arredondar(inventarioEstoque.getQtEstoqueGer(), 3));
            movimento.setUnidadeMedida(produto.getUnidadeMedida());
            movimento.setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());

            if (inventarioEstoque.getQtEstoque() > 0d)
                movimento.setVlUnitario(DecimalUtil.dividir(movimento.getVlTotal(), inventarioEstoque.getQtEstoque(), 4));

        }
    }
}
