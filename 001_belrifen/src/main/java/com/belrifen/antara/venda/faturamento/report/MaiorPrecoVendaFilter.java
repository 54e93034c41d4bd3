/*
 * Holds report filter criteria: an emission date range, three free-text range fields, a
 * report-type code, an economic index, a fiscal operation type, a product group, a company and a
 * presentation unit of measure. Each setter stores its value and fires a property change event
 * through one shared PropertyChangeSupport, so bound listeners follow every edit. The two boolean
 * methods at the end read the report-type code, so callers can branch on it without comparing
 * strings themselves.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.enums.TipoOperacaoFiscal;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;

public class MaiorPrecoVendaFilter implements Serializable{
    private LocalDate dtEmissaoInicial;
    private LocalDate dtEmissaoFinal;
    /**
     * The range fields are kept as raw strings; this class neither parses nor validates their
     * format, so whatever the caller set reaches consumers unchanged.
     */
    private String faixaCFOP;
    private String faixaArtigo;
    private String faixaItem;
    /**
     * A plain String rather than an enum; the predicates below recognise only the codes A and AEC,
     * and any other value, including null, makes both of them false.
     */
    private String dmTipoRelatorio;
    private IndiceEconomico indiceEconomico;
    private TipoOperacaoFiscal tipoOperacao;
    private String grupoProduto;
    private Empresa empresa;
    /**
     * Stored and exposed only; no unit conversion happens in this class.
     */
    private UnidadeMedida unidadeMedidaApresentacao;
    
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {changeSupport.addPropertyChangeListener(l);}
    public void removePropertyChangeListener(PropertyChangeListener l) {changeSupport.removePropertyChangeListener(l);}

    public LocalDate getDtEmissaoInicial() {
        return dtEmissaoInicial;
    }

    public void setDtEmissaoInicial(LocalDate dtEmissaoInicial) {
        // Holding the previous date before assignment lets the event carry both values; equal
        // non-null dates fire nothing.
        LocalDate oldValue = this.dtEmissaoInicial;
        this.dtEmissaoInicial = dtEmissaoInicial;
        changeSupport.firePropertyChange("dtEmissaoInicial", oldValue, dtEmissaoInicial);
    }

    public LocalDate getDtEmissaoFinal() {
        return dtEmissaoFinal;
    }

    public void setDtEmissaoFinal(LocalDate dtEmissaoFinal) {
        LocalDate oldValue = this.dtEmissaoFinal;
        this.dtEmissaoFinal = dtEmissaoFinal;
        changeSupport.firePropertyChange("dtEmissaoFinal", oldValue, dtEmissaoFinal);
    }

    public String getFaixaCFOP() {
        return faixaCFOP;
    }

    public void setFaixaCFOP(String faixaCFOP) {
        String oldValue = this.faixaCFOP;
        this.faixaCFOP = faixaCFOP;
        changeSupport.firePropertyChange("faixaCFOP", oldValue, faixaCFOP);
    }

    public String getFaixaArtigo() {
        return faixaArtigo;
    }

    public void setFaixaArtigo(String faixaArtigo) {
        String oldValue = this.faixaArtigo;
        this.faixaArtigo = faixaArtigo;
        changeSupport.firePropertyChange("faixaArtigo", oldValue, faixaArtigo);
    }
    
    public String getFaixaItem() {
		return faixaItem;
	}
    
    public void setFaixaItem(String faixaItem) {
		String oldValue = this.faixaItem;
		this.faixaItem = faixaItem;
		changeSupport.firePropertyChange("faixaItem", oldValue, faixaItem);
	}

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getDmTipoRelatorio() {
        return dmTipoRelatorio;
    }

    public void setDmTipoRelatorio(String dmTipoRelatorio) {
        Object oldValue = this.dmTipoRelatorio;
        this.dmTipoRelatorio = dmTipoRelatorio;
        changeSupport.firePropertyChange("dmTipoRelatorio", oldValue, dmTipoRelatorio);
    }

    public TipoOperacaoFiscal getTipoOperacao() {
        return tipoOperacao;
    }

    public void setTipoOperacao(TipoOperacaoFiscal tipoOperacao) {
        Object oldValue = this.tipoOperacao;
        this.tipoOperacao = tipoOperacao;
        changeSupport.firePropertyChange("tipoOperacao", oldValue, tipoOperacao);
    }

    public String getGrupoProduto() {
        return grupoProduto;
    }

    public void setGrupoProduto(String grupoProduto) {
        Object oldValue = this.grupoProduto;
        this.grupoProduto = grupoProduto;
        changeSupport.firePropertyChange("grupoProduto", oldValue, grupoProduto);
    }

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Object oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public UnidadeMedida getUnidadeMedidaApresentacao() {
		return unidadeMedidaApresentacao;
	}

	public void setUnidadeMedidaApresentacao(UnidadeMedida unidadeMedidaApresentacao) {
		Object oldValue = this.unidadeMedidaApresentacao;
		this.unidadeMedidaApresentacao = unidadeMedidaApresentacao;
		changeSupport.firePropertyChange("unidadeMedidaApresentacao", oldValue, unidadeMedidaApresentacao);
	}

	public boolean isArtigo(){
        // Calling equals on the literal tolerates a null dmTipoRelatorio and returns false; the
        // match is exact and case-sensitive, so a lowercase a also gives false.
        return "A".equals(dmTipoRelatorio);
    }
	public boolean isAnimalBaseEstadoClasse(){
        // With dmTipoRelatorio set to AEC this returns true while isArtigo returns false; the two
        // codes differ, so at most one predicate is true at a time.
        return "AEC".equals(dmTipoRelatorio);
    }
}
