/*
 * Turns the rows of one stock movement into one line of the production-order history table. The
 * constructor takes the shared fields from the movement's first row. mergeCaracteristica is then
 * called once per row to fill the matching characteristic column. Annotated getters define
 * thirteen columns, numbered 0 to 12. The movement and origin getters translate stored codes into
 * their meanings each time they are read.
 */
package com.belrifen.antara.materiais.estoquecouro.report;

import com.belrifen.antara.enums.CaracteristicaEnum;
import com.belrifen.antara.enums.EntradaSaidaTransferencia;
import com.belrifen.antara.util.compartilhado.DomainFactory;
import com.belrifen.ui.components.table.annotation.AnnotatedTableColumn;

import java.io.Serializable;

public class HistoricoOrdemProducaoReportView  implements Serializable{
	
	private static final long serialVersionUID = -7147529369105859930L;
	
	/**
	 * This field is not annotated as a column; the facade compares it to group rows.
	 */
	private Integer idMovimentoEstoque;
	private String ordemProducao;
	private String batch;
	private Number qtPrincipal;
	private Number qtGerencial;
	private String produto;
	
	private String movimento;
	
	private String tipoMovimento;
	
	private String classe;
	private String tamanho;
	private String subTipo;
	private String tipoPelo;
	private String estadoPele;
	private String animalBase;
	
	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}
	
	public HistoricoOrdemProducaoReportView(HistoricoOrdemProducaoReportDTO dto){
		this.idMovimentoEstoque = dto.getIdMovimentoEstoque();
		// Empty when the row has no order number. Otherwise four parts are joined by hyphens; for
		// example, 125, "A", "B" and "T" give "125-A-B-T".
		this.ordemProducao = dto.getNrOrdemProducao()==null?"":dto.getNrOrdemProducao() + "-" +
				   										     dto.getCdLetraEmpresa() + "-" +
				   										     dto.getTxLetraAno() + "-" + 
				   										     dto.getCdTipoOrdemProducao();
		this.qtPrincipal = dto.getQtPrincipal();
		this.qtGerencial = dto.getQtGerencial();
		// Joins the code and the name like the order number, with no null guard, so a missing part
		// appears as "null".
		this.produto = dto.getCdProduto() + "-" + dto.getNmProduto();
		this.movimento = dto.getDmMovimento();
		this.tipoMovimento = dto.getDmOrigemMovimento();
		// Needs a non-null batch on the row. The formatted text is stored, not the Batch object
		// itself.
		this.batch = dto.getBatch().toFormattedString();
	}
	
	public void mergeCaracteristica(HistoricoOrdemProducaoReportDTO dto, CaracteristicaEnum c){
		// A null characteristic, which comes from an id outside the facade's map, leaves the view
		// unchanged. A repeated characteristic overwrites the earlier value.
		if(c!=null){
			switch(c){
				case CLASSE: this.classe = dto.formatDetalhe();
					break;
				case TAMANHO: this.tamanho=dto.formatDetalhe();
					break;
				case SUB_TIPO: this.subTipo=dto.formatDetalhe();
					break;
				case TIPO_PELO: this.tipoPelo=dto.formatDetalhe();
					break;
				case ESTADO_PELE: this.estadoPele=dto.formatDetalhe();
					break;
				case ANIMAL_BASE: this.animalBase=dto.formatDetalhe();
					break;
			}
		}
	}
	
	@AnnotatedTableColumn(column=0,columnNameKey="ORDEM_PRODUCAO")
	public String getOrdemProducao() {
		return ordemProducao;
	}
	
	@AnnotatedTableColumn(column=1,columnNameKey="BATCH")
	public String getBatch() {
		return batch;
	}

	@AnnotatedTableColumn(column=2,columnNameKey="PELES")
	public Number getQtPrincipal() {
		return qtPrincipal;
	}
	
	@AnnotatedTableColumn(column=3,columnNameKey="GERENCIAL")
	public Number getQtGerencial() {
		return qtGerencial;
	}
	
	@AnnotatedTableColumn(column=4,columnNameKey="PRODUTO")
	public String getProduto() {
		return produto;
	}

	@AnnotatedTableColumn(column=5,columnNameKey="CLASSE")
	public String getClasse() {
		return classe;
	}

	@AnnotatedTableColumn(column=6,columnNameKey="TAMANHO")
	public String getTamanho() {
		return tamanho;
	}

	@AnnotatedTableColumn(column=7,columnNameKey="SUB_TIPO")
	public String getSubTipo() {
		return subTipo;
	}

	@AnnotatedTableColumn(column=8,columnNameKey="TIPO_PELO")
	public String getTipoPelo() {
		return tipoPelo;
	}

	@AnnotatedTableColumn(column=9,columnNameKey="ESTADO_PELE")
	public String getEstadoPele() {
		return estadoPele;
	}

	@AnnotatedTableColumn(column=10,columnNameKey="ANIMAL_BASE")
	public String getAnimalBase() {
		return animalBase;
	}
	
	@AnnotatedTableColumn(column=11,columnNameKey="MOVIMENTO")
	public String getMovimento() {
		// The movement is stored as its raw code and looked up through the movement domain on each
		// call.
		return EntradaSaidaTransferencia.movimentoEstoque().getDomainOption(movimento).getMeaning().toString();
	}

	@AnnotatedTableColumn(column=12,columnNameKey="TIPO_MOVIMENTO")
	public String getTipoMovimento() {
		return DomainFactory.origemMovimentoEstoque().getDomainOption(tipoMovimento).getMeaning().toString();
	}
	
	/**
	 * Returns the raw origin code, unlike getTipoMovimento, which returns its meaning.
	 */
	public String getDmTipoMovimento(){
		return this.tipoMovimento;
	}
	
}
