/*
 * Declares query, load, save and delete for CriticidadeOperacao beans, where query takes a bean
 * used as its filter.
 */
package com.belrifen.antara.industrial.engenharia.domain;

import java.util.List;

public interface CriticidadeOperacaoService
{
	List<CriticidadeOperacao> query(CriticidadeOperacao beanFilter);

	CriticidadeOperacao load(CriticidadeOperacao bean);

	void save(CriticidadeOperacao bean);

	void delete(CriticidadeOperacao bean);
}
