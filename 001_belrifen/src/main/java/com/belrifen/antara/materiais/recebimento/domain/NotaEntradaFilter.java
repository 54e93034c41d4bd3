/*
 * Holds the criteria for selecting incoming invoices: a receipt date range, entity references with
 * parallel string codes, three separate economic-index slots, a grouping type and an operation
 * type. Every setter follows one pattern: it saves the old value, assigns the new one, then fires
 * a bound-property event through the shared PropertyChangeSupport, so registered listeners track
 * each edit. Two getters derive query inputs instead of returning a field: one builds a LIKE
 * pattern from the product group, and one expands the operation-nature code string into a set of
 * integers. An entity and its code field are never synchronised here, so callers must set
 * whichever one their query reads.
 */
package com.belrifen.antara.materiais.recebimento.domain;

import com.belrifen.antara.fiscal.escritafiscal.domain.NaturezaOperacao;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.materiais.estoque.domain.GrupoProduto;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

import org.joda.time.LocalDate;

/**
 * Serializable also covers changeSupport, whose JDK implementation writes only the listeners that
 * are themselves Serializable, so other listeners are absent after deserialization.
 */
public class NotaEntradaFilter implements  Serializable {

    /**
     * No check keeps the initial date on or before the final date, and either one may stay null.
     */
    private LocalDate dtRecebimentoInicial;
    private LocalDate dtRecebimentoFinal;
    private Pessoa pessoa;
    /**
     * Set separately from pessoa, so the two can disagree; the same holds for cdGrupoProduto and
     * grupoProduto, and for cdNaturezaOperacao and naturezaOperacao.
     */
    private String cdPessoa;
    private GrupoProduto grupoProduto;
    private String cdGrupoProduto;
    private IndiceEconomico indiceEconomico;
    private IndiceEconomico indiceEconomicoFiltro;
    private IndiceEconomico indiceEconomicoEmpresa;
    private String tipoAgrupamento;
    private Empresa empresa;
    /**
     * Kept as one raw string; nothing in this class parses it, unlike cdNaturezaOperacao.
     */
    private String cdEmpresas;

    private NaturezaOperacao naturezaOperacao;
    private String cdNaturezaOperacao;
    private String sqItensNatureza;
    private String dmTipoOperacao;

    /**
     * Built with this as the event source, so listeners receive the filter itself; it fires
     * nothing when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added twice is notified twice per change, and a null listener is ignored.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }



    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Every field starts null; the derived getters below need their inputs set before they are
     * called.
     */
    public NotaEntradaFilter() {

    }

    public LocalDate getDtRecebimentoInicial() {
        return dtRecebimentoInicial;
    }

    public void setDtRecebimentoInicial(LocalDate dtRecebimentoInicial) {
        // The old value has to be read before the assignment, otherwise the event would report the
        // new value as both old and new.
        LocalDate oldValue = this.dtRecebimentoInicial;
        this.dtRecebimentoInicial = dtRecebimentoInicial;
        changeSupport.firePropertyChange("dtRecebimentoInicial", oldValue, dtRecebimentoInicial);
    }

    public LocalDate getDtRecebimentoFinal() {
        return dtRecebimentoFinal;
    }

    public void setDtRecebimentoFinal(LocalDate dtRecebimentoFinal) {
        LocalDate oldValue = this.dtRecebimentoFinal;
        this.dtRecebimentoFinal = dtRecebimentoFinal;
        changeSupport.firePropertyChange("dtRecebimentoFinal", oldValue, dtRecebimentoFinal);
    }

    public Pessoa getPessoa() {
        return pessoa;
    }

    public void setPessoa(Pessoa pessoa) {
        Pessoa oldValue = this.pessoa;
        this.pessoa = pessoa;
        changeSupport.firePropertyChange("pessoa", oldValue, pessoa);
    }

    public GrupoProduto getGrupoProduto() {
        return grupoProduto;
    }

    public void setGrupoProduto(GrupoProduto grupoProduto) {
        GrupoProduto oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setTipoAgrupamento(String tipoAgrupamento) {
        String oldValue = this.tipoAgrupamento;
        this.tipoAgrupamento = tipoAgrupamento;
        changeSupport.firePropertyChange("tipoAgrupamento", oldValue, tipoAgrupamento);
    }

    public String getTipoAgrupamento() {
        return tipoAgrupamento;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    /**
     * Needs grupoProduto set, otherwise the call throws NullPointerException; an edited code of
     * "01.02" yields "01.02.%", which in a LIKE clause matches "01.02.03" but not "01.02" itself.
     */
    public String getQueryFormattedCdGrupoProdutoEstruturadoEditado() {
        return grupoProduto.getCdEstruturaEditado() + ".%";
    }

    public String getCdEmpresas() {
        return cdEmpresas;
    }

    public void setCdEmpresas(String cdEmpresas) {
        // Declaring oldValue as Object does not change the event, which carries the same
        // references either way.
        Object oldValue = this.cdEmpresas;
        this.cdEmpresas = cdEmpresas;
        changeSupport.firePropertyChange("cdEmpresas", oldValue, cdEmpresas);
    }

    public NaturezaOperacao getNaturezaOperacao() {
        return naturezaOperacao;
    }

    public void setNaturezaOperacao(NaturezaOperacao naturezaOperacao) {
        Object oldValue = this.naturezaOperacao;
        this.naturezaOperacao = naturezaOperacao;
        changeSupport.firePropertyChange("naturezaOperacao", oldValue, naturezaOperacao);
    }

    public void setSqItensNatureza(String sqItensNatureza) {
        Object oldValue = this.sqItensNatureza;
        this.sqItensNatureza = sqItensNatureza;
        changeSupport.firePropertyChange("sqItensNatureza", oldValue, sqItensNatureza);
    }

    public String getSqItensNatureza() {
        return sqItensNatureza;
    }

    public String getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(String cdGrupoProduto) {
        Object oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
    }

    public String getCdNaturezaOperacao() {
        return cdNaturezaOperacao;
    }

    public void setCdNaturezaOperacao(String cdNaturezaOperacao) {
        Object oldValue = this.cdNaturezaOperacao;
        this.cdNaturezaOperacao = cdNaturezaOperacao;
        changeSupport.firePropertyChange("cdNaturezaOperacao", oldValue, cdNaturezaOperacao);
    }

    /* Codigos separados por virgula; "inicio-fim" gera o intervalo incluindo o fim */
    public Set<Integer> getSetCdNaturezaOperacao() {
        Set<Integer> set = new HashSet<Integer>();
        // Needs cdNaturezaOperacao non-null; parts are not trimmed, so "1, 2" fails at " 2" with
        // NumberFormatException. Tracing "1,3-5,4" gives {1, 3, 4, 5}, with the repeated 4 kept
        // once.
        String[] cds = cdNaturezaOperacao.split(",");
        for (String cd : cds) {
            if (cd.contains("-")) {
                // Only the first two pieces count, so "3-5-9" behaves like "3-5", and a leading
                // minus as in "-3" leaves an empty first piece that parseInt rejects.
                String[] intervalos = cd.split("-");
                Integer inicio = Integer.parseInt(intervalos[0]);
                Integer fim    = Integer.parseInt(intervalos[1]);
                // The end is included: "1-4" adds 1, 2, 3 and 4. A range whose end is below its
                // start, such as "5-2", adds nothing.
                for (int i = inicio; i <= fim; i++) {
                    set.add(i);
                }
            } else {
                set.add(Integer.parseInt(cd));
            }

        }
        // Each call builds a new HashSet, so iteration order is unspecified and changes to the
        // result do not reach the filter.
        return set;

    }

    public void setCdPessoa(String cdPessoa) {
        Object oldValue = this.cdPessoa;
        this.cdPessoa = cdPessoa;
        changeSupport.firePropertyChange("cdPessoa", oldValue, cdPessoa);
    }

    public String getCdPessoa() {
        return cdPessoa;
    }

    public void setDmTipoOperacao(String dmTipoOperacao) {
        Object oldValue = this.dmTipoOperacao;
        this.dmTipoOperacao = dmTipoOperacao;
        changeSupport.firePropertyChange("dmTipoOperacao", oldValue, dmTipoOperacao);
    }

    public String getDmTipoOperacao() {
        return dmTipoOperacao;
    }

    public IndiceEconomico getIndiceEconomicoFiltro() {
        return indiceEconomicoFiltro;
    }

    /**
     * Separate from indiceEconomico and indiceEconomicoEmpresa: each of the three has its own
     * field and event name, and setting one leaves the others unchanged.
     */
    public void setIndiceEconomicoFiltro(IndiceEconomico indiceEconomicoFiltro) {
        Object oldValue = this.indiceEconomicoFiltro;
        this.indiceEconomicoFiltro = indiceEconomicoFiltro;
        changeSupport.firePropertyChange("indiceEconomicoFiltro", oldValue, indiceEconomicoFiltro);
    }

    public IndiceEconomico getIndiceEconomicoEmpresa() {
        return indiceEconomicoEmpresa;
    }

    public void setIndiceEconomicoEmpresa(IndiceEconomico indiceEconomicoEmpresa) {
        Object oldValue = this.indiceEconomicoEmpresa;
        this.indiceEconomicoEmpresa = indiceEconomicoEmpresa;
        changeSupport.firePropertyChange("indiceEconomicoEmpresa", oldValue, indiceEconomicoEmpresa);
    }
}
