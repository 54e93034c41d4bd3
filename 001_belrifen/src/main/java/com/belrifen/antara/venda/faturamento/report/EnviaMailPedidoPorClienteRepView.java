/*
 * Holds one order-item row of a per-client order report, with order header data, item data and
 * per-client totals and credit figures, all filled through setters. Derived getters compute from
 * those fields on each call: the open quantity and values from ordered quantity, fulfilled
 * quantity and unit price, the credit margin from the credit limit and the titles to fall due, and
 * display text for dates, week number and status code. The modulation rows are kept in a list that
 * is created on the first add, so either add method can be called without first calling the
 * setter.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.util.compartilhado.DateUtils;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Every field is a boxed type, so any of them can be null. The getters for ordered quantity and
 * unit price turn null into zero, and the derived amounts are built on those two getters.
 */
public class EnviaMailPedidoPorClienteRepView  implements Serializable{
    
    private Integer idPedido;
    private Integer nrPedido;
    private String nrPedidoAgente;
    private String nrPedidoCliente;
    private Integer cdEmpresa;
    private Integer cdCliente;
    private String nmCliente;
    private String cdSigla;
    private LocalDate dtEmissao;
    private String txObservacaoPedi;
    private String txObservacaoItpe;
    private String dmSituacao;
    private Double peTransfIcms;
    private Integer idIndiceEconomico;
    private String nmIndiceEconomico;
    private Double peImposto;
    private Integer idItemPedido;
    private Integer sqItemPedido;
    private Integer idItemPedidoIdx;
    private LocalDate dtEntrega;
    private LocalDate dtLiberacaoIndustrial;
    private String cdUnidadeMedida;
    private String txArtigoCliente;
    private String txCorCliente;
    private String nmCor;
    private String cdArtigo;
    private String nmArtigo;
    private String nmEspessuraFinal;
    private String cdTipoAcabado;
    private String nmTipoAcabado;
    private Double vlUnitario;
    private Double qtPedido;
    private Double qtAtendidaPedido;
    /**
     * The per-client totals start at zero rather than null, so their getters return 0 unless a
     * caller sets them to null.
     */
    private Double qtTotalPedidoCliente= 0d;
    private Double vlTotalPedidoCliente = 0d;
    
    /**
     * The credit figures also start at zero, so getVlRiscoUltrapassado works on zeros when they
     * were never set, but a setter can still put null back.
     */
    private Double vlTitulosVencidos = 0d;
    private Double vlTitulosVencer = 0d;
    private Double vlLimiteCredito = 0d;
    
    /**
     * Null until setModulacoes, addModulacao or addAllModulacoes is called. The list given to the
     * setter is stored as the same reference, so later adds change that caller's list.
     */
    private List<EnviaMailPedidoPorClienteModulacaoRepView> modulacoes;

    
    
    public Integer getIdPedido() {
        return idPedido;
    }

    public void setIdPedido(Integer idPedido) {
        this.idPedido = idPedido;
    }

    public Integer getIdItemPedido() {
        return idItemPedido;
    }

    public void setIdItemPedido(Integer idItemPedido) {
        this.idItemPedido = idItemPedido;
    }

    public Integer getSqItemPedido() {
        return sqItemPedido;
    }

    public void setSqItemPedido(Integer sqItemPedido) {
        this.sqItemPedido = sqItemPedido;
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public Integer getCdCliente() {
        return cdCliente;
    }

    public void setCdCliente(Integer cdCliente) {
        this.cdCliente = cdCliente;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
    }

    public String getCdSigla() {
        return cdSigla;
    }

    public void setCdSigla(String cdSigla) {
        this.cdSigla = cdSigla;
    }

    public String getNrPedidoAgente() {
        return nrPedidoAgente;
    }

    public void setNrPedidoAgente(String nrPedidoAgente) {
        this.nrPedidoAgente = nrPedidoAgente;
    }

    public Integer getIdIndiceEconomico() {
        return idIndiceEconomico;
    }

    public void setIdIndiceEconomico(Integer idIndiceEconomico) {
        this.idIndiceEconomico = idIndiceEconomico;
    }

    public String getNmIndiceEconomico() {
        return nmIndiceEconomico;
    }

    public void setNmIndiceEconomico(String nmIndiceEconomico) {
        this.nmIndiceEconomico = nmIndiceEconomico;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }
    
    /**
     * Formats with Joda's short date style for the default locale. A missing date gives an empty
     * string rather than null, so report text fields need no null check.
     */
    public String getTxDtEmissao(){
        return (getDtEmissao() == null) ? "" : DateTimeFormat.shortDate().print(getDtEmissao());
    }

    public LocalDate getDtEntrega() {
        return dtEntrega;
    }

    public void setDtEntrega(LocalDate dtEntrega) {
        this.dtEntrega = dtEntrega;
    }
    
    public String getTxDtEntrega(){
        return (getDtEntrega() == null) ? "" : DateTimeFormat.shortDate().print(getDtEntrega());
    }
    
    public LocalDate getDtLiberacaoIndustrial() {
        return dtLiberacaoIndustrial;
    }

    public void setDtLiberacaoIndustrial(LocalDate dtLiberacaoIndustrial) {
        this.dtLiberacaoIndustrial = dtLiberacaoIndustrial;
    }
    
    public String getTxDtLiberacaoIndustrial(){
        return (getDtLiberacaoIndustrial() == null) ? "" : DateTimeFormat.shortDate().print(getDtLiberacaoIndustrial());
    }

    public String getTxObservacaoPedi() {
        return txObservacaoPedi;
    }

    public void setTxObservacaoPedi(String txObservacaoPedi) {
        this.txObservacaoPedi = txObservacaoPedi;
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    public void setDmSituacao(String dmSituacao) {
        this.dmSituacao = dmSituacao;
    }

    public Double getPeImposto() {
        return peImposto;
    }

    public void setPeImposto(Double peImposto) {
        this.peImposto = peImposto;
    }

    public Double getPeTransfIcms() {
        return peTransfIcms;
    }

    public void setPeTransfIcms(Double peTransfIcms) {
        this.peTransfIcms = peTransfIcms;
    }

    

   

    /**
     * Returns 0 instead of null, and getQtSaldoPedido and getVlPedido depend on this.
     */
    public Double getQtPedido() {
        return qtPedido == null ? 0d : qtPedido;
    }

    public void setQtPedido(Double qtPedido) {
        this.qtPedido = qtPedido;
    }

    /**
     * Unlike getQtPedido, this getter can return null, which getQtSaldoPedido treats as nothing
     * fulfilled yet.
     */
    public Double getQtAtendidaPedido() {
        return qtAtendidaPedido;
    }

    public void setQtAtendidaPedido(Double qtAtendidaPedido) {
        this.qtAtendidaPedido = qtAtendidaPedido;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getTxArtigoCliente() {
        return txArtigoCliente;
    }

    public void setTxArtigoCliente(String txArtigoCliente) {
        this.txArtigoCliente = txArtigoCliente;
    }

    public String getTxCorCliente() {
        return txCorCliente;
    }

    public void setTxCorCliente(String txCorCliente) {
        this.txCorCliente = txCorCliente;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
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

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public String getTxObservacaoItpe() {
        return txObservacaoItpe;
    }

    public void setTxObservacaoItpe(String txObservacaoItpe) {
        this.txObservacaoItpe = txObservacaoItpe;
    }

    /**
     * Null becomes 0, so getVlPedido and getVlSaldoPedido come out as 0 when no price was set.
     */
    public Double getVlUnitario() {
        return vlUnitario == null ? 0d : vlUnitario;
    }

    public Integer getIdItemPedidoIdx() {
        return idItemPedidoIdx;
    }

    public void setIdItemPedidoIdx(Integer idItemPedidoIdx) {
        this.idItemPedidoIdx = idItemPedidoIdx;
    }

    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        this.cdEmpresa = cdEmpresa;
    }

    public String getNmEspessuraFinal() {
        return nmEspessuraFinal;
    }

    public void setNmEspessuraFinal(String nmEspessuraFinal) {
        this.nmEspessuraFinal = nmEspessuraFinal;
    }

    public List<EnviaMailPedidoPorClienteModulacaoRepView> getModulacoes() {
        return modulacoes;
    }

    public void setModulacoes(List<EnviaMailPedidoPorClienteModulacaoRepView> modulacoes) {
        this.modulacoes = modulacoes;
    }
    
    /**
     * Creates the list lazily before adding. Passing a null list makes ArrayList.addAll throw
     * NullPointerException.
     */
    public void addAllModulacoes(List<EnviaMailPedidoPorClienteModulacaoRepView> modulacoes){
        if(getModulacoes() == null){
            setModulacoes(new ArrayList<EnviaMailPedidoPorClienteModulacaoRepView>());
        }
        getModulacoes().addAll(modulacoes);
    }
    
    /**
     * Creates the list lazily, then appends mod as given, including a null element.
     */
    public void addModulacao(EnviaMailPedidoPorClienteModulacaoRepView mod){
        if(getModulacoes() == null){
            setModulacoes(new ArrayList<EnviaMailPedidoPorClienteModulacaoRepView>());
        }
        getModulacoes().add(mod);
    }
    
    /**
     * Starts from the ordered quantity, which is never null. If a fulfilled quantity is present,
     * it subtracts it through DecimalUtil with the argument 3. A negative result becomes 0. For
     * example, 10 ordered and 4 fulfilled gives 6. For 10 ordered and 12 fulfilled, -2 becomes 0.
     * No fulfilled quantity gives the full 10.
     */
    public Double getQtSaldoPedido(){
        Double result = getQtPedido();
        
        // getQtPedido never returns null, so only the fulfilled quantity decides whether the
        // subtraction runs.
        if(getQtPedido() != null && getQtAtendidaPedido() != null){
            result = DecimalUtil.subtrair(getQtPedido(), getQtAtendidaPedido(), 3);
        }
        return (result.doubleValue() > 0) ? result.doubleValue() : 0d;
    }
    
    /**
     * Ordered quantity times unit price via DecimalUtil with the argument 3. Both factors are
     * null-safe getters, so a missing value gives 0. For example, 10 × 2.5 gives 25.
     */
    public Double getVlPedido(){
        return DecimalUtil.multiplicar(getQtPedido(), getVlUnitario(), 3);
    }
    
    /**
     * Open quantity times unit price via DecimalUtil with the argument 2. For example, an open
     * quantity of 6 at 2.5 gives 15. A fully or over-fulfilled item gives 0, because the open
     * quantity is clamped at 0.
     */
    public Double getVlSaldoPedido(){
        return DecimalUtil.multiplicar(getQtSaldoPedido(), getVlUnitario(), 2);
    }
     
    /**
     * Looks up the status code in the abbreviated order-status domain and returns its meaning as
     * text. A null code gives an empty string, while a code missing from the domain is left to
     * getDomainOption's behaviour.
     */
    public String getTxDmSituacao() {
        return (getDmSituacao() == null) ? "" : 
                DomainFactory.situacaoPedidoAbreviado().getDomainOption(getDmSituacao()).getMeaning().toString();
    }
    
    /**
     * Returns null instead of a week number when there is no issue date, so callers must handle a
     * null Integer.
     */
    public Integer getNrSemanaAnoEmissao(){
        return (getDtEmissao() == null) ? null : DateUtils.buscaNrSemanaAno(getDtEmissao());
    }

    public Double getQtTotalPedidoCliente() {
        return qtTotalPedidoCliente;
    }

    public void setQtTotalPedidoCliente(Double qtTotalPedidoCliente) {
        this.qtTotalPedidoCliente = qtTotalPedidoCliente;
    }

    public Double getVlTitulosVencidos() {
        return vlTitulosVencidos;
    }

    public void setVlTitulosVencidos(Double vlTitulosVencidos) {
        this.vlTitulosVencidos = vlTitulosVencidos;
    }

    public Double getVlTotalPedidoCliente() {
        return vlTotalPedidoCliente;
    }

    public void setVlTotalPedidoCliente(Double vlTotalPedidoCliente) {
        this.vlTotalPedidoCliente = vlTotalPedidoCliente;
    }

    public Double getVlTitulosVencer() {
        return vlTitulosVencer;
    }

    public void setVlTitulosVencer(Double vlTitulosVencer) {
        this.vlTitulosVencer = vlTitulosVencer;
    }

    public Double getVlLimiteCredito() {
        return vlLimiteCredito;
    }

    public void setVlLimiteCredito(Double vlLimiteCredito) {
        this.vlLimiteCredito = vlLimiteCredito;
    }
    
    /**
     * Credit limit minus titles to fall due, via DecimalUtil with the argument 2. With the default
     * zeros this gives 0. For example, a limit of 1000 with 1200 to fall due gives -200.
     */
    public Double getVlRiscoUltrapassado(){
        return DecimalUtil.subtrair(getVlLimiteCredito(), getVlTitulosVencer(), 2);
    }
}
