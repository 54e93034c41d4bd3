package com.belrifen;

import com.belrifen.customization.client.CoreForm;

/**
 * Acao customizada que envolve a acao original de uma tela; as subclasses sao criadas por reflexao com
 * (delegate, coreForm).
 */
public abstract class ActionProxy implements Action {

	private final Action delegate;
	private final CoreForm coreForm;

	/**
	 * Subclasses keep a constructor taking (Action, CoreForm) in this order, since instances are
	 * created by reflection with those arguments.
	 */
	protected ActionProxy(Action delegate, CoreForm coreForm) {
		this.delegate = delegate;
		this.coreForm = coreForm;
	}

	public Action getDelegate() {
		return delegate;
	}

	public CoreForm getCoreForm() {
		return coreForm;
	}
}
