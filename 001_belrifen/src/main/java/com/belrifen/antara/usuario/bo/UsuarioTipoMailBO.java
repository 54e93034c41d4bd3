/*
 * Reads the links between users, companies and mail types, returning entities whose empresa and
 * usuario associations have been initialized through the inherited dao. Single loads, query by
 * example and a report query with fetch joins cover general lookups. getUsuarioTipoMail and
 * hasUsuarioTipoMail share one filter: a required company, an optional mail type and active status
 * only. The first returns the matching rows and the second only whether any exist.
 */
package com.belrifen.antara.usuario.bo;

import com.belrifen.antara.enums.TipoMailEnum;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.usuario.domain.UsuarioTipoMail;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

public class UsuarioTipoMailBO  extends BOTemplate {

	/**
	 * Carrega um UsuarioTipoMail pelo id
	 * 
	 * @param id Identificador do UsuarioTipoMail
	 * @return UsuarioTipoMail
	 * @throws PersistenceMechanismException
	 */
	public UsuarioTipoMail get(Integer id) throws PersistenceMechanismException {

		// Empresa and usuario are initialized right after the load, so the returned object carries
		// both associations filled in.
		UsuarioTipoMail result = dao.load(UsuarioTipoMail.class, id);
		dao.initialize(result.getEmpresa());
		dao.initialize(result.getUsuario());

		return result;
	}
	
	
	/**
	 * Faz uma busca na tabela por um exemplo e retorna todos os elementos associados
	 * 
	 * @param example
	 *            Uma instancia de UsuarioTipoMail
	 * @return List - Lista contendo todos os UsuarioTipoMails associados com o exemplo
	 * @throws PersistenceMechanismException 
	 */
	public List<UsuarioTipoMail> queryByExample(UsuarioTipoMail example) throws PersistenceMechanismException {

		// The example is matched together with the two association id paths given in the array.
		// Each resulting row then gets the same two associations initialized as in get.
		List<UsuarioTipoMail> result = (List<UsuarioTipoMail>) dao.queryByExample(UsuarioTipoMail.class, example, new String[] { "empresa.cdEmpresa", "usuario.idUsuario" });
		for (UsuarioTipoMail usuarioTipoMail : result) {
			dao.initialize(usuarioTipoMail.getEmpresa());
			dao.initialize(usuarioTipoMail.getUsuario());
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	public List<UsuarioTipoMail> reportQuery(UsuarioTipoMail example) throws PersistenceMechanismException {

		List<Object> parameters = new ArrayList<Object>();
		StringBuffer hql = new StringBuffer("");

		hql.append("select ustm from UsuarioTipoMail as ustm ");
		hql.append("inner join fetch ustm.empresa as empr ");
		hql.append("left join fetch empr.empresaImagem ");
		hql.append("inner join fetch ustm.usuario ");
		// createWhere builds the where clause from the example under the alias ustm and appends
		// its bind values to parameters, which are then passed to the query in that same order.
		hql.append(dao.createWhere(UsuarioTipoMail.class, example, "ustm", parameters));
		// Rows are ordered by company code and, within each company, by user name.
		hql.append(" order by ustm.empresa.cdEmpresa, ustm.usuario.nmUsuario ");

		List<UsuarioTipoMail> result = (List<UsuarioTipoMail>) dao.query(hql.toString(), parameters.toArray());

		if ( result != null ){
			for(UsuarioTipoMail usuarioTipoMail : result ){
				dao.initialize(usuarioTipoMail.getEmpresa());
				dao.initialize(usuarioTipoMail.getUsuario());
			}
		}

		return result;
	}
	
	public List<UsuarioTipoMail> getUsuarioTipoMail( Empresa empresa , TipoMailEnum tipoMail ) throws PersistenceMechanismException {

		StringBuffer hql = new StringBuffer();
		List<Object> list = new ArrayList<Object>();

		hql.append(" select utma ");
		hql.append(" from UsuarioTipoMail as utma ");
		hql.append(" left join fetch utma.usuario ");
		hql.append(" where utma.empresa.cdEmpresa = ? ");

		// The company is required, because its code is always the first bound value and
		// getCdEmpresa is called on it directly.
		list.add(empresa.getCdEmpresa());

		// A null tipoMail drops the mail-type condition, so active rows of every type for the
		// company are returned.
		if ( tipoMail != null ){
			hql.append(" and   utma.cdTipoMail = ? ");
			list.add(tipoMail);
		}

		// The status placeholder is appended after the optional mail type, so its value "A" is
		// added last to keep the positional order.
		hql.append(" and   utma.dmSituacao = ? ");

		// somente e-mail´s ativos!!
		list.add("A");

		List<UsuarioTipoMail> result = (List<UsuarioTipoMail>) dao.query(hql.toString(), list.toArray());

		for(UsuarioTipoMail usuarioTipoMail : result ){
			dao.initialize(usuarioTipoMail.getUsuario());
		}
		
		return result;
	}
	
	
	public Boolean hasUsuarioTipoMail( Empresa empresa , TipoMailEnum tipoMail ) {

		StringBuffer hql = new StringBuffer();
		List<Object> list = new ArrayList<Object>();

		hql.append(" select count(utma) ");
		hql.append(" from UsuarioTipoMail as utma ");
		hql.append(" left join utma.usuario ");
		hql.append(" where utma.empresa.cdEmpresa = ? ");

		list.add(empresa.getCdEmpresa());

		if ( tipoMail != null ){
			hql.append(" and   utma.cdTipoMail = ? ");
			list.add(tipoMail);
		}

		hql.append(" and   utma.dmSituacao = ? ");

		// somente e-mail´s ativos!!
		list.add("A");

		Number result = (Number) dao.uniqueResult(hql.toString(), list.toArray());

		// A null count counts as none. Otherwise any count above zero, for example 1, gives true.
		return (result != null) && (result.longValue() > 0);
	}
}
