/*
 * Reads, saves and deletes customer visits and the orders linked to them.
 * buscaVisitaClientesPelaData loads the visits of one date and then calls dao.initialize on the
 * associations a caller walks: company, client with payment terms and representatives, seller, and
 * each linked order with its own terms, client and type. queryVisitaCliente builds a search from
 * optional filter fields using positional parameters whose list order must follow the
 * placeholders. The save and delete methods hand the entity straight to DaoManager, and only
 * saveVisita carries @AntaraTransactional.
 */
package com.belrifen.antara.venda.prospeccao.dao;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaRepresentante;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.prospeccao.domain.VisitaCliente;
import com.belrifen.antara.venda.prospeccao.domain.VisitaPedido;
import com.belrifen.antara.venda.prospeccao.dto.VisitaClienteFilterDTO;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.joda.time.LocalDate;

@AntaraService
public class GerenciadorDeVisitasDAO {

	@Resource
	private DaoManager dao;

	@SuppressWarnings("unchecked")
	public List<VisitaCliente> buscaVisitaClientesPelaData(LocalDate dtVisita) {
		HashMap<String, Object> parameters = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select vicl ");
		hql.append("from VisitaCliente vicl ");
		hql.append("where vicl.dtVisita = :dtVisita ");
		parameters.put("dtVisita", dtVisita);

		List<VisitaCliente> result = (List<VisitaCliente>) this.dao.namedQuery(hql.toString(), parameters);
		
		for (VisitaCliente visitaCliente : result) {
			this.dao.initialize(visitaCliente);
			this.dao.initialize(visitaCliente.getEmpresa());
			
			this.dao.initialize(visitaCliente.getCliente());
			// Payment mode and terms are initialized separately from the client, and the terms'
			// installments are initialized only when terms exist.
			this.dao.initialize(visitaCliente.getCliente().getModalidadePagamento());
			this.dao.initialize(visitaCliente.getCliente().getCondicaoPagamento());
			initializePessoasRepresentantes(visitaCliente.getCliente());
			if(visitaCliente.getCliente().getCondicaoPagamento() != null) {
				this.dao.initialize(visitaCliente.getCliente().getCondicaoPagamento().getParcelasCondicoesPagtos());	
			}
			
			this.dao.initialize(visitaCliente.getVendedor());
			this.dao.initialize(visitaCliente.getVisitasPedidos());
			
			// Skips visits with a null or empty list of linked orders.
			if (CollectionsUtil.isNotEmpty(visitaCliente.getVisitasPedidos())) {
				for (VisitaPedido visitaPedido : visitaCliente.getVisitasPedidos()) {
					this.dao.initialize(visitaPedido);
					this.dao.initialize(visitaPedido.getPedido());
					this.dao.initialize(visitaPedido.getPedido().getCondicaoPagamento());
					if(visitaPedido.getPedido().getCondicaoPagamento() != null) {
						this.dao.initialize(visitaPedido.getPedido().getCondicaoPagamento().getParcelasCondicoesPagtos());
					}
					this.dao.initialize(visitaPedido.getPedido().getCliente());
					initializePessoasRepresentantes(visitaPedido.getPedido().getCliente());
					this.dao.initialize(visitaPedido.getPedido().getTipoPedido());
				}
			}
		}
		
		return result;
	}

	@AntaraTransactional
	public VisitaCliente saveVisita(VisitaCliente visitaCliente) {
		this.dao.save(visitaCliente);
		// Returns the same instance that was passed in.
		return visitaCliente;
	}

	public void excluiVisita(VisitaCliente visitaCliente) {
		this.dao.delete(visitaCliente);
	}

	public void saveVisitaPedido(VisitaPedido visitaPedido) {
		this.dao.save(visitaPedido);
	}

	public void excluirVisitaPedido(VisitaPedido visitaPedido) {
		this.dao.delete(visitaPedido);
	}

	@SuppressWarnings("unchecked")
	public List<VisitaCliente> queryVisitaCliente(VisitaClienteFilterDTO bean) throws AntaraException {
		List<Object> parameters = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append("select vicl ");
		hql.append("from VisitaCliente as vicl ");
		hql.append("inner join fetch vicl.empresa as empr ");
		hql.append("inner join fetch vicl.cliente as clie ");
		hql.append("inner join fetch vicl.vendedor as vend ");
		hql.append("where empr.cdEmpresa = ? ");
		// The filter's company is required, because its code is read without a null check.
		parameters.add(bean.getEmpresa().getCdEmpresa());

		if (bean.getCliente() != null) {
			hql.append(" and clie.cdPessoa = ? ");
			parameters.add(bean.getCliente().getCdPessoa());
		}

		if (bean.getVendedor() != null) {
			hql.append(" and vend.cdPessoa = ? ");
			parameters.add(bean.getVendedor().getCdPessoa());
		}

		if (bean.getTxObservacao() != null) {
			hql.append(" and vicl.txObservacao like ? ");
			// Matches the text anywhere in the observation, so "abc" becomes "%abc%".
			parameters.add("%" + bean.getTxObservacao() + "%");
		}

		if (bean.getDtInicialVisita() != null) {
			// The start date is added before the clause is chosen, which keeps the parameter order
			// aligned with the placeholders. With both dates the range is inclusive; with only a
			// start date the match is on that exact day; an end date given without a start date is
			// ignored.
			parameters.add(bean.getDtInicialVisita());
			if (bean.getDtFinalVisita() != null) {
				hql.append(" and vicl.dtVisita between ? and ? ");
				parameters.add(bean.getDtFinalVisita());
			} else {
				hql.append(" and vicl.dtVisita = ? ");
			}
		}

		// Newest visits come first.
		hql.append(" order by vicl.dtVisita desc ");
		return (List<VisitaCliente>) this.dao.query(hql.toString(), parameters.toArray());
	}
	
	/**
	 * For each representative link of the person, the link's client and representative are
	 * initialized; it is called for the visit's client and for every linked order's client.
	 */
	private void initializePessoasRepresentantes(Pessoa pessoa) {
		if(CollectionsUtil.isNotEmpty(pessoa.getPessoasRepresentantes())){
			for(PessoaRepresentante pessoaRepresentante: pessoa.getPessoasRepresentantes()){
				this.dao.initialize(pessoaRepresentante.getCliente());
				this.dao.initialize(pessoaRepresentante.getRepresentante());
			}
		}
	}

}
