/*
 * Values leather stock balances with an integrated unit cost per product code. The constructor
 * stores both maps and immediately totals each product's quantities into
 * quantidadeSaldoPorProduto. valorizarSaldosQuantidadePorProduto then sets each balance's value as
 * its quantity times the product's unit cost. The getters expose the stored maps, so callers see
 * the balances changed in place.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.valorizacao.dto.ValorizacaoEstoqueCustoMedioCouroDTO;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ValorizadorEstoqueCouroPorCustoIntegrado {

    private Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto;
    /**
     * This map is keyed by product code rather than Produto and supplies the unit cost looked up
     * in valorizarSaldosQuantidadePorProduto.
     */
    private Map<String, Double> saldosUnitariosPorCdProduto;
    private Map<String, Double> quantidadeSaldoPorProduto;

    public ValorizadorEstoqueCouroPorCustoIntegrado(Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> saldosPorProduto,
                                                    Map<String, Double> saldosUnitariosPorCdProduto) {
        this.saldosPorProduto = saldosPorProduto;
        this.saldosUnitariosPorCdProduto = saldosUnitariosPorCdProduto;
        atualizarQuantidadeGerencialTotalPorProduto();
    }

    /**
     * Sums each product's balances with DecimalUtil.somar. It uses the main quantity when the
     * group is PRINCIPAL and the managerial one otherwise. For example, main quantities 3 and 4.5
     * in a PRINCIPAL group store 7.5 under the product code.
     */
    private void atualizarQuantidadeGerencialTotalPorProduto(){
        this.quantidadeSaldoPorProduto = new HashMap<>();

        for(Produto produto : saldosPorProduto.keySet()){
            Double qtSaldo = 0D;
            List<ValorizacaoEstoqueCustoMedioCouroDTO> dtos = saldosPorProduto.get(produto);

            PrincipalGerencial unidadeControleEstoque = produto.getGrupoProduto().getDmUnidadeControleEstoque();

            for(ValorizacaoEstoqueCustoMedioCouroDTO dto :dtos){
                if(PrincipalGerencial.PRINCIPAL == unidadeControleEstoque){
                    qtSaldo = DecimalUtil.somar(4, qtSaldo, dto.getQuantidadeSaldo());
                }else{
                    qtSaldo = DecimalUtil.somar(4, qtSaldo, dto.getQuantidadeSaldoGer());
                }
            }

            // Totals are keyed by product code, so two Produto keys sharing a code leave only the
            // total of whichever is visited last.
            this.quantidadeSaldoPorProduto.put(produto.getCdProduto(), qtSaldo);
        }
    }

    public void valorizarSaldosQuantidadePorProduto(){
        for(Produto produto : this.saldosPorProduto.keySet()){
            Double saldoUnitario = this.saldosUnitariosPorCdProduto.get(produto.getCdProduto());
            // A product missing from the unit-cost map is valued at 0, so all of its balances get
            // a value of zero.
            if(saldoUnitario == null){
                saldoUnitario = 0D;
            }

            PrincipalGerencial unidadeControleEstoque = produto.getGrupoProduto().getDmUnidadeControleEstoque();

            List<ValorizacaoEstoqueCustoMedioCouroDTO> dtos = this.saldosPorProduto.get(produto);
            for(ValorizacaoEstoqueCustoMedioCouroDTO dto : dtos){
                // GERENCIAL picks the managerial quantity and any other unit the main one. For
                // example, a managerial quantity of 4 at unit cost 12.5 gives 50.
                Double valorTotal = DecimalUtil.multiplicar(4, (PrincipalGerencial.GERENCIAL == unidadeControleEstoque ? dto.getQuantidadeSaldoGer() : dto.getQuantidadeSaldo()), saldoUnitario);
                dto.setValorSaldo(valorTotal);
            }
        }
    }

    /**
     * Returns the map given to the constructor, so it holds the values set by
     * valorizarSaldosQuantidadePorProduto once that method has run.
     */
    public Map<Produto, List<ValorizacaoEstoqueCustoMedioCouroDTO>> getSaldosPorProduto() {
        return saldosPorProduto;
    }

    public Map<String, Double> getQuantidadeSaldoPorProduto() {
        return quantidadeSaldoPorProduto;
    }
}
