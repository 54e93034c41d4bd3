package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.joda.time.LocalDate;

/**
 * Filter for the production-order closing report; it holds the selected period, company, units,
 * economic index and display flags. It is Serializable, so every field type stored here has to
 * stay serializable.
 */
public class EncerramentoOpReportFilter implements Serializable {
	
	private Empresa empresa;
	private String idPrograma;
	private String txTitulo;
	private LocalDate dtInicial;
	private LocalDate dtFinal;
	private UnidadeMedida unidadeMedida;
	private IndiceEconomico indiceEconomico;
	private IndiceEconomico indiceEmpresa;
	private EncerramentoOP encerramentoOP;
	private LocalDate dtIndiceEconomico;
	private Double vlIndiceEconomico;
	private OrdemProducao ordemProducao;
	private ResourceBundle messages;
	private Integer cdClienteSh;
	private SimNao mostrarValores;
	private SimNao mostrarTodasSequencias;
	private Integer idEncerramentoOP;

	private List<Integer> listIdsOrdensProducoes;

	/**
	 * @return the dtInicial
	 */
	public LocalDate getDtInicial() {
		return dtInicial;
	}

	/**
	 * @param dtInicial the dtInicial to set
	 */
	public void setDtInicial(LocalDate dtInicial) {
		this.dtInicial = dtInicial;
	}

	/**
	 * @return the dtFinal
	 */
	public LocalDate getDtFinal() {
		return dtFinal;
	}

	/**
	 * @param dtFinal the dtFinal to set
	 */
	public void setDtFinal(LocalDate dtFinal) {
		this.dtFinal = dtFinal;
	}

	/**
	 * @return the empresa
	 */
	public Empresa getEmpresa() {
		return empresa;
	}

	/**
	 * @param empresa the empresa to set
	 */
	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	/**
	 * @return the indiceEconomico
	 */
	public IndiceEconomico getIndiceEconomico() {
		return indiceEconomico;
	}

	/**
	 * @param indiceEconomico the indiceEconomico to set
	 */
	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		this.indiceEconomico = indiceEconomico;
	}

	/**
	 * @return the indiceEmpresa
	 */
	public IndiceEconomico getIndiceEmpresa() {
		return indiceEmpresa;
	}

	/**
	 * @param indiceEmpresa the indiceEmpresa to set
	 */
	public void setIndiceEmpresa(IndiceEconomico indiceEmpresa) {
		this.indiceEmpresa = indiceEmpresa;
	}

	/**
	 * @return the unidadeMedida
	 */
	public UnidadeMedida getUnidadeMedida() {
		return unidadeMedida;
	}

	/**
	 * @param unidadeMedida the unidadeMedida to set
	 */
	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		this.unidadeMedida = unidadeMedida;
	}

	/**
	 * @return the idPrograma
	 */
	public String getIdPrograma() {
		return idPrograma;
	}

	/**
	 * @param idPrograma the idPrograma to set
	 */
	public void setIdPrograma(String idPrograma) {
		this.idPrograma = idPrograma;
	}

	/**
	 * @return the txTitulo
	 */
	public String getTxTitulo() {
		return txTitulo;
	}

	/**
	 * @param txTitulo the txTitulo to set
	 */
	public void setTxTitulo(String txTitulo) {
		this.txTitulo = txTitulo;
	}

	/**
	 * @return the encerramentoOP
	 */
	public EncerramentoOP getEncerramentoOP() {
		return encerramentoOP;
	}

	/**
	 * @param encerramentoOP the encerramentoOP to set
	 */
	public void setEncerramentoOP(EncerramentoOP encerramentoOP) {
		// Order matters: the closing is stored first, then its production order replaces any order
		// set before, and that order's id is appended to the id list. A null argument, or a
		// closing without an order, throws NullPointerException after the closing field has
		// already been assigned.
		this.encerramentoOP = encerramentoOP;
		this.ordemProducao = encerramentoOP.getOrdemProducao();

		// The list is created lazily, so the first closing set here starts it. A list passed in
		// earlier through setListIdsOrdensProducoes is appended to rather than replaced.
		if(listIdsOrdensProducoes == null){
			listIdsOrdensProducoes = new ArrayList<Integer>();
		}

		// Each call adds one id and never checks for duplicates, so setting the same closing twice
		// puts its order id in the list twice. Only this setter keeps the list in step with the
		// closing; setOrdemProducao leaves the list alone.
		listIdsOrdensProducoes.add(encerramentoOP.getOrdemProducao().getIdOrdemProducao());
	}

	/**
	 * @return the dtIndiceEconomico
	 */
	public LocalDate getDtIndiceEconomico() {
		return dtIndiceEconomico;
	}

	/**
	 * @param dtIndiceEconomico the dtIndiceEconomico to set
	 */
	public void setDtIndiceEconomico(LocalDate dtIndiceEconomico) {
		this.dtIndiceEconomico = dtIndiceEconomico;
	}

	/**
	 * @return the vlIndiceEconomico
	 */
	public Double getVlIndiceEconomico() {
		return vlIndiceEconomico;
	}

	/**
	 * @param vlIndiceEconomico the vlIndiceEconomico to set
	 */
	public void setVlIndiceEconomico(Double vlIndiceEconomico) {
		this.vlIndiceEconomico = vlIndiceEconomico;
	}

	/**
	 * @return the ordemProducao
	 */
	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	/**
	 * @param ordemProducao the ordemProducao to set
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	/**
	 * @return the messages
	 */
	public ResourceBundle getMessages() {
		return messages;
	}

	/**
	 * @param messages the messages to set
	 */
	public void setMessages(ResourceBundle messages) {
		this.messages = messages;
	}

	public void setCdClienteSh (Integer cdClienteSh) {
		this.cdClienteSh = cdClienteSh;

	}

	public Integer getCdClienteSh () {
		return this.cdClienteSh;
	}

	/**
	 * @return the mostrarValores
	 */
	public SimNao getMostrarValores() {
		return mostrarValores;
	}

	/**
	 * @param mostrarValores the mostrarValores to set
	 */
	public void setMostrarValores(SimNao mostrarValores) {
		this.mostrarValores = mostrarValores;
	}

	
	public SimNao getMostrarTodasSequencias() {
		return mostrarTodasSequencias;
	}

	public void setMostrarTodasSequencias(SimNao mostrarTodasSequencias) {
		this.mostrarTodasSequencias = mostrarTodasSequencias;
	}

	public void setIdEncerramentoOP(Integer idEncerramentoOP) {
		this.idEncerramentoOP = idEncerramentoOP;
	}

	public Integer getIdEncerramentoOP() {
		return idEncerramentoOP;
	}

	public List<Integer> getListIdsOrdensProducoes() {
		return listIdsOrdensProducoes;
	}

	public void setListIdsOrdensProducoes(List<Integer> listIdsOrdensProducoes) {
		this.listIdsOrdensProducoes = listIdsOrdensProducoes;
	}
}
