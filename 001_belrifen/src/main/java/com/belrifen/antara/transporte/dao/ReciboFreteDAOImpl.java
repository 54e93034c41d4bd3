/*
 * Implements the freight receipt contract on top of HibernateDaoManager, whose inherited save,
 * load, delete, query and initialize methods do the work. Loads and example searches run every
 * receipt through initializa, which initializes its parties, vehicles, payment terms, payable
 * title, accounting origin, items and indexers. Deletion also removes the receipt's accounting
 * origin and payable title through their business objects. The report query builds HQL with named
 * parameters, and two aggregate queries derive the next receipt number and check whether a number
 * is free.
 */
package com.belrifen.antara.transporte.dao;

import com.belrifen.antara.contabil.contabilidade.bo.OrigemPreLancamentoBO;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.PreLancamentoContabil;
import com.belrifen.antara.financeiro.pagar.bo.TituloPagarBO;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.geral.domain.ParcelaCondicaoPagto;
import com.belrifen.antara.transporte.domain.ItemReciboFrete;
import com.belrifen.antara.transporte.domain.ReciboFrete;
import com.belrifen.antara.transporte.domain.ReciboFreteIdx;
import com.belrifen.antara.transporte.domain.ReciboFreteReport;
import com.belrifen.dao.HibernateDaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.range.HQLRangeParser;
import com.belrifen.transactional.annotation.AntaraTransactional;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;

@AntaraRepository
public class ReciboFreteDAOImpl extends HibernateDaoManager implements ReciboFreteDAO {

	/**
	 * Used only when deleting a receipt, to remove its accounting pre-posting origin.
	 */
	@Resource
	private OrigemPreLancamentoBO preLancamentoBO;

	/**
	 * Used only when deleting a receipt, to remove its payable title and that title's history.
	 */
	@Resource
	private TituloPagarBO tituloPagarBO;

	@Override
	@AntaraTransactional
	public void saveReciboFrete(ReciboFrete reciboFrete) {
		save(reciboFrete);

	}

	@Override
	public ReciboFrete loadReciboFrete(Serializable id) {
		ReciboFrete reciboFrete = load(ReciboFrete.class, id);
		initializa(reciboFrete);
		return reciboFrete;
	}

	@Override
	@AntaraTransactional
	public void deleteReciboFrete(ReciboFrete reciboFrete) {
		if (reciboFrete.getOrigemPreLancamento() != null) {
			preLancamentoBO.delete(reciboFrete.getOrigemPreLancamento());
		}
		if (reciboFrete.getTituloPagar() != null) {
			tituloPagarBO.deletaHistoricoTitulo(reciboFrete.getTituloPagar());
			tituloPagarBO.delete(reciboFrete.getTituloPagar());
		}
		delete(reciboFrete);
	}

	@Override
	public List<ReciboFrete> queryByExampleReciboFrete(ReciboFrete reciboFrete) {
		List<ReciboFrete> queryByExample = queryByExample(ReciboFrete.class, reciboFrete);
		for (ReciboFrete rf : queryByExample) {
			initializa(rf);
		}
		return queryByExample;
	}

	/**
	 * Sender, recipient, carrier, tractor vehicle and payment condition are dereferenced without
	 * checks, so each must be present, along with the cities and IBGE municipalities their chains
	 * reach. The trailer vehicle, payable title and accounting origin are optional. Title
	 * installments, payment parcels, pre-postings, items and indexers are walked so each element
	 * and its referenced unit or index is initialized too.
	 */
	private void initializa(ReciboFrete bean) {
		initialize(bean.getEmpresa());
		initialize(bean.getEventoFinanceiro());
		initialize(bean.getDestinatario());
		initialize(bean.getTransportador());
		initialize(bean.getIndiceEconomico());
		initialize(bean.getRemetente());
		initialize(bean.getVeiculoTransportadorCavalo());
		initialize(bean.getRemetente());
		initialize(bean.getRemetente().getCidade());
		initialize(bean.getRemetente().getCidade().getMunicipioIbge());
		initialize(bean.getRemetente().getCidade().getMunicipioIbge().getEstadoIbge());
		initialize(bean.getDestinatario().getCidade());
		initialize(bean.getDestinatario().getCidade().getMunicipioIbge());
		initialize(bean.getDestinatario().getCidade().getMunicipioIbge().getEstadoIbge());
		initialize(bean.getRemetente().getEnderecoEntrega());

		initialize(bean.getVeiculoTransportadorCavalo());
		initialize(bean.getVeiculoTransportadorCavalo().getPessoaTransportador());
		initialize(bean.getVeiculoTransportadorCavalo().getCidade());
		initialize(bean.getVeiculoTransportadorCavalo().getCidade().getMunicipioIbge());
		initialize(bean.getVeiculoTransportadorCavalo().getCidade().getUnidadeFederativa());

		initialize(bean.getVeiculoTransportadorCarroceria());
		// Each trailer step is guarded by a ternary, so a receipt without a trailer passes null to
		// initialize instead of being dereferenced.
		initialize(bean.getVeiculoTransportadorCarroceria() != null ? bean.getVeiculoTransportadorCarroceria()
				.getPessoaTransportador() : null);
		initialize(bean.getVeiculoTransportadorCarroceria() != null ? bean.getVeiculoTransportadorCarroceria()
				.getCidade() : null);
		initialize(bean.getVeiculoTransportadorCarroceria() != null ? bean.getVeiculoTransportadorCarroceria()
				.getCidade().getMunicipioIbge() : null);
		initialize(bean.getVeiculoTransportadorCarroceria() != null ? bean.getVeiculoTransportadorCarroceria()
				.getCidade().getUnidadeFederativa() : null);

		initialize(bean.getTransportador());
		initialize(bean.getTransportador().getUnidadeFederativa());
		initialize(bean.getTransportador().getEnderecoEntrega());
		initialize(bean.getTransportador().getCidade());
		initialize(bean.getTransportador().getCidade().getMunicipioIbge());
		initialize(bean.getTransportador().getCidade().getMunicipioIbge().getEstadoIbge());

		initialize(bean.getDestinatario());
		initialize(bean.getDestinatario().getCidade());
		initialize(bean.getDestinatario().getUnidadeFederativa());

		if (bean.getTituloPagar() != null) {
			initialize(bean.getTituloPagar());
			for (TituloParcelaPagar parcela : bean.getTituloPagar().getTitulosParcelasPagar()) {
				initialize(parcela);
			}
		}

		initialize(bean.getCondicaoPagamento());
		for (ParcelaCondicaoPagto parcelaCondicaoPagto : bean.getCondicaoPagamento().getParcelasCondicoesPagtos()) {
			initialize(parcelaCondicaoPagto);
		}

		initialize(bean.getEventoFinanceiro());

		initialize(bean.getOrigemPreLancamento());
		if (bean.getOrigemPreLancamento() != null) {
			for (PreLancamentoContabil preContabil : bean.getOrigemPreLancamento().getPreLancamentosContabeis()) {
				initialize(preContabil);
			}
		}

		initialize(bean.getSugestaoContabil());

		for (ItemReciboFrete itemReciboFrete : bean.getItensReciboFrete()) {
			initialize(itemReciboFrete);
			initialize(itemReciboFrete.getUnidadeMedida());
		}

		for (ReciboFreteIdx reciboFreteIdx : bean.getReciboFreteIdxs()) {
			initialize(reciboFreteIdx);
			initialize(reciboFreteIdx.getParametroIndexador());
			initialize(reciboFreteIdx.getParametroIndexador().getIndiceEconomico());
		}
	}

	@Override
	public List<ReciboFrete> reportQuery(ReciboFreteReport filter) {

		// Parameters are bound by name from this map, so the order in which clauses are appended
		// does not matter.
		HashMap<String, Object> params = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();
		hql.append(" SELECT rf FROM ReciboFrete rf ");
		hql.append(" left join fetch rf.remetente reme ");
		hql.append(" left join fetch rf.destinatario dest ");
		hql.append(" left join fetch rf.transportador tran ");
		hql.append(" left join rf.reciboFreteIdxs idx ");
		hql.append(" left join idx.parametroIndexador pain ");
		hql.append(" left join pain.indiceEconomico inec ");
		// The always-true condition lets every following filter begin with AND.
		hql.append(" WHERE 1=1 ");

		// The date range is always applied, taking both ends from the filter.
		hql.append(" AND rf.data BETWEEN :dataInicial AND :dataFinal ");
		params.put("dataInicial", filter.getDataInicial());
		params.put("dataFinal", filter.getDataFinal());

		// Each code list filter is applied only when its text is non-blank. HQLRangeParser turns
		// that text into a condition on the given person code: recipients here, then owners
		// through the carrier alias, then senders.
		if (filter.getCdsDestinatarios() != null && filter.getCdsDestinatarios().trim().length() > 0) {
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("dest.cdPessoa", filter.getCdsDestinatarios(), true);
			hql.append("AND " + parser.hql());
		}

		if (filter.getCdsProprietario() != null && filter.getCdsProprietario().trim().length() > 0) {
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("tran.cdPessoa", filter.getCdsProprietario(), true);
			hql.append("AND " + parser.hql());
		}

		if (filter.getCdsRemetentes() != null && filter.getCdsRemetentes().trim().length() > 0) {
			HQLRangeParser parser = new HQLRangeParser(true, true);
			parser.parse("reme.cdPessoa", filter.getCdsRemetentes(), true);
			hql.append("AND " + parser.hql());
		}

		// The economic index filter is always applied, so the filter must carry an index; it
		// matches receipts through their indexer parameters.
		hql.append(" AND inec.idIndiceEconomico = :idIndice");
		params.put("idIndice", filter.getIndiceEconomico().getIdIndiceEconomico());

		// Restricts results to the logged-in company only when its code is given.
		if (filter.getCdEmpresaLogada() != null) {
			hql.append(" AND rf.empresa.cdEmpresa = :cdEmpresaLogada ");
			params.put("cdEmpresaLogada", filter.getCdEmpresaLogada());
		}

		hql.append(" ORDER BY rf.idReciboFrete");

		return namedQuery(hql.toString(), params);
	}

	@Override
	public ReciboFrete findByOrigemPreLancamento(OrigemPreLancamento origemPreLancamento) {
		// Expects at most one receipt per accounting origin, since the result is read as a single
		// unique value.
		DetachedCriteria criteria = DetachedCriteria.forClass(ReciboFrete.class);
		criteria.add(Restrictions.eq("origemPreLancamento", origemPreLancamento));
		return (ReciboFrete) uniqueResultByDetachedCriteria(criteria);
	}
	
	@Override
	public Integer next() {
		StringBuffer hql = new StringBuffer();
		hql.append(" select max(refr.idReciboFrete) ");
		hql.append(" from ReciboFrete as refr ");
		
		Integer result = (Integer) uniqueResult(hql.toString());
		if (result == null) {
			result = 0;
		}
		return result + 1;
	}
	
	@Override
	public boolean isValidaNumber(Integer idReciboFrete) {
		StringBuffer hql = new StringBuffer();
		hql.append(" select count(refr.idReciboFrete) ");
		hql.append(" from ReciboFrete as refr ");
		hql.append(" where refr.idReciboFrete = ? ");
		
		Long result = (Long) uniqueResult(hql.toString(), idReciboFrete);
		return result == 0;		
	}

}
