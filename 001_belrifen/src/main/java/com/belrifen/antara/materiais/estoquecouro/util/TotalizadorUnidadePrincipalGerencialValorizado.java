/*
 * Totals beans like its parent but also accumulates a valor per unit pair, read through a
 * TotalizadorWithValueStrategy kept in its own field because the parent holds only the narrower
 * TotalizadorStrategy, privately. getResultValorizado always groups by both unit codes and has no
 * result-type choice. A bean whose policy is neither SUM nor SUB still creates its unit-pair total
 * but adds nothing to it.
 */
package com.belrifen.antara.materiais.estoquecouro.util;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TotalizadorUnidadePrincipalGerencialValorizado<T> extends TotalizadorUnidadePrincipalGerencial<T> implements Serializable {
	
	private TotalizadorWithValueStrategy<T> strategy;

	public TotalizadorUnidadePrincipalGerencialValorizado(TotalizadorWithValueStrategy<T> strategy, Collection<T> collection) {
		super(strategy, collection);
		this.strategy = strategy;
	}
	
	@Override
	public TotalizadorUnidadePrincipalGerencialValorizado<T> with(String propertyName, Object property, T actualObject) {
		// Filters through the parent, then wraps the filtered beans in a new valued totalizer, so
		// chained calls can still reach getResultValorizado.
		TotalizadorUnidadePrincipalGerencial<T> totalizador = super.with(propertyName, property, actualObject);
		return new TotalizadorUnidadePrincipalGerencialValorizado<T>(strategy, totalizador.getCollection());
	}
	
	/**
	 * Returns an empty list, not null, when there are no beans; entries follow HashMap order.
	 */
	public List<QuantidadeUnidadePrincipalGerencialValorizado> getResultValorizado() {
		Map<String, QuantidadeUnidadePrincipalGerencialValorizado> map = new HashMap<String, QuantidadeUnidadePrincipalGerencialValorizado>();
		for(T bean : getCollection()) {
			String cdUnidadeMedidaPrincipal = strategy.getCdUnidadeMedidaPrincipal(bean);
			String cdUnidadeMedidaGerencial = strategy.getCdUnidadeMedidaGerencial(bean);
			
			String key = cdUnidadeMedidaPrincipal +" - "+ cdUnidadeMedidaGerencial;
			if (!map.containsKey(key)) {
				map.put(key, new QuantidadeUnidadePrincipalGerencialValorizado(cdUnidadeMedidaPrincipal, cdUnidadeMedidaGerencial));
			}
			
			execute(map.get(key), bean);
		}
		
		return new ArrayList<QuantidadeUnidadePrincipalGerencialValorizado>(map.values());
	}

	/**
	 * valor starts null on each new total, so the first SUM or SUB hands DecimalUtil a null old
	 * value, while the quantities start at zero.
	 */
	private void execute(QuantidadeUnidadePrincipalGerencialValorizado qtUnmePrincipalGerencialValorizado, T bean) {
		Number newValuePrincipal = strategy.getQuantidadePrincipal(bean);
		Number newValueGerencial = strategy.getQuantidadeGerencial(bean);
		Number newValueValor = strategy.getValor(bean);
		
		Number oldValuePrincipal = qtUnmePrincipalGerencialValorizado.getQuantidadePrincipal();
		Number oldValueGerencial = qtUnmePrincipalGerencialValorizado.getQuantidadeGerencial();
		Number oldValueValor = qtUnmePrincipalGerencialValorizado.getValor();

		switch (strategy.getPolicy(bean)) {
			case SUM:
				qtUnmePrincipalGerencialValorizado.setQuantidadePrincipal(DecimalUtil.somar(3, oldValuePrincipal, newValuePrincipal));
				qtUnmePrincipalGerencialValorizado.setQuantidadeGerencial(DecimalUtil.somar(3, oldValueGerencial, newValueGerencial));
				qtUnmePrincipalGerencialValorizado.setValor(DecimalUtil.somar(3, oldValueValor, newValueValor));
				break;
			case SUB:
				qtUnmePrincipalGerencialValorizado.setQuantidadePrincipal(DecimalUtil.subtrair(3, oldValuePrincipal, newValuePrincipal));
				qtUnmePrincipalGerencialValorizado.setQuantidadeGerencial(DecimalUtil.subtrair(3, oldValueGerencial, newValueGerencial));
				qtUnmePrincipalGerencialValorizado.setValor(DecimalUtil.subtrair(3, oldValueValor, newValueValor));
				break;
		}
	}

}
