/*
 * Collects quantities paired with their units through chained add calls, then converts to a target
 * unit. It picks the first quantity whose unit is non-null, shares the target's measure type and
 * has a conversion factor to the target. When none qualifies, a replaceable fallback decides the
 * result.
 */
package com.belrifen.antara.materiais.estoque.bo.conversao;

import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.util.ArrayList;
import java.util.List;

public class ConversorMultiplo {

	private final FatorConversaoBO fatorConversaoBO;
	private List<Quantity> quantidades = new ArrayList<>();
	private NonExistentBehavior nonExistentBehavior = new DefaultNonExistentBehavior();

	private ConversorMultiplo(FatorConversaoBO fatorConversaoBO) {
		this.fatorConversaoBO = fatorConversaoBO;
	}
	
	public static ConversorMultiplo get(FatorConversaoBO fatorConversaoBO) {
		return new ConversorMultiplo(fatorConversaoBO);
	}

	public ConversorMultiplo add(Double quantidade, UnidadeMedida unidadeMedida) {
		quantidades.add(new Quantity(quantidade, unidadeMedida));
		return this;
	}
	
	public ConversorMultiplo nonExistentBehavior(NonExistentBehavior behavior) {
		this.nonExistentBehavior = behavior;
		return this;
	}

	/**
	 * Example: given [(2.0, null), (3.0, A)] and target B of the same type with a factor from A,
	 * the result is converteValor(A, B, 3.0). Without that factor, the default fallback returns
	 * 2.0 unconverted. The type filter runs before the factor lookup, so the lookup only happens
	 * for same-type units.
	 */
	public Double convertTo(UnidadeMedida target) {

		 return quantidades.stream()
			.filter(q -> q.unidadeMedida != null)
			.filter(q -> q.unidadeMedida.getDmTipoMedida().equals(target.getDmTipoMedida()))
			.filter(q -> fatorConversaoBO.existeFatorConversao(q.unidadeMedida, target))
			.findFirst()
			.map(q -> fatorConversaoBO.converteValor(q.unidadeMedida, target, q.quantidade))
			.orElseGet(() -> nonExistentBehavior.handleNonExistentConversion(target));

	}

	/**
	 * The default returns the first added quantity as it is, even if its unit was skipped, or 0.0
	 * when nothing was added.
	 */
	private class DefaultNonExistentBehavior implements NonExistentBehavior {
		@Override
		public Double handleNonExistentConversion(UnidadeMedida target) {
			return quantidades.isEmpty() ? 0.0 : quantidades.get(0).quantidade;
		} 
	}

	private class Quantity {
		Double quantidade;
		UnidadeMedida unidadeMedida;

		Quantity(Double quantidade, UnidadeMedida unidadeMedida) {
			this.quantidade = quantidade;
			this.unidadeMedida = unidadeMedida;
		}
	}
	
}
