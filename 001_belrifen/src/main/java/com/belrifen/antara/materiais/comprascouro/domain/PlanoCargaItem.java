/*
 * Holds one item of a PlanoCarga as a mutable bean. It links the supplier, carrier, product,
 * vehicle record, production order, status, ticket, transfer and child product rows. Each property
 * has a getter and a setter, and every setter fires a PropertyChangeEvent through one shared
 * PropertyChangeSupport, so bound views see each change. Read-only helpers turn these references
 * into display text and return null when the reference is absent. toCargaReportView copies
 * weights, weighing dates, manual-weighing flags and the invoice number from the vehicle record
 * into a report row, together with names and status. Identity rests on idPlanoCargaItem alone, and
 * addPlanoCargaItemProduto attaches child rows and sets their back-reference.
 */
package com.belrifen.antara.materiais.comprascouro.domain;

import com.belrifen.antara.enums.EntradaSaida;
import com.belrifen.antara.enums.SituacaoPlanoCargaItem;
import com.belrifen.antara.geral.domain.Agenciador;
import com.belrifen.antara.geral.domain.Cidade;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.geral.domain.PessoaEmpresa;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.transporte.domain.CargaReportView;
import com.belrifen.antara.transporte.domain.CargaReportViewTransformable;
import com.belrifen.antara.transporte.domain.PlanoCargaItemCargaReportView;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

public class PlanoCargaItem implements Serializable, CargaReportViewTransformable {
    /** Serial Version UID. */
    private static final long serialVersionUID = 5949755710060839454L;
    
    /**
     * Sole key used by equals and hashCode; two distinct instances whose id is still null never
     * count as equal.
     */
    private Integer idPlanoCargaItem;
    /**
     * Appended after the PlanoCarga's formatted text in toFormattedString: if the plan formats as
     * P and numeroItem is 3, the result is P-3.
     */
    private Integer numeroItem;
    private PlanoCarga planoCarga;
    private Produto produto;
    private Pessoa pessoaFornecedor;
    private Pessoa pessoaTransportador;
    private LoteExpediente loteExpediente;
    private LocalDate dtPlanoCargaItem;
    private Cidade cidade;
    private Agenciador agenciador;
    private ItemPedidoCompraCouro itemPedidoCompraCouro;
    /**
     * Source of every weight, weighing date, manual-weighing flag and invoice number in
     * toCargaReportView; when it is null, those report fields stay unset.
     */
    private PlanoCargaItemVeiculo planoCargaItemVeiculo;
    private OrdemProducao ordemProducao;
    
    private SituacaoPlanoCargaItem situacaoPlanoCargaItem;
    private Double qtPecas;
    private PlanoCargaItemTicket planoCargaItemTicket;
    
    private Date dataStamp;
    private String usuarioStamp;
    
    private Integer qtMinutosViagem;
    /**
     * Stays null until addPlanoCargaItemProduto or the setter assigns a list, so readers must
     * allow for null.
     */
    private List<PlanoCargaItemProduto> planosCargasItensProdutos;
    /**
     * Its presence alone makes isTransferenciaEntreEmpresas return true.
     */
    private PlanoCargaTransferencia planoCargaTransferencia;
    
    private EscalaAbateDiaFornecedor escalaAbateDiaFornecedor;
    
    /**
     * Shared by every setter in this class; PropertyChangeSupport drops the event when old and new
     * values are equal and non-null, so setting the same value twice notifies listeners only once.
     */
    private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
    
    /**
     * Listeners registered here receive events for all properties, each event named after its
     * field.
     */
    public void addPropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }
    
    public void removePropertyChangeListener(final PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
    
    public PlanoCargaItemTicket getPlanoCargaItemTicket() {
        return planoCargaItemTicket;
    }
    
    public void setPlanoCargaItemTicket(PlanoCargaItemTicket planoCargaItemTicket) {
        Object oldValue = this.planoCargaItemTicket;
        this.planoCargaItemTicket = planoCargaItemTicket;
        this.changeSupport.firePropertyChange("planoCargaItemTicket", oldValue, this.planoCargaItemTicket);
    }
    
    
    /**
     * Getter para o atributo idPlanoCargaItem.
     * @return Integer
     */
    public Integer getIdPlanoCargaItem() {
        return idPlanoCargaItem;
    }
    
    /**
     * Setter para o atributo idPlanoCargaItem.
     */
    public void setIdPlanoCargaItem(final Integer param) {
        Object oldValue = idPlanoCargaItem;
        idPlanoCargaItem = param;
        changeSupport.firePropertyChange("idPlanoCargaItem", oldValue, param);
    }
    
    /**
     * Getter para o atributo numeroItem.
     * @return Integer
     */
    public Integer getNumeroItem() {
        return numeroItem;
    }
    
    /**
     * Setter para o atributo numeroItem.
     */
    public void setNumeroItem(final Integer param) {
        Object oldValue = numeroItem;
        numeroItem = param;
        changeSupport.firePropertyChange("numeroItem", oldValue, param);
    }
    
    /**
     * Getter para o atributo planoCarga.
     * @return PlanoCarga
     */
    public PlanoCarga getPlanoCarga() {
        return planoCarga;
    }
    
    /**
     * Setter para o atributo planoCarga.
     */
    public void setPlanoCarga(final PlanoCarga param) {
        Object oldValue = planoCarga;
        planoCarga = param;
        changeSupport.firePropertyChange("planoCarga", oldValue, param);
    }
    
    /**
     * Getter para o atributo produto.
     * @return Produto
     */
    public Produto getProduto() {
        return produto;
    }
    
    /**
     * Setter para o atributo produto.
     */
    public void setProduto(final Produto param) {
        Object oldValue = produto;
        produto = param;
        changeSupport.firePropertyChange("produto", oldValue, param);
    }
    
    /**
     * Gives the product name for display, or null when no product is set, so callers need no null
     * check of their own.
     */
    public String getProdutoToFormattedString(){
        return getProduto() != null ? getProduto().getNmProduto() : null;
    }
    
    /**
     * Getter para o atributo pessoaFornecedor.
     * @return Pessoa
     */
    public Pessoa getPessoaFornecedor() {
        return pessoaFornecedor;
    }
    
    /**
     * Setter para o atributo pessoaFornecedor.
     */
    public void setPessoaFornecedor(final Pessoa param) {
        Object oldValue = pessoaFornecedor;
        pessoaFornecedor = param;
        changeSupport.firePropertyChange("pessoaFornecedor", oldValue, param);
    }
    
    /**
     * Uses the supplier's getNmRazaoSocial value, or null when no supplier is set.
     */
    public String getPessoaFornecedorToFormattedString(){
        return getPessoaFornecedor() != null ? getPessoaFornecedor().getNmRazaoSocial() : null;
    }
    
    
    /**
     * Getter para o atributo pessoaTransportador.
     * @return Pessoa
     */
    public Pessoa getPessoaTransportador() {
        return pessoaTransportador;
    }
    
    /**
     * Setter para o atributo pessoaTransportador.
     */
    public void setPessoaTransportador(final Pessoa param) {
        Object oldValue = pessoaTransportador;
        pessoaTransportador = param;
        changeSupport.firePropertyChange("pessoaTransportador", oldValue, param);
    }
    
    /**
     * Null-safe like the supplier helper; toCargaReportView uses this form, so a missing carrier
     * does not throw there.
     */
    public String getPessoaTransportadorToFormattedString(){
        return getPessoaTransportador() != null ? getPessoaTransportador().getNmRazaoSocial() : null;
    }
    
    /**
     * Getter para o atributo dtPlanoCargaItem.
     * @return LocalDate
     */
    public LocalDate getDtPlanoCargaItem() {
        return dtPlanoCargaItem;
    }
    
    /**
     * Setter para o atributo dtPlanoCargaItem.
     */
    public void setDtPlanoCargaItem(final LocalDate param) {
        Object oldValue = dtPlanoCargaItem;
        dtPlanoCargaItem = param;
        changeSupport.firePropertyChange("dtPlanoCargaItem", oldValue, param);
    }
    
    /**
     * Getter para o atributo cidade.
     * @return Cidade
     */
    public Cidade getCidade() {
        return cidade;
    }
    
    /**
     * Setter para o atributo cidade.
     */
    public void setCidade(final Cidade param) {
        Object oldValue = cidade;
        cidade = param;
        changeSupport.firePropertyChange("cidade", oldValue, param);
    }
    
    /**
     * Getter para o atributo agenciador.
     * @return Agenciador
     */
    public Agenciador getAgenciador() {
        return agenciador;
    }
    
    /**
     * Setter para o atributo agenciador.
     */
    public void setAgenciador(final Agenciador param) {
        Object oldValue = agenciador;
        agenciador = param;
        changeSupport.firePropertyChange("agenciador", oldValue, param);
    }
    
    
    /**
     * Getter para o atributo qtPecas.
     * @return Double
     */
    public Double getQtPecas() {
        return qtPecas;
    }
    
    /**
     * Setter para o atributo qtPecas.
     */
    public void setQtPecas(final Double param) {
        Object oldValue = qtPecas;
        qtPecas = param;
        changeSupport.firePropertyChange("qtPecas", oldValue, param);
    }
    
    /**
     * Getter para o atributo loteExpediente.
     * @return LoteExpediente
     */
    public LoteExpediente getLoteExpediente() {
        return loteExpediente;
    }
    
    /**
     * Setter para o atributo loteExpediente.
     */
    public void setLoteExpediente(final LoteExpediente param) {
        Object oldValue = loteExpediente;
        loteExpediente = param;
        changeSupport.firePropertyChange("loteExpediente", oldValue, param);
    }
    
    /**
     * Getter para o atributo itemPedidoCompraCouro.
     * @return ItemPedidoCompraCouro
     */
    public ItemPedidoCompraCouro getItemPedidoCompraCouro() {
        return itemPedidoCompraCouro;
    }
    
    /**
     * Setter para o atributo itemPedidoCompraCouro.
     */
    public void setItemPedidoCompraCouro(final ItemPedidoCompraCouro param) {
        Object oldValue = itemPedidoCompraCouro;
        itemPedidoCompraCouro = param;
        changeSupport.firePropertyChange("itemPedidoCompraCouro", oldValue, param);
    }
    
    /**
     * Getter para o atributo planoCargaItemVeiculo.
     * @return PlanoCargaItemVeiculo
     */
    public PlanoCargaItemVeiculo getPlanoCargaItemVeiculo() {
        return planoCargaItemVeiculo;
    }
    
    /**
     * Setter para o atributo planoCargaItemVeiculo.
     */
    public void setPlanoCargaItemVeiculo(final PlanoCargaItemVeiculo param) {
        Object oldValue = planoCargaItemVeiculo;
        planoCargaItemVeiculo = param;
        changeSupport.firePropertyChange("planoCargaItemVeiculo", oldValue, param);
    }
    
    /**
     * Returns the field itself, so adding to it directly skips the back-reference set by
     * addPlanoCargaItemProduto and fires no event.
     */
    public List<PlanoCargaItemProduto> getPlanosCargasItensProdutos() {
        return planosCargasItensProdutos;
    }
    
    public void setPlanosCargasItensProdutos(List<PlanoCargaItemProduto> planosCargasItensProdutos) {
        Object oldValue = this.planosCargasItensProdutos;
        this.planosCargasItensProdutos = planosCargasItensProdutos;
        // Fires only when a different list is assigned; later changes made inside the list are not
        // reported.
        this.changeSupport.firePropertyChange("planosCargasItensProdutos", oldValue, planosCargasItensProdutos);
    }
    
    public PlanoCargaTransferencia getPlanoCargaTransferencia() {
        return planoCargaTransferencia;
    }
    
    public void setPlanoCargaTransferencia(PlanoCargaTransferencia planoCargaTransferencia) {
        Object oldValue = this.planoCargaTransferencia;
        this.planoCargaTransferencia = planoCargaTransferencia;
        this.changeSupport.firePropertyChange("planoCargaTransferencia", oldValue, planoCargaTransferencia);
    }
    
    
    /**
     * Getter para o atributo ordemProducao.
     * @return OrdemProducao
     */
    public OrdemProducao getOrdemProducao() {
        return ordemProducao;
    }
    
    /**
     * Setter para o atributo ordemProducao.
     */
    public void setOrdemProducao(final OrdemProducao param) {
        Object oldValue = ordemProducao;
        ordemProducao = param;
        changeSupport.firePropertyChange("ordemProducao", oldValue, param);
    }
    
    
    public SituacaoPlanoCargaItem getSituacaoPlanoCargaItem() {
        return situacaoPlanoCargaItem;
    }
    
    public void setSituacaoPlanoCargaItem(SituacaoPlanoCargaItem situacaoPlanoCargaItem) {
        Object oldValue = this.situacaoPlanoCargaItem;
        this.situacaoPlanoCargaItem = situacaoPlanoCargaItem;
        changeSupport.firePropertyChange("situacaoPlanoCargaItem", oldValue, this.situacaoPlanoCargaItem);
    }
    
    /**
     * Relies on the enum's toString for the text; a null status gives null, not an empty string.
     */
    public String getSituacaoToFormattedString() {
        return (getSituacaoPlanoCargaItem() != null) ? getSituacaoPlanoCargaItem().toString() : null;
    }
    
    /**
     * Getter para o atributo dataStamp.
     * @return Date
     */
    public Date getDataStamp() {
        return dataStamp;
    }
    
    /**
     * Setter para o atributo dataStamp.
     */
    public void setDataStamp(final Date param) {
        Object oldValue = dataStamp;
        dataStamp = param;
        changeSupport.firePropertyChange("dataStamp", oldValue, param);
    }
    
    /**
     * Getter para o atributo usuarioStamp.
     * @return String
     */
    public String getUsuarioStamp() {
        return usuarioStamp;
    }
    
    /**
     * Setter para o atributo usuarioStamp.
     */
    public void setUsuarioStamp(final String param) {
        Object oldValue = usuarioStamp;
        usuarioStamp = param;
        changeSupport.firePropertyChange("usuarioStamp", oldValue, param);
    }
    
    /**
     * Requires planoCarga to be set, because it is dereferenced without a check; a null numeroItem
     * is appended as the text null.
     */
    public String toFormattedString() {
        StringBuilder result = new StringBuilder();
        result.append(getPlanoCarga().toFormattedString()).
               append("-").append(getNumeroItem());
        return result.toString();
    }
    
    @Override
    public CargaReportView toCargaReportView() {
        // Builds a fresh view on each call and caches nothing on this item.
        PlanoCargaItemCargaReportView cargaReportView = new PlanoCargaItemCargaReportView();
        PlanoCargaItemVeiculo planoCargaItemVeiculo = getPlanoCargaItemVeiculo();
        // Without a vehicle record, the weights, weighing dates, manual flags and invoice number
        // are left at the view's defaults.
        if(planoCargaItemVeiculo != null){
            cargaReportView.setDtRecebimento(planoCargaItemVeiculo.getDtRecebimento());
            cargaReportView.setPesoBruto(planoCargaItemVeiculo.getPesoBruto());
            cargaReportView.setPesoEscorrido(planoCargaItemVeiculo.getPesoEscorridoAjustado());
            cargaReportView.setPesoLiquido(planoCargaItemVeiculo.getPesoLiquido());
            cargaReportView.setPesoTara(planoCargaItemVeiculo.getPesoTara());
            
            cargaReportView.setDtPesoBruto(planoCargaItemVeiculo.getDtPesagemBruto());
            cargaReportView.setDtPesoEscorrido(planoCargaItemVeiculo.getDtPesagemEscorrido());
            // The tara date column is filled from getDtLiberacaoCaminhao, not from a separate
            // weighing date.
            cargaReportView.setDtPesoTara(planoCargaItemVeiculo.getDtLiberacaoCaminhao());
            
            cargaReportView.setDmPesagemManualBruto(planoCargaItemVeiculo.getDmPesagemManualBruto());
            cargaReportView.setDmPesagemManualEscorrido(planoCargaItemVeiculo.getDmPesagemManualEscorrido());
            cargaReportView.setDmPesagemManualTara(planoCargaItemVeiculo.getDmPesagemManualTara());
            
            cargaReportView.setNrNotaFiscal(planoCargaItemVeiculo.getNrNotaFiscal());
        }
        
        // Supplier and product are dereferenced without checks, so each must be set
        // before calling, or this throws NullPointerException; a missing carrier leaves its name empty.
        cargaReportView.setNmPessoaFornecedor(getPessoaFornecedor().getNmRazaoSocial());
        cargaReportView.setNmPessoaTransportador(getPessoaTransportadorToFormattedString());
        cargaReportView.setNmProduto(getProduto().getNmProduto());
        // Status is copied as the enum itself and may be null.
        cargaReportView.setDmSituacaoPlanoCargaItem(getSituacaoPlanoCargaItem());
        
        // The production order number is set only when an order is linked, using that order's
        // toFormatedString.
        if(getOrdemProducao() != null){
            cargaReportView.setNrOrdemProducao(getOrdemProducao().toFormatedString());
        }
        
        // Every row built here is marked EntradaSaida.ENTRADA, whatever the item's status or
        // transfer.
        cargaReportView.setDmEntradaSaida(EntradaSaida.ENTRADA);
        return cargaReportView;
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#equals(java.lang.Object)
     */
    public boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The instanceof test lets a subclass instance equal a PlanoCargaItem with the same id.
        if (!(obj instanceof PlanoCargaItem)) {
            return false;
        }
        final PlanoCargaItem castedObj = (PlanoCargaItem) obj;
        // Items with null ids fall to false here; only the identity check above can make an
        // unsaved item equal.
        if ((this.getIdPlanoCargaItem() != null) && (castedObj.getIdPlanoCargaItem() != null)) {
            return (this.getIdPlanoCargaItem().equals(castedObj.getIdPlanoCargaItem()));
        } else {
            return false;
        }
    }
    
    /*
     * (non-Javadoc)
     * @see java.lang.Object#hashCode()
     */
    public int hashCode() {
        // Computed from the runtime class name and idPlanoCargaItem, the only field that equals
        // compares.
        return BeanUtils.calculateHashcode(this.getClass().getName(), idPlanoCargaItem);
    }
    
    /**
     * Prints only the id, qtPecas and the two stamp fields, so it reads no related object.
     */
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("[PlanoCargaItem:");
        buffer.append(" idPlanoCargaItem: ");
        buffer.append(this.idPlanoCargaItem);
        buffer.append(" qtPecas: ");
        buffer.append(this.qtPecas);
        buffer.append(" usuarioStamp: ");
        buffer.append(this.usuarioStamp);
        buffer.append(" dataStamp: ");
        buffer.append(this.dataStamp);
        buffer.append("]");
        
        return buffer.toString();
    }
    
    public Integer getQtMinutosViagem() {
        return qtMinutosViagem;
    }

	public void setQtMinutosViagem(Integer qtMinutosViagem) {
        Object oldValue = this.qtMinutosViagem;
		this.qtMinutosViagem = qtMinutosViagem;
		this.changeSupport.firePropertyChange("qtMinutosViagem", oldValue, qtMinutosViagem);
    }

	/**
	 * True exactly when a PlanoCargaTransferencia is attached; nothing else is checked.
	 */
	public boolean isTransferenciaEntreEmpresas() {
	    return this.getPlanoCargaTransferencia() != null;
    }

	/**
	 * Looks up the supplier's PessoaEmpresa for the PlanoCarga's company and returns its
	 * getPeRecorte value; gives null when there is no supplier or no entry for that company.
	 */
	public Double getPeRecortePessoaEmpresa() {
	    Double peRecorte = null;
	    if(this.getPessoaFornecedor() != null){
	        // planoCarga must be set whenever a supplier is, since its company is read without a
	        // check.
	        PessoaEmpresa peem = this.getPessoaFornecedor().getPessoaEmpresa(this.getPlanoCarga().getEmpresa());
	        if(peem != null){
	            peRecorte = peem.getPeRecorte();
	        }
	    }
	    return peRecorte;
    }

	public EscalaAbateDiaFornecedor getEscalaAbateDiaFornecedor() {
	    return escalaAbateDiaFornecedor;
    }

	public void setEscalaAbateDiaFornecedor(EscalaAbateDiaFornecedor escalaAbateDiaFornecedor) {
        Object oldValue = this.escalaAbateDiaFornecedor;
	    this.escalaAbateDiaFornecedor = escalaAbateDiaFornecedor;
        this.changeSupport.firePropertyChange("escalaAbateDiaFornecedor", oldValue, this.escalaAbateDiaFornecedor);
    }

	/**
	 * Appends a product row and creates the list on first use.
	 */
	public void addPlanoCargaItemProduto(PlanoCargaItemProduto planoCargaItemProduto) {
		if(this.getPlanosCargasItensProdutos() == null){
			// Goes through the setter so that listeners see the list change from null to the new
			// empty list.
			this.setPlanosCargasItensProdutos(new ArrayList<PlanoCargaItemProduto>());
		}
		
		// The back-reference is set before the add, so the child points at this item; a null
		// argument throws NullPointerException here, after the list may already have been created.
		planoCargaItemProduto.setPlanoCargaItem(this);
		
		// Adding to the list fires no property change, because the list reference itself is
		// unchanged.
		this.getPlanosCargasItensProdutos().add(planoCargaItemProduto);
    }

}
