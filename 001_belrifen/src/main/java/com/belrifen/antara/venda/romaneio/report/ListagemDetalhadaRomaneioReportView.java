/*
 * Detail row of the romaneio listing: romaneio, issue date, customer, order, article, colour,
 * class, volume, quantities, unit price and cost. Besides plain accessors it derives a formatted
 * issue date, a total value and a unit value. PedidoCusto picks the source: under CUSTO_MEDIO the
 * stored cost is the total and the unit value comes from it; otherwise the total comes from
 * quantity times unit price.
 */
package com.belrifen.antara.venda.romaneio.report;

import com.belrifen.antara.enums.PedidoCusto;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class ListagemDetalhadaRomaneioReportView implements Serializable {

    private Integer nrRomaneio;
    private LocalDate dtEmissao;
    private String nmRepresentante;
    private String nmCliente;
    private String nmTipoPedido;
    private String nrPedidoCliente;
    private Integer nrPedido;
    /**
     * These are typed as Number, so the arithmetic on them goes through DecimalUtil rather than
     * Java operators.
     */
    private Number qtPrincipal;
    private Number qtGerencial;
    private Number vlUnitario;
    private String nmArtigo;
    private String nmCor;
    private String nmClasse;
    private Integer idVolume;
    private Long idVolumeBatch;
    /**
     * Used as the total, and as the base for the unit value, only under PedidoCusto.CUSTO_MEDIO.
     */
    private Double vlCusto;
    private PedidoCusto pedidoCusto;
    
    public Integer getNrRomaneio() {
        return nrRomaneio;
    }

    public void setNrRomaneio(Integer nrRomaneio) {
        this.nrRomaneio = nrRomaneio;
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public String getDtEmissaoFormatted(){

        // Returns null, not an empty string, when there is no issue date.
        if(dtEmissao == null){
            return null;
        }

        // Short date style of the default locale.
        return DateTimeFormat.shortDate().print(dtEmissao);
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public String getNmRepresentante() {
        return nmRepresentante;
    }

    public void setNmRepresentante(String nmRepresentante) {
        this.nmRepresentante = nmRepresentante;
    }

    public String getNmCliente() {
        return nmCliente;
    }

    public void setNmCliente(String nmCliente) {
        this.nmCliente = nmCliente;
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

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public String getNmArtigo() {
        return nmArtigo;
    }

    public void setNmArtigo(String nmArtigo) {
        this.nmArtigo = nmArtigo;
    }

    public String getNmCor() {
        return nmCor;
    }

    public void setNmCor(String nmCor) {
        this.nmCor = nmCor;
    }

    public String getNmClasse() {
        return nmClasse;
    }

    public void setNmClasse(String nmClasse) {
        this.nmClasse = nmClasse;
    }

    public Number getQtPrincipal() {
        return qtPrincipal;
    }

    public void setQtPrincipal(Number qtPrincipal) {
        this.qtPrincipal = qtPrincipal;
    }

    public Number getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Number qtGerencial) {
        this.qtGerencial = qtGerencial;
    }

    public Number getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Number vlUnitario) {
        this.vlUnitario = vlUnitario;
    }

    public Integer getIdVolume() {
        return idVolume;
    }

    public void setIdVolume(Integer idVolume) {
        this.idVolume = idVolume;
    }

    public Long getIdVolumeBatch() {
        return idVolumeBatch;
    }

    public void setIdVolumeBatch(Long idVolumeBatch) {
        this.idVolumeBatch = idVolumeBatch;
    }

    public Double getVlCusto(){
        return vlCusto;
    }

    public void setVlCusto(Double vlCusto){
        this.vlCusto = vlCusto;
    }

    public PedidoCusto getPedidoCusto(){
        return pedidoCusto;
    }

    public void setPedidoCusto(PedidoCusto pedidoCusto){
        this.pedidoCusto = pedidoCusto;
    }

    public Number getValorTotal(){
        // Under CUSTO_MEDIO the total is vlCusto as stored, null included, and quantity and unit
        // price are not consulted.
        if(pedidoCusto == PedidoCusto.CUSTO_MEDIO){
            return vlCusto;
        }

        // If either factor is null the result is 0d rather than a product. Otherwise, for example,
        // qtGerencial 3.5 and vlUnitario 20 are multiplied to 70.
        if(qtGerencial == null || vlUnitario == null){
            return 0d;
        }

        return DecimalUtil.multiplicar(qtGerencial, vlUnitario);
    }

    public Number getVlUnitarioCalculado(){

        // Under CUSTO_MEDIO the unit value spreads the cost over the managerial quantity. vlCusto
        // 150 with qtGerencial 12 calls DecimalUtil.dividir(150, 12, 2) and gives 12.5. A null
        // quantity returns 0d before any division.
        if(pedidoCusto == PedidoCusto.CUSTO_MEDIO){
            if(qtGerencial == null){
                return 0d;
            }

            return DecimalUtil.dividir(getValorTotal(), qtGerencial, 2);
        }else{
            // Every other PedidoCusto value, or none, returns the stored unit price unchanged.
            return vlUnitario;
        }
    }
    
}
