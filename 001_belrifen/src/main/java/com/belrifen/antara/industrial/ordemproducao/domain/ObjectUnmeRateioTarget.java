/*
 * Wraps any object together with a unit of measure as a RateioTarget, storing the amount passed to
 * aplicarValorRateio.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

public class ObjectUnmeRateioTarget<T> implements RateioTarget {
	
	private T object;    
    /**
     * Null until aplicarValorRateio is called; each later call overwrites it.
     */
    private Double valorRateado;
    private UnidadeMedida unidadeMedida;
    
    public ObjectUnmeRateioTarget (T object, UnidadeMedida unidadeMedida) {
    	this.object = object;
    	this.unidadeMedida = unidadeMedida;
    }

    public void aplicarValorRateio(Double valorRateado) {
        this.valorRateado = valorRateado;
    }
    
    public T getObject() {
		return object;
	}
    
    public Double getValorRateado() {
		return valorRateado;
	}
    
    public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}    
}
