/*
 * Turns per-product balance records of any type T into MovimentoEstoqueImportado entries dated at
 * the end of the filter's month. buildMovimentosEstoquesImportados walks every record of every
 * product and hands each to buildMovimento. buildMovimento reads ownership, quantities and value
 * through the abstract extract methods a subclass supplies. It takes company, economic index and
 * user from the filter, and the valuation type from the subclass. A record whose principal
 * quantity rounds to zero produces no movement.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.InternoExterno;
import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.antara.enums.TipoRegistroMovimentoEstoque;
import com.belrifen.antara.enums.TipoValorizacao;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoqueImportado;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.GeracaoValorizacaoEstoqueDTO;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class AbstractMovimentoEstoqueImportadoBuilderTemplate<T> {

    public List<MovimentoEstoqueImportado> buildMovimentosEstoquesImportados(GeracaoValorizacaoEstoqueDTO filter,
                                                                             Map<Produto, List<T>> saldosPorProduto) {
        List<MovimentoEstoqueImportado> movimentos = new ArrayList<>();
        // Result order follows the key-set iteration of the map the caller passes, then the order
        // of each product's list.
        for (Produto produto : saldosPorProduto.keySet()) {
            List<T> saldosDoProduto = saldosPorProduto.get(produto);
            for (T saldoProduto : saldosDoProduto) {
                MovimentoEstoqueImportado movimento = buildMovimento(filter, produto, saldoProduto);
                // A null result means the principal quantity rounded to zero, and such a record is
                // left out of the returned list.
                if (movimento != null) {
                    movimentos.add(movimento);
                }
            }
        }
        return movimentos;
    }

    private MovimentoEstoqueImportado buildMovimento(GeracaoValorizacaoEstoqueDTO filter,
                                                     Produto produto,
                                                     T saldoProduto) {
        MovimentoEstoqueImportado movimento = new MovimentoEstoqueImportado();
        movimento.setDmPropriedadePosse(TipoPropriedadePosse.getFrom(
                extractInternoExterno(saldoProduto), extractProprioTerceiro(saldoProduto)));
        movimento.setProduto(produto);
        // Every movement gets the last day of the month that holds the filter date, whatever day
        // of that month the filter carries.
        movimento.setDtInventario(DateUtils.ultimoDiaMesLocalDate(filter.getData()));
        movimento.setEmpresa(filter.getEmpresa());
        movimento.setIndiceEconomico(filter.getIndiceEconomico());
        movimento.setUsuarioStamp(filter.getUsuarioStamp());
        movimento.setDmTipoRegistro(TipoRegistroMovimentoEstoque.GERADO);
        movimento.setDmTipoValorizacao(getTipoValorizacao());
        Double quantidade = extractQuantidade(saldoProduto);
        Double quantidadeGerencial = extractQuantidadeGerencial(saldoProduto);
        // If the product group controls stock by the principal unit, units and quantities are
        // copied as they are. Otherwise both the unit pair and the quantity pair are swapped, so
        // qtPrincipal always holds the quantity in the controlling unit.
        if (PrincipalGerencial.PRINCIPAL == produto.getGrupoProduto().getDmUnidadeControleEstoque()) {
            movimento.setUnidadeMedida(produto.getUnidadeMedida());
            movimento.setUnidadeMedidaGer(produto.getUnidadeMedidaGerencial());
            movimento.setQtPrincipal(DecimalUtil.arredondar(quantidade, 2));
            movimento.setQtGerencial(DecimalUtil.arredondar(quantidadeGerencial, 2));
        } else {
            movimento.setUnidadeMedida(produto.getUnidadeMedidaGerencial());
            movimento.setUnidadeMedidaGer(produto.getUnidadeMedida());
            movimento.setQtPrincipal(DecimalUtil.arredondar(quantidadeGerencial, 2));
            movimento.setQtGerencial(DecimalUtil.arredondar(quantidade, 2));
        }
        // The test uses the already rounded value, so 0.004 becomes 0.00 and the record is
        // dropped. This also keeps the division below from dividing by zero.
        if (movimento.getQtPrincipal() == 0) {
            return null;
        }
        movimento.setVlTotal(DecimalUtil.arredondar(extractValor(saldoProduto), 2));
        // The unit value is the rounded total over the principal quantity at 4 places; for example
        // 100.00 / 3.00 gives 33.3333.
        movimento.setVlUnitario(DecimalUtil.dividir(movimento.getVlTotal(), movimento.getQtPrincipal(), 4));
        return movimento;
    }

    /**
     * Written as dmTipoValorizacao on every movement this subclass builds.
     */
    public abstract TipoValorizacao getTipoValorizacao();

    /**
     * Combined with extractProprioTerceiro through TipoPropriedadePosse.getFrom to set the
     * movement's ownership type.
     */
    public abstract InternoExterno extractInternoExterno(T saldo);

    public abstract ProprioTerceiro extractProprioTerceiro(T saldo);

    /**
     * Paired with the product's unidadeMedida, and becomes qtPrincipal only when the group
     * controls stock by the principal unit.
     */
    public abstract Double extractQuantidade(T saldo);

    /**
     * Paired with the product's unidadeMedidaGerencial, and becomes qtPrincipal when the group
     * does not control stock by the principal unit.
     */
    public abstract Double extractQuantidadeGerencial(T saldo);

    /**
     * The total value of the record, stored rounded to 2 places and used to derive the unit value.
     */
    public abstract Double extractValor(T saldo);

}
