/*
 * Links users to characteristics through UsuarioCaracteristica rows, using the injected
 * DaoManager. vincular first calls validateUsuarioCaracteristica, which throws
 * BusinessRuleException with a required-field message when the user or the characteristic is null.
 * It then saves a new link stamped with the given user text. desvincular finds the link through
 * get and deletes it. The lookups use Hibernate criteria or query-by-example and load the user and
 * characteristic of each result.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.domain.Caracteristica;
import com.belrifen.antara.materiais.estoque.domain.UsuarioCaracteristica;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class UsuarioCaracteristicaDAO {
	
	@Resource
	private DaoManager dao;

	public UsuarioCaracteristica get(UsuarioAntara usuarioAntara, Caracteristica caracteristica){
		
		DetachedCriteria criteria = DetachedCriteria.forClass(UsuarioCaracteristica.class);
		// Both associations are matched by equality, so at most one link is expected per user and
		// characteristic pair.
		criteria.add(Restrictions.eq("usuarioAntara", usuarioAntara));
		criteria.add(Restrictions.eq("caracteristica", caracteristica));
		
		return (UsuarioCaracteristica) dao.uniqueResultByDetachedCriteria(criteria);
	}

	public List<UsuarioCaracteristica> queryByExample(UsuarioCaracteristica example) {
		// Without explicit orders, results are sorted by the link id.
		return queryByExample(example, "idUsuarioCaracteristica");
	}

	public List<UsuarioCaracteristica> queryByExample(UsuarioCaracteristica example, String... orders) {
		List<UsuarioCaracteristica> result = dao.queryByExample(UsuarioCaracteristica.class, example, orders);
		for (UsuarioCaracteristica scgp : result) {
			// Both associations are initialized for every result before the list is returned.
			dao.initialize(scgp.getUsuarioAntara());
			dao.initialize(scgp.getCaracteristica());
		}
		return result;
	}

	public UsuarioCaracteristica save(UsuarioCaracteristica usuarioCaracteristica) throws AntaraException{
		dao.save(usuarioCaracteristica);
		return usuarioCaracteristica;
	}

	public UsuarioCaracteristica vincular(UsuarioAntara usuarioAntara, Caracteristica caracteristica, String usuarioStamp) throws AntaraException {
		if(validateUsuarioCaracteristica(usuarioAntara, caracteristica)){
			UsuarioCaracteristica usuarioCaracteristica = new UsuarioCaracteristica();
			usuarioCaracteristica.setUsuarioAntara(usuarioAntara);
			usuarioCaracteristica.setCaracteristica(caracteristica);
			// usuarioStamp is stored exactly as given, without any check.
			usuarioCaracteristica.setUsuarioStamp(usuarioStamp);
			return save(usuarioCaracteristica);
		}
		return null;
	}

	public void desvincular(UsuarioAntara usuarioAntara, Caracteristica caracteristica) throws AntaraException {
		UsuarioCaracteristica aDeletar = get(usuarioAntara, caracteristica);
		dao.delete(aDeletar);
	}

	public Boolean validateUsuarioCaracteristica(UsuarioAntara usuarioAntara, Caracteristica caracteristica) throws BusinessRuleException{
		if(usuarioAntara == null)
		{
			// The message joins the required-field text, ": " and the field label, each taken from
			// DefaultMessages by key.
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("USUARIO"));
		}
		if(caracteristica == null)
		{
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("CARACTERISTICA"));
		}

		// Whenever this method returns, it returns true; a failed check is reported only through
		// the exception.
		return new Boolean(true);
	}
}
