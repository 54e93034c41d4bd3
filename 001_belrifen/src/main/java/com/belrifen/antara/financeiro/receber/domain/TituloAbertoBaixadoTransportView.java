/*
 * Carries three lists of TituloAbertoBaixadoView rows as one serializable object. Each list is
 * stored by reference as given and stays null until its setter runs.
 */
package com.belrifen.antara.financeiro.receber.domain;

import java.io.Serializable;
import java.util.List;

public class TituloAbertoBaixadoTransportView implements Serializable{

	/**
	 * The three lists are independent of each other. This class neither fills them nor checks
	 * their contents.
	 */
	private List<TituloAbertoBaixadoView> listPeriodo;
	private List<TituloAbertoBaixadoView> listVencido;
	private List<TituloAbertoBaixadoView> listVencer;

	public List<TituloAbertoBaixadoView> getListPeriodo() {
		return listPeriodo;
	}
	public void setListPeriodo(List<TituloAbertoBaixadoView> listPeriodo) {
		this.listPeriodo = listPeriodo;
	}
	public List<TituloAbertoBaixadoView> getListVencido() {
		return listVencido;
	}
	public void setListVencido(List<TituloAbertoBaixadoView> listVencido) {
		this.listVencido = listVencido;
	}
	public List<TituloAbertoBaixadoView> getListVencer() {
		return listVencer;
	}
	public void setListVencer(List<TituloAbertoBaixadoView> listVencer) {
		this.listVencer = listVencer;
	}
}
