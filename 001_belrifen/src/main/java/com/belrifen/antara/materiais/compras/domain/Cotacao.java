/*
 * Holds one quotation record as a serializable JavaBean. It links the quotation to its company,
 * buyer, product, units, economic index, lot, group and maintenance order, and keeps quantities,
 * status codes, audit stamps, release/cancel/reopen dates with their users, and two child lists.
 * Every setter saves the old value, assigns the new one and then fires a PropertyChangeEvent
 * through the shared changeSupport, so registered listeners see each change after it is stored.
 * Identity rests only on idCotacao, which drives both equals and hashCode. No setter validates its
 * input, and null is accepted everywhere.
 */
package com.belrifen.antara.materiais.compras.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.financeiro.domain.EventoFinanceiro;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.Pessoa;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.usuario.domain.UsuarioAntara;
import com.belrifen.antara.venda.romaneio.report.CouroOutros;
import com.belrifen.util.BeanUtils;
import com.belrifen.util.annotation.LookupFilter;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;

/**
 * Cotacao
 *
 * @stereotype JavaBean
 *
 */
public class Cotacao implements Serializable{

	/**
	 * Identity key read by equals and hashCode; stays null until assigned, and while null the
	 * instance equals only itself.
	 */
	private Integer idCotacao;
	
	private Empresa empresa;
	
	private EventoFinanceiro eventoFinanceiro;

    private OrdemServicoManutencao ordemServicoManut;

	private Pessoa comprador;
		
	private Produto produto;

	private EstruturaGerencial estruturaGerencial;
	
	private UnidadeMedida unidadeMedida;
	
	/**
	 * Kept apart from unidadeMedida; the bean does no conversion between qtCotacao and
	 * qtCotacaoGer, so callers must keep each quantity paired with its own unit.
	 */
	private UnidadeMedida unidadeMedidaGer;	

	private IndiceEconomico indiceEconomico;
	
	private LoteCotacao loteCotacao;
		
	private GrupoCotacaoItem grupoCotacaoItem;
	
	/**
	 * The length limit of 6 is only metadata for the lookup filter; setNrCotacao does not enforce
	 * it.
	 */
	@LookupFilter(maxLenght = 6)
	private Integer nrCotacao;

	private String nmProduto;
	
	private Double qtCotacao;
	
	private Double qtCotacaoGer;
		
	private String txObservacao;
	
	private LocalDate dtGeracao;

	/**
	 * Free string; this class checks no allowed values, so any code, including null, can be
	 * stored.
	 */
	private String dmSituacao;
	
	private String dmTipoMoeda;

    private String dmLancamentoEfetivado;

	/**
	 * Held as a raw Integer id, unlike usuarioLiberacao and the other user fields, which hold
	 * UsuarioAntara references.
	 */
	private Integer usuaIdLancamentoEfetivado;
		
	private CouroOutros couroOutros;

	/**
	 * A mutable java.util.Date stored by reference, unlike the Joda LocalDate fields, so later
	 * changes to the passed object show here without firing any event.
	 */
	private Date dataStamp;
	
	private String usuarioStamp;
	
	private LocalDate dtLiberacao;
	
	private UsuarioAntara usuarioLiberacao;
	
	private LocalDate dtCancelamento;
	
	private UsuarioAntara usuarioCancelamento;
	
	private LocalDate dtReabertura;
	
	private UsuarioAntara usuarioReabertura;
	
	/**
	 * Both lists are stored as passed in; adding or removing elements later fires no event,
	 * because only the setters notify listeners.
	 */
	private List<CotacaoFornecedor> cotacoesFornecedores;

	private List<CotacaoItemRequisicao> cotacoesItensRequisicoes;

	/**
	 * Built with this bean as event source and shared by every setter. When serialized,
	 * PropertyChangeSupport writes only the listeners that are themselves serializable.
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport(this);
	
	/**
	 * The listener receives events from every setter. Registering the same listener twice gives it
	 * two notifications per change.
	 */
	public void addPropertyChangeListener(PropertyChangeListener l) {
		changeSupport.addPropertyChangeListener(l);
	}

	/**
	 * Removes one registration of the listener and does nothing if it was never added.
	 */
	public void removePropertyChangeListener(PropertyChangeListener l) {
		changeSupport.removePropertyChangeListener(l);
	}
	
	public Pessoa getComprador() {
		return this.comprador;
	}

	/**
	 * Assignment comes before firing, so a listener that calls getComprador inside its handler
	 * already reads the new value. Setting the same Pessoa twice fires nothing the second time,
	 * because firePropertyChange skips equal non-null values.
	 */
	public void setComprador(Pessoa comprador) {
		Pessoa oldValue = this.comprador;
		this.comprador = comprador;
		changeSupport.firePropertyChange("comprador", oldValue, comprador);
	}
	
	public List<CotacaoFornecedor> getCotacoesFornecedores() {
		return this.cotacoesFornecedores;
	}

	/**
	 * Equality here is List.equals, so replacing the list with a different list holding the same
	 * elements in the same order fires no event.
	 */
	public void setCotacoesFornecedores(List<CotacaoFornecedor> cotacoesFornecedores) {
		List<CotacaoFornecedor> oldValue = this.cotacoesFornecedores;
		this.cotacoesFornecedores = cotacoesFornecedores;
		changeSupport.firePropertyChange("cotacoesFornecedores", oldValue, cotacoesFornecedores);
	}
	
	public List<CotacaoItemRequisicao> getCotacoesItensRequisicoes() {
		return this.cotacoesItensRequisicoes;
	}

	public void setCotacoesItensRequisicoes(List<CotacaoItemRequisicao> cotacoesItensRequisicoes) {
		List<CotacaoItemRequisicao> oldValue = this.cotacoesItensRequisicoes;
		this.cotacoesItensRequisicoes = cotacoesItensRequisicoes;
		changeSupport.firePropertyChange("cotacoesItensRequisicoes", oldValue, cotacoesItensRequisicoes);
	}	
	
	public Date getDataStamp() {
		return this.dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Date oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp);
	}

    public String getDmLancamentoEfetivado() {
        return this.dmLancamentoEfetivado;
    }

	public void setDmLancamentoEfetivado(String dmLancamentoEfetivado) {
		String oldValue = this.dmLancamentoEfetivado;
		this.dmLancamentoEfetivado = dmLancamentoEfetivado;
		changeSupport.firePropertyChange("dmLancamentoEfetivado", oldValue, dmLancamentoEfetivado);
	}

	public String getDmSituacao() {
		return this.dmSituacao;
	}

	/**
	 * Changing "A" to "A" fires nothing, while null to null does fire, because the equality skip
	 * needs both values non-null.
	 */
	public void setDmSituacao(String dmSituacao) {
		String oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange("dmSituacao", oldValue, dmSituacao);
	}
	
	public String getDmTipoMoeda() {
		return this.dmTipoMoeda;
	}

	public void setDmTipoMoeda(String dmTipoMoeda) {
		String oldValue = this.dmTipoMoeda;
		this.dmTipoMoeda = dmTipoMoeda;
		changeSupport.firePropertyChange("dmTipoMoeda", oldValue, dmTipoMoeda);
	}	

	public LocalDate getDtGeracao() {
		return this.dtGeracao;
	}

	public void setDtGeracao(LocalDate dtGeracao) {
		LocalDate oldValue = this.dtGeracao;
		this.dtGeracao = dtGeracao;
		changeSupport.firePropertyChange("dtGeracao", oldValue, dtGeracao);
	}
	
	public Empresa getEmpresa() {
		return this.empresa;
	}

	public void setEmpresa(Empresa empresa) {
		Empresa oldValue = this.empresa;
		this.empresa = empresa;
		changeSupport.firePropertyChange("empresa", oldValue, empresa);
	}

	public EstruturaGerencial getEstruturaGerencial() {
		return this.estruturaGerencial;
	}

	public void setEstruturaGerencial(EstruturaGerencial estruturaGerencial) {
		EstruturaGerencial oldValue = this.estruturaGerencial;
		this.estruturaGerencial = estruturaGerencial;
		changeSupport.firePropertyChange("estruturaGerencial", oldValue, estruturaGerencial);
	}

	public EventoFinanceiro getEventoFinanceiro() {
		return this.eventoFinanceiro;
	}

	public void setEventoFinanceiro(EventoFinanceiro eventoFinanceiro) {
		EventoFinanceiro oldValue = this.eventoFinanceiro;
		this.eventoFinanceiro = eventoFinanceiro;
		changeSupport.firePropertyChange("eventoFinanceiro", oldValue,
				eventoFinanceiro);
	}
	
	public Integer getIdCotacao() {
		return this.idCotacao;
	}

	/**
	 * Changing the id also changes equals and hashCode, so an instance already held in a HashSet
	 * or used as a HashMap key can no longer be found after this call.
	 */
	public void setIdCotacao(Integer idCotacao) {
		Integer oldValue = this.idCotacao;
		this.idCotacao = idCotacao;
		changeSupport.firePropertyChange("idCotacao", oldValue, idCotacao);
	}

	public GrupoCotacaoItem getGrupoCotacaoItem() {
		return this.grupoCotacaoItem;
	}

	public void setGrupoCotacaoItem(GrupoCotacaoItem grupoCotacaoItem) {
		GrupoCotacaoItem oldValue = this.grupoCotacaoItem;
		this.grupoCotacaoItem = grupoCotacaoItem;
		changeSupport.firePropertyChange("grupoCotacaoItem", oldValue, grupoCotacaoItem);
	}

	public IndiceEconomico getIndiceEconomico() {
		return this.indiceEconomico;
	}

	public void setIndiceEconomico(IndiceEconomico indiceEconomico) {
		IndiceEconomico oldValue = this.indiceEconomico;
		this.indiceEconomico = indiceEconomico;
		changeSupport.firePropertyChange("indiceEconomico", oldValue,
				indiceEconomico);
	}

	public LoteCotacao getLoteCotacao() {
		return this.loteCotacao;
	}

	public void setLoteCotacao(LoteCotacao loteCotacao) {
		LoteCotacao oldValue = this.loteCotacao;
		this.loteCotacao = loteCotacao;
		changeSupport.firePropertyChange("loteCotacao", oldValue, loteCotacao);
	}
	
	public String getNmProduto() {
		return this.nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		String oldValue = this.nmProduto;
		this.nmProduto = nmProduto;
		changeSupport.firePropertyChange("nmProduto", oldValue, nmProduto);
	}
		
	public Integer getNrCotacao() {
		return this.nrCotacao;
	}

	public void setNrCotacao(Integer nrCotacao) {
		Integer oldValue = this.nrCotacao;
		this.nrCotacao = nrCotacao;
		changeSupport.firePropertyChange("nrCotacao", oldValue, nrCotacao);
	}

    public OrdemServicoManutencao getOrdemServicoManut() {
        return this.ordemServicoManut;
    }

    public void setOrdemServicoManut(OrdemServicoManutencao ordemServicoManut) {
        OrdemServicoManutencao oldValue = this.ordemServicoManut;
        this.ordemServicoManut = ordemServicoManut;
        changeSupport.firePropertyChange("ordemServicoManut", oldValue, ordemServicoManut);
    }

    public Produto getProduto() {
		return this.produto;
	}

	public void setProduto(Produto produto) {
		Produto oldValue = this.produto;
		this.produto = produto;
		changeSupport.firePropertyChange("produto", oldValue, produto);
	}

	public Double getQtCotacao() {
		return this.qtCotacao;
	}

	/**
	 * Null is accepted and is not treated as zero; toString and listeners see it as null.
	 */
	public void setQtCotacao(Double qtCotacao) {
		Double oldValue = this.qtCotacao;
		this.qtCotacao = qtCotacao;
		changeSupport.firePropertyChange("qtCotacao", oldValue, qtCotacao);
	}	
	
	public Double getQtCotacaoGer() {
		return this.qtCotacaoGer;
	}

	public void setQtCotacaoGer(Double qtCotacaoGer) {
		Double oldValue = this.qtCotacaoGer;
		this.qtCotacaoGer = qtCotacaoGer;
		changeSupport.firePropertyChange("qtCotacaoGer", oldValue, qtCotacaoGer);
	}
	
	public String getTxObservacao() {
		return this.txObservacao;
	}

	public void setTxObservacao(String txObservacao) {
		String oldValue = this.txObservacao;
		this.txObservacao = txObservacao;
		changeSupport.firePropertyChange("txObservacao", oldValue,
				txObservacao);
	}

	public UnidadeMedida getUnidadeMedida() {
		return this.unidadeMedida;
	}

	public void setUnidadeMedida(UnidadeMedida unidadeMedida) {
		UnidadeMedida oldValue = this.unidadeMedida;
		this.unidadeMedida = unidadeMedida;
		changeSupport.firePropertyChange("unidadeMedida", oldValue,
				unidadeMedida);
	}
	
	public UnidadeMedida getUnidadeMedidaGer() {
		return this.unidadeMedidaGer;
	}

	public void setUnidadeMedidaGer(UnidadeMedida unidadeMedidaGer) {
		UnidadeMedida oldValue = this.unidadeMedidaGer;
		this.unidadeMedidaGer = unidadeMedidaGer;
		changeSupport.firePropertyChange("unidadeMedidaGer", oldValue,
				unidadeMedidaGer);
	}	

    public Integer getUsuaIdLancamentoEfetivado() {
        return this.usuaIdLancamentoEfetivado;
    }

	public void setUsuaIdLancamentoEfetivado(Integer usuaIdLancamentoEfetivado) {
		Integer oldValue = this.usuaIdLancamentoEfetivado;
		this.usuaIdLancamentoEfetivado = usuaIdLancamentoEfetivado;
		changeSupport.firePropertyChange("usuaIdLancamentoEfetivado", oldValue, usuaIdLancamentoEfetivado);
	}

	public String getUsuarioStamp() {
		return this.usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		String oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp);
	}

	public CouroOutros getCouroOutros() {
		return this.couroOutros;
	}

	public void setCouroOutros(CouroOutros couroOutros) {
		// Typing oldValue as Object has no effect on the event, since firePropertyChange takes
		// Object arguments.
		Object oldValue = this.couroOutros;
		this.couroOutros = couroOutros;
		changeSupport.firePropertyChange("couroOutros", oldValue, couroOutros);
	}	
	
	/**
	 * Two instances are equal only when both have a non-null, equal idCotacao; every other field
	 * is ignored.
	 */
	public boolean equals(Object obj) 
   {
		 if ( this == obj ) 
      {
			 return true;
		 }
		 if ( obj == null ) 
      {
			 return false;
		 }
		 // Subclass instances pass this instanceof check, so they can compare equal to a plain
		 // Cotacao with the same id.
		 if ( !( obj instanceof Cotacao ) ) 
      {
			 return false;
		 }
		 Cotacao castedObj = ( Cotacao ) obj; 
		 // Unsaved records with null ids never match each other; the same instance is already
		 // handled by the identity check above.
		 if ( this.idCotacao == null || castedObj.getIdCotacao() == null) 
      {
			 return false;
		 }
		 // Integer.equals compares values, so two separate objects both holding id 5 are equal.
		 return this.idCotacao.equals( castedObj.getIdCotacao() );
	}

	  /**
	   * Only scalar fields are printed; related entities and the lists are left out, so this never
	   * walks into other objects.
	   */
	  public String toString()
	  {
			// StringBuffer.append writes null fields as the text "null".
			StringBuffer buffer = new StringBuffer();
			buffer.append( "[Cotacao:" );
			buffer.append( " idCotacao: " );
			buffer.append( this.idCotacao );
			buffer.append( " nrCotacao: " );
			buffer.append( this.nrCotacao );			
			buffer.append( " nmProduto: " );
			buffer.append( this.nmProduto );
			buffer.append( " qtCotacao: " );
			buffer.append( this.qtCotacao );					
			buffer.append( " qtCotacaoGer: " );
			buffer.append( this.qtCotacaoGer );			
			buffer.append( " txObservacao: " );
			buffer.append( this.txObservacao );
			buffer.append( " dtGeracao: " );
			buffer.append( this.dtGeracao );
			buffer.append( " dmSituacao: " );
			buffer.append( this.dmSituacao );
			buffer.append( " dmTipoMoeda: " );
			buffer.append( this.dmTipoMoeda );
            buffer.append( " dmLancamentoEfetivado: " );
            buffer.append( this.dmLancamentoEfetivado );
			buffer.append( " usuaIdLancamentoEfetivado: " );
			buffer.append( this.usuaIdLancamentoEfetivado );	
			buffer.append( " dataStamp: " );
			buffer.append( this.dataStamp );
			buffer.append( " usuarioStamp: " );
			buffer.append( this.usuarioStamp );
			buffer.append( "]" );
	
			return buffer.toString();
	  }
	  
	  public int hashCode() 
	  {
			// Derived from the runtime class name and idCotacao through BeanUtils, so it moves in
			// step with setIdCotacao just as equals does.
			return BeanUtils.calculateHashcode(this.getClass().getName(), this.idCotacao);
	  }

	  public String toFormattedString() 
	  {
	      // The concatenation turns null fields into "null": nrCotacao 12 with nmProduto "Couro"
	      // gives "12 - Couro", and a null number gives "null - Couro".
	      return String.valueOf(this.nrCotacao+" - "+this.nmProduto);
	  }

	public LocalDate getDtLiberacao() {
		return dtLiberacao;
	}

	/**
	 * Joda LocalDate is immutable, so unlike dataStamp the stored date cannot be changed later
	 * from outside the bean.
	 */
	public void setDtLiberacao(LocalDate dtLiberacao) {
		Object oldValue = this.dtLiberacao;
		this.dtLiberacao = dtLiberacao;
		changeSupport.firePropertyChange("dtLiberacao", oldValue,
				dtLiberacao);
	}

	public LocalDate getDtCancelamento() {
		return dtCancelamento;
	}

	/**
	 * The date and setUsuarioCancelamento are independent calls, each firing its own event;
	 * nothing here keeps them in step.
	 */
	public void setDtCancelamento(LocalDate dtCancelamento) {
		Object oldValue = this.dtCancelamento;
		this.dtCancelamento = dtCancelamento;
		changeSupport.firePropertyChange("dtCancelamento", oldValue,
				dtCancelamento);
	}

	public LocalDate getDtReabertura() {
		return dtReabertura;
	}

	/**
	 * As with cancellation, a reopening date can be set without a reopening user, or the reverse.
	 */
	public void setDtReabertura(LocalDate dtReabertura) {
		Object oldValue = this.dtReabertura;
		this.dtReabertura = dtReabertura;
		changeSupport.firePropertyChange("dtReabertura", oldValue,
				dtReabertura);
	}

	public UsuarioAntara getUsuarioLiberacao() {
		return usuarioLiberacao;
	}

	/**
	 * Pairs by name with dtLiberacao but is stored separately; setting both fires two events, in
	 * the order the caller makes the calls.
	 */
	public void setUsuarioLiberacao(UsuarioAntara usuarioLiberacao) {
		Object oldValue = this.usuarioLiberacao;
		this.usuarioLiberacao = usuarioLiberacao;
		changeSupport.firePropertyChange("usuarioLiberacao", oldValue,
				usuarioLiberacao);
	}
	
	public UsuarioAntara getUsuarioReabertura() {
		return usuarioReabertura;
	}
	
	/**
	 * Null clears the user and, if one was set before, fires an event with a null new value.
	 */
	public void setUsuarioReabertura(UsuarioAntara usuarioReabertura) {
		Object oldValue = this.usuarioReabertura;
		this.usuarioReabertura = usuarioReabertura;
		changeSupport.firePropertyChange("usuarioReabertura", oldValue,
				usuarioReabertura);
	}

	public UsuarioAntara getUsuarioCancelamento() {
		return usuarioCancelamento;
	}

	/**
	 * The field type is UsuarioAntara, while oldValue is typed as Object only for the event call.
	 */
	public void setUsuarioCancelamento(UsuarioAntara usuarioCancelamento) {
		Object oldValue = this.usuarioCancelamento;
		this.usuarioCancelamento = usuarioCancelamento;
		changeSupport.firePropertyChange("usuarioCancelamento", oldValue,
				usuarioCancelamento);
	}

}
