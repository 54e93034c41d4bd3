/*
 * Loads the help entries linked to one program by running an HQL query through the injected
 * DaoManager.
 */
package com.belrifen.antara.system.help.dao;

import com.belrifen.antara.system.help.domain.ProgramaHelp;
import com.belrifen.antara.usuario.domain.Programa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ProgramaHelpDAO {

	@Resource
	private DaoManager dao;

	/**
	 * Busca as ajudas de programas pelo programa
	 * 
	 * @param programa
	 * @return {@link List}
	 */
	@SuppressWarnings("unchecked")
	public List<ProgramaHelp> getHelps(Programa programa) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" SELECT h ");
		hql.append(" FROM ProgramaHelp h ");
		// The program is bound as the named parameter :programa, so the query matches on the
		// entity's identity. The list is empty when the program has no help entries.
		hql.append(" WHERE h.programa = :programa ", programa);
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}
}
