/*
 * A serializable bound bean for one ManutencaoPelePele record. It holds the production order and
 * product, the size code and its characteristic detail, counts and quantity, the date, pallet and
 * order texts, the original input line, a processing-success flag, the Medidora, the supplier mark
 * and a VolumeDTO. Each setter saves the old value, assigns the new one and then fires a property
 * change through the shared changeSupport, so registered listeners see every edit. getTxPallet is
 * the only computed value: it builds a display label from the attached VolumeDTO.
 */
package com.belrifen.antara.industrial.medicao.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.PalletMedidoraExtraInfo;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class ManutencaoPelePele implements Serializable {

    private OrdemProducao ordemProducao;
    private Produto produto;
    /**
     * Stored independently of dcTamanho: neither setter updates the other, so a caller must set
     * both to keep them consistent.
     */
    private String cdCaracTamanho;
    private Integer sqPele;
    private Integer qtPele;
    private Double qtGerencial;
    private String usuarioStamp;
    private LocalDate dtPele;
    private DetalheCaracteristica dcTamanho;
    private String espessuraPele;
    /**
     * Held as given. No member here parses it into the other fields.
     */
    private String txLinhaOriginal;
    private String txComplementarPallet;
    /**
     * Not used by getTxPallet, which reads only volumeDTO, so this number and the label it returns
     * can differ.
     */
    private Long nrPallet;
    /**
     * Plain text kept apart from the ordemProducao object, with its own event. Setting one does
     * not change the other.
     */
    private String txOrdemProducao;
    private String txSubContratoOP;
    private SimNao dmSucessoProcessamento;
    private Medidora medidora;
    private String cdMarcaFornecedor;

    /**
     * The only source getTxPallet reads. Replacing it changes the label that getTxPallet returns
     * on its next call.
     */
    private VolumeDTO volumeDTO;

    /**
     * Shared by all setters. Events fire after the field is assigned, and no event is sent when
     * the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }

    public void setOrdemProducao(OrdemProducao ordemProducao) {
        OrdemProducao oldValue = this.ordemProducao;
        this.ordemProducao = ordemProducao;
        changeSupport.firePropertyChange("ordemProducao", oldValue, ordemProducao);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public String getCdCaracTamanho() {
        return cdCaracTamanho;
    }

    public void setCdCaracTamanho(String cdCaracTamanho) {
        String oldValue = this.cdCaracTamanho;
        this.cdCaracTamanho = cdCaracTamanho;
        changeSupport.firePropertyChange("cdCaracTamanho", oldValue, cdCaracTamanho);
    }

    public Integer getSqPele() {
        return sqPele;
    }

    public void setSqPele(Integer sqPele) {
        Integer oldValue = this.sqPele;
        this.sqPele = sqPele;
        changeSupport.firePropertyChange("sqPele", oldValue, sqPele);
    }

    public Integer getQtPele() {
        return qtPele;
    }

    public void setQtPele(Integer qtPele) {
        Integer oldValue = this.qtPele;
        this.qtPele = qtPele;
        changeSupport.firePropertyChange("qtPele", oldValue, qtPele);
    }

    public Double getQtGerencial() {
        return qtGerencial;
    }

    public void setQtGerencial(Double qtGerencial) {
        Double oldValue = this.qtGerencial;
        this.qtGerencial = qtGerencial;
        changeSupport.firePropertyChange("qtGerencial", oldValue, qtGerencial);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public LocalDate getDtPele() {
        return dtPele;
    }

    public void setDtPele(LocalDate dtPele) {
        LocalDate oldValue = this.dtPele;
        this.dtPele = dtPele;
        changeSupport.firePropertyChange("dtPele", oldValue, dtPele);
    }

    public DetalheCaracteristica getDcTamanho() {
        return dcTamanho;
    }

    public void setDcTamanho(DetalheCaracteristica dcTamanho) {
        DetalheCaracteristica oldValue = this.dcTamanho;
        this.dcTamanho = dcTamanho;
        changeSupport.firePropertyChange("dcTamanho", oldValue, dcTamanho);
    }

    public String getEspessuraPele() {
        return espessuraPele;
    }

    public void setEspessuraPele(String espessuraPele) {
        String oldValue = this.espessuraPele;
        this.espessuraPele = espessuraPele;
        changeSupport.firePropertyChange("espessuraPele", oldValue, espessuraPele);
    }

    public String getTxLinhaOriginal() {
        return txLinhaOriginal;
    }

    public void setTxLinhaOriginal(String txLinhaOriginal) {
        String oldValue = this.txLinhaOriginal;
        this.txLinhaOriginal = txLinhaOriginal;
        changeSupport.firePropertyChange("txLinhaOriginal", oldValue, txLinhaOriginal);
    }

    public String getTxComplementarPallet() {
        return txComplementarPallet;
    }

    public void setTxComplementarPallet(String txComplementarPallet) {
        String oldValue = this.txComplementarPallet;
        this.txComplementarPallet = txComplementarPallet;
        changeSupport.firePropertyChange("txComplementarPallet", oldValue, txComplementarPallet);
    }

    public Long getNrPallet() {
        return nrPallet;
    }

    public void setNrPallet(Long nrPallet) {
        Long oldValue = this.nrPallet;
        this.nrPallet = nrPallet;
        changeSupport.firePropertyChange("nrPallet", oldValue, nrPallet);
    }

    public String getTxOrdemProducao() {
        return txOrdemProducao;
    }

    public void setTxOrdemProducao(String txOrdemProducao) {
        String oldValue = this.txOrdemProducao;
        this.txOrdemProducao = txOrdemProducao;
        changeSupport.firePropertyChange("txOrdemProducao", oldValue, txOrdemProducao);
    }

    public String getTxSubContratoOP() {
        return txSubContratoOP;
    }

    public void setTxSubContratoOP(String txSubContratoOP) {
        String oldValue = this.txSubContratoOP;
        this.txSubContratoOP = txSubContratoOP;
        changeSupport.firePropertyChange("txSubContratoOP", oldValue, txSubContratoOP);
    }

    public SimNao getDmSucessoProcessamento() {
        return dmSucessoProcessamento;
    }

    public void setDmSucessoProcessamento(SimNao dmSucessoProcessamento) {
        SimNao oldValue = this.dmSucessoProcessamento;
        this.dmSucessoProcessamento = dmSucessoProcessamento;
        changeSupport.firePropertyChange("dmSucessoProcessamento", oldValue, dmSucessoProcessamento);
    }

    /**
     * Builds the label on each call from the VolumeDTO prefix and volume number, each added only
     * when it is non-null. For prefix "A" and volume 12 it gives "A-12", for a null prefix it
     * gives "12", and for a null volume it gives "A-".
     */
    public String getTxPallet() {
        StringBuilder txPallet = new StringBuilder();
        // Without a VolumeDTO the builder stays empty, so the method returns "" rather than null.
        if(getVolumeDTO() != null) {
            if(getVolumeDTO().getCdPrefixo() != null) {
                // The dash is added together with the prefix, so it appears even when no volume
                // number follows.
                txPallet.append(getVolumeDTO().getCdPrefixo()).append("-");
            }
            if(getVolumeDTO().getNrVolume() != null) {
                txPallet.append(getVolumeDTO().getNrVolume());
            }
        }
        return txPallet.toString();
    }

    public void updateValuesFromPalletMedidoraExtraInfo(PalletMedidoraExtraInfo palletMedidoraExtraInfo) {

    }

    public Medidora getMedidora() {
        return medidora;
    }

    public void setMedidora(Medidora medidora) {
        Medidora oldValue = this.medidora;
        this.medidora = medidora;
        changeSupport.firePropertyChange("medidora", oldValue, medidora);
    }

    public VolumeDTO getVolumeDTO() {
        return volumeDTO;
    }

    /**
     * Fires only a "volumeDTO" event. Listeners bound to the pallet text are not told that
     * getTxPallet now returns a different value.
     */
    public void setVolumeDTO(VolumeDTO volumeDTO) {
        VolumeDTO oldValue = this.volumeDTO;
        this.volumeDTO = volumeDTO;
        changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
    }

    public String getCdMarcaFornecedor() {
        return cdMarcaFornecedor;
    }

    /**
     * Like the other setters, it fires after assigning, so a listener that reads
     * getCdMarcaFornecedor during the event gets the new code.
     */
    public void setCdMarcaFornecedor(String cdMarcaFornecedor) {
        String oldValue = this.cdMarcaFornecedor;
        this.cdMarcaFornecedor = cdMarcaFornecedor;
        changeSupport.firePropertyChange("cdMarcaFornecedor", oldValue, cdMarcaFornecedor);
    }
}
