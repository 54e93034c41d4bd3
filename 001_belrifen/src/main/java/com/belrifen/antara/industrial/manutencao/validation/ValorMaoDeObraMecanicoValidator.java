/*
 * Checks that a labour rate exists for the entry's worker and company in the month and year of its
 * start time. It reports an error only when the company's maintenance parameters require a
 * registered rate. Both services come from @Resource fields and the entry from the constructor.
 * The entry must have a non-null start time, since validate reads it directly.
 */
package com.belrifen.antara.industrial.manutencao.validation;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.manutencao.bo.ParametroManutencaoBO;
import com.belrifen.antara.industrial.manutencao.bo.ValorMaoDeObraService;
import com.belrifen.antara.industrial.manutencao.domain.ApontamentoOSManutencao;
import com.belrifen.antara.industrial.manutencao.domain.ParametroManutencao;
import com.belrifen.antara.industrial.manutencao.domain.ValorMaoDeObraItem;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import javax.annotation.Resource;

public class ValorMaoDeObraMecanicoValidator implements AntaraValidator {

	@Resource(name="valorMaoDeObraService")
	private ValorMaoDeObraService valorMaoDeObraService;
	
	@Resource
	private ParametroManutencaoBO parametroManutencaoBO;
	
	private ApontamentoOSManutencao bean;
	
	public ValorMaoDeObraMecanicoValidator(ApontamentoOSManutencao bean) {
		this.bean = bean;
	}
	
	@Override
	public void validate(AntaraValidationResult result) {
		// A start in the fifth month of year Y checks nrAno Y and nrMes 5.
		int nrMes = bean.getDtInicial().getMonthOfYear();
		int nrAno = bean.getDtInicial().getYear();
		
		Pessoa funcionario = bean.getFuncionario();
		Empresa empresa = bean.getEmpresa();
		
		ValorMaoDeObraItem existeValorMaoDeObra = valorMaoDeObraService.existeValorMaoDeObra(
				funcionario, empresa, nrAno, nrMes);
		
		// Because && stops early, the company parameter is read only when no rate was found. A
		// found rate, or a flag other than SIM, gives no error.
		if (existeValorMaoDeObra == null && 
				getParametroManutencao(empresa).getDmValorMOCadastrada() == SimNao.SIM) {
			result.addError("NAO_EXISTE_VALOR_MAO_DE_OBRA_CADASTRADA_PARA_ESTE_FUNCIONARIO");
		}
	}

	private ParametroManutencao getParametroManutencao(Empresa empresa) {
		return parametroManutencaoBO.getParametroManutencao(empresa);
	}
}
