/*
 * Stores and reads federative-unit records through the dao inherited from BOTemplate. Reads load
 * the pais association before returning, and get and queryByExample also load regiaoPais. save
 * lets a record through only when validaUnicidadeNome finds no other row in the same country with
 * the same name or code. delete refuses while any Cidade row still points to the unit.
 * validaUnicidadeCodigo and verificaUnicidade are separate public checks that callers run
 * themselves, since neither save nor delete calls them.
 */
package com.belrifen.antara.geral.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.ApplicationException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.geral.domain.Moeda;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.dao.BOTemplate;

import java.util.ArrayList;
import java.util.List;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Projections;
import org.hibernate.criterion.Restrictions;

public class UnidadeFederativaBO extends BOTemplate<UnidadeFederativa> {

	// GET, QUERY AND SAVE

	public UnidadeFederativa get(Integer id) throws AntaraException {
		// The loaded result is dereferenced with no null check, unlike in
		// getUnidadeFederativaByCd, so the id must refer to an existing row.
		UnidadeFederativa result = dao.load(UnidadeFederativa.class, id);
		dao.initialize(result.getPais());
		dao.initialize(result.getRegiaoPais());
		return result;
	}

	public UnidadeFederativa getUnidadeFederativaByCd(String cdUnidadeFederativa) {
		String hql = "select unid from UnidadeFederativa as unid where unid.cdUnidadeFederativa = ? ";
		// Finds the unit by its code. A null result is returned as is, and only pais is
		// initialized here, not regiaoPais.
		UnidadeFederativa unidadeFederativa = (UnidadeFederativa) dao.uniqueResult(hql, cdUnidadeFederativa);
		if (unidadeFederativa != null) {
			dao.initialize(unidadeFederativa.getPais());
		}
		return unidadeFederativa;
	}

	@Override
	@SuppressWarnings("unchecked")
	public List<UnidadeFederativa> queryByExample(UnidadeFederativa example) throws AntaraException {
		List<UnidadeFederativa> result = dao.queryByExample(UnidadeFederativa.class, example);

		// Each returned unit gets both associations initialized. A null list skips the loop and is
		// returned unchanged.
		if (result != null) {
			for (UnidadeFederativa unidade : result) {
				dao.initialize(unidade.getPais());
				dao.initialize(unidade.getRegiaoPais());
			}
		}

		return result;
	}

	@Override
	public UnidadeFederativa save(UnidadeFederativa uf) throws AntaraException {
		// The uniqueness check runs before super.save, so a duplicate name or code in the same
		// country throws BusinessRuleException and nothing is written.
		if (validaUnicidadeNome(uf)) {
			return super.save(uf);
		} else {
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
	}
	
	// REGRAS DE VALIDACAO

	@SuppressWarnings("deprecation")
	protected boolean validaUnicidadeNome(UnidadeFederativa uf) {
		DetachedCriteria criteria = DetachedCriteria.forClass(UnidadeFederativa.class);

		// Counts the matching ids instead of loading the rows. A match on either the name or the
		// code counts as a clash, but only within the same pais.
		criteria.setProjection(Projections.count("idUnidadeFederativa"));
		// nome ou codigo ja existente no mesmo pais
		criteria.add(Restrictions.or(Restrictions.eq("nmUnidadeFederativa", uf.getNmUnidadeFederativa()), Restrictions.eq("cdUnidadeFederativa", uf.getCdUnidadeFederativa())));
		criteria.add(Restrictions.eq("pais", uf.getPais()));
		// flag para verificar unicidade na edicao
		if (uf.getIdUnidadeFederativa() != null) {
			// When editing, the record's own row is left out. Editing id 5 without renaming it
			// excludes row 5, so the count is 0 and the save passes.
			criteria.add(Restrictions.ne("idUnidadeFederativa", uf.getIdUnidadeFederativa()));
		}

		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);

		// A null count is treated the same as zero, which means the values are free.
		return (count == null || count.intValue() == 0);
	}

	public boolean validaUnicidadeCodigo(UnidadeFederativa uf) {
		DetachedCriteria criteria = DetachedCriteria.forClass(UnidadeFederativa.class);

		criteria.setProjection(Projections.count("idUnidadeFederativa"));
		// Unlike validaUnicidadeNome, this matches the code alone with no pais restriction. The
		// same code used in two countries therefore counts as a clash.
		criteria.add(Restrictions.eq("cdUnidadeFederativa", uf.getCdUnidadeFederativa()));

		// flag para verificar unicidade na edicao
		if (uf.getIdUnidadeFederativa() != null) {
			criteria.add(Restrictions.ne("idUnidadeFederativa", uf.getIdUnidadeFederativa()));
		}

		Number count = (Number) dao.uniqueResultByDetachedCriteria(criteria);

		return (count == null || count.intValue() == 0);
	}

	@Override
	public void delete(UnidadeFederativa unidadeFederativa) throws AntaraException {
		// Verifica se a unidadeFederativa pode ser excluido
		if (verificaCidadeVinculada(unidadeFederativa.getIdUnidadeFederativa())) {
			// Delete is refused with ApplicationException CIDADE_VINCULADA when any city is
			// linked, so dao.delete is reached only for units with no cities.
			throw new ApplicationException("CIDADE_VINCULADA", true);
		}
		dao.delete(unidadeFederativa);
	}

	/**
	 * Verifica se unidadeFederativa possui uma ou mais cidades vinculadas a ela
	 * 
	 * @param idUnidadeFederativa
	 * @return
	 * @throws PersistenceMechanismException
	 */
	public boolean verificaCidadeVinculada(Integer idUnidadeFederativa) throws PersistenceMechanismException {
		// Loads every linked Cidade row just to test whether the list is non-empty. A null list is
		// treated as no cities.
		StringBuffer hql = new StringBuffer();
		hql.append("select cida ");
		hql.append("from Cidade as cida ");
		hql.append("inner join cida.unidadeFederativa as unfe ");
		hql.append("where unfe.idUnidadeFederativa = ? ");

		@SuppressWarnings("unchecked")
		List<Moeda> list = dao.query(hql.toString(), idUnidadeFederativa);

		if (list != null && list.size() > 0) {
			return true;
		}
		return false;
	}

	public boolean verificaUnicidade(UnidadeFederativa unidadeFederativa) {
		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select unfe  ");
		hql.append("from UnidadeFederativa unfe ");
		hql.append("inner join unfe.pais as pais ");
		hql.append("where unfe.cdUnidadeFederativa = ? ");
		// Parameters are added in the same order as the ? placeholders they fill: the code first,
		// then the country id.
		params.add(unidadeFederativa.getCdUnidadeFederativa());
		hql.append("and pais.idPais = ? ");
		// getPais() must not be null, or this line throws NullPointerException.
		params.add(unidadeFederativa.getPais().getIdPais());

		@SuppressWarnings("unchecked")
		List<UnidadeFederativa> list = dao.query(hql.toString(), params.toArray());

		// Returns false when any row has this code in this country. No own-id exclusion is applied
		// here, so a record that is already stored matches itself.
		if (list != null && list.size() > 0) {
			return false;
		}
		return true;
	}
}
