/*
 * Loads a turno's company, its turnosItens collection and, for each item, its turnosItensParadas
 * collection, so the shift items and their stop intervals can be read without further Hibernate
 * loading.
 */
package com.belrifen.antara.industrial.programacaoproducao.lookup;

import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class TurnoLookupParadasInitializer implements LookupInitializer<Turno>, Serializable {

	@Override
	public Turno initialize(Turno turno) {
		Hibernate.initialize(turno.getEmpresa());
		Hibernate.initialize(turno.getTurnosItens());
		
		for (TurnoItem t : turno.getTurnosItens()){
			Hibernate.initialize(t.getTurnosItensParadas());
		}
			
		return turno;
	}

}
