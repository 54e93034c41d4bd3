/*
 * Builds and runs the HQL for the commission-per-note report of representatives, returning one
 * ComissaoRepresentanteNotaView per grouped row. The query starts from indexed commissions and
 * joins note, customer, representative and company. Through left joins it also reaches the note's
 * receivable titles and installments. An exists subquery restricts notes to sale operations and
 * applies the index, company and commission-type filters. Date, note situation and representative
 * filters are appended outside the subquery. The IRRF percentage from the filter is copied onto
 * every row afterwards, since the query does not select it.
 */
package com.belrifen.antara.venda.faturamento.dao;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.receber.report.ComissaoRepresentanteNotaFilter;
import com.belrifen.antara.financeiro.receber.report.ComissaoRepresentanteNotaView;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ComissaoRepresentanteNotaReportDAO {
	@Resource
	private DaoManager dao;
	
	public List<ComissaoRepresentanteNotaView> reportComissaoRepresentante(ComissaoRepresentanteNotaFilter filter)
			throws AntaraException {
		HQLRangeParser parser = new HQLRangeParser();
		Double peIrrf = filter.getPeIrrf();
		Map<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append("select repr.cdPessoa as reprCdPessoa ");
		hql.append("      ,repr.nmFantasia as reprNmFantasia ");
		hql.append("      ,nocl.nrNotaFiscalCliente as noclNrNotaFiscalCliente ");
		hql.append("      ,pess.cdPessoa as pessCdPessoa ");
		hql.append("      ,pess.nmFantasia as pessNmFantasia ");
		hql.append("      ,nocl.dtEmissao as noclDtEmissao ");
		hql.append("      ,sum(tiprIdx.vlTitulo) as sumTiprIdxVlTitulo ");
		hql.append("      ,sum(tiprIdx.vlDesconto) as sumTiprIdxVlDesconto ");
		hql.append("      ,empr.cdEmpresa as emprCdEmpresa ");
		hql.append("      ,noco.peComissao as nocoPeComissao ");
		hql.append("      ,noco.dmPagamentoComissao as nocoDmPagamentoComissao ");
		hql.append("	  ,nocoIdx.vlComissao as nocoIdxVlComissao ");
		hql.append("from NotaClienteComissaoIdx as nocoIdx ");
		hql.append("inner join nocoIdx.notaClienteComissao as noco ");
		hql.append("inner join noco.notaCliente as nocl ");
		hql.append("inner join nocl.pessoa as pess ");
		hql.append("inner join nocoIdx.parametroIndexador as painN ");
		hql.append("inner join painN.indiceEconomico as inec ");
		hql.append("inner join noco.representante as repr ");
		hql.append("inner join nocl.empresa as empr  ");
		hql.append("left join nocl.titulosNotasClientes as tinc ");
		hql.append("left join tinc.tituloReceber as tire  ");
		hql.append("left join tire.titulosParcelasReceber as tipr ");
		hql.append("left join tipr.titulosParcelasRecebIdx as tiprIdx ");
		hql.append("left join tiprIdx.parametroIndexador as painT ");
		// where exists será usado para informar com o tipo de operação fiscal venda, e também para unificar os
		// registros em casos de mais de uma nota por título.
		hql.append("where exists (from ItemNotaCliente as itnc ");
		hql.append("		    inner join itnc.itemNatureza as itna ");
		hql.append("		    inner join itnc.notaCliente as noclS ");
		hql.append("			where noclS = nocl ");
		hql.append("              and itna.dmOperacao = :tipoOperacaoFiscal ");
		params.put("tipoOperacaoFiscal", TipoOperacaoFiscal.VENDA);

		// Inside the subquery the outer aliases are visible, so this ties the installment's index
		// parameter to the commission's, keeping title amounts in the same index as the
		// commission.
		hql.append("              and painT = painN ");

		// Caso informado índice econômico de filtro, exige que o título esteja neste índice; quando o filtro for
		// o índice da empresa do usuário logado, aceita também títulos sem índice econômico.
		Integer idIndiceFiltro = filter.getIndiceEconomicoFiltro() == null
				? null
				: filter.getIndiceEconomicoFiltro().getIdIndiceEconomico();
		if (idIndiceFiltro != null) {
			// getIndiceEmpresa is read without a check, so a filter that sets an index must also
			// carry the company index.
			Integer idIndiceEmpresaLogada = filter.getIndiceEmpresa().getIdIndiceEconomico();

			// Example: with filter index 3 and company index 3, titles with index 3 or with no
			// index pass; with filter index 5, only titles with index 5 pass.
			if (idIndiceFiltro.equals(idIndiceEmpresaLogada)) {
				hql.append(
						"              and (tire.indiceEconomico is null or tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro) ");
			} else {
				hql.append(
						"              and tire.indiceEconomico.idIndiceEconomico = :idIndiceEconomicoFiltro ");
			}
			params.put("idIndiceEconomicoFiltro", idIndiceFiltro);
		}

		hql.append("              and inec.idIndiceEconomico = :idIndiceEconomico ");
		// A missing economic index binds null, and an equality against null matches no row.
		params.put("idIndiceEconomico", filter.getIndiceEconomico() == null ? null : filter.getIndiceEconomico().getIdIndiceEconomico());
		hql.append("              and empr in(:empresas) ");
		params.put("empresas", filter.getEmpresas());
		// The commission-value type restriction is added only when the filter sets one.
		if (filter.getPagamentoComissao() != null) {
			hql.append("              and itna.dmTipoValorComissao = :dmTipoValorComissao ");
			params.put("dmTipoValorComissao", filter.getPagamentoComissao());
		}
		hql.append("            ) ");
		// Dates apply only when both ends are set: "V" filters by installment due date, and any
		// other value by note emission date. Because tipr is left-joined, the due-date filter
		// drops rows without installments.
		if (filter.getDtInicial() != null && filter.getDtFinal() != null) {
			if ("V".equals(filter.getDmEmissaoVencimento())) {
				hql.append("  and tipr.dtVencimento between :dtInicial and :dtFinal ");
			} else {
				hql.append("  and nocl.dtEmissao between :dtInicial and :dtFinal ");
			}
			params.put("dtInicial", filter.getDtInicial());
			params.put("dtFinal", filter.getDtFinal());
		}
		// Only situation "0" adds a restriction, requiring note situation '1'; any other value
		// leaves the situation unfiltered.
		if (StringUtils.isNotEmpty(filter.getDmSituacaoNota()) && "0".equals(filter.getDmSituacaoNota()))
			hql.append(" and nocl.dmSituacao = '1' ");

		// The parser turns the selected representatives into a condition on repr.cdPessoa,
		// appended after an explicit and.
		parser.parse("repr.cdPessoa", filter.getRepresentantes(), true);
		hql.append(" and ");
		hql.append(parser.hql()).append(" ");

		// Every selected column except the two sums is grouped, so title values and discounts add
		// up across the installments of each note and commission row.
		hql.append("group by repr.cdPessoa ");
		hql.append("      ,repr.nmFantasia ");
		hql.append("      ,nocl.nrNotaFiscalCliente ");
		hql.append("      ,pess.cdPessoa ");
		hql.append("      ,pess.nmFantasia ");
		hql.append("      ,nocl.dtEmissao ");
		hql.append("      ,empr.cdEmpresa ");
		hql.append("      ,noco.peComissao ");
		hql.append("      ,noco.dmPagamentoComissao ");
		hql.append("	  ,nocoIdx.vlComissao ");
		hql.append("order by repr.cdPessoa, nocl.dtEmissao, nocl.nrNotaFiscalCliente, pess.nmFantasia  ");
		List<ComissaoRepresentanteNotaView> result = dao.namedQuery(ComissaoRepresentanteNotaView.class, hql.toString(),
				params);

		// peIrrf was captured before the query, and each returned row gets that same value.
		if (result != null && result.size() > 0) {
			for (ComissaoRepresentanteNotaView object : result) {
				object.setNocoPeIrrf(peIrrf);
			}

		}
		return result;
	}
}
