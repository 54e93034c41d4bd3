/*
 * Reads and maintains Serasa records for receivable parcels. queryTitulosSerasa selects parcels of
 * legal-entity clients in the filter's companies that were issued or paid within the date range,
 * and loads each parcel and its client before returning. save and delete identify a TituloSerasa
 * by its parcel id: save inserts only when none exists, and delete removes only the stored
 * instance. getTituloSerasa looks up a record by company, client, title number and optional
 * parcel.
 */
package com.belrifen.antara.financeiro.receber.serasa.dao;

import com.belrifen.antara.financeiro.receber.serasa.domain.RemessaSerasaFilter;
import com.belrifen.antara.financeiro.receber.serasa.domain.TituloSerasa;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.util.List;
import java.util.stream.Collectors;

import javax.annotation.Resource;

@AntaraRepository
public class TituloSerasaDAO {

	@Resource
	private DaoManager dao;
	
	public List<TituloSerasa> queryTitulosSerasa(RemessaSerasaFilter filter){
		
		HQLBuilder hql = new HQLBuilder();
		// The alias matches TituloSerasa's tituloParcelaReceber property, and namedQuery with
		// TituloSerasa.class uses that alias to fill each result.
		hql.append(" select tipr as tituloParcelaReceber ");
		hql.append(" from TituloReceber tire ");
		hql.append(" inner join tire.titulosParcelasReceber tipr ");
		hql.append(" inner join tire.cliente clie ");
		hql.append(" where ( (tire.dtEmissao >= :dtInicial ", filter.getDtInicial());
		hql.append("          and tire.dtEmissao <= :dtFinal) ", filter.getDtFinal());
		// This reuses the :dtInicial and :dtFinal values bound above. A parcel therefore qualifies
		// by emission date or by payment date, whichever falls in range.
		hql.append("  or (tipr.dtPagamento between :dtInicial and :dtFinal)) ");
		hql.append(" and clie.dmIdentificaPessoa = 'J' ");
		// This excludes clients whose CNPJ/CPF equals the responsible company's, so the company
		// never reports on itself.
		hql.append(" and clie.dmCnpjCpf <> :dmCnpjCpf ", filter.getEmpresaResponsavel().getNrCnpjCpf());
		// Company ids are de-duplicated first, so a company listed twice in the filter adds no
		// repeated values.
		hql.appendParser("tire.empresa.id", filter.getEmpresas().stream().map(e -> e.getCdEmpresa()).distinct().collect(Collectors.toList()), true);
		
		List<TituloSerasa> result = dao.namedQuery(TituloSerasa.class, hql.toString(), hql.toNamedParameters());
		
		for (TituloSerasa tituloSerasa : result) {
			
			//Força o carregamento da parcela e do cliente associados
			dao.initialize(tituloSerasa.getTituloParcelaReceber().toFormattedString());
			dao.initialize(tituloSerasa.getTituloParcelaReceber().getTituloReceber().getCliente().toFormattedString());
		}
		

		return result;
	}
	
	public void save(TituloSerasa titulo) {
		
		// The parcel id is the lookup key, so at most one record per parcel is inserted through
		// this method.
		if(dao.get(TituloSerasa.class, titulo.getTituloParcelaReceber().getIdTituloParcelaReceber()) == null) {
			dao.save(titulo);
		}
		
	}
	
	public void delete(TituloSerasa titulo) {

		// The record is reloaded by parcel id so that the instance deleted is the stored one. If
		// no record exists, nothing happens.
		titulo = dao.get(TituloSerasa.class, titulo.getTituloParcelaReceber().getIdTituloParcelaReceber());
		if(titulo != null) {
			dao.delete(titulo);
		}
		
	}
	
	public TituloSerasa getTituloSerasa(Empresa empresa, Pessoa cliente, Integer nrTitulo, String nrParcela) {
		
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select tise ");
		hql.append(" from TituloSerasa tise   ");
		hql.append(" inner join tise.tituloParcelaReceber tipr ");
		hql.append(" inner join tipr.tituloReceber tire ");
		hql.append(" where tire.nrTituloReceber = :nrTitulo ", nrTitulo);
    	hql.append(" and tire.empresa.cdEmpresa = :empresa ", empresa.getCdEmpresa());
    	hql.append(" and tire.cliente.cdPessoa = :cdCliente ", cliente.getCdPessoa());
    	hql.appendNullable(" and tipr.nrParcelaReceber = :nrParcela ", nrParcela);

		List<TituloSerasa> result = dao.namedQuery(hql.toString(), hql.toNamedParameters());
		// With no match this returns null. With several matches, the first row is taken, and the
		// query sets no order.
		if(result.isEmpty()) {
			return null;
		}
		
		TituloSerasa tituloSerasa = result.get(0);

		dao.initialize(tituloSerasa.getTituloParcelaReceber().toFormattedString());
		dao.initialize(tituloSerasa.getTituloParcelaReceber().getTituloReceber().getCliente().toFormattedString());
		
		return tituloSerasa;
	}
}
