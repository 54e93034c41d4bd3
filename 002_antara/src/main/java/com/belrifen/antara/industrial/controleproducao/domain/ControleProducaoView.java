/*
 * Holds one flattened row of production control data, joining a production order with its order
 * item, sales order, customer, operation, machine, shift and timing values, and derives quantity
 * balances and time ratios from them on demand. Callers fill the row through the setters. Every
 * derived getter recomputes from the current fields on each call, so nothing is cached and results
 * follow any later setter call. getQtSaldo and getQtSaldoGer treat missing quantities as zero,
 * while the ratio getters return zero or null when their divisor is missing or not positive. The
 * time getters combine nrSegTrabalhados, tempoPrevisto and the Turno set through setTurno, with
 * getMinutosDisponiveis as the shared denominator of the percentage getters.
 */
package com.belrifen.antara.industrial.controleproducao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.controleproducao.report.TipoApontamento;
import com.belrifen.antara.industrial.ordemproducao.domain.OpOperacional;
import com.belrifen.antara.industrial.programacaoproducao.domain.Turno;
import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;

/**
 * Implements ProdutividadeMaquinaItf through getIdMaquina and getIdOperacao, which return the
 * idMaquina and idOperacao fields written by their own setters.
 */
public class ControleProducaoView implements Serializable, ProdutividadeMaquinaItf {

    private Integer             nrOrdemProducao;
    private LocalDate           dtEntrada;
    private String              dmSituacaoOrdemProducao;
    private Integer             idOrdemProducao;
    private Double              qtRecorteIni;
    private Double              qtRecorteSemi;
    private Double              qtRecorteExp;

    /**
     * Gerencial counterparts of the principal quantities: getQtSaldoGer subtracts qtExpedicaoGer,
     * qtDesclassificadaGer and qtCorteGer from qtGerencialOP, and getSaldoOPGer also uses
     * qtCorteGer to pick its conversion ratio.
     */
    private Double              qtGerencialOP;
    private Double              qtGerencialSemi;
    private Double              qtExpedicaoGer;
    private Double              qtCorteGer;
    /**
     * qtPrincipalOP minus qtExpedicao and qtDesclassificada gives getQtSaldo, the base that
     * getSaldoOP floors and getSaldoOPGer converts.
     */
    private Double              qtPrincipalOP;
    private Double              qtExpedicao;
    private Double              qtDesclassificada;
    private Double              qtDesclassificadaGer;
    /**
     * Multipliers getSaldoOPGer applies to the floored principal balance when qtExpedicaoGer is
     * positive and qtCorteGer is not; a positive qtFatorReal wins, otherwise qtFator is used.
     */
    private Double              qtFator;
    private Double              qtFatorReal;

    private String              cdTipoOrdemProducao;

    private String              cdArtigo;
    private String              nmArtigo;
    private String              cdCor;
    private String              nmCor;
    private String              cdEspessura;
    private String              nmEspessura;
    private String              cdTipoAcabado;
    private String              nmTipoAcabado;
    private String              cdProduto;
    private String              nmProduto;

    private Integer             idUnidadeMedidaOrdemProducao;
    private String              cdUnidadeMedidaOrdemProducao;
    private Integer             idUnidadeMedidaGerOrdemProducao;
    private String              cdUnidadeMedidaGerOrdemProducao;

    private Integer             idRoteiroItemPedido;
    private Integer             sqRoteiroItemPedido;
    /**
     * Subtracted from qtPedido and qtPedidoGer by getQtSaldoPedido and getQtSaldoPedidoGer.
     */
    private Double              qtAtendidaPedido;
    private Double              qtAtendidaPedidoGer;

    private Integer             idItemPedido;
    private Integer             sqItemPedido;
    private Double              qtPedido;
    private Double              qtPedidoGer;
    /**
     * Situation code of the order item; only the string "0" makes the two pedido balance getters
     * return a nonzero balance.
     */
    private String              dmSituacaoItemPedido;
    private LocalDate           dtEntregaItemPedido;
    private LocalDate           dtConfirmacaoPedido;

    private Integer             idUnidadeMedidaItemPedido;
    private String              cdUnidadeMedidaItemPedido;
    private String              dmTipoMedidaItemPedido;
    private Integer             idUnidadeMedidaGerItemPedido;
    private String              cdUnidadeMedidaGerItemPedido;
    private String              dmTipoMedidaGerItemPedido;

    private Integer             idPedido;
    private Integer             nrPedido;
    private Integer             nrAno;
    private LocalDate           dtEmissaoPedido;
    private Integer             idTipoPedido;
    private String              nmTipoPedido;
    private String              nrPedidoCliente;

    private Integer             cdCliente;
    private String              nmFantasiaCliente;

    private Integer             idOpOperacional;
    private String              nmOperacionalItem;
    private Integer             sqOpOperacional;

    private Integer             idOperacaoOpProgramacao;
    private Integer             cdOperacaoOpProgramacao;
    private String              nmOperacaoOpProgramacao;

    private Integer             idOperacao;
    private Integer             cdOperacao;
    private String              nmOperacao;
    /**
     * Kept as java.util.Date although getDtInforme hands out a Joda LocalDateTime;
     * getMinutosDisponiveis passes this raw Date to Turno.getTurnoItem.
     */
    private Date                dtInforme;
    private Date                dtInformeSaida;

    /**
     * Worked time in whole seconds; getMinutosRealizados converts it to minutes, and the
     * retrabalho and parada second getters return it unchanged when their condition holds.
     */
    private Integer             nrSegTrabalhados;
    /**
     * Held in minutes, unlike nrSegTrabalhados; divided by getMinutosDisponiveis in the percentage
     * getters and subtracted in getNrMinNaoInformado.
     */
    private Double              nrMinRetrabalhos;
    private Double              nrMinParadas;

    /**
     * Source of the available minutes: getMinutosDisponiveis asks it for the item matching
     * dtInforme and yields 0.0 when it is null.
     */
    private Turno               turno;
    private Integer             idTurno;
    private String              cdTurno;
    private String              nmTurno;
    private Integer             idSetor;
    private Integer             cdSetor;

    private Integer             idMaquina;
    private String              cdMaquina;
    private String              nmMaquina;

    /**
     * Linked operational step; getTipoApontamento reads its retrabalho flag and getSqOpOperacional
     * falls back to its sequence.
     */
    private OpOperacional       opOperacional;

    /**
     * Any non-null value makes getNrSegParada report the worked seconds of the row as stop time.
     */
    private Integer             idEventoParada;

    private LocalDateTime       dtProgramada;

    private Double              qtPelesInforme;

    /**
     * Read and written only through its own accessors; getTipoApontamento reads the flag on
     * opOperacional instead of this one.
     */
    private SimNao              dmRetrabalho;

    private LocalDateTime       dtRealizada;

    private String              nmPontoProgramacao;

    private String              nmTipoOrdemProducao;

    /**
     * Declared as Number so any numeric type can be set; getQtOperariosLongValue narrows it to
     * long.
     */
    private Number              qtdePessoas;

    private String              nmGrupoOperacao;

    /**
     * Starts as TRUE, so a row reports this flag as set until setExisteBancoTempo changes it.
     */
    private Boolean             existeBancoTempo      = Boolean.TRUE;

    private Integer             nrVezes;

    /**
     * Divisor of getProdutividade, which requires it to be positive, and base of
     * getMinutosPrevistos, which divides it by 60.
     */
    private Double              tempoPrevisto;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(final Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(final LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public String getDmSituacaoOrdemProducao() {
        return dmSituacaoOrdemProducao;
    }

    public void setDmSituacaoOrdemProducao(final String dmSituacaoOrdemProducao) {
        this.dmSituacaoOrdemProducao = dmSituacaoOrdemProducao;
    }

    public Double getQtRecorteIni() {
        return qtRecorteIni;
    }

    public void setQtRecorteIni(final Double qtRecorteIni) {
        this.qtRecorteIni = qtRecorteIni;
    }

    public Double getQtRecorteSemi() {
        return qtRecorteSemi;
    }

    public void setQtRecorteSemi(final Double qtRecorteSemi) {
        this.qtRecorteSemi = qtRecorteSemi;
    }

    public Double getQtRecorteExp() {
        return qtRecorteExp;
    }

    public void setQtRecorteExp(final Double qtRecorteExp) {
        this.qtRecorteExp = qtRecorteExp;
    }

    public Double getQtGerencialOP() {
        return qtGerencialOP;
    }

    public void setQtGerencialOP(final Double qtGerencialOP) {
        this.qtGerencialOP = qtGerencialOP;
    }

    public Double getQtGerencialSemi() {
        return qtGerencialSemi;
    }

    public void setQtGerencialSemi(final Double qtGerencialSemi) {
        this.qtGerencialSemi = qtGerencialSemi;
    }

    public Double getQtExpedicaoGer() {
        return qtExpedicaoGer;
    }

    public void setQtExpedicaoGer(final Double qtExpedicaoGer) {
        this.qtExpedicaoGer = qtExpedicaoGer;
    }

    public Double getQtCorteGer() {
        return qtCorteGer;
    }

    public void setQtCorteGer(final Double qtCorteGer) {
        this.qtCorteGer = qtCorteGer;
    }

    public Double getQtPrincipalOP() {
        return qtPrincipalOP;
    }

    public void setQtPrincipalOP(final Double qtPrincipalOP) {
        this.qtPrincipalOP = qtPrincipalOP;
    }

    public Double getQtExpedicao() {
        return qtExpedicao;
    }

    public void setQtExpedicao(final Double qtExpedicao) {
        this.qtExpedicao = qtExpedicao;
    }

    public Double getQtDesclassificada() {
        return qtDesclassificada;
    }

    public void setQtDesclassificada(final Double qtDesclassificada) {
        this.qtDesclassificada = qtDesclassificada;
    }

    public Double getQtDesclassificadaGer() {
        return qtDesclassificadaGer;
    }

    public void setQtDesclassificadaGer(final Double qtDesclassificadaGer) {
        this.qtDesclassificadaGer = qtDesclassificadaGer;
    }

    public Double getQtFator() {
        return qtFator;
    }

    public void setQtFator(final Double qtFator) {
        this.qtFator = qtFator;
    }

    public Double getQtFatorReal() {
        return qtFatorReal;
    }

    public void setQtFatorReal(final Double qtFatorReal) {
        this.qtFatorReal = qtFatorReal;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(final String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getCdArtigo() {
        return cdArtigo;
    }

    public void setCdArtigo(final String cdArtigo) {
        this.cdArtigo = cdArtigo;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(final String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getCdCor() {
        return cdCor;
    }

    public void setCdCor(final String cdCor) {
        this.cdCor = cdCor;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(final String nmCor) {
        this.nmCor = nmCor;
    }

    public String getCdEspessura() {
        return cdEspessura;
    }

    public void setCdEspessura(final String cdEspessura) {
        this.cdEspessura = cdEspessura;
    }

    public String getNmEspessura() {
        return nmEspessura;
    }

    public void setNmEspessura(final String nmEspessura) {
        this.nmEspessura = nmEspessura;
    }

    public String getCdTipoAcabado() {
        return cdTipoAcabado;
    }

    public void setCdTipoAcabado(final String cdTipoAcabado) {
        this.cdTipoAcabado = cdTipoAcabado;
    }

    public String getNmTipoAcabado() {
        return nmTipoAcabado;
    }

    public void setNmTipoAcabado(final String nmTipoAcabado) {
        this.nmTipoAcabado = nmTipoAcabado;
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(final String cdProduto) {
        this.cdProduto = cdProduto;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(final String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public Integer getIdUnidadeMedidaOrdemProducao() {
        return idUnidadeMedidaOrdemProducao;
    }

    public void setIdUnidadeMedidaOrdemProducao(final Integer idUnidadeMedidaOrdemProducao) {
        this.idUnidadeMedidaOrdemProducao = idUnidadeMedidaOrdemProducao;
    }

    public String getCdUnidadeMedidaOrdemProducao() {
        return cdUnidadeMedidaOrdemProducao;
    }

    public void setCdUnidadeMedidaOrdemProducao(final String cdUnidadeMedidaOrdemProducao) {
        this.cdUnidadeMedidaOrdemProducao = cdUnidadeMedidaOrdemProducao;
    }

    public Integer getIdUnidadeMedidaGerOrdemProducao() {
        return idUnidadeMedidaGerOrdemProducao;
    }

    public void setIdUnidadeMedidaGerOrdemProducao(final Integer idUnidadeMedidaGerOrdemProducao) {
        this.idUnidadeMedidaGerOrdemProducao = idUnidadeMedidaGerOrdemProducao;
    }

    public String getCdUnidadeMedidaGerOrdemProducao() {
        return cdUnidadeMedidaGerOrdemProducao;
    }

    public void setCdUnidadeMedidaGerOrdemProducao(final String cdUnidadeMedidaGerOrdemProducao) {
        this.cdUnidadeMedidaGerOrdemProducao = cdUnidadeMedidaGerOrdemProducao;
    }

    public Integer getIdRoteiroItemPedido() {
        return idRoteiroItemPedido;
    }

    public void setIdRoteiroItemPedido(final Integer idRoteiroItemPedido) {
        this.idRoteiroItemPedido = idRoteiroItemPedido;
    }

    public Integer getSqRoteiroItemPedido() {
        return sqRoteiroItemPedido;
    }

    public void setSqRoteiroItemPedido(final Integer sqRoteiroItemPedido) {
        this.sqRoteiroItemPedido = sqRoteiroItemPedido;
    }

    public Double getQtAtendidaPedido() {
        return qtAtendidaPedido;
    }

    public void setQtAtendidaPedido(final Double qtAtendidaPedido) {
        this.qtAtendidaPedido = qtAtendidaPedido;
    }

    public Double getQtAtendidaPedidoGer() {
        return qtAtendidaPedidoGer;
    }

    public void setQtAtendidaPedidoGer(final Double qtAtendidaPedidoGer) {
        this.qtAtendidaPedidoGer = qtAtendidaPedidoGer;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(final Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(final Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    public Double getQtPedido() {
        return qtPedido;
    }

    public void setQtPedido(final Double qtPedido) {
        this.qtPedido = qtPedido;
    }

    public Double getQtPedidoGer() {
        return qtPedidoGer;
    }

    public void setQtPedidoGer(final Double qtPedidoGer) {
        this.qtPedidoGer = qtPedidoGer;
    }

    public String getDmSituacaoItemPedido() {
        return dmSituacaoItemPedido;
    }

    public void setDmSituacaoItemPedido(final String dmSituacaoItemPedido) {
        this.dmSituacaoItemPedido = dmSituacaoItemPedido;
    }

    public LocalDate getDtEntregaItemPedido() {
        return dtEntregaItemPedido;
    }

    public void setDtEntregaItemPedido(final LocalDate dtEntregaItemPedido) {
        this.dtEntregaItemPedido = dtEntregaItemPedido;
    }

    public LocalDate getDtConfirmacaoPedido() {
        return dtConfirmacaoPedido;
    }

    public void setDtConfirmacaoPedido(final LocalDate dtConfirmacaoPedido) {
        this.dtConfirmacaoPedido = dtConfirmacaoPedido;
    }

    public Integer getIdUnidadeMedidaItemPedido() {
        return idUnidadeMedidaItemPedido;
    }

    public void setIdUnidadeMedidaItemPedido(final Integer idUnidadeMedidaItemPedido) {
        this.idUnidadeMedidaItemPedido = idUnidadeMedidaItemPedido;
    }

    public String getCdUnidadeMedidaItemPedido() {
        return cdUnidadeMedidaItemPedido;
    }

    public void setCdUnidadeMedidaItemPedido(final String cdUnidadeMedidaItemPedido) {
        this.cdUnidadeMedidaItemPedido = cdUnidadeMedidaItemPedido;
    }

    public Integer getIdUnidadeMedidaGerItemPedido() {
        return idUnidadeMedidaGerItemPedido;
    }

    public void setIdUnidadeMedidaGerItemPedido(final Integer idUnidadeMedidaGerItemPedido) {
        this.idUnidadeMedidaGerItemPedido = idUnidadeMedidaGerItemPedido;
    }

    public String getCdUnidadeMedidaGerItemPedido() {
        return cdUnidadeMedidaGerItemPedido;
    }

    public void setCdUnidadeMedidaGerItemPedido(final String cdUnidadeMedidaGerItemPedido) {
        this.cdUnidadeMedidaGerItemPedido = cdUnidadeMedidaGerItemPedido;
    }

    public String getDmTipoMedidaItemPedido() {
        return dmTipoMedidaItemPedido;
    }

    public void setDmTipoMedidaItemPedido(final String dmTipoMedidaItemPedido) {
        this.dmTipoMedidaItemPedido = dmTipoMedidaItemPedido;
    }

    public String getDmTipoMedidaGerItemPedido() {
        return dmTipoMedidaGerItemPedido;
    }

    public void setDmTipoMedidaGerItemPedido(final String dmTipoMedidaGerItemPedido) {
        this.dmTipoMedidaGerItemPedido = dmTipoMedidaGerItemPedido;
    }

    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(final Integer idPedido) {
        this.idPedido = idPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(final Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getNrAno() {
        return nrAno;
    }

    public void setNrAno(final Integer nrAno) {
        this.nrAno = nrAno;
    }

    public LocalDate getDtEmissaoPedido() {
        return dtEmissaoPedido;
    }

    public void setDtEmissaoPedido(final LocalDate dtEmissaoPedido) {
        this.dtEmissaoPedido = dtEmissaoPedido;
    }

    public Integer getIdTipoPedido() {
        return idTipoPedido;
    }

    public void setIdTipoPedido(final Integer idTipoPedido) {
        this.idTipoPedido = idTipoPedido;
    }

    public String getNmTipoPedido() {
        return nmTipoPedido;
    }

    public void setNmTipoPedido(final String nmTipoPedido) {
        this.nmTipoPedido = nmTipoPedido;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(final String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(final Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmFantasiaCliente() {
        return nmFantasiaCliente;
    }

    public void setNmFantasiaCliente(final String nmFantasiaCliente) {
        this.nmFantasiaCliente = nmFantasiaCliente;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(final Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public Integer getCdOperacao() {
        return cdOperacao;
    }

    public void setCdOperacao(final Integer cdOperacao) {
        this.cdOperacao = cdOperacao;
    }

    public String getNmOperacao() {
        return nmOperacao;
    }

    public void setNmOperacao(final String nmOperacao) {
        this.nmOperacao = nmOperacao;
    }

    /**
     * Takes a Date while the matching getter further down returns a LocalDateTime, so the pair
     * does not form one bean property of a single type.
     */
    public void setDtInforme(final Date dtInforme) {
        this.dtInforme = dtInforme;
    }

    public Date getDtInformeSaida() {
        return dtInformeSaida;
    }

    public void setDtInformeSaida(final Date dtInformeSaida) {
        this.dtInformeSaida = dtInformeSaida;
    }

    public String getCdTurno() {
        return cdTurno;
    }

    public void setCdTurno(final String cdTurno) {
        this.cdTurno = cdTurno;
    }

    public String getNmTurno() {
        return nmTurno;
    }

    public void setNmTurno(final String nmTurno) {
        this.nmTurno = nmTurno;
    }

    public Double getQtPelesInforme() {
        return qtPelesInforme;
    }

    public void setQtPelesInforme(final Double qtPelesInforme) {
        this.qtPelesInforme = qtPelesInforme;
    }

    /**
     * An explicitly set sequence wins; otherwise the sequence of the linked opOperacional is used,
     * and null comes back when neither exists.
     */
    public Integer getSqOpOperacional() {
        if (this.sqOpOperacional != null) {
            return this.sqOpOperacional;
        }
        if (this.opOperacional == null) {
            return null;
        }
        return this.opOperacional.getSqOpOperacional();
    }

    public SimNao getDmRetrabalho() {
        return dmRetrabalho;
    }

    public void setDmRetrabalho(final SimNao dmRetrabalho) {
        this.dmRetrabalho = dmRetrabalho;
    }

    public LocalDateTime getDtRealizada() {
        return dtRealizada;
    }

    public void setDtRealizada(final LocalDateTime dtRealizada) {
        this.dtRealizada = dtRealizada;
    }

    public String getNmPontoProgramacao() {
        return nmPontoProgramacao;
    }

    public void setNmPontoProgramacao(final String nmPontoProgramacao) {
        this.nmPontoProgramacao = nmPontoProgramacao;
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(final String nmTipoOrdemProducao) {
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
    }

    public Number getQtdePessoas() {
        return qtdePessoas;
    }

    public void setQtdePessoas(final Number qtdePessoas) {
        this.qtdePessoas = qtdePessoas;
    }

    public String getNmGrupoOperacao() {
        return nmGrupoOperacao;
    }

    public void setNmGrupoOperacao(final String nmGrupoOperacao) {
        this.nmGrupoOperacao = nmGrupoOperacao;
    }

    /**
     * getIdOperacao, which returns this value, is the interface method near the end of the class;
     * the same holds for setIdMaquina and getIdMaquina.
     */
    public void setIdOperacao(final Integer idOperacao) {
        this.idOperacao = idOperacao;
    }

    public Double getTempoPrevisto() {
        return tempoPrevisto;
    }

    public OpOperacional getOpOperacional() {
        return opOperacional;
    }

    public void setOpOperacional(final OpOperacional opOperacional) {
        this.opOperacional = opOperacional;
    }

    public String getCdMaquina() {
        return cdMaquina;
    }

    public void setCdMaquina(final String cdMaquina) {
        this.cdMaquina = cdMaquina;
    }

    public String getNmMaquina() {
        return nmMaquina;
    }

    public void setNmMaquina(final String nmMaquina) {
        this.nmMaquina = nmMaquina;
    }

    public void setIdMaquina(final Integer idMaquina) {
        this.idMaquina = idMaquina;
    }

    public LocalDateTime getDtProgramada() {
        return dtProgramada;
    }

    public void setDtProgramada(final LocalDateTime dtProgramada) {
        this.dtProgramada = dtProgramada;
    }

    public void setNrVezes(final Integer nrVezes) {
        this.nrVezes = nrVezes;
    }

    public Integer getNrSegTrabalhados() {
        return nrSegTrabalhados;
    }

    public void setNrSegTrabalhados(final Integer nrSegTrabalhados) {
        this.nrSegTrabalhados = nrSegTrabalhados;
    }

    public Integer getIdTurno() {
        return idTurno;
    }

    public void setIdTurno(final Integer idTurno) {
        this.idTurno = idTurno;
    }

    public Integer getIdSetor() {
        return idSetor;
    }

    public void setIdSetor(final Integer idSetor) {
        this.idSetor = idSetor;
    }

    public Integer getCdSetor() {
        return cdSetor;
    }

    public void setCdSetor(final Integer cdSetor) {
        this.cdSetor = cdSetor;
    }

    public Double getNrMinRetrabalhos() {
        return nrMinRetrabalhos;
    }

    public void setNrMinRetrabalhos(final Double nrMinRetrabalhos) {
        this.nrMinRetrabalhos = nrMinRetrabalhos;
    }

    public Double getNrMinParadas() {
        return nrMinParadas;
    }

    public void setNrMinParadas(final Double nrMinParadas) {
        this.nrMinParadas = nrMinParadas;
    }

    public Integer getIdEventoParada() {
        return idEventoParada;
    }

    public void setIdEventoParada(final Integer idEventoParada) {
        this.idEventoParada = idEventoParada;
    }

    public Turno getTurno() {
        return turno;
    }

    public void setTurno(final Turno turno) {
        this.turno = turno;
    }

    public Integer getNrVezes() {
        return this.nrVezes;
    }

    /**
     * Converts the stored Date through DateUtils.convertDateToLocalDateTime on every call instead
     * of storing a Joda value.
     */
    public LocalDateTime getDtInforme() {
        return DateUtils.convertDateToLocalDateTime(dtInforme);
    }

    /**
     * Accepts null, which getExisteBancoTempo then returns in place of the TRUE default.
     */
    public void setExisteBancoTempo(final Boolean existeBancoTempo) {
        this.existeBancoTempo = existeBancoTempo;
    }

    public Boolean getExisteBancoTempo() {
        return this.existeBancoTempo;
    }

    /**
     * Calls longValue on qtdePessoas directly, so a null count throws NullPointerException; a
     * stored Integer 3 or Double 3.7 both come back as 3L.
     */
    public Long getQtOperariosLongValue() {
        return this.qtdePessoas.longValue();
    }

    public void setTempoPrevisto(final Double tempoPrevisto) {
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

    /**
     * Nulls count as zero, so the result is never null but may be negative: principal 100,
     * expedicao 30 and desclassificada 5 give 65, while principal 100 with expedicao 120 gives
     * -20. Plain double arithmetic, no rounding step.
     */
    public Double getQtSaldo() {
        return (getQtPrincipalOP() == null ? 0D : getQtPrincipalOP()) - (getQtExpedicao() == null ? 0D : getQtExpedicao()) - (getQtDesclassificada() == null ? 0D : getQtDesclassificada());
    }

    /**
     * Same null-as-zero rule as getQtSaldo but also subtracts qtCorteGer; e.g. 200 - 60 - 10 - 20
     * = 110.
     */
    public Double getQtSaldoGer() {
        return (getQtGerencialOP() == null ? 0D : getQtGerencialOP()) - (getQtExpedicaoGer() == null ? 0D : getQtExpedicaoGer()) - (getQtDesclassificadaGer() == null ? 0D : getQtDesclassificadaGer()) - (getQtCorteGer() == null ? 0D : getQtCorteGer());
    }

    /**
     * Floors getQtSaldo at zero, so -20 becomes 0.0 and 65 stays 65; getSaldoOPGer scales this
     * floored value rather than the raw one.
     */
    public Double getSaldoOP() {
        if (getQtSaldo() == null) {
            return null;
        }

        return getQtSaldo() < 0 ? Double.valueOf(0) : getQtSaldo();
    }

    /**
     * Starts from the gerencial balance by subtraction and, when qtExpedicaoGer is positive,
     * replaces it with the floored principal balance converted by one ratio, checked in order:
     * positive qtCorteGer uses qtExpedicaoGer / qtExpedicao, else a positive qtFatorReal, else
     * qtFator.
     */
    public Double getSaldoOPGer() {
        Double qtSaldoGerencial;
        if (getQtSaldoGer() == null) {
            return null;
        }

        // Result kept when qtExpedicaoGer is null or not positive; it subtracts the same four
        // values as getQtSaldoGer, here through DecimalUtil.subtrair instead of plain double
        // arithmetic.
        qtSaldoGerencial = DecimalUtil.subtrair(3, getQtGerencialOP() == null ? 0D : getQtGerencialOP(), getQtExpedicaoGer() == null ? 0D : getQtExpedicaoGer(), getQtDesclassificadaGer() == null ? 0D : getQtDesclassificadaGer(), getQtCorteGer() == null ? 0D : getQtCorteGer());

        // Se possui quantidade gerencial
        if (getQtExpedicaoGer() != null && getQtExpedicaoGer() > 0) {
            // Example: saldoOP 65, qtExpedicaoGer 60 and qtExpedicao 30 give a ratio of 2.0
            // through DecimalUtil.dividir with 8 as its last argument, then 65 × 2.0 = 130 through
            // multiplicar with 3.
            if (getQtCorteGer() != null && getQtCorteGer() > 0) {
                qtSaldoGerencial = DecimalUtil.multiplicar(getSaldoOP(), DecimalUtil.dividir(getQtExpedicaoGer(), getQtExpedicao(), 8), 3);
            } else if (getQtFatorReal() != null && getQtFatorReal() > 0) {
                // Without a positive qtCorteGer, a positive qtFatorReal takes precedence over
                // qtFator; e.g. saldoOP 65 and factor 1.5 give 97.5.
                qtSaldoGerencial = DecimalUtil.multiplicar(getSaldoOP(), getQtFatorReal(), 3);
            } else {
                // qtFator is passed as stored, without the positive check applied to qtFatorReal.
                qtSaldoGerencial = DecimalUtil.multiplicar(getSaldoOP(), getQtFator(), 3);
            }
        }

        return qtSaldoGerencial;
    }

    /**
     * Evaluates strictly left to right in double arithmetic: gerencialOP 200, semi 150, principal
     * 100 and expedicaoGer 60 give 200×150/100×60/150×60 = 7200. Every operand is unboxed, so a
     * null among these fields throws NullPointerException, and a zero principal or semi yields
     * Infinity or NaN rather than an exception.
     */
    public Double getRendimento() {
        return getQtGerencialOP() * getQtGerencialSemi() / getQtPrincipalOP() * getQtExpedicaoGer() / getQtGerencialSemi() * getQtExpedicaoGer();
    }

    /**
     * Only an item whose situation is "0" yields qtPedido minus qtAtendidaPedido, e.g. 500 - 320 =
     * 180; any other or null situation yields 0.0, the int literal being promoted to double. In
     * the open case both quantities are unboxed, so a null one throws NullPointerException.
     */
    public Double getQtSaldoPedido() {
        return isPedidoAberto() ? getQtPedido() - getQtAtendidaPedido() : 0;
    }

    /**
     * Same rule on the gerencial pair qtPedidoGer and qtAtendidaPedidoGer.
     */
    public Double getQtSaldoPedidoGer() {
        return isPedidoAberto() ? getQtPedidoGer() - getQtAtendidaPedidoGer() : 0;
    }

    /**
     * Calling equals on the literal makes a null situation return false instead of throwing.
     */
    private boolean isPedidoAberto() {
        return "0".equals(this.getDmSituacaoItemPedido());
    }

    /**
     * Decided from the linked opOperacional alone: a missing link, or one whose retrabalho flag is
     * SimNao.SIM, counts as RETRABALHO and anything else as NORMAL. getNrSegRetrabalho depends on
     * this choice.
     */
    public TipoApontamento getTipoApontamento() {
        if (getOpOperacional() == null || SimNao.SIM.equals(getOpOperacional().getDmRetrabalho())) {
            return TipoApontamento.RETRABALHO;
        }

        return TipoApontamento.NORMAL;
    }

    /**
     * Converts worked seconds to minutes through DecimalUtil.dividir with 2 as the last argument;
     * e.g. 5400 seconds give 90.0. Null seconds give null, and getProdutividade then returns null.
     */
    public Double getMinutosRealizados() {
        if (nrSegTrabalhados != null) {
            return DecimalUtil.dividir(nrSegTrabalhados, 60, 2);
        }
        return null;
    }

    /**
     * Realized minutes over tempoPrevisto, e.g. 90 / 120 = 0.75; returns null instead of dividing
     * when either is missing or tempoPrevisto is zero or negative.
     */
    public Double getProdutividade() {
        Double minutosRealizados = this.getMinutosRealizados();

        if (minutosRealizados != null && this.getTempoPrevisto() != null && this.getTempoPrevisto() > 0) {
            return DecimalUtil.dividir(minutosRealizados, this.getTempoPrevisto(), 2);
        } else {
            return null;
        }
    }

    /**
     * Reports all worked seconds as rework when getTipoApontamento is RETRABALHO, so a row without
     * opOperacional counts fully as rework; nrSegTrabalhados is returned as stored, which can be
     * null.
     */
    public Integer getNrSegRetrabalho() {
        if (TipoApontamento.RETRABALHO.equals(getTipoApontamento())) {
            return nrSegTrabalhados;
        } else {
            return Integer.valueOf(0);
        }
    }

    /**
     * Any stop event id turns the whole worked time of the row into stop time; without one the
     * result is 0. Like getNrSegRetrabalho, it passes a null nrSegTrabalhados through.
     */
    public Integer getNrSegParada() {
        if (idEventoParada != null) {
            return nrSegTrabalhados;
        } else {
            return Integer.valueOf(0);
        }
    }

    /**
     * Divides tempoPrevisto by 60 through DecimalUtil.dividir with 2 as the last argument, e.g.
     * 7200 gives 120.0; a missing value gives 0.0 instead of the null that getMinutosRealizados
     * returns.
     */
    public Double getMinutosPrevistos() {
        if (getTempoPrevisto() == null) {
            return Double.valueOf(0);
        }
        return DecimalUtil.dividir(getTempoPrevisto(), 60, 2);
    }

    /**
     * Looks up the shift item for the raw dtInforme Date and widens its minute count to double.
     * Without a Turno the result is 0.0, which makes getPeRetrabalho, getPeParadas and
     * getPeEficiencia all return 0.0.
     */
    public Double getMinutosDisponiveis() {
        if (getTurno() == null) {
            return Double.valueOf(0);
        }

        return getTurno().getTurnoItem(dtInforme).getQtMinutos().doubleValue();
    }

    /**
     * Rework minutes as a fraction of available minutes, e.g. 48 / 480 = 0.1; 0.0 when either is
     * missing or none are available. getMinutosDisponiveis runs up to three times here, repeating
     * the shift lookup each time.
     */
    public Double getPeRetrabalho() {
        if (getNrMinRetrabalhos() != null && getMinutosDisponiveis() != null && getMinutosDisponiveis() > 0) {
            return DecimalUtil.dividir(getNrMinRetrabalhos(), getMinutosDisponiveis(), 2);
        }

        return Double.valueOf(0);
    }

    /**
     * Same computation for stop minutes, e.g. 24 / 480 = 0.05.
     */
    public Double getPeParadas() {
        if (getNrMinParadas() != null && getMinutosDisponiveis() != null && getMinutosDisponiveis() > 0) {
            return DecimalUtil.dividir(getNrMinParadas(), getMinutosDisponiveis(), 2);
        }

        return Double.valueOf(0);
    }

    /**
     * The part of the available minutes not covered by realized, rework or stop minutes, e.g. 480
     * - 400 - 30 - 20 = 30, computed through DecimalUtil.subtrair with 2 as the first argument.
     */
    public Double getNrMinNaoInformado() {
        return DecimalUtil.subtrair(2, getMinutosDisponiveis(), getMinutosRealizados(), getNrMinRetrabalhos(), getNrMinParadas());
    }

    /**
     * Realized minutes over available minutes, e.g. 400 / 480, about 0.83; 0.0 when there are no
     * positive available minutes.
     */
    public Double getPeEficiencia() {
        if (getMinutosDisponiveis() != null && getMinutosDisponiveis() > 0) {
            return DecimalUtil.dividir(getMinutosRealizados(), getMinutosDisponiveis(), 2);
        }

        return Double.valueOf(0);
    }

    public Integer getIdOpOperacional() {
        return idOpOperacional;
    }

    public void setIdOpOperacional(final Integer idOpOperacional) {
        this.idOpOperacional = idOpOperacional;
    }

    public String getNmOperacionalItem() {
        return nmOperacionalItem;
    }

    public void setNmOperacionalItem(final String nmOperacionalItem) {
        this.nmOperacionalItem = nmOperacionalItem;
    }

    public Integer getIdOperacaoOpProgramacao() {
        return idOperacaoOpProgramacao;
    }

    public void setIdOperacaoOpProgramacao(final Integer idOperacaoOpProgramacao) {
        this.idOperacaoOpProgramacao = idOperacaoOpProgramacao;
    }

    public Integer getCdOperacaoOpProgramacao() {
        return cdOperacaoOpProgramacao;
    }

    public void setCdOperacaoOpProgramacao(final Integer cdOperacaoOpProgramacao) {
        this.cdOperacaoOpProgramacao = cdOperacaoOpProgramacao;
    }

    public String getNmOperacaoOpProgramacao() {
        return nmOperacaoOpProgramacao;
    }

    public void setNmOperacaoOpProgramacao(final String nmOperacaoOpProgramacao) {
        this.nmOperacaoOpProgramacao = nmOperacaoOpProgramacao;
    }

    /**
     * A non-null value set here takes precedence over the sequence of opOperacional in
     * getSqOpOperacional; setting null restores that fallback.
     */
    public void setSqOpOperacional(final Integer sqOpOperacional) {
        this.sqOpOperacional = sqOpOperacional;
    }

}
