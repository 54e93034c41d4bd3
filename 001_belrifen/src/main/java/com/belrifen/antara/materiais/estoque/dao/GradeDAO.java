/*
 * Provides Grade persistence through DaoManager: save, load, query by example and delete, plus
 * checks on name uniqueness. Both read paths initialize each grade's unit of measure before
 * returning it.
 */
package com.belrifen.antara.materiais.estoque.dao;

import com.belrifen.antara.materiais.estoque.domain.Grade;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;

import java.util.List;

import javax.annotation.Resource;

@AntaraRepository
public class GradeDAO {

	@Resource
	private DaoManager dao;

	public void save(Grade grade) {
		dao.save(grade);
	}

	public Grade get(Integer idGrade) {
		Grade grade = dao.get(Grade.class, idGrade);
		initialize(grade);
		return grade;
	}

	public List<Grade> queryByExample(Grade example) {
		List<Grade> result = dao.queryByExample(Grade.class, example);
		for (Grade grade : result) {
			initialize(grade);
		}
		return result;
	}

	public void delete(Grade grade) {
		dao.delete(grade);
	}

	/**
	 * Expects a non-null grade and loads only its unit of measure.
	 */
	private void initialize(Grade grade) {
		dao.initialize(grade.getUnidadeMedida());
	}

	public boolean existeGradeComNmGrade(String nmGrade) {
		String hql = "select 1 from Grade where nmGrade = ? ";
		// True when at least one grade has exactly this name.
		return dao.query(hql, nmGrade).size() > 0;
	}

	public boolean existeGradeComNmGradeComIdDiferente(String nmGrade, Integer idGrade) {
		// Excludes the grade with idGrade, so a grade being edited can keep its own name.
		String hql = "select 1 from Grade where nmGrade = ? and idGrade <> ? ";
		return dao.query(hql, nmGrade, idGrade).size() > 0;
	}

}
