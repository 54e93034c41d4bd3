/*
 * Holds one input product with its unit of measure and a list of output entries, each valid over
 * an area range, and picks the output entry for a given area. Every setter saves the old value,
 * assigns the field, then fires a property change through the shared PropertyChangeSupport so
 * bound listeners see the update. addProdutoTamanhoSaidaEncerramentoMW builds the list lazily and
 * links each child back to this parent, and getForTamanho scans that list in order. Changing the
 * list's contents in place fires no event; only replacing the list through its setter does.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressWarnings("serial")
public class ProdutoEntradaSaidaEncerramentoMW implements Serializable {

    private Integer idProdutoEntradaSaidaEncerramentoMW;
    private Produto produtoEntrada;
    private UnidadeMedida unidadeMedida;
    private List<ProdutoSaidaTamanhoEncerramentoMW> produtosSaidaTamanhosEncerramentoMW;
    private Date dataStamp;
    private String usuarioStamp;

    /**
     * Created in the constructor, so listeners can be added right after construction; both
     * listener methods and every setter go through it.
     */
    private PropertyChangeSupport changeSupport;

    public ProdutoEntradaSaidaEncerramentoMW() {
        changeSupport = new PropertyChangeSupport(this);
    }

    public void addPropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);

    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);

    }

    // Getters and Setters

    public Integer getIdProdutoEntradaSaidaEncerramentoMW() {
        return idProdutoEntradaSaidaEncerramentoMW;
    }

    public void setIdProdutoEntradaSaidaEncerramentoMW(
            final Integer idProdutoEntradaSaidaEncerramentoMW) {
        final Object oldValue = this.idProdutoEntradaSaidaEncerramentoMW;
        this.idProdutoEntradaSaidaEncerramentoMW = idProdutoEntradaSaidaEncerramentoMW;
        // PropertyChangeSupport skips the event when the old and new values are equal and
        // non-null, so setting the same id twice notifies listeners only once.
        changeSupport.firePropertyChange(
                "idProdutoEntradaSaidaEncerramentoMW", oldValue,
                idProdutoEntradaSaidaEncerramentoMW);
    }

    /**
     * @return the produtoEntrada
     */
    public Produto getProdutoEntrada() {
        return produtoEntrada;
    }

    /**
     * @param produtoEntrada the produtoEntrada to set
     */
    public void setProdutoEntrada(Produto produtoEntrada) {
        final Object oldValue = this.produtoEntrada;
        this.produtoEntrada = produtoEntrada;
        changeSupport.firePropertyChange("produtoEntrada", oldValue, produtoEntrada);
    }

    /**
     * @return the unidadeMedida
     */
    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    /**
     * @param unidadeMedida the unidadeMedida to set
     */
    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        final Object oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    /**
     * @return the produtosSaidaTamanhosEncerramentoMW
     */
    public List<ProdutoSaidaTamanhoEncerramentoMW> getProdutosSaidaTamanhosEncerramentoMW() {
        return produtosSaidaTamanhosEncerramentoMW;
    }

    /**
     * @param produtosSaidaTamanhosEncerramentoMW the produtosSaidaTamanhosEncerramentoMW to set
     */
    public void setProdutosSaidaTamanhosEncerramentoMW(
            List<ProdutoSaidaTamanhoEncerramentoMW> produtosSaidaTamanhosEncerramentoMW) {
        final Object oldValue = this.produtosSaidaTamanhosEncerramentoMW;
        this.produtosSaidaTamanhosEncerramentoMW = produtosSaidaTamanhosEncerramentoMW;
        changeSupport.firePropertyChange("produtosSaidaTamanhosEncerramentoMW", oldValue, produtosSaidaTamanhosEncerramentoMW);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp() {
        return dataStamp;
    }

    /**
     * @param dataStamp the dataStamp to set
     */
    public void setDataStamp(Date dataStamp) {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp) {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * Creates the list through its setter on first use, which fires one change event from null to
     * the new empty list. It then sets the child's back-reference and appends it; the append
     * itself fires nothing on this bean. A null argument throws NullPointerException at the
     * back-reference call, after the list may already have been created.
     */
    public void addProdutoTamanhoSaidaEncerramentoMW(ProdutoSaidaTamanhoEncerramentoMW produtoSaidaTamanhoEncerramentoMW) {
        if (getProdutosSaidaTamanhosEncerramentoMW() == null) {
            setProdutosSaidaTamanhosEncerramentoMW(new ArrayList<>());
        }
        produtoSaidaTamanhoEncerramentoMW.setProdutoEntradaSaidaEncerramentoMW(this);
        getProdutosSaidaTamanhosEncerramentoMW().add(produtoSaidaTamanhoEncerramentoMW);
    }

    /**
     * Returns the first entry, in list order, whose inclusive range qtAreaMin..qtAreaMax contains
     * area, or null when CollectionsUtil.isNotEmpty rejects the list or no range matches. With
     * ranges 0..10 then 10..20, an area of 10 matches the first. A null area, or a null bound
     * reached during the scan, throws NullPointerException when unboxed for the comparison.
     */
    public ProdutoSaidaTamanhoEncerramentoMW getForTamanho(Double area) {
        if (CollectionsUtil.isNotEmpty(getProdutosSaidaTamanhosEncerramentoMW())) {
            for (ProdutoSaidaTamanhoEncerramentoMW produtoSaidaTamanhoEncerramentoMW : getProdutosSaidaTamanhosEncerramentoMW()) {
                if ((area >= produtoSaidaTamanhoEncerramentoMW.getQtAreaMin()) && (area <= produtoSaidaTamanhoEncerramentoMW.getQtAreaMax())) {
                    return produtoSaidaTamanhoEncerramentoMW;
                }
            }
        }
        return null;
    }


}
