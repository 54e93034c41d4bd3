/*
 * A serializable record of production-efficiency data that splits its worked seconds into
 * reporting buckets. It carries shift, machine, sector, order, operation and stoppage fields.
 * getTipoApontamento marks the record as rework from the OpOperacional's rework flag or, when
 * there is no OpOperacional, from the out-of-flow flag. Each calculaSegundos* method then returns
 * nrSegTrabalhados or 0.0, depending on that type, whether a stoppage event id is set, whether the
 * stoppage is the lunch one and whether an order id is present. nrSegTrabalhados has no default,
 * so it must be set before these methods are used.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.controleproducao.report.TipoApontamento;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;

public class ControleProducaoEficienciaView implements Serializable, ProdutividadeProducao {

	private Turno turno;
	private Integer idTurno;
	private String cdTurno;
	private String nmTurno;
	private TurnoItem turnoItem;

	private Integer idMaquina;
	private String cdMaquina;
	private String nmMaquina;

	private Integer idUnidadeMedida;

	private OpOperacional opOperacional;

	private Double qtPelesInforme;

	private Integer idEventoParada;
	private String dmSiglaParadaMaquina;

	private Date dtInforme;
	private Date dtInformeSaida;
	private Date dtInformeAjustada;
	/**
	 * Held only for callers; none of the calculations in this class read the minutes value.
	 */
	private Double nrMinTrabalhados;
	/**
	 * Source value returned by every calculaSegundos* method whose condition matches. It stays
	 * null until the Integer setter receives a non-null value, and a matching method then returns
	 * null rather than 0.0.
	 */
	private Double nrSegTrabalhados;
	private Double qtFator;
	private Integer idOrdemProducao;
	private Integer idOperacao;
	private SimNao dmConsideraRetrabalhoInformeForaDoFluxo;
	/**
	 * Typed as Number so any numeric type can be stored; getQtOperariosLongValue unboxes it and
	 * throws NullPointerException while it is unset.
	 */
	private Number qtOperarios;
	/**
	 * Defaults to TRUE, so it reads true unless a caller explicitly sets it otherwise.
	 */
	private Boolean existeBancoTempo = Boolean.TRUE;
	private Integer nrVezes;
	private Double tempoPrevisto;
	private Integer cdSetor;
	private String nmSetor;

	private Integer idGrupoOperacao;
	private String nmGrupoOperacao;
	/**
	 * Primitive, so it is false until setDentroDoTurno is called.
	 */
	private boolean dentroDoTurno;

	public Turno getTurno() {
		return turno;
	}

	public void setTurno(Turno turno) {
		this.turno = turno;
	}

	public Integer getIdTurno() {
		return idTurno;
	}

	public void setIdTurno(Integer idTurno) {
		this.idTurno = idTurno;
	}

	public String getCdTurno() {
		return cdTurno;
	}

	public void setCdTurno(String cdTurno) {
		this.cdTurno = cdTurno;
	}

	public String getNmTurno() {
		return nmTurno;
	}

	public void setNmTurno(String nmTurno) {
		this.nmTurno = nmTurno;
	}

	public TurnoItem getTurnoItem() {
		return turnoItem;
	}

	public void setTurnoItem(TurnoItem turnoItem) {
		this.turnoItem = turnoItem;
	}

	public String getCdMaquina() {
		return cdMaquina;
	}

	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}

	public String getNmMaquina() {
		return nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}

	@Override
	public OpOperacional getOpOperacional() {
		return opOperacional;
	}

	public void setOpOperacional(OpOperacional opOperacional) {
		this.opOperacional = opOperacional;
	}

	@Override
	public Double getQtPelesInforme() {
		return qtPelesInforme;
	}

	public void setQtPelesInforme(Double qtPelesInforme) {
		this.qtPelesInforme = qtPelesInforme;
	}

	public Date getDtInformeSaida() {
		return dtInformeSaida;
	}

	public void setDtInformeSaida(Date dtInformeSaida) {
		this.dtInformeSaida = dtInformeSaida;
	}

	@Override
	public Integer getIdEventoParada() {
		return idEventoParada;
	}

	public void setIdEventoParada(Integer idEventoParada) {
		this.idEventoParada = idEventoParada;
	}

	@Override
	public Double getQtFator() {
		return qtFator;
	}

	public void setQtFator(Double qtFator) {
		this.qtFator = qtFator;
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}

	public Number getQtOperarios() {
		return qtOperarios;
	}

	public void setQtOperarios(Number qtOperarios) {
		this.qtOperarios = qtOperarios;
	}

	public Double getTempoPrevisto() {
		return tempoPrevisto;
	}

	public void setIdMaquina(Integer idMaquina) {
		this.idMaquina = idMaquina;
	}

	public void setDtInforme(Date dtInforme) {
		this.dtInforme = dtInforme;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}

	public SimNao getDmConsideraRetrabalhoInformeForaDoFluxo() {
		return dmConsideraRetrabalhoInformeForaDoFluxo;
	}

	public void setDmConsideraRetrabalhoInformeForaDoFluxo(SimNao dmConsideraRetrabalhoInformeForaDoFluxo) {
		this.dmConsideraRetrabalhoInformeForaDoFluxo = dmConsideraRetrabalhoInformeForaDoFluxo;
	}

	public void setNrVezes(Integer nrVezes) {
		this.nrVezes = nrVezes;
	}

	public Double getNrMinTrabalhados() {
		return nrMinTrabalhados;
	}

	public void setNrMinTrabalhados(Double nrMinTrabalhados) {
		this.nrMinTrabalhados = nrMinTrabalhados;
	}

	public String getNmGrupoOperacao() {
		return nmGrupoOperacao;
	}

	public void setNmGrupoOperacao(String nmGrupoOperacao) {
		this.nmGrupoOperacao = nmGrupoOperacao;
	}

	public Integer getIdGrupoOperacao() {
		return idGrupoOperacao;
	}

	public void setIdGrupoOperacao(Integer idGrupoOperacao) {
		this.idGrupoOperacao = idGrupoOperacao;
	}

	public String getDmSiglaParadaMaquina() {
		return dmSiglaParadaMaquina;
	}

	public void setDmSiglaParadaMaquina(String dmSiglaParadaMaquina) {
		this.dmSiglaParadaMaquina = dmSiglaParadaMaquina;
	}

	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	public Integer getCdSetor() {
		return cdSetor;
	}

	public void setCdSetor(Integer cdSetor) {
		this.cdSetor = cdSetor;
	}

	public String getNmSetor() {
		return nmSetor;
	}

	public void setNmSetor(String nmSetor) {
		this.nmSetor = nmSetor;
	}

	public Date getDtInformeAjustada() {
		return dtInformeAjustada;
	}

	public void setDtInformeAjustada(Date dtInformeAjustada) {
		this.dtInformeAjustada = dtInformeAjustada;
	}

	public Integer getNrVezes() {
		return nrVezes;
	}

	/**
	 * Returns the stored Date converted to a Joda LocalDateTime through DateUtils;
	 * getDtInformeDate returns the raw Date instead.
	 */
	public LocalDateTime getDtInforme() {
		return DateUtils.convertDateToLocalDateTime(this.dtInforme);
	}

	public void setExisteBancoTempo(Boolean existeBancoTempo) {
		this.existeBancoTempo = existeBancoTempo;
	}

	public Boolean getExisteBancoTempo() {
		return existeBancoTempo;
	}

	/**
	 * Number.longValue truncates fractional values, so a Double 2.7 yields 2.
	 */
	public Long getQtOperariosLongValue() {
		return getQtOperarios().longValue();
	}

	public void setTempoPrevisto(Double tempoPrevisto) {
		this.tempoPrevisto = tempoPrevisto;
	}

	/* Métodos de negócio */

	@Override
	public Integer getIdMaquina() {
		return idMaquina;
	}

	@Override
	public Integer getIdOperacao() {
		return idOperacao;
	}

	/**
	 * The OpOperacional check takes precedence. If an OpOperacional is present with its rework
	 * flag not SIM, the result is NORMAL even when the out-of-flow flag is SIM, because the second
	 * test applies only when OpOperacional is null.
	 */
	public TipoApontamento getTipoApontamento() {

		/* OP_OPERACIONAL */

		if (getOpOperacional() != null && SimNao.SIM == getOpOperacional().getDmRetrabalho()) {
			return TipoApontamento.RETRABALHO;
		}

		/* INFORME */

		if (getOpOperacional() == null && SimNao.SIM == getDmConsideraRetrabalhoInformeForaDoFluxo()){
			return TipoApontamento.RETRABALHO;
		}

		return TipoApontamento.NORMAL;
	}

	public Double calculaSegundosRetrabalho() {
		// Counts seconds only for rework records that are not stoppages. A record with a stoppage
		// event id gives 0.0 here even if it is classified as rework.
		if (TipoApontamento.RETRABALHO.equals(this.getTipoApontamento()) && idEventoParada == null) {
			return nrSegTrabalhados;
		} else {
			return 0.0;
		}
	}

	public Double calculaSegundosTrabalhados() {
		// Mirror of the rework bucket: seconds count only for NORMAL records without a stoppage
		// event id.
		if (TipoApontamento.NORMAL.equals(this.getTipoApontamento()) && idEventoParada == null) {
			return nrSegTrabalhados;
		} else {
			return 0.0;
		}
	}

	public Double calculaSegundosParadaSemOp() {
		// Stoppage seconds with no production order attached. Lunch stoppages are excluded here
		// and reported only by calculaSegundosParadaAlmoco.
		if (this.getIdEventoParada() != null && !paradaAlmoco() && this.getIdOrdemProducao() == null) {
			return nrSegTrabalhados;
		} else {
			return 0.0;
		}
	}

	public Double calculaSegundosParadaComOp() {
		// Same as the order-less case, except it requires an order id, so each non-lunch stoppage
		// falls into exactly one of these two buckets.
		if (this.getIdEventoParada() != null && !paradaAlmoco() && this.getIdOrdemProducao() != null) {
			return nrSegTrabalhados;
		} else {
			return 0.0;
		}
	}

	public Double calculaSegundosParadaAlmoco() {
		// The lunch test looks only at the stoppage code; it does not check idEventoParada.
		if (paradaAlmoco()) {
			return nrSegTrabalhados;
		} else {
			return 0.0;
		}
	}

	public Date getDtInformeDate() {
		return dtInforme;
	}

	public Double getQtGerencialInforme() {
		if (this.getQtPelesInforme() != null && getQtFator() != null) {
			// Multiplies pieces by the conversion factor, passing 2 as the scale argument to
			// DecimalUtil. For example, 10 pieces × 1.5 gives 15.00. If either operand is null,
			// the result is 0d.
			return DecimalUtil.multiplicar(this.getQtPelesInforme(), this.getQtFator(), 2);
		} else {
			return 0d;
		}
	}

	/**
	 * Parada de almoço identificada pela sigla "8"
	 */
	public boolean paradaAlmoco() {
		// The literal is on the left, so a null code returns false instead of throwing.
		return "8".equals(dmSiglaParadaMaquina);
	}

	public boolean isDentroDoTurno() {
		return dentroDoTurno;
	}

	public void setDentroDoTurno(boolean dentroDoTurno) {
		this.dentroDoTurno = dentroDoTurno;
	}

	public Double getNrSegTrabalhados() {
		return nrSegTrabalhados;
	}

	/**
	 * Accepts seconds as an Integer and stores them as a Double, so 90 becomes 90.0.
	 */
	public void setNrSegTrabalhados(Integer nrSegTrabalhados) {
		// A null argument is ignored, which keeps any previously stored value.
		if (nrSegTrabalhados == null) return;
		this.nrSegTrabalhados = nrSegTrabalhados.doubleValue();
	}
}
