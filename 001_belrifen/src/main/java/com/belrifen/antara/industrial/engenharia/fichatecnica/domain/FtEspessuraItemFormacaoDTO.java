/*
 * Flattens a thickness item of a technical sheet into one row of plain names and codes, ready for
 * display or selection lists. A row can be built three ways: by walking the entity graph from an
 * FtEspessuraItem up to its FichaTecnica, from a 16-element result array, or by copying a
 * PesquisaFtEspessuraItemView. All three fill the same sixteen data fields. dmSelecionada is the
 * selection flag required by CheckTableInterface, and only the no-argument constructor presets it
 * to "N".
 */
package com.belrifen.antara.industrial.engenharia.fichatecnica.domain;

import com.belrifen.antara.geral.domain.CheckTableInterface;
import com.belrifen.antara.industrial.engenharia.domain.Cartela;
import com.belrifen.antara.industrial.engenharia.domain.FaseProducao;
import com.belrifen.antara.industrial.engenharia.domain.Procedencia;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.Produto;

import java.io.Serializable;

public class FtEspessuraItemFormacaoDTO implements Serializable, CheckTableInterface {

	/**
	 * Selection marker read and written through CheckTableInterface; the entity, array and view
	 * constructors leave it null.
	 */
	private String dmSelecionada;

	private Integer idFtEspessuraItem; 		
	private String nmCliente; 				
	private Integer nrFichaTecnica; 		
	private Integer nrVersao; 				
	private String nmArtigo; 				
	private String nmProcedencia; 			
	private String nmFaseInicial; 			
	private String nmFaseFinal; 			
	private String nmEstadoPele; 			
	private String nmTonalidade; 			
	private String nmCor; 				
	private Integer cdCartela; 			
	private String nmEspessuraFinal; 		
	private String cdProduto; 				
	private String nmProduto; 				
	private String nmCaracteristica; 	

	
	public FtEspessuraItemFormacaoDTO() {
		this.dmSelecionada="N";
	}

	/**
	 * Walks the chain from item to FtEspessura, FtCor, FtTonalidade, FtProcedencia, FtFase and
	 * FichaTecnica. No link in that chain is null-checked, and neither are the sheet's Pessoa and
	 * artigo, so a missing one throws NullPointerException. Only the leaf values read further down
	 * are guarded.
	 */
	public FtEspessuraItemFormacaoDTO(FtEspessuraItem fe){
		DetalheCaracteristica  espessuraFinal=fe.getDetalheFinal();
		FtCor ftcor=fe.getFtEspessura().getFtCor();
		DetalheCaracteristica cor=ftcor.getCor();
		Cartela cartela=ftcor.getCartela();
		FtTonalidade ftt=ftcor.getFtTonalidade();
		Produto produto=ftcor.getProduto();		
		DetalheCaracteristica tonalidade=ftt.getTonalidade();
		FtProcedencia ftp=ftt.getFtProcedencia();
		Procedencia procedencia=ftp.getProcedencia();
		DetalheCaracteristica detalheCaracteristica=ftp.getCaracteristica();
		DetalheCaracteristica estadoPele=ftp.getEstadoPele();
		FtFase ftfase=ftp.getFtFase();
		FaseProducao faseProducaoInicial=ftfase.getFaseProducaoInicial();
		FaseProducao faseProducaoFinal=ftfase.getFaseProducaoFinal();
		FichaTecnica fichaTecnica=ftfase.getFichaTecnica();
		DetalheCaracteristica artigo=fichaTecnica.getArtigo();		 
		 
		this.idFtEspessuraItem =fe.getIdFtEspessuraItem();
		this.nmCliente=fichaTecnica.getPessoa().getNmFantasia();
		this.nrFichaTecnica=fichaTecnica.getNrFichaTecnica();
		this.nrVersao=fichaTecnica.getNrVersao();
		this.nmArtigo=artigo.getNmDetalheCaracteristica();
		// Optional leaves map to null instead of failing. For example, a sheet with no Procedencia
		// yields a null nmProcedencia while the rest of the row is still filled.
		this.nmProcedencia=procedencia==null?null:procedencia.getNmProcedencia();
		this.nmFaseInicial=faseProducaoInicial==null?null:faseProducaoInicial.getNmFaseProducao();
		this.nmFaseFinal=faseProducaoFinal==null?null:faseProducaoFinal.getNmFaseProducao();
		this.nmEstadoPele=estadoPele==null?null:estadoPele.getNmDetalheCaracteristica();
		this.nmTonalidade=tonalidade==null?null:tonalidade.getNmDetalheCaracteristica();
		this.nmCor=cor==null?null:cor.getNmDetalheCaracteristica();
		this.cdCartela=cartela==null?null:cartela.getCdCartela();
		this.nmEspessuraFinal=espessuraFinal==null?null:espessuraFinal.getNmDetalheCaracteristica();
		// Both product fields come from the same object, so with no product both stay at their
		// default null.
		if(produto!=null) {
			this.cdProduto=produto.getCdProduto();
			this.nmProduto=produto.getNmProduto();
		}
		this.nmCaracteristica=detalheCaracteristica==null?null:detalheCaracteristica.getNmDetalheCaracteristica();
	}

	/**
	 * Expects at least 16 elements in exactly the field declaration order, e.g. obj[0] is the
	 * Integer id and obj[11] is the Integer cartela code. A shorter array throws
	 * ArrayIndexOutOfBoundsException and an element of another type throws ClassCastException,
	 * while null elements pass through as null. Any change to the column order must be mirrored
	 * here.
	 */
	public FtEspessuraItemFormacaoDTO(Object[] obj){
		this.idFtEspessuraItem =(Integer)obj[0]; 		
		this.nmCliente=(String)obj[1]; 				
		this.nrFichaTecnica=(Integer)obj[2]; 		
		this.nrVersao=(Integer)obj[3]; 				
		this.nmArtigo=(String)obj[4]; 				
		this.nmProcedencia=(String)obj[5]; 			
		this.nmFaseInicial=(String)obj[6]; 			
		this.nmFaseFinal=(String)obj[7]; 			
		this.nmEstadoPele=(String)obj[8]; 			
		this.nmTonalidade=(String)obj[9]; 			
		this.nmCor=(String)obj[10]; 				
		this.cdCartela=(Integer)obj[11]; 			
		this.nmEspessuraFinal=(String)obj[12]; 		
		this.cdProduto=(String)obj[13]; 				
		this.nmProduto=(String)obj[14]; 				
		this.nmCaracteristica=(String)obj[15]; 	
	}
	
	/**
	 * Copies a pre-flattened view field for field, so no graph walk or null guards are needed.
	 * Some getter names differ from the field names, e.g. getNmFantasiaCliente feeds nmCliente.
	 */
	public FtEspessuraItemFormacaoDTO(PesquisaFtEspessuraItemView fe){
		this.idFtEspessuraItem =fe.getIdFtEspessuraItem(); 		
		this.nmCliente=fe.getNmFantasiaCliente(); 				
		this.nrFichaTecnica=fe.getNrFichaTecnica(); 		
		this.nrVersao=fe.getNrVersao(); 				
		this.nmArtigo=fe.getNmArtigo(); 				
		this.nmProcedencia=fe.getNmProcedencia(); 			
		this.nmFaseInicial=fe.getNmFaseProducaoInicial(); 			
		this.nmFaseFinal=fe.getNmFaseProducaoFinal(); 			
		this.nmEstadoPele=fe.getNmEstadoPele(); 			
		this.nmTonalidade=fe.getNmTonalidade(); 			
		this.nmCor=fe.getNmCor(); 				
		this.cdCartela=fe.getCdCartela(); 			
		this.nmEspessuraFinal=fe.getNmEspessuraFinal(); 		
		this.cdProduto=fe.getCdProduto(); 				
		this.nmProduto=fe.getNmProduto(); 				
		this.nmCaracteristica=fe.getNmCaracteristica(); 	
	}

	
	public Integer getIdFtEspessuraItem() {
		return idFtEspessuraItem;
	}


	public void setIdFtEspessuraItem(Integer idFtEspessuraItem) {
		this.idFtEspessuraItem = idFtEspessuraItem;
	}


	public String getNmCliente() {
		return nmCliente;
	}


	public void setNmCliente(String nmCliente) {
		this.nmCliente = nmCliente;
	}


	public Integer getNrFichaTecnica() {
		return nrFichaTecnica;
	}


	public void setNrFichaTecnica(Integer nrFichaTecnica) {
		this.nrFichaTecnica = nrFichaTecnica;
	}


	public Integer getNrVersao() {
		return nrVersao;
	}


	public void setNrVersao(Integer nrVersao) {
		this.nrVersao = nrVersao;
	}


	public String getNmArtigo() {
		return nmArtigo;
	}


	public void setNmArtigo(String nmArtigo) {
		this.nmArtigo = nmArtigo;
	}


	public String getNmProcedencia() {
		return nmProcedencia;
	}


	public void setNmProcedencia(String nmProcedencia) {
		this.nmProcedencia = nmProcedencia;
	}


	public String getNmFaseInicial() {
		return nmFaseInicial;
	}


	public void setNmFaseInicial(String nmFaseInicial) {
		this.nmFaseInicial = nmFaseInicial;
	}


	public String getNmFaseFinal() {
		return nmFaseFinal;
	}


	public void setNmFaseFinal(String nmFaseFinal) {
		this.nmFaseFinal = nmFaseFinal;
	}


	public String getNmEstadoPele() {
		return nmEstadoPele;
	}


	public void setNmEstadoPele(String nmEstadoPele) {
		this.nmEstadoPele = nmEstadoPele;
	}


	public String getNmTonalidade() {
		return nmTonalidade;
	}


	public void setNmTonalidade(String nmTonalidade) {
		this.nmTonalidade = nmTonalidade;
	}


	public String getNmCor() {
		return nmCor;
	}


	public void setNmCor(String nmCor) {
		this.nmCor = nmCor;
	}


	public Integer getCdCartela() {
		return cdCartela;
	}


	public void setCdCartela(Integer cdCartela) {
		this.cdCartela = cdCartela;
	}


	public String getNmEspessuraFinal() {
		return nmEspessuraFinal;
	}


	public void setNmEspessuraFinal(String nmEspessuraFinal) {
		this.nmEspessuraFinal = nmEspessuraFinal;
	}


	public String getCdProduto() {
		return cdProduto;
	}


	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}


	public String getNmProduto() {
		return nmProduto;
	}


	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}


	public String getNmCaracteristica() {
		return nmCaracteristica;
	}


	public void setNmCaracteristica(String nmCaracteristica) {
		this.nmCaracteristica = nmCaracteristica;
	}

	/**
	 * Part of the CheckTableInterface contract for marking the row as selected; the value is
	 * stored as given, without validation.
	 */
	@Override
	public void setDmSelecionada(String dmSelecionada) {
		this.dmSelecionada = dmSelecionada;
	}


	@Override
	public String getDmSelecionada() {
		return dmSelecionada;
	}
	
}
