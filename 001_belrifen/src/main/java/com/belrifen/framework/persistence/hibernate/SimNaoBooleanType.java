package com.belrifen.framework.persistence.hibernate;

import org.hibernate.type.CharBooleanType;

/**
 * Grava um Boolean como "S"/"N", como o HQL o compara (ex.: "maco.geraGrafico = 'S'"). Nos .hbm.xml:
 * type="com.belrifen.framework.persistence.hibernate.SimNaoBooleanType".
 */
@SuppressWarnings("deprecation")
public class SimNaoBooleanType extends CharBooleanType {

	public SimNaoBooleanType() {
		// True is written as 'S' and false as 'N', so HQL literals must use these characters.
		super('S', 'N');
	}
}
