/*
 * Report row produced by ControleCargaDiverso.toCargaReportView, adding the record's situação and
 * an ordered list of event directions to the fields of AbstractCargaReportView. getOrdemSentido
 * joins the directions with " - " in insertion order, and getSituacao returns the situação's text,
 * or null when none was set.
 */
package com.belrifen.antara.transporte.domain;

import com.belrifen.antara.enums.AtivoInativo;
import com.belrifen.antara.enums.EntradaSaida;

import java.util.ArrayList;
import java.util.List;

public class ControleCargaDiversoCargaReportView extends
		AbstractCargaReportView {

	private AtivoInativo dmAtivoInativo;
	
	private List<EntradaSaida> sentidos = new ArrayList<EntradaSaida>();

	public AtivoInativo getDmAtivoInativo() {
		return dmAtivoInativo;
	}

	public void setDmAtivoInativo(AtivoInativo dmAtivoInativo) {
		this.dmAtivoInativo = dmAtivoInativo;
	}
	
	public void addSentido(EntradaSaida sentido){
		sentidos.add(sentido);
	}
	
	@Override
	public String getOrdemSentido() {
		StringBuilder ordemSentido = new StringBuilder();
		
		for (EntradaSaida sentido : sentidos) {
			ordemSentido.append(ordemSentido.length() > 0 ? " - " : "");
			ordemSentido.append(sentido.toString());
		}
		
		return ordemSentido.toString();
	}
	
	@Override
	public String getSituacao() {
		return dmAtivoInativo != null ? dmAtivoInativo.toString() : null;
	}

	
}
