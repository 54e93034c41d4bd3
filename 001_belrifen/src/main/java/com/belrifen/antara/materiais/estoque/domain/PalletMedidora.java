/*
 * Holds one pallet record and its links to a Medidora, a generated Volume, a classification model,
 * a product and a list of items, and reports changes to registered PropertyChangeListeners. Every
 * property setter except setSugestaoOperacaoEstoque and setChangeSupport fires an event through
 * the one shared changeSupport, so a listener added before a call sees it.
 * setNrPalletAndComplemento splits a text code at its last hyphen into the number and complement
 * properties through three helper steps. addItem and atualizaDmEfetivacao tie the items to the
 * pallet: the first keeps a back-reference on each added item, and the second derives dmEfetivado
 * from the items.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.classificacao.domain.ModeloClassificacao;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.expedicao.domain.VolumeDTO;
import com.belrifen.antara.industrial.formulacao.domain.Medidora;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class PalletMedidora implements Serializable
{
    private Integer idPalletMedidora;
    private LocalDate dtPallet;
    private Medidora medidora;
    private String txNmArquivo;
    private String txPalletComplemento;
    private Long nrPallet;
    private String txTamanho;
    private String txObservacao;
    private SimNao dmEfetivado;
    private SimNao dmEncerradoMedidora;
    private Volume volumeGerado;
    private ModeloClassificacao modeloClassificacao;
    private Produto produtoMateriaPrima;
    private SimNao dmImpresso;
    private Date dataStamp;
    private String usuarioStamp;
    private List<PalletMedidoraItem> itensPalletsMedidora;
    private SugestaoOperacaoEstoque sugestaoOperacaoEstoque;
    private VolumeDTO volumeDTO;

    /**
     * Created with this pallet as event source. Listeners live inside this instance, so replacing
     * it through setChangeSupport leaves the listeners added earlier on the old instance, where
     * they get no further events.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Exposes the support object itself, so callers can register listeners for a single property
     * or fire events with this pallet as source.
     */
    public PropertyChangeSupport getChangeSupport()
    {
        return changeSupport;
    }

    public void setChangeSupport(PropertyChangeSupport changeSupport)
    {
        this.changeSupport = changeSupport;
    }

    public Integer getIdPalletMedidora()
    {
        return idPalletMedidora;
    }

    /**
     * firePropertyChange sends nothing when old and new value are equal and not null, so setting
     * the same id twice notifies only once. The order of reading the old value, then assigning,
     * then firing is repeated in each notifying setter below.
     */
    public void setIdPalletMedidora(Integer idPalletMedidora)
    {
        Integer oldValue = this.idPalletMedidora;
        this.idPalletMedidora = idPalletMedidora;
        changeSupport.firePropertyChange("idPalletMedidora", oldValue, idPalletMedidora);
    }

    public LocalDate getDtPallet()
    {
        return dtPallet;
    }

    public void setDtPallet(LocalDate dtPallet)
    {
        LocalDate oldValue = this.dtPallet;
        this.dtPallet = dtPallet;
        changeSupport.firePropertyChange("dtPallet", oldValue, dtPallet);
    }

    public Medidora getMedidora()
    {
        return medidora;
    }

    public void setMedidora(Medidora medidora)
    {
        Object oldValue = this.medidora;
        this.medidora = medidora;
        changeSupport.firePropertyChange("medidora", oldValue, medidora);
    }

    public String getTxNmArquivo()
    {
        return txNmArquivo;
    }

    public void setTxNmArquivo(String txNmArquivo)
    {
        Object oldValue = this.txNmArquivo;
        this.txNmArquivo = txNmArquivo;
        changeSupport.firePropertyChange("txNmArquivo", oldValue, txNmArquivo);
    }

    public String getTxPalletComplemento()
    {
        return txPalletComplemento;
    }

    public void setTxPalletComplemento(String txPalletComplemento)
    {
        Object oldValue = this.txPalletComplemento;
        this.txPalletComplemento = txPalletComplemento;
        changeSupport.firePropertyChange("txPalletComplemento", oldValue, txPalletComplemento);
    }

    public Long getNrPallet()
    {
        return nrPallet;
    }

    public void setNrPallet(Long nrPallet)
    {
        Object oldValue = this.nrPallet;
        this.nrPallet = nrPallet;
        changeSupport.firePropertyChange("nrPallet", oldValue, nrPallet);
    }

    /**
     * Parses a code such as "ABC-12" into nrPallet 12 and txPalletComplemento "ABC". Without a
     * hyphen, as in "ABC", the position is 0, so the number becomes null and the complement keeps
     * the whole text. Both setters always run, so earlier values are overwritten even when parsing
     * yields null; a null argument changes nothing.
     */
    public void setNrPalletAndComplemento(String txPallet)
    {
        if(txPallet == null)
        {
            return;
        }
        int posicaoEntreNumeroEComplemento = this.getTxPalletPosicaoEntreNumeroEComplemento(txPallet);
        this.setNrPallet(this.extractNumeroPallet(posicaoEntreNumeroEComplemento, txPallet));
        this.setTxPalletComplemento(this.extractTxPalletPrefixo(posicaoEntreNumeroEComplemento, txPallet));
    }

    /**
     * Returns the index of the last hyphen, scanning from the end, or 0 when there is none, so a
     * hyphen at index 0, as in "-5", gives the same result as no hyphen. Any exception, such as
     * one from a null argument, also yields 0.
     */
    protected int getTxPalletPosicaoEntreNumeroEComplemento(String txPallet)
    {
        try
        {
            for(int i = (txPallet.length() - 1); i >= 0; i--)
            {
                if (txPallet.charAt(i) == '-')
                    return i;
            }
            return 0;
        }
        catch (Exception e)
        {
            return 0;
        }
    }

    /**
     * Returns the text before the hyphen position: for position 3 in "ABC-12" that is substring(0,
     * 3), "ABC". Position 0 means no separator, so the whole text becomes the complement; a
     * negative position gives null.
     */
    protected String extractTxPalletPrefixo(int posicaoFinal, String txPallet)
    {
        if(posicaoFinal < 0)
        {
            return null;
        }
        else if(posicaoFinal == 0)
        {
            return txPallet;
        }
        else
        {
            return txPallet.substring(0, posicaoFinal);
        }
    }

    /**
     * Parses the text after the hyphen as a Long. Position 0 or less means no separator and gives
     * null. Text that Long cannot parse also gives null: "AB-" leaves an empty suffix and "A-B" a
     * letter, while "A-007" yields 7.
     */
    protected Long extractNumeroPallet(int posicaoInicial, String txPallet)
    {
        if(posicaoInicial <= 0)
        {
            return null;
        }

        String nrPalletAsString =  txPallet.substring(posicaoInicial + 1);

        try
        {
            return new Long(nrPalletAsString);
        }
        catch(Exception e)
        {
            return null;
        }
    }

    public String getTxTamanho()
    {
        return txTamanho;
    }

    public void setTxTamanho(String txTamanho)
    {
        Object oldValue = this.txTamanho;
        this.txTamanho = txTamanho;
        changeSupport.firePropertyChange("txTamanho", oldValue, txTamanho);
    }

    public String getTxObservacao()
    {
        return txObservacao;
    }

    public void setTxObservacao(String txObservacao)
    {
        Object oldValue = this.txObservacao;
        this.txObservacao = txObservacao;
        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    public SimNao getDmEfetivado()
    {
        return dmEfetivado;
    }

    public void setDmEfetivado(SimNao dmEfetivado)
    {
        Object oldValue = this.dmEfetivado;
        this.dmEfetivado = dmEfetivado;
        changeSupport.firePropertyChange("dmEfetivado", oldValue, dmEfetivado);
    }

    public SimNao getDmEncerradoMedidora()
    {
        return dmEncerradoMedidora;
    }

    public void setDmEncerradoMedidora(SimNao dmEncerradoMedidora)
    {
        Object oldValue = this.dmEncerradoMedidora;
        this.dmEncerradoMedidora = dmEncerradoMedidora;
        changeSupport.firePropertyChange("dmEncerradoMedidora", oldValue, dmEncerradoMedidora);
    }

    /**
     * True only when dmEfetivado is SIM; a null flag counts as not effective.
     */
    public boolean isEfetivado()
    {
        return (getDmEfetivado() != null) && (getDmEfetivado() == SimNao.SIM);
    }

    public Volume getVolumeGerado()
    {
        return volumeGerado;
    }

    public void setVolumeGerado(Volume volumeGerado)
    {
        Object oldValue = this.volumeGerado;
        this.volumeGerado = volumeGerado;
        changeSupport.firePropertyChange("volumeGerado", oldValue, volumeGerado);
    }

    public ModeloClassificacao getModeloClassificacao()
    {
        return modeloClassificacao;
    }

    public void setModeloClassificacao(ModeloClassificacao modeloClassificacao)
    {
        Object oldValue = this.modeloClassificacao;
        this.modeloClassificacao = modeloClassificacao;
        changeSupport.firePropertyChange("modeloClassificacao", oldValue, modeloClassificacao);
    }

    public Produto getProdutoMateriaPrima()
    {
        return produtoMateriaPrima;
    }

    public void setProdutoMateriaPrima(Produto produtoMateriaPrima)
    {
        Object oldValue = this.produtoMateriaPrima;
        this.produtoMateriaPrima = produtoMateriaPrima;
        changeSupport.firePropertyChange("produtoMateriaPrima", oldValue, produtoMateriaPrima);
    }

    public SimNao getDmImpresso()
    {
        return dmImpresso;
    }

    public void setDmImpresso(SimNao dmImpresso)
    {
        Object oldValue = this.dmImpresso;
        this.dmImpresso = dmImpresso;
        changeSupport.firePropertyChange("dmImpresso", oldValue, dmImpresso);
    }

    public void setDataStamp(Date dataStamp)
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public List<PalletMedidoraItem> getItensPalletsMedidora()
    {
        return itensPalletsMedidora;
    }

    public void setItensPalletsMedidora(List<PalletMedidoraItem> itensPalletsMedidora)
    {
        List<PalletMedidoraItem> oldValue = this.itensPalletsMedidora;
        this.itensPalletsMedidora = itensPalletsMedidora;
        changeSupport.firePropertyChange("itensPalletsMedidora", oldValue, itensPalletsMedidora);
    }

    /**
     * Creates the list on first use through the setter, so listeners see a change from null to the
     * new list, then appends the item and points it back to this pallet. The item must not be
     * null, since the back-reference call is made on it.
     */
    public void addItem(PalletMedidoraItem item)
    {
        if(getItensPalletsMedidora() == null)
        {
            this.setItensPalletsMedidora(new ArrayList<PalletMedidoraItem>());
        }
        getItensPalletsMedidora().add(item);
        item.setPalletMedidora(this);
    }

    public SugestaoOperacaoEstoque getSugestaoOperacaoEstoque()
    {
        return sugestaoOperacaoEstoque;
    }

    /**
     * Unlike the other property setters, this one fires no change event.
     */
    public void setSugestaoOperacaoEstoque(SugestaoOperacaoEstoque sugestaoOperacaoEstoque)
    {
        this.sugestaoOperacaoEstoque = sugestaoOperacaoEstoque;
    }

    public VolumeDTO getVolumeDTO() {
        return volumeDTO;
    }

    public void setVolumeDTO(VolumeDTO volumeDTO) {
        Object oldValue = this.volumeDTO;
        this.volumeDTO = volumeDTO;
        changeSupport.firePropertyChange("volumeDTO", oldValue, volumeDTO);
    }

    /**
     * Hashes only the id: 31 plus the id's hash, or 31 when the id is null. This stays consistent
     * with equals, which needs equal non-null ids, while every pallet without an id lands on the
     * same hash.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result
                + ((getIdPalletMedidora() == null) ? 0 : getIdPalletMedidora().hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        // Identity is checked first, so a pallet without an id is still equal to itself.
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof PalletMedidora))
            return false;
        PalletMedidora other = (PalletMedidora) obj;
        // only pallets with an id on both sides can be equal
        if (idPalletMedidora != null && other.getIdPalletMedidora() != null)
        {
            if (!idPalletMedidora.equals(other.getIdPalletMedidora()))
                return false;
            return true;
        }
        return false;
    }

    /**
     * Changes are allowed while no volume has been generated, or while the generated volume
     * reports that it has not entered classification.
     */
    public boolean permiteAlteracao()
    {
        return getVolumeGerado() == null || !getVolumeGerado().entrouEmClassificacao();
    }

    /**
     * Uses nrPallet when set, otherwise the id: nrPallet 12 gives "12", and a null number with id
     * 40 gives "40". The Long and Integer operands are unboxed to long, so at least one must be
     * non-null or a NullPointerException is thrown.
     */
    public String toFormattedString()
    {
        return String.valueOf(getNrPallet() != null ? getNrPallet() : getIdPalletMedidora());
    }

    /**
     * Resets the flag to NAO and sets SIM as soon as one item reports foiEfetivado, leaving the
     * loop there; with an empty list the flag stays NAO. The item list must have been set first,
     * since a null list cannot be iterated. Listeners may see two events, NAO and then SIM.
     */
    public void atualizaDmEfetivacao()
    {
        setDmEfetivado(SimNao.NAO);
        for(PalletMedidoraItem palletMedidoraItem : getItensPalletsMedidora())
        {
            if(palletMedidoraItem.foiEfetivado())
            {
                setDmEfetivado(SimNao.SIM);
                break;
            }
        }
    }
}
