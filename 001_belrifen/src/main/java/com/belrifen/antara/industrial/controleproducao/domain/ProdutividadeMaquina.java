/*
 * Holds one machine productivity record for reporting: company, operation, machine, shift, stop
 * event, minute counters and quantities, with dates kept both as java.util.Date and as Joda
 * values. updateCompensacaoDatas turns the raw Date fields into Joda fields, reading them in the
 * filter's client time zone and applying the informe parameter's date adjustment. Once the
 * adjusted date is set, setTurnoItem(filter, item) derives the absolute shift start and end and
 * can spread a shift over two days. getIndicePai and getIndiceFilho build padded composite strings
 * from the identifying fields. A converted quantity can replace qtPeles while the amount before
 * conversion is kept.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.ordemproducao.report.ProdutividadePorMaquinaFilter;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.util.Date;
import java.util.TimeZone;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * Serialization comes through ProdutividadeMaquinaReportView, and no serialVersionUID is declared,
 * hence the suppressed "serial" warning.
 */
@SuppressWarnings("serial")
public class ProdutividadeMaquina 
implements ProdutividadeMaquinaReportView, ProdutividadeMaquinaInformeItf {

	private Integer cdEmpresa;
	
	private Integer idOperacao;

	private Integer cdOperacao;
	
	private String nmOperacao;
	
    private Integer idMaquina;
	
	private String cdMaquina;
	
	private String nmMaquina;
	
	private Integer idTurno;
	
	private String cdTurno;
	
	private String nmTurno;
	
	private TurnoItem turnoItem;
	
	private LocalDateTime dtInforme;

	private LocalDateTime dtInformeSaida;
	
	/**
	 * Data compensada conforme o parametro de informe.
	 */
	private LocalDate dtInformeAjustada;
	
	/**
	 * Raw Date values: updateCompensacaoDatas compensates dtInformeDate and dtInformeSaidaDate
	 * into dtInforme and dtInformeSaida, and copies dtInformeAjustadaDate into dtInformeAjustada
	 * without any adjustment.
	 */
	private Date dtInformeDate;
	
	private Date dtInformeSaidaDate;
	
	private Date dtInformeAjustadaDate;
	
	/**
	 * Minute and quantity counters start at 0, so an unset counter reads 0 instead of null.
	 */
	private Double nrMinutosTrabalhar 		= 0D;
	
	private Double nrMinutosTrabalhados 	= 0D;

	private Double nrMinutosParada 			= 0D;
	
	private Double nrMinutosAlmoco 			= 0D;
	
	private Double nrMinutosExtra 			= 0D;
	
	private Double qtPeles 					= 0D;

	private Double qtPelesOp 				= 0D;

	private Integer nrVezes 				= 1;
	
	private Double qtFator 					= 0D;

	private Double qtGerencial 	= 0D;

	private Double qtTempoPadrao 	= 0D;
	
	private String dmSiglaParadaMaquina;
	
	private Integer idEventoParada;
	
	private String nmEventoParada;
	
	/**
	 * Absolute shift start and end, filled only by updateHorarios from the TurnoItem hours
	 * anchored on dtInformeAjustada.
	 */
	private Date dtHrInicioTurno;
	
	private Date dtHrFimTurno;
	
	/**
	 * Only stored and returned here; the compensation code reads filter.getTimeZone() instead.
	 */
	private TimeZone timeZone;
	
	private Boolean isPrintable = Boolean.TRUE;
	
	private Integer idOpOperacional;
	
	private Double qtGerencialInforme;
	
	private Integer qtOperarios;
	
	private Integer idUnidadeMedida;
		
	private Integer idOrdemProducao;
	
	private Boolean existeBancoTempo = true;
	
	private Integer idOperacaoInforme;
	
	private Double qtPrevistaBancoTempos;
	
	/**
	 * Quantity before updateQtPelesConvertida replaced qtPeles; null until that call or the first
	 * getQtPelesSemConversao.
	 */
	private Double qtPelesSemConversao;
	
	public Integer getCdEmpresa() {
		return this.cdEmpresa;
	}

	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	
	@Override
	public Integer getIdOperacao() {
		return this.idOperacao;
	}

	public void setIdOperacao(Integer idOperacao) {
		this.idOperacao = idOperacao;
	}
	
	public Integer getCdOperacao() {
		return this.cdOperacao;
	}

	public void setCdOperacao(Integer cdOperacao) {
		this.cdOperacao = cdOperacao;
	}	
	
	public String getNmOperacao() {
		return this.nmOperacao;
	}

	public void setNmOperacao(String nmOperacao) {
		this.nmOperacao = nmOperacao;
	}	
	
	@Override
	public Integer getIdMaquina() {
		return this.idMaquina;
	}

	public void setIdMaquina(Integer idMaquina) {
		this.idMaquina = idMaquina;
	}
	
	public String getCdMaquina() {
		return this.cdMaquina;
	}

	public void setCdMaquina(String cdMaquina) {
		this.cdMaquina = cdMaquina;
	}	
	
	public String getNmMaquina() {
		return this.nmMaquina;
	}

	public void setNmMaquina(String nmMaquina) {
		this.nmMaquina = nmMaquina;
	}	
	
	public Integer getIdTurno() {
		return this.idTurno;
	}

	public void setIdTurno(Integer idTurno) {
		this.idTurno = idTurno;
	}
	
	public String getCdTurno() {
		return this.cdTurno;
	}

	public void setCdTurno(String cdTurno) {
		this.cdTurno = cdTurno;
	}
	
	public String getNmTurno() {
		return this.nmTurno;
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

	@Override
	public LocalDateTime getDtInforme() {
		return this.dtInforme;
	}

	public void setDtInforme(LocalDateTime dtInforme) {
		this.dtInforme = dtInforme;
	}

	
	public LocalDate getDtInformeAjustada() {
		return dtInformeAjustada;
	}

	public void setDtInformeAjustada(LocalDate dtInformeAjustada) {
		this.dtInformeAjustada = dtInformeAjustada;
	}

	public LocalDateTime getDtInformeSaida() {
		return dtInformeSaida;
	}

	public void setDtInformeSaida(LocalDateTime dtInformeSaida) {
		this.dtInformeSaida = dtInformeSaida;
	}

	public Double getNrMinutosTrabalhar() {
		return this.nrMinutosTrabalhar;
	}

	public void setNrMinutosTrabalhar(Double nrMinutosTrabalhar) {
		this.nrMinutosTrabalhar = nrMinutosTrabalhar;
	}
	
	public Double getNrMinutosTrabalhados() {
		return this.nrMinutosTrabalhados;
	}

	public void setNrMinutosTrabalhados(Double nrMinutosTrabalhados) {
		this.nrMinutosTrabalhados = nrMinutosTrabalhados;
	}
	
	public Double getNrMinutosParada() {
		return this.nrMinutosParada;
	}

	public void setNrMinutosParada(Double nrMinutosParada) {
		this.nrMinutosParada = nrMinutosParada;
	}

	public Double getNrMinutosAlmoco() {
		return this.nrMinutosAlmoco;
	}

	public void setNrMinutosAlmoco(Double nrMinutosAlmoco) {
		this.nrMinutosAlmoco = nrMinutosAlmoco;
	}
	
	public Double getNrMinutosExtra() {
		return this.nrMinutosExtra;
	}

	public void setNrMinutosExtra(Double nrMinutosExtra) {
		this.nrMinutosExtra = nrMinutosExtra;
	}
	
	public Double getQtPeles() {
		return this.qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}
	
	/**
	 * Each call copies the current qtPeles, so a second call records the already converted value
	 * as the original.
	 */
	public void updateQtPelesConvertida(Double qtPelesConvertida) {
		// guarda a quantidade original antes de substitui-la pela convertida
		this.qtPelesSemConversao = this.qtPeles;
		this.qtPeles = qtPelesConvertida;		
	}

	public Double getQtPelesOp() {
		return this.qtPelesOp;
	}

	public void setQtPelesOp(Double qtPelesOp) {
		this.qtPelesOp = qtPelesOp;
	}
		
	@Override
	public Integer getNrVezes() {
		// A count set to null through setNrVezes reads as 1.
		return null == this.nrVezes ? 1 : this.nrVezes;
	}

	public void setNrVezes(Integer nrVezes) {
		this.nrVezes = nrVezes;
	}
	
	public Double getQtFator() {
		return this.qtFator;
	}

	public void setQtFator(Double qtFator) {
		this.qtFator = qtFator;
	}
	
	public Double getQtGerencial() {
		return this.qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	
	public Double getQtTempoPadrao() {
		return this.qtTempoPadrao;
	}

	public void setQtTempoPadrao(Double qtTempoPadrao) {
		this.qtTempoPadrao = qtTempoPadrao;
	}
	
	public String getDmSiglaParadaMaquina() {
		return dmSiglaParadaMaquina;
	}

	public void setDmSiglaParadaMaquina(String dmSiglaParadaMaquina) {
		this.dmSiglaParadaMaquina = dmSiglaParadaMaquina;
	}
	
	public Integer getIdEventoParada() {
		return this.idEventoParada;
	}

	public void setIdEventoParada(Integer idEventoParada) {
		this.idEventoParada = idEventoParada;
	}
	
	public String getNmEventoParada() {
		return this.nmEventoParada;
	}

	public void setNmEventoParada(String nmEventoParada) {
		this.nmEventoParada = nmEventoParada;
	}
	
		
	/**
	 * Concatenates company, operation, machine, adjusted date (Joda short date format) and shift
	 * id, each passed through StrUtil.lpad with a space filler and width 10 (15 for the date); a
	 * null field contributes a single space before padding. Records sharing these five values
	 * produce equal strings.
	 */
	public String getIndicePai() {
		return StrUtil.lpad((null == this.getCdEmpresa() ? " " : this.getCdEmpresa().toString()), 10, " ") +
			   StrUtil.lpad((null == this.getIdOperacao() ? " " : this.getIdOperacao().toString()), 10, " ") +
			   StrUtil.lpad((null == this.getIdMaquina() ? " " : this.getIdMaquina().toString()), 10, " ") +				
			   StrUtil.lpad((null == this.getDtInformeAjustada() ? " " :  DateTimeFormat.shortDate().print(this.getDtInformeAjustada())), 15 , " ") +
			   StrUtil.lpad((null == this.getIdTurno() ? " " : this.getIdTurno().toString()), 10, " ");
	}
	
	/**
	 * Appends the stop event id (width 10) and "true" or "false" from getComOp to getIndicePai, so
	 * records under one parent string still differ by stop event and by whether an OP quantity is
	 * present.
	 */
	public String getIndiceFilho() {
		return this.getIndicePai() + 
				StrUtil.lpad((null == this.getIdEventoParada() ? " " : this.getIdEventoParada().toString()), 10, " ")  +
				this.getComOp().toString();
	}

	public Date getDtHrFimTurno() {
		return dtHrFimTurno;
	}

	public void setDtHrFimTurno(Date dtHrFimTurno) {
		this.dtHrFimTurno = dtHrFimTurno;
	}

	public Date getDtHrInicioTurno() {
		return dtHrInicioTurno;
	}

	public void setDtHrInicioTurno(Date dtHrInicioTurno) {
		this.dtHrInicioTurno = dtHrInicioTurno;
	}	

	public TimeZone getTimeZone() {
		return timeZone;
	}

	public void setTimeZone(TimeZone timeZone) {
		this.timeZone = timeZone;
	}
		
	/**
	 * qtPelesOp starts at 0, so this is true unless setQtPelesOp(null) was called.
	 */
	private Boolean getComOp() {
		return null != this.getQtPelesOp();
	}

	public Boolean getIsPrintable() {
		return isPrintable;
	}

	public void setIsPrintable(Boolean isPrintable) {
		this.isPrintable = isPrintable;
	}

	public Integer getIdOpOperacional() {
		return idOpOperacional;
	}

	public void setIdOpOperacional(Integer idOpOperacional) {
		this.idOpOperacional = idOpOperacional;
	}	
	
	public Date getDtInformeDate() {
		return dtInformeDate;
	}

	public void setDtInformeDate(Date dtInformeDate) {
		this.dtInformeDate = dtInformeDate;
	}

	
	public Date getDtInformeSaidaDate() {
		return dtInformeSaidaDate;
	}

	public void setDtInformeSaidaDate(Date dtInformeSaidaDate) {
		this.dtInformeSaidaDate = dtInformeSaidaDate;
	}

	
	public Date getDtInformeAjustadaDate() {
		return dtInformeAjustadaDate;
	}

	public void setDtInformeAjustadaDate(Date dtInformeAjustadaDate) {
		this.dtInformeAjustadaDate = dtInformeAjustadaDate;
	}
	


	public Double getQtGerencialInforme() {
		return qtGerencialInforme;
	}

	public void setQtGerencialInforme(Double qtGerencialInforme) {
		this.qtGerencialInforme = qtGerencialInforme;
	}

	public Integer getQtOperarios() {
		return qtOperarios;
	}

	public void setQtOperarios(Integer qtOperarios) {
		this.qtOperarios = qtOperarios;
	}
	
	public Integer getIdUnidadeMedida() {
		return idUnidadeMedida;
	}

	public void setIdUnidadeMedida(Integer idUnidadeMedida) {
		this.idUnidadeMedida = idUnidadeMedida;
	}

	@Override
	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		this.idOrdemProducao = idOrdemProducao;
	}	
	
	@Override
	public Boolean getExisteBancoTempo() {
		return existeBancoTempo;
	}

	@Override
	public void setExisteBancoTempo(Boolean existeBancoTempo) {
		this.existeBancoTempo = existeBancoTempo;
	}

	@Override
	public void setTempoPrevisto(Double tempoPrevisto) {
		// Expected time from the ProdutividadeMaquinaItf contract is stored as qtTempoPadrao.
		setQtTempoPadrao(tempoPrevisto);
		
	}

	@Override
	public Long getQtOperariosLongValue() {
		// A null worker count stays null rather than becoming 0.
		return this.qtOperarios != null ? this.qtOperarios.longValue() : null;
	}

	@Override
	public Integer getIdOperacaoInforme() {
		return idOperacaoInforme;
	}

	public void setIdOperacaoInforme(Integer idOperacaoInforme) {
		this.idOperacaoInforme = idOperacaoInforme;
	}
	
	public Double getQtPrevistaBancoTempos() {
		return qtPrevistaBancoTempos;
	}

	public void setQtPrevistaBancoTempos(Double qtPrevistaBancoTempos) {
		this.qtPrevistaBancoTempos = qtPrevistaBancoTempos;
	}

	/**
	 * Stores the shift and immediately derives dtHrInicioTurno and dtHrFimTurno. dtInformeAjustada
	 * must already be set, for example by updateCompensacaoDatas, because both derived dates are
	 * anchored on it and minusDays or plusDays on a null date throws.
	 */
	public void setTurnoItem(ProdutividadePorMaquinaFilter filter, TurnoItem turnoItem) {
		this.setTurnoItem(turnoItem);
		updateHorarios(filter, turnoItem);
	}
	
	/**
	 * Retorna a quantidade original, antes da conversao.
	 */
	public Double getQtPelesSemConversao() {
		// Without a prior conversion the current qtPeles is cached here, so later setQtPeles calls
		// no longer change this value until updateQtPelesConvertida runs.
		if (this.qtPelesSemConversao == null) {
			qtPelesSemConversao = this.qtPeles;
		}
		return this.qtPelesSemConversao;
	}
	
	private void updateHorarios(ProdutividadePorMaquinaFilter filter, TurnoItem turnoItem) {
		// A null TurnoItem leaves the earlier shift start and end untouched.
		if (turnoItem != null) {
			Date hrInicio = turnoItem.getHrInicio();
			Date hrFim = turnoItem.getHrFim();
			// An end hour at or before the start hour, for example 22:00 to 06:00, is passed
			// through DateUtils.buscaProximoDia before compensation.
			if (DateUtils.beforeEquals(hrFim, hrInicio)) {
				hrFim = DateUtils.buscaProximoDia(hrFim);
			}
			
			// Both hours are compensated the same way as the informe dates: client time zone
			// first, then the informe parameter's adjustment.
			hrInicio =  compensacaoDataLDTData(filter, hrInicio);
			hrFim = compensacaoDataLDTData(filter, hrFim);
			// When the shift's start and end day numbers differ, the informe's adjusted date D is
			// treated either as the end day or as the start day.
			if (!turnoItem.getNrDiaInicio().equals(turnoItem.getNrDiaFim())) {
				// With DmDataAjusteTurnoFim = SIM, D is the end day, so the start goes on D-1 and
				// the end on D. Otherwise the start goes on D and the end on D+1.
				if (SimNao.SIM == filter.getParametroInforme().getDmDataAjusteTurnoFim()) {
					setDtHrInicioTurno(
						DateUtils
							.convertLocalDateAndDateToDateTime(
								this.getDtInformeAjustada().minusDays(1), 
								hrInicio).toDate());
					setDtHrFimTurno(
						DateUtils
							.convertLocalDateAndDateToDateTime(
								this.getDtInformeAjustada(), 
								hrFim).toDate());
				} else {
					setDtHrInicioTurno(
						DateUtils.convertLocalDateAndDateToDateTime(
							this.getDtInformeAjustada(), 
							hrInicio).toDate());
					setDtHrFimTurno(
						DateUtils
							.convertLocalDateAndDateToDateTime(
								this.getDtInformeAjustada().plusDays(1), 
								hrFim).toDate());
				}
			} else {
				// When the day numbers match, both ends use the adjusted date D.
				setDtHrInicioTurno(
					DateUtils.convertLocalDateAndDateToDateTime(
						this.getDtInformeAjustada(), 
						hrInicio).toDate());
				setDtHrFimTurno(
					DateUtils
						.convertLocalDateAndDateToDateTime(
							this.getDtInformeAjustada(), 
							hrFim).toDate()); 
			}
		}
	}

	/**
	 * Reads the Date in the filter's client time zone through DateUtils, then lets the filter's
	 * ParametroInforme shift it with getDataAjustadaLocalDateTime.
	 */
	private LocalDateTime compensacaoDataLDT(ProdutividadePorMaquinaFilter filter, Date data) {
		LocalDateTime ldt = DateUtils.getLocalDateTimeWithTimeZoneClient(data, filter.getTimeZone());
		return filter.getParametroInforme().getDataAjustadaLocalDateTime(ldt);
	}
	
	private Date compensacaoDataLDTData(ProdutividadePorMaquinaFilter filter, Date data) {
		// Joda's LocalDateTime.toDateTime() interprets the compensated value in the JVM default
		// time zone before the value becomes a java.util.Date again.
		return this.compensacaoDataLDT(filter, data).toDateTime().toDate();
	}	
		
	/**
	 * Must run after the *Date fields are filled and before setTurnoItem(filter, ...). The
	 * adjusted date is copied as it is, while the entry and exit dates go through
	 * compensacaoDataLDT.
	 */
	public void updateCompensacaoDatas(ProdutividadePorMaquinaFilter filter) {
		this.setDtInformeAjustada(DateUtils.convertDateToLocalDate(this.getDtInformeAjustadaDate()));
		this.setDtInforme(filter, this.getDtInformeDate());
		this.setDtInformeSaida(filter, this.getDtInformeSaidaDate());
	}

	/**
	 * Applies the parameter adjustment to a Date and keeps only its day part.
	 */
	protected void setDtInformeAjustada(ProdutividadePorMaquinaFilter filter, Date dtInformeAjustada) {
			this.setDtInformeAjustada(
					filter.getParametroInforme().getDataAjustadaLocalDateTime(
							DateUtils.convertDateToLocalDateTime(dtInformeAjustada))
						.toLocalDate());
	}

	/**
	 * Compensated overloads that pass the adjusted value to the plain Joda setters.
	 */
	protected void setDtInforme(ProdutividadePorMaquinaFilter filter, Date dtInforme) {
		this.setDtInforme(
				this.compensacaoDataLDT(filter, dtInforme));
	}

	protected void setDtInformeSaida(ProdutividadePorMaquinaFilter filter, Date dtInformeSaida) {
		this.setDtInformeSaida(
			this.compensacaoDataLDT(filter, dtInformeSaida));		
	}

	
	
}
