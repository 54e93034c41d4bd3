/*
 * Keeps tax records (Imposto) and computes the taxes on each item of a supplier invoice. Records
 * are looked up by id, by type or by example, and a record is saved only when no other record has
 * the same type. Each invoice item holds one Idx row per economic index, which is its value in one
 * currency. Most base methods compute a base from the Idx row of a reference index and convert it
 * into every other row with IndiceEconomicoBO.converteValor. The amount methods then read each
 * row's base. Some steps read values written by others: the ICMS base reads the IPI, the ICMS
 * amount reads the ICMS base, and the PIS/COFINS bases can subtract the ICMS, so the writer must
 * run first for current values to be used.
 */
package com.belrifen.antara.fiscal.escritafiscal.bo;

import com.belrifen.antara.contabil.contabilidade.domain.ParametroContabil;
import com.belrifen.antara.contabil.util.CalculadoraVAT;
import com.belrifen.antara.contabil.util.CalculadoraVATItemNotaFornecedor;
import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.enums.TipoImpostoEnum;
import com.belrifen.antara.enums.TipoSomaValorFreteBaseCalculo;
import com.belrifen.antara.exceptions.AntaraException;
import com.belrifen.antara.exceptions.BusinessRuntimeInternationalizedException;
import com.belrifen.antara.exceptions.I18nMessage;
import com.belrifen.antara.fiscal.escritafiscal.domain.Imposto;
import com.belrifen.antara.fiscal.escritafiscal.domain.ItemNatureza;
import com.belrifen.antara.fiscal.nota.nfe.TributacaoICMS;
import com.belrifen.antara.geral.bo.IndiceEconomicoBO;
import com.belrifen.antara.geral.domain.IndiceEconomico;
import com.belrifen.antara.geral.domain.UnidadeFederativa;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.ItemNotaFornecedorIdx;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedor;
import com.belrifen.antara.materiais.recebimento.domain.NotaFornecedorIdx;
import com.belrifen.antara.util.compartilhado.DecimalUtil;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaCliente;
import com.belrifen.antara.venda.faturamento.domain.ItemNotaClienteImpostoIdx;
import com.belrifen.antara.venda.faturamento.domain.ParametroVenda;
import com.belrifen.dao.BOTemplate;
import com.belrifen.dao.hibernate.HQLBuilder;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instance methods work through the inherited dao. Static methods need no instance and only change
 * the items passed to them.
 */
public class ImpostoBO extends BOTemplate {

	/**
	 * Verifica se j existe algum(s) imposto cadastrado(s) para o tipo de
	 * imposto informado.
	 * 
	 * Independente da data de vigncia.
	 * 
	 * @param imposto
	 *            O objeto com o tipo de imposto a ser verificado.
	 * @return <code>true</code> se existir, <code>false</code> se no.
	 * @throws AntaraException
	 */
	public Boolean verificaPorTipoImposto(Imposto imposto) throws AntaraException {

		// Counts records of the same tax type. The save path relies on this count to keep each tax
		// type unique.
		Map<String, Object> parameter = new HashMap<String, Object>();

		StringBuffer hql = new StringBuffer();
		hql.append(" select count(impo.tipoImposto) as result ");
		hql.append(" from Imposto impo                        ");
		hql.append(" where impo.tipoImposto = :tipoImposto    ");

		parameter.put("tipoImposto", imposto.getTipoImposto());

		// When editing an existing record, the record itself is left out of the count. Saving
		// record 7 again with its own type then does not collide with itself, and only other rows
		// of that type count.
		if (imposto.getCdImposto() != null) {
			hql.append(" and impo.cdImposto <> :cdImposto ");
			parameter.put("cdImposto", imposto.getCdImposto());
		}

		// A null count is treated as no match.
		Long count = (Long) dao.uniqueNamedQuery(hql.toString(), parameter);
		return (count != null && count > 0);
	}

	public Imposto get(Integer id) throws AntaraException {
		Imposto result = dao.get(Imposto.class, id);
		return result;
	}	
	
	/**
	 * Same lookup as getByTipo, by tax type rather than by id.
	 */
	public Imposto get(TipoImpostoEnum tipoImpostoEnum) throws AntaraException {
		
		return getByTipo(tipoImpostoEnum);				
	}

	public List<Imposto> queryByExample(Imposto example) throws AntaraException {
		return dao.queryByExample(Imposto.class, example);
	}

	/**
	 * Calcula o Cofins de um item da nota de aquisio.
	 * O valor de COFINS  calculado sobre o valor de aquisio (Custo SC) com
	 * a mesma moeda do estoque
	 */
	public static void calculaCofins(ItemNotaFornecedor itemNotaFornecedor, ParametroVenda parametroVenda) {

		ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();

		for (ItemNotaFornecedorIdx idx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
			
			// The item nature's rate wins, and the sales parameter rate is the fallback when the
			// nature or its rate is null. The same rate applies to every Idx row.
			Double percentualCofins = itemNatureza != null && itemNatureza.getPeCofins() != null
									? itemNatureza.getPeCofins()
									: parametroVenda.getPeCofins();
			
			// Multiplies base by rate, then divides by 100. For example, base 1000.00 at 7.6 gives
			// 76.00.
			idx.setVlCofins(DecimalUtil.dividir(DecimalUtil.multiplicar(idx.getVlBaseCofins(), percentualCofins, 4), new BigDecimal(100), 2));
	    }
	}
	
	/**
	 * Calcula o Pis de um item da nota de aquisio.
	 * O valor de PIS  calculado sobre o valor de aquisio (Custo SC) com
	 * a mesma moeda do estoque
	 */
	public static void calculaPis(ItemNotaFornecedor itemNotaFornecedor, ParametroVenda parametroVenda) {

		ItemNatureza itemNatureza = itemNotaFornecedor.getItemNatureza();
		
		for (ItemNotaFornecedorIdx idx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
    	
			// Same fallback as for COFINS: the nature's PIS rate first, then the sales parameter.
			Double percentualPis = itemNatureza != null && itemNatureza.getPePis() != null
					? itemNatureza.getPePis()
					: parametroVenda.getPePis();
					
			// Base 1000.00 at 1.65 gives 16.50.
			idx.setVlPis( DecimalUtil.dividir( DecimalUtil.multiplicar(4, idx.getVlBasePis(), percentualPis),	new BigDecimal(100), 2));
		}
	}
		
	/**
	 * Calcula o valor da base de Calculo do ICMS sobre o valor da mercadoria
	 * 
	 * @param item
	 * @param indice
	 */
	public static void calculaBaseIcms(ItemNotaFornecedor item, IndiceEconomico indice) {

		ItemNatureza cfop = item.getItemNatureza();
		// The nature is used without a null check, so the item must already carry one.
		TributacaoICMS tributacao = TributacaoICMS.convert(cfop.getTributacao());

		// This reference row supplies every input. The base it yields is then converted into the
		// other rows.
		ItemNotaFornecedorIdx itemNotaFornecedorIdx = item.getItemNotaFornecedorIdx(indice);
		
    	// A base is built only when the ICMS tax treatment calls for one and the nature shows the
    	// base. Otherwise the base is zero.
    	if (tributacao.isCalculaBaseICMS() && cfop.getApresentaBaseCalculoIcms() == SimNao.SIM) {

        	// The IPI joins the base only when the nature says ICMS applies over IPI. It is read
        	// from the reference row, so calculaIpi must run before this.
        	Double vlIPI = new Double(0);
        	if ("S".equals(cfop.getDmIcmsSobreIpi())) {
        		vlIPI = itemNotaFornecedorIdx.getVlIpi();
        	}
        	
            // Goes through toString so the decimal text is kept rather than the binary double,
            // then rounds to 2 places half-even.
            BigDecimal vlMercadoria = new BigDecimal(itemNotaFornecedorIdx.getVlMercadoria().toString()).setScale(2, BigDecimal.ROUND_HALF_EVEN);

            // Import tax adds to the base, and a null value counts as zero.
            BigDecimal vlImpostoImportacao = itemNotaFornecedorIdx.getVlImpostoImportacao() != null ? new BigDecimal(itemNotaFornecedorIdx.getVlImpostoImportacao().doubleValue()) : new BigDecimal(0);
            
            // Freight is added only when the nature's freight rule includes ICMS.
            vlMercadoria = vlMercadoria.add(new BigDecimal(retornaValorFreteICMS(item, itemNotaFornecedorIdx).doubleValue()));

            // The reduction applies unless dmIcmsReduzido is "1". For example, goods 1000 plus
            // freight 100 with a 10% reduction gives 1100 - 110 = 990, plus IPI 50, giving a base
            // of 1040.
            if(!"1".equals(cfop.getDmIcmsReduzido())) {
            
                BigDecimal reducao = vlMercadoria.multiply(new BigDecimal(cfop.getPeReducaoIcms().doubleValue())).divide(new BigDecimal(100), 20, BigDecimal.ROUND_HALF_EVEN);

                item.setVlBaseIcms(new Double(vlMercadoria.subtract(reducao).add(new BigDecimal(vlIPI.doubleValue())).add(vlImpostoImportacao).doubleValue()));
            
            }else{
            	item.setVlBaseIcms(new Double(vlMercadoria.add(new BigDecimal(vlIPI.doubleValue())).add(vlImpostoImportacao).doubleValue()));
            }
        }
    	else {
            item.setVlBaseIcms(new Double(0));
        }
		
		// The item-level base is in the reference index. Each row, including the reference one,
		// gets it converted from the reference rate to its own rate.
		for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){
			
			idx.setVlBaseIcms(IndiceEconomicoBO.converteValor(item.getVlBaseIcms(), itemNotaFornecedorIdx.getVlIndEconomico(), idx.getVlIndEconomico()));			
		}         								
	}

	/**
	 * calcula base do imposto pelo VAT
	 * @param item
	 */
	public static void calculaBaseVAT(ItemNotaFornecedor item, IndiceEconomico indice) {
		
		ItemNatureza cfop = item.getItemNatureza();
		
		// VAT is split out only when the nature's dmIcms is "1". Otherwise the rows are left
		// untouched.
		if("1".equals(cfop.getDmIcms())){
			
			CalculadoraVATItemNotaFornecedor itemNotaInterface = new CalculadoraVATItemNotaFornecedor(item);			
			
			for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){
				
				// Each row uses its own indexer's index, so the value without VAT is computed in
				// that row's currency.
				idx.setVlItem(CalculadoraVAT.getValorItemSemVAT(itemNotaInterface, idx.getParametroIndexador().getIndiceEconomico()).doubleValue());
				
				// Unit price is the row value divided by the item quantity, with precision
				// argument 6.
				idx.setVlPrecoUnitario(DecimalUtil.dividir(idx.getVlItem(), item.getQtItem(), 6));
				
				// The value without VAT becomes the IPI base, and the VAT itself is stored as the
				// IPI.
				idx.setVlBaseIpi(CalculadoraVAT.getValorItemSemVAT(itemNotaInterface, idx.getParametroIndexador().getIndiceEconomico()).doubleValue());
				idx.setVlIpi(CalculadoraVAT.getValorVAT(itemNotaInterface, idx.getParametroIndexador().getIndiceEconomico()).doubleValue());				
			}			
		}				
	}
		
	public static void calculaIpi(ItemNotaFornecedor item) {
		
	   	ItemNatureza cfop = item.getItemNatureza();
	   	
		// With no nature, nothing is written and the rows keep their previous IPI values.
		if(cfop != null){
			
			for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){
				
				// First pass: the base is the rounded goods value when the nature asks for an IPI
				// base, else zero. When geraIPI is true, the next loop overwrites it.
				if (SimNao.SIM.equals(cfop.getDmCalculaBaseIpi())) {
					
					BigDecimal vlMercadoria = new BigDecimal(idx.getVlMercadoria().toString()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
					idx.setVlBaseIpi(vlMercadoria.doubleValue());				
				} else {
					idx.setVlBaseIpi(0.0);
				}
			}
			
			if (cfop.geraIPI()) {
				
				for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){
					
					// Goods plus freight, with freight included only when the nature's rule covers
					// IPI.
					Double vlBaseIPI = DecimalUtil.somar(2, idx.getVlMercadoria(), retornaValorFreteIPI(item, idx));
					idx.setVlBaseIpi(vlBaseIPI);
					
					// IPI is the base times the fiscal classification rate divided by 100, rounded
					// half-even to 2 places. The rate is zero when the classification or its rate
					// is missing. For example, base 1100 at 10 gives 110.00.
					idx.setVlIpi(new Double(new BigDecimal(idx.getVlBaseIpi().doubleValue())
											.multiply(new BigDecimal((item.getClassificacaoFiscal() != null && item.getClassificacaoFiscal().getPeIpi() != null) ? ((item.getClassificacaoFiscal().getPeIpi().doubleValue())) : 0))
											.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN)
											.doubleValue()));
						
					// IPI that is not credited stays in the stock cost. Credited IPI adds nothing
					// to stock.
					if (SimNao.NAO == cfop.getDmCreditaIpi()) {
						idx.setVlIpiEstoque(idx.getVlIpi());
					}
					else {
						idx.setVlIpiEstoque(new Double(0));
					}
				}
			} 
			else {
				// No IPI is generated, so both the tax and its stock share are zeroed.
				for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){
					
					idx.setVlIpi(new Double(0));
					idx.setVlIpiEstoque(new Double(0));				
				}
			}
		}
	}
	
	public static void calculaIcms(ItemNotaFornecedor item) {

		for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){

			ItemNatureza itemNatureza = item.getItemNatureza();

			// Reads each row's ICMS base, so calculaBaseIcms must have run first.
			Double vlIcms = new Double(new BigDecimal(idx.getVlBaseIcms().doubleValue())
										.multiply(new BigDecimal(itemNatureza.getPeIcms().doubleValue()))
										.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN)
										.doubleValue());																
			
			/**
			 * reducao de base - diferimento
			 */
			if (itemNatureza != null &&
				itemNatureza.getTributacao().getCdTributacao().intValue() == 51 &&
				itemNatureza.getPeIcmsDiferimento() != null) {

				// For tax treatment code 51 with a deferral rate, that share of the ICMS is
				// removed. For example, ICMS 180 with a 40% deferral gives 180 - 72 = 108.
				Double multiplicar = DecimalUtil.multiplicar(vlIcms,  DecimalUtil.dividir(itemNatureza.getPeIcmsDiferimento(), Double.valueOf(100), 16));
				
				vlIcms = DecimalUtil.subtrair(4, vlIcms, multiplicar);
			}
			
			idx.setVlIcms(vlIcms);																																								
		}
	}

	public static void calculaIcmsComDiferencialAliquota(ItemNotaFornecedor item) {
			
		// The rate comes from the state of the company's city.
		UnidadeFederativa estado = item.getNotaFornecedor().getEmpresa().getCidade().getUnidadeFederativa();
		
		// Runs only when the operation nature asks for the rate difference and the state has a
		// rate. Otherwise the rows keep their old value.
		if(item.getItemNaturezaOperacao().getDmIcmsComDiferencialAliquota() == SimNao.SIM && estado.getPeIcms() != null){
		
			for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){		
				
				Double vlOperacao = idx.getVlBaseIcms();
				
				Double vlIcmsOrigem = idx.getVlIcms();
				// The rate becomes a fraction kept to 2 places, so 18 becomes 0.18.
				Double peAliquota = new BigDecimal(estado.getPeIcms().doubleValue()).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
				Double vlOperacaoMenosIcmsOrigem = vlOperacao - vlIcmsOrigem;
				// Grosses up the base without the origin ICMS by the internal rate. For example,
				// base 1000 with origin ICMS 120 at 18% gives 880 / 0.82 = 1073.17, then 1073.17 ×
				// 0.18 = 193.17, then minus 120 gives 73.17.
				BigDecimal vlDivididoPorAliquotaInvertida = new BigDecimal(vlOperacaoMenosIcmsOrigem.doubleValue()).divide(new BigDecimal(1-peAliquota.doubleValue()), 16, BigDecimal.ROUND_HALF_EVEN);
				BigDecimal vlDivididoVezesAliquotaInterna = vlDivididoPorAliquotaInvertida.multiply(new BigDecimal(peAliquota.doubleValue()));
				Double vlIcmsComDiferencialAliquota = vlDivididoVezesAliquotaInterna.subtract(new BigDecimal(vlIcmsOrigem)).setScale(2, BigDecimal.ROUND_HALF_EVEN).doubleValue();
							
				// A higher origin ICMS would give a negative difference, which is clamped to zero.
				if(vlIcmsComDiferencialAliquota < 0){								
					vlIcmsComDiferencialAliquota = 0.0;					
				}								
				
				idx.setVlDiferencaAliqIcms(vlIcmsComDiferencialAliquota);
			}
		}
					
	}
		

	/**
	 * Subtracts the ICMS of the row for the given index when the nature says to drop ICMS from the
	 * base. valor must not be null, because it is unboxed.
	 */
	public static double desconsideraValorICMS(ItemNotaFornecedor itemNota, Double valor, IndiceEconomico indiceEconomicoValor) {
	
		if (itemNota.getItemNatureza() != null && 
				SimNao.SIM.equals(itemNota.getItemNatureza().getDmDesconsiderarICMSBase())) {
	
			ItemNotaFornecedorIdx itemNotaFornecedorIdx = itemNota.getItemNotaFornecedorIdx(indiceEconomicoValor);
			
			Double vlIcms = itemNotaFornecedorIdx != null ? itemNotaFornecedorIdx.getVlIcms() : null;
			
			if (itemNotaFornecedorIdx != null && vlIcms != null) {
				
				valor = valor - vlIcms;
			}
		}
		// The result never goes below zero.
		return valor >= 0 ? valor.doubleValue() : 0;
	}


	/**
	 * Client-invoice counterpart of the method above. The ICMS comes from the item's tax row that
	 * matches both the index and the ICMS tax passed in.
	 */
	public static double desconsideraValorICMS(ItemNotaCliente itemNotaCliente, Double valor, IndiceEconomico indiceEconomicoValor, Imposto impostoICMS) {
		
		if (itemNotaCliente.getItemNatureza() != null &&
				SimNao.SIM.equals(itemNotaCliente.getItemNatureza().getDmDesconsiderarICMSBase())) {
	
			ItemNotaClienteImpostoIdx itemNotaClienteImpostoIdx = itemNotaCliente. getItemNotaClienteImpostoIdx(indiceEconomicoValor, impostoICMS); 
							
			if (itemNotaClienteImpostoIdx != null) {
				
				valor = valor - itemNotaClienteImpostoIdx.getVlImposto();
			}
		}
		return valor >= 0 ? valor.doubleValue() : 0;
	}	
	
	public static void calculaBaseCofins(ItemNotaFornecedor item, IndiceEconomico indice) {

        // The goods value comes from the reference row, rounded to 2 places half-even.
        BigDecimal vlMercadoria = new BigDecimal(item.getItemNotaFornecedorIdx(indice).getVlMercadoria().toString()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        
		ItemNatureza cfop = item.getItemNatureza();

		// The base is zero when the nature does not flag COFINS with "S".
		if ("S".equals(cfop.getDmCofins())) {

			// Freight joins the base only when the nature's freight rule includes PIS/COFINS.
			if(TipoSomaValorFreteBaseCalculo.somarValorFretePisCofins(cfop.getDmSomaValorFrete())) {

                vlMercadoria = vlMercadoria.add(new BigDecimal(item.getItemNotaFornecedorIdx(indice).getVlFrete().doubleValue()));
			}
			
			if ("S".equals(cfop.getDmCofins())) {
	
	    		// A null reduction rate counts as zero. For example, 1000 with a 20% reduction
	    		// gives a base of 800.
	    		BigDecimal reducao = vlMercadoria.multiply(new BigDecimal(cfop.getPeReducaoCofins() != null ? cfop.getPeReducaoCofins().doubleValue() : 0)).divide(new BigDecimal(100), 20, BigDecimal.ROUND_HALF_EVEN);
				item.setVlBaseCofins(new Double(vlMercadoria.subtract(reducao).doubleValue()));
	    	}
	    	else{
	    		item.setVlBaseCofins(new Double(vlMercadoria.doubleValue()));
	    	}
	   }
	   else {
	    	item.setVlBaseCofins(new Double(0));
	    }
		
		// Each row gets the base converted to its own rate. The ICMS of the reference row is then
		// removed when the nature asks, so current ICMS values are needed here.
		for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){
			Double valorBaseCofins = IndiceEconomicoBO.converteValor(item.getVlBaseCofins(), item.getItemNotaFornecedorIdx(indice).getVlIndEconomico(), idx.getVlIndEconomico());
			valorBaseCofins = desconsideraValorICMS(item, valorBaseCofins, indice);
			idx.setVlBaseCofins(valorBaseCofins);
		}
	 }

	public static void calculaBasePis(ItemNotaFornecedor item, IndiceEconomico indice) {

        // Mirrors calculaBaseCofins, using the PIS flag and reduction rate.
        BigDecimal vlMercadoria = new BigDecimal(item.getItemNotaFornecedorIdx(indice).getVlMercadoria().toString()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
        
		ItemNatureza cfop = item.getItemNatureza();
		
		if ("S".equals(item.getItemNatureza().getDmPis())) {

			if(TipoSomaValorFreteBaseCalculo.somarValorFretePisCofins(cfop.getDmSomaValorFrete())) {
		    	
                vlMercadoria = vlMercadoria.add(new BigDecimal(item.getItemNotaFornecedorIdx(indice).getVlFrete().doubleValue()));
			}

			if ("S".equals(cfop.getDmPis())) {
				
	    		// For example, 500 with a null reduction rate stays 500.
	    		BigDecimal reducao = vlMercadoria.multiply(new BigDecimal(cfop.getPeReducaoPis() != null ? cfop.getPeReducaoPis().doubleValue() : 0)).divide(new BigDecimal(100), 20, BigDecimal.ROUND_HALF_EVEN);		    		
				item.setVlBasePis(new Double(vlMercadoria.subtract(reducao).doubleValue()));
	    	}
	    	else{
	    		item.setVlBasePis(new Double(vlMercadoria.doubleValue()));
	    	}				
		}
	    else {
	    	item.setVlBasePis(new Double(0));
	    }

		for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){
				
			Double valorBasePis = IndiceEconomicoBO.converteValor(item.getVlBasePis(), item.getItemNotaFornecedorIdx(indice).getVlIndEconomico(), idx.getVlIndEconomico());
			
			//necessrio para subtrair o valor do icms da base
			valorBasePis = desconsideraValorICMS(item, valorBasePis, indice);
			
			idx.setVlBasePis(valorBasePis);					
		}
	}
	
	/**
	 * Grava o imposto. 
	 * 
	 * So feitas algumas validaes pr-gravao.
	 * 
	 * Descrio das validaes pr-gravao:
	 * <ul>
	 * 	<li>Um tipo de imposto s pode ser cadastrado uma nica vez. Este mtodo  responsvel por
	 * 		validar isso</li>
	 * </ul>
	 *  
	 * @param imposto O imposto a ser gravado.
	 */
    public void salvar(Imposto imposto) {
    	// Validation throws before anything is saved when another record has the same tax type.
    	validaImposto(imposto);
    	dao.save(imposto);		
	}
		
	/** 
	 * Executa validaes de negcios, verificando se o imposto est correto ou no.
	 *     
	 * @param imposto Imposto a ser verificado.
	 */
	private void validaImposto(Imposto imposto) {		
		if (verificaPorTipoImposto(imposto)) {
			// Raised as a runtime business exception with an internationalized "already
			// registered" message.
			throw new BusinessRuntimeInternationalizedException(
					I18nMessage.create().concatI18n("JA_CADASTRADO").withI18n("IMPOSTO").end());					
		}		
	}
	
	/**
	 * Calcula o INSS de um item da nota fiscal de aquisio.
	 */   
	public static void calculaInss(ItemNotaFornecedor itemNotaFornecedor, ParametroContabil parametroContabil) {		

		// The base is the row's goods value when the nature enables INSS, else zero, which makes
		// the tax zero.
		for (ItemNotaFornecedorIdx idx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
	    
			BigDecimal vlMercadoria = new BigDecimal("0.0");
			if (itemNotaFornecedor.getItemNatureza().calculaValorInss()) {
				vlMercadoria = idx.getVlMercadoria();
			}
	        // For example, goods 2000 at an INSS rate of 11 gives 220.00.
	        idx.setVlInss(DecimalUtil.dividir(DecimalUtil.multiplicar(2, vlMercadoria, parametroContabil.getPeInss()), new BigDecimal(100), 2));						
	  }
	}
	
	public static void calculaBaseIssqn(ItemNotaFornecedor item, IndiceEconomico indice) {

		// The base is the rounded goods value of the reference row when the nature flags ISSQN
		// with "S", else zero. It is then converted into every row.
		if ("S".equals(item.getItemNatureza().getDmIssqn())) {
			
			BigDecimal vlMercadoria = new BigDecimal(item.getItemNotaFornecedorIdx(indice).getVlMercadoria().toString()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
    	  	item.setVlBaseIssqn(new Double(vlMercadoria.doubleValue()));    	  
      }
      else {
    	  item.setVlBaseIssqn(new Double(0));
      }

		for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){
			
			idx.setVlBaseIssqn(IndiceEconomicoBO.converteValor(item.getVlBaseIssqn(), item.getItemNotaFornecedorIdx(indice).getVlIndEconomico(), idx.getVlIndEconomico()));					
		}				
	}
	
	public static void calculaIssqn(ItemNotaFornecedor item) {

		// A missing rate counts as zero, so each ISSQN becomes 0.00.
		Double peIssqn = item.getItemNatureza().getPeIssqn() == null ? 0 : item.getItemNatureza().getPeIssqn().doubleValue();  	  	  
	  	
		for(ItemNotaFornecedorIdx idx : item.getItensNotasFornecedoresIdx()){			  	  	  	
			// Reads each row's ISSQN base, so calculaBaseIssqn must run first.
			idx.setVlIssqn(new Double(new BigDecimal(idx.getVlBaseIssqn().doubleValue()).multiply(new BigDecimal(peIssqn.doubleValue())).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).doubleValue()));
		}
	}
	
    
    /**
     * calcula a CSLL
     * @param itemNotaFornecedor
     * @param parametroContabil
     */
	public static void calculaCsll(ItemNotaFornecedor itemNotaFornecedor, ParametroContabil parametroContabil) {
			
		for(ItemNotaFornecedorIdx idx : itemNotaFornecedor.getItensNotasFornecedoresIdx()){
		
			BigDecimal vlMercadoria = new BigDecimal("0.0");
			// CSLL is charged on the goods value only when the nature flags it with "S". Otherwise
			// the base is zero.
			if ("S".equals(itemNotaFornecedor.getItemNatureza().getDmCsll())) {
				vlMercadoria = idx.getVlMercadoria();
			}			            
	        idx.setVlCsll(DecimalUtil.dividir(DecimalUtil.multiplicar(2, vlMercadoria, parametroContabil.getPeCsll()), new BigDecimal(100), 2));	  		
		}
	}
	
	public static void calculaContribuicaoSocial(ItemNotaFornecedor itemNotaFornecedor, ParametroContabil parametroContabil) {

		for (ItemNotaFornecedorIdx idx : itemNotaFornecedor.getItensNotasFornecedoresIdx()) {
		
			BigDecimal vlMercadoria = new BigDecimal("0.0");
			// Same pattern as CSLL, with the nature's social contribution flag and the accounting
			// parameter rate.
			if ("S".equals(itemNotaFornecedor.getItemNatureza().getDmContribuicaoSocial())) {
				vlMercadoria = idx.getVlMercadoria();
			}						
	        idx.setVlContribuicao(DecimalUtil.dividir(DecimalUtil.multiplicar(2, vlMercadoria, parametroContabil.getPeContribuicao()), new BigDecimal(100), 2));
		}    	
	}

	public static void calculaIcms(NotaFornecedor notaFornecedor, IndiceEconomico indice) {
		
		BigDecimal vlIcms = new BigDecimal(0);		
		Number indexador = null;
		// Adds up the reference-row ICMS of every item. The rate of the last item visited becomes
		// the source rate for conversion.
		for (ItemNotaFornecedor item : notaFornecedor.getItensNotasFornecedores()) {
						
			indexador = item.getItemNotaFornecedorIdx(indice).getVlIndEconomico();
			vlIcms = vlIcms.add(new BigDecimal(item.getItemNotaFornecedorIdx(indice).getVlIcms().doubleValue()));
		}

		// The invoice total is converted into each invoice-level index row.
		for(NotaFornecedorIdx idx : notaFornecedor.getNotasFornecedoresIdx()){
			
			idx.setVlIcms(IndiceEconomicoBO.converteValor(vlIcms, indexador, idx.getVlIndEconomico()));
		}		
	}
	
	public static void calculaIRRF(ItemNotaFornecedor item, IndiceEconomico indice, ParametroContabil parametroContabil) {

		// The income tax is written only to the item, not to its Idx rows. It is the goods value
		// of the reference row times the IRRF rate divided by 100, else zero.
		if ("S".equals(item.getItemNatureza().getDmIrrf())) {
			     	  			
			BigDecimal vlMercadoria = new BigDecimal(item.getItemNotaFornecedorIdx(indice).getVlMercadoria().toString()).setScale(2, BigDecimal.ROUND_HALF_EVEN);
			
			item.setVlImpostoRenda(new Double(new BigDecimal(vlMercadoria.toString())
												.multiply(new BigDecimal(parametroContabil.getPeIrrf().doubleValue()))
												.divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_EVEN).doubleValue()));						}
		else{	
			item.setVlImpostoRenda(new Double(0));
		}
	}
	
	public Imposto load(Imposto impostoIcms) throws AntaraException {
		// Loads by the id of the record passed in. Only its cdImposto is read.
		return dao.load(Imposto.class, impostoIcms.getCdImposto());
	}
	
	public Imposto getByTipo(TipoImpostoEnum tipoImposto){
			
		HQLBuilder hql = new HQLBuilder();
		hql.append(" select impo ");
		hql.append(" from Imposto impo                        ");
		// The builder binds the tax type as the query's named parameter.
		hql.append(" where impo.tipoImposto = :tipoImposto    ", tipoImposto);
		
		// Expects at most one record per type, which the check on save maintains.
		return (Imposto) dao.uniqueNamedQuery(hql.toString(), hql.toNamedParameters());				
	}	
	
	private static Double retornaValorFreteICMS(ItemNotaFornecedor item, ItemNotaFornecedorIdx idx) {

		// Returns the row's freight when the nature's freight rule includes ICMS, else 0.0.
		if(TipoSomaValorFreteBaseCalculo.somaValorFreteICMS(item.getItemNatureza().getDmSomaValorFrete())) {
			return idx.getVlFrete();
		}
		return 0.0;		
	}
	
	private static Double retornaValorFreteIPI(ItemNotaFornecedor item,	ItemNotaFornecedorIdx idx) {

		// Same rule as above, but for the IPI base.
		if(TipoSomaValorFreteBaseCalculo.somaValorFreteIPI(item.getItemNatureza().getDmSomaValorFrete())) {
			return idx.getVlFrete();
		}
		return 0.0;		
	}	
}
