/*
 * Wraps a processing balance view and consumes it in place. Each distribuiPara call asks the
 * movement side how much to take, then subtracts that amount from the view.
 */
package com.belrifen.antara.materiais.estoque.valorizacao.service;

import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.venda.beneficiamento.dto.SaldoBeneficiamentoValorizacaoView;

class SaldoBeneficiamentoDistribuivel {
	private SaldoBeneficiamentoValorizacaoView view;
	
	public SaldoBeneficiamentoDistribuivel(SaldoBeneficiamentoValorizacaoView view) {
		this.view = view;
	}

	SaldoBeneficiamentoValorizacaoView getView() {
		return view;
	}

	/**
	 * True while either quantity is positive, so a balance with only gerencial quantity left still
	 * counts.
	 */
	public boolean possuiSaldo() {
		return view.getQtSaldo() > 0 || view.getQtSaldoGer() > 0;
	}
	
	public Pessoa getBeneficiador() {
		return view.getBeneficiador();
	}

	public Produto getProduto() {
		return view.getProduto();
	}

	/**
	 * retiraQuantidades sees the balance before the subtraction, e.g. saldo 10/5 with 4/2 taken
	 * leaves 6/3.
	 */
	public SaldoDistribuicaoMovimento distribuiPara(DistribuicaoMovimentoEstoqueSaldoView distribuicaoMovimentoEstoqueSaldoView) {
		SaldoDistribuicaoMovimento saldoDistribuido = distribuicaoMovimentoEstoqueSaldoView.retiraQuantidades(view);
		
		view.setQtSaldo(view.getQtSaldo() - saldoDistribuido.getQtPrincipal());
		view.setQtSaldoGer(view.getQtSaldoGer() - saldoDistribuido.getQtGerencial());
		return saldoDistribuido;
	}

	public double getQtSaldo() {
		return view.getQtSaldo();
	}

	public double getQtSaldoGer() {
		return view.getQtSaldoGer();
	}
}
