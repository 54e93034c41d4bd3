/*
 * Sums the expected male and female quantities of EscalaAbateDiaFornecedor rows with a positive
 * expected quantity, for a single schedule date and the filter's companies. It returns one row per
 * date, own or third-party flag, company, beneficiador, state and supplier. The rows are then
 * re-sorted in memory by each view's txOrdenacao and set as the cross list of an
 * EscalaAbateDiariaViewWrapper. When nothing matches, a single zeroed row takes their place.
 */
package com.belrifen.antara.materiais.comprascouro.dao;

import com.belrifen.antara.enums.ProprioTerceiro;
import com.belrifen.antara.materiais.comprascouro.dto.EscalaAbateDiariaFilter;
import com.belrifen.antara.materiais.comprascouro.report.EscalaAbateDiariaView;
import com.belrifen.antara.materiais.comprascouro.report.EscalaAbateDiariaViewWrapper;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraRepository
public class EscalaAbateDiariaDAO {

	@Resource
	private HibernateDaoManager dao;

	public EscalaAbateDiariaViewWrapper pesquisaEscalaAbate(EscalaAbateDiariaFilter filter) {
		EscalaAbateDiariaViewWrapper wrapper = new EscalaAbateDiariaViewWrapper();
		Map<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();

		hql.append("select eadi.dtEscalaAbate as dtEscalaAbate ");
		hql.append(", esab.proprioTerceiro as proprioTerceiro ");
		hql.append(", empr.cdEmpresa as cdEmpresa ");
		hql.append(", empr.nmFantasia as nmEmpresa ");
		hql.append(", bene.cdPessoa as cdBeneficiador ");
		hql.append(", bene.nmFantasia as nmBeneficiador ");
		hql.append(", unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append(", forn.cdPessoa as cdFornecedor ");
		hql.append(", forn.nmFantasia as nmFornecedor ");
		hql.append(", sum(eafo.qtPrevistaMacho) as qtBoi ");
		hql.append(", sum(eafo.qtPrevistaFemea) as qtVaca ");
		hql.append("from EscalaAbateDiaFornecedor as eafo ");
		hql.append("inner join eafo.pessoaFornecedor as forn ");
		// Left joins keep rows with no beneficiador, city or state; those rows carry null
		// beneficiador and state fields and still group by supplier.
		hql.append(" left join eafo.pessoaBeneficiador as bene ");
		hql.append(" left join bene.cidade as cida ");
		hql.append(" left join cida.unidadeFederativa unfe ");
		hql.append("inner join eafo.escalaAbateDia as eadi ");
		hql.append("inner join eadi.escalaAbate as esab ");
		hql.append("inner join esab.produto as prod ");
		hql.append("inner join esab.empresa as empr ");
		hql.append("where eafo.qtPrevista > 0 ");
		// Only the filter's initial date is bound, so the query covers exactly one day.
		hql.append("  and eadi.dtEscalaAbate = :dataEscalaAbate ");

		parameters.put("dataEscalaAbate", filter.getDtInicial());

		// The company restriction is written into the same buffer before the group by is appended,
		// so whatever it adds stays in the where clause.
		HQLUtil.hugeInHQL(filter.getCdsEmpresas(), "empr.cdEmpresa", hql);

		hql.append(" group by eadi.dtEscalaAbate, esab.proprioTerceiro, empr.cdEmpresa, empr.nmFantasia, bene.cdPessoa, bene.nmFantasia, unfe.cdUnidadeFederativa, forn.cdPessoa, forn.nmFantasia ");
		hql.append(" order by eadi.dtEscalaAbate, esab.proprioTerceiro                , empr.nmFantasia               , bene.nmFantasia, unfe.cdUnidadeFederativa               , forn.nmFantasia ");

		List<EscalaAbateDiariaView> result = dao.namedQuery(EscalaAbateDiariaView.class, hql.toString(), parameters);

		if (CollectionsUtil.isNotEmpty(result)) {

			// This in-memory sort by txOrdenacao replaces the query's order by as the final order
			// of the list.
			Collections.sort(result, new Comparator<EscalaAbateDiariaView>() {
				@Override
				public int compare(EscalaAbateDiariaView view1, EscalaAbateDiariaView view2) {
					return view1.getTxOrdenacao().compareTo(view2.getTxOrdenacao());
				}
			});
		} else {
			// With no rows, one placeholder row is added with the filter date, zero codes and
			// quantities, empty names and PROPRIO, so the wrapper never gets an empty cross list.
			EscalaAbateDiariaView view = new EscalaAbateDiariaView();
			view.setDtEscalaAbate(filter.getDtInicial());
			view.setCdEmpresa(0);
			view.setNmEmpresa("");
			view.setCdFornecedor(0);
			view.setNmFornecedor("");
			view.setQtBoi(0D);
			view.setQtVaca(0D);
			view.setProprioTerceiro(ProprioTerceiro.PROPRIO);
			result.add(view);
		}

		wrapper.setCrossList(result);
		return wrapper;
	}
}
