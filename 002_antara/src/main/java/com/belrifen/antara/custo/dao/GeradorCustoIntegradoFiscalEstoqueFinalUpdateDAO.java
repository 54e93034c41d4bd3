/*
 * Sums the value of imported stock movements held in final inventory for the generator behind a
 * configuration item, limited to a chosen set of property-and-possession types. The four public
 * methods differ only in the types they pass. The MateriaPrima, Quimico and MaterialEmbalagem
 * variants use PROPRIEDADE_PODER_PROPRIO with PROPRIEDADE_PROPRIA_PODER_TERCEIROS, and the
 * Beneficiamento variant uses PROPRIEDADE_PODER_TERCEIROS alone. All four share one private HQL
 * query.
 */
package com.belrifen.antara.custo.dao;

import com.belrifen.antara.custo.domain.GeradorCustoIntegradoFiscal;
import com.belrifen.antara.custo.domain.InstanciaConfiguracaoCustoIntegradoFiscalItem;
import com.belrifen.antara.enums.TipoPropriedadePosse;
import com.belrifen.dao.DaoManager;
import com.belrifen.dao.annotation.AntaraRepository;
import com.belrifen.dao.hibernate.HQLUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

@AntaraRepository
public class GeradorCustoIntegradoFiscalEstoqueFinalUpdateDAO {
	
	@Resource
	private DaoManager dao;
	
	/**
	 * Retorna o valor de MP com PROPRIEDADE_PODER_PROPRIO e PROPRIEDADE_PROPRIA_PODER_TERCEIROS
	 */
	public Double getVlTotalEstoqueFinalMateriaPrima(InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueFinal){	
		return getVlTotalEstoqueFinal(itemEstoqueFinal, Arrays.asList(TipoPropriedadePosse.PROPRIEDADE_PODER_PROPRIO, TipoPropriedadePosse.PROPRIEDADE_PROPRIA_PODER_TERCEIROS));
	}

	/**
	 * Retorna Valor PROPRIEDADE_PODER_TERCEIROS
	 */
	public Double getVlTotalEstoqueFinalBeneficiamento(InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueFinal){
		return getVlTotalEstoqueFinal(itemEstoqueFinal, Arrays.asList(TipoPropriedadePosse.PROPRIEDADE_PODER_TERCEIROS));
	}

	/**
	 * Retorna Valor PROPRIEDADE_PODER_PROPRIO e PROPRIEDADE_PROPRIA_PODER_TERCEIROS
	 */	
	public Double getVlTotalEstoqueFinalQuimico(InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueFinal){
		return getVlTotalEstoqueFinal(itemEstoqueFinal, Arrays.asList(TipoPropriedadePosse.PROPRIEDADE_PODER_PROPRIO, TipoPropriedadePosse.PROPRIEDADE_PROPRIA_PODER_TERCEIROS));
	}	
	
	/**
	 * Retorna Valor PROPRIEDADE_PODER_PROPRIO e PROPRIEDADE_PROPRIA_PODER_TERCEIROS
	 */		
	public Double getVlTotalEstoqueFinalMaterialEmbalagem(InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueFinal){
		return getVlTotalEstoqueFinal(itemEstoqueFinal, Arrays.asList(TipoPropriedadePosse.PROPRIEDADE_PODER_PROPRIO, TipoPropriedadePosse.PROPRIEDADE_PROPRIA_PODER_TERCEIROS));
	}
	
	/**
	 * Retorna o somatorio total do estoque final do gerador
	 * de acordo com os tipos de propriedade e posse passados
	 */
	private Double getVlTotalEstoqueFinal(InstanciaConfiguracaoCustoIntegradoFiscalItem itemEstoqueFinal, List<TipoPropriedadePosse> tiposPropriedadesPosses){
		// The generator is reached through the item's instance. It supplies the economic index and
		// the dtFinal used as the inventory date, so only movements dated exactly on that final
		// date are summed.
		GeradorCustoIntegradoFiscal gerador = itemEstoqueFinal.getInstanciaConfiguracao().getGeradorCustoIntegradoFiscal();
		
		StringBuffer hql = new StringBuffer();
		List<Object> param = new ArrayList<>();	
		
		hql.append("select sum(moei.vlTotal) from MovimentoEstoqueImportado moei ");
		hql.append("inner join moei.indiceEconomico inec ");
		hql.append("inner join moei.produto prod ");
		hql.append("inner join prod.grupoProduto grpr ");
		hql.append("where 1=1  "); //movimentos do indice economico
		
		hql.append("and inec.idIndiceEconomico = ? "); 
		param.add(gerador.getIndiceEconomico().getIdIndiceEconomico());
		
		// Only the two values in param are bound by position, matching the two ? placeholders in
		// order. The in clauses below are written into the HQL text instead.
		hql.append("and moei.dtInventario = ? "); 
		param.add(gerador.getDtFinal());
				
		List<String> dmTiposPropriedadesPosses = new ArrayList<>();
		for(TipoPropriedadePosse tipoPropriedadePosse : tiposPropriedadesPosses){
			dmTiposPropriedadesPosses.add(tipoPropriedadePosse.getValue());
		}
		// The possession codes are strings and go through hugeInHQLAdicionandoAspas, while the
		// integer product-group codes below use hugeInHQL.
		HQLUtil.hugeInHQLAdicionandoAspas(dmTiposPropriedadesPosses, "moei.dmPropriedadePosse", hql);
		
		Set<Integer> cdsGruposProdutos = itemEstoqueFinal.getInstanciaConfiguracao().getConfiguracaoCustoIntegradoFiscal().getCdsGruposProdutosSaldo();
		
		// When no saldo product groups are configured, the method returns 0 without running the
		// query, even though the possession clause has already been appended.
		if(cdsGruposProdutos.size() == 0){
			return 0d;
		}
		
		HQLUtil.hugeInHQL(new ArrayList<Integer>(cdsGruposProdutos), "grpr.cdGrupoProduto", hql);
		
		Double result = (Double)dao.uniqueResult(hql.toString(), param.toArray());
		
		// A sum over no matching rows is null, and that null is mapped to 0. Example: matching
		// movements of 100.50 and 49.50 give 150.0.
		return result != null ? result.doubleValue() : 0d;
	}
}
