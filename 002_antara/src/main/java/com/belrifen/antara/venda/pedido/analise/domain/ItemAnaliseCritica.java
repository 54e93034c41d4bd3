/*
 * Holds one order item's critical-analysis record: links to the order item, the parent analysis
 * and a thickness spec item, free-text and enum choices, five child lists, and user/date stamps.
 * Every setter captures the previous value, assigns, then fires a bound-property event through the
 * shared PropertyChangeSupport, so registered listeners see each replacement. Child lists start
 * empty and getters return the live list. addAcessorio and addDetalheCaracteristica set the
 * child's back-reference before appending. Derived reads sum child percentages, test the order
 * item's service type, and combine that test with the parent analysis state.
 */
package com.belrifen.antara.venda.pedido.analise.domain;

import com.belrifen.antara.industrial.engenharia.fichatecnica.domain.FtEspessuraItem;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Embalagem;
import com.belrifen.antara.venda.pedido.analise.enums.TipoEmbalagem;
import com.belrifen.antara.venda.pedido.analise.enums.TipoInspecaoInternoExterno;
import com.belrifen.antara.venda.pedido.analise.enums.TipoLiberacaoCor;
import com.belrifen.antara.venda.pedido.domain.ItemPedido;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.collections.CollectionUtils;

public class ItemAnaliseCritica implements Serializable {

    private Integer idItemAnaliseCritica;

    private ItemPedido itemPedido;

    private AnaliseCritica analiseCritica;

    private FtEspessuraItem ftEspessuraItem;

    private String tamanhoMinimoMp;

    private String cupimCosturadoMp;

    private String tamanhoMinimoClassificacao;

    private String tamanhoMedioClassificacao;

    private Embalagem embalagem;

    private String tipoTesteFisicoQuimico;

    private TipoInspecaoInternoExterno tipoInspecao;

    private TipoLiberacaoCor tipoLiberacaoCor;

    private TipoEmbalagem tipoEmbalagem;

    private String txCondicoesGerais;

    private String txAnaliseDeRiscos;

    /**
     * Lists are created empty so the sum helpers and add methods work on a fresh instance. A
     * setter can still replace one with null: the sum helpers then return 0.0, but the add helpers
     * throw.
     */
    private List<ItemAnaliseCriticaMateriaPrima> listMateriasPrimas = new ArrayList<>();

    private List<ItemAnaliseCriticaClassificacao> listClassificacao = new ArrayList<>();

    private List<DetalheCaracteristica> listLampadas = new ArrayList<>();

    private List<ItemAnaliseCriticaDetalhe> itensAnaliseCriticaDetalhes = new ArrayList<>();

    private List<ItemAnaliseCriticaAcessorio> listAcessorios = new ArrayList<>();

    private String usuarioStamp;

    private Date dataStamp;

    /**
     * Package-private and used by every setter. PropertyChangeSupport suppresses the event when
     * old and new values are both non-null and equal, so re-setting the same value notifies no
     * one.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdItemAnaliseCritica() {
        return idItemAnaliseCritica;
    }

    public void setIdItemAnaliseCritica(Integer idItemAnaliseCritica) {
        // The old value must be read before assignment so the event carries both states; the same
        // capture-assign-fire order is used in every setter below.
        Object oldValue = this.idItemAnaliseCritica;
        this.idItemAnaliseCritica = idItemAnaliseCritica;
        changeSupport.firePropertyChange("idItemAnaliseCritica", oldValue, idItemAnaliseCritica);
    }

    public ItemPedido getItemPedido() {
        return itemPedido;
    }

    public void setItemPedido(ItemPedido itemPedido) {
        Object oldValue = this.itemPedido;
        this.itemPedido = itemPedido;
        changeSupport.firePropertyChange("itemPedido", oldValue, itemPedido);
    }

    public AnaliseCritica getAnaliseCritica() {
        return analiseCritica;
    }

    public void setAnaliseCritica(AnaliseCritica analiseCritica) {
        Object oldValue = this.analiseCritica;
        this.analiseCritica = analiseCritica;
        changeSupport.firePropertyChange("analiseCritica", oldValue, analiseCritica);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<ItemAnaliseCriticaMateriaPrima> getListMateriasPrimas() {
        return listMateriasPrimas;
    }

    /**
     * Replacing the whole list fires an event. Items added to the returned list, through the
     * getter or the add helpers, fire none, so listeners only see list swaps. Passing the same
     * list instance again fires nothing because the values are equal.
     */
    public void setListMateriasPrimas(List<ItemAnaliseCriticaMateriaPrima> listMateriasPrimas) {
        Object oldValue = this.listMateriasPrimas;
        this.listMateriasPrimas = listMateriasPrimas;
        changeSupport.firePropertyChange("listMateriasPrimas", oldValue, listMateriasPrimas);
    }

    public List<ItemAnaliseCriticaClassificacao> getListClassificacao() {
        return listClassificacao;
    }

    public void setListClassificacao(List<ItemAnaliseCriticaClassificacao> listClassificacao) {
        Object oldValue = this.listClassificacao;
        this.listClassificacao = listClassificacao;
        changeSupport.firePropertyChange("listClassificacao", oldValue, listClassificacao);
    }

    public FtEspessuraItem getFtEspessuraItem() {
        return ftEspessuraItem;
    }

    public void setFtEspessuraItem(FtEspessuraItem ftEspessuraItem) {
        Object oldValue = this.ftEspessuraItem;
        this.ftEspessuraItem = ftEspessuraItem;
        changeSupport.firePropertyChange("ftEspessuraItem", oldValue, ftEspessuraItem);
    }

    public String getTamanhoMinimoMp() {
        return tamanhoMinimoMp;
    }

    public void setTamanhoMinimoMp(String tamanhoMinimoMp) {
        Object oldValue = this.tamanhoMinimoMp;
        this.tamanhoMinimoMp = tamanhoMinimoMp;
        changeSupport.firePropertyChange("tamanhoMinimoMp", oldValue, tamanhoMinimoMp);
    }

    public String getCupimCosturadoMp() {
        return cupimCosturadoMp;
    }

    public void setCupimCosturadoMp(String cupimCosturadoMp) {
        Object oldValue = this.cupimCosturadoMp;
        this.cupimCosturadoMp = cupimCosturadoMp;
        changeSupport.firePropertyChange("cupimCosturadoMp", oldValue, cupimCosturadoMp);
    }

    public String getTamanhoMinimoClassificacao() {
        return tamanhoMinimoClassificacao;
    }

    public void setTamanhoMinimoClassificacao(String tamanhoMinimoClassificacao) {
        Object oldValue = this.tamanhoMinimoClassificacao;
        this.tamanhoMinimoClassificacao = tamanhoMinimoClassificacao;
        changeSupport.firePropertyChange("tamanhoMinimoClassificacao", oldValue, tamanhoMinimoClassificacao);
    }

    public String getTamanhoMedioClassificacao() {
        return tamanhoMedioClassificacao;
    }

    public void setTamanhoMedioClassificacao(String tamanhoMedioClassificacao) {
        Object oldValue = this.tamanhoMedioClassificacao;
        this.tamanhoMedioClassificacao = tamanhoMedioClassificacao;
        changeSupport.firePropertyChange("tamanhoMedioClassificacao", oldValue, tamanhoMedioClassificacao);
    }

    public TipoInspecaoInternoExterno getTipoInspecao() {
        return tipoInspecao;
    }

    public void setTipoInspecao(TipoInspecaoInternoExterno tipoInspecao) {
        Object oldValue = this.tipoInspecao;
        this.tipoInspecao = tipoInspecao;
        changeSupport.firePropertyChange("tipoInspecao", oldValue, tipoInspecao);
    }

    public TipoLiberacaoCor getTipoLiberacaoCor() {
        return tipoLiberacaoCor;
    }

    public void setTipoLiberacaoCor(TipoLiberacaoCor tipoLiberacaoCor) {
        Object oldValue = this.tipoLiberacaoCor;
        this.tipoLiberacaoCor = tipoLiberacaoCor;
        changeSupport.firePropertyChange("tipoLiberacaoCor", oldValue, tipoLiberacaoCor);
    }

    public TipoEmbalagem getTipoEmbalagem() {
        return tipoEmbalagem;
    }

    public void setTipoEmbalagem(TipoEmbalagem tipoEmbalagem) {
        Object oldValue = this.tipoEmbalagem;
        this.tipoEmbalagem = tipoEmbalagem;
        changeSupport.firePropertyChange("tipoEmbalagem", oldValue, tipoEmbalagem);
    }

    public String getTipoTesteFisicoQuimico() {
        return tipoTesteFisicoQuimico;
    }

    public void setTipoTesteFisicoQuimico(String tipoTesteFisicoQuimico) {
        Object oldValue = this.tipoTesteFisicoQuimico;
        this.tipoTesteFisicoQuimico = tipoTesteFisicoQuimico;
        changeSupport.firePropertyChange("tipoTesteFisicoQuimico", oldValue, tipoTesteFisicoQuimico);
    }

    public List<DetalheCaracteristica> getListLampadas() {
        return listLampadas;
    }

    public void setListLampadas(List<DetalheCaracteristica> listLampadas) {
        Object oldValue = this.listLampadas;
        this.listLampadas = listLampadas;
        changeSupport.firePropertyChange("listLampadas", oldValue, listLampadas);
    }

    public Embalagem getEmbalagem() {
        return embalagem;
    }

    public void setEmbalagem(Embalagem embalagem) {
        Object oldValue = this.embalagem;
        this.embalagem = embalagem;
        changeSupport.firePropertyChange("embalagem", oldValue, embalagem);
    }

    public String getTxCondicoesGerais() {
        return txCondicoesGerais;
    }

    public void setTxCondicoesGerais(String txCondicoesGerais) {
        Object oldValue = this.txCondicoesGerais;
        this.txCondicoesGerais = txCondicoesGerais;
        changeSupport.firePropertyChange("txCondicoesGerais", oldValue, txCondicoesGerais);
    }

    public String getTxAnaliseDeRiscos() {
        return txAnaliseDeRiscos;
    }

    public void setTxAnaliseDeRiscos(String txAnaliseDeRiscos) {
        Object oldValue = this.txAnaliseDeRiscos;
        this.txAnaliseDeRiscos = txAnaliseDeRiscos;
        changeSupport.firePropertyChange("txAnaliseDeRiscos", oldValue, txAnaliseDeRiscos);
    }

    /**
     * Sums percentual across the classification rows, skipping rows whose percentual is null. A
     * null or empty list yields 0.0. For example, rows of 60.0, null and 40.0 give 100.0. No bound
     * is enforced, so the total may exceed or fall short of 100.
     */
    public Double getPeTotalClassificacaoFinal() {
        Double peTotal = 0.0;
        if (CollectionUtils.isNotEmpty(this.getListClassificacao())) {
            for (ItemAnaliseCriticaClassificacao itemClassificacao : this.getListClassificacao()) {
                if (itemClassificacao.getPercentual() != null) {
                    peTotal += itemClassificacao.getPercentual();
                }
            }
        }
        return peTotal;
    }

    /**
     * Same summation over the raw-material rows: null percentages are skipped and a null or empty
     * list yields 0.0. For example, 25.5 and 74.5 give 100.0.
     */
    public Double getPeTotalMateriaPrima() {
        Double peTotal = 0.0;
        if (CollectionUtils.isNotEmpty(this.getListMateriasPrimas())) {
            for (ItemAnaliseCriticaMateriaPrima itemMp : this.getListMateriasPrimas()) {
                if (itemMp.getPercentual() != null) {
                    peTotal += itemMp.getPercentual();
                }
            }
        }
        return peTotal;
    }

    /**
     * True only when an order item is set and its dmTipoAtendimento equals "E". A null item gives
     * false, and so does a null code, because the literal is the receiver of equals.
     */
    public boolean isItemPedidoEstoque() {
        return itemPedido != null && "E".equals(itemPedido.getDmTipoAtendimento());
    }

    /**
     * Mirrors isItemPedidoEstoque for code "F". An item whose code is neither letter makes both
     * checks false.
     */
    public boolean isItemPedidoFabricar() {
        return itemPedido != null && "F".equals(itemPedido.getDmTipoAtendimento());
    }

    /**
     * Sets the back-reference before appending so the detail points at this analysis item.
     * Appending to the live list fires no change event.
     */
    public void addDetalheCaracteristica(ItemAnaliseCriticaDetalhe detalheCaracteristica) {
        detalheCaracteristica.setItemAnaliseCritica(this);
        getItensAnaliseCriticaDetalhes().add(detalheCaracteristica);
    }

    public List<ItemAnaliseCriticaDetalhe> getItensAnaliseCriticaDetalhes() {
        return itensAnaliseCriticaDetalhes;
    }

    public void setItensAnaliseCriticaDetalhes(List<ItemAnaliseCriticaDetalhe> itensAnaliseCritica) {
        Object oldValue = itensAnaliseCriticaDetalhes;
        this.itensAnaliseCriticaDetalhes = itensAnaliseCritica;
        changeSupport.firePropertyChange("itensAnaliseCritica", oldValue, itensAnaliseCritica);
    }

    public List<ItemAnaliseCriticaAcessorio> getListAcessorios() {
        return listAcessorios;
    }

    public void setListAcessorios(List<ItemAnaliseCriticaAcessorio> listAcessorios) {
        Object oldValue = this.listAcessorios;
        this.listAcessorios = listAcessorios;
        changeSupport.firePropertyChange("listAcessorios", oldValue, listAcessorios);
    }

    /**
     * Same pattern as addDetalheCaracteristica, applied to accessories: link the child first, then
     * append without firing an event.
     */
    public void addAcessorio(ItemAnaliseCriticaAcessorio acessorio) {
        acessorio.setItemAnaliseCritica(this);
        this.getListAcessorios().add(acessorio);
    }

    /**
     * The parent analysis is read first, so getAnaliseCritica() must be non-null even for stock
     * items, or this throws before the service-type check runs. The result is true when the item
     * is to be manufactured and the parent has the research-and-development sector approval or is
     * concluded. For example, approval false, concluded true and code "F" give true, while code
     * "E" gives false whatever the parent state.
     */
    public boolean isItemPedidoFabricarComAnaliseConcluida() {
        return (getAnaliseCritica().getPossuiAprovacaoSetorPesqDesenv()
                || getAnaliseCritica().isConcluido()) && this.isItemPedidoFabricar();
    }

}
