package com.belrifen.antara.geral.domain;

import java.io.Serializable;

/**
 * Interface de inicialização dos objetos
 * @param <T> tipo de classe para inicialização
 */
public interface DefaultObjectInitialize<T> extends Serializable {

	/**
	 * Inicialização
	 * @param object objeto para set de atributos
	 */
	void initialize(T object);
	
	@SuppressWarnings("unchecked")
	static <T> DefaultObjectInitialize<T> createEmpty() {
		return new DefaultObjectInitialize<T>() {
			@Override
			public void initialize(T object) {
			}
		};
	}
}
