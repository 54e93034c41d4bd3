/*
 * Collects the freight value typed on a client note and the sum of the freight typed on its items,
 * and reports any mismatch. Callers set the note value, add each item's freight through
 * addVlFreteItem() and mark the freight as typed. getReturnMessage() then returns a localized
 * mismatch report when isDiferente() holds, and otherwise the message set earlier.
 */
package com.belrifen.antara.venda.faturamento.bo;

import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.NotaCliente;
import com.belrifen.resources.DefaultMessages;

import java.text.DecimalFormat;

public class FreteDigitadoResponse {
	
	private NotaCliente notaCliente;
	private boolean isFreteDigitado = false;
	private Double vlFreteNota = 0d;
	private Double vlFreteItens = 0d;
	private String returnMessage;
	
	public FreteDigitadoResponse(NotaCliente notaCliente) {
		this.notaCliente = notaCliente;		
	}

	public void setReturnMessage(String returnMessage) {
		this.returnMessage = returnMessage;
	}

	public String getReturnMessage() {
		if (this.isDiferente()) {
			StringBuilder builder = new StringBuilder();
			// #0.00 prints at least one integer digit and exactly two decimals, so 0.5 becomes
			// 0.50, using the default locale's separator.
			DecimalFormat formatterValor = new DecimalFormat("#0.00");
			builder.append(DefaultMessages.get("POR_FAVOR_VERIFIQUE")).append("! \n ");
			builder.append(DefaultMessages.get("ENCONTRADA_DIFERENCA_NO_VALOR_FRETE")).append(": ").append(formatterValor.format(this.getVlDiferenca())).append("\n \n ");
			builder.append(DefaultMessages.get("DIGITADO")).append(": \n ");
			builder.append(DefaultMessages.get("NOTA_FISCAL")).append(": ").append(formatterValor.format(this.getVlFreteNota())).append("\n ");
			builder.append(DefaultMessages.get("ITENS")).append(": ").append(formatterValor.format(this.getVlFreteItens())).append("\n ");
			return builder.toString();
		} else {
			return this.returnMessage;
		}
	}

	public NotaCliente getNotaCliente() {
		return notaCliente;
	}

	public boolean isFreteDigitado() {
		return isFreteDigitado;
	}

	public void setFreteDigitado(boolean isFreteDigitado) {
		this.isFreteDigitado = isFreteDigitado;
	}

	public Double getVlFreteNota() {
		return vlFreteNota;
	}

	public void setVlFreteNota(Double vlFreteNota) {
		this.vlFreteNota = vlFreteNota;
	}

	public Double getVlFreteItens() {
		return vlFreteItens;
	}

	public void setVlFreteItens(Double vlFreteItens) {
		this.vlFreteItens = vlFreteItens;
	}
	
	/**
	 * Rounds to two decimals on each addition, starting from 0.
	 */
	public void addVlFreteItem(Double vlFreteItem) {
		this.vlFreteItens = DecimalUtil.somar(this.vlFreteItens, vlFreteItem, 2);
	}
	
	/**
	 * Note freight minus item freight: 100.00 − (40.00 + 59.50) = 0.50; the result is negative
	 * when the items exceed the note.
	 */
	public Double getVlDiferenca() {
		return DecimalUtil.subtrair(this.getVlFreteNota(), this.getVlFreteItens(), 2);
	}
	
	/**
	 * False whenever the freight was not marked as typed, whatever the values are.
	 */
	public boolean isDiferente() {
		if (!this.isFreteDigitado) {
			return false;
		}
		if (this.getVlDiferenca() != 0) {
			return true;
		} else {
			return false;
		}
	}
	
}
