/*
 * Lists the distinct people with notes of one company in a date range, as report rows. The HQL
 * text and its named-parameter map are built side by side, then handed to dao.namedQuery together
 * with RegistroEmitenteReportView as the result type. Only the choice of ordering depends on the
 * filter beyond its bound values.
 */
package com.belrifen.antara.fiscal.escritafiscal.dao;

import com.belrifen.antara.enums.AlfabeticaNumerica;
import com.belrifen.antara.fiscal.escritafiscal.domain.RegistroEmitenteReportView;
import com.belrifen.antara.fiscal.escritafiscal.report.RegistroEmitenteReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class RegistroEmitenteReportDAO {
	@Resource
	private DaoManager dao;
	
	public List<RegistroEmitenteReportView> queryRegistroEmitentesRep(RegistroEmitenteReportFilter filter) throws Exception {
		// Each ":name" placeholder appended below gets its value put here under the same key, so
		// the text and the map must be changed together.
		Map<String, Object> params = new HashMap<>();
		StringBuffer hql = new StringBuffer();
		hql.append("SELECT	pess.cdPessoa as cdPessoa, ");
		hql.append("	pess.nmRazaoSocial as nmRazaoSocial, ");
		hql.append("	pess.dmCnpjCpf as dmCnpjCpf, ");
		hql.append("	pess.nrInscricaoEstadual as nrInscricaoEstadual, ");
		hql.append("	pess.dmIdentificaPessoa as dmIdentificaPessoa, ");
		hql.append("	unfe.cdUnidadeFederativa as cdUnidadeFederativa ");
		hql.append("FROM NotaEntradaEscrita as noee ");
		hql.append("inner join noee.pessoa as pess ");
		hql.append("inner join noee.unidadeFederativa as unfe ");
		// The join on tiposPessoas yields one row per person type, so a person with both 'F' and
		// 'C' rows is counted twice before grouping.
		hql.append("inner join pess.tiposPessoas as tipe	 ");
		hql.append("inner join noee.empresa as empr ");
		hql.append("WHERE (tipe.dmTipoPessoa = 'F' or tipe.dmTipoPessoa = 'C') ");
		hql.append("  and noee.dmLancamentoEfetivado = 'S' ");
		hql.append("  and noee.dmNotaLiberada = 'S' ");
		hql.append("  and empr.cdEmpresa = :cdEmpresa ");
		// filter and its empresa must be non-null, because getCdEmpresa is called on them
		// directly.
		params.put("cdEmpresa", filter.getEmpresa().getCdEmpresa());
		// BETWEEN includes both ends, so notes issued on dtInicial or on dtFinal are kept.
		hql.append("  and noee.dtEmissao between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		// Grouping on every selected column collapses duplicates: a person with 3 notes and types
		// F and C gives 6 joined rows but one result row per distinct state code.
		hql.append("GROUP BY pess.cdPessoa, pess.nmRazaoSocial, pess.dmCnpjCpf ,pess.nrInscricaoEstadual, pess.dmIdentificaPessoa , unfe.cdUnidadeFederativa  ");
		// NUMERICA sorts by person code first; any other value, null included, sorts by company
		// name first.
		if (AlfabeticaNumerica.NUMERICA == filter.getOrdenacao()) {
			hql.append("order by  pess.cdPessoa, pess.nmRazaoSocial, pess.dmCnpjCpf ,pess.nrInscricaoEstadual, pess.dmIdentificaPessoa , unfe.cdUnidadeFederativa  ");
		} else {
			hql.append("order by pess.nmRazaoSocial, pess.cdPessoa, pess.dmCnpjCpf ,pess.nrInscricaoEstadual, pess.dmIdentificaPessoa , unfe.cdUnidadeFederativa  ");
		}
		return dao.namedQuery(RegistroEmitenteReportView.class, hql.toString(), params);
	}
	
}
