/*
 * Saves, deletes and reads GrupoPressuposto together with its company links
 * (GrupoPressupostoEmpresa) and account links (GrupoPressupostoContaContabil). Each save and
 * delete carries @AntaraTransactional and passes straight to DaoManager; the readers carry no such
 * annotation. Readers load by id or by example, then call dao.initialize on the associations a
 * caller will traverse. getGrupoPressuposto goes deepest, covering the origin group, the company
 * links with each company, and the account links with each account.
 */
package com.belrifen.antara.contabil.pressuposto.dao;

import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressuposto;
import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressupostoContaContabil;
import com.belrifen.antara.contabil.pressuposto.domain.GrupoPressupostoEmpresa;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GrupoPressupostoDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(GrupoPressuposto bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(GrupoPressuposto bean) {
		dao.delete(bean);
	}

	@AntaraTransactional
	public void save(GrupoPressupostoEmpresa bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(GrupoPressupostoEmpresa bean) {
		dao.delete(bean);
	}

	@AntaraTransactional
	public void save(GrupoPressupostoContaContabil bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(GrupoPressupostoContaContabil bean) {
		dao.delete(bean);
	}

	/**
	 * Plain load by id with no associations initialized; use getGrupoPressuposto when origin or
	 * links are needed.
	 */
	public GrupoPressuposto load(Integer idGrupoPressuposto) {
		GrupoPressuposto bean = dao.load(GrupoPressuposto.class, idGrupoPressuposto);

		return bean;
	}

	/**
	 * Example lookup with no property names and no initialization, unlike
	 * queryByExample(GrupoPressuposto).
	 */
	public List<GrupoPressuposto> query(GrupoPressuposto bean) {
		return dao.queryByExample(GrupoPressuposto.class, bean);
	}

	public List<GrupoPressupostoEmpresa> queryByExample(GrupoPressupostoEmpresa example)
			throws PersistenceMechanismException {
		List<GrupoPressupostoEmpresa> result = dao.queryByExample(GrupoPressupostoEmpresa.class, example);
		if (result != null) {
			for (GrupoPressupostoEmpresa grupo : result) {
				dao.initialize(grupo.getGrupoPressuposto());
				dao.initialize(grupo.getEmpresa());
			}
		}
		return result;
	}

	/**
	 * Orders by cdEstruturaEditado and initializes only the immediate origin group. Deeper
	 * ancestors are left as loaded, unlike the full chain walk in
	 * ContabilidadeResultadoRepDAO.queryByExampleGrupoPressuposto.
	 */
	public List<GrupoPressuposto> queryByExample(GrupoPressuposto example) throws PersistenceMechanismException {		
		List<GrupoPressuposto> result = dao.queryByExample(GrupoPressuposto.class, example,
				new String[] { "cdEstruturaEditado" });
		if (result != null) {
			for (GrupoPressuposto grupo : result) {
				dao.initialize(grupo.getGrupoPressupostoOrigem());
			}
		}
		return result;
	}

	public List<GrupoPressupostoContaContabil> queryByExample(GrupoPressupostoContaContabil example)
			throws AntaraException {
		List<GrupoPressupostoContaContabil> result = dao.queryByExample(GrupoPressupostoContaContabil.class, example);
		if (result != null) {
			for (GrupoPressupostoContaContabil grupoPressupostoContaContabil : result) {
				dao.initialize(grupoPressupostoContaContabil.getContaContabil());
				dao.initialize(grupoPressupostoContaContabil.getFatorCorrecaoCusto());
				dao.initialize(grupoPressupostoContaContabil.getGrupoPressuposto());
			}
		}
		return result;
	}

	/**
	 * Loads a single group with everything an edit view reads: its origin, its company links with
	 * their companies, and its account links with their accounts.
	 */
	public GrupoPressuposto getGrupoPressuposto(Integer id) throws PersistenceMechanismException {
		GrupoPressuposto result = dao.load(GrupoPressuposto.class, id);
		dao.initialize(result.getGrupoPressupostoOrigem());
		// The collection is initialized before its size is checked and its elements are visited.
		// An empty or null collection skips the per-element loop.
		dao.initialize(result.getVinculosEmpresas());
		if (result.getVinculosEmpresas() != null && result.getVinculosEmpresas().size() > 0) {
			for (GrupoPressupostoEmpresa grpe : result.getVinculosEmpresas()) {
				dao.initialize(grpe.getEmpresa());
			}
		}
		dao.initialize(result.getVinculosContasContabeis());
		if (result.getVinculosContasContabeis() != null && result.getVinculosContasContabeis().size() > 0) {
			for (GrupoPressupostoContaContabil gpcc : result.getVinculosContasContabeis()) {
				dao.initialize(gpcc.getContaContabil());
			}
		}
		return result;
	}

	public GrupoPressupostoEmpresa getGrupoPressupostoEmpresa(Integer id) throws PersistenceMechanismException {
		GrupoPressupostoEmpresa result = dao.load(GrupoPressupostoEmpresa.class, id);
		dao.initialize(result.getGrupoPressuposto());
		dao.initialize(result.getEmpresa());
		return result;
	}

	/**
	 * Loads one account link by id and initializes its account, correction factor and group.
	 */
	public GrupoPressupostoContaContabil getGrupoPressupostoContaContabil(Integer idClassificacao)
			throws AntaraException {
		GrupoPressupostoContaContabil result = dao
				.load(GrupoPressupostoContaContabil.class, idClassificacao);
		dao.initialize(result.getContaContabil());
		dao.initialize(result.getFatorCorrecaoCusto());
		dao.initialize(result.getGrupoPressuposto());
		return result;
	}

}
