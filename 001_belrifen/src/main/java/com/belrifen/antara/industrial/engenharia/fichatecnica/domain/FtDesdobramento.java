/*
 * Represents a breakdown line under a tonality. It holds a product with class and size
 * characteristics, a unit of measure, a base quantity, a numeric pePrevisto, two text fields
 * dmCoProduto and dmCusto, a cost relevance, and user and date stamps. Every setter assigns the
 * field and then fires a property change carrying the old and new values through one
 * PropertyChangeSupport, so registered listeners track each edit. Equality and hash code depend
 * only on the identifier. The class carries no modified flag and does not implement
 * ChangeTrackable, so change tracking for it relies on the events alone.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.industrial.engenharia.domain.RelevanciaCusto;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

public class FtDesdobramento implements Serializable {

    private FtTonalidade ftTonalidade;
    private Integer idFtDesdobramento;
    private Produto produto;
    private Double pePrevisto;
    private Date dataStamp;
    private String usuarioStamp;    
    private DetalheCaracteristica classe;
    private DetalheCaracteristica tamanho;
    private UnidadeMedida unidadeMedida;
    private Double qtBase;
    /**
     * Stored as plain text with no check on its content. Any string, including null, is accepted
     * and reported to listeners.
     */
    private String dmCoProduto;
    private String dmCusto;
    private RelevanciaCusto relevanciaCusto;
    
    /**
     * Created once per object with this object as the event source, so listeners added through
     * addPropertyChangeListener hear only this line's setters.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    public Integer getIdFtDesdobramento() {
        return idFtDesdobramento;
    }

    public void setIdFtDesdobramento(Integer idFtDesdobramento) {
        Integer oldValue = this.idFtDesdobramento;
        this.idFtDesdobramento = idFtDesdobramento;
        changeSupport.firePropertyChange("idFtDesdobramento", oldValue, idFtDesdobramento);
    }

    public Produto getProduto() {
        return produto;
    }

    public void setProduto(Produto produto) {
        Produto oldValue = this.produto;
        this.produto = produto;
        changeSupport.firePropertyChange("produto", oldValue, produto);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Double getPePrevisto() {
        return pePrevisto;
    }

    public void setPePrevisto(Double pePrevisto) {
        Double oldValue = this.pePrevisto;
        this.pePrevisto = pePrevisto;
        changeSupport.firePropertyChange("pePrevisto", oldValue, pePrevisto);
    }

    public FtTonalidade getFtTonalidade() {
        return ftTonalidade;
    }

    public void setFtTonalidade(FtTonalidade ftTonalidade) {
        FtTonalidade oldValue = this.ftTonalidade;
        this.ftTonalidade = ftTonalidade;
        changeSupport.firePropertyChange("ftTonalidade", oldValue, ftTonalidade);
    }

    public DetalheCaracteristica getClasse() {
        return classe;
    }

    /**
     * Reads classe after assigning it, so the event's new value is the argument just stored.
     * Passing the same non-null instance again fires no event.
     */
    public void setClasse(DetalheCaracteristica caracteristica) {
        DetalheCaracteristica oldValue = this.classe;
        this.classe = caracteristica;
        changeSupport.firePropertyChange("classe", oldValue, classe);
    }

    public DetalheCaracteristica getTamanho() {
        return tamanho;
    }

    /**
     * Same order as setClasse: the field is assigned first and then reported, so the new value
     * sent to listeners is the argument itself.
     */
    public void setTamanho(DetalheCaracteristica caracteristica) {
        DetalheCaracteristica oldValue = this.tamanho;
        this.tamanho = caracteristica;
        changeSupport.firePropertyChange("tamanho", oldValue, tamanho);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null)
            return false;
        if (!(o instanceof FtDesdobramento))
            return false;
        FtDesdobramento castedObj = (FtDesdobramento) o;
        // Goes through the getters rather than the field. Ids 3 and 3 give true and 3 and 4 give
        // false. A null id on either side gives false, so two unsaved lines are never equal unless
        // they are the same object.
        if (getIdFtDesdobramento() != null && castedObj.getIdFtDesdobramento() != null)
            return getIdFtDesdobramento().equals(castedObj.getIdFtDesdobramento());
        else
            return false;
    }
    
    @Override
    public int hashCode() {
        // Built only from the class name and the identifier, which is the field that equals
        // compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idFtDesdobramento);
    }
    
    @Override
    public String toString() {
        // Prints the id, the stamps and pePrevisto only, with null fields shown as null. Product,
        // characteristics and quantities are left out.
        StringBuffer buffer = new StringBuffer();
        buffer.append("[FtDesdobramento:");
        buffer.append(" idFtDesdobramento: ");
        buffer.append(idFtDesdobramento);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" pePrevisto: ");
        buffer.append(pePrevisto);
        buffer.append("]");
        return buffer.toString();
    }

    public String getDmCoProduto() {
        return dmCoProduto;
    }

    public void setDmCoProduto(String dmCoProduto) {
        String oldValue = this.dmCoProduto;
        this.dmCoProduto = dmCoProduto;
        changeSupport.firePropertyChange("dmCoProduto", oldValue, dmCoProduto);
    }

    public String getDmCusto() {
        return dmCusto;
    }

    public void setDmCusto(String dmCusto) {
        String oldValue = this.dmCusto;
        this.dmCusto = dmCusto;
        changeSupport.firePropertyChange("dmCusto", oldValue, dmCusto);
    }

    public Double getQtBase() {
        return qtBase;
    }

    /**
     * A Double, so null is accepted and reported like any other value. Listeners reading the new
     * value must allow for null.
     */
    public void setQtBase(Double qtBase) {
        Double oldValue = this.qtBase;
        this.qtBase = qtBase;
        changeSupport.firePropertyChange("qtBase", oldValue, qtBase);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public RelevanciaCusto getRelevanciaCusto() {
        return relevanciaCusto;
    }

    /**
     * Fires under relevanciaCusto. An equal, non-null replacement produces no event.
     */
    public void setRelevanciaCusto(RelevanciaCusto relevanciaCusto) {
        RelevanciaCusto oldValue = this.relevanciaCusto;
        this.relevanciaCusto = relevanciaCusto;
        changeSupport.firePropertyChange("relevanciaCusto", oldValue, relevanciaCusto);
    }

}
