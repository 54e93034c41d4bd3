/*
 * A bound bean for one numbering group of accounting batches (year, code, description,
 * abbreviation, numbering and reversal types, company, audit stamp) that owns a list of items.
 * Every setter records the old value, assigns, then fires a property change through the shared
 * changeSupport, so registered listeners see each edit. compareTo orders groups by year, then by
 * code. getCdsOrigensSistemas collects each item's origin code. copyTo turns another instance into
 * next year's copy of this group, with cleared identity and stamps and with new items that point
 * back to the copy.
 */
package com.belrifen.antara.contabil.contabilidade.domain;

import com.belrifen.antara.enums.TipoEstorno;
import com.belrifen.antara.enums.TipoNumeracao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.ui.components.binding.DirectListWrapper;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GrupoNumeracaoLoteLancamento implements Serializable, Comparable<GrupoNumeracaoLoteLancamento> {

    private Integer idGrupoNumeracaoLoteLancamento;

    private Integer ano;

    @LookupFilter(maxLenght = 4)
    private Integer codigo;

    @LookupProperty(maxLenght = 50)
    private String descricao;

    private String sigla;

    private TipoNumeracao tipoNumeracao;

    private TipoEstorno tipoEstorno;

    private Empresa empresa;

    private String usuarioStamp;

    private Date dataStamp;

    private List<GrupoNumeracaoLoteLancamentoItem> grupoNumeracaoLoteItens;

    /**
     * Each instance has its own change support, with this bean as the event source. Every setter
     * fires through it, and listeners join or leave only through the two methods below.
     */
    PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        this.changeSupport.removePropertyChangeListener(l);
    }

    public List<GrupoNumeracaoLoteLancamentoItem> getGrupoNumeracaoLoteItens() {
        return this.grupoNumeracaoLoteItens;
    }

    public void setGrupoNumeracaoLoteItens(List<GrupoNumeracaoLoteLancamentoItem> grupoNumeracaoLoteItens) {
        // The old value is captured before assignment so the event can carry both values.
        // PropertyChangeSupport fires nothing when the old and new values are equal and non-null,
        // so setting the same list again notifies no one.
        Object oldValue = this.grupoNumeracaoLoteItens;
        this.grupoNumeracaoLoteItens = grupoNumeracaoLoteItens;
        this.changeSupport.firePropertyChange("grupoNumeracaoLoteItens", oldValue, grupoNumeracaoLoteItens);
    }

    public Integer getAno() {
        return this.ano;
    }

    public void setAno(Integer ano) {
        Object oldValue = this.ano;
        this.ano = ano;
        this.changeSupport.firePropertyChange("ano", oldValue, ano);
    }

    public Integer getCodigo() {
        return this.codigo;
    }

    public void setCodigo(Integer codigo) {
        Object oldValue = this.codigo;
        this.codigo = codigo;
        this.changeSupport.firePropertyChange("codigo", oldValue, codigo);
    }

    public String getDescricao() {
        return this.descricao;
    }

    public void setDescricao(String descricao) {
        Object oldValue = this.descricao;
        this.descricao = descricao;
        this.changeSupport.firePropertyChange("descricao", oldValue, descricao);
    }

    public String getSigla() {
        return this.sigla;
    }

    public void setSigla(String sigla) {
        Object oldValue = this.sigla;
        this.sigla = sigla;
        this.changeSupport.firePropertyChange("sigla", oldValue, sigla);
    }

    public TipoNumeracao getTipoNumeracao() {
        return this.tipoNumeracao;
    }

    public void setTipoNumeracao(TipoNumeracao tipoNumeracao) {
        Object oldValue = this.tipoNumeracao;
        this.tipoNumeracao = tipoNumeracao;
        this.changeSupport.firePropertyChange("tipoNumeracao", oldValue, tipoNumeracao);
    }

    public TipoEstorno getTipoEstorno() {
        return this.tipoEstorno;
    }

    public void setTipoEstorno(TipoEstorno tipoEstorno) {
        Object oldValue = this.tipoEstorno;
        this.tipoEstorno = tipoEstorno;
        this.changeSupport.firePropertyChange("tipoEstorno", oldValue, tipoEstorno);
    }

    public Integer getIdGrupoNumeracaoLoteLancamento() {
        return this.idGrupoNumeracaoLoteLancamento;
    }

    public void setIdGrupoNumeracaoLoteLancamento(Integer idGrupoNumeracaoLoteLancamento) {
        Object oldValue = this.idGrupoNumeracaoLoteLancamento;
        this.idGrupoNumeracaoLoteLancamento = idGrupoNumeracaoLoteLancamento;
        this.changeSupport.firePropertyChange("idGrupoNumeracaoLoteLancamento", oldValue, idGrupoNumeracaoLoteLancamento);
    }

    public String getUsuarioStamp() {
        return this.usuarioStamp;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        this.changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        this.changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public Empresa getEmpresa() {
        return this.empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Object oldValue = this.empresa;
        this.empresa = empresa;
        this.changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    @Override
    public int compareTo(GrupoNumeracaoLoteLancamento o) {
        // The year decides the order and the code breaks ties. For example, (2013, 33) against
        // (2013, 40) gives equal years, and then 33 compareTo 40 is negative, so the first group
        // sorts first. A null year or code on either side throws NullPointerException.
        int result = getAno().compareTo(o.getAno());
        if (result == 0) {
            result = getCodigo().compareTo(o.getCodigo());
        }
        return result;
    }

    public List<Integer> getCdsOrigensSistemas() {
        List<Integer> cdsOrigensSistema = new ArrayList<>();
        // A null or empty item list yields an empty list, never null. Each item must have a
        // non-null origemSistema, or the loop throws. Codes come out in item order, with
        // duplicates kept.
        if (CollectionsUtil.isNotEmpty(getGrupoNumeracaoLoteItens()))
            for (GrupoNumeracaoLoteLancamentoItem item : getGrupoNumeracaoLoteItens())
                cdsOrigensSistema.add(item.getOrigemSistema().getCdOrigemSistema());
        return cdsOrigensSistema;
    }

    /**
     * Fills novoGrupo and returns that same reference. BeanUtils.copy copies this bean's
     * properties first, and the lines after it override the fields that must differ in the new
     * group.
     */
    public GrupoNumeracaoLoteLancamento copyTo(GrupoNumeracaoLoteLancamento novoGrupo, String nmUsuario) {
        BeanUtils.copy(this, novoGrupo);
        // The year moves forward by one, for example 2013 becomes 2014. A null year throws
        // NullPointerException.
        novoGrupo.setAno(Integer.valueOf(getAno().intValue() + 1));
        novoGrupo.setDataStamp(null);
        novoGrupo.setIdGrupoNumeracaoLoteLancamento(null);
        // The id, date stamp and code are cleared so the copy does not carry the source group's
        // identity or audit date, and the given user name becomes the new stamp user.
        novoGrupo.setCodigo(null);
        novoGrupo.setUsuarioStamp(nmUsuario);
        // Whatever list the bean copy left on novoGrupo is replaced by a fresh, empty wrapped
        // list. This must happen before the loop, which adds through novoGrupo's getter. It also
        // keeps items from being added to the source's own list.
        novoGrupo.setGrupoNumeracaoLoteItens(new DirectListWrapper(new ArrayList()));
        // This loop has no null check like the one in getCdsOrigensSistemas, so a null item list
        // on the source throws NullPointerException here.
        for (GrupoNumeracaoLoteLancamentoItem item : getGrupoNumeracaoLoteItens()) {
            GrupoNumeracaoLoteLancamentoItem itemNovo = new GrupoNumeracaoLoteLancamentoItem();
            BeanUtils.copy(item, itemNovo);
            itemNovo.setDataStamp(null);
            itemNovo.setIdGrupoNumeracaoLoteLancItem(null);
            // The bean copy brought over the source item's back-reference to this group, so each
            // new item is re-pointed to the copy before it is added.
            itemNovo.setGrupoNumeracaoLoteLancamento(novoGrupo);
            novoGrupo.getGrupoNumeracaoLoteItens().add(itemNovo);
        }
        return novoGrupo;
    }

}
