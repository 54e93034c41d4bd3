/*
 * Supplies AgrupadorStrategy implementations that tell a grouping which quantity and
 * unit-of-measure code to total for each ItemPedidoRepView. Each static factory returns an
 * anonymous subclass that pairs one quantity getter with either the main unit or the gerencial
 * unit. Those subclasses inherit getPolicy, which always answers SUM. As a side effect, getPolicy
 * replaces null quantity fields on the bean it receives with 0.0, so the bean passed in is
 * modified.
 */
package com.belrifen.antara.venda.pedido.report;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.venda.pedido.domain.ItemPedidoRepView;

public abstract class ItemPedidoAgrupadorStrategy implements AgrupadorStrategy<ItemPedidoRepView> {

	
	@Override
	public AgrupadorUnidadeMedidaPolicy getPolicy(ItemPedidoRepView bean) {
		parseValueBean(bean);
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}

	/**
	 * Only these five fields are defaulted to 0.0; getSaldo and getSaldoGer are not touched here,
	 * so their values reach getQuantidade exactly as the bean holds them.
	 */
	private void parseValueBean(ItemPedidoRepView bean) {
		if ( bean.getQtFaturadaGerRoteiroItemPedido() == null){
			bean.setQtFaturadaGerRoteiroItemPedido( new Double(0.0) );
		}
		if ( bean.getQtFaturadaPrincipalRoteiroItemPedido() == null){
			bean.setQtFaturadaPrincipalRoteiroItemPedido( new Double(0.0) );
		}
		if ( bean.getQtPedido() == null){
			bean.setQtPedido( new Double(0.0) );
		}
		if ( bean.getQtPedidoGer() == null){
			bean.setQtPedidoGer( new Double(0.0) );
		}
		if ( bean.getQtPrincipalItem() == null){
			bean.setQtPrincipalItem( new Double(0.0) );
		}
	}

	/**
	 * Totals the ordered quantity in the main unit.
	 */
	public static AgrupadorStrategy<ItemPedidoRepView> createForPrincipal(){
		return new ItemPedidoAgrupadorStrategy(){
			@Override
			public Number getQuantidade(ItemPedidoRepView bean) {
				return bean.getQtPedido();
			}
			@Override
			public String getCdUnidadeMedida(ItemPedidoRepView bean) {
				return bean.getCdUnidadeMedida();
			}
		};
	};
	/**
	 * Totals the gerencial ordered quantity, grouped by the gerencial unit code, so items with the
	 * same main unit can land in different groups.
	 */
	public static AgrupadorStrategy<ItemPedidoRepView> createForGerencial(){
		return new ItemPedidoAgrupadorStrategy(){
			@Override
			public Number getQuantidade(ItemPedidoRepView bean) {
				return bean.getQtPedidoGer();
			}
			@Override
			public String getCdUnidadeMedida(ItemPedidoRepView bean) {
                return bean.getCdUnidadeMedidaGer();
			}
		};
	};

	/**
	 * Totals the main quantity invoiced through the roteiro, in the main unit.
	 */
	public static AgrupadorStrategy<ItemPedidoRepView> createForRoteiroQtAtendidaPrincipal(){
		return new ItemPedidoAgrupadorStrategy(){
			@Override
			public Number getQuantidade(ItemPedidoRepView bean) {
				return bean.getQtFaturadaPrincipalRoteiroItemPedido();
			}
			@Override
			public String getCdUnidadeMedida(ItemPedidoRepView bean) {
                return bean.getCdUnidadeMedida();
			}
		};
	};

	/**
	 * Totals the bean's saldo in the main unit; the counterpart below uses the gerencial saldo and
	 * unit.
	 */
	public static AgrupadorStrategy<ItemPedidoRepView> createForRoteiroSaldoPrincipal(){
		return new ItemPedidoAgrupadorStrategy(){
			@Override
			public Number getQuantidade(ItemPedidoRepView bean) {
				return bean.getSaldo();
			}
			@Override
			public String getCdUnidadeMedida(ItemPedidoRepView bean) {
                return bean.getCdUnidadeMedida();
			}
		};
	};

    /**
     * Uses the gerencial unit, so its totals group by getCdUnidadeMedidaGer
     * rather than the main unit.
     */
    public static AgrupadorStrategy<ItemPedidoRepView> createForRoteiroSaldoGerencial(){
        return new ItemPedidoAgrupadorStrategy(){
            @Override
            public Number getQuantidade(ItemPedidoRepView bean) {
                return bean.getSaldoGer();
            }
            @Override
            public String getCdUnidadeMedida(ItemPedidoRepView bean) {
                return bean.getCdUnidadeMedidaGer();
            }
        };
    };

}
