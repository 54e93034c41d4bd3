/*
 * Adds an error when the approval's resolution is ACEITAR or APROVADO_SUPERIOR and the DAO reports
 * that an accepted approval already exists. Any other resolution skips the query entirely. The DAO
 * comes from @Resource field injection, so the instance must be wired before validate runs.
 */
package com.belrifen.antara.industrial.qualidade.validation;

import com.belrifen.antara.enums.ResolucaoQualidade;
import com.belrifen.antara.industrial.qualidade.dao.AprovacaoInspecaoDAO;
import com.belrifen.antara.industrial.qualidade.domain.AprovacaoInspecao;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class AprovacaoInspecaoAceiteUniqueValidation implements AntaraValidator{

	@Resource protected AprovacaoInspecaoDAO aprovacaoInspecaoDAO;
	private AprovacaoInspecao aprovacaoInspecao;
	
	
	
	
	public AprovacaoInspecaoAceiteUniqueValidation(AprovacaoInspecao aprovacaoInspecao) {
		this.aprovacaoInspecao = aprovacaoInspecao;
	}




	@Override
	public void validate(AntaraValidationResult result) {
		// Because equals is called on the constants, a null resolution simply fails both checks
		// and does not throw.
		if (ResolucaoQualidade.ACEITAR.equals(aprovacaoInspecao.getResolucao()) ||
			ResolucaoQualidade.APROVADO_SUPERIOR.equals(aprovacaoInspecao.getResolucao())  ) {
			boolean existsAprovacaoComAceite = aprovacaoInspecaoDAO.existsAprovacaoInspecaoAceite(aprovacaoInspecao);
			if (existsAprovacaoComAceite) {
				result.addError("JA_EXISTE_APROVACAO_INSPECAO_RESOLUCAO_ACEITAR");
			}
		}
	}

}
