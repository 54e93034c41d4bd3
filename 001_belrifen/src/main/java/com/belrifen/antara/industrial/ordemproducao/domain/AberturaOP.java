/*
 * Holds the data for opening a production order: date, status, stock operation and location, main
 * and managerial quantities, opening items, audit stamps, authorisation notes and links to the
 * order and its order batch. Most setters fire bound events through one PropertyChangeSupport.
 * setOrdemProducao and setMovimentoEntradaOP assign silently, and setOrdemProducaoEvt is the
 * notifying variant for the order. Items join through addItemAberturaOP, which sets each item's
 * back-reference. The calcular methods sum item quantities, possuiQtdesDiferentesQueOP compares
 * quantities with the batch's order, and getBatchOrigemToFormatedString joins the labels of the
 * item source batches with "/".
 */
package com.belrifen.antara.industrial.ordemproducao.domain;

import com.belrifen.antara.enums.NormalCancelado;
import com.belrifen.antara.materiais.estoque.batch.domain.LoteExpedienteBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.MovimentoEstoque;
import com.belrifen.antara.materiais.estoque.domain.OperacaoEstoque;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.joda.time.LocalDate;

/**
 * Função
 * 
 * Armazenar informações básicas da abertura de uma Ordem de Produção.
 * 
 * Notas
 * 
 * Consegue recuperar o movimento de entrada gerado na abertura da OP.
 *
 */
public class AberturaOP implements Serializable{

	private Integer idOrdemProducao;
	
	private LocalDate dtAberturaOp;

	private NormalCancelado dmSituacao;
	
	private OperacaoEstoque operacaoEstoque;
	
	private LocalizacaoEstoque localizacaoEstoque;
	
	private Double qtPrincipal;
	
	private Double qtGerencial; 
	
	/**
	 * This field's setter fires no property event, so bound listeners never learn that the entry
	 * movement changed.
	 */
	private MovimentoEstoque movimentoEntradaOP;

	private List<ItemAberturaOP> itensAbertura;
	
	private String usuarioStamp;
	
	private Date dataStamp;
	
	private OrdemProducao ordemProducao;
	
	private OrdemProducaoBatch ordemProducaoBatch;
	
	/**
	 * Three-state flag. Use converterMeios() for a yes/no answer, because it reads null as false.
	 */
	private Boolean converterMeios;

	private AberturaOPExtension aberturaOPExtension;
	
	/** No caso das autorizações a pedido do usuário */
	private String nmUsuarioAutorizou;

	/** No caso das autorizações a pedido do usuário */
	private String txObservacaoAutorizacao;
	
	public AberturaOP() {
	}

	/**
	 * The only change support for this object. Listeners added with a property name hear only
	 * events fired under that exact name, such as "qtPrincipal".
	 */
	private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );

	public void addPropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.addPropertyChangeListener( l );
	}

	public void removePropertyChangeListener( PropertyChangeListener l ) {
		changeSupport.removePropertyChangeListener( l );
	}

	public void addPropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
		changeSupport.addPropertyChangeListener( propertyName, listener );
	}

	public void removePropertyChangeListener( String propertyName, PropertyChangeListener listener ) {
		changeSupport.removePropertyChangeListener( propertyName, listener );
	}

	public String getNmUsuarioAutorizou() {
		return nmUsuarioAutorizou;
	}
	public void setNmUsuarioAutorizou(String nmUsuarioAutorizou) {
		Object oldValue = this.nmUsuarioAutorizou;
		this.nmUsuarioAutorizou = nmUsuarioAutorizou;
		changeSupport.firePropertyChange( "nmUsuarioAutorizou", oldValue, nmUsuarioAutorizou);
	}
	
	public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
		Object oldValue = this.operacaoEstoque;
		this.operacaoEstoque = operacaoEstoque;
		changeSupport.firePropertyChange( "operacaoEstoque", oldValue, operacaoEstoque);
	}

	public OperacaoEstoque getOperacaoEstoque() {
		return operacaoEstoque;
	}

	public String getUsuarioStamp() {
		return usuarioStamp;
	}

	public void setUsuarioStamp(String usuarioStamp) {
		Object oldValue = this.usuarioStamp;
		this.usuarioStamp = usuarioStamp;
		changeSupport.firePropertyChange( "usuarioStamp", oldValue, usuarioStamp);
	}

	public Date getDataStamp() {
		return dataStamp;
	}

	public void setDataStamp(Date dataStamp) {
		Object oldValue = this.dataStamp;
		this.dataStamp = dataStamp;
		changeSupport.firePropertyChange( "dataStamp", oldValue, dataStamp);
	}

	public Integer getIdOrdemProducao() {
		return idOrdemProducao;
	}

	public void setIdOrdemProducao(Integer idOrdemProducao) {
		Object oldValue = this.idOrdemProducao;
		this.idOrdemProducao = idOrdemProducao;
		changeSupport.firePropertyChange( "idOrdemProducao", oldValue, idOrdemProducao);
	}

	public void setItensAbertura(List<ItemAberturaOP> itensAbertura) {
		Object oldValue = this.itensAbertura;
		this.itensAbertura = itensAbertura;
		changeSupport.firePropertyChange( "itensAbertura", oldValue, itensAbertura);
	}

	public List<ItemAberturaOP> getItensAbertura() {
		return itensAbertura;
	}
	
	public void setOrdemProducaoBatch(OrdemProducaoBatch ordemProducaoBatch) {
		Object oldValue = this.ordemProducaoBatch;
		this.ordemProducaoBatch = ordemProducaoBatch;
		changeSupport.firePropertyChange( "ordemProducaoBatch", oldValue, ordemProducaoBatch);
	}

	public OrdemProducaoBatch getOrdemProducaoBatch() {
		return ordemProducaoBatch;
	}

	/**
	 * Assigns without an event. When listeners must observe the new order, call
	 * setOrdemProducaoEvt instead.
	 */
	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public Double getQtPrincipal() {
		return qtPrincipal;
	}

	public void setQtPrincipal(Double qtPrincipal) {
		Object oldValue = this.qtPrincipal;
		this.qtPrincipal = qtPrincipal;
		changeSupport.firePropertyChange( "qtPrincipal", oldValue, qtPrincipal);
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		Object oldValue = this.qtGerencial;
		this.qtGerencial = qtGerencial;
		changeSupport.firePropertyChange( "qtGerencial", oldValue, qtGerencial);
	}

	public void setMovimentoEntradaOP(MovimentoEstoque movimentoEntradaOP) {
        this.movimentoEntradaOP = movimentoEntradaOP;
    }

	public MovimentoEstoque getMovimentoEntradaOP() {
	    return movimentoEntradaOP;
	}
	
	/**
	 * Creates the list on the first add, so getItensAbertura returns null until an item is added
	 * or a list is set. The back-reference is set before the item joins the list. Adding fires no
	 * "itensAbertura" event; only setItensAbertura does. A null item throws NullPointerException.
	 */
	public void addItemAberturaOP(ItemAberturaOP item) {
		if (getItensAbertura() == null) {
			itensAbertura = new ArrayList<ItemAberturaOP>();
		}
		
		item.setAberturaOP(this);
		itensAbertura.add(item);
	}
	
	public void setDtAberturaOp(LocalDate dtAberturaOp) {
		Object oldValue = this.dtAberturaOp;
		this.dtAberturaOp = dtAberturaOp;
		changeSupport.firePropertyChange( "dtAberturaOp", oldValue, dtAberturaOp);
	}
	
	public LocalDate getDtAberturaOp() {
		return dtAberturaOp;
	}
	
	/**
	 * Plain double addition with no rounding. Items of 1.5 and 2.25 give 3.75, and an empty list
	 * gives 0.0. It throws NullPointerException when the item list was never created or when an
	 * item's quantity is null, because the Double is unboxed.
	 */
	public Double calcularQuantidadeItens(){
		Double somaQtItens = 0d;
		
		for (ItemAberturaOP itemAberturaOP : getItensAbertura()) {
			somaQtItens = somaQtItens + itemAberturaOP.getQuantidade();
		}
		
		return somaQtItens;
	}
	
	/**
	 * Unlike the plain sum above, each step goes through DecimalUtil.somar with 4 as its last
	 * argument. A null item list throws NullPointerException, as above.
	 */
	public Double calcularQuantidadeGerItens(){
		double somaQtItens = 0d;
		
		for (ItemAberturaOP itemAberturaOP : getItensAbertura()) {
			somaQtItens = DecimalUtil.somar(somaQtItens,itemAberturaOP.getQuantidadeGer(),4);
		}
		
		return somaQtItens;
	}
	
	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		LocalizacaoEstoque oldValue = this.localizacaoEstoque;
		this.localizacaoEstoque = localizacaoEstoque;
		changeSupport.firePropertyChange( "localizacaoEstoque", oldValue, localizacaoEstoque);
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	/**
	 * Requires an order batch; with none, getOrdemProducaoBatch().getOrdemProducao() throws
	 * NullPointerException, so check possuiBatch first. The checks stop at the first difference,
	 * each passing 0.0 to isValorDiferente. Example: the opening and the order both hold 100 main
	 * and 10 managerial, but the order's original main quantity is 120, so the third check returns
	 * true.
	 */
	public boolean possuiQtdesDiferentesQueOP(){
		OrdemProducao op = getOrdemProducaoBatch().getOrdemProducao();

		if(DecimalUtil.isValorDiferente(getQtPrincipal(),op.getQtPrincipal(),0.0)){
			return true;
		}

		if(DecimalUtil.isValorDiferente(getQtGerencial(),op.getQtGerencial(),0.0)){
			return true;
		}

		// Original quantities are compared only when recorded. A null original skips its check
		// rather than counting as a difference.
		if(op.getQtPrincipalOriginal() != null){
			if(DecimalUtil.isValorDiferente(op.getQtPrincipalOriginal(),op.getQtPrincipal(),0.0)){
				return true;
			}
		}	
		
		if(op.getQtGerencialOriginal() != null){
			if(DecimalUtil.isValorDiferente(op.getQtGerencialOriginal(),op.getQtGerencial(),0.0)){
				return true;
			}
		}
		
		return false;
	}
	
	public void setDmSituacao(NormalCancelado dmSituacao) {
		NormalCancelado oldValue = this.dmSituacao;
		this.dmSituacao = dmSituacao;
		changeSupport.firePropertyChange( "dmSituacao", oldValue, dmSituacao);
	}

	public NormalCancelado getDmSituacao() {
		return dmSituacao;
	}


	public boolean possuiBatch(){
		return getOrdemProducaoBatch() != null;
	}

	public AberturaOPExtension getAberturaOPExtension() {
		return aberturaOPExtension;
	}

	public void setAberturaOPExtension(AberturaOPExtension aberturaOPExtension) {
		Object oldValue = this.aberturaOPExtension;
		this.aberturaOPExtension = aberturaOPExtension;
		changeSupport.firePropertyChange( "aberturaOPExtension", oldValue, aberturaOPExtension);
	}
	
	// Como setOrdemProducao, mas notifica os listeners
    public void setOrdemProducaoEvt(OrdemProducao ordemProducao) {
		Object oldValue = this.ordemProducao;
		this.ordemProducao = ordemProducao;
		changeSupport.firePropertyChange( "ordemProducao", oldValue, ordemProducao);
    }

    /**
     * Reads the same field as getOrdemProducao. It pairs with setOrdemProducaoEvt as a bean
     * property, yet the event that setter fires is named "ordemProducao".
     */
    public OrdemProducao getOrdemProducaoEvt() {
    	return ordemProducao;
    }
  
    /**
     * Walks the items in order and returns "" when the list is null. Items without a batch, or
     * whose batch is none of the three kinds, are skipped. Each cast relies on the isXBatch flag
     * matching the batch's class. Example: a lot batch labelled "L1" followed by a volume batch
     * labelled "V9" gives "L1/V9".
     */
    public String getBatchOrigemToFormatedString(){
    	String result = "";
    	
    	if(itensAbertura != null){ 
	    	for (ItemAberturaOP itemAberturaOP : itensAbertura) {
	    		if(itemAberturaOP.getBatch() != null){
		    		if(itemAberturaOP.getBatch().isLoteExpedienteBatch()){
		    			LoteExpedienteBatch loteExpedienteBatch = (LoteExpedienteBatch) itemAberturaOP.getBatch();
		    			// A "/" is added only after text already exists. The first label has no
		    			// leading separator, and a blank first label lets the next one start
		    			// without one.
		    			if(StringUtils.isNotBlank(result)){
		    				result += "/"+loteExpedienteBatch.getLoteExpediente().toFormatedString();
		    			}else{
		    				result += loteExpedienteBatch.getLoteExpediente().toFormatedString();
		    			}
		    		}else if(itemAberturaOP.getBatch().isOrdemProducaoBatch()){
		    			OrdemProducaoBatch ordemProducaoBatch = (OrdemProducaoBatch) itemAberturaOP.getBatch();
		    			if(StringUtils.isNotBlank(result)){
		    				result += "/"+ordemProducaoBatch.getOrdemProducao().toFormatedString();
		    			}else{
		    				result += ordemProducaoBatch.getOrdemProducao().toFormatedString();
		    			}
		    		}else if(itemAberturaOP.getBatch().isVolumeBatch()){
		    			VolumeBatch volumeBatch = (VolumeBatch) itemAberturaOP.getBatch();
		    			if(StringUtils.isNotBlank(result)){
		    				result += "/"+volumeBatch.getVolume().toFormatedString();
		    			}else{
		    				result += volumeBatch.getVolume().toFormatedString();
		    			}
		    		}
	    		}
			}
    	}
    	
    	return result;
    }

	public Boolean getConverterMeios() {
		return converterMeios;
	}
	
	public void setConverterMeios(Boolean converterMeios) {
		Object oldValue = this.converterMeios;
		this.converterMeios = converterMeios;
		changeSupport.firePropertyChange( "converterMeios", oldValue, converterMeios);
	}
	
	/**
	 * Null and false both give false, so an unset flag means no conversion.
	 */
	public boolean converterMeios(){
		return getConverterMeios() != null && getConverterMeios();
	}

	/**
	 * Prints only the id, quantities and stamps. Items, order and batch are left out, so printing
	 * never follows related objects.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append( "[" ).append( "AberturaOP" ).append( ":" );
		buffer.append( " idOrdemProducao: " ).append( idOrdemProducao );
		buffer.append( " qtPrincipal: " ).append( qtPrincipal );
		buffer.append( " qtGerencial: " ).append( qtGerencial );
		buffer.append( " usuarioStamp: " ).append( usuarioStamp );
		buffer.append( " dataStamp: " ).append( dataStamp );
		buffer.append( "]" );
		return buffer.toString();
	}

	public String getTxObservacaoAutorizacao() {
		return txObservacaoAutorizacao;
	}

	public void setTxObservacaoAutorizacao(String txObservacaoAutorizacao) {
		Object oldValue = this.txObservacaoAutorizacao;
		this.txObservacaoAutorizacao = txObservacaoAutorizacao;
		changeSupport.firePropertyChange( "txObservacaoAutorizacao", oldValue, txObservacaoAutorizacao);
	}
	
}
