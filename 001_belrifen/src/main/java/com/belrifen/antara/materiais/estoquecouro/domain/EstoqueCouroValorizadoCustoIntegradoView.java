/*
 * Holds one row of a stock valuation report: product, location, batch and production-order fields,
 * two quantities and a BigDecimal total value. Rows are merged with somarValoresEQuantidades or
 * addValorTotal. Unit values are not stored; each read divides the total by one of the quantities.
 * Each getTotal... method returns a totalizer whose getTotais call builds a
 * TotalizadorUnidadePrincipalGerencial over the current reportList with the same strategy. The
 * totalizer is unkeyed or keyed by location, by location plus animal base, or by those plus
 * article, and keyed results are sorted by unit codes.
 */
package com.belrifen.antara.materiais.estoquecouro.domain;

import com.belrifen.antara.industrial.custo.report.domain.EstoqueCouroValorizadoCustoIntegradoTotalizadorStrategy;
import com.belrifen.antara.materiais.estoquecouro.util.QuantidadeUnidadePrincipalGerencial;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadeMedidaInterface;
import com.belrifen.antara.materiais.estoquecouro.util.TotalizadorUnidadePrincipalGerencial;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.LocalDate;

public class EstoqueCouroValorizadoCustoIntegradoView implements Serializable {
	private static final long serialVersionUID = 1L;
	private Long idBatch;
	private Long nrBatch;
	private Integer nrAnoBatch;
	private String cdProduto;
	private String nmProduto;
	private Integer cdGrupoProduto;
	private String nmGrupoProduto;
	private String cdAnimalBase;
	private String nmAnimalBase;
	private String cdClasseProduto;
	private String nmClasseProduto;
	private String cdTamanhoProduto;
	private String nmTamanhoProduto;
	private String cdArtigoProduto;
	private String nmArtigoProduto;
	private String cdUnidadeMedida;
	private String cdUnidadeMedidaGer;
	private Integer idLocalizacaoEstoque;
	private String cdLocalizacaoEstoque;
	private String nmLocalizacaoEstoque;
	private String dmIsLocalizacaoElaboracao;
	private Integer nrOrdemProducao;
	private String cdLetraEmpresaOrdemProducao;
	private String txLetraAnoOrdemProducao;
	private String cdTipoOrdemProducao;
	private String nmClienteOP;
	private LocalDate dtAberturaOP;
	private Double qtPrincipal;
	private Double qtGerencial;
	/**
	 * Starts at zero so addValorTotal and somarValoresEQuantidades can add into a fresh row
	 * without a null check; setVlTotal can still put null here.
	 */
	private BigDecimal vlTotal  = new BigDecimal("0");
	private List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> rastreabilidade;
	/**
	 * The totalizers read this field when getTotais runs, not when the totalizer object is
	 * created, so a list set afterwards is still used; it stays null unless set.
	 */
	private List<EstoqueCouroValorizadoCustoIntegradoView> reportList;
	/**
	 * Created lazily by addValorUnitarioAgrupadosPorBatch, so it is null until the first add or a
	 * setter call.
	 */
	private Map<Long, Double> valoresUnitariosAgrupadosPorBatch;
	
	/**
	 * Quantities start at 0.0 rather than null so the unit-value getters and the summing methods
	 * begin from a defined value.
	 */
	public EstoqueCouroValorizadoCustoIntegradoView() {
		qtPrincipal =  0.0;
		qtGerencial  =  0.0;
	}
	
	public Long getIdBatch() {
		return idBatch;
	}
	public void setIdBatch(Long idBatch) {
		this.idBatch = idBatch;
	}
	
	public Long getNrBatch() {
		return nrBatch;
	}
	public void setNrBatch(Long nrBatch) {
		this.nrBatch = nrBatch;
	}
	public Integer getNrAnoBatch() {
		return nrAnoBatch;
	}
	public void setNrAnoBatch(Integer nrAnoBatch) {
		this.nrAnoBatch = nrAnoBatch;
	}
	/**
	 * Tests idBatch but prints nrBatch and nrAnoBatch, e.g. nrBatch 12 and nrAnoBatch 7 give
	 * "12(7)"; with idBatch set and either number null, string concatenation prints "null" in its
	 * place.
	 */
	public String getBatchToFormattedString() {
		if(getIdBatch() == null) {
			return "";
		}else {
			return getNrBatch() + "(" + getNrAnoBatch() + ")";
		}
		
	}
	public String getCdProduto() {
		return cdProduto;
	}
	public void setCdProduto(String cdProduto) {
		this.cdProduto = cdProduto;
	}
	public Integer getIdLocalizacaoEstoque() {
		return idLocalizacaoEstoque;
	}
	public void setIdLocalizacaoEstoque(Integer idLocalizacaoEstoque) {
		this.idLocalizacaoEstoque = idLocalizacaoEstoque;
	}
	public String getCdLocalizacaoEstoque() {
		return cdLocalizacaoEstoque;
	}
	public void setCdLocalizacaoEstoque(String cdLocalizacaoEstoque) {
		this.cdLocalizacaoEstoque = cdLocalizacaoEstoque;
	}
	
	public String getNmLocalizacaoEstoque() {
		return nmLocalizacaoEstoque;
	}

	public void setNmLocalizacaoEstoque(String nmLocalizacaoEstoque) {
		this.nmLocalizacaoEstoque = nmLocalizacaoEstoque;
	}

	public String getDmIsLocalizacaoElaboracao() {
		return dmIsLocalizacaoElaboracao;
	}
	public void setDmIsLocalizacaoElaboracao(String dmIsLocalizacaoElaboracao) {
		this.dmIsLocalizacaoElaboracao = dmIsLocalizacaoElaboracao;
	}
	public Integer getNrOrdemProducao() {
		return nrOrdemProducao;
	}
	public void setNrOrdemProducao(Integer nrOrdemProducao) {
		this.nrOrdemProducao = nrOrdemProducao;
	}
	public String getCdLetraEmpresaOrdemProducao() {
		return cdLetraEmpresaOrdemProducao;
	}
	public void setCdLetraEmpresaOrdemProducao(String cdLetraEmpresaOrdemProducao) {
		this.cdLetraEmpresaOrdemProducao = cdLetraEmpresaOrdemProducao;
	}
	public String getTxLetraAnoOrdemProducao() {
		return txLetraAnoOrdemProducao;
	}
	public void setTxLetraAnoOrdemProducao(String txLetraAnoOrdemProducao) {
		this.txLetraAnoOrdemProducao = txLetraAnoOrdemProducao;
	}
	public String getCdTipoOrdemProducao() {
		return cdTipoOrdemProducao;
	}
	public void setCdTipoOrdemProducao(String cdTipoOrdemProducao) {
		this.cdTipoOrdemProducao = cdTipoOrdemProducao;
	}
	public Double getQtPrincipal() {
		return qtPrincipal;
	}
	public void setQtPrincipal(Double qtPrincipal) {
		this.qtPrincipal = qtPrincipal;
	}
	public Double getQtGerencial() {
		return qtGerencial;
	}
	public void setQtGerencial(Double qtGerencial) {
		this.qtGerencial = qtGerencial;
	}
	public BigDecimal getVlTotal() {
		return vlTotal;
	}
	public void setVlTotal(BigDecimal vlTotal) {
		this.vlTotal = vlTotal;
	}
	public List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> getRastreabilidade() {
		return rastreabilidade;
	}
	public void setRastreabilidade(List<EstoqueCouroValorizadoCustoIntegradoRastreabilidadeView> rastreabilidade) {
		this.rastreabilidade = rastreabilidade;
	}

	public String getNmProduto() {
		return nmProduto;
	}

	public void setNmProduto(String nmProduto) {
		this.nmProduto = nmProduto;
	}

	public String getCdAnimalBase() {
		return cdAnimalBase;
	}

	public void setCdAnimalBase(String cdAnimalBase) {
		this.cdAnimalBase = cdAnimalBase;
	}

	public String getNmAnimalBase() {
		return nmAnimalBase;
	}

	public void setNmAnimalBase(String nmAnimalBase) {
		this.nmAnimalBase = nmAnimalBase;
	}

	public String getCdUnidadeMedida() {
		return cdUnidadeMedida;
	}

	public void setCdUnidadeMedida(String cdUnidadeMedida) {
		this.cdUnidadeMedida = cdUnidadeMedida;
	}

	public String getCdUnidadeMedidaGer() {
		return cdUnidadeMedidaGer;
	}

	public void setCdUnidadeMedidaGer(String cdUnidadeMedidaGer) {
		this.cdUnidadeMedidaGer = cdUnidadeMedidaGer;
	}

	public List<EstoqueCouroValorizadoCustoIntegradoView> getReportList() {
		return reportList;
	}

	public void setReportList(List<EstoqueCouroValorizadoCustoIntegradoView> reportList) {
		this.reportList = reportList;
	}

	public String getCdClasseProduto() {
		return cdClasseProduto;
	}

	public void setCdClasseProduto(String cdClasseProduto) {
		this.cdClasseProduto = cdClasseProduto;
	}

	public String getNmClasseProduto() {
		return nmClasseProduto;
	}

	public void setNmClasseProduto(String nmClasseProduto) {
		this.nmClasseProduto = nmClasseProduto;
	}

	public String getCdTamanhoProduto() {
		return cdTamanhoProduto;
	}

	public void setCdTamanhoProduto(String cdTamanhoProduto) {
		this.cdTamanhoProduto = cdTamanhoProduto;
	}

	public String getNmTamanhoProduto() {
		return nmTamanhoProduto;
	}

	public void setNmTamanhoProduto(String nmTamanhoProduto) {
		this.nmTamanhoProduto = nmTamanhoProduto;
	}
	
	public String getCdArtigoProduto() {
		return cdArtigoProduto;
	}

	public void setCdArtigoProduto(String cdArtigoProduto) {
		this.cdArtigoProduto = cdArtigoProduto;
	}

	public String getNmArtigoProduto() {
		return nmArtigoProduto;
	}

	public void setNmArtigoProduto(String nmArtigoProduto) {
		this.nmArtigoProduto = nmArtigoProduto;
	}

	public String getNmClienteOP() {
		return nmClienteOP;
	}

	public void setNmClienteOP(String nmClienteOP) {
		this.nmClienteOP = nmClienteOP;
	}
	
	public LocalDate getDtAberturaOP() {
		return dtAberturaOP;
	}

	public void setDtAberturaOP(LocalDate dtAberturaOP) {
		this.dtAberturaOP = dtAberturaOP;
	}

	public Integer getCdGrupoProduto() {
		return cdGrupoProduto;
	}

	public void setCdGrupoProduto(Integer cdGrupoProduto) {
		this.cdGrupoProduto = cdGrupoProduto;
	}

	public String getNmGrupoProduto() {
		return nmGrupoProduto;
	}

	public void setNmGrupoProduto(String nmGrupoProduto) {
		this.nmGrupoProduto = nmGrupoProduto;
	}

	/**
	 * Unkeyed total over the whole reportList; unlike the keyed variants below, its result is
	 * returned without sorting.
	 */
	public TotalizadorUnidadeMedidaInterface getTotalPrincipalGerencial() {
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<QuantidadeUnidadePrincipalGerencial> activeObjects;
				TotalizadorUnidadePrincipalGerencial<EstoqueCouroValorizadoCustoIntegradoView> totalizador;

				totalizador =
					new TotalizadorUnidadePrincipalGerencial<EstoqueCouroValorizadoCustoIntegradoView>(
						EstoqueCouroValorizadoCustoIntegradoTotalizadorStrategy.createForPrincipalGerencial(),
						reportList
					);
				activeObjects = totalizador.getResult();
				return activeObjects;
			}
			
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalPrincipalGerencialPorLocalizacaoEstoque() {
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<QuantidadeUnidadePrincipalGerencial> activeObjects;
				TotalizadorUnidadePrincipalGerencial<EstoqueCouroValorizadoCustoIntegradoView> totalizador;
				
				// Each with(...) string matches, in bean-property form, the getter whose value is
				// passed beside it, here cdLocalizacaoEstoque and getCdLocalizacaoEstoque(),
				// together with this row itself.
				totalizador =
						new TotalizadorUnidadePrincipalGerencial<EstoqueCouroValorizadoCustoIntegradoView>(
							EstoqueCouroValorizadoCustoIntegradoTotalizadorStrategy.createForPrincipalGerencial(),
							reportList
						).with("cdLocalizacaoEstoque", getCdLocalizacaoEstoque(), EstoqueCouroValorizadoCustoIntegradoView.this);					
					activeObjects = totalizador.getResult();
					// Sorted in place, so the list that getResult returns must be modifiable.
					ordenaTotalPrincipalGerencialPorQuebra(activeObjects);
					return activeObjects;
			}
			
		};
	}
	
	public TotalizadorUnidadeMedidaInterface getTotalPrincipalGerencialPorLocalizacaoEAnimalBase() {
		return new TotalizadorUnidadeMedidaInterface() {

			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<QuantidadeUnidadePrincipalGerencial> activeObjects;
				TotalizadorUnidadePrincipalGerencial<EstoqueCouroValorizadoCustoIntegradoView> totalizador;
								
				totalizador =
					new TotalizadorUnidadePrincipalGerencial<EstoqueCouroValorizadoCustoIntegradoView>(
						EstoqueCouroValorizadoCustoIntegradoTotalizadorStrategy.createForPrincipalGerencial(),
						reportList
					).with("cdLocalizacaoEstoqueCdAnimalBaseKey", getCdLocalizacaoEstoqueCdAnimalBaseKey(), EstoqueCouroValorizadoCustoIntegradoView.this);					
				activeObjects = totalizador.getResult();
				ordenaTotalPrincipalGerencialPorQuebra(activeObjects);
				return activeObjects;
			}
			
		};
	}


	/**
	 * Key for the location-plus-animal-base total, e.g. location "L1" and animal base "B2" give
	 * "L1-B2"; StringBuilder appends a null part as the text "null".
	 */
	public String getCdLocalizacaoEstoqueCdAnimalBaseKey() {
		StringBuilder sb = new StringBuilder();
		return sb.append(getCdLocalizacaoEstoque()).append("-").append(getCdAnimalBase()).toString();
	}


	public TotalizadorUnidadeMedidaInterface getTotalPrincipalGerencialPorLocalizacaoEAnimalBaseEArtigo() {
		return new TotalizadorUnidadeMedidaInterface() {
			@Override
			public List<QuantidadeUnidadePrincipalGerencial> getTotais() {
				List<QuantidadeUnidadePrincipalGerencial> activeObjects;
				TotalizadorUnidadePrincipalGerencial<EstoqueCouroValorizadoCustoIntegradoView> totalizador;
								
				totalizador =
					new TotalizadorUnidadePrincipalGerencial<EstoqueCouroValorizadoCustoIntegradoView>(
						EstoqueCouroValorizadoCustoIntegradoTotalizadorStrategy.createForPrincipalGerencial(),
						reportList
					).with("cdLocalizacaoEstoqueCdAnimalBaseCdArtigoKey",
							getCdLocalizacaoEstoqueCdAnimalBaseCdArtigoKey(),
							EstoqueCouroValorizadoCustoIntegradoView.this);
				activeObjects = totalizador.getResult();
				ordenaTotalPrincipalGerencialPorQuebra(activeObjects);
				return activeObjects;
			}
			
		};
	}
	
	/**
	 * Three-part key in the same form, e.g. location "L1", animal base "B2" and article "A3" give
	 * "L1-B2-A3"; null parts again appear as "null".
	 */
	public String getCdLocalizacaoEstoqueCdAnimalBaseCdArtigoKey() {
		StringBuilder sb = new StringBuilder();
		return sb.append(getCdLocalizacaoEstoque())
				.append("-")
				.append(getCdAnimalBase())
				.append("-")
				.append(getCdArtigoProduto())
				.toString();
	}

	/**
	 * Orders totals by the principal unit code followed by the managerial code, compared as one
	 * string: "KG" plus "M2" gives "KGM2", which sorts before "UNM2". Collections.sort is stable,
	 * so totals with the same unit pair keep the order getResult produced. A null code becomes the
	 * text "null" in the concatenation instead of throwing.
	 */
	private void ordenaTotalPrincipalGerencialPorQuebra(List<QuantidadeUnidadePrincipalGerencial> totalPrincipalGerencialPorLocalizacao) {
		Collections.sort(totalPrincipalGerencialPorLocalizacao, new Comparator<QuantidadeUnidadePrincipalGerencial>() {
			@Override
			public int compare(QuantidadeUnidadePrincipalGerencial o1,
					QuantidadeUnidadePrincipalGerencial o2) {
				String unidades1 = o1.getCdUnidadeMedidaPrincipal() + o1.getCdUnidadeMedidaGerencial();
				
				String unidades2 = o2.getCdUnidadeMedidaPrincipal() + o2.getCdUnidadeMedidaGerencial();
				
				return unidades1.compareTo(unidades2);
			}
		});
	}
	
	/**
	 * Joins order number, company letter, year letter and type with "-", e.g. 345, "A", "X", "T"
	 * give "345-A-X-T"; only a null order number yields "", while other null parts print as
	 * "null".
	 */
	public String getOpToFormattedString() {
		return getNrOrdemProducao() == null ? "" : 
			getNrOrdemProducao() + "-" + 
			getCdLetraEmpresaOrdemProducao() + "-" + 
			getTxLetraAnoOrdemProducao() + "-" + 
			getCdTipoOrdemProducao();
	}
	
	/**
	 * A null argument resets the total to zero. new BigDecimal(double) keeps the exact binary
	 * value of the double, so 0.1 becomes 0.1000000000000000055511151231257827... rather than 0.1.
	 */
	public void setVlTotalAsDouble(Double totalExtWithGer){
		if(totalExtWithGer != null){
			setVlTotal(new BigDecimal(totalExtWithGer));
		}else{
			setVlTotal(new BigDecimal(0));
		}
	}
	/**
	 * A null total reads as 0; doubleValue may drop digits that the BigDecimal holds.
	 */
	public Double getVlTotalAsDouble(){
		return vlTotal != null? vlTotal.doubleValue() : 0d;
	}	
	
	/**
	 * Divides the total by the principal quantity through DecimalUtil.dividir with 16 as its last
	 * argument, e.g. total 100 and quantity 8 give 12.5. A null quantity, or one that
	 * DecimalUtil.isValorDiferente does not report as different from 0, returns 0 without
	 * dividing.
	 */
	public Double getVlUnitarioPrincipal(){
		if( getQtPrincipal() != null && DecimalUtil.isValorDiferente(getQtPrincipal(), 0d, 0d)){
			return DecimalUtil.dividir(getVlTotalAsDouble(), getQtPrincipal(), 16);
		}
		return 0d;
	}
	
	/**
	 * Same rule with the managerial quantity as divisor, so the two unit values differ whenever
	 * the quantities do, e.g. total 100 with managerial quantity 40 gives 2.5.
	 */
	public Double getVlUnitarioGerencial(){
		if( getQtGerencial() != null && DecimalUtil.isValorDiferente(getQtGerencial(), 0d, 0d)){
			return DecimalUtil.dividir(getVlTotalAsDouble(), getQtGerencial(), 16);
		}
		return 0d;
	}
	
	/**
	 * Adds other's two quantities and total into this row and changes nothing on other; other must
	 * not be null, since its getters are called directly.
	 */
	public void somarValoresEQuantidades(EstoqueCouroValorizadoCustoIntegradoView other){
		setQtPrincipal( DecimalUtil.somar(16, getQtPrincipal(), other.getQtPrincipal()) );
		setQtGerencial( DecimalUtil.somar(16, getQtGerencial(), other.getQtGerencial()) );
		setVlTotal( DecimalUtil.somar(getVlTotal(), other.getVlTotal(), 16) );
	}
		
	/**
	 * Adds to vlTotal the same way the value part of somarValoresEQuantidades does, leaving both
	 * quantities untouched.
	 */
	public void addValorTotal(BigDecimal valor){
		vlTotal = DecimalUtil.somar(vlTotal, valor, 16);
	}
	public Map<Long, Double> getValoresUnitariosAgrupadosPorBatch() {
		return valoresUnitariosAgrupadosPorBatch;
	}

	public void setValoresUnitariosAgrupadosPorBatch(Map<Long, Double> valoresUnitariosAgrupadosPorBatch) {
		this.valoresUnitariosAgrupadosPorBatch = valoresUnitariosAgrupadosPorBatch;
	}
	
	/**
	 * Creates the map on first use. A second call with the same idBatch replaces the earlier unit
	 * value, and HashMap also accepts a null idBatch as a key.
	 */
	public void addValorUnitarioAgrupadosPorBatch(Long idBatch, Double vlUnitario) {
		if(getValoresUnitariosAgrupadosPorBatch() == null){
			setValoresUnitariosAgrupadosPorBatch(new HashMap<Long, Double>());
		}
		getValoresUnitariosAgrupadosPorBatch().put(idBatch, vlUnitario);
	}
}
