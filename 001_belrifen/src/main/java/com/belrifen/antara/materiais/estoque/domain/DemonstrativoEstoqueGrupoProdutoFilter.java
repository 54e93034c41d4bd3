/*
 * Holds the selection criteria for a stock statement by product group: a date range, a reference
 * month, cost and layout choices, company, unit, and comma-separated lists of group and location
 * codes. Most setters record the old value, store the new one and fire a PropertyChangeEvent under
 * the field's name, so a listener registered through addPropertyChangeListener sees each change.
 * setEmpresa and setIncluirApenasEntradasESaidas store the value without notifying anyone. The
 * month is kept as a single date and exposed only as its first and last days. ordenaListas
 * rewrites both code lists into ascending numeric order through the same notifying setters.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.PrincipalGerencial;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoQuebraProdutoEstoqueGerencial;
import com.belrifen.antara.enums.TipoRelatorioConferenciaEncadernacaoEnum;
import com.belrifen.antara.enums.TipoValorCusto;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.joda.time.LocalDate;

public class DemonstrativoEstoqueGrupoProdutoFilter implements Serializable {

    private LocalDate dtInicial;

    private LocalDate dtFinal;

    /**
     * Any day of the reference month; callers read it back only through getPrimeiroDiaMes and
     * getUltimoDiaMes, which widen it to the month's bounds.
     */
    private LocalDate ultimoDiaMes;

    private TipoRelatorioConferenciaEncadernacaoEnum tipoLayout;

    private TipoValorCusto tipoValorCusto;

    private IndiceEconomico indiceEconomico;

    private Empresa empresa;

    private UnidadeMedida unidadeMedida;

    private PrincipalGerencial dmPrincipalGerencial;

    /**
     * Defaults to NAO, so the last purchase value is off until a caller sets it.
     */
    private SimNao mostrarValorUltimaCompra = SimNao.NAO;

    private String dmConsumoControlado;

    /**
     * Comma-separated integer codes such as "12,3,7"; ordenaListas requires every entry to parse
     * as an Integer.
     */
    private String cdsGruposProdutos;

    private String cdsLocalizacoes;

    /**
     * Boxed, but set only through a primitive parameter; it starts true, and the accessor still
     * treats null as false.
     */
    private Boolean incluirApenasEntradasESaidas = true;

    private String dmCategoriaProduto;

    private TipoQuebraProdutoEstoqueGerencial tipoQuebra;

    /**
     * Created at declaration with this filter as the event source, so listeners can be added right
     * after construction.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);


    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * Returns day 1 of the stored month: a stored day 10 gives day 1 of that same month. Returns
     * null when no month is set.
     */
    public LocalDate getPrimeiroDiaMes() {
        if (ultimoDiaMes == null) {
            return null;
        }
        return ultimoDiaMes.dayOfMonth().withMinimumValue();
    }

    /**
     * Derived rather than stored: dayOfMonth().withMaximumValue() gives the month's real length,
     * so a February date yields day 28 or 29 and a day 10 in a 31-day month yields day 31. Returns
     * null when unset.
     */
    public LocalDate getUltimoDiaMes() {
        if (ultimoDiaMes == null) {
            return null;
        }
        return ultimoDiaMes.dayOfMonth().withMaximumValue();
    }

    public void setUltimoDiaMes(LocalDate ultimoDiaMes) {
        LocalDate oldValue = this.ultimoDiaMes;
        this.ultimoDiaMes = ultimoDiaMes;
        // The event carries the raw date as passed, not the normalized month end that the getter
        // returns.
        changeSupport.firePropertyChange("ultimoDiaMes", oldValue, ultimoDiaMes);
    }

    public TipoRelatorioConferenciaEncadernacaoEnum getTipoLayout() {
        return tipoLayout;
    }

    public void setTipoLayout(TipoRelatorioConferenciaEncadernacaoEnum tipoLayout) {
        TipoRelatorioConferenciaEncadernacaoEnum oldValue = this.tipoLayout;
        this.tipoLayout = tipoLayout;
        changeSupport.firePropertyChange("tipoLayout", oldValue, tipoLayout);
    }

    public TipoValorCusto getTipoValorCusto() {
        return tipoValorCusto;
    }

    public void setTipoValorCusto(TipoValorCusto tipoValorCusto) {
        TipoValorCusto oldValue = this.tipoValorCusto;
        this.tipoValorCusto = tipoValorCusto;
        changeSupport.firePropertyChange("tipoValorCusto", oldValue, tipoValorCusto);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getCdsGruposProdutos() {
        return cdsGruposProdutos;
    }

    public void setCdsGruposProdutos(String cdsGruposProdutos) {
        String oldValue = this.cdsGruposProdutos;
        this.cdsGruposProdutos = cdsGruposProdutos;
        changeSupport.firePropertyChange("cdsGruposProdutos", oldValue, cdsGruposProdutos);
    }

    /**
     * Unlike most setters here, this one fires no property change, so listeners are not told when
     * the company changes.
     */
    public void setEmpresa(Empresa empresa) {
        this.empresa = empresa;
    }

    public Empresa getEmpresa() {
        return empresa;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        UnidadeMedida oldValue = this.unidadeMedida;
        this.unidadeMedida = unidadeMedida;
        changeSupport.firePropertyChange("unidadeMedida", oldValue, unidadeMedida);
    }

    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setDmPrincipalGerencial(PrincipalGerencial dmPrincipalGerencial) {
        PrincipalGerencial oldValue = this.dmPrincipalGerencial;
        this.dmPrincipalGerencial = dmPrincipalGerencial;
        changeSupport.firePropertyChange("dmPrincipalGerencial", oldValue, dmPrincipalGerencial);
    }

    public PrincipalGerencial getDmPrincipalGerencial() {
        return dmPrincipalGerencial;
    }

    public void setCdsLocalizacoes(String cdsLocalizacoes) {
        String oldValue = this.cdsLocalizacoes;
        this.cdsLocalizacoes = cdsLocalizacoes;
        changeSupport.firePropertyChange("cdsLocalizacoes", oldValue, cdsLocalizacoes);
    }

    public String getCdsLocalizacoes() {
        return cdsLocalizacoes;
    }

    public void setIncluirApenasEntradasESaidas(boolean incluirApenasEntradasESaidas) {
        this.incluirApenasEntradasESaidas = incluirApenasEntradasESaidas;
    }

    /**
     * Null-safe: only a stored true returns true.
     */
    public boolean incluirApenasEntradasESaidas() {
        return incluirApenasEntradasESaidas != null && incluirApenasEntradasESaidas;
    }

    public SimNao getMostrarValorUltimaCompra() {
        return mostrarValorUltimaCompra;
    }

    public void setMostrarValorUltimaCompra(SimNao mostrarValorUltimaCompra) {
        Object oldValue = this.mostrarValorUltimaCompra;
        this.mostrarValorUltimaCompra = mostrarValorUltimaCompra;
        changeSupport.firePropertyChange("mostrarValorUltimaCompra", oldValue, mostrarValorUltimaCompra);
    }

    /**
     * Sorts each code list numerically rather than as text, so "10,2,1" becomes "1,2,10" where a
     * string sort would give "1,10,2". Each entry is parsed with new Integer, so a non-numeric
     * code, or one with spaces around it such as " 2" in "1, 2", throws NumberFormatException. A
     * null or blank list is left unchanged.
     */
    public void ordenaListas(){
        Comparator comparator = new Comparator<String>() {
            @Override
            public int compare(String o1, String o2) {
                return new Integer(o1).compareTo(new Integer(o2));
            }
        };
        if (getCdsGruposProdutos() != null && !"".equals(getCdsGruposProdutos().trim())) {
            String cdsGruposProdutos = null;
            // Arrays.asList gives a fixed-size list backed by the split array; that is enough
            // because the list is only sorted in place, never resized.
            List lista = Arrays.asList(getCdsGruposProdutos().split(","));
            Collections.sort(lista, comparator);
            for (Object cdGrupoProduto : lista) {
                // Rejoins the entries with commas; the null seed keeps a comma off the front.
                // Duplicates survive, so "3,1,3" becomes "1,3,3".
                cdsGruposProdutos = (cdsGruposProdutos == null ? cdGrupoProduto.toString() : cdsGruposProdutos + "," + cdGrupoProduto);
            }
            // Goes through the setter, so listeners get an event; PropertyChangeSupport skips it
            // when the list was already in order and the new string equals the old one.
            setCdsGruposProdutos(cdsGruposProdutos);
        }
        // Same steps as for the group codes, applied to the location list with the same numeric
        // comparator.
        if(getCdsLocalizacoes() != null && !"".equals(getCdsLocalizacoes().trim()) ){
            String cdsLocalizacoes = null;
            List lista = Arrays.asList(getCdsLocalizacoes().split(","));
            Collections.sort(lista, comparator);
            for(String cdLocalizacao : (List<String>) lista){
                cdsLocalizacoes = (cdsLocalizacoes == null ? cdLocalizacao : cdsLocalizacoes + "," + cdLocalizacao);
            }
            setCdsLocalizacoes(cdsLocalizacoes);
        }
    }

    public String getDmConsumoControlado() {
        return dmConsumoControlado;
    }

    public void setDmConsumoControlado(String dmConsumoControlado) {
        Object oldValue = this.dmConsumoControlado;
        this.dmConsumoControlado = dmConsumoControlado;
        changeSupport.firePropertyChange("dmConsumoControlado", oldValue, dmConsumoControlado);
    }

    public String getDmCategoriaProduto() {
        return dmCategoriaProduto;
    }

    public void setDmCategoriaProduto(String dmCategoriaProduto) {
        Object oldValue = this.dmCategoriaProduto;
        this.dmCategoriaProduto = dmCategoriaProduto;
        changeSupport.firePropertyChange("dmCategoriaProduto", oldValue, dmCategoriaProduto);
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

    public TipoQuebraProdutoEstoqueGerencial getTipoQuebra() {
        return tipoQuebra;
    }

    public void setTipoQuebra(TipoQuebraProdutoEstoqueGerencial tipoQuebra) {
        Object oldValue = this.tipoQuebra;
        this.tipoQuebra = tipoQuebra;
        changeSupport.firePropertyChange("tipoQuebra", oldValue, tipoQuebra);
    }
}
