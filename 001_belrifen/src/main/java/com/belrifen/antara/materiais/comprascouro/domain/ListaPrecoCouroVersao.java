/*
 * Represents one numbered version of a leather price list: it holds the version number, release
 * flag, creation date and the list of supplier entries, and links up to its ListaPrecoCouro.
 * Setters fire property change events through the shared PropertyChangeSupport. addFornecedor
 * creates the supplier list on first use and sets each entry's back-reference before adding it.
 * sortItens reorders that same list in place by entry id. equals and hashCode depend only on
 * idListaPrecoCouroVersao.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class ListaPrecoCouroVersao implements Serializable {


    private Integer idListaPrecoCouroVersao;

    private Integer nrVersao;

    private String dmLiberado;

    /**
     * Stays null until setListasPrecosCourosFornecedores or addFornecedor is called. Both
     * sortItens and addFornecedor check for null before using it.
     */
    private List<ListaPrecoCouroFornecedor> listasPrecosCourosFornecedores;

    /**
     * A Joda LocalDate, so it carries a date with no time, unlike dataStamp.
     */
    private LocalDate dtCriacao;

    private Date dataStamp;

    private String usuarioStamp;

    private ListaPrecoCouro listaPrecoCouro;

    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Adds a PropertyChangeListener to the bean's listener list.
     * @param l {@link PropertyChangeListener}
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * Removes a PropertyChangeListener from the bean's listener list.
     * @param l {@link PropertyChangeListener}
     */
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }




    public String getDmLiberado() {
        return dmLiberado;
    }

    public void setDmLiberado(String dmLiberado) {
        final String oldValue = this.dmLiberado;
        this.dmLiberado = dmLiberado;
        changeSupport.firePropertyChange("dmLiberado", oldValue, dmLiberado);
    }


    public List<ListaPrecoCouroFornecedor> getListasPrecosCourosFornecedores() {
        return listasPrecosCourosFornecedores;
    }

    /**
     * The list reference is kept as given, not copied, so later sortItens or addFornecedor calls
     * change the caller's list as well. No event fires if the new list equals the old one by
     * List.equals.
     */
    public void setListasPrecosCourosFornecedores(List<ListaPrecoCouroFornecedor> listasPrecosCourosFornecedores) {
        final List<ListaPrecoCouroFornecedor> oldValue = this.listasPrecosCourosFornecedores;
        this.listasPrecosCourosFornecedores = listasPrecosCourosFornecedores;
        changeSupport.firePropertyChange("listasPrecosCourosFornecedores", oldValue, listasPrecosCourosFornecedores);

    }


    public LocalDate getDtCriacao() {
        return dtCriacao;
    }


    public void setDtCriacao(LocalDate dtCriacao) {
        final LocalDate oldValue = this.dtCriacao;
        this.dtCriacao = dtCriacao;
        changeSupport.firePropertyChange("dtCriacao", oldValue, dtCriacao);
    }


    public String getUsuarioStamp() {
        return usuarioStamp;
    }


    public void setUsuarioStamp(String usuarioStamp) {
        final String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }



    public Integer getIdListaPrecoCouroVersao() {
        return idListaPrecoCouroVersao;
    }


    public void setIdListaPrecoCouroVersao(Integer idListaPrecoCouroVersao) {
        final Integer oldValue = this.idListaPrecoCouroVersao;
        this.idListaPrecoCouroVersao = idListaPrecoCouroVersao;
        changeSupport.firePropertyChange("idListaPrecoCouroVersao", oldValue, idListaPrecoCouroVersao);
    }

    /**
     * 
     * @return
     *     Data e hora de atualização do registro no banco de dados.
     */
    public Date getDataStamp() {
        return dataStamp;
    }


    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }


    public Integer getNrVersao() {
        return nrVersao;
    }

    public void setNrVersao(Integer nrVersao) {
        final Integer oldValue = this.nrVersao;
        this.nrVersao = nrVersao;
        changeSupport.firePropertyChange("nrVersao", oldValue, nrVersao);
    }

    public ListaPrecoCouro getListaPrecoCouro() {
        return listaPrecoCouro;
    }

    public void setListaPrecoCouro(ListaPrecoCouro listaPrecoCouro) {
        final ListaPrecoCouro oldValue = this.listaPrecoCouro;
        this.listaPrecoCouro = listaPrecoCouro;
        changeSupport.firePropertyChange("listaPrecoCouro", oldValue, listaPrecoCouro);
    }

    /**
     * Sorts the supplier entries in place in ascending order of entry id; a null list is left as
     * is. Each entry needs a non-null id because intValue is called on it. For example, ids 7, 3,
     * 5 become 3, 5, 7.
     */
    public void sortItens(){
        if(this.listasPrecosCourosFornecedores!=null){
            Comparator<ListaPrecoCouroFornecedor> comparatorItens = new Comparator<ListaPrecoCouroFornecedor>() {
            @Override
            public int compare(ListaPrecoCouroFornecedor o1, ListaPrecoCouroFornecedor o2) {
                // Uses a direct three-way comparison instead of subtracting ids, and returns 0 for
                // equal ids. Collections.sort is stable, so entries with equal ids keep their
                // relative order.
                if(o1.getIdListaPrecoCouroFornecedor().intValue() > o2.getIdListaPrecoCouroFornecedor().intValue()){
                    return 1;
                }else if (o1.getIdListaPrecoCouroFornecedor().intValue() == o2.getIdListaPrecoCouroFornecedor().intValue()){
                    return 0;
                }else{
                    return -1;
                }
            }
        };
        // Needs a modifiable list, and it changes the same list object that
        // getListasPrecosCourosFornecedores returns.
        Collections.sort(this.listasPrecosCourosFornecedores, comparatorItens);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }
        if (!(o instanceof ListaPrecoCouroVersao)) {
            return false;
        } else {
            ListaPrecoCouroVersao castedObj = (ListaPrecoCouroVersao) o;
            // A version without an id (not yet saved) equals only itself, through the reference
            // check above.
            if ((this.idListaPrecoCouroVersao != null) && (castedObj.getIdListaPrecoCouroVersao() != null)) {
                return this.idListaPrecoCouroVersao.equals(castedObj.getIdListaPrecoCouroVersao());
            } else {
                return false;
            }
        }
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        // Prints the scalar fields only; the supplier list and the parent ListaPrecoCouro are left
        // out.
        buffer.append("[ListaPrecoCouroVersao:");
        buffer.append(" idListaPrecoCouroVersao: ");
        buffer.append(this.idListaPrecoCouroVersao);
        buffer.append(" nrVersao: ");
        buffer.append(this.nrVersao);
        buffer.append(" dmLiberado: ");
        buffer.append(this.dmLiberado);
        buffer.append(" dtCriacao: ");
        buffer.append(this.dtCriacao);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);

        buffer.append("]");
        return buffer.toString();
    }

    @Override
    public int hashCode() {
        // Combines the class name with the id, which matches equals comparing ids.
        return BeanUtils.calculateHashcode(getClass().getName(), this.idListaPrecoCouroVersao);
    }

    /**
     * Adiciona fornecedor da LP(não salva)
     * @param fornecedor
     */
    public void addFornecedor(ListaPrecoCouroFornecedor fornecedor){
        // The list is created on the first add, so a new version can collect entries before any
        // list is set.
        if(this.listasPrecosCourosFornecedores == null){
            this.listasPrecosCourosFornecedores = new ArrayList<ListaPrecoCouroFornecedor>();
        }
        // Points the entry back at this version before adding it, so both sides refer to each
        // other. Nothing is saved here. A null argument throws here, before the list is touched.
        fornecedor.setListaPrecoCouroVersao(this);
        this.listasPrecosCourosFornecedores.add(fornecedor);
    }

}
