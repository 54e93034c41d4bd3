package com.belrifen.antara.financeiro.fluxocaixa.domain;

import com.belrifen.antara.contabil.contabilidade.domain.OrigemPreLancamento;
import com.belrifen.antara.contabil.contabilidade.domain.SugestaoContabil;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.financeiro.tesouraria.domain.MovimentoBancario;
import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Movimentos de Valores de Fluxo (parcelas).
 */

public class MovimentoValorFluxo
    implements Serializable, CheckTableInterface
{

    /**
     * Starts every instance unselected ("N") so CheckTableInterface readers never see a null flag;
     * setDmSelecionada can later change it, and listeners are not notified of this initial value.
     */
    public MovimentoValorFluxo()
    {
        this.dmSelecionada = "N";

    }

    /**
     * Propriedade idMovimentoValorFluxo
     */
    private Integer idMovimentoValorFluxo;

    /**
     * Propriedade valorFluxo
     */
    private ValorFluxo valorFluxo;

    /**
     * Propriedade eventoFinanceiro
     */
    private EventoFinanceiro eventoFinanceiro;

    /**
     * Propriedade sugestaoContabil
     */
    private SugestaoContabil sugestaoContabil;

    /**
     * Propriedade movimentoBancario
     */
    private MovimentoBancario movimentoBancario;

    /**
     * Propriedade dmDebitoCredito
     */
    private String dmDebitoCredito;

    /**
     * Propriedade dtLancamento
     */
    private LocalDate dtLancamento;

    /**
     * Propriedade vlLancamento
     */
    private Double vlLancamento;

    /**
     * Propriedade vlJuro
     */
    private Double vlJuro;

    /**
     * Propriedade vlDesconto
     */
    private Double vlDesconto;

    /**
     * Propriedade vlAcrescimo
     */
    private Double vlAcrescimo;

    /**
     * Propriedade vlOutrasDespesas
     */
    private Double vlOutrasDespesas;

    /**
     * Propriedade txObservacao
     */
    private String txObservacao;

    /**
     * Propriedade dmLancamentoEfetivado
     */
    private String dmLancamentoEfetivado;

    /**
     * Propriedade usuaIdLancamentoEfetivado
     */
    private Integer usuaIdLancamentoEfetivado;

    /**
     * Propriedade dataStamp
     */
    private Date dataStamp;

    /**
     * Propriedade usuarioStamp
     */
    private String usuarioStamp;

    /**
     * Propriedade dmLancamentoEstornado
     */
    private String dmLancamentoEstornado;

    /**
     * Propriedade vlIndEconomico
     */
    private Double vlIndEconomico;

    /**
     * Propriedade vlVariacaoAtiva
     */
    private Double vlVariacaoAtiva;

    /**
     * Propriedade vlVariacaoPassiva
     */
    private Double vlVariacaoPassiva;

    /**
     * Propriedade origemPreLancamento
     */
    private OrigemPreLancamento origemPreLancamento;

    /**
     * Propriedade dmSelecionada
     */
    private String dmSelecionada;

    /**
     * Propriedade movimentosValoresFluxosIdx
     */
    private List<MovimentoValorFluxoIdx> movimentosValoresFluxosIdx;

    /**
     * Propriedade liquidacaoValorFluxo
     */
    private LiquidacaoValorFluxo liquidacaoValorFluxo;

    private String dmTipoMoeda;

    private IndiceEconomico indiceEconomico;

    /**
     * 
     * fire property changes.
     * 
     * The JavaBeans architecture provides a PropertyChangeSupport class
     * specifically to handle such details of bound properties. You will need an
     * instance of PropertyChangeSupport to fire;
     * </p>
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(
        this);

    /**
     * 
     * add your listener to PropertyChangeSupport.
     * 
     * 
     * @param l
     */
    public void addPropertyChangeListener(PropertyChangeListener l)
    {
        // All setters notify through this support. PropertyChangeSupport skips the event when old
        // and new values are equal, or both are null.
        changeSupport.addPropertyChangeListener(l);
    }

    /**
     * 
     * @param l
     */
    public void removePropertyChangeListener(PropertyChangeListener l)
    {
        changeSupport.removePropertyChangeListener(l);
    }

    /**
     * @return the idMovimentoValorFluxo
     */
    public Integer getIdMovimentoValorFluxo()
    {
        return this.idMovimentoValorFluxo;
    }

    /**
     * @param idMovimentoValorFluxo
     *            the idMovimentoValorFluxo to set
     */
    public void setIdMovimentoValorFluxo(Integer idMovimentoValorFluxo)
    {
        Integer oldValue = this.idMovimentoValorFluxo;
        this.idMovimentoValorFluxo = idMovimentoValorFluxo;

        // Changing the id changes hashCode and equals, so changing the id of an instance that is
        // already stored in a hash-based collection will make it unreachable there.
        changeSupport.firePropertyChange("idMovimentoValorFluxo", oldValue,
            idMovimentoValorFluxo);
    }

    /**
     * @return the eventoFinanceiro
     */
    public EventoFinanceiro getEventoFinanceiro()
    {
        return this.eventoFinanceiro;
    }

    /**
     * @param eventoFinanceiro
     *            the eventoFinanceiro to set
     */
    public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro)
    {
        EventoFinanceiro oldValue = this.eventoFinanceiro;
        this.eventoFinanceiro = eventoFinanceiro;

        changeSupport
            .firePropertyChange("eventoFinanceiro", oldValue, eventoFinanceiro);
    }

    /**
     * @return the sugestaoContabil
     */
    public SugestaoContabil getSugestaoContabil()
    {
        return this.sugestaoContabil;
    }

    /**
     * @param sugestaoContabil
     *            the sugestaoContabil to set
     */
    public void setSugestaoContabil(SugestaoContabil sugestaoContabil)
    {
        SugestaoContabil oldValue = this.sugestaoContabil;
        this.sugestaoContabil = sugestaoContabil;

        changeSupport
            .firePropertyChange("sugestaoContabil", oldValue, sugestaoContabil);
    }

    /**
     * @return the movimentoBancario
     */
    public MovimentoBancario getMovimentoBancario()
    {
        return this.movimentoBancario;
    }

    /**
     * @param movimentoBancario
     *            the movimentoBancario to set
     */
    public void setMovimentoBancario(MovimentoBancario movimentoBancario)
    {
        MovimentoBancario oldValue = this.movimentoBancario;
        this.movimentoBancario = movimentoBancario;

        changeSupport.firePropertyChange("movimentoBancario", oldValue,
            movimentoBancario);
    }

    /**
     * @return the dmDebitoCredito
     */
    public String getDmDebitoCredito()
    {
        return this.dmDebitoCredito;
    }

    /**
     * @param dmDebitoCredito
     *            the dmDebitoCredito to set
     */
    public void setDmDebitoCredito(String dmDebitoCredito)
    {
        String oldValue = this.dmDebitoCredito;
        this.dmDebitoCredito = dmDebitoCredito;

        changeSupport
            .firePropertyChange("dmDebitoCredito", oldValue, dmDebitoCredito);
    }

    /**
     * @return the dtLancamento
     */
    public LocalDate getDtLancamento()
    {
        return this.dtLancamento;
    }

    public String getDtLancamentoFormatado()
    {
        // Returns an empty string rather than null for a missing date, so display code can bind it
        // directly. The format follows the default locale's short date style.
        return dtLancamento != null ? DateTimeFormat.shortDate()
            .print(dtLancamento) : "";
    }

    /**
     * @param dtLancamento
     *            the dtLancamento to set
     */
    public void setDtLancamento(LocalDate dtLancamento)
    {
        LocalDate oldValue = this.dtLancamento;
        this.dtLancamento = dtLancamento;

        changeSupport.firePropertyChange("dtLancamento", oldValue, dtLancamento);
    }

    /**
     * @return the vlLancamento
     */
    public Double getVlLancamento()
    {
        return this.vlLancamento;
    }

    /**
     * Obtem o valor do lancamento atraves do indice informado.
     * 
     * @param indice
     * @return
     */
    public Double getVlLancamento(IndiceEconomico indice)
    {
        // Throws NullPointerException when getMovimentoValorFluxoIdx finds no entry for the index,
        // since its null result is dereferenced directly. The same holds for the other indexed
        // getters below.
        return getMovimentoValorFluxoIdx(indice).getVlLancamento();
    }

    /**
     * @param vlLancamento
     *            the vlLancamento to set
     */
    public void setVlLancamento(Double vlLancamento)
    {
        Double oldValue = this.vlLancamento;
        this.vlLancamento = vlLancamento;

        changeSupport
            .firePropertyChange("vlLancamento", oldValue, vlLancamento);
    }

    /**
     * @return the vlJuro
     */
    public Double getVlJuro()
    {
        return this.vlJuro;
    }

    /**
     * Obtem o valor do juro atraves do indice informado.
     * 
     * @param indice
     * @return
     */
    public Double getVlJuro(IndiceEconomico indice)
    {
        return getMovimentoValorFluxoIdx(indice).getVlJuro();
    }

    /**
     * @param vlJuro
     *            the vlJuro to set
     */
    public void setVlJuro(Double vlJuro)
    {
        Double oldValue = this.vlJuro;
        this.vlJuro = vlJuro;

        changeSupport.firePropertyChange("vlJuro", oldValue, vlJuro);
    }

    /**
     * @return the vlDesconto
     */
    public Double getVlDesconto()
    {
        return this.vlDesconto;
    }

    /**
     * Obtem o valor do desconto atraves do indice informado.
     * 
     * @param indice
     * @return
     */
    public Double getVlDesconto(IndiceEconomico indice)
    {
        return getMovimentoValorFluxoIdx(indice).getVlDesconto();
    }

    /**
     * @param vlDesconto
     *            the vlDesconto to set
     */
    public void setVlDesconto(Double vlDesconto)
    {
        Double oldValue = this.vlDesconto;
        this.vlDesconto = vlDesconto;

        changeSupport.firePropertyChange("vlDesconto", oldValue, vlDesconto);
    }

    /**
     * @return the vlAcrescimo
     */
    public Double getVlAcrescimo()
    {
        return this.vlAcrescimo;
    }

    /**
     * Obtem o valor do acrescimo atraves do indice informado.
     * 
     * @param indice
     * @return
     */
    public Double getVlAcrescimo(IndiceEconomico indice)
    {
        return getMovimentoValorFluxoIdx(indice).getVlAcrescimo();
    }

    /**
     * @param vlAcrescimo
     *            the vlAcrescimo to set
     */
    public void setVlAcrescimo(Double vlAcrescimo)
    {
        Double oldValue = this.vlAcrescimo;
        this.vlAcrescimo = vlAcrescimo;

        changeSupport.firePropertyChange("vlAcrescimo", oldValue, vlAcrescimo);
    }

    /**
     * @return the vlOutrasDespesas
     */
    public Double getVlOutrasDespesas()
    {
        return this.vlOutrasDespesas;
    }

    /**
     * Obtem o valor de Outras despesas atraves do indice informado.
     * 
     * @param indice
     * @return
     */
    public Double getVlOutrasDespesas(IndiceEconomico indice)
    {
        return getMovimentoValorFluxoIdx(indice).getVlOutrasDespesas();
    }

    /**
     * @param vlOutrasDespesas
     *            the vlOutrasDespesas to set
     */
    public void setVlOutrasDespesas(Double vlOutrasDespesas)
    {
        Double oldValue = this.vlOutrasDespesas;
        this.vlOutrasDespesas = vlOutrasDespesas;

        changeSupport.firePropertyChange("vlOutrasDespesas", oldValue,
            vlOutrasDespesas);
    }

    /**
     * @return the txObservacao
     */
    public String getTxObservacao()
    {
        return this.txObservacao;
    }

    /**
     * @param txObservacao
     *            the txObservacao to set
     */
    public void setTxObservacao(String txObservacao)
    {
        String oldValue = this.txObservacao;
        this.txObservacao = txObservacao;

        changeSupport.firePropertyChange("txObservacao", oldValue, txObservacao);
    }

    /**
     * @return the dmLancamentoEfetivado
     */
    public String getDmLancamentoEfetivado()
    {
        return this.dmLancamentoEfetivado;
    }

    /**
     * @param dmLancamentoEfetivado
     *            the dmLancamentoEfetivado to set
     */
    public void setDmLancamentoEfetivado(String dmLancamentoEfetivado)
    {
        String oldValue = this.dmLancamentoEfetivado;
        this.dmLancamentoEfetivado = dmLancamentoEfetivado;

        changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue,
            dmLancamentoEfetivado);
    }

    /**
     * @return the usuaIdLancamentoEfetivado
     */
    public Integer getUsuaIdLancamentoEfetivado()
    {
        return this.usuaIdLancamentoEfetivado;
    }

    /**
     * @param usuaIdLancamentoEfetivado
     *            the usuaIdLancamentoEfetivado to set
     */
    public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado)
    {
        Integer oldValue = this.usuaIdLancamentoEfetivado;
        this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;

        changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue,
            usuaIdLancamentoEfetivado);
    }

    /**
     * @return the dataStamp
     */
    public Date getDataStamp()
    {
        return this.dataStamp;
    }

    /**
     * @param dataStamp
     *            the dataStamp to set
     */
    public void setDataStamp(Date dataStamp)
    {
        Date oldValue = this.dataStamp;
        this.dataStamp = dataStamp;

        changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
    }

    /**
     * @return the usuarioStamp
     */
    public String getUsuarioStamp()
    {
        return this.usuarioStamp;
    }

    /**
     * @param usuarioStamp
     *            the usuarioStamp to set
     */
    public void setUsuarioStamp(String usuarioStamp)
    {
        String oldValue = this.usuarioStamp;
        this.usuarioStamp = usuarioStamp;

        changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
    }

    /**
     * @return the dmLancamentoEstornado
     */
    public String getDmLancamentoEstornado()
    {
        return this.dmLancamentoEstornado;
    }

    /**
     * @param dmLancamentoEstornado
     *            the dmLancamentoEstornado to set
     */
    public void setDmLancamentoEstornado(String dmLancamentoEstornado)
    {
        String oldValue = this.dmLancamentoEstornado;
        this.dmLancamentoEstornado = dmLancamentoEstornado;

        changeSupport.firePropertyChange("dmLancamentoEstornado", oldValue,
            dmLancamentoEstornado);
    }

    /**
     * @return the vlIndEconomico
     */
    public Double getVlIndEconomico()
    {
        return this.vlIndEconomico;
    }

    /**
     * @param vlIndEconomico
     *            the vlIndEconomico to set
     */
    public void setVlIndEconomico(Double vlIndEconomico)
    {
        Double oldValue = this.vlIndEconomico;
        this.vlIndEconomico = vlIndEconomico;

        changeSupport.firePropertyChange("vlIndEconomico", oldValue,
            vlIndEconomico);
    }

    /**
     * @return the vlVariacaoAtiva
     */
    public Double getVlVariacaoAtiva()
    {
        return this.vlVariacaoAtiva;
    }

    /**
     * @param vlVariacaoAtiva
     *            the vlVariacaoAtiva to set
     */
    public void setVlVariacaoAtiva(Double vlVariacaoAtiva)
    {
        Double oldValue = this.vlVariacaoAtiva;
        this.vlVariacaoAtiva = vlVariacaoAtiva;

        changeSupport.firePropertyChange("vlVariacaoAtiva", oldValue,
            vlVariacaoAtiva);
    }

    /**
     * @return the vlVariacaoPassiva
     */
    public Double getVlVariacaoPassiva()
    {
        return this.vlVariacaoPassiva;
    }

    /**
     * @param vlVariacaoPassiva
     *            the vlVariacaoPassiva to set
     */
    public void setVlVariacaoPassiva(Double vlVariacaoPassiva)
    {
        Double oldValue = this.vlVariacaoPassiva;
        this.vlVariacaoPassiva = vlVariacaoPassiva;

        changeSupport.firePropertyChange("vlVariacaoPassiva", oldValue,
            vlVariacaoPassiva);
    }

    /**
     * @return the valorFluxo
     */
    public ValorFluxo getValorFluxo()
    {
        return this.valorFluxo;
    }

    /**
     * @param valorFluxo
     *            the valorFluxo to set
     */
    public void setValorFluxo(ValorFluxo valorFluxo)
    {
        ValorFluxo oldValue = this.valorFluxo;
        this.valorFluxo = valorFluxo;

        changeSupport.firePropertyChange("valorFluxo", oldValue, valorFluxo);
    }

    /**
     * @return the origemPreLancamento
     */
    public OrigemPreLancamento getOrigemPreLancamento()
    {
        return this.origemPreLancamento;
    }

    /**
     * @param origemPreLancamento
     *            the origemPreLancamento to set
     */
    public void setOrigemPreLancamento(OrigemPreLancamento origemPreLancamento)
    {
        OrigemPreLancamento oldValue = this.origemPreLancamento;
        this.origemPreLancamento = origemPreLancamento;

        changeSupport.firePropertyChange("origemPreLancamento", oldValue,
            origemPreLancamento);
    }

    /**
     * Obtem o movimento indexado correspondente ao indice informado, ou null
     * se nenhum for encontrado.
     * 
     * @param indiceEconomico
     * @return
     */
    public MovimentoValorFluxoIdx getMovimentoValorFluxoIdx(
        IndiceEconomico indiceEconomico)
    {
        // Linear scan matching on the economic index id only. Throws NullPointerException if the
        // list was never set, if the argument is null, or if an entry lacks a ParametroIndexador
        // or IndiceEconomico. The first match wins when two entries share an index id.
        for (MovimentoValorFluxoIdx movimentoValorFluxoIdx : this.movimentosValoresFluxosIdx)
        {
            if (movimentoValorFluxoIdx.getParametroIndexador()
                .getIndiceEconomico().getIdIndiceEconomico()
                .equals(indiceEconomico.getIdIndiceEconomico()))
            {
                return movimentoValorFluxoIdx;
            }
        }

        // Null means this movement has no values for that index; callers must check before
        // dereferencing.
        return null;
    }

    /**
     * @return the movimentosValoresFluxosIdx
     */
    public List<MovimentoValorFluxoIdx> getMovimentosValoresFluxosIdx()
    {
        return this.movimentosValoresFluxosIdx;
    }

    /**
     * @param movimentosValoresFluxosIdx
     *            the movimentosValoresFluxosIdx to set
     */
    public void setMovimentosValoresFluxosIdx(
        List<MovimentoValorFluxoIdx> movimentosValoresFluxosIdx)
    {
        List<MovimentoValorFluxoIdx> oldValue = this.movimentosValoresFluxosIdx;
        // Stores the caller's list reference as is, and the getter returns it the same way.
        // Changes made to the list afterwards fire no property event, and they directly affect
        // getMovimentoValorFluxoIdx.
        this.movimentosValoresFluxosIdx = movimentosValoresFluxosIdx;

        changeSupport.firePropertyChange("movimentosValoresFluxosIdx",
            oldValue, movimentosValoresFluxosIdx);
    }

    /**
     * hashCode.
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        // Built only from the class name and the id so the hash cannot change through a related
        // entity. An unsaved instance (null id) still gets a hash, but its hash changes once an id
        // is set, so do not keep such instances in hash-based collections across the first save.
        return BeanUtils.calculateHashcode(getClass().getName(),
            this.idMovimentoValorFluxo);
        // Define a Partes Primárias para geração das Hashcode (Propriedades id)
        // NA DUVIDA NÃO ENFIAR NENHUMA VARIÁVEL OBJETO (FK)
    }

    /**
     * equals.
     * 
     * @see java.lang.Object#equals()
     */
    @Override
    public boolean equals(Object o)
    {

        if (this == o)
            return true;

        if (o == null)
            return false;

        // instanceof lets subclasses and proxies of this type compare equal by id. Because of
        // this, a subclass that overrides equals must keep the same id-only rule to stay
        // symmetric.
        if (!(o instanceof MovimentoValorFluxo))
            return false;

        MovimentoValorFluxo castedObj = (MovimentoValorFluxo) o;

        // Define os Campos a serem utilizados na verificação, geralmente
        // chave primária e seus complementos.
        if ((this.idMovimentoValorFluxo == null)
            || (castedObj.getIdMovimentoValorFluxo() == null))
            return false;
        return this.idMovimentoValorFluxo.equals(castedObj
            .getIdMovimentoValorFluxo());

    }

    /**
     * 
     * toString
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {

        // Shows only identifying and audit fields; charges, flags and related entities are left
        // out, so printing an instance never touches associations.
        StringBuffer buffer = new StringBuffer();

        buffer.append("[MovimentoValorFluxo:");
        buffer.append(" idMovimentoValorFluxo: ");
        buffer.append(this.idMovimentoValorFluxo);
        buffer.append(" dmDebitoCredito: ");
        buffer.append(this.dmDebitoCredito);
        buffer.append(" dtLancamento: ");
        buffer.append(this.dtLancamento);
        buffer.append(" vlLancamento: ");
        buffer.append(this.vlLancamento);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");

        return buffer.toString();
    }

    /**
     * @see com.belrifen.antara.geral.domain.CheckTableInterface#getDmSelecionada()
     */
    @Override
    public String getDmSelecionada()
    {
        return this.dmSelecionada;
    }

    /**
     * @see com.belrifen.antara.geral.domain.CheckTableInterface#setDmSelecionada(java.lang.String)
     */
    @Override
    public void setDmSelecionada(String dmSelecionada)
    {

        String oldValue = this.dmSelecionada;
        this.dmSelecionada = dmSelecionada;

        changeSupport.firePropertyChange("dmSelecionada", oldValue,
            dmSelecionada);

    }

    /**
     * 
     * Se o prelanc. está sendo usado para abertura do valor de fluxo.
     * 
     * @return boolean
     */
    public boolean eMovimentoDeAbertura()
    {
        // Opening rule: for a ValorFluxo of type "R" the opening entry is the debit ("D"); for any
        // other type, including a null type, it is the credit ("C"). Throws NullPointerException
        // if no ValorFluxo is set. A null dmDebitoCredito always yields false.
        if ("R".equals(getValorFluxo().getDmTipoValorFluxo()))
        {
            return "D".equals(getDmDebitoCredito());
        }
        else
        {
            return "C".equals(getDmDebitoCredito());
        }
    }

    /**
     * @param liquidacaoValorFluxo
     *            the liquidacaoValorFluxo to set
     */
    public void setLiquidacaoValorFluxo(
        LiquidacaoValorFluxo liquidacaoValorFluxo)
    {
        LiquidacaoValorFluxo oldValue = this.liquidacaoValorFluxo;
        this.liquidacaoValorFluxo = liquidacaoValorFluxo;

        changeSupport.firePropertyChange("liquidacaoValorFluxo", oldValue,
            liquidacaoValorFluxo);
    }

    /**
     * @return the liquidacaoValorFluxo
     */
    public LiquidacaoValorFluxo getLiquidacaoValorFluxo()
    {
        return this.liquidacaoValorFluxo;
    }

    /**
     * @return the dmTipoMoeda
     */
    public String getDmTipoMoeda()
    {
        return this.dmTipoMoeda;
    }

    /**
     * @param dmTipoMoeda
     *            the dmTipoMoeda to set
     */
    public void setDmTipoMoeda(String dmTipoMoeda)
    {
        // Declared as Object only to hold the previous value for the event; the property itself is
        // still a String.
        Object oldValue = this.dmTipoMoeda;
        this.dmTipoMoeda = dmTipoMoeda;

        changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
    }

    /**
     * @return the indiceEconomico
     */
    public IndiceEconomico getIndiceEconomico()
    {
        return this.indiceEconomico;
    }

    /**
     * @param indiceEconomico
     *            the indiceEconomico to set
     */
    public void setIndiceEconomico(IndiceEconomico indiceEconomico)
    {
        Object oldValue = this.indiceEconomico;
        this.indiceEconomico = indiceEconomico;

        changeSupport.firePropertyChange("indiceEconomico", oldValue,
            indiceEconomico);
    }

}
