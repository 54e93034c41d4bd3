/*
 * Supplies a totalizer with quantities and unit codes read from a
 * SaldoProdutoLocalizacaoProdutoDTO, in three variants built by static factories: stock with
 * romaneio, stock without romaneio, and total stock. The abstract base holds what every variant
 * shares: the SUM policy and the two unit codes taken straight from the bean. Each anonymous
 * subclass only picks which pair of principal and managerial quantity getters feeds the totals. A
 * caller chooses a variant by calling the factory that matches the balance column being totalled.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoLocalizacaoProdutoDTO;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;

import java.io.Serializable;

public abstract class SaldoProdutoLocalizacaoProdutoStrategy implements TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO>, Serializable{
    
    @Override
    public com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy getPolicy(SaldoProdutoLocalizacaoProdutoDTO bean) {
        // Every bean gets SUM whatever its contents, so no variant can switch policy row by row.
        return AgrupadorUnidadeMedidaPolicy.SUM;
    }

    public static TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> createForSaldoComRomaneio(){
        return new SaldoProdutoLocalizacaoProdutoStrategy(){
            // Each factory builds its anonymous subclass inside a static method, so the instance
            // holds no reference to an enclosing object and serializes on its own under this fixed
            // version id.
            private static final long serialVersionUID = 1L;
            
            @Override
            public Number getQuantidadePrincipal(SaldoProdutoLocalizacaoProdutoDTO bean) {
                return bean.getQtEstoqueComRomaneio();
            }

            @Override
            public Number getQuantidadeGerencial(SaldoProdutoLocalizacaoProdutoDTO bean) {
                return bean.getQtEstoqueComRomaneioGer();
            }
        };
    }
    
    public static TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> createForSaldoSemRomaneio(){
        return new SaldoProdutoLocalizacaoProdutoStrategy(){
            private static final long serialVersionUID = 1L;
            
            @Override
            public Number getQuantidadePrincipal(SaldoProdutoLocalizacaoProdutoDTO bean) {
                return bean.getQtEstoqueSemRomaneio();
            }

            @Override
            public Number getQuantidadeGerencial(SaldoProdutoLocalizacaoProdutoDTO bean) {
                return bean.getQtEstoqueSemRomaneioGer();
            }
        };
    }
    
    public static TotalizadorStrategy<SaldoProdutoLocalizacaoProdutoDTO> createForSaldoTotal(){
        return new SaldoProdutoLocalizacaoProdutoStrategy(){
            private static final long serialVersionUID = 1L;
            
            @Override
            public Number getQuantidadePrincipal(SaldoProdutoLocalizacaoProdutoDTO bean) {
                return bean.getQtEstoqueTotal();
            }

            @Override
            public Number getQuantidadeGerencial(SaldoProdutoLocalizacaoProdutoDTO bean) {
                return bean.getQtEstoqueTotalGer();
            }
        };
    }
    
    /**
     * Units are shared by all three variants: cdUnidadeMedida goes with the principal quantity and
     * cdUnidadeMedidaGer with the managerial one, whichever quantity pair a variant reads.
     */
    @Override
    public String getCdUnidadeMedidaPrincipal(SaldoProdutoLocalizacaoProdutoDTO bean) {
        return bean.getCdUnidadeMedida();
    }

    @Override
    public String getCdUnidadeMedidaGerencial(SaldoProdutoLocalizacaoProdutoDTO bean) {
        return bean.getCdUnidadeMedidaGer();
    }

}
