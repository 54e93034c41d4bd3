/*
 * Links part of a supplier-invoice stock item (EstoqueItemNotaFornecedor) to a direct-consumption
 * stock exit and exposes it through ItemEstoqueItf. It records the consumed quantity and its
 * management-structure quantity, plus the source location, operation, management structure and
 * maintenance order. Product, index list and the invoice item are all reached through
 * estoqueItemNotaFornecedor, so that must be set before calling the methods that read it.
 * defineMovimentosEstoques attaches movements to the invoice item as MovimentoEstoqueNotaFiscal
 * links, and buscaMovimentosEstoques reads them back, keeping only exits with origin "12" or "01"
 * of the same management structure. The origin is fixed at "12", there is no destination, batch or
 * chemical batch, and committed quantities are zero.
 */
package com.belrifen.antara.materiais.estoque.domain;

import com.belrifen.antara.contabil.contabilidade.domain.EstruturaGerencial;
import com.belrifen.antara.geral.domain.ItemEstoqueItf;
import com.belrifen.antara.geral.domain.SubstituiOrigemMovimento;
import com.belrifen.antara.industrial.manutencao.domain.OrdemServicoManutencao;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.batch.domain.ChemicalBatch;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.EstoqueItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.MovimentoEstoqueNotaFiscal;
import com.belrifen.util.BeanUtils;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 *  Consumo direto de um item de nota de fornecedor no estoque.
 **/
public class ConsumoDireto implements Serializable, ItemEstoqueItf, SubstituiOrigemMovimento  {
		
		/**
		 * Identity for equals and hashCode. While it is null, an instance equals only itself.
		 */
		private Integer idItemEstoqueNotaConsumoDireto;
		/**
		 * The single path to the product, the index list and the invoice item. getProduto,
		 * getListIdx, defineMovimentosEstoques and buscaMovimentosEstoques dereference it without
		 * a null check.
		 */
		private EstoqueItemNotaFornecedor estoqueItemNotaFornecedor;
		private OperacaoEstoque operacaoEstoque;
		private LocalizacaoEstoque localizacaoOrigem;	
		
		private EstruturaGerencial estruturaGerencial;
		/**
		 * getQtMovimento converts this through its string form, so it must be non-null when that
		 * is called. qtConsumoGer plays the same role for getQtMovimentoGer.
		 */
		private BigDecimal qtConsumo;
		private BigDecimal qtConsumoGer;
		private OrdemServicoManutencao ordemServicoManutencao;
		
		private String usuarioStamp;
		private Date dataStamp;
		
		/**
		 * Shared by every setter in this class to notify registered listeners of property changes.
		 */
		private PropertyChangeSupport changeSupport = new PropertyChangeSupport( this );
		
		
		/**
		 * @see java.beans.PropertyChangeSupport#addPropertyChangeListener( PropertyChangeListener )
		 * */		
		public void addPropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.addPropertyChangeListener(l);
		}
		
		
		/**
		 * @see java.beans.PropertyChangeSupport#removePropertyChangeListener( PropertyChangeListener )
		 * */		
		public void removePropertyChangeListener( PropertyChangeListener l ) {
			changeSupport.removePropertyChangeListener(l);
		}
		
		
		public String getUsuarioStamp(){
			return usuarioStamp;
		}
		public void setUsuarioStamp( String usuarioStamp ) {
			Object oldValue = this.usuarioStamp;
			this.usuarioStamp = usuarioStamp;
			changeSupport.firePropertyChange("usuarioStamp", oldValue, usuarioStamp );
		}
		
		
		public Date getDataStamp(){
			return dataStamp;
		}
		public void setDataStamp( Date dataStamp ) {
			Object oldValue = this.dataStamp;
			this.dataStamp = dataStamp;
			changeSupport.firePropertyChange("dataStamp", oldValue, dataStamp );
		}
		
		
		public EstoqueItemNotaFornecedor getEstoqueItemNotaFornecedor() {
			return estoqueItemNotaFornecedor;
		}
		public void setEstoqueItemNotaFornecedor(EstoqueItemNotaFornecedor estoqueItemNotaFornecedor) {
			Object oldValue = this.estoqueItemNotaFornecedor;
			this.estoqueItemNotaFornecedor = estoqueItemNotaFornecedor;
			changeSupport.firePropertyChange("estoqueItemNotaFornecedor",oldValue,estoqueItemNotaFornecedor);
		}
		
		
		public Integer getIdItemEstoqueNotaConsumoDireto() {
			return idItemEstoqueNotaConsumoDireto;
		}
		public void setIdItemEstoqueNotaConsumoDireto(Integer idItemEstoqueNotaConsumoDireto) {
			Object oldValue = this.idItemEstoqueNotaConsumoDireto;
			this.idItemEstoqueNotaConsumoDireto = idItemEstoqueNotaConsumoDireto;
			changeSupport.firePropertyChange("idItemEstoqueNotaConsumoDireto",oldValue,idItemEstoqueNotaConsumoDireto);
		}		
		
		
		/**
		 * Localizacao de origem da saida dos produtos do estoque.
		 * @return LocalizacaoEstoque
		 */
		public LocalizacaoEstoque getLocalizacaoOrigem() {
			return localizacaoOrigem;
		}
		/**
		 * Localizacao de origem da saida dos produtos do estoque.
		 * @see #getLocalizacaoOrigem()
		 */		
		public void setLocalizacaoOrigem(LocalizacaoEstoque localizacaoEstoque) {
			LocalizacaoEstoque oldValue = this.localizacaoOrigem;
			this.localizacaoOrigem = localizacaoEstoque;
			changeSupport.firePropertyChange("localizacaoOrigem",oldValue,localizacaoEstoque);
		}
		
		
		@Override
		public OperacaoEstoque getOperacaoEstoque() {
			return operacaoEstoque;
		}
		public void setOperacaoEstoque(OperacaoEstoque operacaoEstoque) {
			Object oldValue = this.operacaoEstoque;
			this.operacaoEstoque = operacaoEstoque;
			changeSupport.firePropertyChange("operacaoEstoque",oldValue,operacaoEstoque);
		}
		

		/**
		 * {@inheritDoc}
		 * @see com.belrifen.antara.geral.domain.ItemEstoqueItf#getEstruturaGerencial()  
		 */
		@Override
		public EstruturaGerencial getEstruturaGerencial(){
			return estruturaGerencial;
		}
		/**
		 * @param estruturaGerencial EstruturaGerencial
		 */
		public void setEstruturaGerencial( EstruturaGerencial estruturaGerencial ) {
			EstruturaGerencial oldValue = this.estruturaGerencial;
			this.estruturaGerencial = estruturaGerencial;
			changeSupport.firePropertyChange("estruturaGerencial",oldValue,estruturaGerencial);
		}
		
		/**
		 * Quantidade consumida originalmente.
		 * @see #getQtConsumoGer()
		 */
		public BigDecimal getQtConsumo(){
			return qtConsumo;
		}
		
		/**
		 * Quantidade consumida originalmente.
		 * @param qtConsumo BigDecimal
		 * @see #setQtConsumoGer(BigDecimal)
		 */
		public void setQtConsumo( BigDecimal qtConsumo ) {
			BigDecimal oldValue = this.qtConsumo;
			this.qtConsumo = qtConsumo;
			changeSupport.firePropertyChange("qtConsumo",oldValue,qtConsumo);
		}	
		
		
		/**
		 * Quantidade consumida na estrutura gerencial
		 * @return BigDecimal
		 */
		public BigDecimal getQtConsumoGer(){
			return qtConsumoGer;
		}
		
		/**
		 * Quantidade consumida na estrutura gerencial
		 * @param qtConsumoGer BigDecimal
		 */
		public void setQtConsumoGer( BigDecimal qtConsumoGer ) {
			BigDecimal oldValue = this.qtConsumoGer;
			this.qtConsumoGer = qtConsumoGer;
			changeSupport.firePropertyChange("qtConsumoGer",oldValue,qtConsumoGer);
		}		

		
		/**{@inheritDoc}*/
		@Override
		public int hashCode(){
			return BeanUtils.calculateHashcode( getClass().getName(), idItemEstoqueNotaConsumoDireto );
		}

	
		/**{@inheritDoc}*/
		@Override
		public boolean equals( final Object obj ){
			if ( this == obj ) return true;
			if ( ( obj == null ) ) return false;
			if ( !( obj instanceof ConsumoDireto ) ) return false;
			ConsumoDireto castedObj = ( ConsumoDireto ) obj;
			// Two instances with non-null ids are equal when the ids match. A null id on either
			// side makes them unequal.
			if (	idItemEstoqueNotaConsumoDireto != null
					&& castedObj.idItemEstoqueNotaConsumoDireto != null ) {
				return idItemEstoqueNotaConsumoDireto.equals( castedObj.idItemEstoqueNotaConsumoDireto );
			}
			return false;
		}
		
		
		/**{@inheritDoc}*/
		@Override
		public String toString(){
			// Only scalar fields are printed. Associated objects are left out, so printing does
			// not walk into the invoice item or the operation.
			StringBuffer buffer = new StringBuffer();
			buffer.append( "[ConsumoDireto:" ); 
			buffer.append( " idItemEstoqueNotaConsumoDireto: " );
			buffer.append( idItemEstoqueNotaConsumoDireto );
			buffer.append( " qtConsumo: " );
			buffer.append( qtConsumo );
			buffer.append( " qtConsumoGer: " );
			buffer.append( qtConsumoGer );
			buffer.append( " dataStamp: " );
			buffer.append( dataStamp );
			buffer.append( " usuarioStamp: " );
			buffer.append( usuarioStamp );
			buffer.append("]");
			return buffer.toString();
		}
		

		/**{@inheritDoc}*/
		@Override
		public Produto getProduto(){
			// Delegates to the invoice stock item and throws NullPointerException when that item
			// is not set.
			return getEstoqueItemNotaFornecedor().getProduto();
		}

		
		/**{@inheritDoc}*/
		@Override
		public Double getQtMovimento(){
			// Converts BigDecimal to Double through its text. For example, 2.500 becomes "2.500"
			// and then 2.5. Any digits beyond double precision are lost, and a null quantity
			// throws NullPointerException.
			return new Double( getQtConsumo().toString() );
		}

		
		/**{@inheritDoc}*/
		@Override
		public Double getQtMovimentoGer(){
			return new Double( getQtConsumoGer().toString() );
		}

		
		/**{@inheritDoc}*/
		@Override
		public Double getQtComprometida(){
			// Always 0.0; no field of this class feeds a committed quantity.
			return new Double( "0.0" );
		}

		
		/**{@inheritDoc}*/
		@Override
		public Double getQtComprometidaGer(){
			return new Double( "0.0" );
		}
		

		/**{@inheritDoc}*/
		@Override
		public LocalizacaoEstoque getLocalizacaoEstoqueDestino(){
			// There is no destination. Only getLocalizacaoEstoqueOrigem returns a location, so the
			// item is described as leaving stock.
			return null;
		}

		
		/**{@inheritDoc}*/
		@Override
		public LocalizacaoEstoque getLocalizacaoEstoqueOrigem(){
			return getLocalizacaoOrigem();
		}


		/**{@inheritDoc}*/
		@Override
		public void defineMovimentosEstoques(List list){
			// The list is raw, so each element is cast to MovimentoEstoque and any other type
			// throws ClassCastException. Each movement gets a new link to the invoice item,
			// appended to the item's collection, which must be non-null here. Nothing checks for
			// duplicates, so calling this twice with the same list adds each link twice.
			for ( Iterator it = list.iterator(); it.hasNext(); ) {
				MovimentoEstoque movimentoEstoque = ( MovimentoEstoque ) it.next();
				MovimentoEstoqueNotaFiscal movimentoEstoqueItemNotaFornecedor = new MovimentoEstoqueNotaFiscal();
				movimentoEstoqueItemNotaFornecedor.setItemNotaFornecedor( getEstoqueItemNotaFornecedor().getItemNotaFornecedor() );
				movimentoEstoqueItemNotaFornecedor.setMovimentoEstoque( movimentoEstoque );
				getEstoqueItemNotaFornecedor().getItemNotaFornecedor().getMovimentosEstoquesItensNotasFornecedores().add( movimentoEstoqueItemNotaFornecedor );
			}
		}
		
		
		/**{@inheritDoc}*/
		@Override
		public List < MovimentoEstoque > buscaMovimentosEstoques(){
			List < MovimentoEstoque > movtos = new ArrayList < MovimentoEstoque >();
			// A null collection on the invoice item gives an empty list rather than an exception.
			if( getEstoqueItemNotaFornecedor().getItemNotaFornecedor().getMovimentosEstoquesItensNotasFornecedores() != null ){
				for ( Iterator < MovimentoEstoqueNotaFiscal > it =  getEstoqueItemNotaFornecedor().getItemNotaFornecedor().getMovimentosEstoquesItensNotasFornecedores().iterator(); it.hasNext(); ) {			
					MovimentoEstoqueNotaFiscal movNF = it.next();
					// saidas com origem "12" ou "01" da mesma estrutura gerencial
					if(		"S".equals( movNF.getMovimentoEstoque().getDmMovimento() )
							&& (		"12".equals( movNF.getMovimentoEstoque().getDmOrigemMovimento() )
									||	"01".equals( movNF.getMovimentoEstoque().getDmOrigemMovimento() ) )
							&& getEstruturaGerencial().getIdEstruturaGerencial().equals( movNF.getMovimentoEstoque().getEstruturaGerencial().getIdEstruturaGerencial() ) ){
						
						movtos.add( movNF.getMovimentoEstoque() );
					}
				}
			}
			return movtos;
		}
		
		
		/**{@inheritDoc}*/
		@Override
		public List < EstoqueItemNotaFornecedorIdx > getListIdx(){
			return getEstoqueItemNotaFornecedor().getListIdx();
		}
		
		/**{@inheritDoc}*/
		@Override
		public Batch getBatch(){
			// No batch is tied to a direct consumption. getChemicalBatchOrigem and
			// getChemicalBatchDestino likewise return null.
			return null;
		}
		
		/**{@inheritDoc}*/
		@Override
		public boolean atualizarVlReposicaoConformeVlMovimento(){
			// A fixed answer of false; no field of the instance can change it.
			return false;
		}
		
		
		public OrdemServicoManutencao getOrdemServicoManutencao() {
			return ordemServicoManutencao;
		}
		public void setOrdemServicoManutencao(OrdemServicoManutencao ordemServicoManutencao) {
			Object oldValue = this.ordemServicoManutencao;
			this.ordemServicoManutencao = ordemServicoManutencao;
			changeSupport.firePropertyChange("ordemServicoManutencao",oldValue,ordemServicoManutencao);
		}
		
		
		/**{@inheritDoc}*/
		@Override
		public String getDmOrigemMovimento(){
			// Constant origin code for every instance. It is one of the two codes that
			// buscaMovimentosEstoques accepts.
			return "12";
		}

		
		/**{@inheritDoc}*/
		@Override
		public ChemicalBatch getChemicalBatchDestino(){
			return null;
		}
		

		/**{@inheritDoc}*/
		@Override
		public ChemicalBatch getChemicalBatchOrigem(){
			return null;
		}


}
