/*
 * Forces Hibernate to load the lazy parts of a DetalheCaracteristica, so they can be read after
 * the session is gone: its caracteristica, its parent detail and the empresa of each
 * DetalheCaracteristicaEmpresa.
 */
package com.belrifen.dao;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristicaEmpresa;

import org.hibernate.Hibernate;

public class DetalheInitializer {

	/**
	 * A null argument does nothing; any object that is not a DetalheCaracteristica fails the casts
	 * with ClassCastException.
	 */
	public static void initializeDetalhe(Object obj) {

		if (obj != null) {
			
			Hibernate.initialize(((DetalheCaracteristica) obj).getCaracteristica());
			Hibernate.initialize(((DetalheCaracteristica) obj).getDetalheCaracteristicaPai());
			
			if(((DetalheCaracteristica) obj).getDetalhesEmpresas() != null) {
				for (DetalheCaracteristicaEmpresa detalheEmpresa : ((DetalheCaracteristica) obj).getDetalhesEmpresas()) {
					Hibernate.initialize(detalheEmpresa.getEmpresa());
				}
			}
		}

	}
}
