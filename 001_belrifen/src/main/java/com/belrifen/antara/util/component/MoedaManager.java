/*
 * Copies Double property values between indexer objects by reflection, scaling them by rates
 * through DecimalUtil. The two field-scanning methods act on each field of the base object's own
 * class that is marked with IdxUpdater; the other two act on one named field. Target fields are
 * found by name with getDeclaredField, so each must be declared directly on the target's class and
 * hold a Double. A null source value leaves the target unchanged.
 */
package com.belrifen.antara.util.component;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.lang.reflect.Field;

public class MoedaManager implements Serializable {

	/**
	 * Calcular o valor com base em uma taxa
	 * @param base objeto que contém Indexadores com atributos anotados com IdxUpdater
	 */
	public void aplicaTaxa(double taxa, Object base, Object idx) throws Exception {
		// Each marked non-null value is passed to DecimalUtil.dividir with taxa and argument 10,
		// and the result is written into the same-named field of idx. For example, 500 with taxa 5
		// gives 100.
		Field[] declaredFields = base.getClass().getDeclaredFields();
		for (Field field : declaredFields) {
			IdxUpdater annotation = field.getAnnotation(IdxUpdater.class);

			if (annotation != null) {
				field.setAccessible(true);
				Object fieldValue = field.get(base);
				if (fieldValue != null) {
					Double vlBase = (Double) fieldValue;
					Double vlIndexador = DecimalUtil.dividir(vlBase, taxa, 10);
					insereVlIndexadorPeloField(vlIndexador, idx, field.getName());
				}
			}
		}
	}

	private void insereVlIndexadorPeloField(Double vlIndexador, Object idx, String name) throws Exception {
		Field field = idx.getClass().getDeclaredField(name);
		field.setAccessible(true);
		field.set(idx, vlIndexador);
	}

	/**
	 * Reads each marked field from reference using base's Field objects, so reference must be an
	 * instance of base's class. It multiplies the value by vlTaxa and writes the product back onto
	 * base.
	 */
	public void converteValorBase(Object base, Double vlTaxa, Object reference ) throws Exception {
		Field[] declaredFields = base.getClass().getDeclaredFields();
		for (Field field : declaredFields) {
			// encontra indexador da base
			IdxUpdater annotation = field.getAnnotation(IdxUpdater.class);
			if (annotation != null) {
				field.setAccessible(true);
				// recupera valor do Indexador-moeda de referencia
				Object fieldReferenceValue = field.get(reference);
				if (fieldReferenceValue != null) {
					Double vlReference = (Double) fieldReferenceValue;
					Double vlBase = DecimalUtil.multiplicar(vlReference, vlTaxa, 10);
					insereVlIndexadorPeloField(vlBase, base, field.getName());
				}
			}
		}
	}

	/**
	 * Single-field form of the conversion above. Called with the changed indexer as reference, it
	 * writes that indexer's value times the new rate into base.
	 */
	public void converteValorBase(Object base, Double vlTaxa, Object reference , String propertyName ) throws Exception {

		Field field = base.getClass().getDeclaredField(propertyName);
		field.setAccessible(true);
		// recupera valor do Indexador-moeda de referencia
		Object fieldReferenceValue = field.get(reference);
		if (fieldReferenceValue != null) {
			Double vlReference = (Double) fieldReferenceValue;
			Double vlBase = DecimalUtil.multiplicar(vlReference, vlTaxa, 10);
			insereVlIndexadorPeloField(vlBase, base, propertyName);
		}
	}

	/**
	 * Cross-rate conversion: idx's property becomes base's property × base rate ÷ idx's rate. The
	 * product uses argument 4 and the quotient uses 10. For example, 500 at base rate 1 with idx
	 * rate 5 gives 100.
	 */
	public void aplicaTaxa(CurrencyIdx idx, CurrencyIdx base, String propertyName) throws Exception {
		Field field = base.getClass().getDeclaredField(propertyName);
		field.setAccessible(true);
		Object fieldValue = field.get(base);
		if (fieldValue != null) {
			Double vlBase = (Double) fieldValue;
			vlBase = DecimalUtil.multiplicar(vlBase, base.getVlIndice(), 4);
			Double vlIndexador = DecimalUtil.dividir(vlBase, idx.getVlIndice(), 10);
			insereVlIndexadorPeloField(vlIndexador, idx, propertyName);
		}
	}

}
