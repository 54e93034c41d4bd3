/*
 * Deletes a pagamento diverso and reverses everything it produced, through a DaoManager supplied
 * by the caller. Before the payment itself goes, supplier movements are reversed and the cash-flow
 * liquidation is deleted. Transfer movements are unlinked from the original movement and the
 * pre-posting origin is removed. Only after the payment and its cheque are deleted is the original
 * bank movement reversed. Flushes between the steps push each change to the database before the
 * next step reads or deletes related rows. Callers may start from either the payment id or the
 * emitted cheque.
 */
package com.belrifen.antara.financeiro.tesouraria.chequesDiversos;

import com.belrifen.antara.contabil.contabilidade.SistemaOrigemPreLancamentoService;
import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.service.OrigemPreLancamentoFacadeInterface;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.financeiro.bo.MovimentoBancarioBO;
import com.belrifen.antara.financeiro.fluxocaixa.ValorFluxoLiquidacaoChequeFacade;
import com.belrifen.antara.financeiro.fluxocaixa.domain.LiquidacaoValorFluxo;
import com.belrifen.antara.financeiro.pagar.LiquidacaoTitulosPagarChequeFacade;
import com.belrifen.antara.financeiro.tesouraria.SistemaBancarioService;
import com.belrifen.antara.financeiro.tesouraria.bo.PagamentoDiversoBO;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.business.annotation.AntaraService;
import com.belrifen.dao.DaoManager;

import java.util.List;

import javax.annotation.Resource;

@AntaraService
public class EstornoPagamentoDiversoFacade {

	@Resource private PagamentoDiversoBO pagamentoDiversoBO;
	@Resource private MovimentoBancarioBO movimentoBancarioBO;
	@Resource private SistemaBancarioService sistemaBancarioImpl;
	@Resource private ValorFluxoLiquidacaoChequeFacade fluxoFacade;
	@Resource private LiquidacaoTitulosPagarChequeFacade tituloFacade;
	@Resource private SistemaOrigemPreLancamentoService sistemaOrigemPreLancamentoService;
	/**
	 * Injected by bean name; used only to delete the original movement's pre-posting origin.
	 */
	@Resource(name = "origemPreLancamentoFacade") protected OrigemPreLancamentoFacadeInterface origemPreLancamentoFacadeInterface;

	
	/**
	 * Order matters: dependent movements and links are undone first, then the cheque and the
	 * payment are deleted and flushed, and the bank movement is reversed last.
	 */
	public void excluiPagamentoDiverso(Integer idPagamentoDiverso, Empresa empresa,IndiceEconomico indice,DaoManager dao) throws AntaraException, Exception {
		PagamentoDiverso pagamentoDiversoAExcluir = dao.load(PagamentoDiverso.class, idPagamentoDiverso);
		MovimentoBancario movimentoBancarioOriginal = pagamentoDiversoAExcluir.getMovimentoBancario();
		ChequeEmitido cheque = movimentoBancarioOriginal.getChequeEmitido();
		//Estorna os movimentos de Fornecedores e do fluxo
		estornaMovimentosTituloFluxo(indice, movimentoBancarioOriginal, dao);
		//Se tiver cheque, delete ele
		if (cheque!=null) {
			// The movement's link to the cheque is cleared before the cheque is deleted, so the
			// movement no longer points at the removed row.
			movimentoBancarioOriginal.setChequeEmitido(null);
			dao.delete(cheque);
		}
		
		dao.delete(pagamentoDiversoAExcluir);
		dao.flush();
		
		//Estorna o movimento
		sistemaBancarioImpl.estornarMovimentoBancario(movimentoBancarioOriginal);
		dao.flush();
	}


	/**
	 * Undoes what hangs off the original movement: supplier movements, cash-flow liquidation,
	 * transfer links and pre-posting origin. Each step is flushed before the next.
	 */
	private void estornaMovimentosTituloFluxo(IndiceEconomico indice,			MovimentoBancario movimentoBancarioOriginal, DaoManager dao) throws Exception {
		if (movimentoBancarioOriginal.getMovimentosFornecedores()!=null && movimentoBancarioOriginal.getMovimentosFornecedores().size()>0) {
			// Supplier movements are reversed only when the list is non-null and non-empty.
			tituloFacade.estornarMovimentoFornecedor(movimentoBancarioOriginal.getMovimentosFornecedores(),indice);
		}
		dao.flush();
		//Exclui a liquidacao do fluxo
		LiquidacaoValorFluxo liquidacaoValorFluxo = movimentoBancarioOriginal.getLiquidacaoValorFluxo();
		if (liquidacaoValorFluxo!=null) {
			// The liquidation is unlinked from the movement before the flow facade deletes it.
			movimentoBancarioOriginal.setLiquidacaoValorFluxo(null);
			fluxoFacade.deleteLiquidacoesDeFluxo(liquidacaoValorFluxo,dao);
		}
		dao.flush();
		
		//Antes de excluir o MovimentoBancario Original, Excluo os possíveis MovimentosBancarios de Transferência
		List<MovimentoBancario> movimentosTransferencia = movimentoBancarioBO.buscaMovimentosBancariosTranferencia(movimentoBancarioOriginal);
		if (movimentosTransferencia!=null) {
			for (MovimentoBancario movimentoBancario : movimentosTransferencia) {
				// Each transfer movement loses its origin, cheque and link to the original
				// movement, so the original can later be reversed without these references; the
				// transfer movements themselves are reversed at the end.
				movimentoBancario.setOrigemPreLancamento(null);
				movimentoBancario.setChequeEmitido(null);
				movimentoBancario.setMovimentoBancarioOrig(null);
			}
		}

		OrigemPreLancamento origem = movimentoBancarioOriginal.getOrigemPreLancamento();
		
		// The origin is captured, unlinked and the movement saved and flushed before the origin is
		// deleted, so the stored movement no longer refers to it.
		movimentoBancarioOriginal.setOrigemPreLancamento(null);
		dao.save(movimentoBancarioOriginal);
		dao.flush();
		
		if (origem!=null) {
			origemPreLancamentoFacadeInterface.delete(origem);
		}
		
		if (movimentosTransferencia!=null) {
			for (MovimentoBancario mobasTranferencia : movimentosTransferencia) {
				// Transfer movements are reversed only after the original movement has been saved
				// without its origin.
				sistemaBancarioImpl.estornarMovimentoBancario(mobasTranferencia);
			}
		}
		dao.flush();
	}


	public void excluiPagamentoDiversoChequeEmitido(ChequeEmitido chequeEmitido,Empresa empresa,IndiceEconomico indice,DaoManager dao) throws AntaraException, Exception {
		// Finds the payment through the cheque's id and then runs the full deletion by the
		// payment's id.
		PagamentoDiverso pagamentoDiverso = pagamentoDiversoBO.buscaPagamentoDiversoByChequeEmitidoSemInitialize(chequeEmitido.getIdChequeEmitido() );
		excluiPagamentoDiverso(pagamentoDiverso.getIdPagamentoDiverso(), empresa, indice, dao);
	}
}
