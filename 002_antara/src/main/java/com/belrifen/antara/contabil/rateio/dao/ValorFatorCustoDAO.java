/*
 * Reads and writes ValorFatorCusto headers and their ValorFatorCustoItem rows through the injected
 * DaoManager. The read methods call dao.initialize on the company, item list, business area and
 * correction factor before they return the beans. The report method builds an HQL projection of
 * items joined to their header, area and factor, mapped onto ValorFatorCustoItemRepView. The
 * duplication method copies one company's header for a year and month, with copies of its items,
 * into a new year and month.
 */
package com.belrifen.antara.contabil.rateio.dao;

import com.belrifen.antara.contabil.rateio.domain.ValorFatorCusto;
import com.belrifen.antara.contabil.rateio.domain.ValorFatorCustoItem;
import com.belrifen.antara.contabil.rateio.report.ValorFatorCustoItemRepView;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuleException;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class ValorFatorCustoDAO {

	@Resource
	private DaoManager dao;

	@AntaraTransactional
	public void save(ValorFatorCusto bean) {
		dao.save(bean);
	}

	@AntaraTransactional
	public void delete(ValorFatorCusto bean) {
		dao.delete(bean);
	}

	/**
	 * Queries items rather than headers, using the item bean as the example.
	 */
	public List<ValorFatorCustoItem> query(ValorFatorCustoItem bean) {
		return dao.queryByExample(ValorFatorCustoItem.class, bean);
	}

	public List<ValorFatorCustoItemRepView> reportValorFatorCouro(ValorFatorCusto valorFatorCusto)
			throws AntaraException {
		// The same map is filled by createWhereNamed and then passed to namedQuery, so the named
		// parameters in the generated clause find their values.
		Map<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		// Each alias matches a property of ValorFatorCustoItemRepView, which namedQuery fills.
		// Every fragment ends in a space so the appended pieces do not run together.
		hql.append("select vfci.idValorFatorCustoItem as idValorFatorCustoItem ");
		hql.append("      ,vfci.vlValorFatorCustoItem as vlValorFatorCustoItem ");
		hql.append("      ,arne.idAreaNegocio as idAreaNegocio ");
		hql.append("      ,arne.nmAreaNegocio as nmAreaNegocio ");
		hql.append("      ,facc.idFatorCorrecaoCusto as idFatorCorrecaoCusto ");
		hql.append("      ,facc.nmFatorCorrecaoCusto as nmFatorCorrecaoCusto ");
		hql.append("      ,vafc.idValorFatorCusto as idValorFatorCusto ");
		hql.append("      ,vafc.nrAno as nrAno ");
		hql.append("      ,vafc.nrMes as nrMes ");
		hql.append("from ValorFatorCustoItem as vfci ");
		hql.append("inner join vfci.valorFatorCusto as vafc ");
		hql.append("inner join vfci.areaNegocio as arne ");
		hql.append("inner join vfci.fatorCorrecaoCusto as facc ");
		// Adds the filter that dao.createWhereNamed derives from the example header under alias
		// vafc; it must come after the joins and before order by.
		hql.append(dao.createWhereNamed(ValorFatorCusto.class, valorFatorCusto, "vafc", parameters));
		// Sorts by year and month, then by the display order of the area, then by that of the
		// factor.
		hql.append("order by vafc.nrAno, vafc.nrMes, vfci.areaNegocio.nrOrdem, vfci.fatorCorrecaoCusto.nrOrdem ");
		return dao.namedQuery(ValorFatorCustoItemRepView.class, hql.toString(), parameters);
	}

	public ValorFatorCusto getValorFatorCusto(Integer id) throws AntaraException {
		ValorFatorCusto result = dao.load(ValorFatorCusto.class, id);
		dao.initialize(result.getEmpresa());
		// Iterating the item list loads it. Each item's area and factor are then initialized for
		// use after the call.
		for (ValorFatorCustoItem valorItem : result.getValoresFatoresCustosItens()) {
			dao.initialize(valorItem.getAreaNegocio());
			dao.initialize(valorItem.getFatorCorrecaoCusto());
		}
		return result;
	}

	public List<ValorFatorCusto> queryByExampleValorFatorCusto(ValorFatorCusto example) throws AntaraException {
		List<ValorFatorCusto> result = dao.queryByExample(ValorFatorCusto.class, example);
		for (ValorFatorCusto bean : result) {
			dao.initialize(bean.getEmpresa());
			// The item collection is initialized explicitly before the loop, just as the company
			// is for each header.
			dao.initialize(bean.getValoresFatoresCustosItens());
			for (ValorFatorCustoItem item : bean.getValoresFatoresCustosItens()) {
				dao.initialize(item.getAreaNegocio());
				dao.initialize(item.getFatorCorrecaoCusto());
			}
		}
		return result;
	}

	@AntaraTransactional
	public void duplicarValorFatorCusto(Empresa empresa, Integer nrAno, Integer nrMes, Integer nrAnoNovo,
			Integer nrMesNovo, String usuario) throws AntaraException {
		String hql = "select valorFatorCusto from ValorFatorCusto as valorFatorCusto where valorFatorCusto.nrAno = ? and valorFatorCusto.nrMes = ? and valorFatorCusto.empresa.cdEmpresa = ?";
		// Positional parameters follow the order of the question marks: year, month, then company
		// code.
		List<ValorFatorCusto> result = dao.query(hql, new Object[] { nrAno, nrMes, empresa.getCdEmpresa() });
		// An empty or null result raises BusinessRuleException with the message key instead of
		// duplicating nothing.
		if (result == null || result.isEmpty()) {
			throw new BusinessRuleException("NENHUM_REGISTRO_SELECIONADO_COM_ESTES_PARAMETROS", true);
		}
		// Only the first match is copied; any other header with the same year, month and company
		// is ignored.
		ValorFatorCusto valorFatorCusto = result.get(0);
		ValorFatorCusto valorFatorCustoNovo = new ValorFatorCusto();
		// After the property copy, the id is cleared and the target year, month and user are set,
		// so the new header carries none of the source's identity.
		BeanUtils.copy(valorFatorCusto, valorFatorCustoNovo);
		valorFatorCustoNovo.setIdValorFatorCusto(null);
		valorFatorCustoNovo.setNrAno(nrAnoNovo);
		valorFatorCustoNovo.setNrMes(nrMesNovo);
		valorFatorCustoNovo.setUsuarioStamp(usuario);
		// The items are read from the source header, and the copy gets a fresh list, so whatever
		// list BeanUtils.copy gave it is replaced.
		List<ValorFatorCustoItem> lista = valorFatorCusto.getValoresFatoresCustosItens();
		valorFatorCustoNovo.setValoresFatoresCustosItens(new ArrayList<ValorFatorCustoItem>());
		List<ValorFatorCustoItem> valoresFatoresCustosItens = new ArrayList<ValorFatorCustoItem>();
		if (lista != null) {
			for (ValorFatorCustoItem item : lista) {
				ValorFatorCustoItem itemNovo = new ValorFatorCustoItem();
				BeanUtils.copy(item, itemNovo);
				// Each copied item loses its id, gets the new user stamp and points to the new
				// header rather than the source.
				itemNovo.setIdValorFatorCustoItem(null);
				itemNovo.setUsuarioStamp(usuario);
				itemNovo.setValorFatorCusto(valorFatorCustoNovo);
				valoresFatoresCustosItens.add(itemNovo);
			}
		}
		valorFatorCustoNovo.setValoresFatoresCustosItens(valoresFatoresCustosItens);
		// Only the new header is passed to save; the items are reached through its list.
		dao.save(valorFatorCustoNovo);
	}

}
