/*
 * Pairs a fiscal cost type with a value and turns it into a new movement: toMovimentoCustoFiscal
 * copies the type, takes the direction and batch from the caller and sets the amount from the
 * stored value and a factor.
 */
package com.belrifen.antara.custo.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class SaldoCustoFiscal implements Serializable {
	
	private TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal;
	private Double valor;
	
	
	public TipoCustoIntegradoFiscal getTipoCustoIntegradoFiscal() {
		return tipoCustoIntegradoFiscal;
	}


	public void setTipoCustoIntegradoFiscal(
			TipoCustoIntegradoFiscal tipoCustoIntegradoFiscal) {
		this.tipoCustoIntegradoFiscal = tipoCustoIntegradoFiscal;
	}


	public Double getValor() {
		return valor;
	}


	public void setValor(Double valor) {
		this.valor = valor;
	}


	/**
	 * Only batch, direction, type and amount are filled; id, company, document, generator and
	 * stamps stay null for the caller to set.
	 */
	public MovimentoCustoFiscal toMovimentoCustoFiscal(EntradaSaida sentido, Batch batch, Double peValor){
		MovimentoCustoFiscal movimento =  new MovimentoCustoFiscal();
		movimento.setBatch(batch);
		movimento.setSentido(sentido);
		movimento.setTipoCustoIntegradoFiscal(getTipoCustoIntegradoFiscal());
		movimento.setVlMovimento(DecimalUtil.multiplicar(2,  getValor(), peValor));
		
		return movimento;
	}

}
