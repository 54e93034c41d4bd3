package com.belrifen.antara.fiscal.dto;

import com.belrifen.antara.contabil.contabilidade.domain.spedPisCofins.dto.GenericKey;
import com.belrifen.antara.util.compartilhado.DecimalUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * ApuracaoPisCofinsView dto, 
*	para fazer o agrupamento dos valores por CFOP/NatOperacao da aba apuração PIS/COFINS.
 */
public class ApuracaoPisCofinsView implements Serializable{
	
	private Integer cdNaturezaOperacao;					//CFOP utilizado
	private String nmNaturezaOperacao;
	private Number vlContabil;							//Somatório do valor contábil.
	private Number vlBasePis;							//Somatório da base sobre PIS.
	private Number vlPis;								//Somatório do valor PIS.
	private Number vlBaseCofins;						//Somatório da base sobre o COFINS.
	private Number vlCofins;							//Somatório do valor COFINS.
	private Integer cdEmpresa;

	//Gets/Sets
	public Integer getCdNaturezaOperacao() {
		return cdNaturezaOperacao;
	}
	public void setCdNaturezaOperacao(Integer cdNaturezaOperacao) {
		this.cdNaturezaOperacao = cdNaturezaOperacao;
	}
	public String getNmNaturezaOperacao() {
		return nmNaturezaOperacao;
	}
	public void setNmNaturezaOperacao(String nmNaturezaOperacao) {
		this.nmNaturezaOperacao = nmNaturezaOperacao;
	}
	public Number getVlContabil() {
		return vlContabil;
	}
	public void setVlContabil(Number vlContabil) {
		this.vlContabil = vlContabil;
	}
	public Number getVlBasePis() {
		return vlBasePis;
	}
	public void setVlBasePis(Number vlBasePis) {
		this.vlBasePis = vlBasePis;
	}
	public Number getVlPis() {
		return vlPis;
	}
	public void setVlPis(Number vlPis) {
		this.vlPis = vlPis;
	}
	public Number getVlBaseCofins() {
		return vlBaseCofins;
	}
	public void setVlBaseCofins(Number vlBaseCofins) {
		this.vlBaseCofins = vlBaseCofins;
	}
	public Number getVlCofins() {
		return vlCofins;
	}
	public void setVlCofins(Number vlCofins) {
		this.vlCofins = vlCofins;
	}
	public Integer getCdEmpresa() {
		return cdEmpresa;
	}
	public void setCdEmpresa(Integer cdEmpresa) {
		this.cdEmpresa = cdEmpresa;
	}
	//indica entrada ("E") ou saída ("S") a partir do grupo de CFOP
	public String getDmEntradaSaida(){
		// Groups 1000 to 3000 come out below 3999 and count as entry; 5000 and above count as
		// exit.
		if (getGrupoCfop() < 3999) return "E";
		return "S";
	}
	
	//Metódos de grupoCFOP
	
	//retorna o código do grupo de CFOP
	public int getGrupoCfop(){
		// Integer division drops the last three digits, so 5123 gives 5000 and 2999 gives 2000; a
		// null cdNaturezaOperacao throws NullPointerException on unboxing.
		return (getCdNaturezaOperacao() / 1000) * 1000;
	}
	
	//Descrição do Grupo de CFOP
	public String getNmGrupoCfop(){
		switch(getGrupoCfop()){
			case 1000: return "DO ESTADO";	
			case 2000: return "DE OUTROS ESTADOS";	
			case 3000: return "DO EXTERIOR";	
			case 5000: return "PARA O ESTADO";	
			case 6000: return "PARA OUTROS ESTADOS";	
			case 7000: return "PARA O EXTERIOR";
		}
		// Groups with no mapped name, such as 4000 or 0, give null rather than an empty string.
		return null;
	}
	
	//key de dupla agregação por empresa e Grupo de CFOP
	public GenericKey getKeyGrupoCFOPEmpresa(){
		return new GenericKey(this.getCdEmpresa(),this.getGrupoCfop());
	}
	
	/**
	 * gera uma lista de ApuracaoPisCofinsView agrupada por uma chave de componentes extraidos da instancia ApuracaoPisCofinsView
	 * @param list lista original
	 * @param key função com a definição da chave a ser agregada. 
	 * @param substituiCFOPPorGrupoCFOP sinaliza se o resultado deverá possuir a chave de grupoCFOP
	 * ao invés da chave do CFOP propriamente dito.
	 * @return lista totalizada.
	 */
	public static List<ApuracaoPisCofinsView> groupBy(List<ApuracaoPisCofinsView> list, Function<ApuracaoPisCofinsView, Object> key,boolean substituiCFOPPorGrupoCFOP) {
	    // Totals are keyed by whatever the key function returns, so that value needs consistent
	    // equals/hashCode, as GenericKey is used here; HashMap also means the result order is not
	    // the input order.
	    Map<Object, ApuracaoPisCofinsView> map = new HashMap<>();
	    
	    for(ApuracaoPisCofinsView i : list){
	    	//determina a chave de agregação a partir da função recebida como parâmetro
	    	Object kVal = key.apply(i);
	    	
	    	//recupera o objeto totalizado a partir do map
	    	ApuracaoPisCofinsView totalizado = map.get(kVal);
	    	
	    	//se o totalizador para a chave recuperada não existe, cria o totalizador
	    	if (totalizado == null){	    		
	    		//cria um totalizador vazio
	    		totalizado = new ApuracaoPisCofinsView();

	    		//verifica se deve substituir o grupo cfop ou o cfop do item como chave componente
	    		if (substituiCFOPPorGrupoCFOP) {
	    			//caso a substituição esteja marcada as informações da natureza de operação
	    			//do resumo devem considerar a natureza do grupo de CFOP 
	    			totalizado.setCdNaturezaOperacao(i.getGrupoCfop());
	    		}else {
	    			//copia dados do item para dentro do objeto resumo.
	    			totalizado.setCdNaturezaOperacao(i.getCdNaturezaOperacao());
	    			totalizado.setNmNaturezaOperacao(i.getNmNaturezaOperacao());		    			
	    		}
	    		// Company and code come from the first item seen for each key; later items with
	    		// the same key only add their values.
	    		totalizado.setCdEmpresa(i.getCdEmpresa());
	    	
	    	}
	    	
		    //soma os valores do item no totalizador
		    totalizado.setVlContabil(DecimalUtil.somar(totalizado.getVlContabil(),i.getVlContabil()));
		    totalizado.setVlBasePis(DecimalUtil.somar(totalizado.getVlBasePis(),i.getVlBasePis()));
		    totalizado.setVlPis(DecimalUtil.somar(totalizado.getVlPis(),i.getVlPis()));
		    totalizado.setVlBaseCofins(DecimalUtil.somar(totalizado.getVlBaseCofins(), i.getVlBaseCofins()));
		    totalizado.setVlCofins(DecimalUtil.somar(totalizado.getVlCofins(),i.getVlCofins()));
	    
		    //registra no map de totalizadores as informações do componente revisadas
	    	map.put(kVal, totalizado);	    	
	    }
	    
	    //retorna produto em forma de lista
	    return new ArrayList<>(map.values());
	}	
	
}
