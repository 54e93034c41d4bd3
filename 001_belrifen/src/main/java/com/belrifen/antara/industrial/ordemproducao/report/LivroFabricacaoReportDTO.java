/*
 * Holds the data for one report line: codes and names, five dates, planned size text, quantities
 * and weights, plus two lists of traceability entries. Plain getters and setters carry the raw
 * values. Derived getters turn those values into display text: dates become short locale-styled
 * strings or empty text, four order fields are joined into one hyphenated label, and the shipment
 * date is passed to a utility to produce a number. The two traceability lists start null and are
 * created on the first add call, so entries can be appended one by one after the scalar fields are
 * set.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.util.compartilhado.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Null fields stay null through their getters, except in a few places: getCdCor and getNmCor give
 * empty text, the getTxDt getters give empty text, and getNrSemanaEntrega gives 0.
 */
public class LivroFabricacaoReportDTO implements Serializable {

    /**
     * Only nrOrdemProducao takes part in the label built by getTxOrdemProducao; this id does not.
     */
    private Integer idOrdemProducao;

    private Integer nrOrdemProducao;

    /**
     * cdLetraEmpresa, txLetraAno and cdTipoOrdemProducao are, in that order, the second to fourth
     * segments of getTxOrdemProducao's label, after nrOrdemProducao.
     */
    private String cdLetraEmpresa;

    private Integer cdEmpresa;

    private String txLetraAno;

    private String cdTipoOrdemProducao;

    private String nmTipoOrdemProducao;

    private String cdTipoAcabado;

    private String nmTipoAcabado;

    private String cdAnimalBase;;

    private String nmAnimalBase;

    private String nmPais;

    private String nmCaracteristicaPele;

    private String cdEstadoPeleInicial;

    private String nmEstadoPeleInicial;

    private String cdEstadoPeleFinal;

    private String nmEstadoPeleFinal;

    private String cdEstadoPeleAtual;

    private String nmEstadoPeleAtual;

    private String cdArtigo;

    private String nmArtigo;

    /**
     * The two colour fields are the only plain text fields whose getters replace null with empty
     * text.
     */
    private String cdCor;

    private String nmCor;

    private String nmCliente;

    private String dmFabricacao;

    private String cdFaseProducao;

    /**
     * The dates are Joda LocalDate values with no time or zone part; each has a getTxDt
     * counterpart that formats it for display.
     */
    private LocalDate dtEntrada;

    /**
     * Besides its text form, the shipment date feeds getNrSemanaEntrega.
     */
    private LocalDate dtEmbarque;

    private LocalDate dtCurtimento;

    private LocalDate dtUltimaPassagem;

    private LocalDate dtEncerramento;

    private String txObservacao;

    private String txTamanhoPrevisto;

    private String txModuloPrevisto;

    private Double qtFator;

    private String nmTipoPelo;

    /**
     * The quantities and weights are boxed Doubles that may be null; nothing in this class
     * computes with them.
     */
    private Double qtPrincipal;

    private String cdUnidadeMedida;

    private String nmUnidadeMedida;

    private Double vlInicial;

    private Double vlFinal;

    private Double vlPesoTeorico;

    private Double vlPesoTeoricoTripa;

    private Double vlPesoReal;

    /**
     * The id and name of this pair are set independently, and nothing here keeps them in step.
     */
    private Integer idItemGrupoTamPrima;
    private String nmItemGrupoTamPrima;

    /**
     * Both lists stay null until a setter or an add method supplies one, so readers of the getters
     * must handle null.
     */
    private List<LivroFabricacaoRastreabilidadeDTO> rastreabilidades;
    private List<LivroFabricacaoOpRastreabilidadeDTO> rastreabilidadesOp;

    public Integer getIdOrdemProducao() {
        return idOrdemProducao;
    }

    public void setIdOrdemProducao(Integer idOrdemProducao) {
        this.idOrdemProducao = idOrdemProducao;
    }

    public Integer getNrOrdemProducao() {
        return nrOrdemProducao;
    }

    public void setNrOrdemProducao(Integer nrOrdemProducao) {
        this.nrOrdemProducao = nrOrdemProducao;
    }

    public String getCdLetraEmpresa() {
        return cdLetraEmpresa;
    }

    public void setCdLetraEmpresa(String cdLetraEmpresa) {
        this.cdLetraEmpresa = cdLetraEmpresa;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getTxLetraAno() {
        return txLetraAno;
    }

    public void setTxLetraAno(String txLetraAno) {
        this.txLetraAno = txLetraAno;
    }

    public String getCdTipoOrdemProducao() {
        return cdTipoOrdemProducao;
    }

    public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
        this.cdTipoOrdemProducao = cdTipoOrdemProducao;
    }

    public String getNmTipoOrdemProducao() {
        return nmTipoOrdemProducao;
    }

    public void setNmTipoOrdemProducao(String nmTipoOrdemProducao) {
        this.nmTipoOrdemProducao = nmTipoOrdemProducao;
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

    public String getCdEstadoPeleInicial() {
        return cdEstadoPeleInicial;
    }

    public void setCdEstadoPeleInicial(String cdEstadoPeleInicial) {
        this.cdEstadoPeleInicial = cdEstadoPeleInicial;
    }

    public String getNmEstadoPeleInicial() {
        return nmEstadoPeleInicial;
    }

    public void setNmEstadoPeleInicial(String nmEstadoPeleInicial) {
        this.nmEstadoPeleInicial = nmEstadoPeleInicial;
    }

    public String getCdEstadoPeleFinal() {
        return cdEstadoPeleFinal;
    }

    public void setCdEstadoPeleFinal(String cdEstadoPeleFinal) {
        this.cdEstadoPeleFinal = cdEstadoPeleFinal;
    }

    public String getNmEstadoPeleFinal() {
        return nmEstadoPeleFinal;
    }

    public void setNmEstadoPeleFinal(String nmEstadoPeleFinal) {
        this.nmEstadoPeleFinal = nmEstadoPeleFinal;
    }

    public String getCdEstadoPeleAtual() {
        return cdEstadoPeleAtual;
    }

    public void setCdEstadoPeleAtual(String cdEstadoPeleAtual) {
        this.cdEstadoPeleAtual = cdEstadoPeleAtual;
    }

    public String getNmEstadoPeleAtual() {
        return nmEstadoPeleAtual;
    }

    public void setNmEstadoPeleAtual(String nmEstadoPeleAtual) {
        this.nmEstadoPeleAtual = nmEstadoPeleAtual;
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

    /**
     * Returns empty text instead of null, so a missing colour code prints as a blank.
     */
    public String getCdCor() {
        return cdCor == null ? "" : cdCor;
    }

    public void setCdCor(String cdCor) {
        this.cdCor = cdCor;
    }

    /**
     * Same null-to-empty rule as getCdCor.
     */
    public String getNmCor() {
        return nmCor == null ? "" : nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getDmFabricacao() {
        return dmFabricacao;
    }

    public void setDmFabricacao(String dmFabricacao) {
        this.dmFabricacao = dmFabricacao;
    }

    public LocalDate getDtEntrada() {
        return dtEntrada;
    }

    public void setDtEntrada(LocalDate dtEntrada) {
        this.dtEntrada = dtEntrada;
    }

    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    public void setDtEmbarque(LocalDate dtEmbarque) {
        this.dtEmbarque = dtEmbarque;
    }

    public LocalDate getDtCurtimento() {
        return dtCurtimento;
    }

    public void setDtCurtimento(LocalDate dtCurtimento) {
        this.dtCurtimento = dtCurtimento;
    }

    public LocalDate getDtUltimaPassagem() {
        return dtUltimaPassagem;
    }

    public void setDtUltimaPassagem(LocalDate dtUltimaPassagem) {
        this.dtUltimaPassagem = dtUltimaPassagem;
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    public String getTxObservacao() {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
    }

    public String getTxTamanhoPrevisto() {
        return txTamanhoPrevisto;
    }

    public void setTxTamanhoPrevisto(String txTamanhoPrevisto) {
        this.txTamanhoPrevisto = txTamanhoPrevisto;
    }

    public String getTxModuloPrevisto() {
        return txModuloPrevisto;
    }

    public void setTxModuloPrevisto(String txModuloPrevisto) {
        this.txModuloPrevisto = txModuloPrevisto;
    }

    public String getCdAnimalBase() {
        return cdAnimalBase;
    }

    public void setCdAnimalBase(String cdAnimalBase) {
        this.cdAnimalBase = cdAnimalBase;
    }

    public String getNmAnimalBase() {
        return nmAnimalBase;
    }

    public void setNmAnimalBase(String nmAnimalBase) {
        this.nmAnimalBase = nmAnimalBase;
    }

    public String getCdFaseProducao() {
        return cdFaseProducao;
    }

    public void setCdFaseProducao(String cdFaseProducao) {
        this.cdFaseProducao = cdFaseProducao;
    }

    public String getNmPais() {
        return nmPais;
    }

    public void setNmPais(String nmPais) {
        this.nmPais = nmPais;
    }

    public String getNmCaracteristicaPele() {
        return nmCaracteristicaPele;
    }

    public void setNmCaracteristicaPele(String nmCaracteristicaPele) {
        this.nmCaracteristicaPele = nmCaracteristicaPele;
    }

    public Double getQtFator() {
        return qtFator;
    }

    public void setQtFator(Double qtFator) {
        this.qtFator = qtFator;
    }

    public String getNmTipoPelo() {
        return nmTipoPelo;
    }

    public void setNmTipoPelo(String nmTipoPelo) {
        this.nmTipoPelo = nmTipoPelo;
    }

    public Double getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Double qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getNmUnidadeMedida() {
        return nmUnidadeMedida;
    }

    public void setNmUnidadeMedida(String nmUnidadeMedida) {
        this.nmUnidadeMedida = nmUnidadeMedida;
    }

    public Double getVlInicial() {
        return vlInicial;
    }

    public void setVlInicial(Double vlInicial) {
        this.vlInicial = vlInicial;
    }

    public Double getVlFinal() {
        return vlFinal;
    }

    public void setVlFinal(Double vlFinal) {
        this.vlFinal = vlFinal;
    }

    public Double getVlPesoTeorico() {
        return vlPesoTeorico;
    }

    public void setVlPesoTeorico(Double vlPesoTeorico) {
        this.vlPesoTeorico = vlPesoTeorico;
    }

    public Double getVlPesoTeoricoTripa() {
        return vlPesoTeoricoTripa;
    }

    public void setVlPesoTeoricoTripa(Double vlPesoTeoricoTripa) {
        this.vlPesoTeoricoTripa = vlPesoTeoricoTripa;
    }

    public Double getVlPesoReal() {
        return vlPesoReal;
    }

    public void setVlPesoReal(Double vlPesoReal) {
        this.vlPesoReal = vlPesoReal;
    }

    /**
     * Uses Joda's short date style, whose pattern depends on the default locale when the call
     * runs; a null date gives empty text rather than an exception.
     */
    public String getTxDtEntrada() {
        return getDtEntrada() == null ? "" : DateTimeFormat.shortDate().print(getDtEntrada());
    }

    /**
     * Same short-style formatting and null handling as getTxDtEntrada.
     */
    public String getTxDtEmbarque() {
        return getDtEmbarque() == null ? "" : DateTimeFormat.shortDate().print(getDtEmbarque());
    }

    public String getTxDtCurtimento() {
        return getDtCurtimento() == null ? "" : DateTimeFormat.shortDate().print(getDtCurtimento());
    }

    /**
     * Same formatting rule, applied to the date of the last passage.
     */
    public String getTxDtUltimaPassagem() {
        return getDtUltimaPassagem() == null ? "" : DateTimeFormat.shortDate().print(getDtUltimaPassagem());
    }

    public String getTxDtEncerramento() {
        return getDtEncerramento() == null ? "" : DateTimeFormat.shortDate().print(getDtEncerramento());
    }

    /**
     * Joins four fields with hyphens. For example, number 123 with the parts A, X and N gives
     * "123-A-X-N". Java string concatenation writes a null part as the text null.
     */
    public String getTxOrdemProducao() {
        return getNrOrdemProducao() + "-" + getCdLetraEmpresa() + "-" + getTxLetraAno() + "-" + getCdTipoOrdemProducao();
    }

    public List<LivroFabricacaoRastreabilidadeDTO> getRastreabilidades() {
        return rastreabilidades;
    }

    public void setRastreabilidades(List<LivroFabricacaoRastreabilidadeDTO> rastreabilidades) {
        this.rastreabilidades = rastreabilidades;
    }


    /**
     * Creates the list on first use through the setter, then adds through the getter. If a caller
     * earlier passed its own list to setRastreabilidades, the entry is appended to that same list
     * object.
     */
    public void addRastreabilidade(LivroFabricacaoRastreabilidadeDTO rastreabilidadeDTO) {
        if (getRastreabilidades() == null) {
            setRastreabilidades(new ArrayList<LivroFabricacaoRastreabilidadeDTO>());
        }
        getRastreabilidades().add(rastreabilidadeDTO);
    }

    public List<LivroFabricacaoOpRastreabilidadeDTO> getRastreabilidadesOp() {
        return rastreabilidadesOp;
    }

    public void setRastreabilidadesOp(List<LivroFabricacaoOpRastreabilidadeDTO> rastreabilidadesOp) {
        this.rastreabilidadesOp = rastreabilidadesOp;
    }

    /**
     * Same lazy creation and append behaviour as addRastreabilidade, but for the second list.
     */
    public void addRastreabilidadeOp(LivroFabricacaoOpRastreabilidadeDTO rastreabilidadeOpDTO) {
        if (getRastreabilidadesOp() == null) {
            setRastreabilidadesOp(new ArrayList<LivroFabricacaoOpRastreabilidadeDTO>());
        }
        getRastreabilidadesOp().add(rastreabilidadeOpDTO);
    }

    /**
     * Gives 0 when dtEmbarque is null. Otherwise it returns the value that
     * DateUtils.buscaNrSemanaAno gives for dtEmbarque, unboxed with intValue.
     */
    public Integer getNrSemanaEntrega() {
        return getDtEmbarque() == null ? 0 : DateUtils.buscaNrSemanaAno(getDtEmbarque()).intValue();
    }

    public Integer getIdItemGrupoTamPrima() {
        return idItemGrupoTamPrima;
    }

    public void setIdItemGrupoTamPrima(Integer idItemGrupoTamPrima) {
        this.idItemGrupoTamPrima = idItemGrupoTamPrima;
    }

    public String getNmItemGrupoTamPrima() {
        return nmItemGrupoTamPrima;
    }

    public void setNmItemGrupoTamPrima(String nmItemGrupoTamPrima) {
        this.nmItemGrupoTamPrima = nmItemGrupoTamPrima;
    }
}
