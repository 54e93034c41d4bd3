/*
 * Reads and saves the weighing parameters of each company. Both Empresa-based getters delegate to
 * the Integer overload. That overload runs a positional HQL query on cdEmpresa, then loads the
 * default machine chain and the machine operation before returning.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroPesagens;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class ParametroPesagensBO {

	@Resource
	private DaoManager dao;
	
    public ParametroPesagens get(Empresa empresa) throws AntaraException {
    	return get(empresa.getCdEmpresa());
    }
    
	public void salvar(ParametroPesagens parametroPesagens) {
		dao.save(parametroPesagens);
	}

	public ParametroPesagens getParameter(Empresa empresa) throws AntaraException {
		return get(empresa.getCdEmpresa());
	}
	
	public ParametroPesagens get(Integer cdEmpresa) {
		
		StringBuilder hql = new StringBuilder(" select pape ");
		List<Object> params = new ArrayList<Object>();
		
		hql.append(" from ParametroPesagens as pape ");
		hql.append(" where pape.cdEmpresa = ? ");
        
		params.add(cdEmpresa);
		
		// The single ? in the where clause is bound to cdEmpresa, the only entry in params.
		ParametroPesagens parametro = (ParametroPesagens) dao.uniqueResult(hql.toString(), params.toArray());

		// Walks maquinaPadrao, then its estruturaGerencial, then its tipoEstrutura, checking each
		// link for null before going deeper. A parameter with no default machine or no structure
		// therefore still returns without error. operacaoMaquina is initialized whether or not a
		// machine is set.
		if (parametro != null) {
			dao.initialize(parametro.getMaquinaPadrao());
			
			if (parametro.getMaquinaPadrao() != null) {
				dao.initialize(parametro.getMaquinaPadrao().getEstruturaGerencial());
				
				if (parametro.getMaquinaPadrao().getEstruturaGerencial() != null) {
				dao.initialize(parametro.getMaquinaPadrao().getEstruturaGerencial().getTipoEstrutura());
				}
				
			}
			
			dao.initialize(parametro.getOperacaoMaquina());
		}
		
		return parametro;		
        
	}
	
}
