/*
 * Keeps the header of an opening that covers several production orders: company, opening date,
 * stock operation and location, two more dates, user and date stamps and an authorising user name.
 * It owns two child lists, AberturaMultiOPOrdemProducao links and AberturaMultiOPNecessidade rows,
 * and each necessidade in turn owns AberturaMultiOPItem entries. Every setter fires a
 * PropertyChangeEvent through changeSupport, so registered listeners see each effective change.
 * The add methods create a list lazily, append and set the child's back-reference to this object,
 * and necessidades also receive a sequence number. refreshOrdensProducoesAsString and
 * updateUsuarioStamp walk the children to build a display string and to push one user name down
 * the whole tree.
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.LocalDate;

public class AberturaMultiOP implements Serializable {

    private Integer idAberturaMultiOP;
    private Empresa           empresa;
    private LocalDate         dtAbertura;
    private OperacaoEstoque   operacaoEstoque;
    private LocalizacaoEstoque localizacaoEstoque;
    private List<AberturaMultiOPOrdemProducao> ordensProducao;
    private List<AberturaMultiOPNecessidade> necessidades;
    private String  usuarioStamp;
    private java.util.Date dataStamp;
    private LocalDate dtAberturaInicial;
    private LocalDate dtAberturaFinal;
    private String ordensProducoesAsString;
    private String nmUsuarioAutorizou;

    /**
     * Shared by all setters and created with this object as event source; PropertyChangeSupport
     * fires nothing when old and new values are equal and non-null, so setting the same value
     * again notifies nobody.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);

    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);

    }

    public Integer getIdAberturaMultiOP() {
        return idAberturaMultiOP;
    }

    public void setIdAberturaMultiOP(Integer idAberturaMultiOP) {
        Object oldValue = this.idAberturaMultiOP;
        this.idAberturaMultiOP = idAberturaMultiOP;
        changeSupport.firePropertyChange("idAberturaMultiOP",
                oldValue, idAberturaMultiOP);

    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);

    }

    public LocalDate getDtAbertura() {
        return dtAbertura;
    }

    public void setDtAbertura(LocalDate dtAbertura) {
        Object oldValue = this.dtAbertura;
        this.dtAbertura = dtAbertura;
        changeSupport.firePropertyChange("dtAbertura", oldValue, dtAbertura);

    }

    public OperacaoEstoque getOperacaoEstoque() {
        return operacaoEstoque;
    }

    public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
        Object oldValue = this.operacaoEstoque;
        this.operacaoEstoque = operacaoEstoque;

        changeSupport.firePropertyChange("operacaoEstoque",
                oldValue, operacaoEstoque);

    }

    public LocalizacaoEstoque getLocalizacaoEstoque() {
        return localizacaoEstoque;
    }

    public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
        Object oldValue = this.localizacaoEstoque;
        this.localizacaoEstoque = localizacaoEstoque;

        changeSupport.firePropertyChange("localizacaoEstoque",
                oldValue, localizacaoEstoque);

    }

    public List<AberturaMultiOPOrdemProducao> getOrdensProducao() {
        return ordensProducao;
    }

    /**
     * Replaces the list reference itself; later changes made through add or remove alter that list
     * in place and fire no ordensProducao event, except for the first add, which creates the list
     * through this setter.
     */
    public void setOrdensProducao(List<AberturaMultiOPOrdemProducao> ordensProducao) {
        Object oldValue = this.ordensProducao;
        this.ordensProducao = ordensProducao;

        changeSupport.firePropertyChange("ordensProducao",
                oldValue, ordensProducao);

    }

    /**
     * Null is ignored; the child is given this object as its abertura so both sides point at each
     * other, and adding the same link twice stores it twice.
     */
    public void add(AberturaMultiOPOrdemProducao ordemProducao) {
        if (ordemProducao == null) {
            return;
        }
        if (this.getOrdensProducao() == null) {
            this.setOrdensProducao(new java.util.ArrayList<AberturaMultiOPOrdemProducao>());
        }
        this.getOrdensProducao().add(ordemProducao);
        ordemProducao.setAbertura(this);
    }

    /**
     * Only takes the link out of the list (the first element that equals it); the child's abertura
     * back-reference is left as it was.
     */
    public void remove(AberturaMultiOPOrdemProducao ordemProducao) {
        if (ordemProducao == null) {
            return;
        }
        if (this.getOrdensProducao() == null) {
            return;
        }
        this.getOrdensProducao().remove(ordemProducao);
    }

    public boolean hasOrdensProducao() {
        return CollectionsUtil.isNotEmpty(getOrdensProducao());
    }

    /**
     * Returns false for a null or empty list without touching the argument; otherwise
     * ordemProducao.equals is called for each link, so a null argument then throws
     * NullPointerException.
     */
    public boolean hasOrdemProducao(OrdemProducao ordemProducao) {
        if (!hasOrdensProducao()) {
            return false;
        }
        for (AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao : getOrdensProducao()) {
            if (ordemProducao.equals(aberturaMultiOPOrdemProducao.getOrdemProducao())) {
                return true;
            }
        }
        return false;
    }


    public List<AberturaMultiOPNecessidade> getNecessidades() {
        return necessidades;
    }

    public void setNecessidades(List<AberturaMultiOPNecessidade> necessidades) {
        Object oldValue = this.necessidades;
        this.necessidades = necessidades;

        changeSupport.firePropertyChange("necessidades",
                oldValue, necessidades);

    }

    /**
     * The sequence given is the list size after appending, so adding to a list of two gives
     * sequencia 3; removals leave the other numbers untouched, so removing sequence 1 from 1,2,3
     * and then adding gives the newcomer 3 as well, until renumerarSequenciasNecessidades rewrites
     * them.
     */
    public void add(AberturaMultiOPNecessidade necessidade) {
        if (necessidade == null) {
            return;
        }
        if (this.getNecessidades() == null) {
            this.setNecessidades(new java.util.ArrayList<AberturaMultiOPNecessidade>());
        }
        this.getNecessidades().add(necessidade);
        necessidade.setAbertura(this);
        necessidade.setSequencia(this.getNecessidades().size());

    }

    /**
     * Does not renumber the remaining sequences or clear the necessidade's abertura; call
     * renumerarSequenciasNecessidades to get a gap-free 1..n again.
     */
    public void remove(AberturaMultiOPNecessidade necessidade) {
        if (necessidade == null) {
            return;
        }
        if (this.getNecessidades() == null) {
            return;
        }
        this.getNecessidades().remove(necessidade);
    }

    public boolean hasNecessidades() {
        return CollectionsUtil.isNotEmpty(getNecessidades());

    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;

        changeSupport.firePropertyChange("usuarioStamp",
                oldValue, usuarioStamp);

    }

    public java.util.Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(java.util.Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;

        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);

    }

    public LocalDate getDtAberturaInicial() {
        return dtAberturaInicial;
    }

    public void setDtAberturaInicial(LocalDate dtAberturaInicial) {
        Object oldValue = this.dtAberturaInicial;
        this.dtAberturaInicial = dtAberturaInicial;

        changeSupport.firePropertyChange("dtAberturaInicial", oldValue, dtAberturaInicial);

    }

    
    public LocalDate getDtAberturaFinal() {
        return dtAberturaFinal;
    }

    public void setDtAberturaFinal(LocalDate dtAberturaFinal) {
        Object oldValue = this.dtAberturaFinal;
        this.dtAberturaFinal = dtAberturaFinal;

        changeSupport.firePropertyChange("dtAberturaFinal", oldValue, dtAberturaFinal);

    }

    public String getOrdensProducoesAsString() {
        return ordensProducoesAsString;
    }

    public void setOrdensProducoesAsString(String ordensProducoesAsString) {
        Object oldValue = this.ordensProducoesAsString;

        this.ordensProducoesAsString = ordensProducoesAsString;
        changeSupport.firePropertyChange("ordensProducoesAsString",
                oldValue, ordensProducoesAsString);

    }

    /**
     * Joins each order's toFormatedString with " / " between entries, so orders A, B and C give "A
     * / B / C" and an empty list gives an empty string. The separator is added only once the
     * builder is non-empty. ordensProducao must be non-null, and each link must hold an order, or
     * a NullPointerException is thrown.
     */
    public void refreshOrdensProducoesAsString() {
        StringBuilder result = new StringBuilder();
        Iterator it = this.getOrdensProducao().iterator();

        while (it.hasNext()) {
            AberturaMultiOPOrdemProducao ordemProducao;
            ordemProducao = (AberturaMultiOPOrdemProducao) it.next();

            if (result.length() > 0) {
                result.append(" / ");

            }
            result.append(ordemProducao.getOrdemProducao().toFormatedString());
        }
        this.setOrdensProducoesAsString(result.toString());

    }

    /**
     * Sorts necessidades by their current sequencia through compareTo, then rewrites them as 1, 2,
     * 3 in that order, so 2, 5, 9 become 1, 2, 3. Collections.sort is stable, so duplicated
     * numbers keep their list order. The list must be non-null and every sequencia set, or the
     * sort throws.
     */
    public void renumerarSequenciasNecessidades() {

        int i = 1;

        Collections.sort(this.getNecessidades());

        for (AberturaMultiOPNecessidade necessidade : necessidades) {
            necessidade.setSequencia(i++);
        }
    }

    /**
     * Stamps the header, each order link, each necessidade and each item under every necessidade
     * with the same name. Both child lists and every necessidade's itens must be non-null, since
     * the loops dereference them directly.
     */
    public void updateUsuarioStamp(String nmUsuario) {

        setUsuarioStamp(nmUsuario);

        for (AberturaMultiOPOrdemProducao aberturaMultiOPOrdemProducao : this.getOrdensProducao()) 
        {  aberturaMultiOPOrdemProducao.setUsuarioStamp(nmUsuario);
        }

        for (AberturaMultiOPNecessidade aberturaMultiOPNecessidade : this.getNecessidades()) 
        {          
            aberturaMultiOPNecessidade.setUsuarioStamp(nmUsuario);
            for (AberturaMultiOPItem item : aberturaMultiOPNecessidade.getItens()) {
                item.setUsuarioStamp(nmUsuario);
            }
        }
    }

    /**
     * Identity rests on idAberturaMultiOP alone: two instances with the same id are equal, and an
     * instance without an id equals only itself through the this == o check.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null) {
            return false;
        }

        if (!(o instanceof AberturaMultiOP)) {
            return false;

        }

        AberturaMultiOP castedObj = (AberturaMultiOP) o;

        if (this.getIdAberturaMultiOP() == null) {
            return false;
        }
        if (castedObj.getIdAberturaMultiOP() == null) {
            return false;
        }

        return this.getIdAberturaMultiOP().equals(castedObj.getIdAberturaMultiOP());
    }

    /**
     * Combines the class name and the id through BeanUtils.calculateHashcode, matching equals,
     * which also looks only at the id.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(), this.getIdAberturaMultiOP());
    }

    public String getNmUsuarioAutorizou() {
        return nmUsuarioAutorizou;
    }

    public void setNmUsuarioAutorizou(String nmUsuarioAutorizou) {
        Object oldValue = this.nmUsuarioAutorizou;
        this.nmUsuarioAutorizou = nmUsuarioAutorizou;

        changeSupport.firePropertyChange("nmUsuarioAutorizou",
                oldValue, nmUsuarioAutorizou);

    }

}
