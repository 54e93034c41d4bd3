/*
 * Holds the criteria of a result analysis as a bound bean: the period, economic index, client,
 * article, colour, production order type, company, report and cost types, financial and fixed cost
 * figures, day counts and unit of measure. Every setter saves the old value, stores the new one
 * and fires a PropertyChangeEvent through the shared changeSupport, so registered listeners follow
 * each edit. The getFormatted methods turn the referenced entities into "code - name" labels. Some
 * of them tolerate an unset field, and some need it set first.
 */
package com.belrifen.antara.industrial.custo.domain;

import com.belrifen.antara.enums.AnaliticoSintetico;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

/**
 * Serializable together with its changeSupport. PropertyChangeSupport writes only those listeners
 * that are themselves serializable.
 */
public class AnaliseResultadoFilter implements Serializable {

    private LocalDate dtInicio;
    private LocalDate dtFim;
    private IndiceEconomico indiceEconomico;
    private Pessoa cliente;
    private DetalheCaracteristica artigo;
    private DetalheCaracteristica cor;
    private TipoOrdemProducao tipoOrdemProducao;
    private Empresa empresa;
    private AnaliticoSintetico dmTipoRelatorio;
    private TipoValorCusto dmTipoValorCusto;
    private Double peCustoFinanceiro;
    private Double vlCustoFixo;
    private Integer qtDiasDecorridos;
    private Integer qtDiasUteis;
    private UnidadeMedida unidadeMedida;
    /**
     * Protected so subclasses fire their own properties through the same listener list. It is
     * created with this bean as the event source.
     */
    protected PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * Listeners added here receive events for every property, because this class offers no
     * per-property registration.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public LocalDate getDtInicio() {
        return dtInicio;
    }

    /**
     * Reading the old value before assigning lets the event carry both values.
     * PropertyChangeSupport sends nothing when old and new are equal and non-null, so setting the
     * same date twice fires only once.
     */
    public void setDtInicio(LocalDate dtInicio) {
        LocalDate oldValue = this.dtInicio;
        this.dtInicio = dtInicio;
        changeSupport.firePropertyChange("dtInicio", oldValue, dtInicio);
    }

    public LocalDate getDtFim() {
        return dtFim;
    }

    public void setDtFim(LocalDate dtFim) {
        LocalDate oldValue = this.dtFim;
        this.dtFim = dtFim;
        changeSupport.firePropertyChange("dtFim", oldValue, dtFim);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public Pessoa getCliente() {
        return cliente;
    }

    public void setCliente(Pessoa cliente) {
        Pessoa oldValue = this.cliente;
        this.cliente = cliente;
        changeSupport.firePropertyChange("cliente", oldValue, cliente);
    }

    public DetalheCaracteristica getArtigo() {
        return artigo;
    }

    public void setArtigo(DetalheCaracteristica artigo) {
        DetalheCaracteristica oldValue = this.artigo;
        this.artigo = artigo;
        changeSupport.firePropertyChange("artigo", oldValue, artigo);
    }

    public DetalheCaracteristica getCor() {
        return cor;
    }

    public void setCor(DetalheCaracteristica cor) {
        DetalheCaracteristica oldValue = this.cor;
        this.cor = cor;
        changeSupport.firePropertyChange("cor", oldValue, cor);
    }

    public TipoOrdemProducao getTipoOrdemProducao() {
        return tipoOrdemProducao;
    }

    public void setTipoOrdemProducao(TipoOrdemProducao tipoOrdemProducao) {
        TipoOrdemProducao oldValue = this.tipoOrdemProducao;
        this.tipoOrdemProducao = tipoOrdemProducao;
        changeSupport.firePropertyChange("tipoOrdemProducao", oldValue, tipoOrdemProducao);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        Empresa oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public AnaliticoSintetico getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    /**
     * Holds an AnaliticoSintetico value. The subclass reports its own layout enum in its
     * parameters, not this one.
     */
    public void setDmTipoRelatorio(AnaliticoSintetico dmTipoRelatorio) {
        AnaliticoSintetico oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public TipoValorCusto getDmTipoValorCusto() {
        return dmTipoValorCusto;
    }

    public void setDmTipoValorCusto(TipoValorCusto dmTipoValorCusto) {
        TipoValorCusto oldValue = this.dmTipoValorCusto;
        this.dmTipoValorCusto = dmTipoValorCusto;
        changeSupport.firePropertyChange("dmTipoValorCusto", oldValue, dmTipoValorCusto);
    }

    public Double getPeCustoFinanceiro() {
        return peCustoFinanceiro;
    }

    /**
     * A null percentage is accepted, and setting null over null still fires, because equality
     * suppression applies only to non-null pairs.
     */
    public void setPeCustoFinanceiro(Double peCustoFinanceiro) {
        Double oldValue = this.peCustoFinanceiro;
        this.peCustoFinanceiro = peCustoFinanceiro;
        changeSupport.firePropertyChange("peCustoFinanceiro", oldValue, peCustoFinanceiro);
    }

    public Double getVlCustoFixo() {
        return vlCustoFixo;
    }

    public void setVlCustoFixo(Double vlCustoFixo) {
        Double oldValue = this.vlCustoFixo;
        this.vlCustoFixo = vlCustoFixo;
        changeSupport.firePropertyChange("vlCustoFixo", oldValue, vlCustoFixo);
    }

    public Integer getQtDiasDecorridos() {
        return qtDiasDecorridos;
    }

    /**
     * Day counts are boxed Integers, so null is a valid unset state, distinct from zero.
     */
    public void setQtDiasDecorridos(Integer qtDiasDecorridos) {
        Integer oldValue = this.qtDiasDecorridos;
        this.qtDiasDecorridos = qtDiasDecorridos;
        changeSupport.firePropertyChange("qtDiasDecorridos", oldValue, qtDiasDecorridos);
    }

    public Integer getQtDiasUteis() {
        return qtDiasUteis;
    }

    public void setQtDiasUteis(Integer qtDiasUteis) {
        Integer oldValue = this.qtDiasUteis;
        this.qtDiasUteis = qtDiasUteis;
        changeSupport.firePropertyChange("qtDiasUteis", oldValue, qtDiasUteis);
    }

    /**
     * Unlike the client, article, colour and order-type labels, this one dereferences empresa
     * without a null check, so the company must be set before it is called. For example, code 1
     * and name A give "1 - A".
     */
    public String getFormattedEmpresa() {
        return getEmpresa().getCdEmpresa() + " - " + getEmpresa().getNmRazaoSocial();
    }

    /**
     * The economic index must also be set first, and its label uses the id rather than a code.
     */
    public String getFormattedIndiceEconomico() {
        return getIndiceEconomico().getIdIndiceEconomico() + " - " + getIndiceEconomico().getNmIndiceEconomico();
    }

    /**
     * Returns null, not an empty string, when no client is chosen.
     */
    public String getFormattedPessoaCliente() {
        return (getCliente() == null ? null : getCliente().getCdPessoa() + " - " + getCliente().getNmRazaoSocial());
    }

    public String getFormattedArtigo() {
        return (getArtigo() == null ? null : getArtigo().getCdDetalheCaracteristica() + " - " + getArtigo().getNmDetalheCaracteristica());
    }

    public String getFormattedCor() {
        return (getCor() == null ? null : getCor().getCdDetalheCaracteristica() + " - " + getCor().getNmDetalheCaracteristica());
    }

    /**
     * Joins the order type code and name, or yields null when no type is set.
     */
    public String getFormattedTpOP() {
        return (getTipoOrdemProducao() == null ? null : getTipoOrdemProducao().getCdTipoOrdemProducao() + " - " + getTipoOrdemProducao().getNmTipoOrdemProducao());
    }

    /**
     * Fires under the property name unidadeMedida, which listeners must match exactly, as with the
     * other string names.
     */
    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    /**
     * Dereferences unidadeMedida directly, so it must be set before this is read. The subclass's
     * report parameters call it.
     */
    public String getCdUnidadeMedida() {
        return unidadeMedida.getCdUnidadeMedida();
    }

}
