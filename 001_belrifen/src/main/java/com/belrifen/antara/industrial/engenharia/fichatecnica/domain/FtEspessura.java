/*
 * A serializable bean for one thickness entry of a technical sheet. It is tied to an FtCor and
 * holds three child lists: compositions, thickness items and component lists. Every setter except
 * setInseridaNaCor fires a PropertyChangeEvent through one shared PropertyChangeSupport, so bound
 * listeners see whole-field and whole-list replacements but not element adds or removes. The add
 * methods create a missing list through its setter and point the child back at this entity.
 * Equality and hashing rest on idCombinacao alone.
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.industrial.formulacao.domain.Composicao;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FtEspessura implements Serializable {

    private Integer idCombinacao;

    private FtCor ftCor;

    private String usuarioStamp;

    private Date dataStamp;

    private List<FtComposicao> ftComposicoes;

    private List<FtEspessuraItem> ftEspessurasItens;

    private List<FtListaComponente> ftListaComponentes;

    private Boolean inseridaNaCor;

    /**
     * Each instance gets its own support with itself as event source. firePropertyChange sends
     * nothing when old and new values are equal and non-null, so passing the same list instance
     * back to a setter notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(final PropertyChangeListener l) {

        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l) {

        changeSupport.removePropertyChangeListener(l);
    }

    public FtEspessura() {
        super();
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue,
                usuarioStamp);
    }

    public FtCor getFtCor() {
        return this.ftCor;
    }

    public void setFtCor(FtCor ftCor) {
        FtCor oldValue = this.ftCor;
        this.ftCor = ftCor;
        changeSupport.firePropertyChange("ftCor", oldValue, ftCor);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public List<FtComposicao> getFtComposicoes() {
        return this.ftComposicoes;
    }

    public void setFtComposicoes(List<FtComposicao> ftComposicoes) {
        List<FtComposicao> oldValue = this.ftComposicoes;
        this.ftComposicoes = ftComposicoes;
        changeSupport
                .firePropertyChange("ftComposicoes", oldValue, ftComposicoes);
    }

    public Integer getIdCombinacao() {
        return this.idCombinacao;
    }

    public void setIdCombinacao(Integer idCombinacao) {
        Integer oldValue = this.idCombinacao;
        this.idCombinacao = idCombinacao;
        changeSupport.firePropertyChange("idCombinacao", oldValue, idCombinacao);
    }

    public List<FtEspessuraItem> getFtEspessurasItens() {
        return ftEspessurasItens;
    }

    public void setFtEspessurasItens(List<FtEspessuraItem> ftEspessurasItens) {
        List<FtEspessuraItem> oldValue = this.ftEspessurasItens;
        this.ftEspessurasItens = ftEspessurasItens;
        changeSupport.firePropertyChange("ftEspessurasItens", oldValue,
                ftEspessurasItens);
    }

    public List<FtListaComponente> getFtListaComponentes() {
        return ftListaComponentes;
    }

    public void setFtListaComponentes(
            List<FtListaComponente> ftListaComponentes) {
        Object oldValue = this.ftListaComponentes;
        this.ftListaComponentes = ftListaComponentes;
        changeSupport.firePropertyChange("ftListaComponentes", oldValue,
                ftListaComponentes);
    }

    /**
     * A null argument is ignored. A missing list is created through the setter, which fires a
     * ftListaComponentes event from null to the empty list before the element is appended.
     * Duplicates are not checked, and the back-reference is set after the add.
     */
    public void addFtListaComponente(FtListaComponente ftListaComponente) {
        if (ftListaComponente == null) {
            return;
        }
        if (getFtListaComponentes() == null) {
            setFtListaComponentes(new ArrayList<>());
        }
        getFtListaComponentes().add(ftListaComponente);
        ftListaComponente.setFtEspessura(this);
    }

    public boolean hasFtListaComponentes() {
        return CollectionsUtil.isNotEmpty(getFtListaComponentes());
    }

    /**
     * List.remove(Object) matches by equals and drops only the first match. The removed element
     * keeps its back-reference to this entity.
     */
    public void remove(FtListaComponente ftListaComponente) {
        if (CollectionsUtil.isEmpty(getFtListaComponentes())) {
            return;
        }

        if (ftListaComponente == null) {
            return;
        }
        getFtListaComponentes().remove(ftListaComponente);
    }

    @Override
    public boolean equals(Object o) {

        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof FtEspessura)) {
            return false;
        }

        FtEspessura castedObj = (FtEspessura) o;

        // An id is required on both sides. Two distinct instances that both have a null
        // idCombinacao are unequal, so unsaved entities compare by reference only. For example,
        // ids 7 and 7 are equal, while null and null on separate objects are not.
        if ((idCombinacao != null) && (castedObj.getIdCombinacao() != null)) {
            return idCombinacao.equals(castedObj.getIdCombinacao());
        } else {
            return false;
        }

    }

    @Override
    public int hashCode() {
        // This combines the class name with idCombinacao. It stays consistent with equals because
        // objects can only be equal when they have the same non-null id.
        return BeanUtils.calculateHashcode(getClass().getName(), idCombinacao);
    }

    /**
     * This prints only the id and stamp fields, leaving out ftCor and the three child lists.
     */
    public String toString() {

        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append("FtEspessura:");
        buffer.append(" idCombinacao: ");
        buffer.append(idCombinacao);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append("]");
        return buffer.toString();
    }

    /**
     * There is no null check here. A null composicao throws at setFtEspessura, after a missing
     * list may already have been created and announced.
     */
    public void addFtComposicao(FtComposicao composicao) {
        if (ftComposicoes == null) {
            setFtComposicoes(new ArrayList<>());
        }
        composicao.setFtEspessura(this);
        getFtComposicoes().add(composicao);
    }


    /**
     * This follows the same order as addFtComposicao: lazy list creation through the setter, then
     * the back-reference, then the append.
     */
    public void addFtEspessuraItem(FtEspessuraItem espessuraItem){
        if(ftEspessurasItens == null){
            setFtEspessurasItens(new ArrayList<>());
        }
        espessuraItem.setFtEspessura(this);
        getFtEspessurasItens().add(espessuraItem);
    }

    public Boolean getInseridaNaCor() {
        return inseridaNaCor;
    }

    /**
     * This setter does not fire a change event, so listeners never learn of this flag changing.
     */
    public void setInseridaNaCor(Boolean inseridaNaCor) {
        this.inseridaNaCor = inseridaNaCor;
    }

    public List<FtComposicao> getFtComposicoesAcabamento(){
        return getFtComposicoesPorTipo("A");
    }

    public List<FtComposicao> getFtComposicoesRecurtimento(){
        return getFtComposicoesPorTipo("F");
    }

    /**
     * This returns a new list, so adding or removing entries in it leaves ftComposicoes untouched,
     * though the elements are shared. Entries without a Composicao are skipped. For example, with
     * one composition of type "A" and one of type "F", asking for "A" yields one element.
     */
    private List<FtComposicao> getFtComposicoesPorTipo(String dmTipoComposicao) {
        ArrayList<FtComposicao> result = new ArrayList<>();
        if (CollectionsUtil.isEmpty(getFtComposicoes())) {
            return result;
        }
        for (FtComposicao ftComposicao : getFtComposicoes()) {
            Composicao composicao = ftComposicao.getComposicao();
            if (composicao != null && dmTipoComposicao.equals(composicao.getDmTipoComposicao())) {
                result.add(ftComposicao);
            }
        }
        return result;
    }

    /**
     * This reads the field directly, while hasFtListaComponentes goes through its getter.
     */
    public boolean hasItens(){
        return CollectionsUtil.isNotEmpty(this.ftEspessurasItens);
    }
}
