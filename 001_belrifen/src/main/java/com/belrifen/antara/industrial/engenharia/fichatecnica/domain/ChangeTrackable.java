package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

/**
 * Interface que rastreia o que foi alterado ou não
 */
public interface ChangeTrackable {

	/**
	 * Boxed Boolean, so implementations may return null when no state has been recorded.
	 */
	public Boolean isModified();
	
	public void modify(Boolean modified);

}
