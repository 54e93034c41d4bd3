/*
 * Holds the criteria for a purchase summary by expediente as a JavaBean that notifies listeners of
 * each change. Its possui* predicates tell which optional criteria are filled. Each setter passes
 * the field's current value and an assignment expression to firePropertyChange; Java evaluates
 * arguments left to right, so the old value is read before the field is overwritten. The
 * multi-code criteria are plain Strings that are never parsed here. quebra, situacao,
 * opcaoRelatorio, nrPrograma and filtroFornecedor are only stored and returned.
 */
package com.belrifen.antara.materiais.comprascouro.report;

import com.belrifen.antara.enums.ExpedienteLoteExpediente;
import com.belrifen.antara.enums.NormalEstorno;
import com.belrifen.antara.enums.SimplesDetalhado;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

public class ResumoCompraExpedienteFilter implements Serializable {

    private LocalDate dtInicial;
    private LocalDate dtFinal;
    private Empresa empresa;
    private IndiceEconomico indiceEconomico;
    
    /**
     * Boxed Long, so the field may be null, and possuiNrPedidoCompraCouro treats null as the
     * absent state.
     */
    private Long nrPedidoCompraCouro;
    private Long nrExpediente;
    
    private UnidadeMedida unidadeMedida;
    private LoteExpediente loteExpediente;
            
    /**
     * Held as single Strings, not collections; the class never splits or validates them. Each
     * matching possui* method only tests that the String is non-null and non-empty.
     */
    private String cdsAnimaisBase;
    private String cdsPaises;
    private String cdsCaracteristicasPeles;
    private String cdsEstadosPeles;
    private String cdsFornecedores;
    private String cdsOperacoesEstoques;
    
    /**
     * Only stored and returned; no predicate or other logic in this class reads it.
     */
    private QuebraResumoExpediente quebra;
    
    private NormalEstorno situacao;
    private SimplesDetalhado opcaoRelatorio;
    
    private String nrPrograma;
    private ExpedienteLoteExpediente filtroFornecedor;

    /**
     * Created in the constructor with this filter as the source, so every event reports the filter
     * itself. A listener added before a setter call sees all later changes.
     */
    private PropertyChangeSupport changeSupport;
    
    public ResumoCompraExpedienteFilter() {
        super();
        
        changeSupport = new PropertyChangeSupport( this );
    }
    
    public void addPropertyChangeListener(PropertyChangeListener l) {
        changeSupport.addPropertyChangeListener(l);
    }
    
    public void removePropertyChangeListener(PropertyChangeListener l) {
        changeSupport.removePropertyChangeListener(l);
    }
    
    public LocalDate getDtInicial() {
        return dtInicial;
    }
    
    public void setDtInicial(LocalDate dtInicial) {
        // The third argument both assigns the field and yields the new value, while the second,
        // evaluated first, still holds the previous date. firePropertyChange skips the event when
        // old and new are equal and non-null, so re-setting an equal LocalDate fires nothing.
        changeSupport.firePropertyChange("dtInicial", this.dtInicial, this.dtInicial = dtInicial);
    }
    
    public LocalDate getDtFinal() {
        return dtFinal;
    }
    
    public void setDtFinal(LocalDate dtFinal) {
        changeSupport.firePropertyChange("dtFinal", this.dtFinal, this.dtFinal = dtFinal);
    }

    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }

    public void setLoteExpediente(LoteExpediente loteExpediente) {
        changeSupport.firePropertyChange("loteExpediente", this.loteExpediente, this.loteExpediente = loteExpediente);
    }
    
    public IndiceEconomico getIndiceEconomico() {
        return indiceEconomico;
    }

    public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
        changeSupport.firePropertyChange("indiceEconomico", this.indiceEconomico, this.indiceEconomico = indiceEconomico);
    }
    
    public UnidadeMedida getUnidadeMedida() {
        return unidadeMedida;
    }

    public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
        changeSupport.firePropertyChange("unidadeMedida", this.unidadeMedida, this.unidadeMedida = unidadeMedida);
    }
    
    public Long getNrPedidoCompraCouro() {
        return nrPedidoCompraCouro;
    }

    public void setNrPedidoCompraCouro(Long nrPedidoCompraCouro) {
       changeSupport.firePropertyChange("nrPedidoCompraCouro", this.nrPedidoCompraCouro, this.nrPedidoCompraCouro = nrPedidoCompraCouro);
    }
    
    public Long getNrExpediente() {
        return nrExpediente;
    }

    public void setNrExpediente(Long nrExpediente) {
        changeSupport.firePropertyChange("nrExpediente", this.nrExpediente, this.nrExpediente = nrExpediente);
    }
    
    public Empresa getEmpresa() {
        return empresa;
    }

    public void setEmpresa(Empresa empresa) {
        changeSupport.firePropertyChange("empresa", this.empresa, this.empresa = empresa);
    }

    public String getCdsAnimaisBase() {
        return cdsAnimaisBase;
    }

    public void setCdsAnimaisBase(String cdsAnimaisBase) {
        changeSupport.firePropertyChange("cdsAnimaisBase", this.cdsAnimaisBase, this.cdsAnimaisBase = cdsAnimaisBase);
    }

    public String getCdsPaises() {
        return cdsPaises;
    }

    public void setCdsPaises(String cdsPaises) {
        changeSupport.firePropertyChange("cdsPaises", this.cdsPaises, this.cdsPaises = cdsPaises);
    }

    public String getCdsCaracteristicasPeles() {
        return cdsCaracteristicasPeles;
    }

    public void setCdsCaracteristicasPeles(String cdsCaracteristicasPeles) {
        changeSupport.firePropertyChange("cdsCaracteristicasPeles", this.cdsCaracteristicasPeles, this.cdsCaracteristicasPeles = cdsCaracteristicasPeles);
    }
   
    public String getCdsEstadosPeles() {
        return cdsEstadosPeles;
    }

    public void setCdsEstadosPeles(String cdsEstadosPeles) {
        changeSupport.firePropertyChange("cdsEstadosPeles", this.cdsEstadosPeles, this.cdsEstadosPeles = cdsEstadosPeles);
    }

    public String getCdsFornecedores() {
        return cdsFornecedores;
    }

    public void setCdsFornecedores(String cdsFornecedores) {
        changeSupport.firePropertyChange("cdsFornecedores", this.cdsFornecedores, this.cdsFornecedores = cdsFornecedores);
    }

    public String getCdsOperacoesEstoques() {
        return cdsOperacoesEstoques;
    }

    public void setCdsOperacoesEstoques(String cdsOperacoesEstoques) {
        changeSupport.firePropertyChange("cdsOperacoesEstoques", this.cdsOperacoesEstoques, this.cdsOperacoesEstoques = cdsOperacoesEstoques);
    }

    public QuebraResumoExpediente getQuebra() {
        return quebra;
    }

    public void setQuebra(QuebraResumoExpediente quebra) {
        changeSupport.firePropertyChange("quebra", this.quebra, this.quebra = quebra);
    }
    
    public NormalEstorno getSituacao() {
        return situacao;
    }

    public void setSituacao(NormalEstorno situacao) {
        changeSupport.firePropertyChange( "situacao", this.situacao, this.situacao = situacao );
    }

    public SimplesDetalhado getOpcaoRelatorio() {
        return opcaoRelatorio;
    }

    public void setOpcaoRelatorio(SimplesDetalhado opcaoRelatorio) {
        changeSupport.firePropertyChange("opcaoRelatorio", this.opcaoRelatorio, this.opcaoRelatorio = opcaoRelatorio);
    }

    /**
     * True whenever situacao is set, whichever NormalEstorno value it holds; null means no
     * situacao criterion.
     */
    public boolean possuiSituacao(){
        return getSituacao() != null;
    }
    
    /**
     * isNotEmpty treats null and zero-length Strings as absent. A String of spaces has length, so
     * it still reports true; the same holds for every String predicate below.
     */
    public boolean possuiCdsPaises(){
        return StringUtils.isNotEmpty(getCdsPaises());
    }
    
    public boolean possuiCdsCaracteristicasPeles(){
        return StringUtils.isNotEmpty(getCdsCaracteristicasPeles());
    }

    public boolean possuiCdsEstadosPeles(){
        return StringUtils.isNotEmpty(getCdsEstadosPeles());
    }

    /**
     * A null check only, so a pedido number of 0 still counts as present.
     */
    public boolean possuiNrPedidoCompraCouro(){
        return getNrPedidoCompraCouro() != null;
    }
    
    /**
     * Depends on loteExpediente alone; nrExpediente has no predicate of its own and does not
     * affect this result.
     */
    public boolean possuiExpediente() {
        return getLoteExpediente() != null;
    }
    
    public boolean possuiCdsAnimaisBase(){
        return StringUtils.isNotEmpty(getCdsAnimaisBase());
    }

    public boolean possuiCdsFornecedores(){
        return StringUtils.isNotEmpty(getCdsFornecedores());
    }
    
    public boolean possuiCdsOperacoesEstoques(){
        return StringUtils.isNotEmpty(getCdsOperacoesEstoques());
    }

    /**
     * Uses the same inline-assignment notification as the other setters. Neither nrPrograma nor
     * filtroFornecedor has a possui* predicate, so callers test them directly.
     */
    public void setNrPrograma(String nrPrograma) {
        changeSupport.firePropertyChange("nrPrograma", this.nrPrograma, this.nrPrograma = nrPrograma);
    }

    public String getNrPrograma() {
        return nrPrograma;
    }

    public void setFiltroFornecedor(ExpedienteLoteExpediente filtroFornecedor) {
        changeSupport.firePropertyChange("filtroFornecedor", this.filtroFornecedor, this.filtroFornecedor = filtroFornecedor);
    }

    public ExpedienteLoteExpediente getFiltroFornecedor() {
        return filtroFornecedor;
    }
}
