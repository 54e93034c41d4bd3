/*
 * Repository for TesteFisico that passes save, delete, query-by-example, load and initialize
 * straight to the DaoManager. Two queries use HQLBuilder named parameters: a duplicate-code check
 * among records with dmSituacao 'A', and a listing of one test group's tests of a given type.
 */
package com.belrifen.antara.industrial.ordemproducao.dao;

import com.belrifen.antara.enums.TipoTesteFisicoEnum;
import com.belrifen.antara.industrial.ordemproducao.domain.GrupoTeste;
import com.belrifen.antara.industrial.ordemproducao.domain.TesteFisico;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class TesteFisicoDAO {

	@Resource
	private DaoManager dao;

	public void save(TesteFisico testeFisico) {
		dao.save(testeFisico);
	}

	public void delete(TesteFisico testeFisico) {
		dao.delete(testeFisico);
	}

	public List<TesteFisico> queryByExample(TesteFisico testeFisico) {
		return dao.queryByExample(TesteFisico.class, testeFisico);
	}

	/**
	 * Only the selection's id is used; the returned entity is the one the DaoManager loads for
	 * that id.
	 */
	public TesteFisico load(TesteFisico selection) {
		TesteFisico load = dao.load(TesteFisico.class,
				selection.getIdTesteFisico());
		return load;
	}

	/**
	 * When the given test already has an id, that record is excluded, so editing a test does not
	 * count its own code as a duplicate. Returns true when any other record with dmSituacao 'A'
	 * uses the same code.
	 */
	public boolean existsTesteFisicoByCd(TesteFisico testeFisico) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select count(tefi) ");
		hql.append(" from TesteFisico tefi ");
		hql.append(" where tefi.dmSituacao = 'A' ");
		hql.append(" and tefi.cdTesteFisico = :cdTesteFisico ",
				testeFisico.getCdTesteFisico());
		if (testeFisico.getIdTesteFisico() != null) {
			hql.append("  and tefi.idTesteFisico <> :idTesteFisico ",
					testeFisico.getIdTesteFisico());
		}
		Long count = (Long) dao.uniqueNamedQuery(hql.toString(),
				hql.toNamedParameters());
		return count > 0;

	}

	public void initialize(Object object) {
		dao.initialize(object);
	}

	/**
	 * Both the group id and the type must match; the enum is bound directly as the dmTipoTeste
	 * parameter.
	 */
	public List<TesteFisico> queryTestesFisicosFromGrupoTeste(
			GrupoTeste grupoTeste, TipoTesteFisicoEnum tipo) {
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select tefi ");
		hql.append(" from TesteFisico tefi ");
		hql.append(" inner join tefi.grupoTeste grte ");
		hql.append(" where grte.idGrupoTeste = :idGrupoTeste ",
				grupoTeste.getIdGrupoTeste());
		hql.append(" and tefi.dmTipoTeste = :dmTipoTeste ", tipo);
		return dao.namedQuery(hql.toString(), hql.toNamedParameters());
	}

}
