/*
 * Finds clients that still lack a Serasa relation with a company and stores new relations. The
 * query side builds unsaved SerasaRelacaoCliente objects for every eligible Pessoa. save writes
 * one only after a count query confirms that no row exists for the same company and client pair.
 */
package com.belrifen.antara.financeiro.receber.serasa.dao;

import com.belrifen.antara.financeiro.receber.serasa.domain.SerasaRelacaoCliente;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraRepository
public class SerasaRelacaoClienteDAO {

	@Resource
	private DaoManager dao;
	
	public List<SerasaRelacaoCliente> queryRelacoesClientesSerasaNaoExistentes(List<Integer> cdsClientes, Empresa empresa, LocalDate dtCadastroLimite) {
		
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select pess ");
		hql.append(" from Pessoa pess ");
		// "1=1" lets every later clause start with "and", whichever ones appendParser adds.
		hql.append(" where 1=1 ");
		hql.appendParser("pess.id", cdsClientes, true);
		hql.append(" and pess.dtCadastro <= :dtFinal ", dtCadastroLimite);
		// The subquery keeps only people with no relation row for this company. A relation held
		// with another company does not exclude them.
		hql.append(" and not exists (");
		hql.append(" 	select 1 ");
		hql.append("	from SerasaRelacaoCliente srcl ");
		hql.append("	where srcl.empresa.id = :cdEmpresa ", empresa.getCdEmpresa());
		hql.append("	and srcl.cliente.id = pess.id ");
		hql.append(" ) ");
		
		List<Pessoa> clientes = dao.namedQuery(hql.toString(), hql.toNamedParameters());

		// The results are new, unsaved objects. Nothing is persisted until save is called on each
		// one.
		List<SerasaRelacaoCliente> result = clientes.stream()
														.map(cliente -> new SerasaRelacaoCliente(empresa, cliente))
														.collect(Collectors.toList());
		
		return result;
	}
	
	public void save(SerasaRelacaoCliente relacaoCliente) {

		if(!relacaoClienteExists(relacaoCliente)) {
			dao.save(relacaoCliente);
		}
		
	}
	
	private boolean relacaoClienteExists(SerasaRelacaoCliente relacaoCliente) {
		HQLBuilder hql = new HQLBuilder();
		hql.append("select count(srcl) from SerasaRelacaoCliente srcl ");
    	hql.append(" where srcl.empresa.id = :cdEmpresa ", relacaoCliente.getEmpresa().getCdEmpresa());
    	hql.append(" and srcl.cliente.id = :cdPessoa ", relacaoCliente.getCliente().getCdPessoa());
		
		Number result = (Number) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());
		
		// A null count is treated as not existing, so save goes ahead and inserts.
		return result != null && result.intValue() > 0;
	}
}
