/*
 * Used as a lookup initializer: it forces Hibernate to load a quality release's lazy associations
 * so they can be read after the session ends.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidade;
import com.belrifen.antara.industrial.qualidade.domain.LiberacaoQualidadeTipo;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.lookup.LookupInitializer;

import java.io.Serializable;

import org.hibernate.Hibernate;

public class FtLiberacaoQualidadeInitializer implements LookupInitializer<LiberacaoQualidade>, Serializable {

	@Override
	public LiberacaoQualidade initialize(LiberacaoQualidade liberacaoQualidade) {

		Hibernate.initialize(liberacaoQualidade.getEmpresa());

		// The type collection is loaded first, so the loop below can iterate it and then load each
		// type's item collection.
		Hibernate.initialize(liberacaoQualidade.getLiberacoesQualidadesTipos());

		if (CollectionsUtil.isNotEmpty(liberacaoQualidade.getLiberacoesQualidadesTipos())) {
			for (LiberacaoQualidadeTipo tipo : liberacaoQualidade.getLiberacoesQualidadesTipos()) {
				Hibernate.initialize(tipo.getLiberacoesQualidadesItens());
			}
		}

		return liberacaoQualidade;
	}

}
