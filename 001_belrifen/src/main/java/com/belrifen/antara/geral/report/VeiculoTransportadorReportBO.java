/*
 * Builds and runs an HQL report query that joins each transport vehicle to its carrier person and
 * its city, with the city's federative unit as an optional join. The select aliases match the
 * property names of VeiculoTransportadorReportView, which is passed to dao.namedQuery as the
 * result type.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class VeiculoTransportadorReportBO{

	@Resource
	private DaoManager dao;
	
	/**
	 * Returns every vehicle when pessoa or its code is null, and otherwise only vehicles whose
	 * carrier has that code. The result is always sorted by carrier code.
	 */
	@SuppressWarnings("unchecked")
	public List<VeiculoTransportadorReportView> report(Pessoa pessoa) {
		HQLBuilder hql = new HQLBuilder();
		
		hql.append("Select pe.cdPessoa as idPessoa, ");
		hql.append(" pe.nmRazaoSocial as nmRazaoSocialPessoa, ");
		hql.append(" pe.dmCnpjCpf as dmCnpjCpfPessoa, ");
		hql.append(" ve.nmProprietario as nmProprietarioVeiculo, " );
		hql.append(" ve.dmCnpjCpfProprietario as dmCnpjCpfVeiculo, " );
		hql.append(" ve.dmTipoVeiculo as dmTipoVeiculo, ");
		hql.append(" ve.nrPlaca as nrPlacaVeiculo, ");
		hql.append(" ve.cdRenavam as nrCodRenavamVeiculo, ");
		hql.append(" ve.cdAntt as cdAntt, ");
		hql.append(" ci.nmCidade as nmCidadeVeiculo, ");
		hql.append(" uf.cdUnidadeFederativa as cdUnidadeFederativaVeiculo ");
		
		hql.append(" from VeiculoTransportador ve ");
		// The inner joins drop vehicles that lack a carrier or a city.
		hql.append(" inner join ve.pessoaTransportador pe ");
		hql.append(" inner join ve.cidade ci ");
		// A left join keeps vehicles whose city has no federative unit; for those rows
		// cdUnidadeFederativaVeiculo is null.
		hql.append(" left join ci.unidadeFederativa uf ");
		
		// 1=1 lets the optional filter below always begin with "and".
		hql.append(" where 1=1 ");
		
		if(pessoa != null && pessoa.getCdPessoa() != null) {
			// The code is passed along with the clause, and hql.toNamedParameters() later hands it
			// to the query as the named parameter cdPessoa.
			hql.append(" and pe.cdPessoa = :cdPessoa ",pessoa.getCdPessoa());
		}
		
		hql.append(" order by pe.cdPessoa ");
		
		List<VeiculoTransportadorReportView> list = dao.namedQuery(VeiculoTransportadorReportView.class, hql.toString(), hql.toNamedParameters());
		return list;
	}
}
