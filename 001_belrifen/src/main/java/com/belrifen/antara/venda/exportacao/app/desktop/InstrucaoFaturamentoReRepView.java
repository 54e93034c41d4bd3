/*
 * Holds the data for one export billing instruction view: shipping details, party addresses, order
 * items, commissions, weights and currency totals. Callers fill it through setters and the two
 * fill methods, and readers then use plain getters and derived ones. The foreign-currency figures
 * come from the per-NCM totals list and the per-NCM discount map. DecimalUtil rounds and sums
 * them, and the average billing rate divides the result by the company-currency note total. The
 * Money setters convert with whatever economic index fields are set at call time, and
 * fillDadosFrete reads the NCM totals and discount, so all of these must be set before those
 * calls.
 */
package com.belrifen.antara.venda.exportacao.app.desktop;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CnpjCpfFormatter;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.joda.time.LocalDate;

public class InstrucaoFaturamentoReRepView implements Serializable{

    private String txPortOfLoading;
    private String txPortOfDischarge;
    private String txVessel;
    private String dmSiglaFrete;
    private LocalDate dtEmissao;
    private Integer nrInvoice;
    private Integer idInvoice;
    private String viaTransporte;
    private Integer idInstrucaoFaturamentoRe;
    private String nmDespachante;
    private String txDrawback;
    private LocalDate dtEmbarque;
    private String txDimensoesVolumesCm;
    private String txTerminalEntrega;
    private String txReserva;
    private String txAgencia;
    private String txEquipamento;
    private String txConstaNoCorpoAWB;
    private String txCertificadosResEmissao;
    private String txObservacao;   
    private String txModalidadeComissao;
    
    private String clientNmFantasia;
    private String sellerNmFantasia;
    private String nmCondicaoPagamento;
    /**
     * Address holder for the consignee, applicant, notify, seller and also parties. getEnderecos
     * creates it on first read, so the many address getters below never see it as null.
     */
    private InstrucaoFaturamentoReRepEnderecosView enderecos;    
    /**
     * Items that the quantity formatters, the quantity sum and getItemRE read. getItensRE creates
     * it lazily, but the formatters and the sum read the field directly.
     */
    private List<InstrucaoFaturamentoReRepItensView> itensRE;
    private List<InstrucaoFaturamentoReComissoesView> comissoes;
    /**
     * Order items whose client order numbers getNroPedidoClienteFormated collects. getItensPedidos
     * replaces null with an empty list.
     */
    private List<ItemPedido> itensPedidos;
    
    private Double totalPesoBruto;
    private Double totalPesoLiquido;
    private Long qtVolumes;
    private String txEmbalagens;
    
    private String nrosNotasCliente;
    private String nomesMercadorias;
    
    /**
     * Set by fillDadosFrete as the company-currency international freight times the average
     * billing rate, at scale 4.
     */
    private Double vlFreteInternacionalMoedaEmpresa;
    private Double vlFreteInternacionalMoedaEstrangeira;
    private Double vlFreteNacionalMoedaEmpresa;    
    private Double vlSeguroMoedaEmpresa;
    private Double vlSeguroMoedaEstrangeira;
    /**
     * Denominator of both billing rates and of getCotacaoMediaMoedaEstrangeira. fillDadosFrete
     * stores 0 when its source is null.
     */
    private Double vlTotalNotaMoedaEmpresa;   
    
    private String txMercadoriasDigitadas;
    /**
     * Stored already converted by setVlDiscount into the currency built from indiceEconomico and
     * vlIndEconomico. It is added to the NCM totals in getVlTotalReMoedaEstrangeira.
     */
    private Double vlDiscount;
    /**
     * Stored already converted by setVlFreight, in the same way as vlDiscount.
     */
    private Double vlFreight;    
    /**
     * Together with vlIndEconomico, builds the target Currency for the Money conversions in
     * setVlDiscount and setVlFreight.
     */
    private IndiceEconomico indiceEconomico;
    
    private String nmSiglaMoedaEstrangeira;
    private Double vlIndEconomico;
    
    private String nmRazaoSocialFabricante;
    private String dmCnpjCpfFabricante;

    private String nrInvoiceExibicao;
    
    /**
     * Per-NCM foreign-currency totals. The foreign note total sums all entries, and the per-NCM
     * getters sum only the entries whose NCM matches. It may stay null, and each reader then
     * yields 0.
     */
    private List<ValorTotalItemInvoiceExportacaoNcmView> totaisPorNcm;
    /**
     * Discount keyed by NCM string, read by getVlDescontoPorNcm and added to a single NCM's
     * foreign total.
     */
    private Map<String, Double> descontoPorNcm;
    
    /**
     * @return the txMercadoriasDigitadas
     */
    public String getTxMercadoriasDigitadas() {
        return txMercadoriasDigitadas;
    }

    public String getNmSiglaMoedaEstrangeira() {
        return nmSiglaMoedaEstrangeira;
    }

    public void setNmSiglaMoedaEstrangeira(String nmSiglaMoedaEstrangeira) {
        this.nmSiglaMoedaEstrangeira = nmSiglaMoedaEstrangeira;
    }

    /**
     * @param txMercadoriasDigitadas the txMercadoriasDigitadas to set
     */
    public void setTxMercadoriasDigitadas(String txMercadoriasDigitadas) {
        this.txMercadoriasDigitadas = txMercadoriasDigitadas;
    }

    /**
     * @return the comissoes
     */
    public List<InstrucaoFaturamentoReComissoesView> getComissoes() {
        
        // Lazy creation stores the new list in the field, so items a caller adds to the returned
        // list stay in this view.
        if (null == comissoes) {
            comissoes = new ArrayList();
        }
        
        return comissoes;
    }

    /**
     * @param comissoes the comissoes to set
     */
    public void setComissoes(List<InstrucaoFaturamentoReComissoesView> comissoes) {
        this.comissoes = comissoes;
    }

    /**
     * Foreign-currency RE total divided by the company-currency note total, with 15 passed as
     * DecimalUtil's scale. Example: an RE total of 1000.00 over a note total of 5000.00 gives 0.2.
     * A zero in either operand returns 0 rather than dividing. fillDadosFrete multiplies by this
     * rate to get international freight in foreign currency.
     */
    public Double getTaxaFaturamentoMedio() {
        if(getVlTotalNotaMoedaEmpresa().equals(0d)){
            return 0d;
        }
        if(getVlTotalReMoedaEstrangeira().equals(0d)){
            return 0d;
        }
        return DecimalUtil.dividir(getVlTotalReMoedaEstrangeira(), getVlTotalNotaMoedaEmpresa(), 15);
    }
    
    /**
     * Inverse of getTaxaFaturamentoMedio, with the same zero checks and scale 15. With the same
     * 5000.00 note total and 1000.00 RE total it gives 5, that is, company-currency units per
     * foreign unit.
     */
    public Double getTaxaFaturamentoMedioQuantosMoedaNacionalPorPorMoedaEstrangeira() {
        if(getVlTotalNotaMoedaEmpresa().equals(0d)){
            return 0d;
        }
        if(getVlTotalReMoedaEstrangeira().equals(0d)){
            return 0d;
        }
        return DecimalUtil.dividir(getVlTotalNotaMoedaEmpresa(), getVlTotalReMoedaEstrangeira(), 15);
    }
    
    /**
     * @return the vlFreteInternacionalMoedaEempresa
     */
    public Double getVlFreteInternacionalMoedaEempresa() {
        return vlFreteInternacionalMoedaEmpresa;
    }

    /**
     * @param vlFreteInternacionalMoedaEmpresa the vlFreteInternacionalMoedaEmpresa to set
     */
    public void setVlFreteInternacionalMoedaEmpresa(Double vlFreteInternacionalMoedaEmpresa) {
        this.vlFreteInternacionalMoedaEmpresa = vlFreteInternacionalMoedaEmpresa;
    }

    /**
     * @return the vlFreteInternacionalMoedaEstrangeira
     */
    public Double getVlFreteInternacionalMoedaEstrangeira() {
        return vlFreteInternacionalMoedaEstrangeira;
    }

    /**
     * @param vlFreteInternacionalMoedaEstrangeira the vlFreteInternacionalMoedaEstrangeira to set
     */
    public void setVlFreteInternacionalMoedaEstrangeira(Double vlFreteInternacionalMoedaEstrangeira) {
        this.vlFreteInternacionalMoedaEstrangeira = vlFreteInternacionalMoedaEstrangeira;
    }

    /**
     * @return the vlFreteNacionalMoedaEmpresa
     */
    public Double getVlFreteNacionalMoedaEmpresa() {
        return vlFreteNacionalMoedaEmpresa;
    }

    /**
     * @param vlFreteNacionalMoedaEmpresa the vlFreteNacionalMoedaEmpresa to set
     */
    public void setVlFreteNacionalMoedaEmpresa(Double vlFreteNacionalMoedaEmpresa) {
        this.vlFreteNacionalMoedaEmpresa = vlFreteNacionalMoedaEmpresa;
    }

    /**
     * @return the vlSeguroMoedaEmpresa
     */
    public Double getVlSeguroMoedaEmpresa() {
        return vlSeguroMoedaEmpresa;
    }

    /**
     * @param vlSeguroMoedaEmpresa the vlSeguroMoedaEmpresa to set
     */
    public void setVlSeguroMoedaEmpresa(Double vlSeguroMoedaEmpresa) {
        this.vlSeguroMoedaEmpresa = vlSeguroMoedaEmpresa;
    }

    /**
     * @return the vlSeguroMoedaEstrangeira
     */
    public Double getVlSeguroMoedaEstrangeira() {
        return vlSeguroMoedaEstrangeira;
    }

    /**
     * @param vlSeguroMoedaEstrangeira the vlSeguroMoedaEstrangeira to set
     */
    public void setVlSeguroMoedaEstrangeira(Double vlSeguroMoedaEstrangeira) {
        this.vlSeguroMoedaEstrangeira = vlSeguroMoedaEstrangeira;
    }

    /**
     * @return the vlTotalNotaMoedaEmpresa
     */
    public Double getVlTotalNotaMoedaEmpresa() {
        return vlTotalNotaMoedaEmpresa;
    }

    /**
     * @param vlTotalNotaMoedaEmpresa the vlTotalNotaMoedaEmpresa to set
     */
    public void setVlTotalNotaMoedaEmpresa(Double vlTotalNotaMoedaEmpresa) {
        this.vlTotalNotaMoedaEmpresa = vlTotalNotaMoedaEmpresa;
    }
    
    /**
     * Divides the foreign total of one NCM, without its discount, by the note total of the whole
     * invoice, at scale 15. Example: NCM entries summing to 300.00 over a note total of 1500.00
     * give 0.2.
     */
    public Double getCotacaoMediaMoedaEstrangeira(final String nrNcm) {
        return DecimalUtil.dividir(getVlTotalMoedaEstrangeira(nrNcm), getVlTotalNotaMoedaEmpresa(), 15);
    }
    
    /**
     * Adds vlDiscount to the foreign note total at scale 2. Example: NCM totals of 100.25 and
     * 200.50 give 300.75, and a discount of 10.00 then gives 310.75. Both billing rates use this
     * value.
     */
    public Double getVlTotalReMoedaEstrangeira() {
        return DecimalUtil.somar(2, 
                getVlTotalNotaMoedaEstrangeira(),
                getVlDiscount());
    }
    
    public Double getVlTotalNotaMoedaEstrangeira() {

        // With no totals list, the foreign note total is 0, which makes both billing rates return
        // 0.
        if (totaisPorNcm == null) {
            return 0d;
        }

        Double result = 0d;
        Double valor;
        for (ValorTotalItemInvoiceExportacaoNcmView total : totaisPorNcm) {
            // Each entry is rounded to two places before it is added. The result is therefore the
            // sum of rounded values, which can differ by cents from rounding the raw sum.
            valor = DecimalUtil.arredondar(total.getValorTotalMoedaEstrangeira(), 2);
            result = DecimalUtil.somar(2,
                    valor,
                    result);
        }
        return result;
    }
    
    /**
     * Same idea as getVlTotalReMoedaEstrangeira, restricted to one NCM: that NCM's foreign total
     * plus its entry in descontoPorNcm, at scale 2.
     */
    public Double getVlTotalReMoedaEstrangeiraPorNcm(final String nrNcm) {
        return DecimalUtil.somar(2, 
                getVlTotalMoedaEstrangeira(nrNcm),
                getVlDescontoPorNcm(nrNcm));
    }
    
    /**
     * Sums, rounded to two places each, every entry whose NCM equals the argument. Duplicate NCM
     * entries therefore add up. Example: two entries of 50.10 for the same NCM give 100.20. A null
     * NCM or a null list gives 0.
     */
    protected Number getVlTotalMoedaEstrangeira(final String nrNcm) {
        
        Double result = 0d;
        Double valor;
        
        if(nrNcm == null || totaisPorNcm == null) {
            return result;
        }
        
        for (ValorTotalItemInvoiceExportacaoNcmView total : totaisPorNcm) {
            if (nrNcm.equals(total.getNrNcm())) {
                valor = DecimalUtil.arredondar(total.getValorTotalMoedaEstrangeira(), 2);
                result = DecimalUtil.somar(2 ,valor, result);
            }
        }
        return result;
    }
    
    /**
     * Looks the NCM up in the discount map. A null NCM or a null map gives 0.
     */
    protected Number getVlDescontoPorNcm(final String nrNcm) {

        if (nrNcm == null || descontoPorNcm == null) {
            return 0d;
        }

        return descontoPorNcm.get(nrNcm);
    }
    
    /**
     * @return the nomesMercadorias
     */
    public String getNomesMercadorias() {
        return nomesMercadorias;
    }

    /**
     * @param nomesMercadorias the nomesMercadorias to set
     */
    public void setNomesMercadorias(String nomesMercadorias) {
        this.nomesMercadorias = nomesMercadorias;
    }

    
    /**
     * @return the nrosNotasCliente
     */
    public String getNrosNotasCliente() {
        return nrosNotasCliente;
    }

    /**
     * @param nrosNotasCliente the nrosNotasCliente to set
     */
    public void setNrosNotasCliente(String nrosNotasCliente) {
        this.nrosNotasCliente = nrosNotasCliente;
    }
    
    /**
     * @return the txModalidadeComissao
     */
    public String getTxModalidadeComissao() {
        return txModalidadeComissao;
    }

    /**
     * @param txModalidadeComissao the txModalidadeComissao to set
     */
    public void setTxModalidadeComissao(String txModalidadeComissao) {
        this.txModalidadeComissao = txModalidadeComissao;
    }

    /**
     * @return the totalPesoBruto
     */
    public Double getTotalPesoBruto() {
        return totalPesoBruto;
    }

    /**
     * @param totalPesoBruto the totalPesoBruto to set
     */
    public void setTotalPesoBruto(Double totalPesoBruto) {
        this.totalPesoBruto = totalPesoBruto;
    }

    /**
     * @return the totalPesoLiquido
     */
    public Double getTotalPesoLiquido() {
        return totalPesoLiquido;
    }

    /**
     * @param totalPesoLiquido the totalPesoLiquido to set
     */
    public void setTotalPesoLiquido(Double totalPesoLiquido) {
        this.totalPesoLiquido = totalPesoLiquido;
    }

    /**
     * @return the qtVolumes
     */
    public Long getQtVolumes() {
        return qtVolumes;
    }

    /**
     * @param qtVolumes the qtVolumes to set
     */
    public void setQtVolumes(Long qtVolumes) {
        this.qtVolumes = qtVolumes;
    }

    /**
     * @return the txEmbalagens
     */
    public String getTxEmbalagens() {
        return txEmbalagens;
    }

    /**
     * @param txEmbalagens the txEmbalagens to set
     */
    public void setTxEmbalagens(String txEmbalagens) {
        this.txEmbalagens = txEmbalagens;
    }

    /**
     * @return the enderecos
     */
    public InstrucaoFaturamentoReRepEnderecosView getEnderecos() {
        
        if (enderecos == null) {
            enderecos = new InstrucaoFaturamentoReRepEnderecosView();
        }
        
        return enderecos;
    }

    /**
     * @param enderecos the enderecos to set
     */
    public void setEnderecos(InstrucaoFaturamentoReRepEnderecosView enderecos) {
        this.enderecos = enderecos;
    }

    /**
     * @return the totaisPorNcm
     */
    public List<ValorTotalItemInvoiceExportacaoNcmView> getTotaisPorNcm() {
        return totaisPorNcm;
    }

    /**
     * @param totaisPorNcm the totaisPorNcm to set
     */
    public void setTotaisPorNcm(List<ValorTotalItemInvoiceExportacaoNcmView> totaisPorNcm) {
        this.totaisPorNcm = totaisPorNcm;
    }

    /**
     * @return the descontoPorNcm
     */
    public Map<String, Double> getDescontoPorNcm() {
        return descontoPorNcm;
    }

    /**
     * @param descontoPorNcm the descontoPorNcm to set
     */
    public void setDescontoPorNcm(Map<String, Double> descontoPorNcm) {
        this.descontoPorNcm = descontoPorNcm;
    }

    /**
     * Builds a comma-separated list of distinct client order numbers from the order items, or an
     * empty string when there are none. A HashSet drops duplicates, so its iteration order decides
     * the sequence, not the item order.
     */
    public String getNroPedidoClienteFormated() {
        
        List<ItemPedido> itensPedidos = getItensPedidos();
        
        if (itensPedidos.isEmpty()) {
            return "";
        }
        
        Set<String> nrosPedidoCliente = new HashSet<>();
        
        for (ItemPedido itemPedido : itensPedidos) {
            if (!itensPedidos.contains(itemPedido.getNrPedidoCliente())) {
                nrosPedidoCliente.add(itemPedido.getNrPedidoCliente());
            }
        }
        
        if (nrosPedidoCliente.isEmpty()) {
            return "";
        }
        
        Integer count = 0;
        Integer size = nrosPedidoCliente.size();
        String strReturn = "";
        
        // A single value is returned alone. Otherwise the first value starts the string and each
        // later one is appended after ", ". Example: the values A and B give "A, B" or "B, A",
        // depending on set order.
        for (String part : nrosPedidoCliente) {
            
            count++;
            
            if (size.equals(1)) {
                return part;
            }
            
            if (count.equals(1)) {
                strReturn = part;
                continue;
            }
            
            strReturn = strReturn + ", " + part;
        }
        
        return strReturn;
    }
    
    /**
     * @return the itensPedidos
     */
    public List<ItemPedido> getItensPedidos() {

        // Lazy creation means the emptiness check in getNroPedidoClienteFormated never meets a
        // null list.
        if (itensPedidos == null) {
            itensPedidos = new ArrayList<>();
        }

        return itensPedidos;
    }

    /**
     * @param itensPedidos the itensPedidos to set
     */
    public void setItensPedidos(List<ItemPedido> itensPedidos) {
        this.itensPedidos = itensPedidos;
    }

    /**
     * @return the via_transporte
     */
    public String getViaTransporte() {
        return viaTransporte;
    }

    /**
     * @param viaTransporte the via_transporte to set
     */
    public void setViaTransporte(String viaTransporte) {
        this.viaTransporte = viaTransporte;
    }
    
    /**
     * Turns the stored transport code into its text through the viaTransporte domain in
     * DomainFactory. A null code gives an empty string instead of a lookup.
     */
    public String getDmViaTransporte(){
        return getViaTransporte() == null ? "" : (String)DomainFactory.viaTransporte().getDomainOption(getViaTransporte()).getMeaning();
    }
    
    public Integer getNrInvoice(){
        return nrInvoice;
    }
    
    public void setNrInvoice(final Integer nrInvoice){
        this.nrInvoice = nrInvoice;
    }
    
    /**
     * @return the id_instrucao_faturamento_re
     */
    public Integer getIdInstrucaoFaturamentoRe() {
        return idInstrucaoFaturamentoRe;
    }

    /**
     * @param idInstrucaoFaturamentoRe the id_instrucao_faturamento_re to set
     */
    public void setIdInstrucaoFaturamentoRe(Integer idInstrucaoFaturamentoRe) {
        this.idInstrucaoFaturamentoRe = idInstrucaoFaturamentoRe;
    }

    public String getNrInvoiceExibicao() {

        return nrInvoiceExibicao;
    }

    /**
     * @return the nm_despachante
     */
    public String getNmDespachante() {
        return nmDespachante;
    }

    /**
     * @return the dt_emissao
     */
    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    /**
     * @return the tx_drawback
     */
    public String getTxDrawback() {
        return txDrawback;
    }

    /**
     * @return the dt_embarque
     */
    public LocalDate getDtEmbarque() {
        return dtEmbarque;
    }

    /**
     * @return the tx_dimensoes_volumes_cm
     */
    public String getTxDimensoesVolumesCm() {
        return txDimensoesVolumesCm;
    }

    /**
     * @return the tx_Terminal_Entrega
     */
    public String getTxTerminalEntrega() {
        return txTerminalEntrega;
    }

    /**
     * @return the tx_Reserva
     */
    public String getTxReserva() {
        return txReserva;
    }

    
    /**
     * @return the tx_Agencia
     */
    public String getTxAgencia() {
        return txAgencia;
    }

    /**
     * @return the txEquipamento
     */
    public String getTxEquipamento() {
        return txEquipamento;
    }

    /**
     * @return the txConstaNoCorpoAWB
     */
    public String getTxConstaNoCorpoAWB() {
        return txConstaNoCorpoAWB;
    }

    /**
     * @return the txCertificadosResEmissao
     */
    public String getTxCertificadosResEmissao() {
        return txCertificadosResEmissao;
    }

    /**
     * @return the tx_observacao
     */
    public String getTxObservacao() {
        return txObservacao;
    }

    /**
     * @param itensRE the itensRE to set
     */
    public void setItensRE(List<InstrucaoFaturamentoReRepItensView> itensRE) {
        this.itensRE = itensRE;
    }

    /**
     * @return the itensRE
     */
    public List<InstrucaoFaturamentoReRepItensView> getItensRE() {
        
        // Same lazy creation as getComissoes. The returned list is the stored field, and getItemRE
        // iterates it.
        if (itensRE == null) {
            itensRE = new ArrayList();
        }
        
        return itensRE;
    }

    /**
     * @return the idInvoice
     */
    public Integer getIdInvoice() {
        return idInvoice;
    }

    /**
     * @return the txPortOfLoading
     */
    public String getTxPortOfLoading() {
        return txPortOfLoading;
    }

    /**
     * @return the txPortOfDischarge
     */
    public String getTxPortOfDischarge() {
        return txPortOfDischarge;
    }

    /**
     * @return the txVessel
     */
    public String getTxVessel() {
        return txVessel;
    }

    /**
     * @return the dmSiglaFrete
     */
    public String getDmSiglaFrete() {
        return dmSiglaFrete;
    }
    
    /**
     * Returns the toString of the freight-code option that the siglaFrete domain holds for
     * dmSiglaFrete.
     */
    public String getSignificadoSiglaFrete(){
        return DomainFactory.siglaFrete().getDomainOption(getDmSiglaFrete()).toString();
    }

    /**
     * @return the nmCondicaoPagamento
     */
    public String getNmCondicaoPagamento() {
        return nmCondicaoPagamento;
    }

    /**
     * @return the clientNmFantasia
     */
    public String getClientNmFantasia() {
        return clientNmFantasia;
    }

    /**
     * @return the sellerNmFantasia
     */
    public String getSellerNmFantasia() {
        return sellerNmFantasia;
    }

    /**
     * @param clientNmFantasia the clientNmFantasia to set
     */
    public void setClientNmFantasia(String clientNmFantasia) {
        this.clientNmFantasia = clientNmFantasia;
    }

    /**
     * @param sellerNmFantasia the sellerNmFantasia to set
     */
    public void setSellerNmFantasia(String sellerNmFantasia) {
        this.sellerNmFantasia = sellerNmFantasia;
    }

    /**
     * @param txPortOfLoading the txPortOfLoading to set
     */
    public void setTxPortOfLoading(String txPortOfLoading) {
        this.txPortOfLoading = txPortOfLoading;
    }

    /**
     * @param txPortOfDischarge the txPortOfDischarge to set
     */
    public void setTxPortOfDischarge(String txPortOfDischarge) {
        this.txPortOfDischarge = txPortOfDischarge;
    }

    /**
     * @param txVessel the txVessel to set
     */
    public void setTxVessel(String txVessel) {
        this.txVessel = txVessel;
    }

    /**
     * @param dmSiglaFrete the dmSiglaFrete to set
     */
    public void setDmSiglaFrete(String dmSiglaFrete) {
        this.dmSiglaFrete = dmSiglaFrete;
    }

    /**
     * @param nmCondicaoPagamento the nmCondicaoPagamento to set
     */
    public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
        this.nmCondicaoPagamento = nmCondicaoPagamento;
    }

    /**
     * @param idInvoice the idInvoice to set
     */
    public void setIdInvoice(Integer idInvoice) {
        this.idInvoice = idInvoice;
    }

    /**
     * @param nmDespachante the nmDespachante to set
     */
    public void setNmDespachante(String nmDespachante) {
        this.nmDespachante = nmDespachante;
    }

    /**
     * @param dtEmissao the dtEmissao to set
     */
    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    /**
     * @param txDrawback the txDrawback to set
     */
    public void setTxDrawback(String txDrawback) {
        this.txDrawback = txDrawback;
    }

    /**
     * @param dtEmbarque the dtEmbarque to set
     */
    public void setDtEmbarque(LocalDate dtEmbarque) {
        this.dtEmbarque = dtEmbarque;
    }

    /**
     * @param txDimensoesVolumesCm the txDimensoesVolumesCm to set
     */
    public void setTxDimensoesVolumesCm(String txDimensoesVolumesCm) {
        this.txDimensoesVolumesCm = txDimensoesVolumesCm;
    }

    /**
     * @param txTerminalEntrega the txTerminalEntrega to set
     */
    public void setTxTerminalEntrega(String txTerminalEntrega) {
        this.txTerminalEntrega = txTerminalEntrega;
    }

    public void setTxReserva(String txReserva) {
        this.txReserva = txReserva;
    }

    /**
     * @param txAgencia the txAgencia to set
     */
    public void setTxAgencia(String txAgencia) {
        this.txAgencia = txAgencia;
    }

    /**
     * @param txEquipamento the txEquipamento to set
     */
    public void setTxEquipamento(String txEquipamento) {
        this.txEquipamento = txEquipamento;
    }

    /**
     * @param txConstaNoCorpoAWB the txConstaNoCorpoAWB to set
     */
    public void setTxConstaNoCorpoAWB(String txConstaNoCorpoAWB) {
        this.txConstaNoCorpoAWB = txConstaNoCorpoAWB;
    }

    /**
     * @param txCertificadosResEmissao the txCertificadosResEmissao to set
     */
    public void setTxCertificadosResEmissao(String txCertificadosResEmissao) {
        this.txCertificadosResEmissao = txCertificadosResEmissao;
    }

    /**
     * @param txObservacao the txObservacao to set
     */
    public void setTxObservacao(String txObservacao) {
        this.txObservacao = txObservacao;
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
     * @return the vlDiscount
     */
    public Double getVlDiscount() {
        return vlDiscount;
    }

    /**
     * @param vlDiscount the vlDiscount to set
     */
    public void setVlDiscount(Money vlDiscount) {
       // Converts the Money into a Currency built from the current indiceEconomico and
       // vlIndEconomico, and keeps only the resulting Double. Set both fields before calling. A
       // later change to them does not recompute the stored discount.
       this.vlDiscount = vlDiscount.to(new Currency(indiceEconomico, vlIndEconomico)).getValue();
    }

    /**
     * @return the vlFreight
     */
    public Double getVlFreight() {
        return vlFreight;
    }

    /**
     * @param vlFreight the vlFreight to set
     */
    public void setVlFreight(Money vlFreight) {
        // Same conversion as setVlDiscount, with the same requirement that the economic index
        // fields are set before the call.
        this.vlFreight = vlFreight.to(new Currency(indiceEconomico, vlIndEconomico)).getValue();
    }

    
    /**
     * @return the vlIndEconomico
     */
    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }


    /**
     * Rate used by the Money conversions. It is captured only when setVlDiscount or setVlFreight
     * runs.
     */
    public void setVlIndEconomico(Double vlIndEconomico) {
        this.vlIndEconomico = vlIndEconomico;
    }

    
    /**
     * @return the nmInvoiceEnderecoConsignado
     */
    public String getNmInvoiceEnderecoConsignado() {
        
        // The consignee getters share this pattern: an empty string when the consignee is absent,
        // otherwise the consignee's own field. getEnderecos never returns null here because it
        // creates the holder on demand.
        if (getEnderecos().getConsignado() != null) {            
            return getEnderecos().getConsignado().getNmInvoiceEndereco();
        }
        
        return "";
    }

    /**
     * @return the nmAddress1Consignado
     */
    public String getNmAddress1Consignado() {
        
        if (getEnderecos().getConsignado() != null) {            
            return getEnderecos().getConsignado().getNmAddress1();
        }
        
        return "";
    }

    /**
     * @return the nmAddress2Consignado
     */
    public String getNmAddress2Consignado() {
        
        if (getEnderecos().getConsignado() != null) {            
            return getEnderecos().getConsignado().getNmAddress2();
        }
        
        return "";
    }

    /**
     * @return the nmAddress3Consignado
     */
    public String getNmAddress3Consignado() {
        
        if (getEnderecos().getConsignado() != null) {            
            return getEnderecos().getConsignado().getNmAddress3();
        }
        
        return "";
    }

    /**
     * @return the nmAddress4Consignado
     */
    public String getNmAddress4Consignado() {
        
        if (getEnderecos().getConsignado() != null) {            
            return getEnderecos().getConsignado().getNmAddress4();
        }
        
        return "";
    }

    /**
     * @return the nmContatoConsignado
     */
    public String getNmContatoConsignado() {
        
        if (getEnderecos().getConsignado() != null) {            
            return getEnderecos().getConsignado().getNmContato();
        }
        
        return "";
    }

    /**
     * @return the txTelefoneConsignado
     */
    public String getTxTelefoneConsignado() {
        
        if (getEnderecos().getConsignado() != null) {            
            return getEnderecos().getConsignado().getTxTelefone();
        }
        
        return "";
    }

    /**
     * @return the txFaxConsignado
     */
    public String getTxFaxConsignado() {
        
        if (getEnderecos().getConsignado() != null) {            
            return getEnderecos().getConsignado().getTxFax();
        }
        
        return "";        
    }

    /**
     * @return the nmInvoiceEnderecoBuyer
     */
    public String getNmInvoiceEnderecoBuyer() {
        
        // The Buyer getters read the applicant entry of the address holder and return an empty
        // string when it is absent.
        if (getEnderecos().getApplicant() != null) {            
            return getEnderecos().getApplicant().getNmInvoiceEndereco();
        }
        
        return "";
    }

    /**
     * @return the nmAddress1Buyer
     */
    public String getNmAddress1Buyer() {
        
        if (getEnderecos().getApplicant() != null) {            
            return getEnderecos().getApplicant().getNmAddress1();
        }
        
        return "";
    }

    /**
     * @return the nmAddress2Buyer
     */
    public String getNmAddress2Buyer() {
        
        if (getEnderecos().getApplicant() != null) {            
            return getEnderecos().getApplicant().getNmAddress2();
        }
        
        return "";
    }

    /**
     * @return the nmAddress3Buyer
     */
    public String getNmAddress3Buyer() {
        
        if (getEnderecos().getApplicant() != null) {            
            return getEnderecos().getApplicant().getNmAddress3();
        }
        
        return "";
    }

    /**
     * @return the nmAddress4Buyer
     */
    public String getNmAddress4Buyer() {
        
        if (getEnderecos().getApplicant() != null) {            
            return getEnderecos().getApplicant().getNmAddress4();
        }
        
        return "";
    }

    /**
     * @return the nmContatoBuyer
     */
    public String getNmContatoBuyer() {
        
        if (getEnderecos().getApplicant() != null) {            
            return getEnderecos().getApplicant().getNmContato();
        }
        
        return "";
    }

    /**
     * @return the txTelefoneBuyer
     */
    public String getTxTelefoneBuyer() {
        
        if (getEnderecos().getApplicant() != null) {            
            return getEnderecos().getApplicant().getTxTelefone();
        }
        
        return "";
    }

    /**
     * @return the txFaxBuyer
     */
    public String getTxFaxBuyer() {
        
        if (getEnderecos().getApplicant() != null) {            
            return getEnderecos().getApplicant().getTxFax();
        }
        
        return "";
    }

    /**
     * @return the nmInvoiceEnderecoNotify
     */
    public String getNmInvoiceEnderecoNotify() {
        
        // The Notify getters follow the same pattern over the notify entry, with an empty string
        // when it is missing.
        if (getEnderecos().getNotify() != null) {            
            return getEnderecos().getNotify().getNmInvoiceEndereco();
        }
        
        return "";
    }

    /**
     * @return the nmAddress1Notify
     */
    public String getNmAddress1Notify() {
        
        if (getEnderecos().getNotify() != null) {            
            return getEnderecos().getNotify().getNmAddress1();
        }
        
        return "";
    }

    /**
     * @return the nmAddress2Notify
     */
    public String getNmAddress2Notify() {
        
        if (getEnderecos().getNotify() != null) {            
            return getEnderecos().getNotify().getNmAddress2();
        }
        
        return "";
    }

    /**
     * @return the nmAddress3Notify
     */
    public String getNmAddress3Notify() {
        
        if (getEnderecos().getNotify() != null) {            
            return getEnderecos().getNotify().getNmAddress3();
        }
        
        return "";
    }

    /**
     * @return the nmAddress4Notify
     */
    public String getNmAddress4Notify() {
        
        if (getEnderecos().getNotify() != null) {            
            return getEnderecos().getNotify().getNmAddress4();
        }
        
        return "";
    }

    /**
     * @return the nmContatoNotify
     */
    public String getNmContatoNotify() {
        
        if (getEnderecos().getNotify() != null) {            
            return getEnderecos().getNotify().getNmContato();
        }
        
        return "";
    }

    /**
     * @return the txTelefoneNotify
     */
    public String getTxTelefoneNotify() {
        
        if (getEnderecos().getNotify() != null) {            
            return getEnderecos().getNotify().getTxTelefone();
        }
        
        return "";
    }

    /**
     * @return the txFaxNotify
     */
    public String getTxFaxNotify() {
        
        if (getEnderecos().getNotify() != null) {            
            return getEnderecos().getNotify().getTxFax();
        }
        
        return "";
    }

    /**
     * @return the nmInvoiceEnderecoSeller
     */
    public String getNmInvoiceEnderecoSeller() {
        
        // The Seller getters read the seller entry of the address holder, with an empty string
        // when it is absent.
        if (getEnderecos().getSeller() != null) {            
            return getEnderecos().getSeller().getNmInvoiceEndereco();
        }
        
        return "";
    }

    /**
     * @return the nmAddress1Seller
     */
    public String getNmAddress1Seller() {
        
        if (getEnderecos().getSeller() != null) {            
            return getEnderecos().getSeller().getNmAddress1();
        }
        
        return "";
    }

    /**
     * @return the nmAddress2Seller
     */
    public String getNmAddress2Seller() {
        
        if (getEnderecos().getSeller() != null) {            
            return getEnderecos().getSeller().getNmAddress2();
        }
        
        return "";
    }

    /**
     * @return the nmAddress3Seller
     */
    public String getNmAddress3Seller() {
        
        if (getEnderecos().getSeller() != null) {            
            return getEnderecos().getSeller().getNmAddress3();
        }
        
        return "";
    }

    /**
     * @return the nmAddress4Seller
     */
    public String getNmAddress4Seller() {
        
        if (getEnderecos().getSeller() != null) {            
            return getEnderecos().getSeller().getNmAddress4();
        }
        
        return "";
    }

    /**
     * @return the nmContatoSeller
     */
    public String getNmContatoSeller() {
        
        if (getEnderecos().getSeller() != null) {            
            return getEnderecos().getSeller().getNmContato();
        }
        
        return "";
    }

    /**
     * @return the txTelefoneSeller
     */
    public String getTxTelefoneSeller() {
        
        if (getEnderecos().getSeller() != null) {            
            return getEnderecos().getSeller().getTxTelefone();
        }
        
        return "";
    }

    /**
     * @return the txFaxSeller
     */
    public String getTxFaxSeller() {
        
        if (getEnderecos().getSeller() != null) {            
            return getEnderecos().getSeller().getTxFax();
        }
        
        return "";
    }

    /**
     * @return the nmInvoiceEnderecoAlso
     */
    public String getNmInvoiceEnderecoAlso() {
        
        // The Also getters read the also entry of the address holder, with an empty string when it
        // is missing.
        if (getEnderecos().getAlso() != null) {            
            return getEnderecos().getAlso().getNmInvoiceEndereco();
        }
        
        return "";
    }

    /**
     * @return the nmAddress1Also
     */
    public String getNmAddress1Also() {
        
        if (getEnderecos().getAlso() != null) {            
            return getEnderecos().getAlso().getNmAddress1();
        }
        
        return "";
    }

    /**
     * @return the nmAddress2Also
     */
    public String getNmAddress2Also() {
        
        if (getEnderecos().getAlso() != null) {            
            return getEnderecos().getAlso().getNmAddress2();
        }
        
        return "";
    }

    /**
     * @return the nmAddress3Also
     */
    public String getNmAddress3Also() {
        
        if (getEnderecos().getAlso() != null) {            
            return getEnderecos().getAlso().getNmAddress3();
        }
        
        return "";
    }

    /**
     * @return the nmAddress4Also
     */
    public String getNmAddress4Also() {
        
        if (getEnderecos().getAlso() != null) {            
            return getEnderecos().getAlso().getNmAddress4();
        }
        
        return "";
    }

    /**
     * @return the nmContatoAlso
     */
    public String getNmContatoAlso() {
        
        if (getEnderecos().getAlso() != null) {            
            return getEnderecos().getAlso().getNmContato();
        }
        
        return "";
    }

    /**
     * @return the txTelefoneAlso
     */
    public String getTxTelefoneAlso() {
        
        if (getEnderecos().getAlso() != null) {            
            return getEnderecos().getAlso().getTxTelefone();
        }
        
        return "";
    }

    /**
     * @return the txFaxAlso
     */
    public String getTxFaxAlso() {
        
        if (getEnderecos().getAlso() != null) {            
            return getEnderecos().getAlso().getTxFax();
        }
        
        return "";
    }

    /**
     * @return the nmRazaoSocialFabricante
     */
    public String getNmRazaoSocialFabricante() {
        return nmRazaoSocialFabricante;
    }

    /**
     * @param nmRazaoSocialFabricante the nmRazaoSocialFabricante to set
     */
    public void setNmRazaoSocialFabricante(String nmRazaoSocialFabricante) {
        this.nmRazaoSocialFabricante = nmRazaoSocialFabricante;
    }

    /**
     * @return the dmCnpjCpfFabricante
     */
    public String getDmCnpjCpfFabricante() {
        return dmCnpjCpfFabricante;
    }

    /**
     * @param dmCnpjCpfFabricante the dmCnpjCpfFabricante to set
     */
    public void setDmCnpjCpfFabricante(String dmCnpjCpfFabricante) {
        this.dmCnpjCpfFabricante = dmCnpjCpfFabricante;
    }

    /**
     * A null document gives an empty string. Otherwise the raw field goes to CnpjCpfFormatter with
     * "J" as its second argument.
     */
    public String getDmCnpjCpfFabricanteFormatado() {

        if (getDmCnpjCpfFabricante() == null) {
            return "";
        }

        return CnpjCpfFormatter.format(dmCnpjCpfFabricante, "J");
    }

    /**
     * Formats each item's main quantity with its unit code, using the pattern #,##0.00 and the
     * default locale's symbols. Example: 1234.5 with KG gives "1,234.50 KG" under an English
     * locale. The set collapses identical strings, so two items of 10 KG yield one "10.00 KG". The
     * parts are then joined with ", " in set order.
     */
    public String getTxQuantidadePrincipalFormatted() {
        
        Set<String> txQuantidadesPrincipal = new HashSet<>();
        
        DecimalFormat df = new DecimalFormat("#,##0.00");
        
        for (InstrucaoFaturamentoReRepItensView itemView : itensRE) {                        
            txQuantidadesPrincipal.add(df.format(itemView.getQtUnidadeMedidaPrincipal()) + " " + itemView.getCdUnidadeMedidaPrincipal());
        }
        
        if (txQuantidadesPrincipal.isEmpty()) {
            return "";
        }
        
        
        // Same joining as in getNroPedidoClienteFormated: a single part is returned alone,
        // otherwise the parts are separated by ", ".
        Integer count = 0;
        Integer size = txQuantidadesPrincipal.size();
        String strReturn = "";
        
        for (String part : txQuantidadesPrincipal) {
            
            count++;
            
            if (size.equals(1)) {
                return part;
            }
            
            if (count.equals(1)) {
                strReturn = part;
                continue;
            }
            
            strReturn = strReturn + ", " + part;
        }
        
        return strReturn;
    }
    
    /**
     * Same as getTxQuantidadePrincipalFormatted, but over the secondary quantity and unit code.
     * Equal strings still collapse into one part.
     */
    public String getTxQuantidadeSecundariaFormatted() {
        
        Set<String> txQuantidadesPrincipal = new HashSet<>();
        
        DecimalFormat df = new DecimalFormat("#,##0.00");
        
        for (InstrucaoFaturamentoReRepItensView itemView : itensRE) {                        
            txQuantidadesPrincipal.add(df.format(itemView.getQtUnidadeMedidaSecundaria()) + " " + itemView.getCdUnidadeMedidaSecundaria());
        }
        
        if (txQuantidadesPrincipal.isEmpty()) {
            return "";
        }
        
        
        Integer count = 0;
        Integer size = txQuantidadesPrincipal.size();
        String strReturn = "";
        
        for (String part : txQuantidadesPrincipal) {
            
            count++;
            
            if (size.equals(1)) {
                return part;
            }
            
            if (count.equals(1)) {
                strReturn = part;
                continue;
            }
            
            strReturn = strReturn + ", " + part;
        }
        
        return strReturn;
    }
    
    /**
     * Plain sum of every item's main quantity, with no rounding. A null or empty item list gives
     * 0.
     */
    public Double getSumQtUnidadeMedidaPrincipalItensRE() {
        
        Double result = 0d;
        
        if (CollectionsUtil.isNotEmpty(itensRE)) {
            for (InstrucaoFaturamentoReRepItensView itemView : itensRE) {                                
                // Each value is unboxed for the addition, and the result is boxed again.
                result += itemView.getQtUnidadeMedidaPrincipal();
            }
        }
        
        return result;
    }
    
    /**
     * @param nrInvoiceExibicao the nrInvoiceExibicao to set
     */
    public void setNrInvoiceExibicao(String nrInvoiceExibicao) {
        this.nrInvoiceExibicao = nrInvoiceExibicao;
    }
    
    /**
     * Copies the volume count, gross and net weight and packaging text from the given totals
     * object into this view.
     */
    public void fillTotaisMercadorias(final InstrucaoFaturamentoReAcmMercadView totalizadoresMercadorias) {
        setQtVolumes(totalizadoresMercadorias.getQtVolumes());
        setTotalPesoBruto(totalizadoresMercadorias.getTotalPesoBruto());
        setTotalPesoLiquido(totalizadoresMercadorias.getTotalPesoLiquido());
        setTxEmbalagens(totalizadoresMercadorias.getTxEmbalagens());
    }
    
    /**
     * Copies the freight, insurance and note totals, with each null source becoming 0. The note
     * total is set before the last step because getTaxaFaturamentoMedio divides by it. The NCM
     * totals and discount must already be set, or the rate is 0 and so is the foreign freight.
     */
    public void fillDadosFrete(final InstrucaoFaturamentoReTotaisFreteView totaisFrete) {
        setVlFreteNacionalMoedaEmpresa(null != totaisFrete.getVlFreteNacionalMoedaEmpresa() ? totaisFrete.getVlFreteNacionalMoedaEmpresa().doubleValue() : 0d);
        setVlSeguroMoedaEmpresa(null != totaisFrete.getVlSeguroMoedaEmpresa() ? totaisFrete.getVlSeguroMoedaEmpresa().doubleValue() : 0d);
        setVlSeguroMoedaEstrangeira(null != totaisFrete.getVlSeguroMoedaEstrangeira() ? totaisFrete.getVlSeguroMoedaEstrangeira().doubleValue() : 0d);
        setVlTotalNotaMoedaEmpresa(null != totaisFrete.getVlTotalNotaMoedaEmpresa() ? totaisFrete.getVlTotalNotaMoedaEmpresa().doubleValue() : 0d);
        setVlFreteInternacionalMoedaEmpresa(null != totaisFrete.getVlFreteInternacionalMoedaEmpresa() ? totaisFrete.getVlFreteInternacionalMoedaEmpresa().doubleValue() : 0d);
        // International freight in foreign currency is the company-currency freight times the
        // average billing rate, at scale 4. Example: 500.00 at a rate of 0.2 gives 100.0000. A
        // null company freight gives 0.
        setVlFreteInternacionalMoedaEstrangeira(null != totaisFrete.getVlFreteInternacionalMoedaEmpresa() ? 
                DecimalUtil.multiplicar(4, 
                        totaisFrete.getVlFreteInternacionalMoedaEmpresa(), 
                        getTaxaFaturamentoMedio()).doubleValue() : 0d);
    }

    /**
     * Linear search by sequence number through getItensRE. It returns the first match, or null
     * when no item matches or the list is empty.
     */
    public InstrucaoFaturamentoReRepItensView getItemRE(final Integer sqItem) {

        for (InstrucaoFaturamentoReRepItensView item : getItensRE()) {
            if (item.getSqItem().equals(sqItem)) {
                return item;
            }
        }
        
        return null;
    }
    
    

}
