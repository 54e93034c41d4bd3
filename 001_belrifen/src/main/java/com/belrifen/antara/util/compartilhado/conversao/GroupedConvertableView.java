package com.belrifen.antara.util.compartilhado.conversao;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;

/**
 * GenericKey must implement equals and hashCode consistently, since it is used as a map key to
 * group views.
 */
public interface GroupedConvertableView {
	/**
	 * Retorna a GenericKey atual para ser usada.
	 * 
	 * @return GenericKey
	 */
	GenericKey createGenericKey();
	
	/**
	 * Agrega a outra view que também está sendo {@link GroupedConvertableView}ando.
	 *	  
	 * @param outra
	 */
	public void agregar(GroupedConvertableView outra);
}
