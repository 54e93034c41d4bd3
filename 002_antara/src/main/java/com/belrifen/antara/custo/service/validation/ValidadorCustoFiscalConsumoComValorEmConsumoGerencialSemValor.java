/*
 * Warns, for each non-total configuration instance of a GeradorCustoIntegradoFiscal, about
 * managerial structures where the CONSUMO item has a value but the CONSUMO_GERENCIAL item is zero.
 * Items are grouped by their distinct estruturaGerencial, and the first item of each kind is taken
 * for each structure.
 */
package com.belrifen.antara.custo.service.validation;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.enums.custo.TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.resources.DefaultMessages;
import com.belrifen.validation.AntaraValidationResult;
import com.belrifen.validation.AntaraValidator;

import java.util.Set;

public class ValidadorCustoFiscalConsumoComValorEmConsumoGerencialSemValor implements AntaraValidator {
	
	final private GeradorCustoIntegradoFiscal gerador;
	
	public ValidadorCustoFiscalConsumoComValorEmConsumoGerencialSemValor(GeradorCustoIntegradoFiscal gerador) {
		this.gerador = gerador;
	}

	@Override
	public void validate(AntaraValidationResult result) {
		
		// A generator without instances produces no warnings.
		if(this.gerador.getInstanciasConfiguracoes() == null) {
			return;
		}
		
		for(InstanciaConfiguracaoCustoIntegradoFiscal instanciaConfiguracao : gerador.getInstanciasConfiguracoes()) {
		
			// Total instances are skipped; only non-total instances are compared.
			if(instanciaConfiguracao.isTotal()) {
				continue;
			}
			
			Set<EstruturaGerencial> estruturasGerenciais = CollectionsUtil.getDistinctValues(instanciaConfiguracao.getItens(), "estruturaGerencial");
			
			for(EstruturaGerencial estruturaGerencial : estruturasGerenciais) {
				
				InstanciaConfiguracaoCustoIntegradoFiscalItem consumo = instanciaConfiguracao.getItensFilter().with("estruturaGerencial", estruturaGerencial).with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO).getFirstResult();
				
				InstanciaConfiguracaoCustoIntegradoFiscalItem consumoGerencial = instanciaConfiguracao.getItensFilter().with("estruturaGerencial", estruturaGerencial).with(TipoInstanciaConfiguracaoCustoIntegradoFiscalItemEnum.CONSUMO_GERENCIAL).getFirstResult();
				
				// Double.equals against 0D counts only an exact zero. For example, consumo 150.0
				// with consumo gerencial 0.0 warns, while consumo 0.0 or any nonzero consumo
				// gerencial does not; Double.equals also treats -0.0 as different from 0.0.
				if(consumo.getValorTotal().equals(0D)) {
					continue;
				}
				
				if(!consumoGerencial.getValorTotal().equals(0D)) {
					continue;
				}
				
				// The consumption item's formatted text is the only argument filled into the
				// message.
				String errorMessage = DefaultMessages.formatMessage(DefaultMessages.get("HA_CONSUMO_PARA_X_SEM_CONSUMO_GERENCIAL"), new String[] {consumo.toFormattedString()});
				result.addWarning(errorMessage);
			}
			
		}
		
	}

}
