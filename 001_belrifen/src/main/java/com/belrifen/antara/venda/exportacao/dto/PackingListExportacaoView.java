/*
 * Holds one row of an export packing list: volume, order, item, weight, shipping and invoice data,
 * filled through setters and read through getters. Several getters turn stored codes into display
 * text: the invoice number combines its number with the issue month, dates print in US long style,
 * transport and shipment codes become words, and the buyer lines come from the applicant picked
 * among the order addresses. Production order numbers build up in two ways. appendNrOrdemProducao
 * builds a comma list with no repeated ids, while addOpVolumeInvoiceExportacao collects entries
 * that getTxNumerosOPs joins, keeping only the visible ones. setEnderecoesPedidos must supply a
 * non-null list before getEnderecoPedidoFormatted runs, since that method iterates the stored list
 * directly.
 */
package com.belrifen.antara.venda.exportacao.dto;

import com.belrifen.antara.enums.SiglaFreteEnum;
import com.belrifen.antara.enums.StatusInvoice;
import com.belrifen.antara.geral.domain.EnderecoExportacaoBase;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.antara.venda.pedido.domain.InvoiceEnderecoPedido;
import com.belrifen.resources.DefaultMessages;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class PackingListExportacaoView implements Serializable {

	private Integer idVolume;

	private Long nrVolume;

	private String cdPrefixo;

	private String nrInvoiceExibicao;

	private Integer nrPedido;

	private String nrPedidoCliente;

	private String txArtigo;

	private Integer idClasse;

	private String nmClasse;

	private Integer idEspessura;

	private String nmEspessura;

	private Integer idCor;

	private String txCor;

	private Integer idArtigo;

	private Double qtItem;

	private Double qtItemGer;

	private Double qtPesoLiquido;

	private Double qtPesoBruto;

	private String txBL;

	private String txVessel;

	private LocalDate blDate;

	/**
	 * Stored as a code. getDmViaTransporte returns the code's meaning from the transport domain,
	 * not the code itself.
	 */
	private String dmViaTransporte;

	private String txPortOfLoading;

	private String txPortOfDischarge;

	private String txPlaceOfDelivery;

	private String nmProduto;

	private Integer nrInvoiceExportacao;

	private LocalDate dtEmissao;

	private LocalDate dtEncerramento;

	private String localDestino;

	private StatusInvoice dmStatus;

	private String cdProdutoInvoice;

	private String nmProdutoInvoice;

	private String txUnidadeMedidaExportacao;

	/**
	 * Buyer address chosen by setEnderecoesPedidos or set directly. Every *Buyer getter reads from
	 * it and returns "" while it is null.
	 */
	private EnderecoExportacaoBase applicant;

	private String paymentTerms;

	/**
	 * Raw freight code. getIncoterms resolves it through SiglaFreteEnum.
	 */
	private String incoterms;

	/**
	 * Raw one-letter code. getShipment translates it into display text.
	 */
	private String shipment;

	/**
	 * Ids already written into nrsOrdemProducao. appendNrOrdemProducao checks this set so the same
	 * order never appears twice.
	 */
	private Set<Integer> idsOrdensProducoes = new HashSet<>();

	/**
	 * Stays null until the first production order is appended. getNrsOrdemProducao maps that null
	 * to "".
	 */
	private StringBuilder nrsOrdemProducao;

	/**
	 * Order addresses stored by setEnderecoesPedido, which also picks the applicant from them.
	 */
	private List<InvoiceEnderecoPedido> invoicesEnderecoesPedido;

	/**
	 * Created lazily by addOpVolumeInvoiceExportacao, so it stays null until the first add unless
	 * set directly.
	 */
	private Set<OPVolumeInvoiceExportacao> opsVolumeInvoiceExportacao;


	public Integer getIdVolume() {
		return idVolume;
	}

	public void setIdVolume(Integer idVolume) {
		this.idVolume = idVolume;
	}

	public String getCdPrefixo() {
		return cdPrefixo;
	}

	public void setCdPrefixo(String cdPrefixo) {
		this.cdPrefixo = cdPrefixo;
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

	public String getTxArtigo() {
		return txArtigo;
	}

	public void setTxArtigo(String txArtigo) {
		this.txArtigo = txArtigo;
	}

	public Integer getIdClasse() {
		return idClasse;
	}

	public void setIdClasse(Integer idClasse) {
		this.idClasse = idClasse;
	}

	public String getNmClasse() {
		return nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	public Integer getIdEspessura() {
		return idEspessura;
	}

	public void setIdEspessura(Integer idEspessura) {
		this.idEspessura = idEspessura;
	}

	public String getNmEspessura() {
		return nmEspessura;
	}

	public void setNmEspessura(String nmEspessura) {
		this.nmEspessura = nmEspessura;
	}

	public Integer getIdCor() {
		return idCor;
	}

	public void setIdCor(Integer idCor) {
		this.idCor = idCor;
	}

	public String getTxCor() {
		return txCor;
	}

	public void setTxCor(String txCor) {
		this.txCor = txCor;
	}

	public Integer getIdArtigo() {
		return idArtigo;
	}

	public void setIdArtigo(Integer idArtigo) {
		this.idArtigo = idArtigo;
	}

	public Double getQtItem() {
		return qtItem;
	}

	public void setQtItem(Double qtItem) {
		this.qtItem = qtItem;
	}

	public Double getQtItemGer() {
		return qtItemGer;
	}

	public void setQtItemGer(Double qtItemGer) {
		this.qtItemGer = qtItemGer;
	}

	public Double getQtPesoLiquido() {
		return qtPesoLiquido;
	}

	public void setQtPesoLiquido(Double qtPesoLiquido) {
		this.qtPesoLiquido = qtPesoLiquido;
	}

	public Double getQtPesoBruto() {
		return qtPesoBruto;
	}

	public void setQtPesoBruto(Double qtPesoBruto) {
		this.qtPesoBruto = qtPesoBruto;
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

	public String getDmViaTransporte() {
		// A null code yields "" without a domain lookup. A non-null code is looked up and its
		// meaning is cast to String.
		if (dmViaTransporte != null) {
			return (String) DomainFactory.viaTransporte().getDomainOption(dmViaTransporte).getMeaning();
		}
		return "";
	}

	public void setDmViaTransporte(String dmViaTransporte) {
		this.dmViaTransporte = dmViaTransporte;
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

	public String getTxPlaceOfDelivery() {
		return txPlaceOfDelivery;
	}

	public void setTxPlaceOfDelivery(String txPlaceOfDelivery) {
		this.txPlaceOfDelivery = txPlaceOfDelivery;
	}

	public Integer getNrInvoiceExportacao() {
		return nrInvoiceExportacao;
	}

	public void setNrInvoiceExportacao(Integer nrInvoiceExportacao) {
		this.nrInvoiceExportacao = nrInvoiceExportacao;
	}

	public LocalDate getDtEmissao() {
		return dtEmissao;
	}

	public void setDtEmissao(LocalDate dtEmissao) {
		this.dtEmissao = dtEmissao;
	}

	public String getNrInvoice() {
		// Needs both the invoice number and the issue date set. The pattern MMyy appends two-digit
		// month and two-digit year, so invoice 125 becomes "125/" followed by those four digits.
		return getNrInvoiceExportacao().toString() + "/" + getDtEmissao().toString("MMyy");
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public LocalDate getDtEncerramento() {
		return dtEncerramento;
	}

	public void setDtEncerramento(LocalDate dtEncerramento) {
		this.dtEncerramento = dtEncerramento;
	}

	public String getLocalDestino() {
		return localDestino;
	}

	public void setLocalDestino(String localDestino) {
		this.localDestino = localDestino;
	}

	public String getTxUnidadeMedidaExportacao() {
		return txUnidadeMedidaExportacao;
	}

	public void setTxUnidadeMedidaExportacao(String txUnidadeMedidaExportacao) {
		this.txUnidadeMedidaExportacao = txUnidadeMedidaExportacao;
	}

	public StatusInvoice getDmStatus() {
		return dmStatus;
	}

	public void setDmStatus(StatusInvoice dmStatus) {
		this.dmStatus = dmStatus;
	}

	public String getBlDateFormatted() {
		// Joda style "L-" means a long date with no time part, printed in US locale with the month
		// spelled out. A missing date gives null here, while getDtEncerramentoFormatted gives "".
		return getBlDate() == null ? null : DateTimeFormat.forStyle("L-").withLocale(Locale.US).print(getBlDate());
	}

	public String getDtEncerramentoFormatted() {
		// A missing closing date yields an empty string, so templates can print the result without
		// a null check.
		if (getDtEncerramento() != null) {
			return DateTimeFormat.forStyle("L-").withLocale(Locale.US).print(getDtEncerramento());
		}
		return "";
	}

	public void appendNrOrdemProducao(OrdemProducao ordemProducao) {
		// Ignores null orders and orders whose id is already recorded, so each order appears once
		// in the text.
		if (ordemProducao != null && !this.idsOrdensProducoes.contains(ordemProducao.getIdOrdemProducao())) {

			// The first entry is written without a separator and later ones are prefixed with ",
			// ". Appending A, B and then A again gives "A, B".
			if (this.nrsOrdemProducao == null) {
				this.nrsOrdemProducao = new StringBuilder();
				this.nrsOrdemProducao.append(ordemProducao.toFormatedString());
			} else {
				this.nrsOrdemProducao.append(", ").append(ordemProducao.toFormatedString());
			}

			// The id is recorded only after a successful append, which makes a later call with the
			// same id a no-op.
			idsOrdensProducoes.add(ordemProducao.getIdOrdemProducao());

		}
	}

	public String getNrsOrdemProducao() {
		return this.nrsOrdemProducao == null ? "" : this.nrsOrdemProducao.toString();
	}

	public void setEnderecoesPedidos(List<InvoiceEnderecoPedido> invoicesEnderecoesPedido) {
		// Every address of type "A" is assigned as applicant in turn, so with several the last one
		// wins. If none match, or the list is null or empty, the applicant keeps its earlier
		// value. The list itself is stored in every case.
		if (CollectionsUtil.isNotEmpty(invoicesEnderecoesPedido)) {
			for (InvoiceEnderecoPedido endereco : invoicesEnderecoesPedido) {
				if ("A".equals(endereco.getDmTipoEndereco())) {
					this.setApplicant(endereco);
				}

			}
		}
		this.invoicesEnderecoesPedido = invoicesEnderecoesPedido;

	}

	public String getEnderecoPedidoFormatted() {

		StringBuilder builder = new StringBuilder();
		for (InvoiceEnderecoPedido enderecoPedido : this.invoicesEnderecoesPedido) {
			builder.append(enderecoPedido.getNmInvoiceEndereco()).append("\n");

			if (enderecoPedido.getNmAddress1() != null) {
				builder.append(enderecoPedido.getNmAddress1()).append("\n");
			}

			if (enderecoPedido.getNmAddress2() != null) {
				builder.append(enderecoPedido.getNmAddress2()).append("\n");
			}

			if (enderecoPedido.getNmAddress3() != null) {
				builder.append(enderecoPedido.getNmAddress3()).append("\n");
			}

			if (enderecoPedido.getNmAddress4() != null) {
				builder.append(enderecoPedido.getNmAddress4());
			}
		}

		return builder.toString();
	}


	public Set<OPVolumeInvoiceExportacao> getOpsVolumeInvoiceExportacao() {
		return opsVolumeInvoiceExportacao;
	}

	public void setOpsVolumeInvoiceExportacao(Set<OPVolumeInvoiceExportacao> opsVolumeInvoiceExportacao) {
		this.opsVolumeInvoiceExportacao = opsVolumeInvoiceExportacao;
	}

	public void addOpVolumeInvoiceExportacao(OPVolumeInvoiceExportacao opVolumeInvoiceExportacao) {
		// The set is created on first use. Duplicate entries are merged according to
		// OPVolumeInvoiceExportacao's own equals and hashCode.
		if (this.opsVolumeInvoiceExportacao == null) {
			this.opsVolumeInvoiceExportacao = new HashSet<>();
		}
		this.opsVolumeInvoiceExportacao.add(opVolumeInvoiceExportacao);
	}

	public String getTxNumerosOPs() {
		// Returns null when there are no entries, but "" when there are entries and none is
		// visible on the packing list.
		if (CollectionsUtil.isNotEmpty(this.opsVolumeInvoiceExportacao)) {
			StringBuilder tx = new StringBuilder();
			for (OPVolumeInvoiceExportacao opVolumeInvoiceExportacao : this.opsVolumeInvoiceExportacao) {
				if (opVolumeInvoiceExportacao.isVisivelNoPackingList()) {
					// The separator goes only between kept entries. The order follows HashSet
					// iteration, not the order in which entries were added.
					if (tx.length() > 0) {
						tx.append(", ");
					}
					tx.append(opVolumeInvoiceExportacao.getOrdemProducaoFormatted());
				}
			}

			return tx.toString();

		}

		return null;
	}


	public String getCdProdutoInvoice() {
		return cdProdutoInvoice;
	}

	public void setCdProdutoInvoice(String cdProdutoInvoice) {
		this.cdProdutoInvoice = cdProdutoInvoice;
	}

	public String getNmProdutoInvoice() {
		return nmProdutoInvoice;
	}

	public void setNmProdutoInvoice(String nmProdutoInvoice) {
		this.nmProdutoInvoice = nmProdutoInvoice;
	}

	public Long getNrVolume() {
		return nrVolume;
	}

	public void setNrVolume(Long nrVolume) {
		this.nrVolume = nrVolume;
	}

	public String getDmBuyer() {
		// Fixed label for the buyer block, independent of any field.
		return "BUYER";
	}

	public String getNmInvoiceEnderecoBuyer() {
		// This and the following buyer getters share one pattern: they return the applicant's
		// field, or "" when no applicant is set.
		if (this.applicant != null) {
			return this.applicant.getNmInvoiceEndereco();
		}
		return "";
	}

	public String getNmAddress1Buyer() {
		if (this.applicant != null) {
			return this.applicant.getNmAddress1();
		}
		return "";
	}

	public String getNmAddress2Buyer() {
		if (this.applicant != null) {
			return this.applicant.getNmAddress2();
		}
		return "";
	}

	public String getNmAddress3Buyer() {
		if (this.applicant != null) {
			return this.applicant.getNmAddress3();
		}
		return "";
	}

	public String getNmAddress4Buyer() {
		if (this.applicant != null) {
			return this.applicant.getNmAddress4();
		}
		return "";
	}

	public String getNmContatoBuyer() {
		if (this.applicant != null) {
			return this.applicant.getNmContato();
		}
		return "";
	}

	public String getTxTelefoneBuyer() {
		if (this.applicant != null) {
			return this.applicant.getTxTelefone();
		}
		return "";
	}

	public String getTxFaxBuyer() {
		if (this.applicant != null) {
			return this.applicant.getTxFax();
		}
		return "";
	}

	public void setApplicant(EnderecoExportacaoBase applicant) {
		this.applicant = applicant;
	}

	public EnderecoExportacaoBase getApplicant() {
		return applicant;
	}

	/**
	 * @return the shipment
	 */
	public String getShipment() {
		// "R" maps to fixed English text, while "M", "A", "F" and "U" are looked up as message
		// keys in US locale. Any other code, including null, is returned unchanged.
		if ("R".equals(this.shipment)) {
			return "By Truck";
		}
		if ("M".equals(this.shipment)) {
			return DefaultMessages.get("MARITIMO", Locale.US);
		}
		if ("A".equals(this.shipment)) {
			return DefaultMessages.get("AEREO", Locale.US);
		}
		if ("F".equals(this.shipment)) {
			return DefaultMessages.get("FERROVIARIO", Locale.US);
		}
		if ("U".equals(this.shipment)) {
			return DefaultMessages.get("MULTI_MODAL", Locale.US);
		}
		return this.shipment;
	}

	/**
	 * @param shipment the shipment to set
	 */
	public void setShipment(String shipment) {
		this.shipment = shipment;
	}

	/**
	 * @return the incoterms
	 */
	public String getIncoterms() {
		// A null code stays null. Otherwise the code is resolved by SiglaFreteEnum.getValue and
		// its toString is returned.
		return this.incoterms != null ? SiglaFreteEnum.getValue(this.incoterms).toString() : null;
	}

	/**
	 * @param incoterms the incoterms to set
	 */
	public void setIncoterms(String incoterms) {
		this.incoterms = incoterms;
	}

	public String getPaymentTerms() {
		return paymentTerms;
	}

	public void setPaymentTerms(String paymentTerms) {
		this.paymentTerms = paymentTerms;
	}

	public String getNrInvoiceExibicao() {
		return nrInvoiceExibicao;
	}

	public void setNrInvoiceExibicao(String nrInvoiceExibicao) {
		this.nrInvoiceExibicao = nrInvoiceExibicao;
	}
}
