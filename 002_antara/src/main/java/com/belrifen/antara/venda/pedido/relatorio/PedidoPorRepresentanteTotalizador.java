/*
 * Totals a list of representative report rows, optionally narrowing them first by property
 * equality. Each call to with builds a new instance over the matching subset, so calls can be
 * chained before getTotais. getTotais hands the rows to
 * TotalizadorUnidadePrincipalGerencialValorizado with a strategy that reads ordered quantity, open
 * balance and order value, using the row's single unit code for both the principal and the
 * managerial unit.
 */
package com.belrifen.antara.venda.pedido.relatorio;

import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencialValorizado;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencialValorizado;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorWithValueStrategy;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class PedidoPorRepresentanteTotalizador {
	private List<PedidoPorRepresentanteRepView> result;
	
	public PedidoPorRepresentanteTotalizador(List<PedidoPorRepresentanteRepView> result) {
		this.result = result;
	}

	public PedidoPorRepresentanteTotalizador with(String propertyName,Object property){
		List<PedidoPorRepresentanteRepView> filteredCollection = new ArrayList<PedidoPorRepresentanteRepView>();
		for(PedidoPorRepresentanteRepView bean : result){
			try {
				// Reads the property through its public getter; for example, with("idItemPedido",
				// 7) calls getIdItemPedido on each row. A missing getter or a failing call prints
				// the error and leaves that row out.
				Object object = bean.getClass().getMethod("get"+StringUtils.capitalize(propertyName)).invoke(bean);
				if (isSame(property, object)){
					filteredCollection.add(bean);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return new PedidoPorRepresentanteTotalizador(filteredCollection);
	}
	
	private boolean isSame(Object property, Object object) {
		// Null matches only null; otherwise the given value's equals decides, so an Integer 7 does
		// not match a Long 7.
		return (property == null && object == null) || (property != null && property.equals(object));
	}
	
	public List<QuantidadeUnidadePrincipalGerencialValorizado> getTotais(){
		return new TotalizadorUnidadePrincipalGerencialValorizado(createStrategy(), result).getResultValorizado();
	}
	
	private TotalizadorWithValueStrategy<PedidoPorRepresentanteRepView> createStrategy() {
		return new TotalizadorWithValueStrategy<PedidoPorRepresentanteRepView>() {
			public Number getQuantidadePrincipal(PedidoPorRepresentanteRepView bean) {
				return bean.getQtPedido();
			}
			public Number getQuantidadeGerencial(PedidoPorRepresentanteRepView bean) {
				return bean.getQtSaldoPedido();
			}
			public Number getValor(PedidoPorRepresentanteRepView bean) {
				return bean.getVlPedido();
			}
			public AgrupadorUnidadeMedidaPolicy getPolicy(PedidoPorRepresentanteRepView bean) {
				// Every row is grouped with the SUM policy.
				return AgrupadorUnidadeMedidaPolicy.SUM;
			}
			public String getCdUnidadeMedidaPrincipal(PedidoPorRepresentanteRepView bean) {
				return bean.getCdUnidadeMedida();
			}

			public String getCdUnidadeMedidaGerencial(PedidoPorRepresentanteRepView bean) {
				return bean.getCdUnidadeMedida();
			}
		};
	}
	
}
