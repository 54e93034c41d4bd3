/*
 * Saves, reads, searches and deletes product grades, refusing to save one whose name is already
 * used by another grade. Only save runs the name check; delete and the lookups go straight to the
 * DAO.
 */
package com.belrifen.antara.materiais.estoque.service;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.materiais.estoque.dao.GradeDAO;
import com.belrifen.antara.materiais.estoque.domain.Grade;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.resources.DefaultMessages;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class GradeService {
	
	@Resource protected GradeDAO gradeDAO;
	
	/**
	 * Validation runs first so a duplicate name throws BusinessRuleException before anything
	 * reaches the DAO.
	 */
	public void save(Grade grade){
		this.validarUnicidade(grade);
		gradeDAO.save(grade);
	}
	
	/**
	 * A grade without id is new and clashes with any grade of the same name; one with an id
	 * clashes only with a grade of a different id, so resaving grade 7 under its own name passes.
	 */
	private void validarUnicidade(Grade grade){
		
		if (grade.getIdGrade() == null){
			
			if (gradeDAO.existeGradeComNmGrade(grade.getNmGrade())){
				String message = DefaultMessages.formatMessage(DefaultMessages.get("JA_EXISTE_GRADE_COM_O_NOME_X"), new String[]{grade.getNmGrade()});
				throw new BusinessRuleException(message);
			}
		}
		else if (gradeDAO.existeGradeComNmGradeComIdDiferente(grade.getNmGrade(), grade.getIdGrade())){
			String message = DefaultMessages.formatMessage(DefaultMessages.get("JA_EXISTE_GRADE_COM_O_NOME_X"), new String[]{grade.getNmGrade()});
			throw new BusinessRuleException(message);
		}
		
	}
	
	public Grade get(Integer idGrade){
		Grade grade = gradeDAO.get(idGrade);
		return grade;
	}
	
	public List<Grade> queryByExample(Grade example){
		List<Grade> queryResult = gradeDAO.queryByExample(example);
		return queryResult;
	}
	
	public void delete(Grade grade){
		gradeDAO.delete(grade);
	}

}
