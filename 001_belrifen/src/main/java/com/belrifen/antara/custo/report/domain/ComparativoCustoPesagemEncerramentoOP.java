/*
 * Production-order closing row in the weighing cost comparison. It holds the closed quantity in
 * both a principal and a management unit as lazily built Quantidade values, which the two
 * conversion methods replace with converted ones. Equality is inherited from the base ids.
 */
package com.belrifen.antara.custo.report.domain;

import com.belrifen.antara.util.compartilhado.Conversor;
import com.belrifen.antara.util.compartilhado.Quantidade;

public class ComparativoCustoPesagemEncerramentoOP extends ComparativoCustoPesagem {

	private String cdUnidadeMedida;
	private Double qtEncerramento;
	private String cdUnidadeMedidaGer;
	private Double qtEncerramentoGer;
	private Quantidade quantidadeEncerramento;
	private Quantidade quantidadeEncerramentoGer;
	
	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}
	public void setQtEncerramento(Double qtEncerramento) {
		this.qtEncerramento = qtEncerramento;
	}
	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}
	public void setQtEncerramentoGer(Double qtEncerramentoGer) {
		this.qtEncerramentoGer = qtEncerramentoGer;
	}
	
	/**
	 * Created from unit code and raw quantity on first access, then cached; setting the code or
	 * quantity afterwards has no effect unless the Quantidade setter is used.
	 */
	public Quantidade getQuantidadeEncerramento() {
		if (quantidadeEncerramento == null) {
			quantidadeEncerramento = new Quantidade(cdUnidadeMedida, qtEncerramento);
		}
		return quantidadeEncerramento;
	}
	public Quantidade getQuantidadeEncerramentoGer() {
		if (quantidadeEncerramentoGer == null) {
			quantidadeEncerramentoGer = new Quantidade(cdUnidadeMedidaGer, qtEncerramentoGer);
		}
		return quantidadeEncerramentoGer;
	}
	
	@Override
	public boolean equals(Object obj) {
		return super.equals(obj);
	}
	
	@Override
	public void convertePrincipal(Conversor conversor) {
		// Each call converts whatever quantity is currently cached and stores the result, so a
		// second call passes the already converted value back to the converter.
		quantidadeEncerramento = conversor.converter(getQuantidadeEncerramento());
		
	}
	@Override
	public void converteGerencial(Conversor conversor) {
		// Works like convertePrincipal, but for the management quantity, which is built from its
		// own unit code.
		quantidadeEncerramentoGer = conversor.converter(getQuantidadeEncerramentoGer());
		
	}
	public void setQuantidadeEncerramento(Quantidade quantidade) {
		this.quantidadeEncerramento = quantidade;
	}
	public void setQuantidadeEncerramentoGer(Quantidade quantidadeGer) {
		this.quantidadeEncerramentoGer = quantidadeGer;
	}

	
}
