/*
 * Persists and reads a company's integration parameters. Save sets any unset flag to INATIVO
 * first. Reads match on cdEmpresa, fetch the Empresa by join, and then initialize three
 * associations of the found record before returning it.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIntegracao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import javax.annotation.Resource;

import org.hibernate.FetchMode;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ParametroIntegracaoBO {
	
	@Resource
	private DaoManager dao;
	
	public void save(ParametroIntegracao parametroIntegracao) throws AntaraException {
		
		// Each null flag becomes INATIVO, so a new record starts with both the packing list and
		// the pedido venda integrations off.
		if (parametroIntegracao.getDmPackingList() == null) {
			parametroIntegracao.setDmPackingList(AtivoInativo.INATIVO);
		}
		
		if (parametroIntegracao.getDmPedidoVenda() == null) {
			parametroIntegracao.setDmPedidoVenda(AtivoInativo.INATIVO);
		}
		
		dao.save(parametroIntegracao);
	}
	
	public ParametroIntegracao getParametroIntegracao(Empresa empresa) throws AntaraException {
		DetachedCriteria criteria =  DetachedCriteria.forClass(ParametroIntegracao.class);
		criteria.add(Restrictions.eq("cdEmpresa", empresa.getCdEmpresa()));
		criteria.setFetchMode("empresa", FetchMode.JOIN);
		ParametroIntegracao result = (ParametroIntegracao)dao.uniqueResultByDetachedCriteria(criteria);
		
		// Initialization happens only for a found row; when nothing matches, null is returned
		// unchanged.
		if (result != null) {
			
			dao.initialize(result.getMedidora());
			dao.initialize(result.getLinhaNumeracaoVolumeEncerramentosBlueWare());
			dao.initialize(result.getEmbalagemDefaultVolumeMedidora());
			
		}
		
		return result;
	}

	
	/**
	 * Turns a missing row into a BusinessRuleException with key
	 * PARAMETRO_INTEGRACAO_INEXISTENTE_PARA_EMPRESA_LOGADA. Callers that need a non-null result
	 * use this overload.
	 */
	public ParametroIntegracao getParametroIntegracao(Empresa empresa, Boolean erro) throws AntaraException {
		ParametroIntegracao parametroIntegracao =  getParametroIntegracao(empresa);
		if (parametroIntegracao == null) {
			throw new BusinessRuleException("PARAMETRO_INTEGRACAO_INEXISTENTE_PARA_EMPRESA_LOGADA", true);
		}
		
		return parametroIntegracao;
	}
}
