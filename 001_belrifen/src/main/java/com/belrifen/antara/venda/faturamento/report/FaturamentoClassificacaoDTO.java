/*
 * Holds one product's billing-classification data for a report: code and name, two unit-of-measure
 * code/id pairs, a CenarioFaturamento, an IndiceEconomico with its rate, and a list of
 * ClassificacaoFaturamentoDTO entries. Every setter stores the value and then notifies listeners
 * registered through the shared PropertyChangeSupport. The quantity totals are recomputed from the
 * classificacoes list on every call. setClassificacoes must therefore have received a non-null
 * list first, or the loops throw NullPointerException.
 */
package com.belrifen.antara.venda.faturamento.report;

import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.CenarioFaturamento;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.List;

import org.joda.time.LocalDate;

public class FaturamentoClassificacaoDTO implements Serializable {
    

    private String cdProduto;
    private String nmProduto;
    private String cdUnidadeMedida;
    private Integer idUnidadeMedida;
    private String cdUnidadeMedidaGer;
    private Integer idUnidadeMedidaGer;
    private CenarioFaturamento cenarioFaturamento;
    private IndiceEconomico indiceEconomico;
    private Double vlTaxaIndiceEconomico;
    private List<ClassificacaoFaturamentoDTO> classificacoes;
    /**
     * Created per instance with this DTO as the event source. firePropertyChange sends no event
     * when the old and new values are equal and non-null.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    public FaturamentoClassificacaoDTO() {
        super();
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }


    /**
     * Adds qtProduzidoGer only for entries whose creation date equals the argument, starting from
     * 0.0. Example: two entries on the given date holding 1.5 and 2.0, plus one entry on another
     * date, give 3.5. With no match, an empty list or a null argument (equals never matches null),
     * the result is 0.0.
     */
    public Double getQtTotalGerencial(LocalDate dtCriacao) {
        Double qtTotal = 0.;
        for(ClassificacaoFaturamentoDTO dto: classificacoes) {
            if (dto.getDtCriacao().equals(dtCriacao)) {
                qtTotal = DecimalUtil.somar(qtTotal, dto.getQtProduzidoGer(), 6);
            }
        }
        return qtTotal;
    }
    
    /**
     * Adds qtProduzidoGer of every entry regardless of creation date, starting from 0.0 and
     * passing 6 to DecimalUtil.somar as in the dated overload.
     */
    public Double getQtTotalGerencial() {
        Double qtTotal = 0.;
        for(ClassificacaoFaturamentoDTO dto: classificacoes) {
            qtTotal = DecimalUtil.somar(qtTotal, dto.getQtProduzidoGer(), 6);
        }
        return qtTotal;
    }
    
    /**
     * Counterpart of getQtTotalGerencial() that adds qtProduzido instead of qtProduzidoGer.
     */
    public Double getQtTotalPrincipal() {
        Double qtTotal = 0.;
        for(ClassificacaoFaturamentoDTO dto: classificacoes) {
            qtTotal = DecimalUtil.somar(qtTotal, dto.getQtProduzido(), 6);
        }
        return qtTotal;
    }
    
    

    /**
     * Joins code and name with a hyphen, so "10" and "Milho" give "10-Milho". A null code yields
     * null, but a code with a null name gives "10-null" through string concatenation.
     */
    public String getProdutoFormatted() {
        return cdProduto == null ? null : cdProduto + "-" + nmProduto;
    }
      
    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        // Each setter reads the old value before overwriting it so the event can carry both.
        // Listeners run synchronously inside this call.
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        String oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public CenarioFaturamento getCenarioFaturamento() {
        return cenarioFaturamento;
    }

    public void setCenarioFaturamento(CenarioFaturamento cenarioFaturamento) {
        CenarioFaturamento oldValue = this.cenarioFaturamento;
        this.cenarioFaturamento = cenarioFaturamento;
        changeSupport.firePropertyChange("cenarioFaturamento", oldValue, cenarioFaturamento);
    }
    
    public List<ClassificacaoFaturamentoDTO> getClassificacoes() {
        return classificacoes;
    }

    /**
     * The list is kept by reference, so later changes the caller makes to it alter the totals
     * without firing any event.
     */
    public void setClassificacoes(List<ClassificacaoFaturamentoDTO> classificacoes) {
        List<ClassificacaoFaturamentoDTO> oldValue = this.classificacoes;
        this.classificacoes = classificacoes;
        changeSupport.firePropertyChange("classificacoes", oldValue, classificacoes);
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        String oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public void setIdUnidadeMedida(Integer idUnidadeMedida) {
        Integer oldValue = this.idUnidadeMedida;
        this.idUnidadeMedida = idUnidadeMedida;
        changeSupport.firePropertyChange("idUnidadeMedida", oldValue, idUnidadeMedida);
    }

    public Integer getIdUnidadeMedida() {
        return idUnidadeMedida;
    }

    public void setIdUnidadeMedidaGer(Integer idUnidadeMedidaGer) {
        Integer oldValue = this.idUnidadeMedidaGer;
        this.idUnidadeMedidaGer = idUnidadeMedidaGer;
        changeSupport.firePropertyChange("idUnidadeMedidaGer", oldValue, idUnidadeMedidaGer);
    }

    public Integer getIdUnidadeMedidaGer() {
        return idUnidadeMedidaGer;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        IndiceEconomico oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setVlTaxaIndiceEconomico(Double vlTaxaIndiceEconomico) {
        Double oldValue = this.vlTaxaIndiceEconomico;
        this.vlTaxaIndiceEconomico = vlTaxaIndiceEconomico;
        changeSupport.firePropertyChange("vlTaxaIndiceEconomico", oldValue, vlTaxaIndiceEconomico);
    }

    public Double getVlTaxaIndiceEconomico() {
        return vlTaxaIndiceEconomico;
    }
}
