/*
 * Stores daily operational cost records through the save, delete, query-by-example and load
 * methods inherited from HibernateDaoManager. Before returning records, it calls the inherited
 * initialize on the company, economic index and item list. Only the by-id load goes one level
 * deeper, into each item's associations. The by-date check reuses query-by-example with only the
 * date set.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.industrial.custo.domain.CustoOperacionalDiario;
import com.belrifen.antara.industrial.custo.domain.ItemCustoOperacionalDiario;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.HibernateDaoManager;

import java.util.List;

import org.joda.time.LocalDate;

@AntaraService
public class CustoOperacionalDiarioDAOImpl extends HibernateDaoManager implements CustoOperacionalDiarioDAO {

	@Override
	public void salvarCustoOperacionalDiario(CustoOperacionalDiario bean) {
		this.save(bean);
	}

	@Override
	public void deletarCustoOperacionalDiario(CustoOperacionalDiario bean) {
		this.delete(bean);
	}

	@Override
	public List<CustoOperacionalDiario> buscaCustosOperacionaisDiarios(CustoOperacionalDiario example) {
		List<CustoOperacionalDiario> result = this.queryByExample(CustoOperacionalDiario.class, example);
		// A null or empty result skips the loop and is returned as it came back.
		if(CollectionsUtil.isNotEmpty(result)) {
			for (CustoOperacionalDiario custoOperacionalDiario : result) {
				this.initialize(custoOperacionalDiario);
				this.initialize(custoOperacionalDiario.getEmpresa());
				this.initialize(custoOperacionalDiario.getIndiceEconomico());
				// Only the item collection itself is initialized here; each item's own
				// associations are not, unlike in carregaCustoOperacionalDiario.
				this.initialize(custoOperacionalDiario.getItensCustosOperacionaisDiarios());
			}
		}
		return result;
	}

	@Override
	public CustoOperacionalDiario carregaCustoOperacionalDiario(Integer idCustoOperacional) {
		CustoOperacionalDiario custoOperacional = this.load(CustoOperacionalDiario.class, idCustoOperacional);
		this.initialize(custoOperacional);
		this.initialize(custoOperacional.getEmpresa());
		this.initialize(custoOperacional.getIndiceEconomico());
		this.initialize(custoOperacional.getItensCustosOperacionaisDiarios());
		// When there are no items, the per-item loop is skipped and the record is returned with
		// only its direct associations initialized.
		if(CollectionsUtil.isNotEmpty(custoOperacional.getItensCustosOperacionaisDiarios())) {
			for (ItemCustoOperacionalDiario itemCustoOperacional : custoOperacional.getItensCustosOperacionaisDiarios()) {
				this.initialize(itemCustoOperacional);
				this.initialize(itemCustoOperacional.getEstruturaGerencial());
				this.initialize(itemCustoOperacional.getIndiceEconomico());
				this.initialize(itemCustoOperacional.getMoney());
			}
		}
		return custoOperacional;
	}

	@Override
	public boolean validaUnicoPorData(LocalDate dtCustoOperacional) {
		CustoOperacionalDiario example = new CustoOperacionalDiario();
		example.setDtCustoOperacional(dtCustoOperacional);
		// Builds the example with only the date set, and returns true as soon as the query finds
		// one or more records.
		return this.queryByExample(CustoOperacionalDiario.class, example).size() > 0;
	}
}
