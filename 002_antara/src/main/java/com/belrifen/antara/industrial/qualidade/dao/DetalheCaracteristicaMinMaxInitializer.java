/*
 * Loads artigo, cor and empresa of a DetalheCaracteristicaMinMax through Hibernate.initialize and
 * does nothing for a null row; the DAO's read methods call it.
 */
package com.belrifen.antara.industrial.qualidade.dao;

import com.belrifen.antara.industrial.qualidade.domain.DetalheCaracteristicaMinMax;

import org.hibernate.Hibernate;

public final class DetalheCaracteristicaMinMaxInitializer {

	public static void initializeDetalhe(DetalheCaracteristicaMinMax row) {
		if (row !=null) {
			Hibernate.initialize(row.getArtigo());
			Hibernate.initialize(row.getCor());
			Hibernate.initialize(row.getEmpresa());
		}
	}

}
