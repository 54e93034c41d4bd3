package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.DivergenciaEnum;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaEmpresa;
import com.belrifen.dao.BOTemplate;

import java.util.List;

public class DivergenciaBO extends BOTemplate {		

		
	/**
	 * Salva uma Divergencia.  
	 *
	 * @param bean
	 */
	public void save(Divergencia bean) {
		dao.save(bean);
	}
	
	/**
	 * Carrega uma Divergencia pelo seu id. 
	 *
	 * @param id
	 * @return Divergencia
	 */
	public Divergencia get(Integer id) throws PersistenceMechanismException {
		Divergencia result = dao.load(Divergencia.class, id);
		for (DivergenciaEmpresa divergenciaEmpresa : result.getDivergenciasEmpresas()) {
			// Each company link's divergence and company are loaded for use after the session
			// closes.
			dao.initialize(divergenciaEmpresa.getDivergencia());
			dao.initialize(divergenciaEmpresa.getEmpresa());
		}
		return result;
	}
	
	/**
	 * Obtém lista de Divergencia que casam com o criterio fornecido.. 
	 *
	 * @param example
	 * @return lista de Divergencia que casam
	 */
	public List<Divergencia> queryByExample(Divergencia example) throws PersistenceMechanismException {
		// idDivergencia is passed as the third query-by-example argument.
		List<Divergencia> result = dao.queryByExample(Divergencia.class, example, new String[] { "idDivergencia" });
		for (Divergencia divergencia : result) {
			initializeDivergencia(divergencia);
		}
		return result;
	}
	
	/**
	 * Método que recupera Divergencia através do DivergenciaEnum e da Empresa
	 *
	 * @param divergenciaEnum DivergenciaEnum
	 * @param empresa Empresa
	 * @param situacao Situacao da Divergencia
	 * @return divergencia Divergencia recuperada
	 * @throws PersistenceMechanismException
	 */
	public Divergencia getDivergenciaEmpresa(DivergenciaEnum divergenciaEnum, Empresa empresa, AtivoInativo situacao) throws PersistenceMechanismException {
		StringBuffer hql = new StringBuffer();

		hql.append(" select dive ");
		hql.append(" from Divergencia as dive ");
		hql.append(" inner join dive.divergenciasEmpresas as diem ");
		hql.append(" inner join diem.empresa as empr ");
		hql.append(" where dive.dmSituacao = ? ");
		hql.append("   and dive.dmDivergencia = ? ");
		hql.append("   and empr.cdEmpresa = ? ");

		// The parameters follow the order of the placeholders: situation, divergence type, company
		// code. More than one match makes uniqueResult fail.
		return (Divergencia) dao.uniqueResult(hql.toString(), situacao, divergenciaEnum, empresa.getCdEmpresa());
	}
	
	/**
	 * Método que inicializa alguns atributos do objeto Divergencia
	 *
	 * @throws PersistenceMechanismException
	 */
	private void initializeDivergencia(Divergencia divergencia) throws PersistenceMechanismException {
		// A null collection is skipped; only the companies are initialised here.
		if (divergencia.getDivergenciasEmpresas() != null) {
			for (DivergenciaEmpresa divergenciaEmpresa : divergencia.getDivergenciasEmpresas()) {
				dao.initialize(divergenciaEmpresa.getEmpresa());
			}
		}
	}
}
