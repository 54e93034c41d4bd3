/*
 * Looks up miscellaneous payments and their bank movements with HQL through the injected
 * DaoManager, then forces lazy associations to load so callers can walk the result. The three
 * lookups that return one payment (by movement id, by id, and by cheque account and number) share
 * inicializaPagamentoDiverso. That method visits the movement's cheque, indexes, account, agency,
 * accounting suggestion, supplier movements and cash-flow settlement. The lookup by cheque id
 * skips that step. The list search initialises a smaller set of links for each movement.
 */
package com.belrifen.antara.financeiro.tesouraria.bo;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabilConta;
import com.belrifen.antara.exceptions.PersistenceMechanismException;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedor;
import com.belrifen.antara.financeiro.pagar.domain.MovimentoFornecedorIdx;
import com.belrifen.antara.financeiro.pagar.domain.TituloParcelaPagarIdx;
import com.belrifen.antara.financeiro.tesouraria.chequesDiversos.PagamentoDiverso;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeCompraCouro;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class PagamentoDiversoBO {

	/**
	 * Injected by the container; every query and every initialize call in this class goes through
	 * it.
	 */
	@Resource
	private DaoManager dao;
	
	/**
	 * Adds a filter only for keys whose value is non-null, then passes params unchanged to
	 * namedQuery, so its keys must match the named parameters used in the HQL.
	 */
	public List<MovimentoBancario> searchMovimentosBancarios(HashMap<String, Object> params) throws Exception {

		List<MovimentoBancario> listaMovimentosBancarios = new ArrayList<MovimentoBancario>();
		StringBuffer hql = new StringBuffer();
		
		hql.append("select moba ");
		// The query starts from the payment, so only movements that belong to a payment are
		// returned; the inner joins also drop movements without a company or an account.
		hql.append("from  PagamentoDiverso as padi ");
		hql.append("inner join padi.movimentoBancario as moba ");
		hql.append("inner join moba.empresa as empr ");
		hql.append("inner join moba.contaCorrente as coco ");
		
		// The constant condition lets each optional filter start with "and", whichever ones are
		// present.
		hql.append("where 1=1 ");
			
		if (params.get("ID_MOVIMENTO_BANCARIO") != null) {
			hql.append(" and moba.idMovimentoBancario = :ID_MOVIMENTO_BANCARIO ");
		}
		
		if (params.get("ID_CONTA_CORRENTE") != null) {
			hql.append(" and coco.idContaCorrente = :ID_CONTA_CORRENTE ");
		}
	
		// The date filter needs both bounds; for example, with only DATA_MOVIMENTO_INICIAL set, no
		// date filter is applied at all.
		if (params.get("DATA_MOVIMENTO_INICIAL") != null && params.get("DATA_MOVIMENTO_FINAL") != null) {
			hql.append(" and moba.dtMovimentoBancario between :DATA_MOVIMENTO_INICIAL  and :DATA_MOVIMENTO_FINAL ");
		}
				
		listaMovimentosBancarios = (List<MovimentoBancario>) dao.namedQuery(hql.toString(), params);

		for (MovimentoBancario movimentoBancario : listaMovimentosBancarios) {

			// All initialisation for a movement happens inside this check, including its indexes.
			if (movimentoBancario.getContaCorrente() != null) {

				dao.initialize(movimentoBancario.getContaCorrente());

				dao.initialize(movimentoBancario.getMovimentosBancariosIdx());

				if (movimentoBancario.getMovimentosBancariosIdx() != null) {

					for (MovimentoBancarioIdx idx : movimentoBancario.getMovimentosBancariosIdx()) {

						// Each index must have a non-null parametroIndexador, because it is
						// dereferenced without a check.
						dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
					}
				}

				if (movimentoBancario.getContaCorrente().getAgencia() != null) {

					dao.initialize(movimentoBancario.getContaCorrente().getAgencia().getPortador());

				}

			}

		}

		return listaMovimentosBancarios;

	}

	/**
	 * Finds the payment whose movement carries the given cheque; distinct collapses repeated rows,
	 * and associations are left as the query loaded them.
	 */
	public PagamentoDiverso buscaPagamentoDiversoByChequeEmitidoSemInitialize(Integer idChequeEmitido)
			throws PersistenceMechanismException {

		StringBuffer hql = new StringBuffer();
		hql.append("select	distinct padi ");
		hql.append("from PagamentoDiverso as padi ");
		hql.append("inner join padi.movimentoBancario as moba ");
		hql.append("inner join moba.chequeEmitido as chem ");
		hql.append("where chem.idChequeEmitido = ? ");

		return (PagamentoDiverso) dao.uniqueResult(hql.toString(), idChequeEmitido);
	}

	public PagamentoDiverso buscaPagamentoDiversoByMovimentoBancario(Integer idMovimentoBancario)
			throws PersistenceMechanismException {

		StringBuffer hql = new StringBuffer();
		hql.append("select	distinct padi ");
		hql.append("from PagamentoDiverso as padi ");
		hql.append("inner join padi.movimentoBancario as moba ");
		hql.append("where moba.idMovimentoBancario = ? ");

		// Looks up by movement id with a positional parameter; uniqueResult expects at most one
		// matching payment.
		PagamentoDiverso pagamentoDiverso = (PagamentoDiverso) dao.uniqueResult(hql.toString(), idMovimentoBancario);

		// Null means no payment uses this movement; it is returned without initialising.
		if (pagamentoDiverso != null) {
			this.inicializaPagamentoDiverso(pagamentoDiverso);
		}

		return pagamentoDiverso;
	}

	/**
	 * The loaded object goes straight to initialisation, so the id must match an existing payment.
	 */
	public PagamentoDiverso getPagamentoDiverso(Integer idPagamentoDiverso) {

		PagamentoDiverso obj = dao.load(PagamentoDiverso.class, idPagamentoDiverso);

		this.inicializaPagamentoDiverso(obj);

		return obj;
	}

	/**
	 * Each parent link is initialised before its children are read, and optional links are checked
	 * for null before being followed. The movement itself, and the parametroIndexador of each
	 * index, are dereferenced without a check, so they must be present.
	 */
	private void inicializaPagamentoDiverso(PagamentoDiverso pagamentoDiverso) {

		dao.initialize(pagamentoDiverso.getEventoFinanceiroLiquidacaoTitulos());
		dao.initialize(pagamentoDiverso.getTipoOperacaoBancoDestino());
		dao.initialize(pagamentoDiverso.getContaCorrenteDestino());

		if (pagamentoDiverso.getEventoFinanceiroLiquidacaoTitulos() != null) {
			dao.initialize(pagamentoDiverso.getEventoFinanceiroLiquidacaoTitulos().getTipoOperacaoBco());
		}

		// The payment must have a movement, because every later step reads it unchecked.
		dao.initialize(pagamentoDiverso.getMovimentoBancario());
		dao.initialize(pagamentoDiverso.getMovimentoBancario().getChequeEmitido());
		dao.initialize(pagamentoDiverso.getMovimentoBancario().getMovimentosBancariosIdx());

		if (pagamentoDiverso.getMovimentoBancario().getMovimentosBancariosIdx() != null) {

			for (MovimentoBancarioIdx idx : pagamentoDiverso.getMovimentoBancario().getMovimentosBancariosIdx()) {

				dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
			}

		}

		dao.initialize(pagamentoDiverso.getMovimentoBancario().getContaCorrente());

		if (pagamentoDiverso.getMovimentoBancario().getContaCorrente() != null) {

			dao.initialize(pagamentoDiverso.getMovimentoBancario().getContaCorrente().getAgencia());

			if (pagamentoDiverso.getMovimentoBancario().getContaCorrente().getAgencia() != null) {

				dao.initialize(pagamentoDiverso.getMovimentoBancario().getContaCorrente().getAgencia().getPortador());
			}

		}

		// Loads the accounting suggestion, then each of its account lines with their account,
		// company, standard history, origin line, parent suggestion and value.
		dao.initialize(pagamentoDiverso.getMovimentoBancario().getSugestaoContabil());

		if (pagamentoDiverso.getMovimentoBancario().getSugestaoContabil() != null) {

			dao.initialize(pagamentoDiverso.getMovimentoBancario().getSugestaoContabil().getOrigemSistema());
			dao.initialize(pagamentoDiverso.getMovimentoBancario().getSugestaoContabil().getSugestoesContabeisContas());

			for (SugestaoContabilConta succ : pagamentoDiverso.getMovimentoBancario().getSugestaoContabil()
					.getSugestoesContabeisContas()) {

				dao.initialize(succ.getContaContabil());
				dao.initialize(succ.getEmpresa());
				dao.initialize(succ.getHistoricoPadrao());
				dao.initialize(succ.getSugContContaOrigem());
				dao.initialize(succ.getSugestaoContabil());
				dao.initialize(succ.getValorContabil());
			}

		}

		dao.initialize(pagamentoDiverso.getMovimentoBancario().getOrigemPreLancamento());

		if (pagamentoDiverso.getMovimentoBancario().getOrigemPreLancamento() != null) {

			dao.initialize(pagamentoDiverso.getMovimentoBancario().getOrigemPreLancamento().getPreLancamentosContabeis());
		}

		dao.initialize(pagamentoDiverso.getMovimentoBancario().getTipoOperacaoBanco());

		if (pagamentoDiverso.getMovimentoBancario().getTipoOperacaoBanco() != null) {

			dao.initialize(pagamentoDiverso.getMovimentoBancario().getTipoOperacaoBanco().getTipoOperacaoBcoDestino());
		}

		dao.initialize(pagamentoDiverso.getMovimentoBancario().getEventoFinanceiro());

		if (pagamentoDiverso.getMovimentoBancario().getEventoFinanceiro() != null) {

			dao.initialize(pagamentoDiverso.getMovimentoBancario().getEventoFinanceiro().getTipoOperacaoBco());
		}

		// Each supplier movement must have a title instalment with a title, because fornecedor is
		// reached through both without checks.
		dao.initialize(pagamentoDiverso.getMovimentoBancario().getMovimentosFornecedores());

		if (pagamentoDiverso.getMovimentoBancario().getMovimentosFornecedores() != null) {

			for (MovimentoFornecedor mofo : pagamentoDiverso.getMovimentoBancario().getMovimentosFornecedores()) {

				dao.initialize(mofo.getDmDebitoCredito());
				dao.initialize(mofo.getSugestaoContabil());
				dao.initialize(mofo.getEventoFinanceiro());

				dao.initialize(mofo.getTituloParcelaPagar().getTituloPagar().getFornecedor());
				dao.initialize(mofo.getTituloParcelaPagar().getTitulosParcelasPagarIdx());

				if (mofo.getTituloParcelaPagar().getTitulosParcelasPagarIdx() != null) {

					for (TituloParcelaPagarIdx tipaIdx : mofo.getTituloParcelaPagar().getTitulosParcelasPagarIdx()) {

						dao.initialize(tipaIdx.getParametroIndexador().getIndiceEconomico());
					}

				}

				dao.initialize(mofo.getOrigemPreLancamento());
				dao.initialize(mofo.getMovimentosFornecedoresIdx());

				if (mofo.getMovimentosFornecedoresIdx() != null) {

					for (MovimentoFornecedorIdx mofoIdx : mofo.getMovimentosFornecedoresIdx()) {

						dao.initialize(mofoIdx.getParametroIndexador().getIndiceEconomico());
					}
				}

			}

		}

		// Only the settlement's collections and event are initialised, not the settlement itself;
		// the block runs in two parts, first the liquidated flow movements, then the flows the
		// settlement created.
		if (pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo() != null) {

			dao.initialize(pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo().getMovimentosfluxosLiquidados());

			if (pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo().getMovimentosfluxosLiquidados() != null) {

				for (MovimentoValorFluxo movimento : pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo()
						.getMovimentosfluxosLiquidados()) {

					dao.initialize(movimento.getMovimentosValoresFluxosIdx());
					// For each liquidated movement, the sibling movements of its flow are also
					// initialised, with their index lists.
					dao.initialize(movimento.getValorFluxo().getMovimentosValoresFluxos());

					if (movimento.getValorFluxo().getMovimentosValoresFluxos() != null) {

						for (MovimentoValorFluxo movf : movimento.getValorFluxo().getMovimentosValoresFluxos()) {
							dao.initialize(movf.getMovimentosValoresFluxosIdx());
						}

					}

					dao.initialize(movimento.getValorFluxo().getPessoa());
					dao.initialize(movimento.getValorFluxo().getValoresFluxosIdx());

					if (movimento.getValorFluxo().getValoresFluxosIdx() != null) {

						for (ValorFluxoIdx idx : movimento.getValorFluxo().getValoresFluxosIdx()) {

							dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
						}
					}
				}

			}

			dao.initialize(pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo().getFluxosCriados());

			if (pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo().getFluxosCriados() != null) {

				for (ValorFluxo valorFluxo : pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo()
						.getFluxosCriados()) {

					dao.initialize(valorFluxo.getPessoa());
					dao.initialize(valorFluxo.getMovimentosValoresFluxos());

					if (valorFluxo.getMovimentosValoresFluxos() != null) {

						for (MovimentoValorFluxo movimento : valorFluxo.getMovimentosValoresFluxos()) {
							dao.initialize(movimento.getMovimentosValoresFluxosIdx());
						}

					}

					dao.initialize(valorFluxo.getValoresFluxosIdx());

					// This collection is iterated without a null check, so each created flow must
					// have a non-null index list.
					for (ValorFluxoIdx idx : valorFluxo.getValoresFluxosIdx()) {
						dao.initialize(idx.getParametroIndexador().getIndiceEconomico());
					}

				}

			}

			dao.initialize(pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo().getEventoFinanceiro());
		}

	}

	/**
	 * Matches the cheque by account id and cheque number; the cheque and its account must be
	 * non-null, because both are read before the query runs.
	 */
	public PagamentoDiverso getPagamentoDiverso(ChequeCompraCouro cheque) {

		HashMap<String, Object> parameters = new HashMap<String, Object>();
		StringBuffer hql = new StringBuffer();

		hql.append("select padi ");
		hql.append("from PagamentoDiverso as padi ");
		hql.append("inner join padi.movimentoBancario as moba ");
		hql.append("inner join moba.chequeEmitido as chem ");
		hql.append("inner join chem.contaCorrente as coco ");

		hql.append("where 1=1 ");

		hql.append("and coco.idContaCorrente = :idContaCorrente ");
		parameters.put("idContaCorrente", cheque.getContaCorrente().getIdContaCorrente());

		hql.append("and chem.nrCheque = :nrCheque ");
		parameters.put("nrCheque", cheque.getNrCheque());

		// Excludes movements whose situation code is '1' or '3'.
		hql.append("and moba.dmSituacao not in ('1','3') ");

		// uniqueNamedQuery expects at most one remaining payment; a null result is returned
		// without initialisation.
		PagamentoDiverso result = (PagamentoDiverso) dao.uniqueNamedQuery(hql.toString(), parameters);

		if (result != null) {
			this.inicializaPagamentoDiverso(result);
		}

		return result;

	}

}
