/*
 * Warns when ConfiguracaoCustoIntegradoDAO reports product groups already registered for this
 * configuration. validate runs that lookup only after deveValidarUnicidade confirms the fields the
 * query and the message need. createMessage then lists the company, the cost type and the
 * conflicting groups.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.custo.dao.ConfiguracaoCustoIntegradoDAO;
import com.belrifen.antara.custo.domain.ConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.List;

import javax.annotation.Resource;

public class ValidadorConfiguracaoCustoFiscalUnico implements AntaraValidator {

	@Resource
	protected ConfiguracaoCustoIntegradoDAO configuracaoCustoIntegradoDAO;
	
	private ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal;
	
	public ValidadorConfiguracaoCustoFiscalUnico(ConfiguracaoCustoIntegradoFiscal configuracaoCustoIntegradoFiscal) {
		this.configuracaoCustoIntegradoFiscal = configuracaoCustoIntegradoFiscal;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		if(deveValidarUnicidade()) {
			List<GrupoProduto> gruposProdutos = this.configuracaoCustoIntegradoDAO.findGruposProdutosJaCadastrados(this.configuracaoCustoIntegradoFiscal);
			if(CollectionsUtil.isNotEmpty(gruposProdutos)) {
				// A match is recorded as a warning, not an error.
				result.addWarning(this.createMessage(gruposProdutos));
			}
		}		
	}

	/**
	 * Returns false as soon as the company, the rateio product groups or the cost type is missing;
	 * empty rateio groups count as missing, so no query runs.
	 */
	private boolean deveValidarUnicidade() {
		
		if(configuracaoCustoIntegradoFiscal.getEmpresa() == null) {
			return false;
		}
		
		if(CollectionsUtil.isEmpty(this.configuracaoCustoIntegradoFiscal.getGruposProdutosRateio())) {
			return false;
		}
		
		if(this.configuracaoCustoIntegradoFiscal.getTipoCustoIntegradoFiscal() == null) {
			return false;
		}
		
		if(this.configuracaoCustoIntegradoFiscal.getGruposProdutosRateio() == null) {
			return false;
		}
		
		return true;
	}

	/**
	 * Builds multi-line text with the duplicate-record heading, then a company line and a type
	 * line, then the groups formatted with toFormattedString; company and type are non-null here
	 * because deveValidarUnicidade checked them.
	 */
	private String createMessage(List<GrupoProduto> gruposProdutos) {
		StringBuilder builder = new StringBuilder();
		
		builder.append(DefaultMessages.get("JA_EXISTE_REGISTRO_COM_ESTES_DADOS")).append(":\n");
		builder.append(DefaultMessages.get("EMPRESA")).append(": ").append(this.configuracaoCustoIntegradoFiscal.getEmpresa().toFormattedString()).append("\n");
		builder.append(DefaultMessages.get("TIPO")).append(": ").append(this.configuracaoCustoIntegradoFiscal.getTipoCustoIntegradoFiscal().toString()).append("\n");
		builder.append(DefaultMessages.get("GRUPO_PRODUTO")).append(": ").append(CollectionsUtil.printByField(gruposProdutos, "toFormattedString"));
		
		return builder.toString();
	}

}
