/*
 * Reads and writes RepresentanteUsuario records through the injected DaoManager. load and
 * queryByExample both pass their results through initialize, so pessoa and usuarioAntara are
 * initialized before returning. getId looks up only the id of the record tied to a given user,
 * without loading the entity.
 */
package com.belrifen.antara.usuario.dao;

import com.belrifen.antara.geral.domain.RepresentanteUsuario;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class RepresentanteUsuarioDAO {

	@Resource
	private DaoManager dao;

	public Integer getId(UsuarioAntara usuarioAntara) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append(" select reus.id ");
		hql.append(" from RepresentanteUsuario reus ");
		// The user id is bound to the named parameter :idUsuario, which the builder hands over
		// through toNamedParameters. The single result is cast to Integer.
		hql.append(" where reus.usuarioAntara.id = :idUsuario ", usuarioAntara.getIdUsuario()) ;
		
		Integer id = (Integer) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		return id;
	}

	public void save(RepresentanteUsuario representanteUsuario) {
		dao.save(representanteUsuario);
	}

	public RepresentanteUsuario load(Integer id) {
		RepresentanteUsuario representanteUsuario = dao.load(RepresentanteUsuario.class, id);
		initialize( representanteUsuario );
		
		return representanteUsuario;
	}

	public List<RepresentanteUsuario> queryByExample(RepresentanteUsuario example) {
		List<RepresentanteUsuario> result = dao.queryByExample(RepresentanteUsuario.class, example);

		for (RepresentanteUsuario representanteUsuario : result) {
			initialize(representanteUsuario);
		}

		return result;
	}

	/**
	 * load and queryByExample both call this, so every returned record has the same two
	 * associations initialized.
	 */
	private void initialize(RepresentanteUsuario representanteUsuario) {
		dao.initialize(representanteUsuario.getPessoa());
		dao.initialize(representanteUsuario.getUsuarioAntara());
	}

	public void delete(RepresentanteUsuario representanteUsuario) {
		dao.delete(representanteUsuario);
		
	}

}
