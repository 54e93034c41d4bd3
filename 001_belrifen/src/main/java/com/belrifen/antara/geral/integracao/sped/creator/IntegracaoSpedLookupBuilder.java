/*
 * Describes, for one record-type configuration, which properties are filled through lookups and
 * which fixed filter values each lookup gets. The constructor calls fillHashes, so each subclass
 * fills the inherited maps while it is being built. The four static instances are shared by every
 * caller, along with any parameter values stored in them.
 */
package com.belrifen.antara.geral.integracao.sped.creator;

import com.belrifen.antara.enums.SimNao;
import com.belrifen.antara.geral.integracao.sped.ConfiguracaoIntegracaoRegistroSped;

import java.util.HashMap;
import java.util.Map;

public abstract class IntegracaoSpedLookupBuilder {
	
	/**
	 * Field initializers run before the constructor body, so both maps exist when fillHashes fills
	 * them.
	 */
	protected final Map<String, String> lookups = new HashMap<>();
	protected final Map<String, Map<String, Object>> parameters = new HashMap<>();
	
	public IntegracaoSpedLookupBuilder() {
		fillHashes();
	}
	
	public String[] getLookupsProperties() {
		// The key order follows the HashMap and not the order in which the keys were added.
		return lookups.keySet().toArray(new String[lookups.keySet().size()]);
	}

	public String getLookup(String lookProperty) {
		return lookups.get(lookProperty);
	}

	public Map<String, Object> getParameters(String lookupProperty) {
		// Returns null for a property that has no parameter map, such as naturezaOperacao.
		return parameters.get(lookupProperty);
	}
	
	protected abstract void fillHashes();
	
	/**
	 * Hook called with a property's new value; it does nothing by default.
	 */
	public void action(String propertyName, ConfiguracaoIntegracaoRegistroSped bean, Object value) {
	}
	
	/**
	 * By default every property is enabled.
	 */
	public boolean isEnable(String property, ConfiguracaoIntegracaoRegistroSped bean) {
		return true;
	}
	
	public static IntegracaoSpedLookupBuilder PESSOA_SPED = new IntegracaoSpedLookupBuilder() {
		@Override
		protected void fillHashes() {
			lookups.put("grupoPessoa", "GRUPO_PESSOA");
			parameters.put("grupoPessoa", new HashMap<>());
			// Restricts the person-group lookup to entries whose analiticoSintetico is "A".
			parameters.get("grupoPessoa").put("analiticoSintetico", "A");
		}
	};
	
	public static IntegracaoSpedLookupBuilder PRODUTO_SPED = new IntegracaoSpedLookupBuilder() {
		@Override
		protected void fillHashes() {
			lookups.put("grupoProduto", "GRUPO_PRODUTO");
			parameters.put("grupoProduto", new HashMap<>());
			parameters.get("grupoProduto").put("dmNumeracaoAutomatica", SimNao.NAO);
			
		}
	};
	
	public static IntegracaoSpedLookupBuilder CUPOM_FISCAL = new IntegracaoSpedLookupBuilder() {
		
		@Override
		public void fillHashes() {
			lookups.put("naturezaOperacao", "NATUREZA_OPERACAO");
			lookups.put("itemNatureza", "ITEM_NATUREZA_OPERACAO");
			parameters.put("itemNatureza", new HashMap<>());
		}

		@Override
		public void action(String propertyName, ConfiguracaoIntegracaoRegistroSped bean, Object value) {
			// The chosen nature is stored as a filter on the item lookup, and that filter is
			// shared by everyone using this static instance.
			if("naturezaOperacao".equals(propertyName)) 
				parameters.get("itemNatureza").put("naturezaOperacao", value);
		}
		
		@Override
		public boolean isEnable(String property, ConfiguracaoIntegracaoRegistroSped bean) {
			if("itemNatureza".equals(property)) 
				return bean.getNaturezaOperacao() != null;
			return true;
		}
	};
	
	/**
	 * Contabilidade 
	 */
	public static IntegracaoSpedLookupBuilder LANCAMENTO_CONTABIL_SPED = new IntegracaoSpedLookupBuilder() {
		// Declares only the origemSistema lookup with no parameters, so getParameters returns null
		// for it.
		@Override
		protected void fillHashes() {
			lookups.put("origemSistema", "ORIGEM_SISTEMA");
		}
	};
	
}
