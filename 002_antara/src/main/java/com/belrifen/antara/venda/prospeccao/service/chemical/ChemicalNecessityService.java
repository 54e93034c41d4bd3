/*
 * Handles ChemicalNecessity persistence through DaoManager: lookup by example or by id, delete,
 * save, and a uniqueness check per leather necessity. Lookups walk the entity graph and initialize
 * each part: company, index, leather necessity with its forecast version and forecast, then steps,
 * items and periods. Callers therefore receive fully loaded objects. Only save is marked
 * @AntaraTransactional.
 */
package com.belrifen.antara.venda.prospeccao.service.chemical;

import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessity;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityItem;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityPeriod;
import com.belrifen.antara.venda.prospeccao.domain.ChemicalNecessityStep;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class ChemicalNecessityService {

	@Resource
	private DaoManager dao;

	public List<ChemicalNecessity> query(ChemicalNecessity example) {

		// Every match is initialized in turn, so a broad example can trigger one graph walk per
		// necessity.
		List<ChemicalNecessity> found = dao.queryByExample(ChemicalNecessity.class, example);
		for (ChemicalNecessity l : found) {
			initialize(l);
		}
		return found;
	}

	public ChemicalNecessity load(Integer id) {

		ChemicalNecessity found = dao.get(ChemicalNecessity.class, id);

		initialize(found);

		return found;
	}

	private void initialize(ChemicalNecessity chemical) {
		dao.initialize(chemical.getEmpresa());
		dao.initialize(chemical.getIndiceEconomico());
		// The leather necessity is optional. When it is present, its sale forecast version is
		// assumed non-null.
		if (null != chemical.getLeatherNecessity()) {
			dao.initialize(chemical.getLeatherNecessity());
			dao.initialize(chemical.getLeatherNecessity().getSaleForecastVersion());
			dao.initialize(chemical.getLeatherNecessity().getSaleForecastVersion().toFormatedString());
			dao.initialize(chemical.getLeatherNecessity().getSaleForecastVersion().getSaleForecast());
		}
		dao.initialize(chemical.getSteps());
		for (ChemicalNecessityStep step : chemical.getSteps()) {
			step.getChemicalNecessity();
			for (ChemicalNecessityItem item : step.getItens()) {
				dao.initialize(item);
				dao.initialize(item.getFornecedor());
				dao.initialize(item.getProdutoQuimico());
				dao.initialize(item.getValorUnitario());
				// Every item is expected to have a chemical product, and both its units are loaded
				// along with it.
				dao.initialize(item.getProdutoQuimico().getUnidadeMedida());
				dao.initialize(item.getProdutoQuimico().getUnidadeMedidaGerencial());				
				dao.initialize(item.getIndiceEconomico());
				// Periods are initialized one by one, as are the steps' items above.
				for (ChemicalNecessityPeriod p : item.getPeriods()) {
					dao.initialize(p);
				}
			}
		}
	}

	public void delete(ChemicalNecessity bean) {
		dao.delete(bean);
	}

	
	@AntaraTransactional
	public ChemicalNecessity save(ChemicalNecessity chemical) {

		dao.save(chemical);

		return chemical;
	}

	/**
	 * Counts other necessities that reference the same leather necessity. For an existing record,
	 * its own id is excluded, so re-saving it does not collide with itself.
	 */
	public void validaUnicidade(ChemicalNecessity chemicalNecessity) { 

		HQLBuilder hql = new HQLBuilder()
				.append(" SELECT COUNT(*) ")
				.append(" FROM ChemicalNecessity chne ")
				.append(" WHERE chne.leatherNecessity = :leatherNecessity ", chemicalNecessity.getLeatherNecessity()) 
				.appendNullable(" AND chne.id <> :id ", chemicalNecessity.getIdChemicalNecessity());

		Number qtdeEncontrada = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());

		// Any count above zero aborts with the MSG_REGISTRO_JA_EXISTENTE business rule.
		if (qtdeEncontrada.intValue() > 0) {
			throw new BusinessRuleException("MSG_REGISTRO_JA_EXISTENTE", true);
		}
	}

}
