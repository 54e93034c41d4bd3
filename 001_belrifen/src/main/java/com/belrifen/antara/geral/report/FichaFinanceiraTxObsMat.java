package com.belrifen.antara.geral.report;

import java.io.Serializable;

/**
 * One fixed-width line of an observation's text.
 */
public class FichaFinanceiraTxObsMat implements Serializable{
	
	private String txObs;

	/**
	 * @return the txObs
	 */
	public String getTxObs() {
		return txObs;
	}

	/**
	 * @param txObs the txObs to set
	 */
	public void setTxObs(String txObs) {
		this.txObs = txObs;
	}

}
