/*
 * Holds one supplier's leather price list entry as a JavaBean. It carries scalar terms (numbers,
 * string codes and a start date), references to its version, supplier, units and economic indices,
 * and two lists of index entries: one for purchase and one for bonus. Every setter stores the new
 * value and then reports the old and new values through one shared PropertyChangeSupport, so
 * listeners see each change made through the setters. The two lookup methods scan those lists for
 * the entry tied to a given economic index. Identity for equals and hashCode rests only on
 * idListaPrecoCouroFornecedor.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Lista de Precos de Couro do Fornecedor
 */
public class ListaPrecoCouroFornecedor implements Serializable {

    /**
     * Identifier that alone drives equals and hashCode. It is null until assigned, and while it is
     * null the object equals only itself.
     */
    private Integer idListaPrecoCouroFornecedor;

    private ListaPrecoCouroVersao listaPrecoCouroVersao;

    private TipoBonificacao tipoBonificacao;

    private UnidadeMedida unidadeMedidaCompra;

    private UnidadeMedida unidadeMedidaBonificacao;

    private IndiceEconomico indiceEconomicoBonificacao;

    private IndiceEconomico indiceEconomicoCompra;

    private Pessoa pessoaFornecedor;

    private Double vlFatorCorrecao;

    private String dmAceitaQuebra;

    private String dmTipoMoedaCompra;

    private String dmTipoMoedaBonificacao;

    private LocalDate dtInicioVigencia;

    private Double peIcms;

    private Double peLimiteQuebra;

    private Date dataStamp;

    private String usuarioStamp;

    private Double peComissao;

    /**
     * Purchase index entries searched by getListaPrcFornecedorCompraIdx. The field stays null
     * until set, and that lookup needs it to be non-null.
     */
    private List<ListaPrecoCouroFornecedorCompraIdx> listasPrecosCourosFornecedoresComprasIdx;

    /**
     * Bonus index entries searched by getListaPrcFornecedorBonificacaoIdx, with the same rule that
     * the field must be set before a lookup.
     */
    private List<ListaPrecoCouroFornecedorBonificacaoIdx> listasPrecosCourosFornecedoresBonificacoesIdx;

    /**
     * One support object per instance, created with this as the event source, shared by every
     * setter and by the add and remove listener methods.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    /**
     * Listeners added here are notified after each setter call that changes a value. Edits made
     * inside a list obtained from a getter do not pass through a setter, so they fire nothing.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Integer getIdListaPrecoCouroFornecedor() {
        return idListaPrecoCouroFornecedor;
    }

    public void setIdListaPrecoCouroFornecedor(
            Integer idListaPrecoCouroFornecedor) {
        // The previous value is kept before assignment so the event can carry both values.
        // PropertyChangeSupport fires nothing when old and new are equal and non-null, so setting
        // id 5 twice notifies only on the first call.
        Integer oldValue = this.idListaPrecoCouroFornecedor;
        this.idListaPrecoCouroFornecedor = idListaPrecoCouroFornecedor;
        changeSupport.firePropertyChange("idListaPrecoCouroFornecedor",
                oldValue, idListaPrecoCouroFornecedor);
    }

    public ListaPrecoCouroVersao getListaPrecoCouroVersao() {
        return listaPrecoCouroVersao;
    }

    public void setListaPrecoCouroVersao(
            ListaPrecoCouroVersao listaPrecoCouroVersao) {
        ListaPrecoCouroVersao oldValue = this.listaPrecoCouroVersao;
        this.listaPrecoCouroVersao = listaPrecoCouroVersao;
        changeSupport.firePropertyChange("listaPrecoCouroVersao", oldValue,
                listaPrecoCouroVersao);
    }

    public TipoBonificacao getTipoBonificacao() {
        return tipoBonificacao;
    }

    public void setTipoBonificacao(TipoBonificacao tipoBonificacao) {
        TipoBonificacao oldValue = this.tipoBonificacao;
        this.tipoBonificacao = tipoBonificacao;
        changeSupport.firePropertyChange("tipoBonificacao", oldValue,
                tipoBonificacao);
    }

    public UnidadeMedida getUnidadeMedidaCompra() {
        return unidadeMedidaCompra;
    }

    public void setUnidadeMedidaCompra(UnidadeMedida unidadeMedidaCompra) {
        UnidadeMedida oldValue = this.unidadeMedidaCompra;
        this.unidadeMedidaCompra = unidadeMedidaCompra;
        changeSupport.firePropertyChange("unidadeMedidaCompra", oldValue,
                unidadeMedidaCompra);
    }

    public UnidadeMedida getUnidadeMedidaBonificacao() {
        return unidadeMedidaBonificacao;
    }

    public void setUnidadeMedidaBonificacao(
            UnidadeMedida unidadeMedidaBonificacao) {
        UnidadeMedida oldValue = this.unidadeMedidaBonificacao;
        this.unidadeMedidaBonificacao = unidadeMedidaBonificacao;
        changeSupport.firePropertyChange("unidadeMedidaBonificacao", oldValue,
                unidadeMedidaBonificacao);
    }

    public IndiceEconomico getIndiceEconomicoBonificacao() {
        return indiceEconomicoBonificacao;
    }

    public void setIndiceEconomicoBonificacao(
            IndiceEconomico indiceEconomicoBonificacao) {
        IndiceEconomico oldValue = this.indiceEconomicoBonificacao;
        this.indiceEconomicoBonificacao = indiceEconomicoBonificacao;
        changeSupport.firePropertyChange("indiceEconomicoBonificacao",
                oldValue, indiceEconomicoBonificacao);
    }

    public IndiceEconomico getIndiceEconomicoCompra() {
        return indiceEconomicoCompra;
    }

    public void setIndiceEconomicoCompra(IndiceEconomico indiceEconomicoCompra) {
        IndiceEconomico oldValue = this.indiceEconomicoCompra;
        this.indiceEconomicoCompra = indiceEconomicoCompra;
        changeSupport.firePropertyChange("indiceEconomicoCompra", oldValue,
                indiceEconomicoCompra);
    }

    public Pessoa getPessoaFornecedor() {
        return pessoaFornecedor;
    }

    public void setPessoaFornecedor(Pessoa pessoaFornecedor) {
        Pessoa oldValue = this.pessoaFornecedor;
        this.pessoaFornecedor = pessoaFornecedor;
        changeSupport.firePropertyChange("pessoaFornecedor", oldValue,
                pessoaFornecedor);
    }

    public Double getVlFatorCorrecao() {
        return vlFatorCorrecao;
    }

    public void setVlFatorCorrecao(Double vlFatorCorrecao) {
        // Same store-then-fire pattern as every setter here. Setting 1.5 over an existing 1.5
        // fires no event, because the two Double values compare equal.
        Double oldValue = this.vlFatorCorrecao;
        this.vlFatorCorrecao = vlFatorCorrecao;
        changeSupport.firePropertyChange("vlFatorCorrecao", oldValue,
                vlFatorCorrecao);
    }

    public String getDmAceitaQuebra() {
        return dmAceitaQuebra;
    }

    public void setDmAceitaQuebra(String dmAceitaQuebra) {
        String oldValue = this.dmAceitaQuebra;
        this.dmAceitaQuebra = dmAceitaQuebra;
        changeSupport.firePropertyChange("dmAceitaQuebra", oldValue,
                dmAceitaQuebra);
    }

    public String getDmTipoMoedaCompra() {
        return dmTipoMoedaCompra;
    }

    public void setDmTipoMoedaCompra(String dmTipoMoedaCompra) {
        String oldValue = this.dmTipoMoedaCompra;
        this.dmTipoMoedaCompra = dmTipoMoedaCompra;
        changeSupport.firePropertyChange("dmTipoMoedaCompra", oldValue,
                dmTipoMoedaCompra);
    }

    public String getDmTipoMoedaBonificacao() {
        return dmTipoMoedaBonificacao;
    }

    public void setDmTipoMoedaBonificacao(String dmTipoMoedaBonificacao) {
        String oldValue = this.dmTipoMoedaBonificacao;
        this.dmTipoMoedaBonificacao = dmTipoMoedaBonificacao;
        changeSupport.firePropertyChange("dmTipoMoedaBonificacao", oldValue,
                dmTipoMoedaBonificacao);
    }

    public LocalDate getDtInicioVigencia() {
        return dtInicioVigencia;
    }

    public void setDtInicioVigencia(LocalDate dtInicioVigencia) {
        LocalDate oldValue = this.dtInicioVigencia;
        this.dtInicioVigencia = dtInicioVigencia;
        changeSupport.firePropertyChange("dtInicioVigencia", oldValue,
                dtInicioVigencia);
    }

    public Double getPeIcms() {
        return peIcms;
    }

    public void setPeIcms(Double peIcms) {
        Double oldValue = this.peIcms;
        this.peIcms = peIcms;
        changeSupport.firePropertyChange("peIcms", oldValue, peIcms);
    }

    public Double getPeLimiteQuebra() {
        return peLimiteQuebra;
    }

    public void setPeLimiteQuebra(Double peLimiteQuebra) {
        Double oldValue = this.peLimiteQuebra;
        this.peLimiteQuebra = peLimiteQuebra;
        changeSupport.firePropertyChange("peLimiteQuebra", oldValue,
                peLimiteQuebra);
    }

    public Date getDataStamp() {
        return dataStamp;
    }

    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    public void setPeComissao(Double peComissao) {
        Double oldValue = this.peComissao;
        this.peComissao = peComissao;
        changeSupport.firePropertyChange("peComissao", oldValue, peComissao);
    }

    public Double getPeComissao() {
        return peComissao;
    }

    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public List<ListaPrecoCouroFornecedorCompraIdx> getListasPrecosCourosFornecedoresComprasIdx() {
        return this.listasPrecosCourosFornecedoresComprasIdx;
    }

    public void setListasPrecosCourosFornecedoresComprasIdx(
            List<ListaPrecoCouroFornecedorCompraIdx> listasPrecosCourosFornecedoresComprasIdx) {
        // The event carries the old and new list references. Lists with the same elements compare
        // equal, so passing a different list holding the same entries notifies no one.
        List<ListaPrecoCouroFornecedorCompraIdx> oldValue = this.listasPrecosCourosFornecedoresComprasIdx;
        this.listasPrecosCourosFornecedoresComprasIdx = listasPrecosCourosFornecedoresComprasIdx;
        changeSupport.firePropertyChange(
                "listasPrecosCourosFornecedoresComprasIdx", oldValue,
                listasPrecosCourosFornecedoresComprasIdx);
    }

    public List<ListaPrecoCouroFornecedorBonificacaoIdx> getListasPrecosCourosFornecedoresBonificacoesIdx() {
        return this.listasPrecosCourosFornecedoresBonificacoesIdx;
    }

    public void setListasPrecosCourosFornecedoresBonificacoesIdx(
            List<ListaPrecoCouroFornecedorBonificacaoIdx> listasPrecosCourosFornecedoresBonificacoesIdx) {
        List<ListaPrecoCouroFornecedorBonificacaoIdx> oldValue = this.listasPrecosCourosFornecedoresBonificacoesIdx;
        this.listasPrecosCourosFornecedoresBonificacoesIdx = listasPrecosCourosFornecedoresBonificacoesIdx;
        changeSupport.firePropertyChange(
                "listasPrecosCourosFornecedoresBonificacoesIdx", oldValue,
                listasPrecosCourosFornecedoresBonificacoesIdx);
    }

    /**
     * Returns the first purchase index entry whose parametroIndexador points to an economic index
     * with the same id as the argument, or null if none does. Example: with entries for index ids
     * 3 and 7 in that order, an argument with id 7 gives the second entry, and id 5 gives null.
     */
    public ListaPrecoCouroFornecedorCompraIdx getListaPrcFornecedorCompraIdx(
            IndiceEconomico indiceEconomico) {

        // The list must be non-null. When two entries share one index, the earlier one in list
        // order wins.
        for (ListaPrecoCouroFornecedorCompraIdx idx : getListasPrecosCourosFornecedoresComprasIdx()) {

            // The equals call is made on the entry's side, so each entry needs a
            // parametroIndexador, an index and a non-null id, or a NullPointerException ends the
            // scan. The argument must be non-null; if its id is null, no entry matches.
            if (idx.getParametroIndexador().getIndiceEconomico()
                    .getIdIndiceEconomico()
                    .equals(indiceEconomico.getIdIndiceEconomico())) {
                return idx;

            }
        }
        return null;
    }

    /**
     * Same scan as the purchase lookup but over the bonus entries, with the same first-match rule
     * and the same null requirements on the list, its entries and the argument.
     */
    public ListaPrecoCouroFornecedorBonificacaoIdx getListaPrcFornecedorBonificacaoIdx(
            IndiceEconomico indiceEconomico) {

        for (ListaPrecoCouroFornecedorBonificacaoIdx idx : getListasPrecosCourosFornecedoresBonificacoesIdx()) {
            if (idx.getParametroIndexador().getIndiceEconomico()
                    .getIdIndiceEconomico()
                    .equals(indiceEconomico.getIdIndiceEconomico())) {
                return idx;
            }
        }
        return null;
    }

    /**
     * Built only from the class name and the id, matching equals, which also compares only the id.
     */
    @Override
    public int hashCode() {
        return BeanUtils.calculateHashcode(this.getClass().getName(),
                idListaPrecoCouroFornecedor);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (o == null) {
            return false;
        }

        if (!(o instanceof ListaPrecoCouroFornecedor)) {
            return false;
        }

        ListaPrecoCouroFornecedor castedObj = (ListaPrecoCouroFornecedor) o;

        // Two objects that both have ids compare by id. If either id is null the result is false,
        // so unsaved instances equal only themselves through the identity check above.
        if (this.idListaPrecoCouroFornecedor != null
                && castedObj.getIdListaPrecoCouroFornecedor() != null) {
            return this.idListaPrecoCouroFornecedor.equals(castedObj
                    .getIdListaPrecoCouroFornecedor());
        }

        return false;
    }

    /**
     * Prints only the id and the two stamp fields; the other fields and both lists are left out.
     */
    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();

        buffer.append("[ListaPrecoCouroFornecedor:");
        buffer.append(" idListaPrecoCouroForn: ");
        buffer.append(idListaPrecoCouroFornecedor);
        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);
        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);

        buffer.append("]");

        return buffer.toString();
    }
}
