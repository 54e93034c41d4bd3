/*
 * Persists grouping records whose code must be unique. save first runs a COUNT query for other
 * rows with the same code and only then hands the bean to DaoManager; the remaining methods pass
 * straight through. sugereProximoCodigoAgrupamento reads every stored code to propose the next
 * numeric one.
 */
package com.belrifen.antara.industrial.engenharia.dao;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.industrial.engenharia.domain.AgrupamentoOperacaoInstrucao;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraRepository
public class AgrupamentoOperacaoInstrucaoDAO {
	
	@Resource
	private DaoManager dao;

	public List<AgrupamentoOperacaoInstrucao> query(AgrupamentoOperacaoInstrucao example) {
		return dao.queryByExample(AgrupamentoOperacaoInstrucao.class, example);
	}

	public AgrupamentoOperacaoInstrucao load(AgrupamentoOperacaoInstrucao bean) {
		return dao.load(AgrupamentoOperacaoInstrucao.class, bean.getId());
	}

	public void save(AgrupamentoOperacaoInstrucao bean) {
		validaUnicidade(bean);
		dao.save(bean);
	}

	public void delete(AgrupamentoOperacaoInstrucao bean) {
		dao.delete(bean);
	}
	
	/**
	 * Throws when any other row already holds this code. getId() != null is passed as the
	 * condition, so a new bean is compared with all rows, while an existing bean is meant to leave
	 * itself out and can be re-saved unchanged without failing.
	 */
	private void validaUnicidade(AgrupamentoOperacaoInstrucao beanSalvar) {
		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT COUNT(*) ")
				.append(" FROM AgrupamentoOperacaoInstrucao aoin ")
				.append(" WHERE aoin.cdAgrupamento = :cdAgrupamento ", beanSalvar.getCdAgrupamento())
				.appendOnCondition(" AND aoin.id <> :idAgrupamento ", beanSalvar.getId(), beanSalvar.getId() != null);
		
		Number count = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		if (count.intValue() > 0) {
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
	}

	/**
	 * Compares codes as integers rather than strings and ignores non-numeric ones. For example,
	 * codes 3, 10 and A1 give 10, so the suggestion is "11". With no numeric code it returns null.
	 */
	public String sugereProximoCodigoAgrupamento() {
		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT aoin.cdAgrupamento ")
				.append(" FROM AgrupamentoOperacaoInstrucao aoin ");
		
		List<String> codigos = dao.find(hql.toString());
		
		return codigos.stream()
				.filter(StringUtils::isNumeric)
				.map(Integer::valueOf)
				.sorted(Comparator.comparing((Integer cd) -> cd).reversed())
				.findFirst()
				.map(cd -> cd + 1)
				.map(Object::toString)
				.orElse(null);
	}
}
