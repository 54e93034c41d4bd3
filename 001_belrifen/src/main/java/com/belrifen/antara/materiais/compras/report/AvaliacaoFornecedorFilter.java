/*
 * Carries the selection criteria for a supplier-evaluation report as a bean: company, date range,
 * lot, supplier, product, animal and skin-state codes, print options, and cost settings. Each
 * setter notifies registered PropertyChangeListeners with the property name and the old and new
 * values. Production-order type codes come from three strings: one parameter code and two
 * comma-separated lists. getCdTipoOrdemProducao joins the parameter code and the "outras" list
 * into one string. The getCds... methods split these strings into ordered, duplicate-free sets
 * through one shared splitter. Setters accept any value without checks, and
 * rastreabilidadePelaMarca starts as SIM while the other criteria start null.
 */
package com.belrifen.antara.materiais.compras.report;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoAvaliacaoFornecedorEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.comprascouro.domain.ParametroPlanoCarga;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Scanner;
import java.util.Set;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class AvaliacaoFornecedorFilter implements Serializable {

    private Empresa empresa;
    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private LoteExpediente loteExpediente;
    private String cdFornecedor;
    private String cdProduto;
    private String idAnimalBase;
    private String idEstadoPele;

    /**
     * A single code; getCdTipoOrdemProducao puts it first, and only when asked to and when it is
     * not blank.
     */
    private String cdTipoOrdemProducaoParametro;
    private String cdTipoOrdemProducaoOutras;      //Varias separadas por virgula
    private String cdTipoOrdemProducaoSubProduto;  //Varias separadas por virgula

    private TipoAvaliacaoFornecedorEnum tipoAvaliacaoFornecedorEnum;

    private SimNao imprimirValores;
    private SimNao imprimirGraficos;
    /**
     * The only criterion with a non-null default.
     */
    private SimNao rastreabilidadePelaMarca = SimNao.SIM;

    private ParametroPlanoCarga parametroPlanoCarga;
    private IndiceEconomico indiceEconomico;
    private TipoValorCusto tipoValorCusto;

    /**
     * Events name this filter as their source. firePropertyChange sends nothing when the old and
     * new values are equal and non-null, so setting the same value twice notifies once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    /**
     * A listener added here receives changes to every property and must use the event's property
     * name to tell them apart.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        // Each setter saves the old value before assigning and fires afterwards, so a listener
        // calling the getter sees the new value. The name string is what listeners receive and
        // must be kept in step if a field is renamed.
        Object oldValue = this.empresa;
        this.empresa = empresa;
        changeSupport.firePropertyChange("empresa", oldValue, empresa);
    }

    public LocalDate getDtInicial() {
        return dtInicial;
    }

    public void setDtInicial(LocalDate dtInicial) {
        Object oldValue = this.dtInicial;
        this.dtInicial = dtInicial;
        changeSupport.firePropertyChange("dtInicial", oldValue, dtInicial);
    }

    public LocalDate getDtFinal() {
        return dtFinal;
    }

    public void setDtFinal(LocalDate dtFinal) {
        Object oldValue = this.dtFinal;
        this.dtFinal = dtFinal;
        changeSupport.firePropertyChange("dtFinal", oldValue, dtFinal);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        Object oldValue = this.loteExpediente;
        this.loteExpediente = loteExpediente;
        changeSupport.firePropertyChange("loteExpediente", oldValue, loteExpediente);
    }

    public String getCdFornecedor() {
        return cdFornecedor;
    }

    public void setCdFornecedor(String cdFornecedor) {
        Object oldValue = this.cdFornecedor;
        this.cdFornecedor = cdFornecedor;
        changeSupport.firePropertyChange("cdFornecedor", oldValue, cdFornecedor);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        Object oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getIdAnimalBase() {
        return idAnimalBase;
    }

    public void setIdAnimalBase(String idAnimalBase) {
        Object oldValue = this.idAnimalBase;
        this.idAnimalBase = idAnimalBase;
        changeSupport.firePropertyChange("idAnimalBase", oldValue, idAnimalBase);
    }

    public String getIdEstadoPele() {
        return idEstadoPele;
    }

    public void setIdEstadoPele(String idEstadoPele) {
        Object oldValue = this.idEstadoPele;
        this.idEstadoPele = idEstadoPele;
        changeSupport.firePropertyChange("idEstadoPele", oldValue, idEstadoPele);
    }

    public String getCdTipoOrdemProducaoParametro() {
        return cdTipoOrdemProducaoParametro;
    }

    public void setCdTipoOrdemProducaoParametro(String cdTipoOrdemProducaoParametro) {
        Object oldValue = this.cdTipoOrdemProducaoParametro;
        this.cdTipoOrdemProducaoParametro = cdTipoOrdemProducaoParametro;
        changeSupport.firePropertyChange("cdTipoOrdemProducaoParametro", oldValue, cdTipoOrdemProducaoParametro);
    }

    public String getCdTipoOrdemProducaoOutras() {
        return cdTipoOrdemProducaoOutras;
    }

    public void setCdTipoOrdemProducaoOutras(String cdTipoOrdemProducaoOutras) {
        Object oldValue = this.cdTipoOrdemProducaoOutras;
        this.cdTipoOrdemProducaoOutras = cdTipoOrdemProducaoOutras;
        changeSupport.firePropertyChange("cdTipoOrdemProducaoOutras", oldValue, cdTipoOrdemProducaoOutras);
    }

    public Set<String> getCdsTipoOrdemProducaoOutras()
    {
        // Splits only the other-codes list; the parameter code is left out, unlike in
        // getCdsTipoOrdemProducao.
        return getCdsFromString(getCdTipoOrdemProducaoOutras());
    }

    public String getCdTipoOrdemProducao()
    {
        // Includes the parameter code by default.
        return getCdTipoOrdemProducao(true);
    }

    /**
     * The parameter code is skipped if it is blank, including whitespace-only. The other codes are
     * skipped only if they are null or empty, so a whitespace-only value is still appended. The
     * two parts are joined with a comma when both are present. If both are absent, the
     * result is an empty string, not null.
     */
    public String getCdTipoOrdemProducao(boolean incluirTipoOrdemProducaoParametro)
    {
        // For example, parameter "10" and other codes "20,30" give "10,20,30"; with the flag
        // false, or a blank parameter, they give "20,30".
        StringBuilder result = new StringBuilder();

        if (incluirTipoOrdemProducaoParametro && StringUtils.isNotBlank(getCdTipoOrdemProducaoParametro())) {
            result.append(getCdTipoOrdemProducaoParametro());
        }

        if (StringUtils.isNotEmpty(getCdTipoOrdemProducaoOutras())) {
            // A comma goes in only after an appended parameter code, so none is added in front of
            // the other codes when the parameter was skipped.
            if (result.length() > 0) {
                result.append(',');
            }
            result.append(getCdTipoOrdemProducaoOutras());
        }

        return result.toString();
    }

    public Set<String> getCdsTipoOrdemProducao()
    {
        // An empty combined string yields an empty set. A parameter code that also appears in the
        // other list is kept once, at its first position.
        return getCdsFromString(getCdTipoOrdemProducao());
    }

    public String getCdTipoOrdemProducaoSubProduto() {
        return cdTipoOrdemProducaoSubProduto;
    }

    public void setCdTipoOrdemProducaoSubProduto(String cdTipoOrdemProducaoSubProduto) {
        Object oldValue = this.cdTipoOrdemProducaoSubProduto;
        this.cdTipoOrdemProducaoSubProduto = cdTipoOrdemProducaoSubProduto;
        changeSupport.firePropertyChange("cdTipoOrdemProducaoSubProduto", oldValue, cdTipoOrdemProducaoSubProduto);
    }

    public Set<String> getCdsTipoOrdemProducaoSubProduto()
    {
        // Sub-product codes are kept apart and are not part of getCdTipoOrdemProducao.
        return getCdsFromString(getCdTipoOrdemProducaoSubProduto());
    }

    /**
     * Splits on commas with a Scanner into a LinkedHashSet, which keeps first-seen order and drops
     * repeats: "A,B,A" gives A then B. Tokens are not trimmed, so "A, B" gives "A" and " B". Null
     * or an empty string returns an empty, modifiable set, never null.
     */
    private Set<String> getCdsFromString(String string) {
        Set<String> result = new LinkedHashSet<>();
        if (string != null)
        {
            Scanner scanner = new Scanner(string);
            scanner.useDelimiter(",");
            while (scanner.hasNext()){
                result.add(scanner.next());
            }
        }
        return result;
    }

    public TipoAvaliacaoFornecedorEnum getTipoAvaliacaoFornecedorEnum() {
        return tipoAvaliacaoFornecedorEnum;
    }

    public void setTipoAvaliacaoFornecedorEnum(TipoAvaliacaoFornecedorEnum tipoAvaliacaoFornecedorEnum) {
        Object oldValue = this.tipoAvaliacaoFornecedorEnum;
        this.tipoAvaliacaoFornecedorEnum = tipoAvaliacaoFornecedorEnum;
        changeSupport.firePropertyChange("tipoAvaliacaoFornecedorEnum", oldValue, tipoAvaliacaoFornecedorEnum);
    }

    public SimNao getImprimirValores() {
        return imprimirValores;
    }

    public void setImprimirValores(SimNao imprimirValores) {
        Object oldValue = this.imprimirValores;
        this.imprimirValores = imprimirValores;
        changeSupport.firePropertyChange("imprimirValores", oldValue, imprimirValores);
    }

    public boolean deveImprimirValores()
    {
        // Only SIM gives true; null or any other value gives false.
        return getImprimirValores() != null && getImprimirValores() == SimNao.SIM;
    }

    public SimNao getImprimirGraficos() {
        return imprimirGraficos;
    }

    public void setImprimirGraficos(SimNao imprimirGraficos) {
        Object oldValue = this.imprimirGraficos;
        this.imprimirGraficos = imprimirGraficos;
        changeSupport.firePropertyChange("imprimirGraficos", oldValue, imprimirGraficos);
    }

    public ParametroPlanoCarga getParametroPlanoCarga() {
        return parametroPlanoCarga;
    }

    public void setParametroPlanoCarga(ParametroPlanoCarga parametroPlanoCarga) {
        Object oldValue = this.parametroPlanoCarga;
        this.parametroPlanoCarga = parametroPlanoCarga;
        changeSupport.firePropertyChange("parametroPlanoCarga", oldValue, parametroPlanoCarga);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public TipoValorCusto getTipoValorCusto() {
        return tipoValorCusto;
    }

    public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
        Object oldValue = this.tipoValorCusto;
        this.tipoValorCusto = tipoValorCusto;
        changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
    }

    public SimNao getRastreabilidadePelaMarca() {
        return rastreabilidadePelaMarca;
    }

    /**
     * Setting null replaces the SIM default, and the event carries SIM as the old value.
     */
    public void setRastreabilidadePelaMarca(SimNao rastreabilidadePelaMarca) {
        Object oldValue = this.rastreabilidadePelaMarca;
        this.rastreabilidadePelaMarca = rastreabilidadePelaMarca;
        changeSupport.firePropertyChange("rastreabilidadePelaMarca", oldValue, rastreabilidadePelaMarca);
    }
}
