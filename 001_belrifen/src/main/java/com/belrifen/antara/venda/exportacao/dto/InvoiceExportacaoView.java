/*
 * Holds one export invoice as a serializable view whose getters flatten party addresses, shipping
 * details, weights, money values and container data into plain values for whatever renders the
 * invoice. Six party holders (consignee, applicant, notify, seller, also, delivery) are exposed
 * field by field, and each of those getters returns "" when its holder is unset. The money setters
 * convert through the Currency built from indiceEconomico and vlIndEconomico, so those two must be
 * set before setVlDiscount or setVlFreight. Tare, unit value, delivery terms, freight label and
 * container totals are computed on each call from stored fields rather than kept.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.antara.enums.StatusInvoice;
import com.belrifen.antara.enums.ViaTransporteEnum;
import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.exportacao.domain.InvoiceExportacaoContainer;
import com.belrifen.antara.venda.exportacao.domain.Proforma;
import com.belrifen.domain.Currency;
import com.belrifen.domain.Money;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class InvoiceExportacaoView implements Serializable {
    /**
     * Party address holders. consignado, applicant, notify, seller, also and delivery each back a
     * group of per-field getters below, while bank is reached only through getBank and setBank.
     */
    private EnderecoExportacaoBase consignado;
    private EnderecoExportacaoBase applicant;
    private EnderecoExportacaoBase notify;
    private EnderecoExportacaoBase seller;
    private EnderecoExportacaoBase also;
    private EnderecoExportacaoBase delivery;
    private EnderecoExportacaoBase bank;

    /**
     * Has a setter but no getter. Only getLocalDestino and getTxTextoGeral read it, and both
     * return "" while it is null.
     */
    private Proforma proforma;

    private Double vlPesoBruto;
    private Double vlPesoLiquido;
    private Double pieces;
    private Double quantity;
    private Double vlItem;
    /**
     * Paired with indiceEconomico to build the target Currency used by setVlDiscount and
     * setVlFreight. Changing either afterwards does not recompute values already converted.
     */
    private Double vlIndEconomico;

    /**
     * Money amounts are stored as plain Doubles after conversion. vlFreight can also be set
     * unconverted through setVlFreightDouble, and vlInsurance is always set unconverted.
     */
    private Double vlFreight;
    private Double vlInsurance;
    private Double vlDiscount;

    /**
     * Two unit codes that are stored and returned as given. getQuantityFormatted uses neither of
     * them; it appends txUnidadeMedidaExportacao instead.
     */
    private String cdUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private String txArtigoCliente;
    private String txCorCliente;
    private String classe;
    private String espessura;
    private String txTypeOfVolume;

    /**
     * dmStatus keeps the text of the enum passed to setDmStatus, and dmStatusEnum is set on its
     * own through setDmStatusEnum. Setting one never updates the other, so a caller that wants
     * both must set both.
     */
    private String dmStatus;
    private StatusInvoice dmStatusEnum;
    private String txBL;
    private String txVessel;
    private String txPortOfLoading;
    private String txPortOfDischarge;
    private String txContainer;
    private String txSeal;
    private String txObservacoes;
    private LocalDate dtEmissao;
    private LocalDate dtEncerramento;
    private LocalDate blDate;

    private IndiceEconomico indiceEconomico;

    private Integer nrInvoice;
    private Integer nrPedido;
    private String nrPedidoCliente;

    /**
     * Kept as any Number so callers can pass integer or decimal counts. getQtVolumes widens it to
     * Double, so an Integer 12 comes back as 12.0. It is unrelated to the nrVolumes text.
     */
    private Number qtVolumes;

    /**
     * Raw freight code. getDmSiglaFrete turns it into a US-locale label, while getNmFrete compares
     * the raw code itself against SiglaFreteEnum values.
     */
    private String dmSiglaFrete;
    /**
     * Raw transport code. getDmViaTransporte turns it into an upper-cased label, getAereo tests it
     * for "A", and getInvoiceHasMultiplosContainersMaritimos tests it for "M".
     */
    private String dmViaTransporte;
    private String nmCondicaoPagamento;
    private String nmProduto;
    private String nmComercialProduto;
    private Integer idNotaCliente;
    private String siglaIndiceEconomicoItem;
    /**
     * Read by getTotalPesoBruto, getTotalPesoLiquido, getNrContainers and getNrSelos, which stream
     * it directly. Those four therefore need setContainers to have been called with a list, even
     * an empty one.
     */
    private List<InvoiceExportacaoContainer> containers;

    private String txUnidadeMedidaExportacao;

    private String nrVolumes;

    private String txObservacaoInvoice;

    private String invoiceExibicao;

    private String nrsPedidos;

    public Integer getNrInvoice() {
        return nrInvoice;
    }

    public void setNrInvoice(Integer nrInvoice) {
        this.nrInvoice = nrInvoice;
    }

    /**
     * Calls toString on nrInvoice, so setNrInvoice must have been given a non-null value first. It
     * is separate from the stored invoiceExibicao text.
     */
    public String getNrInvoiceExibicao() {
        return getNrInvoice().toString();
    }

    public LocalDate getDtEmissao() {
        return dtEmissao;
    }

    public void setDtEmissao(LocalDate dtEmissao) {
        this.dtEmissao = dtEmissao;
    }

    public LocalDate getDtEncerramento() {
        return dtEncerramento;
    }

    public void setDtEncerramento(LocalDate dtEncerramento) {
        this.dtEncerramento = dtEncerramento;
    }

    public String getDmStatus() {
        return dmStatus;
    }

    /**
     * Takes the enum but stores only its toString text, and it leaves dmStatusEnum untouched. The
     * argument must be non-null because toString is called on it.
     */
    public void setDmStatus(StatusInvoice dmStatus) {
        this.dmStatus = dmStatus.toString();
    }

    public StatusInvoice getDmStatusEnum() {
        return dmStatusEnum;
    }

    public void setDmStatusEnum(StatusInvoice dmStatusEnum) {
        this.dmStatusEnum = dmStatusEnum;
    }

    public String getTxBL() {
        return txBL;
    }

    public void setTxBL(String txBL) {
        this.txBL = txBL;
    }

    public String getTxVessel() {
        return txVessel;
    }

    public void setTxVessel(String txVessel) {
        this.txVessel = txVessel;
    }

    public LocalDate getBlDate() {
        return blDate;
    }

    public void setBlDate(LocalDate blDate) {
        this.blDate = blDate;
    }

    public String getTxPortOfLoading() {
        return txPortOfLoading;
    }

    public void setTxPortOfLoading(String txPortOfLoading) {
        this.txPortOfLoading = txPortOfLoading;
    }

    public String getTxPortOfDischarge() {
        return txPortOfDischarge;
    }

    public void setTxPortOfDischarge(String txPortOfDischarge) {
        this.txPortOfDischarge = txPortOfDischarge;
    }

    public String getTxContainer() {
        return txContainer;
    }

    public void setTxContainer(String txContainer) {
        this.txContainer = txContainer;
    }

    public String getTxSeal() {
        return txSeal;
    }

    public void setTxSeal(String txSeal) {
        this.txSeal = txSeal;
    }

    public String getTxTypeOfVolume() {
        return txTypeOfVolume;
    }

    public void setTxTypeOfVolume(String txTypeOfVolume) {
        this.txTypeOfVolume = txTypeOfVolume;
    }

    public Double getVlDiscount() {
        return vlDiscount;
    }

    public void setVlDiscount(Money vlDiscount) {
        // Converts the Money into a Currency built from the current indiceEconomico and
        // vlIndEconomico, then keeps only the numeric value. Call setIndiceEconomico and
        // setVlIndEconomico first; otherwise the conversion uses whatever those fields hold at
        // that moment.
        this.vlDiscount = vlDiscount.to(new Currency(indiceEconomico, vlIndEconomico)).getValue();
    }

    public Double getVlDescontosComFrete() {
        // Combines the stored discount and freight through DecimalUtil.somar, passing 15 as the
        // first argument, the same 15 used by the DecimalUtil calls in getVlTara and
        // getVlUnitario. Both operands are the already-converted Doubles.
        return DecimalUtil.somar(15, getVlDiscount(), getVlFreight());
    }

    public Double getVlFreight() {
        return vlFreight;
    }

    public void setVlFreight(Money vlFreight) {
        // Uses the same conversion as setVlDiscount and so depends on the same setter order.
        // setVlFreightDouble below skips the conversion and stores the Double as given.
        this.vlFreight = vlFreight.to(new Currency(indiceEconomico, vlIndEconomico)).getValue();
    }

    public void setVlFreightDouble(Double vlFreight) {
        this.vlFreight = vlFreight;
    }

    public Double getVlInsurance() {
        return vlInsurance;
    }

    public void setVlInsurance(Double vlInsurance) {
        this.vlInsurance = vlInsurance;
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        this.indiceEconomico = indiceEconomico;
    }

    public Double getVlIndEconomico() {
        return vlIndEconomico;
    }

    public void setVlIndEconomico(Double vlIndEconomico) {
        this.vlIndEconomico = vlIndEconomico;
    }

    public String getDmConsignado() {
        // Fixed heading for the consignee block. Seller, notify, buyer and also each have a
        // constant heading getter like this one; the delivery block has none.
        return "CONSIGNEE";
    }

    public String getNmInvoiceEnderecoConsignado() {
        // Every per-field party getter follows this shape: "" when no holder is set, otherwise the
        // holder's own value, which is returned as is.
        if (consignado != null) {
            return consignado.getNmInvoiceEndereco();
        } else {
            return "";
        }
    }

    public String getNmAddress1Consignado() {
        if (consignado != null) {
            return consignado.getNmAddress1();
        } else {
            return "";
        }
    }

    public String getNmAddress2Consignado() {
        if (consignado != null) {
            return consignado.getNmAddress2();
        } else {
            return "";
        }
    }

    public String getNmAddress3Consignado() {
        if (consignado != null) {
            return consignado.getNmAddress3();
        } else {
            return "";
        }
    }

    public String getNmAddress4Consignado() {
        if (consignado != null) {
            return consignado.getNmAddress4();
        } else {
            return "";
        }
    }

    public String getNmContatoConsignado() {
        if (consignado != null) {
            return consignado.getNmContato();
        } else {
            return "";
        }
    }

    public String getTxTelefoneConsignado() {
        if (consignado != null) {
            return consignado.getTxTelefone();
        } else {
            return "";
        }
    }

    public String getTxFaxConsignado() {
        if (consignado != null) {
            return consignado.getTxFax();
        } else {
            return "";
        }
    }

    public String getDmBuyer() {
        // The Buyer heading and getters below read from the applicant field; there is no separate
        // buyer field.
        return "BUYER";
    }

    public String getNmInvoiceEnderecoBuyer() {
        // Reads the applicant holder, returning "" when setApplicant has not supplied one.
        if (applicant != null) {
            return applicant.getNmInvoiceEndereco();
        } else {
            return "";
        }
    }

    public String getNmAddress1Buyer() {
        if (applicant != null) {
            return applicant.getNmAddress1();
        } else {
            return "";
        }
    }

    public String getNmAddress2Buyer() {
        if (applicant != null) {
            return applicant.getNmAddress2();
        } else {
            return "";
        }
    }

    public String getNmAddress3Buyer() {
        if (applicant != null) {
            return applicant.getNmAddress3();
        } else {
            return "";
        }
    }

    public String getNmAddress4Buyer() {
        if (applicant != null) {
            return applicant.getNmAddress4();
        } else {
            return "";
        }
    }

    public String getNmContatoBuyer() {
        if (applicant != null) {
            return applicant.getNmContato();
        } else {
            return "";
        }
    }

    public String getTxTelefoneBuyer() {
        if (applicant != null) {
            return applicant.getTxTelefone();
        } else {
            return "";
        }
    }

    public String getTxFaxBuyer() {
        if (applicant != null) {
            return applicant.getTxFax();
        } else {
            return "";
        }
    }

    public String getDmNotify() {
        // Heading for the notify block, whose getters read the notify holder with the same ""
        // fallback.
        return "NOTIFY";
    }

    public String getNmInvoiceEnderecoNotify() {
        if (notify != null) {
            return notify.getNmInvoiceEndereco();
        } else {
            return "";
        }
    }

    public String getNmAddress1Notify() {
        if (notify != null) {
            return notify.getNmAddress1();
        } else {
            return "";
        }
    }

    public String getNmAddress2Notify() {
        if (notify != null) {
            return notify.getNmAddress2();
        } else {
            return "";
        }
    }

    public String getNmAddress3Notify() {
        if (notify != null) {
            return notify.getNmAddress3();
        } else {
            return "";
        }
    }

    public String getNmAddress4Notify() {
        if (notify != null) {
            return notify.getNmAddress4();
        } else {
            return "";
        }
    }

    public String getNmContatoNotify() {
        if (notify != null) {
            return notify.getNmContato();
        } else {
            return "";
        }
    }

    public String getTxTelefoneNotify() {
        if (notify != null) {
            return notify.getTxTelefone();
        } else {
            return "";
        }
    }

    public String getTxFaxNotify() {
        if (notify != null) {
            return notify.getTxFax();
        } else {
            return "";
        }
    }

    public String getDmSeller() {
        // Heading for the seller block, whose getters below read the seller holder.
        return "SELLER";
    }

    public String getNmInvoiceEnderecoSeller() {
        if (seller != null) {
            return seller.getNmInvoiceEndereco();
        } else {
            return "";
        }
    }

    public String getNmAddress1Seller() {
        if (seller != null) {
            return seller.getNmAddress1();
        } else {
            return "";
        }
    }

    public String getNmAddress2Seller() {
        if (seller != null) {
            return seller.getNmAddress2();
        } else {
            return "";
        }
    }

    public String getNmAddress3Seller() {
        if (seller != null) {
            return seller.getNmAddress3();
        } else {
            return "";
        }
    }

    public String getNmAddress4Seller() {
        if (seller != null) {
            return seller.getNmAddress4();
        } else {
            return "";
        }
    }

    public String getNmContatoSeller() {
        if (seller != null) {
            return seller.getNmContato();
        } else {
            return "";
        }
    }

    public String getTxTelefoneSeller() {
        if (seller != null) {
            return seller.getTxTelefone();
        } else {
            return "";
        }
    }

    public String getTxFaxSeller() {
        if (seller != null) {
            return seller.getTxFax();
        } else {
            return "";
        }
    }

    public String getDmAlso() {
        // Heading for the also block, whose getters read the also holder.
        return "ALSO";
    }

    public String getNmInvoiceEnderecoAlso() {
        if (also != null) {
            return also.getNmInvoiceEndereco();
        } else {
            return "";
        }
    }

    public String getNmAddress1Also() {
        if (also != null) {
            return also.getNmAddress1();
        } else {
            return "";
        }
    }

    public String getNmAddress2Also() {
        if (also != null) {
            return also.getNmAddress2();
        } else {
            return "";
        }
    }

    public String getNmAddress3Also() {
        if (also != null) {
            return also.getNmAddress3();
        } else {
            return "";
        }
    }

    public String getNmAddress4Also() {
        if (also != null) {
            return also.getNmAddress4();
        } else {
            return "";
        }
    }

    public String getNmContatoAlso() {
        if (also != null) {
            return also.getNmContato();
        } else {
            return "";
        }
    }

    public String getTxTelefoneAlso() {
        if (also != null) {
            return also.getTxTelefone();
        } else {
            return "";
        }
    }

    public String getTxFaxAlso() {
        if (also != null) {
            return also.getTxFax();
        } else {
            return "";
        }
    }

    public String getNmInvoiceEnderecoDelivery() {
        // The delivery block starts straight with field getters because it has no constant heading
        // getter.
        if (delivery != null) {
            return delivery.getNmInvoiceEndereco();
        } else {
            return "";
        }
    }

    public String getNmAddress1Delivery() {
        if (delivery != null) {
            return delivery.getNmAddress1();
        } else {
            return "";
        }
    }

    public String getNmAddress2Delivery() {
        if (delivery != null) {
            return delivery.getNmAddress2();
        } else {
            return "";
        }
    }

    public String getNmAddress3Delivery() {
        if (delivery != null) {
            return delivery.getNmAddress3();
        } else {
            return "";
        }
    }

    public String getNmAddress4Delivery() {
        if (delivery != null) {
            return delivery.getNmAddress4();
        } else {
            return "";
        }
    }

    public String getNmContatoDelivery() {
        if (delivery != null) {
            return delivery.getNmContato();
        } else {
            return "";
        }
    }

    public String getTxTelefoneDelivery() {
        if (delivery != null) {
            return delivery.getTxTelefone();
        } else {
            return "";
        }
    }

    public String getTxFaxDelivery() {
        if (delivery != null) {
            return delivery.getTxFax();
        } else {
            return "";
        }
    }

    public Double getVlPesoBruto() {
        return vlPesoBruto;
    }

    public void setVlPesoBruto(Double vlPesoBruto) {
        this.vlPesoBruto = vlPesoBruto;
    }

    public Double getVlPesoLiquido() {
        return vlPesoLiquido;
    }

    public void setVlPesoLiquido(Double vlPesoLiquido) {
        this.vlPesoLiquido = vlPesoLiquido;
    }

    public Double getVlTara() {
        // Tare is gross weight minus net weight, passed to DecimalUtil.subtrair in that order with
        // 15 as the first argument. For example, gross 1200.0 and net 1150.0 give 50.0. It reads
        // the invoice-level fields, not the container totals.
        return DecimalUtil.subtrair(15, getVlPesoBruto(), getVlPesoLiquido());
    }

    public Double getQtVolumes() {
        // A null count stays null instead of being widened.
        return qtVolumes == null ? null : qtVolumes.doubleValue();
    }

    public void setQtVolumes(Number qtVolumes) {
        this.qtVolumes = qtVolumes;
    }

    public String getLocalDestino() {
        // Reads the destination from the proforma, returning "" while none is set.
        if (proforma == null) {
            return "";
        } else {
            return proforma.getLocalDestino();
        }
    }

    public Integer getNrPedido() {
        return nrPedido;
    }

    public void setNrPedido(Integer nrPedido) {
        this.nrPedido = nrPedido;
    }

    public String getNrPedidoCliente() {
        return nrPedidoCliente;
    }

    public void setNrPedidoCliente(String nrPedidoCliente) {
        this.nrPedidoCliente = nrPedidoCliente;
    }

    public Double getPieces() {
        return pieces;
    }

    public void setPieces(Double pieces) {
        this.pieces = pieces;
    }

    public Double getQuantity() {
        return quantity;
    }

    public void setQuantity(Double quantity) {
        this.quantity = quantity;
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        this.cdUnidadeMedida = cdUnidadeMedida;
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
    }

    public Double getVlUnitario() {
        // Unit value is vlItem divided by quantity through DecimalUtil.dividir, with 15 as the
        // last argument. For example, an item value of 1000.0 over a quantity of 400.0 gives 2.5.
        return DecimalUtil.dividir(getVlItem(), getQuantity(), 15);
    }

    public Double getVlItem() {
        return vlItem;
    }

    public void setVlItem(Double vlItem) {
        this.vlItem = vlItem;
    }

    public void setProforma(Proforma proforma) {
        this.proforma = proforma;
    }

    public EnderecoExportacaoBase getConsignado() {
        return consignado;
    }

    public EnderecoExportacaoBase getApplicant() {
        return applicant;
    }

    public EnderecoExportacaoBase getNotify() {
        return notify;
    }

    public EnderecoExportacaoBase getSeller() {
        return seller;
    }

    public EnderecoExportacaoBase getAlso() {
        return also;
    }

    public EnderecoExportacaoBase getDelivery() {
        return delivery;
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

    public String getClasse() {
        return classe;
    }

    public void setClasse(String classe) {
        this.classe = classe;
    }

    public String getEspessura() {
        return espessura;
    }

    public void setEspessura(String espessura) {
        this.espessura = espessura;
    }

    public String getNmCondicaoPagamento() {
        return nmCondicaoPagamento;
    }

    public void setNmCondicaoPagamento(String nmCondicaoPagamento) {
        this.nmCondicaoPagamento = nmCondicaoPagamento;
    }

    public String getDmSiglaFrete() {
        // A null code yields null. Otherwise the raw code is looked up in SiglaFreteEnum and
        // rendered with Locale.US. getTxTermosEntrega builds on this label.
        return dmSiglaFrete == null ? null : SiglaFreteEnum.getValue(dmSiglaFrete).toString(Locale.US);
    }

    public void setDmSiglaFrete(String dmSiglaFrete) {
        this.dmSiglaFrete = dmSiglaFrete;
    }

    public void setDmViaTransporte(String dmViaTransporte) {
        this.dmViaTransporte = dmViaTransporte;
    }

    public String getDmViaTransporte() {
        // Like getDmSiglaFrete, a null code yields null. Otherwise the raw code goes to
        // ViaTransporteEnum and the label is upper-cased.
        return dmViaTransporte == null ? null : ViaTransporteEnum.getInstanceFromValue(dmViaTransporte).toString(Locale.US).toUpperCase();
    }

    public Boolean getAereo() {
        // Calling equals on the literal makes a null code yield false instead of throwing.
        return "A".equals(dmViaTransporte);
    }

    public String getTxObservacoes() {
        return txObservacoes;
    }

    public void setTxObservacoes(String txObservacoes) {
        this.txObservacoes = txObservacoes;
    }

    public List<InvoiceExportacaoContainer> getContainers() {
        return containers;
    }

    public void setContainers(List<InvoiceExportacaoContainer> containers) {
        this.containers = containers;
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        this.nmProduto = nmProduto;
    }

    public String getNmComercialProduto() {
        return nmComercialProduto;
    }

    public void setNmComercialProduto(String nmComercialProduto) {
        this.nmComercialProduto = nmComercialProduto;
    }

    public Integer getIdNotaCliente() {
        return idNotaCliente;
    }

    public void setIdNotaCliente(Integer idNotaCliente) {
        this.idNotaCliente = idNotaCliente;
    }

    public boolean getInvoiceHasMultiplosContainersMaritimos() {
        // True only for transport code "M" with at least two containers. The emptiness check runs
        // before size() is read, so a null list gives false. For example, "M" with two containers
        // gives true, while "M" with one container or "A" with three gives false.
        return "M".equals(dmViaTransporte) && CollectionsUtil.isNotEmpty(containers) && containers.size() > 1;
    }

    public String getTxTextoGeral() {
        // Guards two levels: with no proforma, or a proforma without an export bank, the result is
        // "". Otherwise the result is the bank's general text.
        if (proforma == null) {
            return "";
        } else {
            return proforma.getBancoExportacao() == null ? "" : proforma.getBancoExportacao().getTxTextoGeral();
        }
    }

    public void setConsignado(EnderecoExportacaoBase consignado) {
        this.consignado = consignado;
    }

    public void setApplicant(EnderecoExportacaoBase applicant) {
        this.applicant = applicant;
    }

    public void setNotify(EnderecoExportacaoBase notify) {
        this.notify = notify;
    }

    public void setSeller(EnderecoExportacaoBase seller) {
        this.seller = seller;
    }

    public void setAlso(EnderecoExportacaoBase also) {
        this.also = also;
    }

    public void setDelivery(EnderecoExportacaoBase delivery) {
        this.delivery = delivery;
    }

    public String getSiglaIndiceEconomicoItem() {
        return siglaIndiceEconomicoItem;
    }

    public void setSiglaIndiceEconomicoItem(String siglaIndiceEconomicoItem) {
        this.siglaIndiceEconomicoItem = siglaIndiceEconomicoItem;
    }

    public String getTxUnidadeMedidaExportacao() {
        return txUnidadeMedidaExportacao;
    }

    public void setTxUnidadeMedidaExportacao(String txUnidadeMedidaExportacao) {
        this.txUnidadeMedidaExportacao = txUnidadeMedidaExportacao;
    }

    public void setNrVolumes(String nrVolumes) {
        this.nrVolumes = nrVolumes;
    }

    public String getNrVolumes() {
        return nrVolumes;
    }

    public String getTxTermosEntrega() {
        // Joins the freight label and the discharge port. With label L and port P the result is "L
        // - P"; with a port but no code it is just P; with a blank port it is L, or "" when there
        // is also no code. The port counts as missing when it is null, empty or whitespace.
        if (StringUtils.isNotBlank(getTxPortOfDischarge())) {
            return (getDmSiglaFrete() == null ? "" : getDmSiglaFrete() + " - ") + getTxPortOfDischarge();
        } else {
            return getDmSiglaFrete() == null ? "" : getDmSiglaFrete();
        }
    }

    public String getQuantityFormatted() {
        // Only the quantity is checked for null. The unit text is appended after a single space as
        // whatever setTxUnidadeMedidaExportacao stored.
        if (getQuantity() != null) {
            // The pattern gives thousands grouping and exactly two decimals, with an explicit
            // minus for negatives; 1234.5 becomes "1,234.50". Because this constructor takes the
            // default locale's symbols, the separators can differ, for example "1.234,50" under a
            // Brazilian locale.
            DecimalFormat decimalFormat = new DecimalFormat("#,##0.00;-#,##0.00");
            String quantidade = decimalFormat.format(getQuantity());
            return quantidade + " " + getTxUnidadeMedidaExportacao();
        }

        return "";
    }

    public Double getTotalPesoBruto() {
        // Sums gross weight over the containers, skipping any container whose gross weight is
        // null. An empty list gives 0.0 rather than null. This is independent of vlPesoBruto.
        return getContainers()
            .stream()
            .filter(container -> container.getQtGrossWeight() != null)
            .mapToDouble(InvoiceExportacaoContainer::getQtGrossWeight)
            .sum();
    }

    public Double getTotalPesoLiquido() {
        // Same summing as getTotalPesoBruto, but over net weight.
        return getContainers()
            .stream()
            .filter(container -> container.getQtNetWeight() != null)
            .mapToDouble(InvoiceExportacaoContainer::getQtNetWeight)
            .sum();
    }

    public String getNrContainers() {
        // Joins container numbers in list order with a bare comma and no space. For example, two
        // containers give "A,B", and an empty list gives "".
        return getContainers()
            .stream()
            .map(InvoiceExportacaoContainer::getTxContainer)
            .collect(Collectors.joining(","));
    }

    public String getNrSelos() {
        // Joins seal numbers the same way as getNrContainers, so the two strings line up position
        // by position.
        return getContainers()
            .stream()
            .map(InvoiceExportacaoContainer::getTxSeal)
            .collect(Collectors.joining(","));
    }

    public String getNrsPedidos() {
        // Stored text that is independent of the single nrPedido number.
        return nrsPedidos;
    }

    public void setNrsPedidos(String nrsPedidos) {
        this.nrsPedidos = nrsPedidos;
    }

    public String getNmFrete() {
        // Maps the raw freight code to a payment label. Codes matching FOB or FCA give "COLLECT",
        // CIF or CIP give "PREPAID", and any other code gives "". It compares against each enum's
        // getValue instead of going through the label lookup in getDmSiglaFrete.
        if (SiglaFreteEnum.FOB.getValue().equals(dmSiglaFrete) ||
            SiglaFreteEnum.FCA.getValue().equals(dmSiglaFrete)
        ) {
            return "COLLECT";
        } else if (
            SiglaFreteEnum.CIF.getValue().equals(dmSiglaFrete) ||
                SiglaFreteEnum.CIP.getValue().equals(dmSiglaFrete)
        ) {
            return "PREPAID";
        }

        return "";
    }

    public String getTxObservacaoInvoice() {
        return txObservacaoInvoice;
    }

    public void setTxObservacaoInvoice(String txObservacaoInvoice) {
        this.txObservacaoInvoice = txObservacaoInvoice;
    }

    public String getInvoiceExibicao() {
        // Stored display text set by the caller; it is not derived from nrInvoice, unlike
        // getNrInvoiceExibicao.
        return invoiceExibicao;
    }

    public void setInvoiceExibicao(String invoiceExibicao) {
        this.invoiceExibicao = invoiceExibicao;
    }

    public EnderecoExportacaoBase getBank() {
        // The bank holder is returned raw, with no per-field getters and no "" fallback, so
        // callers must handle null themselves.
        return bank;
    }

    public void setBank(EnderecoExportacaoBase bank) {
        this.bank = bank;
    }
}
