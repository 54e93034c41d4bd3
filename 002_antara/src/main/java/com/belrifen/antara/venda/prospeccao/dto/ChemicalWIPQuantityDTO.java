package com.belrifen.antara.venda.prospeccao.dto;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

/**
 * Work-in-progress quantity of a product, consumed step by step as demand balances are netted
 * against it.
 */
public class ChemicalWIPQuantityDTO {

	private Double qtWIP;
	private String cdProduto;

	/**
	 * @return the qtWIP
	 */
	public Double getQtWIP() {
		return qtWIP;
	}

	/**
	 * @param qtWIP the qtWIP to set
	 */
	public void setQtWIP(Double qtWIP) {
		this.qtWIP = qtWIP;
	}

	/**
	 * @return the cdProduto
	 */
	public String getCdProduto() {
		return cdProduto;
	}

	/**
	 * @param cdProduto the cdProduto to set
	 */
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}

	/**
	 * Mutates qtWIP, so calling it in sequence spends the WIP across several demands. Example: WIP
	 * 10, balance 4 returns 0 and leaves WIP 6; WIP 6, balance 9 returns 3 and leaves WIP 0. A
	 * null qtWIP throws on unboxing.
	 */
	public Double getBalanceMenosWIP(Double balance) {
		// Não tem WIP, devolve o balance anterior
		if (getQtWIP() <= 0)
			return balance;
		
		// Desconta a WIP do saldo
		Double saldoWIP = DecimalUtil.subtrair(8, getQtWIP(), balance);

		// Caso a WIP cubra a demanda, guarda a sobra da WIP e zera o balance
		if (saldoWIP >= 0) {
			setQtWIP(saldoWIP);
			return 0.0;
		}
		
		// Caso a WIP seja menor que a demanda, zera WIP e devolve o balance restante
		Double saldoDemanda = DecimalUtil.subtrair(8, balance, getQtWIP());
		setQtWIP(0.0);

		return saldoDemanda;
	}

}
