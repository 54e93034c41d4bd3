/*
 * Declares what an Expediente source offers: searching lookup views with an ExpedienteFilter and
 * loading one Expediente by its id.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.materiais.comprascouro.domain.Expediente;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteFilter;
import com.belrifen.antara.materiais.comprascouro.domain.ExpedienteLookupView;

import java.util.List;

public interface ExpedienteEditableSource {

	public List<ExpedienteLookupView> pesquisaExpedientes(
			ExpedienteFilter filtro);

	public Expediente getExpediente(Integer idExpediente);
}
