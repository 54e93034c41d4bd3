/*
 * Represents one settlement of a payable instalment: the financial event, accounting suggestion,
 * index, bank account, posting date, note and audit stamps, plus a list of MovimentoFornecedorIdx
 * entries, one per index. Setters fire bound property events through a PropertyChangeSupport, and
 * listeners can be registered for all properties or for one named property.
 * getMovimentoFornecedorIdx runs a JXPath query over the list to find the entry whose indexing
 * parameter points to a given IndiceEconomico. add grows the list lazily. The CheckTableInterface
 * selection flag starts at "N".
 */
package com.belrifen.antara.financeiro.pagar.domain;

import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.ContaCorrente;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.jxpath.JXPathContext;
import org.joda.time.LocalDate;

public class MovimentoFornecedorLiquidacao implements Serializable, CheckTableInterface
{
    private EventoFinanceiro eventoFinanceiro;
    private SugestaoContabil sugestaoContabil;
    private IndiceEconomico indiceEconomico;
    private String observacao;
    private LocalDate dtLancamento;
    private TituloParcelaPagar tituloParcelaPagar;
    private ContaCorrente contaCorrente;
    /**
     * Null until setMovimentosFornecedoresIdx or add is called; getMovimentoFornecedorIdx searches
     * this list.
     */
    private List<MovimentoFornecedorIdx> movimentosFornecedoresIdx;
    private Integer sqMovimentoFornecedor;
    private String usuarioStamp;
    private Date dataStamp;
    // CheckTableInterface fields
    private String dmSelecionada;

    /**
     * default constructor
     */
    public MovimentoFornecedorLiquidacao()
    {
        // Assigned directly rather than through the setter, so construction fires no event.
        dmSelecionada = "N";
    }

    public Integer getSqMovimentoFornecedor()
    {
        return sqMovimentoFornecedor;
    }

    public void setSqMovimentoFornecedor(final Integer sqMovimentoFornecedor)
    {
        final Object oldValue = this.sqMovimentoFornecedor;
        this.sqMovimentoFornecedor = sqMovimentoFornecedor;
        // changeSupport is declared further down, but all field initializers run before the
        // constructor body, so it is already set whenever a setter runs on a constructed object.
        changeSupport.firePropertyChange("sqMovimentoFornecedor", oldValue, sqMovimentoFornecedor);
    }

    public String getUsuarioStamp()
    {
        return usuarioStamp;
    }

    public void setUsuarioStamp(final String usuarioStamp)
    {
        final Object oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    public Date getDataStamp()
    {
        return dataStamp;
    }

    public void setDataStamp(final Date dataStamp)
    {
        final Object oldValue = this.dataStamp;
        this.dataStamp = dataStamp;
        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    public ContaCorrente getContaCorrente()
    {
        return contaCorrente;
    }

    public void setContaCorrente(final ContaCorrente contaCorrente)
    {
        final Object oldValue = this.contaCorrente;
        this.contaCorrente = contaCorrente;
        changeSupport.firePropertyChange("contaCorrente", oldValue, contaCorrente);
    }

    // propertyChangeSupport
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
            this);

    public void addPropertyChangeListener(final PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(final PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * This overload registers the listener only for events whose property name equals s.
     */
    public void addPropertyChangeListener(final String s,
                    final PropertyChangeListener l)
    {
        changeSupport.addPropertyChangeListener(s, l);
    }

    public void removePropertyChangeListener(final String s,
                    final PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(s, l);
    }

    public TituloParcelaPagar getTituloParcelaPagar()
    {
        return tituloParcelaPagar;
    }

    public void setTituloParcelaPagar(final TituloParcelaPagar tituloParcelaPagar)
    {
        final Object oldValue = this.tituloParcelaPagar;
        this.tituloParcelaPagar = tituloParcelaPagar;
        changeSupport.firePropertyChange("tituloParcelaPagar", oldValue, tituloParcelaPagar);
    }

    public EventoFinanceiro getEventoFinanceiro()
    {
        return eventoFinanceiro;
    }

    public void setEventoFinanceiro(final EventoFinanceiro eventoFinanceiro)
    {
        final Object oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;
        changeSupport.firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    public SugestaoContabil getSugestaoContabil()
    {
        return sugestaoContabil;
    }

    public void setSugestaoContabil(final SugestaoContabil sugestaoContabil)
    {
        final Object oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;
        changeSupport.firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    public IndiceEconomico getIndiceEconomico()
    {
        return indiceEconomico;
    }

    public void setIndiceEconomico(final IndiceEconomico indiceEconomico)
    {
        final Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;
        changeSupport.firePropertyChange("indiceEconomico", oldValue, indiceEconomico);
    }

    public String getObservacao()
    {
        return observacao;
    }

    public void setObservacao(final String observacao)
    {
        final Object oldValue = this.observacao;
        this.observacao = observacao;
        changeSupport.firePropertyChange("observacao", oldValue, observacao);
    }

    public LocalDate getDtLancamento()
    {
        return dtLancamento;
    }

    public void setDtLancamento(final LocalDate dtLancamento)
    {
        final Object oldValue = this.dtLancamento;
        this.dtLancamento = dtLancamento;
        changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
    }

    public List<MovimentoFornecedorIdx> getMovimentosFornecedoresIdx()
    {
        // The live list is returned, so elements added or removed through it fire no property
        // change event.
        return movimentosFornecedoresIdx;
    }

    public void setMovimentosFornecedoresIdx(
                    final List<MovimentoFornecedorIdx> movimentosFornecedoresIdx)
    {
        final Object oldValue = this.movimentosFornecedoresIdx;
        this.movimentosFornecedoresIdx = movimentosFornecedoresIdx;
        changeSupport.firePropertyChange("movimentosFornecedoresIdx", oldValue,
                movimentosFornecedoresIdx);
    }

    /**
     * Get the MovimentoFornecedorIdx for the specific IndiceEconomico
     * @param indiceEconomico
     * @return
     */
    public MovimentoFornecedorIdx getMovimentoFornecedorIdx(final IndiceEconomico indiceEconomico)
    {
        // A null or empty list returns null before any JXPath context is built.
        if ((movimentosFornecedoresIdx == null) || (movimentosFornecedoresIdx.size() == 0))
        {
            return null;
        }
        else
        {
            // Without the indice we just return null
            if (null == indiceEconomico)
            {
                return null;
            }
            // The context is rooted at this bean, so the path below starts from its
            // movimentosFornecedoresIdx property.
            final JXPathContext context = JXPathContext.newContext(this);
            // Lenient mode makes getValue return null when no element matches, instead of
            // throwing.
            context.setLenient(true);
            // The argument is bound to a variable so that the query can refer to it as
            // $indiceEconomico.
            context.getVariables().declareVariable("indiceEconomico", indiceEconomico);
            // The filter keeps the entries whose parametroIndexador/indiceEconomico equals the
            // argument, and getValue yields the first one; entries with a null parametroIndexador
            // cannot match. For example, with entries A (index X) and B (index Y), asking for Y
            // returns B.
            final MovimentoFornecedorIdx movimentoFornecedorIdx = (MovimentoFornecedorIdx) context
                            .getValue("movimentosFornecedoresIdx[parametroIndexador/indiceEconomico = $indiceEconomico]");
            return movimentoFornecedorIdx;
        }
    }

    /**
     * @see com.belrifen.antara.geral.domain.CheckTableInterface#getDmSelecionada()
     */
    @Override
    public String getDmSelecionada()
    {
        return dmSelecionada;
    }

    /**
     * @param dmSelecionada
     * @see com.belrifen.antara.geral.domain.CheckTableInterface#setDmSelecionada(java.lang.String)
     */
    @Override
    public void setDmSelecionada(final String dmSelecionada)
    {
        final Object oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;
        changeSupport.firePropertyChange("dmSelecionada", oldValue, dmSelecionada);
    }

    public void add(final MovimentoFornecedorIdx movimentoFornecedorIdx)
    {
        // The list is created on first use; unlike setMovimentosFornecedoresIdx, adding fires no
        // property change event.
        if (movimentosFornecedoresIdx == null)
        {
            movimentosFornecedoresIdx = new ArrayList<MovimentoFornecedorIdx>();
        }
        movimentosFornecedoresIdx.add(movimentoFornecedorIdx);
    }
}
