/*
 * Holds one final-product row of a technical sheet as a JavaBean. The row links a FtCorOperacional
 * and a Produto and carries numeric and coded values, seven DetalheCaracteristica characteristics
 * and audit stamps. Every setter keeps the old value, stores the new one and then fires an event
 * named after the field, so listeners see the object already updated. A separate modified flag,
 * exposed through ChangeTrackable, changes only through modify; no setter touches it.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FtProdutoFinal implements Serializable,ChangeTrackable{

    private Integer idFtProdutoFinal;

    private FtCorOperacional ftCorOperacional;

    private Produto produto;

    private Double pePrevisto;

    private String dmCoProduto;

    private String dmCusto;

    private Double qtBase;

    /**
     * Seven characteristic values of the same type, each with its own getter and a setter that
     * fires under the field's name; none is checked against the others or against produto.
     */
    private DetalheCaracteristica estadoPele;
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tipoPelo;
    private DetalheCaracteristica espessura;
    private DetalheCaracteristica tamanho;
    private DetalheCaracteristica subTipo;
    private DetalheCaracteristica artigo;

    /**
     * Campo para auditoria da entidade
     */
    private String usuarioStamp;

    /**
     * Campo para auditoria da entidade
     */
    private Date dataStamp;

    private String dmCategoriaItem;

    /**
     * Shared by every setter and both listener methods, with this entity as the event source;
     * being non-transient, it is serialized along with the entity.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here receives events from all setters; adding the same listener twice makes
     * it receive each event twice, and one remove call drops only one registration.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public DetalheCaracteristica getArtigo() {
        return this.artigo;
    }

    public void setArtigo(final DetalheCaracteristica artigo) {
        // The old value is captured before assignment because firePropertyChange needs both.
        // PropertyChangeSupport skips the event when both values are non-null and equal, but still
        // fires when both are null, so setArtigo(null) on a null artigo still notifies listeners.
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo",oldValue,artigo);
    }

    public DetalheCaracteristica getClasse() {
        return this.classe;
    }

    public void setClasse(final DetalheCaracteristica classe) {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = classe;
        changeSupport.firePropertyChange("classe",oldValue,classe);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(final Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp",oldValue,dataStamp);
    }

    public String getDmCoProduto() {
        return this.dmCoProduto;
    }

    public void setDmCoProduto(final String dmCoProduto) {
        String oldValue = this.dmCoProduto;
        this.dmCoProduto = dmCoProduto;
        changeSupport.firePropertyChange("dmCoProduto",oldValue,dmCoProduto);
    }

    public String getDmCusto() {
        return this.dmCusto;
    }

    public void setDmCusto(final String dmCusto) {
        String oldValue = this.dmCusto;
        this.dmCusto = dmCusto;
        changeSupport.firePropertyChange("dmCusto",oldValue,dmCusto);
    }

    public DetalheCaracteristica getEspessura() {
        return this.espessura;
    }

    public void setEspessura(final DetalheCaracteristica espessura) {
        DetalheCaracteristica oldValue = this.espessura;
        this.espessura = espessura;
        changeSupport.firePropertyChange("espessura",oldValue,espessura);
    }

    public DetalheCaracteristica getEstadoPele() {
        return this.estadoPele;
    }

    public void setEstadoPele(final DetalheCaracteristica estadoPele) {
        DetalheCaracteristica oldValue = this.estadoPele;
        this.estadoPele = estadoPele;
        changeSupport.firePropertyChange("estadoPele",oldValue,estadoPele);
    }

    public FtCorOperacional getFtCorOperacional() {
        return this.ftCorOperacional;
    }

    public void setFtCorOperacional(final FtCorOperacional ftCorOperacional) {
        FtCorOperacional oldValue = this.ftCorOperacional;
        this.ftCorOperacional = ftCorOperacional;
        changeSupport.firePropertyChange("ftCorOperacional",oldValue,ftCorOperacional);
    }

    public Integer getIdFtProdutoFinal() {
        return this.idFtProdutoFinal;
    }

    public void setIdFtProdutoFinal(final Integer idFtProdutoFinal) {
        Integer oldValue = this.idFtProdutoFinal;
        this.idFtProdutoFinal = idFtProdutoFinal;
        changeSupport.firePropertyChange("idFtProdutoFinal",oldValue,idFtProdutoFinal);
    }

    public Double getPePrevisto() {
        return this.pePrevisto;
    }

    /**
     * Because pePrevisto is a Double, setting 2.5 over an existing 2.5 fires nothing since
     * Double.equals holds, while setting 2.5 over null fires an event with old value null.
     */
    public void setPePrevisto(final Double pePrevisto) {
        Double oldValue = this.pePrevisto;
        this.pePrevisto = pePrevisto;
        changeSupport.firePropertyChange("pePrevisto",oldValue,pePrevisto);
    }

    public Produto getProduto() {
        return this.produto;
    }

    public void setProduto(final Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto",oldValue,produto);
    }

    public Double getQtBase() {
        return this.qtBase;
    }

    public void setQtBase(final Double qtBase) {
        Double oldValue = this.qtBase;
        this.qtBase = qtBase;
        changeSupport.firePropertyChange("qtBase",oldValue,qtBase);
    }

    public DetalheCaracteristica getSubTipo() {
        return this.subTipo;
    }

    public void setSubTipo(final DetalheCaracteristica subTipo) {
        DetalheCaracteristica oldValue = this.subTipo;
        this.subTipo = subTipo;
        changeSupport.firePropertyChange("subTipo",oldValue,subTipo);
    }

    public DetalheCaracteristica getTamanho() {
        return this.tamanho;
    }

    public void setTamanho(final DetalheCaracteristica tamanho) {
        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = tamanho;
        changeSupport.firePropertyChange("tamanho",oldValue,tamanho);
    }

    public DetalheCaracteristica getTipoPelo() {
        return this.tipoPelo;
    }

    public void setTipoPelo(final DetalheCaracteristica tipoPelo) {
        DetalheCaracteristica oldValue = this.tipoPelo;
        this.tipoPelo = tipoPelo;
        changeSupport.firePropertyChange("tipoPelo",oldValue,tipoPelo);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    /**
     * Audit stamps fire events like any other property, so a listener that reacts to every
     * property name also sees audit updates.
     */
    public void setUsuarioStamp(final String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp",oldValue,usuarioStamp);
    }

    /**
     * Kept apart from the property events: no setter changes it, so it only changes when modify is
     * called.
     */
    private Boolean modified = false;

    @Override
	public Boolean isModified() {
        return modified;
    }

    @Override
	public void modify(final Boolean b) {
        this.modified = b;
    }

    /**
     * Categoria Item
     */
    public String getDmCategoriaItem() {
        return this.dmCategoriaItem;
    }

    /**
     * Fires under the name dmCategoriaItem, matching the field name as every other setter does, so
     * listeners can filter events by property name.
     */
    public void setDmCategoriaItem(final String dmCategoriaItem) {
        String oldValue = this.dmCategoriaItem;
        this.dmCategoriaItem = dmCategoriaItem;
        changeSupport.firePropertyChange("dmCategoriaItem",oldValue,dmCategoriaItem);
    }
}
