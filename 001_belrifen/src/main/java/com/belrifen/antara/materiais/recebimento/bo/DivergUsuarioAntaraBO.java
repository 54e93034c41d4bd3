package com.belrifen.antara.materiais.recebimento.bo;

import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.materiais.recebimento.domain.DivergUsuarioAntara;
import com.belrifen.antara.materiais.recebimento.domain.Divergencia;
import com.belrifen.antara.materiais.recebimento.domain.DivergenciaEmpresa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.BOTemplate;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.List;

public class DivergUsuarioAntaraBO extends BOTemplate {
		
	/**
	 * Carrega uma DivergUsuario_Antara pelo seu id. 
	 *
	 * @param id id da DivergUsuario_Antara
	 * @return DivergUsuario_Antara carregado
	 * @throws PersistenceMechanismException
	 */
	public DivergUsuarioAntara get(Integer id) throws PersistenceMechanismException {
		// The divergence's company links are loaded before the result leaves the session, so
		// callers can read them without lazy loading.
		DivergUsuarioAntara result = dao.load(DivergUsuarioAntara.class, id) ;
		for (DivergenciaEmpresa divergenciaEmpresa : result.getDivergencia().getDivergenciasEmpresas()) {
			dao.initialize(divergenciaEmpresa.getDivergencia());
			dao.initialize(divergenciaEmpresa.getEmpresa());
		}
		dao.initialize(result.getUsuarioAntara());
		return result;
	}
	
	/**
	 * Obtem a lista de DivergUsuario_Antara que respeita as condicoes de criterio.
	 *
	 * @param example criterio de consulta pelos atributos.
	 * @return lista de DivergUsuario_Antara que respeita os criterios.
	 * @throws PersistenceMechanismException
	 */
	public List<DivergUsuarioAntara> queryByExample(DivergUsuarioAntara example) throws PersistenceMechanismException {
		// Divergences are loaded together with their company links, and the user is initialised,
		// before the list is returned.
		List<DivergUsuarioAntara> result = dao.queryByExample(DivergUsuarioAntara.class, example, new String[] { "usuarioAntara", "divergencia" });
		for (DivergUsuarioAntara divergUsuarioAntara : result) {
			for (DivergenciaEmpresa divergenciaEmpresa : divergUsuarioAntara.getDivergencia().getDivergenciasEmpresas()) {
				dao.initialize(divergenciaEmpresa.getDivergencia());
				dao.initialize(divergenciaEmpresa.getEmpresa());
			}
			dao.initialize(divergUsuarioAntara.getUsuarioAntara());
		}
		return result;
	}	
	
	/**
	 * Obtém o DivergUsuario_Antara referente ao usuario_antara e a divergencia.
	 *
	 * @param divergencia Divergencia do DivergUsuario_Antara
	 * @param usuarioAntara Usuario Antara do DivergUsuario_Antara
	 * @return DivergUsuario_Antara
	 */
	public DivergUsuarioAntara getDivergUsuarioAntaraByUsuarioAntara(Divergencia divergencia, UsuarioAntara usuarioAntara) {
		List<Object> parameters = new ArrayList<Object>();

		StringBuilder hql = new StringBuilder();
		hql.append("select diua ");
		hql.append("from DivergUsuarioAntara as diua ");
		hql.append("inner join fetch diua.divergencia as dive ");
		hql.append("inner join fetch diua.usuarioAntara as usan ");
		hql.append("where dive.idDivergencia = ? ");
		parameters.add(divergencia.getIdDivergencia());
		hql.append("  and usan.idUsuario = ? ");
		parameters.add(usuarioAntara.getIdUsuario());

		// Expects at most one link per divergence and user, and returns null when there is none.
		DivergUsuarioAntara divergUsuarioAntara = (DivergUsuarioAntara) dao.uniqueResult(hql.toString(), parameters.toArray());
		// The fetch joins already load both ends. The initialize calls only matter if the query
		// changes.
		if (divergUsuarioAntara != null) {
			dao.initialize(divergUsuarioAntara.getDivergencia());
			dao.initialize(divergUsuarioAntara.getUsuarioAntara());
		}
		
		return divergUsuarioAntara;
	}
	
	@AntaraTransactional
	public void save(DivergUsuarioAntara bean) {
		dao.save(bean);
	}
	
	@AntaraTransactional
	public void delete(DivergUsuarioAntara bean) {
		dao.delete(bean);
	}
}
