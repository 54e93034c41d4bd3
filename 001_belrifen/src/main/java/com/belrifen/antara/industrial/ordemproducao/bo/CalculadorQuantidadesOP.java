/*
 * Computes derived quantities for production orders: the ratio of managerial to principal
 * quantity, the P2 quantity stored in qtPesQuadrados, and totals of closing and downgrade items in
 * the order's managerial unit. P2 comes either from method A, which multiplies the principal
 * quantity by the raw-material size item's factor, or from method B, which converts the managerial
 * quantity into the P2 unit of the company's basic industrial parameter. Unit conversion goes
 * through ConversorUnidadeMedidaService or FatorConversaoBO. When a factor is missing, some totals
 * fall back to a stock movement's managerial quantity. Instance methods need the injected
 * collaborators; the static methods use none.
 */
package com.belrifen.antara.industrial.ordemproducao.bo;

import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.geral.bo.EmpresaBO;
import com.belrifen.antara.geral.domain.ClienteSHConstants;
import com.belrifen.antara.geral.domain.Empresa;
import com.belrifen.antara.industrial.custo.bo.ConversorUnidadeMedidaService;
import com.belrifen.antara.industrial.ordemproducao.domain.OrdemProducao;
import com.belrifen.antara.industrial.ordemproducao.domain.ParametroIndustrial;
import com.belrifen.antara.industrial.ordemproducao.domain.TipoOrdemProducao;
import com.belrifen.antara.materiais.estoque.bo.FatorConversaoBO;
import com.belrifen.antara.materiais.estoque.bo.UnidadeMedidaBO;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.DesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.desclassificacao.domain.ItemDesclassificacaoOP;
import com.belrifen.antara.materiais.estoque.domain.EncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.ItemEncerramentoOP;
import com.belrifen.antara.materiais.estoque.domain.Produto;
import com.belrifen.antara.materiais.estoque.domain.UnidadeMedida;
import com.belrifen.antara.materiais.estoquecouro.domain.SaldoProdutoDTO;
import com.belrifen.antara.util.compartilhado.CollectionsUtil;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.business.annotation.AntaraService;

import javax.annotation.Resource;

@AntaraService
public class CalculadorQuantidadesOP {

	@Resource(name = "ConversorUnidadeMedidaServiceImpl")
	private ConversorUnidadeMedidaService conversorUnidadeMedidaService;
	@Resource(name = "FatorConversaoBO")
	private FatorConversaoBO fatorConversaoBO;

	@Resource
	private ParametroIndustrialBO parametroIndustrialBO;
	@Resource
	private EmpresaBO empresaBO;
	@Resource
	private UnidadeMedidaBO unidadeMedidaBO;

	public void setParametroIndustrialBO(ParametroIndustrialBO parametroIndustrialBO) {
		this.parametroIndustrialBO = parametroIndustrialBO;
	}

	public void setConversorUnidadeMedidaService(ConversorUnidadeMedidaService conversorUnidadeMedidaService) {
		this.conversorUnidadeMedidaService = conversorUnidadeMedidaService;
	}

	public void setEmpresaBO(EmpresaBO empresaBO) {
		this.empresaBO = empresaBO;
	}

	public void setUnidadeMedidaBO(UnidadeMedidaBO unidadeMedidaBO) {
		this.unidadeMedidaBO = unidadeMedidaBO;
	}

	/**
	 * Writes the ratio from calcularFatorOP(OrdemProducao) into qtFator and returns the same, now
	 * changed, instance.
	 */
	public OrdemProducao calcularFatorParaOP(OrdemProducao ordemProducao) {
		
		Double fatorOP = calcularFatorOP(ordemProducao);
		
		ordemProducao.setQtFator(fatorOP);
		
		return ordemProducao;
		
	}
	

	/**
	 * Returns qtEstoqueGer / qtEstoque at 15 decimals; zero stock returns 0 so the division never
	 * gets a zero divisor, e.g. 300 managerial over 100 principal gives 3.0.
	 */
	public static Double calcularFatorOP(SaldoProdutoDTO saldoProdutoDTO) {
		
		if(saldoProdutoDTO.getQtEstoque().doubleValue() == 0.0D){
			return 0.0D;
		}
		
		Double fatorOP = DecimalUtil.dividir(saldoProdutoDTO.getQtEstoqueGer(), saldoProdutoDTO.getQtEstoque(), 15);
		
		return fatorOP;
		
	}
	

	/**
	 * Same ratio for an order, qtGerencial / qtPrincipal at 15 decimals, but without the zero
	 * check of the DTO overload, so a zero principal quantity reaches DecimalUtil.dividir as is.
	 */
	public static Double calcularFatorOP(OrdemProducao ordemProducao) {

		Double fatorOP = DecimalUtil.dividir(ordemProducao.getQtGerencial(), ordemProducao.getQtPrincipal(), 15);

		return fatorOP;

	}

	/**
	 * Phase 1 or tanning is tested first and goes to method A; phases 2 and 3 go to unit
	 * conversion; any other phase throws RuntimeException.
	 */
	public OrdemProducao calcularPes2(OrdemProducao ordemProducao) {
		if (ordemProducao.isFase1OrCurtimento())
			return calculaPes2OPFase1(ordemProducao);
		else if (ordemProducao.isFase23())
			return calculaPes2OPFase23(ordemProducao);
        else
            throw new RuntimeException("Para calcular P2 da OP ela deve ser fase 1, curtimento, 2 ou 3");
	}

	private OrdemProducao calculaPes2OPFase1(OrdemProducao ordemProducaoFase1) {
        Double qtdeP2 = calculoMetodoA(ordemProducaoFase1);
        ordemProducaoFase1.setQtPesQuadrados(qtdeP2);
        return ordemProducaoFase1;
	}
	
	/**
	 * qtdeP2 starts as qtGerencial and is passed as the fallback, so when the managerial unit
	 * already is the P2 unit the managerial quantity is kept; types not flagged "S" get 0. The
	 * order type must be non-null here.
	 */
	private OrdemProducao calculaPes2OPFase23(OrdemProducao ordemProducaoFase2) {
        Double qtdeP2 =  ordemProducaoFase2.getQtGerencial();
        TipoOrdemProducao tiop = ordemProducaoFase2.getTipoOrdemProducao();
    	if ("S".equals(tiop.getDmConverteP2())) {
	        qtdeP2 = conversaoUnidades(ordemProducaoFase2.getEmpresa(),ordemProducaoFase2.getUnidadeMedidaGer(), ordemProducaoFase2.getQtGerencial(), qtdeP2);
    	}else {
    		qtdeP2 = 0D;
    	}
        ordemProducaoFase2.setQtPesQuadrados(qtdeP2);
        return ordemProducaoFase2;
	}
	

	/**
	 * Scales a principal quantity by the balance's ratio, rounded to 3 decimals, e.g. ratio 3.0
	 * from 300/100 and qtPrincipal 25 give 75.000.
	 */
	public static Double calcularQtGerProporcionalQtPrincipal(Number qtPrincipal, SaldoProdutoDTO saldoOpLocalizacao) {
		
		double fatorOP = calcularFatorOP(saldoOpLocalizacao);
		
		return DecimalUtil.multiplicar(fatorOP, qtPrincipal.doubleValue(), 3);
		
	}
	
	/**
	 * Converts each closing item from the product's managerial unit to the order's when they
	 * differ and sums the results; unlike calcularQtExpedicaoGer it has no fallback when
	 * conversion is unavailable.
	 */
	public Double calcularQtExpedicaoGerOP(EncerramentoOP encerramentoOP) {
		
		Double value = 0.0;
		
		
		for(ItemEncerramentoOP itemEncerramento : encerramentoOP.getItensEncerramentosOps()) {
			
			if (!encerramentoOP.getOrdemProducao().getUnidadeMedidaGer().equals(itemEncerramento.getProduto().getUnidadeMedidaGerencial())) {
				
				value += (Double) conversorUnidadeMedidaService.valorConvertido(itemEncerramento.getProduto().getUnidadeMedidaGerencial(), 
						encerramentoOP.getOrdemProducao().getUnidadeMedidaGer(),
						itemEncerramento.getQuantidadeGerencial());
		
			}else {
				value += itemEncerramento.getQuantidadeGerencial();				
			}
			
		}

		return value;
	}
	
	/**
	 * Plain sum of item managerial quantities with no unit handling; an empty item list gives 0.0.
	 */
	public Double calcularQtExpedicaoGerOPSemConversao(EncerramentoOP encerramentoOP) {

		Double value = 0.0;

		if (CollectionsUtil.isNotEmpty(encerramentoOP.getItensEncerramentosOps())) {
			for(ItemEncerramentoOP itemEncerramento : encerramentoOP.getItensEncerramentosOps()) {
				value += itemEncerramento.getQuantidadeGerencial();
			}
		}

		return value;
	}

	/**
	 * Converts each item's managerial quantity from the order's unit to the product's unit and
	 * sums. As soon as one item lacks a conversion factor, the partial sum is dropped and the
	 * stock movement's managerial quantity is returned instead.
	 */
	public Double calcularQtDesclassificacaoGerOP(DesclassificacaoOP desclassificacaoOP) {

		Double value = 0.0;

		Produto produto = null;

		UnidadeMedida unidadeMedidaProduto = null;

		UnidadeMedida unidadeMedidaOP = desclassificacaoOP.getOrdemProducao().getUnidadeMedidaGer();

		for (ItemDesclassificacaoOP itemDesclassificacaoOP : desclassificacaoOP.getItensDesclassificacoesOP()) {

			// A batch item takes its product from the batch; otherwise the item's own product is
			// used.
			if (itemDesclassificacaoOP.possuiBatch()) {
				produto = itemDesclassificacaoOP.getBatch().getProduto();
			} else {
				produto = itemDesclassificacaoOP.getProduto();
			}

			unidadeMedidaProduto = produto.getUnidadeMedidaGerencial();

			if(existeFatorConversao(unidadeMedidaOP, unidadeMedidaProduto)){
				value += (Double) conversorUnidadeMedidaService.valorConvertido(unidadeMedidaOP,
						unidadeMedidaProduto,
						itemDesclassificacaoOP.getQuantidadeGerencial());
			} else {
				return desclassificacaoOP.getMovimentoEstoque().getQtMovimentoGer();
			}
		}

		return value;
	}

	/**
	 * Null units give false; units with the same cdUnidadeMedida give true without a lookup; other
	 * pairs depend on fatorConversaoBO.
	 */
	private boolean existeFatorConversao(UnidadeMedida unidadeMedida1, UnidadeMedida unidadeMedida2) {
		
		if (unidadeMedida1 == null || unidadeMedida2 == null) {
			return false;
		}

		if (!unidadeMedida1.getCdUnidadeMedida().equals(unidadeMedida2.getCdUnidadeMedida())) {
			boolean b = fatorConversaoBO.existeFatorConversao(unidadeMedida1, unidadeMedida2);
			if(!b) {
				return false;
			}
		}

		return true;
	}
	
	/**
	 * Same-unit items, compared with equals, add directly; others convert through
	 * fatorConversaoBO. The first item with no factor makes the method return movimentoSaidaOP's
	 * managerial quantity, dropping what was accumulated.
	 */
	public double calcularQtExpedicaoGer(EncerramentoOP encerramentoOP) {

		double  value = 0;

		for (ItemEncerramentoOP item : encerramentoOP.getItensEncerramentosOps()) {

			UnidadeMedida unidadeGerEncerramento = item.getProduto().getUnidadeMedidaGerencial();

			UnidadeMedida unidadeGerOP = encerramentoOP.getOrdemProducao().getUnidadeMedidaGer();

			if (unidadeGerEncerramento.equals(unidadeGerOP)) {
				value += item.getQuantidadeGerencial();
				continue;
			}

			if (fatorConversaoBO.existeFatorConversao(unidadeGerEncerramento, unidadeGerOP)) {
				value += fatorConversaoBO.converteValor(unidadeGerEncerramento, unidadeGerOP, item.getQuantidadeGerencial());
			} else {
				return encerramentoOP.getMovimentoSaidaOP().getQtMovimentoGer();
			}
		}

		return value;
	}


	/**
	 * Looks up the unit and company by code, then delegates to the object overload.
	 */
	public Double calculaPes2(Double qtGerencial, String cdUnidadeMedida, Integer cdEmpresa) {

		return calculaPes2(qtGerencial, unidadeMedidaBO.get(cdUnidadeMedida), empresaBO.get(cdEmpresa));

	}

	/**
	 * Any null argument gives 0 without lookups. No fallback is passed on, so when the managerial
	 * unit already is the P2 unit the result is 0, not qtGerencial.
	 */
	public Double calculaPes2(Double qtGerencial, UnidadeMedida unidadeMedidaGerencial, Empresa empresa) {

		Double qtdeP2 = 0D;

		if (qtGerencial != null && unidadeMedidaGerencial != null && empresa != null) {

			qtdeP2 = conversaoUnidades(empresa,  unidadeMedidaGerencial, qtGerencial, null);
		}

		return qtdeP2;
	}
	
	/**
	 * Converts only when the managerial unit differs from the parameter's P2 unit; otherwise it
	 * returns the supplied fallback, or 0 when that is null.
	 */
	private Double conversaoUnidades(Empresa empresa, UnidadeMedida unidadeMedidaGerencial, Double qtGerencial, Double qtdeP2OrdemProducao) {
		
		Double qtdeP2 = qtdeP2OrdemProducao == null ? 0D : qtdeP2OrdemProducao;
		
		ParametroIndustrial parametroIndustrial = this.parametroIndustrialBO.getBasico(empresa);
		
		if (!unidadeMedidaGerencial.equals(parametroIndustrial.getUnidadeMedidaP2())) {
			
			qtdeP2 = (Double) this.conversorUnidadeMedidaService.valorConvertido(unidadeMedidaGerencial , parametroIndustrial.getUnidadeMedidaP2(), qtGerencial);
			
		}
		
		return qtdeP2;
	}

	/**
	 * Null P2 is set to 0 first, so orders whose type is absent or not flagged "S" come back with
	 * 0 instead of null. Method B is the default; phase 1 or tanning with a size item selects A.
	 */
	public OrdemProducao calculaPes2(OrdemProducao ordemProducao) throws AntaraException {
		
		if (ordemProducao.getQtPesQuadrados() == null) {
			ordemProducao.setQtPesQuadrados(0D);
		}
		
		TipoOrdemProducao tiop = ordemProducao.getTipoOrdemProducao();
		
		if (tiop != null && "S".equals(tiop.getDmConverteP2())) {
		
			String dmMetodo = "B";
			
			if (ordemProducao.isFase1OrCurtimento() && ordemProducao.getItemGrupoTamPrima() != null) {
				
				dmMetodo = "A";
				
			}
			
			// Checked after the method A test, so this client code always forces method B; a null
			// cdClienteSh would throw on intValue.
			if (ordemProducao.getEmpresa() != null && ClienteSHConstants.CD_CAPITAL_JOY == ordemProducao.getEmpresa().getCdClienteSh().intValue()) {
				
				dmMetodo = "B";
				
			}
			
			Double qtdeP2 = 0D;
			
			if("A".equals(dmMetodo)) {
				
				qtdeP2 = calculoMetodoA(ordemProducao);
				
			}else {
				
				qtdeP2 = calculoMetodoB(ordemProducao);
				
			}
			
			ordemProducao.setQtPesQuadrados(qtdeP2);
			
			return ordemProducao;
			
		}
			
		return ordemProducao;
	}

	/**
	 * Runs calculaPes2 on the order itself, so the order is changed as well as read.
	 */
	public Double retornaPes2(OrdemProducao ordem) throws AntaraException {
		
		return calculaPes2(ordem).getQtPesQuadrados();
	}
	
	/**
	 * Non-positive factor, a missing size item or a missing principal quantity gives 0; e.g.
	 * factor 2.5 times qtPrincipal 40 gives 100.00 at 2 decimals.
	 */
	private Double calculoMetodoA(OrdemProducao ordemProducao) {
		
		Double qtdeP2 = 0D;
		
		Double vlPes2XPele = 0D;
		
		if (ordemProducao.getItemGrupoTamPrima() != null && ordemProducao.getQtPrincipal() != null) {
			
			vlPes2XPele = ordemProducao.getItemGrupoTamPrima().getVlFator();
			
			if (vlPes2XPele > 0) {
				
				qtdeP2 = DecimalUtil.multiplicar(vlPes2XPele, ordemProducao.getQtPrincipal(), 2);
	
			}
		}
		
		return qtdeP2;
	}
	
	/**
	 * Gives 0 unless the type is flagged "S"; then calculaPes2 also gives 0 when any input is
	 * null.
	 */
	private Double calculoMetodoB(OrdemProducao ordemProducao) {
		
		Double qtdeP2 = 0D;
		
		TipoOrdemProducao tiop = ordemProducao.getTipoOrdemProducao();
		
		if ("S".equals(tiop.getDmConverteP2())) {
			
			qtdeP2 = calculaPes2(ordemProducao.getQtGerencial(), ordemProducao.getUnidadeMedidaGer(), ordemProducao.getEmpresa());
				
		}
			
		return qtdeP2;
	}

}
