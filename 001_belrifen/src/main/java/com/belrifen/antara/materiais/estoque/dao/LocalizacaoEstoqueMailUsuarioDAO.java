/*
 * Manages the links between a company, a stock location and a user, stored as
 * LocalizacaoEstoqueMailUsuario rows, and looks up a location's origin location. vincular checks
 * its inputs with validateLocalizacaoEstoqueMailUsuario, then builds a new link and saves it.
 * desvincular finds the existing link with get and deletes it. All persistence goes through the
 * injected DaoManager.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoqueMailUsuario;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraService
public class LocalizacaoEstoqueMailUsuarioDAO {

	@Resource
	private DaoManager dao;


	/**
	 * Matches all three associations at once, so it expects at most one link per company, location
	 * and user.
	 */
	public LocalizacaoEstoqueMailUsuario get(Empresa empresa, LocalizacaoEstoque localizacaoEstoque, UsuarioAntara usuarioAntara) {

		DetachedCriteria criteria = DetachedCriteria.forClass(LocalizacaoEstoqueMailUsuario.class);
		criteria.add(Restrictions.eq("empresa", empresa));
		criteria.add(Restrictions.eq("localizacaoEstoque", localizacaoEstoque));
		criteria.add(Restrictions.eq("usuario", usuarioAntara));

		return (LocalizacaoEstoqueMailUsuario) dao.uniqueResultByDetachedCriteria(criteria);

	}

	public List<LocalizacaoEstoqueMailUsuario> queryByExample(LocalizacaoEstoqueMailUsuario example) {

		// Defaults the ordering to the link id.
		return queryByExample(example, "idLocalizacaoEstoqueMailUsuario");
	}

	public List<LocalizacaoEstoqueMailUsuario> queryByExample(LocalizacaoEstoqueMailUsuario example, String... orders) {

		List<LocalizacaoEstoqueMailUsuario> result = dao.queryByExample(LocalizacaoEstoqueMailUsuario.class, example, orders);

		// Initializes the three associations of every result so callers can read them even where
		// they would otherwise be lazy proxies.
		for (LocalizacaoEstoqueMailUsuario scgp : result) {
			dao.initialize(scgp.getEmpresa());
			dao.initialize(scgp.getLocalizacaoEstoque());
			dao.initialize(scgp.getUsuario());
		}

		return result;

	}

	public LocalizacaoEstoqueMailUsuario save(LocalizacaoEstoqueMailUsuario localizacaoEstoqueMailUsuario) throws AntaraException {

		dao.save(localizacaoEstoqueMailUsuario);

		return localizacaoEstoqueMailUsuario;

	}

	/**
	 * Only the location and the user are validated; the company and the stamp are stored on the
	 * new link as given.
	 */
	public LocalizacaoEstoqueMailUsuario vincular(Empresa empresa, LocalizacaoEstoque localizacaoEstoque, UsuarioAntara usuarioAntara, String usuarioStamp) throws AntaraException {

		if (validateLocalizacaoEstoqueMailUsuario(localizacaoEstoque, usuarioAntara)) {

			LocalizacaoEstoqueMailUsuario localizacaoEstoqueMailUsuario = new LocalizacaoEstoqueMailUsuario();
			localizacaoEstoqueMailUsuario.setEmpresa(empresa);
			localizacaoEstoqueMailUsuario.setLocalizacaoEstoque(localizacaoEstoque);
			localizacaoEstoqueMailUsuario.setUsuario(usuarioAntara);
			localizacaoEstoqueMailUsuario.setUsuarioStamp(usuarioStamp);

			return save(localizacaoEstoqueMailUsuario);
		}

		return null;

	}

	public void desvincular(Empresa empresa, LocalizacaoEstoque localizacaoEstoque, UsuarioAntara usuarioAntara) throws AntaraException {

		LocalizacaoEstoqueMailUsuario aDeletar = get(empresa, localizacaoEstoque, usuarioAntara);
		dao.delete(aDeletar);

	}

	/**
	 * Throws BusinessRuleException with a localized "required field" message naming the missing
	 * location or user; otherwise returns true.
	 */
	public Boolean validateLocalizacaoEstoqueMailUsuario(LocalizacaoEstoque localizacaoEstoque, UsuarioAntara usuarioAntara) throws BusinessRuleException {

		if (localizacaoEstoque == null) {
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("LOCALIZACAO_ESTOQUE"));
		}

		if (usuarioAntara == null) {
			throw new BusinessRuleException(DefaultMessages.get("DIALOG_CAMPO_REQUERIDO") + ": " + DefaultMessages.get("USUARIO"));
		}

		return new Boolean(true);

	}

	public LocalizacaoEstoque getLocalizacaoEstoqueOrigem(LocalizacaoEstoque example) {
		
		// Joins the location to its localizacaoOrigem and returns that origin. The example must
		// carry its id, and a location with no origin matches no row because of the inner join.
		String hql = "select loeo from LocalizacaoEstoque as loes inner join loes.localizacaoOrigem as loeo where loes.idLocalizacaoEstoque = ? ";
		
		return (LocalizacaoEstoque) dao.uniqueResult(hql, example.getIdLocalizacaoEstoque());
	}

}
