/*
 * Builds a detached copy of a PagamentoDiverso together with its bank movement, that movement's
 * idx rows, its optional emitted cheque and its optional cash-flow liquidation. The liquidation's
 * copy includes its created flows with their idx rows and its liquidated flow movements with their
 * idx rows. At every level a new object is filled with BeanUtils.copy, its id and DataStamp are
 * cleared, and back-references are pointed at the new parent rather than the source. Some links
 * are cleared instead of copied, such as client and supplier movements, pre-posting origins and
 * the bank movement of flow movements. copiaPagamentoDiverso is the public entry point and calls
 * down through the private static helpers, with no shared state.
 */
package com.belrifen.antara.financeiro.tesouraria.chequesDiversos;

import com.belrifen.antara.financeiro.fluxocaixa.domain.LiquidacaoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.MovimentoValorFluxoIdx;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxo;
import com.belrifen.antara.financeiro.fluxocaixa.domain.ValorFluxoIdx;
import com.belrifen.antara.financeiro.tesouraria.domain.ChequeEmitido;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancarioIdx;
import com.belrifen.util.BeanUtils;

import java.util.ArrayList;
import java.util.List;

public class CopierPagamentoDiverso {

	
	public static PagamentoDiverso copiaPagamentoDiverso(PagamentoDiverso pagamentoDiverso) {
	
		
		PagamentoDiverso newPagamento = new PagamentoDiverso();
		BeanUtils.copy(pagamentoDiverso, newPagamento);
		newPagamento.setDataStamp(null);
		// Id and DataStamp copied from the source are nulled so the new payment does not carry the
		// source's identity; the same pattern repeats for every copied object below.
		newPagamento.setIdPagamentoDiverso(null);
		//Copia o movimento bancario do pagamento
		MovimentoBancario newMovimentoBancario = new MovimentoBancario();
		BeanUtils.copy(pagamentoDiverso.getMovimentoBancario(), newMovimentoBancario);
		newMovimentoBancario.setDataStamp(null);
		newMovimentoBancario.setIdMovimentoBancario(null);
		// The copy is not linked to the source movement's pre-posting origin.
		newMovimentoBancario.setOrigemPreLancamento(null);
		//Apaga os lançamentos do novo movimento bancario
		newMovimentoBancario.setMovimentosClientes(null);
		// Client and supplier movements are dropped rather than copied, so the new bank movement
		// starts without those postings.
		newMovimentoBancario.setMovimentosFornecedores(null);
		// A fresh list is set before the loop so the copied idx rows are not added to a list
		// shared with the source.
		newMovimentoBancario.setMovimentosBancariosIdx(new ArrayList<>());
		for (MovimentoBancarioIdx idx : pagamentoDiverso.getMovimentoBancario().getMovimentosBancariosIdx()) {
			MovimentoBancarioIdx newIdx = new MovimentoBancarioIdx();
			BeanUtils.copy(idx, newIdx);
			newIdx.setDataStamp(null);
			newIdx.setIdMovimentoBancarioIdx(null);
			// Each idx copy points back to the new movement, not to the original one.
			newIdx.setMovimentoBancario(newMovimentoBancario);
			newMovimentoBancario.getMovimentosBancariosIdx().add(newIdx);
		}
		//Se tiver cheque Emitido, cria um novo cheque
		if (pagamentoDiverso.getMovimentoBancario().getChequeEmitido()!=null) {
			ChequeEmitido newCheque = new ChequeEmitido();
			// The cheque is copied only when the source movement has one; otherwise the copy keeps
			// whatever cheque BeanUtils.copy set on it.
			BeanUtils.copy(pagamentoDiverso.getMovimentoBancario().getChequeEmitido(), newCheque);
			newCheque.setDataStamp(null);
			newCheque.setIdChequeEmitido(null);
			newMovimentoBancario.setChequeEmitido(newCheque);
		}
		
		//chama a copia a liquidacao de fluxo
		if (pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo()!=null) {
			// The liquidation is rebuilt only when present; the new movement is passed so the copy
			// can be built for it.
			newMovimentoBancario.setLiquidacaoValorFluxo(copiaLiquidacaoValorFluxo(newMovimentoBancario,pagamentoDiverso.getMovimentoBancario().getLiquidacaoValorFluxo()));
		}
		// The payment is linked to its new movement only after the whole subtree has been built.
		newPagamento.setMovimentoBancario(newMovimentoBancario);
		
		return newPagamento;
	}

	/**
	 * Copies a liquidation with its created flows and its liquidated movements, pointing each
	 * child at the new liquidation. The newMovimentoBancario argument is not read here.
	 */
	private static LiquidacaoValorFluxo copiaLiquidacaoValorFluxo(MovimentoBancario newMovimentoBancario,	LiquidacaoValorFluxo liquidacaoValorFluxo) {
		LiquidacaoValorFluxo newLiquidacaoValorFluxo = new LiquidacaoValorFluxo();
		BeanUtils.copy(liquidacaoValorFluxo, newLiquidacaoValorFluxo);
		newLiquidacaoValorFluxo.setDataStamp(null);
		newLiquidacaoValorFluxo.setIdLiquidacaoValorFluxo(null);

		
		// Created flows are copied only when the list is non-null.
		if (liquidacaoValorFluxo.getFluxosCriados()!=null) {
			newLiquidacaoValorFluxo.setFluxosCriados(copiaFluxosCriados(liquidacaoValorFluxo.getFluxosCriados(),newLiquidacaoValorFluxo));
		}
		// The liquidated movements list is iterated directly, so the source must have a non-null
		// list here.
		newLiquidacaoValorFluxo.setMovimentosfluxosLiquidados(copiaMovimentosValoresFluxosLiquidados(liquidacaoValorFluxo.getMovimentosfluxosLiquidados(),newLiquidacaoValorFluxo));
		
		return newLiquidacaoValorFluxo;
	}

	/**
	 * Copies each created flow and points it at the new liquidation. Weight breakdowns and
	 * commission movements are cleared, and the flow's movements start as an empty list instead of
	 * being copied.
	 */
	private static List<ValorFluxo> copiaFluxosCriados(List<ValorFluxo> listFluxosOriginais, LiquidacaoValorFluxo newLiquidacaoValorFluxo) {
		List<ValorFluxo> newListFluxos = new ArrayList<ValorFluxo>();
		
		for (ValorFluxo valorFluxo : listFluxosOriginais) {
			ValorFluxo newValorFluxo = new ValorFluxo();
			BeanUtils.copy(valorFluxo, newValorFluxo);
			newValorFluxo.setDataStamp(null);
			newValorFluxo.setIdValoresFluxo(null);
			newValorFluxo.setQuebrasPesosValoresFluxos(null);
			newValorFluxo.setMovimentosComissoesFluxos(null);
			newValorFluxo.setLiquidacaoValorFluxo(newLiquidacaoValorFluxo);
			// Idx rows are copied with their back-reference set to the new flow.
			newValorFluxo.setValoresFluxosIdx(copiaValoresFluxosIdx(valorFluxo.getValoresFluxosIdx(),newValorFluxo));

			newValorFluxo.setMovimentosValoresFluxos(new ArrayList<>());
			
			newListFluxos.add(newValorFluxo);
		}
		
		return newListFluxos;
	}



	/**
	 * Copies each liquidated flow movement with its idx rows and attaches it to the new
	 * liquidation. Its bank movement and pre-posting origin are cleared, so the copy has no link
	 * to the source's bank movement.
	 */
	private static List<MovimentoValorFluxo> copiaMovimentosValoresFluxosLiquidados(List<MovimentoValorFluxo> listMovimentosOriginais,	LiquidacaoValorFluxo newLiquidacaoValorFluxo) {
		List<MovimentoValorFluxo> newListMovimentosLiquidados = new ArrayList<MovimentoValorFluxo>();
		for (MovimentoValorFluxo movimentoValorFluxo : listMovimentosOriginais) {
			MovimentoValorFluxo newMovimentoValorFluxo = new MovimentoValorFluxo();
			BeanUtils.copy(movimentoValorFluxo, newMovimentoValorFluxo);
			newMovimentoValorFluxo.setDataStamp(null);
			newMovimentoValorFluxo.setIdMovimentoValorFluxo(null);
			newMovimentoValorFluxo.setMovimentoBancario(null);
			newMovimentoValorFluxo.setOrigemPreLancamento(null);
			// A fresh list is set on the copy so the idx copies below are not added to the
			// source's list.
			newMovimentoValorFluxo.setMovimentosValoresFluxosIdx(new ArrayList<>());
			for (MovimentoValorFluxoIdx movimentoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
				MovimentoValorFluxoIdx newMovimentoIdx = new MovimentoValorFluxoIdx();
				BeanUtils.copy(movimentoIdx, newMovimentoIdx);
				newMovimentoIdx.setDataStamp(null);
				newMovimentoIdx.setIdMovimentoValorFluxoIdx(null);
				newMovimentoIdx.setMovimentoValorFluxo(newMovimentoValorFluxo);
				newMovimentoValorFluxo.getMovimentosValoresFluxosIdx().add(newMovimentoIdx);
			}
			
			newMovimentoValorFluxo.setLiquidacaoValorFluxo(newLiquidacaoValorFluxo);
			newListMovimentosLiquidados.add(newMovimentoValorFluxo);
		}
		
		return newListMovimentosLiquidados;
	}

	/**
	 * Same copying as the liquidated-movement helper, but each copy is attached to a new
	 * ValorFluxo instead of a liquidation.
	 */
	private static List<MovimentoValorFluxo> copiaMovimentosValoresFluxoCriados(List<MovimentoValorFluxo> movimentosValoresFluxos, ValorFluxo newValorFluxo) {
		List<MovimentoValorFluxo> newListMovimentoValorFluxo = new ArrayList<MovimentoValorFluxo>();
		for (MovimentoValorFluxo movimentoValorFluxo : movimentosValoresFluxos) {
			MovimentoValorFluxo newMovimentoValorFluxo = new MovimentoValorFluxo();
			BeanUtils.copy(movimentoValorFluxo, newMovimentoValorFluxo);
			newMovimentoValorFluxo.setDataStamp(null);
			newMovimentoValorFluxo.setIdMovimentoValorFluxo(null);
			newMovimentoValorFluxo.setMovimentoBancario(null);
			newMovimentoValorFluxo.setOrigemPreLancamento(null);
			newMovimentoValorFluxo.setMovimentosValoresFluxosIdx(new ArrayList<>());
			for (MovimentoValorFluxoIdx movimentoIdx : movimentoValorFluxo.getMovimentosValoresFluxosIdx()) {
				MovimentoValorFluxoIdx newMovimentoIdx = new MovimentoValorFluxoIdx();
				BeanUtils.copy(movimentoIdx, newMovimentoIdx);
				newMovimentoIdx.setDataStamp(null);
				newMovimentoIdx.setIdMovimentoValorFluxoIdx(null);
				newMovimentoIdx.setMovimentoValorFluxo(newMovimentoValorFluxo);
				newMovimentoValorFluxo.getMovimentosValoresFluxosIdx().add(newMovimentoIdx);
			}
			
			newMovimentoValorFluxo.setValorFluxo(newValorFluxo);
			newListMovimentoValorFluxo.add(newMovimentoValorFluxo);
		}
		return newListMovimentoValorFluxo;
	}

	/**
	 * Copies each flow idx row, clears its identity and points it at the new flow; an empty source
	 * list gives an empty list.
	 */
	private static List<ValorFluxoIdx> copiaValoresFluxosIdx(List<ValorFluxoIdx> valoresFluxosIdxOriginais, ValorFluxo newValorFluxo) {
		List<ValorFluxoIdx> newList = new ArrayList<>();
		for (ValorFluxoIdx valorFluxoIdx : valoresFluxosIdxOriginais) {
			ValorFluxoIdx newValorFluxoIdx = new ValorFluxoIdx();
			BeanUtils.copy(valorFluxoIdx, newValorFluxoIdx);
			newValorFluxoIdx.setDataStamp(null);
			newValorFluxoIdx.setIdValorFluxoIdx(null);
			newValorFluxoIdx.setValorFluxo(newValorFluxo);
			newList.add(newValorFluxoIdx);
		}
		return newList;
	}

	
	
}
