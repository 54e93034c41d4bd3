package com.belrifen.antara.usuario.dao;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.usuario.domain.UsuarioEmpresaPrograma;
import com.belrifen.dao.annotation.AntaraRepository;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.springframework.dao.support.DataAccessUtils;
import org.springframework.orm.hibernate3.support.HibernateDaoSupport;

@AntaraRepository
public class UsuarioAntaraDAO extends HibernateDaoSupport {

	/**
	 * Constrói e executa a consulta para pesquisa de permissão para usuário, empresa e programa
	 * 
	 * @param usuario Usuário a ser recuperado
	 * @param empresa Empresa a ser recuperada
	 * @param programa Programa a ser recuperado
	 * @return Permissão do usuário na empresa e programa
	 */
	public UsuarioEmpresaPrograma pesquisaPermissao(UsuarioAntara usuario, Empresa empresa, Programa programa) {
		DetachedCriteria criteria = DetachedCriteria.forClass(UsuarioEmpresaPrograma.class);
		criteria.add(Restrictions.eq("usuario", usuario));
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.add(Restrictions.eq("programa", programa));
		// Returns null when no permission exists and fails when more than one row matches the same
		// user, company and program.
		return (UsuarioEmpresaPrograma) DataAccessUtils.uniqueResult(getHibernateTemplate().findByCriteria(criteria));
	}
}
