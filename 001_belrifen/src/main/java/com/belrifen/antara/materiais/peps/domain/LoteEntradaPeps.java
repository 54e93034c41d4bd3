/*
 * A serializable lot-entry record for stock that links a company, a supplier invoice item, a
 * product, two units of measure, a stock operation and a supplier to quantities, monetary values
 * and text flags. Each setter stores its value and then reports the change through a shared
 * PropertyChangeSupport, so listeners added with addPropertyChangeListener see every later
 * assignment made through a setter. Getters return the stored references unchanged, and no field
 * is computed from another. Identity rests only on idLoteEntradaPeps: equals and hashCode ignore
 * every other field, and toString prints the scalar fields but none of the associated objects.
 */
package com.belrifen.antara.materiais.peps.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class LoteEntradaPeps implements Serializable {

    /**
     * Sole key for equals and hashCode; it stays null until a setter assigns it, and until then
     * the instance equals only itself.
     */
    private Integer idLoteEntradaPeps;
    private Empresa empresa;
    private ItemNotaFornecedor itemNotaFornecedor;
    private Produto produto;
    /**
     * There are two unit/quantity sets, unidadeMedida with qtLote and unidadeMedidaGer with
     * qtLoteGer; nothing in this class converts between them or checks them against each other, so
     * callers must keep them consistent.
     */
    private UnidadeMedida unidadeMedida;
    private UnidadeMedida unidadeMedidaGer;
    private OperacaoEstoque operacaoEstoque;
    private Pessoa fornecedor;
    private org.joda.time.LocalDate dtLoteEntrada;
    private String nrLoteFornecedor;
    private String nrSerieFornecedor;
    private Double qtLote;
    private Double qtLoteGer;
    private Double vlPrecoUnitario;
    /**
     * vlTotal, the tax values, freight, insurance, other expenses and vlLiquido are stored exactly
     * as set; no total or net value is derived here, so a change to one amount does not update the
     * others.
     */
    private Double vlTotal;
    private Double vlIcms;
    private Double vlIpi;
    private Double vlPis;
    private Double vlCofins;
    private Double vlFrete;
    private Double vlSeguro;
    private Double vlOutrasDespesas;
    private Double vlLiquido;
    /**
     * The dmCredita* and dmOriginal flags are free strings; no setter restricts which values they
     * accept.
     */
    private String dmCreditaIcms;
    private String dmCreditaIpi;
    private String dmCreditaPis;
    private String dmCreditaCofins;
    private String dmOriginal;
    /**
     * dataStamp and usuarioStamp are plain settable fields, and nothing in this class fills them
     * automatically.
     */
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Leaves every field null, including the id, so the new instance equals no other instance
     * until an id is set.
     */
    public LoteEntradaPeps() {
    }

    /**
     * This attribute maintains the registered property change listeners for this
     * entity.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive an event from each later setter call, but not for fields
     * already set.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Changing the id changes hashCode, so an instance must not have its id assigned while it sits
     * in a hash-based set or map, or it can no longer be found there.
     */
    public void setIdLoteEntradaPeps(final Integer idLoteEntradaPeps) {
        Integer oldValue = this.idLoteEntradaPeps;
        this.idLoteEntradaPeps = idLoteEntradaPeps;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same id twice notifies listeners only once, while null to null
        // still fires.
        changeSupport.firePropertyChange("idLoteEntradaPeps", oldValue, idLoteEntradaPeps);
    }

    public void setEmpresa(final Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public void setItemNotaFornecedor(final ItemNotaFornecedor itemNotaFornecedor) {
        ItemNotaFornecedor oldValue = this.itemNotaFornecedor;
        this.itemNotaFornecedor = itemNotaFornecedor;
        changeSupport.firePropertyChange("itemNotaFornecedor", oldValue, itemNotaFornecedor);
    }

    public void setProduto(final Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public void setUnidadeMedida(final UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public void setUnidadeMedidaGer(final UnidadeMedida unidadeMedidaGer) {
        UnidadeMedida oldValue = this.unidadeMedidaGer;
        this.unidadeMedidaGer = unidadeMedidaGer;
        changeSupport.firePropertyChange("unidadeMedidaGer", oldValue, unidadeMedidaGer);
    }

    public void setOperacaoEstoque(final OperacaoEstoque operacaoEstoque) {
        OperacaoEstoque oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;
        changeSupport.firePropertyChange("operacaoEstoque", oldValue, operacaoEstoque);
    }

    public void setFornecedor(final Pessoa fornecedor) {
        Pessoa oldValue = this.fornecedor;
        this.fornecedor = fornecedor;
        changeSupport.firePropertyChange("fornecedor", oldValue, fornecedor);
    }

    public void setNrLoteFornecedor(final String nrLoteFornecedor) {
        String oldValue = this.nrLoteFornecedor;
        this.nrLoteFornecedor = nrLoteFornecedor;
        changeSupport.firePropertyChange("nrLoteFornecedor", oldValue, nrLoteFornecedor);
    }

    public void setNrSerieFornecedor(final String nrSerieFornecedor) {
        String oldValue = this.nrSerieFornecedor;
        this.nrSerieFornecedor = nrSerieFornecedor;
        changeSupport.firePropertyChange("nrSerieFornecedor", oldValue, nrSerieFornecedor);
    }

    /**
     * qtLote is stored without checks, so zero, negative or null quantities are all accepted here.
     */
    public void setQtLote(final Double qtLote) {
        Double oldValue = this.qtLote;
        this.qtLote = qtLote;
        changeSupport.firePropertyChange("qtLote", oldValue, qtLote);
    }

    public void setQtLoteGer(final Double qtLoteGer) {
        Double oldValue = this.qtLoteGer;
        this.qtLoteGer = qtLoteGer;
        changeSupport.firePropertyChange("qtLoteGer", oldValue, qtLoteGer);
    }

    public void setVlPrecoUnitario(final Double vlPrecoUnitario) {
        Double oldValue = this.vlPrecoUnitario;
        this.vlPrecoUnitario = vlPrecoUnitario;
        changeSupport.firePropertyChange("vlPrecoUnitario", oldValue, vlPrecoUnitario);
    }

    /**
     * Setting the total recalculates nothing, and vlPrecoUnitario times qtLote is never compared
     * with this value.
     */
    public void setVlTotal(final Double vlTotal) {
        Double oldValue = this.vlTotal;
        this.vlTotal = vlTotal;
        changeSupport.firePropertyChange("vlTotal", oldValue, vlTotal);
    }

    public void setVlIcms(final Double vlIcms) {
        Double oldValue = this.vlIcms;
        this.vlIcms = vlIcms;
        changeSupport.firePropertyChange("vlIcms", oldValue, vlIcms);
    }

    public void setVlIpi(final Double vlIpi) {
        Double oldValue = this.vlIpi;
        this.vlIpi = vlIpi;
        changeSupport.firePropertyChange("vlIpi", oldValue, vlIpi);
    }

    public void setVlPis(final Double vlPis) {
        Double oldValue = this.vlPis;
        this.vlPis = vlPis;
        changeSupport.firePropertyChange("vlPis", oldValue, vlPis);
    }

    public void setVlCofins(final Double vlCofins) {
        Double oldValue = this.vlCofins;
        this.vlCofins = vlCofins;
        changeSupport.firePropertyChange("vlCofins", oldValue, vlCofins);
    }

    public void setVlFrete(final Double vlFrete) {
        Double oldValue = this.vlFrete;
        this.vlFrete = vlFrete;
        changeSupport.firePropertyChange("vlFrete", oldValue, vlFrete);
    }

    public void setVlSeguro(final Double vlSeguro) {
        Double oldValue = this.vlSeguro;
        this.vlSeguro = vlSeguro;
        changeSupport.firePropertyChange("vlSeguro", oldValue, vlSeguro);
    }

    public void setVlOutrasDespesas(final Double vlOutrasDespesas) {
        Double oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;
        changeSupport.firePropertyChange("vlOutrasDespesas", oldValue, vlOutrasDespesas);
    }

    public void setVlLiquido(final Double vlLiquido) {
        Double oldValue = this.vlLiquido;
        this.vlLiquido = vlLiquido;
        changeSupport.firePropertyChange("vlLiquido", oldValue, vlLiquido);
    }

    public void setDmCreditaIcms(final String dmCreditaIcms) {
        String oldValue = this.dmCreditaIcms;
        this.dmCreditaIcms = dmCreditaIcms;
        changeSupport.firePropertyChange("dmCreditaIcms", oldValue, dmCreditaIcms);
    }

    public void setDmCreditaIpi(final String dmCreditaIpi) {
        String oldValue = this.dmCreditaIpi;
        this.dmCreditaIpi = dmCreditaIpi;
        changeSupport.firePropertyChange("dmCreditaIpi", oldValue, dmCreditaIpi);
    }

    public void setDmCreditaPis(final String dmCreditaPis) {
        String oldValue = this.dmCreditaPis;
        this.dmCreditaPis = dmCreditaPis;
        changeSupport.firePropertyChange("dmCreditaPis", oldValue, dmCreditaPis);
    }

    public void setDmCreditaCofins(final String dmCreditaCofins) {
        String oldValue = this.dmCreditaCofins;
        this.dmCreditaCofins = dmCreditaCofins;
        changeSupport.firePropertyChange("dmCreditaCofins", oldValue, dmCreditaCofins);
    }

    public void setDmOriginal(final String dmOriginal) {
        String oldValue = this.dmOriginal;
        this.dmOriginal = dmOriginal;
        changeSupport.firePropertyChange("dmOriginal", oldValue, dmOriginal);
    }

    /**
     * java.util.Date is mutable, and the stored reference is kept as given, so changing the
     * caller's Date object afterwards alters this field without firing an event.
     */
    public void setDataStamp(final Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public void setUsuarioStamp(final String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @param dtLoteEntrada the dtLoteEntrada to set
     */
    public void setDtLoteEntrada(final LocalDate dtLoteEntrada) {
        // The event uses the property name dtLoteEntrada, the same name the getter exposes, so a
        // listener filtering by that name receives it.
        LocalDate oldValue = this.dtLoteEntrada;
        this.dtLoteEntrada = dtLoteEntrada;
        changeSupport.firePropertyChange("dtLoteEntrada", oldValue, dtLoteEntrada);
    }

    public Integer getIdLoteEntradaPeps() {
        return this.idLoteEntradaPeps;
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public ItemNotaFornecedor getItemNotaFornecedor() {
        return this.itemNotaFornecedor;
    }

    public Produto getProduto() {
        return this.produto;
    }

    public UnidadeMedida getUnidadeMedida() {
        return this.unidadeMedida;
    }

    public UnidadeMedida getUnidadeMedidaGer() {
        return this.unidadeMedidaGer;
    }

    public OperacaoEstoque getOperacaoEstoque() {
        return this.operacaoEstoque;
    }

    public Pessoa getFornecedor() {
        return this.fornecedor;
    }

    public String getNrLoteFornecedor() {
        return this.nrLoteFornecedor;
    }

    public String getNrSerieFornecedor() {
        return this.nrSerieFornecedor;
    }

    public Double getQtLote() {
        return this.qtLote;
    }

    public Double getQtLoteGer() {
        return this.qtLoteGer;
    }

    public Double getVlPrecoUnitario() {
        return this.vlPrecoUnitario;
    }

    public Double getVlTotal() {
        return this.vlTotal;
    }

    public Double getVlIcms() {
        return this.vlIcms;
    }

    public Double getVlIpi() {
        return this.vlIpi;
    }

    public Double getVlPis() {
        return this.vlPis;
    }

    public Double getVlCofins() {
        return this.vlCofins;
    }

    public Double getVlFrete() {
        return this.vlFrete;
    }

    public Double getVlSeguro() {
        return this.vlSeguro;
    }

    public Double getVlOutrasDespesas() {
        return this.vlOutrasDespesas;
    }

    public Double getVlLiquido() {
        return this.vlLiquido;
    }

    public String getDmCreditaIcms() {
        return this.dmCreditaIcms;
    }

    public String getDmCreditaIpi() {
        return this.dmCreditaIpi;
    }

    public String getDmCreditaPis() {
        return this.dmCreditaPis;
    }

    public String getDmCreditaCofins() {
        return this.dmCreditaCofins;
    }

    public String getDmOriginal() {
        return this.dmOriginal;
    }

    /**
     * Returns the same mutable Date instance, and changing it in place bypasses the change event.
     */
    public Date getDataStamp() {
        return this.dataStamp;
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public LocalDate getDtLoteEntrada() {
        return dtLoteEntrada;
    }

    /**
     * Calculates the hashCode for this object.
     */
    @Override
    public int hashCode() {
        // Only the class name and the id feed the hash, which keeps it consistent with equals: two
        // instances with id 7 give the same hash whatever their other fields hold.
        return BeanUtils.calculateHashcode(getClass().getName(), idLoteEntradaPeps);
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        // instanceof also accepts subclasses of LoteEntradaPeps, comparing them by id alone.
        if (!(o instanceof LoteEntradaPeps)) {
            return false;
        }
        LoteEntradaPeps castedObj = (LoteEntradaPeps) o;
        // Two instances that both lack an id are never equal here, even if every other field
        // matches, unless they are the same reference, which the first check already caught.
        if (idLoteEntradaPeps == null || castedObj.getIdLoteEntradaPeps() == null) {
            return false;
        }
        // Example: ids 7 and 7 give true, ids 7 and 8 give false, and a null id on either side
        // returned false above.
        return idLoteEntradaPeps.equals(castedObj.getIdLoteEntradaPeps());
    }

    @Override
    public String toString() {
        // Only the id, the date, the texts, the numbers and the stamps are appended; empresa,
        // produto, fornecedor, the units, the operation and the invoice item are left out, so the
        // output does not depend on their own toString.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[LoteEntradaPeps:");
        buffer.append(" idLoteEntradaPeps: ").append(idLoteEntradaPeps);
        buffer.append(" dtLoteEntrada: ").append(dtLoteEntrada);
        buffer.append(" nrLoteFornecedor: ").append(nrLoteFornecedor);
        buffer.append(" nrSerieFornecedor: ").append(nrSerieFornecedor);
        buffer.append(" qtLote: ").append(qtLote);
        buffer.append(" qtLoteGer: ").append(qtLoteGer);
        buffer.append(" vlPrecoUnitario: ").append(vlPrecoUnitario);
        buffer.append(" vlTotal: ").append(vlTotal);
        buffer.append(" vlIcms: ").append(vlIcms);
        buffer.append(" vlIpi: ").append(vlIpi);
        buffer.append(" vlPis: ").append(vlPis);
        buffer.append(" vlCofins: ").append(vlCofins);
        buffer.append(" vlFrete: ").append(vlFrete);
        buffer.append(" vlSeguro: ").append(vlSeguro);
        buffer.append(" vlOutrasDespesas: ").append(vlOutrasDespesas);
        buffer.append(" vlLiquido: ").append(vlLiquido);
        buffer.append(" dmCreditaIcms: ").append(dmCreditaIcms);
        buffer.append(" dmCreditaIpi: ").append(dmCreditaIpi);
        buffer.append(" dmCreditaPis: ").append(dmCreditaPis);
        buffer.append(" dmCreditaCofins: ").append(dmCreditaCofins);
        buffer.append(" dmOriginal: ").append(dmOriginal);
        buffer.append(" dataStamp: ").append(dataStamp);
        buffer.append(" usuarioStamp: ").append(usuarioStamp);
        buffer.append("]");
        return buffer.toString();
    }
}
