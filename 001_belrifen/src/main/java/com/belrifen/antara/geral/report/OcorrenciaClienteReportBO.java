/*
 * Builds an HQL query for client occurrence reports from the non-null fields of an example
 * OcorrenciaCliente and returns rows as OcorrenciaClienteReportView. Each field that is set adds
 * one condition with a named parameter to the HQLBuilder. The builder's text and its parameter map
 * are then passed together to DaoManager.namedQuery. The example itself must not be null.
 */
package com.belrifen.antara.geral.report;

import com.belrifen.antara.geral.domain.OcorrenciaCliente;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;

import javax.annotation.Resource;

/**
 * Classe de negócio responsável pela geração dos relatórios de ocorrência do cliente.
 *
 */
@AntaraService
public class OcorrenciaClienteReportBO {

	@Resource
	private DaoManager dao;

	/**
	 * Gera o relatório, de acordo com o filtro.
	 *
	 * @param example Entidade usada como filtro.
	 * @return Lista de ocorrências do cliente.
	 */
	@SuppressWarnings("unchecked")
	public List<OcorrenciaClienteReportView> report(OcorrenciaCliente example) {

		List<OcorrenciaClienteReportView> result = null;

		HQLBuilder hqlBuilder = new HQLBuilder();

		hqlBuilder.append(" select ocorrencia.idOcorrenciaCliente as idOcorrenciaCliente, ");
		hqlBuilder.append(" ocorrencia.dtOcorrencia as dtOcorrencia, ");
		hqlBuilder.append(" ocorrencia.txFonte as txFonte, ");
		hqlBuilder.append(" ocorrencia.txOcorrencia as txOcorrencia, ");

		hqlBuilder.append(" cliente.nmRazaoSocial as nmRazaoSocialCliente ");

		hqlBuilder.append(" from OcorrenciaCliente as ocorrencia ");
		hqlBuilder.append(" join ocorrencia.pessoaCliente as cliente ");

		// The always-true condition lets every optional filter begin with "and" in any
		// combination. With no filter set, every occurrence that has a client is returned, since
		// the join is an inner join.
		hqlBuilder.append(" where 1=1 ");

		if ( example.getDtOcorrencia() != null ) {
			hqlBuilder.append(" and ocorrencia.dtOcorrencia =:dtOcorrencia ", example.getDtOcorrencia());
		}

		if ( example.getPessoaCliente() != null ) {
			hqlBuilder.append(" and ocorrencia.pessoaCliente.cdPessoa =:cdPessoa ", example.getPessoaCliente().getCdPessoa());
		}

		if ( example.getTxFonte() != null ) {
			// No wildcards are added in this method, so like matches the example text exactly
			// unless that text carries its own pattern characters.
			hqlBuilder.append(" and ocorrencia.txFonte like :txFonte ", example.getTxFonte());
		}

		if ( example.getTxOcorrencia() != null ) {
			hqlBuilder.append(" and ocorrencia.txOcorrencia like :txOcorrencia ", example.getTxOcorrencia());
		}

		result = dao.namedQuery(OcorrenciaClienteReportView.class, hqlBuilder.toString(), hqlBuilder.toNamedParameters());

		return result;
	}
}
