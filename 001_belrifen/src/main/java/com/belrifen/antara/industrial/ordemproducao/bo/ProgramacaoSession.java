/*
 * Keeps the state of one production-order programming run: original quantities and economic-lot
 * sizes, the logged company and user, route data, limit and date settings, and the orders
 * generated or removed. Besides plain accessors, it keeps a calendar result cache keyed by
 * operation and start time, and it creates a CalendarioSetorBO only when first requested.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.engenharia.domain.Operacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OpProgramacao;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.programacaoproducao.bo.CalendarioSetorBO;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.venda.pedido.domain.RoteiroItemPedido;
import com.belrifen.system.XMLBusinessFactory;

import java.io.Serializable;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Classe que armazena na sessão as informações para processar Programação OP.
 *
 */
public class ProgramacaoSession implements Serializable{
	/**
	 * These "Original" fields hold quantities for the programming run. The setters store them
	 * without any check.
	 */
	private Double qtPreOrdemOriginal;
	private Double qtPreOrdemGerOriginal;
	private Double qtLoteEconomicoOriginal;
	private Double qtLoteEconomicoGerencialOriginal;
	private Empresa empresaLogada;
	private String nmUsuario;
	private RoteiroItemPedido roteiroItemPedido;
	private DetalheCaracteristica estadoPeleFinalDadosRoteiro;
	private DetalheCaracteristica espessuraFinalDadosRoteiro;
	private String dmLimite;
	private OrdemProducao ordemProducao;
	private LocalDateTime dtPrevistaFinalProgramacao;
	private String dmDiaProgramacao;
	private Boolean dmSimulacao;
	/**
	 * The sequence number starts at 1 for each new session object and changes only through its
	 * setter.
	 */
	private Integer sqOpProgramacao = new Integer(1);
	private Boolean realocacao;
	private LocalDate dtInicio;
	private Boolean sentidoProgramacao;
	/**
	 * Starts as true. isProgramar unboxes this field, so it needs a non-null value when read.
	 */
	private Boolean programar = true;
	
	private List<OrdemProducao> listOrdemProducaoExcluidas;
	
	private List<OrdemProducao> opGeradas;
	
	private List<OpProgramacao> opProgramacaoList;
	
	public LocalDate getDtInicio() {
		return dtInicio;
	}

	public void setDtInicio(LocalDate dtInicio) {
		this.dtInicio = dtInicio;
	}

	public List<OpProgramacao> getOpProgramacaoList() {
		return opProgramacaoList;
	}

	public void setOpProgramacaoList(List<OpProgramacao> opProgramacaoList) {
		this.opProgramacaoList = opProgramacaoList;
	}
	
	public String getDmDiaProgramacao() {
		return dmDiaProgramacao;
	}

	public void setDmDiaProgramacao(String dmDiaProgramacao) {
		this.dmDiaProgramacao = dmDiaProgramacao;
	}

	public List<OrdemProducao> getOpGeradas() {
		return opGeradas;
	}

	public void setOpGeradas(List<OrdemProducao> opGeradas) {
		this.opGeradas = opGeradas;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public Boolean getRealocacao() {
		return realocacao;
	}

	public void setRealocacao(Boolean realocacao) {
		this.realocacao = realocacao;
	}

	public Boolean getDmSimulacao() {
		// Returns true only when the value is Boolean.TRUE. Null or false means no
		// simulation.
		return Boolean.TRUE.equals(dmSimulacao);
	}

	public void setDmSimulacao(Boolean dmSimulacao) {
		this.dmSimulacao = dmSimulacao;
	}

	public Integer getSqOpProgramacao() {
		return sqOpProgramacao;
	}

	public void setSqOpProgramacao(Integer sqOpProgramacao) {
		this.sqOpProgramacao = sqOpProgramacao;
	}

	public LocalDateTime getDtPrevistaFinalProgramacao() {
		return dtPrevistaFinalProgramacao;
	}
	
	public void setDtPrevistaFinalProgramacao(
			LocalDateTime dtPrevistaProgramacao) {
		this.dtPrevistaFinalProgramacao = dtPrevistaProgramacao;
	}

	public String getDmLimite() {
		return dmLimite;
	}

	public void setDmLimite(String dmLimite) {
		this.dmLimite = dmLimite;
	}
	
	public Empresa getEmpresaLogada() {
		return empresaLogada;
	}

	public void setEmpresaLogada(Empresa empresaLogada) {
		this.empresaLogada = empresaLogada;
	}

	public DetalheCaracteristica getEspessuraFinalDadosRoteiro() {
		return espessuraFinalDadosRoteiro;
	}

	public void setEspessuraFinalDadosRoteiro(
			DetalheCaracteristica espessuraFinalDadosRoteiro) {
		this.espessuraFinalDadosRoteiro = espessuraFinalDadosRoteiro;
	}

	public DetalheCaracteristica getEstadoPeleFinalDadosRoteiro() {
		return estadoPeleFinalDadosRoteiro;
	}

	public void setEstadoPeleFinalDadosRoteiro(
			DetalheCaracteristica estadoPeleFinalDadosRoteiro) {
		this.estadoPeleFinalDadosRoteiro = estadoPeleFinalDadosRoteiro;
	}

	public List<OrdemProducao> getListOrdemProducaoExcluidas() {
		return listOrdemProducaoExcluidas;
	}

	public void setListOrdemProducaoExcluidas(List<OrdemProducao> listOrdemProducaoExcluidas) {
		this.listOrdemProducaoExcluidas = listOrdemProducaoExcluidas;
	}

	public String getNmUsuario() {
		return nmUsuario;
	}

	public void setNmUsuario(String nmUsuario) {
		this.nmUsuario = nmUsuario;
	}

	public Double getQtLoteEconomicoGerencialOriginal() {
		return qtLoteEconomicoGerencialOriginal;
	}

	public void setQtLoteEconomicoGerencialOriginal(
			Double qtLoteEconomicoGerencialOriginal) {
		this.qtLoteEconomicoGerencialOriginal = qtLoteEconomicoGerencialOriginal;
	}

	public Double getQtLoteEconomicoOriginal() {
		return qtLoteEconomicoOriginal;
	}

	public void setQtLoteEconomicoOriginal(Double qtLoteEconomicoOriginal) {
		this.qtLoteEconomicoOriginal = qtLoteEconomicoOriginal;
	}

	public Double getQtPreOrdemGerOriginal() {
		return qtPreOrdemGerOriginal;
	}

	public void setQtPreOrdemGerOriginal(Double qtPreOrdemGerOriginal) {
		this.qtPreOrdemGerOriginal = qtPreOrdemGerOriginal;
	}

	public Double getQtPreOrdemOriginal() {
		return qtPreOrdemOriginal;
	}

	public void setQtPreOrdemOriginal(Double qtPreOrdemOriginal) {
		this.qtPreOrdemOriginal = qtPreOrdemOriginal;
	}

	public RoteiroItemPedido getRoteiroItemPedido() {
		return roteiroItemPedido;
	}

	public void setRoteiroItemPedido(RoteiroItemPedido roteiroItemPedido) {
		this.roteiroItemPedido = roteiroItemPedido;
	}

	/**
	 * Returns the wrapper as is, so a caller that unboxes it needs a value to have been set, since
	 * the field has no default.
	 */
	public Boolean isSentidoProgramacao() {
		return sentidoProgramacao;
	}

	public void setSentidoProgramacao(Boolean sentidoProgramacao) {
		this.sentidoProgramacao = sentidoProgramacao;
	}
	
	/**
	 * Cache do calendario
	 */
	private HashMap<Long,Double> calendarios = new HashMap<Long,Double>();
	
	private CalendarioSetorBO calendarioSetorBO;
	
	/**
	 * The cache key is the hash code of the operation id plus the start time in milliseconds,
	 * wrapped in a Long.
	 */
	private void put(Operacao operacao, Calendar dtInicio, Double result){
		calendarios.put(new Long(operacao.getIdOperacao().hashCode()+dtInicio.getTimeInMillis()), result); 
	}

	/**
	 * Creates the business object through XMLBusinessFactory on first call and reuses the same
	 * instance on later calls within this session.
	 */
	CalendarioSetorBO getCalendarioSetorBO(){
		if(calendarioSetorBO==null){
			calendarioSetorBO = (CalendarioSetorBO)XMLBusinessFactory.create("CalendarioSetorBO");
		}
		return calendarioSetorBO;
	}

	public void setProgramar(Boolean programar) {
		this.programar = programar;
	}

	/**
	 * Unboxes the stored Boolean, so a null set through setProgramar would throw
	 * NullPointerException here.
	 */
	public boolean isProgramar() {
		return programar;
	}
}
