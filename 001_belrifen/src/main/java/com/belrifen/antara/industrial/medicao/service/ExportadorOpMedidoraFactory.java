/*
 * Chooses and prepares the exporter for a measuring machine from its manufacturer. The setters let
 * the two dependencies be wired by hand instead of by injection.
 */
package com.belrifen.antara.industrial.medicao.service;

import com.belrifen.antara.enums.FabricanteMedidora;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.medicao.dto.ExportacaoOpMedidoraDTO;
import com.belrifen.antara.industrial.medicao.nbn.ExportadorOpMedidoraNbn;
import com.belrifen.antara.industrial.ordemproducao.bo.OrdemProducaoBO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import javax.annotation.Resource;

@AntaraService
public class ExportadorOpMedidoraFactory {
	
	@Resource
	private OrdemProducaoBO ordemProducaoBO;
	
	@Resource
	private DaoManager dao;
	
	protected ExportadorOpMedidora getExportador(ExportacaoOpMedidoraDTO exportacaoOpMedidoraDTO) {
		
		// Only NBN_V_1 is handled. Because equals is called on the constant, a null manufacturer
		// falls through to the exception. A new exporter is built on every call and given the DTO
		// before it is returned.
		if (FabricanteMedidora.NBN_V_1.equals(exportacaoOpMedidoraDTO.getMedidora().getDmFabricante())) {
			ExportadorOpMedidora bean = new ExportadorOpMedidoraNbn(ordemProducaoBO,dao);
			bean.setExportacaoOpMedidoraDTO(exportacaoOpMedidoraDTO);
			return bean;
		}
		throw new BusinessRuleException("Fabricande da medidora nao especificado corretamente");
	}
	
	public void setDao(DaoManager dao) {
		this.dao = dao;
	}
	
	public void setOrdemProducaoBO(OrdemProducaoBO ordemProducaoBO) {
		this.ordemProducaoBO = ordemProducaoBO;
	}

}
