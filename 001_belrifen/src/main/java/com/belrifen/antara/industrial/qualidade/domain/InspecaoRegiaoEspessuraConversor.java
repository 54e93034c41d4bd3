package com.belrifen.antara.industrial.qualidade.domain;

import com.belrifen.antara.util.compartilhado.CollectionsUtil;

import java.io.Serializable;
import java.util.List;

public class InspecaoRegiaoEspessuraConversor implements Serializable {
	
	/**
	 * Rebuilds the caller's list in place: one row per sequence 1..N, where N is the largest item
	 * count or item sequence of any region, each row holding one entry per region in region order.
	 */
	public void convert(List<InspecaoRegiaoEspessura> inspecoesRegioesEspessuras,InspecaoEspessura inspecaoEspessura){
		
		// Cleared in place rather than replaced so holders of this list reference see the new
		// rows.
		if(CollectionsUtil.isNotEmpty(inspecoesRegioesEspessuras)){
			inspecoesRegioesEspessuras.clear();
		}
		
		// Padding must run before the grid is built, otherwise getInspecaoEspessuraItem could
		// return null for shorter regions.
		int maiorNumeroInspecoes = getMaiorNumeroInspecoes(inspecaoEspessura);
		// Mutates the source regions: shorter ones gain zero-valued items. Example: regions with 3
		// and 1 items give N = 3 and the second region gets items for sequences 2 and 3.
		igualaNumeroDePelesPorRegiao(inspecaoEspessura, maiorNumeroInspecoes);
		
		//Para cada inspecao, inspecionamos as regioes.		
		for(int sequencia=1; sequencia <= maiorNumeroInspecoes; sequencia++){
			InspecaoRegiaoEspessura inspecaoRegiaoEspessura = new InspecaoRegiaoEspessura();//cria uma inspeção por região de defeito.
			inspecaoRegiaoEspessura.setSequencia(sequencia);
			
			for(InspecaoEspessuraRegiao inspecaoEspessuraRegiao : inspecaoEspessura.getInspecoesEspessurasRegioes()){
				
				//Obtem a medicao pela inspecao da sequencia da inspecao em curso.
				InspecaoEspessuraItem inspecaoEspessuraItem = inspecaoEspessuraRegiao.getInspecaoEspessuraItem(sequencia);
				
				InspecaoRegiaoEspessuraItem inspecaoRegiaoEspessuraItem = new InspecaoRegiaoEspessuraItem();
				inspecaoRegiaoEspessuraItem.setInspecaoEspessuraRegiao(inspecaoEspessuraRegiao);
				inspecaoRegiaoEspessuraItem.setInspecaoEspessuraItem(inspecaoEspessuraItem);
				inspecaoRegiaoEspessura.addInspecaoRegiaoEspessuraItem(inspecaoRegiaoEspessuraItem);
			}
			inspecoesRegioesEspessuras.add(inspecaoRegiaoEspessura);
		}
	}
	
	/**
	 * Adds an item with vlNota 0 for every missing sequence up to the maximum, copying the
	 * region's usuarioStamp so the padded item carries an author.
	 */
	private void igualaNumeroDePelesPorRegiao(InspecaoEspessura inspecaoEspessura,int maiorNumeroInspecoes){
		
		//procuramos e geramos uma pele vazia para igualar todas as regioes ao maior numero de peles.
		for(InspecaoEspessuraRegiao inspecaoEspessuraRegiao : inspecaoEspessura.getInspecoesEspessurasRegioes()){
			// Checks each sequence by lookup, not by count, so gaps in the middle are filled as
			// well as missing tail entries.
			for(int sequencia=1; sequencia <= maiorNumeroInspecoes; sequencia++){				
				InspecaoEspessuraItem inspecaoEspessuraItem = inspecaoEspessuraRegiao.getInspecaoEspessuraItem(sequencia);
				if(inspecaoEspessuraItem == null){
					InspecaoEspessuraItem newInspecaoEspessuraItem = new InspecaoEspessuraItem();
					newInspecaoEspessuraItem.setSqNota(sequencia);
					newInspecaoEspessuraItem.setVlNota(0d);
					newInspecaoEspessuraItem.setUsuarioStamp(inspecaoEspessuraRegiao.getUsuarioStamp());
					inspecaoEspessuraRegiao.addInspecaoEspessuraItem(newInspecaoEspessuraItem);
				}
			}
		}
	}
	
	/**
	 * Returns the largest item count or item sequence over all regions; 0 when every region is empty, in which case
	 * convert produces no rows.
	 */
	private int getMaiorNumeroInspecoes(InspecaoEspessura inspecaoEspessura){
		int maior=0;
		for(InspecaoEspessuraRegiao inspecaoEspessuraRegiao : inspecaoEspessura.getInspecoesEspessurasRegioes()){
			if(CollectionsUtil.isNotEmpty(inspecaoEspessuraRegiao.getInspecoesEspessurasItens())){
				int size = inspecaoEspessuraRegiao.getInspecoesEspessurasItens().size();
				if(size > maior){
					maior = size;
				}
				for(InspecaoEspessuraItem inspecaoEspessuraItem : inspecaoEspessuraRegiao.getInspecoesEspessurasItens()){
					Number sqNota = inspecaoEspessuraItem.getSqNota();
					if(sqNota != null && sqNota.intValue() > maior){
						maior = sqNota.intValue();
					}
				}
			}
		}
		return maior;
	}

}
