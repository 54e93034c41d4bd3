/*
 * Hands out NotaNaoGeradaPolicy instances backed by a private implementation. Its three flags are
 * set once in the constructor and have no setters. Only two presets are offered: every flag on, or
 * every flag off.
 */
package com.belrifen.antara.venda.faturamento.bo;

public class NotaNaoGeradaPolicyFactory {

	/**
	 * Every flag is true, so a caller adds all three kinds of note.
	 */
	public static NotaNaoGeradaPolicy all() {
		return new DefaultNotaNaoGeradaPolicy(true, true, true);
	}

	public static NotaNaoGeradaPolicy none() {
		return new DefaultNotaNaoGeradaPolicy(false, false, false);
	}

	/**
	 * This class is private, so callers can only get policies through all() and none(). A mixed
	 * combination of flags cannot be built from outside this factory.
	 */
	private static class DefaultNotaNaoGeradaPolicy implements NotaNaoGeradaPolicy {
		private boolean shouldAddNotaCancelada;
		private boolean shouldAddNotaNaoGerada;
		private boolean shouldAddNotaFornecedor;

		public DefaultNotaNaoGeradaPolicy(boolean shouldAddNotaCancelada, boolean shouldAddNotaNaoGerada,
				boolean shouldAddNotaFornecedor) {
			this.shouldAddNotaCancelada = shouldAddNotaCancelada;
			this.shouldAddNotaNaoGerada = shouldAddNotaNaoGerada;
			this.shouldAddNotaFornecedor = shouldAddNotaFornecedor;
		}

		@Override
		public boolean shouldAddNotaCancelada() {
			return this.shouldAddNotaCancelada;
		}

		@Override
		public boolean shouldAddNotaNaoGerada() {
			return this.shouldAddNotaNaoGerada;
		}

		@Override
		public boolean shouldAddNotaFornecedor() {
			return this.shouldAddNotaFornecedor;
		}
	}
}
