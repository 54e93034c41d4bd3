/*
 * Supplies the validators run before a filter-based export: a movement-date permission check built
 * from the filter's company, initial date and system origins, followed by an export-parameter
 * check built from the company. The export-parameter validator is built on first use and kept in
 * its field, so repeated calls return the same instance.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.validation.DataPermicaoMovimentoParametroContabilValidation;
import com.belrifen.validation.AntaraValidationStack;
import com.belrifen.validation.AntaraValidator;

import java.util.ArrayList;
import java.util.List;

public class PreLancamentoExporterValidador implements AntaraValidationStack {

	/**
	 * Source of the company, initial date and system origins that both validators receive.
	 */
	private final TransportePreLancamentoFilter filter;

	protected DataPermicaoMovimentoParametroContabilValidation dataPermicaoMovimentoParametroContabilValidation;

	protected ExportacaoPreLancamentoParametroContabilValidation exportacaoPreLancamentoParametroContabilValidation;

	public PreLancamentoExporterValidador(TransportePreLancamentoFilter filter) {
		this.filter = filter;
	}

	/**
	 * Returns a new list on each call with the date-permission validator first and the
	 * export-parameter validator second.
	 */
	@Override
	public List<AntaraValidator> getValidators() {
		List<AntaraValidator> validators = new ArrayList<>();

		validators.add(createDataPermicaoMovimentoParametroContabilValidation());
		validators.add(createExportacaoPreLancamentoParametroContabilValidation());

		return validators;
	}

	/**
	 * Builds the validator on first call and stores it, so later calls reuse that instance.
	 */
	private AntaraValidator createExportacaoPreLancamentoParametroContabilValidation() {
		if (exportacaoPreLancamentoParametroContabilValidation == null) {
			exportacaoPreLancamentoParametroContabilValidation = new ExportacaoPreLancamentoParametroContabilValidation(filter.getEmpresaLogada());
		}
		return exportacaoPreLancamentoParametroContabilValidation;
	}

	/**
	 * Returns the field when already set; otherwise builds a new validator without storing it, so
	 * each such call yields a fresh instance.
	 */
	private DataPermicaoMovimentoParametroContabilValidation createDataPermicaoMovimentoParametroContabilValidation() {
		if (dataPermicaoMovimentoParametroContabilValidation != null) {
			return dataPermicaoMovimentoParametroContabilValidation;
		}
		return new DataPermicaoMovimentoParametroContabilValidation(filter.getEmpresaLogada(), filter.getDtInicial(), filter.getOrigensSistemas());
	}

}
