/*
 * Turns pre-entry origins into accounting entries and persists them. The filter-based export
 * validates the filter, loads origins and returns a localized count. The lot-based export loads
 * origins by id and links the new entries to the lot. Both paths go through
 * criaLancamentosContabeis. That method validates the origins, then reads the company's accounting
 * parameter and economic indices. It picks one of two transformers by the parameter's lot-control
 * flag, then saves the origins, their pre-entries and the new entries in that order.
 */
package com.belrifen.antara.contabil.contabilidade.util;

import com.belrifen.antara.contabil.contabilidade.bo.ParametroContabilBO;
import com.belrifen.antara.contabil.contabilidade.dao.OrigemTransformerDAO;
import com.belrifen.antara.contabil.contabilidade.domain.LancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.LoteLancamentoContabil;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.validation.OrigemPreLancamentoExportValidationStack;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.SystemException;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.system.Request;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.validation.AntaraValidationHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

@AntaraService
public class PreLancamentoExporter {

	@Resource
	protected ParametroContabilBO parametroContabilBO;

	@Resource
	protected IndiceEconomicoBO indiceEconomicoBO;

	@Resource
	protected OrigemTransformerDAO origemTransformerDAO;

	@Resource
	protected AntaraValidationHandler antaraValidationHandler;

	/**
	 * When non-null, getLocale uses this instead of the current request's locale for the result
	 * message.
	 */
	protected Locale locale;

	@AntaraTransactional
	public String export(TransportePreLancamentoFilter filter) throws AntaraException {

		// The filter is validated for company, initial date and system origins before any origin
		// is loaded.
		antaraValidationHandler.handleValidation(new PreLancamentoExporterValidador(filter));

		// Uses the same flags (false, true) as OrigensTransformer.retransport.
		List<OrigemPreLancamento> listOrigens = origemTransformerDAO.getOrigensPreLancamentos(filter, false, true);

		return export(listOrigens, filter.getEmpresaLogada(), filter.getUsuarioStamp());

	}

	@AntaraTransactional
	public String export(List<OrigemPreLancamento> origens, Empresa empresaLogada, String usuarioStamp) throws AntaraException {

		// AntaraException passes through unchanged; any other exception is wrapped in
		// SystemException.
		try {

			int totalLancamentos = 0;

			// A null or empty list skips validation and saving and yields "0 " plus the message.
			if (CollectionsUtil.isNotEmpty(origens)) {
				List<LancamentoContabil> lancamentos = criaLancamentosContabeis(origens, empresaLogada, usuarioStamp);
				totalLancamentos = lancamentos.size();
			}

			return totalLancamentos + " " + DefaultMessages.get("PRE_LANCAMENTOS_CONTABEIS_EXPORTADOS", getLocale());

		} catch (AntaraException e) {
			throw e;
		} catch (Exception e) {
			throw new SystemException(e);
		}
	}

	/**
	 * Returns the entries built for all given origins, after saving them; the origins and their
	 * pre-entries are saved before the entries themselves.
	 */
	private List<LancamentoContabil> criaLancamentosContabeis(List<OrigemPreLancamento> origens, Empresa empresa, String usuarioStamp){

		antaraValidationHandler.handleValidation(new OrigemPreLancamentoExportValidationStack(origens));

		ParametroContabil parametroContabil = parametroContabilBO.get(empresa);
		// The functional index may be null; the transformer then falls back to other indices, so
		// it is passed through unchecked here.
		IndiceEconomico indiceEconomicoFuncional = parametroContabil.getIndiceEconomicoFuncional();
		IndiceEconomico indiceEconomicoEmpresa = indiceEconomicoBO.get(empresa);

		List<LancamentoContabil> lancamentos = new ArrayList<LancamentoContabil>();

		// A lot-control flag of SIM selects OrigemTransformerMexico; any other value, including
		// null, selects OrigemTransformerDefault.
		if (SimNao.SIM.equals(parametroContabil.getControlaLoteContabil())) {
			lancamentos.addAll(new OrigemTransformerMexico().transform(indiceEconomicoFuncional, indiceEconomicoEmpresa, origens, usuarioStamp));
		} else {
			lancamentos.addAll(new OrigemTransformerDefault().transform(indiceEconomicoFuncional, indiceEconomicoEmpresa, origens, usuarioStamp));
		}

		// Each origin is saved along with its pre-entries, then each generated entry, so entries
		// are stored after the pre-entries they were built from.
		for (OrigemPreLancamento origemPreLancamento : origens) {
			origemTransformerDAO.save(origemPreLancamento);
			origemTransformerDAO.save(origemPreLancamento.getPreLancamentosContabeis());
		}

		for (LancamentoContabil lancamentoContabil : lancamentos) {
			origemTransformerDAO.save(lancamentoContabil);
		}

		return lancamentos;
	}

	@AntaraTransactional
	public List<LancamentoContabil> export(LoteLancamentoContabil loteLancamentoContabil) {
		Empresa empresa = loteLancamentoContabil.getEmpresa();
		String usuarioStamp = loteLancamentoContabil.getUsuarioStamp();
		if (CollectionsUtil.isNotEmpty(loteLancamentoContabil.getIdsOrigensPreLancamentos())) {
			List<OrigemPreLancamento> origens = this.origemTransformerDAO.loadOrigensPreLancamentos(loteLancamentoContabil.getIdsOrigensPreLancamentos());
			if (CollectionsUtil.isNotEmpty(origens)) {
				List<LancamentoContabil> lancamentosContabeis = this.criaLancamentosContabeis(origens, empresa, usuarioStamp);
				loteLancamentoContabil.criaVinculoLancamentosContabeis(lancamentosContabeis);
				return lancamentosContabeis;
			}
		}

		return new ArrayList<LancamentoContabil>();
	}

	/**
	 * Prefers the locale field and otherwise takes the locale of the current request context.
	 */
	private Locale getLocale() {
		if (this.locale != null)
			return this.locale;

		return Request.getCurrentContext().getLocale();
	}

}
