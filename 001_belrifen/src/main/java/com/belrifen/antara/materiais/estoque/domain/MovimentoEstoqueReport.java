/*
 * Holds one row of a stock-movement report as a serializable bean. The row covers company, product
 * group, product, document, date, operation, location, entry, exit and balance quantities and
 * values, tax-credit flags, four sort keys and a batch number with its year. Every setter stores
 * the new value and then fires a property-change event through the single shared
 * PropertyChangeSupport, so any registered listener receives the property name with its old and
 * new values. Derived getters read the stored fields to build display text: domain codes become
 * one-letter labels, quantities are filtered for totals by the quantity-update flag, and the date
 * and batch are formatted.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.enums.EntradaSaidaTransferencia;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.util.compartilhado.DomainFactory;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

/**
 * Plain value holder: no constructor logic, no validation and no computed fields, so every value
 * is exactly what the last setter call stored, and fields never set stay null.
 */
public class MovimentoEstoqueReport implements Serializable {
    private Integer cdEmpresa;
    private Integer cdGrupoProduto;
    private String  nmGrupoProduto;
    /**
     * Stored as text, so product codes compare as strings wherever this row is ordered or matched.
     */
    private String  cdProduto;        
    private String  nmProduto;
    private String  nrDocumento;      
    private LocalDate dtMovimento;   
    private Integer idMovimentoEstoque;
    private Integer idOperacaoEstoque;
    private String  nmOperacaoEstoque;
    private String  cdLocalizacaoEstoque;
    private String  nmLocalizacaoEstoque;
    /**
     * Domain code decoded by getDmMovimentoTraduzido through
     * EntradaSaidaTransferencia.movimentoEstoque().
     */
    private String  dmMovimento;        
    /**
     * Flag that decides whether the quantity getters used for totals return a value. Only the
     * exact string "S" lets quantities through.
     */
    private String  dmAtualizaQtde;    
    private String  dmAtualizaValor;
    private String  dmSituacao;
    private String  nmTipoMovimento;
    private Double  qtMovimentoEntrada;
    /**
     * Each quantity has a Ger twin, and cdUnidadeMedida has cdUnidadeMedidaGer; the class stores
     * both independently and never converts one into the other.
     */
    private Double  qtMovimentoEntradaGer;
    private Double  vlPrecoMedioEntrada;
    private Double  vlMovimentoEntrada;
    private Double  qtMovimentoSaida;
    private Double  qtMovimentoSaidaGer;
    private Double  vlPrecoMedioSaida; 
    private Double  vlMovimentoSaida;
    private Double  qtSaldoEstoque;
    private Double  qtSaldoEstoqueGer;
    
    private Double  vlPrecoMedioSaldoEstoque;
    private Double  vlSaldoEstoque;
    /**
     * The four ordenacao fields are free strings with getters and setters only; nothing in this
     * class reads them.
     */
    private String  ordenacao0;
    private String  ordenacao1;
    private String  ordenacao2;
    private String  ordenacao3;    
    private String  dmCreditaPis;
    private String  dmCreditaCofins;
    private String  dmCreditaIcms;
    /**
     * One of the few fields printed by toString.
     */
    private Integer idLoteEntradaPeps;    
    private String  cdUnidadeMedida;
    private String  cdUnidadeMedidaGer;
    private Double  qtMovimento;
    private Double  qtMovimentoGer;
    private Double  vlMovimento;
    private Double  vlUnitario;
    /**
     * Printed together with nrAnoChemicalBatch by getTxChemicalBatchFormatted.
     */
    private Long nrChemicalBatch;
    private Integer nrAnoChemicalBatch;    

    /**
     * Created with this bean as the event source, so listeners see this row in getSource(). It is
     * a non-transient field, so it is serialized with the bean; PropertyChangeSupport writes only
     * listeners that are themselves Serializable.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);

    
    /**
     * Listeners added here are notified by every setter in the class, for all properties.
     */
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
 
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public Integer getCdEmpresa() {
        return cdEmpresa;
    }

    public void setCdEmpresa(Integer cdEmpresa) {
        // The old value is captured before the assignment so the event can carry it.
        // PropertyChangeSupport suppresses the event when old and new are equal and both non-null:
        // setting 5 over 5 fires nothing, 5 over 3 fires, and null over null still fires, because
        // the equality check is skipped when either side is null.
        Integer oldValue = this.cdEmpresa;
        this.cdEmpresa = cdEmpresa;
        changeSupport.firePropertyChange("cdEmpresa", oldValue, cdEmpresa);
    }

    public Integer getCdGrupoProduto() {
        return cdGrupoProduto;
    }

    public void setCdGrupoProduto(Integer cdGrupoProduto) {
        Integer oldValue = this.cdGrupoProduto;
        this.cdGrupoProduto = cdGrupoProduto;
        changeSupport.firePropertyChange("cdGrupoProduto", oldValue, cdGrupoProduto);
    }

    public String getCdLocalizacaoEstoque() {
        return cdLocalizacaoEstoque;
    }

    public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
        String oldValue = this.cdLocalizacaoEstoque;
        this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
        changeSupport.firePropertyChange("cdLocalizacaoEstoque", oldValue, cdLocalizacaoEstoque);
    }

    public String getCdProduto() {
        return cdProduto;
    }

    public void setCdProduto(String cdProduto) {
        String oldValue = this.cdProduto;
        this.cdProduto = cdProduto;
        changeSupport.firePropertyChange("cdProduto", oldValue, cdProduto);
    }

    public String getDmAtualizaQtde() {
        return dmAtualizaQtde;
    }

    /**
     * Looks up the stored code in the SimNao domain and keeps only the first character of the
     * option's text. An option whose text is empty would make substring(0,1) throw
     * StringIndexOutOfBoundsException.
     */
    public String getDmAtualizaQtdeTraduzido() {
        return SimNao.simNaoDomain().getDomainOption(dmAtualizaQtde).toString().substring(0,1);    
    }
    
    public void setDmAtualizaQtde(String dmAtualizaQtde) {
        String oldValue = this.dmAtualizaQtde;
        this.dmAtualizaQtde = dmAtualizaQtde;
        changeSupport.firePropertyChange("dmAtualizaQtde", oldValue, dmAtualizaQtde);
    }

    public String getDmAtualizaValor() {
        return dmAtualizaValor;
    }

    /**
     * Same translation as getDmAtualizaQtdeTraduzido, applied to the value-update flag.
     */
    public String getDmAtualizaValorTraduzido() {
        return SimNao.simNaoDomain().getDomainOption(dmAtualizaValor).toString().substring(0,1);    
    }
    
    public void setDmAtualizaValor(String dmAtualizaValor) {
        String oldValue = this.dmAtualizaValor;
        this.dmAtualizaValor = dmAtualizaValor;
        changeSupport.firePropertyChange("dmAtualizaValor", oldValue, dmAtualizaValor);
    }

    public String getDmMovimento() {
        return dmMovimento;
    }

    /**
     * Uses the EntradaSaidaTransferencia movement domain rather than SimNao, then keeps the first
     * character of the option text.
     */
    public String getDmMovimentoTraduzido() {
        return EntradaSaidaTransferencia.movimentoEstoque().getDomainOption(dmMovimento).toString().substring(0,1);    
    }

    public void setDmMovimento(String dmMovimento) {
        String oldValue = this.dmMovimento;
        this.dmMovimento = dmMovimento;
        changeSupport.firePropertyChange("dmMovimento", oldValue, dmMovimento);
    }

    public String getDmSituacao() {
        return dmSituacao;
    }

    /**
     * Uses the situation domain from DomainFactory; only the first character of the option's text
     * is returned.
     */
    public String getDmSituacaoTraduzido() {
        return DomainFactory.situacaoMovimentoEstoque().getDomainOption(dmSituacao).toString().substring(0,1);    
    }
    
    public void setDmSituacao(String dmSituacao) {
        String oldValue = this.dmSituacao;
        this.dmSituacao = dmSituacao;
        changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
    }

    public LocalDate getDtMovimento() {
        return dtMovimento;
    }

    public void setDtMovimento(LocalDate dtMovimento) {
        // LocalDate equality compares the calendar date, so setting an equal date again fires no
        // event.
        LocalDate oldValue = this.dtMovimento;
        this.dtMovimento = dtMovimento;
        changeSupport.firePropertyChange("dtMovimento", oldValue, dtMovimento);
    }

    public Integer getIdMovimentoEstoque() {
        return idMovimentoEstoque;
    }

    public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
        Integer oldValue = this.idMovimentoEstoque;
        this.idMovimentoEstoque = idMovimentoEstoque;
        changeSupport.firePropertyChange("idMovimentoEstoque", oldValue, idMovimentoEstoque);
    }

    public Integer getIdOperacaoEstoque() {
        return idOperacaoEstoque;
    }

    public void setIdOperacaoEstoque(Integer idOperacaoEstoque) {
        Integer oldValue = this.idOperacaoEstoque;
        this.idOperacaoEstoque = idOperacaoEstoque;
        changeSupport.firePropertyChange("idOperacaoEstoque", oldValue, idOperacaoEstoque);
    }

    public String getNmGrupoProduto() {
        return nmGrupoProduto;
    }

    public void setNmGrupoProduto(String nmGrupoProduto) {
        String oldValue = this.nmGrupoProduto;
        this.nmGrupoProduto = nmGrupoProduto;
        changeSupport.firePropertyChange("nmGrupoProduto", oldValue, nmGrupoProduto);
    }

    public String getNmLocalizacaoEstoque() {
        return nmLocalizacaoEstoque;
    }

    public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
        String oldValue = this.nmLocalizacaoEstoque;
        this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
        changeSupport.firePropertyChange("nmLocalizacaoEstoque", oldValue, nmLocalizacaoEstoque);
    }

    public String getNmOperacaoEstoque() {
        return nmOperacaoEstoque;
    }

    public void setNmOperacaoEstoque(String nmOperacaoEstoque) {
        String oldValue = this.nmOperacaoEstoque;
        this.nmOperacaoEstoque = nmOperacaoEstoque;
        changeSupport.firePropertyChange("nmOperacaoEstoque", oldValue, nmOperacaoEstoque);
    }

    public String getNmProduto() {
        return nmProduto;
    }

    public void setNmProduto(String nmProduto) {
        String oldValue = this.nmProduto;
        this.nmProduto = nmProduto;
        changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
    }

    public String getNmTipoMovimento() {
        return nmTipoMovimento;
    }

    public void setNmTipoMovimento(String nmTipoMovimento) {
        String oldValue = this.nmTipoMovimento;
        this.nmTipoMovimento = nmTipoMovimento;
        changeSupport.firePropertyChange("nmTipoMovimento", oldValue, nmTipoMovimento);
    }

    public String getNrDocumento() {
        return nrDocumento;
    }

    public void setNrDocumento(String nrDocumento) {
        String oldValue = this.nrDocumento;
        this.nrDocumento = nrDocumento;
        changeSupport.firePropertyChange("nrDocumento", oldValue, nrDocumento);
    }
    
    public String getOrdenacao2() {
        return ordenacao2;
    }

    /**
     * The parameter is named ordenacao, but the event is fired under "ordenacao2"; listeners
     * filter by that property name.
     */
    public void setOrdenacao2(String ordenacao) {
        String oldValue = this.ordenacao2;
        this.ordenacao2 = ordenacao;
        changeSupport.firePropertyChange("ordenacao2",oldValue,ordenacao);
    }    
    
    public String getOrdenacao0() {
        return ordenacao0;
    }

    public void setOrdenacao0(String ordenacao) {
        String oldValue = this.ordenacao0;
        this.ordenacao0 = ordenacao;
        changeSupport.firePropertyChange("ordenacao0",oldValue,ordenacao);
    }

    public String getOrdenacao1() {
        return ordenacao1;
    }

    public void setOrdenacao1(String ordenacao) {
        String oldValue = this.ordenacao1;
        this.ordenacao1 = ordenacao;
        changeSupport.firePropertyChange("ordenacao1",oldValue,ordenacao);
    }

    public String getOrdenacao3() {
        return ordenacao3;
    }

    /**
     * Unlike the other three ordering setters, this one names its parameter after the field; the
     * behavior is identical.
     */
    public void setOrdenacao3(String ordenacao3) {
        String oldValue = this.ordenacao3;
        this.ordenacao3 = ordenacao3;
        changeSupport.firePropertyChange("ordenacao3",oldValue,ordenacao3);
    }

    public Double getQtMovimentoEntrada() {
        return qtMovimentoEntrada;
    }

    public void setQtMovimentoEntrada(Double qtMovimentoEntrada) {
        // Double.equals compares bit patterns, so replacing 0.0 with -0.0 counts as a change and
        // fires, while NaN over NaN counts as equal and does not fire.
        Double oldValue = this.qtMovimentoEntrada;
        this.qtMovimentoEntrada = qtMovimentoEntrada;
        changeSupport.firePropertyChange("qtMovimentoEntrada", oldValue, qtMovimentoEntrada);
    }

    public Double getQtMovimentoEntradaGer() {
        return qtMovimentoEntradaGer;
    }

    public void setQtMovimentoEntradaGer(Double qtMovimentoEntradaGer) {
        Double oldValue = this.qtMovimentoEntradaGer;
        this.qtMovimentoEntradaGer = qtMovimentoEntradaGer;
        changeSupport.firePropertyChange("qtMovimentoEntradaGer", oldValue, qtMovimentoEntradaGer);
    }

    public Double getQtMovimentoSaida() {
        return qtMovimentoSaida;
    }

    public void setQtMovimentoSaida(Double qtMovimentoSaida) {
        Double oldValue = this.qtMovimentoSaida;
        this.qtMovimentoSaida = qtMovimentoSaida;
        changeSupport.firePropertyChange("qtMovimentoSaida", oldValue, qtMovimentoSaida);
    }

    public Double getQtMovimentoSaidaGer() {
        return qtMovimentoSaidaGer;
    }

    public void setQtMovimentoSaidaGer(Double qtMovimentoSaidaGer) {
        Double oldValue = this.qtMovimentoSaidaGer;
        this.qtMovimentoSaidaGer = qtMovimentoSaidaGer;
        changeSupport.firePropertyChange("qtMovimentoSaidaGer", oldValue, qtMovimentoSaidaGer);
    }

    /**
     * Balance quantity is stored as given; the class does not compute it from the entry and exit
     * fields.
     */
    public Double getQtSaldoEstoque() {
        return qtSaldoEstoque;
    }

    public void setQtSaldoEstoque(Double qtSaldoEstoque) {
        Double oldValue = this.qtSaldoEstoque;
        this.qtSaldoEstoque = qtSaldoEstoque;
        changeSupport.firePropertyChange("qtSaldoEstoque", oldValue, qtSaldoEstoque);
    }

    public Double getQtSaldoEstoqueGer() {
        return qtSaldoEstoqueGer;
    }

    public void setQtSaldoEstoqueGer(Double qtSaldoEstoqueGer) {
        Double oldValue = this.qtSaldoEstoqueGer;
        this.qtSaldoEstoqueGer = qtSaldoEstoqueGer;
        changeSupport.firePropertyChange("qtSaldoEstoqueGer", oldValue, qtSaldoEstoqueGer);
    }

    public Double getVlMovimentoEntrada() {
        return vlMovimentoEntrada;
    }

    public void setVlMovimentoEntrada(Double vlMovimentoEntrada) {
        Double oldValue = this.vlMovimentoEntrada;
        this.vlMovimentoEntrada = vlMovimentoEntrada;
        changeSupport.firePropertyChange("vlMovimentoEntrada", oldValue, vlMovimentoEntrada);
    }

    public Double getVlMovimentoSaida() {
        return vlMovimentoSaida;
    }

    public void setVlMovimentoSaida(Double vlMovimentoSaida) {
        Double oldValue = this.vlMovimentoSaida;
        this.vlMovimentoSaida = vlMovimentoSaida;
        changeSupport.firePropertyChange("vlMovimentoSaida", oldValue, vlMovimentoSaida);
    }

    public Double getVlPrecoMedioEntrada() {
        return vlPrecoMedioEntrada;
    }

    public void setVlPrecoMedioEntrada(Double vlPrecoMedioEntrada) {
        Double oldValue = this.vlPrecoMedioEntrada;
        this.vlPrecoMedioEntrada = vlPrecoMedioEntrada;
        changeSupport.firePropertyChange("vlPrecoMedioEntrada", oldValue, vlPrecoMedioEntrada);
    }

    public Double getVlPrecoMedioSaida() {
        return vlPrecoMedioSaida;
    }

    public void setVlPrecoMedioSaida(Double vlPrecoMedioSaida) {
        Double oldValue = this.vlPrecoMedioSaida;
        this.vlPrecoMedioSaida = vlPrecoMedioSaida;
        changeSupport.firePropertyChange("vlPrecoMedioSaida", oldValue, vlPrecoMedioSaida);
    }

    /**
     * Average price and balance value are supplied by the caller; the class does not derive them
     * from each other.
     */
    public Double getVlPrecoMedioSaldoEstoque() {
        return vlPrecoMedioSaldoEstoque;
    }

    public void setVlPrecoMedioSaldoEstoque(Double vlPrecoMedioSaldoEstoque) {
        Double oldValue = this.vlPrecoMedioSaldoEstoque;
        this.vlPrecoMedioSaldoEstoque = vlPrecoMedioSaldoEstoque;
        changeSupport.firePropertyChange("vlPrecoMedioSaldoEstoque", oldValue, vlPrecoMedioSaldoEstoque);
    }

    public Double getVlSaldoEstoque() {
        return vlSaldoEstoque;
    }

    public void setVlSaldoEstoque(Double vlSaldoEstoque) {
        Double oldValue = this.vlSaldoEstoque;
        this.vlSaldoEstoque = vlSaldoEstoque;
        changeSupport.firePropertyChange("vlSaldoEstoque", oldValue, vlSaldoEstoque);
    }

    /**
     * The PIS, COFINS and ICMS credit flags are stored as raw strings; unlike the update flags,
     * they have no translated getter.
     */
    public String getDmCreditaPis() {
        return dmCreditaPis;
    }

    public void setDmCreditaPis(String dmCreditaPis) {
        String oldValue = this.dmCreditaPis;
        this.dmCreditaPis = dmCreditaPis;
        changeSupport.firePropertyChange("dmCreditaPis",oldValue,dmCreditaPis);
    }

    public String getDmCreditaCofins() {
        return dmCreditaCofins;
    }

    public void setDmCreditaCofins(String dmCreditaCofins) {
        String oldValue = this.dmCreditaCofins;
        this.dmCreditaCofins = dmCreditaCofins;
        changeSupport.firePropertyChange("dmCreditaCofins",oldValue,dmCreditaCofins);
    }



    
    public String getDmCreditaIcms() {
        return dmCreditaIcms;
    }

    public void setDmCreditaIcms(String dmCreditaIcms) {
        String oldValue = this.dmCreditaIcms;
        this.dmCreditaIcms = dmCreditaIcms;
        changeSupport.firePropertyChange("dmCreditaIcms",oldValue,dmCreditaIcms);
    }

    public Integer getIdLoteEntradaPeps() {
        return idLoteEntradaPeps;
    }

    public void setIdLoteEntradaPeps(Integer idLoteEntradaPeps) {
        Integer oldValue = this.idLoteEntradaPeps;
        this.idLoteEntradaPeps = idLoteEntradaPeps;
        changeSupport.firePropertyChange("idLoteEntradaPeps", oldValue, idLoteEntradaPeps);
    }
    
    @Override
    public String toString() {
        // Prints only a subset of the fields: company, group, product, document, date, balance,
        // movement code, movement type name and lot. StringBuffer.append writes null fields as the
        // text "null", so an empty bean yields "[MovimentoEstoqueReport: cdEmpresa null
        // cdGrupoProduto null ... idLoteEntradaPeps null ]".
        StringBuffer buffer  = new StringBuffer();
        buffer.append("[MovimentoEstoqueReport:");
        buffer.append(" cdEmpresa " );
        buffer.append( cdEmpresa );
        buffer.append(" cdGrupoProduto " );
        buffer.append( cdGrupoProduto );
        buffer.append(" cdProduto " );
        buffer.append( cdProduto );
        buffer.append(" nrDocumento " );
        buffer.append( nrDocumento );
        buffer.append(" dtMovimento " );
        buffer.append( dtMovimento );
        buffer.append(" qtSaldoEstoque " );
        buffer.append( qtSaldoEstoque );
        buffer.append(" dmMovimento " );
        buffer.append( dmMovimento );
        buffer.append(" nmTipoMovimento " );
        buffer.append( nmTipoMovimento );
        buffer.append(" idLoteEntradaPeps " );
        buffer.append( idLoteEntradaPeps );
        buffer.append(" ]" );

        return buffer.toString();
        
    }    
    
    public void setCdUnidadeMedida(String cdUnidadeMedida) {
        // oldValue is typed Object here; firePropertyChange takes Object arguments, so the event
        // is the same as in the String-typed setters.
        Object oldValue = this.cdUnidadeMedida;
        this.cdUnidadeMedida = cdUnidadeMedida;
        changeSupport.firePropertyChange("cdUnidadeMedida", oldValue, cdUnidadeMedida);
    }

    public String getCdUnidadeMedida() {
        return cdUnidadeMedida;
    }

    public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
        Object oldValue = this.cdUnidadeMedidaGer;
        this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
        changeSupport.firePropertyChange("cdUnidadeMedidaGer", oldValue, cdUnidadeMedidaGer);
    }

    public String getCdUnidadeMedidaGer() {
        return cdUnidadeMedidaGer;
    }

    public Double getQtMovimento() {
        return qtMovimento;
    }

    public void setQtMovimento(Double qtMovimento) {
        // The same Double equality rules as the other quantity setters decide whether an event
        // fires.
        Object oldValue = this.qtMovimento;
        this.qtMovimento = qtMovimento;
        changeSupport.firePropertyChange("qtMovimento",oldValue,qtMovimento);
    }

    public Double getQtMovimentoGer() {
        return qtMovimentoGer;
    }

    public void setQtMovimentoGer(Double qtMovimentoGer) {
        Object oldValue = this.qtMovimentoGer;
        this.qtMovimentoGer = qtMovimentoGer;
        changeSupport.firePropertyChange("qtMovimentoGer",oldValue,qtMovimentoGer);
    }

    public Double getVlMovimento() {
        return vlMovimento;
    }

    public void setVlMovimento(Double vlMovimento) {
        Object oldValue = this.vlMovimento;
        this.vlMovimento = vlMovimento;
        changeSupport.firePropertyChange("vlMovimento",oldValue,vlMovimento);
    }

    public Double getVlUnitario() {
        return vlUnitario;
    }

    public void setVlUnitario(Double vlUnitario) {
        Object oldValue = this.vlUnitario;
        this.vlUnitario = vlUnitario;
        changeSupport.firePropertyChange("vlUnitario",oldValue,vlUnitario);
    }

    public Long getNrChemicalBatch() {
        return nrChemicalBatch;
    }

    public void setNrChemicalBatch(Long nrChemicalBatch) {
        // Java evaluates arguments left to right, so this.nrChemicalBatch is read as the old value
        // before the assignment in the third argument runs. The assignment expression then yields
        // the new value. Reordering these arguments would send the new value as both old and new,
        // and no event would fire.
        changeSupport.firePropertyChange("nrChemicalBatch", this.nrChemicalBatch, this.nrChemicalBatch = nrChemicalBatch);
    }

    public Integer getNrAnoChemicalBatch() {
        return nrAnoChemicalBatch;
    }

    public void setNrAnoChemicalBatch(Integer nrAnoChemicalBatch) {
        // Same in-argument assignment as setNrChemicalBatch; the old value must stay the second
        // argument.
        changeSupport.firePropertyChange("nrAnoChemicalBatch", this.nrAnoChemicalBatch, this.nrAnoChemicalBatch = nrAnoChemicalBatch);
    }
    
    /**
     * Returns the given value only when the quantity-update flag is exactly "S". The comparison is
     * case-sensitive, and "S".equals also covers a null flag. Example: flag "S" with 10.0 returns
     * 10.0, while flag "N" or null with 10.0 returns null. A null value always returns null. The
     * result is null rather than zero, so a caller summing these must treat null as absent.
     */
    public Double getValorRealMovimento(Double value) {
        if ("S".equals( getDmAtualizaQtde() ) && value != null) {
            return value;
        }
        return null;
    }

    /**
     * Entry quantity passed through getValorRealMovimento, so rows whose flag is not "S" yield
     * null.
     */
    public Double getQtMovimentoEntradaParaTotalizacao() {
        return getValorRealMovimento(getQtMovimentoEntrada());
    }
    
    /**
     * Same filter applied to the Ger entry quantity.
     */
    public Double getQtMovimentoEntradaGerParaTotalizacao() {
        return getValorRealMovimento(getQtMovimentoEntradaGer());
    }
    
    /**
     * Exit quantity filtered by the same flag; entry and exit quantities are filtered
     * independently of each other.
     */
    public Double getQtMovimentoSaidaParaTotalizacao() {
        return getValorRealMovimento(getQtMovimentoSaida());
    }
    
    /**
     * Ger exit quantity under the same "S" rule.
     */
    public Double getQtMovimentoSaidaGerParaTotalizacao() {
        return getValorRealMovimento(getQtMovimentoSaidaGer());
    }
    
    public String getTxChemicalBatchFormatted(){
        // Joins batch and year with a hyphen, and only the batch is checked for null. Batch 123
        // with year 7 gives "123-7", batch 123 with a null year gives "123-null", and a null batch
        // gives "" whatever the year holds.
        return (nrChemicalBatch != null) ? String.format("%s-%s", nrChemicalBatch, nrAnoChemicalBatch) : ""; 
    }
    
    public String getTxDtMovimento(){
        // A null date gives "". Otherwise Joda's short date style is used, and its field order and
        // separators follow the formatter's locale, which defaults to the JVM locale.
        return (getDtMovimento() == null) ? "" : DateTimeFormat.shortDate().print(getDtMovimento());
    }
    
}
