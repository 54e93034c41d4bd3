/*
 * Holds the data of one supplier note item as a JavaBean whose every change is announced to
 * registered listeners. Each setter captures the current field value, stores the new one and then
 * fires a PropertyChangeEvent named after the field through a single PropertyChangeSupport owned
 * by the instance. No setter depends on another, so properties can be set in any order. The note
 * data (series, number, access key, document date, item number) sits next to links to a
 * fixed-asset item, a product and a person.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.contabil.imobilizado.domain.ItemImobilizado;
import com.belrifen.antara.enums.IndicadorEmitenteTitulo;
import com.belrifen.antara.enums.TipoMovimentoBem;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

import org.joda.time.LocalDate;

public class NotaFornecedorForaDoSistema implements Serializable
{

    //~ Instance fields ----------------------------------------------------------------------------

    private Integer                idNotaFornecedorForaSistema;
    /**
     * Audit user and time are plain values here; nothing in this class fills them in, so callers
     * must set them before they are needed.
     */
    private String                 usuarioStamp;
    private Date                   dataStamp;
    private ItemImobilizado        itemImobilizado;
    private TipoMovimentoBem       tipoMovimentoBem;
    private IndicadorEmitenteTitulo indicadorEmitente;
    private EspecieNotaFiscal      especieNotaFiscal;
    private Pessoa                 pessoa;
    private String                 serie;
    private String                 nrNota;
    private String                 nrChaveNfe;
    private LocalDate              dtDocumento;
    private String                 nrItem;
    private Produto                produto;
    /**
     * Created per instance with this object as event source, so every listener sees this bean in
     * PropertyChangeEvent.getSource(); PropertyChangeSupport is Serializable, so it is written out
     * along with the object.
     */
    private PropertyChangeSupport  changeSupport = new PropertyChangeSupport(this);

    //~ Methods ------------------------------------------------------------------------------------

    public void addPropertyChangeListener(
        PropertyChangeListener l)
    {
        // Registering the same listener twice keeps both entries, so it is notified twice per
        // change until removed twice.
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(
        PropertyChangeListener l)
    {
        // Removes one registration of the listener; a listener that was never added is ignored.
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdNotaFornecedorForaSistema()
    {
        return idNotaFornecedorForaSistema;
    }

    public void setIdNotaFornecedorForaSistema(
        Integer idNotaFornecedorForaSistema)
    {
        // The old value must be read before the assignment; reading it afterwards would pass the
        // new value as both old and new, and PropertyChangeSupport would then drop the event.
        Object oldValue = this.idNotaFornecedorForaSistema;
        this.idNotaFornecedorForaSistema = idNotaFornecedorForaSistema;
        // The event name is a literal that must stay equal to the property name, because bound
        // listeners filter on this string and a rename of one without the other silently stops
        // updates.
        changeSupport.firePropertyChange("idNotaFornecedorForaSistema", oldValue,
            idNotaFornecedorForaSistema);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(
        String usuarioStamp)
    {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(
        Date dataStamp)
    {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public TipoMovimentoBem getTipoMovimentoBem()
    {
        return tipoMovimentoBem;
    }

    public void setTipoMovimentoBem(
        TipoMovimentoBem tipoMovimentoBem)
    {
        Object oldValue = this.tipoMovimentoBem;
        this.tipoMovimentoBem = tipoMovimentoBem;
        changeSupport.firePropertyChange("tipoMovimentoBem", oldValue, tipoMovimentoBem);
    }

    public IndicadorEmitenteTitulo getIndicadorEmitente()
    {
        return indicadorEmitente;
    }

    public void setIndicadorEmitente(
        IndicadorEmitenteTitulo indicadorEmitente)
    {
        Object oldValue = this.indicadorEmitente;
        this.indicadorEmitente = indicadorEmitente;
        changeSupport.firePropertyChange("indicadorEmitente", oldValue, indicadorEmitente);
    }

    public EspecieNotaFiscal getEspecieNotaFiscal()
    {
        return especieNotaFiscal;
    }

    public void setEspecieNotaFiscal(
        EspecieNotaFiscal especieNotaFiscal)
    {
        Object oldValue = this.especieNotaFiscal;
        this.especieNotaFiscal = especieNotaFiscal;
        changeSupport.firePropertyChange("especieNotaFiscal", oldValue, especieNotaFiscal);
    }

    public Pessoa getPessoa()
    {
        return pessoa;
    }

    public void setPessoa(
        Pessoa pessoa)
    {
        Object oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public String getSerie()
    {
        return serie;
    }

    public void setSerie(
        String serie)
    {
        Object oldValue = this.serie;
        // Setting the same non-null value twice, e.g. setSerie("1") then setSerie("1"), fires only
        // the first time, since PropertyChangeSupport skips events whose old and new values are
        // equal and non-null.
        this.serie = serie;
        changeSupport.firePropertyChange("serie", oldValue, serie);
    }

    public String getNrNota()
    {
        return nrNota;
    }

    public void setNrNota(
        String nrNota)
    {
        Object oldValue = this.nrNota;
        this.nrNota = nrNota;
        changeSupport.firePropertyChange("nrNota", oldValue, nrNota);
    }

    public String getNrChaveNfe()
    {
        return nrChaveNfe;
    }

    public void setNrChaveNfe(
        String nrChaveNfe)
    {
        Object oldValue = this.nrChaveNfe;
        this.nrChaveNfe = nrChaveNfe;
        changeSupport.firePropertyChange("nrChaveNfe", oldValue, nrChaveNfe);
    }

    public LocalDate getDtDocumento()
    {
        return dtDocumento;
    }

    public void setDtDocumento(
        LocalDate dtDocumento)
    {
        Object oldValue = this.dtDocumento;
        // Clearing an already null date still fires an event, because the equality skip applies
        // only when both values are non-null.
        this.dtDocumento = dtDocumento;
        changeSupport.firePropertyChange("dtDocumento", oldValue, dtDocumento);
    }

    public String getNrItem()
    {
        return nrItem;
    }

    public void setNrItem(
        String nrItem)
    {
        Object oldValue = this.nrItem;
        this.nrItem = nrItem;
        changeSupport.firePropertyChange("nrItem", oldValue, nrItem);
    }

    public ItemImobilizado getItemImobilizado()
    {
        return itemImobilizado;
    }

    public void setItemImobilizado(
        ItemImobilizado itemImobilizado)
    {
        Object oldValue = this.itemImobilizado;
        // No consistency between itemImobilizado and produto is enforced here; either can be set,
        // replaced or cleared without touching the other.
        this.itemImobilizado = itemImobilizado;
        changeSupport.firePropertyChange("itemImobilizado", oldValue, itemImobilizado);
    }

    public Produto getProduto()
    {
        return produto;
    }

    public void setProduto(
        Produto produto)
    {
        Object oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }
}
