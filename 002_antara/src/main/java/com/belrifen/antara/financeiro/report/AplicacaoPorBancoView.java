/*
 * Accumulates the current balances of one bank's CDB and fund investments in two separate columns
 * and gives each column's share of their sum.
 */
package com.belrifen.antara.financeiro.report;

import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

public class AplicacaoPorBancoView implements Serializable{
	private String nmFantasiaBanco;
	private String nmRazaoSocialBanco;
	/**
	 * Both start at zero so that the first updateValues call can add onto them.
	 */
	private Double vlCDB =0D;
	private Double vlFundo = 0D;

	public AplicacaoPorBancoView(InfoByBank infoByBank) {
		super();
		this.nmFantasiaBanco = infoByBank.getNmFantasiaBanco();
		this.nmRazaoSocialBanco = infoByBank.getNmRazaoSocialBanco();
		// The item passed to the constructor is counted immediately, and later items for the same
		// bank go through updateValues.
		updateValues(infoByBank);
	}
	public String getNmFantasiaBanco() {
		return nmFantasiaBanco;
	}
	public void setNmFantasiaBanco(String nmFantasiaBanco) {
		this.nmFantasiaBanco = nmFantasiaBanco;
	}
	public String getNmRazaoSocialBanco() {
		return nmRazaoSocialBanco;
	}
	public void setNmRazaoSocialBanco(String nmRazaoSocialBanco) {
		this.nmRazaoSocialBanco = nmRazaoSocialBanco;
	}
	public Double getVlCDB() {
		return vlCDB;
	}
	public void setVlCDB(Double vlCDB) {
		this.vlCDB = vlCDB;
	}
	public Double getVlFundo() {
		return vlFundo;
	}
	public void setVlFundo(Double vlFundo) {
		this.vlFundo = vlFundo;
	}
	public Double getVlTotal(){
		return DecimalUtil.somar(this.getVlCDB(),this.getVlFundo(),2);
	}
	
	public void updateValues(InfoByBank info){
		// Anything whose type is not exactly "CDB", including a null type, goes to the fund
		// column.
		if ("CDB".equals(info.getType())){
			this.setVlCDB(DecimalUtil.somar(this.getVlCDB(), info.getVlSaldoAtual(), 2));
		}else{
			this.setVlFundo(DecimalUtil.somar(this.getVlFundo(), info.getVlSaldoAtual(), 2));
		}
	}
	
	public Double getPeCDB(){
		// A zero total returns 0 instead of dividing. Otherwise, for example, 300 of 1000 gives
		// 0.30 at 2 places.
		if (this.getVlTotal() == 0d) return 0d;
		return DecimalUtil.dividir(this.getVlCDB(), this.getVlTotal(), 2);
	}
	public Double getPeFundo(){
		if (this.getVlTotal() == 0d) return 0d;
		return DecimalUtil.dividir(this.getVlFundo(), this.getVlTotal(), 2);
	}
	
}
