/*
 * Holds one summarised stock row: balance and entry dates, quantities, unit and total values, and
 * references to company, location, product, lot, volume, production order, batch, warehouse and
 * position, all filled in by callers through setters. Derived getters choose what to display,
 * preferring the converted quantity, unit value and unit of measure over the raw ones whenever
 * those are set. The static comparator parses the month/year text from
 * getDtEntradaEstoqueFormatted back into dates so that rows sort chronologically. sumQtds merges
 * another row's quantities into this one, and the ordering getters build padded text keys from the
 * lot, production order or volume.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.geral.domain.ParametroIndexador;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.materiais.comprascouro.domain.LoteExpediente;
import com.belrifen.antara.materiais.estoque.batch.domain.Batch;
import com.belrifen.antara.materiais.estoque.domain.Deposito;
import com.belrifen.antara.materiais.estoque.domain.DetalheCaracteristica;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoque.valorizacao.domain.ProdutoArtigo;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.util.compartilhado.StrUtil;

import java.io.Serializable;
import java.util.Comparator;

import org.joda.time.LocalDate;
import org.joda.time.LocalDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ResumoControleEstoque implements Serializable {
	private LocalDate dtSaldo; 
	private LocalDate dtMenorEntrada;
	private LocalDate dtMaiorEntrada; 
	/**
	 * Unlike the other dates, this one keeps a time of day, but getDtEntradaEstoqueFormatted shows
	 * only its month and year.
	 */
	private LocalDateTime dtEntradaEstoque; 
	private LocalDate dtRecebimento;
	private Double qtPeles;
	private Double qtGerencial;
	/**
	 * When non-null, this value takes precedence over qtGerencial in getQuantidadeGerencialExibir;
	 * sumQtds never adds to it.
	 */
	private Double qtGerConvertida;
	private Empresa empresa; 
	private LocalizacaoEstoque localizacaoEstoque; 
	private Produto produto; 
	private ParametroIndexador parametroIndexador; 
	private LoteExpediente loteExpediente;
	private Volume volume;
	private OrdemProducao ordemProducao; 
	private Batch batch; 
	private Double qtPrincipalOp; 
	private Double qtGerencialOp; 
	private Double vlUnitario; 
	/**
	 * When non-null, this value takes precedence over vlUnitario in getVlUnitarioExibir.
	 */
	private Double vlUnitarioConvertido;
	private Double vlTotal;
	private UnidadeMedida unMedVlUnitarioAConverter;
	/**
	 * When set, its code replaces the produto's gerencial unit code in
	 * getCdUnidadeMedidaGerExibir.
	 */
	private UnidadeMedida unMedConvertida;
	private String origemMovimento;
	private Integer idMovimentoEstoque;
	private Deposito deposito;
	private PosicaoDeposito posicaoDeposito;
	
	public LocalDate getDtSaldo() {
		return dtSaldo;
	}

	public void setDtSaldo(LocalDate dtSaldo) {
		this.dtSaldo = dtSaldo;
	}

	public LocalDate getDtMaiorEntrada() {
		return dtMaiorEntrada;
	}

	public void setDtMaiorEntrada(LocalDate dtMaiorEntrada) {
		this.dtMaiorEntrada = dtMaiorEntrada;
	}

	public LocalDate getDtMenorEntrada() {
		return dtMenorEntrada;
	}

	public void setDtMenorEntrada(LocalDate dtMenorEntrada) {
		this.dtMenorEntrada = dtMenorEntrada;
	}

	public Double getQtPeles() {
		return qtPeles;
	}

	public void setQtPeles(Double qtPeles) {
		this.qtPeles = qtPeles;
	}

	public Double getQtGerencial() {
		return qtGerencial;
	}

	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}

	public Empresa getEmpresa() {
		return empresa;
	}

	public void setEmpresa(Empresa empresa) {
		this.empresa = empresa;
	}

	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}

	public Produto getProduto() {
		return produto;
	}

	public void setProduto(Produto produto) {
		this.produto = produto;
	}

	public ParametroIndexador getParametroIndexador() {
		return parametroIndexador;
	}

	public void setParametroIndexador(ParametroIndexador parametroIndexador) {
		this.parametroIndexador = parametroIndexador;
	}

	public LoteExpediente getLoteExpediente() {
		return loteExpediente;
	}

	public void setLoteExpediente(LoteExpediente loteExpediente) {
		this.loteExpediente = loteExpediente;
	}

	public Volume getVolume() {
		return volume;
	}

	public void setVolume(Volume volume) {
		this.volume = volume;
	}

	public OrdemProducao getOrdemProducao() {
		return ordemProducao;
	}

	public void setOrdemProducao(OrdemProducao ordemProducao) {
		this.ordemProducao = ordemProducao;
	}

	public Batch getBatch() {
		return batch;
	}

	public void setBatch(Batch batch) {
		this.batch = batch;
	}
	
	public Double getQtPrincipalOp() {
		return qtPrincipalOp;
	}
	
	public void setQtPrincipalOp(Double qtPrincipalOp) {
		this.qtPrincipalOp = qtPrincipalOp;
	}
	
	public Double getQtGerencialOp() {
		return qtGerencialOp;
	}
	
	public void setQtGerencialOp(Double qtGerencialOp) {
		this.qtGerencialOp = qtGerencialOp;
	}

	public Double getVlUnitario() {
		return vlUnitario;
	}

	public void setVlUnitario(Double vlUnitario) {
		this.vlUnitario = vlUnitario;
	}

	public Double getVlTotal() {
		return vlTotal;
	}

	public void setVlTotal(Double vlTotal) {
		this.vlTotal = vlTotal;
	}
	
	public void setQtGerConvertida(Double qtGerConvertida) {
		this.qtGerConvertida = qtGerConvertida;
	}
	
	public Double getQtGerConvertida() {
		return qtGerConvertida;
	}
	
	public void setVlUnitarioConvertido(Double vlUnitarioConvertido) {
		this.vlUnitarioConvertido = vlUnitarioConvertido;
	}
	
	public Double getVlUnitarioConvertido() {
		return vlUnitarioConvertido;
	}
	
	public void setUnMedVlUnitarioAConverter(UnidadeMedida unMedVlUnitarioAConverter) {
		this.unMedVlUnitarioAConverter = unMedVlUnitarioAConverter;
	}
	
	public UnidadeMedida getUnMedVlUnitarioAConverter() {
		return unMedVlUnitarioAConverter;
	}
	
	public void setUnMedConvertida(UnidadeMedida unMedConvertida) {
		this.unMedConvertida = unMedConvertida;
	}
	
	public UnidadeMedida getUnMedConvertida() {
		return unMedConvertida;
	}

	public String getOrigemMovimento() {
		return origemMovimento;
	}

	public void setOrigemMovimento(String origemMovimento) {
		this.origemMovimento = origemMovimento;
	}

	public Integer getIdMovimentoEstoque() {
		return idMovimentoEstoque;
	}

	public void setIdMovimentoEstoque(Integer idMovimentoEstoque) {
		this.idMovimentoEstoque = idMovimentoEstoque;
	}

	public void setDeposito(Deposito deposito) {
		this.deposito = deposito;
	}
	
	public Deposito getDeposito() {
		return deposito;
	}
	
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		this.posicaoDeposito = posicaoDeposito;
	}
	
	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}
	
	/**
	 * Returns null rather than "" when produto or its animal-base characteristic is absent, unlike
	 * the formatted getters below, which return "".
	 */
	public String getNmAnimalBase(){
		if(produto != null && produto.getAnimalBase() != null){
			return produto.getAnimalBase().getNmDetalheCaracteristica();
		} else {
			return null;
		}
	}
	
	/**
	 * Follows the same null rule as getNmAnimalBase, applied to getTipoPelo.
	 */
	public String getNmTipoPelo(){
		if(produto != null && produto.getTipoPelo() != null){
			return produto.getTipoPelo().getNmDetalheCaracteristica();
		} else {
			return null;
		}
	}
	
	public String getProdutoFormatted() {
		if(produto != null){
			return produto.toFormattedString();
		}
		return "";
	}
	
	public String getDtEntradaEstoqueFormatted(){
		if(getDtEntradaEstoque() != null){
			// Prints the full month name and a four-digit year in the default locale, then
			// upper-cases the result. The day and time are dropped, so all entries in one month
			// print the same text and compare as equal in createComparatorDtEntradaEstoque.
			return DateTimeFormat.forPattern("MMMM/yyyy").print(getDtEntradaEstoque()).toUpperCase();
		}
		
		return "";
	}
	
	public Double getQuantidadeGerencialExibir(){
		// Any non-null converted value wins, including 0.0; only a null falls back to the raw
		// qtGerencial.
		return qtGerConvertida != null ? qtGerConvertida :  qtGerencial;
	}
	
	public Double getVlUnitarioExibir(){
		return vlUnitarioConvertido != null ? vlUnitarioConvertido : vlUnitario;
	}
	
	public String getCdUnidadeMedidaGerExibir(){		
		// When there is no converted unit, both produto and its gerencial unit must be set,
		// because both are dereferenced here.
		return unMedConvertida != null ? unMedConvertida.getCdUnidadeMedida() :  produto.getUnidadeMedidaGerencial().getCdUnidadeMedida();
	}
	
	public String getLocalizacaoEstoqueOrigemFormatted(){
		if(localizacaoEstoque != null && localizacaoEstoque.getLocalizacaoOrigem() != null){
			return localizacaoEstoque.getLocalizacaoOrigem().toFormattedString();
		} else {
			return "";
		}
	}
	
	// Compares texts produced by getDtEntradaEstoqueFormatted chronologically
	public static Comparator<String> createComparatorDtEntradaEstoque() {
		return new Comparator<String>() {
			@Override
			public int compare(String o1, String o2) {
				// Parsing uses the default locale, the same one used to print, so the two must
				// agree; the "" returned for a missing date sorts ahead of any date.
				DateTimeFormatter formatter = DateTimeFormat.forPattern("MMMM/yyyy");
				if(o1.isEmpty() || o2.isEmpty()){
					// Worked cases: ("", "X") gives -1, ("X", "") gives 1, and ("", "") gives 0,
					// so the parser below never sees an empty string.
					return o1.isEmpty() ? (o2.isEmpty() ? 0 : -1) : 1;
				}
				// Each text parses to a DateTime on the first day of its month, so only the month
				// and year decide the order.
				return formatter.parseDateTime(o1).compareTo(formatter.parseDateTime(o2));
			}
		};
	}

	public LocalDateTime getDtEntradaEstoque() {
		return dtEntradaEstoque;
	}

	public void setDtEntradaEstoque(LocalDateTime dtEntradaEstoque) {
		this.dtEntradaEstoque = dtEntradaEstoque;
	}

	public LocalDate getDtRecebimento() {
		return dtRecebimento;
	}

	public void setDtRecebimento(LocalDate dtRecebimento) {
		this.dtRecebimento = dtRecebimento;
	}
	
	// The artigo comes from the produto, else the ordem de produção, else the lote de expediente
	public ProdutoArtigo getProdutoArtigo(){
		ProdutoArtigo produtoArtigo = new ProdutoArtigo();
		
		DetalheCaracteristica artigo = null;
		
		// produto is dereferenced here without a check, so it must be set before this method is
		// called.
		if(getProduto().getArtigo() != null){
			artigo = getProduto().getArtigo();
		} else if(getOrdemProducao() != null && getOrdemProducao().getArtigo() != null){
			artigo = getOrdemProducao().getArtigo();
		} else if(getLoteExpediente() != null && getLoteExpediente().getArtigo() != null){
			artigo = getLoteExpediente().getArtigo();
		}
		
		// When no artigo is found, the returned object is still new and non-null, but it carries
		// neither produto nor artigo.
		if(artigo != null){
			produtoArtigo.setProduto(getProduto());
			produtoArtigo.setArtigo(artigo);
		}
		
		return produtoArtigo;
	}

	public void sumQtds(ResumoControleEstoque resumo) {
		// Only qtGerencial and qtPeles are accumulated, each through DecimalUtil.somar with 2 as
		// the last argument. The converted quantity, the OP quantities and the values keep this
		// row's own figures.
		setQtGerencial(DecimalUtil.somar(getQtGerencial(), resumo.getQtGerencial(),2));
		setQtPeles(DecimalUtil.somar(getQtPeles(), resumo.getQtPeles(), 2));
	}
	
	public String getOrdenacaoLoteOpVolume(){
		// Precedence is lote, then ordem de produção, then volume, giving "" when none is set,
		// which places such rows ahead of any padded key. Each key goes through StrUtil.lpad with
		// width 30 and "0", so a 5-character lote text and a 12-character one both come out 30
		// characters long and sort by text consistently.
		return getLoteExpediente() != null ? StrUtil.lpad(getLoteExpediente().toFormatedString(), 30, "0") :
			getOrdemProducao() != null ? StrUtil.lpad(getOrdemProducao().toFormatedString(), 30, "0") : 
			getVolume() != null ? StrUtil.lpad(getVolume().toFormatedString(), 30, "0") : "";
	}
	
	public String getOrdenacaoExpedienteOpVolume(){
		// Uses the same precedence as getOrdenacaoLoteOpVolume, except that a lote contributes
		// only its expediente number, padded to width 10; that lote's expediente and number must
		// therefore be non-null.
		return getLoteExpediente() != null ? StrUtil.lpad(getLoteExpediente().getExpediente().getNrExpediente().toString(), 10, "0") :
			getOrdemProducao() != null ? StrUtil.lpad(getOrdemProducao().toFormatedString(), 30, "0") : 
			getVolume() != null ? StrUtil.lpad(getVolume().toFormatedString(), 30, "0") : "";
	}

	public String getNrContrato() {
		// Here the ordem de produção is checked before the lote, the reverse of the sort keys
		// above. Returns null when neither is set.
		if(getOrdemProducao() != null){
			return getOrdemProducao().getNrContrato();
		} else if(getLoteExpediente() != null){
			return getLoteExpediente().getNrContrato();
		}
		return null;
	}
}
