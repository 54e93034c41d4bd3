package com.belrifen.antara.financeiro.pagar.bo;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.contratos.domain.ParcelaContrato;
import com.belrifen.antara.financeiro.pagar.AbstractMovimentoFornecedorStrategy;
import com.belrifen.antara.financeiro.pagar.EstornoStrategy;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorIdxBuilder;
import com.belrifen.antara.financeiro.pagar.MovimentoFornecedorProcessor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorLiquidacao;
import com.belrifen.antara.financeiro.pagar.domain.RemessaPagamento;
import com.belrifen.antara.financeiro.pagar.domain.RemessaTituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagar;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaQueryView;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.bo.ParametroGeralBO;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.ParametroGeral;
import com.belrifen.antara.geral.domain.ValorIndiceConvertido;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.TituloNotaFornecedor;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.venda.faturamento.domain.PesquisaTituloParcela;
import com.belrifen.dao.BOTemplate;
import com.belrifen.system.XMLBusinessFactory;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;
import org.hibernate.criterion.DetachedCriteria;
import org.hibernate.criterion.Restrictions;
import org.joda.time.LocalDate;

public class TituloPagarBO extends BOTemplate {

	@Resource
	private IndiceEconomicoBO indiceEconomicoBO;

	private ParametroGeralBO parametroGeralBO;

	List<ValorIndiceConvertido> valoresConvertidos;


	/*
	 * Método que carrega movimentos idx convertendo os valores pra moeda do
	 * movimento bancário
	 */
	public List<MovimentoFornecedorIdx> carregaMovimentoFornecedorIdx(MovimentoFornecedorLiquidacao bean,
			Empresa empresaLogada, String nomeValorCarregar, Double valor) {

		List<MovimentoFornecedorIdx> lista = new ArrayList<MovimentoFornecedorIdx>();
		IndiceEconomico indice = indiceEconomicoBO.get(empresaLogada);
		IndiceEconomico indiceContaCorrente = bean.getContaCorrente().getIndiceEconomico();

		// The list is filled only on the first call and kept in the field, so later calls on this
		// instance reuse it whatever the company or value. Only its currencies are read below,
		// since each amount is converted again inside the loop.
		if (valoresConvertidos == null) {
			valoresConvertidos = indiceEconomicoBO.converteTodasMoedas(empresaLogada, indice, valor, new LocalDate());
		}

		for (ValorIndiceConvertido valorIndiceConvertido : valoresConvertidos) {
			// pega o movimento fornecedor com o index da moeda
			MovimentoFornecedorIdx idx = bean.getMovimentoFornecedorIdx(valorIndiceConvertido.getIndiceEconomico());

			// Converts from the company index into each listed currency, with the bank account's
			// index passed as well, at today's date. Each idx in the result then carries the same
			// amount in its own currency.
			Double valorAtualizado = indiceEconomicoBO.converteValor(new LocalDate(), indice, indiceContaCorrente,
					valorIndiceConvertido.getIndiceEconomico(), valor);
			// The name picks exactly one field to fill. An unknown name fills nothing, but the idx
			// is still added to the list.
			if ("VALOR_LANCAMENTO".equals(nomeValorCarregar)) {
				idx.setVlLancamento(valorAtualizado);
			}
			if ("VALOR_ACRESCIMO".equals(nomeValorCarregar)) {
				idx.setVlAcrescimo(valorAtualizado);
			}
			if ("VALOR_DESCONTO".equals(nomeValorCarregar)) {
				idx.setVlDesconto(valorAtualizado);
			}
			if ("VALOR_JURO".equals(nomeValorCarregar)) {
				idx.setVlJuro(valorAtualizado);
			}
			if ("VALOR_OUTRAS_DESPESAS".equals(nomeValorCarregar)) {
				idx.setVlOutrasDespesas(valorAtualizado);
			}
			if ("VALOR_PAGAMENTO".equals(nomeValorCarregar)) {
				idx.setVlPago(valorAtualizado);
			}
			lista.add(idx);
		}

		return lista;
	}


	/*
	 * Retorna o próximo sequencial (máximo + 1) dos movimentosFornecedores da
	 * parcela de um título
	 */
	public Integer getProximaSq(TituloParcelaPagar bean) throws AntaraException {
		StringBuffer hql = new StringBuffer();

		hql.append("select max (mofo.sqMovimentoFornecedor)  ");
		hql.append("from TituloParcelaPagar as tipp  ");
		hql.append("inner join tipp.movimentosFornecedores as mofo ");
		hql.append("where tipp.idTituloParcelaPagar =  ? ");
		// max() over the join yields a single Integer row for this parcel.
		Integer seq = (Integer) dao.uniqueResult(hql.toString(), bean.getIdTituloParcelaPagar());

		// Next sequence is the highest existing one plus one: with sequences 1, 2 and 3 this
		// returns 4.
		return seq + 1;
	}


	public TituloParcelaPagar getTituloPagarByChequeEmitido(Integer idChequeEmitido) throws AntaraException {
		StringBuffer hql = new StringBuffer();
		hql.append("select tipa ");
		hql.append("from MovimentoFornecedor as mofo ");
		hql.append(" inner join mofo.tituloParcelaPagar as tipa ");
		hql.append(" inner join tipa.tituloPagar as titu ");
		hql.append(" inner join mofo.movimentoBancario as moba ");
		hql.append(" inner join moba.chequeEmitido as chem ");
		hql.append("where chem.idChequeEmitido = ? ");

		List<TituloParcelaPagar> result = dao
				.query(hql.toString(), idChequeEmitido);
		// Several movements can share one cheque, so only the first parcel found is returned. It
		// is null when no movement uses the cheque.
		if (result != null && result.size() > 0) {
			return result.get(0);
		}
		return null;
	}


	public List<MovimentoFornecedor> buscaMovimentoBancarioLiquidacaoEmLote(HashMap<String, Object> params) {
		// Movimentos bancários ligados a um PagamentoDiverso ficam fora da
		// apuração

		StringBuffer hql = new StringBuffer();

		hql.append("select distinct mofo ");
		hql.append("from MovimentoFornecedor as mofo ");
		hql.append("inner join mofo.movimentoBancario moba ");
		hql.append("inner join mofo.tituloParcelaPagar as papa ");
		hql.append("inner join papa.tituloPagar as tipa ");
		hql.append("left join mofo.movimentosFornecedoresIdx as mfix ");
		// Bank movements that also belong to a PagamentoDiverso are left out, and so are those
		// with only one supplier movement. What remains are the movements that settle several
		// parcels together.
		hql.append("where not exists (select moba2 from PagamentoDiverso as padi ");
		hql.append("\t\t\t\tinner join padi.movimentoBancario as moba2 ");
		hql.append("\t\t\t\twhere moba2 = moba) ");
		hql.append(" and moba.movimentosFornecedores.size > 1 ");

		// The date range applies only when both ends are given. One bound alone is ignored.
		if (params.get("DATA_INICIAL") != null && params.get("DATA_FINAL") != null) {
			hql.append(" and moba.dtMovimentoBancario between :DATA_INICIAL and :DATA_FINAL ");
		}

		// A value of 0.00 is treated the same as no filter. The comparison is by equals, so it
		// matches only a Double zero.
		if (params.get("VALOR_MOVIMENTO") != null && !params.get("VALOR_MOVIMENTO").equals(0.00)) {
			hql.append(" and moba.vlMovimentoBancario = :VALOR_MOVIMENTO ");
		}

		// Grouping by every column of the bean, together with distinct, keeps one row per movement
		// despite the left join to the idx rows.
		hql.append(" group by " + dao.createGroupByForBean(MovimentoFornecedor.class, "mofo"));

		List<MovimentoFornecedor> list = dao.namedQuery(hql.toString(), params);

		// The associations are loaded here so callers can read them after the session ends.
		if (CollectionsUtil.isNotEmpty(list)) {
			for (MovimentoFornecedor mofo : list) {
				dao.initialize(mofo.getTituloParcelaPagar().getTituloPagar().getFornecedor());
				dao.initialize(mofo.getMovimentoBancario());
				if (CollectionsUtil.isNotEmpty(mofo.getMovimentosFornecedoresIdx())) {
					for (MovimentoFornecedorIdx mofi : mofo.getMovimentosFornecedoresIdx()) {
						dao.initialize(mofi.getParametroIndexador().getIndiceEconomico());
					}
				}
			}
		}

		return list;

	}


	public List<ParcelaContrato> getParcelaContratoByTituto(TituloPagar tituloPagar) throws AntaraException {
		DetachedCriteria criteria = DetachedCriteria.forClass(ParcelaContrato.class);
		criteria.add(Restrictions.eq("tituloPagar", tituloPagar));

		return dao.findByDetachedCriteria(criteria);
	}


	public void save(TituloNotaFornecedor tituloNotaFornecedor) {

		dao.save(tituloNotaFornecedor);
	}


	public void save(TituloParcelaPagar tipa) throws AntaraException {
		// Orphans are deleted and flushed before the save, so rows dropped from the parcel's
		// collections are gone before the new state is written.
		dao.deleteOrphansFirst(tipa);
		dao.flush();
		dao.save(tipa);
	}


	/**
	 * For each parcel found by the search, the idx rows are rebuilt in the searched currency, the
	 * parcel state is recomputed, and the opening movement is run through the reversal strategy.
	 * The parcel is then saved. The order matters because each step reads what the previous one
	 * wrote.
	 */
	public void atualizaValoresMovimentoFornecedor(PesquisaTituloParcela pesquisaTituloParcela)
			throws AntaraException {

		List<TituloParcelaQueryView> list = pesquisaTituloLookup(TituloParcelaPagar.class, pesquisaTituloParcela);

		IndiceEconomico indiceEmpresa = indiceEconomicoBO.get(pesquisaTituloParcela.getEmpresa());

		for (TituloParcelaQueryView row : list) {
			TituloParcelaPagar tituloParcelaPagar = getTituloParcelaPagar(row.getIdTituloParcela());

			// A new builder is made from the XML factory for each parcel.
			MovimentoFornecedorIdxBuilder idxBuilder = (MovimentoFornecedorIdxBuilder) XMLBusinessFactory
					.create("MovimentoFornecedorIdxBuilder");
			idxBuilder.verificaeAtualizaIdx(tituloParcelaPagar, pesquisaTituloParcela.getEmpresa(),
					pesquisaTituloParcela.getIndiceEconomico());

			MovimentoFornecedorProcessor movimentoProcessor = new MovimentoFornecedorProcessor(
					pesquisaTituloParcela.getIndiceEconomico(), indiceEmpresa, null);
			movimentoProcessor.atualizarEstadoTitulo(tituloParcelaPagar);

			AbstractMovimentoFornecedorStrategy strategy = new EstornoStrategy(pesquisaTituloParcela.getIndiceEconomico());
			strategy.process(tituloParcelaPagar.getMovimentoAbertura());

			dao.save(tituloParcelaPagar);
		}
	}


	/**
	 * load is used here, so the associations below are initialized before the remittance leaves
	 * the session.
	 */
	public RemessaPagamento getRemessa(Integer idRemessa) throws PersistenceMechanismException {
		RemessaPagamento remessa = dao.load(RemessaPagamento.class, idRemessa);
		dao.initialize(remessa.getSugestaoContabil());
		dao.initialize(remessa.getEventoFinanceiro());
		dao.initialize(remessa.getModalidadePagamento());
		dao.initialize(remessa.getContaCorrente().getAgencia().getPortador());
		return remessa;
	}


	public List<TituloParcelaPagar> buscaTitulosDaRemessa(Integer idRemessa) throws PersistenceMechanismException {
		List<TituloParcelaPagar> listTitulos;
		List params = new ArrayList();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct tipa ");
		hql.append("from RemessaTituloPagar as rema ");
		hql.append("inner join rema.remessaPagamento as repa ");
		hql.append("inner join rema.tituloParcelaPagar as tipa ");
		hql.append("where 1=1 ");

		hql.append("and repa.idRemessaPagamento = ? ");
		params.add(idRemessa);

		listTitulos = dao.query(hql.toString(), params.toArray());

		for (TituloParcelaPagar tituloParcelaPagar : listTitulos) {
			inicializarTituloParcelaPagar(tituloParcelaPagar);
		}

		return listTitulos;
	}


	/**
	 * Remittances can be linked to parcels or to bank movements. Both queries share the same
	 * filters and parameters, and the two results are merged without duplicates.
	 */
	public List<RemessaPagamento> buscaRemessasTitulosMovtosBancarios(RemessaPagamento filter)
			throws PersistenceMechanismException {
		List<RemessaPagamento> listTitulos;
		List<RemessaPagamento> list;
		List params = new ArrayList();
		StringBuffer hql = new StringBuffer();
		StringBuffer hqlMoba = new StringBuffer();
		StringBuffer hqlWhere = new StringBuffer();
		hql.append("select distinct repa ");
		hql.append("from RemessaTituloPagar as rema ");
		hql.append("inner join rema.remessaPagamento as repa ");
		hql.append("inner join repa.sugestaoContabil as resc ");
		hql.append("inner join repa.eventoFinanceiro as reef ");
		hql.append("inner join repa.contaCorrente as coco ");
		hql.append("inner join rema.tituloParcelaPagar as tipa ");
		hql.append("where 1=1 ");

		hqlMoba.append("select distinct repa ");
		hqlMoba.append("from RemessaMovimentoBancario as remo ");
		hqlMoba.append("inner join remo.remessaPagamento as repa ");
		hqlMoba.append("inner join repa.sugestaoContabil as resc ");
		hqlMoba.append("inner join repa.eventoFinanceiro as reef ");
		hqlMoba.append("inner join repa.contaCorrente as coco ");
		hqlMoba.append("inner join remo.movimentoBancario as moba ");
		hqlMoba.append("where 1=1 ");

		// The filter clauses are kept apart so the same text can be appended to both queries. The
		// parameter order must match the order in which the clauses are appended.
		if (filter.getDmSituacao() != null) {
			hqlWhere.append("and repa.dmSituacao = ?");
			params.add(filter.getDmSituacao());
		}
		if (filter.getSugestaoContabil() != null) {
			hqlWhere.append("and resc.idSugestaoContabil = ? ");
			params.add(filter.getSugestaoContabil().getIdSugestaoContabil());
		}
		if (filter.getEventoFinanceiro() != null) {
			hqlWhere.append("and reef.idEventoFinanceiro = ? ");
			params.add(filter.getEventoFinanceiro().getIdEventoFinanceiro());
		}
		if (filter.getDtRemessa() != null) {
			hqlWhere.append("and repa.dtRemessa = ? ");
			params.add(filter.getDtRemessa());
		}
		if (filter.getContaCorrente() != null) {
			hqlWhere.append("and coco.idContaCorrente = ? ");
			params.add(filter.getContaCorrente().getIdContaCorrente());
		}
		if (filter.getVlRemessa() != null) {
			hqlWhere.append("and repa.vlRemessa = ?");
			params.add(filter.getVlRemessa());
		}
		hql.append(hqlWhere.toString());
		hqlMoba.append(hqlWhere.toString());
		listTitulos = dao.query(hql.toString(), params.toArray());
		list = dao.query(hqlMoba.toString(), params.toArray());
		// contains relies on RemessaPagamento equality to avoid adding a remittance twice.
		for (RemessaPagamento repaTipa : listTitulos) {
			if (!list.contains(repaTipa)) {
				list.add(repaTipa);
			}
		}
		for (RemessaPagamento remessaPagamento : list) {
			dao.initialize(remessaPagamento.getSugestaoContabil());
			dao.initialize(remessaPagamento.getEventoFinanceiro());
			dao.initialize(remessaPagamento.getContaCorrente().getAgencia().getPortador());
			dao.initialize(remessaPagamento.getModalidadePagamento());
		}
		return list;
	}


	public List<RemessaTituloPagar> buscaTitulosRemessasJaCriados(RemessaPagamento remessaPagamento)
			throws AntaraException {
		List<RemessaTituloPagar> listRemessasTitulos;
		List params = new ArrayList();

		StringBuffer hql = new StringBuffer();
		hql.append("select distinct rema ");
		hql.append("from RemessaTituloPagar as rema ");
		hql.append("inner join rema.remessaPagamento as repa ");
		hql.append("inner join rema.tituloParcelaPagar as tipa ");
		hql.append("where 1=1 ");

		hql.append("and repa.idRemessaPagamento = ? ");
		params.add(remessaPagamento.getIdRemessaPagamento());
		// Remittances in situation 'C' are excluded, except that a remittance in situation 'R' is
		// kept only while the parcel is not in situation '2'.
		hql.append(
				"and (repa.dmSituacao <> 'C' or (repa.dmSituacao = 'R' and tipa.dmSituacao <> '2' )) ");

		listRemessasTitulos = dao.query(hql.toString(), params.toArray());

		return listRemessasTitulos;
	}


	/**
	 * Finds the pre-posting origin of a supplier movement. It is filtered by parcel when given,
	 * and by sequence when given.
	 */
	public OrigemPreLancamento buscaOrigemPreLancamentoGeradaLote(MovimentoFornecedorLiquidacao exemplo)
			throws AntaraException {

		List<Object> params = new ArrayList<Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select orpl  ");
		hql.append(" from MovimentoFornecedor as mofo ");
		hql.append(" inner join mofo.tituloParcelaPagar as tipa ");
		hql.append(" inner join mofo.origemPreLancamento as orpl ");
		hql.append(" where 1=1 ");

		if (exemplo.getTituloParcelaPagar() != null) {
			hql.append(" and tipa.idTituloParcelaPagar = ? ");
			params.add(exemplo.getTituloParcelaPagar().getIdTituloParcelaPagar());
		}
		if (exemplo.getSqMovimentoFornecedor() != null) {
			hql.append(" and mofo.sqMovimentoFornecedor = ? ");
			params.add(exemplo.getSqMovimentoFornecedor());
		} else {
			// sem sequencial informado, considera o maior sequencial do movimento
			hql.append(
					" and mofo.sqMovimentoFornecedor = (select max(mofo2.sqMovimentoFornecedor) "
							+ "from MovimentoFornecedor as mofo2 where mofo2 = mofo) ");
		}

		OrigemPreLancamento origemPreLancamento = (OrigemPreLancamento) dao.uniqueResult(hql.toString(),
				params.toArray());

		return origemPreLancamento;
	}


	/**
	 * Amount payable on a supplier invoice. Only items with an operation nature are counted.
	 * Billed items ("S") add their total, freight, other expenses, insurance, IPI and any import
	 * tax, and subtract rural social security. Each deduction flag of the item nature then
	 * subtracts its tax. ICMS is added back only when the nature marks it "1" and the company uses
	 * base reduction.
	 */
	public Double getValorNotaLivreImpostos(NotaFornecedor notaFornecedor) throws AntaraException {
		initializeParametroGeralBO();
		ParametroGeral parametroGeral = parametroGeralBO.getParametroGeral(notaFornecedor.getEmpresa());
		// BigDecimal built from the string form avoids binary error while summing Double parts.
		// For example, 100.10 + 5.20 - 3.00 gives exactly 102.30.
		BigDecimal valorAPagar = new BigDecimal("0");
		for (ItemNotaFornecedor itemNota : notaFornecedor.getItensNotasFornecedores()) {
			if (itemNota.getItemNaturezaOperacao() != null) {
				if ("S".equals(itemNota.getItemNaturezaOperacao().getDmFaturamento())) {
					valorAPagar = valorAPagar
							.add(new BigDecimal(itemNota.getValorTotal(notaFornecedor.getIndiceEconomico()).toString()));
					valorAPagar = valorAPagar
							.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlFrete().toString()));
					valorAPagar = valorAPagar.add(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlOutrasDespesas().toString()));
					valorAPagar = valorAPagar
							.add(new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlSeguro().toString()));
					valorAPagar = valorAPagar.add(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlIpi()
									.toString()));
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlPrevidenciaRural().toString()));
					// Import tax may be null, so it is added only when present. The other amounts
					// are read without this check.
					if (itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlImpostoImportacao() != null) {
						valorAPagar = valorAPagar.add(
								new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
										.getVlImpostoImportacao().toString()));
					}

				}

				// The deductions apply to every item that has an operation nature, whether or not
				// it is billed.
				if ("S".equals(itemNota.getItemNatureza().getDmDeduzCofins())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlCofins().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzContribuicao())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlContribuicao().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzCsll())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlCsll()
									.toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzInss())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlInss()
									.toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzIrrf())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlImpostoRenda().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzSestSenat())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlSestSenat().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzIssqn())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico())
									.getVlIssqn().toString()));
				}

				if ("S".equals(itemNota.getItemNatureza().getDmDeduzPis())) {
					valorAPagar = valorAPagar.subtract(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlPis()
									.toString()));
				}

				if ("1".equals(itemNota.getItemNatureza().getDmIcms())
						&& SimNao.SIM.equals(parametroGeral.getDmUtilizaReducaoBase())) {
					valorAPagar = valorAPagar.add(
							new BigDecimal(itemNota.getItemNotaFornecedorIdx(notaFornecedor.getIndiceEconomico()).getVlIcms()
									.toString()));
				}
			}
		}
		// The result is rounded to cents with banker's rounding: 10.125 gives 10.12 and 10.135
		// gives 10.14.
		valorAPagar = valorAPagar.setScale(2, BigDecimal.ROUND_HALF_EVEN);

		return valorAPagar.doubleValue();
	}


}
