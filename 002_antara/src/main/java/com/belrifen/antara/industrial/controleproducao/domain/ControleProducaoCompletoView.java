/*
 * A flat, serializable row that joins a production order, its customer order item and customer,
 * the machine, operation, stop event and shift, and one time report with its timestamps and
 * quantities. Callers fill it through setters and read it through getters, part of which serve the
 * ProdutividadeProducao contract. The derived getters near the end hold no state of their own.
 * They recompute from the current field values on every call: minutes, productivity percentage,
 * real and managerial quantities, formatted dates and hours, the order number label, the event
 * label and the report type.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.controleproducao.report.TipoApontamento;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Optional;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

public class ControleProducaoCompletoView implements Serializable, ProdutividadeProducao {
    private Integer nrOrdemProducao;

    private String nmPontoProgramacao;

    private LocalDate dtEntrada;

    private String nmTipoOrdemProducao;

    /**
     * A null here means the report is not tied to an operational order; getSqOpOperacional and
     * getTipoApontamento both branch on that.
     */
    private OpOperacional opOperacional;

    private String dmSituacaoOrdemProducao;

    private Integer idOrdemProducao;

    private Double qtGerencialOP;

    private Double qtDesclassificada;

    private Double qtFator;

    private Double qtPrincipalOP;

    private String cdTipoOrdemProducao;

    private String cdLetraEmpresa;

    private String txLetraAno;

    private String cdArtigo;

    private String nmArtigo;

    private String cdCor;

    private String nmCor;

    private String cdEspessura;

    private String nmEspessura;

    private String cdTipoAcabado;

    private String nmTipoAcabado;

    private String cdProduto;

    private String nmProduto;

    private LocalDateTime dtProgramada;

    private LocalDateTime dtRealizada;

    private Integer idUnidadeMedidaOrdemProducao;

    private String cdUnidadeMedidaOrdemProducao;

    private Integer sqItemPedido;

    private String dmSituacaoItemPedido;

    private LocalDate dtEntregaItemPedido;

    private LocalDate dtConfirmacaoPedido;

    private Integer nrPedido;

    private Integer nrAno;

    private LocalDate dtEmissaoPedido;

    private Integer idTipoPedido;

    private String nmTipoPedido;

    private String nrPedidoCliente;

    private Integer cdCliente;

    private String nmFantasiaCliente;

    private Integer idInforme;

    private Integer idMaquina;

    private String cdMaquina;

    private String nmMaquina;

    private Integer idOperacao;

    private Integer cdOperacao;

    private String nmOperacao;

    private Integer idEventoParada;

    private String nmEventoParada;

    private String dmTipoEncerramentoOp;

    private Integer cdOperador;

    /**
     * Held as java.util.Date, but getDtInforme converts it to a Joda LocalDateTime on each call;
     * getDtInformeDate returns the raw value.
     */
    private Date dtInforme;

    private Date dtInformeSaida;

    private Date dtInformeAjustada;

    /**
     * Total seconds of the report; getTempoOperacao subtracts nrSegOperacaoParada from it, and
     * getMinutosRealizados converts it to minutes.
     */
    private Integer nrSegTrabalhados;

    private Integer nrSegOperacaoParada;

    private Double nrMinRetrabalhos;

    private Double nrMinParadas;

    private Integer idSetor;

    private Integer cdSetor;

    private Turno turno;

    private Integer idTurno;

    private String cdTurno;

    private String nmTurno;

    /**
     * Base quantity of the report, scaled by nrVezes in getQtRealInforme and by qtFator and
     * nrVezes in getQtGerencialInforme.
     */
    private Double qtPelesInforme;

    private SimNao dmRetrabalho;

    /**
     * Kept as a plain Number so the setter accepts any numeric type; both read accessors narrow it
     * with longValue.
     */
    private Number qtOperarios;

    private String nmGrupoOperacao;

    /**
     * Starts as true, so a row whose setter is never called reports true.
     */
    private Boolean existeBancoTempo = true;

    /**
     * Repetition multiplier applied to the quantity getters; a null counts as zero there, not as
     * one.
     */
    private Integer nrVezes;

    /**
     * Read as minutes: getNrSegPrevisto multiplies it by 60 to compare it with the second-based
     * worked time.
     */
    private Double tempoPrevisto;

    /**
     * Defaults to true; only read and written through its own accessors in this class.
     */
    private boolean imprimeInformacoes = true;

    public ControleProducaoCompletoView() {
    }

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public String getDmSituacaoOrdemProducao() {
        return dmSituacaoOrdemProducao;
    }

    public void setDmSituacaoOrdemProducao(String dmSituacaoOrdemProducao) {
        this.dmSituacaoOrdemProducao = dmSituacaoOrdemProducao;
    }

    public Double getQtGerencialOP() {
        return qtGerencialOP;
    }

    public void setQtGerencialOP(Double qtGerencialOP) {
        this.qtGerencialOP = qtGerencialOP;
    }

    public Double getQtDesclassificada() {
        return qtDesclassificada;
    }

    public void setQtDesclassificada(Double qtDesclassificada) {
        this.qtDesclassificada = qtDesclassificada;
    }

    @Override
    public Double getQtFator() {
        return qtFator;
    }

    public void setQtFator(Double qtFator) {
        this.qtFator = qtFator;
    }

    public Double getQtPrincipalOP() {
        return qtPrincipalOP;
    }

    public void setQtPrincipalOP(Double qtPrincipalOP) {
        this.qtPrincipalOP = qtPrincipalOP;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getCdEspessura() {
        return cdEspessura;
    }

    public void setCdEspessura(String cdEspessura) {
        this.cdEspessura = cdEspessura;
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    public String getCdTipoAcabado() {
        return cdTipoAcabado;
    }

    public void setCdTipoAcabado(String cdTipoAcabado) {
        this.cdTipoAcabado = cdTipoAcabado;
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Integer getIdUnidadeMedidaOrdemProducao() {
        return idUnidadeMedidaOrdemProducao;
    }

    public void setIdUnidadeMedidaOrdemProducao(Integer idUnidadeMedidaOrdemProducao) {
        this.idUnidadeMedidaOrdemProducao = idUnidadeMedidaOrdemProducao;
    }

    public String getCdUnidadeMedidaOrdemProducao() {
        return cdUnidadeMedidaOrdemProducao;
    }

    public void setCdUnidadeMedidaOrdemProducao(String cdUnidadeMedidaOrdemProducao) {
        this.cdUnidadeMedidaOrdemProducao = cdUnidadeMedidaOrdemProducao;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    public String getDmSituacaoItemPedido() {
        return dmSituacaoItemPedido;
    }

    public void setDmSituacaoItemPedido(String dmSituacaoItemPedido) {
        this.dmSituacaoItemPedido = dmSituacaoItemPedido;
    }

    public LocalDate getDtEntregaItemPedido() {
        return dtEntregaItemPedido;
    }

    public void setDtEntregaItemPedido(LocalDate dtEntregaItemPedido) {
        this.dtEntregaItemPedido = dtEntregaItemPedido;
    }

    public LocalDate getDtConfirmacaoPedido() {
        return dtConfirmacaoPedido;
    }

    public void setDtConfirmacaoPedido(LocalDate dtConfirmacaoPedido) {
        this.dtConfirmacaoPedido = dtConfirmacaoPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(Integer nrAno) {
        this.nrAno = nrAno;
    }

    public LocalDate getDtEmissaoPedido() {
        return dtEmissaoPedido;
    }

    public void setDtEmissaoPedido(LocalDate dtEmissaoPedido) {
        this.dtEmissaoPedido = dtEmissaoPedido;
    }

    public Integer getIdTipoPedido() {
        return idTipoPedido;
    }

    public void setIdTipoPedido(Integer idTipoPedido) {
        this.idTipoPedido = idTipoPedido;
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(String nmTipoPedido) {
        this.nmTipoPedido = nmTipoPedido;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmFantasiaCliente() {
        return nmFantasiaCliente;
    }

    public void setNmFantasiaCliente(String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    public void setDtInforme(Date dtInforme) {
        this.dtInforme = dtInforme;
    }

    public Date getDtInformeSaida() {
        return dtInformeSaida;
    }

    public void setDtInformeSaida(Date dtInformeSaida) {
        this.dtInformeSaida = dtInformeSaida;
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

    @Override
    public Double getQtPelesInforme() {
        return qtPelesInforme;
    }

    public void setQtPelesInforme(Double qtPelesInforme) {
        this.qtPelesInforme = qtPelesInforme;
    }

    /**
     * Delegates to the linked operational order and yields null instead of dereferencing when no
     * order is linked.
     */
    public Integer getSqOpOperacional() {
        if (opOperacional == null) {
            return null;
        }

        return opOperacional.getSqOpOperacional();
    }

    public SimNao getDmRetrabalho() {
        return dmRetrabalho;
    }

    public void setDmRetrabalho(SimNao dmRetrabalho) {
        this.dmRetrabalho = dmRetrabalho;
    }

    public LocalDateTime getDtRealizada() {
        return dtRealizada;
    }

    public void setDtRealizada(LocalDateTime dtRealizada) {
        this.dtRealizada = dtRealizada;
    }

    public String getNmPontoProgramacao() {
        return nmPontoProgramacao;
    }

    public void setNmPontoProgramacao(String nmPontoProgramacao) {
        this.nmPontoProgramacao = nmPontoProgramacao;
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
    }

    /**
     * longValue drops any fraction, so 2.7 becomes 2; qtOperarios must have been set before this
     * is read.
     */
    public Long getQtOperarios() {
        return qtOperarios.longValue();
    }

    public void setQtOperarios(Number qtOperarios) {
        this.qtOperarios = qtOperarios;
    }

    public String getNmGrupoOperacao() {
        return nmGrupoOperacao;
    }

    public void setNmGrupoOperacao(String nmGrupoOperacao) {
        this.nmGrupoOperacao = nmGrupoOperacao;
    }

    public void setIdOperacao(Integer idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Double getTempoPrevisto() {
        return tempoPrevisto;
    }

    @Override
    public OpOperacional getOpOperacional() {
        return opOperacional;
    }

    public void setOpOperacional(OpOperacional opOperacional) {
        this.opOperacional = opOperacional;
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

    public void setIdMaquina(Integer idMaquina) {
        this.idMaquina = idMaquina;
    }

    public LocalDateTime getDtProgramada() {
        return dtProgramada;
    }

    public void setDtProgramada(LocalDateTime dtProgramada) {
        this.dtProgramada = dtProgramada;
    }

    public void setNrVezes(Integer nrVezes) {
        this.nrVezes = nrVezes;
    }

    public Integer getNrSegTrabalhados() {
        return nrSegTrabalhados;
    }

    public void setNrSegTrabalhados(Integer nrSegTrabalhados) {
        this.nrSegTrabalhados = nrSegTrabalhados;
    }

    public Integer getIdTurno() {
        return idTurno;
    }

    public void setIdTurno(Integer idTurno) {
        this.idTurno = idTurno;
    }

    public Integer getIdSetor() {
        return idSetor;
    }

    public void setIdSetor(Integer idSetor) {
        this.idSetor = idSetor;
    }

    public Integer getCdSetor() {
        return cdSetor;
    }

    public void setCdSetor(Integer cdSetor) {
        this.cdSetor = cdSetor;
    }

    public Double getNrMinRetrabalhos() {
        return nrMinRetrabalhos;
    }

    public void setNrMinRetrabalhos(Double nrMinRetrabalhos) {
        this.nrMinRetrabalhos = nrMinRetrabalhos;
    }

    public Double getNrMinParadas() {
        return nrMinParadas;
    }

    public void setNrMinParadas(Double nrMinParadas) {
        this.nrMinParadas = nrMinParadas;
    }

    public Turno getTurno() {
        return turno;
    }

    public void setTurno(Turno turno) {
        this.turno = turno;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public void setNmEventoParada(String nmEventoParada) {
        this.nmEventoParada = nmEventoParada;
    }

    public String getNmEventoParada() {
        return nmEventoParada;
    }

    public String getDmTipoEncerramentoOp() {
        return dmTipoEncerramentoOp;
    }

    public void setDmTipoEncerramentoOp(String dmTipoEncerramentoOp) {
        this.dmTipoEncerramentoOp = dmTipoEncerramentoOp;
    }

    public void setNrSegOperacaoParada(Integer nrSegOperacaoParada) {
        this.nrSegOperacaoParada = nrSegOperacaoParada;
    }

    public Integer getNrSegOperacaoParada() {
        return nrSegOperacaoParada;
    }

    public Integer getCdOperador() {
        return cdOperador;
    }

    public void setCdOperador(Integer cdOperador) {
        this.cdOperador = cdOperador;
    }

    public boolean isImprimeInformacoes() {
        return imprimeInformacoes;
    }

    public void setImprimeInformacoes(boolean imprimeInformacoes) {
        this.imprimeInformacoes = imprimeInformacoes;
    }

    public Date getDtInformeAjustada() {
        return dtInformeAjustada;
    }

    public void setDtInformeAjustada(Date dtInformeAjustada) {
        this.dtInformeAjustada = dtInformeAjustada;
    }

    public void setIdEventoParada(Integer idEventoParada) {
        this.idEventoParada = idEventoParada;
    }

    @Override
    public Integer getIdEventoParada() {
        return idEventoParada;
    }

    public Integer getNrVezes() {
        return nrVezes;
    }

    /**
     * Converts the stored Date on every call, so getDataInicialStr and getHoraInicial each get a
     * fresh LocalDateTime from the same field.
     */
    public LocalDateTime getDtInforme() {
        return DateUtils.convertDateToLocalDateTime(dtInforme);
    }

    public void setExisteBancoTempo(Boolean existeBancoTempo) {
        this.existeBancoTempo = existeBancoTempo;
    }

    public Boolean getExisteBancoTempo() {
        return existeBancoTempo;
    }

    /**
     * Returns the same value as getQtOperarios, under a second name.
     */
    public Long getQtOperariosLongValue() {
        return qtOperarios.longValue();
    }

    public void setTempoPrevisto(Double tempoPrevisto) {
        this.tempoPrevisto = tempoPrevisto;
    }

    @Override
    public Integer getIdMaquina() {
        return idMaquina;
    }

    @Override
    public Integer getIdOperacao() {
        return idOperacao;
    }

    public Integer getIdInforme() {
        return idInforme;
    }

    public void setIdInforme(Integer idInforme) {
        this.idInforme = idInforme;
    }

    /**
     * RETRABALHO when the report has neither an operational order nor a stop event, or when the
     * linked order is flagged SIM for rework. Anything else is NORMAL. For example, a stop event
     * with id 5 and no order gives NORMAL, and an order flagged NAO gives NORMAL.
     */
    public TipoApontamento getTipoApontamento() {
        if (((getOpOperacional() == null) && (getIdEventoParada() == null)) || ((getOpOperacional() != null) && SimNao.SIM.equals(getOpOperacional().getDmRetrabalho()))) {
            return TipoApontamento.RETRABALHO;
        }
        return TipoApontamento.NORMAL;
    }

    /**
     * Converts worked seconds to minutes through DecimalUtil with 2 as its last argument, e.g. 150
     * seconds gives 2.5. It stays null when no seconds were recorded.
     */
    public Double getMinutosRealizados() {
        if (nrSegTrabalhados != null) {
            return DecimalUtil.dividir(nrSegTrabalhados, 60, 2);
        }
        return null;
    }

    /**
     * Turns the planned minutes into seconds, e.g. 12.5 minutes gives 750.0. A missing planned
     * time gives 0.0, so productivity then comes out as 0.
     */
    public Double getNrSegPrevisto() {
        if (getTempoPrevisto() != null) {
            return getTempoPrevisto() * 60;
        }
        return 0.0;
    }

    /**
     * Planned seconds divided by net operation seconds, times 100. Example: 10 planned minutes is
     * 600 s; 900 s worked minus 150 s stopped is 750 s; 600 / 750 = 0.8, giving 80.0. The guard
     * returns 0.0 when net time is zero or negative, so the division never sees a zero divisor.
     */
    public Double getProdutividade() {
        if (getTempoOperacao() > 0) {
            return DecimalUtil.dividir(getNrSegPrevisto(), getTempoOperacao(), 4) * 100.0;
        }
        return 0.0;
    }

    /**
     * Goes from the Joda value back to a Date with toDate, which uses the JVM default time zone,
     * then prints day-month-year with dashes. A new SimpleDateFormat is built per call, so no
     * instance is shared between threads.
     */
    public String getDataInicialStr() {
        return new SimpleDateFormat("dd-MM-yyyy").format(getDtInforme().toDate());
    }

    /**
     * Joda pattern with a 24-hour clock, taken from the converted start timestamp.
     */
    public String getHoraInicial() {
        return getDtInforme().toString("HH:mm:ss");
    }

    /**
     * Formats the exit timestamp directly as a Date, without the Joda conversion the start date
     * goes through.
     */
    public String getDataFinalStr() {
        return new SimpleDateFormat("dd-MM-yyyy").format(getDtInformeSaida());
    }

    /**
     * Unlike getDataFinalStr, this converts the exit Date to LocalDateTime first so it can use the
     * Joda pattern.
     */
    public String getHoraFinal() {
        return DateUtils.convertDateToLocalDateTime(getDtInformeSaida()).toString("HH:mm:ss");
    }

    /**
     * Joins the order number, company letter, year letter and order type code with slashes. A null
     * part is skipped together with its separator, e.g. 123, "A", "X", "P" gives "123/A/X/P". The
     * same values with a null company letter give "123/X/P". A null type code leaves a trailing
     * slash, as in "123/A/X/". No order number gives "".
     */
    public String getOrdemProducaoFormatted() {
        if (nrOrdemProducao != null) {
            StringBuilder builder = new StringBuilder();
            appendNonNull(builder, nrOrdemProducao, "/");
            appendNonNull(builder, cdLetraEmpresa, "/");
            appendNonNull(builder, txLetraAno, "/");
            appendNonNull(builder, cdTipoOrdemProducao, "");
            return builder.toString();
        }
        return "";
    }

    /**
     * Appends the separator only together with a non-null value, which is why a missing middle
     * part does not leave a double slash.
     */
    private void appendNonNull(StringBuilder builder, Object value, String joinChar) {
        if (value != null) {
            builder.append(value).append(joinChar);
        }
    }

    /**
     * Picks the label in priority order. A stop event name wins. Otherwise artigo and cor are
     * joined as "artigo/cor" when both are present. Otherwise whichever one is present is used,
     * cor first. With all three null the result is null.
     */
    public String getEvent() {
        if (getNmEventoParada() != null) {
            return getNmEventoParada();
        }
        if ((getNmArtigo() != null) && (getNmCor() != null)) {
            return getNmArtigo() + "/" + getNmCor();
        }

        return Optional.ofNullable(getNmCor()).orElse(getNmArtigo());
    }

    public Date getDtInformeDate() {
        return dtInforme;
    }

    /**
     * Worked seconds minus stop seconds, e.g. 900 - 150 gives 750. DecimalUtil is passed 0 as its
     * last argument and the result is narrowed to an int.
     */
    public Integer getTempoOperacao() {
        return DecimalUtil.subtrair(getNrSegTrabalhados(), getNrSegOperacaoParada(), 0).intValue();
    }

    /**
     * Only reports without a stop event name get a quantity; stop reports return null. Nulls count
     * as 0, so 40 peles times 3 repetitions gives 120.0, and a missing nrVezes gives 0.0.
     */
    public Double getQtRealInforme() {
        if (nmEventoParada == null) {
            return DecimalUtil.multiplicar(nullValue(getQtPelesInforme()), nullValue(getNrVezes()), 4);
        }

        return null;
    }

    /**
     * Unlike getQtRealInforme, this is computed for stop reports too. It is peles times factor
     * times repetitions, each multiplication passing 4 as DecimalUtil's last argument. Example: 40
     * × 1.5 × 3 gives 180.0, and any missing input makes the product 0.0.
     */
    public Double getQtGerencialInforme() {
        Double qtGerencial = DecimalUtil.multiplicar(nullValue(getQtPelesInforme()), nullValue(getQtFator()), 4);
        return DecimalUtil.multiplicar(qtGerencial, nullValue(getNrVezes()), 4);
    }

    /**
     * Maps null to 0.0 and widens any Number to double, so Integer repetitions and Double
     * quantities can be multiplied together.
     */
    private Double nullValue(Number value) {
        return value == null ? 0.0 : value.doubleValue();
    }

    /**
     * Same day-month-year pattern as the other date strings, applied to the adjusted report
     * timestamp.
     */
    public String getDataInformeAjustadaStr() {
        return new SimpleDateFormat("dd-MM-yyyy").format(getDtInformeAjustada());
    }
}
