/*
 * Builds and runs one HQL query that returns report rows, one per RemessaTituloReceber, with
 * fields taken from the remessa, the title, its parcela, the indexed value, the carteira, the
 * agency and the client. The indice economico and the dtRemessa range are always applied. Title
 * number, nrRemessa and portador are added only when the filter sets them. Each condition appends
 * its clause and puts its named parameter in the same step, so the query text and the parameter
 * map stay matched.
 */
package com.belrifen.antara.financeiro.receber.cobrancaescritural.dao;

import com.belrifen.antara.financeiro.receber.cobrancaescritural.domain.RemessaReceberReportView;
import com.belrifen.antara.financeiro.receber.cobrancaescritural.report.RemessaReceberReportFilter;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

@AntaraService
public class RemessaReceberReportDAO {

	/**
	 * DaoManager is injected by the container; in this class it is used only to run the built
	 * query.
	 */
	@Resource
	private DaoManager dao;	

	/**
	 * filter.getIndiceEconomico() must not be null, since its id is read without a check. Rows
	 * come back sorted by nrRemessa, dtRemessa, nrTituloReceber and nrParcelaReceber.
	 */
	public List<RemessaReceberReportView> reportRemessa(RemessaReceberReportFilter filter) {
			Map<String, Object> params = new HashMap<String, Object>();	
		StringBuffer hql = new StringBuffer();
		// Each alias must match a property of RemessaReceberReportView for namedQuery to fill the
		// result. valor comes from tIdx.vlTitulo, the indexed value, not from the parcela itself.
		hql.append("select reco.idRemessaCobranca as idRemessaCobranca ");
		hql.append("	,reco.nrRemessa 		as nrRemessa ");
		hql.append("	,empr.cdEmpresa 		as cdEmpresa ");
		hql.append("	,tire.nrTituloReceber 	as nrTitulo ");
		hql.append("	,tipr.nrParcelaReceber	as nrParcela ");
		hql.append("	,tire.dtEmissao 		as dtEmissao ");
		hql.append("	,tipr.dtVencimento 		as dtVencimento ");
		hql.append("	,tIdx.vlTitulo 			as valor ");
		hql.append("	,caco.cdCarteiraCobranca as cdCarteiraCobranca ");
		hql.append("	,caco.tipoCarteira 		as tipoCarteiraCobranca ");
		hql.append("	,agen.cdAgencia 		as cdAgencia ");
		hql.append("	,clie.cdPessoa 			as cdCliente ");
		hql.append("	,clie.nmFantasia 		as nmCliente ");
		// Every join is an inner join, so a row is kept only if all joined entities exist. For
		// example, a parcela with no portador or no indexer row is left out of the report.
		hql.append("from RemessaTituloReceber as retr ");
		hql.append("inner join retr.remessaCobranca as reco ");
		hql.append("inner join retr.tituloParcelaReceber as tipr ");
		hql.append("inner join tipr.titulosParcelasRecebIdx as tIdx ");
		hql.append("inner join tIdx.parametroIndexador as pain ");
		hql.append("inner join pain.indiceEconomico as inec ");
		hql.append("inner join tipr.portador as port ");
		hql.append("inner join tipr.tituloReceber as tire ");
		hql.append("inner join tire.cliente as clie ");
		hql.append("inner join tire.empresa as empr ");
		hql.append("inner join reco.contaCorrente as coco ");
		hql.append("inner join coco.agencia as agen ");
		hql.append("inner join reco.carteiraCobranca as caco ");
		hql.append("where inec.idIndiceEconomico = :idIndiceEconomico ");
		params.put("idIndiceEconomico", filter.getIndiceEconomico().getIdIndiceEconomico());
		// The date range is mandatory, and between includes both dtInicial and dtFinal.
		hql.append("	and reco.dtRemessa between :dtInicial and :dtFinal ");
		params.put("dtInicial", filter.getDtInicial());
		params.put("dtFinal", filter.getDtFinal());
		// In the optional filters, a null value means that column is not restricted.
		if (filter.getNrTituloReceber()!=null){
			hql.append("	and tire.nrTituloReceber = :nrTituloReceber ");
			params.put("nrTituloReceber", filter.getNrTituloReceber());
	}
		if(filter.getNrRemessa() != null){
			hql.append("	and reco.nrRemessa = :nrRemessa ");
			params.put("nrRemessa", filter.getNrRemessa());
		}
		if(filter.getPortador()!=null){
			hql.append("	and port.cdPortador = :cdPortador ");
			params.put("cdPortador", filter.getPortador().getCdPortador());
		}
		hql.append(" order by reco.nrRemessa, reco.dtRemessa, tire.nrTituloReceber, tipr.nrParcelaReceber");
		
		return dao.namedQuery(RemessaReceberReportView.class,hql.toString(),params);
	}

}
