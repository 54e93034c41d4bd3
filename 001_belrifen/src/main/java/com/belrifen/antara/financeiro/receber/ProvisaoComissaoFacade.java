/*
 * Builds and runs a commission provision report query over receivable title installments. For each
 * installment it gives the full commission as the provision. It splits that provision into the
 * part already received, shown as released, and the remainder, shown as blocked. Optional filters
 * add clauses to the query, and their values go into a positional parameter list in the same order
 * as their placeholders.
 */
package com.belrifen.antara.financeiro.receber;

import com.belrifen.antara.financeiro.receber.domain.ProvisaoComissaoView;
import com.belrifen.antara.financeiro.receber.report.ProvisaoComissaoFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.range.HQLRangeParser;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang.StringUtils;

@AntaraService
public class ProvisaoComissaoFacade {

	@Resource
	private DaoManager dao;
	
	public List<ProvisaoComissaoView> reportQueryprovisaoComissao(ProvisaoComissaoFilter bean) {
		
		// Values must be added in exactly the order their "?" placeholders appear in the query
		// text.
		List<Object> param = new ArrayList<Object>();
		
		StringBuffer hql;
		hql = new StringBuffer();
		hql.append("select   repr.nmRazaoSocial as nmRepresentante ");
		hql.append("	,repr.cdPessoa as cdRepresentante ");
		hql.append("	,empr.cdEmpresa as cdEmpresa ");
		hql.append("	,empr.nmFantasia as nmEmpresa ");
		hql.append("	,titu.dtEmissao as dtEmissao ");
		hql.append("	,tipr.dtVencimento as dtVencimento ");
		hql.append("	,clie.cdPessoa as cdCliente ");
		hql.append("	,clie.nmRazaoSocial as nmCliente ");
		hql.append("	,titu.nrTituloReceber as titulo ");
		hql.append("	,tipr.nrParcelaReceber as parcela ");
		// Worked example: a value of 1000 and a commission of 5 give a provision of 50. A received
		// amount of 400 gives 20 released, so the blocked amount is 50 - 20 = 30.
		hql.append("	,((tpdx.vlTitulo * tprc.peComissao)/100) as provisao ");
		hql.append("	,((tpdx.vlRecebido * tprc.peComissao)/100) as liberadas ");
		hql.append("	,(((tpdx.vlTitulo * tprc.peComissao)/100)-((tpdx.vlRecebido * tprc.peComissao)/100)) as bloqueadas ");
		// Every join is inner, so an installment with no commission row, no customer movement, no
		// movement commission or no index row drops out of the report.
		hql.append("from TituloReceber as titu  ");
		hql.append("inner join titu.empresa as empr  ");
		hql.append("inner join titu.representante as repr  ");
		hql.append("inner join titu.titulosParcelasReceber as tipr  ");
		hql.append("inner join tipr.titulosParcelasRecebIdx as tpdx  ");
		hql.append("inner join tpdx.parametroIndexador as pain  ");
		hql.append("inner join pain.indiceEconomico as inec  ");
		hql.append("inner join titu.cliente as clie  ");
		hql.append("inner join tipr.titulosParcelasReceberComissoes as tprc  ");
		// Joining the movements and their index rows can repeat one installment row several times.
		// The group by below has no aggregates, so it folds those repeats back into one row.
		hql.append("inner join tipr.movimentosClientes as mocl  ");
		hql.append("inner join mocl.movimentosClientesComissoes as mocc  ");
		hql.append("inner join mocl.movimentosClientesIdx as mcix  ");
		hql.append("inner join mcix.parametroIndexador as pain2  ");
		hql.append("inner join pain2.indiceEconomico as inec2  ");
		
		// The always-true condition lets every following clause begin with "and".
		hql.append("where 1 = 1  ");
		hql.append("and inec.idIndiceEconomico  = ? ");
		hql.append("and inec2.idIndiceEconomico = ? ");
		// The same presentation index is bound twice: once for the installment's index rows and
		// once for the movement's index rows.
		param.add(bean.getIndiceApresentacao().getIdIndiceEconomico());
		param.add(bean.getIndiceApresentacao().getIdIndiceEconomico());
		
		// The index filter is optional. When it equals the company index, titles with no index of
		// their own also match.
		if(bean.getIndiceFiltro() != null) {
			if(bean.getIndiceFiltro().equals(bean.getIndiceEmpresa())) {
				hql.append("and (titu.indiceEconomico is null or titu.indiceEconomico.idIndiceEconomico = ?) ");
			} else {
				hql.append("and titu.indiceEconomico.idIndiceEconomico = ? ");
			}
			param.add(bean.getIndiceFiltro().getIdIndiceEconomico());
		}
		// Between includes both dates, so installments due on the first or last day are in the
		// report.
		hql.append("and (tipr.dtVencimento between ? and ?) ");
		param.add(bean.getDtInicial());
		param.add(bean.getDtFinal());
		
		// A blank client code text adds no condition. The range condition built here adds no
		// positional value to the list.
		if(StringUtils.isNotBlank(bean.getCdsClientes())) 	{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("clie.cdPessoa", bean.getCdsClientes(), true);
			hql.append(" and " + parser.hql());										
		}
			
		
		if(StringUtils.isNotBlank(bean.getCdsRepresentantes())) {
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("repr.cdPessoa", bean.getCdsRepresentantes(), true);
			hql.append(" and " + parser.hql());										
		}
		
		
		if(StringUtils.isNotBlank(bean.getCdsEmpresas())) 	{
			HQLRangeParser parser = new HQLRangeParser();
			parser.parse("empr.cdEmpresa", bean.getCdsEmpresas(), true);
			hql.append(" and " + parser.hql());										
		}
		
		
		// Groups by every selected column, with a few listed twice, so each distinct result row
		// appears once.
		hql.append("group by  repr.cdPessoa, repr.nmRazaoSocial, empr.cdEmpresa, empr.nmFantasia, titu.dtEmissao,  ");
		hql.append("tipr.dtVencimento, clie.cdPessoa, empr.cdEmpresa, empr.nmFantasia,titu.dtEmissao,tipr.dtVencimento, ");
		hql.append("clie.cdPessoa, empr.cdEmpresa, clie.nmRazaoSocial, titu.nrTituloReceber, tipr.nrParcelaReceber, ");
		hql.append("tpdx.vlTitulo, tprc.peComissao, tpdx.vlRecebido ");
		// Rows come out ordered by representative name, then due date, then issue date.
		hql.append("order by repr.nmRazaoSocial, tipr.dtVencimento, titu.dtEmissao ");
		
		 // The parameter array keeps the order in which the values were added above.
		 return dao.query(ProvisaoComissaoView.class, hql.toString(), param.toArray());
	}
	
}
