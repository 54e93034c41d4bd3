/*
 * Wraps one OrdemProducao for the production book report and exposes its fields as flat getters a
 * report template can read. It also holds a few values the caller computes and sets: the
 * classification date, the balance, the converted quantities and the managerial unit. Most getters
 * walk straight into the wrapped order and its related entities, so setOrdemProducao must be
 * called first. A null related entity throws unless that getter checks for it. getOrigemOp turns
 * each opening item into a raw-material row through a transformer chosen by batch type, and
 * getOrigemOpRastreabilidade builds origin rows from the traceability records of the opening's
 * batch.
 */
package com.belrifen.antara.industrial.ordemproducao.report;

import com.belrifen.antara.industrial.ordemproducao.domain.ItemAberturaOP;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.estoque.batch.domain.BatchRastreabilidade;
import com.belrifen.antara.materiais.estoque.batch.domain.OrdemProducaoBatch;
import com.belrifen.antara.materiais.estoque.batch.domain.VolumeBatch;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDate;
import org.joda.time.format.DateTimeFormat;

public class LivroFabricacaoReportView{
	
		/**
		 * Source for nearly every getter. It stays null until setOrdemProducao is called, and
		 * those getters then throw NullPointerException.
		 */
		private OrdemProducao ordemProducao;
	
		/**
		 * Set by the caller, not read from the order. getDtClassificadoAsDate converts it for
		 * consumers that need java.util.Date.
		 */
		private LocalDate dtClassificado;
		
		/**
		 * Starts at 0 so getSaldoOpRel works when setSaldoOp is never called. Setting it to null
		 * makes that subtraction throw when the value is unboxed.
		 */
		private Double saldoOp = 0d;
		
		/**
		 * This value, the managerial unit label and the converted principal quantity are only
		 * stored here. Nothing in this class derives them from the order.
		 */
		private Double qtGerencialConvertido;
		
		private String unidadeGerencial;
		
		private Double qtPrincipalConvertido;
		
		
		public void setOrdemProducao(OrdemProducao ordemProducao) {
			this.ordemProducao = ordemProducao;
		}
		
		public OrdemProducao getOrdemProducao() {
			return ordemProducao;
		}
		
		public void setDtClassificado(LocalDate dtClassificado) {
			this.dtClassificado = dtClassificado;
		}
		
		public LocalDate getDtClassificado() {
			return dtClassificado;
		}
		
		public Date getDtClassificadoAsDate() {
			// Gives midnight at the start of the day in the JVM default time zone. A null date
			// gives null instead of throwing.
			return dtClassificado != null ? dtClassificado.toDateTimeAtStartOfDay().toDate() : null;
		}
				
		public String getOpFormatado(){
			return this.ordemProducao.toFormatedString();
		}
		
		@SuppressWarnings("unused")
		public List<LivroFabricacaoMateriaPrimaReportView> getOrigemOp(){
			// One row per opening item, in the order getItensAbertura returns them. An opening
			// with no items gives an empty list.
			List<LivroFabricacaoMateriaPrimaReportView> listMateriaPrimaReportView = new ArrayList<LivroFabricacaoMateriaPrimaReportView>();
			
			for (ItemAberturaOP itemSaidaAberturaOp : this.ordemProducao.getAberturaOP().getItensAbertura()){
				

				// The transformer is chosen per item, so one order can mix volume,
				// production-order and other batch rows in the same list.
				AbstractMateriaPrimaTransformer transform = this.defineTransform(itemSaidaAberturaOp);
				listMateriaPrimaReportView.add(transform.transform(itemSaidaAberturaOp));

				
			}
			return listMateriaPrimaReportView;
		}
		


		/**
		 * Checks VolumeBatch first, then OrdemProducaoBatch. Any other batch falls through to the
		 * expediente transformer, and so does a null batch, because instanceof is false for null.
		 */
		private AbstractMateriaPrimaTransformer defineTransform(ItemAberturaOP itemAberturaOp) {
			if (itemAberturaOp.getBatch() instanceof VolumeBatch) return new MateriaPrimaTransformVolume();  
			if (itemAberturaOp.getBatch() instanceof OrdemProducaoBatch) return new MateriaPrimaTransformOrdemProducao(); 
			return new MateriaPrimaTransformExpediente();
		}	
		
		public List<LivroFabricacaoOrigemMateriaPrimaReportView> getOrigemOpRastreabilidade(){
			List<LivroFabricacaoOrigemMateriaPrimaReportView> list = new ArrayList<LivroFabricacaoOrigemMateriaPrimaReportView>();
			
			// Reads the traceability of the batch attached to the opening, not of each opening
			// item. Each record becomes one row copying its lot's supplier, measure, preservation
			// and sub-characteristic names and codes. A null anywhere along these chains throws.
			for (BatchRastreabilidade betchRast : this.ordemProducao.getAberturaOP().getOrdemProducaoBatch().getRastreabilidade()){
				
				LivroFabricacaoOrigemMateriaPrimaReportView materiaPrima = new LivroFabricacaoOrigemMateriaPrimaReportView();
				materiaPrima.setExpediente(betchRast.getLoteExpediente().toFormatedString());
		        materiaPrima.setNmFornecedor(betchRast.getLoteExpediente().getExpediente().getPessoaFornecedor().getNmFantasia());
		        materiaPrima.setNmCaracteristicaMedida(betchRast.getLoteExpediente().getCaracteristicaMedida().getNmDetalheCaracteristica());
		        materiaPrima.setNmConservacaoPele(betchRast.getLoteExpediente().getConservacaoPele().getNmDetalheCaracteristica());
		        materiaPrima.setNmSubCaracteristicaPele(betchRast.getLoteExpediente().getSubCaracteristicaPele().getNmDetalheCaracteristica());
		        // The percentage is taken from the traceability record itself, not from the lot.
		        materiaPrima.setPercentualLoteExpediente(betchRast.getPeLoteExpediente());
		        materiaPrima.setCdCaracteristicaMedida(betchRast.getLoteExpediente().getCaracteristicaMedida().getCdDetalheCaracteristica());
		        materiaPrima.setCdConservacaoPele(betchRast.getLoteExpediente().getConservacaoPele().getCdDetalheCaracteristica());
		        materiaPrima.setCdSubCaracteristicaPele(betchRast.getLoteExpediente().getSubCaracteristicaPele().getCdDetalheCaracteristica());
		        
		        list.add(materiaPrima);       
				
			}
			
			return list;
			
		}
		
		
		public Integer getIdOrdemProducao() {
			return this.ordemProducao.getIdOrdemProducao();
		}

		public String getNrOrdemProducao() {
			// Calls toString on the number, so a null number throws instead of giving an empty
			// string.
			return this.ordemProducao.getNrOrdemProducao().toString();
		}

		public String getCdLetraEmpresa() {
			return this.ordemProducao.getEmpresa().getCdLetraEmpresa();
		}
		
		public String getTxLetraAno() {
			return this.ordemProducao.getLetraAno().getTxLetraAno();
		}

		public String getCdTipoOrdemProducao() {
			return this.ordemProducao.getTipoOrdemProducao().getCdTipoOrdemProducao();
		}
		
		public String getNmTipoOrdemProducao() {
			return this.ordemProducao.getTipoOrdemProducao().getNmTipoOrdemProducao();
		}

		public String getCdEstadoPeleInicial() {
			return this.ordemProducao.getEstadoPeleInicial().getCdDetalheCaracteristica();
		}
		
		public String getCdEstadoPeleAtual() {
			// A missing current state gives an empty string. The initial and final state getters
			// have no such check and throw when their state is null.
			return this.ordemProducao.getEstadoPeleAtual() != null
					? this.ordemProducao.getEstadoPeleAtual().getCdDetalheCaracteristica()
					: "";
		}
		
		public String getNmEstadoPeleInicial() {
			return this.ordemProducao.getEstadoPeleInicial().getNmDetalheCaracteristica();
		}

		public LocalDate getDtEntrada() {
			return this.ordemProducao.getDtEntrada();
		}

		public String getDtEntradaFormatado() {
			// Uses the Joda short date style for the default locale. Gives an empty string when
			// there is no entry date.
			return this.ordemProducao.getDtEntrada() != null ? DateTimeFormat.shortDate().print(this.ordemProducao.getDtEntrada())
					: "";
		}

		public LocalDate getDtCurtimento() {
			return this.ordemProducao.getDtCurtimento();
		}

		public String getTxObservacao() {
			return this.ordemProducao.getTxObservacao();
		}

		public String getNmAnimalBase() {
			return this.ordemProducao.getAnimalBase().getNmDetalheCaracteristica();
		}

		public String getCdAnimalBase() {
			return this.ordemProducao.getAnimalBase().getCdDetalheCaracteristica();
		}
		
		public String getNmPais() {
	        return this.ordemProducao.getPais().getNmPais();
	    }

		public String getNmCaracteristicaPele() {
			return this.ordemProducao.getCaracteristicaPele().getNmDetalheCaracteristica();
		}
		
		public String getCdCaracteristicaPele() {
			return this.ordemProducao.getCaracteristicaPele().getCdDetalheCaracteristica();
		}

		public Double getQtFator() {
			return this.ordemProducao.getQtFator();
		}

		public String getNmTipoPelo() {
			return this.ordemProducao.getTipoPelo() != null ? this.ordemProducao.getTipoPelo().getNmDetalheCaracteristica()
					: "";
		}

		public Double getQtPrincipal() {
			return this.ordemProducao.getQtPrincipal();
		}

		public Double getQtPesQuadrados() {
			return this.ordemProducao.getQtPesQuadrados();
		}

		public Double getQtGerencial() {
			return this.ordemProducao.getQtGerencial();
		}

		public String getCdUnidadeMedida() {
			return this.ordemProducao.getUnidadeMedida().getCdUnidadeMedida();
		}
		
		public String getNmUnidadeMedida() {
			return this.ordemProducao.getUnidadeMedida().getNmUnidadeMedida();
		}

		public Double getItemGrupoTamPrimaVlInicial() {
			// Gives null, not 0, when the order has no size-group item. The same holds for the
			// final value below.
			return this.ordemProducao.getItemGrupoTamPrima() != null ? this.ordemProducao.getItemGrupoTamPrima().getVlInicial()
					: null;
		}

		public Double getItemGrupoTamPrimaVlFinal() {
			return this.ordemProducao.getItemGrupoTamPrima() != null ? this.ordemProducao.getItemGrupoTamPrima().getVlFinal()
					: null;
		}

		public Double getVlPesoTeorico() {
			return this.ordemProducao.getVlPesoTeorico();
		}

		public Double getVlPesoReal() {
			return this.ordemProducao.getVlPesoReal();
		}

		public Double getVlPesoTeoricoTripa() {
			return this.ordemProducao.getVlPesoTeoricoTripa();
		}

		public String getCdEmpresa() {
			// Calls toString on the company code, so a null code throws.
			return this.ordemProducao.getEmpresa().getCdEmpresa().toString();
		}
		
		public String getCdArtigo() {
			// Article and colour are optional, and a missing one gives an empty string.
			return this.ordemProducao.getArtigo() == null ? "" : this.ordemProducao.getArtigo().getCdDetalheCaracteristica();
		}
		
		public String getNmArtigo() {
			return this.ordemProducao.getArtigo() == null ? "" : this.ordemProducao.getArtigo().getNmDetalheCaracteristica();
		}
		
		public String getNmCor() {
			return this.ordemProducao.getCor() == null ? "" : this.ordemProducao.getCor().getNmDetalheCaracteristica();
		}
		
		public String getTxTamanhoPrevisto() {
			return this.ordemProducao.getTxTamanhoPrevisto();
		}
		
		public LocalDate getDtEmbarque() {
			return this.ordemProducao.getDtEmbarque();
		}
		
		public String getDtEmbarqueFormatado() {
			// Same short-date formatting and empty-string fallback as getDtEntradaFormatado.
			return this.ordemProducao.getDtEmbarque() != null ? DateTimeFormat.shortDate().print(this.ordemProducao.getDtEmbarque())
					: "";
		}
		
		public String getTxModuloPrevisto() {
			return this.ordemProducao.getTxModuloPrevisto();
		}
		
		public String getNmCliente() {
			// Has no null check, so an order without a client throws.
			return this.ordemProducao.getCliente().getNmFantasia();
		}

		public String getDmFabricacao() {
			return this.ordemProducao.getDmFabricacao();
		}

		public String getNmEstadoPeleAtual() {
			return this.ordemProducao.getEstadoPeleAtual() != null	? this.ordemProducao.getEstadoPeleAtual().getNmDetalheCaracteristica() : "";
		}
		
		public String getNmEstadoPeleFinal() {
			
			// Has no null check, unlike the current-state getters, so an order without a final
			// state throws.
			return this.ordemProducao.getEstadoPeleFinal().getNmDetalheCaracteristica();
		}	
		
		public String getCdEstadoPeleFinal() {
			
			return this.ordemProducao.getEstadoPeleFinal().getCdDetalheCaracteristica();
		}

		public void setSaldoOp(Double saldoOp) {
			this.saldoOp = saldoOp;		
		}
		
		public Double getSaldoOp(){
			return this.saldoOp;
		}
		
		
        /**
         * Returns the principal quantity minus the stored balance. For example, qtPrincipal 120
         * and saldoOp 45 give 75. With the default balance of 0 it equals qtPrincipal, and a null
         * qtPrincipal throws on unboxing.
         */
        public Double getSaldoOpRel() {
            
            return  this.getQtPrincipal()-this.saldoOp ;
        }

		public Integer getIdUnidadeMedida() {
			return this.ordemProducao.getUnidadeMedida().getIdUnidadeMedida();
		}

		public void setUnidadeGerencial(String unidadeGerencial) {
			this.unidadeGerencial = unidadeGerencial;			
		}
		
		public String getUnidadeGerencial(){
			return this.unidadeGerencial;
		}

		public void setQtGerencialConvertido(Double qtGerencialConvertido) {
			this.qtGerencialConvertido = qtGerencialConvertido;
		}
		
		public Double getQtGerencialConvertido(){
			return this.qtGerencialConvertido;
		}

		public void setQtPrincipalConvertido(Double qtPrincipalConvertido) {
			this.qtPrincipalConvertido = qtPrincipalConvertido;			
		}
		
		public Double getQtPrincipalConvertido(){
			return this.qtPrincipalConvertido;
		}

		public Integer getIdUnidadeMedidaTipoOp() {
			// Reads the unit of the order's type. This is a separate relation from the order's own
			// unit, returned by getIdUnidadeMedida, and from the managerial unit, returned by
			// getIdUnidadeMedidaGer.
			return this.ordemProducao.getTipoOrdemProducao().getUnidadeMedida().getIdUnidadeMedida() ;

			
		}
		
		public String  getUnidadeMedidaTipoOp(){		
			return this.ordemProducao.getTipoOrdemProducao().getUnidadeMedida().getCdUnidadeMedida() ;
		}
		
		public Integer getIdUnidadeMedidaGer() {
			return this.ordemProducao.getUnidadeMedidaGer().getIdUnidadeMedida();
		}	
		
		public LocalDate getDtUltimaPesagem() {
			// Returns the order's getDtUltimaPassagem value.
			return this.ordemProducao.getDtUltimaPassagem();
		}
}
