/*
 * Holds one line item of a measured pallet: production order, product, classification model, size
 * code, skin count, thickness, pallet number and prefix, plus two SIM/NAO flags. Most setters fire
 * a bean property change through one shared PropertyChangeSupport. setProduto, setOrdemProducao
 * and executeManutencaoPelePele then recompute dmSucessoProcessamento, which is SIM only when both
 * order and product are present. executeManutencaoPelePele does nothing once dmEfetivado is SIM.
 * getTxPallet and toFormattedString build the text labels that identify the item.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.expedicao.domain.VolumePele;
import com.belrifen.antara.industrial.medicao.domain.ManutencaoPelePele;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class PalletMedidoraItem implements Serializable {

	private Integer idPalletMedidoraItem;
	private PalletMedidora palletMedidora;
	private OrdemProducao ordemProducao;
	private Produto produto;
	private ModeloClassificacao modeloClassificacao;
    private String cdCaracTamanho;
    /**
     * Position of the item, moved one step at a time by upSeqPele and downSeqPele and printed as
     * the last part of toFormattedString.
     */
    private Integer sqPele;
    private Integer qtPele;
    private Double qtGerencial;
    private Date dataStamp;
    private String usuarioStamp;
	private LocalDate dtPele;
    private String meiosInteiros;
    private String espessuraPele;
    private String txLinhaOriginal;
    private String txNmArquivo;
    private String txComplementarPallet;
    private Long nrPallet;
    private String txOrdemProducao;
    private String txSubContratoOP;
    /**
     * Derived flag, kept up to date by refreshDmSucessoProcessamento rather than set on its own; a
     * null value reads as not processed in processadoComSucesso.
     */
    private SimNao dmSucessoProcessamento;
    /**
     * Gates editing: while this is SIM, permiteAlteracao is false and executeManutencaoPelePele
     * leaves every field as it is.
     */
    private SimNao dmEfetivado;
    private String cdMarcaFornecedor;
    private ItemEncerramentoOP itemEncerramentoOP;
	private VolumePele volumePele;
	private LoteExpediente loteExpediente;
	private VolumeDTO volumeDTO;


	/**
	 * Every firing setter goes through this instance; after setChangeSupport swaps it, listeners
	 * added to the previous instance stop receiving events.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

	/**
	 * Listeners hear from the setters that call firePropertyChange; setDmEfetivado,
	 * setLoteExpediente and setVolumeDTO fire nothing, and neither do upSeqPele and downSeqPele.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}

	public PropertyChangeSupport getChangeSupport() {
		return changeSupport;
	}

	public void setChangeSupport(PropertyChangeSupport changeSupport) {
		this.changeSupport = changeSupport;
	}

	public Integer getIdPalletMedidoraItem() {
		return idPalletMedidoraItem;
	}

	public void setIdPalletMedidoraItem(Integer idPalletMedidoraItem) {

		Integer oldValue = this.idPalletMedidoraItem;
		this.idPalletMedidoraItem = idPalletMedidoraItem;

		// PropertyChangeSupport skips the event when the old and new values are equal and
		// non-null, so setting the same id again notifies no one.
		changeSupport.firePropertyChange("idPalletMedidoraItem", oldValue, idPalletMedidoraItem);
	}

	public void setDataStamp(Date value) {

		Date oldValue = this.dataStamp;
		this.dataStamp = value;

		changeSupport.firePropertyChange("dataStamp", oldValue, value);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String value) {

		String oldValue = this.usuarioStamp;
		this.usuarioStamp = value;

		changeSupport.firePropertyChange("usuarioStamp", oldValue, value);

	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public String getCdCaracTamanho() {

		return cdCaracTamanho;
	}

	public void setCdCaracTamanho(String cdCaracTamanho) {

		String oldValue = this.cdCaracTamanho;
		this.cdCaracTamanho = cdCaracTamanho;
		changeSupport.firePropertyChange("cdCaracTamanho", oldValue, cdCaracTamanho);
	}

	public PalletMedidora getPalletMedidora() {

		return palletMedidora;
	}

	public void setPalletMedidora(PalletMedidora palletMedidora) {

		PalletMedidora oldValue = this.palletMedidora;
		this.palletMedidora = palletMedidora;

		changeSupport.firePropertyChange("palletMedidora", oldValue, palletMedidora);
	}
	
	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {

		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
		// Runs after the "produto" event, so a listener may receive a second event right after it,
		// for dmSucessoProcessamento, when the flag flips.
		this.refreshDmSucessoProcessamento();
	}

	public ModeloClassificacao getModeloClassificacao() {
		return modeloClassificacao;
	}

	public void setModeloClassificacao(ModeloClassificacao modeloClassificacao) {

		Object oldValue = this.modeloClassificacao;
		this.modeloClassificacao = modeloClassificacao;
		changeSupport.firePropertyChange("modeloClassificacao", oldValue , modeloClassificacao );
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {

		Double oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange("qtGerencial", oldValue , qtGerencial);
	}

	public Integer getQtPele() {

		return qtPele;
	}

	public Double getQtPeleAsDouble() {

		// A null count becomes 0.0, so callers can add the counts of several items without a null
		// check.
		return qtPele == null ? 0D : qtPele.doubleValue();
	}

	public void setQtPele(Integer qtPele) {

		Integer oldValue = this.qtPele;
		this.qtPele = qtPele;
		changeSupport.firePropertyChange("qtPele", oldValue, qtPele);
	}

	public Integer getSqPele() {
		return sqPele;
	}

	public void setSqPele(Integer sqPele) {

		Integer oldValue = this.sqPele;
		this.sqPele = sqPele;
		changeSupport.firePropertyChange("sqPele", oldValue, sqPele);
	}

	public LocalDate getDtPele() {
		return dtPele;
	}

	public void setDtPele(LocalDate dtPele) {

		LocalDate oldValue = this.dtPele;
		this.dtPele = dtPele;
		changeSupport.firePropertyChange("dtPele", oldValue, dtPele);
	}

	public String getMeiosInteiros() {
		return meiosInteiros;
	}

	public void setMeiosInteiros(String meiosInteiros) {

		String oldValue = this.meiosInteiros;
		this.meiosInteiros = meiosInteiros;
		changeSupport.firePropertyChange("meiosInteiros", oldValue, meiosInteiros);
	}

	public String getEspessuraPele() {
		return espessuraPele;
	}

	public void setEspessuraPele(String espessuraPele) {

		String oldValue = this.espessuraPele;
		this.espessuraPele = espessuraPele;
		changeSupport.firePropertyChange("espessuraPele", oldValue, espessuraPele);
	}

	public Double getEspessuraPeleAsDouble() {

		try {

			// Parses the text with Java's decimal format: "1.25" gives 1.25, while "1,25", "abc"
			// or a null thickness throw and the method returns null.
			return new Double(getEspessuraPele());

		} catch (Exception e) {

			return null;
		}
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {

		OrdemProducao oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
		// Same recompute as in setProduto, because the success flag depends on both the order and
		// the product.
		this.refreshDmSucessoProcessamento();
	}

	public String getTxLinhaOriginal() {
		return txLinhaOriginal;
	}

	public void setTxLinhaOriginal(String txLinhaOriginal) {

		Object oldValue = this.txLinhaOriginal;
		this.txLinhaOriginal = txLinhaOriginal;
		changeSupport.firePropertyChange("txLinhaOriginal", oldValue, txLinhaOriginal);
	}

	public String getTxNmArquivo() {
		return txNmArquivo;
	}

	public void setTxNmArquivo(String txNmArquivo) {

		Object oldValue = this.txNmArquivo;
		this.txNmArquivo = txNmArquivo;
		changeSupport.firePropertyChange("txNmArquivo", oldValue, txNmArquivo);
	}

	public String getTxComplementarPallet() {
		return txComplementarPallet;
	}

	public void setTxComplementarPallet(String txComplementarPallet) {

		Object oldValue = this.txComplementarPallet;
		this.txComplementarPallet = txComplementarPallet;
		changeSupport.firePropertyChange("txComplementarPallet", oldValue, txComplementarPallet);
	}

	public Long getNrPallet() {
		return nrPallet;
	}

	public void setNrPallet(Long nrPallet) {

		Object oldValue = this.nrPallet;
		this.nrPallet = nrPallet;
		changeSupport.firePropertyChange("nrPallet", oldValue, nrPallet);
	}

	public String getTxOrdemProducao() {
		return txOrdemProducao;
	}

	public void setTxOrdemProducao(String txOrdemProducao) {

		Object oldValue = this.txOrdemProducao;
		this.txOrdemProducao = txOrdemProducao;
		changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
	}

	public String getTxSubContratoOP() {
		return txSubContratoOP;
	}

	public void setTxSubContratoOP(String txSubContratoOP) {

		Object oldValue = this.txSubContratoOP;
		this.txSubContratoOP = txSubContratoOP;
		changeSupport.firePropertyChange("txSubContratoOP", oldValue, txSubContratoOP);
	}

	public SimNao getDmSucessoProcessamento() {
		return dmSucessoProcessamento;
	}

	public void setDmSucessoProcessamento(SimNao dmSucessoProcessamento) {

		Object oldValue = this.dmSucessoProcessamento;
		this.dmSucessoProcessamento = dmSucessoProcessamento;
		changeSupport.firePropertyChange("dmSucessoProcessamento", oldValue, dmSucessoProcessamento);
	}

	public boolean processadoComSucesso() {
		// Compares by identity with SIM, so both NAO and null count as not processed.
		return SimNao.SIM == this.getDmSucessoProcessamento();
	}

	public SimNao getDmEfetivado() {
		return dmEfetivado;
	}

	public void setDmEfetivado(SimNao dmEfetivado) {

		// No event is fired here, so listeners are not told when an item becomes efetivado.
		this.dmEfetivado = dmEfetivado;
	}

	public boolean foiEfetivado() {
		return SimNao.SIM == this.getDmEfetivado();
	}

	public String getCdMarcaFornecedor() {
		return cdMarcaFornecedor;
	}

	public void setCdMarcaFornecedor(String cdMarcaFornecedor) {

		// Java evaluates arguments left to right, so the second argument reads the old code before
		// the assignment in the third stores the new one; the event carries both values.
		changeSupport.firePropertyChange("cdMarcaFornecedor", this.cdMarcaFornecedor, this.cdMarcaFornecedor = cdMarcaFornecedor);
	}

	public ItemEncerramentoOP getItemEncerramentoOP() {
		return itemEncerramentoOP;
	}

	public void setItemEncerramentoOP(ItemEncerramentoOP itemEncerramentoOP) {

		Object oldValue = this.itemEncerramentoOP;
		this.itemEncerramentoOP = itemEncerramentoOP;
		changeSupport.firePropertyChange("itemEncerramentoOP", oldValue , itemEncerramentoOP );
	}

	public VolumePele getVolumePele() {
		return volumePele;
	}

	public void setVolumePele(VolumePele volumePele) {

		Object oldValue = this.volumePele;
		this.volumePele = volumePele;
		changeSupport.firePropertyChange("volumePele", oldValue , volumePele );
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {

		this.loteExpediente = loteExpediente;
	}

	public VolumeDTO getVolumeDTO() {
		return volumeDTO;
	}

	public void setVolumeDTO(VolumeDTO volumeDTO) {

		this.volumeDTO = volumeDTO;
	}

	// Copies only the filled-in fields of the maintenance record; a volume, when given, overrides the pallet number and prefix.
	public void executeManutencaoPelePele(ManutencaoPelePele manutencaoPallet) {

		// An efetivado item ignores maintenance entirely, including the final flag refresh.
		if ( !this.permiteAlteracao() ) {
			return;
		}

		if ( manutencaoPallet.getOrdemProducao()!= null ) {
			this.ordemProducao = manutencaoPallet.getOrdemProducao();
			// The subcontract text is taken from the new order's contract number, so it always
			// changes together with the order.
			this.txSubContratoOP = manutencaoPallet.getOrdemProducao().getNrContrato();
		}

		if ( manutencaoPallet.getProduto() != null ) {
			this.produto = manutencaoPallet.getProduto();
		}
		
		// Only null or exactly empty text is skipped; a text of spaces still overwrites, unlike
		// the supplier brand below, which uses isNotBlank.
		if ( manutencaoPallet.getCdCaracTamanho() != null && !"".equals( manutencaoPallet.getCdCaracTamanho() ) ) {
			this.cdCaracTamanho = manutencaoPallet.getCdCaracTamanho();
		}
		
		if ( manutencaoPallet.getEspessuraPele() != null && !"".equals( manutencaoPallet.getEspessuraPele() ) ) {
			this.espessuraPele = manutencaoPallet.getEspessuraPele();
		}
		
		if ( manutencaoPallet.getTxComplementarPallet() != null  && !"".equals( manutencaoPallet.getTxComplementarPallet() ) ) {
			this.txComplementarPallet = manutencaoPallet.getTxComplementarPallet();
		}

		if ( manutencaoPallet.getTxOrdemProducao() != null  && !"".equals( manutencaoPallet.getTxOrdemProducao() ) ) {
			this.txOrdemProducao = manutencaoPallet.getTxOrdemProducao();
		}

		
		if ( manutencaoPallet.getQtPele() != null ) {

			this.qtPele = manutencaoPallet.getQtPele();

		}

		if ( manutencaoPallet.getQtGerencial() != null && this.produto != null ) {

			// Uses this.produto after the possible replacement above, so the new product's
			// management unit does the rounding; if the item has no product, the given quantity is
			// dropped.
			this.qtGerencial = this.produto.getUnidadeMedidaGerencial().roundedValue( manutencaoPallet.getQtGerencial() );
		}

		if ( manutencaoPallet.getDtPele() != null ) {
			this.dtPele = manutencaoPallet.getDtPele();
		}
		
		if ( manutencaoPallet.getNrPallet() != null ) {
			this.nrPallet = manutencaoPallet.getNrPallet();
		}
		
		// Runs after the nrPallet and prefix copies, so a volume with a number overrides both,
		// even when the maintenance record also filled them. A volume whose number is null is
		// ignored, and volumeDTO is then not stored.
		if ( manutencaoPallet.getVolumeDTO() != null && manutencaoPallet.getVolumeDTO().getNrVolume() != null) {
			this.nrPallet = manutencaoPallet.getVolumeDTO().getNrVolume();
			this.txComplementarPallet = manutencaoPallet.getVolumeDTO().getCdPrefixo();
			this.volumeDTO = manutencaoPallet.getVolumeDTO();
		}
		
		if( StringUtils.isNotBlank(manutencaoPallet.getCdMarcaFornecedor() ) ) {
			this.cdMarcaFornecedor = manutencaoPallet.getCdMarcaFornecedor();
		}

		// Needed because order and product were assigned directly above without their setters,
		// which would otherwise refresh the flag.
		this.refreshDmSucessoProcessamento();
	}

	public void upSeqPele(){
		// Unboxing throws NullPointerException when sqPele is null; there is no bound check and no
		// event is fired.
		this.sqPele = this.sqPele + 1;
	}

	public void downSeqPele(){

		this.sqPele = this.sqPele - 1;
	}
	public void refreshDmSucessoProcessamento() {
		// Example: an order is set but the product is null, so the flag is NAO; once the product
		// is set too, it becomes SIM.
		SimNao sucessoProcessamento = (this.getOrdemProducao() != null && this.getProduto() != null) ? SimNao.SIM : SimNao.NAO;
		this.setDmSucessoProcessamento(sucessoProcessamento);
	}

	/**
	 * Builds "prefix-number". With prefix "A" and number 15 it gives "A-15"; with only 15 it gives
	 * "15"; with only "A" it gives "A-"; with neither it gives an empty string.
	 */
	public String getTxPallet() {

		StringBuilder txPallet = new StringBuilder();

		if ( this.getTxComplementarPallet() != null ) {
			txPallet.append(this.getTxComplementarPallet()).append("-");
		}

		if ( this.getNrPallet() != null ) {
			txPallet.append(this.getNrPallet());
		}

		return txPallet.toString();
	}

	public boolean permiteAlteracaoSequencia(){
		// Decided by the parent pallet rather than this item's own flag; a null palletMedidora
		// throws NullPointerException.
		return this.getPalletMedidora().permiteAlteracao();
	}

	public boolean permiteAlteracao(){
		// Editable unless dmEfetivado is SIM, so a null flag counts as editable.
		return !this.foiEfetivado();
	}

	public boolean hasMarcaFornecedor() {
		// Only checks for null, so an empty brand code still counts as present.
		return this.cdMarcaFornecedor != null;
	}

	public String toFormattedString() {
		// Parent label, a dash, then the sequence: a parent label "P" with sqPele 3 gives "P-3". A
		// null parent or a null sqPele throws NullPointerException.
		return this.palletMedidora.toFormattedString().concat("-").concat(this.getSqPele().toString());
	}
}
