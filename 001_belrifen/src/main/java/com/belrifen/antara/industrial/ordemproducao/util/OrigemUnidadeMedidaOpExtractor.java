/*
 * Works out which unit of measure, main or managerial, a production order uses, and reads the
 * source of that unit from the company's ParametroIndustrial setting. The setting names either the
 * production order type or the product being produced in the filter. Both public methods follow
 * the same path: load the parameter, pick the unit from the chosen source, and throw a translated
 * business exception when no unit is found. The parameter is loaded once per instance and then
 * reused by every later call.
 */
package com.belrifen.antara.industrial.ordemproducao.util;

import com.belrifen.antara.enums.OrigemUnidadeMedidaOP;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.industrial.ordemproducao.bo.ParametroIndustrialBO;
import com.belrifen.antara.industrial.ordemproducao.domain.OrigemUnidadeMedidaFilter;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.system.XMLBusinessFactory;

public class OrigemUnidadeMedidaOpExtractor {

	/**
	 * Cached once per instance; because it is protected, a subclass can set it beforehand so the
	 * business object is never asked for it.
	 */
	protected ParametroIndustrial parametroIndustrial;	
	
	private ParametroIndustrial getParametroIndustrial(OrigemUnidadeMedidaFilter filter) {
		
		// The lookup uses only the empresa of the first filter seen; later calls return the cached
		// value without reading their filter's empresa.
		if (parametroIndustrial == null) {
			ParametroIndustrialBO parametroIndustrialBO = (ParametroIndustrialBO)XMLBusinessFactory.create("ParametroIndustrialBO");
			parametroIndustrial = parametroIndustrialBO.get(filter.getEmpresa());
		}
		
		return parametroIndustrial;
	}	
	
	/**
	 * A null filter returns null with no exception; a non-null filter either yields a unit or
	 * throws.
	 */
	public UnidadeMedida getUnidadeMedidaPrincipal(OrigemUnidadeMedidaFilter filter) {
		
		if (filter != null) {
			
			ParametroIndustrial parametroIndustrial = this.getParametroIndustrial(filter);
			OrigemUnidadeMedidaOP dmOrigemUnidadeMedidaOP = parametroIndustrial.getDmOrigemUnidadeMedidaOP();
			
			UnidadeMedida unidadeMedida = null;
			
			// If the setting matches neither source, unidadeMedida stays null and the
			// required-unit exception below is thrown.
			if( OrigemUnidadeMedidaOP.TIPO_ORDEM_PRODUCAO.equals(dmOrigemUnidadeMedidaOP) ) {
				
				TipoOrdemProducao tipoOp = filter.getTipoOrdemProducao();
				unidadeMedida = tipoOp == null ? null : tipoOp.getUnidadeMedida();
			}
			else if( OrigemUnidadeMedidaOP.PRODUTO_EM_ELABORACAO.equals(dmOrigemUnidadeMedidaOP) ) {
				
				Produto produtoEmElaboracao = filter.getProdutoEmElaboracao();
				unidadeMedida = produtoEmElaboracao == null ? null : produtoEmElaboracao.getUnidadeMedida();
			}
			
			if( unidadeMedida == null ) {
				
				// The message starts with the source setting, such as the order-type value,
				// followed by the translated X_IS_REQUIRED text filled with UNIDADE_MEDIDA.
				I18nMessage message = 
						I18nMessage.create()
						.concat( dmOrigemUnidadeMedidaOP.toString() )
						.concat(": ")
						.concatI18n("X_IS_REQUIRED")
						.withI18n("UNIDADE_MEDIDA")
						.end();
				
				throw new BusinessRuntimeInternationalizedException(message);
			}
			
			return unidadeMedida;
		}
		
		return null;
	}
	
	/**
	 * Same flow as getUnidadeMedidaPrincipal, but it reads the managerial unit from each source
	 * and names UNIDADE_MEDIDA_GERENCIAL in the error.
	 */
	public UnidadeMedida getUnidadeMedidaGerencial(OrigemUnidadeMedidaFilter filter) {
		
		if (filter != null) {
			
			ParametroIndustrial parametroIndustrial = this.getParametroIndustrial(filter);
			OrigemUnidadeMedidaOP dmOrigemUnidadeMedidaOP = parametroIndustrial.getDmOrigemUnidadeMedidaOP();
			
			UnidadeMedida unidadeMedida = null;
			
			if( OrigemUnidadeMedidaOP.TIPO_ORDEM_PRODUCAO.equals(dmOrigemUnidadeMedidaOP) ) {
				
				TipoOrdemProducao tipoOp = filter.getTipoOrdemProducao();
				unidadeMedida = tipoOp == null ? null : tipoOp.getUnidadeMedidaGer();
			}
			else if( OrigemUnidadeMedidaOP.PRODUTO_EM_ELABORACAO.equals(dmOrigemUnidadeMedidaOP) ) {
				
				Produto produtoEmElaboracao = filter.getProdutoEmElaboracao();
				unidadeMedida = produtoEmElaboracao == null ? null : produtoEmElaboracao.getUnidadeMedidaGerencial();
			}
			
			if( unidadeMedida == null ) {
				
				I18nMessage message = 
						I18nMessage.create()
						.concat( dmOrigemUnidadeMedidaOP.toString() )
						.concat(": ")
						.concatI18n("X_IS_REQUIRED")
						.withI18n("UNIDADE_MEDIDA_GERENCIAL")
						.end();
				
				throw new BusinessRuntimeInternationalizedException(message);
			}
			
			return unidadeMedida;
		}
		
		return null;
	}	
	
}
