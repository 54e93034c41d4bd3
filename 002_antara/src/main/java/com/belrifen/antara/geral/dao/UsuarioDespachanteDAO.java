/*
 * Stores, deletes and looks up the links between an Antara user and the Pessoa acting as their
 * despachante, handing every operation to the injected DaoManager. The two HQL queries join each
 * link to both of its ends and filter on the user's idUsuario, with HQLBuilder collecting the
 * named parameters that go with the query text.
 */
package com.belrifen.antara.geral.dao;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.UsuarioDespachante;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class UsuarioDespachanteDAO {
	
	@Resource
	private DaoManager dao;
	
	public void save(UsuarioDespachante usuarioDespachante){
		this.dao.save(usuarioDespachante);
	}
	
	public void delete(UsuarioDespachante usuarioDespachante){
		this.dao.delete(usuarioDespachante);
	}
	
	public List<UsuarioDespachante> query(UsuarioDespachante usuarioDespachante){
		List<UsuarioDespachante> queryList = this.dao.queryByExample(UsuarioDespachante.class, usuarioDespachante);
		// Both associations are initialized on every result before the list is returned, so
		// callers can read them without loading them later.
		queryList.forEach(u -> {
			this.dao.initialize(u.getDespachante());
			this.dao.initialize(u.getUsuarioAntara());
		});
		return queryList;
	}
	
	public boolean exists(UsuarioDespachante usuarioDespachante){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(usde) from UsuarioDespachante usde ");
		hql.append(" inner join usde.despachante desp ");
		hql.append(" inner join usde.usuarioAntara usan ");
		hql.append(" where usan.idUsuario = :idUsuario ", usuarioDespachante.getUsuarioAntara().getIdUsuario());
		// Excluding the link's own id keeps an already saved link from counting against itself
		// when it is checked again.
		hql.appendNullable(" and usde.idUsuarioDespachante <> :idUsuarioDespachante ", usuarioDespachante.getIdUsuarioDespachante());
		Number count = this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		// Any count above zero means the user already has another despachante link.
		return (count.intValue()>0);
	}
	
	public Pessoa getDespachante(UsuarioAntara usuarioAntara){
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select desp from UsuarioDespachante usde ");
		hql.append(" inner join usde.despachante desp ");
		hql.append(" inner join usde.usuarioAntara usan ");
		hql.append(" where usan.idUsuario = :idUsuario ", usuarioAntara.getIdUsuario());
		// Returns the joined despachante Pessoa rather than the link itself.
		return this.dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
	}

}
