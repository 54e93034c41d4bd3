/*
 * Holds the settings of one stock operation as a bound bean. Each setter stores the new value and
 * then reports the old and new value to the listeners registered through changeSupport. Flags and
 * codes are kept as one-character strings. Boolean predicates compare them with literal constants,
 * so a null or unknown code makes each predicate false. Equality and hashing rest on
 * idOperacaoEstoque alone. Ordering compares the "id-name" text built by toFormattedString.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.StatusMovimentoEstoque;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;
import com.belrifen.util.annotation.LookupProperty;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;

/**
 * Classe de dominio que representa um operacaoEstoque
 */
public class OperacaoEstoque implements Serializable, Comparable<OperacaoEstoque> {

    @LookupFilter(maxLenght = 4)
    private Integer idOperacaoEstoque;
    @LookupProperty(maxLenght = 100)
    private String nmOperacaoEstoque;
    /**
     * Direction code tested by isEntrada ("E"), isSaida ("S") and isTransferencia ("T");
     * getlocalizacaoEntradaOuSaida also branches on it.
     */
    private String dmMovimento;
    /**
     * Type code matched by isCompra ("1"), isConsumo ("2"), isVenda ("3"), isOutras ("4") and
     * isRegularizacao ("5"); any other value leaves all five false.
     */
    private String dmTipoMovimento;
    private Date dataStamp;
    private String dmSituacao;
    private String dmAtualizaTerceiro;
    private Empresa empresa;
    private LocalizacaoEstoque localizacaoDestino;
    private LocalizacaoEstoque localizacaoOrigem;
    private GrupoOperacaoEstoque grupoOperacaoEstoque;
    private String usuarioStamp;
    private String dmAtualizaExterno;
    /**
     * somaUltimaCompra is true only when this holds "S".
     */
    private String dmSomaUltimaCompra;
    /**
     * With dmAtualizaQtde, this drives atualizaValor and atualizaQuantidade ("S") and
     * naoAtualizaEstoque ("N" in both).
     */
    private String dmAtualizaValor;
    private String dmAtualizaQtde;
    /**
     * isProdutoCouro is true only for "C".
     */
    private String dmControleEstoque;
    private StatusMovimentoEstoque dmStatusMovimentoEstoque;

    /**
     * Built per instance with this object as the event source. Setters fire through it after
     * assigning, so a listener that reads the bean sees the new value.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Leaves every field null, so each predicate returns false until the codes are set.
     */
    public OperacaoEstoque() {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public String getDmMovimento() {
        return dmMovimento;
    }

    /**
     * @param dmMovimento
     *            The dmMovimento to set.
     */
    public void setDmMovimento(String dmMovimento) {
        String oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        // Every setter follows this pattern: save the old value, assign, then fire.
        // PropertyChangeSupport sends no event when old and new are equal and non-null, so setting
        // the same value again stays silent.
        changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
    }

    public String getDmTipoMovimento() {
        return dmTipoMovimento;
    }

    /**
     * @param dmTipoMovimento
     *            The dmTipoMovimento to set.
     */
    public void setDmTipoMovimento(String dmTipoMovimento) {
        String oldValue = this.dmTipoMovimento;
        this.dmTipoMovimento = dmTipoMovimento;
        changeSupport.firePropertyChange("dmTipoMovimento", oldValue, dmTipoMovimento);
    }

    public Date getDataStamp() {
        return this.dataStamp;
    }

    /**
     * @param dataStamp
     *            The dataStamp to set.
     */
    public void setDataStamp(Date dataStamp) {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * @param dmSituacao
     *            The dmSituacao to set.
     */
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public String getDmAtualizaTerceiro() {
        return dmAtualizaTerceiro;
    }

    /**
     * @param dmAtualizaTerceiro
     *            The dmAtualizaTerceiro to set.
     */
    public void setDmAtualizaTerceiro(String dmAtualizaTerceiro) {
        String oldValue = this.dmAtualizaTerceiro;
        this.dmAtualizaTerceiro = dmAtualizaTerceiro;
        changeSupport.firePropertyChange("dmAtualizaTerceiro", oldValue, dmAtualizaTerceiro);
    }

    public Integer getIdOperacaoEstoque() {
        return idOperacaoEstoque;
    }

    /**
     * @param idOperacaoEstoque
     *            The idOperacaoEstoque to set.
     */
    public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
        Integer oldValue = this.idOperacaoEstoque;
        this.idOperacaoEstoque = idOperacaoEstoque;
        changeSupport.firePropertyChange("idOperacaoEstoque", oldValue, idOperacaoEstoque);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * @param empresa
     *            The empresa to set.
     */
    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalizacaoEstoque getLocalizacaoDestino() {
        return localizacaoDestino;
    }

    /**
     * @param localizacaoDestino
     *            The localizacaoDestino to set.
     */
    public void setLocalizacaoDestino(LocalizacaoEstoque localizacaoDestino) {
        LocalizacaoEstoque oldValue = this.localizacaoDestino;
        this.localizacaoDestino = localizacaoDestino;
        changeSupport.firePropertyChange("localizacaoDestino", oldValue, localizacaoDestino);
    }

    public LocalizacaoEstoque getLocalizacaoOrigem() {
        return localizacaoOrigem;
    }

    /**
     * @param localizacaoOrigem
     *            The localizacaoOrigem to set.
     */
    public void setLocalizacaoOrigem(LocalizacaoEstoque localizacaoOrigem) {
        LocalizacaoEstoque oldValue = this.localizacaoOrigem;
        this.localizacaoOrigem = localizacaoOrigem;
        changeSupport.firePropertyChange("localizacaoOrigem", oldValue, localizacaoOrigem);
    }

    public GrupoOperacaoEstoque getGrupoOperacaoEstoque() {
        return grupoOperacaoEstoque;
    }

    /**
     * @param grupoOperacaoEstoque
     *            The grupoOperacaoEstoque to set.
     */
    public void setGrupoOperacaoEstoque(GrupoOperacaoEstoque grupoOperacaoEstoque) {
        GrupoOperacaoEstoque oldValue = this.grupoOperacaoEstoque;
        this.grupoOperacaoEstoque = grupoOperacaoEstoque;
        changeSupport.firePropertyChange("grupoOperacaoEstoque", oldValue, grupoOperacaoEstoque);
    }

    public String getNmOperacaoEstoque() {
        return nmOperacaoEstoque;
    }

    /**
     * @param nmOperacaoEstoque
     *            The nmOperacaoEstoque to set.
     */
    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
        String oldValue = this.nmOperacaoEstoque;
        this.nmOperacaoEstoque = nmOperacaoEstoque;
        changeSupport.firePropertyChange("nmOperacaoEstoque", oldValue, nmOperacaoEstoque);
    }

    public String getUsuarioStamp() {
        return usuarioStamp;
    }

    /**
     * @param usuarioStamp
     *            The usuarioStamp to set.
     */
    public void setUsuarioStamp(String usuarioStamp) {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public String getDmAtualizaExterno() {
        return dmAtualizaExterno;
    }

    /**
     * @param dmAtualizaExterno
     *            The dmAtualizaExterno to set.
     */
    public void setDmAtualizaExterno(String dmAtualizaExterno) {
        String oldValue = this.dmAtualizaExterno;
        this.dmAtualizaExterno = dmAtualizaExterno;
        changeSupport.firePropertyChange("dmAtualizaExterno", oldValue, dmAtualizaExterno);
    }

    public String getDmSomaUltimaCompra() {
        return dmSomaUltimaCompra;
    }

    /**
     * @param dmSomaUltimaCompra
     *            The dmSomaUltimaCompra to set.
     */
    public void setDmSomaUltimaCompra(String dmSomaUltimaCompra) {
        String oldValue = this.dmSomaUltimaCompra;
        this.dmSomaUltimaCompra = dmSomaUltimaCompra;
        changeSupport.firePropertyChange("dmSomaUltimaCompra", oldValue, dmSomaUltimaCompra);
    }

    public String getDmAtualizaValor() {
        return dmAtualizaValor;
    }

    /**
     * @param dmAtualizaValor
     *            The dmAtualizaValor to set.
     */
    public void setDmAtualizaValor(String dmAtualizaValor) {
        String oldValue = this.dmAtualizaValor;
        this.dmAtualizaValor = dmAtualizaValor;
        changeSupport.firePropertyChange("dmAtualizaValor", oldValue, dmAtualizaValor);
    }

    public String getDmAtualizaQtde() {
        return dmAtualizaQtde;
    }

    /**
     * @param dmAtualizaQtde
     *            The dmAtualizaQtde to set.
     */
    public void setDmAtualizaQtde(String dmAtualizaQtde) {
        String oldValue = this.dmAtualizaQtde;
        this.dmAtualizaQtde = dmAtualizaQtde;
        changeSupport.firePropertyChange("dmAtualizaQtde", oldValue, dmAtualizaQtde);
    }

    public String getDmControleEstoque() {
        return dmControleEstoque;
    }

    /**
     * @param dmControleEstoque
     *            The dmControleEstoque to set.
     */
    public void setDmControleEstoque(String dmControleEstoque) {
        String oldValue = this.dmControleEstoque;
        this.dmControleEstoque = dmControleEstoque;
        changeSupport.firePropertyChange("dmControleEstoque", oldValue, dmControleEstoque);
    }

    /**
     * @return the dmStatusMovimentoEstoque
     */
    public StatusMovimentoEstoque getDmStatusMovimentoEstoque() {
        return dmStatusMovimentoEstoque;
    }

    /**
     * @param dmStatusMovimentoEstoque
     *            the dmStatusMovimentoEstoque to set
     */
    public void setDmStatusMovimentoEstoque(StatusMovimentoEstoque dmStatusMovimentoEstoque) {
        StatusMovimentoEstoque oldValue = this.dmStatusMovimentoEstoque;
        this.dmStatusMovimentoEstoque = dmStatusMovimentoEstoque;
        changeSupport.firePropertyChange("dmStatusMovimentoEstoque", oldValue, dmStatusMovimentoEstoque);
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (null == o) {
            return false;
        }
        // A null argument was already rejected above. This check also admits subclass instances.
        if (!(o instanceof OperacaoEstoque)) {
            return false;
        }
        OperacaoEstoque castedObj = (OperacaoEstoque) o;
        // If either id is null, the result is false even when both are null. Two distinct
        // instances without an id therefore never match; only the same reference, caught by the
        // first check, does.
        if (idOperacaoEstoque != null && castedObj.getIdOperacaoEstoque() != null) {
            return idOperacaoEstoque.equals(castedObj.getIdOperacaoEstoque());
        }
        return false;
    }

    /**
     * Returns Boolean rather than boolean. It is true only when both flags are exactly "N". With
     * value flag null and quantity "N" the result is false, and so are atualizaValor and
     * atualizaQuantidade, so it is not the plain negation of those two.
     */
    public Boolean naoAtualizaEstoque() {
        return "N".equals(getDmAtualizaValor()) && "N".equals(getDmAtualizaQtde());
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString() {
        // Covers only the scalar fields. empresa, both locations and grupoOperacaoEstoque are left
        // out, and null fields print as "null".
        StringBuffer buffer = new StringBuffer();
        buffer.append("[");
        buffer.append("OperacaoEstoque");
        buffer.append(":");
        buffer.append(" idOperacaoEstoque: ");
        buffer.append(idOperacaoEstoque);

        buffer.append(" nmOperacaoEstoque: ");
        buffer.append(nmOperacaoEstoque);

        buffer.append(" dmControleEstoque: ");
        buffer.append(dmControleEstoque);

        buffer.append(" dmSituacao: ");
        buffer.append(dmSituacao);

        buffer.append(" dmAtualizaQtde: ");
        buffer.append(dmAtualizaQtde);

        buffer.append(" dmAtualizaValor: ");
        buffer.append(dmAtualizaValor);

        buffer.append(" dmMovimento: ");
        buffer.append(dmMovimento);

        buffer.append(" dmTipoMovimento: ");
        buffer.append(dmTipoMovimento);

        buffer.append(" dmSomaUltimaCompra: ");
        buffer.append(dmSomaUltimaCompra);

        buffer.append(" dataStamp: ");
        buffer.append(dataStamp);

        buffer.append(" usuarioStamp: ");
        buffer.append(usuarioStamp);

        buffer.append(" dmAtualizaTerceiro: ");
        buffer.append(dmAtualizaTerceiro);

        buffer.append(" dmAtualizaExterno: ");
        buffer.append(dmAtualizaExterno);

        buffer.append(" dmStatusMovimentoEstoque: ");
        buffer.append(dmStatusMovimentoEstoque);

        buffer.append("]");

        return buffer.toString();
    }

    /*
     * (non-Javadoc)
     *
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode() {
        // Built from the class name and the same id that equals uses, so two OperacaoEstoque
        // objects that are equal by id get the same hash.
        return BeanUtils.calculateHashcode(getClass().getName(), idOperacaoEstoque);
    }

    public boolean atualizaValor() {
        return "S".equals(getDmAtualizaValor());
    }

    public boolean atualizaQuantidade() {
        return "S".equals(getDmAtualizaQtde());
    }

    public boolean isTransferencia() {
        return "T".equals(dmMovimento);
    }

    public boolean isSaida() {
        return "S".equals(dmMovimento);
    }

    public boolean isEntrada() {
        return "E".equals(dmMovimento);
    }

    public boolean somaUltimaCompra() {
        return "S".equals(getDmSomaUltimaCompra());
    }

    public boolean isConsumo() {
        return "2".equals(getDmTipoMovimento());
    }

    public boolean isVenda() {
        return "3".equals(getDmTipoMovimento());
    }

    public boolean isRegularizacao() {
        return "5".equals(getDmTipoMovimento());
    }

    public boolean isOutras() {
        return "4".equals(getDmTipoMovimento());
    }

    public boolean isProdutoCouro() {
        return "C".equals(getDmControleEstoque());
    }

    public boolean isCompra() {
        return "1".equals(getDmTipoMovimento());
    }

    public LocalizacaoEstoque getlocalizacaoEntradaOuSaida() {
        // Only "E" selects the destination. "S", "T", null or any other code returns the origin.
        // For example, an entry operation gives localizacaoDestino and a transfer gives
        // localizacaoOrigem.
        if ("E".equals(dmMovimento)) {
            return getLocalizacaoDestino();
        }
        return getLocalizacaoOrigem();
    }

    public String toFormattedString() {
        // Nulls are written as text, e.g. id 7 with a null name gives "7-null" and a null id gives
        // "null-" plus the name.
        return getIdOperacaoEstoque() + "-" + getNmOperacaoEstoque();
    }

    @Override
    public int compareTo(final OperacaoEstoque o) {
        // Compares characters, not numbers: "10-A" sorts before "9-B" because '1' < '9'. Equal ids
        // with different names still order by name. A null argument throws NullPointerException
        // when o.toFormattedString() is called.
        return toFormattedString().compareTo(o.toFormattedString());
    }

}
