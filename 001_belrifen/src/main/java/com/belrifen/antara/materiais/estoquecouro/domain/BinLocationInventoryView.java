/*
 * Holds one row of a bin-location inventory: a volume with its product, an expected and a read
 * position, two units and two quantities. The same class also serves as a container whose six
 * lists sort such rows into result buckets, alongside a statistics list. Each bucket getter
 * creates an empty list when its field is null, so callers may add to whatever it returns. The
 * getTotal methods return totalizers that, on each getTotais call, run
 * TotalizadorUnidadePrincipalGerencial over the current bucket with one shared strategy built from
 * this class's annotated getters. Equality and hashing use the volume alone.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.industrial.expedicao.domain.Volume;
import com.belrifen.antara.materiais.estoque.domain.LocalizacaoEstoque;
import com.belrifen.antara.materiais.estoque.domain.PosicaoDeposito;
import com.belrifen.antara.materiais.estoquecouro.util.AgrupadorUnidadeMedidaPolicy;
import com.belrifen.antara.materiais.estoquecouro.util.AnnotatedTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorStrategyAnnotation;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BinLocationInventoryView implements Serializable{
	
	private Volume volume;
	private String cdProduto;
	private String nmProduto;
	private PosicaoDeposito posicaoDeposito;
	private PosicaoDeposito posicaoDepositoLida;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Double mainQtty;
	private Double manQtty;
	private Boolean palletLido;
	private Boolean verifyQuantity;
	private LocalizacaoEstoque localizacaoEstoque;
	private String nmClasse;
	private SimNao emConferencia;
	
	/**
	 * Six result buckets; extractToList concatenates them in declaration order, and each bucket
	 * has a lazy getter and a plain setter.
	 */
	private List<BinLocationInventoryView> notFound = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> withoutBalance = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> anotherWarehouse = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> readMoreThanOnce = new ArrayList<BinLocationInventoryView>();
	private List<BinLocationInventoryView> checkQuantity = new ArrayList<BinLocationInventoryView>(); // REVISAR NOME
	private List<BinLocationInventoryView> matching = new ArrayList<BinLocationInventoryView>();
	
	/**
	 * Not rebuilt lazily like the buckets: after setStatistics(null), getStatistics returns null.
	 */
	private List<BinLocationInventoryStatisticsView> statistics = new ArrayList<BinLocationInventoryStatisticsView>();
	
	/**
	 * Built on the first getStrategy call and then reused by every totalizer of this instance.
	 */
	private TotalizadorStrategy<BinLocationInventoryView> strategy;

	
	/**
	 * Returns a new list, so adding to it or removing from it leaves the buckets untouched; a row
	 * placed in two buckets appears twice.
	 */
	public List<BinLocationInventoryView> extractToList() {
		List<BinLocationInventoryView> list = new ArrayList<BinLocationInventoryView>();
		list.addAll(this.notFound);
		list.addAll(this.withoutBalance);
		list.addAll(this.anotherWarehouse);
		list.addAll(this.readMoreThanOnce);
		list.addAll(this.checkQuantity);
		list.addAll(this.matching);
		return list;
	}
	
	public Volume getVolume() {
		return volume;
	}
	public void setVolume(Volume volume) {
		this.volume = volume;
	}
	
	/**
	 * Null-safe shortcuts that return null for a row without a volume.
	 */
	public Long getNrVolume(){
		return getVolume()==null ? null : getVolume().getNrVolume(); 
	}
	
	public Integer getIdVolume(){
		return getVolume()==null ? null : getVolume().getIdVolume(); 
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
	
	public String getTxProduto(){
		// The ternary binds looser than +, so a null code gives an empty string, and otherwise
		// code, separator and name are joined: code "P1" and name "Sole" give "P1 - Sole".
		return getCdProduto()==null?"":getCdProduto() + " - " + getNmProduto(); 
	}
	
	public PosicaoDeposito getPosicaoDeposito() {
		return posicaoDeposito;
	}
	public void setPosicaoDeposito(PosicaoDeposito posicaoDeposito) {
		this.posicaoDeposito = posicaoDeposito;
	}
	public PosicaoDeposito getPosicaoDepositoLida() {
		return posicaoDepositoLida;
	}
	public void setPosicaoDepositoLida(PosicaoDeposito posicaoDepositoLida) {
		this.posicaoDepositoLida = posicaoDepositoLida;
	}

	public String getPalletNumber(){
		String retorno= "";
		if (this.volume!=null){
			// Builds prefix-number-year, dropping the prefix when it is null or empty and the year
			// when it is null or 0. Prefix "AB", number 123 and year 7 give "AB-123-7"; no prefix
			// and year 0 give "123"; a view without a volume gives an empty string.
			retorno= ((this.volume.getCdPrefixo()!=null) && (!"".equals(this.volume.getCdPrefixo())) ? this.volume.getCdPrefixo()+"-" : "") + this.volume.getNrVolume() + ((this.volume.getNrAno()!=null) && (this.volume.getNrAno().intValue() != 0) ? "-"+this.volume.getNrAno() : "");
		}
		return retorno;
	}
	
	public String getMaterial(){
		return this.cdProduto;
	}
	
	/**
	 * The annotation values tag the unit and quantity getters, together with getPolicy, for
	 * AnnotatedTotalizadorStrategy, which the totalizers use to group and total rows.
	 */
	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaPrincipal")
	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	@TotalizadorStrategyAnnotation(value="cdUnidadeMedidaGerencial")
	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public String getStoreLocation() {
		// These three return an empty string instead of null when their reference is missing.
		return localizacaoEstoque==null?"":localizacaoEstoque.getCdLocalizacaoEstoque();
	}
	
	public String getBinLocation(){
		return posicaoDeposito==null?"":posicaoDeposito.getCdPosicaoDeposito();
	}
	
	public String getScannedBinLocation(){
		return posicaoDepositoLida==null?"":posicaoDepositoLida.getCdPosicaoDeposito();
	}
	
	@TotalizadorStrategyAnnotation(value="quantidadePrincipal")
	public Double getMainQtty() {
		return mainQtty;
	}

	public void setMainQtty(Double mainQtty) {
		this.mainQtty = mainQtty;
	}

	@TotalizadorStrategyAnnotation(value="quantidadeGerencial")
	public Double getManQtty() {
		return manQtty;
	}

	public void setManQtty(Double manQtty) {
		this.manQtty = manQtty;
	}

	public List<BinLocationInventoryView> getNotFound() {
		// Replaces a null list with a new empty one and keeps it, so the result is never null and
		// changes to it change the bucket itself.
		return this.notFound==null? this.notFound = new ArrayList<BinLocationInventoryView>() : notFound;
	}

	public void setNotFound(List<BinLocationInventoryView> notFound) {
		this.notFound = notFound;
	}

	public Boolean getPalletLido() {
		return palletLido;
	}

	public void setPalletLido(Boolean palletLido) {
		this.palletLido = palletLido;
	}

	public List<BinLocationInventoryView> getWithoutBalance() {
		return withoutBalance==null? withoutBalance = new ArrayList<BinLocationInventoryView>() : withoutBalance;
	}

	public void setWithoutBalance(List<BinLocationInventoryView> withoutBalance) {
		this.withoutBalance = withoutBalance;
	}

	public List<BinLocationInventoryView> getAnotherWarehouse() {
		return anotherWarehouse==null? anotherWarehouse = new ArrayList<BinLocationInventoryView>() : anotherWarehouse;
	}
	
	public void setAnotherWarehouse(List<BinLocationInventoryView> anotherWarehouse) {
		this.anotherWarehouse = anotherWarehouse;
	}
	
	public List<BinLocationInventoryView> getReadMoreThanOnce() {
		return readMoreThanOnce==null? readMoreThanOnce = new ArrayList<BinLocationInventoryView>() : readMoreThanOnce;
	}
	
	public void setReadMoreThanOnce(List<BinLocationInventoryView> readMoreThanOnce) {
		this.readMoreThanOnce = readMoreThanOnce;
	}
	
	public List<BinLocationInventoryView> getCheckQuantity() {
		return checkQuantity==null? checkQuantity = new ArrayList<BinLocationInventoryView>() : checkQuantity;
	}
	
	public void setCheckQuantity(List<BinLocationInventoryView> checkQuantity) {
		this.checkQuantity = checkQuantity;
	}
	
	public List<BinLocationInventoryView> getMatching() {
		return matching==null? matching = new ArrayList<BinLocationInventoryView>() : matching;
	}
	
	public void setMatching(List<BinLocationInventoryView> matching) {
		this.matching = matching;
	}
	
	public Boolean getVerifyQuantity() {
		return verifyQuantity;
	}

	public void setVerifyQuantity(Boolean verifyQuantity) {
		this.verifyQuantity = verifyQuantity;
	}
	

	public TotalizadorStrategy<BinLocationInventoryView> getStrategy() {
		// The strategy is constructed for BinLocationInventoryView.class, so it depends on this
		// class's annotated getters.
		if(strategy==null)
			strategy = new AnnotatedTotalizadorStrategy<BinLocationInventoryView>(BinLocationInventoryView.class);
		return strategy;
	}

	@TotalizadorStrategyAnnotation(value="totalizadorPolicy")
	public AgrupadorUnidadeMedidaPolicy getPolicy(){
		return AgrupadorUnidadeMedidaPolicy.SUM;
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalNotFound(){
		// The anonymous object holds this view, not a snapshot: each getTotais call builds a fresh
		// totalizer over the bucket as it then stands, so totals follow later additions. The five
		// methods below repeat this for their own buckets.
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView> totalizador = new TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView>(getStrategy(),getNotFound());
				return totalizador.getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalWithoutBalance(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView> totalizador = new TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView>(getStrategy(),getWithoutBalance());
				return totalizador.getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalAnotherWarehouse(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView> totalizador = new TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView>(getStrategy(),getAnotherWarehouse());
				return totalizador.getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalCheckQuantity(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView> totalizador = new TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView>(getStrategy(),getCheckQuantity());
				return totalizador.getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalMatching(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView> totalizador = new TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView>(getStrategy(),getMatching());
				return totalizador.getResult();
			}
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalReadMoreThanOnce(){
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView> totalizador = new TotalizadorUnidadePrincipalGerencial<BinLocationInventoryView>(getStrategy(),getReadMoreThanOnce());
				return totalizador.getResult();
			}
		};
	}

	public List<BinLocationInventoryStatisticsView> getStatistics() {
		return statistics;
	}

	public void setStatistics(List<BinLocationInventoryStatisticsView> statistics) {
		this.statistics = statistics;
	}
	
	public LocalizacaoEstoque getLocalizacaoEstoque() {
		return localizacaoEstoque;
	}

	public void setLocalizacaoEstoque(LocalizacaoEstoque localizacaoEstoque) {
		this.localizacaoEstoque = localizacaoEstoque;
	}
	
	public String getTxLocalizacao(){
		// Uses LocalizacaoEstoque's own formatting, or an empty string when no location is set.
		return getLocalizacaoEstoque()==null?"":getLocalizacaoEstoque().toFormattedString();
	}

	public String getNmClasse() {
		// Never returns null: an unset class name reads as an empty string.
		return nmClasse==null?"":nmClasse;
	}

	public void setNmClasse(String nmClasse) {
		this.nmClasse = nmClasse;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((volume == null) ? 0 : volume.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BinLocationInventoryView other = (BinLocationInventoryView) obj;
		// Two views are equal when neither has a volume, or when both have one and the volumes'
		// idVolume values are equal; products, positions and quantities are ignored. getIdVolume
		// is called on this side without a check, so a volume here is expected to carry an id.
		if (getVolume() == null) {
			if (other.getVolume() != null)
				return false;
		} else if (other.getVolume() == null || !getVolume().getIdVolume().equals(other.getVolume().getIdVolume()))
			return false;
		return true;
	}
	
	public Integer getCountDistinctReadMoreThanOnce(){
		return countDistinctVolumes(getReadMoreThanOnce());
	}
	
	 /**
	  * Counts through Volume's own equality in the HashSet; rows without a volume add null, which
	  * counts as one entry. Rows on volumes A, A and B give 2.
	  */
	 private int countDistinctVolumes(List<BinLocationInventoryView> list) {
	        Set<Volume> uniqueVolume = new HashSet<Volume>();
	        for(BinLocationInventoryView view:list){
	        	uniqueVolume.add(view.getVolume());
	        }
	        return uniqueVolume.size();
	 }

	public SimNao getEmConferencia() {
		return emConferencia;
	}

	public void setEmConferencia(SimNao emConferencia) {
		this.emConferencia = emConferencia;
	}

	public boolean isToPrint(){
		// True only for SimNao.SIM; null and any other value give false.
		return getEmConferencia()==null? false : SimNao.SIM == getEmConferencia();
	}
}
