/*
 * Turns one production report row into a summary row for a day, machine, shift and sector, then
 * derives time and efficiency figures from its second counters. create copies a
 * ControleProducaoEficienciaView, multiplying quantities by its repeat count and fixing the second
 * totals it computes, and later rows are summed in through the setters and the two date update
 * methods. Available seconds are the base for every percentage: inside a shift they come from the
 * shift start and end dates, less lunch, plus predicted outside-shift seconds, and outside a shift
 * they are only those predicted seconds. create leaves dtHrInicioTurno and dtHrFimTurno unset, so
 * their setters must run before any in-shift availability figure is read.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.industrial.programacaoproducao.domain.TurnoItem;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDateTime;
import org.joda.time.Seconds;
import org.joda.time.format.DateTimeFormat;

public class ControleProducaoEficienciaGroupView implements Serializable {

  private LocalDateTime dtInforme;
  private LocalDateTime dtInformeSaida;
  private Date dtInformeAjustada;
  private Date dtHrInicioTurno;
  private Date dtHrFimTurno;

  private Turno turno;
  private TurnoItem turnoItem;
  private Integer idTurno;
  private Integer idMaquina;
  private String cdMaquina;
  private String nmMaquina;
  private Double qtPelesInforme;
  private Double qtGerencialInforme;
  private Integer nrSegundosTrabalhados;
  private Integer nrSegundosRetrabalho;
  private Integer nrSegundosParadaSemOp;
  private Integer nrSegundosParadaComOp;
  /**
   * Lunch seconds that count against worked time only when the source row had a production order;
   * create sets zero otherwise.
   */
  private Integer nrSegundosParadaAlmoco;
  private Integer nrSegundosParadaAlmocoDescontavel;
  private Double tempoPrevisto;//tempoPrevistoCalculado
  private Number qtOperarios;
  private Integer idGrupoOperacao;
  private String nmGrupoOperacao;
  private Integer cdSetor;
  private String nmSetor;
  private boolean dentroDoTurno;
  /**
   * Zero for rows inside a shift; for rows outside a shift it stands in for available time, so
   * percentages there compare work against itself.
   */
  private Integer segundosPrevistosForaDoTurno;

  public static ControleProducaoEficienciaGroupView create(ControleProducaoEficienciaView view) {
    ControleProducaoEficienciaGroupView groupView
            = new ControleProducaoEficienciaGroupView();

    groupView.setDentroDoTurno(view.isDentroDoTurno());
    groupView.dtInforme = view.getDtInforme();
    groupView.dtInformeSaida = DateUtils.convertDateToLocalDateTime(view.getDtInformeSaida());
    groupView.dtInformeAjustada = view.getDtInformeAjustada();
    groupView.idGrupoOperacao = view.getIdGrupoOperacao();
    groupView.cdSetor = view.getCdSetor();
    groupView.nmSetor = view.getNmSetor();
    groupView.idMaquina = view.getIdMaquina();
    groupView.cdMaquina = view.getCdMaquina();
    groupView.nmMaquina = view.getNmMaquina();

    // A null repeat count zeroes the quantity rather than leaving it unchanged, e.g. 12.5 with
    // count 3 gives 37.5 and with null gives 0.
    groupView.qtPelesInforme = view.getQtPelesInforme() *
            (view.getNrVezes() == null ? 0 : view.getNrVezes());
    groupView.qtGerencialInforme = view.getQtGerencialInforme() *
            (view.getNrVezes() == null ? 0 : view.getNrVezes());

    groupView.nrSegundosTrabalhados = view.calculaSegundosTrabalhados().intValue();
    groupView.nrSegundosRetrabalho = view.calculaSegundosRetrabalho().intValue();
    groupView.nrSegundosParadaSemOp = view.calculaSegundosParadaSemOp().intValue();
    groupView.nrSegundosParadaComOp = view.calculaSegundosParadaComOp().intValue();
    groupView.nrSegundosParadaAlmoco = view.calculaSegundosParadaAlmoco().intValue();
    // Lunch is read again from the view here, so the discountable amount equals
    // nrSegundosParadaAlmoco whenever a production order exists.
    groupView.nrSegundosParadaAlmocoDescontavel = view.getIdOrdemProducao() != null ?
            view.calculaSegundosParadaAlmoco().intValue() : 0;
    groupView.qtOperarios = view.getQtOperarios();
    groupView.tempoPrevisto = view.getTempoPrevisto();
    groupView.idTurno = view.getIdTurno();
    groupView.turno = view.getTurno();
    groupView.turnoItem = view.getTurnoItem();
    groupView.nmGrupoOperacao = view.getNmGrupoOperacao();
    if (view.isDentroDoTurno()) {
      groupView.setSegundosPrevistosForaDoTurno(0);
    } else {
      // Outside a shift the predicted time is the time actually spent: worked 3600 + rework 600 +
      // stops without op 300 − discountable lunch 1800 gives 2700 seconds.
      groupView.segundosPrevistosForaDoTurno = groupView.nrSegundosTrabalhados +
              groupView.nrSegundosRetrabalho + groupView.nrSegundosParadaSemOp - groupView.nrSegundosParadaAlmocoDescontavel;
    }
    return groupView;
  }

  public LocalDateTime getDtInforme() {
    return dtInforme;
  }

  public void setDtInforme(LocalDateTime dtInforme) {
    this.dtInforme = dtInforme;
  }

  public LocalDateTime getDtInformeSaida() {
    return dtInformeSaida;
  }

  public void setDtInformeSaida(LocalDateTime dtInformeSaida) {
    this.dtInformeSaida = dtInformeSaida;
  }

  public Date getDtInformeAjustada() {
    return dtInformeAjustada;
  }

  public Date getDtHrInicioTurno() {
    return dtHrInicioTurno;
  }

  public void setDtHrInicioTurno(Date dtHrInicioTurno) {
    this.dtHrInicioTurno = dtHrInicioTurno;
  }

  public Date getDtHrFimTurno() {
    return dtHrFimTurno;
  }

  public void setDtHrFimTurno(Date dtHrFimTurno) {
    this.dtHrFimTurno = dtHrFimTurno;
  }

  public Integer getIdTurno() {
    return idTurno;
  }

  /**
   * Returns an empty code when no shift is attached, which is the case for rows moved off their
   * shift, so the sort's shift comparison gets a string for them.
   */
  public String getCdTurno() {
    return this.turno != null ? this.turno.getCdTurno() : "";
  }

  public Integer getIdMaquina() {
    return idMaquina;
  }

  public String getCdMaquina() {
    return cdMaquina;
  }

  public String getNmMaquina() {
    return nmMaquina;
  }

  public Double getQtPelesInforme() {
    return qtPelesInforme;
  }

  public void setQtPelesInforme(Double qtPelesInforme) {
    this.qtPelesInforme = qtPelesInforme;
  }

  public Double getQtGerencialInforme() {
    return qtGerencialInforme;
  }

  public void setQtGerencialInforme(Double qtGerencialInforme) {
    this.qtGerencialInforme = qtGerencialInforme;
  }

  /**
   * Integer division truncates, so 119 seconds reads as 1 minute; the other minute getters
   * truncate the same way.
   */
  public Integer getMinutosTrabalhados() {
    return this.nrSegundosTrabalhados / 60;
  }

  public Integer getNrSegundosTrabalhados() {
    return nrSegundosTrabalhados;
  }

  public void setNrSegundosTrabalhados(Integer nrSegundosTrabalhados) {
    this.nrSegundosTrabalhados = nrSegundosTrabalhados;
  }

  public Integer getMinutosRetrabalho() {
    return this.nrSegundosRetrabalho / 60;
  }

  public Integer getNrSegundosRetrabalho() {
    return nrSegundosRetrabalho;
  }

  public void setNrSegundosRetrabalho(Integer nrSegundosRetrabalho) {
    this.nrSegundosRetrabalho = nrSegundosRetrabalho;
  }

  public Integer getNrSegundosParadaSemOp() {
    return nrSegundosParadaSemOp;
  }

  public void setNrSegundosParadaSemOp(Integer nrSegundosParadaSemOp) {
    this.nrSegundosParadaSemOp = nrSegundosParadaSemOp;
  }

  public Integer getNrSegundosParadaComOp() {
    return nrSegundosParadaComOp;
  }

  public void setNrSegundosParadaComOp(Integer nrSegundosParadaComOp) {
    this.nrSegundosParadaComOp = nrSegundosParadaComOp;
  }

  public Integer getMinutosParada() {
    return getSegundosParada() / 60;
  }

  /**
   * Total stop time is stops with an operation plus stops without one; both must be non-null or
   * unboxing fails.
   */
  private int getSegundosParada() {
    return this.getNrSegundosParadaComOp() + this.getNrSegundosParadaSemOp();
  }

  public Integer getNrSegundosParadaAlmoco() {
    return nrSegundosParadaAlmoco;
  }

  public void setNrSegundosParadaAlmoco(Integer nrSegundosParadaAlmoco) {
    this.nrSegundosParadaAlmoco = nrSegundosParadaAlmoco;
  }

  public Number getQtOperarios() {
    return qtOperarios;
  }

  public Double getTempoPrevisto() {
    return tempoPrevisto;
  }

  public void setTempoPrevisto(Double tempoPrevisto) {
    this.tempoPrevisto = tempoPrevisto;
  }

  public Turno getTurno() {
    return turno;
  }

  public void setTurno(Turno turno) {
    this.turno = turno;
  }

  public TurnoItem getTurnoItem() {
    return turnoItem;
  }

  public void setTurnoItem(TurnoItem turnoItem) {
    this.turnoItem = turnoItem;
  }

  public Integer getIdGrupoOperacao() {
    return idGrupoOperacao;
  }

  public Integer getCdSetor() {
    return cdSetor;
  }

  public String getNmSetor() {
    return nmSetor;
  }

  public Integer getMinutosTrabalhadosMenosAlmoco() {
    return getSegundosTrabalhadosMenosAlmoco() / 60;
  }

  /**
   * Net worked seconds: worked less discountable lunch less stops with an operation, e.g. 28800 −
   * 3600 − 1200 = 24000.
   */
  private int getSegundosTrabalhadosMenosAlmoco() {
    return getNrSegundosTrabalhados() - getNrSegundosParadaAlmocoDescontavel() - getNrSegundosParadaComOp();
  }


  /**
   * Share of available seconds that was net worked time, divided to four places and scaled to a
   * percentage; a non-positive net time returns 0 without dividing.
   */
  public Double getPeMinutosTrabalhadosMenosAlmoco() {
    if (getSegundosTrabalhadosMenosAlmoco() > 0) {
      return DecimalUtil.dividir(getSegundosTrabalhadosMenosAlmoco(), this.getSegundosDisponiveis(), 4) * 100.;
    }
    return 0.;
  }

  /**
   * Net worked plus rework seconds, truncated to an int before the division by 60.
   */
  public Integer getMinutosProdutividade() {
    return DecimalUtil.
            somar(getSegundosTrabalhadosMenosAlmoco(), getNrSegundosRetrabalho(), 3).intValue() / 60;
  }

  /**
   * Predicted minutes over actual minutes as a percentage: tempoPrevisto 450 with net worked 24000
   * and rework 3000 seconds gives 27000 / 60 = 450 minutes and 100. Any exception raised while
   * computing returns 0.0.
   */
  public Double getProdutividade() {
    try {
      Double produtividade = DecimalUtil.somar(getNrSegundosTrabalhados() - getNrSegundosParadaAlmocoDescontavel() - getNrSegundosParadaComOp(),
              getNrSegundosRetrabalho(), 3);

      return DecimalUtil.multiplicar(3, DecimalUtil.dividir(getTempoPrevisto(),
              produtividade / 60.0, 3), 100.0);
    } catch (Exception e) {
      return 0.0;
    }
  }

  /**
   * tempoPrevisto is read as minutes here, matching getProdutividade, which compares it with
   * seconds divided by 60.
   */
  public Integer getMinutosPrevistos() {
    if (this.getTempoPrevisto() == null) {
      return 0;
    }
    return this.getTempoPrevisto().intValue();
  }

  /**
   * Repeats the no-shift check of getSegundosDisponiveis so an in-shift row without a shift
   * reports 0.
   */
  public Integer getMinutosDisponiveis() {
    if (getTurno() == null && this.isDentroDoTurno()) {
      return 0;
    }
    return getSegundosDisponiveis() / 60;
  }

  /**
   * Three cases: inside a shift with no shift object gives 0, outside a shift gives the predicted
   * outside-shift seconds, and otherwise the shift span is used.
   */
  private Integer getSegundosDisponiveis() {

    if (getTurno() == null && this.isDentroDoTurno()) {
      return 0;
    }
    if (!this.isDentroDoTurno()) {
      return getSegundosPrevistosForaDoTurno();
    }
    LocalDateTime dtInicio = DateUtils.convertDateToLocalDateTime(this.dtHrInicioTurno);
    LocalDateTime dtFim = DateUtils.convertDateToLocalDateTime(this.dtHrFimTurno);
    // A shift from 08:00 to 17:00 spans 32400 seconds; less 3600 of lunch and plus 0 outside-shift
    // seconds gives 28800. The full lunch is subtracted here, not the discountable amount.
    return Seconds.secondsBetween(dtInicio, dtFim).getSeconds() - getNrSegundosParadaAlmoco()
            + getSegundosPrevistosForaDoTurno();

  }


  public Integer getMinutosNaoInformados() {
    return getSegundosNaoInformados() / 60;
  }

  /**
   * Combines available seconds with net worked, rework and stop seconds through
   * DecimalUtil.subtrair, then truncates to an int.
   */
  private Integer getSegundosNaoInformados() {
    return DecimalUtil.subtrair(0, getSegundosDisponiveis(), getSegundosTrabalhadosMenosAlmoco(),
            getNrSegundosRetrabalho(), getSegundosParada()).intValue();
  }


  /**
   * Divided to two places before scaling, e.g. 1440 rework seconds of 28800 available gives 0.05
   * and so 5.0; no available time gives 0.
   */
  public Double getPeRetrabalho() {
    if (getSegundosDisponiveis() != null && getSegundosDisponiveis() > 0) {
      return DecimalUtil.dividir(getNrSegundosRetrabalho(), getSegundosDisponiveis(), 2) * 100.;
    }
    return 0.;
  }

  /**
   * Same base and rounding as the rework percentage, applied to total stop seconds.
   */
  public Double getPeParadas() {
    if (getSegundosDisponiveis() != null && getSegundosDisponiveis() > 0) {
      return DecimalUtil.dividir(getSegundosParada(), getSegundosDisponiveis(), 2) * 100.;
    }
    return 0.;
  }

  public String getNmGrupoOperacao() {
    return nmGrupoOperacao;
  }

  /**
   * Joda short date style in the default locale.
   */
  public String getDtInformeFormatted() {
    return DateTimeFormat.shortDate().print(this.getDtInforme());
  }

  public Integer getTotalMinutosUtilizados() {
    return getTotalSegundosUtilizados() / 60;
  }

  private int getTotalSegundosUtilizados() {
    // Adds net worked, stop and rework seconds through DecimalUtil.somar and truncates to an int.
    return DecimalUtil.
            somar(2, getSegundosTrabalhadosMenosAlmoco(), getSegundosParada(), getNrSegundosRetrabalho()).intValue();
  }


  /**
   * Four-place ratio of used to available seconds, scaled to a percentage; no positive available
   * time gives 0.
   */
  public Double getPeTotalMinutosUtilizados() {
    if (getSegundosDisponiveis() > 0) {
      return DecimalUtil.dividir(getTotalSegundosUtilizados(), this.getSegundosDisponiveis(), 4) * 100.;
    }
    return 0.;
  }

  /**
   * Keeps the earlier of two dates, taking whichever is non-null; two nulls leave dtInforme
   * unchanged.
   */
  public void updateDtInformeMenorData(LocalDateTime d1, LocalDateTime d2) {
    if (d1 == null && d2 == null) {
      return;
    }
    if (d1 == null) {
      this.dtInforme = d2;
    } else if (d2 == null) {
      this.dtInforme = d1;
    } else {
      this.dtInforme = d1.isBefore(d2) ? d1 : d2;
    }
  }

  /**
   * Mirror of updateDtInformeMenorData that keeps the later exit date.
   */
  public void updateDtInformeSaidaMaiorData(LocalDateTime d1, LocalDateTime d2) {
    if (d1 == null && d2 == null) {
      return;
    }
    if (d1 == null) {
      this.dtInformeSaida = d2;
    } else if (d2 == null) {
      this.dtInformeSaida = d1;
    } else {
      this.dtInformeSaida = d1.isAfter(d2) ? d1 : d2;
    }
  }

  public boolean isDentroDoTurno() {
    return dentroDoTurno;
  }

  public void setDentroDoTurno(boolean dentroDoTurno) {
    this.dentroDoTurno = dentroDoTurno;
  }

  public Integer getMinutosPrevistosForaDoTurno() {
    return segundosPrevistosForaDoTurno / 60;
  }

  public Integer getSegundosPrevistosForaDoTurno() {
    return segundosPrevistosForaDoTurno;
  }

  public void setSegundosPrevistosForaDoTurno(Integer segundosPrevistosForaDoTurno) {
    this.segundosPrevistosForaDoTurno = segundosPrevistosForaDoTurno;
  }

  public Integer getNrSegundosParadaAlmocoDescontavel() {
    return nrSegundosParadaAlmocoDescontavel;
  }

  public void setNrSegundosParadaAlmocoDescontavel(Integer nrSegundosParadaAlmocoDescontavel) {
    this.nrSegundosParadaAlmocoDescontavel = nrSegundosParadaAlmocoDescontavel;
  }
}
