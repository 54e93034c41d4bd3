/*
 * Runs one SPED integration pass for the company whose numeric code is in args[0]. It resolves the
 * company and its integration configuration, and asks IntegracaoSpedService to build the
 * integration files. Every contained integration is marked "S" when it has no exception and "N"
 * otherwise, then everything is saved with the same configuration. run is synchronized, so calls
 * on the same instance run one at a time. A null or empty args does nothing.
 */
package com.belrifen.antara.geral.integracao.sped.schedule.job;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.integracao.sped.ArquivoIntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.ConfiguracaoIntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSped;
import com.belrifen.antara.geral.integracao.sped.IntegracaoSpedService;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.hibernate.OpenSessionInView;
import com.belrifen.system.XMLBusinessFactory;

import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;

@AntaraService
public class SpedIntegrationProcessor {
	@Resource
	private IntegracaoSpedService integracaoService;
	@Resource
	private EmpresaBO empresaBO;

	/**
	 * Returns the instance registered under "spedIntegrationProcessor" rather than a new object.
	 */
	public static SpedIntegrationProcessor getInstance() {
		return (SpedIntegrationProcessor)XMLBusinessFactory.create("spedIntegrationProcessor");
	}

	public SpedIntegrationProcessor() {}

	@OpenSessionInView
	public synchronized void run(String...args) {
		try {
			// ArrayUtils.isEmpty is true for both null and zero-length arrays, so either case
			// returns without doing any work.
			if (!ArrayUtils.isEmpty(args)) {
				Empresa empresa = getEmpresa(args[0]);
				ConfiguracaoIntegracaoSped configuration = integracaoService.getConfiguracao(empresa);
				// A company without configuration stops the pass before any file is built.
				if (configuration == null) {
					throw new BusinessRuleException("Empresa não configurada para Integração.");
				}
				
				IntegracaoSped filter = new IntegracaoSped();
				filter.setEmpresa(empresa);
				// The user stamp identifies records created by this scheduled pass.
				filter.setUsuarioStamp("integracaoSpedTask");
				
				List<ArquivoIntegracaoSped> list = integracaoService.createArquivosIntegracoesSped(filter, configuration, true);
				
				if (CollectionsUtil.isNotEmpty(list)) {
					for (ArquivoIntegracaoSped arquivo : list) {
						for (IntegracaoSped integracao : arquivo.getIntegracoesSped()) {
							// Only integrations without an exception are selected, so a failing
							// record does not block the others in the same save.
							integracao.setDmSelecionada(!integracao.hasException() ? "S" : "N");
						}
					}
					// The save runs only when at least one file was produced.
					integracaoService.saveIntegracoesSped(list, configuration);
				}
			}
		} catch (Exception e) {
			// Runtime exceptions propagate unchanged; checked ones are wrapped in
			// BusinessRuleException with their localized message and cause.
			if (e instanceof RuntimeException) {
				throw (RuntimeException) e;
			} else {
				throw new BusinessRuleException(e.getLocalizedMessage(), e.getCause());
			}
		}
	}
	
	private Empresa getEmpresa(String cdEmpresa) {
		// isNumeric rejects null and any non-digit character, so "-1" or " 5" produce the
		// non-numeric error.
		if (StringUtils.isNumeric(cdEmpresa)) {
			Empresa empresa = empresaBO.get(Integer.parseInt(cdEmpresa));
			if (empresa == null) {
				throw new BusinessRuleException("Empresa não cadastrada: " + cdEmpresa);
			}
			return empresa;
		} else {
			throw new BusinessRuleException("Argumento da empresa precisa ser um valor numérico. Argumento: " + cdEmpresa);
		}
	}
}
